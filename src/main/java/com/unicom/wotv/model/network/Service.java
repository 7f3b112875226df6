/*
 * A name, an icon and a url, all Strings with getters only.
 */
package com.unicom.wotv.model.network;

public class Service {
	private String name;
	private String icon;
	private String url;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}
}
