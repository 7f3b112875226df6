/*
 * Robolectric tests for the full-screen player activity, run against the shared backend. Each test
 * signs in its own mobile, with or without authentication, and builds the activity from a Video
 * through PlaybackTestSupport.launch. It then waits on the player, an overlay, a dialog or a
 * toast, because playback, order checks and authentication all complete asynchronously. open fills
 * the page and player fields for video 30; the live-channel test fills them itself after setting
 * province and RRS info. control and firstSeekBar locate player controls by label text or by
 * walking the view tree.
 */
package com.unicom.wotv.controller.main;

import static com.unicom.common.playback.PlaybackTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.AuthManager;
import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.RRSInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import host.RunningBackend;

/** The bare full-screen player: plays the resolved streams of a free video without the order dialog, offers the order dialog for a paid one, shares, time-shifts a live channel, locks the orientation. */
@RunWith(RobolectricTestRunner.class)
public class VideoFullscreenPlayerActivityTest {

    /**
     * Both fields are set per test, either by open or by the live-channel test. JUnit makes a
     * fresh instance for every test method, so nothing carries over between tests.
     */
    private VideoFullscreenPlayerActivity page;
    private EMVideoView player;

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    private void open(String contentServiceIds) {
        // Builds video 30 with a fixed name and format "2". The content service IDs are the only
        // value the tests vary: empty in the free cases and "CS_VIP" in the paid one.
        Video video = PlaybackTestSupport.video("30", 3, 3);
        video.setVideoName("星河远航");
        video.setVideoFormat("2");
        video.setContentServiceIDs(contentServiceIds);
        page = Robolectric.buildActivity(VideoFullscreenPlayerActivity.class, PlaybackTestSupport.launch(video)).setup().get();
        player = page.findViewById(R.id.video_horizon_player_view);
    }

    @Test
    public void aFreeVideoPlaysItsResolvedStreamsAndItsShareReportsTheOutcome() throws Exception {
        // Signing in and authenticating lets the player resolve streams at once. The EPG test
        // below signs in without authenticating and gets an error alert instead.
        PlaybackTestSupport.signInAndAuthenticate("13700000041");
        open("");
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
        // Three source infos are resolved for this video. The URL being played must contain the
        // vod playlist path for video 30; it is also the assertion message, so a failure shows the
        // URL actually built.
        assertEquals(3, player.getVideoSourceInfoList().size());
        assertTrue(player.getHmsUrl(), player.getHmsUrl().contains("/hls/vod/30/400/30.m3u8"));
        // For a free video the order overlay stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.order_dialog_view).getVisibility());

        ArrayList<View> share = new ArrayList<>();
        // The share control is found by its visible label rather than by id, so renaming that
        // label breaks this lookup.
        player.findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        // Robolectric records the popup the share click opened. The test then calls its item
        // listener directly with item id 1 instead of tapping a menu row.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        // The outcome toast is posted to the main looper, so the looper is drained before the
        // toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidVideoWithoutAValidOrderOffersTheOrderDialogWhoseSmsCheckedOrderIsRefused() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13700000042");
        // With "CS_VIP" as its content service and no valid order for this mobile, the video is
        // treated as paid. The order overlay appears and no stream is resolved.
        open("CS_VIP");
        View orderDialog = page.findViewById(R.id.order_dialog_view);
        waitFor(() -> orderDialog.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, orderDialog.getVisibility());
        assertFalse(player.isPlaying());
        // Zero source infos confirms nothing was prepared for playback while the order is pending.
        assertEquals(0, player.getVideoSourceInfoList().size());

        page.findViewById(R.id.order_info_ok_btn).performClick();
        // The mobile's last code is saved before a new one is requested, so the wait below can
        // tell when the backend has issued a fresh one.
        String loginCode = RunningBackend.get().account().lastCode("13700000042");
        page.findViewById(R.id.order_info_auth_tv).performClick();
        // Once the code changes, the new value is typed into the dialog's input and confirmed with
        // the second OK tap.
        waitFor(() -> !loginCode.equals(RunningBackend.get().account().lastCode("13700000042")));
        ((TextView) page.findViewById(R.id.order_auth_input_tv)).setText(RunningBackend.get().account().lastCode("13700000042"));
        page.findViewById(R.id.order_info_ok_btn).performClick();
        TextView outcome = page.findViewById(R.id.order_info_success_content_tv);
        waitFor(() -> outcome.getText().length() > 0);
        // The backend refuses the order. The dialog reports the failure, and the player still does
        // not start.
        assertEquals("操作失败:订购服务暂不可用", outcome.getText().toString());
        assertFalse(player.isPlaying());
    }

