package com.unicom.wotv.controller.main;

import static com.unicom.common.playback.PlaybackTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.RunningBackend;
import standin.backend.Backend;

/** The movie details page: the backend's queryVideoPage data, playback of the resolved streams, previews and BesTV reports. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsMoviePartActivityTest {

    private static Backend backend;
    private VideoDetailsMoviePartActivity page;
    private EMVideoView player;

    @BeforeClass
    public static void start() throws Exception {
        backend = RunningBackend.get();
    }

    private void open(String mobile, String cid) throws Exception {
        PlaybackTestSupport.signInAndAuthenticate(mobile);
        Intent intent = PlaybackTestSupport.launch(PlaybackTestSupport.video(cid, 1, 3));
        page = Robolectric.buildActivity(VideoDetailsMoviePartActivity.class, intent).setup().get();
        player = page.findViewById(R.id.video_play_activity_video_view);
        waitFor(player::isPlaying);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheVideosDetailsAndPlaysItsLowestBitrateStream() throws Exception {
        open("13700000031", "30");
        assertEquals("星河远航", text(R.id.activity_video_details_item_video_name_tv));
        assertEquals("林舟", text(R.id.director));
        assertEquals("812", text(R.id.thumbs_up_num));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.tag_list)).getAdapter().getItemCount());
        assertTrue(player.isPlaying());
        assertTrue(player.getHmsUrl(), player.getHmsUrl().contains("/hls/vod/30/400/30.m3u8"));
    }

    @Test
    public void paidContentPlaysAFiveMinutePreviewThenOffersTheOrderDialog() throws Exception {
        open("13700000032", "34");
        View orderDialog = page.findViewById(R.id.order_dialog_view);
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        assertEquals(View.GONE, orderDialog.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, orderDialog.getVisibility());
        assertFalse(player.isPlaying());
    }

    @Test
    public void aBestvPlayIsReportedToTheTrackerAndPostedWhenThePlayerCloses() throws Exception {
        open("13700000033", "36");
        page.findViewById(R.id.back_btn).performClick();
        StringBuilder actions = new StringBuilder();
        long end = System.currentTimeMillis() + 5000;
        while (actions.indexOf("stop") < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            actions.setLength(0);
            for (JsonObject batch : backend.playback().analyticsBatches()) {
                for (JsonElement event : batch.getAsJsonObject("data").getAsJsonArray("video")) {
                    if ("BESTV-036".equals(event.getAsJsonObject().get("fdn").getAsString())) {
                        actions.append(event.getAsJsonObject().get("action").getAsString()).append(' ');
                    }
                }
            }
        }
        assertTrue(actions.toString(), actions.toString().startsWith("start "));
        assertTrue(actions.toString(), actions.toString().endsWith("stop "));
        assertTrue(page.isFinishing());
    }
}
