package com.unicom.wotv.controller.main.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.OvershootInterpolator;

import b.a.a.a.c_2;

import com.chanven.lib.cptr.b.a_2;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BaseVideoAdapter;
import com.unicom.wotv.adapter.VideoPageAdapter2;

/**
 * 每行 6 项的视频网格
 */
public class VideoGridFragment extends FragmentBaseVideo {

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
        itemsPerRow = 6;
        BaseVideoAdapter baseVideoAdapter = new VideoPageAdapter2(getActivity(), R.layout.video_page_size6_layout, rows);
        baseVideoAdapter.setListener(new BaseVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(Video current, int position) {
                openVideo(current);
            }
        });
        c_2 animAdapter = new c_2(baseVideoAdapter);
        animAdapter.a(false);
        animAdapter.a(maxSize);
        animAdapter.a(new OvershootInterpolator(1f));
        adapter = new a_2(animAdapter);
        videoContentList.setAdapter(adapter);
    }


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
    protected void loadFirstPage() {
        loadPage("1", rowsPerPage * itemsPerRow + "", columnName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void refresh() {
        super.refresh();
    }
}
