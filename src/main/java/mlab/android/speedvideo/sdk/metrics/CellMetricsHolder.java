package mlab.android.speedvideo.sdk.metrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;

/**
 * Collects the network info events of a session (JSON objects from the app, such as a stall
 * with its location), each stamped with the time it was reported, until finish().
 */
public class CellMetricsHolder implements Recorder {

    private final JSONArray events = new JSONArray();
    private boolean finished = false;

    public CellMetricsHolder(IndexSet indexSet) {
    }

    public final synchronized void record(UploadContext context) {
        if (finished || context == null || context.getUrl() == null) {
            return;
        }
        JSONObject event;
        try {
            event = new JSONObject(context.getUrl());
        } catch (JSONException e) {
            event = new JSONObject();
            try {
                event.put("Info", context.getUrl());
            } catch (JSONException ignored) {
            }
        }
        try {
            event.put("Time", UploadContext.currentTimestamp());
        } catch (JSONException ignored) {
        }
        events.put(event);
    }

    public final synchronized void finish() {
        finished = true;
    }

    public final CellMetricsHolder getNetworkInfoProvider() {
        return this;
    }

    /**
     * The recorded events as a JSON array, or null when there were none.
     */
    public final synchronized String getNetworkInfoDetail() {
        return events.length() == 0 ? null : events.toString();
    }
}
