/*
 * Holds a major and a reserve IP address as strings. Nothing checks their format, so either may be
 * empty, malformed or null.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class RRS  implements Serializable {
	private static final long serialVersionUID = 1L;

	 private String majorIP;
	 private String reserveIP;
	 
	public String getMajorIP() {
		return majorIP;
	}
	public void setMajorIP(String majorIP) {
		this.majorIP = majorIP;
	}
	public String getReserveIP() {
		return reserveIP;
	}
	public void setReserveIP(String reserveIP) {
		this.reserveIP = reserveIP;
	}
	 
	
}
