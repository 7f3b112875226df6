/*
 * Installs the traceroute engine into the app's files directory and keeps, in a static flag,
 * whether that succeeded.
 */
package mlab.android.speedvideo.sdk.metrics.engine;

import android.content.Context;

import mlab.android.speedvideo.sdk.lib.TracerouteEngine;

/**
 * Installs the traceroute tool for this app once, on first use.
 */
public final class TracerouteInstaller {

    private static volatile boolean installed = false;

    private TracerouteInstaller() {
    }

    public static boolean isInstalled() {
        return installed;
    }

    public static synchronized void install(Context context) {
        if (!installed && context != null) {
            // A false result leaves the flag unset, so the next call tries again.
            installed = TracerouteEngine.install(context.getFilesDir());
        }
    }
}
