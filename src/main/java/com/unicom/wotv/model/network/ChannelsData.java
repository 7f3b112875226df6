/*
 * Wraps a list of channel info entries that starts empty; the field is package-private and
 * setChannels replaces it by reference.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class ChannelsData {
	
	ArrayList<SopcastChannelInfo> channels = new ArrayList<SopcastChannelInfo>();

	public ArrayList<SopcastChannelInfo> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<SopcastChannelInfo> channels) {
		this.channels = channels;
	}

}
