/*
 * Holds two lists of HotSpotVideo, top and videos, each null until set; setters store the given
 * lists by reference.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class HotVideoDataContent {
	private ArrayList<HotSpotVideo> top;
	private ArrayList<HotSpotVideo> videos;

	public ArrayList<HotSpotVideo> getTop() {
		return top;
	}

	public void setTop(ArrayList<HotSpotVideo> top) {
		this.top = top;
	}

	public ArrayList<HotSpotVideo> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<HotSpotVideo> videos) {
		this.videos = videos;
	}

}
