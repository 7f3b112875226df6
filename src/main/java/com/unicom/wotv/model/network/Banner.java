/*
 * One banner's title, poster and h5 link; it has only getters and does not extend BaseBean.
 */
package com.unicom.wotv.model.network;

public class Banner {
	private String banner_title;
	private String banner_poster;
	private String banner_h5;

	public String getBanner_title() {
		return banner_title;
	}

	public String getBanner_poster() {
		return banner_poster;
	}

	public String getBanner_h5() {
		return banner_h5;
	}
}
