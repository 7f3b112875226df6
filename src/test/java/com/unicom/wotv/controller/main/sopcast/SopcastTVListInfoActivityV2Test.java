/*
 * Tests the live player activity in three setups: a column whose channels come from the backend, a
 * replay view over programmes stored locally for today, and channels read from the local
 * live-video cache with a cached order record. storeChannelWithProgrammes saves a channel and
 * programmes whose times are hour offsets from now, given as start and end pairs. openReplay
 * builds the replay intent with a list position and today's date key. laidOutList forces a layout
 * so that rows have view holders. The tests then read the adapter's data, tap rows and the
 * start-play button, and check the player URL, toasts, local SubscribedVideo rows and the bookings
 * the backend recorded.
 */
package com.unicom.wotv.controller.main.sopcast;

import com.unicom.common.playback.PlaybackTestSupport;
import static com.unicom.wotv.controller.main.sopcast.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.database.LiveProgramStore;
import com.unicom.common.database.LiveVideoCache;
import com.unicom.common.database.VideoManager;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.LiveVideo;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ChannelBtsAdapter;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import host.RunningBackend;

/**
 * The live player: a column's channels playing through the stand-in player, replay and booking of
 * one channel's programmes, and the rules the channel and programme lists rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SopcastTVListInfoActivityV2Test {

    @BeforeClass
    public static void backend() throws Exception {
        // Obtains the shared backend once for the class, before any channel list is fetched.
        RunningBackend.get();
    }

    @Test
    public void aColumnOpensWithTheBackendsChannelsAndPlaysTheChosenOne() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13000000081");
        Intent intent = new Intent(WOTVApplication.getInstance(), SopcastTVListInfoActivityV2.class);
        intent.putExtra("columnId", "t3");
        intent.putExtra("columnType", "liveList");
        intent.putExtra("columnName", "直播");
        // The requested channel 102 is what the player's URL must name at the end of this test.
        intent.putExtra("channelId", "102");
        SopcastTVListInfoActivityV2 activity = Robolectric.buildActivity(SopcastTVListInfoActivityV2.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.local_tv_channel_listview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The backend serves six channels for column t3 to this account.
        assertEquals(6, list.getAdapter().getItemCount());
        activity.findViewById(R.id.local_tv_start_play_btn).performClick();
        EMVideoView player = activity.findViewById(R.id.local_tv_player_view);
        waitFor(() -> player.isPlaying());
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentVideoSourceInfo().a().contains("/live/102/"));
    }

    /**
     * Today's compact date key (0 days ahead), shared by the stored programmes, the wait below and
     * the replay intent, so all three refer to the same day.
     */
    private static final String DAY = DateUtils.compactDateAfterDays(0);

    /** A channel with programmes at the given hour offsets from now, stored as the guide stores them. */
    private static void storeChannelWithProgrammes(String cid, double... hours) throws Exception {
        Video channel = new Video();
        channel.setCid(cid);
        channel.setVideoName("少儿频道");
        new VideoManager().saveVideo(channel);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<LiveChannelProgram> programmes = new ArrayList<>();
        long now = System.currentTimeMillis();
        // The hours are read in start,end pairs, and i steps by 2, so programme ids are cid_p0,
        // cid_p2, cid_p4 and so on. For example, -3,-2,-1,1,2,3 gives p0 ended, p2 running now and
        // p4 still to come.
        for (int i = 0; i < hours.length; i += 2) {
            LiveChannelProgram programme = new LiveChannelProgram();
            programme.setCid(cid + "_p" + i);
            programme.setName("节目" + i);
            // Each offset is multiplied by 3600000 ms before the cast to long, so fractional hours
            // keep their minutes.
            programme.setStart(format.format(new Date(now + (long) (hours[i] * 3600000))));
            programme.setEnd(format.format(new Date(now + (long) (hours[i + 1] * 3600000))));
            programme.setPlayType("2");
            programmes.add(programme);
        }
        LiveChannelProgramInfo info = new LiveChannelProgramInfo();
        info.setId(cid);
        info.setLiveChannelPrograms(programmes);
        new LiveProgramStore().replacePrograms(Arrays.asList(info), DAY);
        // Waits until the store returns every programme for this day and channel, so the activity
        // opened afterwards sees the full guide.
        waitFor(() -> new LiveProgramStore().getProgramsByAttributionAndContent(DAY, cid).size() == programmes.size());
    }

    /** Opened as VideoLauncher.openBackToSeeChannel opens it. */
    private static SopcastTVListInfoActivityV2 openReplay(String cid, int position) {
        Intent intent = new Intent(WOTVApplication.getInstance(), SopcastTVListInfoActivityV2.class);
        intent.putExtra("columnType", "liveList");
        intent.putExtra("columnName", "电视");
        intent.putExtra("channelId", cid);
        intent.putExtra("isBackToSee", true);
        intent.putExtra("position", position);
        // The attribution time must match the key used in replacePrograms, or the activity would
        // find no programmes for the channel.
        intent.putExtra("attributionTime", DAY);
        return Robolectric.buildActivity(SopcastTVListInfoActivityV2.class, intent).setup().get();
    }

    /** The left-hand list, laid out so that its rows exist. */
    private static RecyclerView laidOutList(SopcastTVListInfoActivityV2 activity) {
        RecyclerView list = activity.findViewById(R.id.local_tv_channel_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // Same forced layout as in the picker tests: without it the list has no view holders to
        // click or read.
        list.layout(0, 0, 400, 1200);
        return list;
    }

    private static List<LiveChannelProgram> shownProgrammes(SopcastTVListInfoActivityV2 activity) {
        RecyclerView list = activity.findViewById(R.id.local_tv_channel_listview);
        // The cast holds in replay mode, where the list shows this channel's programmes through
        // ChannelBtsAdapter.
        return ((ChannelBtsAdapter) list.getAdapter()).getDatas();
    }

    private static SubscribedVideo subscription(String cid) {
        // unique() expects at most one subscription row per programme cid.
        return DbManager.getInstance().getDaoSession().getSubscribedVideoDao().queryBuilder()
                .where(SubscribedVideoDao.Properties.Cid.eq(cid)).build().unique();
    }

    @Test
    public void replayPlaysAnEndedProgrammeAndBookingAFutureOneReachesTheBackendAndIsSaved() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13000000083");
        storeChannelWithProgrammes("103", -3, -2, -1, 1, 2, 3);
        // Position 0 is the ended programme p0, so replay starts playing it and its id appears in
        // the stream URL.
        SopcastTVListInfoActivityV2 activity = openReplay("103", 0);
        EMVideoView player = activity.findViewById(R.id.local_tv_player_view);
        waitFor(() -> player.isPlaying());
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentVideoSourceInfo().a().contains("103_p0"));

        RecyclerView list = laidOutList(activity);
        // Row 2 is p4, the future programme; start-play on it books it instead of playing.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.local_tv_start_play_btn).performClick();
        // The booking is saved locally as a SubscribedVideo row keyed by the programme cid.
        waitFor(() -> subscription("103_p4") != null);
        assertTrue(subscription("103_p4") != null);
        boolean booked = false;
        for (Map<String, String> booking : RunningBackend.get().playback().bookings()) {
            // Any one of the backend's recorded bookings counts if it pairs programme 103_p4 with
            // channel 103.
            booked |= "103_p4".equals(booking.get("programId")) && "103".equals(booking.get("cid"));
        }
        assertTrue(booked);
    }

    @Test
    public void programmesAreClassedReplayLiveOrBookingByTimeAndABookedOneIsNotBookedAgain() throws Exception {
        // Only the login id is set; this test does not sign in or authenticate, and it checks only
        // how the stored programmes are shown.
        WOTVApplication.getInstance().getAccountManager().setLoginId("13000000084");
        // Gives four programmes: p0 ended, p2 running now, and p4 and p6 still to come.
        storeChannelWithProgrammes("106", -3, -2, -1, 1, 2, 3, 4, 5);
        SubscribedVideo earlier = new SubscribedVideo();
        earlier.setCid("106_p4");
        // A booking already saved for p4, which the list must show as reserved.
        DbManager.getInstance().getDaoSession().getSubscribedVideoDao().insert(earlier);

        SopcastTVListInfoActivityV2 activity = openReplay("106", 2);
        List<LiveChannelProgram> shown = shownProgrammes(activity);
        // Times pick the row type: ended is replay, running is playback, and future is booking.
        // The reservation flag comes from the saved subscriptions, so p4 is reserved and p6 is
        // not.
        assertEquals(4, shown.size());
        assertEquals(ChannelBtsAdapter.TYPE_REPLAY, shown.get(0).getUiType());
        assertEquals(ChannelBtsAdapter.TYPE_PLAYBACK, shown.get(1).getUiType());
        assertEquals(ChannelBtsAdapter.TYPE_BOOKING, shown.get(2).getUiType());
        assertTrue(shown.get(2).isReservation());
        assertEquals(false, shown.get(3).isReservation());

        activity.findViewById(R.id.local_tv_start_play_btn).performClick();
        // Position 2 selected p4, which is already booked, so start-play shows the
        // subscribe_program_video string instead of booking it again.
        assertEquals(activity.getString(R.string.subscribe_program_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedChannelsShowTheVipMarkOnlyWhereACachedOrderCoversTheirService() throws Exception {
        String mobile = "13000000088";
        WOTVApplication.getInstance().getAccountManager().setLoginId(mobile);
        new JsonCacheStore().saveCache(CacheKeys.keyUserValidOrderRecord + mobile,
                "{\"status\":\"0\",\"orders\":[{\"orderId\":\"o1\",\"vaild\":1,\"product\":{\"contentServiceID\":\"CS_VIP\"}}]}");
        List<LiveVideo> channels = new ArrayList<>();
        // Three cases: a ';'-separated list that contains CS_VIP, a service with no order, and no
        // service at all.
        String[] services = {"x;;CS_VIP", "CS_OTHER", null};
        for (int i = 0; i < services.length; i++) {
            LiveVideo channel = new LiveVideo();
            channel.setCid("20" + i);
            channel.setVideoName("频道" + i);
            channel.setMobile(mobile);
            channel.setColumnId("c9");
            channel.setVideoType("1");
            channel.setContentServiceIDs(services[i]);
            channel.setCornerMark("付费");
            // Every channel carries both marks; which one is shown depends on the cached order.
            channel.setVipCornerMark("VIP");
            channels.add(channel);
        }
        new LiveVideoCache().replaceLiveVideos(channels);

        Intent intent = new Intent(WOTVApplication.getInstance(), SopcastTVListInfoActivityV2.class);
        // No channelId is given, and column c9 matches the cached rows.
        intent.putExtra("columnId", "c9");
        intent.putExtra("columnName", "电视");
        SopcastTVListInfoActivityV2 activity = Robolectric.buildActivity(SopcastTVListInfoActivityV2.class, intent).setup().get();
        RecyclerView list = laidOutList(activity);
        String[] marks = new String[3];
        for (int i = 0; i < 3; i++) {
            marks[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.local_tv_channel_status_iv)).getText().toString();
        }
        // Covered by the order → VIP; a service without an order → 付费; no service → empty text.
        assertEquals(Arrays.asList("VIP", "付费", ""), Arrays.asList(marks));
    }
}
