/*
 * Holds a channel count and a list of live channel info entries that Gson maps from the keys
 * channelcount and channellist.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;
import com.unicom.wotv.model.ModelBase;

import java.util.List;

public class HuaWeiLiveChannelData extends ModelBase {

	/**
	 * The count is stored as given and is not checked against the list size; the list is null when
	 * its key is absent.
	 */
	@SerializedName("channelcount")
	private int channelount;
	@SerializedName("channellist")
	private List<HuaWeiLiveChannelInfo> channelList;

	public int getChannelount() {
		return channelount;
	}

	public void setChannelount(int channelount) {
		this.channelount = channelount;
	}

	public List<HuaWeiLiveChannelInfo> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<HuaWeiLiveChannelInfo> channelList) {
		this.channelList = channelList;
	}
}
