/*
 * Status head plus an invitation code, mobile and user id.
 */
package com.unicom.wotv.model.network;

public class InviteData extends BaseBean {
	private String invitationCode;
	private String mobile;
	private String userid;

	public String getInvitationCode() {
		return invitationCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUserid() {
		return userid;
	}
}
