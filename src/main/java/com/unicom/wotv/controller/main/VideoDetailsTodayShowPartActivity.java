/*
 * Shows one video's details page with an embedded player, an episode strip, a horizontal
 * recommendation row and a three-column grid, all stacked in one scroll view. A details request
 * fills these sections and picks which episode to show. When OrderRecordManager reports a status
 * change, playback builds a Video for that episode and asks PlayUrlResolver for streams, and its
 * ready callback hands them to the player and starts a short countdown overlay. Play position,
 * thumbs and collect state live on playRecord and reach the database through savePlayRecord.
 * Fullscreen works by animating the player's size and sliding the surrounding panels away.
 */
package com.unicom.wotv.controller.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.b.o;
import com.devbrackets.android.exomedia.b.p;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.Gson;
import com.huawei.mlab.vmos.NetWorkSpeedUtils;
import com.huawei.mlab.vmos.VMosUtil;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.playback.OrderDialogHelper;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoPlayDuration;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.VerticalSwitchTextView;
import com.unicom.common.view.VideoDetailScrollView;
import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.VideoGridAdapter;
import com.unicom.wotv.adapter.VipVideoGridAdapter;
import com.unicom.wotv.adapter.VideoTimeListAdapter;
import com.unicom.wotv.network.callback.VideoDetailsCallback;
import com.unicom.wotv.model.VideoDetailsParams;
import com.unicom.wotv.model.network.OneVideoContent;
import com.unicom.wotv.model.network.RecommendData;
import com.unicom.wotv.model.network.VideoDetailsData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnClickListener itself, so back, play, thumbs and collect clicks all go through the
 * one switch in onClick.
 */
public class VideoDetailsTodayShowPartActivity extends BaseActivity implements View.OnClickListener{

    private String logTag = VideoDetailsTodayShowPartActivity.class.getSimpleName();
    @BindView(R.id.video_details_content_layout)
    LinearLayout mContentRootLayout;

    protected ImageView backBtn;
    private View thumbsUpBtn;
    private TextView thumbsUpNum;
    private View thumbsDownBtn;
    private TextView thumbsDownNum;
    private ImageView thumbsUpIcon;
    private ImageView thumbsDownIcon;
    private View collectBtn;
    private ImageView collectIcon;
    private RelativeLayout playLayout;
    private TextView timeText;

    private View historyLayout;
    private TextView historyTitle;
    protected RecyclerView historyRecycler;
    private VideoGridAdapter historyAdapter;
    protected ArrayList<OneVideoContent> contentList;

    private View recommendLayout;
    private TextView recommendTitle;
    protected RecyclerView recommendRecycler;
    protected VideoTimeListAdapter recommendAdapter;
    protected ArrayList<Video> recommendList;

    protected TextView gridTitle;
    protected View gridLayout;
    private WrapContentRecycleView gridRecycler;
    protected VipVideoGridAdapter gridAdapter;

    /**
     * 用于网络状况显示
     */
    private TextView networkTipsText;

    private ImageView startBgView;
    private ImageView startLogoView;
    private TextView countdownText;
    private Animation enterAnimation;
    private Animation exitAnimation;

    private String playUrl;
    protected PlayVideoRecord playRecord;
    /**
     * 播放记录数据库操作类
     */
    private PlayRecordManager playRecordDao;

    @BindView(R.id.video_brief_container)
    LinearLayout videoBriefContainer;

    private TextView durationText;
    private TextView subtitleText;
    protected ArrayList<Video> gridVideos;
    protected ArrayList<Video> allRecommendVideos;

    private NetWorkSpeedUtils netSpeedUtils;
    private VMosUtil vmosUtil;
    /**
     * Player size in the normal layout, fixed once in initViews; the fullscreen animations grow
     * from these values and shrink back to them.
     */
    private int playerWidth;
    private int playerHeight;
    /**
     * Screen size minus player size, computed on the first toggleFullscreen call (while
     * screenHeight is still 0) and reused by every later animation.
     */
    private int widthDelta = 0;
    private int heightDelta = 0;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Seconds left on the start overlay; startCountdown sets it to 4 and CountdownHandler counts
     * it down, so the digits shown are 3, 2 and 1.
     */
    private int countdownSeconds = 4;
    /**
     * Index into the details' episode list of the episode being shown; applyDetails sets it from
     * params or the record, and playEpisode, playVideo and completion handling move it.
     */
    protected int currentIndex = 0;


    protected VideoDetailsParams params;
    AudioManager audioManager;


    protected VideoDetailsData detailsData;

    private boolean briefVisible = false;
    protected boolean freeFlow = false;
    protected OrderDialogHelper orderDialogHelper;
    protected EMVideoView videoView;
    private View playerItemView;
    protected ImageView playBtn;
    private View recommendPanel;
    private ImageView screenShotView;
    private View orderDialogView;
    private ImageView logoView;
    private GifImageView loadingGif;
    protected OrderRecordManager playerHelper;
    private PlayUrlResolver playController;
    private HttpRequester requestManager;
    private VideoLauncher videoJumper;
    protected VideoPlayDuration playDuration;
    protected TextView videoNameText;
    protected String currentTitle;
    /**
     * While this is true, the back button, the Back key and the controls' back callback all leave
     * fullscreen instead of closing the page.
     */
    private boolean isFullscreen;
    /**
     * Set when the launching params name an episode; playCurrentContent then requests position 0
     * once and clears it, ignoring the saved position.
     */
    private boolean playFromStart = false;
    private Video currentVideo;
    /**
     * Also used to post the scroll-to-top and delayed animation runnables, so
     * removeCallbacksAndMessages in onDestroy cancels those as well.
     */
    protected CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * Translations set by the opening fullscreen animation and read back by the closing one, which
     * animates each view from these values to 0.
     */
    int tagTranslateX = 0;
    int playTranslateX = 0;
    int playTranslateY = 0;
    int backTranslateY = 0;
    int titleTranslateY = 0;
    private View startAdLayout;
    private View backContentLayout;
    private View titleContentLayout;
    @BindView(R.id.content_scrollview)
    VideoDetailScrollView contentScrollView;
    /**
     * Latest scroll offset reported by contentScrollView; the fullscreen code uses it to place the
     * player and the title.
     */
    private int scrollDistance;
    /**
     * Height of the back bar, measured on the first toggleFullscreen call.
     */
    int backHeight;

