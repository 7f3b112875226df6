/*
 * Status head plus one UserInfoItem object.
 */
package com.unicom.wotv.model.network;

public class UserInfoDatas extends BaseBean {
	private UserInfoItem userInfoItem;

	public UserInfoItem getUserInfoItem() {
		return userInfoItem;
	}
}
