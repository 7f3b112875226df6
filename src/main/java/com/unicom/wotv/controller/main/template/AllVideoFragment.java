/*
 * Shows a category of videos as rows of five, each row carrying its own left and right tip labels,
 * and lets a tip tap pull another page of videos into that row. onCreate picks the tip string
 * arrays by menuId, and initAdapter hands them with the shared rows to VideoPageAdapter3 inside
 * the animation and header/footer wrappers. onTipClick remembers the row in tabIndex and requests
 * page pageNum. onDatasLoaded later writes the response into that same row, pads it to a full row
 * and moves pageNum on or back.
 */
package com.unicom.wotv.controller.main.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.OvershootInterpolator;

import anim.recycler.adapter.wrapper.AppearAnimationAdapter;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BaseVideoAdapter;
import com.unicom.wotv.adapter.VideoPageAdapter3;
import com.unicom.wotv.model.VideoList;
import com.unicom.wotv.model.network.TVVideoDatas;

/**
 * 电视剧、剧场等分类视频
 */
public class AllVideoFragment extends FragmentBaseVideo implements VideoPageAdapter3.OnTipClickListener {
    private final String tag = "AllVideoFragment";

    private String[] leftTips;
    private String[] rightTips;

    /**
     * Page counter shared by every row: it starts at 4, rises by one after each full response and
     * falls back to 4 after a short or empty one.
     */
    private int pageNum = 4;
    /**
     * Row that the next response is written into; set by onTipClick and read when the data
     * arrives, so a second tap before the reply redirects it.
     */
    private int tabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only "4", "5" and "6" load tips; "8" and any other id leave both arrays null, and they
        // go to the adapter as they are.
        switch (menuId) {
            case "4": // 电视剧
                leftTips = getResources().getStringArray(R.array.teleplay_left_tips);
                rightTips = getResources().getStringArray(R.array.teleplay_right_tips);
                break;
            case "5": // 剧场
                leftTips = getResources().getStringArray(R.array.theatre_left_tips);
                rightTips = getResources().getStringArray(R.array.theatre_right_tips);
                break;
            case "6":
                leftTips = getResources().getStringArray(R.array.art_left_tips);
                rightTips = getResources().getStringArray(R.array.art_right_tips);
                break;
            case "8":

                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        // Set before the adapter is built because request sizes and row padding read it.
        itemsPerRow = 5;
        VideoPageAdapter3 videoAdapter = new VideoPageAdapter3(getActivity(), R.layout.all_video_recycle_view_item, rows, leftTips, rightTips);
        videoAdapter.setListener(new BaseVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(Video current, int position) {
                openVideo(current);
            }
        });
        videoAdapter.setListener(this);

        AppearAnimationAdapter animAdapter = new AppearAnimationAdapter(videoAdapter);
        animAdapter.setFirstOnly(false);
        animAdapter.setDuration(maxSize);
        animAdapter.setInterpolator(new OvershootInterpolator(1f));
        adapter = new RecyclerAdapterWithHF(animAdapter);
        videoContentList.setAdapter(adapter);
    }

    @Override
    protected void onDatasLoaded(TVVideoDatas videoDatas) {
        try {
            VideoList items = rows.get(tabIndex);

            // An empty or null response keeps the row's old videos and only resets the page
            // counter.
            if (videoDatas != null && videoDatas.getContent().size() > 0) {
                items.getVideos().clear();
                items.getVideos().addAll(videoDatas.getContent());

                // Example: 3 videos back with itemsPerRow 5 resets pageNum to 4 and the loop below
                // appends 2 blank Video objects; 5 back moves pageNum from 4 to 5.
                if (items.getVideos().size() < itemsPerRow) {
                    pageNum = 4;
                } else {
                    pageNum++;
                }

                while (items.getVideos().size() < itemsPerRow) {
                    items.getVideos().add(new Video());
                }

                // Refreshes only the adapter position equal to tabIndex rather than the whole
                // list.
                adapter.notifyItemChanged(tabIndex);

            } else {
                pageNum = 4;
            }
        } catch (Exception e) {
            // Failures, such as a tabIndex outside rows, are only logged, and the row stays as it
            // was.
            LogUtils.error("AllVideoFragment", e.toString());
        }

    }

    @Override
    public void onTipClick(int index) {
        this.tabIndex = index;
        // to query more
        requestPage(pageNum + "", itemsPerRow + "", columnName, true);
    }

    /**
     * An empty id is ignored, and the same id as the current column does nothing; a new id is
     * stored at once but loaded only while resumed.
     */
    public void checkCache(String columnId) {
        if (TextUtils.isEmpty(columnId))
            return;
        if (!columnId.equals(columnName)) {
            columnName = columnId;
            if (resumed) {
                onInitData();
            }
        }
    }

    @Override
    protected void onInitData() {
        // Requests page "1" sized to fill the first screen; with rowsPerPage 3 and 5 per row that
        // is "15".
        loadPage("1", rowsPerPage * itemsPerRow + "", columnName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
