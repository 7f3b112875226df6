/*
 * Describes one live channel as Gson maps it: channel URL, name, purchased value, index, code,
 * time-shift URL and length, plus the ishdchannel and timeshift strings. Every field is a string,
 * index and length included, so callers must parse them when they need numbers. Setters store
 * values as given, without checks.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;
import com.unicom.wotv.model.ModelBase;

public class HuaWeiLiveChannelInfo extends ModelBase {
	@SerializedName("channelurl")
	private String channelUrl;
	@SerializedName("channelname")
	private String channelName;
	@SerializedName("channelpurchased")
	private String channelPurchased;
	@SerializedName("channelindex")
	private String channelIndex;
	/**
	 * These two fields have no annotation, so Gson uses the field names ishdchannel and timeshift
	 * as keys.
	 */
	private String ishdchannel;
	private String timeshift;

	/**
	 * The key channelcode lands in a field spelled channelode, and its getter and setter carry
	 * that spelling too.
	 */
	@SerializedName("channelcode")
	private String channelode;

	@SerializedName("timeshifturl")
	private String timeShiftUrl;

	@SerializedName("timeshiftlength")
	private String timeShiftLength;

	public String getTimeShiftUrl() {
		return timeShiftUrl;
	}

	public void setTimeShiftUrl(String timeShiftUrl) {
		this.timeShiftUrl = timeShiftUrl;
	}

	public String getChannelUrl() {
		return channelUrl;
	}

	public void setChannelUrl(String channelUrl) {
		this.channelUrl = channelUrl;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelPurchased() {
		return channelPurchased;
	}

	public void setChannelPurchased(String channelPurchased) {
		this.channelPurchased = channelPurchased;
	}

	public String getChannelIndex() {
		return channelIndex;
	}

	public void setChannelIndex(String channelIndex) {
		this.channelIndex = channelIndex;
	}

	public String getIshdchannel() {
		return ishdchannel;
	}

	public void setIshdchannel(String ishdchannel) {
		this.ishdchannel = ishdchannel;
	}

	public String getTimeshift() {
		return timeshift;
	}

	public void setTimeshift(String timeshift) {
		this.timeshift = timeshift;
	}

	public String getChannelode() {
		return channelode;
	}

	public void setChannelode(String channelode) {
		this.channelode = channelode;
	}

	public String getTimeShiftLength() {
		return timeShiftLength;
	}

	public void setTimeShiftLength(String timeShiftLength) {
		this.timeShiftLength = timeShiftLength;
	}
}
