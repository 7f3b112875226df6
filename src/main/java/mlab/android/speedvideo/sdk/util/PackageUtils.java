package mlab.android.speedvideo.sdk.util;

import android.content.Context;

/**
 * Installed package details.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * The package's version name, or null when it is not installed.
     */
    public static String getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
