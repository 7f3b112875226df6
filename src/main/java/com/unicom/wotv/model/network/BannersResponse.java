/*
 * Status head plus the banner list, which stays null until filled.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class BannersResponse extends BaseBean {
	private List<Banner> banners;

	public List<Banner> getBanners() {
		return banners;
	}
}
