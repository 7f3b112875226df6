/*
 * A process-wide singleton that turns connectivity broadcasts into UEEvent objects (network type,
 * package name, device id) and hands each one to every registered listener. init registers the
 * receiver once, against the application context. register adds a listener and, if init has
 * already run, sends it the current state at once. onReceive rebuilds the event on each broadcast.
 * release drops all listeners and unregisters the receiver, after which init may run again.
 */
package mlab.android.speedvideo.sdk.runtime.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import mlab.android.speedvideo.sdk.device.telephony.UEEvent;
import mlab.android.speedvideo.sdk.device.telephony.UEEventListener;
import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;
import mlab.android.speedvideo.sdk.util.DeviceIdentifier;

/**
 * Tells registered recorders the device's network state: once when they register, then on every
 * connectivity change, until release().
 */
public final class RecorderDispatcher extends BroadcastReceiver {

    private static final RecorderDispatcher instance = new RecorderDispatcher();

    /**
     * A copy-on-write set: onReceive iterates a snapshot, so listeners added or removed during a
     * dispatch do not change who receives that event. Adding an equal listener twice keeps one
     * entry.
     */
    private final Set<UEEventListener> listeners = new CopyOnWriteArraySet<UEEventListener>();
    private Context context;

    private RecorderDispatcher() {
    }

    public static RecorderDispatcher getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void register(UEEventListener listener) {
        listeners.add(listener);
        // The field is read once into a local so that a concurrent release() cannot null it
        // between the check and the call. A listener that is already present still gets the
        // current event again.
        Context current = context;
        if (current != null) {
            listener.onUEEvent(currentEvent(current));
        }
    }

    public void unregister(Recorder recorder) {
        listeners.remove(recorder);
    }

    public synchronized void release() {
        listeners.clear();
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UEEvent event = currentEvent(context);
        for (UEEventListener listener : listeners) {
            listener.onUEEvent(event);
        }
    }

    private static UEEvent currentEvent(Context context) {
        String networkType = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            networkType = networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    ? "WIFI" : UploadContext.networkTypeName(networkInfo.getSubtype());
        }
        String deviceId;
        try {
            // A missing telephony service and a SecurityException thrown without the phone-state
            // permission both end up in the catch.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // without the phone permission the Android id stands for the device
            deviceId = DeviceIdentifier.getIdentifier(context);
        }
        return new UEEvent(networkType, context.getPackageName(), deviceId);
    }
}