    /**
     * Set by onPause when videoView.g() was true, so onResume takes its resume branch; onNewIntent
     * clears it so a new video starts from the preview state.
     */
    protected boolean needResume = false;
    private Context context;
    private TextView introText;
    private VerticalSwitchTextView switchTextView;
    private View tagLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_show_details);
        // Keeps the display on for as long as this activity's window is visible, not only during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context=this;
        // ButterKnife.bind must run first, because initViews adds to the bound mContentRootLayout.
        // initParams needs requestManager and playRecordDao from initData. bindListeners must come
        // after initRecyclerViews and initParams, since it attaches listeners to the adapters and
        // to playerHelper that those create.
        initData();
        initViews();
        initParams();
        initRecyclerViews();
        bindListeners();
        bindPlayerListeners();
    }

    protected void initData() {
        videoJumper = new VideoLauncher(context);
        vmosUtil = new VMosUtil(this);
        requestManager = new HttpRequester(logTag);
        playRecordDao = new PlayRecordManager();
        netSpeedUtils = new NetWorkSpeedUtils();
        playController = new PlayUrlResolver(requestManager);
        // playController gets the same vmosUtil that the activity uses for its own measurements.
        playController.setVmos(vmosUtil);
        gridVideos = new ArrayList<>();
        allRecommendVideos = new ArrayList<>();
        recommendList = new ArrayList<>();
        // detailsData starts as an empty object rather than null, so the collect handler's
        // getVideoData check decides whether anything is loaded yet.
        detailsData = new VideoDetailsData();
    }

    protected void initViews() {
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Inflated without a parent; the whole block is added to mContentRootLayout at the end of
        // initViews.
        playerItemView = LayoutInflater.from(this).inflate(R.layout.activity_video_details_item_palyer_today_show, null);
        tagLayout =playerItemView.findViewById(R.id.tag_layout);
        playLayout = (RelativeLayout) playerItemView.findViewById(R.id.video_details_play_layout);
        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        // The player takes the screen width minus 197 dp, at 16:9. For example, a 1280 px wide
        // screen at density 1 gives 1083 px wide and 1083 * 9 / 16 = 609 px high, using integer
        // division.
        playParams.width = ScreenUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 197);
        playParams.height = playParams.width * 9 / 16;
        playerWidth = playParams.width;
        playerHeight = playParams.height;
        playLayout.setLayoutParams(playParams);
        // The tag panel beside the player gets the player's height, so the two line up.
        ViewGroup.LayoutParams tagParams=tagLayout.getLayoutParams();
        tagParams.height=playParams.height;
        tagLayout.setLayoutParams(tagParams);

        backBtn = (ImageView) playerItemView.findViewById(R.id.back_btn);
        playBtn = (ImageView)playerItemView.findViewById(R.id.video_details_media_play_iv);
        playBtn.setVisibility(View.GONE);
        recommendPanel = playerItemView.findViewById(R.id.video_details_recommend_layout);
        screenShotView = (ImageView)playerItemView.findViewById(R.id.video_details_screen_shot_iv);
        videoView = (EMVideoView)playerItemView.findViewById(R.id.video_play_activity_video_view);
        logoView = (ImageView)playerItemView.findViewById(R.id.video_details_logo_iv);
        loadingGif = (GifImageView)playerItemView.findViewById(R.id.player_init_play_img);

        startBgView = (ImageView)playerItemView.findViewById(R.id.video_details_start_bg_iv);
        startLogoView = (ImageView)playerItemView.findViewById(R.id.video_details_start_logo_iv);
        countdownText = (TextView)playerItemView.findViewById(R.id.video_details_show_down_tv);
        startAdLayout = playerItemView.findViewById(R.id.video_details_start_ad_layout);
        // The start overlay reuses the player's LayoutParams object, so it takes the same size.
        startAdLayout.setLayoutParams(playParams);
        startAdLayout.setVisibility(View.GONE);

        thumbsUpIcon = (ImageView)playerItemView.findViewById(R.id.thumbs_up_icon);
        thumbsDownIcon = (ImageView)playerItemView.findViewById(R.id.thumbs_down_icon);
        networkTipsText = (TextView) playerItemView.findViewById(R.id.player_bottom_network_tips_tv);
        backContentLayout = playerItemView.findViewById(R.id.video_details_back_content_layout);
        titleContentLayout = playerItemView.findViewById(R.id.video_details_title_content_layout);

        View extraLayout=playerItemView.findViewById(R.id.video_details_root_bg_layout);
        ViewGroup.LayoutParams params=extraLayout.getLayoutParams();
        params.width= ScreenUtils.getScreenWidth(this);
        // The background block spans the full screen width and is the player height plus 122 dp.
        params.height=playParams.height+DisplayUtils.dpToPx(this,61+61);
        extraLayout.setLayoutParams(params);

        orderDialogView = playerItemView.findViewById(R.id.video_details_order_dialog);
        // Created here because showPreview, applyHistory and startPlayback call isShowing on it
        // with no null check.
        orderDialogHelper = new OrderDialogHelper(this,orderDialogView,requestManager);
        orderDialogHelper.init();
        // Whenever the order dialog closes, the play button is shown again so playback can be
        // retried.
        orderDialogHelper.setDismissListener(new OrderDialogHelper.DismissListener() {
            @Override
            public void onDismiss() {
                if (playBtn.getVisibility() != View.VISIBLE) {
                    playBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        videoNameText = (TextView)playerItemView.findViewById(R.id.activity_video_details_item_video_name_tv);
        thumbsUpBtn = playerItemView.findViewById(R.id.thumbs_up_btn);
        thumbsUpNum = (TextView)playerItemView.findViewById(R.id.thumbs_up_num);
        thumbsDownNum = (TextView)playerItemView.findViewById(R.id.thumbs_down_num);
        thumbsDownBtn = playerItemView.findViewById(R.id.thumbs_down_btn);
        collectBtn = playerItemView.findViewById(R.id.video_collect_btn);
        collectIcon = (ImageView) playerItemView.findViewById(R.id.video_collect_icon);

        introText=(TextView)playerItemView.findViewById(R.id.vedio_detail_intro_expandable_textview);
        switchTextView=(VerticalSwitchTextView)playerItemView.findViewById(R.id.vedio_detail_intro_scroll_textview);
        // Holds one placeholder entry until applyHistory replaces the list with episode names.
        List<String> tips=new ArrayList<String>();
        tips.add("热点推荐");
        switchTextView.setTextContent(tips);
        timeText=(TextView)playerItemView.findViewById(R.id.video_details_time_textview);
        timeText.setText(DateUtils.dateAfterDays(0));

        // The history and recommendation sections inflate the same layout, so each keeps its own
        // references to the recycler and title found in its own copy.
        historyLayout = LayoutInflater.from(this).inflate(R.layout.activity_video_details_item_user_love_video_layout_today_show, null);
        historyRecycler = (RecyclerView) historyLayout.findViewById(R.id.id_recyclerview_horizontal);
        historyTitle = (TextView) historyLayout.findViewById(R.id.user_love_title);
        historyTitle.setText("往期回顾");

        /**推荐*/
        recommendLayout = LayoutInflater.from(this).inflate(R.layout.activity_video_details_item_user_love_video_layout_today_show, null);
        recommendRecycler = (RecyclerView) recommendLayout.findViewById(R.id.id_recyclerview_horizontal);
        recommendTitle = (TextView) recommendLayout.findViewById(R.id.user_love_title);
        gridLayout = LayoutInflater.from(this).inflate(R.layout.activity_video_details_item_recommend_layout_today_show, null);
        gridRecycler = (WrapContentRecycleView) gridLayout.findViewById(R.id.recommend_for_you);
        gridTitle = (TextView) gridLayout.findViewById(R.id.recommend_video_for_you_title);



        // The order of these addView calls fixes the stacking: player block, history,
        // recommendations, grid. setRecommendAttached later re-adds the last three in the same
        // order after the player block.
        mContentRootLayout.addView(playerItemView);
        mContentRootLayout.addView(historyLayout);
        mContentRootLayout.addView(recommendLayout);
        mContentRootLayout.addView(gridLayout);

        // The three lower sections stay hidden until applyHistory and applyRecommends find data
        // for them.
        recommendLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        gridLayout.setVisibility(View.GONE);
        // Interception starts off; the scroll-distance listener turns it on once the page has
        // scrolled past the player's height.
        contentScrollView.setIntercept(false);
    }



    private void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // contentList, recommendList and gridVideos are the adapters' backing lists. Later code
        // clears and refills these same objects and then calls notifyDataSetChanged, so they must
        // not be swapped for new lists after the adapters exist.
        contentList = new ArrayList<>();
        historyRecycler.setLayoutManager(linearLayoutManager);
        historyAdapter = new VideoGridAdapter(this, R.layout.list_item_detials_recommend_for_you, contentList);
        historyRecycler.setAdapter(historyAdapter);
        /**推荐*/
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList = new ArrayList<>();
        recommendRecycler.setLayoutManager(linearLayoutManager2);
        recommendAdapter = new VideoTimeListAdapter(this, R.layout.list_item_video_list_movie_part_horizontal_today_show, recommendList);
        recommendRecycler.setAdapter(recommendAdapter);
        gridAdapter = new VipVideoGridAdapter(this,R.layout.list_item_detials_recommend_for_you_today_show,gridVideos);
        // Three columns, so the cap of six videos in applyRecommends fills two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setAdapter(gridAdapter);
    }


    private void initParams() {
        params = getIntent().getParcelableExtra("params");
        // Without a "params" extra, the id comes from a "data" string. The regex group is the
        // whole match, so the length check needs at least one digit after "id=". For
        // "...?id=4521&t=1" the match is "id=4521" and substring(3) gives "4521"; a bare "id=" is
        // skipped.
        if(params == null){
            params = new VideoDetailsParams();
            String urlString = getIntent().getStringExtra("data");
            if(!TextUtils.isEmpty(urlString)){
                LogUtils.debug(logTag,"跳转到视频详情页！"+urlString);
                Pattern pattern = Pattern.compile("id=(\\d*)");
                Matcher matcher = pattern.matcher(urlString);
                if(matcher.find() && matcher.group().length() > 3) {
                    String id = matcher.group().substring(3);
                    LogUtils.debug(logTag,"影片的id:"+id);
                    params.setVideoName(id);
                }
            }
        }
        // playerHelper must exist before loadDetails, since the details response calls
        // playerHelper.setVideo and refresh. It must also exist before bindListeners, which
        // sets its listener; onCreate keeps this order.
        playerHelper = new OrderRecordManager(requestManager,this);
        // With no id, nothing is loaded and playRecord stays null, so the page keeps its empty
        // preview state.
        if(!TextUtils.isEmpty(params.getVideoName())){
            playRecord = playRecordDao.getLatestRecord(params.getVideoName());
            loadDetails(params.getVideoName());
        }
    }


    /**
     * 初始化完毕后绑定监听器
     */
    protected void bindListeners() {
        // Listeners are attached only after every view, adapter and helper exists, since several
        // callbacks touch views from all sections.
        playBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
       switchTextView.setCbInterface(new VerticalSwitchTextView.SwitchListener() {
           @Override
           public void onSwitchStart(int index) {

           }

           @Override
           public void onSwitchEnd(int index) {

           }
       });
        // Touches on the scrolling tip text are passed to the scroll view and consumed, so
        // dragging over the text scrolls the page instead.
        switchTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                contentScrollView.onTouchEvent(motionEvent);
                return true;
            }
        });



        // Items with goToWhere 1 and pageStyle 7 play in this page through playVideo; anything
        // else opens through videoJumper. Either way the page is scrolled to the top, posted so it
        // runs after the current touch event has been handled.
        recommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // showPreview first puts the player area back into its screenshot-and-play-button
                // state before the new item is handled.
                showPreview();
                if(recommendList.get(position).getGoToWhere() == 1&&recommendList.get(position).getPageStyle() == 7){
                    playVideo(recommendList.get(position));
                    if(contentScrollView!=null){
                        contentScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });

                    }
                }else{
                    if(contentScrollView!=null){
                        contentScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });

                    }
                    videoJumper.openVideoInColumn(recommendList.get(position),
                            params.getVideoId(),params.getImageUrl());
                }
            }
        });

        gridAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Unlike the recommendation row, the grid puts the screenshot, play button and
                // video view on screen before it decides; the same goToWhere and pageStyle pair
                // then chooses between playVideo and videoJumper.
                if(videoView != null && videoView.g()){
                    videoView.i();
                }
                screenShotView.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                if(gridVideos.get(position).getGoToWhere() == 1&&gridVideos.get(position).getPageStyle() == 7){
                    playVideo(gridVideos.get(position));
                }else{
                    if(contentScrollView!=null){
                        contentScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });

                    }
                    videoJumper.openVideoInColumn(gridVideos.get(position),
                            params.getVideoId(),params.getImageUrl());
                }
            }
        });

        // Episode taps scroll to the top and play the tapped position. The position indexes
        // contentList, which applyHistory fills from the details' episode list, so it lines up
        // with currentIndex.
        historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(contentScrollView!=null){
                    contentScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
                playEpisode(position);
            }
        });

        // This listener drives the play button: hidden on start, shown again on error.
        // onStatusChanged stores the free-flow flag that playCurrentContent copies into its Video,
        // then starts playback.
        playerHelper.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onStart() {
                playBtn.setVisibility(View.GONE);
            }

            @Override
            public void onError2(Exception e) {
                playBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStatusChanged(boolean freeflow, boolean login, boolean subscribed) {
                freeFlow = freeflow;
                startPlayback();
            }

            @Override
            public void onProductsLoaded(List<Product> productList, boolean subscribed, boolean freeflow) {

            }

            @Override
            public void onBottomProductsLoaded(List<Product> productList, boolean subscribed, boolean freeflow) {

            }


        });

        thumbsDownBtn.setOnClickListener(this);
        thumbsUpBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);

        // For example, with playerHeight 609 a scroll of 700 turns interception on and a scroll of
        // 300 turns it off.
        contentScrollView.setOnScrollDistanceListener(new VideoDetailScrollView.OnScrollDistanceListener() {
            @Override
            public void onScrollDistance(int distance) {
                scrollDistance=distance;
                if(distance>playerHeight){
                    contentScrollView.setIntercept(true);
                }else{
                    contentScrollView.setIntercept(false);
                }
            }
        });

        // Any touch on the page or on the tag panel hides the brief; returning false lets the
        // touch continue to the view's normal handling.
        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideBrief();
                return false;
            }
        });

        tagLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideBrief();
                return false;
            }
        });

        playController.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> newStreams, int position, int failedIndex) {

            }

            @Override
            public void onPlayError(String s, String s1, String s2) {
                showPreview();
                com.a.a.b_2 dialog = new com.a.a.b_2(getString(R.string.play_video_tips_title),getString(R.string.pppop_error_tips), getString(R.string.ok), null, null, VideoDetailsTodayShowPartActivity.this, com.a.a.b_2.b_3.Alert, new com.a.a.f() {
                    @Override
                    public void a(Object result, int type) {

                    }
                });
                dialog.e();
            }

        });
        // When streams are ready, a failedIndex of -1 starts the start-overlay countdown. The list
        // goes to the player, a position above 0 is passed on, and vmosUtil begins a measurement
        // with 40000 and the current id. Any exception is logged instead of thrown.
        playController.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> newStreams, int position, int failedIndex) {
                try{
                    if (failedIndex == -1) {
                        startCountdown();
                    }
                    videoView.a(newStreams,failedIndex);
                    LogUtils.debug(logTag,"目的的播放地址："+videoView.getCurrentVideoSourceInfo().a());
                    if (position > 0) {
                        videoView.a(position);
                    }
                    videoView.h();
                    vmosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),videoView.getCurrentVideoSourceInfo().b(),40000,params.getVideoName());
                }catch(Exception e){
                    CrashHandler.getInstance().logException(logTag,e);
                }
            }

            // On a play error the page returns to preview and an alert built from string resources
            // is shown; its result callback does nothing.
            @Override
            public void onPlayError(String s, String s1, String s2) {
                showPreview();
                com.a.a.b_2 dialog = new com.a.a.b_2(getString(R.string.play_video_tips_title), getString(R.string.pppop_error_tips), getString(R.string.ok), null, null, VideoDetailsTodayShowPartActivity.this, com.a.a.b_2.b_3.Alert, new com.a.a.f() {
                    @Override
                    public void a(Object result, int type) {

                    }
                });
                dialog.e();
            }

        });
    }

    /**
     * True when the text needs more height than the view's content area. With lineHeight 40 and 5
     * lines the text needs 200, which is above a height of 180 minus 20 padding, so it returns
     * true. Before layout the height is 0, so any text counts as overflowing.
     */
    private boolean isEllipsized(TextView textView){
       if(textView.getLineHeight()*textView.getLineCount()>textView.getHeight()-textView.getPaddingTop()-textView.getPaddingBottom()){
            return true;
        }
        return false;
    }

    /**
     * Switching episodes saves the old record first. findOrCreateRecord then swaps playRecord to
     * the new episode's order under the same cid, and refresh takes the same path as the play
     * button. A tap on the current index is ignored while videoView.g() holds.
     */
    private void playEpisode(int index) {
        if (videoView.g() && currentIndex == index) {
            return;
        }
        currentIndex = index;
        showPreview();
        // Names that contain the full-width colon are cut before the first one, so "Part A：Intro"
        // shows "Part A"; names without it are used whole.
        if(contentList.get(index).getName().split("：").length>1){
            videoNameText.setText(contentList.get(index).getName().split("：")[0]);
            currentTitle = contentList.get(index).getName().split("：")[0];
        }else{
            videoNameText.setText(contentList.get(index).getName());
            currentTitle = contentList.get(index).getName();
        }
        videoView.getVideoControls().setTitle(currentTitle);
        savePlayRecord();
        playRecord = playRecordDao.findOrCreateRecord(playRecord, playRecord.getCid(), contentList.get(index).getOrder());
        vmosUtil.setBeginTime(System.currentTimeMillis());
        playerHelper.refresh();
    }

    protected void hideBrief() {
        if (videoBriefContainer.getChildCount() > 0 && briefVisible) {
            videoBriefContainer.startAnimation(new com.devbrackets.android.exomedia.ui.a.f(videoBriefContainer, false, 500));
            briefVisible = false;
        }
    }

    /**
     * 更新播放记录数据
     */
    private void savePlayRecord() {
        // Copies the player's play duration, total duration and position onto playRecord and
        // writes it. Within 5 of the end (duration 3000, position 2997) the position is stored as
        // 0, so the next open starts over. With a duration of 0 or less the old position is kept.
        // Nothing happens while there is no record or no source info.
        if (playRecord != null && videoView != null && videoView.getCurrentVideoSourceInfo() != null && playRecordDao != null) {
            playRecord.setDuration(videoView.getPlayDuration());
            playRecord.setVideoDuration(videoView.getDuration());
            if (videoView.getDuration() > 0) {
                if ((videoView.getDuration() - videoView.getCurrentPosition()) < 5) {
                    playRecord.setPlayPosition(0);
                } else {
                    playRecord.setPlayPosition(videoView.getCurrentPosition());
                }
            }
            playRecordDao.savePlayRecord(playRecord);
            videoView.j();
        }
    }

    /**
     * Plays another video in this page. It stops vmos, resets to the first episode, saves the
     * current record and loads the new video's latest record before loadDetails, and applyDetails
     * then picks the episode from that record.
     */
    protected void playVideo(Video video) {
        if(vmosUtil!=null){
            vmosUtil.cancelCalculate();
            vmosUtil.postParams();
        }
        videoView.f();
        currentIndex = 0;
        savePlayRecord();
        playRecord = playRecordDao.getLatestRecord(video.getCid());
        if (!TextUtils.isEmpty(video.getCid())) {
            loadDetails(video.getCid());
            // Posted on countdownHandler, so removeCallbacksAndMessages in onDestroy also drops
            // this scroll.
            countdownHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(contentScrollView!=null) {
                        contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                }
            });
        }
        // The second analytics argument is params.getImageUrl when params exists and otherwise the
        // video's column id.
        if(this.params!=null) {
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(video.getCid(), this.params.getImageUrl(),video.getVideoType(),"","","");
        }else{
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(video.getCid(), video.getColumnId(),video.getVideoType(),"","","");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // While fullscreen, back leaves fullscreen instead of closing: the animated path
                // runs above Honeycomb and the direct layout path otherwise, and then o() is
                // called on the controls.
                if (isFullscreen) {
                    isFullscreen = false;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        toggleFullscreen(isFullscreen);
                    } else {
                        applyFullscreenLayout(isFullscreen);
                    }
                    if (videoView.getVideoControls() != null) {
                        videoView.getVideoControls().o();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.video_details_media_play_iv:
                // The play button restarts the measurement clock and asks playerHelper to refresh;
                // playback itself begins from the onStatusChanged callback bound in bindListeners.
                vmosUtil.setBeginTime(System.currentTimeMillis());
                playerHelper.refresh();
                break;
            case R.id.thumbs_up_btn:
                try {
                    // Moving from thumbs-down to thumbs-up undoes the dislike and adds a like, so
                    // counts of 10 up and 3 down become 11 and 2. A repeat tap changes nothing,
                    // and a first tap only adds one up. The status lives on playRecord until
                    // savePlayRecord writes it; a null record or non-numeric count text is caught
                    // and logged.
                    if (playRecord.getUserStatus() == PlayVideoRecord.ThumbDown) {
                        thumbsDownNum.setText("" + (Integer.valueOf(thumbsDownNum.getText().toString()) - 1));
                        thumbsDownIcon.setImageResource(R.drawable.icon_unlove_default);
                        WOTVApplication.getInstance().getEventTracker().recordCancelDislikeVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                        thumbsUpNum.setText("" + (Integer.valueOf(thumbsUpNum.getText().toString()) + 1));
                        thumbsUpIcon.setImageResource(R.drawable.icon_praise);
                        WOTVApplication.getInstance().getEventTracker().recordLikeVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                    } else if (playRecord.getUserStatus() == PlayVideoRecord.ThumbUp) {
                    } else {
                        thumbsUpNum.setText("" + (Integer.valueOf(thumbsUpNum.getText().toString()) + 1));
                        thumbsUpIcon.setImageResource(R.drawable.icon_praise);
                        WOTVApplication.getInstance().getEventTracker().recordLikeVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                    }
                    playRecord.setUserStatus(PlayVideoRecord.ThumbUp);
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(logTag, e);
                }
                break;
            case R.id.thumbs_down_btn:
                try {
                    // Mirror of thumbs-up. From thumbs-up, 10 up and 3 down become 9 and 4, and a
                    // cancel-like event is sent. A repeat tap changes nothing; otherwise only the
                    // down count rises.
                    if (playRecord.getUserStatus() == PlayVideoRecord.ThumbUp) {
                        thumbsDownNum.setText("" + (Integer.valueOf(thumbsDownNum.getText().toString()) + 1));
                        thumbsDownIcon.setImageResource(R.drawable.icon_unlove);
                        WOTVApplication.getInstance().getEventTracker().recordDislikeVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                        thumbsUpNum.setText("" + (Integer.valueOf(thumbsUpNum.getText().toString()) - 1));
                        thumbsUpIcon.setImageResource(R.drawable.icon_praise_default);
                        WOTVApplication.getInstance().getEventTracker().recordCancelLikeVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                    } else if (playRecord.getUserStatus() == PlayVideoRecord.ThumbDown) {
                    } else {
                        thumbsDownNum.setText("" + (Integer.valueOf(thumbsDownNum.getText().toString()) + 1));
                        thumbsDownIcon.setImageResource(R.drawable.icon_unlove);
                        WOTVApplication.getInstance().getEventTracker().recordDislikeVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                    }
                    playRecord.setUserStatus(PlayVideoRecord.ThumbDown);

                } catch (Exception e) {
                    CrashHandler.getInstance().logException(logTag, e);
                }
                break;
            case R.id.video_collect_btn:
                // This toggles the flag on playRecord and does nothing until the record and the
                // details are loaded. It reports collect or cancel to match the new state.
                if (playRecord == null || detailsData == null || detailsData.getVideoData() == null) {
                    break;
                }
                playRecord.setCollected(!playRecord.isCollected());
                updateCollectIcon(playRecord.isCollected());
                if(playRecord.isCollected()){
                    WOTVApplication.getInstance().getEventTracker().recordFavoriteVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                }else{
                    WOTVApplication.getInstance().getEventTracker().recordCancelFavoriteVideo(detailsData.getVideoData().getColumnId(),detailsData.getVideoData().getCid(),detailsData.getVideoData().getVideoType());
                }
                break;
        }
    }

    private void updateCollectIcon(boolean collected) {
        if(collected) {
            collectIcon.setImageResource(R.drawable.icon_yishoucang);
        }else {
            collectIcon.setImageResource(R.drawable.icon_shoucang);
        }
    }

    /**
     * Shows the start overlay and loading image and restarts the count from 4. Pending countdown
     * and hide messages are removed first, so a second call doesn't run two chains at once. The
     * first message is sent at once and drops the count to 3.
     */
    protected void startCountdown() {
        recommendPanel.setVisibility(View.GONE);
        countdownSeconds = 4;
        startAdLayout.setVisibility(View.VISIBLE);
        showLoadingGif();
        if(countdownHandler!=null) {
            countdownHandler.removeMessages(countdownHandler.MSG_COUNTDOWN);
            countdownHandler.removeMessages(countdownHandler.MSG_HIDE);
            countdownHandler.sendEmptyMessage(countdownHandler.MSG_COUNTDOWN);
        }
    }

    private void showLoadingGif() {
        loadingGif.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the player area back into its idle state: screenshot and play button visible, video
     * view and logo hidden, recommendations shown, and any open order dialog dismissed.
     */
    protected void showPreview() {
        recommendPanel.setVisibility(View.VISIBLE);
        videoView.i();
        videoView.setVisibility(View.GONE);
        screenShotView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
        if(orderDialogHelper.isShowing()){
            orderDialogHelper.dismiss();
        }
    }

    /**
     * Builds the Video to resolve from the details' show-level fields plus the cid, super cid and
     * URL of the episode at currentIndex, and the stored free-flow flag. It returns without doing
     * anything until details with at least one episode exist. currentIndex must be inside that
     * list, which applyDetails ensures.
     */
    private void playCurrentContent() {
        if (videoView == null || detailsData == null || detailsData.getVideoData() == null || !DeviceNetworkUtils.isListNotEmpty(detailsData.getVideoData().getVideoContent())) {
            return;
        }
        OneVideoContent content = detailsData.getVideoData().getVideoContent().get(currentIndex);
        screenShotView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        Video video = new Video();
        video.setVideoName(detailsData.getVideoData().getVideoName());
        video.setTid(detailsData.getVideoData().getTid());
        video.setBusinessType(detailsData.getVideoData().getBusinessType());
        video.setIdFlag(detailsData.getVideoData().getIdFlag());
        video.setPlayType(detailsData.getVideoData().getPlayType());
        video.setContentType(detailsData.getVideoData().getContentType());
        video.setCid(content.getCid());
        video.setSuperCid(content.getSuperCid());
        video.setVideoUrl(content.getVideoUrl());
        video.setFreeFlow(freeFlow);
        currentVideo = video;
        // playFromStart applies once: position 0 is requested and the flag is cleared, so later
        // calls fall back to playRecord's saved position.
        if(playFromStart) {
            playController.requestPlay(video, 0);
            playFromStart=false;
        }else{
            playController.requestPlay(video, playRecord.getPlayPosition());
        }
    }

    /**
     * Requests details for a cid and sends the login id as "mobile". Responses go to
     * handleVideoDetails, which logs any exception from handleDetailsResponse instead of letting
     * it escape the callback. The loading indicator is shown before the request and hidden after
     * it.
     */
    protected void loadDetails(String idFlag) {
        if (TextUtils.isEmpty(idFlag)) {
            Toast.makeText(this, getString(R.string.request_params_errror), Toast.LENGTH_SHORT).show();
            return;
        }
        String url="http://api.example:8090/wovideo/3.0.0/video/queryVideoPage";
        String[] paramKes=new String[]{"mobile","cid"};
        String[] values=new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId(),idFlag};
        try {
            requestManager.postEncrypted(url, paramKes, values,true, new VideoDetailsCallback() {

                @Override
                public void onResponse(Object response) {
                    handleVideoDetails((VideoDetailsData) response);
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

                }

                public void handleVideoDetails(VideoDetailsData details){
                    try {
                        handleDetailsResponse(details);
                    }catch (Exception e){
                        CrashHandler.getInstance().logException(logTag,e);
                    }
                }


            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only status "0" replaces detailsData and fills the page, in the order details,
     * recommendations, history. Status 98, 97 or 99 passes the server message to
     * showLoginExpiredDialog. Any other status, or a null response, leaves the page unchanged.
     */
    private void handleDetailsResponse(VideoDetailsData details) throws Exception{
        if (details != null) {
            if ("0".equals(details.getStatus())) {
                detailsData = details;
                applyDetails(details);
                applyRecommends(details);
                applyHistory(details);
            } else if ("98".equals(details.getStatus()) || "97".equals(details.getStatus()) || "99".equals(details.getStatus())) {
                showLoginExpiredDialog(details.getMessage());
            }
        }
    }

    private void applyDetails(VideoDetailsData result) {
        if (result != null) {
            if (!"0".equals(result.getStatus())) {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if(result.getVideoData() !=null ) {
                        // playerHelper gets the new video first. params takes the returned cid, so
                        // the params stored on the record and any later reload use it.
                        playerHelper.setVideo(result.getVideoData());

                        params.setVideoName(result.getVideoData().getCid());
                        //更新预览图
                        if (!TextUtils.isEmpty(result.getVideoData().getScreenShotUrl())) {
                            ImageLoader.getInstance().load(context,result.getVideoData().getScreenShotUrl(),screenShotView,-1);
                        }
                        if (DeviceNetworkUtils.isListNotEmpty(result.getVideoData().getVideoContent())) {
                            // A non-negative params position is an episode order chosen by the
                            // caller. It is matched once, playback is set to start at 0, and the
                            // position is reset to -1 so a later reload uses the record's order.
                            // For orders [3, 5, 7], position 5 gives index 1.
                            if(params.getPosition()>=0){
                                playFromStart=true;
                                currentIndex = findIndexByOrder(result.getVideoData().getVideoContent(), params.getPosition());
                                params.setPosition(-1);
                            }else{
                                currentIndex = findIndexByOrder(result.getVideoData().getVideoContent(), playRecord.getOrderId());
                            }
                            if(currentIndex>=result.getVideoData().getVideoContent().size()){
                                currentIndex=0;
                            }
                        }
                        // If the chosen episode's order differs from the one on playRecord, the
                        // record is swapped for that episode's record under the same cid and its
                        // order id is updated, so playRecord matches the episode about to be
                        // shown.
                        if(result.getVideoData().getVideoContent().size()>currentIndex&&result.getVideoData().getVideoContent().get(currentIndex).getOrder()!=playRecord.getOrderId()){
                            playRecord = playRecordDao.findOrCreateRecord(playRecord, playRecord.getCid(), result.getVideoData().getVideoContent().get(currentIndex).getOrder());
                            playRecord.setOrderId(result.getVideoData().getVideoContent().get(currentIndex).getOrder());
                        }
                        playRecord.setVideoName(result.getVideoData().getVideoName());
                        playRecord.setVideoDes(result.getVideoData().getDescription());
                        // params is stored as JSON on the record, together with the name,
                        // description, type, poster and routing fields.
                        playRecord.setParamsJson(new Gson().toJson(params));
                        playRecord.setVideoType(result.getVideoData().getVideoType());
                        playRecord.setVideoPoster(result.getVideoData().getScreenShotUrl());
                        playRecord.setGoToWhere(result.getVideoData().getGoToWhere());
                        playRecord.setPageStyle(result.getVideoData().getPageStyle());
                        // Server counts are shown with one added for the user's own stored vote,
                        // so a bad count of "12" with a thumbs-down record shows 13. Non-numeric
                        // counts throw and are only logged, which also skips the collect icon
                        // update below.
                        try {
                            if (playRecord.getUserStatus() == PlayVideoRecord.ThumbDown) {
                                thumbsDownNum.setText("" + (Integer.valueOf(result.getVideoData().getBad()) + 1));
                                thumbsDownIcon.setImageResource(R.drawable.icon_unlove);
                                thumbsUpNum.setText(result.getVideoData().getGood());
                            } else if (playRecord.getUserStatus() == PlayVideoRecord.ThumbUp) {
                                thumbsUpNum.setText("" + (Integer.valueOf(result.getVideoData().getGood()) + 1));
                                thumbsUpIcon.setImageResource(R.drawable.icon_praise);
                                thumbsDownNum.setText(result.getVideoData().getBad());
                            } else {
                                thumbsDownNum.setText(result.getVideoData().getBad());
                                thumbsUpNum.setText(result.getVideoData().getGood());
                            }
                            updateCollectIcon(playRecord.isCollected());
                        } catch (Exception e) {
                            LogUtils.debug(logTag, e.toString());
                        }
                        // The title is the episode name, or the show name when the episode has
                        // none; it goes to both the player controls and the name text.
                        if(!TextUtils.isEmpty(result.getVideoData().getVideoContent().get(currentIndex).getName())) {
                            currentTitle = result.getVideoData().getVideoContent().get(currentIndex).getName();
                        }else{
                            currentTitle = result.getVideoData().getVideoName();
                        }
                        videoView.getVideoControls().setTitle(currentTitle);
                        videoNameText.setText(currentTitle);
                        introText.setText(result.getVideoData().getDescription());

                        // A scrolling movement method is attached only when the description
                        // doesn't fit, so short text stays static.
                        if(isEllipsized(introText)){
                            introText.setMovementMethod(ScrollingMovementMethod.getInstance());
                        }
                    }
                    // Playback starts without a tap when auto-play is on for the current network
                    // type: the isAutoLink setting applies on Wi-Fi and the isNetworkAutoLink
                    // setting applies elsewhere.
                    boolean isWifi = DeviceNetworkUtils.isWifiConnected(context);
                    if ((WOTVApplication.getInstance().getDataManager().isAutoLink() && isWifi) || (WOTVApplication.getInstance().getDataManager().isNetworkAutoLink() && !isWifi)) {
                        playerHelper.refresh();
                    }
                } catch (Exception e) {
                    LogUtils.debug(logTag, e.toString());
                }
            }
        }
    }


    /**
     * Returns the first index whose order equals the given one, or 0 if none does. For orders [3,
     * 5, 7], order 7 gives 2 and order 9 gives 0.
     */
    private int findIndexByOrder(ArrayList<OneVideoContent> contentList,int order){
        for(int index=0; index<contentList.size();index++){
            if(contentList.get(index).getOrder()==order){
                return index;
            }
        }
        return 0;
    }

    private int findFirstPlayable(ArrayList<OneVideoContent> contentList){
        for(int index=0; index<contentList.size();index++){

            if(!"1".equals(contentList.get(index).getIshuaxu())){
                return index;
            }
        }
        return 0;
    }

    /**
     * Only the first two recommendation groups are used: group 0 fills the horizontal row and
     * group 1 fills the grid. Each list is cleared only when its group exists, so a response with
     * fewer groups leaves the earlier content in place.
     */
    protected void applyRecommends(VideoDetailsData result) {
        if (result != null) {
            if (!"0".equals(result.getStatus())) {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if(result.getVideoData() !=null ) {
                        ArrayList<RecommendData> recommendDatas = result.getRecomends();
                        if(DeviceNetworkUtils.isListNotEmpty(recommendDatas)) {
                            for (int index = 0; index < recommendDatas.size(); index++) {
                                if (index == 0) {
                                    recommendList.clear();
                                    if(DeviceNetworkUtils.isListNotEmpty(recommendDatas.get(index).getRecommend_content())) {
                                        recommendList.addAll(recommendDatas.get(index).getRecommend_content());
                                    }
                                    if (recommendList.size() > 0) {
                                        recommendLayout.setVisibility(View.VISIBLE);
                                        recommendAdapter.notifyDataSetChanged();
                                    } else {
                                        recommendLayout.setVisibility(View.GONE);
                                    }
                                    // The group's name becomes the row title even when the group
                                    // has no videos and the row stays hidden.
                                    recommendTitle.setText(recommendDatas.get(index).getRecommend_name());
                                } else if (index == 1) {
                                    allRecommendVideos.clear();
                                    if(DeviceNetworkUtils.isListNotEmpty(recommendDatas.get(index).getRecommend_content())) {
                                        allRecommendVideos.addAll(recommendDatas.get(index).getRecommend_content());
                                    }
                                    gridVideos.clear();
                                    // The grid shows at most six: ten videos give the first six,
                                    // four give all four, and none hides the section.
                                    // allRecommendVideos keeps the full group.
                                    if(allRecommendVideos.size() >= 6) {
                                        gridVideos.addAll(allRecommendVideos.subList(0, 6));
                                    }else if(allRecommendVideos.size()>0){
                                        gridVideos.addAll(allRecommendVideos);
                                    }
                                    if (gridVideos.size() > 0) {
                                        gridLayout.setVisibility(View.VISIBLE);
                                        gridAdapter.notifyDataSetChanged();
                                    } else {
                                        gridLayout.setVisibility(View.GONE);
                                    }
                                    gridTitle.setText(recommendDatas.get(index).getRecommend_name());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.debug(logTag, e.toString());
                }
            }
        }
    }

    /**
     * The episode strip appears only when there is more than one episode, so a single-episode
     * video hides it. The same names also replace the scrolling tip text, and the play button is
     * shown with any order dialog dismissed.
     */
    protected void applyHistory(VideoDetailsData result) {
        if (result != null && (DeviceNetworkUtils.isListNotEmpty(result.getVideoData().getVideoContent()) && result.getVideoData().getVideoContent().size() > 1)) {
            historyLayout.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            if(orderDialogHelper.isShowing()){
                orderDialogHelper.dismiss();
            }
            contentList.clear();
            contentList.addAll(result.getVideoData().getVideoContent());
            if(historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
            List<String> tips=new ArrayList<String>();
            for(int index=0;index<contentList.size();index++){
                tips.add(contentList.get(index).getName());
            }
            switchTextView.setTextContent(tips);



        }else{
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any order dialog and sets up the controls with the current title, then resolves the
     * current episode. setupPlayer must run first, because it installs the prepared listener used
     * for this playback.
     */
    protected void startPlayback() {
        if(orderDialogHelper.isShowing()){
            orderDialogHelper.dismiss();
        }
        setupPlayer(currentTitle);
        playCurrentContent();
    }

    /**
     * Advances only when a next episode exists: with 5 episodes and currentIndex 4, 5 is not below
     * 5, so playback stops.
     */
    protected void onPlaybackCompleted() {
        LogUtils.debug(logTag,"播放器完成，请求播放下一集");
        if(contentList!=null&&contentList.size()>0&&contentList.size()>currentIndex+1){
            playEpisode(currentIndex+1);
        }
    }

    private void setupPlayer(String title) {
        if (videoView != null) {

            // Keeps ExoMedia from releasing the player when the view detaches from the window,
            // which happens when the lower layouts are moved around it.
            videoView.setReleaseOnDetachFromWindow(false);
            // When the player is prepared, vmos stall measurement starts and the event tracker
            // gets the initial buffer time, a source string (from k() or a(), chosen by m()),
            // speed, RTT, signal strength and network type.
            videoView.setOnPreparedListener(new com.devbrackets.android.exomedia.b.g(){
                @Override
                public void a() {
                    vmosUtil.calculateStallingDlSpeed(videoView);
                    if(videoView!=null&&videoView.getCurrentVideoSourceInfo()!=null) {
                        if (videoView.getCurrentVideoSourceInfo().m()) {
                            WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(videoView.getInitBufferTime(), currentVideo, videoView.getCurrentVideoSourceInfo().k(), videoView.getHmsUrl(), "" + videoView.getNetSpeed(), videoView.getStallingRtt(), videoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                        } else {
                            WOTVApplication.getInstance().getEventTracker().recordBufferTooLong(videoView.getInitBufferTime(), currentVideo, videoView.getCurrentVideoSourceInfo().a(), videoView.getHmsUrl(), "" + videoView.getNetSpeed(), videoView.getStallingRtt(), videoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                        }
                    }
                }
            });
            videoView.getVideoControls().setTitle(title);
            videoView.getVideoControls().setLockButtonVisiable(true);
            videoView.getVideoControls().setDefinitionButtonVisiable(true);
            videoView.getVideoControls().setBackButtonVisiable(false);
            videoView.getVideoControls().setExpandButtonVisiable(true);
            videoView.getVideoControls().setVolumeControls(true);
            videoView.getVideoControls().setBrightnessControls(true);
        }
    }

    private void bindPlayerListeners() {
        // On any player error the vmos measurement is cancelled and a failure is reported with the
        // exception message, or "未知异常" when no exception is given, plus the same network readings
        // as the prepared report.
        videoView.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {
            @Override
            public boolean a(Exception e, int what, int extra) {
                if(vmosUtil!=null){
                    vmosUtil.cancelCalculate();
                }
                String errorMsg = null;
                if (e != null) {
                    errorMsg = e.getMessage();
                }else{
                    errorMsg = "未知异常";
                }

                if(videoView!=null&&videoView.getCurrentVideoSourceInfo()!=null) {
                    if (videoView.getCurrentVideoSourceInfo().m()) {
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMsg, currentVideo, videoView.getCurrentVideoSourceInfo().k(), videoView.getHmsUrl(), "" + videoView.getNetSpeed(), videoView.getStallingRtt(), videoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                    }else {
                        WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMsg, currentVideo, videoView.getCurrentVideoSourceInfo().a(), videoView.getHmsUrl(), "" + videoView.getNetSpeed(), videoView.getStallingRtt(), videoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(context));
                    }
                }
                return false;
            }
        });
        // At the end of playback the saved position is reset to 0 so a reopen starts over, the
        // page returns to preview, and the next episode, if there is one, is started.
        videoView.setOnCompletionListener(new com.devbrackets.android.exomedia.b.c_2() {

            @Override
            public void a() {
                playRecord.setPlayPosition(0);
                Toast.makeText(VideoDetailsTodayShowPartActivity.this,"播放结束",Toast.LENGTH_SHORT).show();
                showPreview();
                onPlaybackCompleted();
            }
        });

        videoView.setOnBufferUpdateListener(new com.devbrackets.android.exomedia.b.a_2() {
            @Override
            public void a(@IntRange(from = 0L, to = 100L) int i) {
                LogUtils.debug(logTag,"percent："+i);
            }
        });

        if (videoView.getVideoControls() != null) {
            // Seeking cancels any running vmos measurement, so a measurement is never taken across
            // a jump in position.
            videoView.getVideoControls().setSeekListener(new o() {
                @Override
                public boolean g() {
                    if(vmosUtil!=null) {
                        vmosUtil.cancelCalculate();
                    }
                    return false;
                }

                @Override
                public boolean a(int progress) {
                    if (vmosUtil != null) {
                        vmosUtil.cancelCalculate();
                    }
                    return false;
                }
            });
            // The logo is the inverse of the controls: hidden while they show and visible while
            // they are hidden.
            videoView.getVideoControls().setVisibilityListener(new p() {
                @Override
                public void a() {
                    logoView.setVisibility(View.GONE);
                    LogUtils.debug(logTag,"控制板显示");
                }

                @Override
                public void b() {
                    logoView.setVisibility(View.VISIBLE);
                    LogUtils.debug(logTag,"控制板隐藏");
                }
            });
            // The three callbacks differ only in the 1, 2 or 3 given to playList. A click restarts
            // the vmos measurement on the current source. Otherwise the clock restarts and either
            // the current episode is resolved again (hasNext) or playList gets the player's source
            // list and the current position.
            videoView.getVideoControls().setOnDefinitionChangeListener(new com.devbrackets.android.exomedia.b.d_2() {
                @Override
                public void a(boolean isClicked, boolean hasNext) {
                    if (isClicked) {
                        try {
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            LogUtils.debug(logTag,"目的的播放地址："+videoView.getCurrentVideoSourceInfo().a());
                            vmosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),videoView.getCurrentVideoSourceInfo().b(),40000,params.getVideoName());
                        }catch(Exception e){
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    } else {
                        vmosUtil.setBeginTime(System.currentTimeMillis());
                        if (hasNext) {
                            playCurrentContent();
                        } else {
                            playController.playList(videoView.getVideoSourceInfoList(), currentVideo, 1, videoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void b(boolean isClicked, boolean hasNext) {
                    if (isClicked) {
                        try {
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            LogUtils.debug(logTag,"目的的播放地址："+videoView.getCurrentVideoSourceInfo().a());
                            vmosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),videoView.getCurrentVideoSourceInfo().b(),40000,params.getVideoName());
                        }catch(Exception e){
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    } else {
                        vmosUtil.setBeginTime(System.currentTimeMillis());
                        if (hasNext) {
                            playCurrentContent();
                        } else {
                            playController.playList(videoView.getVideoSourceInfoList(), currentVideo, 2, videoView.getCurrentPosition());
                        }
                    }
                }

                @Override
                public void c(boolean isClicked, boolean hasNext) {
                    if (isClicked) {
                        try {
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            LogUtils.debug(logTag,"目的的播放地址："+videoView.getCurrentVideoSourceInfo().a());
                            vmosUtil.calculateAfterPlayerInit(videoView.getCurrentVideoSourceInfo().a(),videoView.getCurrentVideoSourceInfo().b(),40000,params.getVideoName());
                        }catch(Exception e){
                            CrashHandler.getInstance().logException(logTag,e);
                        }
                    } else {
                        vmosUtil.setBeginTime(System.currentTimeMillis());
                        if (hasNext) {
                            playCurrentContent();
                        } else {
                            playController.playList(videoView.getVideoSourceInfoList(), currentVideo, 3, videoView.getCurrentPosition());
                        }
                    }
                }
            });
            videoView.getVideoControls().setButtonListener(new n() {

                @Override
                public boolean a(boolean isPlay) {
                    LogUtils.debug(logTag,"onPlayPauseClicked");
                    if(vmosUtil!=null) {
                        vmosUtil.cancelCalculate();
                    }
                    return false;
                }

                @Override
                public boolean a() {
                    LogUtils.debug(logTag,"onPreviousClicked");
                    return false;
                }

                @Override
                public boolean b() {
                   onNextClicked();
                    return false;
                }

                @Override
                public boolean c() {
                    LogUtils.debug(logTag,"onRewindClicked");
                    return false;
                }

                @Override
                public boolean d() {
                    LogUtils.debug(logTag,"onFastForwardClicked");
                    return false;
                }

                // Same back behaviour as the back button and the Back key: leave fullscreen if the
                // page is in it, otherwise finish.
                @Override
                public boolean e() {
                    if(isFullscreen) {
                        isFullscreen = false;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            toggleFullscreen(isFullscreen);
                        } else {
                            applyFullscreenLayout(isFullscreen);
                        }
                        if (videoView.getVideoControls() != null) {
                            videoView.getVideoControls().o();
                        }
                    }else{
                        finish();
                    }
                    return false;
                }

                @Override
                public boolean b(boolean isLocked) {
                    if(isLocked){
                        Toast.makeText(VideoDetailsTodayShowPartActivity.this,"锁定屏幕",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(VideoDetailsTodayShowPartActivity.this,"解锁屏幕",Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                // Takes the controls' fullscreen state as the page's own state, then animates or
                // lays out to match depending on the SDK level.
                @Override
                public boolean c(boolean isOpen) {
                    isFullscreen = isOpen;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        toggleFullscreen(isOpen);
                    } else {
                        applyFullscreenLayout(isOpen);
                    }
                    return false;
                }

                @Override
                public void f() {
                    onExpandRequested();
                }
            });
        }

    }

    /**
     * Ignored on the last episode: with 3 episodes, index 2 gives 3, which is not below 3.
     */
    protected void onNextClicked(){
        if(currentIndex+1<contentList.size()) {
            playEpisode(currentIndex + 1);
        }
    }

    /**
     * Sizes are cached on the first call, while screenHeight is still 0. backContentLayout must
     * already be laid out by then, or backHeight stays 0 for good. Opening while scrolled more
     * than twice the back bar's height (e.g. 250 with a 100 px bar) scrolls to the top and starts
     * the animation 300 ms later; otherwise it starts at once.
     */
    private void toggleFullscreen(final boolean isOpen) {
        if (videoView.getVideoControls() != null) {
            videoView.getVideoControls().setBackButtonVisiable(isOpen);
        }
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(this);
            screenWidth=ScreenUtils.getScreenWidth(this);
            widthDelta = screenWidth - playerWidth;
            heightDelta = screenHeight - playerHeight;
            backHeight=backContentLayout.getHeight();

        }
        if (isOpen && scrollDistance > backHeight*2) {
            contentScrollView.post(new Runnable() {
                @Override
                public void run() {
                    contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
            countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateFullscreen(isOpen,backHeight);
                }
            }, 300);
        }else{

            animateFullscreen(isOpen,backHeight);
        }
    }

    /**
     * One AnimatorSet runs for 1000 ms. A 0 to 100 ValueAnimator resizes the player and the scroll
     * view, while ObjectAnimators slide the tag panel, player, start overlay, back bar and title.
     * Closing plays the translations saved by the last opening back to 0, so a close before any
     * open moves nothing.
     */
    private void animateFullscreen(final boolean isOpen,final int backHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setInterpolator(new DecelerateInterpolator(this, null));
        ObjectAnimator tagDialogAnimatorX;
        ObjectAnimator playAnimatorX;
        ObjectAnimator startAdAnimatorY;
        ObjectAnimator playAnimatorY;
        ObjectAnimator startAdAnimatorX;
        ObjectAnimator backAnimatorY;
        ObjectAnimator titleAnimatorY;
        if (!isOpen) {
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Closing shrinks from full screen. With a 1280 x 720 screen and a 1083 x 609
                    // player, value 0.5 gives width (int)(1280 - 98.5) + 1 = 1182 and height
                    // (int)(720 - 55.5) + 1 = 665, ending at the player size plus 1.
                    float value = (float) animation.getAnimatedValue() / 100f;
                    int animateX = (int) (screenWidth - widthDelta * value) + 1;
                    int animateY = (int) (screenHeight - heightDelta * value) + 1;
                    ViewGroup.LayoutParams layoutParams=contentScrollView.getLayoutParams();
                    layoutParams.width=(int)(screenWidth+widthDelta*(1-value));
                    contentScrollView.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams params = playLayout.getLayoutParams();
                    params.width = animateX;
                    params.height = animateY;
                    playLayout.setLayoutParams(params);
                }
            });
            tagDialogAnimatorX = ObjectAnimator.ofFloat(tagLayout, "translationX", tagTranslateX, 0);
            playAnimatorX = ObjectAnimator.ofFloat(playLayout, "translationX", playTranslateX, 0);
            startAdAnimatorX = ObjectAnimator.ofFloat(startAdLayout, "translationX", playTranslateX, 0);
            playAnimatorY = ObjectAnimator.ofFloat(playLayout, "translationY", playTranslateY, 0);
            startAdAnimatorY = ObjectAnimator.ofFloat(startAdLayout, "translationY", playTranslateY, 0);
            backAnimatorY = ObjectAnimator.ofFloat(backContentLayout, "translationY", backTranslateY, 0);
            titleAnimatorY = ObjectAnimator.ofFloat(titleContentLayout, "translationY", titleTranslateY, 0);
        } else {
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue() / 100f;
                    // Opening grows from the player size. With the same sizes, value 0.5 gives
                    // width (int)(1083 + 98.5) + 2 = 1183 and height (int)(609 + 55.5) + 1 = 665,
                    // ending at 1282 x 721.
                    int animateX = (int) (playerWidth + widthDelta * value) + 2;
                    int animateY = (int) (playerHeight + heightDelta * value) + 1;
                    ViewGroup.LayoutParams layoutParams=contentScrollView.getLayoutParams();
                    // The scroll view stays wider than the player by widthDelta plus 2: 197 + 1282
                    // + 2 = 1481 at the end of the example.
                    layoutParams.width=widthDelta+animateX+2;
                    contentScrollView.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams params = playLayout.getLayoutParams();
                    params.width = animateX;
                    params.height = animateY;
                    playLayout.setLayoutParams(params);
                }
            });
            // The tag panel slides right by its own width plus 30 dp, and the player and start
            // overlay shift left by 30 dp plus 2 px.
            tagTranslateX = tagLayout.getWidth() + DisplayUtils.dpToPx(this, 30);
            playTranslateX = -DisplayUtils.dpToPx(this, 30) - 2;
            // The player's vertical shift depends on the scroll: with backHeight 100, a scroll of
            // 40 gives -60 and a scroll of 250 gives 150.
            if (scrollDistance < backHeight) {
                playTranslateY = -(backHeight - scrollDistance);
                backTranslateY = playTranslateY;
            } else {
                playTranslateY = scrollDistance - backHeight;
                backTranslateY = 0;
            }
            // The back bar moves up by its full height, for example -100 for a 100 px bar.
            backTranslateY=-backHeight;
            // The title moves down by the screen height minus the player and back-bar heights plus
            // the scroll, floored at 0: 720 - 609 - 100 + 0 = 11.
            titleTranslateY = screenHeight - playerHeight - backHeight+scrollDistance;
            if(titleTranslateY<0){
                titleTranslateY=0;
            }

            tagDialogAnimatorX = ObjectAnimator.ofFloat(tagLayout, "translationX", 0, tagTranslateX);
            playAnimatorX = ObjectAnimator.ofFloat(playLayout, "translationX", 0, playTranslateX);
            startAdAnimatorX = ObjectAnimator.ofFloat(startAdLayout, "translationX", 0, playTranslateX);
            playAnimatorY = ObjectAnimator.ofFloat(playLayout, "translationY", 0, playTranslateY);
            startAdAnimatorY = ObjectAnimator.ofFloat(startAdLayout, "translationY", 0, playTranslateY);
            backAnimatorY = ObjectAnimator.ofFloat(backContentLayout, "translationY", 0, backTranslateY);
            titleAnimatorY = ObjectAnimator.ofFloat(titleContentLayout, "translationY", 0, titleTranslateY);

        }
        // When closing, the lower sections are put back as the animation starts so they are
        // visible while the player shrinks. At the end, onFullscreenChanged attaches or removes
        // them and the scroll view's dispatch flag follows the new state.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onFullscreenChanged(isOpen);
                if(isOpen){
                    contentScrollView.setDispatch(true);
                }else{
                    contentScrollView.setDispatch(false);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!isOpen) {
                    setRecommendAttached(true);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.play(valueAnimator).with(tagDialogAnimatorX).with(playAnimatorY).with(startAdAnimatorX).with(startAdAnimatorY).with(backAnimatorY).with(titleAnimatorY).with(playAnimatorX);
        animatorSet.start();
    }

    /**
     * Non-animated path for SDK levels up to Honeycomb. Sizes are set directly: closing uses the
     * same 197 dp and 16:9 rule as initViews, opening uses the full screen, and the lower sections
     * are re-added or removed at once.
     */
    private void applyFullscreenLayout(boolean isOpen) {
        if (!isOpen) {
            ViewGroup.LayoutParams params = playLayout.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 197);
            params.height = params.width * 9 / 16;
            playLayout.setLayoutParams(params);
            setRecommendAttached(true);
        } else {
            if(contentScrollView!=null){
                contentScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });

            }
            ViewGroup.LayoutParams params = playLayout.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(this);
            params.height = ScreenUtils.getScreenHeight(this);
            playLayout.setLayoutParams(params);
            setRecommendAttached(false);
        }
    }

    /**
     * Empty hook called from the controls' f() callback; subclasses can override it.
     */
    protected void onExpandRequested() {

    }

    /**
     * Sections are shown when leaving fullscreen and removed when entering it; subclasses can
     * override this to add work.
     */
    protected void onFullscreenChanged(boolean isOpen) {
        setRecommendAttached(!isOpen);
    }

    /**
     * After a pause that set needResume, the scale type is reset to FIT_CENTER and h() is called
     * unless the order dialog is open or g() holds. Otherwise, if the player area was left
     * half-shown, the screenshot and play button come back and the video view and dialog are
     * hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needResume) {
            videoView.setScaleType(com.devbrackets.android.exomedia.core.video.a.b_2.FIT_CENTER);
            if (!orderDialogHelper.isShowing() && !videoView.g()) {
                videoView.h();
                if(vmosUtil!=null) {
                    vmosUtil.cancelCalculate();
                }
            }
            needResume = false;
        } else {
            if (screenShotView.getVisibility() == View.GONE || playBtn.getVisibility() == View.GONE) {
                playBtn.setVisibility(View.VISIBLE);
                screenShotView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if(orderDialogHelper.isShowing()){
                    orderDialogHelper.dismiss();
                }
            }
        }

    }

    /**
     * Reuses this activity for another video: the current one is returned to preview and its
     * record saved before the params are replaced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPreview();
        savePlayRecord();
        // As in initParams, the "data" string is read when the "params" extra is absent.
        params = intent.getParcelableExtra("params");
        if(params == null){
            params = new VideoDetailsParams();
            String urlString = intent.getStringExtra("data");
            if(!TextUtils.isEmpty(urlString)){
                Matcher matcher = Pattern.compile("id=(\\d*)").matcher(urlString);
                if(matcher.find() && matcher.group().length() > 3) {
                    params.setVideoName(matcher.group().substring(3));
                }
            }
        }
        if(!TextUtils.isEmpty(params.getVideoName())) {
            playRecord = playRecordDao.getLatestRecord(params.getVideoName());
            loadDetails(params.getVideoName());
        }
        // Cleared so the next onResume restores the preview instead of resuming the old video.
        needResume = false;
    }

    /**
     * savePlayRecord runs first because it reads position and duration from videoView, which is
     * released and set to null below.
     */
    @Override
    protected void onDestroy() {
        savePlayRecord();
        requestManager.cancel();
        requestManager = null;
        playController = null;
        orderDialogHelper.release();
        orderDialogHelper = null;
        playerHelper = null;
        if (videoView != null) {
            videoView.b();
            videoView.destroyDrawingCache();
            videoView = null;
        }
        startBgView.clearAnimation();
        startLogoView.clearAnimation();
        enterAnimation = null;
        exitAnimation = null;
        if(vmosUtil!=null) {
            vmosUtil.clear();
            vmosUtil = null;
        }
        netSpeedUtils.clear();
        netSpeedUtils = null;
        allRecommendVideos.clear();
        allRecommendVideos=null;
        gridVideos.clear();
        gridVideos=null;

        gridAdapter=null;
        gridRecycler.setAdapter(null);
        gridRecycler=null;

        recommendList.clear();
        recommendList=null;
        recommendAdapter=null;
        recommendRecycler.setAdapter(null);
        recommendRecycler=null;
        detailsData.clear();
        detailsData=null;
        screenShotView.setImageDrawable(null);
        screenShotView=null;
        // Removing all messages and callbacks keeps the countdown and any posted scroll or
        // animation runnable from running after destroy.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler=null;

        context=null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (videoView != null && playRecord != null){
            // This is the same "near the end means start over" rule as savePlayRecord, but only in
            // memory. With an unknown duration the old position is kept, and the record is
            // written to the database later by savePlayRecord.
            if (videoView.getDuration() > 0) {
                if((videoView.getDuration() - videoView.getCurrentPosition()) < 5){
                    playRecord.setPlayPosition(0);
                }else {
                    playRecord.setPlayPosition(videoView.getCurrentPosition());
                }
            }
            if(videoView.g()){
                needResume = true;
                videoView.i();
            }
        }
        super.onPause();
    }

    public void pageBack(View v) {
        finish();
    }

    /**
     * 将推荐栏添加或移除
     */
    protected void setRecommendAttached(boolean add) {
        // The three lower sections are appended after the player block or removed. Exceptions are
        // caught and printed. addView on a child that already has a parent throws
        // IllegalStateException, so adding while already attached stops at the first view and
        // leaves the layout unchanged.
        try {
            if (add) {
                mContentRootLayout.addView(historyLayout);
                mContentRootLayout.addView(recommendLayout);
                mContentRootLayout.addView(gridLayout);
            } else {
                mContentRootLayout.removeView(historyLayout);
                mContentRootLayout.removeView(recommendLayout);
                mContentRootLayout.removeView(gridLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSpecialTag(String tag){
        Intent intent = new Intent(this, SpecialTagActivity.class);
        intent.putExtra("tag",tag);
        intent.putExtra("columnId",params.getImageUrl());
        if (!TextUtils.isEmpty(params.getVideoId())){
            intent.putExtra("menuId",params.getVideoId());
        }
        startActivity(intent);
    }

    /**
     * Back leaves fullscreen before it can close the page. The volume keys change the music stream
     * with system UI and sound, then sync the controls' volume bar; returning true for them
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(isFullscreen) {
                    isFullscreen = false;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        toggleFullscreen(isFullscreen);
                    } else {
                        applyFullscreenLayout(isFullscreen);
                    }
                    if (videoView.getVideoControls() != null) {
                        videoView.getVideoControls().o();
                    }
                }else{
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if(videoView != null && videoView.getVideoControls() != null){
                    videoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if(videoView != null && videoView.getVideoControls() != null){
                    videoView.getVideoControls().setSoundSeekBarProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    private void showOrderDialog(String content,String vipPrice,String threeMonthsPrice,String sixMonthsPrice,String singlePrice,int defaultSelectedIndex) {
        if(orderDialogHelper==null){
            orderDialogHelper = new OrderDialogHelper(this,orderDialogView,requestManager);
            orderDialogHelper.init();
        }
        orderDialogHelper.show(content,vipPrice,threeMonthsPrice,sixMonthsPrice,singlePrice,defaultSelectedIndex);

    }

    private String getNetworkTips(){
        if (!DeviceNetworkUtils.isWifiConnected(context)) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                String apn = networkInfo.getExtraInfo();
                if (apn != null) {
                    if(apn.contains("3gwap")) {
                        return "当前正在使用" + apn + "网络,";
                    }else if(apn.contains("3gnet")){
                        return "当前正在使用" + apn + "网络,";
                    }
                }
            } catch (Exception e) {
                LogUtils.debug(logTag, e.toString());
            }
        }
        return "";
    }

    /**
     * Runs the start-overlay countdown on the main thread. It holds the activity through a
     * WeakReference, so a queued message doesn't keep a finished activity reachable, and it does
     * nothing once the activity is gone.
     */
    private static class CountdownHandler extends Handler {
        final int MSG_COUNTDOWN = 1;
        final int MSG_HIDE = 2;
        private WeakReference<Context> contextRef;

        public CountdownHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            VideoDetailsTodayShowPartActivity parent = (VideoDetailsTodayShowPartActivity) contextRef.get();
            if (parent == null) {
                return ;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Starting from 4, the first message shows 3, then one tick per second shows 2
                    // and 1; the tick that reaches 0 posts MSG_HIDE, about three seconds after the
                    // start.
                    parent.countdownSeconds--;
                    if (parent.countdownSeconds > 0) {
                        if (parent.countdownText != null) {
                            parent.countdownText.setText(parent.countdownSeconds + "");
                            parent.countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                        }
                    } else {
                        if(parent.countdownHandler!=null) {
                            parent.countdownHandler.sendEmptyMessage(MSG_HIDE);
                        }
                    }
                    break;
                // Hides the overlay and the play button. The check on videoView matters because
                // onDestroy sets it to null.
                case MSG_HIDE:
                    if(parent.startAdLayout!=null&&parent.playBtn!=null&&parent.videoView!=null) {
                        parent.startAdLayout.setVisibility(View.GONE);
                        parent.playBtn.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
