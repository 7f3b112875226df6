package mlab.android.speedvideo.sdk.metrics;

import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;

/**
 * Position recorder that records nothing, used when location is off: its LocationInfo stays
 * empty. LocationRecorder fills one.
 */
public class BaseIndexSetRecorder implements Recorder {

    private final LocationInfo emptyLocation = new LocationInfo(this);

    public BaseIndexSetRecorder(IndexSet indexSet) {
    }

    public IndexSet getIndexSet() {
        return emptyLocation;
    }

    public final LocationInfo getLocationInfo() {
        return (LocationInfo) getIndexSet();
    }

    public void start(UploadContext context) {
    }

    public void stop() {
    }
}
