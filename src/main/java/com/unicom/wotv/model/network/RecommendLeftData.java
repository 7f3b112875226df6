/*
 * Status head plus a list of RecommendLeftItem.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class RecommendLeftData extends BaseBean {
	private List<RecommendLeftItem> data;

	public List<RecommendLeftItem> getData() {
		return data;
	}
}
