/*
 * Shows a movie's detail page: a player area at the top, then a name and vote row, a synopsis, and
 * two recommendation lists, each inflated in initViews and stacked into mContentRootLayout.
 * parseIntentParams or onNewIntent reads the video cid, loadVideoDetails posts it, and
 * handleVideoDetails fills the views, the lists and the play record, then may call
 * playerController.refresh. The OrderRecordManager listener answers with onStatusChanged, which
 * calls playVideo, and PlayUrlResolver hands a playlist back to videoView. Fields such as
 * playRecord, episodeIndex, playbackReady and statsSubmitted are shared between the player
 * listeners, submitPlayStats and saveRecord, which read and reset them. Full screen is entered and
 * left by animating the player layout and removing or re-adding the info sections, while
 * CountdownHandler drives the start-layer countdown.
 */
package com.unicom.wotv.controller.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.b_2;
import com.lanvezo.app.SdkTracker;
import com.devbrackets.android.exomedia.b.l;
import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.b.o;
import com.devbrackets.android.exomedia.b.p;
import com.devbrackets.android.exomedia.ui.a.f;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.google.gson.Gson;
import com.huawei.mlab.vmos.VMosUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoPlayDuration;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.VideoSpeedMonitor;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.ExpandableTextView;
import com.unicom.common.view.OrderDialogView;
import com.unicom.common.view.PlayerBottomRecommendPackage;
import com.unicom.common.view.VideoDetailScrollView;
import com.unicom.common.view.VideoFreeFailView;
import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.TagAdapter;
import com.unicom.wotv.adapter.VipVideoGridAdapter;
import com.unicom.wotv.adapter.VideoListAdapter;
import com.unicom.wotv.network.callback.VideoDetailsCallback;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.controller.main.sopcast.SelectVideoActivity;
import com.unicom.wotv.model.VideoDetailsParams;
import com.unicom.wotv.model.network.OneVideoContent;
import com.unicom.wotv.model.network.RecommendData;
import com.unicom.wotv.model.network.VideoDetailsData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.cons.VideoCodec;
import mlab.android.speedvideo.sdk.cons.VideoProfile;

import okhttp3.Call;
import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

/**
 * 影片详情页面
 */
public class VideoDetailsMoviePartActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = VideoDetailsMoviePartActivity.class.getSimpleName();
    private RelativeLayout playLayout;
    private View playerRoot;
    private View nameRoot;
    private View introRoot;
    protected View recommendRoot;

    protected View freeTipsLayout;
    protected ImageView playButton;
    protected EMVideoView videoView;
    protected OrderRecordManager playerController;
    private VideoLauncher videoPlayHelper;
    protected RecyclerView loveRecycler;
    AudioManager audioManager;

    protected ImageView backButton;

    /**
     * Scheduler for aliveTask; startAliveTimer creates it and stopAliveTimer shuts it down and
     * clears it.
     */
    ScheduledExecutorService aliveExecutor;
    protected TimerTask aliveTask;
    /**
     * Scroll container for the whole page; its intercept flag follows the scroll distance and its
     * dispatch flag follows the full-screen animation.
     */
    @BindView(R.id.content_scrollview)
    protected VideoDetailScrollView contentScrollView;
    @BindView(R.id.video_details_content_layout)
    LinearLayout mContentRootLayout;
    @BindView(R.id.video_brief_container)
    LinearLayout videoBriefContainer;
    private View tagLayout;
    private RecyclerView tagList;
    private TagAdapter tagAdapter;
    private ArrayList<String> tagNames;
    private View loveRoot;
    private TextView loveTitle;
    private TextView loveTips;
    private WrapContentRecycleView recommendRecycler;
    protected TextView recommendTitle;
    protected TextView recommendTips;

    protected ArrayList<Video> loveVideos;
    protected VideoListAdapter videoListAdapter;

    /**
     * recommendList holds the full second recommendation group from the response, and
     * recommendVideos holds at most its first six items, which the grid adapter shows and
     * playNextEpisode picks from.
     */
    protected ArrayList<Video> recommendVideos;
    protected ArrayList<Video> recommendList;
    protected VipVideoGridAdapter recommendAdapter;

    private RelativeLayout thumbsUpBtn;
    private ImageView thumbsUpIcon;
    private TextView thumbsUpNum;
    private RelativeLayout thumbsDownBtn;
    private ImageView thumbsDownIcon;
    private TextView thumbsDownNum;

    private RelativeLayout collectBtn;
    private ImageView collectIcon;
    private TextView collectStatus;
    /**
     * Stored record for the current cid, read from playRecordManager. It holds the vote status,
     * the collected flag, the order id and the play position, and it is replaced whenever another
     * video is loaded.
     */
    protected PlayVideoRecord playRecord;

    protected VideoDetailsData videoDetails;
    private ImageView screenShotView;
    private ImageView logoView;
    private HttpRequester httpClient;
    protected String currentVideoId;

    protected TextView videoNameView;
    protected TextView extraInfoView;
    private TextView playTypeView;

    private ExpandableTextView introView;
    private TextView typeView;
    private TextView directorView;
    private TextView actorView;

    private ImageView introExpandIcon;    //简介展开闭合图标
    protected OrderDialogView orderDialog;

    /**
     * A list item is played on this page only when its goToWhere and pageStyle equal these two
     * values (set to 1 and 3 in initData); any other item is opened through videoPlayHelper.
     */
    protected int goToWhereValue;
    protected int pageStyleValue;
    protected PlayRecordManager playRecordManager;
    /**
     * Growth of the player in pixels from its normal size to full screen, computed once in
     * toggleFullScreen.
     */
    private int widthDelta = 0;
    private int heightDelta = 0;
    /**
     * Latest scroll offset reported by contentScrollView. It drives the intercept switch and the
     * vertical offset of the full-screen animation.
     */
    private int scrollDistance;

    private PlayUrlResolver playerManager;
    private Video currentVideo;

    private GifImageView initPlayImg;
    /**
     * True while the synopsis panel in videoBriefContainer is shown. The intro click, the panel's
     * close button and hideBriefPanel flip it together with each animation.
     */
    private boolean briefShown = false;
    private ImageView startBgView;
    private ImageView startLogoView;
    private TextView showDownView;
    private TextView briefTitleView;
    private TextView briefContentView;
    private Animation animIn;
    private Animation animOut;
    private View startAdLayout;
    /**
     * Set when the intent named an episode position. playCurrentContent then starts that episode
     * at 0 instead of at the saved position, and clears the flag.
     */
    private boolean seekToSaved = false;
    private TextView networkTipsView;
    /**
     * toggleFullScreen caches the screen height in screenWidthValue and the screen width in
     * screenHeightValue; zero means nothing is cached yet.
     */
    private int screenWidthValue = 0;
    private int screenHeightValue = 0;
    protected TextView specialPackageView;
    protected List<Product> productList = new ArrayList<>();
    /**
     * True while content that is not free is playing. It delays the bottom package panel and lets
     * the controls' visibility listener toggle freeTipsLayout.
     */
    private boolean adPlaying = false;
    /**
     * Counter for CountdownHandler. startAdCountdown resets it to 4, and each countdown message
     * lowers it by one.
     */
    private int adCountdown = 4;
    private int playerWidth;
    private int playerHeight;
    /**
     * Index into the video content list of the episode to play. It is reset to 0 for a new item
     * and chosen in fillVideoDetails.
     */
    protected int episodeIndex = 0;
    private PlayerBottomRecommendPackage bottomRecommendPackage;
    /**
     * Set after SdkTracker.VideoStart in the prepared listener. Seek, pause and resume reports are
     * sent only while it holds, and resetPlayerView clears it.
     */
    private boolean sdkStarted = false;
    protected VideoPlayDuration playDuration;
    protected boolean initBuffering = false;
    /**
     * freeFlow and orient come from onStatusChanged and are copied onto the Video that
     * playCurrentContent builds.
     */
    protected boolean freeFlow = false;
    protected boolean orient = false;
    private VideoFreeFailView freeFailView;
    private Context context;
    /**
     * Runs the start-layer countdown and also the delayed runnables for the bottom package panel
     * and the playbackReady switch; onDestroy removes all of its pending work.
     */
    protected CountdownHandler countdownHandler = new CountdownHandler(this);

    private VMosUtil vMosUtil;
    /**
     * Guards submitPlayStats so that speed stats are sent once per playback round. The prepared
     * listener sets it back to false when a new source starts, and stall reports are skipped while
     * it is true.
     */
    protected boolean statsSubmitted = false;
    private boolean fullScreen;
    /**
     * Becomes true 800 ms after the player is prepared, and false when a new item or definition is
     * chosen. Stall stats and completion stats are gathered only while it is true.
     */
    protected boolean playbackReady = false;
    /**
     * Vertical shift applied to the player when full screen is entered; it is kept so the exit
     * animation moves back from the same value.
     */
    int translationOffset = 0;
    private b_2 freeFlowDialog;
    protected String cpCode;
    /**
     * Set by onPause when videoView.g() held, so that onResume calls videoView.h() instead of
     * returning the player to its cover.
     */
    protected boolean returnedFromPause = false;
    /**
     * Keeps startAliveTimer from scheduling more than one alive task.
     */
    protected boolean aliveStarted = false;
    protected VideoSpeedMonitor speedMonitor;

    /**
     * Share title and text. shareTo fills them, and prepareShareContent wraps them into shareWeb
     * before performShare uses them.
     */
    String shareContent = "";
    String shareTitle = "";
    UMWeb shareWeb;
    UMImage shareImage;

    /**
     * Builds the page in a fixed order. initData creates the helpers that initViews and
     * parseIntentParams use, and parseIntentParams creates playerController and may start loading
     * the details. initListeners needs playerController and the adapters from initTagList and
     * initRecommendLists, so it must run after them. FLAG_KEEP_SCREEN_ON keeps the display on
     * while this window is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        showNetworkTipDialog();
        initLoginState();
        initData();
        initViews();
        parseIntentParams();
        initTagList();
        initRecommendLists();
        initListeners();
        initVideoViewListeners();
        // Phone info is initialised only when READ_PHONE_STATE is already granted; no permission
        // is requested here.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, "android.permission.READ_PHONE_STATE")) {
            WOTVApplication.getInstance().initPhoneInfo();
        }
    }

    /**
     * Starts authentication when the auth manager reports no session. Any exception is logged, so
     * page creation continues.
     */
    protected void initLoginState() {
        try {
            if (!WOTVApplication.getInstance().getAuthManager().isAuthenticated()) {
                WOTVApplication.getInstance().getAuthManager().authenticate();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        videoPlayHelper = new VideoLauncher(context);
        vMosUtil = new VMosUtil(this);
        speedMonitor = new VideoSpeedMonitor();
        httpClient = new HttpRequester<>(TAG);
        playRecordManager = new PlayRecordManager();

        // PlayUrlResolver sends its requests through httpClient and reports quality timing to
        // vMosUtil, so both are created above it.
        playerManager = new PlayUrlResolver(httpClient);
        playerManager.setVmos(vMosUtil);

        recommendVideos = new ArrayList<>();
        recommendList = new ArrayList<>();
        tagNames = new ArrayList<>();
        loveVideos = new ArrayList<>();
        videoDetails = new VideoDetailsData();
        // The only goToWhere and pageStyle pair that the list click handlers play in place.
        goToWhereValue = 1;
        pageStyleValue = 3;
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The player section and the info sections are inflated separately and added to
        // mContentRootLayout. This lets toggleInfoViews remove and re-add the info sections by tag
        // while the player stays.
        playerRoot = LayoutInflater.from(VideoDetailsMoviePartActivity.this).inflate(R.layout.activity_video_details_item_palyer, null);

        tagLayout = playerRoot.findViewById(R.id.tag_layout);
        tagList = (RecyclerView) playerRoot.findViewById(R.id.tag_list);

        playLayout = (RelativeLayout) playerRoot.findViewById(R.id.video_details_play_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        // Player width is the screen width minus the view_size_162dp dimension, and the height
        // keeps 16:9 with integer division. For example, a 1920 px screen and a 243 px dimension
        // give 1677 x 943 (15093 / 16 rounded down). These values are kept in playerWidth and
        // playerHeight as the base for the full-screen animation.
        layoutParams.width = ScreenUtils.getScreenWidth(VideoDetailsMoviePartActivity.this) -
                (int) context.getResources().getDimension(R.dimen.view_size_162dp);
        layoutParams.height = layoutParams.width * 9 / 16;
        playerWidth = layoutParams.width;
        playerHeight = layoutParams.height;
        playLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams tagLayoutParams = tagLayout.getLayoutParams();
        // The tag column beside the player takes the player's height.
        tagLayoutParams.height = layoutParams.height;
        tagLayout.setLayoutParams(tagLayoutParams);

        backButton = (ImageView) playerRoot.findViewById(R.id.back_btn);
        playButton = (ImageView) playerRoot.findViewById(R.id.video_details_media_play_iv);
        playButton.setVisibility(View.GONE);
        screenShotView = (ImageView) playerRoot.findViewById(R.id.video_details_screen_shot_iv);
        videoView = (EMVideoView) playerRoot.findViewById(R.id.video_play_activity_video_view);
        logoView = (ImageView) playerRoot.findViewById(R.id.video_details_logo_iv);

        initPlayImg = (GifImageView) playerRoot.findViewById(R.id.player_init_play_img);

        startBgView = (ImageView) playerRoot.findViewById(R.id.video_details_start_bg_iv);
        startLogoView = (ImageView) playerRoot.findViewById(R.id.video_details_start_logo_iv);
        showDownView = (TextView) playerRoot.findViewById(R.id.video_details_show_down_tv);

        startAdLayout = playerRoot.findViewById(R.id.video_details_start_ad_layout);
        // The start layer reuses the player's LayoutParams object, so it covers the same area.
        startAdLayout.setLayoutParams(layoutParams);
        startAdLayout.setVisibility(View.GONE);

        networkTipsView = (TextView) playerRoot.findViewById(R.id.player_bottom_network_tips_tv);
        freeTipsLayout = playerRoot.findViewById(R.id.free_tips_layout);
        specialPackageView = (TextView) playerRoot.findViewById(R.id.special_package);
        freeFailView = (VideoFreeFailView) playerRoot.findViewById(R.id.video_free_fail);
        bottomRecommendPackage = (PlayerBottomRecommendPackage) playerRoot.findViewById(R.id.player_bottom_recommend_package);
        orderDialog = (OrderDialogView) playerRoot.findViewById(R.id.order_dialog_view);

        nameRoot = LayoutInflater.from(VideoDetailsMoviePartActivity.this).inflate(R.layout.activity_video_details_item_video_name, null);
        // These tags are the keys toggleInfoViews looks up with findViewWithTag; a tag changed
        // here must be changed there too.
        nameRoot.setTag("nameRoot");
        videoNameView = (TextView) nameRoot.findViewById(R.id.activity_video_details_item_video_name_tv);
        playTypeView = (TextView) nameRoot.findViewById(R.id.activity_video_details_item_video_play_type_tv);
        thumbsUpBtn = (RelativeLayout) nameRoot.findViewById(R.id.thumbs_up_btn);
        thumbsUpIcon = (ImageView) nameRoot.findViewById(R.id.thumbs_up_icon);
        thumbsUpNum = (TextView) nameRoot.findViewById(R.id.thumbs_up_num);
        thumbsDownNum = (TextView) nameRoot.findViewById(R.id.thumbs_down_num);
        thumbsDownBtn = (RelativeLayout) nameRoot.findViewById(R.id.thumbs_down_btn);
        thumbsDownIcon = (ImageView) nameRoot.findViewById(R.id.thumbs_down_icon);
        collectBtn = (RelativeLayout) nameRoot.findViewById(R.id.video_collect_btn);
        collectIcon = (ImageView) nameRoot.findViewById(R.id.video_collect_icon);
        collectStatus = (TextView) nameRoot.findViewById(R.id.video_collect_status);
        introRoot = LayoutInflater.from(VideoDetailsMoviePartActivity.this).inflate(R.layout.activity_video_details_item_intro, null);
        introRoot.setTag("introRoot");
        introView = (ExpandableTextView) introRoot.findViewById(R.id.vedio_detail_intro_expandable_textview);
        typeView = (TextView) introRoot.findViewById(R.id.vedio_detail_type_textview);
        directorView = (TextView) introRoot.findViewById(R.id.director);
        actorView = (TextView) introRoot.findViewById(R.id.actor);
        introExpandIcon = (ImageView) introRoot.findViewById(R.id.vedio_detail_intro_expand_iv);


        loveRoot = LayoutInflater.from(VideoDetailsMoviePartActivity.this).inflate(R.layout.activity_video_details_item_user_love_video_layout, null);
        loveRoot.setTag("userLoveRoot");
        loveRecycler = (RecyclerView) loveRoot.findViewById(R.id.id_recyclerview_horizontal);
        loveTitle = (TextView) loveRoot.findViewById(R.id.user_love_title);
        loveTips = (TextView) loveRoot.findViewById(R.id.tips);
        recommendRoot = LayoutInflater.from(VideoDetailsMoviePartActivity.this).inflate(R.layout.activity_video_details_item_recommend_layout, null);
        recommendRoot.setTag("recommendVideoForYou");
        recommendRecycler = (WrapContentRecycleView) recommendRoot.findViewById(R.id.recommend_for_you);
        recommendTitle = (TextView) recommendRoot.findViewById(R.id.recommend_video_for_you_title);
        recommendTips = (TextView) recommendRoot.findViewById(R.id.tips);

        mContentRootLayout.addView(playerRoot);
        mContentRootLayout.addView(nameRoot);
        mContentRootLayout.addView(introRoot);
        mContentRootLayout.addView(loveRoot);
        mContentRootLayout.addView(recommendRoot);
        // Both recommendation sections start hidden; fillRecommends shows each one only when its
        // group has items.
        loveRoot.setVisibility(View.GONE);
        recommendRoot.setVisibility(View.GONE);
        // Scroll interception starts off. The scroll listener turns it on once the page is
        // scrolled past the player height.
        contentScrollView.setIntercept(false);
    }

    /**
     * The tag adapter shares the tagNames list, so fillVideoDetails only has to refill tagNames
     * and notify the adapter.
     */
    private void initTagList() {
        tagAdapter = new TagAdapter(context, R.layout.list_item_tag_layout, tagNames);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(tagAdapter);
    }

    /**
     * loveVideos is recreated here, replacing the list from initData, before the adapter takes it.
     * Later code clears and refills the lists the adapters were given rather than assigning new
     * ones. The second group is shown in a three-column grid.
     */
    private void initRecommendLists() {
        loveVideos = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoDetailsMoviePartActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        loveRecycler.setLayoutManager(layoutManager);
        videoListAdapter = new VideoListAdapter(context, R.layout.list_item_video_list_movie_part_horizontal, loveVideos);
        loveRecycler.setAdapter(videoListAdapter);

        recommendAdapter = new VipVideoGridAdapter(context, R.layout.list_item_detials_recommend_for_you, recommendVideos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recommendRecycler.setLayoutManager(gridLayoutManager);
        recommendRecycler.setAdapter(recommendAdapter);
    }

    /**
     * 解析页面传过来的参数
     */
    private void parseIntentParams() {
        // The Parcelable "params" extra wins; the "data" string is searched for an id only when
        // that extra is absent.
        params = getIntent().getParcelableExtra("params");
        if (params == null) {
            params = new VideoDetailsParams();
            String emmsStr = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(emmsStr)) {
                LogUtils.info(TAG, "跳转到视频详情页！" + emmsStr);
                // The pattern matches "id=" followed by any digits, and m.group() returns the
                // whole match, so substring(3) drops the "id=" prefix. The length check skips an
                // "id=" with no digits. For example, "a?id=42&b" gives "42", which is stored with
                // setVideoName.
                String cidRegex = "id=(\\d*)";
                Pattern p = Pattern.compile(cidRegex);
                Matcher m = p.matcher(emmsStr);
                if (m.find() && m.group().length() > 3) {
                    String cid = m.group().substring(3);
                    LogUtils.info(TAG, "影片的id:" + cid);
                    params.setVideoName(cid);
                }
            }
        }
        // Created before any request, so the listeners in initListeners and the code in
        // fillVideoDetails can use it.
        playerController = new OrderRecordManager(httpClient, this);

        // With no cid nothing is loaded and the page stays empty. The record is read before the
        // request so that fillVideoDetails has it when the response arrives.
        if (!TextUtils.isEmpty(params.getVideoName())) {
            playRecord = playRecordManager.getLatestRecord(params.getVideoName());
            loadVideoDetails(params.getVideoName());
        }

    }

    /**
     * Wires the click, list, scroll, player-order and URL-resolver callbacks. It relies on
     * playerController, the adapters and the inflated views already existing.
     */
    protected void initListeners() {
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tagAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openSpecialTag(tagNames.get(position));
            }
        });

        videoListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items that match the in-page values replace the current video on this page; any
                // other item opens through videoPlayHelper with the page's params values. In both
                // cases the page is posted a scroll to the top, which runs after the current
                // layout pass.
                if (loveVideos.get(position).getGoToWhere() == goToWhereValue && loveVideos.get(position).getPageStyle() == pageStyleValue) {
                    playVideoItem(loveVideos.get(position));
                    contentScrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            // ScrollView 滚动到顶部
                            contentScrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                } else {
                    contentScrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            // ScrollView 滚动到顶部
                            contentScrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                    videoPlayHelper.openVideoInColumn(loveVideos.get(position), params.getVideoId(), params.getImageUrl());
                }
            }
        });

        recommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same rule as the first list. Here the in-place branch relies on playVideoItem,
                // which posts its own scroll to the top when the cid is not empty.
                if (recommendVideos.get(position).getGoToWhere() == goToWhereValue && recommendVideos.get(position).getPageStyle() == pageStyleValue) {
                    playVideoItem(recommendVideos.get(position));

                } else {
                    contentScrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            // ScrollView 滚动到顶部
                            contentScrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                    videoPlayHelper.openVideoInColumn(recommendVideos.get(position), params.getVideoId(), params.getImageUrl());
                }
            }
        });

        View.OnClickListener introClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The synopsis panel is inflated on the first click only; later clicks reuse the
                // same views.
                if (videoBriefContainer.getChildCount() == 0) {
                    View briefView = LayoutInflater.from(context).inflate(R.layout.video_brief_layer_content, null);
                    briefTitleView = (TextView) briefView.findViewById(R.id.video_title);
                    briefContentView = (TextView) briefView.findViewById(R.id.video_brief_content);
                    ImageView closeBtn = (ImageView) briefView.findViewById(R.id.close_btn);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            briefShown = false;
                            videoBriefContainer.startAnimation(new f(videoBriefContainer, false, 500L));
                        }
                    });
                    videoBriefContainer.setClickable(true);

                    videoBriefContainer.addView(briefView);
                    videoBriefContainer.invalidate();
                }
                // Each click flips the panel. The animation built with f is passed true to show
                // the panel and false to hide it, matching briefShown.
                if (!briefShown) {
                    videoBriefContainer.startAnimation(new f(videoBriefContainer, true, 500L));
                    briefShown = true;
                } else {
                    videoBriefContainer.startAnimation(new f(videoBriefContainer, false, 500L));
                    briefShown = false;
                }

                // Title and description are refreshed on every click, so they follow the video
                // loaded last.
                briefTitleView.setText(videoNameView.getText());
                if (videoDetails != null && videoDetails.getVideoData() != null) {
                    briefContentView.setText(videoDetails.getVideoData().getDescription());
                }
            }
        };
        introView.setOnClickListener(introClickListener);
        introExpandIcon.setOnClickListener(introClickListener);

        playerController.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onStart() {
                playButton.setVisibility(View.GONE);
            }

            @Override
            public void onError2(Exception e) {
                playButton.setVisibility(View.VISIBLE);
                submitPlayStats();
            }

            // Receives the free-flow and content-free results. The controls first get a(0, null).
            // Free content plays at once with adPlaying false. Otherwise the controls get 5 *
            // 60000 = 300000 and a callback that calls videoView.a(0), resets the player and shows
            // the product list; adPlaying is then set true and playback starts. The free-flow flag
            // changes none of these steps: it is only stored, with orient, for playCurrentContent.
            @Override
            public void onStatusChanged(boolean isFreeFlow, boolean isContentFree, boolean orient) {
                freeFlow = isFreeFlow;
                VideoDetailsMoviePartActivity.this.orient = orient;
                LogUtils.info(TAG, "免流：" + isFreeFlow + "内容免费：" + isContentFree);
                videoView.getVideoControls().a(0, null);
                if (isFreeFlow) {
                    if (isContentFree) {
                        playVideo();
                        adPlaying = false;
                    } else {
                        videoView.getVideoControls().a(5 * 60000, new VideoControls.a_2() {
                            @Override
                            public void a() {
                                videoView.a(0);
                                resetPlayerView();
                                if (orderDialog != null && DeviceNetworkUtils.isListNotEmpty(productList) &&
                                        videoDetails != null) {
                                    orderDialog.showProductList(productList, videoDetails.getVideoData());
                                }
                            }
                        });
                        adPlaying = true;
                        playVideo();
                    }
                } else {
                    if (isContentFree) {
                        playVideo();
                        adPlaying = false;
                    } else {
                        videoView.getVideoControls().a(5 * 60000, new VideoControls.a_2() {
                            @Override
                            public void a() {
                                videoView.a(0);
                                resetPlayerView();
                                if (orderDialog != null && DeviceNetworkUtils.isListNotEmpty(productList) &&
                                        videoDetails != null) {
                                    orderDialog.showProductList(productList, videoDetails.getVideoData());
                                }
                            }
                        });
                        adPlaying = true;
                        playVideo();
                    }
                }
            }


            // Keeps the products that the order dialog shows from specialPackageView and from the
            // controls callback.
            @Override
            public void onProductsLoaded(List<Product> products, boolean isVip, boolean isFree) {
                productList = products;
            }

            // An empty list shows nothing. With adPlaying, the panel appears after 5 * 60000 ms
            // (five minutes) and freeTipsLayout is hidden at that moment; otherwise the panel is
            // shown at once.
            @Override
            public void onBottomProductsLoaded(final List<Product> products, boolean hasFreePackages, boolean hasBuyPackages) {
                if (DeviceNetworkUtils.isListNotEmpty(products)) {
                    if (adPlaying) {
                        countdownHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                freeTipsLayout.setVisibility(View.GONE);
                                bottomRecommendPackage.setPackageData(products);
                                bottomRecommendPackage.setVisibility(View.VISIBLE);
                            }
                        }, 5 * 60000L);
                    } else {
                        bottomRecommendPackage.setPackageData(products);
                        bottomRecommendPackage.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        thumbsDownBtn.setOnClickListener(this);
        thumbsUpBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);

        contentScrollView.setOnScrollDistanceListener(new VideoDetailScrollView.OnScrollDistanceListener() {
            @Override
            public void onScrollDistance(int distance) {
                // Past the player height interception is turned on, at or below it off; for
                // example, 950 px scrolled with a 943 px player turns it on.
                scrollDistance = distance;
                if (distance > playerHeight) {
                    contentScrollView.setIntercept(true);
                } else {
                    contentScrollView.setIntercept(false);
                }
            }
        });

        // Any touch on the page hides the synopsis panel. Returning false leaves the touch to the
        // scroll view.
        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideBriefPanel();
                return false;
            }
        });

        playerManager.setListener(new PlayUrlResolver.PlayListener() {
            // Receives the resolved playlist. A currentIndex of -1 starts the start-layer
            // countdown. position is passed to videoView.a only when it is above 0, so a saved
            // position of 0 is not applied. speedMonitor.onInitBufferStart runs right before
            // videoView.h(). Exceptions are logged, and the final videoView.h() call runs whether
            // or not the block threw.
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> playlist, int position, int currentIndex) {
                try {
                    if (currentIndex == -1) {
                        startAdCountdown();
                    }
                    if (videoView != null) {
                        videoView.a(playlist, currentIndex);
                        if (position > 0) {
                            videoView.a(position);
                        }
                        speedMonitor.onInitBufferStart();
                        videoView.h();
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(TAG, e);
                }
                if (videoView != null) {
                    videoView.h();
                }
            }

            // Errors are handled only for the video now shown, or when none is set, so a late
            // error for an earlier cid is ignored. The "鉴权失败" message selects the authentication
            // texts and starts authentication on confirm; if an authentication request is already
            // under way, no b_2 is built. Any other message gets the general error text.
            @Override
            public void onPlayError(String uriStr, final String msg, String cid) {
                if (currentVideo == null || currentVideo.getCid().equals(cid)) {
                    resetPlayerView();
                    if (context != null) {
                        String title;
                        String playStr;
                        if ("鉴权失败".equals(msg)) {
                            title = context.getString(R.string.pppop_authentication_error_tips);
                            playStr = context.getString(R.string.pppop_start_re_authentic);
                            if (WOTVApplication.getInstance().getAuthManager().isRequestingFlag()) {
                                return;
                            }
                        } else {
                            title = context.getString(R.string.pppop_error_tips);
                            playStr = context.getString(R.string.ok);
                        }
                        new b_2(context.getString(R.string.play_video_tips_title), title, playStr, null, null,
                                context, b_2.b_3.Alert, new com.a.a.f() {
                            @Override
                            public void a(Object dialog, int which) {
                                if ("鉴权失败".equals(msg)) {
                                    WOTVApplication.getInstance().getAuthManager().authenticate();
                                }
                            }
                        }).e();
                    }
                }
            }
        });

        // Opens the order dialog with every loaded product, but only when products and details
        // exist.
        specialPackageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDialog != null && DeviceNetworkUtils.isListNotEmpty(productList) &&
                        videoDetails != null) {
                    orderDialog.showProductList(productList, videoDetails.getVideoData());
                }
            }
        });

        freeFailView.setFreeErrorListener(new VideoFreeFailView.FreeErrorListener() {
            @Override
            public void onChangeClear() {

            }

            @Override
            public void onStillPlay() {

            }

            @Override
            public void onErrorMessage() {
            }
        });
        // Opens the order dialog with just the chosen product.
        bottomRecommendPackage.setOrderClickListener(new PlayerBottomRecommendPackage.OrderClickListener() {
            @Override
            public void onOrderClick(Product product) {
                if (orderDialog != null && product != null &&
                        videoDetails != null) {
                    List<Product> ps = new ArrayList<>();
                    ps.add(product);
                    orderDialog.showProductList(ps, videoDetails.getVideoData());
                }
            }
        });
        // Cancel shows the play button again unless videoView.g() holds. Close and the footer both
        // open the order-info menu of PersonInfoActivityV2.
        orderDialog.setOrderDialogListener(new OrderDialogView.OrderDialogListener() {
            @Override
            public void onCancel() {
                if (!videoView.g()) {
                    playButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onClose() {
                Intent personal = new Intent(VideoDetailsMoviePartActivity.this, PersonInfoActivityV2.class);
                personal.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                startActivity(personal);
            }

            @Override
            public void onFooterClick() {
                Intent personal = new Intent(VideoDetailsMoviePartActivity.this, PersonInfoActivityV2.class);
                personal.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                startActivity(personal);
            }
        });
    }

    /**
     * After a network switch the player is torn down to the cover, so the next play fetches a new
     * address. Full screen is left the same way as with the back button.
     */
    @Override
    protected void onSessionReset() {
        super.onSessionReset();
        if (videoView != null) {
            LogUtils.info(TAG, "切换网络，重新获取播放地址");
            videoView.i();
            videoView.e();
            videoView.f();
            videoView.setVisibility(View.GONE);
            screenShotView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            if (fullScreen) {
                fullScreen = false;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    toggleFullScreen(fullScreen);
                } else {
                    setFullScreenLayout(fullScreen);
                }
                if (videoView.getVideoControls() != null) {
                    videoView.getVideoControls().o();
                }
            }
        }
    }


    /**
     * Hides the panel only if it has been inflated and is showing, so touches before the first
     * intro click change nothing.
     */
    protected void hideBriefPanel() {
        if (videoBriefContainer.getChildCount() > 0 && briefShown) {
            videoBriefContainer.startAnimation(new f(videoBriefContainer, false, 500L));
            briefShown = false;
        }
    }

    /**
     * Switches the page to another item, and the order of steps matters. The player is reset and
     * the old playback's stats are sent before playbackReady is cleared. saveRecord stores the old
     * record before playRecord is replaced with the one for the new cid. The click is tracked with
     * params.getImageUrl() as the second argument when params exists, and with the item's column
     * id otherwise.
     */
    protected void playVideoItem(Video item) {
        resetPlayerView();
        submitPlayStats();
        playbackReady = false;
        videoView.f();
        episodeIndex = 0;
        saveRecord();
        playRecord = playRecordManager.getLatestRecord(item.getCid());
        if (!TextUtils.isEmpty(item.getCid())) {
            loadVideoDetails(item.getCid());
            contentScrollView.post(new Runnable() {
                @Override
                public void run() {
                    contentScrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
        if (params != null) {
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(
                    item.getCid(), params.getImageUrl(), item.getVideoType(), "", "", "");
        } else {
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(
                    item.getCid(), item.getColumnId(), item.getVideoType(), "", "", "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // In full screen, back first leaves full screen: above API level HONEYCOMB the
                // size change is animated, otherwise it is applied directly. Only outside full
                // screen does it close the page.
                if (fullScreen) {
                    fullScreen = false;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        toggleFullScreen(fullScreen);
                    } else {
                        setFullScreenLayout(fullScreen);
                    }
                    if (videoView.getVideoControls() != null) {
                        videoView.getVideoControls().o();
                    }
                } else {
                    finishActivity();
                }
                break;
            case R.id.video_details_media_play_iv://播放按钮
                // The begin time is set before refresh, which starts the order check that leads to
                // onStatusChanged and then to playback.
                vMosUtil.setBeginTime(System.currentTimeMillis());
                playerController.refresh();
                break;
            case R.id.thumbs_up_btn://点赞按钮
                try {
                    // Counts are kept in the text views themselves. From ThumbDown, the down count
                    // drops by one and the up count rises, e.g. 10 up / 3 down becomes 11 / 2,
                    // with cancel-dislike and like events. With no vote, only the up count rises.
                    // When the vote is already ThumbUp, nothing changes. A null record, missing
                    // details or non-numeric text throws and is logged, and the status is set to
                    // ThumbUp only if nothing threw first.
                    if (playRecord.getUserStatus() == PlayVideoRecord.ThumbDown) {
                        thumbsDownNum.setText(+(Integer.valueOf(thumbsDownNum.getText().toString()) - 1) + "");
                        thumbsDownIcon.setImageResource(R.drawable.icon_unlove_default);
                        WOTVApplication.getInstance().getEventTracker().recordCancelDislikeVideo(videoDetails.getVideoData().getColumnId(),
                                videoDetails.getVideoData().getCid(),
                                videoDetails.getVideoData().getVideoType());
                        thumbsUpNum.setText(+(Integer.valueOf(thumbsUpNum.getText().toString()) + 1) + "");
                        thumbsUpIcon.setImageResource(R.drawable.icon_praise);
                        WOTVApplication.getInstance().getEventTracker().recordLikeVideo(videoDetails.getVideoData().getColumnId(),
                                videoDetails.getVideoData().getCid(),
                                videoDetails.getVideoData().getVideoType());
                    } else if (playRecord.getUserStatus() != PlayVideoRecord.ThumbUp) {
                        thumbsUpNum.setText(+(Integer.valueOf(thumbsUpNum.getText().toString()) + 1) + "");
                        thumbsUpIcon.setImageResource(R.drawable.icon_praise);
                        WOTVApplication.getInstance().getEventTracker().recordLikeVideo(videoDetails.getVideoData().getColumnId(),
                                videoDetails.getVideoData().getCid(),
                                videoDetails.getVideoData().getVideoType());
                    }
                    playRecord.setUserStatus(PlayVideoRecord.ThumbUp);
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(TAG, e);
                }
                break;
            case R.id.thumbs_down_btn://点踩按钮
                try {
                    // Mirror of the up button. From ThumbUp, e.g. 11 up / 2 down becomes 10 / 3,
                    // with dislike and cancel-like events. With no vote, only the down count
                    // rises. From ThumbDown, nothing changes.
                    if (playRecord.getUserStatus() == PlayVideoRecord.ThumbUp) {
                        thumbsDownNum.setText(+(Integer.valueOf(thumbsDownNum.getText().toString()) + 1) + "");
                        thumbsDownIcon.setImageResource(R.drawable.icon_unlove);
                        WOTVApplication.getInstance().getEventTracker().recordDislikeVideo(videoDetails.getVideoData().getColumnId(),
                                videoDetails.getVideoData().getCid(),
                                videoDetails.getVideoData().getVideoType());
                        thumbsUpNum.setText(+(Integer.valueOf(thumbsUpNum.getText().toString()) - 1) + "");
                        thumbsUpIcon.setImageResource(R.drawable.icon_praise_default);
                        WOTVApplication.getInstance().getEventTracker().recordCancelLikeVideo(videoDetails.getVideoData().getColumnId(),
                                videoDetails.getVideoData().getCid(),
                                videoDetails.getVideoData().getVideoType());
                    } else if (playRecord.getUserStatus() != PlayVideoRecord.ThumbDown) {
                        thumbsDownNum.setText(+(Integer.valueOf(thumbsDownNum.getText().toString()) + 1) + "");
                        thumbsDownIcon.setImageResource(R.drawable.icon_unlove);
                        WOTVApplication.getInstance().getEventTracker().recordDislikeVideo(videoDetails.getVideoData().getColumnId(),
                                videoDetails.getVideoData().getCid(),
                                videoDetails.getVideoData().getVideoType());
                    }
                    playRecord.setUserStatus(PlayVideoRecord.ThumbDown);
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(TAG, e);
                }
                break;
            case R.id.video_collect_btn://收藏按钮
                // Nothing happens until the record and the details are loaded. The flag is
                // toggled first, so the icon and the report follow the new state.
                if (playRecord == null || videoDetails == null || videoDetails.getVideoData() == null) {
                    break;
                }
                playRecord.setCollected(!playRecord.isCollected());
                updateCollectButton(playRecord.isCollected());
                if (playRecord.isCollected()) {
                    WOTVApplication.getInstance().getEventTracker().recordFavoriteVideo(videoDetails.getVideoData().getColumnId(),
                            videoDetails.getVideoData().getCid(),
                            videoDetails.getVideoData().getVideoType());
                } else {
                    WOTVApplication.getInstance().getEventTracker().recordCancelFavoriteVideo(videoDetails.getVideoData().getColumnId(),
                            videoDetails.getVideoData().getCid(),
                            videoDetails.getVideoData().getVideoType());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the player, including the SdkTracker stop report, before finishing.
     */
    private void finishActivity() {
        resetPlayerView();
        finish();
    }

    /**
     * Icon and label follow the collected flag.
     */
    private void updateCollectButton(boolean isCollected) {
        if (isCollected) {
            collectIcon.setImageResource(R.drawable.icon_collection_video);
            collectStatus.setText(getResources().getString(R.string.collected));
        } else {
            collectIcon.setImageResource(R.drawable.icon_collection_video_default);
            collectStatus.setText(getResources().getString(R.string.collection));
        }
    }

    /**
     * Resets the counter to 4, shows the start layer and the loading image, and drops pending
     * countdown and hide messages so a new start does not overlap an old one. Message 1 is sent at
     * once, so the digits 3, 2 and 1 appear about a second apart and the layer hides after about
     * three seconds.
     */
    protected void startAdCountdown() {
        adCountdown = 4;
        startAdLayout.setVisibility(View.VISIBLE);
        showLoading2();
        if (countdownHandler != null) {
            countdownHandler.removeMessages(countdownHandler.msgCountdown);
            countdownHandler.removeMessages(countdownHandler.msgHide);
            countdownHandler.sendEmptyMessage(1);
        }
    }

    private void showLoading2() {
        initPlayImg.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the player area to its cover. videoView.i() runs only when videoView.g() holds; then
     * the player is hidden, the screenshot and play button are shown, and the order dialog is
     * hidden. For details whose cp is "BESTV", with a cp code and an initialised SdkTracker, a
     * stop is reported and sdkStarted is cleared.
     */
    protected void resetPlayerView() {
        if (videoView != null && videoView.g()) {
            videoView.i();
        }
        if (videoView != null)
            videoView.setVisibility(View.GONE);
        if (screenShotView != null)
            screenShotView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        if (orderDialog != null && orderDialog.getVisibility() == View.VISIBLE) {
            orderDialog.setVisibility(View.GONE);
        }
        if (videoDetails != null && videoDetails.getVideoData() != null &&
                "BESTV".equals(videoDetails.getVideoData().getCp()) &&
                !TextUtils.isEmpty(videoDetails.getVideoData().getCpCode()) &&
                SdkTracker.hasInited()
                ) {
            sdkStarted = false;
            LogUtils.info(TAG, "BesTV,VideoStop");
            SdkTracker.getInstance().VideoStop();
        }
    }

    /**
     * Builds a Video from the details and the episode at episodeIndex, and asks playerManager to
     * play it; the answer arrives in onPlayListReady. Nothing happens without a view, details or a
     * content list. A named episode (seekToSaved) starts at 0 and clears the flag. Otherwise
     * playback starts at the record's saved position, so playRecord must be set.
     */
    private void playCurrentContent() {
        if (videoView != null && videoDetails != null && videoDetails.getVideoData() != null &&
                DeviceNetworkUtils.isListNotEmpty(videoDetails.getVideoData().getVideoContent())) {
            OneVideoContent one = videoDetails.getVideoData().getVideoContent().get(episodeIndex);
            screenShotView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            Video video = new Video();
            video.setVideoName(videoDetails.getVideoData().getVideoName()); //影片名称
            video.setTid(videoDetails.getVideoData().getTid());
            video.setBusinessType(videoDetails.getVideoData().getBusinessType());
            video.setIdFlag(videoDetails.getVideoData().getIdFlag());
            video.setPlayType(videoDetails.getVideoData().getPlayType());
            video.setContentType(videoDetails.getVideoData().getContentType());
            video.setCid(one.getCid());
            video.setSuperCid(one.getSuperCid());
            video.setVideoUrl(one.getVideoUrl());

            video.setFreeFlow(freeFlow);
            video.setOrient(orient);
            // cpCode is taken from the episode and checked in the prepared listener before
            // VideoStart.
            cpCode = one.getCpCode();

            // currentVideo is what onPlayError compares cids against and what the event tracker
            // reports.
            currentVideo = video;
            if (seekToSaved) {
                playerManager.requestPlay(video, 0);
                seekToSaved = false;
            } else {
                playerManager.requestPlay(video, playRecord.getPlayPosition());
            }
        }
    }

    /**
     * 加载影片详情
     */
    protected void loadVideoDetails(String videoCid) {
        // An empty cid shows a toast and sends no request.
        if (TextUtils.isEmpty(videoCid)) {
            Toast.makeText(VideoDetailsMoviePartActivity.this, getString(R.string.request_params_errror), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request, so it names the video that was asked for even if the response
        // fails.
        currentVideoId = videoCid;
        // Keys and values pair by index: mobile with the login id, and cid with the requested cid.
        final String[] keys = {"mobile", "cid"};
        final String[] values = {WOTVApplication.getInstance().getAccountManager().getLoginId(), videoCid};
        try {
            httpClient.postEncrypted("http://api.example:8090/vod/3.0.0/video/queryVideoPage",
                    keys, values, true, new VideoDetailsCallback() {
                        @Override
                        public void onResponse(Object response) {
                            VideoDetailsData data = (VideoDetailsData) response;
                            handleDetails(data);
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            // The loading indicator brackets the request: it is shown in onBefore
                            // and hidden in onAfter.
                            showLoading();
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            hideLoading();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                            Toast.makeText(VideoDetailsMoviePartActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        // Exceptions thrown while filling the page are logged here, so they do not
                        // escape the callback.
                        public void handleDetails(final VideoDetailsData data) {
                            try {
                                handleVideoDetails(data);
                            } catch (Exception e) {
                                CrashHandler.getInstance().logException(TAG, e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a null response. Any status other than "0" stops here, and "97", "98" and "99" also
     * show the login-expired dialog with the server message. Only a "0" response replaces
     * videoDetails; the header is filled first, then the recommendations, and then the
     * onVideoDetailsLoaded hook is called.
     */
    private void handleVideoDetails(VideoDetailsData data) throws Exception {
        if (data == null) {
            return;
        }

        if (!"0".equals(data.getStatus())) {
            if ("98".equals(data.getStatus()) || "97".equals(data.getStatus()) || "99".equals(data.getStatus())) {
                showLoginExpiredDialog(data.getMessage());
                return;
            }
            return;
        }
        this.videoDetails = data;
        fillVideoDetails(data);
        fillRecommends(data);
        onVideoDetailsLoaded(data);
    }

    private void fillVideoDetails(VideoDetailsData data) {
        if (data == null) {
            return;
        }
        // For a status other than "0", the server message is shown as a toast and nothing is
        // filled.
        if (!"0".equals(data.getStatus())) {
            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (data.getVideoData() != null) {
                    // The order check needs the video data. params.setVideoName keeps the cid for
                    // later reloads, for stats and for the JSON stored in the record.
                    playerController.setVideo(data.getVideoData());
                    params.setVideoName(data.getVideoData().getCid());

                    if (!TextUtils.isEmpty(data.getVideoData().getScreenShotUrl())) {
                        ImageLoader.getInstance().load(context, data.getVideoData().getScreenShotUrl(), screenShotView, -1);
                    }
                    if (DeviceNetworkUtils.isListNotEmpty(data.getVideoData().getVideoContent())) {
                        // A position from the intent (>= 0) picks the episode with that order
                        // once, then is set to -1 so later reloads use the record's order. Without
                        // it, the record's order id picks the episode. indexOfOrder returns 0 when
                        // no order matches.
                        if (params.getPosition() >= 0) {
                            seekToSaved = true;
                            episodeIndex = indexOfOrder(data.getVideoData().getVideoContent(), params.getPosition());
                            params.setPosition(-1);
                        } else {
                            episodeIndex = indexOfOrder(data.getVideoData().getVideoContent(), playRecord.getOrderId());
                        }

                        if (episodeIndex >= data.getVideoData().getVideoContent().size()) {
                            episodeIndex = 0;
                        }
                    }
                    // When the chosen episode's order differs from the saved one, playback moves
                    // to the first playable episode (unless the caller named the order
                    // explicitly) and a record is found or created for that
                    // order. Example: the saved order is 3 and the list holds orders 1 and 2.
                    // indexOfOrder gives 0, order 1 ≠ 3, so the first entry whose ishuaxu is not
                    // "1" is used.
                    if (data.getVideoData().getVideoContent().size() > episodeIndex &&
                            data.getVideoData().getVideoContent().get(episodeIndex).getOrder() != playRecord.getOrderId()) {
                        if (!seekToSaved) {
                            episodeIndex = indexOfFirstPlayable(data.getVideoData().getVideoContent());
                        }
                        playRecord = playRecordManager.findOrCreateRecord(playRecord, playRecord.getCid(), data.getVideoData().getVideoContent().get(episodeIndex).getOrder());
                        playRecord.setOrderId(data.getVideoData().getVideoContent().get(episodeIndex).getOrder());
                    }

                    // The record takes the page's metadata and the params as JSON, so that
                    // saveRecord stores them together with the position.
                    playRecord.setVideoName(data.getVideoData().getVideoName());//影片名称
                    playRecord.setVideoDes(data.getVideoData().getDescription());//影片简介
                    playRecord.setParamsJson(new Gson().toJson(params));
                    playRecord.setVideoType(data.getVideoData().getVideoType());
                    playRecord.setVideoPoster(data.getVideoData().getScreenShotUrl());//海报地址
                    playRecord.setPageStyle(data.getVideoData().getPageStyle());
                    playRecord.setGoToWhere(data.getVideoData().getGoToWhere());
                    try {
                        // Server counts get one added for the user's own stored vote, e.g. bad "7"
                        // with ThumbDown shows 8. A non-numeric count throws and leaves the
                        // collect button unset, but the code after the catch still runs.
                        if (playRecord.getUserStatus() == PlayVideoRecord.ThumbDown) {
                            thumbsDownNum.setText("" + (Integer.valueOf(data.getVideoData().getBad()) + 1));
                            thumbsDownIcon.setImageResource(R.drawable.icon_unlove);
                            thumbsUpNum.setText(data.getVideoData().getGood());
                        } else if (playRecord.getUserStatus() == PlayVideoRecord.ThumbUp) {
                            thumbsUpNum.setText("" + (Integer.valueOf(data.getVideoData().getGood()) + 1));
                            thumbsUpIcon.setImageResource(R.drawable.icon_praise);
                            thumbsDownNum.setText(data.getVideoData().getBad());
                        } else {
                            thumbsDownNum.setText(data.getVideoData().getBad());
                            thumbsUpNum.setText(data.getVideoData().getGood());
                        }
                        updateCollectButton(playRecord.isCollected());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    videoName = data.getVideoData().getVideoName();
                    // The name goes to the player controls and the page title, and videoName is
                    // later read by shareTo and playVideo.
                    videoView.getVideoControls().setTitle(videoName);
                    videoNameView.setText(videoName);

                    typeView.setText(data.getVideoData().getSort());
                    if (!TextUtils.isEmpty(data.getVideoData().getTags())) {
                        // Tags are split on single spaces. tagNames is cleared only when a tag
                        // string exists, so an empty tag string keeps the previous tags on screen.
                        String[] params = data.getVideoData().getTags().split(" ");
                        tagNames.clear();
                        for (int i = 0; i < params.length; i++) {
                            tagNames.add(params[i]);
                        }
                    }
                    tagAdapter.notifyDataSetChanged();
                    introView.setText(data.getVideoData().getDescription());
                    String directorName = data.getVideoData().getDirector();
                    // An empty director or actor shows the "暂无数据" placeholder.
                    directorView.setText(TextUtils.isEmpty(directorName) ? "暂无数据" : directorName);
                    String actorName = data.getVideoData().getActor();
                    actorView.setText(TextUtils.isEmpty(actorName) ? "暂无数据" : actorName);
                }
                // Playback starts on its own when auto-play is enabled for the current network
                // type: isAutoLink on Wi-Fi and isNetworkAutoLink otherwise. It goes through
                // playerController.refresh, the same path as the play button.
                boolean isWifi = DeviceNetworkUtils.isWifiConnected(context);
                if ((WOTVApplication.getInstance().getDataManager().isAutoLink() &&
                        isWifi) || (WOTVApplication.getInstance().getDataManager().isNetworkAutoLink() && !isWifi)) {
                    vMosUtil.setBeginTime(System.currentTimeMillis());
                    playerController.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search for the first entry with the given order. It returns 0 when none matches, and
     * also for an empty list.
     */
    private int indexOfOrder(ArrayList<OneVideoContent> list, int order) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOrder() == order) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the first entry whose getIshuaxu() is not "1" (a null value also counts as not "1"),
     * or 0 when every entry has "1".
     */
    private int indexOfFirstPlayable(ArrayList<OneVideoContent> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!"1".equals(list.get(i).getIshuaxu())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only the first two groups are used. Group 0 fills the horizontal list, and group 1 fills the
     * grid, capped at six items (ten items show the first six); any further groups are ignored.
     * Each section is shown only if it ends up with items, and its title and tips are set either
     * way. A response without groups leaves both sections as they were.
     */
    protected void fillRecommends(VideoDetailsData data) {
        if (data == null) {
            return;
        }
        if (!"0".equals(data.getStatus())) {
            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (data.getVideoData() != null) {
                    ArrayList<RecommendData> recomends = data.getRecomends();
                    if (DeviceNetworkUtils.isListNotEmpty(recomends)) {
                        for (int ix = 0; ix < recomends.size(); ix++) {
                            if (ix == 0) {
                                loveVideos.clear();
                                if (DeviceNetworkUtils.isListNotEmpty(recomends.get(ix).getRecommend_content()))
                                    loveVideos.addAll(recomends.get(ix).getRecommend_content());
                                if (loveVideos.size() > 0) {
                                    loveRoot.setVisibility(View.VISIBLE);
                                    videoListAdapter.notifyDataSetChanged();
                                } else {
                                    loveRoot.setVisibility(View.GONE);
                                }
                                loveTitle.setText(recomends.get(ix).getRecommend_name());
                                loveTips.setText(recomends.get(ix).getRecommend_desc());
                            } else if (ix == 1) {
                                recommendList.clear();
                                recommendVideos.clear();
                                if (DeviceNetworkUtils.isListNotEmpty(recomends.get(ix).getRecommend_content()))
                                    recommendList.addAll(recomends.get(ix).getRecommend_content());
                                if (recommendList.size() >= 6) {
                                    recommendVideos.addAll(recommendList.subList(0, 6));
                                } else if (recommendList.size() > 0) {
                                    recommendVideos.addAll(recommendList);
                                }
                                if (recommendVideos.size() > 0) {
                                    recommendRoot.setVisibility(View.VISIBLE);
                                    recommendAdapter.notifyDataSetChanged();
                                } else {
                                    recommendRoot.setVisibility(View.GONE);
                                }
                                recommendTitle.setText(recomends.get(ix).getRecommend_name());
                                recommendTips.setText(recomends.get(ix).getRecommend_desc());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called last in handleVideoDetails, after the page and the recommendations are filled.
     */
    protected void onVideoDetailsLoaded(VideoDetailsData details) {
        //子类覆盖
    }

    /**
     * Installs the prepared listener and the control options first, hides the order dialog, and
     * then starts resolving the current episode.
     */
    protected void playVideo() {
        setupVideoView(videoName);
        if (orderDialog != null && orderDialog.getVisibility() == View.VISIBLE) {
            orderDialog.setVisibility(View.GONE);
        }
        playCurrentContent();
    }

    /**
     * 初始化播放器就绪监听及控制栏
     *
     * @param videoName
     */
    private void setupVideoView(final String videoName) {
        if (videoView != null) {
            // setReleaseOnDetachFromWindow(false) keeps the player library from releasing the
            // player when the view is detached from the window.
            videoView.setReleaseOnDetachFromWindow(false);
            videoView.setOnPreparedListener(new com.devbrackets.android.exomedia.b.g() {
                // Runs when the player reports it is prepared. It ends init buffering, builds an
                // SVInitInfo for speedMonitor, reports the init buffer time, starts the SdkTracker
                // session for "BESTV" items, and marks playbackReady 800 ms later.
                @Override
                public void a() {
                    LogUtils.info(TAG, "播放器，初始化缓冲完成" + videoView.getInitBufferTime());
                    initBuffering = false;
                    try {
                        speedMonitor.reportNetworkInfo("开始出现画面");
                        com.devbrackets.android.exomedia.core.b_2 videoInfo = videoView.getCurrentVideoSourceInfo();
                        if (videoInfo != null) {
                            SVInitInfo info = new SVInitInfo();
                            info.setBitrate(videoInfo.b());
                            int duration = videoView.getDuration();
                            // The duration is divided by 1000 before it is stored; a zero or
                            // negative duration gives 0.
                            info.setDuration(duration > 0 ? duration / 1000 : 0L);
                            LogUtils.info("SpeedSDKAgent", "影片时长:" + info.getDuration());
                            LogUtils.info("SpeedSDKAgent", "视频的宽：" + videoView.getVideoWidth() + "\n视频的高：" + videoView.getVideoHeight());
                            info.setHeight(videoView.getVideoHeight());
                            info.setWidth(videoView.getVideoWidth());
                            // Size is the value passed to setBitrate times the stored duration,
                            // divided by 8, times 1000; e.g. 2000 and 100 give 2000 * 100 / 8 *
                            // 1000 = 25,000,000. The long division happens before the last
                            // multiplication, so a product below 8 becomes 0.
                            info.setVideoSize(videoInfo.b() * info.getDuration() / 8L * 1000L);
                            String url = "";
                            // The query string is cut at the first "?", e.g. "a/b.m3u8?t=1"
                            // becomes "a/b.m3u8". The same value goes into both URL fields.
                            if (!TextUtils.isEmpty(videoInfo.a())) {
                                int index = videoInfo.a().indexOf("?");
                                url = index >= 0 ? videoInfo.a().substring(0, index) : videoInfo.a();
                                info.setOriginalUrl(url);
                                info.setVideoUrl(url);
                            }
                            info.setVideoCodec(VideoCodec.H264);
                            // Profile codes 2, 1 and 0 map to HIGH, MAIN and BASE; any other code
                            // leaves the profile unset.
                            if (videoView.getVideoCodeProfile() == 2) {
                                info.setVideoProfile(VideoProfile.HIGH);
                            } else if (videoView.getVideoCodeProfile() == 1) {
                                info.setVideoProfile(VideoProfile.MAIN);
                            } else if (videoView.getVideoCodeProfile() == 0) {
                                info.setVideoProfile(VideoProfile.BASE);
                            }
                            // A new source opens a new stats round, so submitPlayStats may send
                            // again.
                            statsSubmitted = false;
                            speedMonitor.onVideoInit(info);
                        }
                        // getCurrentVideoSourceInfo().m() decides whether the source info's k() or
                        // a() value is sent with the buffer report.
                        if (videoView != null && videoView.getCurrentVideoSourceInfo() != null) {
                            if (videoView.getCurrentVideoSourceInfo().m()) {
                                WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(
                                        videoView.getInitBufferTime(), currentVideo, videoView.getCurrentVideoSourceInfo().k(), videoView.getHmsUrl(),
                                        videoView.getNetSpeed() + "", videoView.getStallingRtt(), videoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(context));
                            } else {
                                WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(
                                        videoView.getInitBufferTime(), currentVideo, videoView.getCurrentVideoSourceInfo().a(), videoView.getHmsUrl(),
                                        videoView.getNetSpeed() + "", videoView.getStallingRtt(), videoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(context));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (videoDetails != null && videoDetails.getVideoData() != null &&
                            "BESTV".equals(videoDetails.getVideoData().getCp()) &&
                            !TextUtils.isEmpty(cpCode) &&
                            SdkTracker.hasInited()
                            ) {
                        sdkStarted = true;
                        LogUtils.info(TAG, "BesTV,VideoStart, fdn=" + videoDetails.getVideoData().getCpCode());
                        SdkTracker.getInstance().VideoStart(videoDetails.getVideoData().getCpCode(),
                                videoView.getDuration(), videoView.getCurrentPosition());
                        startAliveTimer();
                    }

                    // playbackReady turns true 800 ms later, so stalls right at the start are not
                    // counted.
                    countdownHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackReady = true;
                        }
                    }, 800L);
                }
            });
            // The control options are set each time playVideo runs; the controls' own back button
            // stays hidden until full screen is entered.
            if (videoView.getVideoControls() != null) {
                videoView.getVideoControls().setTitle(videoName);
                videoView.getVideoControls().setLockButtonVisiable(true);
                videoView.getVideoControls().setDefinitionButtonVisiable(true);
                videoView.getVideoControls().setBackButtonVisiable(false);
                videoView.getVideoControls().setExpandButtonVisiable(true);
                videoView.getVideoControls().setVolumeControls(true);
                videoView.getVideoControls().setBrightnessControls(true);
                videoView.getVideoControls().setSeekTouchable(true);
                videoView.getVideoControls().setCanTimeShift(false);
                playButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Registers the player's error, completion, buffer, seek, stall, button, definition,
     * visibility, multi-screen and share callbacks. The control listeners are set only when
     * controls exist.
     */
    private void initVideoViewListeners() {
        videoView.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {
            // On error, the quality calculation is cancelled and stats are sent once. The failure
            // is then reported with the exception message, or with "未知异常" when there is no
            // exception. The same m() choice between k() and a() applies as in the buffer report.
            // Returns false.
            @Override
            public boolean a(Exception e, int what, int extra) {
                e.printStackTrace();
                if (vMosUtil != null) {
                    vMosUtil.cancelCalculate();
                }
                submitPlayStats();
                String errorMsg = "未知异常";
                if (e != null) {
                    errorMsg = e.getMessage();
                }

                if (videoView != null && videoView.getCurrentVideoSourceInfo() != null) {
                    if (videoView.getCurrentVideoSourceInfo().m()) {
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMsg, currentVideo,
                                videoView.getCurrentVideoSourceInfo().k(),
                                videoView.getHmsUrl(),
                                videoView.getNetSpeed() + "", videoView.getStallingRtt(), videoView.getDbm(),
                                DeviceNetworkUtils.getNetworkTypeName(context));
                    } else {
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMsg, currentVideo,
                                videoView.getCurrentVideoSourceInfo().a(),
                                videoView.getHmsUrl(),
                                videoView.getNetSpeed() + "", videoView.getStallingRtt(), videoView.getDbm(),
                                DeviceNetworkUtils.getNetworkTypeName(context));
                    }
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new com.devbrackets.android.exomedia.b.c_2() {

            @Override
            public void a() {
                // Completion clears the saved position so a later visit starts from the beginning,
                // then plays the first recommended item.
                playRecord.setPlayPosition(0);
                resetPlayerView();
                playNextEpisode();
            }
        });
        videoView.setOnBufferUpdateListener(new com.devbrackets.android.exomedia.b.a_2() {
            @Override
            public void a(@IntRange(from = 0L, to = 100L) int percent) {
                LogUtils.info(TAG, "播放器,percent：" + percent);
            }
        });
        if (videoView.getVideoControls() != null) {
            videoView.getVideoControls().setSeekListener(new o() {
                // g() and a(int) both cancel the quality calculation. g() also sends stats, and
                // a(int) reports a seek to SdkTracker only while sdkStarted holds. Both return
                // false.
                @Override
                public boolean g() {
                    if (vMosUtil != null) {
                        vMosUtil.cancelCalculate();
                    }
                    submitPlayStats();
                    return false;
                }

                @Override
                public boolean a(int newPosition) {
                    if (vMosUtil != null) {
                        vMosUtil.cancelCalculate();
                    }

                    if (videoDetails != null && videoDetails.getVideoData() != null &&
                            "BESTV".equals(videoDetails.getVideoData().getCp()) &&
                            !TextUtils.isEmpty(videoDetails.getVideoData().getCpCode()) &&
                            SdkTracker.hasInited() && sdkStarted
                            ) {
                        LogUtils.info(TAG, "BesTV,VideoSeek");
                        SdkTracker.getInstance().VideoSeek();
                    }
                    return false;
                }
            });
            videoView.setVideoStallingListener(new com.devbrackets.android.exomedia.b.m() {
                @Override
                public void a() {
                    // Stall start and stall end are counted only after playbackReady and before
                    // stats are sent. The stall end also reports its duration, with the same
                    // source-info choice as the buffer report.
                    if (playbackReady && !statsSubmitted) {
                        LogUtils.info("Stalling", "开始卡顿");
                        speedMonitor.onRebufferStart();
                    }
                }

                @Override
                public void a(long durationMs) {
                    if (playbackReady && !statsSubmitted) {
                        LogUtils.info("Stalling", "卡顿结束时长：" + durationMs);
                        speedMonitor.onRebufferEnd();

                        if (videoView != null && videoView.getCurrentVideoSourceInfo() != null) {
                            if (videoView.getCurrentVideoSourceInfo().m()) {
                                WOTVApplication.getInstance().getEventTracker().recordStall(
                                        durationMs, currentVideo, videoView.getCurrentVideoSourceInfo().k(), videoView.getHmsUrl(),
                                        videoView.getNetSpeed() + "", videoView.getStallingRtt(), videoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(context));
                            } else {
                                WOTVApplication.getInstance().getEventTracker().recordStall(
                                        durationMs, currentVideo, videoView.getCurrentVideoSourceInfo().a(), videoView.getHmsUrl(),
                                        videoView.getNetSpeed() + "", videoView.getStallingRtt(), videoView.getDbm(),
                                        DeviceNetworkUtils.getNetworkTypeName(context));
                            }
                        }
                    }
                }
            });
            videoView.getVideoControls().setButtonListener(new n() {
                // a(boolean) receives the playing flag. Stats are sent only if playbackReady is
                // true. For "BESTV" items with a started session, true reports a pause and false
                // reports a resume.
                @Override
                public boolean a(boolean playing) {
                    LogUtils.info(TAG, "onPreviousClicked:" + playing);
                    if (vMosUtil != null) {
                        vMosUtil.cancelCalculate();
                    }
                    if (playbackReady) {
                        LogUtils.info("SpeedSDKAgent", "点击了播放器暂停按钮");
                        submitPlayStats();
                    }

                    if (videoDetails != null && videoDetails.getVideoData() != null &&
                            "BESTV".equals(videoDetails.getVideoData().getCp()) &&
                            !TextUtils.isEmpty(videoDetails.getVideoData().getCpCode()) &&
                            SdkTracker.hasInited() && sdkStarted
                            ) {
                        if (playing) {
                            LogUtils.info(TAG, "BesTV,VideoPaused");
                            SdkTracker.getInstance().VideoPaused();
                        } else {
                            LogUtils.info(TAG, "BesTV,VideoResumed");
                            SdkTracker.getInstance().VideoResumed();
                        }
                    }

                    return false;
                }

                @Override
                public boolean a() {
                    LogUtils.info(TAG, "onPreviousClicked");
                    return false;
                }

                // b() and f() forward to the onPlayerHidden and onPlayerShown hooks.
                @Override
                public boolean b() {
                    onPlayerHidden();
                    return false;
                }

                @Override
                public boolean c() {
                    LogUtils.info(TAG, "onRewindClicked");
                    return false;
                }

                @Override
                public boolean d() {
                    LogUtils.info(TAG, "onFastForwardClicked");
                    return false;
                }

                // e() leaves full screen the same way the back button does, and returns true only
                // when it did; otherwise it returns false.
                @Override
                public boolean e() {
                    if (fullScreen) {
                        fullScreen = false;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            toggleFullScreen(fullScreen);
                        } else {
                            setFullScreenLayout(fullScreen);
                        }
                        if (videoView.getVideoControls() != null) {
                            videoView.getVideoControls().o();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean b(boolean isLocked) {
                    if (isLocked) {
                        Toast.makeText(context, "锁定屏幕", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "解锁屏幕", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                // c(boolean) stores the requested state and animates or applies it. Unlike leaving
                // full screen by back, it makes no call on the controls.
                @Override
                public boolean c(boolean fullScreen) {
                    VideoDetailsMoviePartActivity.this.fullScreen = fullScreen;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        toggleFullScreen(fullScreen);
                    } else {
                        setFullScreenLayout(fullScreen);
                    }
                    return false;
                }

                @Override
                public void f() {
                    onPlayerShown();
                }
            });
            videoView.getVideoControls().setOnDefinitionChangeListener(new com.devbrackets.android.exomedia.b.d_2() {
                // The three definition handlers differ only in the label and in the level passed
                // to playList (1, 2 and 3). Each one sends stats for the old stream, clears
                // playbackReady and restarts init-buffer timing. With fromList, the quality
                // calculation restarts with 40000 for the current source (in b and c only when the
                // controls' a() is false). Otherwise, useCurrent replays the episode through
                // playCurrentContent, and without it the existing source list is replayed at the
                // current position.
                @Override
                public void a(final boolean fromList, final boolean useCurrent) {
                    playTypeView.setText(getString(R.string.video_play_type_sd));
                    LogUtils.info("SpeedSDKAgent", "切换清晰度");
                    submitPlayStats();
                    playbackReady = false;
                    speedMonitor.onInitBufferStart();
                    if (fromList) {
                        try {
                            vMosUtil.setBeginTime(System.currentTimeMillis());
                            vMosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),
                                    videoView.getCurrentVideoSourceInfo().b(), 40000L, params.getVideoName());
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    } else {
                        vMosUtil.setBeginTime(System.currentTimeMillis());
                        if (useCurrent) {
                            playCurrentContent();
                        } else {
                            playerManager.playList(videoView.getVideoSourceInfoList(), currentVideo,
                                    1, videoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void b(final boolean fromList, final boolean useCurrent) {
                    playTypeView.setText(getString(R.string.video_play_type_high));
                    LogUtils.info("SpeedSDKAgent", "切换清晰度");
                    submitPlayStats();
                    playbackReady = false;
                    speedMonitor.onInitBufferStart();
                    if (fromList) {
                        try {
                            if (!videoView.getVideoControls().a()) {
                                vMosUtil.setBeginTime(System.currentTimeMillis());
                                vMosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),
                                        videoView.getCurrentVideoSourceInfo().b(), 40000L, params.getVideoName());
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    } else {
                        vMosUtil.setBeginTime(System.currentTimeMillis());
                        if (useCurrent) {
                            playCurrentContent();
                        } else {
                            playerManager.playList(videoView.getVideoSourceInfoList(), currentVideo,
                                    2, videoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void c(final boolean fromList, final boolean useCurrent) {
                    playTypeView.setText(getString(R.string.video_play_type_super));
                    LogUtils.info("SpeedSDKAgent", "切换清晰度");
                    submitPlayStats();
                    playbackReady = false;
                    speedMonitor.onInitBufferStart();
                    if (fromList) {
                        try {
                            if (!videoView.getVideoControls().a()) {
                                vMosUtil.setBeginTime(System.currentTimeMillis());
                                vMosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),
                                        videoView.getCurrentVideoSourceInfo().b(), 40000L, params.getVideoName());
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    } else {
                        vMosUtil.setBeginTime(System.currentTimeMillis());
                        if (useCurrent) {
                            playCurrentContent();
                        } else {
                            playerManager.playList(videoView.getVideoSourceInfoList(), currentVideo,
                                    3, videoView.getCurrentPosition());
                        }
                    }
                }
            });
            videoView.getVideoControls().setVisibilityListener(new p() {
                // While adPlaying, freeTipsLayout is hidden when the controls appear and shown
                // when they hide, so the tips and the controls alternate. The logo follows the
                // same pattern whatever adPlaying is.
                @Override
                public void a() {
                    logoView.setVisibility(View.GONE);
                    LogUtils.info(TAG, "控制板显示");
                    if (adPlaying) {
                        freeTipsLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void b() {
                    logoView.setVisibility(View.VISIBLE);
                    LogUtils.info(TAG, "控制板隐藏");
                    if (adPlaying) {
                        freeTipsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Each option opens SelectVideoActivity with its own type constant.
            videoView.getVideoControls().setOnMutliScreenListener(new com.devbrackets.android.exomedia.b.f() {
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
            // Share menu ids are passed to share2.
            videoView.getVideoControls().setOnShareMenuClickListener(new l() {
                @Override
                public void a(int id) {
                    share2(id);
                }
            });
        }
    }

    protected void onPlayerHidden() {
        //子类覆盖
    }

    /**
     * 片头倒计时：消息1递减倒计时，消息2隐藏片头层
     */
    private static class CountdownHandler extends Handler {
        /**
         * Message codes for handleMessage; startAdCountdown sends the literal 1, which equals
         * msgCountdown.
         */
        final int msgCountdown = 1;
        final int msgHide = 2;
        /**
         * A weak reference, so a pending message does not keep a destroyed activity alive. It is
         * resolved on each message, and when the activity is gone the message is ignored.
         */
        private WeakReference<Context> activityRef;

        public CountdownHandler(Context activity) {
            activityRef = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoDetailsMoviePartActivity activity = (VideoDetailsMoviePartActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case msgCountdown:
                        // Trace from 4: message 1 gives 3 on screen and schedules the next one in
                        // 1000 ms, which gives 2, then 1, and at 0 msgHide is sent. The next
                        // countdown message is sent only if showDownView exists.
                        activity.adCountdown--;
                        if (activity.adCountdown > 0) {
                            if (activity.showDownView != null) {
                                activity.showDownView.setText("" + activity.adCountdown);
                                activity.countdownHandler.sendEmptyMessageDelayed(msgCountdown, 1000L);
                            }
                        } else if (activity.countdownHandler != null) {
                            activity.countdownHandler.sendEmptyMessage(msgHide);
                        }
                        break;
                    case msgHide:
                        // Hides the start layer and the play button, only while these views still
                        // exist.
                        if (activity.startAdLayout != null && activity.playButton != null && activity.videoView != null) {
                            activity.startAdLayout.setVisibility(View.GONE);
                            activity.playButton.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * On the first call, the screen height goes into screenWidthValue and the screen width into
     * screenHeightValue, and each delta is screen size minus player size. For example, a 1920 x
     * 1080 screen and a 1677 x 943 player give widthDelta 243 and heightDelta 137. Later calls
     * reuse the cached values.
     */
    private void toggleFullScreen(final boolean fullScreen) {
        if (screenWidthValue == 0) {
            screenWidthValue = ScreenUtils.getScreenHeight(context);
            screenHeightValue = ScreenUtils.getScreenWidth(context);

            widthDelta = screenHeightValue - playerWidth;
            heightDelta = screenWidthValue - playerHeight;
        }
        animateLayout(fullScreen);
    }

    /**
     * Runs one 800 ms AnimatorSet. A 0..100 value animator resizes playLayout and
     * contentScrollView, while the object animators slide the tag column off or on and shift the
     * player and the start layer left by the 5dp dimension and up by translationOffset. Leaving
     * full screen restores the info views when the animation starts, and setInfoHidden sets them
     * when it ends.
     */
    private void animateLayout(final boolean fullScreen) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);

        ObjectAnimator drawerAni, videoAni, btnAni, titleAni, adAni;
        if (!fullScreen) {
            if (videoView.getVideoControls() != null) {
                videoView.getVideoControls().setBackButtonVisiable(false);
            }
            backButton.setVisibility(View.VISIBLE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Leaving: cVal goes from 0 to 1, so with the example above the player shrinks
                    // from 1920 x 1080 to 1677 x 943, and the scroll view width goes from 1920 +
                    // 243 = 2163 down to 1920.
                    float cVal = (Float) valueAnimator.getAnimatedValue() / 100;
                    int layoutWidth =
                            (int) (screenHeightValue - widthDelta * cVal);
                    int layoutHeight =
                            (int) (screenWidthValue - heightDelta * cVal);
                    ViewGroup.LayoutParams params = contentScrollView.getLayoutParams();
                    params.width = (int) ((1 - cVal) * widthDelta + screenHeightValue);
                    contentScrollView.setLayoutParams(params);
                    ViewGroup.LayoutParams videoParams = playLayout.getLayoutParams();
                    videoParams.width = layoutWidth;
                    videoParams.height = layoutHeight;
                    playLayout.setLayoutParams(videoParams);
                }
            });
            int distance = (int) context.getResources().getDimension(R.dimen.view_size_5dp);
            drawerAni = ObjectAnimator.ofFloat(tagLayout, "translationX", tagLayout.getWidth() + distance * 2, 0);
            btnAni = ObjectAnimator.ofFloat(playLayout, "translationX", -distance, 0);
            adAni = ObjectAnimator.ofFloat(startAdLayout, "translationX", -distance, 0);
            titleAni = ObjectAnimator.ofFloat(playLayout, "translationY", translationOffset, 0);
            videoAni = ObjectAnimator.ofFloat(startAdLayout, "translationY", translationOffset, 0);
            contentScrollView.setDispatch(false);

        } else {
            if (videoView.getVideoControls() != null) {
                videoView.getVideoControls().setBackButtonVisiable(true);
            }
            backButton.setVisibility(View.GONE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Entering: width is playerWidth + widthDelta * cVal + 1, e.g. 1677 to 1921,
                    // and height goes from 943 to 1081. The scroll view is kept widthDelta wider
                    // than the player, reaching 2164 at the end.
                    float cVal = (Float) valueAnimator.getAnimatedValue() / 100;
                    int layoutWidth =
                            (int) (playerWidth + widthDelta * cVal) + 1;
                    int layoutHeight =
                            (int) (playerHeight + heightDelta * cVal) + 1;
                    ViewGroup.LayoutParams layoutParams = contentScrollView.getLayoutParams();

                    layoutParams.width = layoutWidth + widthDelta;
                    contentScrollView.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams params = playLayout.getLayoutParams();
                    params.width = layoutWidth;
                    params.height = layoutHeight;
                    playLayout.setLayoutParams(params);
                }
            });
            int distance = (int) context.getResources().getDimension(R.dimen.view_size_5dp);
            drawerAni = ObjectAnimator.ofFloat(tagLayout, "translationX", 0, tagLayout.getWidth() + distance * 2);
            btnAni = ObjectAnimator.ofFloat(playLayout, "translationX", 0, -distance - 1);
            // The offset depends on how far the page is scrolled. Below the 5dp distance, e.g. a
            // 10 px distance with 4 px scrolled, the player moves up by 4 + 10 + 1 = 15 px;
            // otherwise it is not moved.
            if (scrollDistance < distance) {
                translationOffset = -scrollDistance - distance - 1;
            } else {
                translationOffset = 0;
            }
            titleAni = ObjectAnimator.ofFloat(playLayout, "translationY", 0, translationOffset);
            videoAni = ObjectAnimator.ofFloat(startAdLayout, "translationY", 0, translationOffset);
            adAni = ObjectAnimator.ofFloat(startAdLayout, "translationX", 0, -distance);
            contentScrollView.setDispatch(true);
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setInfoHidden(fullScreen);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Leaving puts the info views back as the animation starts; entering removes them
                // only at the end, through setInfoHidden.
                if (!fullScreen) {
                    toggleInfoViews(true);
                }
            }
        });

        AnimatorSet animatorset = new AnimatorSet();
        animatorset.setDuration(800L);
        animatorset.play(drawerAni).with(animator).with(btnAni).with(titleAni).with(adAni).with(videoAni);
        animatorset.start();

    }

    /**
     * Non-animated variant for API levels up to HONEYCOMB. Normal size uses the view_size_137dp
     * dimension with a 16:9 height; full size fills the whole screen after scrolling to the top.
     */
    private void setFullScreenLayout(boolean fullScreen) {
        if (!fullScreen) {
            ViewGroup.LayoutParams layoutParams = playLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) -
                    (int) context.getResources().getDimension(R.dimen.view_size_137dp);
            layoutParams.height = layoutParams.width * 9 / 16;
            playLayout.setLayoutParams(layoutParams);
            toggleInfoViews(true);
        } else {
            contentScrollView.post(new Runnable() {
                @Override
                public void run() {
                    contentScrollView.fullScroll(View.FOCUS_UP);
                }
            });

            ViewGroup.LayoutParams layoutParams = playLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.height = ScreenUtils.getScreenHeight(context);
            playLayout.setLayoutParams(layoutParams);
            toggleInfoViews(false);
        }
    }

    protected void onPlayerShown() {
        //子类覆盖
    }

    /**
     * Inverts the flag for toggleInfoViews; a subclass can override it to change what the end of
     * the animation does.
     */
    protected void setInfoHidden(boolean hidden) {
        toggleInfoViews(!hidden);
    }

    /**
     * When resuming after a pause that interrupted playback, the scale type is set, and
     * videoView.h() is called only when the order dialog is gone and videoView.g() is false. Any
     * other resume, including the first, returns the player area to its cover if it had been
     * hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromPause) {
            videoView.setScaleType(com.devbrackets.android.exomedia.core.video.a.b_2.FIT_CENTER);
            if (orderDialog != null && orderDialog.getVisibility() == View.GONE && !videoView.g()) {
                videoView.h();
                if (vMosUtil != null) {
                    vMosUtil.cancelCalculate();
                }
            }
            returnedFromPause = false;
        } else {
            if (screenShotView.getVisibility() == View.GONE || playButton.getVisibility() == View.GONE) {
                playButton.setVisibility(View.VISIBLE);
                screenShotView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (orderDialog != null && orderDialog.getVisibility() == View.VISIBLE) {
                    orderDialog.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Resets the player, saves the current record and loads the new video. As in
     * parseIntentParams, the "data" string is read when the Parcelable "params" extra is absent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resetPlayerView();
        // The old record is saved before playRecord and params are replaced.
        saveRecord();

        params = intent.getParcelableExtra("params");
        if (params == null) {
            params = new VideoDetailsParams();
            String emmsStr = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(emmsStr)) {
                Matcher m = Pattern.compile("id=(\\d*)").matcher(emmsStr);
                if (m.find() && m.group().length() > 3) {
                    params.setVideoName(m.group().substring(3));
                }
            }
        }

        if (!TextUtils.isEmpty(params.getVideoName())) {
            playRecord = playRecordManager.getLatestRecord(params.getVideoName());
            loadVideoDetails(params.getVideoName());
        }
        // Cleared so that the next onResume shows the cover instead of resuming the old playback.
        returnedFromPause = false;
    }


    /**
     * Stores play time, duration and position for playRecord. When fewer than 5 remain between
     * getDuration and getCurrentPosition (e.g. 600000 and 599998), the position is saved as 0 so
     * the next play starts from the beginning. With no known duration, the position is left
     * unchanged. videoView.j() is called after the save.
     */
    protected void saveRecord() {
        if (playRecord != null && videoView.getCurrentVideoSourceInfo() != null && videoView != null && playRecordManager != null) {
            playRecord.setDuration(videoView.getPlayDuration());
            playRecord.setVideoDuration(videoView.getDuration());
            if (videoView.getDuration() > 0) {
                if (videoView.getDuration() - videoView.getCurrentPosition() < 5) {
                    playRecord.setPlayPosition(0);
                } else {
                    playRecord.setPlayPosition(videoView.getCurrentPosition());

                }
            }
            playRecordManager.savePlayRecord(playRecord);

            videoView.j();
        }
    }

    /**
     * The order of steps matters. The record is saved and stats are sent while videoView still
     * exists. The alive timer, whose task reads videoView, is stopped before videoView is cleared.
     * Adapters are notified of their cleared lists before they are detached. All pending handler
     * work, including the delayed panel and ready runnables, is removed before the handler is
     * dropped.
     */
    @Override
    protected void onDestroy() {
        saveRecord();
        stopAliveTimer();
        submitPlayStats();
        speedMonitor.release();
        httpClient.cancel();
        httpClient = null;
        playerManager = null;
        orderDialog.dismiss();
        orderDialog = null;
        playerController = null;

        videoView.b();
        videoView.destroyDrawingCache();
        videoView = null;
        startBgView.clearAnimation();
        startLogoView.clearAnimation();
        animIn = null;
        animOut = null;
        if (vMosUtil != null) {
            vMosUtil.clear();
            vMosUtil = null;
        }

        recommendList.clear();
        recommendVideos.clear();
        recommendAdapter.notifyDataSetChanged();
        recommendVideos = null;
        recommendAdapter = null;
        recommendList = null;
        recommendRecycler.setAdapter(null);
        recommendRecycler = null;

        loveVideos.clear();
        videoListAdapter.notifyDataSetChanged();
        loveVideos = null;
        videoListAdapter = null;
        loveRecycler.setAdapter(null);
        loveRecycler = null;

        tagNames.clear();
        tagNames = null;
        tagAdapter.notifyDataSetChanged();
        tagAdapter = null;
        tagList.setAdapter(null);
        tagList = null;
        if (videoDetails != null) {
            videoDetails.clear();
            videoDetails = null;
        }
        screenShotView.setImageDrawable(null);
        screenShotView = null;
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler = null;
        context = null;
        super.onDestroy();
    }

    /**
     * Sends speed stats at most once per round. The flag is set first, and onPlayComplete runs
     * only if there is a source and playbackReady holds; otherwise nothing is sent, yet the round
     * stays closed until the prepared listener reopens it. Exceptions are only logged.
     */
    private void submitPlayStats() {
        try {
            if (statsSubmitted) {
                LogUtils.info("SpeedSDKAgent", "已经提交了");
            } else {
                LogUtils.info("SpeedSDKAgent", "isCommited设置为true");
                statsSubmitted = true;
                if (videoView != null && videoView.getCurrentVideoSourceInfo() != null && playbackReady) {
                    speedMonitor.onPlayComplete(videoView.getCurrentVideoSourceInfo().h(), params.getVideoName(), videoView.getBufferedDuration());
                } else {
                    LogUtils.info("SpeedSDKAgent", "播放地址为空！");
                }
            }
        } catch (Exception e) {
            LogUtils.info("SpeedSDKAgent", e.toString());
        }
    }

    /**
     * Records that playback was interrupted (videoView.g() held) and calls videoView.i() before
     * the system pause.
     */
    @Override
    protected void onPause() {
        if (videoView != null && videoView.g()) {
            returnedFromPause = true;
            videoView.i();
        }
        super.onPause();
    }

    /**
     * Has the public View-argument signature that android:onClick handlers need; it closes the
     * page like the back button outside full screen.
     */
    public void pageBack(View view) {
        finishActivity();
    }

    /**
     * 隐藏/显示影片名称、简介、猜你喜欢和推荐
     *
     * @param areShow
     */
    protected void toggleInfoViews(boolean areShow) {
        try {
            if (areShow) {
                // Presence is checked by tag, so a section already present is not added again.
                // Re-added sections are appended in their original order after the player, which
                // stays in place.
                if (mContentRootLayout.findViewWithTag("nameRoot") == null) {
                    mContentRootLayout.addView(nameRoot);
                }
                if (mContentRootLayout.findViewWithTag("introRoot") == null) {
                    mContentRootLayout.addView(introRoot);
                }
                if (mContentRootLayout.findViewWithTag("userLoveRoot") == null) {
                    mContentRootLayout.addView(loveRoot);
                }
                if (mContentRootLayout.findViewWithTag("recommendVideoForYou") == null) {
                    mContentRootLayout.addView(recommendRoot);
                }
            } else {
                if (mContentRootLayout.findViewWithTag("nameRoot") != null) {
                    mContentRootLayout.removeView(nameRoot);
                }
                if (mContentRootLayout.findViewWithTag("introRoot") != null) {
                    mContentRootLayout.removeView(introRoot);
                }
                if (mContentRootLayout.findViewWithTag("userLoveRoot") != null) {
                    mContentRootLayout.removeView(loveRoot);
                }
                if (mContentRootLayout.findViewWithTag("recommendVideoForYou") != null) {
                    mContentRootLayout.removeView(recommendRoot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the first item of the recommendation grid; with no recommendations, nothing follows
     * completion.
     */
    protected void playNextEpisode() {
        LogUtils.info(TAG, "播放器完成，请求播放下一集");
        if (recommendVideos != null && recommendVideos.size() > 0) {
            playVideoItem(recommendVideos.get(0));
        }
    }

    /**
     * Opens the tag page with the tag and with params.getImageUrl() as the columnId extra;
     * params.getVideoId() is added as menuId only when it is not empty.
     */
    private void openSpecialTag(String tag) {
        Intent intent = new Intent(context, SpecialTagActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("columnId", params.getImageUrl());
        if (!TextUtils.isEmpty(params.getVideoId())) {
            intent.putExtra("menuId", params.getVideoId());
        }
        startActivity(intent);
    }

    /**
     * In full screen, back leaves full screen and returns true without closing the page. The
     * volume keys change the music stream with the system UI and sound, sync the controls' volume
     * bar, and return true. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isok = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fullScreen) {
                    fullScreen = false;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        toggleFullScreen(fullScreen);
                    } else {
                        setFullScreenLayout(fullScreen);
                    }
                    if (videoView.getVideoControls() != null) {
                        videoView.getVideoControls().o();
                    }
                    break;
                }
                finishActivity();
                // 非全屏时关闭页面后仍交给父类处理
            default:
                isok = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if (videoView != null && videoView.getVideoControls() != null) {
                    videoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if (videoView != null && videoView.getVideoControls() != null) {
                    videoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
        }
        return isok;
    }

    /**
     * Shows the tip only when it has not been shown before, the account province is "广东", and the
     * last location is missing or not in that province. The b_2 instance is built once; e() runs
     * only when f() is false, and the shown flag is stored right after.
     */
    private void showFreeFlowTips() {
        if (!WOTVApplication.getInstance().getDataManager().isGuangdongFreeFlowTips()
                && "广东".equals(WOTVApplication.getInstance().getAccountManager().getProvince()) && (WOTVApplication.getInstance().getLastLocation() == null ||
                TextUtils.isEmpty(WOTVApplication.getInstance().getLastLocation().getProvince()) ||
                !WOTVApplication.getInstance().getLastLocation().getProvince().contains("广东"))) {
            if (freeFlowDialog == null) {
                freeFlowDialog = new b_2(
                        getString(R.string.play_video_tips_title),
                        getString(R.string.play_video_gd_free_flow_tips),
                        getString(R.string.play_video_tips_ok), null, null,
                        context, b_2.b_3.Alert,
                        new com.a.a.f() {
                            @Override
                            public void a(Object dialog, int which) {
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

    /**
     * Starts the SdkTracker keep-alive at most once per activity, guarded by aliveStarted, and
     * reuses an existing executor or task. The task runs immediately and then DELAY_MS (1000 ms)
     * after each run ends. It reports the position only for "BESTV" items with a cp code, while
     * the position is above 0 and videoView.g() holds. Scheduling errors are printed.
     */
    protected void startAliveTimer() {
        if (SdkTracker.hasInited() && !aliveStarted) {
            aliveStarted = true;
            if (aliveExecutor == null || aliveTask == null) {
                if (aliveExecutor == null) {
                    aliveExecutor = Executors.newScheduledThreadPool(1);
                }
                if (aliveTask == null) {
                    aliveTask = new TimerTask() {

                        @Override
                        public void run() {
                            if (videoDetails != null && videoDetails.getVideoData() != null &&
                                    "BESTV".equals(videoDetails.getVideoData().getCp()) &&
                                    !TextUtils.isEmpty(videoDetails.getVideoData().getCpCode()) &&
                                    SdkTracker.hasInited() && videoView.getCurrentPosition() > 0 &&
                                    videoView.g()
                                    ) {
                                SdkTracker.getInstance().VideoAlive(videoView.getCurrentPosition());
                            }

                        }
                    };
                }
                try {
                    aliveExecutor.scheduleWithFixedDelay(aliveTask, 0, DELAY_MS, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shuts the executor down, cancels and drops the task, and clears the executor reference.
     */
    public void stopAliveTimer() {
        if (aliveExecutor != null) {
            aliveExecutor.shutdown();
            if (aliveTask != null) {
                aliveTask.cancel();
                aliveTask = null;
            }
            aliveExecutor = null;
        }
    }

    /**
     * Delay in milliseconds between keep-alive reports.
     */
    protected static final int DELAY_MS = 1000;


    protected String videoName;
    protected VideoDetailsParams params;

    /**
     * Builds the title and text first: with a known video name the text is share_tv_content
     * followed by the name, otherwise share_content. Then it builds the web media and shares.
     */
    protected void shareTo(SHARE_MEDIA mode) {
        shareTitle = getString(R.string.share_tv_title);
        if (!TextUtils.isEmpty(videoName)) {
            shareContent = getString(R.string.share_tv_content) + videoName;
        } else {
            shareContent = getString(R.string.share_content);
        }
        prepareShareContent();
        performShare(mode);
    }


    //面板的监听器
    protected void share2(int id) {
        // Menu ids 1 to 5 map to WEIXIN, WEIXIN_CIRCLE, SINA, QQ and QZONE; any other id does
        // nothing.
        switch (id) {
            case 1:  //微信好友分享
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case 2://微信朋友圈分享
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:  //新浪分享
                shareTo(SHARE_MEDIA.SINA);
                break;
            case 4:  //qq好友分享
                shareTo(SHARE_MEDIA.QQ);
                break;
            case 5:  //qq空间分享
                shareTo(SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }


    /**
     * 各种分享准备
     */
    protected void prepareShareContent() {
        // The shared link points at Constants.SERVER_HOST, with the launcher icon as the
        // thumbnail. shareTo must set the title and text first, because they are read into
        // shareWeb here.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_woshipin);

        shareImage = new UMImage(context, bitmap);
        shareWeb = new UMWeb(Constants.SERVER_HOST);
        shareWeb.setTitle(shareTitle);//标题
        shareWeb.setThumb(shareImage);  //缩略图
        shareWeb.setDescription(shareContent);//描述

        Config.OpenEditor = true;

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在分享中...");
        dialog.setMessage("全力加载中，请耐心等待片刻");
    }

    protected void performShare(SHARE_MEDIA platform) {
        // Every platform gets the plain title except WEIXIN_CIRCLE, whose title joins the title
        // and the text, e.g. "T" and "C" give "T，C". A platform not listed here shares nothing.
        if (platform == SHARE_MEDIA.QQ) {
            shareWeb.setTitle(shareTitle);
            //QQ好友分享
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.QZONE) {
            shareWeb.setTitle(shareTitle);
            //QQ空间分享
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.SINA) {
            shareWeb.setTitle(shareTitle);
            //新浪分享
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            shareWeb.setTitle(shareTitle);
            //微信好友分享
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWeb.setTitle(shareTitle + "，" + shareContent);
            //微信朋友圈分享
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        }
    }

    //分享的监听器
    protected UMShareListener shareListener = new UMShareListener() {
        // Result, error and cancel each show a toast that names the platform; start does nothing.
        @Override
        //开始分享
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        //分享成功
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        //分享失败
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        //分享取消
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void openExternalPlayer(String uri) {
        Intent panguVideoIntent = new Intent(Intent.ACTION_VIEW);
        panguVideoIntent.setDataAndType(Uri.parse(""), "video/*");
        startActivity(panguVideoIntent);
    }
}
