/*
 * Checks the hot-recommend overlay on the live activity, driven through Robolectric. The test
 * signs in and opens the activity on channel 104, then moves the overlay's pager to its second
 * page. It waits until the fragment whose "channelName" argument is the all-tab title has rows,
 * then checks the row count and the first row's name. Finally it taps that row and waits for the
 * player to stream channel 101. listOfTab ties the fragment manager's fragments to their list
 * views by that argument, and polling is needed because the rows arrive asynchronously.
 */
package com.unicom.wotv.controller.main.sopcast.hot;

import com.unicom.common.playback.PlaybackTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.sopcast.LiveTestSupport;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.RunningBackend;

/** The recommend overlay over the live player: its "all" tab lists queryHotLive's channels and a tap plays one. */
@RunWith(RobolectricTestRunner.class)
public class HottestRecommendLayoutTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so the backend RunningBackend holds exists
        // before the activity's setup issues requests.
        RunningBackend.get();
    }

    private static ListView listOfTab(SopcastTVListInfoActivityV2 activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matching on the "channelName" argument rather than on position means the order of
            // getFragments() does not matter; a page the pager has not created yet simply isn't
            // found.
            if (fragment instanceof FragmentPlayerRecommendItem && title.equals(fragment.getArguments().getString("channelName"))) {
                return LiveTestSupport.listIn(fragment.getView().findViewById(R.id.player_recommend_content_listview));
            }
        }
        // Null means that tab's fragment or view does not exist yet, which the polling condition
        // treats as not ready.
        return null;
    }

    @Test
    public void theAllTabListsTheHotChannelsMostWatchedFirstAndATapPlaysIt() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13000000085");
        Intent intent = new Intent(WOTVApplication.getInstance(), SopcastTVListInfoActivityV2.class);
        intent.putExtra("columnId", "t3");
        intent.putExtra("columnType", "liveList");
        intent.putExtra("columnName", "直播");
        intent.putExtra("channelId", "104");
        SopcastTVListInfoActivityV2 activity = Robolectric.buildActivity(SopcastTVListInfoActivityV2.class, intent).setup().get();
        HottestRecommendLayout overlay = activity.findViewById(R.id.tv_hot_recommend_layout);
        ((ViewPager) overlay.findViewById(R.id.local_tv_recommend_layer_pager)).setCurrentItem(1);
        // The list is looked up again on every poll because the fragment may be created only after
        // the pager switch, and && keeps getAdapter from being called on a null result.
        LiveTestSupport.waitFor(() -> listOfTab(activity, "全部") != null && listOfTab(activity, "全部").getAdapter().getCount() > 0);
        ListView list = listOfTab(activity, "全部");
        assertEquals(6, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate and bind a fresh row, so the text
        // read is exactly what position 0 binds.
        View first = list.getAdapter().getView(0, null, list);
        // The first row must carry this name, which is what makes the most-watched-first order
        // visible.
        assertEquals("综合频道", ((TextView) first.findViewById(R.id.list_item_player_recommend_name_tv)).getText().toString());

        // The click goes to the row's content layout rather than the row root, since that layout
        // is the view clicked to start playback.
        first.findViewById(R.id.list_item_player_recommend_content_layout).performClick();
        EMVideoView player = activity.findViewById(R.id.local_tv_player_view);
        // Both conditions are required: the player must be playing, and a() of its current source
        // info must contain channel 101's live path, which shows playback moved off 104.
        LiveTestSupport.waitFor(() -> player.isPlaying() && player.getCurrentVideoSourceInfo().a().contains("/live/101/"));
        assertTrue(player.getCurrentVideoSourceInfo().a().contains("/live/101/"));
    }
}
