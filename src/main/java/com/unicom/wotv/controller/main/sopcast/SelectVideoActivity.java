/*
 * Runs the screen where a user picks two or four videos for split-screen playback, then hands the
 * picks to the matching multi-screen activity. A three-column grid of categories comes from a
 * cached menu response. Clicking a cell loads either a channel grid (first column) or a paged
 * video grid (other two columns) through encrypted POST requests, and responses are cached for
 * next time. Taps in either grid toggle a selected flag on the Video, add or remove it in both
 * selectedMap and selectedVideos, and refresh a vertical "selected" list. The confirm button only
 * proceeds once exactly maxSelect videos are chosen.
 */
package com.unicom.wotv.controller.main.sopcast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.recycler.adapter.wrapper.AppearAnimationAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ChannelAdapter2;
import com.unicom.wotv.adapter.ColumnNameAdapter;
import com.unicom.wotv.adapter.VideoCoverAdapter;
import com.unicom.wotv.adapter.VideoPosterAdapter;
import com.unicom.wotv.controller.main.sopcast.multiscreen.VideoDoubleDifferScreenActivity;
import com.unicom.wotv.controller.main.sopcast.multiscreen.VideoDoubleScreenActivity;
import com.unicom.wotv.controller.main.sopcast.multiscreen.VideoMultiScreenActivity;
import com.unicom.wotv.model.network.AllMenusData;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.Menu;
import com.unicom.wotv.model.network.TVVideoDatas;
import com.unicom.wotv.network.callback.TVVideoDatasCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 在线TV多路视频选择页面
 * <p/>
 * 1，支持几路视频选择
 * 2，从频道或者影片中选择影片
 */
