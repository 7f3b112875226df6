/*
 * Status head plus a list of Video results, null until filled.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;
import java.util.ArrayList;

public class SearchResultDatas extends BaseBean {
	private ArrayList<Video> searchResultItems;

	public ArrayList<Video> getSearchResultItems() {
		return searchResultItems;
	}
}
