/*
 * Describes one recommendation group by order, id, name and description, along with its Video
 * list.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;

import java.util.ArrayList;

public class RecommendData {

	private int order;
	private String recommend_desc;
	private String recommend_id;
	private String recommend_name;
	/**
	 * Starts as an empty list, so a missing key leaves an empty, non-null list.
	 * getRecommend_content returns this same list, so callers that add or remove items change the
	 * group itself. setRecommend_content can still set it to null.
	 */
	private ArrayList<Video> recommend_content = new ArrayList<Video>();

	public String getRecommend_desc() {
		return recommend_desc;
	}

	public void setRecommend_desc(String recommend_desc) {
		this.recommend_desc = recommend_desc;
	}

	public String getRecommend_name() {
		return recommend_name;
	}

	public void setRecommend_name(String recommend_name) {
		this.recommend_name = recommend_name;
	}

	public String getRecommend_id() {
		return recommend_id;
	}

	public void setRecommend_id(String recommend_id) {
		this.recommend_id = recommend_id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	public ArrayList<Video> getRecommend_content() {
		return recommend_content;
	}

	public void setRecommend_content(ArrayList<Video> recommend_content) {
		this.recommend_content = recommend_content;
	}

}
