/*
 * Holds the metadata for one video or channel entry and is passed around as a Serializable object.
 * Gson fills it from server JSON, and three JSON keys are mapped to differently named fields. Most
 * members are plain accessors. getCid and getVideoName derive fallback values instead of returning
 * the raw field. getVideoPrograms uses the raw cid to look up stored program rows through the
 * shared DbManager. Several fields are reachable through two accessor pairs that read and write
 * the same storage.
 */
package com.unicom.common.model.db;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.unicom.common.database.DbManager;

import java.io.Serializable;
import java.util.List;

/**
 * One mutable bean per entry with no synchronization, so callers on different threads must
 * coordinate any writes themselves.
 */
public class Video implements Serializable {
	/**
	 * Fixed serialization version. Changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public static int ThumbUp = 2;
	public static int ThumbDown = 3;
	private java.lang.Long id;
	/**
	 * No setter or constructor parameter assigns this private field, so it is only filled by
	 * reflection-based deserialization such as Gson. getCid reads it when cid is empty.
	 */
	private String contentId;
	private java.lang.String description;
	/**
	 * Gson reads this field from the JSON key "onlinetime" rather than from the field name.
	 */
	@SerializedName("onlinetime")
	private java.lang.String onlineTime;
	private java.lang.String sort;
	private java.lang.String columnId;
	private java.lang.String columnName;
	private boolean hasProgram;
	private java.lang.String screenUrl;
	private java.lang.String screenShotUrl;
	private java.lang.String logo;
	private java.lang.String episodeId;// 集数
	private int watchs;
	private int epsoideNum;
	private java.lang.String cp;
	private java.lang.String cpCode;
	private int goToWhere;
	private java.lang.String h5;
	private int pageStyle;
	/**
	 * Starts at 0 unless the full constructor or setActionStatus changes it.
	 */
	private int actionStatus = 0;
	/**
	 * Local UI selection state. No constructor parameter sets it.
	 */
	private boolean isSelected = false;
	private java.lang.String videoUrl;
	private java.lang.String cid;
	/**
	 * Gson fills this field from the JSON key "name". Reads go through getVideoName, which
	 * substitutes and strips text.
	 */
	@SerializedName("name")
	private java.lang.String videoName;
	private java.lang.String tid;
	/**
	 * Starts as a non-null empty string, so callers that never set it can still call string
	 * methods on getSuperCid without a null check.
	 */
	private java.lang.String superCid = "";
	private java.lang.String playType;
	private java.lang.String contentType;
	private java.lang.String businessType;
	private java.lang.String idflag;
	private java.lang.String timeShitCode;
	private java.lang.String videoType;
	private java.lang.String videoFormat;
	private java.lang.String cornerMark;
	private java.lang.String contentServiceIDs;
	private java.lang.String freeServiceIDs;
	/**
	 * Both flags start as true and neither is a constructor parameter. An object built by either
	 * constructor, or by Gson when the JSON omits the key, reports true until a setter changes it.
	 */
	private boolean isFreeFlow = true;
	private boolean isFreeContent = true;
	private java.lang.String ccid;
	private java.lang.String validTime;
	private boolean isOrient = false;
	/**
	 * Gson fills this field from the JSON key "unCornerMark".
	 */
	@SerializedName("unCornerMark")
	private java.lang.String vipCornerMark;

	/**
	 * Gson uses this no-argument constructor when one exists, so the field initializers above
	 * supply the defaults for any key missing from the JSON.
	 */
	public Video() {
	}

