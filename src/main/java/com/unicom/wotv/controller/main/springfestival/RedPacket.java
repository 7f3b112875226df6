/*
 * Runs a festival red-packet rain overlay. It reads a cached festival config, fetches the user's
 * events from the server (falling back to a per-login JSON cache), then picks one event to play at
 * once or to schedule for later. A Handler bound to the constructing thread drives the sequence
 * through message codes: a 3-2-1 countdown, starting the rain controller, then after a fixed delay
 * stopping it, saving event flags, uploading won prizes and showing a result dialog. The events
 * list, currentIndex and the controller's prize list are shared state, and their flags mark what
 * was already played or claimed across restarts through the cache. After a win, sharing goes
 * through a chain of dialogs to the share library, whose success callback reopens the win dialog;
 * release() clears pending messages and requests.
 */
package com.unicom.wotv.controller.main.springfestival;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.RedPacketCallback;
import com.unicom.wotv.model.network.RedPacketEvent;
import com.unicom.wotv.model.network.RedPacketPrize;
import com.unicom.wotv.model.network.RedPacketUploadAward;
import com.unicom.wotv.model.network.SpringFestivalEvent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * 春节红包雨
 */
public class RedPacket extends FrameLayout implements View.OnClickListener { private static final String TAG = "RedPacket";
    /**
     * Thirty minutes in milliseconds (30 × 60 × 1000). An event further away than this gets its
     * reminder after exactly this long.
     */
    private static final int HALF_HOUR_MS = 1800000;
    private View remindView;
    private ImageView closeBtn;
    private TextView startTimeText;
    private ImageView knowBtn;

