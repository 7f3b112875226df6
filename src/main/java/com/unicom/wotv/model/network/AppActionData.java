/*
 * Holds the fields of one action record, all as Strings and all set through setters; the class has
 * no getters. Numbers and times must be turned into text by the caller before they are set. Fields
 * the action type does not use stay null.
 */
package com.unicom.wotv.model.network;

/**
 * Value of one login action record, sent as JSON; only the fields that the action type carries are set.
 */
public class AppActionData {
	private String userId;
	private String channelType;
	private String userType;
	private String netType;
	private String terminalId;
	private String terminalType;
	private String operationos;
	private String installType;
	/**
	 * A String rather than a number, so the caller decides the unit and format.
	 */
	private String timeLength;
	/**
	 * startTime and endTime are free text as well; nothing here checks that start comes before
	 * end.
	 */
	private String startTime;
	private String endTime;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setOperationos(String operationos) {
		this.operationos = operationos;
	}

	public void setInstallType(String installType) {
		this.installType = installType;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
