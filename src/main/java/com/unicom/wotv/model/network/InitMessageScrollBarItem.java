/*
 * Serializable scroll-bar entry: message text, image URL and the menu, content and column ids it
 * points to, all as Strings.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class InitMessageScrollBarItem implements Serializable {
	private String message;
	private String imageUrl;
	private String menuName;
	private String contentId;
	private String colomnId;

	public String getMessage() {
		return message;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getContentId() {
		return contentId;
	}

	public String getColomnId() {
		return colomnId;
	}
}
