/*
 * Adds an episode picker to the movie detail page: a grid in the content layout and a full layer
 * in episodeContainer, both driven by the shared episodes list and kept on the same selected
 * index. onVideoDetailsLoaded fills episodes for type "2" content. Clicks, the player being shown
 * or hidden, and the info toggle route through playEpisode, playNextEpisode, initEpisodeLayer and
 * setSelectedEpisode. episodeIndex is shared with the player, so the grids, the play record and
 * the next-episode logic all follow it, while episodeLayerOpen tracks whether the layer is open.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.devbrackets.android.exomedia.ui.a.f;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.TeleplaySetAdapter;
import com.unicom.wotv.adapter.TeleplaySetFullScreenAdapter;
import com.unicom.wotv.model.network.OneVideoContent;
import com.unicom.wotv.model.network.VideoDetailsData;
import com.zhy.a.d_2;

import java.util.ArrayList;

public class VideoDetailsTeleplayPartActivity extends VideoDetailsMoviePartActivity {

    private String tag = VideoDetailsTeleplayPartActivity.class.getSimpleName();

    private Context context;

    private TeleplaySetFullScreenAdapter episodeLayerAdapter;

    /**
     * Tapping it opens the episode layer.
     */
    private View expandLayout;

    // Shown in the episode block until episodes are loaded.
    private View nonTeleplayView;

    @BindView(R.id.episode_container)
    LinearLayout episodeContainer;

    /**
     * Tracks the layer state so that opening and closing each run once; every open and close path
     * updates it.
     */
    private boolean episodeLayerOpen = false;
    /**
     * Filled only by onVideoDetailsLoaded and passed to both grid adapters. It is cleared and
     * refilled in place, and the adapters are then notified.
     */
    protected ArrayList<OneVideoContent>  episodes;

    /**
     * Tagged "setRoot" so toggleInfoViews can find it in mContentRootLayout.
     */
    protected View setRootView;
    protected boolean teleplayPending = false;

    private TextView episodeLayerTitle;
    private TextView episodeLayerNumber;
    private TextView expandTextView;
    private GridView episodeGrid;
    private TeleplaySetAdapter episodeAdapter;
    private TextView episodeListTitle;
    private TextView episodeListNumber;


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Subclasses may replace this after super.initData, as the art page does with 4.
        pageStyleValue = 2;
        context = VideoDetailsTeleplayPartActivity.this;
        episodes = new ArrayList<>();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initViews() {
        super.initViews();
        /* Teleplay component */
        setRootView = LayoutInflater.from(context).inflate(R.layout.activity_video_details_item_teleplay, null);
        setRootView.setTag("setRoot");
        episodeGrid = (GridView) setRootView.findViewById(R.id.activity_video_details_item_teleplay_set_gv);
        expandTextView = (TextView) setRootView.findViewById(R.id.activity_video_details_item_teleplay_set_expand_tv);
        expandLayout = setRootView.findViewById(R.id.activity_video_details_item_teleplay_set_expand_layout);
        extraInfoView = (TextView) setRootView.findViewById(R.id.update_tips);
        nonTeleplayView = setRootView.findViewById(R.id.non_teleplay_view);
        episodeAdapter = new TeleplaySetAdapter(context,episodes);
        episodeGrid.setAdapter(episodeAdapter);

        // Index 2 places the block among the movie page's own children; the art page's rows are
        // inserted after it.
        mContentRootLayout.addView(setRootView, 2);

        // The full-screen flag is true only when d_2.a().e() returns exactly "white"; putting the
        // literal first keeps a null result false.
        boolean isFullSc = "white".equals(d_2.a().e());
        episodeAdapter.setFullScreen(isFullSc);
    }

    /**
     * 添加监听器
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        episodeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
                // Playback moves before the selection is redrawn.
                playEpisode(pI);
                setSelectedEpisode(pI);
            }
        });

        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the layer on first use, or refreshes its title, count and selection on
                // later taps.
                initEpisodeLayer();
                if (!episodeLayerOpen){
                    episodeContainer.startAnimation(new f(episodeContainer, true, 500));
                    episodeLayerOpen = true;
                }
            }
        });
    }

    /**
     * 隐藏简略信息视图
     */
    @Override
    protected void hideBriefPanel() {
        super.hideBriefPanel();
        // Only closes a layer that is both built and open.
        if (episodeLayerOpen && episodeContainer.getChildCount() > 0) {
            episodeContainer.startAnimation(new f(episodeContainer, false, 500));
            episodeLayerOpen = false;
        }
    }

    /**
     * 视频详细信息加载完成
     */
    @Override
    protected void onVideoDetailsLoaded(VideoDetailsData videoDetailsData) {
        // Null data, an empty content list or any type other than "2" hides the block, and
        // episodes keeps its previous items.
        if (videoDetailsData != null && DeviceNetworkUtils.isListNotEmpty(videoDetailsData.getVideoData().getVideoContent()) && "2".equals(videoDetailsData.getVideoData().getVideoType())) {
            playButton.setVisibility(View.VISIBLE);
            setRootView.setVisibility(View.VISIBLE);
            if (nonTeleplayView.getVisibility()==View.VISIBLE) {
                nonTeleplayView.setVisibility(View.GONE);
            }
            episodes.clear();
            episodes.addAll(videoDetailsData.getVideoData().getVideoContent());
            // The text carries the item count; for example, 24 items give 更新至24集.
            extraInfoView.setText("更新至" + episodes.size() + "集");
            notifyEpisodeAdapters();
            // false collapses the grid to one row when there are episodes.
            updateCollectButton(false);

        } else {
            setRootView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放下一集
     */
    @Override
    protected void onPlayerHidden() {
        super.onPlayerHidden();
        playNextEpisode();
    }

    /**
     * 播放下一集内容
     */
    @Override
    protected void playNextEpisode() {
        // The method acts only while initBuffering is false, and sets it. With 10 episodes and
        // episodeIndex 8 it plays index 9; at index 9 the parent's handling runs and the player
        // view is reset.
        if (!initBuffering){
            initBuffering = true;
            if ((episodeIndex + 1) < episodes.size()) {
                playEpisode(episodeIndex + 1);
            } else {
                super.playNextEpisode();
                resetPlayerView();
            }
        }
    }

    /**
     * 开始广告倒计时
     */
    @Override
    protected void startAdCountdown() {
        // Marks episodeIndex in both grids before the countdown starts.
        setSelectedEpisode(episodeIndex);
        super.startAdCountdown();
    }

    /**
     * Shows the next and episode buttons and builds the layer only when episodes holds items.
     */
    protected void initTagList() {
        if (DeviceNetworkUtils.isListNotEmpty(episodes)) {
            videoView.getVideoControls().setNextButtonVisiable(true);
            videoView.getVideoControls().setEpisodeButtonVisiable(true);
            initEpisodeLayer();
        }
    }

    @Override
    protected void onPlayerShown() {
        super.onPlayerShown();
        // Showing the player builds or refreshes the layer and opens it unless it is already open.
        initEpisodeLayer();
        if (!episodeLayerOpen) {
            episodeContainer.startAnimation(new f(episodeContainer, true, 500));
            episodeLayerOpen = true;
        }
    }

    @Override
    protected void setInfoHidden(boolean hide) {
        super.setInfoHidden(hide);
        // Hiding the info views enables the episode controls; showing them turns both buttons off.
        if (hide) {
            //Show the next / episode buttons and prepare the episode layer
            initTagList();
            /* "Next episode" button on the player control panel */
            if (videoView != null && videoView.getVideoControls() != null) {
                videoView.getVideoControls().setNextButtonVisiable(DeviceNetworkUtils.isListNotEmpty(episodes));
                videoView.getVideoControls().setEpisodeButtonVisiable(DeviceNetworkUtils.isListNotEmpty(episodes));
            }
        } else {
            if (videoView != null && videoView.getVideoControls() != null) {
                videoView.getVideoControls().setNextButtonVisiable(false);
                videoView.getVideoControls().setEpisodeButtonVisiable(false);
            }
        }
        // The content blocks are removed when info is hidden and added back when it is shown.
        toggleInfoViews(!hide);
    }

    /**
     * 显示剧集浮层视图
     */
    private void initEpisodeLayer(){
        // The layer content is built only once, and an empty container means it was never built.
        // Later calls only refresh title, count and selection.
        if (episodeContainer.getChildCount() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.episode_layer_content, null);
            ImageView closeIV = (ImageView) view.findViewById(R.id.episode_layer_close_iv);
            closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    episodeContainer.startAnimation(new f(episodeContainer, false, 500));
                    episodeLayerOpen = false;
                }
            });

            episodeLayerTitle = (TextView) view.findViewById(R.id.episode_layer_title_tv);
            episodeLayerNumber = (TextView) view.findViewById(R.id.episode_layer_number_tv);
            episodeLayerTitle.setText(videoName);
            GridView episodeLayerGridView = (GridView) view.findViewById(R.id.episode_layer_gridview);
            episodeLayerNumber.setText("更新至" + episodes.size() + "集");
            // The layer adapter is kept across calls and starts with the episodeIndex current at
            // its creation; later selection changes go through setSelectedEpisode.
            if (episodeLayerAdapter == null) {
                episodeLayerAdapter = new TeleplaySetFullScreenAdapter(context,episodes, episodeIndex);
            }
            episodeLayerGridView.setAdapter(episodeLayerAdapter);
            episodeLayerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
                    // A pick plays the episode, marks it in both grids and closes the layer.
                    playEpisode(pI);
                    setSelectedEpisode(pI);
                    episodeContainer.startAnimation(new f(episodeContainer, false, 500));
                    episodeLayerOpen = false;
                }
            });

            // Clickable views consume taps, so they do not reach the content under the layer.
            view.setClickable(true);
            episodeContainer.setClickable(true);
            episodeContainer.addView(view);
            episodeContainer.invalidate();
        } else {
            episodeLayerTitle.setText(videoName);
            episodeLayerNumber.setText("更新至" + episodes.size() + "集");
            setSelectedEpisode(episodeIndex);
        }

    }

    /**
     * 切换信息视图
     */
    @Override
    protected void toggleInfoViews(boolean show) {
        super.toggleInfoViews(show);

        try {
            if (show) {

                // The tag check keeps setRootView from being added twice or removed when absent.
                // Exceptions from the layout calls are printed and ignored.
                if (mContentRootLayout.findViewWithTag("setRoot") == null) {
                    mContentRootLayout.addView(setRootView, 2);
                }

            } else {
                if (mContentRootLayout.findViewWithTag("setRoot") != null) {
                    mContentRootLayout.removeView(setRootView);
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 播放剧集内容
     * @param position 剧集位置
     */
    private void playEpisode(int position){
        // Picking the episode that is already playing is ignored.
        if(videoView.isPlaying()&&episodeIndex==position){
            return;
        }
        episodeIndex = position;
        resetPlayerView();
        // Playback pauses before the title and record change.
        videoView.pause();

        OneVideoContent oneVideoContent = episodes.get(position);
        if (oneVideoContent != null) {
            String[] dates = oneVideoContent.getName().split(":");
            // Unlike playContent, the title changes only when the name contains a colon. "Ep
            // 3:notes" gives "Ep 3", while a name with no colon leaves the previous title.
            if(dates.length>1) {
                videoName=dates[0];
                videoNameView.setText(dates[0]);
            }
        }

        // saveRecord runs before playRecord is reassigned, so it works on the episode being left;
        // the new record is found by cid and the episode's order.
        saveRecord();
        playRecord = playRecordManager.findOrCreateRecord(playRecord,playRecord.getCid(),oneVideoContent.getOrder());
        playerController.refresh();
    }

    /**
     * 剧集按钮
     * @param pIsExpand 是否展开全部行
     */
    private void updateCollectButton(boolean pIsExpand) {
        // When collapsed with no episodes, the grid height is left as it was.
        if (!pIsExpand) {
            //更新剧集按钮行数
            if (episodes.size() != 0) {
                /* Shows only 1 row of the episode buttons, number of episodes doesn't matter*/
                setGridRowCount(1);
            }
        } else {
            // Expanded rows are the ceiling of episodes divided by eight: 16 episodes give 2 rows,
            // 17 give 3.
            if (episodes.size() % 8 == 0) {
                setGridRowCount(episodes.size() / 8);
            } else {
                setGridRowCount(episodes.size() / 8 + 1);
            }
            setSelectedEpisode(episodeIndex);
        }
    }

    /**
     * 对剧集网格设置Item
     * @param pRows 行数
     */
    private void setGridRowCount(int pRows) {
        // Rows of zero or less change nothing. The expand text shows only for a single row with
        // episodes.
        int temp = pRows;
        if (temp > 0) {
            //展开按钮
            if (temp == 1 && episodes.size() > 0) {
                expandTextView.setVisibility(View.VISIBLE);
            } else {
                expandTextView.setVisibility(View.GONE);
            }
            //grid view
            int sumHeight = getResources().getDimensionPixelSize(R.dimen.gridview_item_height) * temp;
            int vecticalHeight = getResources().getDimensionPixelSize(R.dimen.gridview_vertical_spacing) * (temp - 1);
            // Height is rows times item height plus spacing between rows. With a 40 px item and 10
            // px spacing, 3 rows give 120 + 20 = 140 px. The cast needs the parent of episodeGrid
            // to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) episodeGrid.getLayoutParams();
            int totalHeight = sumHeight + vecticalHeight;
            layoutParams.height = totalHeight;
        }
    }

    /**
     * 剧集选中位置
     * @param pPosition 选中位置
     */
    private void setSelectedEpisode(int pPosition) {
        // The layer adapter is null until initEpisodeLayer first runs, so each adapter is checked.
        if (episodeAdapter != null) {
            episodeAdapter.setSelectedPosition(pPosition);
        }

        if(episodeLayerAdapter != null){
            episodeLayerAdapter.setSelectedPosition(pPosition);
        }
        notifyEpisodeAdapters();
    }

    /**
     * 刷新剧集数据
     */
    private void notifyEpisodeAdapters(){
        if (episodeAdapter != null) {
            episodeAdapter.notifyDataSetChanged();
        }
        if (episodeLayerAdapter != null){
            episodeLayerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Episodes are emptied and the grid detached before super.onDestroy runs the movie page's
        // teardown.
        episodes.clear();
        episodes = null;
        episodeLayerAdapter =null;
        episodeAdapter = null;
        episodeGrid.setAdapter(null);
        episodeGrid = null;
        context = null;
        super.onDestroy();
    }
}
