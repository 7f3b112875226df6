/*
 * One preference type: a name, two icon URLs and a selected flag. Only selected can be changed,
 * and it is the flag PersonalOptionsDialog's confirm reads.
 */
package com.unicom.wotv.model.network;

public class EnjoyTypeItem {
	private String name;
	private String lightIcon;
	private String darkIcon;
	private boolean selected;

	public String getName() {
		return name;
	}

	public String getLightIcon() {
		return lightIcon;
	}

	public String getDarkIcon() {
		return darkIcon;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
