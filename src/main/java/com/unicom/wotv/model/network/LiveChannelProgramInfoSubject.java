/*
 * Names a group of live channels. It holds the subject name and the channel list, and both can be
 * set.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class LiveChannelProgramInfoSubject {
	private String subjectName;
	/**
	 * Null until set; the getter returns the stored reference as is.
	 */
	private List<LiveChannelProgramInfo> liveChannelProgramInfos;

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public List<LiveChannelProgramInfo> getLiveChannelProgramInfos() {
		return liveChannelProgramInfos;
	}

	public void setLiveChannelProgramInfos(List<LiveChannelProgramInfo> liveChannelProgramInfos) {
		this.liveChannelProgramInfos = liveChannelProgramInfos;
	}
}
