/*
 * Shows one tab's video list with pull-to-refresh and load-more. Instances come from newInstance2,
 * whose arguments onCreate reads back. Once the activity exists the list gets a layout manager,
 * and the presenter supplies items synchronously through setVideos. Only then are the adapter
 * chain and refresh layout built, so refresh callbacks always find videoAdapter set.
 */
package com.unicom.wotvvertical.ui.index.videolist;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.model.VideoItem;
import com.unicom.wotvvertical.mvp.BaseFragment;
import anim.recycler.adapter.wrapper.AppearAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment<VideoListContract.VideoListView, VideoListPresenter> implements VideoListContract.VideoListView {
    @BindView(R.id.page_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.video_refresh_view)
    PtrClassicFrameLayout mRefreshLayout;

    private VideoListAdapter videoAdapter;
    private static final String ARG_POSITION = "position";
    private static final String ARG_NAME = "name";
    /**
     * Appear-animation length in milliseconds.
     */
    private static final int ANIMATION_DURATION = 1000;
    private String categoryName;
    private int categoryPosition;
    private List<VideoItem> videos = new ArrayList<>();
    private RecyclerAdapterWithHF animationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_column_video_list;
    }

    /**
     * Stores position and name in the arguments bundle; onCreate reads them, so a fragment made
     * with the bare constructor has no arguments and fails there.
     */
    public static VideoListFragment newInstance2(int position, String channelName) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_NAME, channelName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryName = getArguments().getString(ARG_NAME);
        categoryPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        presenter.loadVideos();
    }

    /**
     * 初始化视频列表父布局
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        mRefreshLayout.setLoadMoreEnable(true);
        mRefreshLayout.a(false);
        // The int cast applies before the multiplication, so a 48.5 px dimension becomes 48 and
        // then 240 px.
        mRefreshLayout.setOffsetToKeepHeaderWhileLoading((int) getContext().getResources().getDimension(R.dimen.port_top_nav_height) * 5);
        mRefreshLayout.setKeepHeaderWhenRefresh(true);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The top-empty row collapses for the refresh and is restored two seconds later,
                // on the thread that created the Handler.
                videoAdapter.setTopEmptyCollapsed(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unbind sets mRefreshLayout to null, so this check skips the delayed work
                        // when the views were released during the two-second wait.
                        if (mRefreshLayout != null) {
                            videoAdapter.setTopEmptyCollapsed(false);
                            mRefreshLayout.d();
                        }
                    }
                }, 2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.c(true);
                        }
                    }
                }, 2000);
            }
        });

    }

    /**
     * 初始化视频列表
     */
    private void initAdapter() {
        VideoItemTypeSupport typeSupport = new VideoItemTypeSupport();
        videoAdapter = new VideoListAdapter(getActivity(), videos, typeSupport);
        // Wrapping order: VideoListAdapter, inside AppearAnimationAdapter, inside RecyclerAdapterWithHF. The
        // header/footer wrapper is outermost.
        AppearAnimationAdapter animAdapter = new AppearAnimationAdapter(videoAdapter);
        animAdapter.setFirstOnly(false);
        animAdapter.setDuration(ANIMATION_DURATION);
        animAdapter.setInterpolator(new OvershootInterpolator(1f));
        animationAdapter = new RecyclerAdapterWithHF(animAdapter);
        mRecyclerView.setAdapter(animationAdapter);
    }

    @Override
    public void setVideos(List<VideoItem> list) {
        if (DeviceNetworkUtils.isListNotEmpty(list)) {
            // Items are appended and the adapters rebuilt, so a second call shows old and new
            // items together under fresh adapters; the refresh layout is set up only once items
            // have arrived.
            videos.addAll(list);
            initAdapter();
            initRefreshLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
