/*
 * A channel id and a channel name, both Strings with getters only.
 */
package com.unicom.wotv.model.network;

public class RecommendRightChannelItem {
	private String channelId;
	private String channelName;

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}
}
