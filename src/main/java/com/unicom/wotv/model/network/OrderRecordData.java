/*
 * Status head plus a list of OrderRecord.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class OrderRecordData extends BaseBean {
	private List<OrderRecord> data;

	public List<OrderRecord> getData() {
		return data;
	}
}
