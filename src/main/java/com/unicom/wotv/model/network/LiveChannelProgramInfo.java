/*
 * One live channel with id, name, logo, data and attributionTime Strings and its program list.
 * Every field has a getter and a setter, so it can be built in code as well as received.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.LiveChannelProgram;
import java.util.List;

public class LiveChannelProgramInfo {
	private String id;
	private String name;
	private String logo;
	private String data;
	private String attributionTime;
	/**
	 * The setter stores the given list reference, and the getter returns that same list, so edits
	 * made through either are shared.
	 */
	private List<LiveChannelProgram> liveChannelPrograms;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getAttributionTime() {
		return attributionTime;
	}

	public void setAttributionTime(String attributionTime) {
		this.attributionTime = attributionTime;
	}

	public List<LiveChannelProgram> getLiveChannelPrograms() {
		return liveChannelPrograms;
	}

	public void setLiveChannelPrograms(List<LiveChannelProgram> liveChannelPrograms) {
		this.liveChannelPrograms = liveChannelPrograms;
	}
}
