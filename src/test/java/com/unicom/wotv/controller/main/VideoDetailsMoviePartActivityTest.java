/*
 * Drives the movie details page against the running backend: details, stream choice, preview
 * cut-off, BesTV analytics, tags, votes, collecting, recommendations and multi-screen. Each test
 * calls open with its own phone number, which signs in and starts the page, and then waits until
 * the player plays. The page, the player and the lifecycle controller are stored in fields that
 * the helpers use.
 */
package com.unicom.wotv.controller.main;

import static com.unicom.common.playback.PlaybackTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.database.UserActionRecorder;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.sopcast.SelectVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import host.RunningBackend;
import standin.backend.Backend;

/** The movie details page: the backend's queryVideoPage data, playback, previews, BesTV reports, tags, votes, collecting, recommendations and multi-screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsMoviePartActivityTest {

    private static Backend backend;
    private VideoDetailsMoviePartActivity page;
    private EMVideoView player;
    /**
     * Kept so that one test can pause, stop and destroy the page.
     */
    private ActivityController<VideoDetailsMoviePartActivity> controller;

    @BeforeClass
    public static void start() throws Exception {
        backend = RunningBackend.get();
    }

    private void open(String mobile, String cid) throws Exception {
        PlaybackTestSupport.signInAndAuthenticate(mobile);
        Intent intent = PlaybackTestSupport.launch(PlaybackTestSupport.video(cid, 1, 3));
        controller = Robolectric.buildActivity(VideoDetailsMoviePartActivity.class, intent).setup();
        page = controller.get();
        player = page.findViewById(R.id.video_play_activity_video_view);
        // Every test starts only after playback has begun.
        waitFor(player::isPlaying);
    }

    /** Lays the list out, as the screen does, and clicks its item at the position. */
    private void clickItem(int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // A fixed 1080 by 800 layout makes the list bind its visible holders; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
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
        // The URL carries the video id and 400, which the test name calls its lowest bitrate.
        assertTrue(player.getHmsUrl(), player.getHmsUrl().contains("/hls/vod/30/400/30.m3u8"));
    }

    @Test
    public void paidContentPlaysAFiveMinutePreviewThenOffersTheOrderDialog() throws Exception {
        open("13700000032", "34");
        View orderDialog = page.findViewById(R.id.order_dialog_view);
        assertTrue(player.isPlaying());
        // At 299 s of looper time the order dialog is still hidden, and by 301 s it is shown and
        // playback has stopped, so the preview ends between the two.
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
        // Rebuilds the action list from all analytics batches on each pass, keeping only events
        // for fdn BESTV-036, until a "stop" appears or 5 s pass.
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

    @Test
    public void aTagOpensTheSpecialTagPageOfThatTag() throws Exception {
        open("13700000034", "30");
        clickItem(R.id.tag_list, 1);
        Intent tag = shadowOf(page).getNextStartedActivity();
        assertEquals(SpecialTagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("冒险", tag.getStringExtra("tag"));
    }

    @Test
    public void thumbsUpThenDownMoveTheCountsAndTheirActionsAreUploaded() throws Exception {
        open("13700000035", "30");
        page.findViewById(R.id.thumbs_up_btn).performClick();
        page.findViewById(R.id.thumbs_up_btn).performClick();
        // Two up presses leave the up count at 813, one above the opening 812. The down press then
        // returns it to 812 and moves the down count to 32.
        assertEquals("813", text(R.id.thumbs_up_num));
        page.findViewById(R.id.thumbs_down_btn).performClick();
        assertEquals("812", text(R.id.thumbs_up_num));
        assertEquals("32", text(R.id.thumbs_down_num));
        StringBuilder rows = new StringBuilder();
        for (UserActionRecord row : new UserActionRecorder().getUncommittedRecords()) {
            if (row.getOperateId() >= 200) {
                // Each row is written as operateId followed by videoId, so 202 for video 30 reads
                // "20230"; ids below 200 are left out.
                rows.append(row.getOperateId()).append(row.getVideoId()).append(' ');
            }
        }
        assertEquals("20230 20330 20530 ", rows.toString());

        AtomicBoolean done = new AtomicBoolean();
        // Uploads the recorded actions and waits for the callback; afterwards the backend holds
        // 202, 203 and 205 for this number and no rows stay uncommitted.
        WOTVApplication.getInstance().getSessionManager().uploadActions(true, () -> done.set(true));
        waitFor(done::get);
        List<Integer> sent = new ArrayList<>();
        for (JsonObject action : backend.playback().userActions()) {
            if ("13700000035".equals(action.get("mobile").getAsString()) && action.has("operateId")
                    && action.get("operateId").getAsInt() >= 200) {
                sent.add(action.get("operateId").getAsInt());
            }
        }
        assertEquals("[202, 203, 205]", sent.toString());
        assertTrue(new UserActionRecorder().getUncommittedRecords().isEmpty());
    }

    @Test
    public void aCollectedVideoIsStoredInItsPlayRecordWhenThePageCloses() throws Exception {
        open("13700000036", "30");
        page.findViewById(R.id.video_collect_btn).performClick();
        assertEquals(page.getString(R.string.collected), text(R.id.video_collect_status));
        // The play record is read only after the full close, at which point it must say collected.
        controller.pause().stop().destroy();
        assertTrue(new PlayRecordManager().getLatestRecord("30").isCollected());
    }

    @Test
    public void aRecommendationRowItemOpensThatVideoInThePage() throws Exception {
        open("13700000037", "30");
        // The first recommendation is video 31, and its page and stream replace the current ones.
        clickItem(R.id.id_recyclerview_horizontal, 0);
        waitFor(() -> "雨夜追踪".equals(text(R.id.activity_video_details_item_video_name_tv)));
        assertEquals("雨夜追踪", text(R.id.activity_video_details_item_video_name_tv));
        waitFor(() -> player.isPlaying() && player.getHmsUrl().contains("/vod/31/"));
        assertTrue(player.getHmsUrl(), player.getHmsUrl().contains("/hls/vod/31/400/31.m3u8"));
    }

    @Test
    public void theMultiScreenMenuOpensTheScreenChoiceForTheEntryPicked() throws Exception {
        open("13700000038", "30");
        ArrayList<View> multi = new ArrayList<>();
        player.findViewsWithText(multi, "多屏", View.FIND_VIEWS_WITH_TEXT);
        multi.get(0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the item of id 2, and that id is then
        // expected as the "type" extra.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(2, select.getIntExtra("type", 0));
    }
}
