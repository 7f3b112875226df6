/*
 * Holds one token string in a field named EncryToken, capital E included.
 */
package com.unicom.wotv.model.network;

public class HuaWeiEncryToken {
	private String EncryToken;

	public String getEncryToken() {
		return EncryToken;
	}

	public void setEncryToken(String encryToken) {
		EncryToken = encryToken;
	}
}
