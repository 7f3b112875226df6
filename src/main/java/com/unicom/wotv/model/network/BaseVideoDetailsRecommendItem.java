/*
 * Holds a recommended content item's id, name and image URL plus need, pay and service strings.
 * Fields are protected, so subclasses can read and write them directly without the accessors.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class BaseVideoDetailsRecommendItem {

	@SerializedName("contentId")
	protected String contentId;
	@SerializedName("contentName")
	protected String contentName;
	@SerializedName("imgUrl")
	protected String imgUrl;
	/**
	 * needStatus, payStatus and the service fields stay raw strings; nothing here parses or
	 * validates them.
	 */
	protected String needStatus;
	protected String payStatus;
	protected String columnServiceId;
	protected String columnServiceType;
	protected String serviceType;
	
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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
