/*
 * Tracks one subject's videos and paging. total holds the item count, setContent stores a fetched
 * page and advances currentPageIndex, and getNextPage turns both into the next page number to
 * request, wrapping to 1 after the last page.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;
import com.unicom.common.utils.LogUtils;

import java.util.ArrayList;

public class HotSpotVideoSubjectItem {

	@SerializedName("subject_name")
	private String subjectName;
	@SerializedName("subject_id")
	private String subjectId;
	private int total;
	private int currentPageIndex = 1;
	private int currentTotal;
	private ArrayList<HotSpotVideo> content;

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public ArrayList<HotSpotVideo> getContent() {
		return content;
	}

	public void setContent(ArrayList<HotSpotVideo> content) {
		// Each call advances the counter, even for an empty list. Items are copied into one reused
		// list, and a null argument throws at addAll after the counter has moved.
		++currentPageIndex;
		if (null == this.content) {
			this.content = new ArrayList<HotSpotVideo>();
		}
		this.content.clear();
		this.content.addAll(content);

	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCurrentTotal() {
		return currentTotal;
	}

	public void setCurrentTotal(int currentTotal) {
		this.currentTotal = currentTotal;
	}

	public int getNextPage() {
		int nextPage = 1;
		int pageCount = 6;
		int totalPage = getTotalPageNum(pageCount);
		// With total 20 there are 4 pages: index 2 yields 3, and index 4 resets to 0 and yields 1.
		// Total 0 gives 0 pages and always yields 1.
		if (currentPageIndex >= totalPage) {
			currentPageIndex = 0;
			nextPage = currentPageIndex + 1;
		} else {
			nextPage = currentPageIndex + 1;
		}
		return nextPage;
	}

	public int getTotalPageNum(int pageCount) {
		int pageNum = 1;
		try {
			Integer total = this.total;
			// Ceiling division: 13 items at 6 per page is 2 remainder 1, so 3 pages. A zero
			// pageCount throws ArithmeticException, which is caught so 1 is returned.
			pageNum = total % pageCount == 0 ? total / pageCount : total / pageCount + 1;
		} catch (Exception e) {
			LogUtils.error("SportSubjectAllItems", e.toString());
		}
		return pageNum;
	}
}
