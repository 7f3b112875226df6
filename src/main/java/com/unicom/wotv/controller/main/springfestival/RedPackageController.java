/*
 * Runs the falling red-packet game inside a RelativeLayout. A java.util.Timer fires DropTask every
 * dropInterval ms, and DropTask only posts MSG_DROP to a Handler, so all view work happens on the
 * thread that built the controller. On MSG_DROP, a view from a pool of 30 ShadeImageViews is
 * placed just above the top edge at a random x and animated down; when the drop ends or the packet
 * is opened, the view goes back to idleViews. Clicking a packet records its position, and its
 * shade callback may post MSG_SHOW_PRIZE, which flies the next prize name out from that spot. The
 * running flag gates every handler message.
 */
package com.unicom.wotv.controller.main.springfestival;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.ShadeImageView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.RedPacketPrize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：控制红包的下落，拆开等一系列交互
 */
public class RedPackageController {

    private static final String TAG = "RedPackageController";
    private RelativeLayout container;
    private RelativeLayout bottomContainer;
    private ArrayList<Drawable> drawables = new ArrayList<Drawable>();
    private ArrayList<ShadeImageView> idleViews = new ArrayList<ShadeImageView>();
    private ArrayList<ShadeImageView> activeViews = new ArrayList<ShadeImageView>();
    private Timer timer;
    private TimerTask dropTask;
    private int dropInterval = 200; // by ms. 每0.2秒掉一个红包
    private boolean running;
    private Random random = new Random();
    /**
     * Drawn once per controller, so every packet of one controller falls for the same time,
     * somewhere in [2500, 3000) ms.
     */
    private int animDuration = random.nextInt(500) + 2500; // by ms. 坠落动画的时长
    private int screenHeight; // 屏幕高
    private int screenWidth; // 屏幕宽
    /**
     * Replaced in initViews by 80 dp converted to pixels, so the 256 here is never used for
     * layout.
     */
    private int packetSize = 256; // 红包尺寸 256px
    private Rect screenRect = new Rect();
    private Rect bottomRect = new Rect();
    private SensorManager sensorManager = null;
    private MediaPlayer openMusicPlayer;
    private MediaPlayer bgMusicPlayer;
    private Context context;
    private Handler handler;
    private static final int MSG_DROP = 1;
    private static final int MSG_SHOW_PRIZE = 2;
    /**
     * Top-left corner of the last clicked packet. MSG_SHOW_PRIZE and animateFlyOut use it as the
     * prize's starting point.
     */
    private int lastX;
    private int lastY;
    private ArrayList<RedPacketPrize> prizes;
    /**
     * Index of the next prize to show. setPrizes resets it to 0.
     */
    private int prizeIndex = 0;
    private String activityId;
    private final int poolSize = 30;
    private int prizeWidth = 0;
    private Vibrator vibrator;

