/*
 * Shows sport channels from the launching intent in a looping gallery with an inline player, above
 * a paged grid of videos for one column. The channel list gets clone copies at both ends so the
 * gallery can wrap, and each selection updates currentIndex and hides the player. The play button
 * hands the chosen channel to OrderRecordManager, whose status callback leads to startPlayback and
 * then to PlayUrlResolver, whose listener feeds the player. The grid fills through loadVideos and
 * appendVideos, with pageIndex moving forward on load-more and back on a failed request. Tapping a
 * grid item opens a web page or the video launcher.
 */
package com.unicom.wotv.controller.main.sport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.b_2;
import com.a.a.f;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.model.db.Product;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.CustomGridView;
import com.unicom.common.view.CustomMaterialRefreshLayout;
import com.unicom.common.view.GalleryView;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.SportMoreVideoCallback;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.model.network.SportChannelData;
import com.unicom.wotv.model.network.SportMoreVideo;
import com.unicom.wotv.model.network.SportMoreVideoData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener for the back, play and two arrow buttons, which bindClickListeners
 * registers.
 */
public class SportMoreActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Replaced in onCreate by the intent's list, which addLoopChannels then pads, so index 0 and
     * the last index hold copies of the last and first real channels.
     */
    private ArrayList<SportChannelData> channelList = new ArrayList<SportChannelData>();
    private CommonAdapter<SportChannelData> channelAdapter;

    /**
     * Backing list shared with videoAdapter; each page of results is appended to it, and in this
     * code nothing clears it, so it keeps growing across pages.
     */
    private ArrayList<SportMoreVideo> videoList = new ArrayList<SportMoreVideo>();

    private TextView subjectNameTv;
    private ImageView backBtn;

    private GalleryView channelGallery;
    private EMVideoView player;
    private VideoLauncher videoPlayHelper;
    private OrderRecordManager playController;


    private CustomGridView videoGridView;

    private LinearLayout noDataLayout;
    private CustomMaterialRefreshLayout refreshLayout;


    /**
     * Position in the padded channelList of the gallery's selection. onItemSelected updates it,
     * and the play button, the error report and purchaseCurrent all read it.
     */
    private int currentIndex = 2;
    private String subjectName,columnId;
    /**
     * The first request asks for page 1, and every load-more advances the page before requesting
     * it.
     */
    private int pageIndex = 1, pageSize = 8;

    /**
     * One requester shared by PlayUrlResolver and OrderRecordManager. Its tag is TAG_NAME, and
     * onDestroy cancels and drops it.
     */
    private HttpRequester requestHelper;
    private PlayUrlResolver videoLoader;
    private String TAG_NAME = "SportSubjectFragment";
    private ImageView playBtn,leftArrowBtn,rightArrowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_more);
        //获取播放工具
        videoPlayHelper = new VideoLauncher(this);
        // Must be created before the PlayUrlResolver on the next line, which takes it as a
        // constructor argument.
        requestHelper = new HttpRequester(TAG_NAME);
        videoLoader = new PlayUrlResolver(requestHelper);

        subjectNameTv = (TextView) findViewById(R.id.subject_name_friend_tv);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        channelGallery = (GalleryView) findViewById(R.id.channel_gallery);
        player = (EMVideoView) findViewById(R.id.sport_player);
        playBtn = (ImageView) findViewById(R.id.play_btn);
        leftArrowBtn = (ImageView) findViewById(R.id.left_arrow_btn);
        rightArrowBtn = (ImageView) findViewById(R.id.right_arrow_btn);
        videoGridView = (CustomGridView) findViewById(R.id.subject_gridview);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);

        refreshLayout = (CustomMaterialRefreshLayout) findViewById(R.id.refresh_view);
        // Pull-to-refresh is turned off, and onRefresh only closes the indicator, so load-more is
        // the one gesture that triggers a request.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout mMaterial) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout mMaterial) {
                super.onRefreshLoadMore(mMaterial);
                // Pre-increment, so the page number has already moved on by the time the request
                // is sent; onError steps it back if that request fails.
                loadVideos(++pageIndex,pageSize,columnId);
            }
        });

        subjectName = getIntent().getStringExtra("subjectName");
        columnId = getIntent().getStringExtra("columnId");
        // Overwrites the field's initial empty list. If this extra is missing or empty,
        // addLoopChannels throws internally and only logs it.
        channelList = (ArrayList<SportChannelData>) getIntent().getSerializableExtra("topData");

        subjectNameTv.setText(subjectName);
        // Must run after channelList is assigned, because initChannelGallery pads and binds that
        // list.
        initData();
    }

    @Override
    protected boolean canShowRedPacket() {
        return true;
    }

    private void initData() {

        // Receives the channel when the play button is tapped. Only onStatusChanged is acted on;
        // the other callbacks are left empty.
        playController = new OrderRecordManager(requestHelper, SportMoreActivity.this);
        playController.setListener(new OrderRecordManager.OrderListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError2(Exception e) {

            }

            @Override
            public void onStatusChanged(boolean freeFlow, boolean iptv, boolean needPay) {
                // These flags are stored before startPlayback, which copies freeFlow onto the
                // channel being played.
                SportMoreActivity.this.freeFlow = freeFlow;
                SportMoreActivity.this.needPay = needPay;
                startPlayback();
            }

            @Override
            public void onProductsLoaded(List<Product> originalProducts, boolean isValidProduct, boolean freeFlowEnable) {

            }

            @Override
            public void onBottomProductsLoaded(List<Product> originalProducts, boolean isValidProduct, boolean freeFlowEnable) {

            }
        });

        bindClickListeners();
        // The gallery is built before the first page request, and the grid adapter exists before
        // appendVideos can notify it.
        initChannelGallery();
        initVideoGrid();
        initPlayerListeners();
        loadVideos(pageIndex,pageSize,columnId);

        // Only used once playback starts, so it is enough to set it after the first grid request
        // has gone out.
        videoLoader.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> urlList, int index,
                                        int startPosition) {
                // Hands the resolved list and start offset straight to the player and starts it.
                // The index argument is not used here.
                player.a(urlList, startPosition);
                player.start();
            }

            @Override
            public void onPlayError(String code, String action, String desc) {
                // The dialog shows fixed string resources only, so code, action and desc never
                // reach the user. Its callback does nothing when the button is pressed.
                b_2 req = new b_2(getString(R.string.play_video_tips_title),
                        getString(R.string.pppop_error_tips), getString(R.string.ok), null,
                        null, SportMoreActivity.this, b_2.b_3.Alert, new f(){

                    @Override
                    public void a(Object arg0, int id) {

                    }
                });
                req.e();
            }
        });
    }

    private void bindClickListeners() {
        playBtn.setOnClickListener(this);
        leftArrowBtn.setOnClickListener(this);
        rightArrowBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回点击
                finish();
                break;
            case R.id.play_btn://播放点击
                // Playback flow: refresh reports back through onStatusChanged, which calls
                // startPlayback, and the player starts in onPlayListReady.
                playChannel = channelList.get(currentIndex);
                playController.setVideo(playChannel);
                playController.refresh();
                break;
            case R.id.left_arrow_btn://向左点击
                // The left arrow is ignored at position 0. The right arrow has no bound because
                // onItemSelected jumps away from the trailing copy.
                if (currentIndex > 0) {
                    // Sends a synthetic D-pad key to move the gallery by one item, so the
                    // selection listener runs just as it does for a swipe.
                    channelGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    player.i();
                    player.setVisibility(View.GONE);
                    playBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.right_arrow_btn://向右点击
                channelGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT
                        , null);
                player.i();
                player.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initVideoGrid() {
        // The grid adapter reads videoList directly, so adding to that list and calling
        // notifyDataSetChanged is all a new page needs.
        videoAdapter = new CommonAdapter<SportMoreVideo>(this,videoList, R.layout.sport_subject_more_item) {
            @Override
            public void convert(BaseListViewHolder helper, SportMoreVideo item, int position) {
                bindVideo(helper, item, position);

            }

            public void bindVideo(BaseListViewHolder helper, final SportMoreVideo item, final int position) {
                helper.setText(R.id.title, item.getVideoName());
                helper.setText(R.id.brief, item.getDescription());
                String date = item.getOnlineTime();
                try {
                    // Keeps the first ten characters of the online time. A shorter or null value
                    // makes the substring or length call throw, and the catch then shows the raw
                    // value instead.
                    if (date.length() > 0) {
                        helper.setText(R.id.online_time, date.substring(0, 10));
                    }
                } catch (Exception e) {
                    helper.setText(R.id.online_time, item.getOnlineTime());
                }
                ImageLoader.getInstance().load(mContext, item.getScreenShotUrl(),
                        (ImageView) helper.getView(R.id.video_img), R.drawable.skin_default_load_failure_4_3);

            }
        };
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                try {
                    // The grid position indexes videoList directly because the adapter has no
                    // header rows. Any failure while opening is logged, not thrown.
                    openVideo(videoList.get(pos));
                } catch (Exception e) {
                    LogUtils.error(TAG_NAME, e.toString());
                }
            }
        });
        videoGridView.setAdapter(videoAdapter);

    }

    public void openVideo(SportMoreVideo video){
        // A non-empty HTML link takes priority: the item opens in the web view activity instead of
        // native playback within this column.
        if(!TextUtils.isEmpty(video.getHtml())){
            Intent intent = new Intent(this,CommonHWebViewActivity.class);
            intent.putExtra("url",video.getHtml());
            startActivity(intent);
        }else {
            videoPlayHelper.openVideoInColumn(video, null, columnId);
        }
    }

    private CommonAdapter<SportMoreVideo> videoAdapter;
    private void loadVideos(int pageIndex,int pageSize,String columId)
    {

        String url= "http://tv.example:8090/wovideo/3.0.0/video/queryTopicContent";

        // Keys and values are paired by position. The first request, for example, sends pageIndex
        // "1", size "8", the column id and the login id as mobile.
        String[] keys={"pageIndex","size","columnid","mobile"};

        String[] values={pageIndex+"",pageSize+"",columId,
                WOTVApplication.getInstance().getAccountManager().getLoginId()};

        try {
            // The callback runs when the response arrives. onResponse casts the parsed result to
            // SportMoreVideoData, which appendVideos then consumes.
            requestHelper.postEncrypted(url, keys, values, true, new SportMoreVideoCallback() {

                @Override
                public void onResponse(Object response) {
                    handleResponseData((SportMoreVideoData) response);
                }


                @Override
                public void onError(Call call, Exception e) {
                    // Rolls back the pre-increment from load-more, so a retry asks for the same
                    // page. If the very first request fails, the value becomes 0 and the next
                    // load-more asks for page 1 again.
                    SportMoreActivity.this.pageIndex--;
                    refreshLayout.finishRefreshLoadMore();
                }

                protected void handleResponseData(SportMoreVideoData userTokenData) {
                    try {
                        appendVideos(userTokenData);
                    } catch (Exception e) {
                        // Parsing or view errors from appendVideos are logged through
                        // CrashHandler, not propagated into the network layer.
                        CrashHandler.getInstance().logException(TAG_NAME, e);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Only status "0" appends anything. A null bean or any other status adds nothing and leaves
     * pageIndex as it is, but the load-more indicator is still closed at the end.
     */
    private void appendVideos(SportMoreVideoData bean) throws Exception {
        if (bean != null) {
            if ("0".equals(bean.getStatus())) {
                int length = bean.getDatas().size();
                // An empty page turns load-more off for the rest of this screen. The no-data view
                // appears only if no page has ever delivered items.
                if(length == 0){//没有数据了
                    refreshLayout.setLoadMore(false);
                    if(videoList.size() == 0){
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                for (int i = 0; i < length; i++) {
                    videoList.add(bean.getDatas().get(i));
                }
                videoAdapter.notifyDataSetChanged();
            }
        }
        refreshLayout.finishRefreshLoadMore();
    }

    private void initChannelGallery() {
        addLoopChannels();
        // Bound to the padded list, so gallery positions match channelList indices one for one,
        // copies included.
        channelAdapter = new CommonAdapter<SportChannelData>(this, channelList, R.layout.sport_channel_item) {
            @Override
            public void convert(BaseListViewHolder helper, SportChannelData item, int position) {
                bindChannel(helper, item, position);
            }

            public void bindChannel(BaseListViewHolder helper, final SportChannelData item, final int position) {
                helper.setText(R.id.title, item.getVideoName());
                helper.setText(R.id.brief, item.getDescription());
                ImageLoader.getInstance().load(mContext, item.getScreenShotUrl(), (ImageView) helper.getView(R.id.channel_img), -1);
                ImageView payStatus = (ImageView) helper.getView(R.id.pay_status);
            }
        };
        channelGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        channelGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Wrap example: real channels A, B, C become [C, A, B, C, A]. Landing on index 4
                // jumps to 1 (the real A), and landing on 0 jumps to 3 (the real C). The copies
                // hold the same data, so currentIndex still resolves to the matching channel.
                if (position == channelList.size() - 1) {
                    channelGallery.setSelection(1);
                }
                if (position == 0) {
                    channelGallery.setSelection(channelList.size() - 2);
                }
                currentIndex = position;
                // Any selection change takes down the inline player and brings back the play
                // button, so playback never continues for a channel that is no longer centred.
                player.i();
                player.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        channelGallery.setAdapter(channelAdapter);

    }



    /**
     * Both clones are taken before any insert, so indices refer to the original list. For example,
     * [A, B, C] becomes [C, A, B, C] after the insert and [C, A, B, C, A] after the append, and a
     * single item A becomes [A, A, A].
     */
    private void addLoopChannels() {
        try {
            SportChannelData last = (SportChannelData) channelList.get(0).clone();
            SportChannelData first = (SportChannelData) channelList.get(channelList.size() - 1).clone();
            channelList.add(0, first);
            channelList.add(channelList.size(), last);
        } catch (Exception e) {
            LogUtils.error(TAG_NAME, e.toString());
        }

    }
    private void initPlayerListeners() {

        // On a playback error the player view is hidden and the play button shown again. A failure
        // event is recorded only when currentIndex lies within channelList and the player has
        // source info. Returning false hands the error back to the player.
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean a(Exception e, final int what, final int extra) {
                player.i();
                player.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                // Falls back to a fixed message when the player reports no exception object.
                String errMsg = e != null ? e.getMessage() : "未知异常";

                // report the failed playback
                if (DeviceNetworkUtils.isListNotEmpty(channelList) && channelList.size() > currentIndex && player != null && player.getCurrentVideoSourceInfo() != null) {
                    // The address passed to recordPlayFailure is chosen from the source info by
                    // the result of m(), and the remaining arguments are the same in both
                    // branches.
                    if (player.getCurrentVideoSourceInfo().m())
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errMsg, channelList.get(currentIndex), player.getCurrentVideoSourceInfo().k(), player.getHmsUrl(), player.getNetSpeed() + "", player.getStallingRtt(), player.getDbm(), DeviceNetworkUtils.getNetworkTypeName(SportMoreActivity.this));
                    else
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errMsg, channelList.get(currentIndex), player.getCurrentVideoSourceInfo().a(), player.getHmsUrl(), player.getNetSpeed() + "", player.getStallingRtt(), player.getDbm(), DeviceNetworkUtils.getNetworkTypeName(SportMoreActivity.this));
                }
                return false;
            }
        });
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                Toast.makeText(SportMoreActivity.this, "播放结束", Toast.LENGTH_SHORT).show();
            }
        });

        player.setOnBufferUpdateListener(new OnBufferUpdateListener() {
            @Override
            public void onBufferingUpdate(@IntRange(from = 0L, to = 100L) final int percent) {
                Log.d(TAG_NAME, "percent：" + percent);
            }
        });

        // The button listener and the prepared listener are attached only when the player has a
        // controls view.
        if (player.getVideoControls() != null) {
            player.getVideoControls().setButtonListener(new VideoControlsButtonListener() {
                @Override
                public void f() {
                }

                @Override
                public boolean onPreviousClicked() {
                    Log.e(TAG_NAME, "onPreviousClicked");
                    return false;
                }

                @Override
                public boolean onNextClicked() {
                    Log.e(TAG_NAME, "onNextClicked");
                    return false;
                }

                @Override
                public boolean onRewindClicked() {
                    Log.e(TAG_NAME, "onRewindClicked");
                    return false;
                }

                @Override
                public boolean onFastForwardClicked() {
                    Log.e(TAG_NAME, "onFastForwardClicked");
                    return false;
                }

                @Override
                public boolean e() {
                    return false;
                }

                @Override
                public boolean a(boolean pressed) {
                    Log.e(TAG_NAME, "onPlayPauseClicked");
                    return false;
                }

                @Override
                public boolean b(boolean b) {
                    if (b) {
                        Toast.makeText(SportMoreActivity.this, "锁定屏幕", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SportMoreActivity.this, "解锁屏幕", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                // This control button leads to purchaseCurrent, which opens the channel currently
                // selected in the gallery, not necessarily the one that is playing.
                @Override
                public boolean c(boolean b) {
                    purchaseCurrent();
                    return false;
                }


            });
            player.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                }
            });
        }
    }

    /**
     * Defaults used until the first onStatusChanged call overwrites them for the current play
     * request.
     */
    protected boolean freeFlow = true;
    protected boolean needPay = false;

    /**
     * Set only by the play button, so startPlayback depends on the play button having been tapped
     * first.
     */
    private SportChannelData playChannel;

    /**
     * Shows the player in place of the play button and asks for the play URL of the channel the
     * play button was tapped for, starting at position 0.
     */
    private void startPlayback() {
        playBtn.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        // With release on detach turned off, the player is released explicitly in onDestroy.
        player.setReleaseOnDetachFromWindow(false);
        player.getVideoControls().setTitle(playChannel.getVideoName());
        player.getVideoControls().setLockButtonVisiable(true);
        player.getVideoControls().setExpandButtonVisiable(true);
        // Copies the latest free-flow flag onto the channel so it travels with the channel into
        // requestPlay.
        playChannel.setFreeFlow(freeFlow);
        videoLoader.requestPlay(playChannel, 0);
    }

    private void purchaseCurrent() {
        // Uses the gallery's current position rather than playChannel.
        videoPlayHelper.openVideo(channelList.get(currentIndex));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // player.i() is called only while something is playing, so stopping the activity with the
        // player idle leaves it untouched.
        if(player.isPlaying()){
            player.i();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the requester is dropped, and the player is
        // released before its reference is cleared, so nothing shown here uses them afterwards.
        requestHelper.cancel();
        requestHelper = null;
        videoLoader = null;
        player.release();
        player.destroyDrawingCache();
        player = null;
        super.onDestroy();
    }
}
