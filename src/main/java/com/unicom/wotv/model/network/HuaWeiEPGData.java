/*
 * Holds one string, epgurl, which is null until set.
 */
package com.unicom.wotv.model.network;

public class HuaWeiEPGData {
	private String epgurl;

	public String getEpgurl() {
		return epgurl;
	}

	public void setEpgurl(String epgurl) {
		this.epgurl = epgurl;
	}
}
