/*
 * Plays TV channels in one of two modes set by the isBackToSee intent extra: a live channel list
 * loaded from a local cache or a column request, or one channel's program schedule for catch-up
 * and booking. Selecting a row goes through switchToVideo or switchToProgram. These save the old
 * item's progress and stop report, move the selection and hand the new item to videoLoader. Its
 * onStatusChanged callback calls setupPlaybackControls, and playCurrentSource asks streamManager
 * for sources, which its PlayListener feeds into the EMVideoView. currentIndex, isProgressSaved
 * and isPlaybackReady are shared across these paths and must change in the order the methods use.
 * Player listeners feed speed, stall and failure statistics, alongside favorites, sharing,
 * recommendation events, program booking and an animated expand and collapse of the player area.
 */
package com.unicom.wotv.controller.main.sopcast;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.f;
import com.devbrackets.android.exomedia.b.i;
import com.devbrackets.android.exomedia.b.m;
import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.b.o;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;
import com.huawei.mlab.vmos.NetWorkSpeedUtils;
import com.huawei.mlab.vmos.VMosUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.LiveVideoCache;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.database.VideoManager;
import com.unicom.common.event.PlaybackHolder;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.db.SubscribedVideoDao;
import com.unicom.common.model.db.TvStationCollection;
import com.unicom.common.model.db.TvStationCollectionDao;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.VideoSpeedMonitor;
import com.unicom.common.view.OrderDialogView;
import com.unicom.common.view.PlayerBottomRecommendPackage;
import com.unicom.common.view.VideoFreeFailView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BackToSeeAdapter;
import com.unicom.wotv.adapter.ChannelBtsAdapter;
import com.unicom.wotv.adapter.LocalTvChannelAdapter;
import com.unicom.wotv.controller.dialog.ShareDialog;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.controller.main.sopcast.hot.HottestRecommendLayout;
import com.unicom.wotv.controller.main.sopcast.programlist.BackToSeeLayout;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.TVVideoDatas;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.network.callback.TVVideoDatasCallback;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.cons.VideoCodec;
import mlab.android.speedvideo.sdk.cons.VideoProfile;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回看电视台播放界面
 */
