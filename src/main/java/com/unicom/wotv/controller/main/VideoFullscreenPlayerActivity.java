/*
 * Plays one video full screen. The video arrives either as a serialized Video in the intent's
 * "data" bundle, or it is resolved by cid from a "data" URL string, trying the local database
 * first and then a network query. Once a Video is known, player callbacks and controls are wired.
 * An OrderRecordManager then checks order status and, when the content is free, asks
 * PlayUrlResolver to play it; the resolver's list-ready callback loads the sources into the
 * EMVideoView. Throughout playback, VideoSpeedMonitor, VMosUtil and the application event tracker
 * collect buffering, stall and failure data, gated by statsSent and playerReady, while EventBus
 * events switch the playing video or program and the share menu posts a link through the share
 * SDK.
 */
package com.unicom.wotv.controller.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.b.h;
import com.devbrackets.android.exomedia.b.i;
import com.devbrackets.android.exomedia.b.m;
import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.b.o;
import com.devbrackets.android.exomedia.b.p;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;
import com.huawei.mlab.vmos.VMosUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.database.VideoManager;
import com.unicom.common.event.PlaybackHolder;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.VideoSpeedMonitor;
import com.unicom.common.view.OrderDialogView;
import com.unicom.common.view.PlayerBottomRecommendPackage;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.VideoDetailsCallback;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.controller.main.sopcast.SelectVideoActivity;
import com.unicom.wotv.controller.main.sopcast.hot.HottestRecommendLayout;
import com.unicom.wotv.controller.main.sopcast.programlist.BackToSeeLayout;
import com.unicom.wotv.model.network.VideoDetailsData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.cons.VideoCodec;
import mlab.android.speedvideo.sdk.cons.VideoProfile;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能详述：全屏播放器页面
 */
public class VideoFullscreenPlayerActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so every method
     * that touches them must run after it.
     */
    @BindView(R.id.video_horizon_player_view)
    EMVideoView mEMVideoView;
    @BindView(R.id.video_horizon_player_logo_iv)
    View mWotvLogo;
    @BindView(R.id.order_dialog_view)
    OrderDialogView orderDialog;
    @BindView(R.id.player_bottom_recommend_package)
    PlayerBottomRecommendPackage playerBottomRecommendPackage;
    @BindView(R.id.tv_back_to_see_layout)
    BackToSeeLayout backToSeeLayout;
    @BindView(R.id.tv_hot_recommend_layout)
    HottestRecommendLayout hottestRecommendLayout;

    /**
     * Set in initPlayer and used by onKeyDown to step the music stream volume and read the new
     * level back for the controls' sound bar.
     */
    AudioManager audioManager;

    /**
     * Points at this activity from onCreate until onDestroy sets it to null; onPlayError checks it
     * before building its dialog, and the intents and share callbacks use it.
     */
    private Context context;

    private final String logTag = VideoFullscreenPlayerActivity.class.getSimpleName();

    /**
     * Resolves play addresses for a Video and reports back through the listener set in initPlayer;
     * built in onCreate on top of statsReporter and vmosUtil, and dropped in onDestroy.
     */
    private PlayUrlResolver playbackManager;
    /**
     * One HTTP client shared by the video-details query, the resolver and the order manager;
     * onDestroy cancels it before dropping the reference.
     */
    private HttpRequester statsReporter;
    /**
     * 当前播放的视频
     */
    private Video video;

    /**
     * 是否开启水印
     */
    boolean wotvLogoEnabled = false;
    /**
     * Last list delivered by onProductsLoaded, which also hands it to the order dialog.
     */
    protected List<Product> products = new ArrayList<>();


    /**
     * Collects start-up buffering, rebuffering and completion timings for the playback; onDestroy
     * releases it only after the final completeSpeedRecord call.
     */
    protected VideoSpeedMonitor playStats;

    /**
     * Set by completeSpeedRecord so the completion record goes out at most once; while it is true
     * the stall callbacks stop feeding playStats, and nothing in this class sets it back to false.
     */
    protected boolean statsSent = false;

    /**
     * Turns true 800 ms after the prepared callback and false when an automatic definition change
     * restarts buffering; stalls during those first 800 ms are not counted, and
     * completeSpeedRecord records nothing while it is false.
     */
    protected boolean playerReady = false;

    /**
     * Created with the looper of the thread that builds the activity; used only for the delayed
     * playerReady update.
     */
    protected Handler handler = new Handler();

    /**
     * Latest flags from the order check; onRecommendVideoEvent copies freeFlow onto every video it
     * starts and orientFlag onto Video events only.
     */
    protected boolean freeFlow = true;

    protected boolean orientFlag = false;

    /**
     * Set when onPause or onStop found g() true and called i(); whichever of onResume or onStart
     * runs next calls h() and clears it, so the other one skips.
     */
    protected boolean paused = false;

    //record play progress
    private PlayRecordManager playRecorder;
    //check order status
    protected OrderRecordManager playbackLogger;


    /**
     * Gets a begin time before each start and a 40000 timeout check after it; the play button,
     * seek and seek end cancel the check, and onDestroy clears and drops it.
     */
    private VMosUtil vmosUtil;
    /**
     * Tracks whether each slide-in panel is shown; only the two toggle methods flip these, and
     * each flip starts the matching animation.
     */
    boolean backToSeeShown = false;
    boolean hottestShown = false;

    /**
     * Views are bound and EventBus is registered first; vmosUtil, statsReporter and
     * playbackManager are built before initPlayer gives the resolver its listener. Player
     * listeners are attached before setupControls, whose order check can call requestPlay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        try {
            // When getExtras() returns null this line throws; the exception is logged, video stays
            // null, and the parseIntentData path below is taken.
            Bundle bundle = getIntent().getExtras().getBundle("data");
            if (bundle != null) {
                video = (Video) bundle.getSerializable("video");
            }
        } catch (Exception e) {
            LogUtils.debug(logTag,e.getMessage());
        }

        context = this;
        vmosUtil = new VMosUtil(this);
        playStats = new VideoSpeedMonitor();
        statsReporter = new HttpRequester(logTag);
        playbackManager = new PlayUrlResolver(statsReporter);
        playbackManager.setVmos(vmosUtil);
        playRecorder = new PlayRecordManager();

        initPlayer();
        if (video != null) {
            setupPlayerListeners();
            setupControls();
        } else {
            // No serialized video was found, so the same "data" key is read again as a URL string.
            parseIntentData();
        }
    }

    /**
     * Installs the resolver listener: list-ready loads sources into the view, and errors open a
     * dialog. The vmos begin time recorded at the end is the starting point for the first
     * calculateAfterPlayerInit.
     */
    private void initPlayer() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        playbackManager.setListener(new PlayUrlResolver.PlayListener() {
            // Loads the sources at index and restarts start-up buffer timing. It passes position
            // to a(int) only when above zero, so a start from 0 skips that call, then calls h()
            // and starts the vmos check with the current source's a() and b(), a 40000 timeout and
            // the cid. Any exception, including a null current source, is logged instead of
            // thrown.
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> sources, int position, int index) {
                try {
                    mEMVideoView.a(sources, index);
                    playStats.onInitBufferStart();
                    if (position > 0) {
                        mEMVideoView.a(position);
                    }
                    mEMVideoView.h();
                    //超时
                    vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000, video.getCid());

                } catch (Exception e) {
                    CrashHandler.getInstance().logException(logTag,e);
                }
            }

            // Shows nothing once context is null. For the auth failure code, no dialog appears
            // when the auth manager already reports authenticated; otherwise the dialog button
            // calls authenticate(). Any other code gets the generic tip and an OK button whose
            // click does nothing.
            @Override
            public void onPlayError(final String errorSource, final String errorCode, String errorDetail) {
                if (context != null) {
                    String errorTips = "";
                    String errorButtonText = "";
                    if ("鉴权失败".equals(errorCode)) {
                        errorTips = context.getString(R.string.pppop_authentication_error_tips);
                        errorButtonText = context.getString(R.string.pppop_start_re_authentic);
                        if (WOTVApplication.getInstance().getAuthManager().isAuthenticated()) {
                            return;
                        }
                    } else {
                        errorTips = context.getString(R.string.pppop_error_tips);
                        errorButtonText = context.getString(R.string.ok);
                    }
                    com.a.a.b_2 dialog = new com.a.a.b_2(getString(R.string.play_video_tips_title), errorTips,
                            errorButtonText, null, null, VideoFullscreenPlayerActivity.this, com.a.a.b_2.b_3.Alert, new com.a.a.f() {
                        @Override
                        public void a(Object view, int position) {
                            if ("鉴权失败".equals(errorCode)) {
                                WOTVApplication.getInstance().getAuthManager().authenticate();
                            }
                        }
                    });
                    dialog.e();
                }
            }
        });
        vmosUtil.setBeginTime(System.currentTimeMillis());
    }

    /**
     * The text after the last '=' is the menu name, and the first "id=" followed by digits gives
     * the cid. For "...?id=123&menu=电视" the match "id=123" has length 6, so substring(3) gives
     * "123", and because the menu is "电视" the local database is tried first. A bare "id=" matches
     * with length 3 and is ignored. find() also matches inside longer keys such as "cid=". A URL
     * ending in '=' leaves menuName null and goes to the network.
     */
    private void parseIntentData() {
        try {
            String url = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(url)) {
                String menuName = null;
                int menuIndex = url.lastIndexOf("=");
                if ((menuIndex + 1) < url.length()) menuName = url.substring(menuIndex + 1);
                Pattern pattern = Pattern.compile("id=(\\d*)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find() && matcher.group().length() > 3) {
                    String cid = matcher.group().substring(3);
                    if (TextUtils.isEmpty(cid)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(menuName) && menuName.equals("电视")) {
                        loadLocalVideo(cid);
                    } else {
                        loadVideoFromNetwork(cid);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(logTag, e.toString());
        }
    }

    /**
     * Looks the cid up in the local video table and wires the player on a hit; a miss falls back
     * to loadVideoFromNetwork, so both paths end in the same setupPlayerListeners then
     * setupControls order.
     */
    protected void loadLocalVideo(String cid) {
        if (TextUtils.isEmpty(cid)) {
            Toast.makeText(this, getString(R.string.request_params_errror), Toast.LENGTH_SHORT).show();
        } else {
            video = new VideoManager().queryVideoByCid(cid);
            if (video != null) {
                setupPlayerListeners();
                setupControls();
            } else {
                loadVideoFromNetwork(cid);
            }
        }
    }

    /**
     * Posts an encrypted query with the login id, the cid and version "2". Only a non-null
     * response with status "0" and non-null video data sets video and wires the player; other
     * statuses are ignored and request errors are only logged.
     */
    protected void loadVideoFromNetwork(String cid) {
        if (TextUtils.isEmpty(cid)) {
            Toast.makeText(this, getString(R.string.request_params_errror), Toast.LENGTH_SHORT).show();
        } else {
            String[] params = {"mobile", "cid", "version"};
            String[] values = {WOTVApplication.getInstance().getAccountManager().getLoginId(), cid, "2"};
            try {
                statsReporter.postEncrypted("http://media.example:8090/videoapi/3.0.0/video/queryVideoPage", params, values, true, new VideoDetailsCallback() {
                    @Override
                    public void onResponse(Object entity) {
                        parseVideoDetails((VideoDetailsData) entity);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.error(logTag, e.toString());
                    }

                    public void parseVideoDetails(VideoDetailsData entity) {
                        try {
                            if (entity != null) {
                                if ("0".equals(entity.getStatus())) {
                                    video = entity.getVideoData();
                                    if (video != null) {
                                        setupPlayerListeners();
                                        setupControls();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Needs video set: OrderRecordManager is given it, and refresh() starts the order check whose
     * listener decides whether to play. This method also wires the order dialog, the bottom
     * recommendation strip and the two slide-in panels, and filters the back-to-see programs by
     * the video cid.
     */
    private void setupControls() {
        orderDialog.setOrderDialogListener(new OrderDialogView.OrderDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
            }

            // Closing the dialog and tapping its footer both open the personal page at ORDER_INFO;
            // cancel and confirm do nothing here.
            @Override
            public void onClose() {
                Intent intent = new Intent(context, PersonInfoActivityV2.class);
                intent.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                context.startActivity(intent);
            }

            @Override
            public void onFooterClick() {
                Intent intent = new Intent(context, PersonInfoActivityV2.class);
                intent.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                context.startActivity(intent);
            }
        });

        playbackLogger = new OrderRecordManager(statsReporter, this);
        playbackLogger.setVideo(video);
        playbackLogger.setListener(new OrderRecordManager.OrderListener() {

            @Override
            public void onStart() {
            }

            // Stores the flags in the fields and on video, then requests play from position 0 only
            // when freeContent is true. freeService changes the stored flags but not whether play
            // is requested, so with freeContent false nothing is requested here.
            @Override
            public void onStatusChanged(boolean freeService, boolean freeContent, boolean orientProduct) {
                freeFlow = freeService;
                orientFlag = orientProduct;
                video.setFreeFlow(freeService);
                video.setFreeContent(freeContent);
                video.setOrient(orientFlag);
                LogUtils.debug(logTag, "免流：" + freeService + "内容免费：" + freeContent);
                if (freeService) {
                    if (freeContent) {
                        playbackManager.requestPlay(video, 0);
                    }
                } else {
                    if (freeContent) {
                        playbackManager.requestPlay(video, 0);
                    }
                }
            }


            // Replaces products and hands them to the order dialog; d() on the controls is called
            // only for a non-empty list. The orientFlag parameter shadows the field, so this
            // callback leaves the field unchanged.
            @Override
            public void onProductsLoaded(List<Product> loadedProducts,boolean olFlag,boolean orientFlag) {

                products = loadedProducts;
                orderDialog.showProductList(products, video);
                if (DeviceNetworkUtils.isListNotEmpty(products)) {
                    mEMVideoView.getVideoControls().d();
                }
            }

            // The bottom strip is filled and made visible only for a non-empty list; an empty or
            // null list leaves it as it was.
            @Override
            public void onBottomProductsLoaded(List<Product> loadedProducts, boolean olFlag, boolean orientFlag) {
                if (DeviceNetworkUtils.isListNotEmpty(loadedProducts) && playerBottomRecommendPackage != null) {
                    playerBottomRecommendPackage.setPackageData(loadedProducts);
                    playerBottomRecommendPackage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError2(Exception error) {
            }
        });
        //检查产品订购情况
        playbackLogger.refresh();

        if (playerBottomRecommendPackage != null) {
            playerBottomRecommendPackage.setOrderClickListener(new PlayerBottomRecommendPackage.OrderClickListener() {
                @Override
                public void onOrderClick(Product product) {
                    // Tapping a bottom package opens the order dialog with a fresh one-item list,
                    // leaving the products field as it was.
                    if (orderDialog != null && product != null) {
                        List<Product> products = new ArrayList<>();
                        products.add(product);
                        if (video != null) {
                            orderDialog.showProductList(products, video);
                        }
                    }
                }
            });
        }
        // Each panel's back button only toggles its own panel; setupPager gives each panel the
        // support fragment manager for its pages.
        backToSeeLayout.setOnBackClickListener(new BackToSeeLayout.OnBackClickListener() {
            @Override
            public void onClick() {
                toggleBackToSee();
            }
        });
        backToSeeLayout.setupPager(getSupportFragmentManager());
        hottestRecommendLayout.setOnBackClickListener(new HottestRecommendLayout.BackClickListener() {
            @Override
            public void onClick() {
                toggleHottestRecommend();
            }
        });
        hottestRecommendLayout.setupPager(getSupportFragmentManager());
        //按视频cid过滤节目单数据
        if(video != null){
            backToSeeLayout.filterPrograms(video.getCid());
        }
    }

    /**
     * Does nothing if the view is not bound, and expects video to be non-null because it reads the
     * video's name and format. The view is told not to release on detach.
     */
    private void setupPlayerListeners() {
        if (mEMVideoView != null) {
            mEMVideoView.setReleaseOnDetachFromWindow(false);
            // When the current source's b() is above zero, the vmos stall speed check starts. The
            // init buffer time then goes to the event tracker, with k() as the address when m() is
            // true and a() otherwise. Next the speed monitor gets an SVInitInfo for this source,
            // and playerReady turns true 800 ms later. Each block has its own try, so a failure in
            // the first still lets the rest run.
            mEMVideoView.setOnPreparedListener(new com.devbrackets.android.exomedia.b.g() {
                @Override
                public void a() {
                    try {
                        if (mEMVideoView.getCurrentVideoSourceInfo().b() > 0) {
                            vmosUtil.calculateStallingDlSpeed(mEMVideoView);
                        }
                        if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                            if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                                WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(mEMVideoView.getInitBufferTime(), video, mEMVideoView.getCurrentVideoSourceInfo().k(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                            } else {
                                WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(mEMVideoView.getInitBufferTime(), video, mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.debug(logTag, e.toString());
                    }
                    try {
                        playStats.reportNetworkInfo("开始出现画面");
                        com.devbrackets.android.exomedia.core.b_2 sourceInfo = mEMVideoView.getCurrentVideoSourceInfo();
                        if (sourceInfo != null) {
                            SVInitInfo initInfo = new SVInitInfo();
                            initInfo.setBitrate(sourceInfo.b());
                            // getDuration() is divided by 1000 with integer division: 125400
                            // becomes 125, and zero or a negative value gives 0.
                            int dura = mEMVideoView.getDuration();
                            initInfo.setDuration(dura > 0 ? dura / 1000 : 0L);
                            initInfo.setHeight(mEMVideoView.getVideoHeight());
                            initInfo.setWidth(mEMVideoView.getVideoWidth());
                            // Evaluated left to right in long arithmetic: with b() at 2000 and 60
                            // seconds, 2000*60 is 120000, /8 gives 15000 and *1000 gives 15000000.
                            initInfo.setVideoSize(sourceInfo.b() * initInfo.getDuration() / 8L * 1000L);
                            if (!TextUtils.isEmpty(sourceInfo.a())) {
                                // Cuts the query part off the source address: for "path?token=x"
                                // only "path" is kept, and the same base is set as both the
                                // original URL and the video URL.
                                int i = sourceInfo.a().indexOf("?");
                                // 地址不带参数时取整个地址
                                if (i < 0) {
                                    i = sourceInfo.a().length();
                                }
                                initInfo.setOriginalUrl(sourceInfo.a().substring(0, i));
                                initInfo.setVideoUrl(sourceInfo.a().substring(0, i));
                            }
                            // The codec is always reported as H264; profile codes 2, 1 and 0 map
                            // to HIGH, MAIN and BASE, and any other code leaves the profile unset.
                            initInfo.setVideoCodec(VideoCodec.H264);
                            if (mEMVideoView.getVideoCodeProfile() == 2) {
                                initInfo.setVideoProfile(VideoProfile.HIGH);
                            } else if (mEMVideoView.getVideoCodeProfile() == 1) {
                                initInfo.setVideoProfile(VideoProfile.MAIN);

                            } else if (mEMVideoView.getVideoCodeProfile() == 0) {
                                initInfo.setVideoProfile(VideoProfile.BASE);

                            }
                            playStats.onVideoInit(initInfo);
                        }
                    } catch (Exception e) {
                        LogUtils.debug(logTag,e.getMessage());
                    }


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerReady = true;
                        }
                    }, 800);
                }
            });


            // The title comes from the video field; onRecommendVideoEvent sets it again for
            // switched videos.
            mEMVideoView.getVideoControls().setTitle(video.getVideoName());
            mEMVideoView.getVideoControls().setBackButtonVisiable(true);
            mEMVideoView.getVideoControls().setLockButtonVisiable(true);
            mEMVideoView.getVideoControls().setVolumeControls(true);
            mEMVideoView.getVideoControls().setBrightnessControls(true);
            mEMVideoView.getVideoControls().setDefinitionButtonVisiable(true);
            // For format "1", time-shift is enabled unless the resolver is province routed, in
            // which case both time-shift and seek touch are turned off; other formats keep the
            // controls' defaults.
            if ("1".equals(video.getVideoFormat())) {
                if (!playbackManager.isProvinceRouted()) {
                    mEMVideoView.getVideoControls().setCanTimeShift(true);
                } else {
                    mEMVideoView.getVideoControls().setCanTimeShift(false);
                    mEMVideoView.getVideoControls().setSeekTouchable(false);
                }
            }
            mEMVideoView.setOnCompletionListener(new com.devbrackets.android.exomedia.b.c_2() {
                @Override
                public void a() {
                    Toast.makeText(VideoFullscreenPlayerActivity.this, "播放结束", Toast.LENGTH_SHORT).show();
                }
            });
            // a() opens and a(duration) closes a rebuffer interval in playStats, but only between
            // playerReady and the first completeSpeedRecord. The closing call also sends the
            // duration to the event tracker, with the same k() or a() address choice as the
            // prepared callback.
            mEMVideoView.setVideoStallingListener(new m() {
                @Override
                public void a() {
                    if (playerReady && !statsSent) {
                        LogUtils.debug("Stalling", "开始卡顿");
                        playStats.onRebufferStart();
                    }
                }

                @Override
                public void a(long duration) {
                    if (playerReady && !statsSent) {
                        LogUtils.debug("Stalling", "卡顿结束");
                        playStats.onRebufferEnd();
                        if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                            if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                                WOTVApplication.getInstance().getEventTracker().recordStall(duration, video, mEMVideoView.getCurrentVideoSourceInfo().k(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                            } else {
                                WOTVApplication.getInstance().getEventTracker().recordStall(duration, video, mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                            }
                        }
                    }
                }
            });
            // Every handler returns false. a(playing) cancels the vmos check and, once playerReady
            // is true, closes the speed record; because statsSent then stays true, later presses
            // add nothing to playStats.
            mEMVideoView.getVideoControls().setButtonListener(new n() {
                @Override
                public boolean a(boolean playing) {
                    vmosUtil.cancelCalculate();
                    if (playerReady) {
                        LogUtils.debug("SpeedSDKAgent", "点击了播放器暂停按钮");
                        completeSpeedRecord();
                    }
                    return false;
                }

                @Override
                public boolean b(boolean locked) {

                    // Locking pins the orientation that matches the current screen shape: a width
                    // of 1920 against a height of 1080 pins landscape, otherwise portrait;
                    // unlocking returns to sensor rotation.
                    if (locked) {
                        if (ScreenUtils.getScreenWidth(VideoFullscreenPlayerActivity.this) > ScreenUtils.getScreenHeight(VideoFullscreenPlayerActivity.this)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        Toast.makeText(VideoFullscreenPlayerActivity.this, "锁定屏幕", Toast.LENGTH_SHORT).show();
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        Toast.makeText(VideoFullscreenPlayerActivity.this, "解锁屏幕", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                @Override
                public boolean a() {
                    return false;
                }

                @Override
                public boolean c(boolean fullscreen) {
                    return false;
                }

                @Override
                public boolean b() {
                    return false;
                }

                @Override
                public boolean c() {
                    return false;
                }

                @Override
                public boolean d() {
                    return false;
                }

                // e() finishes the activity, which leads to the final record and progress save in
                // onDestroy.
                @Override
                public boolean e() {
                    finish();
                    return false;
                }

                @Override
                public void f() {
                }
            });
            // The three callbacks differ only in the level passed to playList: 1, 2 or 3. With
            // auto set, the current speed record is closed, playerReady drops, start-up timing
            // restarts and, unless the controls' a() is true, the vmos timer restarts with a fresh
            // begin time. Without auto, a single source is requested again at the current
            // position, or the source list is replayed at that position with the chosen level.
            mEMVideoView.getVideoControls().setOnDefinitionChangeListener(new com.devbrackets.android.exomedia.b.d_2() {
                @Override
                public void a(boolean auto, boolean single) {
                    if (auto) {
                        try {
                            completeSpeedRecord();
                            playerReady = false;
                            playStats.onInitBufferStart();
                            if (!mEMVideoView.getVideoControls().a()) {
                                //超时
                                vmosUtil.setBeginTime(System.currentTimeMillis());
                                vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000, video.getCid());
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    } else {
                        if (single) {
                            playbackManager.requestPlay(video, mEMVideoView.getCurrentPosition());
                        } else {
                            playbackManager.playList(mEMVideoView.getVideoSourceInfoList(), video, 1, mEMVideoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void b(boolean auto, boolean single) {
                    if (auto) {
                        try {
                            completeSpeedRecord();
                            playerReady = false;
                            playStats.onInitBufferStart();
                            if (!mEMVideoView.getVideoControls().a()) {
                                //超时
                                vmosUtil.setBeginTime(System.currentTimeMillis());
                                vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000, video.getCid());
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    } else {
                        if (single) {
                            playbackManager.requestPlay(video, mEMVideoView.getCurrentPosition());
                        } else {
                            playbackManager.playList(mEMVideoView.getVideoSourceInfoList(), video, 2, mEMVideoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void c(boolean auto, boolean single) {
                    if (auto) {
                        try {
                            completeSpeedRecord();
                            playerReady = false;
                            playStats.onInitBufferStart();
                            if (!mEMVideoView.getVideoControls().a()) {
                                //超时
                                vmosUtil.setBeginTime(System.currentTimeMillis());
                                vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000, video.getCid());
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    } else {
                        if (single) {
                            playbackManager.requestPlay(video, mEMVideoView.getCurrentPosition());
                        } else {
                            playbackManager.playList(mEMVideoView.getVideoSourceInfoList(), video, 3, mEMVideoView.getCurrentPosition());
                        }
                    }
                }
            });
            // Keeps the logo and the controls from showing together: shown controls hide the logo
            // and hidden controls show it, but only while wotvLogoEnabled is true; the visibility
            // checks skip redundant updates.
            mEMVideoView.getVideoControls().setVisibilityListener(new p() {
                @Override
                public void a() {
                    Log.e(logTag, "控制板显示");
                    if (wotvLogoEnabled) {
                        if (mWotvLogo.getVisibility() != View.GONE)
                            mWotvLogo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void b() {
                    Log.e(logTag, "控制板隐藏");
                    if (wotvLogoEnabled) {
                        if (mWotvLogo.getVisibility() != View.VISIBLE)
                            mWotvLogo.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Reports the failure to the event tracker with the exception message, or "未知异常" when
            // there is no exception, using the same k() or a() address choice; nothing is reported
            // without a current source.
            mEMVideoView.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {
                @Override
                public boolean a(Exception e, int whatError, int extra) {
                    String errorMessage = "未知异常";
                    if (e != null) {
                        errorMessage = e.getMessage();
                    }
                    if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                        if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                            WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMessage, video, mEMVideoView.getCurrentVideoSourceInfo().k(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                        } else {
                            WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMessage, video, mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                        }
                    }
                    return false;
                }
            });

            // Time-shift applies only when the current source has a non-empty l(). The offset is
            // the controls' duration length minus the seek position, in whole seconds: with
            // 3600000 and 3300000 it is 300, giving l() plus "&NPT=-300". The new path is set only
            // when the resolver is not province routed.
            mEMVideoView.getVideoControls().setSeekListener(new o() {
                @Override
                public boolean a(int position) {
                    vmosUtil.cancelCalculate();
                    //时移：按距离直播点的秒数重新拉流
                    if (!TextUtils.isEmpty(mEMVideoView.getCurrentVideoSourceInfo().l())) {
                        int shiftSeconds = (int) (((VideoControlsMobile) mEMVideoView.getVideoControls()).getDurationLength() - position) / 1000;
                        String timeShiftUrl = mEMVideoView.getCurrentVideoSourceInfo().l() + "&NPT=-" + shiftSeconds;
                        if (!playbackManager.isProvinceRouted()) {
                            LogUtils.debug(logTag, "时移：" + timeShiftUrl);
                            mEMVideoView.setVideoPath(timeShiftUrl);
                            mEMVideoView.h();
                        }
                    }
                    return false;
                }

                // Seek end cancels the vmos check and closes the speed record.
                @Override
                public boolean g() {
                    vmosUtil.cancelCalculate();
                    completeSpeedRecord();
                    return false;
                }
            });
            if(mEMVideoView.getVideoControls()!= null){
                // The three multi-screen choices open SelectVideoActivity with TYPE_DOUBLE_DIFFER,
                // TYPE_DOUBLE or TYPE_MULTI as "type".
                mEMVideoView.getVideoControls().setOnMutliScreenListener(new com.devbrackets.android.exomedia.b.f() {
                    @Override
                    public void a() {
                        Intent intent = new Intent(context, SelectVideoActivity.class);
                        intent.putExtra("type", SelectVideoActivity.TYPE_DOUBLE_DIFFER);
                        context.startActivity(intent);
                    }

                    @Override
                    public void b() {
                        Intent intent = new Intent(context, SelectVideoActivity.class);
                        intent.putExtra("type", SelectVideoActivity.TYPE_DOUBLE);
                        context.startActivity(intent);
                    }

                    @Override
                    public void c() {
                        Intent intent = new Intent(context, SelectVideoActivity.class);
                        intent.putExtra("type", SelectVideoActivity.TYPE_MULTI);
                        context.startActivity(intent);
                    }
                });
                mEMVideoView.getVideoControls().setOnShareMenuClickListener(new com.devbrackets.android.exomedia.b.l() {
                    @Override
                    public void a(int platform) {
                        shareToPlatform(platform);
                    }
                });
                // The program menu is hooked up only for format "1" videos; it and the panel's own
                // back button flip the same backToSeeShown flag.
                if (video != null && "1".equals(video.getVideoFormat())) {
                    mEMVideoView.getVideoControls().setOnProgramMenuClickListener(new h() {
                        @Override
                        public void a() {
                            toggleBackToSee();
                        }
                    });
                }
                mEMVideoView.getVideoControls().setOnRecommendMenuClickListener(new i() {
                    @Override
                    public void onClick() {
                        toggleHottestRecommend();
                    }
                });
                mEMVideoView.getVideoControls().i(true);
                mEMVideoView.getVideoControls().h(true);

            }
        }
    }

    /**
     * EventBus is unregistered first so no event reaches the view while it is torn down. The speed
     * record closes before playStats is released. Progress is saved while the view can still
     * report play duration and duration, before b() is called on it. statsReporter is cancelled
     * before it and playbackManager are dropped.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LogUtils.debug("SpeedSDKAgent", "销毁提交");
        completeSpeedRecord();
        playStats.release();
        if (video != null && mEMVideoView != null) {
            playRecorder.saveVideoProgress(video, mEMVideoView.getPlayDuration(), mEMVideoView.getDuration());
        }
        statsReporter.cancel();
        statsReporter = null;
        playbackManager = null;
        mEMVideoView.b();
        mEMVideoView.destroyDrawingCache();
        if (vmosUtil != null) {
            vmosUtil.clear();
            vmosUtil = null;
        }
        context = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // paused records that onStop or onPause called i(), so h() is called only in that case.
        if (mEMVideoView.g()) {
            paused = true;
            mEMVideoView.i();
        }
    }

    /**
     * onStart and onResume both check paused; the first one to run after a pause calls h() and
     * clears the flag, so the other skips it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (paused) {
            mEMVideoView.h();
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEMVideoView != null && mEMVideoView.g()) {
            paused = true;
            mEMVideoView.i();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused && mEMVideoView != null) {
            mEMVideoView.h();
            paused = false;
        }
    }

    /**
     * Volume keys step STREAM_MUSIC with the system volume UI and sound, then copy the new level
     * to the controls' sound bar. Both return true, so the super implementation never sees them;
     * every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasConsumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if (mEMVideoView != null && mEMVideoView.getVideoControls() != null) {
                    Log.i("seekbar", "up sound volume:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    mEMVideoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                if (mEMVideoView != null && mEMVideoView.getVideoControls() != null) {
                    Log.i("seekbar", "down sound volume:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    mEMVideoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            default:
                hasConsumed = super.onKeyDown(keyCode, event);
                break;
        }
        return hasConsumed;
    }

    /**
     * Called from the play button, seek end, automatic definition changes and onDestroy, but
     * statsSent is set before any other check, so only the first call can record. It records only
     * if a current source, video and playerReady are all present at that moment; if the first call
     * finds playerReady false, the completion is skipped for good. Exceptions are logged and
     * swallowed.
     */
    private void completeSpeedRecord() {
        try {
            if (!statsSent) {
                statsSent = true;
                if (mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                    if (video != null && playerReady) {
                        playStats.onPlayComplete(mEMVideoView.getCurrentVideoSourceInfo().h(), video.getCid(), mEMVideoView.getBufferedDuration());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debug("speedVideoComplete", e.toString());
        }
    }

    /**
     * Runs on the main thread. Index 1 plays a Video, 4 builds a Video from a program, and 5 only
     * closes open panels; other indexes do nothing. Open panels are closed by toggling, which
     * flips their flags back to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendVideoEvent(PlaybackHolder holder) {
        if (holder != null) {
            switch (holder.getIndex()) {
                case 1:
                    if (hottestShown) {
                        toggleHottestRecommend();
                    }
                    if (backToSeeShown) {
                        toggleBackToSee();
                    }
                    // Resets seek and time-shift for the new video: format "1" follows province
                    // routing as in setupPlayerListeners, and any other format allows seeking but
                    // not time-shift. The new video inherits freeFlow and orientFlag and starts at
                    // 0. The video field is not replaced, so progress saving and stats keep using
                    // the first video.
                    if (holder.getVideo() != null) {
                        orderDialog.setVisibility(View.GONE);
                        mEMVideoView.setVisibility(View.VISIBLE);
                        mEMVideoView.setReleaseOnDetachFromWindow(false);
                        if (mEMVideoView.getVideoControls() != null) {
                            if ("1".equals(holder.getVideo().getVideoFormat())) {
                                if (!playbackManager.isProvinceRouted()) {
                                    mEMVideoView.getVideoControls().setCanTimeShift(true);
                                    mEMVideoView.getVideoControls().setSeekTouchable(true);
                                } else {
                                    mEMVideoView.getVideoControls().setCanTimeShift(false);
                                    mEMVideoView.getVideoControls().setSeekTouchable(false);
                                }
                            } else {
                                mEMVideoView.getVideoControls().setCanTimeShift(false);
                                mEMVideoView.getVideoControls().setSeekTouchable(true);
                            }
                            mEMVideoView.getVideoControls().setTitle(holder.getVideo().getVideoName());

                            holder.getVideo().setFreeFlow(freeFlow);
                            holder.getVideo().setOrient(orientFlag);

                            playbackManager.requestPlay(holder.getVideo(), 0);
                        }
                    }

                    break;
                case 4:
                    if (hottestShown) {
                        toggleHottestRecommend();
                    }
                    if (backToSeeShown) {
                        toggleBackToSee();
                    }
                    if (holder.getProgram() != null) {
                        orderDialog.setVisibility(View.GONE);
                        mEMVideoView.setVisibility(View.VISIBLE);
                        mEMVideoView.setReleaseOnDetachFromWindow(false);
                        if (mEMVideoView.getVideoControls() != null) {
                            mEMVideoView.getVideoControls().setCanTimeShift(false);
                            mEMVideoView.getVideoControls().setTitle(holder.getProgram().getName());
                            // This local Video shadows the field. It carries the program's ids and
                            // types, an empty superCid, format "tvod" and freeFlow, but not
                            // orientFlag.
                            Video video = new Video();
                            video.setCid(holder.getProgram().getCid());
                            video.setBusinessType(holder.getProgram().getBusinessType());
                            video.setContentType(holder.getProgram().getContentType());
                            video.setIdFlag(holder.getProgram().getIdflag());
                            video.setPlayType(holder.getProgram().getPlayType());
                            video.setSuperCid("");
                            video.setTid(holder.getProgram().getTid());
                            video.setVideoName(holder.getProgram().getName());
                            video.setVideoFormat("tvod");
                            video.setFreeFlow(freeFlow);
                            playbackManager.requestPlay(video, 0);
                        }
                    }
                    break;
                case 5:
                    if (hottestShown) {
                        toggleHottestRecommend();
                    }
                    if (backToSeeShown) {
                        toggleBackToSee();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The flag is flipped first so the animation is built with the new state; 500 is the animation
     * length passed along.
     */
    private void toggleBackToSee() {
        backToSeeShown = !backToSeeShown;
        backToSeeLayout.startAnimation(new com.devbrackets.android.exomedia.ui.a.f(backToSeeLayout, backToSeeShown, 500L));
    }

    private void toggleHottestRecommend() {
        hottestShown = !hottestShown;
        hottestRecommendLayout.startAnimation(new com.devbrackets.android.exomedia.ui.a.c_2(hottestRecommendLayout, hottestShown, 500L));
    }


    //********************** 以下是分享信息 **********************//
    UMImage shareImage;
    UMWeb shareWeb;
    String shareContent = "";
    String shareTitle = "";


    /**
     * Toasts the platform with the result; it uses context, which is null after onDestroy.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The title is fixed; the content adds the video name when there is one, otherwise it is a
     * generic text. prepareShare must run before shareOn, because shareOn reads shareWeb.
     */
    private void shareVideo(SHARE_MEDIA platform) {
        shareTitle = getString(R.string.share_tv_title);
        if (video != null && !TextUtils.isEmpty(video.getVideoName())) {
            shareContent = getString(R.string.share_tv_content) + video.getVideoName();
        } else {
            shareContent = getString(R.string.share_content);
        }
        prepareShare();
        shareOn(platform);
    }

    /**
     * Menu indexes 1 to 5 map to WEIXIN, WEIXIN_CIRCLE, SINA, QQ and QZONE; any other index shares
     * nothing.
     */
    private void shareToPlatform(int platformIndex) {
        switch (platformIndex) {
            case 1:
                shareVideo(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                shareVideo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareVideo(SHARE_MEDIA.SINA);
                break;
            case 4:
                shareVideo(SHARE_MEDIA.QQ);
                break;
            case 5:
                shareVideo(SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the link card: the launcher icon as thumbnail, Constants.SERVER_HOST as the link and
     * shareContent as the description, and sets the global Config.OpenEditor flag.
     */
    private void prepareShare() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_woshipin);
        shareImage = new UMImage(context, bitmap);
        shareWeb = new UMWeb(Constants.SERVER_HOST);
        shareWeb.setThumb(shareImage);
        shareWeb.setDescription(shareContent);
        Config.OpenEditor = true;
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在分享中...");
        progressDialog.setMessage("全力加载中，请耐心等待片刻");
    }

    /**
     * Each branch sets the title and shares shareWeb to one platform with shareListener;
     * WEIXIN_CIRCLE puts the title and content together in the title, joined by a full-width
     * comma. A platform outside these five shares nothing, and the (Activity) cast relies on
     * context being this activity.
     */
    private void shareOn(SHARE_MEDIA platform) {

        if (platform == SHARE_MEDIA.QQ) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)//传入平台
                    .setCallback(shareListener)//回调监听器
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.QZONE) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(shareListener)//回调监听器
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.SINA) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)//回调监听器
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)//回调监听器
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWeb.setTitle(shareTitle + "，" + shareContent);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)//回调监听器
                    .withMedia(shareWeb)
                    .share();
        }
    }
}
