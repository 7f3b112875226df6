/*
 * One recommended channel. It holds cid, videoName, description and screenShotUrl, all as Strings
 * with getters only.
 */
package com.unicom.wotv.model.network;

public class TVRecommendChannel {
	private String cid;
	private String videoName;
	private String description;
	private String screenShotUrl;

	public String getCid() {
		return cid;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getDescription() {
		return description;
	}

	public String getScreenShotUrl() {
		return screenShotUrl;
	}
}
