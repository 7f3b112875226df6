/*
 * Supplies the rows for a video-list page. loadVideos builds a fixed list of typed items that
 * carry nothing else. It passes the list to the view on the same call stack, where setVideos
 * appends it and builds the adapters.
 */
package com.unicom.wotvvertical.ui.index.videolist;

import com.unicom.wotvvertical.model.VideoItem;
import com.unicom.wotvvertical.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter extends BasePresenter<VideoListContract.VideoListView> implements VideoListContract.VideoListPresenterContract {
    @Override
    public void loadVideos() {
        // Eleven items: top-empty first, then search, one centre poster and eight four-video rows.
        List<VideoItem> list = new ArrayList<>();
        // Only the type is set; the adapter picks layout and binding from it, and four-video rows
        // show fixed text whatever the item holds.
        VideoItem emptyVideo = new VideoItem();
        emptyVideo.setType(VideoItemTypeSupport.VIEW_TYPE_TOP_EMPTY);
        list.add(emptyVideo);
        VideoItem searchItem = new VideoItem();
        searchItem.setType(VideoItemTypeSupport.VIEW_TYPE_SEARCH);
        list.add(searchItem);
        VideoItem videoItem = new VideoItem();
        videoItem.setType(VideoItemTypeSupport.VIEW_TYPE_CENTER_POSTER);
        list.add(videoItem);
        VideoItem videoItem2 = new VideoItem();
        videoItem2.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem2);
        VideoItem videoItem3 = new VideoItem();
        videoItem3.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem3);
        VideoItem videoItem4 = new VideoItem();
        videoItem4.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem4);
        VideoItem videoItem5 = new VideoItem();
        videoItem5.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem5);
        VideoItem videoItem6 = new VideoItem();
        videoItem6.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem6);
        VideoItem videoItem7 = new VideoItem();
        videoItem7.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem7);
        VideoItem videoItem8 = new VideoItem();
        videoItem8.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem8);
        VideoItem videoItem9 = new VideoItem();
        videoItem9.setType(VideoItemTypeSupport.VIEW_TYPE_FOUR_V);
        list.add(videoItem9);
        // Each call adds another eleven rows, because setVideos appends rather than replaces; the
        // top-empty row comes first, so its gap sits at the top of the list.
        view.setVideos(list);
    }
}