    public RedPackageController(Context context, RelativeLayout container, ArrayList<Drawable> drawables, RelativeLayout bottomContainer) {
        openMusicPlayer = new MediaPlayer();
        bgMusicPlayer = new MediaPlayer();
        this.context = context;
        this.container = container;
        this.drawables = drawables;
        this.bottomContainer = bottomContainer;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        screenWidth = ScreenUtils.getScreenWidth(this.context);
        screenHeight = ScreenUtils.getScreenHeight(this.context);
        initViews();

        // A Handler built with no Looper binds to the Looper of the constructing thread. The
        // controller must therefore be built on a thread that has one, normally the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // After pause or release, messages already queued are dropped here. This also
                // keeps the MSG_DROP path away from the drawables list that release clears.
                if (!running)
                    return;
                switch (msg.what) {
                    case MSG_DROP:
                        // drawables must hold at least one item, since Random.nextInt(0) throws.
                        int pictureIndex = random.nextInt(drawables.size());
                        Drawable drawable = drawables.get(pictureIndex);
                        if (idleViews.size() > 0) {
                            // 循环利用的关键代码在此处
                            ShadeImageView packetView = idleViews.get(0);
                            ViewGroup parent = (ViewGroup) packetView.getParent();
                            // A pooled view that is still attached to a parent is not reused. This
                            // tick then drops nothing, and the view stays first in idleViews.
                            if (parent == null) {
                                idleViews.remove(0);
                                activeViews.add(packetView);
                                packetView.setImageDrawable(drawable);
                                packetView.setClickable(true);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // scaleValue [0.5, 1.5)
                                double scaleValue = Math.random() + 0.5;
                                params.width = (int) (scaleValue * packetSize);
                                params.height = (int) (scaleValue * packetSize);
                                // x lies in [width/8, width*6/8). For a 1080 px wide rect, 135 +
                                // nextInt(675) gives 135 to 809, which keeps packets away from the
                                // edges. The width must be at least 2 for nextInt's bound to be
                                // positive.
                                int x = screenRect.width() / 8
                                        + random.nextInt(screenRect.width() * 5 / 8);
                                // A negative top margin equal to the height puts the packet just
                                // above the visible area, so it slides in from the top.
                                int y = -params.height;
                                params.setMargins(x, y, 0, 0);
                                container.addView(packetView, params);
                                animateDrop(packetView);
                            }
                        }
                        break;
                    case MSG_SHOW_PRIZE:
                        // Each prize is shown at most once: it is flagged, and prizeIndex moves on
                        // right after. The last prize is kept for RedPacket.getUserLastWinFlow.
                        if (DeviceNetworkUtils.isListNotEmpty(prizes) && prizeIndex < prizes.size() - 1 && !prizes.get(prizeIndex).isFlag()) {
                            TextView prizeView = new TextView(RedPackageController.this.context);
                            prizeView.setGravity(Gravity.CENTER);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // prizeWidth is computed once as 200 dp in pixels, and the height is a
                            // fifth of it: at density 3 that is 600 px wide and 120 px high.
                            if (prizeWidth == 0) {
                                prizeWidth = DisplayUtils.dpToPx(RedPackageController.this.context, 200);
                            }
                            params.width = prizeWidth;
                            params.height = prizeWidth / 5;
                            // The prize text starts at the last clicked packet's top-left corner.
                            params.setMargins(lastX, lastY, 0, 0);
                            prizeView.setText(prizes.get(prizeIndex).getPrizeName());
                            prizeView.setTextSize(16);
                            prizes.get(prizeIndex).setFlag(true);
                            prizeIndex++;
                            prizeView.setTextColor(RedPackageController.this.context.getResources().getColor(R.color.common_white));
                            container.addView(prizeView, params);
                            animateFlyOut(prizeView);
                        }
                        break;
                }
            }
        };

    }

    private void animateDrop(final ShadeImageView packetView) {
        packetView.setPivotX(packetView.getWidth());
        packetView.setPivotY(packetView.getHeight());
        // The delay falls in [0, dropInterval), so packets released on successive ticks do not
        // start in lockstep.
        int delay = random.nextInt(this.dropInterval);

        // 针对红包的下落，动三个维度的属性：Y轴平移、X轴平移、旋转角度（结束角度为-90~90°的随机值）
        final ValueAnimator anim = ValueAnimator.ofFloat(0F, 1F);
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartDelay(delay);
        anim.addUpdateListener(new PacketUpdateListener(packetView));
        anim.addListener(new PacketAnimationListener(packetView, anim));
        // The animator is kept as the view's tag so the click path can cancel the drop once the
        // packet is opened.
        packetView.setTag(anim);
        anim.start();
    }

    private void animateFlyOut(final View view) {
        // Distance down to 100 dp above the bottom of the screen. With a 1920 px screen, lastY 600
        // and density 3, offSet is 1920 - 600 - 300 = 1020.
        int offSet = screenHeight - lastY - DisplayUtils.dpToPx(context, 100);
        // Keyframes make a small hop up to -40 and back to 0. Then comes a fall through 51, 153,
        // 306, 510 and 765 to 1020, using the numbers above with integer division.
        ObjectAnimator translate1 = ObjectAnimator.ofFloat(view, "translationY", 0, -30, -40, -30, 0, offSet / 20, offSet * 3 / 20,
                offSet * 6 / 20, offSet / 2, offSet * 15 / 20, offSet);
        translate1.setInterpolator(new DecelerateInterpolator(context, null));

        // Second phase: the view moves from the bottom point back up to a quarter of that
        // distance, while it shrinks from 1.3 to 0.6 scale and fades out.
        ObjectAnimator translate2 = ObjectAnimator.ofFloat(view, "translationY", offSet, offSet / 4);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.3F, 0.6F);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.3F, 0.6F);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, "alpha", 1F, 0);
        alpha1.setDuration(800);

        // Horizontal drift from the click point to 145 dp left of the right screen edge.
        ObjectAnimator translate3 = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth - lastX - DisplayUtils.dpToPx(context, 145));
        translate3.setInterpolator(new DecelerateInterpolator(context, null));
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(view, "alpha", 1F, 0.6F, 0.3F);
        AnimatorSet set = new AnimatorSet();

        // The set's duration is applied to each child animator, alpha1 included, so every one runs
        // 2000 ms. With two phases, the prize stays on screen for about 4 s.
        set.setDuration(2000);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.clearAnimation();
                // Prize views are not pooled; each one is removed from the container when its set
                // ends.
                container.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // translate3, translate1 and alpha2 run together. translate2, alpha1 and both scale
        // animators all start after them.
        set.play(translate3).with(translate1).with(alpha2).before(translate2).before(alpha1).before(scaleX1).before(scaleY1);
        set.start();

    }

    private void animatePrize(int id, final TextView prizeView) {
        prizeView.setPivotX(prizeView.getWidth());
        prizeView.setPivotY(prizeView.getHeight());
        final ValueAnimator prize = ValueAnimator.ofFloat(0, 100);
        // 动画播放时间
        prize.setDuration(2000);
        prize.setInterpolator(new AccelerateInterpolator());
        prize.setStartDelay(100);
        prize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue() / 100;
                prizeView.setTranslationY((bottomRect.height() + prizeWidth) * percent);
                prizeView.setAlpha(1 - percent);
            }
        });
        prize.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                prize.cancel();
                prizeView.clearAnimation();
                container.removeView(prizeView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        prize.start();

    }

    private void initViews() {
        this.packetSize = DisplayUtils.dpToPx(context, 80);
        Display display = null;
        // View.getDisplay exists from API 17 and returns null while the view is not attached. In
        // both cases the code falls back to the screen size from ScreenUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display = container.getDisplay();
        }
        if (display != null) {
            display.getRectSize(screenRect);
        } else {
            screenRect = new Rect(0, 0, screenWidth, screenHeight);
        }

        display = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display = bottomContainer.getDisplay();
        }
        if (display != null) {
            display.getRectSize(bottomRect);
        } else {
            // The fallback for the bottom area is a 100 dp square.
            bottomRect = new Rect(0, 0, DisplayUtils.dpToPx(context, 100), DisplayUtils.dpToPx(context, 100));
        }

        // Each pooled view gets its own click listener once, bound to that view, so reusing it
        // needs no rewiring.
        for (int i = 0; i < poolSize; i++) {
            ShadeImageView imageView = new ShadeImageView(context);
            imageView.setOnClickListener(new PacketClickListener(imageView));
            idleViews.add(imageView);
        }
    }

    /**
     * Reloads the open sound from the raw resource on every call, so a new click restarts it from
     * the beginning. Playback itself is started by MusicPreparedListener, not here. Any exception
     * is only printed.
     */
    private void playOpenMusic() {
        if (openMusicPlayer.isPlaying()) {
            openMusicPlayer.stop();
        }

        try {
            openMusicPlayer.reset();
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.red_package_open_music1);
            openMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            openMusicPlayer.prepare();
            openMusicPlayer.setOnPreparedListener(new MusicPreparedListener(0, false));
            openMusicPlayer.setLooping(false);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same sequence as playOpenMusic, for the background track, which loops. Calling
     * this again restarts the track from the beginning.
     */
    private void playBgMusic() {

        if (bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.stop();
        }

        try {
            bgMusicPlayer.reset();//重置MediaPlayer
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.red_package_bg_music);
            bgMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            bgMusicPlayer.prepare();
            bgMusicPlayer.setOnPreparedListener(new MusicPreparedListener(0, true));

            bgMusicPlayer.setLooping(true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares by reference and returns the last matching index, or -1 when the view is not
     * active. Callers use -1 to tell that a packet was already returned to the pool.
     */
    private int indexOfActive(ImageView iv) {
        int result = -1;
        for (int i = 0; i < activeViews.size(); i++) {
            if (iv == activeViews.get(i)) {
                result = i;
            }
        }
        return result;
    }

    /**
     * A cancelled Timer cannot schedule again, and a TimerTask cannot be scheduled twice, so both
     * are rebuilt whenever the controller is not running. Calling start while running only
     * restarts the background music.
     */
    public void start() {
        // 准备定时器
        if (timer == null || !running) {
            timer = new Timer();
        }
        if (dropTask == null || !running) {
            dropTask = new DropTask();
        }

        // 播放背景音乐
        playBgMusic();
        // 开始掉红包
        if (!running) {
            // The first drop fires at once, then one follows every dropInterval ms on the Timer's
            // thread.
            timer.schedule(dropTask, 0, dropInterval);
        }
        running = true;
    }

    /**
     * Pausing stops new drops and makes the handler ignore queued messages. Packets already
     * falling and prize animations keep running.
     */
    public void pause() {
        // 暂停音乐并停止定时器
        try {
            if (openMusicPlayer != null)
                openMusicPlayer.pause();
            if (bgMusicPlayer != null)
                bgMusicPlayer.pause();
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
        running = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Ends the controller for good. It pauses, empties the picture and pool lists, and nulls the
     * players and the context, so no other method should be called after it.
     */
    public void release() {
        pause();
        drawables.clear();
        idleViews.clear();
        for (int index = 0; index < activeViews.size(); index++) {
            activeViews.get(index).clearAnimation();
        }
        activeViews.clear();
        if (openMusicPlayer != null) {
            openMusicPlayer.release();
            openMusicPlayer = null;
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        context = null;
    }

    // 定时器定时执行
    private class DropTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread, so it only posts a message and touches no views.
            handler.sendEmptyMessage(MSG_DROP);
        }

    }

    private class PacketUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        ImageView view;
        int offset;
        int rotatation;

        PacketUpdateListener(ImageView view) {
            this.view = view;
            // offset is a horizontal drift in [0, width/8). It is negated when nextInt(10) is
            // even, which is 5 of 10 outcomes. The rotation ends somewhere in (-90, 90) degrees.
            this.offset = random.nextInt(screenRect.width() / 8);
            int rotate = random.nextInt(90);
            int sign = random.nextBoolean() ? 1 : -1;
            this.rotatation = sign * rotate;
            if (random.nextInt(10) % 2 == 0)
                this.offset = -this.offset;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedValue();
            this.view.setRotation(this.rotatation * value);
            // At value 0 only the rotation, which is 0, is applied. The fall distance is the rect
            // height plus three packet sizes, so the packet leaves the bottom: 1920 + 3 * 240 =
            // 2640 px.
            if (value > 0F) {
                this.view.setTranslationX(this.offset * value);
                this.view.setTranslationY((screenRect.height() + packetSize * 3) * value);
            }
        }

    }

    private class PacketAnimationListener implements Animator.AnimatorListener {
        ShadeImageView packetView;
        ValueAnimator animator;

        PacketAnimationListener(ShadeImageView view, ValueAnimator animator) {
            this.packetView = view;
            this.animator = animator;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {
            // 显示图片
            packetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // 删除组件
            int index = indexOfActive(this.packetView);
            // onAnimationEnd also runs after cancel(). The click path calls cancel() after it has
            // already returned the view to the pool, so this index check stops the view being
            // added to idleViews twice.
            if (index > -1) {
                ViewGroup parent = (ViewGroup) this.packetView.getParent();
                if (parent != null) {
                    parent.removeView(this.packetView);
                }
                packetView.setVisibility(View.INVISIBLE);
                activeViews.remove(index);
                idleViews.add(this.packetView);
            }

            this.animator.cancel();
            this.animator = null;
        }

    }

    class PacketClickListener implements View.OnClickListener {
        private ShadeImageView packetView;

        PacketClickListener(ShadeImageView imageView) {
            this.packetView = imageView;
        }

        @Override
        public void onClick(View view) {
            // Only active packets are opened. Clicking is disabled until onShade returns the view,
            // so a packet is opened at most once per drop.
            int index = indexOfActive(packetView);
            if (index > -1) {
                packetView.setClickable(false);
                packetView.setShadeImageDrawable(context.getResources().getDrawable(R.drawable.icon_spring_festival_empty));
                // The position is stored for the prize text that may follow.
                lastX = (int) packetView.getX();
                lastY = (int) packetView.getY();
                LogUtils.error(TAG, packetView.getX() + "\n" + packetView.getY());
                // The shade listener is set only when isShaded is false. onShade then detaches the
                // packet, may request a prize, returns the view to the pool, and cancels its drop
                // animation through the tag set in animateDrop.
                if (!packetView.isShaded()) {
                    packetView.setOnShadeListener(new ShadeImageView.OnShadeListener() {
                        @Override
                        public void onShade() {
                            int index = indexOfActive(packetView);
                            if (activeViews.size() > index && index > -1) {
                                ViewGroup parent = (ViewGroup) packetView.getParent();
                                if (parent != null) {
                                    parent.removeView(packetView);
                                    // A prize is requested only if the packet still had a parent
                                    // and shouldShowPrize passes.
                                    if (shouldShowPrize()) {
                                        if (DeviceNetworkUtils.isListNotEmpty(prizes)) {
                                            handler.sendEmptyMessage(MSG_SHOW_PRIZE);
                                        }
                                    }
                                }
                                packetView.setVisibility(View.INVISIBLE);
                                activeViews.remove(index);
                                idleViews.add(packetView);
                                Object dropAnim = packetView.getTag();
                                if (dropAnim instanceof ValueAnimator) {
                                    ((ValueAnimator) dropAnim).cancel();
                                }
                                packetView.setClickable(true);
                            }
                        }
                    });
                }

            }
            // Vibration and the open sound run on every click, whether or not the packet was
            // active.
            vibrator.vibrate(50);
            playOpenMusic();
        }

    }

    private final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
        private int startPosition;
        private boolean background;

        public MusicPreparedListener(int startPosition, boolean background) {
            this.startPosition = startPosition;
            this.background = background;

        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts whichever shared player this listener was made for. A startPosition of 0,
            // which both callers pass, means playback from the beginning.
            if (background) {
                bgMusicPlayer.start();
                if (startPosition > 0) {
                    bgMusicPlayer.seekTo(startPosition);
                }
            } else {
                openMusicPlayer.start();
                if (startPosition > 0) {
                    openMusicPlayer.seekTo(startPosition);
                }
            }


        }
    }

    private boolean shouldShowPrize() {
        // nextInt(100) gives 0 to 99, and only 51 to 99 pass, so on average 49 of every 100 opened
        // packets ask for a prize.
        return random.nextInt(100) > 50;
    }

    public void setPrizes(ArrayList<RedPacketPrize> prizes, String activityId) {
        // Copies the given items into a new list, so later changes to the caller's list are not
        // seen, and the index starts over at 0. When the utility reports the input empty, the list
        // stays empty.
        prizeIndex = 0;
        this.activityId = activityId;
        this.prizes = new ArrayList<>();
        if (DeviceNetworkUtils.isListNotEmpty(prizes))
            this.prizes.addAll(prizes);
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Returns the internal list itself, so callers see the flags set as prizes are shown. It is
     * null until setPrizes is called.
     */
    public List<RedPacketPrize> getPrizes() {
        return this.prizes;
    }

    public int getDropInterval() {
        return dropInterval;
    }

    /**
     * Must be positive, since it is both the Timer's period and a Random.nextInt bound. For the
     * timer, a new value takes effect only on the next start after a pause.
     */
    public void setDropInterval(int dropInterval) {
        this.dropInterval = dropInterval;
    }

    public boolean isRunning() {
        return running;
    }
}
