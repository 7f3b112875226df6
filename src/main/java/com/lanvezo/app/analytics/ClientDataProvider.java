package com.lanvezo.app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Builds the fields every event carries: its type, its time, the app and the device.
 */
public final class ClientDataProvider {

	/*
	 * @param type, the event's type, such as "activity" or "video".
	 * @return a new event holding the common fields.
	 */
	public static JSONObject buildBaseEvent(Context context, String type) throws JSONException {
		JSONObject event = new JSONObject();
		event.put("type", type);
		event.put("ts", String.valueOf(System.currentTimeMillis()));
		event.put("app", context.getPackageName());
		event.put("app_version", appVersion(context));
		event.put("os", "Android " + Build.VERSION.RELEASE);
		event.put("model", Build.MODEL);
		event.put("openudid", openUdid(context));
		return (event);
	}

	private static String appVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/* The device's OpenUDID, made once and kept where OpenUdidBinder reads it. */
	private static synchronized String openUdid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		String openUdid = prefs.getString("openudid", null);
		if (openUdid == null) {
			openUdid = UUID.randomUUID().toString();
			prefs.edit().putString("openudid", openUdid).commit();
		}
		return (openUdid);
	}
}
