/*
 * Status head plus a total count and a TagVideo list.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class TagVideoData extends BaseBean {
	private int total;
	private List<TagVideo> content;

	public int getTotal() {
		return total;
	}

	public List<TagVideo> getContent() {
		return content;
	}
}
