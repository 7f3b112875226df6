/*
 * Pairs a result code string with a NetIPInfo payload; neither is checked, and data may be null.
 */
package com.unicom.wotv.model.network;

public class NetIPData {
	private String code;
	private NetIPInfo data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public NetIPInfo getData() {
		return data;
	}

	public void setData(NetIPInfo data) {
		this.data = data;
	}
}
