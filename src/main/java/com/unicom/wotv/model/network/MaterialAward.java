/*
 * Holds a single url String.
 */
package com.unicom.wotv.model.network;

public class MaterialAward {
	private String url;

	public String getUrl() {
		return url;
	}
}
