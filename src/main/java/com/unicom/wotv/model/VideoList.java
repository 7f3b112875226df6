/*
 * Holds a mutable list of Video records that starts empty; clearVideos empties the current list in
 * place, and a list passed earlier to setVideos sees that change.
 */
package com.unicom.wotv.model;

import com.unicom.common.model.db.Video;

import java.util.ArrayList;

public class VideoList {
	private ArrayList<Video> videos = new ArrayList<Video>();

	public ArrayList<Video> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<Video> videos) {
		this.videos = videos;
	}
	
	public void clearVideos()
	{
		videos.clear();
	}
}
