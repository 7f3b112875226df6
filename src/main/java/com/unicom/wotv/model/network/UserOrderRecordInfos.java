/*
 * One order record: order id and order time as Strings, an int vaild and the ordered Product.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Product;

public class UserOrderRecordInfos {
	private String orderId;
	private String orderTime;
	/**
	 * An int that defaults to 0 when absent, so callers compare numbers, not text.
	 */
	private int vaild;
	private Product product;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public int getVaild() {
		return vaild;
	}

	public Product getProduct() {
		return product;
	}
}
