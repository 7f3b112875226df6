/*
 * Serializable holder of pad and phone image URLs, a page URL and an iosStatus string, all null
 * until set.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class InitMessageADPage implements Serializable{

	/**
	 * Fixed at 1 instead of computed, so adding or reordering accessors leaves the serialized
	 * form's version unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private String padImgUrl;
	
	private String phoneImgUrl;
	
	private String pageUrl;
	
	private String iosStatus;
	
	public String getPhoneImgUrl() {
		return phoneImgUrl;
	}
	public void setPhoneImgUrl(String phoneImgUrl) {
		this.phoneImgUrl = phoneImgUrl;
	}
	public String getPadImgUrl() {
		return padImgUrl;
	}
	public void setPadImgUrl(String padImgUrl) {
		this.padImgUrl = padImgUrl;
	}
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public String getIosStatus() {
		return iosStatus;
	}
	public void setIosStatus(String iosStatus) {
		this.iosStatus = iosStatus;
	}
}
