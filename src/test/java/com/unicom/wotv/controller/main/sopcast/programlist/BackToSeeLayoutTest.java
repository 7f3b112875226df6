/*
 * Checks the weekly programme guide on the live activity for channel 104. Tapping each of the
 * seven day tabs must leave LiveProgramStore holding that day's programmes for content "104". Then
 * the first row of yesterday's page must replay that programme in the player. The first row of
 * tomorrow's page must add a local subscription and a booking in the backend. pageList finds a
 * guide page by its day-offset argument, isSubscribed queries the local SubscribedVideoDao table,
 * and waitFor polls each asynchronous step before the assertions read its result.
 */
package com.unicom.wotv.controller.main.sopcast.programlist;

import com.unicom.common.playback.PlaybackTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.LiveProgramStore;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.database.DbManager;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.wotv.controller.main.sopcast.LiveTestSupport;

import java.util.Map;

import host.RunningBackend;

import static com.unicom.wotv.controller.main.sopcast.LiveTestSupport.waitFor;

/** The weekly programme guide over the live player. */
@RunWith(RobolectricTestRunner.class)
public class BackToSeeLayoutTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    /** The rows the guide page of the given day offset shows. */
    private static ListView pageList(SopcastTVListInfoActivityV2 activity, int offset) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The argument key is "offest" exactly as the fragments store it; this test asks for
            // offsets -1 and 1.
            if (fragment instanceof FragmentPlayerProgramItem && fragment.getArguments().getInt("offest") == offset) {
                return LiveTestSupport.listIn(fragment.getView().findViewById(R.id.local_tv_program_listview));
            }
        }
        // Null when no guide page for that offset has been created.
        return null;
    }

    private static boolean isSubscribed(String cid) {
        // Counts rows whose Cid equals the given cid; any count above zero counts, so duplicate
        // rows still read as subscribed.
        return DbManager.getInstance().getDaoSession().getSubscribedVideoDao().queryBuilder()
                .where(SubscribedVideoDao.Properties.Cid.eq(cid)).count() > 0;
    }

    @Test
    public void eachOfTheSevenDaysShowsTheBackendsProgrammesAndATapReplaysOrBooks() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13000000082");
        Intent intent = new Intent(WOTVApplication.getInstance(), SopcastTVListInfoActivityV2.class);
        intent.putExtra("columnId", "t3");
        intent.putExtra("columnType", "liveList");
        intent.putExtra("columnName", "直播");
        intent.putExtra("channelId", "104");
        SopcastTVListInfoActivityV2 activity = Robolectric.buildActivity(SopcastTVListInfoActivityV2.class, intent).setup().get();
        BackToSeeLayout guide = activity.findViewById(R.id.tv_back_to_see_layout);
        // Waits until the guide's list view is inflated before the navigation button and day tabs
        // are clicked.
        waitFor(() -> guide.findViewById(R.id.local_tv_program_listview) != null);
        activity.findViewById(R.id.local_tv_nav_btn_4).performClick();
        int[] days = {R.id.local_tv_week_1_layout, R.id.local_tv_week_2_layout, R.id.local_tv_week_3_layout, R.id.local_tv_week_4_layout,
                R.id.local_tv_week_5_layout, R.id.local_tv_week_6_layout, R.id.local_tv_week_7_layout};
        // Tab i stands for day offset i - 3: tab 0 is three days back, tab 3 is today, and tab 6
        // is three days ahead.
        for (int i = 0; i < 7; i++) {
            guide.findViewById(days[i]).performClick();
            String day = DateUtils.compactDateAfterDays(i - 3);
            // A new LiveProgramStore is queried on each poll until programmes keyed by that date
            // and content "104" have been stored.
            waitFor(() -> !new LiveProgramStore().getProgramsByAttributionAndContent(day, "104").isEmpty());
            List<LiveChannelProgram> stored = new LiveProgramStore().getProgramsByAttributionAndContent(day, "104");
            assertTrue(day, stored.size() > 0);
            // Programme cids start with "104_" and the compact date, so the first stored row must
            // belong to channel 104 and the tapped day.
            assertTrue(stored.get(0).getCid().startsWith("104_" + day));
        }
        // Kept in its own local so the lambda can capture it; -1 selects yesterday's page.
        int pastDay = -1;
        waitFor(() -> pageList(activity, pastDay).getAdapter().getCount() > 0);
        ListView yesterday = pageList(activity, pastDay);
        LiveChannelProgram ended = (LiveChannelProgram) yesterday.getAdapter().getItem(0);
        assertTrue(ended.getCid().startsWith("104_" + DateUtils.compactDateAfterDays(-1)));
        // Yesterday's first programme has ended, so a tap is expected to replay it rather than
        // book it.
        yesterday.getAdapter().getView(0, null, yesterday).performClick();
        EMVideoView player = activity.findViewById(R.id.local_tv_player_view);
        // The player's source a() must contain the tapped programme's cid, which ties playback to
        // that exact row.
        waitFor(() -> player.isPlaying() && player.getCurrentVideoSourceInfo().a().contains(ended.getCid()));
        assertTrue(player.getCurrentVideoSourceInfo().a().contains(ended.getCid()));

        // Tomorrow's programmes have not aired, so a tap on its first row is expected to book
        // rather than play.
        int nextDay = 1;
        waitFor(() -> pageList(activity, nextDay).getAdapter().getCount() > 0);
        ListView tomorrow = pageList(activity, nextDay);
        LiveChannelProgram coming = (LiveChannelProgram) tomorrow.getAdapter().getItem(0);
        tomorrow.getAdapter().getView(0, null, tomorrow).performClick();
        waitFor(() -> isSubscribed(coming.getCid()));
        assertTrue(isSubscribed(coming.getCid()));
        boolean booked = false;
        // Scans every booking the backend recorded; |= keeps booked true once any entry matches
        // both the programme cid and cid "104".
        for (Map<String, String> booking : RunningBackend.get().playback().bookings()) {
            booked |= coming.getCid().equals(booking.get("programId")) && "104".equals(booking.get("cid"));
        }
        assertTrue(booked);
    }
}
