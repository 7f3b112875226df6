/*
 * Describes one entry of a module list with a position, a logo identifier and a display name. Both
 * numbers are ints that read as 0 until set.
 */
package com.unicom.wotv.model.network;

public class LeftTvModuleItem {
	private int position;
	private int tvModuleLogoId;
	private String tvModuleName;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getTvModuleLogoId() {
		return tvModuleLogoId;
	}

	public void setTvModuleLogoId(int tvModuleLogoId) {
		this.tvModuleLogoId = tvModuleLogoId;
	}

	public String getTvModuleName() {
		return tvModuleName;
	}

	public void setTvModuleName(String tvModuleName) {
		this.tvModuleName = tvModuleName;
	}
}
