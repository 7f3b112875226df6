/*
 * Checks that the search page lists the backend's matches for a keyword and shows its empty view
 * when nothing matches. Each test builds the page through the shared search helper, which waits
 * for a result, and then asserts on whatever state the page reached.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.RunningBackend;

/** Search by keyword: the backend's matches fill the grid; none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, before any activity is built; the returned value is not kept.
        RunningBackend.get();
    }

    /**
     * Builds the page with the keyword as the "key" extra and polls until one of three things
     * happens: the grid holds at least minResults items, the empty view is visible, or 5 s pass. A
     * timeout is not reported here; it shows up later as a failed assertion in the caller.
     */
    private static SearchActivity search(String key, int minResults) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("key", key)).setup().get();
        GridView grid = search.findViewById(R.id.search_result_list);
        View empty = search.findViewById(R.id.no_search_data);
        long end = System.currentTimeMillis() + 5000;
        // The sleep lets the background request run in real time, and idling the main looper then
        // runs any callbacks it posted to fill the grid or show the empty view.
        while (grid.getCount() < minResults && empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return search;
    }

    @Test
    public void aKeywordShowsTheMatchingVideos() throws Exception {
        GridView grid = search("科幻", 4).findViewById(R.id.search_result_list);
        assertEquals(4, grid.getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("星河远航", ((TextView) first.findViewById(R.id.play_record_intro_name_tv)).getText().toString());
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        // With no match the loop ends when the empty view becomes visible, so minResults only has
        // to be above zero.
        SearchActivity search = search("不存在的片名", 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_search_data).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_result_list).getVisibility());
    }
}
