/*
 * Holds a measured play's results in private fields, each with one setter that stores its
 * argument. The class declares no getters, so nothing here reads the values back. Code outside
 * must fill it through the setters, and field-based serializers see the field names rather than
 * the setter names.
 */
package mlab.android.speedvideo.sdk;

/**
 * The basic indexes of a measured play: vMOS and its parts, speeds, delays and device values.
 */
public class SVBasicIndexResult {

    /**
     * Numeric fields start at zero, so a value whose setter is never called looks the same as a
     * measured zero.
     */
    private double vMOS;
    private double sLoading;
    private double sQuality;
    private double sStalling;
    private int initialBufferingDuration;
    private double stallingRatio;
    /**
     * This is the only long field; every other duration here is int.
     */
    private long totalPlayDuration;
    private int dlSpeedForPlay;
    private int dlSpeedForPlayUserPercept;
    private int dLSpeedForTotalProcessFromCreate;
    private int dLSpeedForTotalProcessFromCreateUserPercept;
    /**
     * This and initPeekDLSpeed are double, while the other speeds are int, so only these two keep
     * fractions.
     */
    private double peekDlSpeed;
    private double initPeekDLSpeed;
    private int pingNumBytesVideoServerAvgRTT;
    private int firstReachableHopAvgRtt;
    /**
     * String fields start null, so an unset value here can be told apart from an empty one.
     */
    private String iMEI;
    private String uEModel;
    private String networkType;
    private String pLMN;
    private String networkOperatorName;
    private String lAC;
    private int cellSignalStrength;
    private int sINR;
    private int eNodeBID;
    private int localCellID;
    private int initialBufferingDownlinkRateUserperceived;
    private int create_to_play_timeOTT;

    /**
     * Under JavaBeans introspection, setvMOS names the property vMOS, which matches the field.
     */
    public void setvMOS(double vMOS) {
        this.vMOS = vMOS;
    }

    public void setsLoading(double sLoading) {
        this.sLoading = sLoading;
    }

    public void setsQuality(double sQuality) {
        this.sQuality = sQuality;
    }

    public void setsStalling(double sStalling) {
        this.sStalling = sStalling;
    }

    public void setInitialBufferingDuration(int initialBufferingDuration) {
        this.initialBufferingDuration = initialBufferingDuration;
    }

    public void setStallingRatio(double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        this.dlSpeedForPlay = dlSpeedForPlay;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    /**
     * Because of the two leading capitals, JavaBeans introspection names this property
     * DLSpeedForTotalProcessFromCreate, not the field name dLSpeedForTotalProcessFromCreate; the
     * next setter follows the same rule.
     */
    public void setDLSpeedForTotalProcessFromCreate(int dLSpeedForTotalProcessFromCreate) {
        this.dLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int dLSpeedForTotalProcessFromCreateUserPercept) {
        this.dLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        this.peekDlSpeed = peekDlSpeed;
    }

    public void setInitPeekDLSpeed(double initPeekDLSpeed) {
        this.initPeekDLSpeed = initPeekDLSpeed;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    /**
     * By the same rule the property is IMEI while the field is iMEI; UEModel, PLMN, LAC, SINR and
     * ENodeBID below differ from their fields in the same way.
     */
    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public void setUEModel(String uEModel) {
        this.uEModel = uEModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPLMN(String pLMN) {
        this.pLMN = pLMN;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public void setLAC(String lAC) {
        this.lAC = lAC;
    }

    public void setCellSignalStrength(int cellSignalStrength) {
        this.cellSignalStrength = cellSignalStrength;
    }

    public void setSINR(int sINR) {
        this.sINR = sINR;
    }

    public void setENodeBID(int eNodeBID) {
        this.eNodeBID = eNodeBID;
    }

    public void setLocalCellID(int localCellID) {
        this.localCellID = localCellID;
    }

    public void setInitialBufferingDownlinkRateUserperceived(int initialBufferingDownlinkRateUserperceived) {
        this.initialBufferingDownlinkRateUserperceived = initialBufferingDownlinkRateUserperceived;
    }

    /**
     * Every setter here stores its argument unchanged with no range check, so negative or sentinel
     * values pass through as given.
     */
    public void setCreate_to_play_timeOTT(int create_to_play_timeOTT) {
        this.create_to_play_timeOTT = create_to_play_timeOTT;
    }
}
