/*
 * Drives the speed SDK's QoE recording and upload against the shared local backend and checks the
 * records that arrive there. Each test notes how many uploads the backend holds, acts, then
 * awaitUpload polls until a new one appears. It flattens that upload's data array of name and
 * value pairs into a map, along with its table name. startBackend sets the upload URL property
 * once for the class. restoreConfig resets the static SVConfig switches after every test, because
 * they would otherwise carry over into the next test.
 */
package mlab.android.speedvideo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.VideoSpeedMonitor;

import java.util.HashMap;
import java.util.Map;

import mlab.android.speedvideo.sdk.upload.VideoInfoNew;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.RunningBackend;
import standin.backend.Backend;

/**
 * The QoE jobs. The SDK's AuthChecker refuses, so no result reaches the app's callback: the
 * measured record is seen where the SDK uploads it itself, and the app's upload is driven from a
 * result as the callback would hand it over.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedSDKAgentTest {

    private static Backend backend;
    private static String uploadUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = RunningBackend.get();
        // The loopback address and the backend's own port, with the upload path as the backend
        // serves it.
        uploadUrl = "http://127.0.0.1:" + backend.port() + "/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
        System.setProperty("speedvideo.upload.url", uploadUrl);
    }

    @After
    public void restoreConfig() {
        // Switches back to no alternate upload, no alternate address and the filter on, undoing
        // what the first test sets.
        SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP = false;
        SVConfig.ALTERNATE_SERVER_ADDRESS = null;
        SVConfig.ENABLE_DATA_FILTER = true;
    }

    @Test
    public void aPlaysEventsBecomeOneMeasuredRecordAtTheServer() throws Exception {
        SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP = true;
        // With the alternate upload on, the SDK posts its record to this address, which is the
        // local backend's upload path.
        SVConfig.ALTERNATE_SERVER_ADDRESS = uploadUrl;
        // A loopback ping is faster than the filter's 10 ms floor.
        SVConfig.ENABLE_DATA_FILTER = false;
        // Grants the location and phone-state permissions to the app under test.
        shadowOf(WOTVApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The new upload will sit at this index in the backend's list.
        int before = backend.playback().qoeUploads().size();

        VideoSpeedMonitor monitor = new VideoSpeedMonitor();
        monitor.onInitBufferStart();
        SVInitInfo info = new SVInitInfo();
        info.setVideoUrl("http://127.0.0.1:" + backend.port() + "/hls/vod/c1/800/c1.m3u8");
        info.setBitrate(800);
        info.setDuration(30);
        info.setWidth(1280);
        info.setHeight(720);
        // Puts at least 200 ms between the start of initial buffering and video init.
        Thread.sleep(200);
        monitor.onVideoInit(info);
        // One stall of at least 100 ms, hence a rebuffer count of 1 and a total rebuffer latency
        // of 100 or more below.
        monitor.onRebufferStart();
        Thread.sleep(100);
        monitor.onRebufferEnd();
        monitor.onPlayComplete("access-1", "c1", 1000);

        Map<String, String> record = awaitUpload(before);
        assertEquals(info.getVideoUrl(), record.get("VideoURL"));
        assertEquals(800.0, Double.parseDouble(record.get("BitRate")), 0);
        // A duration of 30 is recorded as 30000, thirty seconds in milliseconds.
        assertEquals("30000", record.get("VideoDuration"));
        // 1280 by 720 is recorded as the quality 720P.
        assertEquals("720P", record.get("quality"));
        assertEquals("1", record.get("CountRebufTimes"));
        assertTrue(Long.parseLong(record.get("TotalRebufLatency")) >= 100);
        assertEquals("true", record.get("PlaySuccessFlag"));
        // The detail text must name both the stall start and the stall end.
        assertTrue(record.get("NetworkInfoDetail").contains("开始卡顿") && record.get("NetworkInfoDetail").contains("卡顿结束"));
    }

    @Test
    public void theAppsUploadPostsTheResultWithItsIndexesAndTheFilterDropsOutOfRangeRecords() throws Exception {
        int before = backend.playback().qoeUploads().size();
        // A ping of 9 ms is under the filter's 10 ms floor, so this record must not arrive.
        SVVideoResult rejected = result(9);
        SpeedSDKAgent.UploadTestResultToServerInBackground(WOTVApplication.getInstance(), rejected, "https://203.0.113.45/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");

        // 40 ms passes the filter; the extra index and the table name set on this result are
        // checked below.
        SVVideoResult result = result(40);
        result.addUploadIndex("ContentId", "c9");
        result.changeUploadTableName("vmos_guangdong_export");
        SpeedSDKAgent.UploadTestResultToServerInBackground(WOTVApplication.getInstance(), result, "https://203.0.113.45/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");

        Map<String, String> record = awaitUpload(before);
        // Waits a little past the accepted upload, so a late arrival of the rejected record would
        // change the count checked next.
        Thread.sleep(300);
        assertEquals(before + 1, backend.playback().qoeUploads().size());
        // The record read is the 40 ms one, so the 9 ms record, sent first, did not arrive ahead
        // of it.
        assertEquals("40", record.get("PingNumBytesVideoServerAvgRTT"));
        assertEquals("c9", record.get("ContentId"));
        assertEquals("vmos_guangdong_export", record.get("table"));
    }

    /** A record whose values pass the data filter but for the given ping time. */
    private static SVVideoResult result(int rtt) {
        // Every value but the ping is set to one the filter lets through.
        VideoInfoNew info = new VideoInfoNew();
        info.setNetworkType("4G");
        info.setPlaySuccessFlag(true);
        info.setInitialBufferingDurationUserPercept4Seconds(1200);
        info.setPingNumBytesVideoServerAvgRTT(rtt);
        info.setFirstReachableHopAvgRtt(5);
        info.setInitPeekDLSpeed4Seconds(500);
        info.setPeekDlSpeed(400);
        info.setVMOS4Seconds(3.5);
        SVVideoResult result = new SVVideoResult();
        result.setUploadJsonContent(info.toJSONQuietly());
        return result;
    }

    /** The next upload's data entries by name, with its table. */
    private static Map<String, String> awaitUpload(int before) throws Exception {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (backend.playback().qoeUploads().size() <= before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Runs work posted to the main looper while waiting, in case the upload goes through
            // it.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no QoE upload arrived", backend.playback().qoeUploads().size() > before);
        // Reads the first upload after the noted count; this works because the backend's list only
        // grows at its end.
        JsonObject upload = new JsonParser().parse(backend.playback().qoeUploads().get(before)).getAsJsonObject();
        Map<String, String> values = new HashMap<>();
        for (JsonElement entry : upload.getAsJsonArray("data")) {
            // If a name occurs twice, the later value replaces the earlier one.
            values.put(entry.getAsJsonObject().get("name").getAsString(), entry.getAsJsonObject().get("value").getAsString());
        }
        // Stored under the key table, which would overwrite a data entry of that name.
        values.put("table", upload.get("table").getAsString());
        return values;
    }
}
