/*
 * Holds one channel entry as thirty-five fields that Gson can fill from JSON and that the full
 * constructor sets in declaration order. Gson matches most JSON keys to field names directly, but
 * three fields carry @SerializedName because their JSON keys differ: onlinetime, name and
 * unCornerMark. Everything else is plain storage: accessors return and set fields unchanged, with
 * no validation, parsing or derived values, and the boolean hasProgram is readable through two
 * getters.
 */
package com.unicom.common.model.db;

import com.google.gson.annotations.SerializedName;

/**
 * A live channel of a column as the server lists it, stored per mobile number; read back as Video.
 */
public class LiveVideo {

    /**
     * A nullable Long, so an entry has no id until one is set or the JSON carries an id key.
     */
    private Long id;
    private String mobile;
    private String description;
    /**
     * Gson reads the JSON key onlinetime into this field and writes the same key when serializing;
     * a key spelled onlineTime would be ignored.
     */
    @SerializedName("onlinetime")
    private String onlineTime;
    private String sort;
    /**
     * columnId and columnName are independent strings; changing one does not update the other.
     */
    private String columnId;
    private String columnName;
    /**
     * A primitive boolean, so it is false when the JSON omits it.
     */
    private boolean hasProgram;
    /**
     * screenUrl and screenShotUrl are separate fields with no link kept between them.
     */
    private String screenUrl;
    private String screenShotUrl;
    private String logo;
    private String episodeId;
    /**
     * watchs, epsoideNum, goToWhere and pageStyle are ints, so absent JSON keys leave them at 0.
     */
    private int watchs;
    private int epsoideNum;
    private String cp;
    private String cpCode;
    private int goToWhere;
    private int pageStyle;
    private String videoUrl;
    private String cid;
    /**
     * The JSON key is name, so videoName is both read from and written as name.
     */
    @SerializedName("name")
    private String videoName;
    /**
     * cid, tid, superCid and idflag are stored exactly as received; no relation between them is
     * checked here.
     */
    private String tid;
    private String superCid;
    private String playType;
    private String contentType;
    private String businessType;
    private String idflag;
    private String timeShitCode;
    private String videoType;
    private String videoFormat;
    /**
     * Kept as single strings with no splitting or parsing in this class.
     */
    private String contentServiceIDs;
    private String freeServiceIDs;
    private String cornerMark;
    /**
     * The JSON key unCornerMark fills vipCornerMark, so the Java name and the wire name differ.
     */
    @SerializedName("unCornerMark")
    private String vipCornerMark;
    /**
     * validTime and onlineTime are plain strings; nothing here parses or compares them as times.
     */
    private String validTime;

    /**
     * Leaves every field at its default of null, 0 or false, which is the state Gson starts from
     * when it builds the object through this constructor.
     */
    public LiveVideo() {
    }

    /**
     * Arguments follow field order, with videoName in place of the JSON name and vipCornerMark in
     * place of unCornerMark; adjacent ints such as watchs and epsoideNum, and the many adjacent
     * strings, can be swapped without a compile error, so callers must keep the order exactly.
     */
    public LiveVideo(Long id, String mobile, String description, String onlineTime, String sort, String columnId, String columnName, boolean hasProgram, String screenUrl, String screenShotUrl, String logo, String episodeId, int watchs, int epsoideNum, String cp, String cpCode, int goToWhere, int pageStyle, String videoUrl, String cid, String videoName, String tid, String superCid, String playType, String contentType, String businessType, String idflag, String timeShitCode, String videoType, String videoFormat, String contentServiceIDs, String freeServiceIDs, String cornerMark, String vipCornerMark, String validTime) {
        this.id = id;
        this.mobile = mobile;
        this.description = description;
        this.onlineTime = onlineTime;
        this.sort = sort;
        this.columnId = columnId;
        this.columnName = columnName;
        this.hasProgram = hasProgram;
        this.screenUrl = screenUrl;
        this.screenShotUrl = screenShotUrl;
        this.logo = logo;
        this.episodeId = episodeId;
        this.watchs = watchs;
        this.epsoideNum = epsoideNum;
        this.cp = cp;
        this.cpCode = cpCode;
        this.goToWhere = goToWhere;
        this.pageStyle = pageStyle;
        this.videoUrl = videoUrl;
        this.cid = cid;
        this.videoName = videoName;
        this.tid = tid;
        this.superCid = superCid;
        this.playType = playType;
        this.contentType = contentType;
        this.businessType = businessType;
        this.idflag = idflag;
        this.timeShitCode = timeShitCode;
        this.videoType = videoType;
        this.videoFormat = videoFormat;
        this.contentServiceIDs = contentServiceIDs;
        this.freeServiceIDs = freeServiceIDs;
        this.cornerMark = cornerMark;
        this.vipCornerMark = vipCornerMark;
        this.validTime = validTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOnlineTime() {
        return this.onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getColumnId() {
        return this.columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Bean-style getter for hasProgram; isHasProgram below returns the same field.
     */
    public boolean getHasProgram() {
        return this.hasProgram;
    }

    public void setHasProgram(boolean hasProgram) {
        this.hasProgram = hasProgram;
    }

    public String getScreenUrl() {
        return this.screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public String getScreenShotUrl() {
        return this.screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public int getWatchs() {
        return this.watchs;
    }

    public void setWatchs(int watchs) {
        this.watchs = watchs;
    }

    public int getEpsoideNum() {
        return this.epsoideNum;
    }

    public void setEpsoideNum(int epsoideNum) {
        this.epsoideNum = epsoideNum;
    }

    public String getCp() {
        return this.cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public int getGoToWhere() {
        return this.goToWhere;
    }

    public void setGoToWhere(int goToWhere) {
        this.goToWhere = goToWhere;
    }

    public int getPageStyle() {
        return this.pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSuperCid() {
        return this.superCid;
    }

    public void setSuperCid(String superCid) {
        this.superCid = superCid;
    }

    public String getPlayType() {
        return this.playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getIdflag() {
        return this.idflag;
    }

    public void setIdflag(String idflag) {
        this.idflag = idflag;
    }

    public String getTimeShitCode() {
        return this.timeShitCode;
    }

    public void setTimeShitCode(String timeShitCode) {
        this.timeShitCode = timeShitCode;
    }

    public String getVideoType() {
        return this.videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoFormat() {
        return this.videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getContentServiceIDs() {
        return this.contentServiceIDs;
    }

    public void setContentServiceIDs(String contentServiceIDs) {
        this.contentServiceIDs = contentServiceIDs;
    }

    public String getFreeServiceIDs() {
        return this.freeServiceIDs;
    }

    public void setFreeServiceIDs(String freeServiceIDs) {
        this.freeServiceIDs = freeServiceIDs;
    }

    public String getCornerMark() {
        return this.cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getVipCornerMark() {
        return this.vipCornerMark;
    }

    public void setVipCornerMark(String vipCornerMark) {
        this.vipCornerMark = vipCornerMark;
    }

    public String getValidTime() {
        return this.validTime;
    }

    /**
     * Setters store the value as given, including null or an empty string.
     */
    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * A second getter for hasProgram, identical to getHasProgram, so setHasProgram affects what
     * both return.
     */
    public boolean isHasProgram() {
        return this.hasProgram;
    }

}
