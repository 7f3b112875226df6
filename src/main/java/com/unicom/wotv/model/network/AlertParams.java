/*
 * Holds three alert message strings that Gson maps from the keys free_alert, nofree_alert and
 * wifi_alert. It is Serializable with no declared serialVersionUID, so the JVM computes one from
 * the class shape.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertParams implements Serializable{
	@SerializedName("free_alert")
	private String freeAlert;
	@SerializedName("nofree_alert")
	private String noFreeAlert;
	@SerializedName("wifi_alert")
	private String wifiAlert;
	public String getFreeAlert() {
		return freeAlert;
	}
	public void setFreeAlert(String freeAlert) {
		this.freeAlert = freeAlert;
	}
	public String getNoFreeAlert() {
		return noFreeAlert;
	}
	public void setNoFreeAlert(String noFreeAlert) {
		this.noFreeAlert = noFreeAlert;
	}
	public String getWifiAlert() {
		return wifiAlert;
	}
	public void setWifiAlert(String wifiAlert) {
		this.wifiAlert = wifiAlert;
	}
}
