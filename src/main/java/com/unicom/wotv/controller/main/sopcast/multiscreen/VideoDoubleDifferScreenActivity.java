/*
 * Plays two videos from the intent's list in two overlapping players inside one FrameLayout, and
 * swaps which one fills the screen when the user taps a player. onCreate reads the screen size,
 * initComponents takes the second view's layout size to work out scale ratios, and startLoading
 * resolves play addresses one video at a time. Each resolver callback attaches sources to the
 * player for the index just requested and then requests the next, stopping after index 1. A tap
 * runs a mirrored 800 ms scale and move animation, and the handler changes the children's z-order
 * halfway through. The shared playIndex counter links each callback to its player, so requests
 * must stay one at a time.
 */
package com.unicom.wotv.controller.main.sopcast.multiscreen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.b.e_2;
import com.devbrackets.android.exomedia.b.g;
import com.devbrackets.android.exomedia.core.b_2;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

public class VideoDoubleDifferScreenActivity extends BaseActivity {
    private final String TAG = VideoDoubleScreenActivity.class.getSimpleName();
    @BindView(R.id.em_video_view_1) EMVideoView mEMVideoView1;
    @BindView(R.id.em_video_view_2) EMVideoView mEMVideoView2;
    @BindView(R.id.player_container) FrameLayout playerContainer;
    /**
     * Index (0 or 1) of the player last tapped; clicks on the player already at this index are
     * ignored.
     */
    private int activeIndex = 0;
    /**
     * Stream volume as a fraction from 0 to 1; it is worked out again before each use, so the
     * starting 0.15 is replaced.
     */
    float volume = 0.15f;
    /**
     * Only slots 0 and 1 are ever assigned (in initComponents), and the code indexes no further.
     */
    private EMVideoView[] players = new EMVideoView[4];
    private ArrayList<Video> videos = new ArrayList<>();
    private HttpRequester playbackSession;
    protected OrderRecordManager screenSwitcher;
    private PlayUrlResolver sourceLoader;