public class SelectVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values expected in the "type" intent extra; applyTypeSettings and openScreenActivity branch
     * on them, and any other value keeps maxSelect at 2 and makes confirm do nothing.
     */
    public static final int TYPE_DOUBLE_DIFFER = 1;//影片2路
    public static final int TYPE_DOUBLE = 2;//影片2路分屏
    public static final int TYPE_MULTI = 3;//影片4路分屏

    private final String TAG = SelectVideoActivity.class.getSimpleName();

    private RecyclerView videoTypeList;//类型列表
    private RecyclerView channelList;//频道列表
    private RecyclerView videoList;//影片列表
    private RecyclerView selectedList;//已选影片列表
    private TextView ensureButton;//确定按钮
    private PtrClassicFrameLayout refreshLayout;
    private View emptyView, errorView;


    private VideoPosterAdapter selectedAdapter;//已选影片适配器
    /**
     * Backing list for the paged video grid; a refresh replaces its contents and a load-more
     * appends to it.
     */
    private ArrayList<Video> videos = new ArrayList<Video>();
    /**
     * page is the next page number to request and advances after every request is built; pageSize
     * fixes nine videos per page.
     */
    private int page = 1, pageSize = 9;
    /**
     * Selected videos in the order they were picked; this list is what gets serialized to the
     * screen activity, and it is kept in step with selectedMap.
     */
    private ArrayList<Video> selectedVideos = new ArrayList<Video>();//已选影片列表
    /**
     * Copied from the intent extra in onCreate; 0 when the extra is missing.
     */
    private int type = 0;//多布类型
    /**
     * Selection cap enforced in both grid click handlers and required in full by the confirm
     * button.
     */
    private int maxSelect = 2;//最多选择影片数
    /**
     * Flattened grid of category cells; index % 3 says which category column a cell belongs to,
     * and empty placeholder Columns fill short columns.
     */
    private ArrayList<Column> columns = new ArrayList<>();//影片类型列表
    /**
     * Index of the highlighted category cell, used to clear its highlight when another cell is
     * tapped.
     */
    private int selectedColumnIndex = 0;//当前选择类型
    private List<Video> channelVideos = new ArrayList<Video>();//频道列表
    /**
     * Selected videos keyed by cid; used to block duplicate additions and to restore the selected
     * flag on freshly loaded Video objects.
     */
    private Map<String, Video> selectedMap = new HashMap<String, Video>();
    /**
     * Category of the paged grid currently shown; pull-to-refresh and load-more reuse it together
     * with columnStyle, and late replies for another category are dropped by comparing against it.
     */
    private String columnId;//栏目类型ID
    private String columnStyle;//栏目类型编号
    /**
     * Channel category most recently requested; a channel reply whose cid no longer matches is
     * only cached, not shown.
     */
    private String channelColumnId;//当前频道栏目ID

    private RecyclerAdapterWithHF videoWrapperAdapter;//影片列表适配器
    private ChannelAdapter2 channelAdapter;//频道列表适配器
    private ColumnNameAdapter typeAdapter;//列表类型适配器
    private JsonCacheStore httpClient;
    private HttpRequester logger;
    /**
     * Allows one automatic retry of fetchColumnContent; since the flag lives on the activity, one
     * retry is shared by all channel requests.
     */
    private boolean retried = true;
    /**
     * True while the channel grid is visible; clearChannelSelection uses it to decide which grid's
     * flag to clear.
     */
    private boolean channelMode = true;
    /**
     * Subscription records checked by isAccessible; filled once in onCreate from the cache.
     */
    private List<UserOrderRecord> orderRecords = new ArrayList<>();
    private ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        videoTypeList = (RecyclerView) findViewById(R.id.video_type_list);
        channelList = (RecyclerView) findViewById(R.id.channel_list);
        videoList = (RecyclerView) findViewById(R.id.video_list);
        selectedList = (RecyclerView) findViewById(R.id.video_selected_list);
        ensureButton = (TextView) findViewById(R.id.ensure_btn);
        backIv = (ImageView) findViewById(R.id.common_top_bar_back_iv);
        errorView = findViewById(R.id.video_data_errer_default_layout);
        emptyView = findViewById(R.id.no_selected_video_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.video_refresh_view);
        // A missing extra yields 0, which matches no type constant.
        type = getIntent().getIntExtra("type", 0);
        // Must run before any click so maxSelect holds the right cap: 2 for both double types, 4
        // for the multi type.
        applyTypeSettings();
        httpClient = new JsonCacheStore();
        logger = new HttpRequester<>(TAG);
        // Order records are read from cache only; failures are printed and leave orderRecords
        // empty, which makes every video with service IDs unavailable.
        try {
            List<UserOrderRecord> lists = OrderRecordManager.loadCachedOrderRecords();
            if (DeviceNetworkUtils.isListNotEmpty(lists)) {
                orderRecords.addAll(lists);
                lists.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds all four lists and starts loading categories and their first content.
        initAdapters();
        bindClickListeners();
    }

    /**
     * Sets maxSelect from type; an unrecognised type falls through and keeps the field's initial
     * value of 2.
     */
    private void applyTypeSettings() {
        switch (type) {
            case TYPE_DOUBLE_DIFFER:
            case TYPE_DOUBLE: // 双路最多选择2路
                maxSelect = 2;
                break;
            case TYPE_MULTI:   //多路最多选择4路
                maxSelect = 4;
                break;
        }
    }

    /**
     * Wires the category grid, channel grid, paged video grid and selected list, along with their
     * click handlers, then hooks pull-to-refresh and load-more to loadVideos.
     */
    private void initAdapters() {
        typeAdapter = new ColumnNameAdapter(this, R.layout.muti_screen_column_list_item, columns);
        typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Cells with an empty name are ignored; loadMenus pads short columns with bare
                    // Column objects.
                    if (!TextUtils.isEmpty(columns.get(position).getColumn_name())) {
                        // Clears the old highlight before setting the new one, and both rows are
                        // re-bound; tapping the same cell clears and resets it.
                        columns.get(selectedColumnIndex).setSelected(false);
                        columns.get(position).setSelected(true);//选中标记
                        typeAdapter.notifyItemChanged(selectedColumnIndex);
                        typeAdapter.notifyItemChanged(position);
                        // The grid is built so that column 0 holds the menu "2" categories, shown
                        // as channels, while columns 1 and 2 hold menus "4" and "5", shown as
                        // paged videos. For example, position 4 gives 4 % 3 = 1, so it takes the
                        // paged video path.
                        if (position % 3 == 0) {// 第一列：显示频道列表
                            loadColumn(columns.get(position).getColumn_id(), columns.get(position).getColumn_style());
                            refreshLayout.setVisibility(View.GONE);
                            channelList.setVisibility(View.VISIBLE);
                            channelMode = true;
                        } else if (position % 3 == 1) {
                            loadVideos(columns.get(position).getColumn_id(), columns.get(position).getColumn_style(), true);
                            channelList.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            channelMode = false;
                        } else if (position % 3 == 2) {
                            loadVideos(columns.get(position).getColumn_id(), columns.get(position).getColumn_style(), true);
                            channelList.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            channelMode = false;
                        }
                        // Recorded after loading so the next tap can unhighlight this cell.
                        selectedColumnIndex = position;
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                }
            }
        });
        // Three spans match the three category columns interleaved by loadMenus.
        videoTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        videoTypeList.setAdapter(typeAdapter);
        // Fills columns from the cached menu and may start loading the first category.
        loadMenus();
        channelAdapter = new ChannelAdapter2(this, R.layout.muti_screen_channel_list_item, channelVideos);
        channelAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Tapping a selected channel deselects it and removes it from both selection
                    // structures.
                    if (channelVideos.get(position).isSelected()) { // 已选中视频
                        channelVideos.get(position).setSelected(false);
                        if (selectedMap.containsKey(channelVideos.get(position).getCid())) {
                            removeSelectedVideo(channelVideos.get(position).getCid());
                        }
                    } else {
                        // The cap is checked before access, so a full selection shows the limit
                        // toast even for a video that needs a subscription.
                        if (selectedVideos.size() == maxSelect) {
                            Toast.makeText(SelectVideoActivity.this, "亲，只能选择" + maxSelect + "部影片！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Videos whose service IDs match no order record are refused with a toast.
                        if (!isAccessible(channelVideos.get(position))) {
                            Toast.makeText(SelectVideoActivity.this, "亲，这部影片需要订购！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        channelVideos.get(position).setSelected(true);
                        // The map check keeps a cid from entering selectedVideos twice, even if
                        // the flag and the map disagree.
                        if (!selectedMap.containsKey(channelVideos.get(position).getCid())) {//防止数据异常
                            selectedMap.put(channelVideos.get(position).getCid(), channelVideos.get(position));
                            addSelectedVideo(channelVideos.get(position));// 已选列表中添加选中的视频
                        }
                    }
                    // Re-binds only the tapped cell so its selected mark follows the flag.
                    channelAdapter.notifyItemChanged(position);//频道列表中更新选中标识
                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                }
            }
        });
        // Four spans per row for channel cells.
        channelList.setLayoutManager(new GridLayoutManager(this, 4));
        channelList.setAdapter(channelAdapter);

        // Covers only animate on their first appearance, over 1000 ms with a slight overshoot.
        VideoCoverAdapter adapter = new VideoCoverAdapter(this, R.layout.muti_screen_video_select_item, videos);
        AppearAnimationAdapter animationAdapter = new AppearAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(1000);
        animationAdapter.setInterpolator(new OvershootInterpolator(1f));
        videoList.setLayoutManager(new GridLayoutManager(this, 3));
        videoWrapperAdapter = new RecyclerAdapterWithHF(animationAdapter);
        // The click logic mirrors the channel handler but works on videos and the wrapper adapter,
        // and the wrapper receives the change notification.
        videoWrapperAdapter.a(new RecyclerAdapterWithHF.d_2() {
            @Override
            public void a(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                try {
                    // A selected video is deselected and removed; otherwise the cap and access
                    // checks run before adding.
                    if (videos.get(position).isSelected()) {// 移除选中状态的视频
                        // 直接从选区移除
                        videos.get(position).setSelected(false);
                        if (selectedMap.containsKey(videos.get(position).getCid())) {//防止数据异常
                            removeSelectedVideo(videos.get(position).getCid());
                        }
                    } else {
                        if (selectedVideos.size() == maxSelect) {
                            Toast.makeText(SelectVideoActivity.this, "亲，只能选择" + maxSelect + "部影片！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!isAccessible(videos.get(position))) {
                            Toast.makeText(SelectVideoActivity.this, "亲，这部影片需要订购！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 添加选中视频
                        videos.get(position).setSelected(true);// * 添加选中状态
                        if (!selectedMap.containsKey(videos.get(position).getCid())) {//防止数据异常
                            selectedMap.put(videos.get(position).getCid(), videos.get(position));
                            addSelectedVideo(videos.get(position));// * 添加至已选列表
                        }
                    }
                    videoWrapperAdapter.notifyItemChanged(position);//影片列表中更新选中标识
                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                }
            }
        });
        // The wrapper adapter, not the raw cover adapter, is attached, so notifications go through
        // it.
        videoList.setAdapter(videoWrapperAdapter);
        selectedAdapter = new VideoPosterAdapter(this, R.layout.muti_screen_selected_video, selectedVideos);
        selectedAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The flag is cleared first, because removeSelectedVideo shrinks
                    // selectedVideos and the second get(position) would then read a different
                    // video.
                    clearChannelSelection(selectedVideos.get(position).getCid());//通知影片列表中去除选中标识
                    removeSelectedVideo(selectedVideos.get(position).getCid());//通知已选列表中清除当前影片
                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                }
            }
        });
        selectedList.setLayoutManager(new LinearLayoutManager(this));
        selectedList.setAdapter(selectedAdapter);
        // Pull-to-refresh reloads page 1 of the current category, and load-more requests the next
        // page, both using the columnId and columnStyle last stored by loadVideos.
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.a(false);
            refreshLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) { // 刷新
                    // Before any paged category has been opened, columnId is null and loadVideos
                    // does nothing.
                    loadVideos(columnId, columnStyle, true);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() { // 加载
                    loadVideos(columnId, columnStyle, false);
                }
            });
        }
    }

    private void loadMenus() {
        try {
            // Categories come only from the cache entry keyed by the menu URL plus the login id;
            // no network request is made here.
            String menuUrl = "http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId();
            String cacheData = httpClient.getCacheValue(menuUrl);
            // With no cached menu, the grid stays empty and nothing loads.
            if (!TextUtils.isEmpty(cacheData)) {
                Gson gson = new Gson();
                AllMenusData data = gson.fromJson(cacheData, AllMenusData.class);
                ArrayList<Column> recommendColumns = new ArrayList<>();
                ArrayList<Column> seriesColumns = new ArrayList<>();
                ArrayList<Column> entertainColumns = new ArrayList<>();
                ArrayList<Menu> menus = data.getMenus();
                for (int i = 0; i < menus.size(); i++) {
                    // Only menus "2", "4" and "5" contribute; other menu ids are skipped.
                    switch (menus.get(i).getMenu_id()) {
                        case "2":
                            ArrayList<Column> subColumns = menus.get(i).getColumns();
                            for (int j = 0; j < subColumns.size(); j++) {
                                // Columns with id "today" or "rewatch" are left out of the first
                                // category.
                                if (!"today".equals(subColumns.get(j).getColumn_id()) && !"rewatch".equals(subColumns.get(j).getColumn_id())) {
                                    recommendColumns.add(subColumns.get(j));
                                }
                            }
                            break;
                        case "4":
                            seriesColumns.addAll(menus.get(i).getColumns());
                            break;
                        case "5":
                            entertainColumns.addAll(menus.get(i).getColumns());
                            break;
                    }
                }
                // 三类栏目交错排成三列，不足处补空栏目
                int choose = Math.max(Math.max(recommendColumns.size(), seriesColumns.size()), entertainColumns.size()) * 3;
                // The grid gets rows equal to the longest category list, three cells per row. For
                // example, with sizes 2, 3 and 1, choose = 9: cells 0, 3 and 6 get recommend[0],
                // recommend[1] and a blank; cells 1, 4 and 7 get series[0..2]; cells 2, 5 and 8
                // get entertain[0] and two blanks.
                for (int i = 0; i < choose; i++) {
                    int j = i / 3;
                    switch (i % 3) {
                        case 0:
                            if (j < recommendColumns.size()) {
                                columns.add(recommendColumns.get(j));
                            } else {
                                columns.add(new Column());
                            }
                            break;
                        case 1:
                            if (j < seriesColumns.size()) {
                                columns.add(seriesColumns.get(j));
                            } else {
                                columns.add(new Column());
                            }
                            break;
                        case 2:
                            if (j < entertainColumns.size()) {
                                columns.add(entertainColumns.get(j));
                            } else {
                                columns.add(new Column());
                            }
                            break;
                    }
                }
                // The first cell is always a menu "2" category or a blank, and it is loaded as a
                // channel list.
                if (columns.size() > 0) {
                    columns.get(0).setSelected(true);
                    loadColumn(columns.get(0).getColumn_id(), columns.get(0).getColumn_style());
                }
                // Refreshes the whole grid because columns was filled in bulk.
                typeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void bindClickListeners() {
        backIv.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_top_bar_back_iv:// 返回
                finish();
                break;
            case R.id.ensure_btn:// 确定
                // Since the click handlers stop at maxSelect, this check passes only when exactly
                // maxSelect videos are selected.
                if (maxSelect > selectedVideos.size()) {
                    Toast.makeText(this, "亲!需要选择" + maxSelect + "部影片", Toast.LENGTH_SHORT).show();
                } else {
                    openScreenActivity();
                }
                break;
        }
    }

    private void openScreenActivity() {
        Intent intent = null;
        // Every type sends the same payload: selectedVideos, serialized under "params" inside a
        // Bundle stored as the "data" extra.
        switch (type) {
            case TYPE_DOUBLE_DIFFER:
                intent = new Intent(this, VideoDoubleDifferScreenActivity.class);
                Bundle videoData = new Bundle();
                videoData.putSerializable("params", selectedVideos);
                intent.putExtra("data", videoData);
                break;
            case TYPE_DOUBLE:
                intent = new Intent(this, VideoDoubleScreenActivity.class);
                Bundle doubleVideoData = new Bundle();
                doubleVideoData.putSerializable("params", selectedVideos);
                intent.putExtra("data", doubleVideoData);
                break;
            case TYPE_MULTI:
                intent = new Intent(this, VideoMultiScreenActivity.class);
                Bundle multiVideoBundle = new Bundle();
                multiVideoBundle.putSerializable("params", selectedVideos);
                intent.putExtra("data", multiVideoBundle);
                break;
        }
        // With an unknown type no intent is built, so the activity stays open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 先读取缓存，再向服务器请求栏目内容
     */
    private void loadColumn(String columnId, String columnStyle) {
        // Recorded before any request so the reply handler can tell whether this category is still
        // current.
        channelColumnId = columnId;
        // Shows cached channels right away, if there are any.
        loadChannelList(columnId, columnStyle);
        // Then requests fresh data, which replaces the cached view and updates the cache.
        fetchColumnContent(columnId, columnStyle);
    }

    /**
     * 从缓存中获取影片列表
     */
    private boolean loadChannelList(String cId, String columnStyle) {
        try {// 从缓存中读取频道列表
            // The cache key is the channel-list URL plus the category id and style; handleDatas in
            // fetchColumnContent writes under the same key.
            String cacheData = httpClient.getCacheValue("http://tv.example:8090/wovideo/1.2.0/channelList" + cId + columnStyle);
            if (!TextUtils.isEmpty(cacheData)) {
                Gson gson = new Gson();
                TVVideoDatas data = gson.fromJson(cacheData, TVVideoDatas.class);
                // Returns true only when cached data was found and shown; parse errors are logged
                // and return false.
                showChannelVideos(data);
                return true;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logError(TAG, e.toString());
        }
        return false;
    }

    /**
     * 从服务器获取影片列表
     */
    private void fetchColumnContent(final String cId, final String columnStyle) {
        try {
            String[] keys = new String[]{"page", "size", "column_id", "mobile", "style"};
            // Requests page 1 with size 200, so channels are fetched in one batch with no paging.
            String[] params = new String[]{"1", "200", cId, WOTVApplication.getInstance().getAccountManager().getLoginId(), columnStyle};
            logger.postEncrypted("http://tv.example:8090/wovideo/3.0.0/video/queryColumnContent", keys, params, true, new TVVideoDatasCallback() {
                @Override
                public void onResponse(Object data) {
                    TVVideoDatas response = (TVVideoDatas) data;
                    handleDatas(response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.error(TAG, e.toString());
                    // Retries once with the same arguments and clears the flag so the retry cannot
                    // loop.
                    if (retried) {
                        retried = false;
                        fetchColumnContent(cId, columnStyle);
                    }
                }

                public void handleDatas(TVVideoDatas datas) {
                    if (datas != null) {
                        try {
                            // A late reply for a channel column left meanwhile is only cached.
                            if (TextUtils.equals(cId, channelColumnId)) {
                                showChannelVideos(datas);
                            }
                            // The reply is cached whether or not it was shown, so the next visit
                            // to that category starts from cache.
                            String jsonStr = new Gson().toJson(datas);
                            if (httpClient != null) {
                                httpClient.saveCache("http://tv.example:8090/wovideo/1.2.0/channelList" + cId + columnStyle, jsonStr);
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
    }

    /**
     * 显示频道影片到列表
     */
    private void showChannelVideos(final TVVideoDatas datas) {
        // Rebuilds channelVideos from scratch; a null response leaves the current grid unchanged.
        if (datas != null) {
            channelVideos.clear();
            Video video;
            for (int i = 0; i < datas.getContent().size(); i++) {
                video = datas.getContent().get(i);
                // New Video objects lose their selected flag, so it is restored from selectedMap
                // by cid.
                if (selectedMap.containsKey(video.getCid())) {
                    video.setSelected(true);
                }
                channelVideos.add(video);
            }
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交刷新和加载请求
     * 加载的影片数据，已选中的影片添加选中标识
     */
    public void loadVideos(final String columnId, final String columnStyle, final boolean refresh) {
        // A null category, for example a refresh before any paged category was opened, sends no
        // request.
        if (columnId != null) {
            // A refresh restarts at page 1.
            if (refresh) {
                page = 1;
            }
            // Switching categories also restarts at page 1 and stores the new id and style for
            // later refresh and load-more calls.
            if (columnId != null && !columnId.equals(this.columnId)) {
                page = 1;
                this.columnId = columnId;
                this.columnStyle = columnStyle;
            }
            String[] keys = new String[]{"page", "size", "column_id", "mobile", "style"};
            // The post-increment sends the current page and then advances. For example, a refresh
            // sends page 1 and leaves page at 2, and the next load-more sends 2.
            String[] params = new String[]{(page++) + "", pageSize + "", columnId, WOTVApplication.getInstance().getAccountManager().getLoginId(), columnStyle};
            try {
                logger.postEncrypted("http://tv.example:8090/wovideo/3.0.0/video/queryColumnContent", keys, params, true, new TVVideoDatasCallback() {
                    @Override
                    public void onResponse(Object data) {
                        TVVideoDatas response = (TVVideoDatas) data;
                        handleDatas(response);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideLoading();
                        refreshLayout.c(true);
                        refreshLayout.d();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error(TAG, e.toString());
                    }

                    public void handleDatas(TVVideoDatas datas) {
                        try {
                            // Replies are used only when status is "0" and their category is still
                            // the current one, so a late page from a previous category is
                            // discarded.
                            if (datas != null && "0".equals(datas.getStatus()) && columnId.equals(SelectVideoActivity.this.columnId)) {
                                if (DeviceNetworkUtils.isListNotEmpty(datas.getContent())) {
                                    // A refresh replaces the list, while load-more appends to it.
                                    if (refresh) {
                                        videos.clear();
                                    }
                                    Video video;
                                    for (int i = 0; i < datas.getContent().size(); i++) {
                                        video = datas.getContent().get(i);
                                        if (selectedMap.containsKey(video.getCid())) {
                                            video.setSelected(true);
                                        }
                                        videos.add(video);
                                    }
                                    // After appending, the insertion starts at the old size. For
                                    // example, with 9 existing and 9 new videos, it inserts from
                                    // index 18 - 9 = 9 with a count of 9.
                                    if (refresh) {
                                        videoWrapperAdapter.notifyDataSetChanged();
                                    } else {
                                        videoWrapperAdapter.notifyItemRangeInserted(videos.size() - datas.getContent().size(), datas.getContent().size());
                                    }
                                } else {
                                    // An empty page shows a toast saying there is no more data and
                                    // leaves the list untouched.
                                    Toast.makeText(SelectVideoActivity.this, getString(R.string.do_not_have_more_datas), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    }
                });
            } catch (Exception e) {
                // Shows the error layout only when building or sending the request throws.
                errorView.setVisibility(View.VISIBLE);
                CrashHandler.getInstance().logException(TAG, e);
            }
        }
    }

    /**
     * 添加已选顶栏
     */
    private void addSelectedVideo(Video selectedVideo) {
        // Appends to the end of the list and notifies that last index.
        if (selectedVideo != null) {
            selectedVideos.add(selectedVideo);
            selectedAdapter.notifyItemInserted(selectedVideos.size() - 1);
        }
        // The empty placeholder is hidden as soon as one video is selected.
        if (selectedVideos.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 移除已选顶栏
     */
    private void removeSelectedVideo(String cid) {
        // An empty cid is ignored.
        if (!TextUtils.isEmpty(cid)) {
            try {
                // Removes the map entry first, then the first list entry with that cid, and
                // notifies its index.
                selectedMap.remove(cid);
                for (int i = 0; i < selectedVideos.size(); i++) {
                    if (cid.equals(selectedVideos.get(i).getCid())) {
                        selectedVideos.remove(i);
                        selectedAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                // When nothing remains selected, the empty placeholder is shown again.
                if (selectedVideos.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 移除频道影片选中标识
     */
    private void clearChannelSelection(String cid) {
        // Clears the flag only in the grid that is visible now, as chosen by channelMode, on the
        // first Video with this cid.
        if (!TextUtils.isEmpty(cid)) {
            if (channelMode) {
                for (int i = 0; i < channelVideos.size(); i++) {
                    if (cid.equals(channelVideos.get(i).getCid())) {
                        channelVideos.get(i).setSelected(false);
                        channelAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < videos.size(); i++) {
                    if (cid.equals(videos.get(i).getCid())) {
                        videos.get(i).setSelected(false);
                        videoWrapperAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 是否可用：影片的业务ID逐一比对订购列表
     */
    protected boolean isAccessible(Video video) {
        // A null video is never accessible.
        if (video == null) {
            return false;
        }
        // A video with no service IDs is treated as freely accessible.
        if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
            boolean accessible = false;
            try {
                // IDs are separated by ";". Any non-empty ID matching an order record's
                // ContentServiceID grants access. For example, "A;B" with a record for B returns
                // true.
                String[] ids = video.getContentServiceIDs().split(";");
                // With no order records, a video that has service IDs always comes back as not
                // accessible.
                if (DeviceNetworkUtils.isListNotEmpty(orderRecords)) {
                    for (int i = 0; i < ids.length; i++) {
                        for (int j = 0; j < orderRecords.size(); j++) {
                            if (!TextUtils.isEmpty(ids[i]) && ids[i].equals(orderRecords.get(j).getContentServiceID())) {
                                accessible = true;
                                break;
                            }
                        }
                        if (accessible) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Exceptions are printed and leave the result at whatever was found before the
            // failure.
            return accessible;
        }
        return true;
    }
}