    @Test
    public void withoutEpgAccessThePlayErrorDialogAuthenticatesAgain() throws Exception {
        // The mobile is signed in but not authenticated, so the play attempt fails and raises an
        // alert carrying the authentication error tips.
        PlaybackTestSupport.signIn("13700000043");
        AuthManager auth = WOTVApplication.getInstance().getAuthManager();
        open("");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.pppop_authentication_error_tips), shadowOf(dialog).getMessage().toString());
        assertFalse(auth.isAuthenticated());
        // Pressing this alert's negative button starts a fresh authentication. Waiting on
        // isAuthenticated covers the round trip to the backend.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(auth::isAuthenticated);
        assertTrue(auth.isAuthenticated());
    }

    /**
     * Returns the first view under the player whose text matches label. If none matches, get(0)
     * throws, which fails the calling test.
     */
    private View control(String label) {
        ArrayList<View> found = new ArrayList<>();
        player.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first SeekBar it meets. It returns null when the tree has none.
     */
    private static SeekBar firstSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        // The instanceof check sits in the loop condition. A view that is not a ViewGroup
        // therefore never enters the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar bar = firstSeekBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    @Test
    public void seekingBackOnALiveChannelReplaysItsTimeShiftStreamFromThatManySeconds() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13700000044");
        // Province and RRS info, with the free and orient major IPs both set to the loopback
        // address, are stored before the activity is built. They are therefore in place when the
        // channel's stream is set up.
        WOTVApplication.getInstance().getAccountManager().setProvince("广东");
        WOTVApplication.getInstance().setRrsInfo(new Gson().fromJson("{\"freeRRS\":{\"majorIP\":\"127.0.0.1\"},\"orientRRS\":{\"majorIP\":\"127.0.0.1\"}}", RRSInfo.class));
        // Unlike open, this builds its own channel video: id and code 101, format "1".
        Video channel = PlaybackTestSupport.video("101", 3, 0);
        channel.setCode("101");
        channel.setVideoName("综合频道");
        channel.setVideoFormat("1");
        page = Robolectric.buildActivity(VideoFullscreenPlayerActivity.class, PlaybackTestSupport.launch(channel)).setup().get();
        player = page.findViewById(R.id.video_horizon_player_view);
        waitFor(player::isPlaying);
        String timeShiftUrl = player.getCurrentVideoSourceInfo().l();
        // The live playlist URL already carries a query, which is why the seek below appends its
        // offset with "&".
        assertTrue(timeShiftUrl, timeShiftUrl.contains("/hls/live/101/800/101.m3u8?"));

        SeekBar progress = firstSeekBar(player.getVideoControls());
        // The live bar spans 7200000 ms, which is two hours.
        assertEquals(7200000, progress.getMax());
        // Setting progress to 7200000 - 300000 leaves 300000 ms, or 300 s, before the bar's end.
        progress.setProgress(7200000 - 300000);
        // A programmatic setProgress never fires onStopTrackingTouch, so the test calls the
        // listener by hand to commit the seek.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        // The 300 s offset becomes NPT=-300 appended to the time-shift URL.
        assertEquals(timeShiftUrl + "&NPT=-300", player.getHmsUrl());
        // Playback restarts on the new URL, so the test waits for the player again.
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
    }

    @Test
    public void theLockFixesTheOrientationToTheScreensShapeAndUnlockingFreesIt() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13700000045");
        open("");
        control("锁定").performClick();
        // Locking fixes the orientation to the screen's current shape. Robolectric's default
        // screen is portrait, so the request is PORTRAIT.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals("锁定屏幕", ShadowToast.getTextOfLatestToast());
        control("解锁").performClick();
        // Unlocking hands orientation back to the sensor, and each step shows its own toast.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, page.getRequestedOrientation());
        assertEquals("解锁屏幕", ShadowToast.getTextOfLatestToast());
    }
}
