/*
 * Status head plus the userHeadLogo String.
 */
package com.unicom.wotv.model.network;

public class UploadAvatarBackData extends BaseBean {
	private String userHeadLogo;

	public String getUserHeadLogo() {
		return userHeadLogo;
	}
}
