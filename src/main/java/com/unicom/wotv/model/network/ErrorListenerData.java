/*
 * Holds one error report as strings: code, URL, user IP, message, error_hms_url, duration, network
 * speed, rtt, dbm, network type and a request interval. Gson maps most fields from snake_case keys
 * named by @SerializedName. Numeric readings such as speed and duration stay strings, so nothing
 * here parses them.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class ErrorListenerData {
	 @SerializedName("error_code")
	 private String errorCode;
	 @SerializedName("error_url")
	 private String errorUrl;
	 @SerializedName("user_ip")
	 private String userIP;
	 @SerializedName("error_message")
	 private String errorMessage;//错误信息
	 @SerializedName("error_hms_url")
	 private String errorHmsUrl;
	 /**
	  * No annotation, so the key is duration itself; the same holds for rtt and dbm below.
	  */
	 private String duration ;
	 @SerializedName("net_speed")
	 private String netSpeed;//网速
	 private String rtt ;
	 private String dbm;//信号强度
	 @SerializedName("net_type")
	 private String netType;//网络类型
	 /**
	  * The Java name differs from the key: edsRequestTimeLength is read and written as
	  * eds_request_interval.
	  */
	 @SerializedName("eds_request_interval")
	 private String edsRequestTimeLength;
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorUrl() {
		return errorUrl;
	}
	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}
	public String getUserIP() {
		return userIP;
	}
	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorHmsUrl() {
		return errorHmsUrl;
	}
	public void setErrorHmsUrl(String errorHmsUrl) {
		this.errorHmsUrl = errorHmsUrl;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getNetSpeed() {
		return netSpeed;
	}
	public void setNetSpeed(String netSpeed) {
		this.netSpeed = netSpeed;
	}
	public String getRtt() {
		return rtt;
	}
	public void setRtt(String rtt) {
		this.rtt = rtt;
	}
	public String getDbm() {
		return dbm;
	}
	public void setDbm(String dbm) {
		this.dbm = dbm;
	}
	public String getNetType() {
		return netType;
	}
	public void setNetType(String netType) {
		this.netType = netType;
	}
	public String getEdsRequestTimeLength() {
		return edsRequestTimeLength;
	}
	public void setEdsRequestTimeLength(String edsRequestTimeLength) {
		this.edsRequestTimeLength = edsRequestTimeLength;
	}
	 
}
