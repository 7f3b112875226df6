/*
 * Builds a hot-video screen with two parts: a headline area showing up to eight column labels and
 * the top videos, and a vertical list whose one row holds a grid of videos from the first column.
 * onCreate reads the menu id and the column list from the arguments. Once the activity exists, the
 * adapter, the refresh layout and the headline listeners are set up, and a cached user id, if one
 * is found, replays the cached video response. Loading first resolves a user id from the login id
 * when none is known, then posts a column-content request. Each accepted response refills the
 * shared lists videos, firstVideos and topVideos in place, notifies the adapters, and is cached
 * unless it came from a reload.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CustomGridView;
import com.unicom.common.view.EverydayHeadlineLayout;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.HotSpotUserID;
import com.unicom.wotv.model.network.HotSpotVideo;
import com.unicom.wotv.model.network.HotVideoData;
import com.unicom.wotv.network.callback.HotSpotUserIdCallback;
import com.unicom.wotv.network.callback.HotVideoCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 视频页面Fragment
 */
public class FragmentHotVideoV3 extends BaseFragment implements View.OnClickListener {
    private final String tag2 = FragmentHotVideoV3.class.getSimpleName();
    @BindView(R.id.top_headline_label_layout)
    EverydayHeadlineLayout everydayHeadlineLayout;
    @BindView(R.id.recycler_view)
    RecyclerView subjectRecyclerView;
    @BindView(R.id.hot_video_refresh_view)
    MaterialRefreshLayout refreshLayout;

