/*
 * Holds one video test's measurements, together with device, network and location details, as
 * plain fields that each have a getter and a setter, and turns them into a JSON upload payload.
 * toJSON walks the class's declared fields by reflection, so the payload keys are the Java field
 * names exactly as written. Any field added to the class is exported with no further change.
 * Setters store values unchecked, and the record is only read back through the getters or the JSON
 * export. toJSONQuietly wraps toJSON for callers that cannot handle its checked exception.
 */
package mlab.android.speedvideo.sdk.upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Implementing Serializable lets whole instances be written with Java serialization. That path is
 * separate from the JSON text built by toJSON.
 */
public class VideoInfoNew implements Serializable {

    /**
     * Numeric and boolean fields start at their Java defaults (0, 0.0, false) and are always
     * exported. A value that was never set therefore goes out as "0", "0.0" or "false" and cannot
     * be told apart from a measured zero.
     */
    private long StartCreateTime;
    /**
     * A String kept separately from the long StartCreateTime. This class sets and exports the two
     * independently and never converts one into the other.
     */
    private String tmpStartCreateTime;
    private double GPSLongitude;
    private double GPSLatitude;
    private double BaiduLon;
    private double BaiduLat;

    /**
     * String fields start null and are left out of the exported data array until set. An unset
     * Country produces no entry at all, not an empty one.
     */
    private String Country;
    private String Province;
    private String City;
    private String Street;
    private String OriginalURL;
    private String VideoEncoding; //Encoding method of video
    private String VideoURL;

    private long StartPlayTime;
    private double BitRate;
    private String NetworkOperatorName;
    private String VideoServerISPName; //ISP of the video server
    private long VideoDuration;
    private long VideoSize; //Total video file size
    private int Width; //Video resolution width
    private int Height; //Video resolution Height

    private int MCC;
    private int MNC;
    private int LocalCellID;
    private int CellSignalStrength;
    private int ENodeBID;

    private double InitEndDLSpeed;
    private double InitPeekDLSpeed4Seconds;
    private double PeekDlSpeed;
    private double VMOS4Seconds;
    private double SQuality4Seconds;
    private double SStalling4Seconds;
    private double SLoading4Seconds;
    private double StallingRatio;
    private long TotalRxBytes;
    /**
     * The explicit 0 here and on TotalRebufLatency equals the Java default, so these initialisers
     * do not change what an untouched record exports.
     */
    private int CountRebufTimes = 0;
    private long MaxSingleRebufLatency;
    private long TotalRebufLatency = 0;
    private int DlSpeedForPlay;
    private int InitialBufferingDurationUserPercept4Seconds;
    private int InitialBufferingDownlinkRateUserperceived4Seconds;
    private String NumBytesVideoServerIPs;
    private int PingNumBytesVideoServerAvgRTT;

    /**
     * Defaults to false, so a record whose flag is never set is exported with the value "false".
     */
    private boolean PlaySuccessFlag;

    private long BufferEndTime4Seconds;
    private long TotalPlayDuration;
    private long PlayRxBytes; //bytes received for video playing
    private long StopPlayTime;

    private int FirstBufRxBytesFromCreate;
    private int DLSpeedForTotalProcessFromCreate;

    private int CreateToPlayLatency;
    /**
     * The export uses field names as keys, so this field appears under "create_to_play_timeOTT"
     * exactly. Renaming the field renames the key in every payload.
     */
    private int create_to_play_timeOTT;
    private int FirstBufRxBytesFromCreateOTT;

    private int DLSpeedForTotalProcessFromCreateUserPercept;
    private int DlSpeedForPlayUserPercept;

    private String FirstReachableHopIp;
    private int FirstReachableHopAvgRtt;
    private String OSNum;
    private String APPVersionName;
    private String UEModel;
    private int UEResolution;
    private String APN;
    private String NetworkType;

    private String NetworkInfoDetail;
    private String CellID;
    private String LAC;
    private String IMEI;
    private String IMSI;
    private String PLMN;
    private String UEIP;
    private int SINR;

    /**
     * Exported under the lower-case key "quality", unlike most keys here, which start with a
     * capital letter.
     */
    private String quality;


    /**
     * The getters and setters below only read or assign their field, with no validation or
     * conversion. For example, setWidth(-1) is stored and later exported as "-1".
     */
    public String getAPN() {
        return APN;
    }

    public String getAPPVersionName() {
        return APPVersionName;
    }

    public double getBaiduLat() {
        return BaiduLat;
    }

    public double getBaiduLon() {
        return BaiduLon;
    }

    public double getBitRate() {
        return BitRate;
    }

    public long getBufferEndTime4Seconds() {
        return BufferEndTime4Seconds;
    }

