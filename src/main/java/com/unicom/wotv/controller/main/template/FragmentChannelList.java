/*
 * Shows every channel of one column in a three-column grid and opens the tapped channel through
 * VideoLauncher. Data comes first from the local live-video store for the column and the login id.
 * If the store has nothing, the JSON cache is drawn, and then a network request for up to 200
 * items follows, whose answer replaces the list and refreshes the cache. The videos list is shared
 * by the adapter, the click handler and each loader, which clear and refill it in place.
 */
package com.unicom.wotv.controller.main.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.database.LiveVideoCache;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.LiveChannelAdapter;
import com.unicom.wotv.model.network.TVVideoDatas;
import com.unicom.wotv.network.callback.TVVideoDatasCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentChannelList extends BaseFragment {
    @BindView(R.id.all_channel)
    RecyclerView allChannelList;
    private HttpRequester httpManager;
    private LiveChannelAdapter channelAdapter;
    /**
     * Cleared and refilled in place, never reassigned; the click handler reads positions from it.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private String columnName, columnStyle, columnId;
    private VideoLauncher videoNavigator;
    private JsonCacheStore jsonCacheStore;
    /**
     * Allows one retry of the network request. It is never set back to true, so only the first
     * failure in the fragment's life is retried.
     */
    private boolean isFirstLoad = true;
    private final String tag = FragmentChannelList.class.getSimpleName();
    private LiveVideoCache videoDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tv_channel_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpManager = new HttpRequester<>(tag);
        videoNavigator = new VideoLauncher(getActivity());
        jsonCacheStore = new JsonCacheStore();
        videoDao = new LiveVideoCache();
        try {
            // getArguments() returns null when no arguments were set; the exception is then
            // logged, and the column fields stay null.
            Bundle arguments = getArguments();
            columnId = arguments.getString("columnId");
            columnName = arguments.getString("columnName");
            columnStyle = arguments.getString("columnStyle");
        } catch (Exception ex) {
            LogUtils.log(tag, ex.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the adapter and the grid once the bound view exists.
        initGrid();
    }

    @Override
    protected void onInitData() {
        // Loads only while the list is empty, so later calls keep the channels already shown.
        if (!DeviceNetworkUtils.isListNotEmpty(videos)) {
            loadVideos();
        }
    }

    private void loadVideos() {
        // This local list shadows the field; this.videos below is the list on screen.
        List<Video> videos = null;
        if (!TextUtils.isEmpty(columnId) && videoDao != null) {
            // The store is read only when a column id is present; results are per column and login
            // id.
            videos = videoDao.queryVideosByColumn(columnId, WOTVApplication.getInstance().getAccountManager().getLoginId());
        }
        if (DeviceNetworkUtils.isListNotEmpty(videos)) {
            this.videos.clear();
            this.videos.addAll(videos);
            channelAdapter.notifyDataSetChanged();
        } else {
            loadChannelData(columnId, columnStyle);
        }
    }

    private void initGrid() {
        channelAdapter = new LiveChannelAdapter(getActivity(), R.layout.all_channel_list_item, videos);
        channelAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same videos list that the loaders refill.
                videoNavigator.openVideo(videos.get(position));
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        allChannelList.setLayoutManager(gridLayoutManager);
        allChannelList.setAdapter(channelAdapter);
    }

    private void loadChannelData(String columnId, String columnStyle) {
        // load from cache first
        loadFromJsonCache(columnId, columnStyle);
        requestChannelList(columnId, columnStyle);
    }

    private boolean loadFromJsonCache(String columnId, String columnStyle) {
        try {
            // The cache key is the channelList URL followed by columnId and columnStyle, not the
            // URL actually requested; handleResponse saves under the same key.
            String url = "http://tv.video-host.example:8090/wovideo/1.2.0/channelList" + columnId + columnStyle;
            String installedCache = jsonCacheStore.getCacheValue(url);
            if (!TextUtils.isEmpty(installedCache)) {
                TVVideoDatas datas = new Gson().fromJson(installedCache, TVVideoDatas.class);
                showDatas(datas);
                return true;
            }
        } catch (Exception ex) {
            CrashHandler.getInstance().logError(tag, ex.toString());
        }
        // Reached when there is no entry or parsing fails; the list is then left unchanged.
        return false;
    }

    private void requestChannelList(final String columnId, final String columnStyle) {
        try {
            String urlS = "http://tv.video-host.example:8090/wovideo/3.0.0/video/queryColumnContent";
            String[] names = {"page", "size", "column_id", "mobile", "style"};
            // Always page 1 with size 200, so one request returns at most 200 channels.
            String[] values = {"1", "200", columnId, WOTVApplication.getInstance().getAccountManager().getLoginId(), columnStyle};
            httpManager.postEncrypted(urlS, names, values, true, new TVVideoDatasCallback() {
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
                    LogUtils.log(tag, e.toString());
                    // The retry reuses the same column id and style.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        requestChannelList(columnId, columnStyle);
                    }
                }

                @Override
                public void onResponse(Object response) {
                    handleResponse((TVVideoDatas) response);
                }

                public void handleResponse(TVVideoDatas datas) {
                    if (datas != null) {
                        try {
                            // Any non-null response is shown and cached, whatever its status.
                            showDatas(datas);
                            String jsonData = new Gson().toJson(datas);
                            String url = "http://tv.video-host.example:8090/wovideo/1.2.0/channelList" + columnId + columnStyle;
                            if (jsonCacheStore != null) {
                                jsonCacheStore.saveCache(url, jsonData);
                            }
                        } catch (Exception ex) {
                            CrashHandler.getInstance().logException(tag, ex);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            CrashHandler.getInstance().logException(tag, ex);
        }
    }

    private void showDatas(TVVideoDatas datas) {
        // Replaces rather than appends: the list is cleared, filled with the content and the whole
        // grid is redrawn.
        if (datas != null) {
            videos.clear();
            videos.addAll(datas.getContent());
            channelAdapter.notifyDataSetChanged();
        }
    }
}
