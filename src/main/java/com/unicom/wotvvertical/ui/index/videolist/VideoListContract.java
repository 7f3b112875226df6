/*
 * Declares the interfaces for one video-list page: a view that receives video items and a
 * presenter that loads them.
 */
package com.unicom.wotvvertical.ui.index.videolist;

import com.unicom.wotvvertical.model.VideoItem;
import com.unicom.wotvvertical.mvp.MvpPresenter;
import com.unicom.wotvvertical.mvp.MvpView;

import java.util.List;

public class VideoListContract {
    interface VideoListView extends MvpView {
        /**
         * 呈现列表数据
         */
        void setVideos(List<VideoItem> videos);
    }

    interface VideoListPresenterContract extends MvpPresenter<VideoListView> {
        void loadVideos();
    }
}
