package com.unicom.wotv.controller.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.b.f;
import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.b.p;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.Gson;
import com.huawei.mlab.vmos.NetWorkSpeedUtils;
import com.huawei.mlab.vmos.VMosUtil;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoPlayDuration;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.ChannelsDataCallback;
import com.unicom.wotv.network.callback.VideoDetailsCallback;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.model.network.ChannelsData;
import com.unicom.wotv.model.network.OneVideoContent;
import com.unicom.wotv.model.network.SopcastChannelInfo;
import com.unicom.wotv.model.network.TVChannelInfoDemo;
import com.unicom.wotv.model.network.VideoDetailsData;
import com.zhy.http.okhttp.callback.StringCallback;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The type parameter T is used only as the type argument of the HTTP callback that
 * buildResponseCallback returns.
 */
public class VideoTestActivity<T> extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private final String logTag = SopcastTVListInfoActivityV2.class.getSimpleName();
    /**
     * Grows for the whole life of the screen: appendErrorLog adds to it and shows the full text in
     * mErrorTextView, and nothing here clears it.
     */
    private String logBuffer = "";
    Time time = new Time();
    /**
     * Allows one automatic retry of a failed channel-list request. It is set to false on that
     * retry and never set back, so later failures are only logged.
     */
    private boolean retryOnError = true;

    @BindView(R.id.local_tv_video_view_layout)
    RelativeLayout mPlayLayout;

    @BindView(R.id.local_tv_screenshot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.local_tv_start_play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.error_textview)
    TextView mErrorTextView;
    @BindView(R.id.collectionTips)
    TextView collectionTips;
    @BindView(R.id.player_bottom_network_tips_tv)
    TextView mNetWorkTipsTv;
    @BindView(R.id.no_data_layout)
    RelativeLayout noData;

    @BindView(R.id.local_tv_player_view)
    EMVideoView mEMVideoView;

    /**
     * Passed to startPlayback but never changed here, so the first channel is always the one used.
     */
    private int channelIndex = 0;
    /**
     * A screenHeight of 0 means the sizes are not yet cached; cacheLayoutSize fills all four
     * fields once, on the first expand.
     */
    float screenWidth, screenHeight = 0;
    float originalWidth, originalHeight;
    private Context context;
    private UserOrderManager httpHelper;
    private HttpRequester httpClient;
    private String sourceId;
    private SopcastChannelInfo channelInfo;
    private OrderRecordManager networkChecker;
    private Animation pushUpInAnim, pushUpOutAnim;
    private PlayUrlResolver videoLoader;

    private String sourceType;
    private String sourceName;
    protected VideoPlayDuration playDuration;
    private VMosUtil vmosUtil;
    private com.zhy.http.okhttp.callback.Callback responseCallback;
    private OneVideoContent videoContent;
    String[] requestKeys;
    String[] requestValues;


    /**
     * Chooses the request URL, its parameters and the callback type, and flips on each player
     * preparation. As a result, timer-driven requests alternate between the channel list and the
     * video page.
     */
    private boolean isSopcastTV = true;
    /**
     * Sent as the "type" value of the channel-list request.
     */
    private int defaultType = 2;
    private String channelListUrl = "http://video-api.example:8090/video/1.2.0/channelList";
    private String videoUrl;
    private boolean isLocked;
    /**
     * Runs timertask. The task is scheduled on the first preparation and cancelled in
     * cancelTimers.
     */
    private Timer pollTimer = new Timer();
    private Timer timeoutTimer = new Timer();
    /**
     * A TimerTask may be scheduled only once (java.util.Timer throws IllegalStateException
     * otherwise), so this flag limits scheduling to the first preparation.
     */
    private boolean firstPlay = true;
    private int retryCount;
    private NetWorkSpeedUtils speedUtils;
    /**
     * Passed to Vibrator.vibrate with repeat -1: a 300 ms wait, then one 500 ms vibration, with no
     * repeat.
     */
    private long[] pattern = {300, 500};

    private List<LiveChannelProgram> channelPrograms = new ArrayList();
    Vibrator vibrator;

    private Message message;
    /**
     * Runs on the Timer's background thread, so it only posts what=1 to messageHandler; the
     * network calls and view changes then happen on the main thread.
     */
    TimerTask timertask = new TimerTask() {
        @Override
        public void run() {
            message = new Message();
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    };

    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper; that is where the timer's ticks end up.
     */
    Handler messageHandler = new Handler() {

        // 创建Handler对象，用来接收timer给的信息
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Cleared so a failed or empty response cannot replay the earlier address.
                    // This is the same reset the play button does in onClick.
                    videoUrl = "";
                    if (isSopcastTV) {
                        requestChannelList();
                    } else {
                        requestVideoPage();
                    }
                    break;
                default:
                    break;
            }
        }

    };
    AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_video_test_v1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context = this;
        // Order matters: views and helpers must exist before the player and networkChecker
        // listeners are attached, and all listeners must be in place before the first request can
        // answer.
        initViews();
        initHelpers();
        setupPlayerListeners();
        setupListeners();
        // First request. isSopcastTV starts true, so this always fetches the channel list.
        requestChannelList();

    }

    /**
     * The close button is not bound above; this listener is what lets its case in onClick finish
     * the screen.
     */
    private void initViews() {
        findViewById(R.id.local_tv_channel_finish_iv).setOnClickListener(this);
    }

    /**
     * videoLoader and networkChecker are built on the same httpClient, so cancelling it in
     * onDestroy also stops their requests.
     */
    private void initHelpers() {
        this.httpClient = new HttpRequester<>(logTag);
        vmosUtil = new VMosUtil(context);
        this.videoLoader = new PlayUrlResolver(this.httpClient);
        videoLoader.setVmos(vmosUtil);
        speedUtils = new NetWorkSpeedUtils();
        this.httpHelper = new UserOrderManager();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.networkChecker = new OrderRecordManager(this.httpClient, this.context);
        pushUpInAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        pushUpOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Builds a new callback on each request and stores it in responseCallback. Because isSopcastTV
     * is read here, the parameters and the callback must be built while the flag holds the same
     * value, as both request methods do.
     */
    private com.zhy.http.okhttp.callback.Callback<T> buildResponseCallback() {

        LogUtils.debug("test", "isSopcastTV=" + isSopcastTV);

        if (isSopcastTV) {
            responseCallback = new ChannelsDataCallback() {
                @Override
                public void onResponse(Object response) {
                    handleChannels((ChannelsData) response);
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
                    LogUtils.debug("test", "直播异常位置4");
                    appendErrorLog("接口访问异常 直播异常位置4");
                    LogUtils.info(logTag, e.toString());

                    // Retries once per activity lifetime; the new request builds a fresh callback
                    // with the flag as it is at that moment.
                    if (retryOnError) {
                        retryOnError = false;
                        requestChannelList();
                    }

                }

                public void handleChannels(ChannelsData channelsData) {
                    try {
                        // The qualifier is required because this anonymous method has the same
                        // name and would otherwise call itself. The outer method declares throws
                        // Exception, so its failures are caught and logged here.
                        VideoTestActivity.this.handleChannels(channelsData);
                    } catch (Exception e) {
                        LogUtils.debug("test", "直播异常位置2");
                        CrashHandler.getInstance().logException(logTag, e);
                    }
                }


            };


        } else {
            // Video-page errors are logged and shown, with no retry, unlike the channel-list
            // callback.
            responseCallback = new VideoDetailsCallback() {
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
                    LogUtils.debug("test", "点播异常位置3");
                    appendErrorLog("接口访问异常 点播异常位置3");
                    LogUtils.info(logTag, e.toString());
                }

                public void handleVideoDetails(VideoDetailsData videoDetailsData) {
                    try {
                        VideoTestActivity.this.handleVideoDetails(videoDetailsData);
                    } catch (Exception e) {
                        LogUtils.debug("test", "点播异常位置2");
                        CrashHandler.getInstance().logException(logTag, e);
                    }
                }


            };
        }

        return responseCallback;
    }

    /**
     * Forwards only responses with status "0". Called this way, the toast branch in
     * applyVideoDetails is never reached.
     */
    private void handleVideoDetails(VideoDetailsData response) throws Exception {
        if (response != null && "0".equals(response.getStatus())) {
            applyVideoDetails(response);
        }
    }

    /**
     * Takes the first video content's URL and hands it to the player. Any exception, such as an
     * empty content list, is caught and only logged.
     */
    private void applyVideoDetails(VideoDetailsData response) {
        if (response != null) {
            if (!"0".equals(response.getStatus())) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    LogUtils.debug("test", "response.getVideoData()=" + response.getVideoData());
                    if (response.getVideoData() != null) {

                        // Only element 0 is used; an empty list throws here and falls to the catch
                        // below without changing the path.
                        videoContent = response.getVideoData().getVideoContent().get(0);
                        videoUrl = videoContent.getVideoUrl();

                        LogUtils.debug("test", "videoUrl=" + videoUrl);

                    }
                    if (mEMVideoView.g()) {
                        LogUtils.debug("test", "暂停视频切换url");
                        mEMVideoView.i();
                    }
                    // Runs even when getVideoData() is null, in which case the earlier videoUrl is
                    // used; after a timer tick or play-button press that is the empty string.
                    mEMVideoView.setVideoPath(videoUrl);
                } catch (Exception e) {
                    LogUtils.debug("test", "点播异常位置4");
                    LogUtils.info(logTag, e.toString());
                }
            }
        }
    }


    private void setupListeners() {
        mPlayBtn.setOnClickListener(this);

        // networkChecker reports back here: onStart hides the play button, onError2 shows it
        // again, and onStatusChanged continues to preparePlayback regardless of its flags.
        this.networkChecker.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onStart() {
                mPlayBtn.setVisibility(View.GONE);
            }

            @Override
            public void onError2(Exception e) {
                mPlayBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStatusChanged(boolean result, boolean isSopcastTV, boolean isPay) {
                preparePlayback();

            }

            @Override
            public void onProductsLoaded(List<Product> productList, boolean isSopcastTV, boolean isPay) {

            }

            @Override
            public void onBottomProductsLoaded(List<Product> productList, boolean isSopcastTV, boolean isPay) {

            }
        });
    }

    /**
     * Stores the built parameters in the requestKeys and requestValues fields before posting.
     * Exceptions thrown while building or posting are logged, not rethrown.
     */
    private void requestChannelList() {
        try {
            requestKeys = buildParamKeys();
            requestValues = buildParamValues();
            httpClient.postEncrypted(channelListUrl, requestKeys, requestValues, true, buildResponseCallback());

        } catch (Exception e) {
            LogUtils.debug("test", "直播异常位置1");
            CrashHandler.getInstance().logException(logTag, e);
        }

    }

    /**
     * Keys pair by position with buildParamValues, so both arrays must keep the same order and
     * length for each flag value.
     */
    private String[] buildParamKeys() {
        if (isSopcastTV) {
            requestKeys = new String[]{"type", "mobile"};
        } else {
            requestKeys = new String[]{"mobile", "cid", "columnid"};
        }

        return requestKeys;
    }

    private String[] buildParamValues() {
        if (isSopcastTV) {
            // In the channel-list branch, defaultType is turned into text by concatenation, e.g. 2
            // becomes "2"; the video-page branch sends fixed cid and columnid values.
            requestValues = new String[]{defaultType + "", WOTVApplication.getInstance().getAccountManager().getLoginId()};
        } else {
            requestValues = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId(), "39", "10000100000000090000000000001132"};
        }

        return requestValues;
    }

    private void handleChannels(ChannelsData response) throws Exception {
        if (response != null) {
            applyChannels(response);
        }

    }

    /**
     * Uses the first channel in the response: it sets the player path and poster, then starts the
     * source lookup.
     */
    private void applyChannels(ChannelsData response) {
        LogUtils.debug("test", "response.getChannels().size()=" + response.getChannels().size());
        // Returns on an empty channel list, or when mEMVideoView has been nulled by onDestroy
        // before a late response arrived.
        if (response == null || response.getChannels().size() <= 0 || mEMVideoView == null) {
            return;
        }
        mEMVideoView.setVisibility(View.VISIBLE);
        // The element is cast to SopcastChannelInfo; a different runtime type throws, which the
        // wrapper callback catches and logs.
        channelInfo = (SopcastChannelInfo) response.getChannels().get(0);
        if (channelInfo != null) {
            if (null != channelInfo.getPlayLink()) {
                videoUrl = channelInfo.getPlayLink();
                mEMVideoView.setVideoPath(videoUrl);


                LogUtils.debug("test", "videoUrl=" + videoUrl);
            }
            mScreenShotIv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(channelInfo.getPosterLink())) {
                // Loads the poster only when a link exists; the drawable argument is the image
                // shown if loading fails.
                ImageLoader.getInstance().load(this, channelInfo.getPosterLink(), mScreenShotIv, R.drawable.skin_default_load_failure_16_9);
            }

        }

        if (channelInfo != null) {
            // The type from the channel decides in startPlayback whether a live source is fetched
            // or the permission and refresh path runs.
            startPlayback(channelInfo.getId(), channelIndex, channelInfo.getType());
        }
    }


    /**
     * Builds parameters for the video page. With isSopcastTV false, these are mobile, cid and
     * columnid. Errors are only printed.
     */
    protected void requestVideoPage() {
        String[] requestKeys = buildParamKeys();
        String[] requestValues = buildParamValues();
        String pageContentUrl = "http://video-api.example:8090/video/3.0.0/video/queryVideoPage";
        try {

            httpClient.postEncrypted(pageContentUrl, requestKeys, requestValues, true, buildResponseCallback());
        } catch (Exception e) {
            LogUtils.debug("test", "点播异常位置1");
            e.printStackTrace();
        }
    }


    /**
     * Types other than "1" and "2" do nothing. For type "1" the play link is filled
     * asynchronously, so preparePlayback must wait for networkChecker's callback before it can
     * read it.
     */
    private void startPlayback(String channelId, int channtelIndex, String type) {

        if ("1".equals(type)) {
            /* 调用播放串地址接口 */
            String requestUrl = "http://live-source.example/live/LiveSource.jsp?channelId=" + channelId;
            // The channel id is appended to the URL query as given.
            httpClient.get(requestUrl, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.debug("test", "直播异常位置3");
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Object response) {
                    parseChannelInfo((String) response);

                }

                public void parseChannelInfo(String token) {
                    // The live source body can carry text before its JSON. Everything before the
                    // first "{" is dropped. A body with no "{" is ignored.
                    if (!token.startsWith("{")) {
                        int start = token.indexOf("{");
                        if (start < 0) {
                            return;
                        }
                        token = token.substring(start);
                    }

                    LogUtils.info("TOKEN", token);
                    Gson mGson = new Gson();
                    // Gson maps the trimmed body onto TVChannelInfoDemo. Fields missing from the
                    // JSON stay null and count as empty below.
                    TVChannelInfoDemo tVChannelInfo = mGson.fromJson(token, TVChannelInfoDemo.class);
                    if (tVChannelInfo != null) {
                        if (channelInfo != null) {
                            // Holds up to two sources, in a fixed order: the H_res entry first,
                            // then the C_res entry.
                            ArrayList<com.devbrackets.android.exomedia.core.b_2> list = new ArrayList<com.devbrackets.android.exomedia.core.b_2>();
                            if (!TextUtils.isEmpty(tVChannelInfo.getH_resUrl())) {
                                com.devbrackets.android.exomedia.core.b_2 source = new com.devbrackets.android.exomedia.core.b_2();
                                source.a(tVChannelInfo.getH_resUrl());
                                source.a(2);
                                list.add(source);
                                channelInfo.setPlayLink(tVChannelInfo.getH_resUrl());
                            }
                            if (!TextUtils.isEmpty(tVChannelInfo.getC_resUrl())) {
                                com.devbrackets.android.exomedia.core.b_2 source = new com.devbrackets.android.exomedia.core.b_2();
                                source.a(tVChannelInfo.getC_resUrl());
                                source.a(3);
                                list.add(source);
                                // Overwrites the link set above, so when both URLs exist the play
                                // link is the C_res one. For example, H="h.m3u8" and C="c.m3u8"
                                // leave the play link as "c.m3u8".
                                channelInfo.setPlayLink(tVChannelInfo.getC_resUrl());
                            }
                            channelInfo.setVideoSourceInfos(list);
                            // The refresh that leads to preparePlayback runs only when the data
                            // manager enables the vmos feature and the device has a network;
                            // otherwise the sources are stored but not played.
                            if (WOTVApplication.getInstance().getDataManager().isVmosEnabled() && DeviceNetworkUtils.isNetworkAvailable(context)) {
                                vmosUtil.setBeginTime(System.currentTimeMillis());
                                networkChecker.refresh();
                            }

                        }
                    }
                }

            });

        } else if ("2".equals(type)) {
            // Request code 1 matches the checks in onPermissionsGranted and onPermissionsDenied.
            // Those callbacks only show a toast, so the refresh happens on a later startPlayback
            // call.
            if (PackageManager.PERMISSION_GRANTED != getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WOTVApplication.getInstance().getPackageName())) {
                EasyPermissions.requestPermissions(context, getString(R.string.write_settings_storage), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else if (WOTVApplication.getInstance().getDataManager().isVmosEnabled() && DeviceNetworkUtils.isNetworkAvailable(context)) {
                vmosUtil.setBeginTime(System.currentTimeMillis());
                networkChecker.refresh();
            }
        }
    }

    /**
     * The close button gets this listener in initViews, and the play button gets it in
     * setupListeners.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.local_tv_channel_finish_iv:
                finish();
                break;
            case R.id.local_tv_start_play_btn:
                videoUrl = "";
                if (isSopcastTV) {
                    requestChannelList();
                } else {
                    requestVideoPage();
                }
                break;
        }
    }

    /**
     * Called from networkChecker's onStatusChanged. With no play link it starts another lookup and
     * returns; otherwise it shows the player and sets up its controls and sources.
     */
    private void preparePlayback() {
        try {
            // An exception here, such as a null channelInfo, is only logged, and execution
            // continues to the setup below.
            if (TextUtils.isEmpty(channelInfo.getPlayLink())) {
                Toast.makeText(context, "重新获取播放地址", Toast.LENGTH_SHORT).show();
                startPlayback(channelInfo.getId(), channelIndex, channelInfo.getType());
                return;
            }
        } catch (Exception e) {

            LogUtils.debug("test", "播放器异常1");
            LogUtils.info(logTag, e.toString());
        }
        mScreenShotIv.setVisibility(View.GONE);
        mEMVideoView.setVisibility(View.VISIBLE);
        mEMVideoView.setReleaseOnDetachFromWindow(false);//重进不重新初始化
        // All control setup and every source hand-off sit inside this check, so a player without
        // controls is shown but given no source here.
        if (mEMVideoView.getVideoControls() != null) {
            mEMVideoView.getVideoControls().setTitle(channelInfo.getName());
            mEMVideoView.getVideoControls().setBackButtonVisiable(false);

            mEMVideoView.getVideoControls().setLockButtonVisiable(true);
            mEMVideoView.getVideoControls().setExpandButtonVisiable(true);
            //音量控制
            mEMVideoView.getVideoControls().setVolumeControls(true);
            //亮度
            mEMVideoView.getVideoControls().setBrightnessControls(true);
            mEMVideoView.getVideoControls().setSeekTouchable(false);
            //直播
            if ("1".equals(channelInfo.getType())) {
                // Type "1" always uses the source list built by parseChannelInfo and then starts
                // the vmos measurement on the chosen play link.
                mEMVideoView.a(channelInfo.getVideoSourceInfos(), 1);
                mEMVideoView.h();

                try {
                    vmosUtil.calculateAfterPlayerInit(channelInfo.getPlayLink(), 0, 40000L, channelInfo.getId());

                } catch (Exception e) {
                    LogUtils.debug("test", "播放器异常2");
                    CrashHandler.getInstance().logException(logTag, e);
                }
            } else {
                // Other types use the source list if it has entries; otherwise videoLoader
                // resolves a Video built from the play link, name and id.
                if (DeviceNetworkUtils.isListNotEmpty(channelInfo.getVideoSourceInfos())) {
                    mEMVideoView.a(channelInfo.getVideoSourceInfos(), 1);
                    mEMVideoView.h();
                } else {
                    Video video = new Video();
                    video.setVideoUrl(channelInfo.getPlayLink());
                    video.setVideoName(channelInfo.getName());
                    video.setCid(channelInfo.getId());
                    videoLoader.requestPlay(video, 0);
                }
            }

        }
    }

    /**
     * Attaches the error, completion, buffer, control-button, definition, prepared, visibility and
     * multi-screen listeners. Apart from the error, completion and buffer listeners, all are set
     * only when the player has controls, so without controls the prepared listener, and with it
     * the poll timer, never starts.
     */
    private void setupPlayerListeners() {
        mEMVideoView.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {
            @Override
            public boolean a(Exception e, int what, int extra) {
                // Stops any running vmos measurement before the error is logged and added to the
                // on-screen log with a vibration.
                if (vmosUtil != null) {
                    vmosUtil.cancelCalculate();
                }
                //播放错误
                LogUtils.info(logTag, "播放错误 what：" + what);
                LogUtils.info(logTag, "播放错误 extra：" + extra);

                LogUtils.debug("test", "播放器异常3");
                appendErrorLog("播放器异常 播放器异常3");
                CrashHandler.getInstance().logException(logTag, e);
                return false;
            }
        });

        // Resets the screen to its stopped state: player hidden, play button and screenshot shown.
        mEMVideoView.setOnCompletionListener(new com.devbrackets.android.exomedia.b.c_2() {
            @Override
            public void a() {
                Toast.makeText(context, "播放结束", Toast.LENGTH_SHORT).show();
                mEMVideoView.i();
                mEMVideoView.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
                mScreenShotIv.setVisibility(View.VISIBLE);
            }
        });

        // Logs buffering progress, a value from 0 to 100.
        mEMVideoView.setOnBufferUpdateListener(new com.devbrackets.android.exomedia.b.a_2() {
            @Override
            public void a(@IntRange(from = 0, to = 100) int percent) {
                LogUtils.debug(logTag, "percent：" + percent);

            }
        });

        //视频控制器的点击事件监听
        if (mEMVideoView.getVideoControls() != null) {
            // Apart from logging, the only effect is that the play/pause handler cancels the vmos
            // measurement, b(locked) shows a lock or unlock toast, and c(lock) updates the layout.
            mEMVideoView.getVideoControls().setButtonListener(new n() {
                @Override
                public boolean a(boolean isPlaying) {
                    if (vmosUtil != null) {
                        vmosUtil.cancelCalculate();
                    }
                    //开始或暂停视频的播放
                    LogUtils.info(logTag, "onPlayPauseClicked");

                    return false;
                }

                @Override
                public boolean a() {
                    LogUtils.info(logTag, "onPreviousClicked");

                    return false;
                }

                @Override
                public boolean b() {
                    LogUtils.info(logTag, "onNextClicked");
                    return false;
                }

                @Override
                public boolean c() {
                    LogUtils.info(logTag, "onRewindClicked");

                    return false;
                }

                @Override
                public boolean d() {
                    LogUtils.info(logTag, "onFastForwardClicked");

                    return false;
                }

                @Override
                public boolean e() {
                    return false;
                }

                @Override
                public boolean b(boolean locked) {
                    if (locked) {
                        Toast.makeText(context, "锁定屏幕", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "解锁屏幕", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                @Override
                public boolean c(boolean lock) {
                    // Stores the lock state so the back key can later undo full screen, then
                    // resizes the layout to match.
                    isLocked = lock;
                    applyOrientation(lock);
                    return false;
                }

                @Override
                public void f() {
                }

            });
            // Each of the three handlers does the same thing: when change is true, it restarts
            // vmos timing with the current source info's a() and b() values. channelInfo must be
            // set by then.
            mEMVideoView.getVideoControls().setOnDefinitionChangeListener(new com.devbrackets.android.exomedia.b.d_2() {
                @Override
                public void a(boolean change, boolean success) {
                    if (change) {

                        try {
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000L, channelInfo.getId());

                        } catch (Exception e) {
                            LogUtils.debug("test", "播放器异常4");
                            CrashHandler.getInstance().logException(logTag, e);
                        }


                    }
                }

                @Override
                public void b(boolean change, boolean success) {
                    if (change) {

                        try {
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000L, channelInfo.getId());

                        } catch (Exception e) {
                            LogUtils.debug("test", "播放器异常5");
                            CrashHandler.getInstance().logException(logTag, e);
                        }

                    }
                }

                @Override
                public void c(boolean change, boolean success) {
                    if (change) {

                        try {
                            vmosUtil.setBeginTime(System.currentTimeMillis());
                            vmosUtil.calculateAfterPlayerInit(mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getCurrentVideoSourceInfo().b(), 40000L, channelInfo.getId());

                        } catch (Exception e) {
                            LogUtils.debug("test", "播放器异常6");
                            CrashHandler.getInstance().logException(logTag, e);
                        }
                    }
                }
            });

            // Runs when the player reports prepared. It starts the stall and speed measurement and
            // calls h() before flipping the request kind.
            mEMVideoView.setOnPreparedListener(new com.devbrackets.android.exomedia.b.g() {
                @Override
                public void a() {

                    LogUtils.debug("test", "视频初始化完成");

                    vmosUtil.calculateStallingDlSpeed(mEMVideoView);

                    mEMVideoView.h();
                    // Flipping here decides what the next timer tick fetches: after a channel-list
                    // load the next tick fetches the video page, and the other way round.
                    isSopcastTV = !isSopcastTV;
                    if (firstPlay) {
                        // The first tick comes 10000 ms after the first preparation, then one
                        // every 10000 ms.
                        pollTimer.schedule(timertask, 10000, 10000);
                        firstPlay = false;
                    }

                }
            });
            mEMVideoView.getVideoControls().setVisibilityListener(new p() {
                @Override
                public void a() {
                    //控制板显示
                    LogUtils.info(logTag, "控制板显示");
                }

                @Override
                public void b() {
                    //控制板隐藏
                    LogUtils.info(logTag, "控制板隐藏");
                }
            });

            mEMVideoView.getVideoControls().setOnMutliScreenListener(new f() {
                @Override
                public void a() {

                }

                @Override
                public void b() {

                }

                @Override
                public void c() {

                }
            });
        }
    }

    /**
     * 重置旋转的状态，在点击后触发
     */
    private void applyOrientation(boolean isLocked) {
        // true grows the layout to the full screen and false shrinks it back. Above HONEYCOMB the
        // change is animated; on older versions it is set at once.
        if (!isLocked) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                animateToPortrait();
            } else {
                applyPortraitSize();
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                animateToFullscreen();
            } else {
                applyFullScreenSize();
            }
        }
    }

    /**
     * Runs its body only once, while screenHeight is still 0. Later calls keep the first values,
     * so a size change after that is not picked up. If the layout width or height is a constant
     * such as MATCH_PARENT (-1), that negative value is what gets cached.
     */
    private void cacheLayoutSize() {
        if (screenHeight == 0) {

            ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
            originalWidth = layoutParams.width;
            originalHeight = layoutParams.height;
            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);
        }
    }

    /**
     * Animates from the cached original size to the screen size over 800 ms by interpolating from
     * 0 to 100 percent.
     */
    private void animateToFullscreen() {
        cacheLayoutSize();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, with screenWidth 1080, originalWidth 720 and value 50: 360 * 50 /
                // 100 + 720 = 900, plus 1 gives 901.
                int w = (int) ((screenWidth - originalWidth) * (float) animation.getAnimatedValue() / 100 + originalWidth) + 1;
                int h = (int) ((screenHeight - originalHeight) * (float) animation.getAnimatedValue() / 100 + originalHeight) + 1;
                ViewGroup.LayoutParams laparams = mPlayLayout.getLayoutParams();
                laparams.width = w;
                laparams.height = h;

                mPlayLayout.setLayoutParams(laparams);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(800);
        set.start();

    }

    /**
     * Reverses the expand over 800 ms using the sizes cached by cacheLayoutSize, which only
     * animateToFullscreen calls, so it expects an earlier expand.
     */
    private void animateToPortrait() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, with screenWidth 1080, originalWidth 720 and value 25: 1080 - 25 *
                // 360 / 100 = 990, plus 1 gives 991; at 100 it ends at 721.
                int w = (int) (screenWidth - (float) animation.getAnimatedValue() * (screenWidth - originalWidth) / 100) + 1;
                int h = (int) (screenHeight - (float) animation.getAnimatedValue() * (screenHeight - originalHeight) / 100) + 1;
                ViewGroup.LayoutParams laparams = mPlayLayout.getLayoutParams();
                laparams.width = w;
                laparams.height = h;
                mPlayLayout.setLayoutParams(laparams);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(800);
        set.start();
    }

    /**
     * Sets the full screen size at once, for the older-version branch of applyOrientation.
     */
    private void applyFullScreenSize() {
        ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        layoutParams.width = width;
        layoutParams.height = height;
        mPlayLayout.setLayoutParams(layoutParams);
    }

    private void applyPortraitSize() {
        ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
        // Uses three quarters of the screen width at 16:9 with integer division: 1080 gives width
        // 810 and height 810 * 9 / 16 = 455.
        int width = ScreenUtils.getScreenWidth(context) * 3 / 4;
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        mPlayLayout.setLayoutParams(layoutParams);
    }

    /**
     * Set in onStop only when g() reports true, and cleared in onStart after h() is called, so
     * onStart acts only after such a stop.
     */
    protected boolean resumeOnStart = false;

    /**
     * After onStop has seen g() return true, it remembers that and calls i(), so onStart can call
     * h() later.
     */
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
        if (resumeOnStart) {
            mEMVideoView.h();
            resumeOnStart = false;
        }
    }

    /**
     * Every pause shows the play button and screenshot again and calls i(), whatever the player
     * state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPlayBtn.setVisibility(View.VISIBLE);
        mScreenShotIv.setVisibility(View.VISIBLE);
        mEMVideoView.i();
    }

    /**
     * Volume keys and a locked back press are consumed by returning true; every other key goes to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Changes the music stream volume with the system volume UI and a sound, then
                // copies the new index into the controls' seek bar so it matches.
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
            case KeyEvent.KEYCODE_BACK:
                // While locked, back only unlocks: it restores the layout, calls o() on the
                // controls and consumes the key without leaving the screen.
                if (isLocked) {
                    isLocked = false;
                    applyOrientation(isLocked);
                    if (mEMVideoView.getVideoControls() != null) {
                        mEMVideoView.getVideoControls().o();
                    }
                    break;
                } else {
                    // There is no break after finish(), so control continues into default and
                    // super.onKeyDown also receives the back key; its result is returned.
                    finish();
                }
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }


    @Override
    protected void onDestroy() {

        // Timers are cancelled first so no later tick can post a request after the fields below
        // are nulled.
        cancelTimers();
        // Cancels pending requests before the reference is dropped, so their callbacks do not run
        // on a torn-down screen.
        this.httpClient.cancel();
        this.httpClient = null;
        mEMVideoView.b();
        mEMVideoView.destroyDrawingCache();
        mEMVideoView = null;
        if (vmosUtil != null) {
            vmosUtil.clear();
            vmosUtil = null;
        }
        speedUtils.clear();
        speedUtils = null;
        this.networkChecker = null;
        this.videoLoader = null;
        channelInfo = null;
        channelPrograms.clear();
        channelPrograms = null;
        pushUpInAnim = null;
        pushUpOutAnim = null;
        mScreenShotIv.setImageDrawable(null);
        mScreenShotIv = null;
        context = null;
        super.onDestroy();
    }


    /**
     * Both results only show a toast for request code 1; neither starts the refresh that
     * startPlayback skipped.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == 1) {
            Toast.makeText(context, "权限开启成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == 1) {
            Toast.makeText(context, "禁止存储权限应用将不能正常运行！", Toast.LENGTH_SHORT).show();
        }
    }

    private int month;

    /**
     * The guard depends on timeoutTimer, which is nulled here, so a second call does nothing. That
     * matters because timertask is also nulled.
     */
    public void cancelTimers() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
            pollTimer.cancel();
            timertask.cancel();
            timertask = null;
        }
    }

    /**
     * Adds a timestamped entry to logBuffer, shows the whole buffer and vibrates once. It must run
     * on the main thread because it updates a view.
     */
    private void appendErrorLog(String logStr) {
        time.setToNow(); // 获取当前时间
        // Time.month counts from 0, so 1 is added. Fields are not zero-padded, so a time prints
        // like "9:5:3".
        month = time.month + 1;
        logBuffer += time.year + " " + month + " "
                + time.monthDay + " " + time.hour + ":" + time.minute
                + ":" + time.second + ":\n   " + logStr + "\n";
        mErrorTextView.setText(logBuffer);
        // Repeat -1 plays the pattern once.
        vibrator.vibrate(pattern, -1);
    }


}
