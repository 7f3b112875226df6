/*
 * Serializable holder of a user's profile and account fields, all kept as strings, mapped to JSON
 * by Gson as its @SerializedName annotation shows. Gson writes fields by reflection, so values
 * arrive even where no setter exists. Being Serializable lets the whole object be put into an
 * Intent or Bundle.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable{
    /**
     * The JSON key here is nick_name. Every other field is matched under its own field name, so
     * stream_free_alert is read from a key with exactly that spelling.
     */
    @SerializedName("nick_name")
	private String nickName;
	private String sex;
	private String userHeadPhoto;
	private String userChannel;
	private String isCharge;
	private String province;
	private String cdnType;
	private String stream_free_alert;
	private String secretCode;
	private String expired;
	private String userId;
	private String mobile;




	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserHeadPhoto() {
		return userHeadPhoto;
	}

	public void setUserHeadPhoto(String userHeadPhoto) {
		this.userHeadPhoto = userHeadPhoto;
	}

	public String getUserChannel() {
		return userChannel;
	}

	public void setUserChannel(String userChannel) {
		this.userChannel = userChannel;
	}

	public String getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(String isCharge) {
		this.isCharge = isCharge;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCdnType() {
		return cdnType;
	}

	public void setCdnType(String cdnType) {
		this.cdnType = cdnType;
	}

	public String getStreamFreeAlert() {
		return stream_free_alert;
	}

	public void setStreamFreeAlert(String stream_free_alert) {
		this.stream_free_alert = stream_free_alert;
	}

	public String getSecretCode() {
		return secretCode;
	}

	public void setSecretCode(String secretCode) {
		this.secretCode = secretCode;
	}
	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	/**
	 * userId and mobile have no setters, so only Gson's reflective field writes or Java
	 * deserialization fill them; otherwise they stay null.
	 */
	public String getUserId() {
		return userId;
	}

	public String getMobile() {
		return mobile;
	}
}
