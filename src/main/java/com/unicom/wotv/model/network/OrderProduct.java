/*
 * Product offer with id, name, price, service id and service type, all Strings.
 */
package com.unicom.wotv.model.network;

public class OrderProduct {
	/**
	 * Public and without accessors, unlike the private fields below.
	 */
	public boolean isType;
	private String productId;
	private String productName;
	/**
	 * The price is text, so any arithmetic needs parsing first.
	 */
	private String productPrice;
	private String serviceId;
	private String serviceType;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceType() {
		return serviceType;
	}
}