    public String getCellID() {
        return CellID;
    }

    public int getCellSignalStrength() {
        return CellSignalStrength;
    }

    public String getCity() {
        return City;
    }

    public int getCountRebufTimes() {
        return CountRebufTimes;
    }

    public String getCountry() {
        return Country;
    }

    public int getCreateToPlayLatency() {
        return CreateToPlayLatency;
    }

    public int getCreate_to_play_timeOTT() {
        return create_to_play_timeOTT;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return DLSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return DLSpeedForTotalProcessFromCreateUserPercept;
    }

    public int getDlSpeedForPlay() {
        return DlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return DlSpeedForPlayUserPercept;
    }

    public int getENodeBID() {
        return ENodeBID;
    }

    public int getFirstBufRxBytesFromCreate() {
        return FirstBufRxBytesFromCreate;
    }

    public int getFirstBufRxBytesFromCreateOTT() {
        return FirstBufRxBytesFromCreateOTT;
    }

    public int getFirstReachableHopAvgRtt() {
        return FirstReachableHopAvgRtt;
    }

    public String getFirstReachableHopIp() {
        return FirstReachableHopIp;
    }

    public double getGPSLatitude() {
        return GPSLatitude;
    }

    public double getGPSLongitude() {
        return GPSLongitude;
    }

