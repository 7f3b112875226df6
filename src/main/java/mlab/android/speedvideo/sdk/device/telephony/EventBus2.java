package mlab.android.speedvideo.sdk.device.telephony;

import mlab.android.speedvideo.sdk.runtime.dispatch.RecorderDispatcher;

/**
 * The bus that recorders register with for network state events: the RecorderDispatcher, which
 * also unregisters them when a session completes.
 */
public final class EventBus2 {

    private EventBus2() {
    }

    public static RecorderDispatcher getInstance() {
        return RecorderDispatcher.getInstance();
    }
}