    private RelativeLayout containerLayout;
    private RelativeLayout awardContainer;
    private ImageView closeIv;
    private ImageView countDownTips;
    private Context context;
    /**
     * Message codes for the handler: zero ticks the countdown, one starts the rain, two ends it
     * and shows the result, three re-runs scheduling, four shows the reminder.
     */
    private final int stepZero = 0;
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    private final int stepFour = 4;
    /**
     * Read by the stepZero branch. startCountdown resets it to 3 and each tick decrements it, so
     * it reaches 0 after three ticks.
     */
    private int countdown = 3;
    /**
     * Checked before scheduling, before counting down and before showing the reminder. While
     * false, no new rain or reminder starts, but a result message that is already queued still
     * runs.
     */
    private boolean canPlay = true;
    private ArrayList<Drawable> drawables;
    private RedPackageController rainController;
    private HttpRequester netRequest;
    private WinDialog winDialog;
    private Pendant pendant;
    private View countDownView;
    private GifImageView productGifView;
    /**
     * Raw screen coordinates for the pendant drag. The down values keep the touch start for tap
     * detection, and the last values keep the previous move point for incremental offsets.
     */
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    private RelativeLayout rootLayout;
    private PrizeDialog prizeDialog;
    private ShareDialog shareDialog;
    /**
     * Always replaced by a new list rather than refilled, with currentIndex reset to 0 at the same
     * time.
     */
    private List<RedPacketEvent> events = new ArrayList<>();
    /**
     * Index in events of the event last chosen to run, set by scheduleRedPacket.
     */
    private int currentIndex;
    private JsonCacheStore cacheStore;
    /**
     * Bound to the looper of the thread that builds the view, so all steps below run on that
     * thread in the order their delays set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick shows the current digit and re-posts itself after 1 s. At 1 it posts
                // stepOne after 500 ms instead. Starting from 3, the digits appear at 0, 1 and 2 s
                // and the rain starts at about 2.5 s.
                case stepZero:
                    switch (countdown) {
                        case 3:
                            countDownTips.setImageResource(R.drawable.three);
                            handler.sendEmptyMessageDelayed(stepZero, 1000L);
                            break;
                        case 2:
                            countDownTips.setImageResource(R.drawable.two);
                            handler.sendEmptyMessageDelayed(stepZero, 1000L);
                            break;
                        case 1:
                            countDownTips.setImageResource(R.drawable.one);
                            handler.sendEmptyMessageDelayed(stepOne, 500L);
                            break;
                    }
                    // The decrement runs after the switch, so a stray tick with countdown at 0 or
                    // below shows nothing and posts nothing.
                    countdown--;
                    break;
                case stepOne:
                    countDownView.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    showPrizes();
                    break;
                // Fires startCheckDelay + 3000 ms after the countdown begins. It ends the rain,
                // saves flags, uploads the flagged prizes except the last one, and sums up the
                // flagged ones.
                case stepTwo:
                    if (rainController != null) {
                        hidePrizeContainer();
                        // Saving here keeps the current event's played flag in the cache even if
                        // the result dialog is never confirmed.
                        saveEvents(events, false);
                        uploadPrizes(rainController.getActivityId(), rainController.getPrizes(), false);
                        // 显示弹框结果
                        if (prizeDialog == null) {
                            initPrizeDialog();
                        }
                        // Example: flagged prizes with flows 30 and 50 plus one unflagged prize
                        // give prizeNum 2 and prizeFlow 80.
                        int prizeNum = 0;
                        int prizeFlow = 0;
                        if (DeviceNetworkUtils.isListNotEmpty(rainController.getPrizes())) {
                            for (int i = 0; i < rainController.getPrizes().size(); i++) {
                                if (rainController.getPrizes().get(i).isFlag()) {
                                    prizeNum += 1;
                                    prizeFlow += rainController.getPrizes().get(i).getFlow();
                                }
                            }
                        }
                        if (!prizeDialog.isShowing()) {
                            prizeDialog.show(prizeNum, prizeFlow);
                        }
                    }
                    break;
                case stepThree:
                    // Arrives when a scheduled event's start time is reached, or 1 s after a
                    // shared win dialog closes, so that the next event is picked.
                    scheduleRedPacket();
                    break;
                case stepFour:
                    if (canPlay) {
                        showRemindDialog();
                    }
                    break;
            }
        }
    };


    /**
     * Only a config that parses and reports red packets enabled shows the pendant and queries the
     * server. A missing, empty or unparseable config hides everything.
     */
    public void checkRedPacket() {
        try {
            String strVal = cacheStore.getCacheValue(CacheKeys.keySpringFestival);
            if (!TextUtils.isEmpty(strVal)) {
                Gson gson = new Gson();
                SpringFestivalEvent event = gson.fromJson(strVal, SpringFestivalEvent.class);
                if (event != null && event.isRedPack()) {
                    setRedPacketVisible(true);
                    requestEvents();
                } else {
                    setRedPacketVisible(false);
                }
            } else {
                setRedPacketVisible(false);
            }
        } catch (Exception e) {
            setRedPacketVisible(false);
            e.printStackTrace();
        }
    }

