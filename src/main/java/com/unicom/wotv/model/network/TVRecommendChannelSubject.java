/*
 * A subject id and its list of TVRecommendChannel, with getters only.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class TVRecommendChannelSubject {
	private String subjectId;
	private List<TVRecommendChannel> content;

	public String getSubjectId() {
		return subjectId;
	}

	public List<TVRecommendChannel> getContent() {
		return content;
	}
}
