/*
 * Caches one orientation flag from the wo_app_config_info preferences file, reading it once in the
 * constructor with a default of false. setVertical writes storage before it updates the field.
 */
package com.unicom.common.model;

import android.content.Context;

import com.unicom.common.utils.SharedPreferencesUtils;

public class AppConfigStore {

	private boolean vertical;

	private SharedPreferencesUtils prefs;

	public AppConfigStore(Context context) {
		prefs = new SharedPreferencesUtils(context, "wo_app_config_info");

		vertical = (Boolean) prefs.get("config_is_vertical", false);
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		prefs.put("config_is_vertical", vertical);
		this.vertical = vertical;
	}

}
