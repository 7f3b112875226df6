/*
 * Holds one media entry as strings: cp, a play URL read from the playurl key, mediacode and
 * bitrate. Only playUrl is renamed; the other three use their field names as keys, and bitrate
 * stays a string.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;
import com.unicom.wotv.model.ModelBase;

public class HuaWeiVideoUrlInfo extends ModelBase {

	private String cp;
	@SerializedName("playurl")
	private String playUrl;
	private String mediacode;
	private String bitrate;

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getMediacode() {
		return mediacode;
	}

	public void setMediacode(String mediacode) {
		this.mediacode = mediacode;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

}
