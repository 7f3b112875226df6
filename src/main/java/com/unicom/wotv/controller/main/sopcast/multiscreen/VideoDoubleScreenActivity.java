/*
 * Shows two videos from the intent's list side by side, each half the screen wide, and lets a tap
 * enlarge one player while the other shrinks. onCreate sizes the views, then loadVideos chains the
 * requests: playVideo asks the PlayUrlResolver for entry 0, and its listener hands the sources to
 * preparePlayer for the matching view before requesting the next entry, stopping after entry 1.
 * Each prepared player gets a PreparedHandler whose callback, 800 ms later, calls h() and a() on
 * it and then hideLoading. The two expanded flags tie onViewClicked, the four animation methods
 * and handleBack together, so back first collapses an enlarged player and only then finishes.
 */
package com.unicom.wotv.controller.main.sopcast.multiscreen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一连双屏
 */
public class VideoDoubleScreenActivity extends BaseActivity {

    private static final String TAG = VideoDoubleScreenActivity.class.getSimpleName();
    @BindView(R.id.em_video_view_1)
    EMVideoView mEMVideoView1;
    @BindView(R.id.em_video_view_2)
    EMVideoView mEMVideoView2;
    @BindView(R.id.player_container)
    FrameLayout playerContainer;

    /**
     * Index into playerViews of the player last picked by a tap, or -1 after a tap returns the
     * views to normal size.
     */
    private int selectedIndex = 0;
    /**
     * Set by expandPlayerOne and cleared by restorePlayerOne even when they skip their animation;
     * the click and back handlers read these flags to choose which animation runs.
     */
    boolean playerOneExpanded = false;
    boolean playerTwoExpanded = false;
    /**
     * Ratio of the current to the maximum music-stream volume, recomputed right before each use;
     * for example 6 of 15 gives 0.4.
     */
    float volume = 0.15F;
    private int screenWidth;
    private AudioManager audioManager;
    private PlayUrlResolver videoLoader;

    private HttpRequester logHelper;

    /**
     * Only slots 0 and 1 are filled, in initViews, and the load listener picks its view here by
     * loadIndex - 1.
     */
    private EMVideoView[] playerViews = new EMVideoView[4];
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Counts requests already started: playVideo(loadIndex++) passes the old value and then bumps
     * it, so inside a listener callback loadIndex - 1 is the entry whose result just arrived.
     */
    private int loadIndex = 0;
    /**
     * Created with the activity on the main thread, so its delayed runnables run there; onDestroy
     * clears them.
     */
    private Handler handler = new Handler();
    private Context context;

    protected PlayRecordManager historyRecorder;

    /**
     * Per-player callback registered through setOnPreparedListener; each instance keeps its own
     * muteOnPrepare flag, so the two players can start with different a() values.
     */
    private class PreparedHandler implements g {
        EMVideoView player;
        boolean muteOnPrepare;

        PreparedHandler(EMVideoView player, boolean muteOnPrepare) {
            this.player = player;
            this.muteOnPrepare = muteOnPrepare;
        }

