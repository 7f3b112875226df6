/*
 * Wraps a response whose contents key lists Video items; the list is null when the key is absent.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;

import java.util.List;

public class PlayerRecommendData extends BaseBean {
	private List<Video> contents;

	public List<Video> getContents() {
		return contents;
	}

	public void setContents(List<Video> contents) {
		this.contents = contents;
	}
	
	
}
