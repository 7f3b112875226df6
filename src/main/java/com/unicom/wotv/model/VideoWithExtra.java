/*
 * Extends Video with one extra string field, null until setExtraInfo is called.
 */
package com.unicom.wotv.model;

import com.unicom.common.model.db.Video;

public class VideoWithExtra extends Video {
	private String extraInfo;

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
