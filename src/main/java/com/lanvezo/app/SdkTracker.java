package com.lanvezo.app;

import android.content.Context;

import com.lanvezo.app.analytics.AgentUtils;
import com.lanvezo.app.analytics.BatchPayload;
import com.lanvezo.app.analytics.ClientDataProvider;
import com.lanvezo.app.analytics.DataSaveThread;
import com.lanvezo.app.analytics.EventDatabase;
import com.lanvezo.app.analytics.EventRecord;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports video playback to the analytics server. Each call stores one "video" event of the
 * current play session in the event database; the stored events are posted in batches when
 * playback stops or BATCH_SIZE events are waiting. All work runs in order on one worker thread.
 */
public final class SdkTracker {

    private static final String EVENT_NAME = "video";

    private static final int BATCH_SIZE = 30;

    private static SdkTracker instance;

    private final Context context;

    private final String appKey;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /* Play session state, touched only on the worker thread. */
    private String sessionId;
    private String fdn;
    private long startTime;
    private int waiting;

    private SdkTracker(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /** Sets the tracker up once, at application start; appKey names the app to the server. */
    public static synchronized void init(Context context, String appKey) {
        if (instance == null) {
            instance = new SdkTracker(context.getApplicationContext(), appKey);
        }
    }

    public static synchronized boolean hasInited() {
        return instance != null;
    }

    public static synchronized SdkTracker getInstance() {
        return instance;
    }

    /** A new play session of content fdn starts, with its length and start position in ms. */
    public void VideoStart(final String fdn, final long duration, final long position) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SdkTracker.this.sessionId = UUID.randomUUID().toString();
                SdkTracker.this.fdn = fdn;
                SdkTracker.this.startTime = System.currentTimeMillis();
                JSONObject event = event("start");
                put(event, "length", duration);
                put(event, "position", position);
                save(event);
            }
        });
    }

    /** The session ends; its events are posted. */
    public void VideoStop() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject event = event("stop");
                put(event, "duration", System.currentTimeMillis() - startTime);
                save(event);
                sessionId = null;
                send();
            }
        });
    }

    public void VideoSeek() {
        action("seek");
    }

    public void VideoPaused() {
        action("pause");
    }

    public void VideoResumed() {
        action("resume");
    }

    /** Still playing, at position ms. */
    public void VideoAlive(final long position) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject event = event("alive");
                put(event, "position", position);
                save(event);
            }
        });
    }

    private void action(final String action) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                save(event(action));
            }
        });
    }

    private JSONObject event(String action) {
        JSONObject event = new JSONObject();
        try {
            event = ClientDataProvider.buildBaseEvent(context, EVENT_NAME);
            event.put("action", action);
            event.put("session_id", sessionId == null ? "" : sessionId);
            event.put("fdn", fdn == null ? "" : fdn);
        } catch (JSONException e) {
            AgentUtils.log("HMT", e.toString());
        }
        return event;
    }

    private static void put(JSONObject event, String key, long value) {
        try {
            event.put(key, value);
        } catch (JSONException e) {
            AgentUtils.log("HMT", e.toString());
        }
    }

    /* Stores the event through DataSaveThread, here on the worker thread; a full batch is posted. */
    private void save(JSONObject event) {
        JSONObject data = new JSONObject();
        try {
            data.put(EVENT_NAME, new JSONArray().put(event));
        } catch (JSONException e) {
            AgentUtils.log("HMT", e.toString());
            return;
        }
        new DataSaveThread(context, data, appKey).run();
        if (++waiting >= BATCH_SIZE) {
            send();
        }
    }

    /* Posts the stored events, oldest first, and drops each batch the server took. */
    private void send() {
        EventDatabase db = new EventDatabase(context);
        while (true) {
            List<EventRecord> events = db.query(appKey, BATCH_SIZE);
            if (events.isEmpty() || !new BatchPayload(events, appKey).send()) {
                break;
            }
            db.delete(appKey, events.get(events.size() - 1).getId());
        }
        waiting = 0;
    }
}
