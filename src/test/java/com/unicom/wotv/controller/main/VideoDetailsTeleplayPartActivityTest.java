/*
 * Robolectric test that opens the teleplay details activity for video 38 against the shared
 * backend. Once the asynchronous load finishes, it checks the episode grid, the update tip and the
 * series title.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.RunningBackend;

/** The teleplay details page lists the series' episodes from queryVideoPage. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTeleplayPartActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend instance is obtained once per class, before any activity is built, so the
        // page's queries have something to answer them.
        RunningBackend.get();
    }

    @Test
    public void aSeriesOpensWithItsEpisodeGrid() throws Exception {
        VideoDetailsTeleplayPartActivity page = Robolectric.buildActivity(VideoDetailsTeleplayPartActivity.class,
                PlaybackTestSupport.launch(PlaybackTestSupport.video("38", 1, 2))).setup().get();
        GridView episodes = page.findViewById(R.id.activity_video_details_item_teleplay_set_gv);
        // The grid's adapter fills only after the page's request returns. Polling until it has
        // rows keeps the count below from reading zero.
        PlaybackTestSupport.waitFor(() -> episodes.getAdapter().getCount() > 0);
        // Twelve rows match the update tip checked next, which names the same episode count of 12.
        assertEquals(12, episodes.getAdapter().getCount());
        assertEquals("更新至12集", ((TextView) page.findViewById(R.id.update_tips)).getText().toString());
        assertEquals("长河人家", ((TextView) page.findViewById(R.id.activity_video_details_item_video_name_tv)).getText().toString());
    }
}
