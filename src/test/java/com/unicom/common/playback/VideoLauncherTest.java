/*
 * Checks where VideoLauncher sends a Video by reading the intent that PlaybackTestSupport.launch
 * captures. That helper opens the video from a plain, fully set-up Activity, so a null intent
 * means no page was started.
 */
package com.unicom.common.playback;

import static com.unicom.common.playback.PlaybackTestSupport.launch;
import static com.unicom.common.playback.PlaybackTestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.unicom.common.model.db.Video;
import com.unicom.wotv.controller.main.VideoDetailArtPartActivity;
import com.unicom.wotv.controller.main.VideoDetailsMoviePartActivity;
import com.unicom.wotv.controller.main.VideoDetailsTeleplayPartActivity;
import com.unicom.wotv.controller.main.VideoDetailsTodayShowPartActivity;
import com.unicom.wotv.controller.main.VideoFullscreenPlayerActivity;
import com.unicom.wotv.model.VideoDetailsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Routing: goToWhere 1 opens the details page of the video's pageStyle, 3 the bare player. */
@RunWith(RobolectricTestRunner.class)
public class VideoLauncherTest {

    @Test
    public void eachPageStyleOpensItsDetailsPageWithTheCidAndUnknownStylesOpenNothing() {
        // Each row pairs a pageStyle with the details activity it should open; pageStyles 3 and 6
        // both lead to the movie page.
        Object[][] routes = {{2, VideoDetailsTeleplayPartActivity.class}, {3, VideoDetailsMoviePartActivity.class},
                {4, VideoDetailArtPartActivity.class}, {6, VideoDetailsMoviePartActivity.class}, {7, VideoDetailsTodayShowPartActivity.class}};
        for (Object[] route : routes) {
            Video video = video("38", 1, (Integer) route[0]);
            video.setEpisodeId("3");
            Intent intent = launch(video);
            assertEquals(((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            // The cid arrives in the params' video name, and episodeId "3" arrives as the number 3
            // in position.
            VideoDetailsParams params = intent.getParcelableExtra("params");
            assertEquals("38", params.getVideoName());
            assertEquals(3, params.getPosition());
        }
        // pageStyle 5 has no row and goToWhere 5 is not a route, so neither starts any activity.
        assertNull(launch(video("38", 1, 5)));
        assertNull(launch(video("38", 5, 3)));

        // With goToWhere 3, the whole Video is passed serialized under "video" in the "data"
        // bundle instead of as params.
        Intent bare = launch(video("50", 3, 3));
        assertEquals(VideoFullscreenPlayerActivity.class.getName(), bare.getComponent().getClassName());
        assertEquals("50", ((Video) bare.getBundleExtra("data").getSerializable("video")).getCid());
    }
}
