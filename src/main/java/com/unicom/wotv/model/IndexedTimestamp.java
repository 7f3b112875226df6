/*
 * Pairs an int index with a long timestamp in a mutable holder; both start at zero until set.
 */
package com.unicom.wotv.model;

public class IndexedTimestamp {
	private int index;
	private long timestamp;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
