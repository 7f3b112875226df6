/*
 * Status head plus a total count and two Video lists, content and flashVideos.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;
import java.util.ArrayList;

public class TVVideoDatas extends BaseBean {
	/**
	 * Read separately from the list sizes, so it can differ from content.size().
	 */
	private int total;
	private ArrayList<Video> content;
	private ArrayList<Video> flashVideos;

	public int getTotal() {
		return total;
	}

	public ArrayList<Video> getContent() {
		return content;
	}

	public ArrayList<Video> getFlashVideos() {
		return flashVideos;
	}
}
