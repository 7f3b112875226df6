/*
 * Opens the hot tab of the main screen, taps a topic label there and checks the topic screen it
 * starts. It then taps another label inside that topic screen and checks that the title and video
 * list switch. labelRow finds a label by its text and climbs to the list row that holds it, since
 * the test taps the row rather than the text view.
 */
package com.unicom.wotv.controller.main;

import static com.unicom.wotv.controller.main.TVMainActivityTest.texts;
import static com.unicom.wotv.controller.main.TVMainActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.wotv.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.RunningBackend;

/** A topic of the hot menu, opened from its headline labels: the topic's videos, six at first. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoClassifyActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Before
    public void logIn() {
        WOTVApplication.getInstance().getAccountManager().setLoginStatus(true);
        WOTVApplication.getInstance().getAccountManager().setLoginId(TVMainActivityTest.MOBILE);
    }

    /** The list row holding the label text, found by climbing from the text to the list. */
    private static View labelRow(View root, String label) {
        List<View> found = new ArrayList<>();
        // The text search can match views other than the label, so only a view with the
        // hot_video_label_text id is taken.
        root.findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getId() == R.id.hot_video_label_text) {
                // Climbs parents until the parent is a RecyclerView, so the view returned is the
                // list's item view. Null is returned when no label view has that text.
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    @Test
    public void aHeadlineLabelOpensItsTopicWithItsVideosAndAnotherLabelSwitchesTopic() throws Exception {
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.wotv_main_viewpager);
        // Six pages means the tabs have loaded. Page 2 holds the hot fragment and is selected
        // without animation.
        waitUntil(() -> pager.getAdapter().getCount() == 6);
        pager.setCurrentItem(2, false);
        final View[] hot = new View[1];
        // The one-element array lets the lambda keep the page it found for use after the wait.
        waitUntil(() -> (hot[0] = TVMainActivityTest.page(main, FragmentHotVideoV3.class)) != null
                && labelRow(hot[0], "娱乐") != null);
        labelRow(hot[0], "娱乐").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HotVideoClassifyActivity.class.getName(), open.getComponent().getClassName());

        HotVideoClassifyActivity topic = Robolectric.buildActivity(HotVideoClassifyActivity.class, open).setup().get();
        TextView title = topic.findViewById(R.id.hot_video_titleName);
        RecyclerView videos = topic.findViewById(R.id.recommend_for_you);
        assertEquals("娱乐", title.getText().toString());
        waitUntil(() -> texts(videos, R.id.title, new ArrayList<String>()).contains("星河远航"));
        // The first topic is expected to show six videos at first.
        assertEquals(6, videos.getAdapter().getItemCount());

        // The label list is also on the topic screen and is searched from its decor view. The tap
        // is expected to change the title on this same screen.
        labelRow(topic.getWindow().getDecorView(), "每日头条").performClick();
        assertEquals("每日头条", title.getText().toString());
        waitUntil(() -> texts(videos, R.id.title, new ArrayList<String>()).contains("今日早新闻"));
        // Confirms the list now holds the new topic's video and no longer holds the first topic's
        // video.
        assertTrue(texts(videos, R.id.title, new ArrayList<String>()).contains("今日早新闻"));
        assertTrue(!texts(videos, R.id.title, new ArrayList<String>()).contains("星河远航"));
    }
}
