/*
 * Robolectric tests drive VMosUtil the way a full-screen player page does and check the vMOS
 * record that reaches the backend's QoE upload list. A @BeforeClass step points the upload
 * property at the backend's port before any test runs. Each test first notes the upload count, and
 * awaitUpload waits for the list to grow and returns the first new record as name/value pairs. One
 * test checks that a measured play is posted once under its page's access id; the other checks
 * that cancelCalculate stops the timeout post and that an uncancelled play is posted as failed.
 */
package com.huawei.mlab.vmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.unicom.common.WOTVApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.RunningBackend;
import standin.backend.Backend;

/**
 * vMOS of a player page, called as VideoFullscreenPlayerActivity calls it, posted to the QoE
 * upload address (pointed at the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class VMosUtilTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The upload address is set as a system property before any test builds a VMosUtil,
        // pointing the QoE upload path at the shared backend's port.
        backend = RunningBackend.get();
        System.setProperty("speedvideo.upload.url",
                "http://127.0.0.1:" + backend.port() + "/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
    }

    @Test
    public void aPlayMeasuredToItsFirstFrameIsPostedOnceUnderThePagesAccessId() throws Exception {
        VMosUtil vmos = new VMosUtil(WOTVApplication.getInstance());
        String accessId = vmos.getAccessId();
        assertNotNull(accessId);
        int before = backend.playback().qoeUploads().size();

        // Starting 1500 ms in the past makes the recorded InitialBufferingDuration at least 1500.
        vmos.setBeginTime(System.currentTimeMillis() - 1500);
        vmos.calculateAfterPlayerInit("http://cdn.example/v/c5.m3u8", 800, 40000, "c5");
        vmos.calculateStallingDlSpeed(new EMVideoView(WOTVApplication.getInstance()));
        vmos.postParams();
        // The second postParams call must not produce a second record; the count check after the
        // sleep below proves this.
        vmos.postParams();

        Map<String, String> record = awaitUpload(before);
        assertEquals(accessId, record.get("AccessID"));
        assertEquals(accessId, vmos.getAccessId());
        assertEquals("c5", record.get("ContentId"));
        assertEquals("http://cdn.example/v/c5.m3u8", record.get("VideoURL"));
        assertEquals("800", record.get("BitRate"));
        assertTrue(Long.parseLong(record.get("InitialBufferingDuration")) >= 1500);
        assertEquals("true", record.get("PlaySuccessFlag"));
        Thread.sleep(300);
        assertEquals(before + 1, backend.playback().qoeUploads().size());
        vmos.clear();
    }

    @Test
    public void aPlayWithoutAFirstFrameIsPostedAsFailedAtTheTimeoutUnlessCancelled() throws Exception {
        VMosUtil vmos = new VMosUtil(WOTVApplication.getInstance());
        int before = backend.playback().qoeUploads().size();

        vmos.setBeginTime(System.currentTimeMillis());
        vmos.calculateAfterPlayerInit("http://cdn.example/v/c6.m3u8", 400, 1000, "c6");
        vmos.cancelCalculate();
        // Advances the main looper by 2 s of virtual time, so any delayed timeout posted there
        // fires; after cancelCalculate it must upload nothing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(before, backend.playback().qoeUploads().size());

        vmos.calculateAfterPlayerInit("http://cdn.example/v/c6.m3u8", 400, 1000, "c6");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Map<String, String> record = awaitUpload(before);
        assertEquals("c6", record.get("ContentId"));
        assertEquals("false", record.get("PlaySuccessFlag"));
        vmos.clear();
    }

    /**
     * Polls every 50 ms for up to 10 s until the list grows past before. It then flattens the
     * first new record's data array into name-to-value pairs, with a later duplicate name
     * overwriting an earlier one.
     */
    private static Map<String, String> awaitUpload(int before) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (backend.playback().qoeUploads().size() <= before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("no vMOS upload arrived", backend.playback().qoeUploads().size() > before);
        Map<String, String> values = new HashMap<>();
        for (JsonElement entry : new JsonParser().parse(backend.playback().qoeUploads().get(before))
                .getAsJsonObject().getAsJsonArray("data")) {
            values.put(entry.getAsJsonObject().get("name").getAsString(), entry.getAsJsonObject().get("value").getAsString());
        }
        return values;
    }
}
