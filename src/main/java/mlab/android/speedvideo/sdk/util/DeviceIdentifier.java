/*
 * Reads the Settings.Secure.ANDROID_ID string through the context's content resolver;
 * RecorderDispatcher falls back to it when the phone's device id cannot be read.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's Android id.
 */
public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static String getIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
