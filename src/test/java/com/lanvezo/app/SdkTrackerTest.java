/*
 * Tests for SdkTracker read the backend's recorded analytics batches to see which player events
 * were posted, and when. batches keeps only events whose fdn matches the one asked for, so events
 * from the other test don't count. It also checks that every matching batch carries the app's
 * package name as app_key. awaitBatches polls for up to 5 s. The tests show a batch goes out on
 * stop, or once thirty events wait, and not before.
 */
package com.lanvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.RunningBackend;
import standin.backend.Backend;

/** BesTV play analytics: the player's events are stored, then posted in batches. */
@RunWith(RobolectricTestRunner.class)
public class SdkTrackerTest {

    /**
     * Set once in start and read by batches for every posted batch.
     */
    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = RunningBackend.get();
    }

    /** The posted batches' video events of content fdn, one list per batch. */
    private static List<List<JsonObject>> batches(String fdn) {
        List<List<JsonObject>> found = new ArrayList<>();
        for (JsonObject batch : backend.playback().analyticsBatches()) {
            List<JsonObject> events = new ArrayList<>();
            // Each batch's events sit in its data.video array.
            JsonArray video = batch.getAsJsonObject("data").getAsJsonArray("video");
            for (JsonElement e : video) {
                if (fdn.equals(e.getAsJsonObject().get("fdn").getAsString())) {
                    events.add(e.getAsJsonObject());
                }
            }
            // Batches with no event for this fdn are skipped, so the list length counts only
            // batches about this content.
            if (!events.isEmpty()) {
                assertEquals(RuntimeEnvironment.getApplication().getPackageName(), batch.get("app_key").getAsString());
                found.add(events);
            }
        }
        return found;
    }

    private static List<List<JsonObject>> awaitBatches(String fdn, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Returns whatever was found when time runs out; callers assert the count.
        while (batches(fdn).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return batches(fdn);
    }

    @Test
    public void aPlaySessionIsPostedWhenPlaybackStops() throws Exception {
        assertTrue(SdkTracker.hasInited());
        SdkTracker tracker = SdkTracker.getInstance();
        tracker.VideoStart("bestv-1", 60000, 0);
        tracker.VideoPaused();
        tracker.VideoResumed();
        tracker.VideoSeek();
        tracker.VideoAlive(5000);
        // The 300 ms pause gives a background post time to happen, so the zero count below shows
        // events are held until stop.
        Thread.sleep(300);
        assertEquals(0, batches("bestv-1").size());
        tracker.VideoStop();

        List<List<JsonObject>> posted = awaitBatches("bestv-1", 1);
        assertEquals(1, posted.size());
        StringBuilder actions = new StringBuilder();
        for (JsonObject event : posted.get(0)) {
            actions.append(event.get("action").getAsString()).append(' ');
            // Every event of one play session shares the first event's session_id.
            assertEquals(posted.get(0).get(0).get("session_id"), event.get("session_id"));
        }
        assertEquals("start pause resume seek alive stop ", actions.toString());
        // Index 4 is the alive event, whose position is the 5000 passed to VideoAlive.
        assertEquals(5000, posted.get(0).get(4).get("position").getAsLong());
    }

    @Test
    public void thirtyWaitingEventsArePostedWithoutAStop() throws Exception {
        SdkTracker tracker = SdkTracker.getInstance();
        tracker.VideoStart("bestv-2", 60000, 0);
        // Start plus 28 alive events leaves 29 waiting, one short of a batch.
        for (int i = 0; i < 28; i++) {
            tracker.VideoAlive(i);
        }
        Thread.sleep(300);
        assertEquals(0, batches("bestv-2").size());
        // The seek is the thirtieth waiting event, which triggers the post without a stop.
        tracker.VideoSeek();

        List<List<JsonObject>> posted = awaitBatches("bestv-2", 1);
        assertEquals(1, posted.size());
        // 1 start + 28 alive + 1 seek = 30 events in the single batch.
        assertEquals(30, posted.get(0).size());
    }
}
