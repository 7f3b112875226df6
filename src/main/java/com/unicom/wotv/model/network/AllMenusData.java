package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class AllMenusData extends BaseBean {
	private ArrayList<Menu> menus = new ArrayList<Menu>();
	private int count;

	public ArrayList<Menu> getMenus() {
		return menus;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Empties the menu list, if any; the object stays usable.
	 */
	public void clear() {
		if (menus != null) {
			menus.clear();
		}
	}
}
