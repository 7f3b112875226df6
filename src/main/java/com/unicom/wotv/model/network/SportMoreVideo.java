/*
 * A Video with an extra html String that can be cloned.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;

public class SportMoreVideo extends Video implements Cloneable {
	private String html;

	public String getHtml() {
		return html;
	}

	/**
	 * Defers to Object.clone, a shallow copy: the html String and any reference fields of Video
	 * are shared with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
