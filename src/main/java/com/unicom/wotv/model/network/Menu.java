/*
 * One menu with id, name, style, logo, a fixed flag, a love flag and its columns. Only love can be
 * changed after the object is built.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class Menu {
	private String menu_id;
	private String menu_name;
	private String menu_style;
	private String menuLogo;
	private boolean fixed;
	private boolean love;
	/**
	 * Has no initializer, so it stays null until filled.
	 */
	private ArrayList<Column> columns;

	public String getMenu_id() {
		return menu_id;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public String getMenu_style() {
		return menu_style;
	}

	public String getMenuLogo() {
		return menuLogo;
	}

	/**
	 * The boolean getters use the get prefix rather than is.
	 */
	public boolean getFixed() {
		return fixed;
	}

	public boolean getLove() {
		return love;
	}

	public void setLove(boolean love) {
		this.love = love;
	}

	public ArrayList<Column> getColumns() {
		return columns;
	}
}