	/**
	 * The parameter order differs from the field declaration order near the end
	 * (contentServiceIDs, freeServiceIDs, cornerMark, vipCornerMark, validTime), so positional
	 * callers must follow this list. contentId, ccid, isSelected, isFreeFlow, isFreeContent and
	 * isOrient keep their defaults.
	 */
	public Video(java.lang.Long id, java.lang.String description, java.lang.String onlineTime, java.lang.String sort, java.lang.String columnId, java.lang.String columnName, boolean hasProgram, java.lang.String screenUrl, java.lang.String screenShotUrl, java.lang.String logo, java.lang.String episodeId, int watchs, int epsoideNum, java.lang.String cp, java.lang.String cpCode, int goToWhere, java.lang.String h5, int pageStyle, int actionStatus, java.lang.String videoUrl, java.lang.String cid, java.lang.String videoName, java.lang.String tid, java.lang.String superCid, java.lang.String playType, java.lang.String contentType, java.lang.String businessType, java.lang.String idflag, java.lang.String timeShitCode, java.lang.String videoType, java.lang.String videoFormat, java.lang.String contentServiceIDs, java.lang.String freeServiceIDs, java.lang.String cornerMark, java.lang.String vipCornerMark, java.lang.String validTime) {
		this.id = id;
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
		this.h5 = h5;
		this.pageStyle = pageStyle;
		this.actionStatus = actionStatus;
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

	/**
	 * Opens a new session on each call and filters LiveChannelProgram rows on two conditions
	 * together: ContentId equals the raw cid field and AttributionTime equals the argument. It
	 * uses the field, not getCid, so the contentId fallback does not apply here. No match yields
	 * an empty list. Database failures propagate as the declared Exception.
	 */
	public List<LiveChannelProgram> getVideoPrograms(String attributionTime) throws Exception {
		return DbManager.getInstance().createSession().getLiveChannelProgramDao().queryBuilder().where(LiveChannelProgramDao.Properties.ContentId.eq(cid),
				LiveChannelProgramDao.Properties.AttributionTime.eq(attributionTime)).build().list();
	}

	public java.lang.String getLogo() {
		return logo;
	}

	public void setLogo(java.lang.String logo) {
		this.logo = logo;
	}

	public int getWatchs() {
		return watchs;
	}

	public void setWatchs(int watchs) {
		this.watchs = watchs;
	}

	public int getEpsoideNum() {
		return epsoideNum;
	}

	public void setEpsoideNum(int epsoideNum) {
		this.epsoideNum = epsoideNum;
	}

	public int getGoToWhere() {
		return goToWhere;
	}

	public void setGoToWhere(int goToWhere) {
		this.goToWhere = goToWhere;
	}

	public java.lang.String getH5() {
		return h5;
	}

	public void setH5(java.lang.String h5) {
		this.h5 = h5;
	}

	public int getPageStyle() {
		return pageStyle;
	}

	public void setPageStyle(int pageStyle) {
		this.pageStyle = pageStyle;
	}

	public java.lang.String getScreenShotUrl() {
		return screenShotUrl;
	}

	public void setScreenShotUrl(java.lang.String screenShotUrl) {
		this.screenShotUrl = screenShotUrl;
	}

	public java.lang.String getScreenUrl() {
		return screenUrl;
	}

	public void setScreenUrl(java.lang.String screenUrl) {
		this.screenUrl = screenUrl;
	}

	public java.lang.String getColumnId() {
		return columnId;
	}

	public void setColumnId(java.lang.String columnId) {
		this.columnId = columnId;
	}

	public java.lang.String getSort() {
		return sort;
	}

	public void setSort(java.lang.String sort) {
		this.sort = sort;
	}

	public java.lang.String getDescription() {
		return description;
	}

	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	public java.lang.String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(java.lang.String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public java.lang.String getEpisodeId() {
		return episodeId;
	}

	public void setEpisodeId(java.lang.String episodeId) {
		this.episodeId = episodeId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public java.lang.String getCp() {
		return cp;
	}

	public void setCp(java.lang.String cp) {
		this.cp = cp;
	}

	public int getActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(int actionStatus) {
		this.actionStatus = actionStatus;
	}

	public java.lang.String getColumnName() {
		return columnName;
	}

	public void setColumnName(java.lang.String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Returns the same field as getHasProgram below. The two names can be used interchangeably.
	 */
	public boolean isHasProgram() {
		return hasProgram;
	}

	public void setHasProgram(boolean hasProgram) {
		this.hasProgram = hasProgram;
	}

	public java.lang.String getCpCode() {
		return cpCode;
	}

	public void setCpCode(java.lang.String cpCode) {
		this.cpCode = cpCode;
	}

	public java.lang.Long getId() {
		return id;
	}

	public void setId(java.lang.Long id) {
		this.id = id;
	}

	public boolean getHasProgram() {
		return hasProgram;
	}

	/**
	 * Falls back in order: cid, then contentId, then the current time in milliseconds as text. For
	 * example, cid "" with contentId "55" returns "55". When both are empty, each call builds a
	 * fresh timestamp, so two calls on the same object can return different strings.
	 */
	public java.lang.String getCid() {
		if (TextUtils.isEmpty(cid)) {
			return (TextUtils.isEmpty(contentId) ? "" + System.currentTimeMillis() : contentId);
		} else {
			return cid;
		}
	}

	public java.lang.String getCcid() {
		return ccid;
	}

	public void setCcid(java.lang.String ccid) {
		this.ccid = ccid;
	}

	/**
	 * The stored value is only returned while it is non-empty. An empty or null value makes getCid
	 * use its fallbacks.
	 */
	public void setCid(java.lang.String cid) {
		this.cid = cid;
	}

	/**
	 * On an empty or null name, the placeholder text is written back into the field, so later
	 * reads and serialization see the placeholder instead of the original value. The returned copy
	 * has every ASCII space removed; for example, "My Show 2" becomes "MyShow2". The stored field
	 * keeps its spaces.
	 */
	public java.lang.String getVideoName() {
		if (TextUtils.isEmpty(videoName)) {
			videoName = "暂无数据";
		}
		return videoName.replaceAll(" ", "");
	}

	/**
	 * Stores the name unchanged. Spaces are only stripped on read.
	 */
	public void setVideoName(java.lang.String videoName) {
		this.videoName = videoName;
	}

	public java.lang.String getTid() {
		return tid;
	}

	public void setTid(java.lang.String tid) {
		this.tid = tid;
	}

	public java.lang.String getSuperCid() {
		return superCid;
	}

	public void setSuperCid(java.lang.String superCid) {
		this.superCid = superCid;
	}

	public java.lang.String getPlayType() {
		return playType;
	}

	public void setPlayType(java.lang.String playType) {
		this.playType = playType;
	}

	public java.lang.String getContentType() {
		return contentType;
	}

	public void setContentType(java.lang.String contentType) {
		this.contentType = contentType;
	}

	public java.lang.String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(java.lang.String businessType) {
		this.businessType = businessType;
	}

	/**
	 * getIdFlag/setIdFlag and getIdflag/setIdflag further down read and write the same idflag
	 * field.
	 */
	public java.lang.String getIdFlag() {
		return idflag;
	}

	public void setIdFlag(java.lang.String idflag) {
		this.idflag = idflag;
	}

	/**
	 * getCode/setCode and getTimeShitCode/setTimeShitCode further down both access timeShitCode,
	 * so a change through one pair is visible through the other.
	 */
	public java.lang.String getCode() {
		return timeShitCode;
	}

	public void setCode(java.lang.String timeShitCode) {
		this.timeShitCode = timeShitCode;
	}

	public java.lang.String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(java.lang.String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public java.lang.String getVideoType() {
		return videoType;
	}

	public void setVideoType(java.lang.String videoType) {
		this.videoType = videoType;
	}

	public java.lang.String getVideoFormat() {
		return videoFormat;
	}

	public void setVideoFormat(java.lang.String videoFormat) {
		this.videoFormat = videoFormat;
	}

	public java.lang.String getCornerMark() {
		return cornerMark;
	}

	public void setCornerMark(java.lang.String cornerMark) {
		this.cornerMark = cornerMark;
	}

	public java.lang.String getFreeServiceIDs() {
		return freeServiceIDs;
	}

	public void setFreeServiceIDs(java.lang.String freeServiceIDs) {
		this.freeServiceIDs = freeServiceIDs;
	}

	public java.lang.String getContentServiceIDs() {
		return contentServiceIDs;
	}

	public void setContentServiceIDs(java.lang.String contentServiceIDs) {
		this.contentServiceIDs = contentServiceIDs;
	}

	/**
	 * Defaults to true when never set.
	 */
	public boolean isFreeFlow() {
		return isFreeFlow;
	}

	public void setFreeFlow(boolean isFreeFlow) {
		this.isFreeFlow = isFreeFlow;
	}

	/**
	 * Defaults to true when never set.
	 */
	public boolean isFreeContent() {
		return isFreeContent;
	}

	public void setFreeContent(boolean isFreeContent) {
		this.isFreeContent = isFreeContent;
	}

	public java.lang.String getValidTime() {
		return validTime;
	}

	public void setValidTime(java.lang.String validTime) {
		this.validTime = validTime;
	}

	/**
	 * Defaults to false and no constructor parameter sets it, so only this setter or
	 * deserialization changes it.
	 */
	public boolean isOrient() {
		return isOrient;
	}

	public void setOrient(boolean isOrient) {
		this.isOrient = isOrient;
	}

	public java.lang.String getVipCornerMark() {
		return vipCornerMark;
	}

	public void setVipCornerMark(java.lang.String vipCornerMark) {
		this.vipCornerMark = vipCornerMark;
	}

	/**
	 * Duplicate of getIdFlag over the same field.
	 */
	public java.lang.String getIdflag() {
		return idflag;
	}

	public void setIdflag(java.lang.String idflag) {
		this.idflag = idflag;
	}

	/**
	 * Duplicate of getCode over the same field.
	 */
	public java.lang.String getTimeShitCode() {
		return timeShitCode;
	}

	public void setTimeShitCode(java.lang.String timeShitCode) {
		this.timeShitCode = timeShitCode;
	}

}
