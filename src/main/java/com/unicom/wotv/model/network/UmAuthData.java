/*
 * Status head plus one UserInfo object.
 */
package com.unicom.wotv.model.network;

public class UmAuthData extends BaseBean {
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
