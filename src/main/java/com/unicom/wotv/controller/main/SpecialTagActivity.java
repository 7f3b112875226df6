/*
 * Shows a three-column grid of videos found for a tag passed in the launching intent, and opens a
 * chosen video with its menu, column and tag as context. onCreate reads the tag, columnId and
 * menuId extras, shows the tag as the title and calls loadVideos. The loadVideos callback toggles
 * the loading indicator, finishes the refresh layout and passes the parsed data to showVideos.
 * showVideos appends each non-empty page to videos, replacing the list on refresh, and records the
 * server's total; the load-more listener compares that total with the list size before asking for
 * more. initViews has to run before initListeners, because the item click listener is set on the
 * adapter that initViews creates.
 */
package com.unicom.wotv.controller.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.CustomMaterialRefreshLayout;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.TagVideoAdapter;
import com.unicom.wotv.network.callback.TagVideoCallback;
import com.unicom.wotv.model.network.TagVideo;
import com.unicom.wotv.model.network.TagVideoData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import anim.recycler.adapter.wrapper.AppearAnimationAdapter;

/**
 * 标签影片列表
 */

public class SpecialTagActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Simple class name, used as the log tag and passed to the HttpRequester.
     */
    private String TAG = SpecialTagActivity.class.getSimpleName();

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.tag_name)
    TextView tagName;

    @BindView(R.id.video_refresh_view)
    CustomMaterialRefreshLayout refreshLayout;

    @BindView(R.id.video_list)
    RecyclerView videoList;


    private String tag;

    /**
     * Data behind videoAdapter; grid positions index it directly on item click.
     */
    private ArrayList<TagVideo> videos = new ArrayList<>();

    /**
     * Passed to the appear animation as its duration.
     */
    protected int maxVideoCount = 1000;

    private TagVideoAdapter videoAdapter;

    private HttpRequester httpRequest;

    /**
     * Total reported by the last non-empty response. It stays 0 until one arrives, so load-more
     * does nothing before the first page is shown.
     */
    private int totalCount;

    private String columnId;

    private String menuId;

    private VideoLauncher videoJumper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_tag);
        ButterKnife.bind(this);

        initViews();
        initListeners();

        // Created before loadVideos below, which posts through it; videoJumper is given the same
        // requester.
        httpRequest = new HttpRequester(TAG);

        tag = getIntent().getStringExtra("tag");
        columnId = getIntent().getStringExtra("columnId");
        menuId = getIntent().getStringExtra("menuId");

        tagName.setText(tag);

        loadVideos(false, tag);

        videoJumper = new VideoLauncher(this,httpRequest);

    }

    private void initListeners()
    {
        backBtn.setOnClickListener(this);

        videoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // TextUtils.isEmpty treats null as empty, so a missing menuId extra reaches the
                // launcher as an empty string rather than null.
                Video video = videos.get(position);

                if(!TextUtils.isEmpty(menuId)){
                    videoJumper.openVideoInColumnWithSource(video,menuId,columnId,tag);
                }else{
                    videoJumper.openVideoInColumnWithSource(video,"",columnId,tag);
                }
            }
        });

        if(refreshLayout != null){
            refreshLayout.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener() {

                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
                {
                    // Passing true makes showVideos replace the list instead of appending to it.
                    loadVideos(true,tagName.getText().toString());
                }

                //加载更多
                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    // Example: with a total of 30 and 18 videos loaded, another request goes out;
                    // with 30 of 30 loaded, the load-more indicator is closed at once without a
                    // request.
                    if (totalCount > videos.size()) {
                        loadVideos(false,tagName.getText().toString());
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshLoadMore();
                        }
                    }
                }
            });
        }

    }

    private void initViews()
    {
        if (refreshLayout != null) {
            refreshLayout.setCanRefresh(false); // 刷新
            refreshLayout.setLoadMore(true); // 加载
        }

        videoAdapter = new TagVideoAdapter(this, R.layout.special_tag_video_item, videos);

        AppearAnimationAdapter adapter = new AppearAnimationAdapter(videoAdapter);
        // With first-only turned off, the appear animation replays whenever an item is bound
        // again, not just the first time it appears.
        adapter.setFirstOnly(false);
        adapter.setDuration(maxVideoCount);
        adapter.setInterpolator(new OvershootInterpolator(1));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(adapter);
    }

    private void loadVideos(final boolean refresh, String tag)
    {
        // An empty or null tag sends nothing, so no callback runs for that call.
        if (!TextUtils.isEmpty(tag)) {
            try {

                // Names and values pair by index: the account login id, the tag as keyword, and
                // the menu id from the intent.
                String[] param = new String[3];
                String[] value = new String[3];
                param[0] = "mobile";
                param[1] = "keyword";
                param[2] = "menu_id";
                value[0] = WOTVApplication.getInstance().getAccountManager().getLoginId();
                value[1] = tag;
                value[2] = menuId;

                httpRequest.postEncrypted("http://api.example:8090/wovideo/3.0.0/video/searchVideo", param, value, true, new TagVideoCallback() {
                    @Override
                    public void onResponse(Object o)
                    {
                        handleVideos((TagVideoData) o);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    // Runs after either outcome, so the loading view and both refresh indicators
                    // are reset whether the request succeeded or failed.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideLoading();

                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error(TAG, e.toString());
                    }

                    // Exceptions from showVideos, such as one from a null status, are reported to
                    // CrashHandler instead of escaping the callback.
                    public void handleVideos(TagVideoData data) {
                        try {
                            showVideos(data, refresh);
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
            }
        }
    }

    private void showVideos(TagVideoData data, boolean refresh) throws Exception
    {
        // Only status "0" is handled; any other status or a null response changes nothing on
        // screen.
        if (data != null && data.getStatus().equals("0")) {
            List<TagVideo> tmpRecommendVideos = data.getContent();
            if (DeviceNetworkUtils.isListNotEmpty(tmpRecommendVideos)) {
                // Clearing happens only once a non-empty page has arrived, so a refresh that
                // returns nothing keeps the old list.
                if (refresh) {
                    videos.clear();
                }

                totalCount = data.getTotal();

                videos.addAll(tmpRecommendVideos);
                videoAdapter.notifyDataSetChanged();
            } else {
                // An empty page shows a short toast and leaves the list and totalCount unchanged.
                Toast.makeText(this, "\u6682\u65e0\u63a8\u8350\u5185\u5bb9", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
