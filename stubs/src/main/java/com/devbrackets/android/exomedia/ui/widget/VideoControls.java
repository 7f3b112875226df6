// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.b.b_2;
import com.devbrackets.android.exomedia.b.d_2;
import com.devbrackets.android.exomedia.b.f;
import com.devbrackets.android.exomedia.b.h;
import com.devbrackets.android.exomedia.b.i;
import com.devbrackets.android.exomedia.b.l;
import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.b.o;
import com.devbrackets.android.exomedia.b.p;

import java.util.List;

/**
 * Controls laid over the video: a top bar (back, title, share, programme, recommendation, collect,
 * multi-screen), a bottom bar (play/pause, rewind, fast forward, next, progress, definition,
 * episodes, expand), a lock button and volume and brightness bars. Each button raises its listener;
 * play/pause, rewind, fast forward and seeking act on the player unless the listener handled them.
 */
public abstract class VideoControls extends FrameLayout {

    /** Called once when playback reaches the preview limit given to a(int, a_2). */
    public interface a_2 {
        void a();
    }

    private static final int SKIP_MS = 10000;
    private static final String[] SHARE_PLATFORMS = {"微信", "朋友圈", "微博", "QQ", "QQ空间"};
    private static final String[] MULTI_SCREENS = {"双屏", "双屏异显", "四屏"};
    private static final String[] DEFINITIONS = {"标清", "高清", "超清"};

    protected final EMVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final Button backButton;
    private final Button shareButton;
    private final Button programButton;
    private final Button recommendButton;
    private final Button collectButton;
    private final Button multiScreenButton;
    private final Button playButton;
    private final Button nextButton;
    private final Button definitionButton;
    private final Button episodeButton;
    private final Button expandButton;
    private final Button lockButton;
    private final SeekBar progressBar;
    private final SeekBar volumeBar;
    private final SeekBar brightnessBar;

    private n buttonListener;
    private d_2 definitionListener;
    private p visibilityListener;
    private o seekListener;
    private f multiScreenListener;
    private l shareListener;
    private h programListener;
    private i recommendListener;
    private b_2 collectListener;