    /**
     * Cache-only variant of checkRedPacket. It uses the same config check, but events come from
     * the per-login cache and visibility is left untouched. Nothing is scheduled when the cache
     * holds no events.
     */
    public void loadCachedEvents() {
        try {
            String strVal = cacheStore.getCacheValue(CacheKeys.keySpringFestival);
            if (!TextUtils.isEmpty(strVal)) {
                Gson gson = new Gson();
                SpringFestivalEvent event = gson.fromJson(strVal, SpringFestivalEvent.class);
                if (event != null && event.isRedPack()) {
                    List<RedPacketEvent> events = getRedPacketDataFromDB();
                    this.events = new ArrayList<>();
                    // The index is reset together with the new list so that it never points past
                    // the list's end.
                    currentIndex = 0;
                    if (DeviceNetworkUtils.isListNotEmpty(events)) {
                        this.events.addAll(events);
                        scheduleRedPacket();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏红包雨主图标和提醒说明框
     *
     * @param visible
     */
    private void setRedPacketVisible(final boolean visible) {
        // Showing only reveals the pendant. Hiding also clears the dimmed background and the
        // reminder box.
        if (visible) {
            showPendant();
        } else {
            rootLayout.setBackgroundResource(R.color.wo_tv_transparent);
            remindView.setVisibility(View.GONE);
            hidePendant();
        }
    }

    public RedPacket(Context context) {
        super(context);
        setup(context);
    }

    public RedPacket(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public RedPacket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Order matters here. The layout must be inflated before views are looked up, and the rain and
     * award containers must be found before the controller is built with them.
     */
    private void setup(Context context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_layout, this);
        this.context = context;
        cacheStore = new JsonCacheStore();
        initViews();
        initController(getContext());
        setupListeners();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        remindView = findViewById(R.id.remind_dialog_id);
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        startTimeText = (TextView) findViewById(R.id.start_time);
        knowBtn = (ImageView) findViewById(R.id.i_know_btn);
        closeIv = (ImageView) findViewById(R.id.red_pacekage_close_iv);
        containerLayout = (RelativeLayout) findViewById(R.id.red_pacekage_container_rel);
        awardContainer = (RelativeLayout) findViewById(R.id.red_pacekage_obtain_award_container);
        productGifView = (GifImageView) findViewById(R.id.red_pacekage_obtain_product_gifv);
        countDownTips = (ImageView) findViewById(R.id.count_down_tips);
        countDownView = findViewById(R.id.count_down_view);
        pendant = (Pendant) findViewById(R.id.pendant);
        rootLayout = (RelativeLayout) findViewById(R.id.red_packet_root_layout);
    }

    /**
     * Built lazily on the first share request. Picking a platform closes the dialog before handing
     * off to share3.
     */
    private void initShareDialog() {
        shareDialog = new ShareDialog(context);
        shareDialog.setCancelable(false);
        shareDialog.setShareListener(new ShareDialog.ShareMediaListener() {
            @Override
            public void onShareMediaSelected(SHARE_MEDIA share_media) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                // 调用三方接口进行分享
                share3(share_media);
            }
        });
    }

    /**
     * Confirming uploads only the last prize. Dismissing after a share re-runs scheduling 1 s
     * later, which moves to the next unplayed event because the current one is already flagged.
     */
    private void initWinDialog() {
        winDialog = new WinDialog(context);

        winDialog.setListener(new WinDialog.Listener() {
            @Override
            public void onConfirm() {
                if (rainController != null) {
                    uploadPrizes(rainController.getActivityId(), rainController.getPrizes(), true);
                }
            }

            @Override
            public void onDismiss(boolean shared) {
                if (shared) {
                    handler.sendEmptyMessageDelayed(stepThree, 1000L);
                }
            }
        });
    }

    /**
     * Result dialog shown at the end of the rain. Its share action opens the share dialog through
     * initViews when that dialog is not already showing.
     */
    private void initPrizeDialog() {
        prizeDialog = new PrizeDialog(context);
        prizeDialog.setCancelable(false);
        prizeDialog.setListener(new PrizeDialog.Listener() {
            @Override
            public void onShare() {
                if (shareDialog == null) {
                    initShareDialog();
                }
                if (!shareDialog.isShowing()) {
                    shareDialog.initViews();
                }
            }
        });
    }

    /**
     * Returns the last prize's flow only once. The first call flags that prize and returns its
     * flow, and later calls find it flagged and return 0. Example: an unflagged last prize with
     * flow 50 returns 50, then 0 on the next call. An empty prize list returns 0.
     */
    public int getUserLastWinFlow() {
        int flow = 0;
        // 设置奖品中奖标识。取最后一个奖品的流量，设置一次。以后不再获取
        if (DeviceNetworkUtils.isListNotEmpty(rainController.getPrizes())
                && rainController.getPrizes().get(rainController.getPrizes().size() - 1).isFlag() == false) {
            rainController.getPrizes().get(rainController.getPrizes().size() - 1).setFlag(true);
            flow = rainController.getPrizes().get(rainController.getPrizes().size() - 1).getFlow();
        }
        return flow;
    }

    private void initController(Context context) {
        // 红包图片，用于弹出效果
        drawables = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_spring_festival_red_packet);
            drawables.add(drawable);
        }
        rainController = new RedPackageController(context, containerLayout, drawables, awardContainer);
    }

    /**
     * 找到一个可用活动并安排红包雨
     */
    public void scheduleRedPacket() {
        // Pending scheduling and reminder messages are removed first, so repeated calls never
        // stack timers.
        try {
            if (handler != null) {
                handler.removeMessages(stepThree);
                handler.removeMessages(stepFour);
            }
            if (canPlay && DeviceNetworkUtils.isListNotEmpty(events) && rainController != null) {
                // Labels are reset to placeholder text and are only overwritten when an event in
                // range is found.
                setPendantTime("");
                setActivityStartDate("敬请期待");
                // 按理说，这里只会配置一个正在进行中的活动
                // 先判断进行中的红包，再判断未开始的红包
                int i = findActiveEventIndex();
                if (i != -1) {
                    currentIndex = i;
                    events.get(currentIndex).setFlag(true);
                    rainController.setPrizes(events.get(currentIndex).getMyPrizes(), events.get(currentIndex).getEventId());
                    // 提前显示用户的奖品信息
                    if (winDialog == null) {
                        initWinDialog();
                    }
                    if (!winDialog.isShowing()) {
                        winDialog.show(getUserLastWinFlow(), true);
                    }
                    // Saving now lets the flag survive a restart, so this event is not picked
                    // again.
                    saveEvents(events, false);
                } else {
                    // Otherwise, unflagged type "1" events are scanned in list order, and the
                    // current time is compared with their start and end times.
                    Date today = new Date();
                    for (i = 0; i < events.size(); i++) {
                        RedPacketEvent event = events.get(i);
                        if (event != null && !event.isFlag() && "1".equals(event.getType())) {
                            // parseDate yields null for malformed text. The exception that follows
                            // lands in the outer catch and ends the scan.
                            Date startDate = parseDate(event.getStartTime());
                            Date endDate = parseDate(event.getEndTime());
                            // 如果正在进行中
                            if (today.getTime() >= startDate.getTime() &&
                                    today.getTime() <= endDate.getTime()) {
                                // An event whose window contains the current time is flagged and
                                // starts a countdown plus a 15000 ms rain. The scan does not stop
                                // at this point.
                                currentIndex = i;
                                setPendantTime(formatTime(startDate.getTime()));
                                setActivityStartDate(formatDate(startDate.getTime()));
                                events.get(currentIndex).setFlag(true);
                                startCountdown(15000);
                                // 设置控制器
                                rainController.setPrizes(event.getMyPrizes(), event.getEventId());
                            } else if (today.getTime() < startDate.getTime()) {
                                // A future event sets the labels, schedules stepThree for its
                                // start time and schedules a single reminder, then breaks out of
                                // the scan. Later events wait for that re-run.
                                setPendantTime(formatTime(startDate.getTime()));
                                setActivityStartDate(formatDate(startDate.getTime()));
                                long diff = startDate.getTime() - today.getTime();
                                if (diff > 0) {
                                    handler.sendEmptyMessageDelayed(stepThree, diff);
                                    // 距离分钟，并且大于半个小时的话，半小时提醒一次。否则，提醒一次
                                    // 这里需要注意365天的问题哦
                                    if (diff > HALF_HOUR_MS) {
                                        handler.sendEmptyMessageDelayed(stepFour, 1800000L);
                                    } else {
                                        handler.sendEmptyMessageDelayed(stepFour, diff / 2);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first unflagged type "2" event, or -1 when there is none, including
     * for an empty list. The loop running all the way to events.size() signals that no match was
     * found.
     */
    private int findActiveEventIndex() {
        int i;
        for (i = 0; i < events.size(); i++) {
            if ("2".equals(events.get(i).getType()) && !events.get(i).isFlag()) {
                break;
            }
        }
        if (i == events.size()) {
            i = -1;
        }
        return i;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the default time zone and returns null when
     * parsing fails.
     */
    private Date parseDate(String dateStr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A non-positive time gives an empty string. Otherwise it gives hour and minute, for example
     * "10:00" for a start at ten o'clock.
     */
    private String formatTime(long time) {
        if (time <= 0L) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String dateStr = df.format(new Date(time));
        return dateStr;
    }

    /**
     * Same guard as formatTime. This pattern adds month and day, with unit characters, and
     * seconds.
     */
    private String formatDate(long time) {
        if (time <= 0L) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String dateStr = df.format(new Date(time));
        return dateStr;
    }

    /**
     * Starts the visible 3-2-1 countdown and, separately, schedules the result step. With 15000
     * the result fires at 18000 ms, and since the rain began near 2500 ms it runs for about 15.5
     * s.
     */
    public void startCountdown(int startCheckDelay) {
        if (canPlay) {
            countdown = 3;
            countDownView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(stepZero, 0);
            // 倒计时3秒加上红包雨时长后，显示结果
            handler.sendEmptyMessageDelayed(stepTwo, startCheckDelay + 3000);
        }
    }

    public void showPrizes() {
        // Closes the reminder box if it is open, so that it does not cover the falling packets.
        if (remindView.getVisibility() == View.VISIBLE) {
            rootLayout.setBackgroundResource(R.color.wo_tv_transparent);
            remindView.setVisibility(View.GONE);
        }
        rainController.start();
    }

    /**
     * Pauses the controller rather than releasing it, so a later event can start it again.
     */
    public void hidePrizeContainer() {
        rainController.pause();
        containerLayout.setVisibility(View.GONE);
    }


    private void setupListeners() {
        closeBtn.setOnClickListener(this);
        knowBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // Dragging moves the pendant only horizontally (dY stays 0), by the distance since the
        // last move. Lifting with less than 2 px of total horizontal travel counts as a tap and
        // opens the reminder.
        pendant.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        lastX = downX;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        int dX = moveX - lastX;
                        int dY = 0;
                        // layout() moves the view without changing its layout params, so a later
                        // layout pass of the parent can put the pendant back.
                        pendant.layout(pendant.getLeft() + dX, pendant.getTop() + dY,
                                pendant.getRight() + dX, pendant.getBottom() + dY);
                        lastX = moveX;
                        lastY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getRawX();
                        if (Math.abs(downX - upX) < 2) {
                            showRemindDialog();
                        }
                }
                // Consumes every event so that ACTION_MOVE and ACTION_UP keep arriving.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the reminder also stops a running rain, but the result message stays queued.
            case R.id.close_btn:
                hideRemindDialog();
                if (rainController.isRunning()) {
                    hidePrizeContainer();
                }
                break;
            case R.id.i_know_btn:
                hideRemindDialog();
                break;
            // The rain's own close button stops the rain and cancels the result, so no dialog or
            // upload follows. Flags set so far are still saved.
            case R.id.red_pacekage_close_iv:
                if (rainController.isRunning()) {
                    hidePrizeContainer();
                }
                // 取消待显示的结果弹框
                handler.removeMessages(stepTwo);
                saveEvents(events, false);
                break;
        }
    }

    /**
     * The box drops in from 400 px above with a bounce, fading in and tilting to 20°. When that
     * ends, a separate 700 ms bounce rotates it back to 0°.
     */
    private void showRemindDialog() {
        rootLayout.setBackgroundResource(R.color.wo_tv_half_transparent);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(remindView, "translationY", -400f, 0f);
        translateAnimator.setInterpolator(new BounceInterpolator(getContext(), null));
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(remindView, "alpha", 0.2f, 1.0f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(remindView, "rotation", 0f, 20f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(remindView, "rotation", 20f, 0f);
                rotationAnimator.setInterpolator(new BounceInterpolator(getContext(), null));
                rotationAnimator.setDuration(700);
                rotationAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(translateAnimator).with(fadeAnimator).with(rotationAnimator);
        animatorSet.setDuration(1000);
        animatorSet.start();
        remindView.setVisibility(VISIBLE);
    }

    /**
     * Reverse slide and fade over 800 ms. Visibility becomes GONE only when the animation ends, so
     * the fade stays visible while it runs.
     */
    private void hideRemindDialog() {
        rootLayout.setBackgroundResource(R.color.wo_tv_transparent);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(remindView, "translationY", 0f, -400f);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(remindView, "alpha", 1.0f, 0.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                remindView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(translateAnimator).with(fadeAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    public void hidePendant() {
        if (pendant != null) {
            pendant.setVisibility(GONE);
        }
    }

    public void showPendant() {
        if (pendant != null) {
            pendant.setVisibility(VISIBLE);
        }
    }

    public void setActivityStartDate(String dateStr) {
        startTimeText.setText(dateStr);
    }

    public void setPendantTime(String time) {
        if (pendant != null) {
            pendant.setTime(time);
        }
    }

    public void setPendantActivityName(String name) {
        if (pendant != null) {
            pendant.setTime(name);
        }
    }

    /**
     * The controller is released first, then every pending handler message is dropped so that no
     * step runs afterwards. After that, any request is cancelled, the dialogs are dropped and the
     * context reference is cleared.
     */
    public void release() {
        if (rainController != null) {
            rainController.release();
            drawables.clear();
            rainController = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (netRequest != null) {
            netRequest.cancel();
            netRequest = null;
        }
        if (DeviceNetworkUtils.isListNotEmpty(events)) {
            events.clear();
        }
        if (prizeDialog != null) {
            prizeDialog = null;
        }
        if (shareDialog != null) {
            shareDialog = null;
        }
        if (winDialog != null) {
            winDialog = null;
        }
        context = null;
    }

    //1.查询用户活动及奖品orderIds
    private void requestEvents() {
        // Only logged-in users send the query. The body carries the login id and the device number
        // and is posted encrypted.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            if (netRequest == null) {
                netRequest = new HttpRequester<>(TAG);
            }
            String[] keys = {"mobile", "uid"};
            String[] values = {WOTVApplication.getInstance().getAccountManager().getLoginId(),
                    DeviceNetworkUtils.getDeviceNumber(context)};
            try {
                netRequest.postEncrypted("http://tv.example:8090/video/promotion/queryEvent", keys, values, true, new RedPacketCallback() {
                    @Override
                    public void onResponse(Object response) {
                        // The callback hands back an event list that is already parsed, and it is
                        // cast here.
                        List<RedPacketEvent> events = (List<RedPacketEvent>) response;
                        handleEvents(events);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        // On a network failure the per-login cache is used instead. Without cached
                        // events, the pendant is hidden.
                        List<RedPacketEvent> events = getRedPacketDataFromDB();
                        if (DeviceNetworkUtils.isListNotEmpty(events)) {
                            RedPacket.this.events = new ArrayList<>();
                            currentIndex = 0;
                            RedPacket.this.events.addAll(events);
                            scheduleRedPacket();
                        } else {
                            setRedPacketVisible(false);
                        }
                    }

                    // A non-empty server list is merged with cached flags by saveEvents before
                    // scheduling, so events that were already played stay skipped.
                    public void handleEvents(List<RedPacketEvent> events) {
                        if (DeviceNetworkUtils.isListNotEmpty(events)) {
                            setRedPacketVisible(true);
                            saveEvents(events, true);
                            // 经过保存，这里的events应该是复制了标识值的
                            scheduleRedPacket();
                        } else {
                            setRedPacketVisible(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Only these three codes show the login-expired dialog, which requires the
                        // host context to be a BaseActivity. Any other coded error is ignored.
                        if ("98".equals(errorCode) || "97".equals(errorCode) || "99".equals(errorCode)) {
                            ((BaseActivity) context).showLoginExpiredDialog(errorMsg);
                        }
                    }
                });
            } catch (Exception e) {
                // If building the request throws, the feature is hidden and the exception is
                // logged through the crash handler.
                setRedPacketVisible(false);
                CrashHandler.getInstance().logException(TAG, e);
            }
        }
    }

    /**
     * With server data, each incoming event takes its played flag and its prizes' flags from the
     * cached event with the same id, and the list then becomes the current one. The list is always
     * rewritten as JSON under the query address plus the login id, which is the key
     * getRedPacketDataFromDB reads.
     */
    private void saveEvents(List<RedPacketEvent> events, boolean isFromServer) {
        // 如果是服务器传过来的，注意是否标识。
        if (isFromServer) {
            List<RedPacketEvent> eventList = getRedPacketDataFromDB();
            // When nothing is cached, the server's own flag values are kept untouched.
            if (DeviceNetworkUtils.isListNotEmpty(eventList)) {
                for (int i = 0; i < events.size(); i++) {
                    events.get(i).setFlag(updateEventFlags(events.get(i).getEventId(), events.get(i).getMyPrizes(), eventList));
                }
            }
        }
        if (isFromServer) {
            RedPacket.this.events = new ArrayList<>();
            currentIndex = 0;
            this.events.addAll(events);
        }
        Gson gson = new Gson();
        String value = gson.toJson(events);
        cacheStore.saveCache("http://tv.example:8090/video/promotion/queryEvent"
                + WOTVApplication.getInstance().getAccountManager().getLoginId(), value);
    }

    /**
     * Finds the cached event with the same id, copies each prize flag by prize id and returns the
     * cached event's flag. No cached match gives false, an empty id gives true, and an empty cache
     * list gives false.
     */
    private boolean updateEventFlags(String currentEventId, List<RedPacketPrize> prizes, List<RedPacketEvent> eventList) {
        boolean flag = false;
        if (DeviceNetworkUtils.isListNotEmpty(eventList)) {
            if (!TextUtils.isEmpty(currentEventId)) {
                // 处理event标识位
                for (int i = 0; i < eventList.size(); i++) {
                    RedPacketEvent currentEvent = eventList.get(i);
                    if (currentEvent != null && currentEventId.equals(currentEvent.getEventId())) {
                        // 更新prize标识位
                        for (int j = 0; j < prizes.size(); j++) {
                            prizes.get(j).setFlag(isPrizeClaimed(prizes.get(j).getPrizeId(), currentEvent.getMyPrizes()));
                        }
                        flag = currentEvent.isFlag();
                        break;
                    }
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the flag of the cached prize with the same id. No match, or no cached prizes, gives
     * false; an empty id with cached prizes gives true.
     */
    private boolean isPrizeClaimed(String currentPrizeId, List<RedPacketPrize> prizes) {
        boolean flag = false;
        if (DeviceNetworkUtils.isListNotEmpty(prizes)) {
            if (!TextUtils.isEmpty(currentPrizeId)) {
                for (int i = 0; i < prizes.size(); i++) {
                    if (prizes.get(i) != null && currentPrizeId.equals(prizes.get(i).getPrizeId())) {
                        flag = prizes.get(i).isFlag();
                        break;
                    }
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns null rather than an empty list when nothing usable is cached or parsing fails, so
     * callers test the result with isListNotEmpty.
     */
    private List<RedPacketEvent> getRedPacketDataFromDB() {
        try {
            JsonCache cache = cacheStore.getCache("http://tv.example:8090/video/promotion/queryEvent"
                    + WOTVApplication.getInstance().getAccountManager().getLoginId());
            if (cache != null && !TextUtils.isEmpty(cache.getValue())) {
                Type type = new TypeToken<ArrayList<RedPacketEvent>>() {
                }.getType();
                Gson gson = new Gson();
                List<RedPacketEvent> cacheEvents = gson.fromJson(cache.getValue(), type);
                if (DeviceNetworkUtils.isListNotEmpty(cacheEvents)) {
                    return cacheEvents;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 领奖
     *
     * @param prizes
     * @param isLast 只提交最后一个奖品
     */
    private void uploadPrizes(String currentEventId, List<RedPacketPrize> prizes, boolean isLast) {
        // Posts claimed prizes as a JSON list of draw-id and prize-id pairs. Nothing is sent when
        // the user is logged out, the prize list is empty, or no prize qualifies.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            if (DeviceNetworkUtils.isListNotEmpty(prizes)) {
                if (netRequest == null) {
                    netRequest = new HttpRequester<>(TAG);
                }
                try {
                    String[] keys = {"mobile", "event_id", "myPrizes"};
                    String orderIds = null;
                    List<RedPacketUploadAward> myPrizes = new ArrayList<>();
                    // With isLast, only the final prize is sent, whatever its flag. Otherwise
                    // flagged prizes are sent, but the loop stops before the final one, which the
                    // win dialog's confirm sends. Example: 4 prizes with indices 0 and 3 flagged
                    // send only index 0.
                    if (isLast) {
                        myPrizes.add(new RedPacketUploadAward(prizes.get(prizes.size() - 1).getDrawId(), prizes.get(prizes.size() - 1).getPrizeId()));
                    } else {
                        for (int i = 0; i < prizes.size() - 1; i++) {
                            if (prizes.get(i).isFlag()) {
                                myPrizes.add(new RedPacketUploadAward(prizes.get(i).getDrawId(), prizes.get(i).getPrizeId()));
                            }
                        }
                    }
                    if (DeviceNetworkUtils.isListNotEmpty(myPrizes)) {
                        Gson gson = new Gson();
                        orderIds = gson.toJson(myPrizes);
                        String[] values = {WOTVApplication.getInstance().getAccountManager().getLoginId(),
                                currentEventId,
                                orderIds};
                        // The reply is only logged. A failed upload is not retried, and flags are
                        // not reverted.
                        netRequest.postEncrypted("http://tv.example:8090/video/promotion/confirmPrize", keys, values, true, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Object response) {
                                logResponse((String) response);
                            }

                            public void logResponse(String response) {
                                LogUtils.log(TAG, response.toString());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Filled by prepareShareContent and read by shareTo, so share3 has to prepare them first.
     */
    UMImage shareImage;
    UMWeb shareWeb;
    /**
     * A successful share reopens the win dialog with the last prize's flow through
     * getUserLastWinFlow. A failure or a cancel only shows a toast with the platform name.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 分享成功
            if (winDialog == null) {
                initWinDialog();
            }
            if (!winDialog.isShowing()) {
                winDialog.show(getUserLastWinFlow(), false);
            }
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

    String shareContent = "";
    String shareTitle = "";

    /**
     * A fixed title and text are set before the media is built, then the media is sent to the
     * chosen platform.
     */
    public void share3(SHARE_MEDIA share_media) {

        shareTitle = "100场“红包雨”正向您袭来";
        shareContent = "乐享影院千万个流量红包等您来瓜分，每天10:00准时开抢，“红包雨”连下19天！！";

        prepareShareContent();
        shareTo(share_media);
    }

    private void prepareShareContent() {
        // The thumbnail is the launcher icon, and the link is Constants.APP_UPLOAD_URL.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_woshipin);
        shareImage = new UMImage(context, bitmap);
        shareWeb = new UMWeb(Constants.APP_UPLOAD_URL);
        shareWeb.setTitle(shareTitle);//标题
        shareWeb.setThumb(shareImage);  //缩略图
        shareWeb.setDescription(shareContent);//描述
        Config.OpenEditor = true;

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在分享中...");
        dialog.setMessage("全力加载中，请耐心等待片刻");
    }

    private void shareTo(SHARE_MEDIA share_media) {
        // Each supported platform gets the same media and listener, and the host context must be
        // an Activity. For WEIXIN_CIRCLE, the title is joined with the content. Any other platform
        // value does nothing.
        if (share_media == SHARE_MEDIA.QQ) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.QZONE) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.SINA) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            shareWeb.setTitle(shareTitle);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWeb.setTitle(shareTitle + "，" + shareContent);
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        }
    }
}
