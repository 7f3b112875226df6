/*
 * Builds PortMainActivity in vertical, logged-in mode and checks the home tab. The column pager
 * and the title strip must have seven entries each. The first page's RecyclerView must have eleven
 * items, with a top spacer sized to the top nav height. drag sends synthetic vertical gestures to
 * the refresh view to try load-more and pull-to-refresh. The spacer's height shows their state: it
 * stays at nav height while load-more runs, drops to 0 during a refresh, and comes back once the 2
 * s refresh ends.
 */
package com.unicom.wotvvertical.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.ui.PortMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home tab: its titles, the first column's video rows, pull-to-refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void homeTabShowsTitlesAndVideoRowsThatRefreshAndLoadMore() {
        WOTVApplication.getInstance().getModelManager().setVertical(true);
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        PortMainActivity home = Robolectric.buildActivity(PortMainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();

        ViewPager pager = home.findViewById(R.id.wotv_main_viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        // The strip's first child is the container that holds one view per column title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.index_menu_category_strip)).getChildAt(0);
        assertEquals(7, tabs.getChildCount());
        // The third title must be this exact string.
        assertEquals("大片", ((TextView) tabs.getChildAt(2).findViewById(R.id.category_text)).getText().toString());

        // Child 0 of the pager is taken as the first column's page.
        View page = pager.getChildAt(0);
        RecyclerView list = page.findViewById(R.id.page_recyclerview);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
        View topEmpty = list.findViewById(R.id.top_empty_layout);
        int navHeight = (int) home.getResources().getDimension(R.dimen.port_top_nav_height);
        // The spacer's height must equal the port_top_nav_height dimension in pixels.
        assertEquals(navHeight, topEmpty.getLayoutParams().height);

        // Load-more: drag up at the list's end; no pull is taken until it ends 2 s later.
        View refresh = page.findViewById(R.id.video_refresh_view);
        // Item 10 is the last of the eleven, so the upward drag that follows starts at the list's
        // end.
        list.scrollToPosition(10);
        ShadowLooper.idleMainLooper();
        drag(refresh, 400, 50);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        drag(refresh, 50, 400);
        // A pull made while load-more is still running must leave the spacer at nav height.
        assertEquals(navHeight, list.findViewById(R.id.top_empty_layout).getLayoutParams().height);
        // Two seconds of looper time let the load-more finish before the next pull.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Pull-to-refresh: drag down from the top; the top row collapses until the refresh ends.
        drag(refresh, 50, 400);
        // During the refresh the spacer collapses to 0.
        assertEquals(0, list.findViewById(R.id.top_empty_layout).getLayoutParams().height);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(navHeight, list.findViewById(R.id.top_empty_layout).getLayoutParams().height);
        // After the refresh the list's vertical translation must be back at 0.
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // Five evenly spaced moves at x = 100; a drag from 50 to 400 passes y = 120, 190, 260,
            // 330 and 400.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        // The release comes at toY, 60 ms after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