    /**
     * Backs the headline list given to setHeadlines; it is refilled in place so the headline
     * adapter keeps seeing the same list.
     */
    private ArrayList<HotSpotVideo> topVideos = new ArrayList<HotSpotVideo>();
    private ArrayList<Column> columns = new ArrayList<Column>();
    /**
     * Holds at most the first eight entries of columns; element 0 gives the column id for every
     * video request and the row title.
     */
    private ArrayList<Column> headlineColumns = new ArrayList<Column>();
    /**
     * The current page of grid videos, at most pageSize long; both the grid adapter and the grid
     * click listener index into it.
     */
    private ArrayList<HotSpotVideo> videos = new ArrayList<HotSpotVideo>();
    /**
     * Holds at most one item, the first of videos, so the recycler shows a single subject row, or
     * none when the page is empty.
     */
    private ArrayList<HotSpotVideo> firstVideos = new ArrayList<HotSpotVideo>();
    private ArrayList<HotSpotVideo> allVideos = new ArrayList<HotSpotVideo>();
    private SimpleRecyclerViewAdapter<HotSpotVideo> videoAdapter;
    /**
     * Pixel height of each grid image; 0 means not computed yet, and it is filled in lazily on the
     * first row bind.
     */
    private int itemHeight = 0;
    private int defaultPageSize = 6;
    private boolean whiteTheme = false;
    /**
     * Starts at 1, goes up by one on each load_other click, and is sent with every request along
     * with pageSize.
     */
    private int page = 1;
    private int pageSize = 6;
    private String userId;
    private String menuId;
    private Bundle arguments;
    private HttpRequester apiClient;
    private OrderRecordManager requestLoader;
    private JsonCacheStore responseCache;
    protected PlayUrlResolver dataLoader;
    private com.zhy.a.e.b_2 skinManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_video_v2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apiClient must exist before requestLoader and dataLoader, because both take it.
        this.apiClient = new HttpRequester(this.getActivity());
        this.requestLoader = new OrderRecordManager(this.apiClient, this.getActivity());
        this.responseCache = new JsonCacheStore();
        this.dataLoader = new PlayUrlResolver(this.apiClient);
        skinManager = new com.zhy.a.e.b_2(getActivity());
        // whiteTheme is true only when skinManager.b() returns exactly "white".
        whiteTheme = skinManager.b().equals("white");
        arguments = this.getArguments();
        try {
            if (arguments != null) {
                this.menuId = arguments.getString("menuId");
                // If "columns" is absent, addAll gets null and throws; the catch logs it, leaving
                // columns empty while menuId is already set.
                columns.addAll((ArrayList<Column>) arguments.getSerializable("columns"));
                LogUtils.debug("test", "hotColumn长度：" + columns.size());
            }
        } catch (Exception e) {
            LogUtils.error(tag2, e.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupAdapter must run before bindHeadlineListeners, which hands headlineColumns and
        // videoAdapter to the views, and before loadCachedUserId, whose cached replay calls
        // videoAdapter.
        setupAdapter();
        setupRefreshLayout();
        bindHeadlineListeners();
        loadCachedUserId();
    }

    /**
     * 设置adapter
     */
    private void setupAdapter() {
        if (columns != null && columns.size() > 0) {
            // Copies at most eight columns: with 10 columns, indexes 0 to 7 are taken; with 3
            // columns, all three.
            for (int i = 0; i < 8; i++)
                if (i < columns.size())
                    headlineColumns.add(columns.get(i));
            //取前8个
        }
        ViewGroup.LayoutParams layoutParams = everydayHeadlineLayout.getLayoutParams();
        int h = ScreenUtils.getScreenHeight(getActivity());
        // The headline area fills the screen height less 40dp; for example, a 1920px screen at
        // density 3 gives 1920 - 120 = 1800px.
        layoutParams.height = h - DisplayUtils.dpToPx(getActivity(), 40.0F);
        everydayHeadlineLayout.setLayoutParams(layoutParams);


        // One row per item in firstVideos; each bind builds a new grid adapter over the whole
        // videos list, not just the row's item.
        videoAdapter = new SimpleRecyclerViewAdapter<HotSpotVideo>(getActivity(), R.layout.hot_video_subject_item, firstVideos) {

            @Override
            protected void convert(BaseRecyclerViewHolder holder, HotSpotVideo gallery, int position) {

                try {
                    CustomGridView gridView = (CustomGridView) holder.getView(R.id.subject_gridview);
                    TextView moreView = (TextView) holder.getView(R.id.more);
                    TextView loadOtherView = (TextView) holder.getView(R.id.load_other);
                    TextView friendTV = (TextView) holder.getView(R.id.subject_name_friend_tv);
                    // With no headline columns this get throws, and the catch below leaves the row
                    // unbound.
                    friendTV.setText(headlineColumns.get(0).getColumn_name());
                    if (itemHeight == 0) {
                        computeItemHeight();
                    }

                    // gallery only decides whether the grid gets an adapter; the grid's contents
                    // come from videos.
                    if (gallery != null) {
                        CommonAdapter<HotSpotVideo> gridAdapter = new CommonAdapter<HotSpotVideo>(getActivity(), videos,
                                R.layout.hot_video_item) {
                            @Override
                            public void convert(BaseListViewHolder helper, HotSpotVideo item, int position) {
                                helper.setText(R.id.title, item.getVideoName());
                                helper.setText(R.id.brief, item.getDescription());

                                // The fixed image height is applied only after computeItemHeight
                                // has run.
                                if (itemHeight != 0) {
                                    RelativeLayout layout = (RelativeLayout) helper.getView(R.id.video_img_layout);
                                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                                    layoutParams.height = itemHeight;
                                    layout.setLayoutParams(layoutParams);

                                }

                                ImageLoader.getInstance().load(context, item.getScreenShotUrl(), (ImageView) helper.getView(R.id.video_img),
                                        R.drawable.skin_default_load_failure_4_3);

                                ImageView image = (ImageView) helper.getView(R.id.pay_status);

                            }
                        };
                        gridView.setAdapter(gridAdapter);
                    }

                    gridView.setOnItemClickListener(new HotVideoItemClickListener(position));
                    // One listener is shared by both buttons, and only the load_other id triggers
                    // an action.
                    LoadMoreClickListener clickListener = new LoadMoreClickListener();
                    moreView.setOnClickListener(clickListener);
                    loadOtherView.setOnClickListener(clickListener);

                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                }

            }
        };

    }

    @Override
    protected void loadData() {
        this.loadData(false);
    }

    /**
     * Does nothing without a login id. A known userId goes straight to fetchVideos; otherwise the
     * user id is requested first, and handleUserId continues the chain.
     */
    private void loadData(final boolean reload) {
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {

            if (!TextUtils.isEmpty(this.userId)) {
                this.fetchVideos(reload);
                return;
            }

            String[] argKeys = new String[]{"mobile"};
            String[] argValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId()};

            try {
                this.apiClient.postEncrypted("http://api.example:8090/video/1.2.0/queryUser_id", argKeys, argValues, true, new HotSpotUserIdCallback() {
                    @Override
                    public void onResponse(HotSpotUserID response) {
                        try {
                            handleUserId(response, reload);
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(tag2, e);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error(tag2, e.toString());
                    }
                });
            } catch (Exception e) {
                LogUtils.error(tag2, e.toString());
            }
        }
    }

    private void handleUserId(HotSpotUserID response, boolean reload) throws Exception {
        // Only a non-null response with status "0" is used; anything else is dropped without a log
        // entry.
        if (response != null && "0".equals(response.getStatus())) {
            userId = response.getUserId();
            fetchVideos(reload);
            // Only non-reload results are cached. The key adds the login id to the endpoint, so
            // each account keeps its own entry; loadCachedUserId reads that same key.
            if (!reload) {
                Gson gson = new Gson();
                String jsonValue = gson.toJson(response);
                this.responseCache.saveCache("http://api.example:8090/video/1.2.0/queryUser_id" + WOTVApplication.getInstance().getAccountManager().getLoginId(), jsonValue);
            }
        }
    }

    private void loadCachedUserId() {
        try {
            String jsonValue = this.responseCache.getCacheValue("http://api.example:8090/video/1.2.0/queryUser_id" + WOTVApplication.getInstance().getAccountManager().getLoginId());
            if (!TextUtils.isEmpty(jsonValue)) {
                Gson gson = new Gson();
                HotSpotUserID hotSpotUserID = gson.fromJson(jsonValue, HotSpotUserID.class);
                if (hotSpotUserID != null && !TextUtils.isEmpty(hotSpotUserID.getUserId())) {
                    this.userId = hotSpotUserID.getUserId();
                    // Cached videos are replayed only once a cached user id with a non-empty value
                    // is found.
                    loadCachedVideos();
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag2, e);
        }
    }

    private void fetchVideos(final boolean reload) {
        // headlineColumns.get(0) below needs at least one headline column; with none, no request
        // is sent. Any exception from the request is logged.
        if ((!TextUtils.isEmpty(userId) || columns.size() >= 1) && headlineColumns.size() >= 1) {
            String[] argKeys = new String[]{"mobile", "column_id", "page", "size", "style"};
            // page and pageSize are sent as strings, for example "1" and "6", and style is fixed
            // at "20".
            String[] argValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId(), headlineColumns.get(0).getColumn_id(), page+"", pageSize+"", "20"};
            try {
                this.apiClient.postEncrypted("http://api.example:8090/video/3.0.0/video/queryColumnContent", argKeys, argValues, true, new HotVideoCallback() {
                    @Override
                    public void onResponse(HotVideoData response) {
                        // A null response or any status other than "0" leaves the current lists
                        // unchanged.
                        if (response != null && "0".equals(response.getStatus())){
                            try {
                                handleVideoData(reload, response);
                            } catch (Exception e) {
                                CrashHandler.getInstance().logException(tag2, e);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Only reload calls end the pull-to-refresh animation, which closes the
                        // refresh started by onRefresh through fetchVideos(true).
                        if (reload && refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error(tag2, e.toString());
                    }
                });
            } catch (Exception e) {
                LogUtils.error(tag2, e.toString());
            }
        }
    }

    /**
     * A null getContent() throws here; every caller catches and logs it.
     */
    private void handleVideoData(boolean reload, HotVideoData response) throws Exception {

        if (response.getContent().getVideos() != null) {
            this.firstVideos.clear();
            this.videos.clear();


            // Keeps only the first pageSize videos: 10 returned with pageSize 6 leaves 6 in videos
            // and videos[0] in firstVideos.
            for (int i = 0; i < response.getContent().getVideos().size(); i ++){
                if (i < pageSize){
                    videos.add(response.getContent().getVideos().get(i));
                }
            }

            if (videos.size() > 0){
                this.firstVideos.add(videos.get(0));
            }
            // Rebinding the row rebuilds the grid adapter over the refilled videos list.
            this.videoAdapter.notifyDataSetChanged();
        }

        LogUtils.debug("test","Top长度："+response.getContent().getTop());
        // A null top list keeps the previous headline videos.
        if (response.getContent().getTop() != null){
            topVideos.clear();
            topVideos.addAll(response.getContent().getTop());
            LogUtils.debug("test","topVideos长度："+topVideos);
            if (everydayHeadlineLayout.getHeadlineAdapter() != null){
                everydayHeadlineLayout.getHeadlineAdapter().notifyDataSetChanged();
            }

        }

        // Unlike the user-id entry, this key is the endpoint alone, so it is not separated by
        // login id.
        if (!reload) {
            Gson gson = new Gson();
            String jsonValue = gson.toJson(response);
            this.responseCache.saveCache("http://api.example:8090/video/3.0.0/video/queryColumnContent", jsonValue);
        }
    }

    private void loadCachedVideos() {
        try {
            String jsonValue = this.responseCache.getCacheValue("http://api.example:8090/video/3.0.0/video/queryColumnContent");
            if (!TextUtils.isEmpty(jsonValue)) {
                Gson gson = new Gson();
                HotVideoData response = gson.fromJson(jsonValue, HotVideoData.class);
                if (response != null) {
                    // Passing true replays the data without writing it back to the cache.
                    handleVideoData(true, response);
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag2, e);
        }
    }

    /**
     * Fits three 16:9 images across the screen width less 32dp; for example, 1080px at density 3
     * gives (1080 - 96) / 3 = 328 wide and 328 * 9 / 16 = 184 high in integer math.
     */
    private void computeItemHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(this.getActivity());
        int itemWidth = (screenWidth - DisplayUtils.dpToPx(this.getActivity(), 32.0F)) / 3;
        this.itemHeight = itemWidth * 9 / 16;
    }

    /**
     * 绑定头条监听
     */
    private void bindHeadlineListeners() {
        LogUtils.debug("test", "hotColumn长度：" + headlineColumns
                + "topVideos长度：" + topVideos);
        // A label click opens the classify view at that position with the full columns list, not
        // only the first eight.
        everydayHeadlineLayout.setLabels(this.headlineColumns, new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.debug("test", "点击position" + position + "name：" + headlineColumns.get(position).getColumn_name() + "id:" + headlineColumns.get(position).getColumn_id());
                TVMainActivity.getInstance().navigator.openHotClassify(position, columns);
            }
        });


        // A headline click indexes topVideos; an out-of-range position is caught and logged.
        everydayHeadlineLayout.setHeadlines(topVideos, new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    HotSpotVideo hotSpotVideo = topVideos.get(position);
                    TVMainActivity.getInstance().navigator.openVideo(hotSpotVideo);
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(tag2, e);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subjectRecyclerView.setLayoutManager(mLayoutManager);
        subjectRecyclerView.setAdapter(videoAdapter);
    }

    private void setupRefreshLayout() {
        if (refreshLayout != null) {
            // Load-more is switched off, so only pull-to-refresh is offered.
            refreshLayout.setLoadMore(false);
            refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    // Without a user id, the refresh goes through the user-id lookup; otherwise it
                    // fetches videos directly.
                    if (TextUtils.isEmpty(userId)) {
                        loadData(true);
                    } else {
                        fetchVideos(true);
                    }
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    try {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshLoadMore();
                        }
                        final int BATCH_SIZE = 2;
                        // Adds at most two items per call: with allVideos at 9 and videos at 6,
                        // surplus is 3, so 2 items go in at positions 6 and 7.
                        int surplusCount = allVideos.size() - videos.size();
                        if (surplusCount > 0) {
                            int insertCount = surplusCount > BATCH_SIZE ? BATCH_SIZE : surplusCount;
                            int anchor = videos.size();
                            videos.addAll(allVideos.subList(anchor, anchor + insertCount));
                            videoAdapter.notifyItemRangeInserted(videos.size() - insertCount, insertCount);
                        }

                    } catch (Exception e) {
                        LogUtils.error(tag2, e.toString());
                    }
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        // whiteTheme is recomputed from skinManager.b() each time events are unregistered.
        whiteTheme = skinManager.b().equals("white");
    }

    private class LoadMoreClickListener implements View.OnClickListener {
        int index;
        String label;
        @Override
        public void onClick(View param) {
            switch (param.getId()){
                case R.id.load_other:
                    // The next page replaces videos instead of appending to it, and, since reload
                    // is false, it is also cached.
                    page ++ ;
                    fetchVideos(false);
                    break;
            }
        }
    }

    private class HotVideoItemClickListener implements AdapterView.OnItemClickListener {

        private int position;

        public HotVideoItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Uses the position the grid supplies into videos; an index that has gone stale is
                // caught and logged.
                HotSpotVideo hotSpotVideo = videos.get(position);
                TVMainActivity.getInstance().navigator.openVideo(hotSpotVideo);
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag2, e);
            }
        }
    }
}