    private boolean sessionActive = true;
    /**
     * Index of the next video to request; every request post-increments it, so inside a callback
     * playIndex - 1 is the index just resolved.
     */
    private int playIndex = 0;
    private Context context;
    protected PlayRecordManager playRecordManager;
    private int screenWidth;
    private int screenHeight;
    private int viewWidth;
    private float scaleXRatio;
    private float scaleYRatio;
    private int viewHeight;
    private AudioManager audioManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_double_differ_screen);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        playRecordManager = new PlayRecordManager();
        // initComponents must run before startLoading, because it creates playbackSession and
        // fills videos, which startLoading uses.
        initComponents();
        startLoading();
        showLoading();
    }

    private void initComponents() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playbackSession = new HttpRequester(TAG);
        screenSwitcher = new OrderRecordManager(playbackSession, this);

        // Expects the intent to carry a bundle under "data" that holds the video list under
        // "params"; if that bundle is absent, this line throws.
        videos = (ArrayList<Video>) getIntent().getBundleExtra("data").getSerializable("params");
        players[0] = mEMVideoView1;
        players[1] = mEMVideoView2;
        // Both ratios come from the second view's fixed layout size, e.g. a 1920x1080 screen and a
        // 640x360 view give scaleXRatio = scaleYRatio = 3.0.
        ViewGroup.LayoutParams layoutParams = mEMVideoView2.getLayoutParams();
        viewHeight = layoutParams.height;
        viewWidth = layoutParams.width;

        scaleXRatio = (float) screenWidth / viewWidth;
        scaleYRatio = (float) screenHeight / viewHeight;
    }

    private void startLoading() {
        // With an empty list nothing is requested and no player gets sources.
        if (videos.size() != 0) {
            sourceLoader = new PlayUrlResolver(playbackSession);
            sourceLoader.setListener(new PlayUrlResolver.PlayListener() {
                @Override
                public void onPlayListReady(List<b_2> sources, int endpoint, int code) {
                    try {
                        if (DeviceNetworkUtils.isListNotEmpty(sources)) {
                            // First pass: loadVideo(0) has set playIndex to 1, so sources go to
                            // players[0] with isVolumeZero false. The next loadVideo(1) makes it
                            // 2, so the second result goes to players[1] with true. loadVideo(2)
                            // then requests nothing.
                            attachSources(players[playIndex - 1], sources, playIndex == 1 ? false : true);
                        }
                        // Runs even when sources is empty, so one video with no sources still lets
                        // the next request go out.
                        loadVideo(playIndex++);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onPlayError(String endpoint, String code, String device) {
                    Toast.makeText(context, context.getString(R.string.pppop_error_tips), Toast.LENGTH_SHORT).show();
                    // An error also moves on to the next index, so one failing video does not stop
                    // the other; that player just gets no sources.
                    loadVideo(playIndex++);
                }
            });
            loadVideo(playIndex++);
        }
    }

    private void loadVideo(int index) {
        // index <= 1 caps loading at the two bound players, and index < size stops it when the
        // list holds only one video.
        if (index <= 1 && index < videos.size()) {
            // 页面样式为2时交换cid与superCid
            if (2 == videos.get(index).getPageStyle()) {
                String superCid = videos.get(index).getSuperCid();
                videos.get(index).setSuperCid(videos.get(index).getCid());
                videos.get(index).setCid(superCid);
            }
            sourceLoader.requestPlay(videos.get(index), 0);
        }
    }

    private void bindErrorListener(EMVideoView videoView) {
        videoView.setOnErrorListener(new e_2() {
            @Override
            public boolean a(Exception e, int what, int extra) {
                e.printStackTrace();
                return false;
            }
        });
    }

    /**
     * Enlarges view 2 to full screen and shrinks view 1 to view 2's former size. With 1920x1080
     * and 640x360, view 2 scales by 3 and moves by (640-1920)/2 = -640 and (360-1080)/2 = -360,
     * while view 1 scales by 1/3 and moves +640, +360. The offsets use integer division before
     * they become floats. Every animator starts from scale 1 and translation 0, so this assumes
     * both views are untransformed.
     */
    private void shrinkSecondaryView() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEMVideoView2, "scaleX", 1F, scaleXRatio);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEMVideoView2, "scaleY", 1F, scaleYRatio);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mEMVideoView2, "translationX", 0, (viewWidth - screenWidth) / 2);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mEMVideoView2, "translationY", 0, (viewHeight - screenHeight) / 2);

        ObjectAnimator sx2 = ObjectAnimator.ofFloat(mEMVideoView1, "scaleX", 1F, 1 / scaleXRatio);
        ObjectAnimator sy2 = ObjectAnimator.ofFloat(mEMVideoView1, "scaleY", 1F, 1 / scaleYRatio);
        ObjectAnimator tx2 = ObjectAnimator.ofFloat(mEMVideoView1, "translationX", 0, (screenWidth - viewWidth) / 2);
        ObjectAnimator ty2 = ObjectAnimator.ofFloat(mEMVideoView1, "translationY", 0, (screenHeight - viewHeight) / 2);
        // View 1 fades out and back in over the run, hiding the moment its z-order changes.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mEMVideoView1,"alpha", 1F,0F,1F);
        animatorSet.setDuration(800);
        animatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY)
                .with(sx2).with(sy2).with(tx2).with(ty2).with(alpha);
        animatorSet.start();

        // 400 ms is half the 800 ms duration, so view 1 (now the small one) is raised above the
        // large one at mid-animation.
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Exact reverse of shrinkSecondaryView: both views go back to scale 1 and translation 0, view
     * 2 gets the alpha pulse, and message 1 raises view 2 at mid-animation.
     */
    private void expandSecondaryView() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEMVideoView2, "scaleX", scaleXRatio, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEMVideoView2, "scaleY", scaleYRatio, 1F);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mEMVideoView2, "translationX", (viewWidth - screenWidth) / 2, 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mEMVideoView2, "translationY", (viewHeight - screenHeight) / 2, 0);

        ObjectAnimator sx2 = ObjectAnimator.ofFloat(mEMVideoView1, "scaleX", 1 / scaleXRatio, 1F);
        ObjectAnimator sy2 = ObjectAnimator.ofFloat(mEMVideoView1, "scaleY", 1 / scaleYRatio, 1F);
        ObjectAnimator tx2 = ObjectAnimator.ofFloat(mEMVideoView1, "translationX", (screenWidth - viewWidth) / 2, 0);
        ObjectAnimator ty2 = ObjectAnimator.ofFloat(mEMVideoView1, "translationY", (screenHeight - viewHeight) / 2, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mEMVideoView2,"alpha", 1F,0F,1F);
        animatorSet.setDuration(800);
        animatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY)
                .with(sx2).with(sy2).with(tx2).with(ty2).with(alpha);
        animatorSet.start();

        handler.sendEmptyMessageDelayed(1, 400);
    }

    /**
     * Created on the main thread; it takes the two z-order messages and the delayed runnables from
     * PreparedVolumeListener, and onDestroy clears all of them.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 动画进行到一半时把对应的播放器移到最前面
            switch (msg.what) {
                case 0:
                    playerContainer.bringChildToFront(mEMVideoView1);
                    break;
                case 1:
                    playerContainer.bringChildToFront(mEMVideoView2);
                    break;
            }
        }
    };


    @OnClick({R.id.em_video_view_1, R.id.em_video_view_2, R.id.multiscreen_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.multiscreen_back_iv:
                finish();
                break;
            case R.id.em_video_view_1:
                if (activeIndex != 0) {
                    // Current music stream volume over its maximum, e.g. 6 of 15 gives 0.4. The
                    // other player gets 0 and the newly active one gets this ratio.
                    volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    players[1].a(0F);
                    activeIndex = 0;
                    players[activeIndex].a(volume);
                    expandSecondaryView();
                }

                break;
            case R.id.em_video_view_2:
                if (activeIndex != 1) {
                    volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    players[0].a(0F);
                    shrinkSecondaryView();
                    activeIndex = 1;
                    players[activeIndex].a(volume);
                }
                break;
        }
    }

    /**
     * Gives a player its sources and listeners; the muted flag only picks the volume applied once
     * the player is prepared.
     */
    private void attachSources(EMVideoView videoView, List<b_2> sources, boolean isVolumeZero) {
        videoView.a(sources, -1);
        videoView.setReleaseOnDetachFromWindow(false);
        videoView.setOnPreparedListener(new PreparedVolumeListener(videoView, isVolumeZero));
        bindErrorListener(videoView);
    }

    /**
     * Handles the prepared callback. After 500 ms it applies 0 if muted, or else the current
     * stream ratio, then calls h() and hides the loading view. muted is cleared after its first
     * use, so a later prepare through the same listener applies the stream ratio.
     */
    private class PreparedVolumeListener implements g {
        EMVideoView videoView;
        boolean muted;

        PreparedVolumeListener(EMVideoView v, boolean muted) {
            this.videoView = v;
            this.muted = muted;
        }

        @Override
        public void a() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (muted) {
                                videoView.a(0f);
                                muted = false;
                            } else {
                                volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                videoView.a(volume);
                            }
                            videoView.h();
                            // Runs once per prepared player, so the loading view is hidden when
                            // the first one is ready.
                            hideLoading();
                        }
                    });
                }
            }, 500);
        }
    }

    /**
     * The null checks cover the case where onDestroy has already cleared the fields.
     */
    @Override protected void onResume() {
        super.onResume();
        if (mEMVideoView1 != null) {
            mEMVideoView1.h();
        }
        if (mEMVideoView2 != null) {
            mEMVideoView2.h();
        }
    }

    @Override protected void onDestroy() {
        try {
            // Progress is saved only when at least two videos exist, pairing index 0 with view 1
            // and index 1 with view 2. Exceptions are caught so teardown carries on.
            if (videos != null && videos.size() >= 2) {
                playRecordManager.saveVideoProgress(videos.get(0), mEMVideoView1.getPlayDuration(), mEMVideoView1.getDuration());
                playRecordManager.saveVideoProgress(videos.get(1), mEMVideoView2.getPlayDuration(), mEMVideoView2.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared first so no delayed z-order change or prepared runnable touches the views after
        // they are set to null below.
        handler.removeCallbacksAndMessages(null);
        // Cancelling the session stops resolver callbacks from arriving after videos and the views
        // are cleared.
        playbackSession.cancel();
        mEMVideoView1.b();
        mEMVideoView1.destroyDrawingCache();
        mEMVideoView1 = null;
        mEMVideoView2.b();
        mEMVideoView2.destroyDrawingCache();
        mEMVideoView2 = null;
        audioManager = null;
        playbackSession = null;
        sourceLoader = null;
        videos = null;
        context = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counterpart of onResume, which calls h() on the same two views.
        mEMVideoView1.i();
        mEMVideoView2.i();
    }
}
