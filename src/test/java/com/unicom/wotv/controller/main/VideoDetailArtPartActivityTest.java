/*
 * Opens the variety details page for a show and checks that its episodes fill the past-episodes
 * row while the tidbits section stays hidden.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.RunningBackend;

/** The variety details page splits a show's content into past episodes and tidbits. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailArtPartActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Test
    public void aShowsEpisodesFillThePastEpisodesRowAndNoTidbits() throws Exception {
        VideoDetailArtPartActivity page = Robolectric.buildActivity(VideoDetailArtPartActivity.class,
                PlaybackTestSupport.launch(PlaybackTestSupport.video("44", 1, 4))).setup().get();
        RecyclerView past = page.findViewById(R.id.positive_video_list);
        // Waits for the first episodes to arrive, then requires exactly five.
        PlaybackTestSupport.waitFor(() -> past.getAdapter().getItemCount() > 0);
        assertEquals(5, past.getAdapter().getItemCount());
        // Visibility is checked on each list's parent, which is the row holding its title and
        // items.
        assertEquals(View.VISIBLE, ((View) past.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) page.findViewById(R.id.tidbits_title).getParent()).getVisibility());
    }
}
