/*
 * Gathers device and network indicators into a UEIndexSet from two sources: a one-shot
 * DeviceInfoThread launched by start(), and UE events delivered through EventBus2. Each event
 * overwrites the carrier, app id and device id as it arrives.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import mlab.android.speedvideo.sdk.device.telephony.EventBus2;
import mlab.android.speedvideo.sdk.device.telephony.UEEvent;
import mlab.android.speedvideo.sdk.device.telephony.UEEventListener;
import mlab.android.speedvideo.sdk.upload.UploadContext;
import mlab.android.speedvideo.sdk.util.PhoneInfo;
import mlab.android.speedvideo.sdk.util.TelephonyReader;

/**
 * This class listens to the {@link UEEvent}.
 */
public class UEIndexSetRecorder implements UEEventListener {

    private static final String TAG = UEIndexSetRecorder.class.getName();

    /**
     * the global context of the apk
     */
    Context context;

    /**
     * the index set that will be record from this class
     */
    UEIndexSet ueIndexSet = new UEIndexSet(this);

    /**
     * Constructor
     *
     * @param indexset -- the index set that will be collected by this
     */
    public UEIndexSetRecorder(IndexSet indexset) {
    }

    /**
     * Returns null for a null context or when the telephony read throws RemoteException, so
     * callers may receive no PhoneInfo.
     */
    public static PhoneInfo readPhoneInfo(Context context) {
        if (context == null) {
            Log.e(TAG, "\u947e\u5cf0\u5f47\u95c8\u6b10\ufffd\u4f77\u4fca\u93ad\u758context\u6d7c\u72b2\u5f2c\u6fb6\u8fab\u89e6");
            return null;
        }
        try {
            TelephonyReader telephonyReader = new TelephonyReader(context);
            return telephonyReader.read();
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "\u93b5\u5b2b\u6e80\u9369\u70d8\u6e70\u6dc7\u2103\u4f05\u947e\u5cf0\u5f47\u6fb6\u8fab\u89e6", e);
            return null;
        }
    }

    public final UEIndexSet getUEIndexSet() {
        return ueIndexSet;
    }

    /**
     * Set UeIndexSet value
     */
    @Override
    public final void onUEEvent(UEEvent event) {
        ueIndexSet.setCarrier(UploadContext.classifyNetwork(event.getNetworkType()));
        // Replaces the app id written by DeviceInfoThread whenever the event arrives after it.
        ueIndexSet.setAppId(event.getAppId());
        ueIndexSet.setDeviceId(event.getDeviceId());
    }

    public final void start(UploadContext context) {
        // A null context or a create time of 0 aborts the start, leaving the thread unstarted and
        // no listener registered.
        if (context == null || context.getContext() == null || context.getCreateTime() == 0) {
            Log.e(TAG, "UEIndexSetRecorder onInitBuffer failed, enhancedMessage not valid ");
            return;
        }

        // Must be set before the thread starts, because DeviceInfoThread reads recorder.context.
        this.context = context.getContext();
        new DeviceInfoThread(this).start();
        // The bus is initialised with the context before this recorder registers for events.
        EventBus2.getInstance().init(this.context);
        EventBus2.getInstance().register(this);
    }
}
