/*
 * Checks that the rows VideoListPresenter hands its view, once put into a VideoListAdapter with a
 * VideoItemTypeSupport, give the expected view types. There are eleven rows: the top-empty, search
 * and center-poster types in that order, then eight four-video rows. A holder created for a
 * four-video row has its first poster view.
 */
package com.unicom.wotvvertical.ui.index.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.FrameLayout;

import com.unicom.wotv.R;
import com.unicom.wotvvertical.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListPresenterTest {

    @Test
    public void presenterRowsBecomeTheAdapterViewTypes() {
        final Context context = RuntimeEnvironment.getApplication();
        final List<VideoItem> shown = new ArrayList<>();
        VideoListPresenter presenter = new VideoListPresenter();
        presenter.attachView(new VideoListContract.VideoListView() {
            @Override
            public void setVideos(List<VideoItem> videos) {
                // The view only collects what the presenter shows, so the adapter below is built
                // from this list.
                shown.addAll(videos);
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
        // The assertions run straight after this call with no looper idling, so they hold only if
        // loadVideos reaches setVideos before it returns.
        presenter.loadVideos();

        VideoListAdapter adapter = new VideoListAdapter(context, shown, new VideoItemTypeSupport());
        assertEquals(11, adapter.getItemCount());
        assertEquals(VideoItemTypeSupport.VIEW_TYPE_TOP_EMPTY, adapter.getItemViewType(0));
        assertEquals(VideoItemTypeSupport.VIEW_TYPE_SEARCH, adapter.getItemViewType(1));
        assertEquals(VideoItemTypeSupport.VIEW_TYPE_CENTER_POSTER, adapter.getItemViewType(2));
        // Positions 3 to 10 are the eight four-video rows, and 3 + 8 gives the count of 11 checked
        // above.
        for (int i = 3; i < 11; i++) {
            assertEquals(VideoItemTypeSupport.VIEW_TYPE_FOUR_V, adapter.getItemViewType(i));
        }
        // A four-video row inflates the layout holding its posters.
        assertNotNull(adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(3))
                .getView(R.id.video_poster_iv1));
    }
}