        @Override
        public void a() {
            // This Handler already runs the runnable on the main thread, so runOnUiThread below
            // executes its body at once after the 800 ms delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoDoubleScreenActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            player.h();
                            // Only the first run for a player created with muteOnPrepare true
                            // passes 0; the flag is then cleared, so any later run takes the
                            // volume branch.
                            if (muteOnPrepare) {
                                player.a(0.0f);
                                muteOnPrepare = false;
                            } else {
                                // The cast makes this a float division, so 6 of 15 gives 0.4
                                // rather than the integer 0.
                                volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                player.a(volume);
                            }
                            hideLoading();
                        }
                    });
                }
            }, 800);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_double_screen);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Read once here and reused for the view sizes and every animation offset.
        screenWidth = ScreenUtils.getScreenWidth(this);
        historyRecorder = new PlayRecordManager();

        // initViews must run before loadVideos, since it fills videos from the intent and the
        // playerViews slots the load listener writes to.
        initViews();
        loadVideos();
        showLoading();
    }

    private void initViews() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        logHelper = new HttpRequester(TAG);
        videoLoader = new PlayUrlResolver(logHelper);
        // Replaces the empty default list with the one stored under "params" in the "data" bundle
        // of the starting intent; the cast requires it to be an ArrayList.
        videos = (ArrayList<Video>) getIntent().getBundleExtra("data").getSerializable("params");
        ViewGroup.LayoutParams layoutParams = mEMVideoView1.getLayoutParams();
        //宽为屏宽一半,高按16:9
        layoutParams.width = screenWidth / 2;
        // Integer math: a 1080-pixel-wide screen gives 540 wide and 540 * 9 / 16 = 303 high, with
        // the fraction dropped.
        layoutParams.height = (screenWidth / 2) * 9 / 16;
        mEMVideoView1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = mEMVideoView2.getLayoutParams();
        //宽为屏宽一半,高按16:9
        layoutParams2.width = screenWidth / 2;
        layoutParams2.height = (screenWidth / 2) * 9 / 16;
        mEMVideoView2.setLayoutParams(layoutParams2);

        // Slot order matters: slot 0 receives the first entry's sources and the non-zero start
        // value, slot 1 the second entry's.
        playerViews[0] = mEMVideoView1;
        playerViews[1] = mEMVideoView2;
    }

    private void loadVideos() {
        // With no entries nothing is requested, so no player is ever prepared.
        if (videos.size() == 0) {
            return;
        }
        videoLoader = new PlayUrlResolver(logHelper);
        videoLoader.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<b_2> sources, int seekPos, int defPos) {
                try {
                    // An empty source list skips preparing a player but still moves on to the next
                    // entry.
                    if (DeviceNetworkUtils.isListNotEmpty(sources)) {
                        // Trace: playVideo(0) left loadIndex at 1, so entry 0 goes to slot 0 with
                        // muteOnPrepare false; that callback then requests entry 1, leaving
                        // loadIndex at 2, and its result goes to slot 1 with muteOnPrepare true.
                        int playerIndex = loadIndex - 1;
                        boolean muteOnPrepare = loadIndex == 1 ? false : true;
                        preparePlayer(playerViews[playerIndex], sources, muteOnPrepare);
                    }
                    // playVideo returns at once when its index passes 1 or the list end, which
                    // ends the chain.
                    playVideo(loadIndex++);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayError(String excpetionCode, String url, String videoType) {
                // A failed entry shows a toast and the chain moves on; after a failed entry 0,
                // entry 1 still lands in slot 1 because loadIndex - 1 is 1 by then.
                Toast.makeText(context, context.getString(R.string.pppop_error_tips), Toast.LENGTH_SHORT).show();
                playVideo(loadIndex++);
            }
        });
        // Starts the chain with entry 0; every later request is made only from a listener
        // callback, so requests never overlap.
        playVideo(loadIndex++);

    }

    private void playVideo(int index) {
        // Indices 2 and up, or past the list end, end the chain.
        if (index > 1 || index >= videos.size()) {
            return;
        }
        //pageStyle为2时把CID和SuperCID颠倒一下
        if (2 == videos.get(index).getPageStyle()) {
            // The swap changes the Video object inside the list, so the same swapped object is
            // what onDestroy later passes to saveVideoProgress.
            String temp = videos.get(index).getSuperCid();
            videos.get(index).setSuperCid(videos.get(index).getCid());
            videos.get(index).setCid(temp);
        }
        videoLoader.requestPlay(videos.get(index), 0);
    }

    /**
     * Runs seven animators together for 800 ms: this view scales to 2x and slides right by
     * screenWidth / 4, while the second player scales to 0.7x, moves down by screenWidth / 6 and
     * right by screenWidth / 15; on a 1920-pixel screen those offsets are 480, 320 and 128.
     */
    private void expandPlayerOne(View us) {
        if (!playerOneExpanded) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(us, "scaleX", 1f, 2f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(us, "scaleY", 1f, 2f);
            ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(us, "translationX", 0, screenWidth / 4);
            ObjectAnimator otherAnimatorY = ObjectAnimator.ofFloat(mEMVideoView2, "translationY", 0, screenWidth / 6);
            ObjectAnimator otherAnimatorX = ObjectAnimator.ofFloat(mEMVideoView2, "translationX", 0, screenWidth / 15);
            ObjectAnimator otherAnimatorScaleX = ObjectAnimator.ofFloat(mEMVideoView2, "scaleX", 1f, 0.7f);
            ObjectAnimator otherAnimatorScaleY = ObjectAnimator.ofFloat(mEMVideoView2, "scaleY", 1f, 0.7f);
            set.setDuration(800);
            set.play(animatorX).with(animatorY).with(animatorTranslateX).with(otherAnimatorY).with(otherAnimatorScaleX).with(otherAnimatorScaleY).with(otherAnimatorX);
            set.start();
            // Puts the shrunken second player in front of the enlarged one in the container's
            // drawing order.
            playerContainer.bringChildToFront(mEMVideoView2);
        }
        // Set even when already expanded, so a repeat call changes nothing and starts no second
        // animation.
        playerOneExpanded = true;
    }

    /**
     * Plays expandPlayerOne in reverse, from its end values back to 1x and zero offsets; the start
     * values come from screenWidth again, so they line up only if screenWidth is unchanged since
     * expanding.
     */
    private void restorePlayerOne(final View us) {
        if (playerOneExpanded) {
            if (screenWidth == 0) {
                screenWidth = ScreenUtils.getScreenWidth(this);
            }
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(us, "scaleX", 2f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(us, "scaleY", 2f, 1f);
            ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(us, "translationX", screenWidth / 4, 0);
            ObjectAnimator otherAnimatorY = ObjectAnimator.ofFloat(mEMVideoView2, "translationY", screenWidth / 6, 0);
            ObjectAnimator otherAnimatorX = ObjectAnimator.ofFloat(mEMVideoView2, "translationX", screenWidth / 15, 0);
            ObjectAnimator otherAnimatorScaleX = ObjectAnimator.ofFloat(mEMVideoView2, "scaleX", 0.7f, 1f);
            ObjectAnimator otherAnimatorScaleY = ObjectAnimator.ofFloat(mEMVideoView2, "scaleY", 0.7f, 1f);
            set.setDuration(800);
            set.play(animatorX).with(animatorY).with(animatorTranslateX).with(otherAnimatorY).with(otherAnimatorScaleX).with(otherAnimatorScaleY).with(otherAnimatorX);
            set.start();
        }
        playerOneExpanded = false;
    }

    /**
     * Mirror of expandPlayerOne with the horizontal offsets negated and the first player shrunk
     * and brought to front; it animates only when neither player is enlarged.
     */
    private void expandPlayerTwo(View us) {
        if (!playerTwoExpanded && !playerOneExpanded) {
            if (screenWidth == 0) {
                screenWidth = ScreenUtils.getScreenWidth(this);
            }
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(us, "scaleX", 1f, 2f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(us, "scaleY", 1f, 2f);
            ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(us, "translationX", 0, -screenWidth / 4);
            ObjectAnimator otherAnimatorY = ObjectAnimator.ofFloat(mEMVideoView1, "translationY", 0, screenWidth / 6);
            ObjectAnimator otherAnimatorX = ObjectAnimator.ofFloat(mEMVideoView1, "translationX", 0, -screenWidth / 15);
            ObjectAnimator otherAnimatorScaleX = ObjectAnimator.ofFloat(mEMVideoView1, "scaleX", 1f, 0.7f);
            ObjectAnimator otherAnimatorScaleY = ObjectAnimator.ofFloat(mEMVideoView1, "scaleY", 1f, 0.7f);
            set.setDuration(800);
            set.play(animatorX).with(animatorY).with(animatorTranslateX).with(otherAnimatorY).with(otherAnimatorScaleX).with(otherAnimatorScaleY).with(otherAnimatorX);
            set.start();
            playerContainer.bringChildToFront(mEMVideoView1);
        }
        // The flag is set even when the guard skipped the animation; onViewClicked calls this only
        // while player one is not enlarged.
        playerTwoExpanded = true;
    }

    /**
     * Reverse of expandPlayerTwo, starting from the same negated offsets.
     */
    private void restorePlayerTwo(final View us) {
        if (playerTwoExpanded) {
            if (screenWidth == 0) {
                screenWidth = ScreenUtils.getScreenWidth(this);
            }
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(us, "scaleX", 2f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(us, "scaleY", 2f, 1f);
            ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(us, "translationX", -screenWidth / 4, 0);
            ObjectAnimator otherAnimatorY = ObjectAnimator.ofFloat(mEMVideoView1, "translationY", screenWidth / 6, 0);
            ObjectAnimator otherAnimatorX = ObjectAnimator.ofFloat(mEMVideoView1, "translationX", -screenWidth / 15, 0);
            ObjectAnimator otherAnimatorScaleX = ObjectAnimator.ofFloat(mEMVideoView1, "scaleX", 0.7f, 1f);
            ObjectAnimator otherAnimatorScaleY = ObjectAnimator.ofFloat(mEMVideoView1, "scaleY", 0.7f, 1f);
            set.setDuration(800);
            set.play(animatorX).with(animatorY).with(animatorTranslateX).with(otherAnimatorY).with(otherAnimatorScaleX).with(otherAnimatorScaleY).with(otherAnimatorX);
            set.start();
        }
        playerTwoExpanded = false;
    }

    /**
     * The listener only prints the exception and answers false for every error code.
     */
    private void bindErrorListener(EMVideoView view) {
        view.setOnErrorListener(new e_2() {
            @Override
            public boolean a(Exception e, int errorCode, int internalErrorCode) {
                e.printStackTrace();
                return false;
            }
        });
    }

    /**
     * The three ids arrive here through the click listeners set up in the binding class.
     */
    @OnClick({R.id.em_video_view_1, R.id.em_video_view_2, R.id.multiscreen_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.em_video_view_1:
                // Tapping player one while it is normal size gives it a(volume) and the other
                // a(0); if player two was enlarged, the tap only shrinks it back instead of
                // enlarging player one, and the selection becomes -1.
                if (!playerOneExpanded) {
                    volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    playerViews[1].a(0.0f);
                    selectedIndex = 0;
                    playerViews[selectedIndex].a(volume);
                    if (!playerTwoExpanded) {
                        expandPlayerOne(mEMVideoView1);
                    } else {
                        restorePlayerTwo(mEMVideoView2);
                        selectedIndex = -1;
                    }
                } else {
                    // Tapping an enlarged player one returns both views to normal size without
                    // changing either a() value.
                    restorePlayerOne(mEMVideoView1);
                    selectedIndex = -1;
                }
                break;
            case R.id.em_video_view_2:
                // Mirror of the branch above for player two, with the slot numbers swapped.
                if (!playerTwoExpanded) {
                    volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    playerViews[0].a(0.0f);
                    selectedIndex = 1;
                    playerViews[selectedIndex].a(volume);
                    if (!playerOneExpanded) {
                        expandPlayerTwo(mEMVideoView2);
                    } else {
                        restorePlayerOne(mEMVideoView1);
                        selectedIndex = -1;
                    }
                } else {
                    restorePlayerTwo(mEMVideoView2);
                    selectedIndex = -1;
                }

                break;
            case R.id.multiscreen_back_iv:
                handleBack();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the source list to the view with -1 as second argument, then attaches the callbacks; a
     * new PreparedHandler per call lets each player carry its own muteOnPrepare value.
     */
    private void preparePlayer(EMVideoView player, List<b_2> mSources, boolean muteOnPrepare) {

        player.a(mSources, -1);
        // Keeps the view from releasing its player when it leaves the window.
        player.setReleaseOnDetachFromWindow(false);
        player.setOnPreparedListener(new PreparedHandler(player, muteOnPrepare));
        bindErrorListener(player);

    }

    @Override
    protected void onDestroy() {
        try {
            // Progress is saved only with at least two entries, and must be read before the views
            // are nulled below; a failure while saving is printed and teardown continues.
            if (videos != null && videos.size() >= 2) {
                historyRecorder.saveVideoProgress(videos.get(0), mEMVideoView1.getPlayDuration(), mEMVideoView1.getDuration());
                historyRecorder.saveVideoProgress(videos.get(1), mEMVideoView2.getPlayDuration(), mEMVideoView2.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops any PreparedHandler runnable still waiting out its 800 ms, which would otherwise
        // reach the views after they are set to null.
        handler.removeCallbacksAndMessages(null);
        // This is the requester passed to the PlayUrlResolver in initViews and loadVideos.
        logHelper.cancel();
        logHelper = null;
        mEMVideoView1.b();
        mEMVideoView1.destroyDrawingCache();
        mEMVideoView1 = null;

        mEMVideoView2.b();
        mEMVideoView2.destroyDrawingCache();
        mEMVideoView2 = null;

        audioManager = null;
        videoLoader = null;
        videos = null;
        context = null;
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls i() on both players whenever the activity leaves the foreground; onResume makes
        // the matching h() calls.
        mEMVideoView1.i();
        mEMVideoView2.i();
    }

    /**
     * Each restore method animates only when its own flag is set, so calling both collapses
     * whichever player is enlarged; with neither enlarged the activity finishes.
     */
    private void handleBack() {
        if (playerTwoExpanded || playerOneExpanded) {
            restorePlayerTwo(mEMVideoView2);
            restorePlayerOne(mEMVideoView1);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through handleBack, so a press can just collapse an enlarged player; the
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEMVideoView1 != null) {
            mEMVideoView1.h();
        }
        if (mEMVideoView2 != null) {
            mEMVideoView2.h();
        }
    }

}
