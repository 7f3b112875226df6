/*
 * Shows a column's videos with seven items per row, using VideoPageAdapter with the
 * list_item_video_page_v2 layout, and opens a tapped video. The first page is sized to rowsPerPage
 * rows of seven and is requested from onInitData or from checkCache. checkCache reloads only while
 * resumed and only when the column id changes. VrVideoFragment extends this class and replaces its
 * adapter and click handling.
 */
package com.unicom.wotv.controller.main.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.OvershootInterpolator;

import anim.recycler.adapter.wrapper.AppearAnimationAdapter;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BaseVideoAdapter;
import com.unicom.wotv.adapter.VideoPageAdapter;

public class VideoListFragment2 extends FragmentBaseVideo {

    /**
     * Lifecycle overrides here only call through to the parent class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        // Set before building the adapter so request sizes use seven per row.
        itemsPerRow = 7;
        BaseVideoAdapter baseVideoAdapter = new VideoPageAdapter(getActivity(), R.layout.list_item_video_page_v2, rows);
        baseVideoAdapter.setListener(new BaseVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(Video current, int position) {
                openVideo(current);
            }
        });
        // Wrapped as an animation adapter, then as a header/footer adapter, before it is attached
        // to the list.
        AppearAnimationAdapter animAdapter = new AppearAnimationAdapter(baseVideoAdapter);
        animAdapter.setFirstOnly(false);
        animAdapter.setDuration(maxSize);
        animAdapter.setInterpolator(new OvershootInterpolator(1f));
        adapter = new RecyclerAdapterWithHF(animAdapter);
        videoContentList.setAdapter(adapter);
    }


    /**
     * Empty ids and unchanged ids are ignored; a new id is stored at once and loaded only while
     * resumed.
     */
    public void checkCache(String columnId) {
        if (TextUtils.isEmpty(columnId))
            return;
        if (!columnId.equals(columnName)) {
            columnName = columnId;
            if (resumed) {
                loadPage("1", rowsPerPage * itemsPerRow + "", columnName);
            }
        }
    }

    @Override
    protected void onInitData() {
        // With rowsPerPage 2, for example, this asks page "1" with size "14".
        loadPage("1", rowsPerPage * itemsPerRow + "", columnName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onShown() {
        super.onShown();
    }
}
