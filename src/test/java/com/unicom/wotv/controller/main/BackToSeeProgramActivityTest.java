/*
 * Walks from the TV tab's catch-up column on the main screen to one channel's week of programmes,
 * using TVMainActivityTest's helpers to find pages, tap by text and wait. The week screen is built
 * from the intent the main screen started, and its adapter's data is awaited until every day has
 * programmes. A tap on a past programme is checked through the intent it starts. A tap on a future
 * one is checked through the booking the backend records, so the test needs a programme later
 * today.
 */
package com.unicom.wotv.controller.main;

import static com.unicom.wotv.controller.main.TVMainActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BackToSeeAdapter;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.controller.main.template.FragmentBackToSeeProgram;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import host.RunningBackend;
import standin.backend.Backend;

/** The catch-up column and a channel's week: seven days from the daily programme files, past ones replay, future ones are booked. */
@RunWith(RobolectricTestRunner.class)
public class BackToSeeProgramActivityTest {

    /**
     * Kept for the booking list, which the test reads before and after tapping a future programme.
     */
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = RunningBackend.get();
    }

    @Before
    public void logIn() {
        // Every test here runs logged in as TVMainActivityTest's mobile, set again before each
        // test.
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        WOTVApplication.getInstance().getAccountManager().setLoginId(TVMainActivityTest.MOBILE);
    }

    /** The programme row at index i of day d, scrolled into view. */
    private static View row(RecyclerView days, int d, int i) {
        RecyclerView programs = days.findViewHolderForAdapterPosition(d).itemView.findViewById(R.id.back_to_seek_recycler_view);
        // Scrolls first because a RecyclerView holds view holders only for rows near the screen.
        // Without scrolling, findViewHolderForAdapterPosition can return null for a far row.
        programs.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return programs.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void theCatchUpColumnOpensAChannelsSevenDaysWherePastReplaysAndFutureIsBooked() throws Exception {
        // The TV tab's catch-up column lists the channels with their programmes; a tap opens one.
        TVMainActivity main = TVMainActivityTest.homeOnTab("电视");
        TVMainActivityTest.tap(main.findViewById(R.id.tv_model_list), "回看");
        final RecyclerView channels = TVMainActivityTest.page(main, FragmentBackToSeeProgram.class)
                .findViewById(R.id.back_to_seek_recycler_view);
        // Waits for more than one channel title, so the list has loaded before a channel is tapped
        // by name.
        waitUntil(() -> TVMainActivityTest.texts(channels, R.id.subject_gridview_program_tv_1, new ArrayList<String>()).size() > 1);
        TVMainActivityTest.tap(channels, "综合频道");
        Intent open = shadowOf(main).getNextStartedActivity();
        BackToSeeProgramActivity activity = Robolectric.buildActivity(BackToSeeProgramActivity.class, open).setup().get();
        RecyclerView days = activity.findViewById(R.id.back_to_seek_recycler_view);
        final List<LiveChannelProgramInfo> week = ((BackToSeeAdapter) days.getAdapter()).getDatas();
        // The week list exists at once, but its days fill in later. This waits until every day has
        // programmes.
        waitUntil(() -> week.stream().allMatch(d -> d.getLiveChannelPrograms() != null && !d.getLiveChannelPrograms().isEmpty()));
        assertEquals(7, week.size());
        // Days run oldest first: index 0 is six days ago and index 6 is today, so index 5 is
        // yesterday.
        assertEquals(DateUtils.compactDateAfterDays(0), week.get(6).getAttributionTime());
        assertEquals(DateUtils.compactDateAfterDays(-6), week.get(0).getAttributionTime());
        assertEquals("综合频道", ((TextView) activity.findViewById(R.id.top_titleName)).getText().toString());
        View yesterday = days.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(week.get(5).getData(), ((TextView) yesterday.findViewById(R.id.bts_item_header_date)).getText().toString());
        RecyclerView yesterdays = yesterday.findViewById(R.id.back_to_seek_recycler_view);
        assertEquals(week.get(5).getLiveChannelPrograms().size(), yesterdays.getAdapter().getItemCount());

        // A programme of yesterday replays the channel at that programme.
        row(days, 5, 1).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(SopcastTVListInfoActivityV2.class.getName(), replay.getComponent().getClassName());
        assertEquals("101", replay.getStringExtra("channelId"));
        assertEquals(1, replay.getIntExtra("position", -1));
        assertEquals("rewatch", replay.getStringExtra("columnId"));

        // Today's first programme still to come: a tap books it with the backend.
        List<LiveChannelProgram> today = week.get(6).getLiveChannelPrograms();
        int next = 0;
        // Finds the first of today's rows with UI_TYPE_THREE, the type this test takes as still to
        // come. The next assertion checks that it starts after now. If today has no such row, the
        // loop runs past the list and get throws.
        while (today.get(next).getUiType() != BackToSeeAdapter.UI_TYPE_THREE) {
            next++;
        }
        LiveChannelProgram coming = today.get(next);
        assertTrue(coming.getStartTime() > System.currentTimeMillis());
        // Records the booking count first, so the new booking is the one at that index, however
        // many bookings earlier tests left.
        int booked = backend.playback().bookings().size();
        row(days, 6, next).performClick();
        waitUntil(() -> backend.playback().bookings().size() > booked);
        assertEquals("101", backend.playback().bookings().get(booked).get("cid"));
        assertEquals(coming.getCid(), backend.playback().bookings().get(booked).get("programId"));
        // The tapped programme's model is expected to be marked as reserved once the booking is
        // made.
        assertTrue(coming.isReservation());
    }
}
