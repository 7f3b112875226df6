/*
 * Status head plus a single user id String.
 */
package com.unicom.wotv.model.network;

public class HotSpotUserID extends BaseBean {
	private String userId;

	public String getUserId() {
		return userId;
	}
}
