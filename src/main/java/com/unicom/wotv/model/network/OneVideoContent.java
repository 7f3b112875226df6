/*
 * Describes one video item as plain values filled by Gson or by setters. It holds column and
 * service types, an online time, ishuaxu, a picture address, a name, order and position ints, cid
 * and superCid, cpCode, pay and need statuses, and a video address.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class OneVideoContent implements Serializable {

	private String columnServiceType;
	private String serviceType;
	private String onlineTime;
	private String ishuaxu;
	private String picture;
	private String name;
	/**
	 * order and position are ints defaulting to 0. A response missing either key cannot be told
	 * apart from one that sends an explicit 0.
	 */
	private int order;
	private String cid;
	/**
	 * Starts as an empty string rather than null, and a missing key keeps that value. setSuperCid
	 * or an explicit JSON null can still make it null.
	 */
	private String superCid = "";
	private String cpCode;
	private int position;
	private String payStatus;
	private String needStatus;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Declared between accessors; its position has no effect, since Java and Gson find fields by
	 * name.
	 */
	private String videoUrl;

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getNeedStatus() {
		return needStatus;
	}

	public void setNeedStatus(String needStatus) {
		this.needStatus = needStatus;
	}

	public String getSuperCid() {
		return superCid;
	}

	public void setSuperCid(String superCid) {
		this.superCid = superCid;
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

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getIshuaxu() {
		return ishuaxu;
	}

	public void setIshuaxu(String ishuaxu) {
		this.ishuaxu = ishuaxu;
	}

	public String getPicture() {
		return picture;
	}

	/**
	 * The parameter is named url but the value goes into picture.
	 */
	public void setPicture(String url) {
		this.picture = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