    private boolean locked;
    private boolean expanded;
    private boolean collected;
    protected boolean canTimeShift;
    /** How far behind the live edge a time-shifted stream plays, in ms. */
    protected long timeShiftOffset;
    private int previewLimit;
    private a_2 previewCallback;
    private boolean previewEnded;

    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };

    protected VideoControls(Context context, EMVideoView videoView) {
        super(context);
        this.videoView = videoView;

        topBar = bar(context, Gravity.TOP);
        backButton = button(topBar, "返回", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.e();
                }
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        shareButton = button(topBar, "分享", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup(v, SHARE_PLATFORMS);
            }
        });
        programButton = button(topBar, "节目单", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (programListener != null) {
                    programListener.a();
                }
            }
        });
        recommendButton = button(topBar, "推荐", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendListener != null) {
                    recommendListener.onClick();
                }
            }
        });
        collectButton = button(topBar, "收藏", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.a(collected);
                }
            }
        });
        multiScreenButton = button(topBar, "多屏", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup(v, MULTI_SCREENS);
            }
        });

        bottomBar = bar(context, Gravity.BOTTOM);
        playButton = button(bottomBar, "播放", true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean playing = VideoControls.this.videoView.isPlaying();
                if (buttonListener == null || !buttonListener.a(playing)) {
                    if (playing) {
                        VideoControls.this.videoView.pause();
                    } else {
                        VideoControls.this.videoView.start();
                    }
                }
            }
        });
        button(bottomBar, "快退", true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener == null || !buttonListener.c()) {
                    VideoControls.this.videoView.a(Math.max(0, VideoControls.this.videoView.getCurrentPosition() - SKIP_MS));
                }
            }
        });
        button(bottomBar, "快进", true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener == null || !buttonListener.d()) {
                    VideoControls.this.videoView.a(Math.min(VideoControls.this.videoView.getDuration(),
                            VideoControls.this.videoView.getCurrentPosition() + SKIP_MS));
                }
            }
        });
        nextButton = button(bottomBar, "下一集", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.b();
                }
            }
        });
        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.g();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
        bottomBar.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        definitionButton = button(bottomBar, "清晰度", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup(v, DEFINITIONS);
            }
        });
        episodeButton = button(bottomBar, "选集", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.f();
                }
            }
        });
        expandButton = button(bottomBar, "全屏", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                expandButton.setText(expanded ? "退出全屏" : "全屏");
                if (buttonListener != null) {
                    buttonListener.c(expanded);
                }
            }
        });

        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        addView(side, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        lockButton = button(side, "锁定", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                applyLock();
                if (buttonListener != null) {
                    buttonListener.b(locked);
                }
            }
        });
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeBar = new SeekBar(context);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        volumeBar.setVisibility(GONE);
        side.addView(volumeBar, new LinearLayout.LayoutParams(200, LayoutParams.WRAP_CONTENT));
        brightnessBar = new SeekBar(context);
        brightnessBar.setMax(255);
        brightnessBar.setProgress(255);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && getContext() instanceof Activity) {
                    WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
                    attrs.screenBrightness = Math.max(progress, 1) / 255f;
                    ((Activity) getContext()).getWindow().setAttributes(attrs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        brightnessBar.setVisibility(GONE);
        side.addView(brightnessBar, new LinearLayout.LayoutParams(200, LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout bar(Context context, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x99000000);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private Button button(LinearLayout parent, String text, boolean visible, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(visible ? VISIBLE : GONE);
        parent.addView(button);
        return button;
    }

    private void popup(View anchor, final String[] entries) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        for (int k = 0; k < entries.length; k++) {
            menu.getMenu().add(0, k + 1, k, entries[k]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (entries == SHARE_PLATFORMS) {
                    if (shareListener != null) {
                        shareListener.a(item.getItemId());
                    }
                } else if (entries == MULTI_SCREENS) {
                    if (multiScreenListener != null) {
                        if (item.getItemId() == 1) {
                            multiScreenListener.a();
                        } else if (item.getItemId() == 2) {
                            multiScreenListener.b();
                        } else {
                            multiScreenListener.c();
                        }
                    }
                } else {
                    changeDefinition(item.getItemId());
                }
                return true;
            }
        });
        menu.show();
    }

    /**
     * Switches to the source of the chosen quality when the list holds a playable one, keeping the
     * position, and tells the listener whether it did; otherwise the listener gets false and whether
     * the list holds a single source, so that it fetches new sources.
     */
    private void changeDefinition(int quality) {
        List<com.devbrackets.android.exomedia.core.b_2> sources = videoView.getVideoSourceInfoList();
        com.devbrackets.android.exomedia.core.b_2 target = null;
        for (com.devbrackets.android.exomedia.core.b_2 source : sources) {
            if (source.c() == quality) {
                target = source;
                break;
            }
        }
        boolean switched = false;
        if (target != null && !TextUtils.isEmpty(target.getPlayUrl()) && (!target.m() || !TextUtils.isEmpty(target.k()))) {
            int position = videoView.getCurrentPosition();
            videoView.openSource(target);
            videoView.a(position);
            videoView.start();
            switched = true;
        }
        boolean single = sources.size() <= 1;
        definitionButton.setText(DEFINITIONS[quality - 1]);
        if (definitionListener != null) {
            if (quality == 1) {
                definitionListener.a(switched, single);
            } else if (quality == 2) {
                definitionListener.b(switched, single);
            } else {
                definitionListener.c(switched, single);
            }
        }
    }

    private void seekTo(int progress) {
        boolean handled = seekListener != null && seekListener.a(progress);
        if (canTimeShift) {
            timeShiftOffset = progressBar.getMax() - progress;
        } else if (!handled) {
            videoView.a(progress);
        }
    }

    private void applyLock() {
        lockButton.setText(locked ? "解锁" : "锁定");
        topBar.setVisibility(locked ? GONE : VISIBLE);
        bottomBar.setVisibility(locked ? GONE : VISIBLE);
    }

    /** Shows the progress and ends a preview that reached its limit. */
    void updateProgress() {
        if (canTimeShift) {
            int length = (int) getDurationLength();
            progressBar.setMax(length);
            progressBar.setProgress((int) Math.max(0, length - timeShiftOffset));
        } else {
            progressBar.setMax(videoView.getDuration());
            progressBar.setProgress(videoView.getCurrentPosition());
        }
        if (previewCallback != null && previewLimit > 0 && !previewEnded && videoView.getCurrentPosition() >= previewLimit) {
            previewEnded = true;
            videoView.pause();
            previewCallback.a();
        }
    }

    /** Length of the progress bar in ms. */
    abstract long getDurationLength();

    void updatePlaying(boolean playing) {
        playButton.setText(playing ? "暂停" : "播放");
        handler.removeCallbacks(progressPoll);
        if (playing) {
            handler.post(progressPoll);
        }
    }

    /**
     * Sets a preview limit in ms: playback pauses there and the callback runs once. 0 and null
     * clear it.
     */
    public void a(int limitMs, a_2 callback) {
        previewLimit = limitMs;
        previewCallback = callback;
        previewEnded = false;
    }

    /** Whether playback ended at the preview limit. */
    public boolean a() {
        return previewEnded;
    }

    public void show() {
        setVisibility(VISIBLE);
        if (visibilityListener != null) {
            visibilityListener.a();
        }
    }

    /** Hides the controls. */
    public void d() {
        setVisibility(GONE);
        if (visibilityListener != null) {
            visibilityListener.b();
        }
    }

    /** Back to the inline state: not locked, not expanded. */
    public void o() {
        locked = false;
        expanded = false;
        applyLock();
        expandButton.setText("全屏");
    }

    /** Shows or hides the programme button. */
    public void i(boolean visible) {
        programButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the recommendation button. */
    public void h(boolean visible) {
        recommendButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackButtonVisiable(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLockButtonVisiable(boolean visible) {
        lockButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setExpandButtonVisiable(boolean visible) {
        expandButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNextButtonVisiable(boolean visible) {
        nextButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEpisodeButtonVisiable(boolean visible) {
        episodeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDefinitionButtonVisiable(boolean visible) {
        definitionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVolumeControls(boolean enabled) {
        volumeBar.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setBrightnessControls(boolean enabled) {
        brightnessBar.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setSoundSeekBarProgress(int volume) {
        volumeBar.setProgress(volume);
    }

    /** Time-shift mode: the progress bar spans the time-shift window and a seek moves within it. */
    public void setCanTimeShift(boolean canTimeShift) {
        this.canTimeShift = canTimeShift;
        timeShiftOffset = 0;
        updateProgress();
    }

    public void setSeekTouchable(boolean touchable) {
        progressBar.setEnabled(touchable);
    }

    public void setCollectedStatus(boolean collected) {
        this.collected = collected;
        collectButton.setText(collected ? "已收藏" : "收藏");
    }

    public void setButtonListener(n listener) {
        buttonListener = listener;
    }

    public void setOnDefinitionChangeListener(d_2 listener) {
        definitionListener = listener;
    }

    public void setVisibilityListener(p listener) {
        visibilityListener = listener;
    }

    public void setSeekListener(o listener) {
        seekListener = listener;
    }

    public void setOnMutliScreenListener(f listener) {
        multiScreenListener = listener;
        multiScreenButton.setVisibility(VISIBLE);
    }

    public void setOnShareMenuClickListener(l listener) {
        shareListener = listener;
        shareButton.setVisibility(VISIBLE);
    }

    public void setOnProgramMenuClickListener(h listener) {
        programListener = listener;
        programButton.setVisibility(VISIBLE);
    }

    public void setOnRecommendMenuClickListener(i listener) {
        recommendListener = listener;
        recommendButton.setVisibility(VISIBLE);
    }

    public void setOnCollectedMenuClickListener(b_2 listener) {
        collectListener = listener;
        collectButton.setVisibility(VISIBLE);
    }
}
