/*
 * BaseBean subclass that wraps a list of UserOrderRecordInfos order records held in the field
 * orders.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class UserOrderRecordData extends BaseBean {

	private List<UserOrderRecordInfos> orders;

	public List<UserOrderRecordInfos> getOrders() {
		return orders;
	}

	public void setOrders(List<UserOrderRecordInfos> orders) {
		this.orders = orders;
	}
}
