/*
 * Extends BaseBean with an item total and a HotVideoDataContent that Gson reads from the content
 * key; total has no annotation, so its field name is the key.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class HotVideoData extends BaseBean {
	private int currentPageIndex = 1;
	private int total;
	@SerializedName("content")
	private HotVideoDataContent content;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public HotVideoDataContent getContent() {
		return content;
	}

	public void setContent(HotVideoDataContent content) {
		this.content = content;
	}

}
