/*
 * Status head plus the user id and token of a login.
 */
package com.unicom.wotv.model.network;

public class LoginData extends BaseBean {
	private String userId;
	private String token;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
