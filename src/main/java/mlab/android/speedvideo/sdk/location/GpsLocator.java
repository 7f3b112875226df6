/*
 * Shares one wrapper around the system LocationManager that feeds GPS fixes to a single listener
 * at a time. Start drops the previous listener before adding the new one, and updates run on the
 * main looper whatever thread calls start.
 */
package mlab.android.speedvideo.sdk.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

/**
 * GPS fixes for one listener at a time, delivered on the main thread.
 */
public final class GpsLocator {

    private static final String TAG = GpsLocator.class.getName();
    private static GpsLocator instance;

    private final LocationManager locationManager;
    private LocationListener listener;

    private GpsLocator(Context context) {
        locationManager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GpsLocator getInstance(Context context) {
        // Rebuilt when the earlier instance got a null context and holds no LocationManager, so a
        // later call with a real context still gets GPS.
        if (instance == null || instance.locationManager == null) {
            instance = new GpsLocator(context);
        }
        return instance;
    }

    public synchronized void start(LocationListener listener) {
        stop();
        if (locationManager == null) {
            return;
        }
        try {
            // At most one fix per second, with no minimum distance.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper());
            this.listener = listener;
        } catch (Exception e) {
            // no location permission or no GPS provider
            Log.e(TAG, "GPS updates not available", e);
        }
    }

    public synchronized void stop() {
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }
}
