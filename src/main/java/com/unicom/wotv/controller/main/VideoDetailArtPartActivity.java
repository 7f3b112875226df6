/*
 * Builds the detail page for variety-style programmes on top of the teleplay page. The loaded
 * content list is split into past episodes and tidbits, and each is shown as a horizontal row of
 * at most six items, with a slide-in layer listing the rest. initViews inflates both rows and the
 * layer, onVideoDetailsLoaded fills the full lists and the previews, and onClick copies the
 * overflow of one list into the shared moreVideos list behind the layer. Every item click goes
 * through playContent, which moves the shared player to that item's position and play record. Once
 * details load, the page hides the inherited episode block.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.devbrackets.android.exomedia.ui.a.f;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.FilmRecyclerAdapter;
import com.unicom.wotv.adapter.OneVideoAdapter;
import com.unicom.wotv.adapter.OneVideoContentAdapter;
import com.unicom.wotv.model.network.OneVideoContent;
import com.unicom.wotv.model.network.VideoDetailsData;

import java.util.ArrayList;

public class VideoDetailArtPartActivity extends VideoDetailsTeleplayPartActivity implements View.OnClickListener {

    private String tag4 = VideoDetailArtPartActivity.class.getSimpleName();

    private Context context;
    private RecyclerView positiveList;
    private RecyclerView tidbitsList;

    //相关节目容器
    @BindView(R.id.more_video_container)
    LinearLayout moreVideoContainer;
    private TextView videoTitleView;//节目名称
    private TextView lastSetTips;
    private RecyclerView moreVideoList;

    private View positiveView;
    private TextView positiveTitle;
    private TextView positiveTips;
    private TextView findMorePositiveButton;

    private View tidbitsView;
    private TextView tidbitsTitle;
    private TextView tidbitsTips;
    private TextView findMoreTidbitsButton;

    private OneVideoContentAdapter moreVideoAdapter;
    /**
     * Backing list of the more layer. Both more buttons overwrite it, so it holds only the
     * overflow of whichever row was opened last.
     */
    private ArrayList<OneVideoContent> moreVideos;

    //往期节目
    protected FilmRecyclerAdapter positiveAdapter;
    /**
     * First six items of positiveVideos, the ones the past-episode row shows; it is cleared and
     * refilled in place, then positiveAdapter is notified.
     */
    protected ArrayList<OneVideoContent>  positivePreview;
    /**
     * Every non-tidbit content item in server order; positivePreview and the more layer take
     * slices of it.
     */
    private ArrayList<OneVideoContent>  positiveVideos;
    //花絮
    protected OneVideoAdapter tidbitsAdapter;
    /**
     * First six items of tidbitsVideos, refilled in place and followed by a notify on
     * tidbitsAdapter, the same way as positivePreview.
     */
    protected ArrayList<OneVideoContent>  tidbitsPreview;
    private ArrayList<OneVideoContent>  tidbitsVideos;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Set after super.initData, so this value replaces the 2 that the teleplay page assigns.
        pageStyleValue = 4;
        context = VideoDetailArtPartActivity.this;
        // All lists are created here, before initViews hands them to adapters; later code clears
        // and refills these same instances and then notifies the adapters built on them.
        positivePreview = new ArrayList<>();
        positiveVideos = new ArrayList<>();
        tidbitsPreview = new ArrayList<>();
        tidbitsVideos = new ArrayList<>();
        moreVideos = new ArrayList<>();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initViews() {
        // super.initViews runs first so the teleplay block is already in mContentRootLayout before
        // the two rows are inserted.
        super.initViews();

        positiveView = LayoutInflater.from(context).inflate(R.layout.positive_video_details_item, null);
        positiveList = (RecyclerView) positiveView.findViewById(R.id.positive_video_list);
        findMorePositiveButton = (TextView) positiveView.findViewById(R.id.find_more_positive_video);
        positiveTitle = (TextView) positiveView.findViewById(R.id.positive_title);
        positiveTips = (TextView) positiveView.findViewById(R.id.tips);

        tidbitsView = LayoutInflater.from(context).inflate(R.layout.tidbits_video_details_item, null);
        tidbitsList = (RecyclerView) tidbitsView.findViewById(R.id.id_recyclerview_horizontal);
        findMoreTidbitsButton = (TextView) tidbitsView.findViewById(R.id.find_more_tibits_video);
        tidbitsTitle = (TextView) tidbitsView.findViewById(R.id.tidbits_title);
        tidbitsTips = (TextView) tidbitsView.findViewById(R.id.tips);

        // Each RecyclerView needs its own LayoutManager instance; both lay items out horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        positiveList.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        tidbitsList.setLayoutManager(linearLayoutManager2);

        positiveAdapter = new FilmRecyclerAdapter(context, R.layout.video_list_item_part_horizontal_16x9,positivePreview);
        tidbitsAdapter = new OneVideoAdapter(context, R.layout.video_list_item_part_horizontal_16x9,tidbitsPreview);

        positiveAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pPosition) {
                // Past episodes are passed with false, so playContent refreshes the controller
                // instead of starting playback and the ad countdown.
                playContent(false,positivePreview.get(pPosition));
            }
        });

        tidbitsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pPosition) {
                // Tidbits are passed with true, so they start playing at once.
                playContent(true,tidbitsPreview.get(pPosition));
            }
        });

        positiveList.setAdapter(positiveAdapter);
        tidbitsList.setAdapter(tidbitsAdapter);

        // Inserting at indexes 4 and 5 needs mContentRootLayout to hold at least four children
        // already, because ViewGroup.addView throws for an index beyond its child count.
        mContentRootLayout.addView(positiveView, 4);
        mContentRootLayout.addView(tidbitsView, 5);

        // Both rows stay hidden until onVideoDetailsLoaded finds items for them.
        positiveView.setVisibility(View.GONE);
        tidbitsView.setVisibility(View.GONE);

        // Must run after the rows exist; it also builds moreVideoAdapter, which onClick and
        // onDestroy use.
        initRecommendLists();
    }

    /**
     * 添加监听器
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        // The listeners are set here because the buttons only exist after initViews.
        findMoreTidbitsButton.setOnClickListener(this);
        findMorePositiveButton.setOnClickListener(this);
    }

    /**
     * 初始化相关节目容器
     */
    private void initRecommendLists(){
        View view = LayoutInflater.from(context).inflate(R.layout.more_video_layer_content, null);
        // A clickable root consumes taps, so they do not reach the views under the layer.
        view.setClickable(true);
        //节目名称
        videoTitleView = (TextView) view.findViewById(R.id.video_title);

        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the layer with the same helper and duration that onClick uses to open it,
                // passing false instead of true.
                moreVideoContainer.startAnimation(new f(moreVideoContainer, false, 800));
            }
        });

        lastSetTips = (TextView) view.findViewById(R.id.last_set_tips);
        moreVideoList = (RecyclerView) view.findViewById(R.id.more_video_list);

        // The adapter is built before the view is added, so the list is ready when the layer first
        // shows.
        parseIntentParams();
        moreVideoContainer.addView(view);
    }

    /**
     * 填入相关节目
     */
    private void parseIntentParams(){
        // The adapter is given moreVideos, which onClick refills before each opening.
        moreVideoAdapter = new OneVideoContentAdapter(context, R.layout.more_video_item_layout,moreVideos);

        moreVideoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pPosition) {
                // Layer items are played like past episodes, with false.
                playContent(false,moreVideos.get(pPosition));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The default LinearLayoutManager orientation is vertical, so the layer lists items top to
        // bottom.
        moreVideoList.setLayoutManager(linearLayoutManager);
        moreVideoList.setAdapter(moreVideoAdapter);
    }

    /**
     *播放往期节目和花絮资源
     */
    protected void playContent(boolean isPlay,OneVideoContent oneVideoContent){
        // The scroll is posted so it runs after the current layout pass; it is posted even when
        // the call returns early below.
        contentScrollView.post(new Runnable() {
            @Override
            public void run() {
                contentScrollView.fullScroll(View.FOCUS_UP);
            }
        });

        // Clicking the item that is already playing does nothing more. The position compared is
        // the index the item had in the full content list.
        if(videoView.isPlaying()&&episodeIndex==oneVideoContent.getPosition()){
            return;
        }
        episodeIndex=oneVideoContent.getPosition();
        // saveRecord runs before playRecord is replaced, so it works on the record of the item
        // being left.
        resetPlayerView();
        saveRecord();

        // The new record is looked up by the current cid and the item's order.
        playRecord = playRecordManager.findOrCreateRecord(playRecord,playRecord.getCid(),oneVideoContent.getOrder());
        // The title shown is the text before the first colon: a name like "Part A:notes" gives
        // "Part A", and a name without a colon is shown whole. A name made only of colons splits
        // into an empty array and leaves the title unchanged.
        String[] dates = oneVideoContent.getName().split(":");
        if(dates.length>0) {
            videoName=dates[0];
            videoNameView.setText(dates[0]);
        }
        // true starts playback and the ad countdown, and the teleplay override marks the episode
        // first; false only refreshes the player controller.
        if(isPlay) {
            playVideo();
            startAdCountdown();
        }else {
            playerController.refresh();
        }
    }

    /**
     * 对View添加点击监听
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            //更多往期节目
            case R.id.find_more_positive_video:
                // Items past the first six, the ones not in the preview row, fill the layer. For
                // example, ten past episodes put indexes 6 to 9 there. With six or fewer items the
                // layer is empty.
                moreVideos.clear();
                if (positiveVideos.size() > 6) {
                    moreVideos.addAll(positiveVideos.subList(6,positiveVideos.size()));
                }
                // The adapter is notified before the layer opens, so the layer shows the new
                // slice.
                moreVideoAdapter.notifyDataSetChanged();
                moreVideoContainer.startAnimation(new f(moreVideoContainer, true, 800));
                break;
            //更多花絮
            case R.id.find_more_tibits_video:
                // Tidbits use the same overflow rule as past episodes.
                moreVideos.clear();
                if (tidbitsVideos.size() > 6) {
                    moreVideos.addAll(tidbitsVideos.subList(6,tidbitsVideos.size()));
                }
                moreVideoAdapter.notifyDataSetChanged();
                moreVideoContainer.startAnimation(new f(moreVideoContainer, true, 800));
                break;
        }
    }

    /**
     * 填充相关节目
     */
    @Override
    protected void fillRecommends(VideoDetailsData videoDetailsData) {
        // Only the first recommendation group is used. When the list check fails, the previous
        // recommendations stay as they are, but the layer title below is still set.
        if (DeviceNetworkUtils.isListNotEmpty(videoDetailsData.getRecomends()) && videoDetailsData.getRecomends().size() > 0) {
            recommendList.clear();
            recommendVideos.clear();
            recommendList.addAll(videoDetailsData.getRecomends().get(0).getRecommend_content());
            // At most six items are shown; for example, nine recommendations show indexes 0 to 5.
            if (recommendList.size() > 6) {
                recommendVideos.addAll(recommendList.subList(0,6));
            } else {
                recommendVideos.addAll(recommendList);
            }
            if (recommendVideos.size()>0){
                recommendRoot.setVisibility(View.VISIBLE);
                recommendAdapter.notifyDataSetChanged();
            } else {
                recommendRoot.setVisibility(View.GONE);
            }
            recommendTitle.setText(videoDetailsData.getRecomends().get(0).getRecommend_name());
            recommendTips.setText(videoDetailsData.getRecomends().get(0).getRecommend_desc());
        }
        // Reads the title from the videoDetails field rather than the argument. It needs
        // initRecommendLists to have run so that videoTitleView exists.
        videoTitleView.setText(videoDetails.getVideoData().getVideoName());
    }

    /**
     * 视频详细信息加载完成
     */
    @Override
    protected void onVideoDetailsLoaded(VideoDetailsData videoDetailsData) {
        // The teleplay override runs first. It fills the inherited episode list only for video
        // type "2", and the block it shows is hidden again at the end of this method.
        super.onVideoDetailsLoaded(videoDetailsData);

        // When the content list fails the check, the split lists keep what they held before and
        // are reused below.
        if (DeviceNetworkUtils.isListNotEmpty(videoDetailsData.getVideoData().getVideoContent())) {
            tidbitsVideos.clear();
            positiveVideos.clear();
            // Each item gets its index in the full list as its position before it goes into one of
            // the lists, so playContent can compare it with episodeIndex. For example, with flags
            // "0", "1", "0", the past episodes get positions 0 and 2 and the tidbit gets 1.
            for (int i = 0; i < videoDetailsData.getVideoData().getVideoContent().size(); i++) {
                //ishuaxu 为 1 是花絮，否则为往期
                if (videoDetailsData.getVideoData().getVideoContent().get(i).getIshuaxu().equals("1")) {
                    videoDetailsData.getVideoData().getVideoContent().get(i).setPosition(i);
                    tidbitsVideos.add(videoDetailsData.getVideoData().getVideoContent().get(i));
                } else {
                    videoDetailsData.getVideoData().getVideoContent().get(i).setPosition(i);
                    positiveVideos.add(videoDetailsData.getVideoData().getVideoContent().get(i));
                }
            }
        }

        //往期节目
        positivePreview.clear();
        // The preview takes the first six past episodes; the rest are reached through the more
        // button.
        if (positiveVideos.size() > 6) {
            positivePreview.addAll(positiveVideos.subList(0,6));
        } else {
            positivePreview.addAll(positiveVideos);
        }
        // An empty preview hides the whole row, title included.
        if (positivePreview.size() > 0) {
            positiveView.setVisibility(View.VISIBLE);
            positiveAdapter.notifyDataSetChanged();
        } else {
            positiveView.setVisibility(View.GONE);
        }
        positiveTitle.setText("往期节目");
        positiveTips.setText("精彩节目连连看~");

        //花絮
        tidbitsPreview.clear();
        // Tidbits get the same six-item cut.
        if (tidbitsVideos.size() > 6) {
            tidbitsPreview.addAll(tidbitsVideos.subList(0,6));
        } else {
            tidbitsPreview.addAll(tidbitsVideos);
        }
        if (tidbitsPreview.size() > 0) {
            tidbitsView.setVisibility(View.VISIBLE);
            tidbitsAdapter.notifyDataSetChanged();
        } else {
            tidbitsView.setVisibility(View.GONE);
        }
        tidbitsTitle.setText("花絮");
        tidbitsTips.setText("更多精彩看这里~");

        // Hidden whatever the video type, so this page does not show the teleplay episode block
        // after loading.
        setRootView.setVisibility(View.GONE);
    }

    /**
     * 切换界面
     */
    @Override
    protected void toggleInfoViews(boolean pShow) {
        // Runs after the parent, so the teleplay block goes back at index 2 first. When showing,
        // the rows go in at 5 and 6. If addView or removeView throws, the exception is printed and
        // the layout stays as it was.
        super.toggleInfoViews(pShow);
        try {
            if (pShow) {
                mContentRootLayout.addView(positiveView, 5);
                mContentRootLayout.addView(tidbitsView, 6);
            } else {
                mContentRootLayout.removeView(positiveView);
                mContentRootLayout.removeView(tidbitsView);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Each list is emptied and its adapter notified before both are dropped and the
        // RecyclerView is detached from its adapter.
        positivePreview.clear();
        positiveAdapter.notifyDataSetChanged();
        positivePreview = null;
        positiveAdapter = null;
        positiveList.setAdapter(null);
        positiveList = null;

        tidbitsPreview.clear();
        tidbitsAdapter.notifyDataSetChanged();
        tidbitsPreview = null;
        tidbitsAdapter = null;
        tidbitsList.setAdapter(null);
        tidbitsList = null;

        moreVideos.clear();
        moreVideoAdapter.notifyDataSetChanged();
        moreVideos = null;
        moreVideoAdapter = null;
        moreVideoList.setAdapter(null);
        moreVideoList = null;

        positiveVideos = null;
        tidbitsVideos = null;

        context = null;
        // Called last, so the teleplay and movie teardown runs after this page's references are
        // gone.
        super.onDestroy();
    }
}
