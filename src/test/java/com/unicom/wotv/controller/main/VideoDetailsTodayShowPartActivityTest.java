/*
 * Robolectric test that opens the today-show details activity for video 46 against the shared
 * backend. It checks the title, built from the programme name plus the episode label, and the
 * intro text once the data arrives.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.unicom.common.playback.PlaybackTestSupport;
import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.RunningBackend;

/** The today-show details page titles itself with the episode to play and shows the programme's description. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTodayShowPartActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend is obtained before any activity is built, so the page's queries can be
        // answered.
        RunningBackend.get();
    }

    @Test
    public void opensOnTheFirstEpisodeOfTheProgramme() throws Exception {
        VideoDetailsTodayShowPartActivity page = Robolectric.buildActivity(VideoDetailsTodayShowPartActivity.class,
                PlaybackTestSupport.launch(PlaybackTestSupport.video("46", 1, 7))).setup().get();
        TextView name = page.findViewById(R.id.activity_video_details_item_video_name_tv);
        // The title view starts empty and is set only when loading completes. A non-empty title
        // therefore marks the data as shown before anything is asserted.
        PlaybackTestSupport.waitFor(() -> name.getText().length() > 0);
        // The expected title joins the programme name and the first episode's label with one
        // space.
        assertEquals("周末去哪儿 第1集", name.getText().toString());
        assertEquals("每周一座城市的短途旅行。",
                ((TextView) page.findViewById(R.id.vedio_detail_intro_expandable_textview)).getText().toString());
    }
}
