/*
 * Describes one play-record entry. It has a cid, name, image address, video type and description
 * from JSON, plus pay and need statuses, column and service fields, a video status, a record key,
 * a column id and a selection flag.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class PlayRecordItem {
	/**
	 * These keys equal the field names, so the annotations only pin the JSON names. Renaming these
	 * fields keeps their keys, while renaming an unannotated field below would change its key.
	 */
	@SerializedName("cid")
	private String cid;
	@SerializedName("name")
	private String name;
	@SerializedName("imgUrl")
	private String imgUrl;
	@SerializedName("videoType")
	private String videoType;
	@SerializedName("description")
	private String description;
	private String needStatus;
	private String payStatus;
	private String columnServiceId;
	private String columnServiceType;
	private String serviceType;
	/**
	 * Defaults to "1", so a record whose response omits videoStatus still carries a value.
	 */
	private String videoStatus = "1"; // 视频状态

	private String recordKey;
	/**
	 * Starts false. It has no key annotation, so an isChoosed key in JSON would also set it. Its
	 * boolean getter is isChoosed and its setter is setChoosed.
	 */
	private boolean isChoosed = false;
	private String columnid;

	public String getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(String videoStatus) {
		this.videoStatus = videoStatus;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public String getColumnid() {
		return columnid;
	}

	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}

	public String getRecordKey() {
		return recordKey;
	}

	public void setRecordKey(String recordKey) {
		this.recordKey = recordKey;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNeedStatus() {
		return needStatus;
	}

	public void setNeedStatus(String needStatus) {
		this.needStatus = needStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getColumnServiceId() {
		return columnServiceId;
	}

	public void setColumnServiceId(String columnServiceId) {
		this.columnServiceId = columnServiceId;
	}

	public String getColumnServiceType() {
		return columnServiceType;
	}

	public void setColumnServiceType(String columnServiceType) {
		this.columnServiceType = columnServiceType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

}
