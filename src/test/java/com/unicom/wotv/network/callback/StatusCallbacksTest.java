/*
 * Exercises the status-parsing callbacks through HttpRequester.postEncrypted. Each request
 * collects what its callback delivers into an Outcome, and await steps the main looper until
 * onAfter marks the request done. moreCards posts queryMoreCard with a recommend id. An unknown id
 * must give one onError(status, message) on the main thread plus a null onResponse, and a known id
 * must give two parsed RecommendContents. A LiveColumnCallback request then checks for a non-empty
 * list of LiveColumnInfo whose first entry has a name and contents.
 */
package com.unicom.wotv.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.unicom.common.WOTVApplication;
import com.unicom.common.network.HttpRequester;
import com.unicom.wotv.model.network.LiveColumnInfo;
import com.unicom.wotv.model.network.RecommendContents;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import host.RunningBackend;
import okhttp3.Call;

/**
 * The callbacks' parsing rule, through HttpRequester against the backend stand-in: an answer whose
 * status is "0" reaches onResponse as the parsed beans; any other status reaches
 * onError(status, message) on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusCallbacksTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    /** What one request delivered: onResponse values and onError(status, message) calls. */
    private static class Outcome {
        /**
         * Every value passed to onResponse, null included, so a refused answer still shows up as
         * one entry.
         */
        final List<Object> responses = new ArrayList<>();
        /**
         * Holds "status:message" entries from onError(status, message) and exception strings from
         * onError(call, e), so an empty list means neither kind of failure happened.
         */
        final List<String> errors = new ArrayList<>();
        /**
         * Starts true and is ANDed on each error call, so one call off the main thread makes it
         * false; with no errors at all it stays true.
         */
        boolean errorsOnMain = true;
        /**
         * Set only by onAfter, which marks the end of a request's callbacks.
         */
        boolean done;

        void error(String status, String message) {
            // Looper.myLooper() equals the main looper only when this runs on the main thread.
            errorsOnMain &= Looper.myLooper() == Looper.getMainLooper();
            errors.add(status + ":" + message);
        }

        void await() throws Exception {
            // Waits up to 5 s. The extra idle after the loop runs anything posted to the main
            // looper alongside onAfter before the lists are read.
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            assertTrue("no answer", done);
        }
    }

    private static Outcome moreCards(String recommendId) throws Exception {
        final Outcome outcome = new Outcome();
        // The name and value arrays are parallel: the key at index i goes with the value at index
        // i.
        new HttpRequester("test").postEncrypted("http://tv.video.example:8090/videoapi/3.0.0/video/queryMoreCard",
                new String[]{"mobile", "recommend_id", "start", "end", "version"},
                new String[]{"13000000001", recommendId, "1", "2", "2"}, true, new RecommendV3ExchangeCallback() {
                    @Override
                    public void onResponse(Object response) {
                        outcome.responses.add(response);
                    }

                    @Override
                    public void onAfter() {
                        outcome.done = true;
                    }

                    @Override
                    public void onError(String status, String message) {
                        outcome.error(status, message);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        outcome.errors.add(e.toString());
                    }
                });
        outcome.await();
        return outcome;
    }

    @Test
    public void statusZeroGivesTheParsedBeansAndAnyOtherStatusReachesOnErrorOnTheMainThread() throws Exception {
        WOTVApplication.getInstance().getAccountManager().setLoginId("13000000001");

        Outcome refused = moreCards("no-such-card");
        // Exactly one error is expected, with status 1 and the backend's message for an unknown
        // recommend id.
        assertEquals("[1:没有该推荐位]", refused.errors.toString());
        assertTrue(refused.errorsOnMain);
        // A refused answer still reaches onResponse, once and with null.
        assertEquals(1, refused.responses.size());
        assertNull(refused.responses.get(0));

        Outcome batch = moreCards("r1");
        assertEquals("[]", batch.errors.toString());
        // Unchecked cast: this callback is expected to deliver a List of RecommendContents on
        // success.
        List<RecommendContents> cards = (List<RecommendContents>) batch.responses.get(0);
        // The request's start "1" and end "2" yield two cards here.
        assertEquals(2, cards.size());
        assertFalse(cards.get(0).getVideoName().isEmpty());

        // A callback written in the same pattern (the live columns of the TV main screen).
        final Outcome columns = new Outcome();
        // Same Outcome machinery, applied to a different callback type on the TV column endpoint.
        new HttpRequester("test").postEncrypted("http://api.example:8090/video/3.0.0/video/queryTVColumnContent",
                new String[]{"mobile"}, new String[]{"13000000001"}, true, new LiveColumnCallback() {
                    @Override
                    public void onResponse(Object response) {
                        columns.responses.add(response);
                    }

                    @Override
                    public void onAfter() {
                        columns.done = true;
                    }

                    @Override
                    public void onError(String status, String message) {
                        columns.error(status, message);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        columns.errors.add(e.toString());
                    }
                });
        columns.await();
        assertEquals("[]", columns.errors.toString());
        List<LiveColumnInfo> list = (List<LiveColumnInfo>) columns.responses.get(0);
        assertFalse(list.isEmpty());
        assertFalse(list.get(0).getColumnName().isEmpty());
        assertFalse(list.get(0).getContents().isEmpty());
    }
}
