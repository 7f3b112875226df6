/*
 * Describes one live column by id and name and carries its LiveVideo entries.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.LiveVideo;

import java.util.List;

public class LiveColumnInfo {
	private String columnId;

	/**
	 * Set independently of contents; nothing here ties it to contents.size(), so the two may
	 * differ.
	 */
	private int total;

	private List<LiveVideo> contents;

	private String columnName;

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<LiveVideo> getContents() {
		return contents;
	}

	public void setContents(List<LiveVideo> contents) {
		this.contents = contents;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

}
