/*
 * Shows up to four videos from the intent's list in a two-by-two grid of EMVideoView players and
 * lets the user tap one to enlarge it while the other three shrink into a strip. Play lists are
 * requested one list index at a time through PlayUrlResolver, and each answer or error triggers
 * the next request; each started player gets a VideoReadyListener that sets its volume and clears
 * the loading state. Taps reach onClick, whose focus methods read selectedIndex and activeIndex to
 * choose a grid-to-main layout, a main-to-grid restore or a swap between two players, all built
 * from paired scale and translation animators. A Handler delays selection-rectangle moves and
 * drawing-order changes until the animations reach a set point, and onDestroy saves progress for
 * the first four list entries before tearing the players down.
 */
package com.unicom.wotv.controller.main.sopcast.multiscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.core.b_2;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for all four players and the hide control, so onClick is the
 * single entry point for focus and layout changes.
 */
public class VideoMultiScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate and used only in onDestroy, where it receives each video's played and
     * total duration.
     */
    protected PlayRecordManager statsReporter;
    private final String logTag = VideoMultiScreenActivity.class.getSimpleName();

    @BindView(R.id.em_video_view_1)
    EMVideoView mEMVideoView1;
    @BindView(R.id.em_video_view_2)
    EMVideoView mEMVideoView2;
    @BindView(R.id.em_video_view_3)
    EMVideoView mEMVideoView3;
    @BindView(R.id.em_video_view_4)
    EMVideoView mEMVideoView4;

    @BindView(R.id.hide_other_player)
    ImageView controlNotFullScreenPlayer;

    @BindView(R.id.player_container)
    FrameLayout playerContainer;
    @BindView(R.id.player_selected_rectangle)
    View playerSelectedRectangle;

    private int screenWidth;
    private int screenHeight;
    /**
     * Scale factors for the three players that are not enlarged. X is a fixed literal, while Y is
     * computed in onCreate from the screen size.
     */
    private float shrinkRatioX;
    private float shrinkRatioY;

    private Context hostContext;
    /**
     * Set by hideOtherPlayers and cleared by showOtherPlayers. restoreLayout checks it so that
     * faded-out players are brought back before the grid returns.
     */
    private boolean otherPlayersHidden = false;
    /**
     * Index into videoViews of the player that is passed the volume; every other player is passed
     * zero. The restore methods also send this value as a handler message, so the rectangle
     * returns to this player.
     */
    private int activeIndex = 0;
    /**
     * Holds the music-stream level divided by its maximum once a focus method or ready listener
     * computes it. Until then it keeps the 0.15 default.
     */
    float volume = 0.15f;
    /**
     * Holds the same four views as the bound fields, in order 0 to 3, and is filled at the end of
     * initPlayers. The load callbacks and raiseOtherPlayers reach players by position through it.
     */
    private EMVideoView[] videoViews = new EMVideoView[4];
    private HttpRequester playerPresenter;
    private PlayUrlResolver videoLoader;
    private AudioManager audioManager;
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Index of the enlarged player, or noSelectionIndex (-1) while the plain grid shows. Every
     * layout, swap and restore method rewrites it, and the focus, hide and back handlers branch on
     * it.
     */
    private int selectedIndex = -1;
    private final int noSelectionIndex = -1;
    private final int playerCount = 4;
    /**
     * Both durations are in milliseconds. animationDuration also sets the delay of the handler
     * messages, so they fire either when a layout animation ends or at its midpoint.
     */
    private int animationDuration = 800;
    private int selectionDuration = 2000;

    /**
     * Index of the next list entry to request. Each request post-increments it, so inside a load
     * callback loadIndex - 1 is the index of the answer being handled.
     */
    private int loadIndex = 0;

    /**
     * Registered per player in startPlayback through setOnPreparedListener. It keeps the view it
     * belongs to and a flag telling whether its first callback passes zero instead of the current
     * volume.
     */
    private class VideoReadyListener implements com.devbrackets.android.exomedia.b.g {

        EMVideoView videoView;
        boolean pendingMute;

        VideoReadyListener(final EMVideoView videoView, final boolean muteVolume) {
            this.videoView = videoView;
            pendingMute = muteVolume;
        }

        /**
         * Defers the work 800 ms on the activity's handler. If onDestroy clears the handler's
         * queue first, the queued runnable is dropped without running.
         */
        @Override
        public void a() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only player 1's callback moves the selection rectangle, using the
                            // offsets of handler message 0. This puts the rectangle on the player
                            // that starts as activeIndex 0.
                            if (VideoMultiScreenActivity.this.mEMVideoView1 == VideoReadyListener.this.videoView) {
                                VideoMultiScreenActivity.this.moveSelection((float) (-screenWidth / 4 + 2), (float) (-screenHeight / 4));
                            }


                            VideoReadyListener.this.videoView.h();
                            // pendingMute is cleared after one use, so only a view's first
                            // callback passes zero. Any later callback on the same view passes the
                            // current stream volume.
                            if (pendingMute) {
                                VideoReadyListener.this.videoView.a(0.0f);
                                pendingMute = false;
                            } else {
                                // The result goes into the shared volume field that the focus
                                // methods also use.
                                volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                VideoReadyListener.this.videoView.a(volume);
                            }
                            // Runs for every ready player, so the loading state clears when the
                            // first one is ready, even if later indices are still being requested.
                            hideLoading();
                        }
                    });
                }
            }, 800L);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses the
     * main looper and its messages may touch views directly. Codes 0 to 3 equal activeIndex values
     * and slide the rectangle to that player; codes 11 to 14 raise player 1 to 4 in the
     * container's drawing order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each offset is the negated or plain width or height divided by four in
                    // integer arithmetic, then cast to float. For example, at 1920×1080 case 0
                    // gives (-478, -270) and case 3 gives (479, 270), because of the +2 and -1
                    // nudges on X.
                    moveSelection((float) (-screenWidth / 4 + 2), (float) (-screenHeight / 4));
                    break;
                case 1:
                    moveSelection((float) (screenWidth / 4 - 1), (float) (-screenHeight / 4));
                    break;
                case 2:
                    moveSelection((float) (-screenWidth / 4 + 2), (float) (screenHeight / 4));
                    break;
                case 3:
                    moveSelection((float) (screenWidth / 4 - 1), (float) (screenHeight / 4));
                    break;
                case 11:
                    VideoMultiScreenActivity.this.playerContainer.bringChildToFront(VideoMultiScreenActivity.this.mEMVideoView1);
                    break;
                case 12:
                    VideoMultiScreenActivity.this.playerContainer.bringChildToFront(VideoMultiScreenActivity.this.mEMVideoView2);
                    break;
                case 13:
                    VideoMultiScreenActivity.this.playerContainer.bringChildToFront(VideoMultiScreenActivity.this.mEMVideoView3);
                    break;
                case 14:
                    VideoMultiScreenActivity.this.playerContainer.bringChildToFront(VideoMultiScreenActivity.this.mEMVideoView4);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_test_multiscreen);
        ButterKnife.bind(this);
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, even when no
        // input arrives during playback.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.hostContext = this;
        this.screenWidth = ScreenUtils.getScreenWidth(this);
        this.screenHeight = ScreenUtils.getScreenHeight(this);
        this.shrinkRatioX = 0.63666666F;
        // Works out to 3w/(8h). At 1920×1080 this is 5760/8640, about 0.667, against the fixed
        // 0.637 used for X.
        this.shrinkRatioY = (float) (3.0D * (double) this.screenWidth / ((double) (this.screenHeight * 8)));
        this.statsReporter = new PlayRecordManager();
        // initPlayers must run before loadVideos, because it reads videoList from the intent and
        // fills videoViews, and the load callbacks use both.
        initPlayers();
        loadVideos();
        // The loading state set here is cleared only from VideoReadyListener, once a player
        // reports ready.
        showLoading();
    }

    private void initPlayers() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        playerPresenter = new HttpRequester(logTag);
        videoLoader = new PlayUrlResolver(playerPresenter);

        // Expects the intent to carry a Bundle under "data" that holds the Video list under
        // "params". The cast to ArrayList<Video> is unchecked.
        Bundle bundle = getIntent().getBundleExtra("data");
        videoList = (ArrayList<Video>) bundle.getSerializable("params");

        // Each player is sized to half the screen minus 4 pixels on each axis, for example 956×536
        // at 1920×1080. The layout and swap animations scale from this base size.
        applyPlayerSize(mEMVideoView1);
        applyPlayerSize(mEMVideoView2);
        applyPlayerSize(mEMVideoView3);
        applyPlayerSize(mEMVideoView4);

        bindClickListeners();

        videoViews[0] = mEMVideoView1;
        videoViews[1] = mEMVideoView2;
        videoViews[2] = mEMVideoView3;
        videoViews[3] = mEMVideoView4;
    }

    /**
     * Starts a sequential request chain. The last line requests index 0, and each onPlayListReady
     * or onPlayError requests the next index until playVideoAt's bounds check stops it. With an
     * empty list it returns before any listener is set.
     */
    private void loadVideos() {
        if (videoList.size() == 0) {
            return;
        }
        videoLoader = new PlayUrlResolver(playerPresenter);
        videoLoader.setListener(new PlayUrlResolver.PlayListener() {

            @Override
            public void onPlayListReady(List<b_2> playList, int seekTo, int startAt) {
                boolean muteIt = true;
                try {
                    // An empty play list skips startPlayback for that player, but the chain still
                    // advances to the next index.
                    if (DeviceNetworkUtils.isListNotEmpty(playList)) {
                        // Trace: the request for index 0 left loadIndex at 1, so idx is 0. Because
                        // loadIndex == 1, that player alone starts with muteIt false; players at
                        // indices 1 to 3 start with muteIt true.
                        int idx = loadIndex - 1;
                        if (loadIndex == 1) {
                            muteIt = false;
                        }
                        startPlayback(videoViews[idx], playList, muteIt);
                    }
                    // If startPlayback throws, control jumps to the catch before this line, and no
                    // further index is requested.
                    playVideoAt(loadIndex++);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayError(String errorDetail, String errorTitle, String errorMessage) {
                // A failed request shows a toast and moves on to the next index, leaving that
                // player without a play list.
                Toast.makeText(hostContext, hostContext.getString(R.string.pppop_error_tips), Toast.LENGTH_SHORT).show();
                playVideoAt(loadIndex++);
            }
        });
        playVideoAt(loadIndex++);
    }

    private void playVideoAt(int index) {
        // There are four players, so any index past 3 or past the list end ends the request chain.
        if (index > 3 || index >= videoList.size()) {
            return;
        }
        // for page style 2, swap cid and superCid before requesting
        if (2 == videoList.get(index).getPageStyle()) {
            String tmpCid = videoList.get(index).getSuperCid();
            videoList.get(index).setSuperCid(videoList.get(index).getCid());
            videoList.get(index).setCid(tmpCid);
        }
        videoLoader.requestPlay(videoList.get(index), 0);
    }

    private void bindClickListeners() {
        mEMVideoView1.setOnClickListener(this);
        mEMVideoView2.setOnClickListener(this);
        mEMVideoView3.setOnClickListener(this);
        mEMVideoView4.setOnClickListener(this);
        controlNotFullScreenPlayer.setOnClickListener(this);
    }

    private void applyPlayerSize(View video) {
        ViewGroup.LayoutParams videoLayoutParams = video.getLayoutParams();
        // Integer division runs before the 4-pixel margin is subtracted. An odd width of 1081, for
        // instance, gives 540 - 4 = 536.
        videoLayoutParams.width = screenWidth / 2 - 4;
        videoLayoutParams.height = screenHeight / 2 - 4;
        video.setLayoutParams(videoLayoutParams);
    }

    private void attachErrorListener(EMVideoView em) {
        // Prints the stack trace of every error the player reports through this listener.
        em.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {

            @Override
            public boolean a(Exception e, int what, int extra) {
                e.printStackTrace();
                return false;
            }
        });
    }

    /**
     * The first if-chain handles the grid (-1 makes player 1 main) and a second tap on enlarged
     * player 1 (0 restores the grid). The second chain swaps from player 2, 3 or 4. The first
     * chain can only leave selectedIndex at 0 or -1, which the second chain never tests, so one
     * tap runs at most one layout change. Unlike the other focus methods, this one re-reads the
     * volume on every tap.
     */
    private void focusPlayerOne() {
        // For example, a music stream at level 6 of a maximum 15 gives 0.4.
        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        videoViews[1].a(0.0F);
        videoViews[2].a(0.0F);
        videoViews[3].a(0.0F);
        activeIndex = 0;

        videoViews[activeIndex].a(volume);

        if (selectedIndex == noSelectionIndex) {
            layoutPlayerOneMain();
        } else if (selectedIndex == 0) {
            restoreLayout();
        }

        if (selectedIndex == 1) {
            switchTwoToOne();
        } else if (selectedIndex == 2) {
            switchThreeToOne();
        } else if (selectedIndex == 3) {
            switchFourToOne();
        }
    }

    private void focusPlayerTwo() {
        // The volume is re-read and the other three players zeroed only when focus actually moves.
        // Tapping player 2 again reuses the stored volume.
        if (activeIndex != 1) {
            volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            videoViews[0].a(0.0F);
            videoViews[2].a(0.0F);
            videoViews[3].a(0.0F);
        }

        activeIndex = 1;
        videoViews[activeIndex].a(volume);

        // Same dispatch as focusPlayerOne with player 2's index. layoutPlayerTwoMain leaves 1 and
        // restoreLayout leaves -1, and the second chain tests neither.
        if (selectedIndex == noSelectionIndex) {
            layoutPlayerTwoMain();
        } else if (selectedIndex == 1) {
            restoreLayout();
        }

        if (selectedIndex == 0) {
            switchOneToTwo();
        } else if (selectedIndex == 2) {
            switchThreeToTwo();
        } else if (selectedIndex == 3) {
            switchFourToTwo();
        }
    }

    private void focusPlayerThree() {
        if (activeIndex != 2) {
            volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            videoViews[0].a(0.0F);
            videoViews[1].a(0.0F);
            videoViews[3].a(0.0F);
        }

        activeIndex = 2;
        videoViews[activeIndex].a(volume);

        // layoutPlayerThreeMain leaves selectedIndex at 2, which the swap chain below does not
        // test, so a grid tap never also triggers a swap.
        if (selectedIndex == noSelectionIndex) {
            layoutPlayerThreeMain();
        } else if (selectedIndex == 2) {
            restoreLayout();
        }

        if (selectedIndex == 0) {
            switchOneToThree();
        } else if (selectedIndex == 1) {
            switchTwoToThree();
        } else if (selectedIndex == 3) {
            switchFourToThree();
        }
    }

    private void focusPlayerFour() {
        if (activeIndex != 3) {
            volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            videoViews[0].a(0.0F);
            videoViews[1].a(0.0F);
            videoViews[2].a(0.0F);
        }

        activeIndex = 3;
        videoViews[activeIndex].a(volume);

        // After layoutPlayerFourMain sets 3, or restoreLayout sets -1, none of the swap cases
        // below match.
        if (selectedIndex == noSelectionIndex) {
            layoutPlayerFourMain();
        } else if (selectedIndex == 3) {
            restoreLayout();
        }

        if (selectedIndex == 0) {
            switchOneToFour();
        } else if (selectedIndex == 1) {
            switchTwoToFour();
        } else if (selectedIndex == 2) {
            switchThreeToFour();
        }
    }

    /**
     * Every animator starts at scale 1 and translation 0, so this assumes the grid state. Player 1
     * goes to scale 2 and shifts a quarter screen on each axis; the others shrink to the shrink
     * ratios and line up in a strip. At 1920×1080 the near X offset is 960×(1-0.637)/2 ≈ 174.4,
     * the Y term is 540×(1-0.667)/3 = 60 (600 with the added half height), and the far X offset is
     * 3×174.4 - 3×14.4 = 480.
     */
    private void layoutPlayerOneMain() {
        animateScale(mEMVideoView1, 1.0F, 1.0F, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView1, 0.0F, 0.0F, (float) (screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        animateScale(mEMVideoView2, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView2, 0.0F, 0.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        // Raising each small player after its animation starts puts it above the enlarged player
        // in the FrameLayout's drawing order, so player 1 at scale 2 does not cover it.
        playerContainer.bringChildToFront(mEMVideoView2);
        animateScale(mEMVideoView3, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView3, 0.0F, 0.0F, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView3);
        animateScale(mEMVideoView4, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView4);
        animateTranslate(mEMVideoView4, 0.0F, 0.0F, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        selectedIndex = 0;
        // The rectangle is hidden while a player is enlarged. moveSelection shows it again once a
        // restore method's delayed message arrives.
        playerSelectedRectangle.setVisibility(View.INVISIBLE);
        controlNotFullScreenPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Animates each value of layoutPlayerOneMain in reverse, from the main-layout state back to
     * scale 1 and translation 0. It assumes player 1 is the enlarged one; restoreLayout guarantees
     * this by dispatching on selectedIndex.
     */
    private void restoreGridFromOne() {
        animateScale(mEMVideoView1, 2.0F, 2.0F, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView1, (float) (screenWidth / 4), (float) (screenHeight / 4), 0.0F, 0.0F, animationDuration);
        animateScale(mEMVideoView2, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        animateScale(mEMVideoView3, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView3, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        animateScale(mEMVideoView4, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView4, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        selectedIndex = -1;
        // Sends activeIndex (0 to 3) after animationDuration, so the rectangle slides to the
        // player holding the sound only after the grid is back.
        handler.sendEmptyMessageDelayed(activeIndex, animationDuration);
    }

    /**
     * Player 2 is enlarged with translation (-w/4, +h/4). The small players reuse the strip
     * offsets from layoutPlayerOneMain, with the signs chosen per player.
     */
    private void layoutPlayerTwoMain() {
        animateScale(mEMVideoView2, 1.0F, 1.0F, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView2, 0.0F, 0.0F, (float) (-screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        animateScale(mEMVideoView1, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView1, 0.0F, 0.0F, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        animateScale(mEMVideoView3, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView3, 0.0F, 0.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView3);
        animateScale(mEMVideoView4, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView4, 0.0F, 0.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = 1;
        playerSelectedRectangle.setVisibility(View.INVISIBLE);
        controlNotFullScreenPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of layoutPlayerTwoMain. It re-raises the three small players in the same order as
     * the forward layout.
     */
    private void restoreGridFromTwo() {
        animateScale(mEMVideoView2, 2.0F, 2.0F, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (-screenWidth / 4), (float) (screenHeight / 4), 0.0F, 0.0F, animationDuration);
        animateScale(mEMVideoView1, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView1, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        animateScale(mEMVideoView3, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView3);
        animateScale(mEMVideoView4, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView4, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = -1;
        handler.sendEmptyMessageDelayed(activeIndex, animationDuration);
    }

    /**
     * Player 3 is enlarged with translation (+w/4, -h/4). Players 1 and 2 drop by half the screen
     * height plus the Y term, while player 4 moves only by the Y term.
     */
    private void layoutPlayerThreeMain() {
        animateScale(mEMVideoView3, 1.0F, 1.0F, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView3, 0.0F, 0.0F, (float) (screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        animateScale(mEMVideoView1, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView1, 0.0F, 0.0F, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        animateScale(mEMVideoView2, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView2, 0.0F, 0.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView2);
        animateScale(mEMVideoView4, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView4, 0.0F, 0.0F, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = 2;
        playerSelectedRectangle.setVisibility(View.INVISIBLE);
        controlNotFullScreenPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of layoutPlayerThreeMain, ending with all four views at scale 1 and translation 0.
     */
    private void restoreGridFromThree() {
        animateScale(mEMVideoView3, 2.0F, 2.0F, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 4), (float) (-screenHeight / 4), 0.0F, 0.0F, animationDuration);
        animateScale(mEMVideoView1, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView1, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        animateScale(mEMVideoView2, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView2);
        animateScale(mEMVideoView4, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView4, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = -1;
        handler.sendEmptyMessageDelayed(activeIndex, animationDuration);
    }

    /**
     * Player 4 is enlarged with translation (-w/4, -h/4), and players 1 to 3 take the strip slots.
     */
    private void layoutPlayerFourMain() {
        animateScale(mEMVideoView4, 1.0F, 1.0F, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView4, 0.0F, 0.0F, (float) (-screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        animateScale(mEMVideoView1, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView1, 0.0F, 0.0F, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        animateScale(mEMVideoView2, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView2, 0.0F, 0.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView2);
        animateScale(mEMVideoView3, 1.0F, 1.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView3, 0.0F, 0.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView3);
        selectedIndex = 3;
        playerSelectedRectangle.setVisibility(View.INVISIBLE);
        controlNotFullScreenPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of layoutPlayerFourMain. Like the other restores, it then schedules the rectangle
     * move to activeIndex.
     */
    private void restoreGridFromFour() {
        animateScale(mEMVideoView4, 2.0F, 2.0F, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView4, (float) (-screenWidth / 4), (float) (-screenHeight / 4), 0.0F, 0.0F, animationDuration);
        animateScale(mEMVideoView1, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView1, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        animateScale(mEMVideoView2, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView2);
        animateScale(mEMVideoView3, shrinkRatioX, shrinkRatioY, 1.0F, 1.0F, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, 0.0F, 0.0F, animationDuration);
        playerContainer.bringChildToFront(mEMVideoView3);
        selectedIndex = -1;
        handler.sendEmptyMessageDelayed(activeIndex, animationDuration);
    }

    /**
     * Faded-out players come back first, because the restore animations change only scale and
     * position, not alpha. With selectedIndex at -1 no case matches, so only the hide control is
     * hidden.
     */
    private void restoreLayout() {
        if (otherPlayersHidden) {
            showOtherPlayers();
        }
        controlNotFullScreenPlayer.setVisibility(View.GONE);
        switch (selectedIndex) {
            case 0:
                restoreGridFromOne();
                break;
            case 1:
                restoreGridFromTwo();
                break;
            case 2:
                restoreGridFromThree();
                break;
            case 3:
                restoreGridFromFour();
                break;
        }

    }

    /**
     * Used when player 1 is enlarged and player 3 is tapped. Player 1 moves from the main position
     * to the strip slot it has in the other players' main layouts, and player 3 moves from its
     * strip slot to layoutPlayerThreeMain's main position. Players 2 and 4 hold the same slot in
     * both layouts and do not move.
     */
    private void switchOneToThree() {
        playerContainer.bringChildToFront(mEMVideoView2);
        playerContainer.bringChildToFront(mEMVideoView4);
        // Message 11 fires at animationDuration / 2 (400 ms), when flashPlayer's 1→0→1 alpha curve
        // is at zero, so player 1's change in drawing order happens while it is transparent.
        handler.sendEmptyMessageDelayed(11, animationDuration / 2);
        animateScale(mEMVideoView1, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView1, (float) (screenWidth / 4), (float) (screenHeight / 4), -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView1);
        animateScale(mEMVideoView3, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView3, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        selectedIndex = 2;
    }

    /**
     * Player 3 also slides here, because its strip slot under player 1's main layout differs from
     * its slot under player 4's. Player 2's slot is the same in both, so it stays put.
     */
    private void switchOneToFour() {
        playerContainer.bringChildToFront(mEMVideoView2);
        playerContainer.bringChildToFront(mEMVideoView3);
        handler.sendEmptyMessageDelayed(11, animationDuration / 2);
        animateScale(mEMVideoView1, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView1, (float) (screenWidth / 4), (float) (screenHeight / 4), -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView1);
        animateTranslate(mEMVideoView3, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateScale(mEMVideoView4, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView4, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (-screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        selectedIndex = 3;
    }

    /**
     * Both players 3 and 4 slide, since their slots under player 1's main layout differ from those
     * under player 2's. Player 1 flashes and is raised at the midpoint, as in the other swaps from
     * player 1.
     */
    private void switchOneToTwo() {
        animateScale(mEMVideoView1, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView1, (float) (screenWidth / 4), (float) (screenHeight / 4), -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView1);
        animateTranslate(mEMVideoView3, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateTranslate(mEMVideoView4, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateScale(mEMVideoView2, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (-screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        playerContainer.bringChildToFront(mEMVideoView3);
        playerContainer.bringChildToFront(mEMVideoView4);
        handler.sendEmptyMessageDelayed(11, animationDuration / 2);
        selectedIndex = 1;
    }

    /**
     * Player 2 shrinks back to its strip slot and flashes, message 12 raises it at the midpoint,
     * and players 3 and 4 swap slots to match layoutPlayerOneMain.
     */
    private void switchTwoToOne() {
        animateScale(mEMVideoView2, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView2, (float) (-screenWidth / 4), (float) (screenHeight / 4), (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView2);
        handler.sendEmptyMessageDelayed(12, animationDuration / 2);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateTranslate(mEMVideoView4, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateScale(mEMVideoView1, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView1, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        selectedIndex = 0;
    }

    /**
     * Only player 4 slides besides the two swapping players. Player 1's slot is the same whether
     * player 2 or player 3 is enlarged.
     */
    private void switchTwoToThree() {
        animateScale(mEMVideoView2, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView2, (float) (-screenWidth / 4), (float) (screenHeight / 4), (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView2);
        handler.sendEmptyMessageDelayed(12, animationDuration / 2);
        animateTranslate(mEMVideoView4, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateScale(mEMVideoView3, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = 2;
    }

    /**
     * Players 1 and 3 keep their slots, so only players 2 and 4 animate. They are then raised
     * above the new main view.
     */
    private void switchTwoToFour() {
        animateScale(mEMVideoView2, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView2, (float) (-screenWidth / 4), (float) (screenHeight / 4), (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView2);
        handler.sendEmptyMessageDelayed(12, animationDuration / 2);
        animateScale(mEMVideoView4, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView4, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (-screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        playerContainer.bringChildToFront(mEMVideoView1);
        playerContainer.bringChildToFront(mEMVideoView3);
        selectedIndex = 3;
    }

    /**
     * Player 3 returns to its slot under player 1's main layout and player 1 grows back to the
     * main position. Message 13 raises player 3 at the midpoint of its flash.
     */
    private void switchThreeToOne() {
        animateScale(mEMVideoView3, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 4), (float) (-screenHeight / 4), -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView3);
        animateScale(mEMVideoView1, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView1, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        handler.sendEmptyMessageDelayed(13, animationDuration / 2);
        playerContainer.bringChildToFront(mEMVideoView2);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = 0;
    }

    /**
     * Message 13 is queued first, so player 3's raise still lands at the midpoint even though its
     * animators start afterward.
     */
    private void switchThreeToFour() {
        handler.sendEmptyMessageDelayed(13, animationDuration / 2);
        playerContainer.bringChildToFront(mEMVideoView1);
        playerContainer.bringChildToFront(mEMVideoView2);
        animateScale(mEMVideoView4, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView4, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (-screenHeight / 4), animationDuration);
        animateScale(mEMVideoView3, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 4), (float) (-screenHeight / 4), (float) (screenWidth / 4), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView3);
        selectedIndex = 3;
    }

    /**
     * Player 4 slides to the slot it has under player 2's main layout, while player 3 shrinks and
     * flashes.
     */
    private void switchThreeToTwo() {
        animateScale(mEMVideoView2, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (-screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        animateTranslate(mEMVideoView4, -((float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateScale(mEMVideoView3, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 4), (float) (-screenHeight / 4), (float) (screenWidth / 4), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView3);
        handler.sendEmptyMessageDelayed(13, animationDuration / 2);
        playerContainer.bringChildToFront(mEMVideoView1);
        playerContainer.bringChildToFront(mEMVideoView4);
        selectedIndex = 1;
    }

    /**
     * Player 3 slides to the slot it has under player 1's main layout. Players 3 and 2 are then
     * raised, with player 2 drawn on top.
     */
    private void switchFourToOne() {
        animateScale(mEMVideoView1, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView1, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, -(float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        animateScale(mEMVideoView4, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView4, (float) (-screenWidth / 4), (float) (-screenHeight / 4), (float) (-screenWidth / 4), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView4);
        handler.sendEmptyMessageDelayed(14, animationDuration / 2);
        playerContainer.bringChildToFront(mEMVideoView3);
        playerContainer.bringChildToFront(mEMVideoView2);
        selectedIndex = 0;
    }

    /**
     * Players 1 and 3 keep their slots between player 4's and player 2's main layouts, so only
     * players 2 and 4 animate.
     */
    private void switchFourToTwo() {
        animateScale(mEMVideoView2, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView2, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) + (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (-screenWidth / 4), (float) (screenHeight / 4), animationDuration);
        animateScale(mEMVideoView4, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView4, (float) (-screenWidth / 4), (float) (-screenHeight / 4), (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView4);
        handler.sendEmptyMessageDelayed(14, animationDuration / 2);
        playerContainer.bringChildToFront(mEMVideoView1);
        playerContainer.bringChildToFront(mEMVideoView3);
        selectedIndex = 1;
    }

    /**
     * Players 1 and 2 hold the same slots under player 3's and player 4's main layouts, so only
     * players 3 and 4 animate.
     */
    private void switchFourToThree() {
        animateScale(mEMVideoView4, 2.0F, 2.0F, shrinkRatioX, shrinkRatioY, animationDuration);
        animateTranslate(mEMVideoView4, (float) (-screenWidth / 4), (float) (-screenHeight / 4), (float) (-screenWidth / 4), (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, animationDuration);
        flashPlayer(mEMVideoView4);
        animateScale(mEMVideoView3, shrinkRatioX, shrinkRatioY, 2.0F, 2.0F, animationDuration);
        animateTranslate(mEMVideoView3, (float) (screenWidth / 2) * (1.0F - shrinkRatioX) / 2.0F * 3.0F - (float) (0.015D * (double) screenWidth / 2.0D) * 3.0F, (float) (screenHeight / 2) * (1.0F - shrinkRatioY) / 3.0F, (float) (screenWidth / 4), (float) (-screenHeight / 4), animationDuration);
        handler.sendEmptyMessageDelayed(14, animationDuration / 2);
        playerContainer.bringChildToFront(mEMVideoView1);
        playerContainer.bringChildToFront(mEMVideoView2);
        selectedIndex = 2;
    }

    /**
     * The start values are explicit, so callers must pass the scale the view currently has, or it
     * jumps before animating. X and Y run together in one AnimatorSet for the same duration.
     */
    private void animateScale(View view, float scaleXStart, float scaleYStart, float scaleXEnd, float scaleYEnd, int duration) {
        AnimatorSet scaleAnimSet = new AnimatorSet();
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{scaleXStart, scaleXEnd});
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{scaleYStart, scaleYEnd});
        scaleAnimSet.setDuration(duration);
        scaleAnimSet.play(animScaleX).with(animScaleY);
        scaleAnimSet.start();
    }

    /**
     * translationX and translationY are offsets from the position the layout gave the view. All
     * the values passed in are relative to that position, not screen coordinates.
     */
    private void animateTranslate(View view, float translateXStart, float translateYStart, float translateXEnd, float translateYEnd, int duration) {
        AnimatorSet translateAnimSet = new AnimatorSet();
        ObjectAnimator animTranslateX = ObjectAnimator.ofFloat(view, "translationX", new float[]{translateXStart, translateXEnd});
        ObjectAnimator animTranslateY = ObjectAnimator.ofFloat(view, "translationY", new float[]{translateYStart, translateYEnd});
        translateAnimSet.setDuration(duration);
        translateAnimSet.play(animTranslateX).with(animTranslateY);
        translateAnimSet.start();
    }

    /**
     * Alpha runs 1→0→1 over animationDuration. onAnimationEnd calls raiseOtherPlayers, and an
     * Animator also reports end after a cancel, so the reordering happens either way.
     */
    private void flashPlayer(EMVideoView em) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(em, "alpha", new float[]{1.0F, 0.0F, 1.0F});
        animator.setDuration(animationDuration);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                raiseOtherPlayers();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Raises the players that are not enlarged in index order 0 to 3. The enlarged player ends up
     * drawn below all three, and among those the highest index is on top. Exceptions are only
     * logged.
     */
    private void raiseOtherPlayers() {
        try {
            for (int index = 0; index < videoViews.length; ++index) {
                if (index != selectedIndex) {
                    playerContainer.bringChildToFront(videoViews[index]);
                }
            }
        } catch (Exception e) {
            LogUtils.error(logTag, e.getMessage());
        }
    }

    /**
     * Only an endAlpha of exactly 0 takes the i() branch; any other target calls h(). The fade
     * uses a fixed 800 ms rather than animationDuration.
     */
    private void fadePlayer(EMVideoView playerView, float startAlpha, float endAlpha) {
        if (endAlpha == 0.0F) {
            playerView.i();
        } else {
            playerView.h();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(playerView, "alpha", new float[]{startAlpha, endAlpha});
        animator.setDuration(800L);
        animator.start();
    }

    /**
     * With selectedIndex at -1 no player fades, yet the flag still becomes true. onClick calls
     * this only while a player is enlarged.
     */
    private void hideOtherPlayers() {
        for (int index = 0; index < playerCount; ++index) {
            if (selectedIndex != noSelectionIndex && selectedIndex != index) {
                switch (index) {
                    case 0:
                        fadePlayer(mEMVideoView1, 1.0F, 0.0F);
                        break;
                    case 1:
                        fadePlayer(mEMVideoView2, 1.0F, 0.0F);
                        break;
                    case 2:
                        fadePlayer(mEMVideoView3, 1.0F, 0.0F);
                        break;
                    case 3:
                        fadePlayer(mEMVideoView4, 1.0F, 0.0F);
                        break;
                }
            }
        }
        otherPlayersHidden = true;
    }

    /**
     * Fades each small player from 0 back to 1 and clears the flag. It is reached from onClick and
     * from restoreLayout before the grid animation.
     */
    private void showOtherPlayers() {
        for (int index = 0; index < playerCount; ++index) {
            if (selectedIndex != noSelectionIndex && selectedIndex != index) {
                switch (index) {
                    case 0:
                        fadePlayer(mEMVideoView1, 0.0F, 1.0F);
                        break;
                    case 1:
                        fadePlayer(mEMVideoView2, 0.0F, 1.0F);
                        break;
                    case 2:
                        fadePlayer(mEMVideoView3, 0.0F, 1.0F);
                        break;
                    case 3:
                        fadePlayer(mEMVideoView4, 0.0F, 1.0F);
                        break;
                }
            }
        }
        otherPlayersHidden = false;
    }

    /**
     * Scales the rectangle from 1 to half the screen size divided by DisplayUtils.dpToPx(this,
     * 5.0F), and moves it from translation 0 to the given offset over selectionDuration. Both
     * animations start from the identity state, so every move begins at the rectangle's layout
     * position.
     */
    private void moveSelection(float translateX, float translateY) {
        animateScale(playerSelectedRectangle, 1.0F, 1.0F, (float) (screenWidth / 2 / DisplayUtils.dpToPx(this, 5.0F)), (float) (screenHeight / 2 / DisplayUtils.dpToPx(this, 5.0F)), selectionDuration);
        animateTranslate(playerSelectedRectangle, 0.0F, 0.0F, translateX, translateY, selectionDuration);
        playerSelectedRectangle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Player taps always reach a focus method. The hide control toggles only while a player is
        // enlarged; in grid mode it does nothing.
        switch (view.getId()) {
            case R.id.em_video_view_1:
                focusPlayerOne();
                break;
            case R.id.em_video_view_2:
                focusPlayerTwo();
                break;
            case R.id.em_video_view_3:
                focusPlayerThree();
                break;
            case R.id.em_video_view_4:
                focusPlayerFour();
                break;
            case R.id.hide_other_player:
                if (selectedIndex != noSelectionIndex) {
                    if (otherPlayersHidden) {
                        showOtherPlayers();
                    } else {
                        hideOtherPlayers();
                    }
                }
                break;
        }
    }

    /**
     * Each call registers a new VideoReadyListener carrying the mute choice loadVideos made for
     * this index, plus an error listener that only prints.
     */
    private void startPlayback(EMVideoView videoPlayer, List<b_2> playList, boolean mute) {
        videoPlayer.a(playList, -1);
        videoPlayer.setReleaseOnDetachFromWindow(false);
        videoPlayer.setOnPreparedListener(new VideoReadyListener(videoPlayer, mute));
        attachErrorListener(videoPlayer);
    }


    @Override
    protected void onDestroy() {
        try {
            // Progress is saved only when the list has at least four entries, pairing list index k
            // with player k + 1; with fewer entries nothing is saved. An exception here is
            // printed, and teardown continues.
            if (videoList != null && videoList.size() >= playerCount) {
                statsReporter.saveVideoProgress(videoList.get(0),mEMVideoView1.getPlayDuration(),mEMVideoView1.getDuration());
                statsReporter.saveVideoProgress(videoList.get(1),mEMVideoView2.getPlayDuration(),mEMVideoView2.getDuration());
                statsReporter.saveVideoProgress(videoList.get(2),mEMVideoView3.getPlayDuration(),mEMVideoView3.getDuration());
                statsReporter.saveVideoProgress(videoList.get(3),mEMVideoView4.getPlayDuration(),mEMVideoView4.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerPresenter.cancel();
        // Removing all callbacks and messages also drops VideoReadyListener's pending 800 ms
        // runnables and any delayed rectangle or drawing-order messages, which would otherwise run
        // against the views nulled below.
        handler.removeCallbacksAndMessages(null);
        playerPresenter = null;
        mEMVideoView1.b();
        mEMVideoView1.destroyDrawingCache();
        mEMVideoView1 = null;
        mEMVideoView2.b();
        mEMVideoView2.destroyDrawingCache();
        mEMVideoView2 = null;
        mEMVideoView3.b();
        mEMVideoView3.destroyDrawingCache();
        mEMVideoView3 = null;
        mEMVideoView4.b();
        mEMVideoView4.destroyDrawingCache();
        mEMVideoView4 = null;
        audioManager = null;
        videoLoader = null;
        videoList = null;
        hostContext = null;
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // All four players get i() here, and onResume makes the matching h() calls.
        super.onPause();
        mEMVideoView1.i();
        mEMVideoView2.i();
        mEMVideoView3.i();
        mEMVideoView4.i();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The on-screen back icon leaves the screen while the grid shows; otherwise it returns the
        // enlarged player to the grid.
        if (selectedIndex == noSelectionIndex) {
            finish();
        } else {
            restoreLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back in grid mode reaches restoreLayout, which with selectedIndex at
        // -1 only hides the hide control. Every key returns false.
        if (selectedIndex == noSelectionIndex && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            restoreLayout();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each player is null-checked before h() is called.
        if (mEMVideoView1 != null) {
            mEMVideoView1.h();
        }
        if (mEMVideoView2 != null) {
            mEMVideoView2.h();
        }
        if (mEMVideoView3 != null) {
            mEMVideoView3.h();
        }
        if (mEMVideoView4 != null) {
            mEMVideoView4.h();
        }
    }
}
