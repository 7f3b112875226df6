/*
 * Adds actor, director, tags, good, bad and a list of OneVideoContent to Video and exposes them
 * through getters only; nothing in this class sets them.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;
import java.util.ArrayList;

public class VideoDetails extends Video {
	private String actor;
	private String director;
	private String tags;
	private String good;
	private String bad;
	private ArrayList<OneVideoContent> videoContent;

	public String getActor() {
		return actor;
	}

	public String getDirector() {
		return director;
	}

	public String getTags() {
		return tags;
	}

	public String getGood() {
		return good;
	}

	public String getBad() {
		return bad;
	}

	/**
	 * Returns the stored list itself, or null when it was never set.
	 */
	public ArrayList<OneVideoContent> getVideoContent() {
		return videoContent;
	}
}
