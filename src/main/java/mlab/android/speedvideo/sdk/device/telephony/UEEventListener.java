package mlab.android.speedvideo.sdk.device.telephony;

import mlab.android.speedvideo.sdk.recorders.Recorder;

/**
 * A recorder told of the device's network state by EventBus2.
 */
public interface UEEventListener extends Recorder {
    void onUEEvent(UEEvent event);
}
