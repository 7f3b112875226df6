/*
 * Wraps a response whose columns key lists the live columns; the list stays null if the key is
 * absent.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class LiveColumnData extends BaseBean {
	private List<LiveColumnInfo> columns;

	public List<LiveColumnInfo> getColumns() {
		return columns;
	}

	public void setColumns(List<LiveColumnInfo> columns) {
		this.columns = columns;
	}

}
