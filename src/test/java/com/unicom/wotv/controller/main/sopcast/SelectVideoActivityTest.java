/*
 * Tests the split-screen video picker against the running backend and then the split screens it
 * opens. Each test caches the menus under the same key the main screen uses, opens the picker in
 * multi or double mode, and taps rows after forcing a layout. The ensure button starts the screen
 * activity, and the test reads the picks from the "params" entry of the "data" bundle.
 * assertScreensPlayThePicks builds that activity and waits until every EMVideoView plays. It
 * checks that each stream URL carries its pick's cid and that only the first screen has sound,
 * reading the volume by reflection from the view's MediaPlayer.
 */
package com.unicom.wotv.controller.main.sopcast;

import com.unicom.common.playback.PlaybackTestSupport;
import static com.unicom.wotv.controller.main.sopcast.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.sopcast.multiscreen.VideoDoubleScreenActivity;
import com.unicom.wotv.controller.main.sopcast.multiscreen.VideoMultiScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import host.RunningBackend;

/** Picking videos for the split screens, and the split screens playing them. */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Obtains the shared backend once for the class, before the menu fetch.
        RunningBackend.get();
    }

    /** The menus as the main screen caches them for the signed-in mobile. */
    private static void cacheMenus(String mobile) throws Exception {
        String url = "http://api.example:8090/video/3.0.0/start/queryMenus";
        // The cache key is the URL with the mobile appended, and the stored value is the backend's
        // raw queryMenus response for that mobile.
        new JsonCacheStore().saveCache(url + mobile, PlaybackTestSupport.post(url, new String[]{"mobile"}, new String[]{mobile}));
    }

    private static SelectVideoActivity openPicker(int type) throws Exception {
        ((AudioManager) WOTVApplication.getInstance().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Intent intent = new Intent(WOTVApplication.getInstance(), SelectVideoActivity.class);
        // The "type" extra picks multi or double mode, which decides how many picks are needed and
        // which screen activity starts.
        intent.putExtra("type", type);
        SelectVideoActivity activity = Robolectric.buildActivity(SelectVideoActivity.class, intent).setup().get();
        RecyclerView channels = activity.findViewById(R.id.channel_list);
        // waitFor advances the looper clock 20 ms per step for up to 8 s, so delayed posts from
        // loading the channels can run.
        waitFor(() -> channels.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Taps a row of one of the picker's lists, laid out so that its rows exist. */
    private static void tap(SelectVideoActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates view holders only after measure and layout; an 800x2400 box
        // leaves room for the rows tapped here, so findViewHolderForAdapterPosition does not
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void pickChannel(SelectVideoActivity activity, int position) {
        tap(activity, R.id.channel_list, position);
    }

    /** The volume the player stand-in gave its MediaPlayer. */
    private static float volumeOf(EMVideoView view) throws Exception {
        Field field = EMVideoView.class.getDeclaredField("player");
        field.setAccessible(true);
        // The view's private "player" field is read by reflection; the MediaPlayer shadow's left
        // volume is the value the view set on it.
        return shadowOf((MediaPlayer) field.get(view)).getLeftVolume();
    }

    @Test
    public void fourPickedChannelsPlayInTheFourScreensOnlyTheFirstWithSound() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13000000086");
        cacheMenus("13000000086");
        SelectVideoActivity picker = openPicker(SelectVideoActivity.TYPE_MULTI);
        // The backend serves six channels for this account, and the first four are picked.
        assertEquals(6, ((RecyclerView) picker.findViewById(R.id.channel_list)).getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            pickChannel(picker, i);
        }
        picker.findViewById(R.id.ensure_btn).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoMultiScreenActivity.class.getName(), next.getComponent().getClassName());
        // The picks travel as a serializable list in the "data" bundle, in the order they were
        // tapped.
        ArrayList<Video> picked = (ArrayList<Video>) next.getBundleExtra("data").getSerializable("params");
        assertEquals(4, picked.size());

        assertScreensPlayThePicks(Robolectric.buildActivity(VideoMultiScreenActivity.class, next).setup().get(), picked,
                R.id.em_video_view_1, R.id.em_video_view_2, R.id.em_video_view_3, R.id.em_video_view_4);
    }

    /** Each screen plays its pick's own resolved stream; only the first has sound. */
    private static void assertScreensPlayThePicks(android.app.Activity screens, ArrayList<Video> picked, int... ids) throws Exception {
        // Continues only once every screen reports playing, or after waitFor's 8 s limit.
        waitFor(() -> {
            for (int id : ids) {
                if (!((EMVideoView) screens.findViewById(id)).isPlaying()) {
                    return false;
                }
            }
            return true;
        });
        // A further second of looper time lets anything the players schedule after starting run
        // before their state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < ids.length; i++) {
            EMVideoView player = screens.findViewById(ids[i]);
            assertTrue(player.isPlaying());
            // Screen i must stream the live URL of pick i, so the screens keep the order of the
            // picks.
            assertTrue(player.getCurrentVideoSourceInfo().a().contains("/live/" + picked.get(i).getCid() + "/"));
            AudioManager audio = (AudioManager) screens.getSystemService(android.content.Context.AUDIO_SERVICE);
            // The comparison is exact (delta 0): the first screen gets 5 / max of STREAM_MUSIC,
            // for example 5/15 ≈ 0.333 with a maximum of 15, and every other screen gets 0.
            assertEquals(i == 0 ? 5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0f, volumeOf(player), 0f);
        }
    }

    @Test
    public void theDoubleScreenNeedsExactlyTwoPicksAndPlaysBoth() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13000000087");
        cacheMenus("13000000087");
        SelectVideoActivity picker = openPicker(SelectVideoActivity.TYPE_DOUBLE);
        pickChannel(picker, 0);
        picker.findViewById(R.id.ensure_btn).performClick();
        // With one pick, ensure is refused with a toast, and no activity is started.
        assertEquals("亲!需要选择2部影片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Row 1 of the type list switches the picker from channels to a list of movies, which
        // loads asynchronously.
        tap(picker, R.id.video_type_list, 1);
        RecyclerView movies = picker.findViewById(R.id.video_list);
        waitFor(() -> movies.getAdapter().getItemCount() > 0);
        int paid = -1;
        for (int i = 0; i < movies.getAdapter().getItemCount(); i++) {
            // Each movie is tapped in turn; a refused one is found through the toast, and any
            // movie that was accepted is tapped again to deselect it, so the selection count stays
            // at one.
            tap(picker, R.id.video_list, i);
            if ("亲，这部影片需要订购！".equals(ShadowToast.getTextOfLatestToast())) {
                paid = i;
                break;
            }
            tap(picker, R.id.video_list, i);
        }
        assertTrue("a movie with a content service and no order is refused", paid >= 0);
        // The refused movie was never added, so only channel 0 remains selected.
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.video_selected_list)).getAdapter().getItemCount());

        tap(picker, R.id.video_type_list, 0);
        // Row 0 of the type list brings back the channel list; the test waits until it is visible
        // before tapping.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.channel_list)).getVisibility() == View.VISIBLE);
        pickChannel(picker, 1);
        pickChannel(picker, 2);
        // Channel 1 becomes the second pick, and channel 2 is refused as a third with a toast, so
        // exactly two remain selected.
        assertEquals("亲，只能选择2部影片！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.video_selected_list)).getAdapter().getItemCount());
        picker.findViewById(R.id.ensure_btn).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoDoubleScreenActivity.class.getName(), next.getComponent().getClassName());
        assertScreensPlayThePicks(Robolectric.buildActivity(VideoDoubleScreenActivity.class, next).setup().get(),
                (ArrayList<Video>) next.getBundleExtra("data").getSerializable("params"), R.id.em_video_view_1, R.id.em_video_view_2);
    }
}