public class SopcastTVListInfoActivityV2 extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Tag used for logging, for the HTTP requester built in readIntentExtras and for every
     * CrashHandler report in this class.
     */
    private final String logTag5 = SopcastTVListInfoActivityV2.class.getSimpleName();
    @BindView(R.id.local_tv_channel_finish_iv)
    ImageView mFinishBtn;
    @BindView(R.id.local_tv_channel_title_tv)
    TextView mTitleView;
    @BindView(R.id.local_tv_video_view_layout)
    RelativeLayout mPlayLayout;
    @BindView(R.id.local_tv_player_view)
    EMVideoView mEMVideoView; // 视频播放view
    @BindView(R.id.local_tv_screenshot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.local_tv_start_play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.local_tv_channel_listview)
    RecyclerView mChannelListView;
    @BindView(R.id.player_bottom_network_tips_tv)
    TextView mNetWorkTipsTv;
    // 下面界面按钮
    @BindView(R.id.local_tv_nav_btn_3)
    LinearLayout collections;
    @BindView(R.id.collectionTips)
    TextView collectionTips;
    @BindView(R.id.collectionIcon)
    ImageView collectionIcon;
    @BindView(R.id.tv_back_to_see_layout)
    BackToSeeLayout backToSeeLayout;
    @BindView(R.id.today_show_menu_view)
    LinearLayout backToSeeSuperLayout;
    @BindView(R.id.today_show_menu_view_full_screen_layout)
    LinearLayout backToSeeSuperFullScreenLayout;
    @BindView(R.id.local_tv_nav_btn_4)
    LinearLayout actMenu;
    @BindView(R.id.op_btn_layout)
    LinearLayout op_btn_layout;
    @BindView(R.id.local_tv_nav_btn_2)
    LinearLayout share;
    @BindView(R.id.local_tv_left_menu_layout)
    RelativeLayout leftView;
    @BindView(R.id.right_view_layout)
    RelativeLayout rightViewLayout;
    @BindView(R.id.local_tv_nav_btn_5)
    LinearLayout oneScreenMorePic;
    @BindView(R.id.tv_hot_recommend_layout)
    HottestRecommendLayout hottestRecommendLayout;
    @BindView(R.id.player_bottom_recommend_package)
    PlayerBottomRecommendPackage playerBottomRecommendPackage;

    //一分屏三分屏
    @BindView(R.id.oneScreenMorePicUpArrow)
    ImageView oneScreenMorePicUpArrow;
    @BindView(R.id.oneScreenMorePicView)
    LinearLayout oneScreenMorePicView;
    /**
     * Slide animations for the multi-screen panel. They are loaded in initLayoutSizes, started
     * from onClick and dropped in onDestroy.
     */
    private Animation pushUpIn;
    private Animation pushUpOut;

    @BindView(R.id.pupWindowLayout)
    RelativeLayout pupWindowLayout;
    @BindView(R.id.order_dialog_view)
    OrderDialogView orderDialog;
    @BindView(R.id.video_free_fail)
    VideoFreeFailView videoFreeFailView;

    /**
     * Set to this in onCreate before any helper is built, and set to null at the end of onDestroy;
     * onPlayError checks it before building its alert.
     */
    private Context activityContext;
    private HttpRequester requestClient; // 发送请求
    private VMosUtil vmosUtil; // 保存网络相关数据
    private NetWorkSpeedUtils netSpeedUtils; // 网速工具类
    protected VideoSpeedMonitor speedTracker; // 播放速度跟踪器
    private PlayUrlResolver streamManager; // 播放地址解析
    private UserOrderManager statsHelper;
    private PlayRecordManager playHistoryReporter; // 上传播放历史
    /**
     * Replaced by the list passed to onProductsLoaded; it starts empty and nothing else in this
     * class reads it.
     */
    protected List<Product> products = new ArrayList<>();

    private VideoManager liveChannelManager; // 本地数据库查询助手
    private LiveVideoCache channelQueryHelper; // 频道列表查询助手
    private OrderRecordManager videoLoader; // 播放加载管理
    TvStationCollectionDao collectionDao; // 收藏数据库
    /**
     * Comes from the "type" extra, -1 when absent, and is stored as a string on new favorites by
     * toggleCollection.
     */
    private int typeId; // 频道类型
    private String columnId; // 栏目ID
    private String columnType; // 栏目类型
    private String columnName; // 栏目名称
    private String channelId; // 频道ID
    /**
     * Chooses the mode for the whole activity. True uses programList, programAdapter and
     * liveVideo; false uses videoList and videoAdapter. Only readIntentExtras assigns it, so only
     * one of the two list and adapter pairs is ever created.
     */
    private boolean isBackToSee;
    /**
     * Both flags are flipped by their toggle method before it animates, so they hold the state the
     * panel is moving to. Other code calls a toggle only while its flag is true, to close an open
     * panel.
     */
    boolean isBackToSeeMenuShown = false;
    boolean isHottestMenuShown = false;
    /**
     * Passed to liveVideo.getVideoPrograms to choose which schedule back-to-see mode loads.
     */
    private String attributionTime;

    /**
     * Set from the expand button callback and cleared by the back key, onSessionReset and
     * restorePlayerUi. toggleBackToSeeMenu reads it to choose which container hosts the program
     * panel.
     */
    private boolean isScreenLocked; // 是否全屏
    /**
     * Overwritten by each onStatusChanged and copied onto the Video before requestPlay, so each
     * address request carries the result of the latest order check.
     */
    protected boolean isFreeFlow = true; // 是否免流
    /**
     * Holds the isFree value from the latest onStatusChanged and is copied into setOrient before
     * requestPlay in playCurrentSource and in recommendation mode 1.
     */
    protected boolean orientFlag = false;
    /**
     * Guards recordPlaybackStop so that the stop report goes out once per item. It is set inside
     * that method and cleared only by switchToVideo and switchToProgram. While it is true the
     * stall listener also ignores stalls.
     */
    protected boolean isProgressSaved = false; // 是否已上报播放停止
    /**
     * Turns true 800 ms after the prepared callback. It turns false on each switch and on each
     * definition order. The stop report, stall tracking and the pause button's report all require
     * it to be true.
     */
    protected boolean isPlaybackReady = false;
    protected Handler mainHandler = new Handler();
    /**
     * Lets loadColumnVideos retry once after a failed request. Nothing in this class sets it back
     * to true, so one activity instance retries at most once in total.
     */
    private boolean retryAllowed = true; // 重试请求标志
    /**
     * Index into videoList in live mode or into programList in back-to-see mode. It starts from
     * the "position" extra, and in live mode findChannelIndex overwrites it after a list loads.
     * Methods that report on the old item must run before it changes.
     */
    private int currentIndex = 0;
    private List<Video> videoList; // 频道列表
    private LocalTvChannelAdapter videoAdapter; // 频道Adapter
    private List<LiveChannelProgram> programList;
    private ChannelBtsAdapter programAdapter;
    private Video liveVideo;
    /**
     * playingVideo is the item last handed to requestPlay and is attached to failure, buffer and
     * stall events. previousVideo and lastVideo are set by recommendation events 1 and 4 and take
     * priority in the next reportPlayback, which clears them.
     */
    private Video playingVideo, lastVideo, previousVideo;
    /**
     * The favorite row for the channel on screen, or null. refreshCollectionIcon loads it, and
     * toggleCollection decides between insert and delete from it.
     */
    private TvStationCollection currentCollection;
    /**
     * Mode codes for reportPlayback. modeOne also matches event index 1 in onRecommendVideoEvent.
     */
    private final int modeOne = 1, modeTwo = 2, modeThree = 3;
    /**
     * Filled once by cacheScreenSize, with a screenHeight of 0 marking them as not yet captured.
     * Both resize animations interpolate between the cached player size and the screen size.
     */
    float originalPlayWidth;
    float originalPlayHeight;
    float screenWidth = 0.0f;
    float screenHeight = 0.0f;
    AudioManager audioManager;
    private ShareDialog shareDialog;
    UMImage shareImage;
    UMWeb shareWeb;
    String shareContent = "";
    String shareTitle = "";
    private com.a.a.b_2 freeFlowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sopcast_tvlist_info_activity_v2);

        ButterKnife.bind(this);
        // Registration lets onRecommendVideoEvent receive PlaybackHolder events on the main
        // thread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        activityContext = this;

        // Order matters. activityContext must be set before readIntentExtras builds helpers with it.
        // readIntentExtras must fill isBackToSee and columnName before initLayoutSizes creates the
        // matching adapter. initListeners attaches item listeners only to adapters that already
        // exist. loadInitialChannel comes last because it can start playback through the listeners
        // set above.
        showNetworkTipDialog();
        readIntentExtras();
        initLayoutSizes();
        initListeners();
        initPlayerCallbacks();
        loadInitialChannel();
    }

    /**
     * Reads the launch extras with defaults: type -1, position 0, isBackToSee false, and missing
     * strings stay null. It then builds the helpers. streamManager and videoLoader share
     * requestClient, and streamManager also gets vmosUtil. No view is touched here.
     */
    private void readIntentExtras() {
        // 获取上一个页面传递来的参数
        typeId = getIntent().getIntExtra("type", -1);
        columnId = getIntent().getStringExtra("columnId");
        columnType = getIntent().getStringExtra("columnType");
        columnName = getIntent().getStringExtra("columnName");
        channelId = getIntent().getStringExtra("channelId");
        isBackToSee = getIntent().getBooleanExtra("isBackToSee", false);
        currentIndex = getIntent().getIntExtra("position", 0);
        attributionTime = getIntent().getStringExtra("attributionTime");
        // 初始化相关
        requestClient = new HttpRequester<>(logTag5); // 发送请求
        speedTracker = new VideoSpeedMonitor(); // 播放速度跟踪器
        vmosUtil = new VMosUtil(activityContext); // 保存网络相关数据
        streamManager = new PlayUrlResolver(requestClient);
        streamManager.setVmos(vmosUtil);
        netSpeedUtils = new NetWorkSpeedUtils(); // 网络状态监测器
        statsHelper = new UserOrderManager();
        playHistoryReporter = new PlayRecordManager(); // 上传播放历史
        liveChannelManager = new VideoManager(); // 本地数据库查询助手
        channelQueryHelper = new LiveVideoCache(); // 频道列表查询助手
        videoLoader = new OrderRecordManager(requestClient, activityContext); // 视频加载管理
        // The DAO comes from the shared DbManager session and is used by refreshCollectionIcon and
        // toggleCollection.
        collectionDao = DbManager.getInstance().getDaoSession().getTvStationCollectionDao();
    }

    /**
     * Gives the side list a quarter of the screen width and the player the other three quarters
     * plus one pixel, at 16:9. With a 1080-pixel width the list is 270, the player 810 + 1 = 811
     * wide and 811 * 9 / 16 = 456 high after integer division. It then creates the one adapter
     * pair the mode needs.
     */
    private void initLayoutSizes() {
        // 初始化相关ui
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int wp = ScreenUtils.getScreenWidth(activityContext);
        // 设置ui
        ViewGroup.LayoutParams layoutParams = leftView.getLayoutParams();
        layoutParams.width = (wp / 4);
        leftView.setLayoutParams(layoutParams);
        layoutParams = mPlayLayout.getLayoutParams();
        layoutParams.width = (wp * 3 / 4) + 1;
        layoutParams.height = layoutParams.width * 9 / 16;
        mPlayLayout.setLayoutParams(layoutParams);
        // Starts with the column name; back-to-see mode replaces it with the channel name in
        // loadInitialChannel.
        mTitleView.setText(columnName);
        // 频道列表相关

        if (isBackToSee) {
            programList = new ArrayList<>();
            programAdapter = new ChannelBtsAdapter(activityContext, programList);
            LinearLayoutManager manager = new LinearLayoutManager(activityContext);
            mChannelListView.setLayoutManager(manager);
            mChannelListView.setAdapter(programAdapter);
        } else {
            videoList = new ArrayList<>();
            videoAdapter = new LocalTvChannelAdapter(activityContext, videoList);
            LinearLayoutManager manager = new LinearLayoutManager(activityContext);
            mChannelListView.setLayoutManager(manager);
            mChannelListView.setAdapter(videoAdapter);
        }

        //一分屏三分屏
        pushUpIn = AnimationUtils.loadAnimation(activityContext, R.anim.push_up_in);
        pushUpOut = AnimationUtils.loadAnimation(activityContext, R.anim.push_up_out);

        // This listener only shows the cover again on cancel. initListeners, which runs
        // afterwards, calls setOrderDialogListener again with a fuller listener.
        orderDialog.setOrderDialogListener(new OrderDialogView.OrderDialogListener() {
            @Override
            public void onCancel() {
                setPlayerVisible(true);
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onFooterClick() {

            }
        });

        // The program menu button is hidden in back-to-see mode, where the side list already is
        // the schedule.
        if (isBackToSee) {
            actMenu.setVisibility(View.GONE);
        } else {
            actMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Live mode loads the channel list, which may start playback. Back-to-see mode looks up the
     * channel locally by channelId. If it is missing or has an empty cid, the method returns with
     * an empty schedule; otherwise it loads the schedule for attributionTime, classes each program
     * and starts the one at currentIndex.
     */
    private void loadInitialChannel() {

        // 通过频道ID获取频道列表，并设置参数
        if (!isBackToSee) {
            loadChannelList(columnId);
        } else {
            // 获取频道
            liveVideo = liveChannelManager.queryVideoByCid(channelId);
            if (liveVideo == null || TextUtils.isEmpty(liveVideo.getCid())) {
                return;
            }
            mTitleView.setText(liveVideo.getVideoName());
            refreshCollectionIcon(liveVideo.getCid());
            try {
                List<LiveChannelProgram> list = liveVideo.getVideoPrograms(attributionTime);
                if (DeviceNetworkUtils.isListNotEmpty(list)) {
                    // 设置回看状态
                    for (int i = 0; i < list.size(); i++) {
                        // 是否可以点预约
                        long time = System.currentTimeMillis();
                        if (time > list.get(i).getEndTime()) {// 显示回看
                            list.get(i).setUiType(ChannelBtsAdapter.TYPE_REPLAY);
                        } else if ((list.get(i).getStartTime() <= time) && (time <= list.get(i).getEndTime())) {// 显示直播
                            list.get(i).setUiType(ChannelBtsAdapter.TYPE_PLAYBACK);
                        } else {// 显示预约
                            list.get(i).setUiType(ChannelBtsAdapter.TYPE_BOOKING);
                            // 判断是否已预约
                            list.get(i).setReservation(isSubscribed(list.get(i).getCid()));
                        }
                    }
                    programList.addAll(list);
                    // 初始化选中项
                    if (programList.size() > currentIndex) {
                        list.get(currentIndex).setSelected(true);
                    }
                    programAdapter.notifyDataSetChanged();
                    mChannelListView.scrollToPosition(currentIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoLoader.setVideo(liveVideo);
            // isEqual is true because currentIndex already equals the target position, which would
            // otherwise make switchToProgram do nothing.
            if (programList.size() > currentIndex) {
                switchToProgram(currentIndex, true);
            }
        }
    }

    /**
     * Wires the click targets, the adapter that exists, videoLoader's order status callbacks, both
     * slide-in panels and streamManager's playback callbacks. Most later behavior flows through
     * these callbacks rather than through direct calls.
     */
    private void initListeners() {
        mFinishBtn.setOnClickListener(this);
        share.setOnClickListener(this);
        collections.setOnClickListener(this);
        actMenu.setOnClickListener(this);

        //一分屏三分屏
        oneScreenMorePic.setOnClickListener(this);

        mPlayBtn.setOnClickListener(this);
        oneScreenMorePicUpArrow.setOnClickListener(this);

        // 频道列表点击监听
        if (videoAdapter != null) {
            videoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switchToVideo(position);
                }
            });
        }

        if (programAdapter != null) {
            programAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    switchToProgram(position, false);
                }
            });
        }

        videoLoader.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStatusChanged(boolean isFreeFlow, boolean isContentFree, boolean isFree) {
                LogUtils.info(logTag5, "是否免流" + isFreeFlow + "是否内容免费：" + isContentFree);
                if (isBackToSee) {
                    isContentFree = true;
                }
                SopcastTVListInfoActivityV2.this.isFreeFlow = isFreeFlow;
                orientFlag = isFree;
                if (isFreeFlow) {
                    if (isContentFree) {
                        setupPlaybackControls();
                    }
                } else if (isContentFree) {
                    setupPlaybackControls();
                }
            }

            @Override
            public void onError2(Exception e) {
                setPlayerVisible(true);
            }

            @Override
            public void onProductsLoaded(List<Product> list, boolean isFreeFlow, boolean isContentFree) {
                products = list;
                // 付费，显示订购列表
                if (!isBackToSee) {
                    if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                        mPlayBtn.setVisibility(View.GONE);
                        orderDialog.showProductList(list, videoList.get(currentIndex));
                    }
                }
            }

            @Override
            public void onBottomProductsLoaded(List<Product> list, boolean isFreeFlow, boolean isContentFree) {
                if (DeviceNetworkUtils.isListNotEmpty(list)) {
                    playerBottomRecommendPackage.setPackageData(list);
                    playerBottomRecommendPackage.setVisibility(View.VISIBLE);
                }
            }
        });
        backToSeeLayout.setOnBackClickListener(new BackToSeeLayout.OnBackClickListener() {
            @Override
            public void onClick() {
                toggleBackToSeeMenu();
            }
        });
        backToSeeLayout.setupPager(getSupportFragmentManager());
        hottestRecommendLayout.setOnBackClickListener(new HottestRecommendLayout.BackClickListener() {
            @Override
            public void onClick() {
                toggleHottestMenu();
            }
        });
        streamManager.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> videoSrcList, int time, int index) {
                // Exceptions from starting the view are sent to CrashHandler instead of reaching
                // streamManager.
                try {
                    // 播放
                    if (mEMVideoView != null) {
                        mEMVideoView.a(videoSrcList, index);
                        setPlayerVisible(false);
                        // Only a positive start time seeks; 0 or less skips the seek. onInitBufferStart
                        // runs even when the view is already gone.
                        if (time > 0) {
                            mEMVideoView.a(time);
                        }
                        mEMVideoView.h();
                    }
                    speedTracker.onInitBufferStart();
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(logTag5, e);
                }
            }

            @Override
            public void onPlayError(String playUrl, final String error, String cid) {
                if (isBackToSee) {
                    if (cid != null && (DeviceNetworkUtils.isListNotEmpty(programList) && !cid.equals(programList.get(currentIndex).getCid()))) {
                        LogUtils.info(logTag5, "快速切换，防串台");
                        return;
                    }
                } else {
                    if (cid != null && (DeviceNetworkUtils.isListNotEmpty(videoList) && !cid.equals(videoList.get(currentIndex).getCid()))) {
                        LogUtils.info(logTag5, "快速切换，防串台");
                        return;
                    }
                }
                if (activityContext != null) {
                    restorePlayerUi();// 恢复播放界面UI
                    if (activityContext != null) {
                        String errorTips = activityContext.getString(R.string.pppop_error_tips);
                        String okText = activityContext.getString(R.string.ok);
                        // An authentication failure gets its own text and button label, and it is
                        // dropped while the auth manager is already re-authenticating. Other
                        // errors use the back-to-see text in that mode and the generic text
                        // otherwise.
                        if ("鉴权失败".equals(error)) {
                            errorTips = activityContext.getString(R.string.pppop_authentication_error_tips);
                            okText = activityContext.getString(R.string.pppop_start_re_authentic);
                            if (WOTVApplication.getInstance().getAuthManager().isRequestingFlag()) {
                                return;
                            }
                        } else if (isBackToSee) {
                            errorTips = activityContext.getString(R.string.pppop_backsee_error_tips);
                        }
                        com.a.a.b_2 alert =
                                new com.a.a.b_2(activityContext.getString(R.string.play_video_tips_title), errorTips, okText, null, null,
                                        activityContext, com.a.a.b_2.b_3.Alert, new f() {
                                            @Override
                                            public void a(Object dialog, int which) {
                                                // Only the authentication failure calls
                                                // reauthenticate from the dialog button; for other
                                                // errors this callback does nothing.
                                                if ("鉴权失败".equals(error)) {
                                                    WOTVApplication.getInstance().getAuthManager().reauthenticate();
                                                }
                                            }
                                        });
                        alert.e();
                    }
                }
            }
        });
        streamManager.setUrlCallback(new PlayUrlResolver.UrlCallback() {
            @Override
            public void onUrlResolved(String url) {
                // The log message marks this as the time-shift path that resolveStreamUrl in the
                // seek listener leads to. An empty URL leaves the player untouched.
                if (!TextUtils.isEmpty(url)) {
                    LogUtils.info(logTag5, "时移：" + url);
                    mEMVideoView.setVideoPath(url);
                    mEMVideoView.h();
                }
            }
        });

        videoFreeFailView.setFreeErrorListener(new VideoFreeFailView.FreeErrorListener() {
            @Override
            public void onStillPlay() {

            }

            @Override
            public void onChangeClear() {

            }

            @Override
            public void onErrorMessage() {
            }
        });

        playerBottomRecommendPackage.setOrderClickListener(new PlayerBottomRecommendPackage.OrderClickListener() {
            @Override
            public void onOrderClick(Product product) {
                // Wraps the single tapped package in a list so the order dialog shows only that
                // product for the current channel. An index past videoList leaves the dialog
                // hidden.
                if (orderDialog != null && product != null) {
                    List<Product> productList = new ArrayList<>();
                    productList.add(product);
                    if (videoList.size() > currentIndex) {
                        mPlayBtn.setVisibility(View.GONE);
                        orderDialog.showProductList(productList, videoList.get(currentIndex));
                    }
                }
            }
        });

        orderDialog.setOrderDialogListener(new OrderDialogView.OrderDialogListener() {
            @Override
            public void onCancel() {
                // The cover is shown again only when mEMVideoView.g() returns false; when it
                // returns true the video view stays on screen.
                if (!mEMVideoView.g()) {
                    setPlayerVisible(true);
                }
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onClose() {
                Intent intent = new Intent(SopcastTVListInfoActivityV2.this, PersonInfoActivityV2.class);
                intent.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                startActivity(intent);
            }

            @Override
            public void onFooterClick() {
                Intent intent = new Intent(SopcastTVListInfoActivityV2.this, PersonInfoActivityV2.class);
                intent.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSessionReset() {
        super.onSessionReset();
        if (mEMVideoView != null) {
            LogUtils.info(logTag5, "切换网络，重新获取播放地址");
            boolean isPlaying = mEMVideoView.g();
            mEMVideoView.i();
            mEMVideoView.e();
            mEMVideoView.f();
            setPlayerVisible(true);
            if (isPlaying) {
                onPlayButtonClick();
            } else if (isScreenLocked) {
                isScreenLocked = false;
                updateOrientation(isScreenLocked);
                if (mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().o();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.local_tv_channel_finish_iv:
                finish();
                break;
            case R.id.local_tv_start_play_btn:
                onPlayButtonClick();
                break;
            case R.id.local_tv_nav_btn_5:
                oneScreenMorePicView.startAnimation(pushUpIn);
                oneScreenMorePicView.setVisibility(View.VISIBLE);
                break;
            case R.id.local_tv_nav_btn_2:
                // The share dialog is built on the first tap and reused after that, so its
                // listeners are attached once.
                if (shareDialog == null) {
                    shareDialog = ShareDialog.create(activityContext);
                    shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            shareDialog.dismiss();
                        }
                    });
                    shareDialog.setListener(new ShareDialog.OnShareSelectedListener() {
                        @Override
                        public void onShareSelected(SHARE_MEDIA type) {
                            // Dismisses first, then shareTo fills in the title and content and
                            // hands off to the share SDK.
                            if (shareDialog.isShowing()) {
                                shareDialog.dismiss();
                            }
                            shareTo(type);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                shareDialog.showDialog();
                break;
            case R.id.local_tv_nav_btn_3:
                if (isBackToSee) {
                    if (liveVideo != null) {
                        toggleCollection(liveVideo);
                    }
                } else {
                    if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                        toggleCollection(videoList.get(currentIndex));
                    }
                }
                break;
            case R.id.local_tv_nav_btn_4:
                toggleBackToSeeMenu();
                break;
            case R.id.oneScreenMorePicUpArrow:
                oneScreenMorePicView.startAnimation(pushUpOut);
                oneScreenMorePicView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The error, completion and buffer listeners are always attached. The prepared and stall
     * listeners, the recommendation pager and every control listener are attached only when the
     * view has controls. Most listeners feed statistics: speedTracker for buffer and stall timing,
     * the event tracker for failures, long buffers and stalls, and vmosUtil for network
     * measurement.
     */
    private void initPlayerCallbacks() {
        //设置播放错误回调
        mEMVideoView.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {
            @Override
            public boolean a(Exception exception, int what, int extra) {
                // 停止统计网速
                if (vmosUtil != null) {
                    vmosUtil.cancelCalculate();
                }
                recordPlaybackStop();
                LogUtils.info(logTag5, "播放错误 what：" + what);
                LogUtils.info(logTag5, "播放错误 extra：" + extra);
                CrashHandler.getInstance().logException(logTag5, exception);
                // The exception's message replaces this default text; only a null exception keeps
                // it.
                String msg = "未知异常";
                if (exception != null) {
                    msg = exception.getMessage();
                }
                if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                    if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(msg,
                                playingVideo,
                                mEMVideoView.getCurrentVideoSourceInfo().k(),
                                mEMVideoView.getHmsUrl(),
                                mEMVideoView.getNetSpeed() + "",
                                mEMVideoView.getStallingRtt(),
                                mEMVideoView.getDbm(),
                                DeviceNetworkUtils.getNetworkTypeName(activityContext));
                    } else {
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(msg,
                                playingVideo,
                                mEMVideoView.getCurrentVideoSourceInfo().a(),
                                mEMVideoView.getHmsUrl(),
                                mEMVideoView.getNetSpeed() + "",
                                mEMVideoView.getStallingRtt(),
                                mEMVideoView.getDbm(),
                                DeviceNetworkUtils.getNetworkTypeName(activityContext));
                    }
                }
                return false;
            }
        });

        // 设置播放结束回调
        mEMVideoView.setOnCompletionListener(new com.devbrackets.android.exomedia.b.c_2() {
            @Override
            public void a() {
                Toast.makeText(activityContext, "播放结束", Toast.LENGTH_SHORT).show();
                mEMVideoView.i();
                setPlayerVisible(true);
            }
        });

        // 设置缓冲进度回调
        mEMVideoView.setOnBufferUpdateListener(new com.devbrackets.android.exomedia.b.a_2() {
            @Override
            public void a(@IntRange(from = 0, to = 100) int percent) {
                LogUtils.debug(logTag5, "percent：" + percent);
            }
        });

        // 视频播放辅助View
        if (mEMVideoView.getVideoControls() != null) {
            // 控制板事件监听
            mEMVideoView.getVideoControls().setButtonListener(new n() {
                @Override
                public boolean a(boolean isPlaying) {
                    // 停止统计网速
                    if (vmosUtil != null) {
                        vmosUtil.cancelCalculate();
                    }
                    // 上报播放停止
                    if (isPlaybackReady) {
                        Log.e("SpeedSDKAgent", "点击了播放器暂停按钮");
                        recordPlaybackStop();
                    }
                    LogUtils.info(logTag5, "onPlayPauseClicked");
                    return false;
                }

                @Override
                public boolean a() {
                    LogUtils.info(logTag5, "onPreviousClicked");
                    return false;
                }

                @Override
                public boolean b() {
                    LogUtils.info(logTag5, "onNextClicked");
                    return false;
                }

                @Override
                public boolean c() {
                    LogUtils.info(logTag5, "onRewindClicked");
                    return false;
                }

                @Override
                public boolean d() {
                    LogUtils.info(logTag5, "onFastForwardClicked");
                    return false;
                }

                @Override
                public boolean e() {
                    return false;
                }

                @Override
                public void f() {
                }

                @Override
                public boolean b(boolean isLocked) {
                    if (isLocked) {
                        Toast.makeText(activityContext, "锁定屏幕", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activityContext, "解锁屏幕", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                @Override
                public boolean c(boolean isExpand) {
                    isScreenLocked = isExpand;
                    updateOrientation(isScreenLocked);
                    if (isBackToSeeMenuShown) {
                        toggleBackToSeeMenu();
                    }
                    return false;
                }
            });

            // 监听清晰度点击
            mEMVideoView.getVideoControls().setOnDefinitionChangeListener(new com.devbrackets.android.exomedia.b.d_2() {
                @Override
                public void a(boolean isOrder, boolean isBackToSee) {
                    if (isOrder) {
                        try {
                            recordPlaybackStop();
                            isPlaybackReady = false;
                            speedTracker.onInitBufferStart();
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag5, e);
                        }
                    } else {
                        vmosUtil.setBeginTime(System.currentTimeMillis());
                        if (isBackToSee) {
                            playCurrentSource();
                        } else {
                            streamManager.playList(mEMVideoView.getVideoSourceInfoList(), playingVideo, 1,
                                    mEMVideoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void b(boolean isOrder, boolean isBackToSee) {
                    if (isOrder) {
                        try {
                            recordPlaybackStop();
                            isPlaybackReady = false;
                            speedTracker.onInitBufferStart();
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag5, e);
                        }
                    } else {
                        vmosUtil.setBeginTime(System.currentTimeMillis());
                        if (isBackToSee) {
                            playCurrentSource();
                        } else {
                            streamManager.playList(mEMVideoView.getVideoSourceInfoList(), playingVideo, 2, mEMVideoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void c(boolean isOrder, boolean isBackToSee) {
                    if (isOrder) {
                        try {
                            recordPlaybackStop();
                            isPlaybackReady = false;
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag5, e);
                        }
                    } else {
                        vmosUtil.setBeginTime(System.currentTimeMillis());
                        if (isBackToSee) {
                            playCurrentSource();
                        } else {
                            streamManager.playList(mEMVideoView.getVideoSourceInfoList(), playingVideo, 3,
                                    mEMVideoView.getCurrentPosition());

                        }
                    }
                }
            });

            mEMVideoView.setOnPreparedListener(new com.devbrackets.android.exomedia.b.g() {
                @Override
                public void a() {
                    try {
                        // 监测流画面卡顿
                        speedTracker.reportNetworkInfo("开始出现画面");
                        com.devbrackets.android.exomedia.core.b_2 info = mEMVideoView.getCurrentVideoSourceInfo();
                        if (info != null) {
                            SVInitInfo initInfo = new SVInitInfo();
                            // 比特率
                            initInfo.setBitrate(info.b());
                            int duration = mEMVideoView.getDuration();
                            // 视频总时长
                            initInfo.setDuration(duration > 0 ? duration / 1000 : 0L);
                            // 视频分辨率高度
                            initInfo.setHeight(mEMVideoView.getVideoHeight());
                            // 视频分辨率宽度
                            initInfo.setWidth(mEMVideoView.getVideoWidth());
                            // 视频大小
                            long videoSize = info.b() * initInfo.getDuration() / 8 * 1000;
                            initInfo.setVideoSize(videoSize);
                            // 视频原始URL地址
                            if (!TextUtils.isEmpty(info.a())) {
                                int index = info.a().indexOf("?");
                                if (index < 0) {
                                    index = info.a().length();
                                }
                                initInfo.setOriginalUrl(info.a().substring(0, index));
                                // 视频当前URL地址
                                initInfo.setVideoUrl(info.a().substring(0, index));
                            }
                            // 视频解码类型
                            initInfo.setVideoCodec(VideoCodec.H264);
                            // 视频解码Profile级别：0-Baseline，1-main，2-high
                            if (mEMVideoView.getVideoCodeProfile() == 2) {
                                initInfo.setVideoProfile(VideoProfile.HIGH);
                            } else if (mEMVideoView.getVideoCodeProfile() == 1) {
                                initInfo.setVideoProfile(VideoProfile.MAIN);
                            } else if (mEMVideoView.getVideoCodeProfile() == 0) {
                                initInfo.setVideoProfile(VideoProfile.BASE);
                            }
                            speedTracker.onVideoInit(initInfo);
                        }

                        // The 800 ms delay keeps the first moments after prepare out of the stall
                        // and stop statistics, which check isPlaybackReady.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPlaybackReady = true;
                            }
                        }, 800);

                        if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                            if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                                WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(mEMVideoView.getInitBufferTime(),
                                        playingVideo,
                                        mEMVideoView.getCurrentVideoSourceInfo().k(),
                                        mEMVideoView.getHmsUrl(),
                                        mEMVideoView.getNetSpeed() + "",
                                        mEMVideoView.getStallingRtt(),
                                        mEMVideoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(activityContext));
                            } else {
                                WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(mEMVideoView.getInitBufferTime(),
                                        playingVideo,
                                        mEMVideoView.getCurrentVideoSourceInfo().a(),
                                        mEMVideoView.getHmsUrl(),
                                        mEMVideoView.getNetSpeed() + "",
                                        mEMVideoView.getStallingRtt(),
                                        mEMVideoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(activityContext));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mEMVideoView.getVideoControls().setVisibilityListener(new com.devbrackets.android.exomedia.b.p() {
                @Override
                public void a() {
                    LogUtils.info(logTag5, "控制板显示");
                }

                @Override
                public void b() {
                    LogUtils.info(logTag5, "控制板隐藏");
                }
            });

            mEMVideoView.getVideoControls().setOnMutliScreenListener(new com.devbrackets.android.exomedia.b.f() {
                @Override
                public void a() {
                    // Each multi-screen option calls i() if g() is true, restores the cover and
                    // opens SelectVideoActivity. The three options differ only in the type extra.
                    if (mEMVideoView.g()) {
                        mEMVideoView.i();
                    }
                    restorePlayerUi();
                    Intent intent = new Intent(activityContext, SelectVideoActivity.class);
                    intent.putExtra("type", SelectVideoActivity.TYPE_DOUBLE_DIFFER);
                    activityContext.startActivity(intent);
                }

                @Override
                public void b() {
                    if (mEMVideoView.g()) {
                        mEMVideoView.i();
                    }
                    restorePlayerUi();
                    Intent intent = new Intent(activityContext, SelectVideoActivity.class);
                    intent.putExtra("type", SelectVideoActivity.TYPE_DOUBLE);
                    activityContext.startActivity(intent);
                }

                @Override
                public void c() {
                    if (mEMVideoView.g()) {
                        mEMVideoView.i();
                    }
                    restorePlayerUi();
                    Intent intent = new Intent(activityContext, SelectVideoActivity.class);
                    intent.putExtra("type", SelectVideoActivity.TYPE_MULTI);
                    activityContext.startActivity(intent);
                }
            });

            mEMVideoView.getVideoControls().setOnShareMenuClickListener(new com.devbrackets.android.exomedia.b.l() {
                @Override
                public void a(int type) {
                    shareByType(type);
                }
            });

            mEMVideoView.setVideoStallingListener(new m() {
                @Override
                public void a() {
                    // Stall start and end are reported only after the 800 ms ready delay and
                    // before the stop report, so stalls are counted only while the current item is
                    // being measured.
                    if (isPlaybackReady && !isProgressSaved) {
                        LogUtils.info("Stalling", "开始卡顿");
                        speedTracker.onRebufferStart();
                    }
                }

                @Override
                public void a(long time) {
                    if (isPlaybackReady && !isProgressSaved) {
                        LogUtils.info("Stalling", "卡顿结束");
                        speedTracker.onRebufferEnd();
                        if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                            DeviceNetworkUtils.getNetworkType(activityContext);
                            if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                                WOTVApplication.getInstance().getEventTracker().recordStall(time,
                                        playingVideo,
                                        mEMVideoView.getCurrentVideoSourceInfo().k(),
                                        mEMVideoView.getHmsUrl(),
                                        mEMVideoView.getNetSpeed() + "",
                                        mEMVideoView.getStallingRtt(),
                                        mEMVideoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(activityContext));
                            } else {
                                WOTVApplication.getInstance().getEventTracker().recordStall(time,
                                        playingVideo,
                                        mEMVideoView.getCurrentVideoSourceInfo().a(),
                                        mEMVideoView.getHmsUrl(),
                                        mEMVideoView.getNetSpeed() + "",
                                        mEMVideoView.getStallingRtt(),
                                        mEMVideoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(activityContext));
                            }
                        }
                    }
                }
            });

            // 设置节目单按钮的事件
            if (!isBackToSee) {
                // Live mode only: the controls' program button opens the same panel as the bottom
                // menu button.
                mEMVideoView.getVideoControls().setOnProgramMenuClickListener(new com.devbrackets.android.exomedia.b.h() {
                    @Override
                    public void a() {
                        toggleBackToSeeMenu();
                    }
                });
            }

            // 设置推荐菜单监听
            mEMVideoView.getVideoControls().setOnRecommendMenuClickListener(new i() {
                @Override
                public void onClick() {
                    toggleHottestMenu();
                }
            });

            // 设置收藏菜单监听
            mEMVideoView.getVideoControls().setOnCollectedMenuClickListener(new com.devbrackets.android.exomedia.b.b_2() {
                @Override
                public void a(boolean isCollected) {
                    // Clicking the bottom favorite button lets both buttons share toggleCollection
                    // and its icon updates.
                    collections.performClick();
                }
            });

            // The recommendation pager is set up here, so it exists only when the view has
            // controls.
            hottestRecommendLayout.setupPager(getSupportFragmentManager());

            // 拖动进度条时启动时移
            if (isBackToSee || !streamManager.isProvinceRouted()) {
                mEMVideoView.getVideoControls().setSeekListener(new o() {
                    @Override
                    public boolean a(int currentPosition) {
                        if (!isBackToSee && !TextUtils.isEmpty(mEMVideoView.getCurrentVideoSourceInfo().l())) {
                            // The offset is how far the seek point lies before the end of the bar,
                            // in whole seconds. A bar length of 3,600,000 with position 3,000,000
                            // gives 600, so "&NPT=-600" is appended.
                            int offset = (int) (((VideoControlsMobile) mEMVideoView.getVideoControls()).getDurationLength() - currentPosition) / 1000;
                            String timeShiftUrl = mEMVideoView.getCurrentVideoSourceInfo().l() + "&NPT=-" + offset;
                            // Province-routed streams resolve the shifted address through
                            // streamManager, which answers in onUrlResolved; others load the
                            // address directly.
                            if (streamManager.isProvinceRouted()) {
                                streamManager
                                        .resolveStreamUrl(videoList.get(currentIndex), timeShiftUrl,
                                                mEMVideoView.getCurrentVideoSourceInfo().c());
                            } else {
                                mEMVideoView.setVideoPath(timeShiftUrl);
                                mEMVideoView.h();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean g() {
                        // Sends the stop report; its isProgressSaved guard keeps it to one per
                        // item.
                        recordPlaybackStop();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 加载频道列表
     *
     * @param columnId
     */
    private void loadChannelList(String columnId) {
        List<Video> temp;
        if (!TextUtils.isEmpty(columnId)) {
            // 按栏目ID查询频道列表
            temp = channelQueryHelper.queryVideosByColumn(columnId, WOTVApplication.getInstance().getAccountManager().getLoginId());
        } else {
            // 按频道ID查询频道列表
            temp = channelQueryHelper.queryVideosByCid(this.channelId, WOTVApplication.getInstance().getAccountManager().getLoginId());
        }
        if (DeviceNetworkUtils.isListNotEmpty(temp)) {
            // mEMVideoView is set to null only in onDestroy, so this check keeps a late load from
            // touching a torn-down screen.
            if (mEMVideoView != null) {
                videoList.clear();
                for (int i = 0; i < temp.size(); i++) {
                    videoList.add(temp.get(i));
                }
                // In live mode the "position" extra is overwritten here, and the channelId extra
                // decides the selection.
                currentIndex = findChannelIndex();
                if (currentIndex < videoList.size()) {
                    videoList.get(currentIndex).setSelected(true);
                }
                // The program panel is filtered to the selected channel every time the selection
                // changes.
                backToSeeLayout.filterPrograms(videoList.get(currentIndex).getCid());
                videoAdapter.notifyDataSetChanged();
                mChannelListView.scrollToPosition(currentIndex);
                setPlayerVisible(true);
                ImageLoader.getInstance().load(activityContext, videoList.get(currentIndex).getScreenShotUrl(), mScreenShotIv,
                        R.drawable.skin_default_load_failure_16_9);
                // The click event uses the column extra when one was given, and the channel's own
                // column otherwise.
                if (!TextUtils.isEmpty(columnId)) {
                    WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoList.get(currentIndex).getCid(), columnId, videoList.get(currentIndex).getVideoType(), "", "", "");
                } else {
                    WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoList.get(currentIndex).getCid(), videoList.get(currentIndex).getColumnId(), videoList.get(currentIndex).getVideoType(), "", "", "");
                }
                refreshCollectionIcon(videoList.get(currentIndex).getCid());

                videoLoader.setVideo(videoList.get(currentIndex));
                if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                    // Without storage permission, a request is made and nothing plays;
                    // onPermissionsGranted only shows a toast, so playback waits for the play
                    // button. With the permission, playback starts only on Wi-Fi with isAutoLink
                    // set or on other networks with isNetworkAutoLink set. For example, Wi-Fi with
                    // auto-link off shows the cover and waits.
                    if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WOTVApplication.getInstance()
                            .getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        EasyPermissions
                                .requestPermissions(activityContext, getString(R.string.write_settings_storage), 0x01, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        boolean isWifi = DeviceNetworkUtils.isWifiConnected(activityContext);
                        if ((WOTVApplication.getInstance().getDataManager().isAutoLink() && isWifi)
                                || (WOTVApplication.getInstance().getDataManager().isNetworkAutoLink() && !isWifi)) {
                            //在此处添加SDK网速统计
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            videoLoader.refresh();
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(columnId) && !TextUtils.isEmpty(columnType)) {
            loadColumnVideos(columnId, columnType);
        }
    }

    /**
     * 获取频道列表
     *
     * @param cid
     * @param style
     */
    private void loadColumnVideos(final String cid, final String style) {
        try {
            String[] key = {"page", "size", "column_id", "mobile", "style"};
            String[] value = {"1", "200", cid, WOTVApplication.getInstance().getAccountManager().getLoginId(), style};
            requestClient.postEncrypted("http://api.example:8090/tvapi/3.0.0/video/queryColumnContent", key, value, true, new TVVideoDatasCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.info(logTag5, e.toString());
                    if (retryAllowed) {
                        retryAllowed = false;
                        loadColumnVideos(cid, style);
                    }
                }

                @Override
                public void onResponse(Object response) {
                    TVVideoDatas videoDatas = (TVVideoDatas) response;
                    handleDatas(videoDatas);
                }

                public void handleDatas(TVVideoDatas response) {
                    try {
                        handleVideoDatas(response);
                    } catch (Exception e) {
                        CrashHandler.getInstance().logException(logTag5, e);
                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(logTag5, e);
        }
    }

    /**
     * 查找当前频道在列表中的位置
     *
     * @return
     */
    private int findChannelIndex() {
        if (!TextUtils.isEmpty(channelId)) {
            for (int i = 0; i < videoList.size(); i++) {
                if (channelId.equals(videoList.get(i).getCid())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 切换频道播放
     *
     * @param position
     */
    private void switchToVideo(int position) {
        if (position != currentIndex) {
            reportPlayback(1);
            if (vmosUtil != null) {
                // 停止统计网速并立即上传
                vmosUtil.cancelCalculate();
                vmosUtil.postParams();
            }
            LogUtils.info(logTag5, "切换频道上传");
            recordPlaybackStop();
            // Both flags are cleared after the stop report so the new row can be reported and
            // measured once.
            isProgressSaved = false;
            isPlaybackReady = false;
            mEMVideoView.f();
            setPlayerVisible(true);
            videoLoader.setVideo(videoList.get(position));
            // A visible order dialog belongs to the old channel, so it is hidden.
            if (orderDialog.getVisibility() == View.VISIBLE) {
                orderDialog.setVisibility(View.GONE);
            }
            if (currentIndex < videoList.size()) {
                videoList.get(currentIndex).setSelected(false);
                videoAdapter.notifyItemChanged(currentIndex);
            }
            if (position < videoList.size()) {
                videoList.get(position).setSelected(true);
                videoAdapter.notifyItemChanged(position);
            }
            currentIndex = position;
            backToSeeLayout.filterPrograms(videoList.get(currentIndex).getCid());
            ImageLoader.getInstance().load(activityContext, videoList.get(position).getScreenShotUrl(), mScreenShotIv,
                    R.drawable.skin_default_load_failure_16_9);
            refreshCollectionIcon(videoList.get(position).getCid());

            if (!TextUtils.isEmpty(columnId)) {
                WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoList.get(position).getCid(), columnId, videoList.get(position).getVideoType(), "", "", "");
            } else {
                WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoList.get(position).getCid(), videoList.get(position).getColumnId(), videoList.get(position).getVideoType(), "", "", "");
            }
            if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WOTVApplication.getInstance().getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                EasyPermissions
                        .requestPermissions(activityContext, getString(R.string.write_settings_storage), 0x01, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                boolean isWifi = DeviceNetworkUtils.isWifiConnected(activityContext);
                if ((WOTVApplication.getInstance().getDataManager().isAutoLink() && isWifi)
                        || (WOTVApplication.getInstance().getDataManager().isNetworkAutoLink() && !isWifi)) {
                    //在此处添加SDK网速统计
                    vmosUtil.setBeginTime(System.currentTimeMillis());
                    videoLoader.refresh();
                }
            }
            ((VideoControlsMobile) mEMVideoView.getVideoControls()).G();
        }
    }

    /**
     * 切换回看节目播放
     *
     * @param position
     * @param isEqual
     */
    private void switchToProgram(int position, boolean isEqual) {
        if (position != currentIndex || isEqual) {
            reportPlayback(2);
            if (vmosUtil != null) {
                // 停止统计网速并立即上传
                vmosUtil.cancelCalculate();
                vmosUtil.postParams();
            }
            Log.e(logTag5, "切换回看列表上传");
            recordPlaybackStop();
            isProgressSaved = false;
            isPlaybackReady = false;
            mEMVideoView.a(0);
            mEMVideoView.f();
            setPlayerVisible(true);
            if (orderDialog.getVisibility() == View.VISIBLE) {
                orderDialog.setVisibility(View.GONE);
            }
            if (currentIndex < programList.size()) {
                programList.get(currentIndex).setSelected(false);
                programAdapter.notifyItemChanged(currentIndex);
            }
            if (position < programList.size()) {
                programList.get(position).setSelected(true);
                programAdapter.notifyItemChanged(position);
            }
            currentIndex = position;
            if (liveVideo != null) {
                ImageLoader.getInstance().load(activityContext, liveVideo.getScreenShotUrl(), mScreenShotIv,
                        R.drawable.skin_default_load_failure_16_9);
            }
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(programList.get(position).getCid(), columnId, "6", "", "", "");
            if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WOTVApplication.getInstance().getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                EasyPermissions
                        .requestPermissions(activityContext, getString(R.string.write_settings_storage), 0x01, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                boolean isWifi = DeviceNetworkUtils.isWifiConnected(activityContext);
                if ((WOTVApplication.getInstance().getDataManager().isAutoLink() && isWifi)
                        || (WOTVApplication.getInstance().getDataManager().isNetworkAutoLink() && !isWifi)) {
                    //在此处添加SDK网速统计
                    vmosUtil.setBeginTime(System.currentTimeMillis());
                    videoLoader.refresh();
                }
            }
        }
    }

    /**
     * The flag means the cover is visible. True hides the video view and shows the play button and
     * screenshot; false shows only the video view.
     */
    private void setPlayerVisible(boolean isVisible) {
        if (isVisible) {
            mEMVideoView.setVisibility(View.GONE);
            mPlayBtn.setVisibility(View.VISIBLE);
            mScreenShotIv.setVisibility(View.VISIBLE);
        } else {
            mEMVideoView.setVisibility(View.VISIBLE);
            mPlayBtn.setVisibility(View.GONE);
            mScreenShotIv.setVisibility(View.GONE);
        }
    }

    /**
     * 处理服务器返回的频道数据
     *
     * @param videoDatas
     */
    private void handleVideoDatas(TVVideoDatas videoDatas) {
        if (videoDatas != null) {
            if (DeviceNetworkUtils.isListNotEmpty(videoDatas.getContent())) {
                if (mEMVideoView != null) {
                    videoList.clear();
                    for (int i = 0; i < videoDatas.getContent().size(); i++) {
                        videoList.add(videoDatas.getContent().get(i));
                    }
                    currentIndex = findChannelIndex();
                    if (currentIndex < videoList.size()) {
                        videoList.get(currentIndex).setSelected(true);
                    }
                    backToSeeLayout.filterPrograms(videoList.get(currentIndex).getCid());
                    videoAdapter.notifyDataSetChanged();
                    mChannelListView.scrollToPosition(currentIndex);
                    setPlayerVisible(true);
                    ImageLoader.getInstance().load(activityContext, videoList.get(currentIndex).getScreenShotUrl(), mScreenShotIv,
                            R.drawable.skin_default_load_failure_16_9);
                    refreshCollectionIcon(videoList.get(currentIndex).getCid());
                    videoLoader.setVideo(videoList.get(currentIndex));
                    if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                        if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WOTVApplication.getInstance()
                                .getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                            EasyPermissions.requestPermissions(activityContext, getString(R.string.write_settings_storage), 0x01,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        } else {
                            boolean isWifi = DeviceNetworkUtils.isWifiConnected(activityContext);
                            if ((WOTVApplication.getInstance().getDataManager().isAutoLink() && isWifi)
                                    || (WOTVApplication.getInstance().getDataManager().isNetworkAutoLink() && !isWifi)) {
                                //在此处添加SDK网速统计
                                vmosUtil.setBeginTime(System.currentTimeMillis());
                                videoLoader.refresh();
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(columnId)) {
                        WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoList.get(currentIndex).getCid(), columnId, videoList.get(currentIndex).getVideoType(), "", "", "");
                    } else {
                        WOTVApplication.getInstance().getEventTracker().recordVideoClick(videoList.get(currentIndex).getCid(), videoList.get(currentIndex).getColumnId(), videoList.get(currentIndex).getVideoType(), "", "", "");
                    }
                }
            } else {
                if ("98".equals(videoDatas.getStatus())
                        || "97".equals(videoDatas.getStatus())
                        || "99".equals(videoDatas.getStatus())) {
                    showLoginExpiredDialog(videoDatas.getMessage());
                }
            }
        }
    }

    /**
     * 呼出回看菜单
     */
    private void toggleBackToSeeMenu() {
        isBackToSeeMenuShown = !isBackToSeeMenuShown;
        if (isScreenLocked) {
            if (backToSeeSuperLayout.getChildCount() > 0 && backToSeeSuperFullScreenLayout.getChildCount() == 0) {
                backToSeeSuperLayout.removeView(backToSeeLayout);
                backToSeeSuperFullScreenLayout.addView(backToSeeLayout);
            }
            backToSeeSuperFullScreenLayout
                    .startAnimation(new com.devbrackets.android.exomedia.ui.a.f(backToSeeSuperFullScreenLayout, isBackToSeeMenuShown, 500));
        } else {
            if (backToSeeSuperLayout.getChildCount() == 0 && backToSeeSuperFullScreenLayout.getChildCount() > 0) {
                backToSeeSuperFullScreenLayout.removeView(backToSeeLayout);
                backToSeeSuperLayout.addView(backToSeeLayout);
            }
            backToSeeSuperLayout.startAnimation(new com.devbrackets.android.exomedia.ui.a.a_2(backToSeeSuperLayout, isBackToSeeMenuShown, 500));
        }
    }

    /**
     * 呼出最热菜单
     */
    private void toggleHottestMenu() {
        isHottestMenuShown = !isHottestMenuShown;
        hottestRecommendLayout.startAnimation(new com.devbrackets.android.exomedia.ui.a.c_2(hottestRecommendLayout, isHottestMenuShown, 500));
    }

    /**
     * 播放视频
     */
    private void setupPlaybackControls() {
        // 隐藏订购菜单
        orderDialog.setVisibility(View.GONE);
        mEMVideoView.setReleaseOnDetachFromWindow(false);
        if (mEMVideoView.getVideoControls() != null) {
            if (isBackToSee) {
                mEMVideoView.getVideoControls().setTitle(programList.get(currentIndex).getName());
            } else {
                mEMVideoView.getVideoControls().setTitle(videoList.get(currentIndex).getVideoName());
            }
            mEMVideoView.getVideoControls().setBackButtonVisiable(false);
            mEMVideoView.getVideoControls().setLockButtonVisiable(true);
            mEMVideoView.getVideoControls().setExpandButtonVisiable(true);
            mEMVideoView.getVideoControls().setVolumeControls(true);
            mEMVideoView.getVideoControls().setBrightnessControls(true);
            mEMVideoView.getVideoControls().setDefinitionButtonVisiable(true);
            if (!isBackToSee) {
                mEMVideoView.getVideoControls().setSeekTouchable(false);
                mEMVideoView.getVideoControls().setCanTimeShift(true);
            } else {
                mEMVideoView.getVideoControls().setSeekTouchable(true);
                mEMVideoView.getVideoControls().setCanTimeShift(false);
            }


            playCurrentSource(); // 请求播放地址
        }
    }

    /**
     * 恢复播放器界面
     */
    private void restorePlayerUi() {
        if (mEMVideoView != null && !mEMVideoView.g()) {
            setPlayerVisible(true);
            if (isScreenLocked) {
                isScreenLocked = false;
                updateOrientation(isScreenLocked);
                if (mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().o();
                }
            }
        }
    }

    /**
     * 播放按钮触发
     */
    private void onPlayButtonClick() {
        if (isBackToSee) {
            if (DeviceNetworkUtils.isListNotEmpty(programList)) {
                // Items whose UI type is not UI_TYPE_THREE are played. For the others, the first
                // tap books the program and later taps only show a toast. The reservation flag is
                // set as soon as the request is sent and cleared again if it fails. The local
                // subscription row is written only when the server answers status "0".
                if (programList.get(currentIndex).getUiType() != BackToSeeAdapter.UI_TYPE_THREE) {
                    //在此处添加SDK网速统计
                    vmosUtil.setBeginTime(System.currentTimeMillis());
                    videoLoader.refresh();
                } else if (!programList.get(currentIndex).isReservation()) {// 预约
                    programList.get(currentIndex).setReservation(true);
                    // The request's cid field carries the program's content id and programId
                    // carries its cid, which is the key clearReservation and saveSubscription
                    // match on.
                    orderProgram(programList.get(currentIndex).getContentId(), DateUtils.formatTime(programList.get(currentIndex).getStart()),
                            programList.get(currentIndex).getCid(), programList.get(currentIndex).getName());
                } else {
                    Toast.makeText(activityContext, activityContext.getString(R.string.subscribe_program_video), Toast.LENGTH_SHORT).show();

                }
            }
        } else {
            // In live mode any loaded list starts the order check through refresh; an empty list
            // only shows the loading toast.
            if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                //在此处添加SDK网速统计
                vmosUtil.setBeginTime(System.currentTimeMillis());
                videoLoader.refresh();
            } else {
                Toast.makeText(activityContext, getString(R.string.loading_tips), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 请求播放地址
     */
    private void playCurrentSource() {
        if (isBackToSee) {
            Video video = new Video();
            video.setCid(programList.get(currentIndex).getCid());
            video.setBusinessType(programList.get(currentIndex).getBusinessType());
            video.setContentType(programList.get(currentIndex).getContentType());
            video.setIdFlag(programList.get(currentIndex).getIdflag());
            video.setPlayType(programList.get(currentIndex).getPlayType());
            video.setSuperCid("");
            video.setTid("-1");
            video.setVideoName(programList.get(currentIndex).getName());
            video.setVideoFormat("tvod");
            video.setFreeFlow(isFreeFlow);
            video.setOrient(orientFlag);
            playingVideo = video;
            if (mEMVideoView != null) {
                streamManager.requestPlay(video, mEMVideoView.getCurrentPosition());
            }
        } else {
            videoList.get(currentIndex).setFreeFlow(isFreeFlow);
            videoList.get(currentIndex).setOrient(orientFlag);
            playingVideo = videoList.get(currentIndex);
            if (mEMVideoView != null) {
                streamManager.requestPlay(videoList.get(currentIndex), mEMVideoView.getCurrentPosition());
            }
        }
    }

    /**
     * 改变UI
     *
     * @param isFullScreen
     */
    private void updateOrientation(boolean isFullScreen) {
        if (!isFullScreen) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                animateToSmallScreen();
            } else {
                applySmallScreenLayout();
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                animateToFullScreen();
            } else {
                applyFullScreenLayout();
            }
        }
    }

    /**
     * 刷新收藏状态图标
     */
    private void refreshCollectionIcon(String channel) {
        try {
            currentCollection = collectionDao.queryBuilder().where(TvStationCollectionDao.Properties.ChannelId.eq(channel)).build()
                    .unique();
            if (currentCollection != null) {// 已收藏
                collectionIcon.setImageResource(R.drawable.icon_yishoucang);
                if (mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().setCollectedStatus(true);
                }
            } else {
                collectionIcon.setImageResource(R.drawable.icon_shoucang);
                if (mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().setCollectedStatus(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换收藏状态，并更新收藏状态图标
     */
    private void toggleCollection(Video video) {
        try {
            if (currentCollection == null) {
                TvStationCollection collection = new TvStationCollection();
                collection.setTypeId(String.valueOf(typeId));
                collection.setColumnId(video.getColumnId());
                collection.setColumnName(video.getColumnName());
                collection.setColumnType(columnType);
                collection.setChannelId(video.getCid());
                collection.setChannelName(video.getVideoName());
                collection.setLogoUrl(video.getLogo());
                collection.setActionTime(DateUtils.nowDateTime());
                collection.setCommit(false);
                collectionDao.insertOrReplace(collection);
                currentCollection = collection;
                collectionIcon.setImageResource(R.drawable.icon_yishoucang);
                if (mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().setCollectedStatus(true);
                }
                WOTVApplication.getInstance().getEventTracker().recordFavoriteVideo(video.getColumnId(), video.getCid(), video.getVideoType());
            } else {
                if (mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().setCollectedStatus(false);
                }
                collectionDao.delete(currentCollection);
                collectionIcon.setImageResource(R.drawable.icon_shoucang);
                currentCollection = null;
                WOTVApplication.getInstance().getEventTracker().recordCancelFavoriteVideo(video.getColumnId(), video.getCid(), video.getVideoType());
            }
        } catch (Exception e) {
            LogUtils.info(logTag5, e.toString());
        }
    }

    /**
     * 推荐菜单播放后直接跳转到直播或点播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendVideoEvent(PlaybackHolder event) {
        if (event != null) {
            switch (event.getIndex()) {
                case modeOne:
                    if (isHottestMenuShown) {
                        toggleHottestMenu();
                    }
                    if (isBackToSeeMenuShown) {
                        toggleBackToSeeMenu();
                    }
                    if (event.getVideo() != null) {
                        // 隐藏订购菜单
                        orderDialog.setVisibility(View.GONE);
                        setPlayerVisible(false);
                        mEMVideoView.setReleaseOnDetachFromWindow(false);
                        if (mEMVideoView.getVideoControls() != null) {
                            // The seek bar is disabled only for a video of format "1" in live
                            // mode; every other case allows seeking.
                            if (isBackToSee || !"1".equals(event.getVideo().getVideoFormat())) {
                                mEMVideoView.getVideoControls().setSeekTouchable(true);
                            } else {
                                mEMVideoView.getVideoControls().setSeekTouchable(false);
                            }
                            mEMVideoView.getVideoControls().setTitle(event.getVideo().getVideoName());
                            event.getVideo().setFreeFlow(isFreeFlow);
                            event.getVideo().setOrient(orientFlag);
                            playingVideo = event.getVideo();
                            WOTVApplication.getInstance().getEventTracker().recordVideoClick(event.getVideo().getCid(), columnId, event.getVideo().getVideoType(), "", "", "");
                            streamManager.requestPlay(event.getVideo(), 0);
                            // reportPlayback runs before previousVideo is replaced, so it saves
                            // the item that was playing until now. The new video is then kept in
                            // previousVideo so it is saved on the next switch.
                            reportPlayback(3);
                            previousVideo = event.getVideo();
                        }
                    }
                    break;
                case 4:
                    if (isHottestMenuShown) {
                        toggleHottestMenu();
                    }
                    if (isBackToSeeMenuShown) {
                        toggleBackToSeeMenu();
                    }
                    // Needs both a program and controls. Unlike mode 1, it sets video type "6" and
                    // the program's tid, does not set orient, and keeps the result in lastVideo.
                    if (event.getProgram() != null && mEMVideoView.getVideoControls() != null) {
                        mEMVideoView.getVideoControls().setSeekTouchable(true);
                        mEMVideoView.getVideoControls().setTitle(event.getProgram().getName());
                        // 隐藏订购菜单
                        orderDialog.setVisibility(View.GONE);
                        setPlayerVisible(false);
                        mEMVideoView.setReleaseOnDetachFromWindow(false);

                        Video video = new Video();
                        video.setCid(event.getProgram().getCid());
                        video.setBusinessType(event.getProgram().getBusinessType());
                        video.setContentType(event.getProgram().getContentType());
                        video.setIdFlag(event.getProgram().getIdflag());
                        video.setPlayType(event.getProgram().getPlayType());
                        video.setSuperCid("");
                        video.setVideoType("6");
                        video.setTid(event.getProgram().getTid());
                        video.setVideoName(event.getProgram().getName());
                        video.setVideoFormat("tvod");
                        video.setFreeFlow(isFreeFlow);
                        playingVideo = video;
                        WOTVApplication.getInstance().getEventTracker().recordVideoClick(video.getCid(), columnId, "6", "", "", "");
                        streamManager.requestPlay(video, 0);
                        reportPlayback(3);
                        lastVideo = video;
                    }
                    break;
                case 5:
                    if (isHottestMenuShown) {
                        toggleHottestMenu();
                    }
                    if (isBackToSeeMenuShown) {
                        toggleBackToSeeMenu();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 记录原始播放区域与屏幕尺寸
     */
    private void cacheScreenSize() {
        if (screenHeight == 0.0f) {
            ViewGroup.LayoutParams origin = mPlayLayout.getLayoutParams();
            originalPlayWidth = origin.width;
            originalPlayHeight = origin.height;
            screenWidth = ScreenUtils.getScreenWidth(activityContext);
            screenHeight = ScreenUtils.getScreenHeight(activityContext);
        }
    }


    /**
     * 动画过渡到全屏
     */
    private void animateToFullScreen() {
        cacheScreenSize();
        ObjectAnimator leftLeftLayoutAnimator =
                ObjectAnimator.ofFloat(leftView, "translationX", 0, -leftView.getWidth());
        ObjectAnimator bottomLayoutAnimator =
                ObjectAnimator.ofFloat(op_btn_layout, "translationY", 0, op_btn_layout.getHeight());
        ObjectAnimator right =
                ObjectAnimator.ofFloat(rightViewLayout, "translationX", 0, -leftView.getWidth());

        ValueAnimator textAlphaAnimator = ValueAnimator.ofFloat(0, 100);
        textAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float moreWidth = screenWidth - originalPlayWidth;
                // At value v the size is the original plus v percent of the gap, plus 1. With 811
                // and 1080, v = 50 gives 811 + 134.5 = 945.5, truncated to 945, then 946.
                int updateWidth =
                        (int) ((float) animation.getAnimatedValue() * moreWidth / 100 + originalPlayWidth) + 1;
                float moreHeight = screenHeight - originalPlayHeight;
                int updateHeight =
                        (int) ((float) animation.getAnimatedValue() * moreHeight / 100 + originalPlayHeight) + 1;
                ViewGroup.LayoutParams rightLp = rightViewLayout.getLayoutParams();
                rightLp.width = updateWidth; // 更新横向宽
                rightViewLayout.setLayoutParams(rightLp);
                ViewGroup.LayoutParams lp = mPlayLayout.getLayoutParams();
                lp.width = updateWidth; // 更新横向宽
                lp.height = updateHeight;// 更新横向高
                mPlayLayout.setLayoutParams(lp);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.play(leftLeftLayoutAnimator).with(bottomLayoutAnimator).with(textAlphaAnimator).with(right);
        animatorSet.start();
    }

    /**
     * Reverses animateToFullScreen with the same cached sizes, so it relies on cacheScreenSize
     * having run during an earlier expand.
     */
    private void animateToSmallScreen() {
        ObjectAnimator leftLeftLayoutAnimator =
                ObjectAnimator.ofFloat(leftView, "translationX", -leftView.getWidth(), 0);
        ObjectAnimator bottomLayoutAnimator =
                ObjectAnimator.ofFloat(op_btn_layout, "translationY", op_btn_layout.getHeight(), 0);
        ObjectAnimator right =
                ObjectAnimator.ofFloat(rightViewLayout, "translationX", -leftView.getWidth(), 0);
        ValueAnimator textAlphaAnimator = ValueAnimator.ofFloat(0, 100);
        textAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float moreWidth = screenWidth - originalPlayWidth;
                // At value v the size is the screen size minus v percent of the gap, plus 1. With
                // 1080 and 811 it ends at 1080 − 269 + 1 = 812, one pixel above the cached width.
                int updateWidth =
                        (int) (screenWidth - (float) animation.getAnimatedValue() * moreWidth / 100) + 1;
                float moreHeight = screenHeight - originalPlayHeight;
                int updateHeight =
                        (int) (screenHeight - (float) animation.getAnimatedValue() * moreHeight / 100) + 1;

                ViewGroup.LayoutParams rightLp = rightViewLayout.getLayoutParams();
                rightLp.width = updateWidth; // 更新横向宽
                rightViewLayout.setLayoutParams(rightLp);

                ViewGroup.LayoutParams lp = mPlayLayout.getLayoutParams();
                lp.width = updateWidth; // 更新横向宽
                lp.height = updateHeight;// 更新横向高
                mPlayLayout.setLayoutParams(lp);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.play(textAlphaAnimator).with(right).with(bottomLayoutAnimator).with(leftLeftLayoutAnimator);
        animatorSet.start();
    }

    /**
     * Non-animated path: the player takes the full screen size, and the side list and bottom bar
     * are hidden.
     */
    private void applyFullScreenLayout() {
        ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(activityContext);
        int height = ScreenUtils.getScreenHeight(activityContext);
        layoutParams.width = width;
        layoutParams.height = height;
        mPlayLayout.setLayoutParams(layoutParams);
        setControlsVisible(false);
    }

    /**
     * Returns the player to three quarters of the screen width at 16:9, without the extra pixel
     * initLayoutSizes adds, and shows the side views again.
     */
    private void applySmallScreenLayout() {
        ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(activityContext) * 3 / 4;
        layoutParams.height = layoutParams.width * 9 / 16;
        mPlayLayout.setLayoutParams(layoutParams);
        setControlsVisible(true);
    }

    /**
     * Set by onStop when g() is true, before it calls i(); onStart reads it.
     */
    protected boolean resumeOnStart = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (mEMVideoView.g()) {
            resumeOnStart = true;
            mEMVideoView.i();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // h() is called only when the cover screenshot is hidden, and the flag is cleared only on
        // that path.
        if (resumeOnStart && mScreenShotIv.getVisibility() != View.VISIBLE) {
            if (mEMVideoView != null) {
                mEMVideoView.h();
            }
            resumeOnStart = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        setPlayerVisible(true);
        if (mEMVideoView != null && mEMVideoView.g()) {
            mEMVideoView.i();
        }
        if (orderDialog.getVisibility() == View.VISIBLE) {
            orderDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scale type is set again on every resume.
        mEMVideoView.setScaleType(com.devbrackets.android.exomedia.core.video.a.b_2.FIT_CENTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isScreenLocked) {
                    isScreenLocked = false;
                    updateOrientation(isScreenLocked);
                    if (mEMVideoView.getVideoControls() != null) {
                        mEMVideoView.getVideoControls().o();
                    }
                    break;
                }
                finish();
                result = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if (mEMVideoView != null && mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if (mEMVideoView != null && mEMVideoView.getVideoControls() != null) {
                    mEMVideoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Saves progress for one item, chosen in this order: a recommended video in previousVideo,
     * then a recommended program in lastVideo, then by mode. Mode 1 saves the selected channel,
     * mode 2 saves the selected program as live progress, and mode 3 picks one of these by
     * isBackToSee. The recommendation field used is cleared even if saving throws. Modes 1 and 2
     * and the recommendation branches read the durations between i() and j(); mode 3 reads them
     * directly.
     */
    private void reportPlayback(int mode) {
        if (previousVideo != null) {
            try {
                if (mEMVideoView != null && playHistoryReporter != null) {
                    mEMVideoView.i();
                    long length = mEMVideoView.getPlayDuration();
                    long duration = mEMVideoView.getDuration();
                    mEMVideoView.j();
                    playHistoryReporter.saveVideoProgress(previousVideo, length, duration);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(logTag5, e);
            }
            previousVideo = null;
        } else if (lastVideo != null) {
            try {
                if (mEMVideoView != null && playHistoryReporter != null) {
                    mEMVideoView.i();
                    long length = mEMVideoView.getPlayDuration();
                    long duration = mEMVideoView.getDuration();
                    mEMVideoView.j();
                    playHistoryReporter.saveVideoProgress(lastVideo, length, duration);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(logTag5, e);
            }
            lastVideo = null;
        } else {
            switch (mode) {
                case modeOne:
                    try {
                        if (mEMVideoView != null && playHistoryReporter != null) {
                            if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                                mEMVideoView.i();
                                long length = mEMVideoView.getPlayDuration();
                                long duration = mEMVideoView.getDuration();
                                mEMVideoView.j();
                                playHistoryReporter.saveVideoProgress(videoList.get(currentIndex), length, duration);
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().logException(logTag5, e);
                    }
                    break;
                case modeTwo:
                    try {
                        if (mEMVideoView != null && playHistoryReporter != null) {
                            if (DeviceNetworkUtils.isListNotEmpty(programList)) {
                                mEMVideoView.i();
                                long length = mEMVideoView.getPlayDuration();
                                long duration = mEMVideoView.getDuration();
                                mEMVideoView.j();
                                playHistoryReporter.saveLiveProgress(programList.get(currentIndex), length, duration);
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().logException(logTag5, e);
                    }
                    break;
                case modeThree:
                    if (isBackToSee) {
                        if (DeviceNetworkUtils.isListNotEmpty(programList)) {
                            if (mEMVideoView != null) {
                                playHistoryReporter.saveLiveProgress(programList.get(currentIndex), mEMVideoView.getPlayDuration(),
                                        mEMVideoView.getDuration());
                            }
                        }
                    } else {
                        if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                            playHistoryReporter.saveVideoProgress(videoList.get(currentIndex), mEMVideoView.getPlayDuration(),
                                    mEMVideoView.getDuration());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.info("SpeedSDKAgent", "销毁提交");
        recordPlaybackStop();
        speedTracker.release();
        reportPlayback(3);
        EventBus.getDefault().unregister(this);
        requestClient.cancel();
        requestClient = null;
        mEMVideoView.b();

        mEMVideoView.destroyDrawingCache();
        mEMVideoView = null;
        if (vmosUtil != null) {
            vmosUtil.clear();
            vmosUtil = null;
        }
        netSpeedUtils.clear();
        netSpeedUtils = null;
        orderDialog.dismiss();
        orderDialog = null;
        videoLoader = null;
        streamManager = null;
        mChannelListView.setAdapter(null);
        mChannelListView = null;
        // Each list is cleared and set to null only when it is non-empty; an empty list object is
        // kept.
        if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
            videoList.clear();
            videoList = null;
        }
        if (DeviceNetworkUtils.isListNotEmpty(programList)) {
            programList.clear();
            programList = null;
        }
        if (videoAdapter != null) {
            videoAdapter = null;
        }
        if (programAdapter != null) {
            programAdapter = null;
        }

        pushUpIn = null;
        pushUpOut = null;

        shareDialog = null;
        mScreenShotIv.setImageDrawable(null);
        mScreenShotIv = null;
        activityContext = null;
        super.onDestroy();
    }

    /**
     * Sends the stop report for the item at currentIndex once. The flag is set before anything
     * else, so a skipped send, when playback isn't ready or has no source info, and a caught
     * exception both count as done until the next switch.
     */
    private void recordPlaybackStop() {
        try {
            if (!isProgressSaved) {
                isProgressSaved = true;
                // 上传播放停止
                String currentCid = "";
                if (isBackToSee) {
                    currentCid = programList.get(currentIndex).getCid();
                } else {
                    currentCid = videoList.get(currentIndex).getCid();
                }
                if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null && isPlaybackReady) {
                    speedTracker
                            .onPlayComplete(mEMVideoView.getCurrentVideoSourceInfo().h(), currentCid, mEMVideoView.getBufferedDuration());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setControlsVisible(boolean visibility) {
        leftView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        op_btn_layout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 0x01 is the request code of every storage permission request in this class; granting it only
     * shows a toast.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0x01) {
            Toast.makeText(activityContext, "权限开启成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0x01) {
            Toast.makeText(activityContext, "禁止存储权限应用将不能正常运行！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 预约回看节目
     */
    private void orderProgram(String cid, String programTime, final String programId, String programName) {
        String[] key = {"cid", "time", "programId", "programName"};
        String[] value = {cid, programTime, programId, programName};

        try {
            requestClient.postEncrypted("http://api.example:8090/tvapi/3.0.0/record/orderVideo", key, value, true, new BaseBeanCallback() {
                @Override
                public void onResponse(Object response) {
                    BaseBean baseBean = (BaseBean) response;
                    handleBean(baseBean);
                }

                public void handleBean(BaseBean baseBean) {
                    if (baseBean != null && "0".equals(baseBean.getStatus())) {
                        saveSubscription(programId);
                    } else {
                        clearReservation(programId);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    clearReservation(programId);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showSubscribeToast(activityContext, R.drawable.toast_bts_remind);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            clearReservation(programId);
        }
    }

    /**
     * Clears the reservation flag of the program with this cid, so a failed booking can be retried.
     */
    private void clearReservation(String programId) {
        if (programList == null) {
            return;
        }
        for (LiveChannelProgram program : programList) {
            if (programId != null && programId.equals(program.getCid())) {
                program.setReservation(false);
            }
        }
    }

    /**
     * 保存预约信息
     *
     * @param cid
     */
    private void saveSubscription(String cid) {
        SubscribedVideo subscribedVideo = new SubscribedVideo();
        subscribedVideo.setCid(cid);
        subscribedVideo.setActionTime(System.currentTimeMillis());
        try {
            SubscribedVideoDao dao = DbManager.getInstance().getDaoSession().getSubscribedVideoDao();
            SubscribedVideo db = dao.queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq(cid)).build().unique();
            if (db == null) {
                dao.insert(subscribedVideo);
            } else {
                subscribedVideo.setId(db.getId());
                dao.update(subscribedVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否是预约过的
     *
     * @param cid
     * @return
     */
    private boolean isSubscribed(String cid) {
        try {
            SubscribedVideo db =
                    DbManager.getInstance().getDaoSession().getSubscribedVideoDao().queryBuilder()
                            .where(SubscribedVideoDao.Properties.Cid.eq(cid)).build().unique();
            if (db != null) {// 已经预约过
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 订阅toast
     *
     * @param context
     * @param type
     */
    public void showSubscribeToast(Context context, int type) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_subscription_layout, (ViewGroup) ((Activity) context).findViewById(R.id.imageToast));
        ImageView imageView = (ImageView) view.findViewById(R.id.imageToast_iv);
        imageView.setImageResource(type);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.show();
    }

    /**
     * 开始分享
     *
     * @param type
     */
    private void shareTo(SHARE_MEDIA type) {
        shareTitle = getString(R.string.share_tv_title);

        if (DeviceNetworkUtils.isListNotEmpty(videoList) && videoList.size() > currentIndex && !TextUtils.isEmpty(videoList.get(currentIndex).getVideoName())) {
            shareContent = getString(R.string.share_tv_content) + videoList.get(currentIndex).getVideoName();
        } else {
            shareContent = getString(R.string.share_content);
        }

        prepareShareContent();
        doShare(type);
    }

    /***
     * 根据分享类型开启分享
     *
     * @param type
     */
    private void shareByType(int type) {
        switch (type) {
            case 1:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case 4:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case 5:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    /**
     * 准备源内容(标题、内容、图片等)
     */
    private void prepareShareContent() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_woshipin);
        shareImage = new UMImage(activityContext, bitmap);// resId分享的图片资源ID

        shareWeb = new UMWeb(Constants.SERVER_HOST);
        shareWeb.setTitle(shareTitle);
        shareWeb.setThumb(shareImage);
        shareWeb.setDescription(shareContent);

        // 是否打开编辑框
        Config.OpenEditor = true;
        final ProgressDialog dialog = new ProgressDialog(activityContext);
        dialog.setTitle("正在分享中...");
        dialog.setMessage("全力加载中，请耐心等待片刻");
    }

    /**
     * Every platform gets the same card. Only WEIXIN_CIRCLE replaces the title with title and
     * content joined by a full-width comma, so title "A" and content "B" become "A，B". Other
     * SHARE_MEDIA values do nothing.
     */
    private void doShare(final SHARE_MEDIA type) {
        if (type == type.QQ) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) activityContext).setPlatform(type.QQ)
                    .setCallback(shareListener)// 回调监听器
                    .withMedia(shareWeb).share();
        } else if (type == type.QZONE) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) activityContext).setPlatform(type.QZONE)
                    .setCallback(shareListener)// 回调监听器
                    .withMedia(shareWeb).share();
        } else if (type == type.SINA) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) activityContext).setPlatform(type.SINA)
                    .setCallback(shareListener)// 回调监听器
                    .withMedia(shareWeb).share();
        } else if (type == type.WEIXIN) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) activityContext).setPlatform(type.WEIXIN)
                    .setCallback(shareListener)// 回调监听器
                    .withMedia(shareWeb).share();
        } else if (type == type.WEIXIN_CIRCLE) {
            shareWeb.setTitle(shareTitle + "，" + shareContent);
            new ShareAction((Activity) activityContext).setPlatform(type.WEIXIN_CIRCLE)
                    .setCallback(shareListener)// 回调监听器
                    .withMedia(shareWeb).share();
        }
    }

    /**
     * 友盟 分享接口回调监听器
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activityContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activityContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activityContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    // 友盟分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(activityContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a notice once to accounts whose province is "广东" when the last location is missing,
     * has no province, or lies outside it. The shown flag is saved as soon as the dialog opens, so
     * later calls skip it.
     */
    private void checkFreeFlowDialog() {
        if (!WOTVApplication.getInstance().getDataManager().isGuangdongFreeFlowTips() && "广东".equals(WOTVApplication.getInstance().getAccountManager().getProvince())) {
            if (WOTVApplication.getInstance().getLastLocation() == null || TextUtils.isEmpty(WOTVApplication.getInstance().getLastLocation().getProvince())
                    || !WOTVApplication.getInstance().getLastLocation().getProvince().contains("广东")) {
                if (freeFlowDialog == null) {
                    freeFlowDialog = new com.a.a.b_2(getString(R.string.play_video_tips_title),
                            getString(R.string.play_video_gd_free_flow_tips),
                            getString(R.string.play_video_tips_ok), null, null, activityContext, com.a.a.b_2.b_3.Alert,
                            new f() {
                                @Override
                                public void a(Object msg, int index) {
                                    if (freeFlowDialog.f()) {
                                        freeFlowDialog.g();
                                    }
                                }
                            });
                }
                if (!freeFlowDialog.f()) {
                    freeFlowDialog.e();
                    WOTVApplication.getInstance().getDataManager().setGuangdongFreeFlowTips(true);
                }
            }
        }
    }

    /**
     * ButterKnife binds these three multi-screen entries. Each opens SelectVideoActivity with the
     * same type the player's multi-screen listener uses, but, unlike that listener, without
     * calling i() or restoring the cover first.
     */
    @OnClick({R.id.one_screen_more_pic_nav_one_lv, R.id.one_screen_more_pic_nav_two_lv, R.id.one_screen_more_pic_nav_three_lv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_screen_more_pic_nav_one_lv:
                Intent intent = new Intent(activityContext, SelectVideoActivity.class);
                intent.putExtra("type", SelectVideoActivity.TYPE_DOUBLE_DIFFER);
                activityContext.startActivity(intent);
                break;
            case R.id.one_screen_more_pic_nav_two_lv:
                intent = new Intent(activityContext, SelectVideoActivity.class);
                intent.putExtra("type", SelectVideoActivity.TYPE_DOUBLE);
                activityContext.startActivity(intent);
                break;
            case R.id.one_screen_more_pic_nav_three_lv:
                intent = new Intent(activityContext, SelectVideoActivity.class);
                intent.putExtra("type", SelectVideoActivity.TYPE_MULTI);
                activityContext.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
