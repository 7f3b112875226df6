/*
 * Holds a single ip String.
 */
package com.unicom.wotv.model.network;

public class NetIPInfo {
	private String ip;

	public String getIp() {
		return ip;
	}
}
