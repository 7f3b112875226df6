package com.lanvezo.app.analytics;

import android.util.Log;

public final class AgentUtils {

	/* Writes one debug line to the log. */
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