    public int getHeight() {
        return Height;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getIMSI() {
        return IMSI;
    }

    public double getInitEndDLSpeed() {
        return InitEndDLSpeed;
    }

    public double getInitPeekDLSpeed4Seconds() {
        return InitPeekDLSpeed4Seconds;
    }

    public int getInitialBufferingDownlinkRateUserperceived4Seconds() {
        return InitialBufferingDownlinkRateUserperceived4Seconds;
    }

    public int getInitialBufferingDurationUserPercept4Seconds() {
        return InitialBufferingDurationUserPercept4Seconds;
    }

    public String getLAC() {
        return LAC;
    }

    public int getLocalCellID() {
        return LocalCellID;
    }

    public int getMCC() {
        return MCC;
    }

    public int getMNC() {
        return MNC;
    }

    public long getMaxSingleRebufLatency() {
        return MaxSingleRebufLatency;
    }

    public String getNetworkInfoDetail() {
        return NetworkInfoDetail;
    }

    public String getNetworkOperatorName() {
        return NetworkOperatorName;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public String getNumBytesVideoServerIPs() {
        return NumBytesVideoServerIPs;
    }

    public String getOSNum() {
        return OSNum;
    }

    public String getOriginalURL() {
        return OriginalURL;
    }

    public String getPLMN() {
        return PLMN;
    }

    public double getPeekDlSpeed() {
        return PeekDlSpeed;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return PingNumBytesVideoServerAvgRTT;
    }

    public long getPlayRxBytes() {
        return PlayRxBytes;
    }

    /**
     * Uses the get prefix for a boolean. The export does not depend on getter names, because
     * toJSON reads the fields directly.
     */
    public boolean getPlaySuccessFlag() {
        return PlaySuccessFlag;
    }

    public String getProvince() {
        return Province;
    }

    public String getQuality() {
        return quality;
    }

    public int getSINR() {
        return SINR;
    }

    public double getSLoading4Seconds() {
        return SLoading4Seconds;
    }

    public double getSQuality4Seconds() {
        return SQuality4Seconds;
    }

    public double getSStalling4Seconds() {
        return SStalling4Seconds;
    }

    public double getStallingRatio() {
        return StallingRatio;
    }

    public long getStartCreateTime() {
        return StartCreateTime;
    }

    public long getStartPlayTime() {
        return StartPlayTime;
    }

    public long getStopPlayTime() {
        return StopPlayTime;
    }

    public String getStreet() {
        return Street;
    }

    public String getTmpStartCreateTime() {
        return tmpStartCreateTime;
    }

    public long getTotalPlayDuration() {
        return TotalPlayDuration;
    }

    public long getTotalRebufLatency() {
        return TotalRebufLatency;
    }

    public long getTotalRxBytes() {
        return TotalRxBytes;
    }

    public String getUEIP() {
        return UEIP;
    }

    public String getUEModel() {
        return UEModel;
    }

    public int getUEResolution() {
        return UEResolution;
    }

    public double getVMOS4Seconds() {
        return VMOS4Seconds;
    }

    public long getVideoDuration() {
        return VideoDuration;
    }

    public String getVideoEncoding() {
        return VideoEncoding;
    }

    public String getVideoServerISPName() {
        return VideoServerISPName;
    }

    public long getVideoSize() {
        return VideoSize;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public int getWidth() {
        return Width;
    }

    public void setAPN(String aPN) {
        APN = aPN;
    }

    public void setAPPVersionName(String aPPVersionName) {
        APPVersionName = aPPVersionName;
    }

    public void setBaiduLat(double baiduLat) {
        BaiduLat = baiduLat;
    }

    public void setBaiduLon(double baiduLon) {
        BaiduLon = baiduLon;
    }

    public void setBitRate(double bitRate) {
        BitRate = bitRate;
    }

    public void setBufferEndTime4Seconds(long bufferEndTime4Seconds) {
        BufferEndTime4Seconds = bufferEndTime4Seconds;
    }

    public void setCellID(String cellID) {
        CellID = cellID;
    }

    public void setCellSignalStrength(int cellSignalStrength) {
        CellSignalStrength = cellSignalStrength;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountRebufTimes(int countRebufTimes) {
        CountRebufTimes = countRebufTimes;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setCreateToPlayLatency(int createToPlayLatency) {
        CreateToPlayLatency = createToPlayLatency;
    }

    public void setCreate_to_play_timeOTT(int create_to_play_timeOTT) {
        this.create_to_play_timeOTT = create_to_play_timeOTT;
    }

    public void setDLSpeedForTotalProcessFromCreate(int dLSpeedForTotalProcessFromCreate) {
        DLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int dLSpeedForTotalProcessFromCreateUserPercept) {
        DLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        DlSpeedForPlay = dlSpeedForPlay;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        DlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    public void setENodeBID(int eNodeBID) {
        ENodeBID = eNodeBID;
    }

    public void setFirstBufRxBytesFromCreate(int firstBufRxBytesFromCreate) {
        FirstBufRxBytesFromCreate = firstBufRxBytesFromCreate;
    }

    public void setFirstBufRxBytesFromCreateOTT(int firstBufRxBytesFromCreateOTT) {
        FirstBufRxBytesFromCreateOTT = firstBufRxBytesFromCreateOTT;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        FirstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    public void setFirstReachableHopIp(String firstReachableHopIp) {
        FirstReachableHopIp = firstReachableHopIp;
    }

    public void setGPSLatitude(double gPSLatitude) {
        GPSLatitude = gPSLatitude;
    }

    public void setGPSLongitude(double gPSLongitude) {
        GPSLongitude = gPSLongitude;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    public void setIMSI(String iMSI) {
        IMSI = iMSI;
    }

    public void setInitEndDLSpeed(double initEndDLSpeed) {
        InitEndDLSpeed = initEndDLSpeed;
    }

    public void setInitPeekDLSpeed4Seconds(double initPeekDLSpeed4Seconds) {
        InitPeekDLSpeed4Seconds = initPeekDLSpeed4Seconds;
    }

    public void setInitialBufferingDownlinkRateUserperceived4Seconds(int initialBufferingDownlinkRateUserperceived4Seconds) {
        InitialBufferingDownlinkRateUserperceived4Seconds = initialBufferingDownlinkRateUserperceived4Seconds;
    }

    public void setInitialBufferingDurationUserPercept4Seconds(int initialBufferingDurationUserPercept4Seconds) {
        InitialBufferingDurationUserPercept4Seconds = initialBufferingDurationUserPercept4Seconds;
    }

    public void setLAC(String lAC) {
        LAC = lAC;
    }

    public void setLocalCellID(int localCellID) {
        LocalCellID = localCellID;
    }

    public void setMCC(int mCC) {
        MCC = mCC;
    }

    public void setMNC(int mNC) {
        MNC = mNC;
    }

    public void setMaxSingleRebufLatency(long maxSingleRebufLatency) {
        MaxSingleRebufLatency = maxSingleRebufLatency;
    }

    public void setNetworkInfoDetail(String networkInfoDetail) {
        NetworkInfoDetail = networkInfoDetail;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        NetworkOperatorName = networkOperatorName;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }

    public void setNumBytesVideoServerIPs(String numBytesVideoServerIPs) {
        NumBytesVideoServerIPs = numBytesVideoServerIPs;
    }

    public void setOSNum(String oSNum) {
        OSNum = oSNum;
    }

    public void setOriginalURL(String originalURL) {
        OriginalURL = originalURL;
    }

    public void setPLMN(String pLMN) {
        PLMN = pLMN;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        PeekDlSpeed = peekDlSpeed;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        PingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public void setPlayRxBytes(long playRxBytes) {
        PlayRxBytes = playRxBytes;
    }

    public void setPlaySuccessFlag(boolean playSuccessFlag) {
        PlaySuccessFlag = playSuccessFlag;
    }

    public void setProvince(String province) {
        Province = province;
    }

    /**
     * Passing null removes the "quality" entry from the next export, because null fields are
     * skipped there.
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * The parameter has the same name as the field, hence the this qualifier. Without it the
     * assignment would only change the parameter.
     */
    public void setSINR(int SINR) {
        this.SINR = SINR;
    }

    public void setSLoading4Seconds(double sLoading4Seconds) {
        SLoading4Seconds = sLoading4Seconds;
    }

    public void setSQuality4Seconds(double sQuality4Seconds) {
        SQuality4Seconds = sQuality4Seconds;
    }

    public void setSStalling4Seconds(double sStalling4Seconds) {
        SStalling4Seconds = sStalling4Seconds;
    }

    public void setStallingRatio(double stallingRatio) {
        StallingRatio = stallingRatio;
    }

    public void setStartCreateTime(long startCreateTime) {
        StartCreateTime = startCreateTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        StartPlayTime = startPlayTime;
    }

    public void setStopPlayTime(long stopPlayTime) {
        StopPlayTime = stopPlayTime;
    }

    public void setStreet(String street) {
        Street = street;
    }

    /**
     * Passing null here drops tmpStartCreateTime from the export, while StartCreateTime, being a
     * long, is still exported.
     */
    public void setTmpStartCreateTime(String tmpStartCreateTime) {
        this.tmpStartCreateTime = tmpStartCreateTime;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        TotalPlayDuration = totalPlayDuration;
    }

    public void setTotalRebufLatency(long totalRebufLatency) {
        TotalRebufLatency = totalRebufLatency;
    }

    public void setTotalRxBytes(long totalRxBytes) {
        TotalRxBytes = totalRxBytes;
    }

    public void setUEIP(String uEIP) {
        UEIP = uEIP;
    }

    public void setUEModel(String uEModel) {
        UEModel = uEModel;
    }

    public void setUEResolution(int uEResolution) {
        UEResolution = uEResolution;
    }

    public void setVMOS4Seconds(double vMOS4Seconds) {
        VMOS4Seconds = vMOS4Seconds;
    }

    public void setVideoDuration(long videoDuration) {
        VideoDuration = videoDuration;
    }

    public void setVideoEncoding(String videoEncoding) {
        VideoEncoding = videoEncoding;
    }

    public void setVideoServerISPName(String videoServerISPName) {
        VideoServerISPName = videoServerISPName;
    }

    public void setVideoSize(long videoSize) {
        VideoSize = videoSize;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public void setWidth(int width) {
        Width = width;
    }

    /**
     * Builds an object of the shape {"data":[...],"table":...,"database":...}, where each data
     * entry describes one field as {"name","type","value"}. For example, Width set to 1920 yields
     * {"name":"Width","type":"int","value":"1920"}. Throws IllegalAccessException if reflection
     * refuses to read a field.
     */
    public String toJSON() throws IllegalAccessException {
        // getDeclaredFields returns every field declared in this class, private and static alike,
        // but not inherited ones. Adding a static constant would therefore add it to the payload
        // too. Java does not fix the order of the returned array, so readers of the output should
        // match entries by name, not by position.
        Field[] fields = this.getClass().getDeclaredFields();
        JsonObject jsonObject = new JsonObject();
        JsonArray data = new JsonArray();

        // Each pass builds a fresh tmp object, so entries never share state. A field produces at
        // most one entry.
        for (Field field : fields) {
            JsonObject tmp = new JsonObject();
            tmp.addProperty("name", field.getName());
            // getSimpleName yields names such as "int", "long", "double", "boolean" and "String".
            // This is the only type information in the payload, because every value is sent as
            // text.
            tmp.addProperty("type", field.getType().getSimpleName());
            // Reading private fields works without setAccessible because the access check is made
            // against this class itself. Primitive fields come back boxed and are never null, so
            // only String fields can take this branch.
            if (field.get(this) == null)
                tmp.add("value", null);
            else {
                // String.valueOf turns every value into text. A double 0.5 becomes "0.5", a long 0
                // becomes "0" and a boolean true becomes "true". The field is read again here
                // rather than reusing the earlier result.
                tmp.addProperty("value", String.valueOf(field.get(this)));
                data.add(tmp);
            }
        }

        // Attached after the loop, so data holds exactly one entry per field whose value was
        // non-null at the time of the call.
        jsonObject.add("data", data);
        // Fixed labels written into every payload regardless of field contents. Changing them
        // changes where every exported record is labelled to go.
        jsonObject.addProperty("table", "clean_videoinfocollection_export");
        jsonObject.addProperty("database", "remoteqoe");
        return jsonObject.toString();
    }

    /**
     * Returns the same text as toJSON, or null if toJSON throws. The exception is only printed to
     * standard error, so callers must check for null before using or sending the result.
     */
    public String toJSONQuietly() {
        String result = null;
        try {
            result = toJSON();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

}
