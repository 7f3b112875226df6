/*
 * Data object extending BaseBean that carries a list of UserActionUnUploadItem entries through one
 * getter and setter pair.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class UserActionUploadData extends BaseBean {

	private List<UserActionUnUploadItem> userActionUnUploadItems;

	public List<UserActionUnUploadItem> getUserActionUnUploadItems() {
		return userActionUnUploadItems;
	}

	public void setUserActionUnUploadItems(List<UserActionUnUploadItem> userActionUnUploadItems) {
		this.userActionUnUploadItems = userActionUnUploadItems;
	}
}
