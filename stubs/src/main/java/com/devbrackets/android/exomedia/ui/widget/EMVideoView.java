// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.b.a_2;
import com.devbrackets.android.exomedia.b.c_2;
import com.devbrackets.android.exomedia.b.e_2;
import com.devbrackets.android.exomedia.b.g;
import com.devbrackets.android.exomedia.b.m;
import com.devbrackets.android.exomedia.core.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view that plays its source through android.media.MediaPlayer, with the mobile controls
 * laid over it. A tap on the picture shows or hides the controls.
 */
public class EMVideoView extends FrameLayout {
    private final VideoControlsMobile controls;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;
    private int pendingSeek = -1;
    private float volume = -1;
    private boolean releaseOnDetach = true;

    private final List<b_2> sources = new ArrayList<b_2>();
    private b_2 currentSource;
    private String playingUrl;

    private g preparedListener;
    private c_2 completionListener;
    private e_2 errorListener;
    private a_2 bufferListener;
    private m stallingListener;

    private long prepareStartedAt;
    private long initBufferTime;
    private long playStartedAt = -1;
    private long playDuration;
    private long stallStartedAt = -1;
    private long bufferedDuration;

    public EMVideoView(Context context) {
        this(context, null);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View picture = new View(context);
        picture.setBackgroundColor(Color.BLACK);
        picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controls.getVisibility() == VISIBLE) {
                    controls.d();
                } else {
                    controls.show();
                }
            }
        });
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new VideoControlsMobile(context, this);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoControls getVideoControls() {
        return controls;
    }

    public void setReleaseOnDetachFromWindow(boolean release) {
        releaseOnDetach = release;
    }

    public void setOnPreparedListener(g listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(c_2 listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(e_2 listener) {
        errorListener = listener;
    }

    public void setOnBufferUpdateListener(a_2 listener) {
        bufferListener = listener;
    }

    public void setVideoStallingListener(m listener) {
        stallingListener = listener;
    }

    public void setScaleType(com.devbrackets.android.exomedia.core.video.a.b_2 scaleType) {
        // The stand-in draws no picture, so there is nothing to scale.
    }

    /**
     * Takes a list of sources and opens the one of the given quality, or the first one when none
     * has it.
     */
    public void a(List<b_2> list, int quality) {
        List<b_2> copy = new ArrayList<b_2>(list);
        sources.clear();
        sources.addAll(copy);
        if (sources.isEmpty()) {
            return;
        }
        b_2 chosen = sources.get(0);
        for (b_2 source : sources) {
            if (source.c() == quality) {
                chosen = source;
                break;
            }
        }
        openSource(chosen);
    }

    void openSource(b_2 source) {
        currentSource = source;
        setVideoPath(source.getPlayUrl());
    }

    public List<b_2> getVideoSourceInfoList() {
        return sources;
    }

    public b_2 getCurrentVideoSourceInfo() {
        return currentSource;
    }

    /** Opens an address; the current source stays as it is. */
    public void setVideoPath(String url) {
        stopPlayTimer();
        if (player == null) {
            player = createPlayer();
        } else {
            player.reset();
        }
        prepared = false;
        pendingSeek = -1;
        playingUrl = url;
        prepareStartedAt = SystemClock.elapsedRealtime();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (final Exception e) {
            // As on a device, a source that cannot be opened is reported after the call returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(e, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    private MediaPlayer createPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                initBufferTime = SystemClock.elapsedRealtime() - prepareStartedAt;
                if (volume >= 0) {
                    mp.setVolume(volume, volume);
                }
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (preparedListener != null) {
                    preparedListener.a();
                }
                if (playWhenReady && player == mp) {
                    start();
                }
                controls.updateProgress();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayTimer();
                playWhenReady = false;
                controls.updatePlaying(false);
                if (completionListener != null) {
                    completionListener.a();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                reportError(new Exception("MediaPlayer error " + what + ", " + extra), what, extra);
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferListener != null) {
                    bufferListener.a(percent);
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && stallStartedAt < 0) {
                    stallStartedAt = SystemClock.elapsedRealtime();
                    if (stallingListener != null) {
                        stallingListener.a();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && stallStartedAt >= 0) {
                    long stall = SystemClock.elapsedRealtime() - stallStartedAt;
                    stallStartedAt = -1;
                    bufferedDuration += stall;
                    if (stallingListener != null) {
                        stallingListener.a(stall);
                    }
                }
                return false;
            }
        });
        return mp;
    }

    private void reportError(Exception e, int what, int extra) {
        stopPlayTimer();
        playWhenReady = false;
        controls.updatePlaying(false);
        if (errorListener != null) {
            errorListener.a(e, what, extra);
        }
    }

    /** Plays now, or as soon as the source is prepared. */
    public void start() {
        playWhenReady = true;
        if (prepared && !player.isPlaying()) {
            player.start();
            playStartedAt = SystemClock.elapsedRealtime();
            controls.updatePlaying(true);
        }
    }

    public void h() {
        start();
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        stopPlayTimer();
        controls.updatePlaying(false);
    }

    public void i() {
        pause();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean g() {
        return isPlaying();
    }

    /** Seeks to a position in ms, at once or when the source is prepared. */
    public void a(int position) {
        if (prepared) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
        controls.updateProgress();
    }

    /** Stops playback; the source has to be opened again to play. */
    public void e() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
        playWhenReady = false;
        stopPlayTimer();
        controls.updatePlaying(false);
    }

    /** Empties the player; the source list is kept until the next one comes. */
    public void f() {
        if (player != null) {
            player.reset();
        }
        prepared = false;
        playWhenReady = false;
        playingUrl = null;
        stopPlayTimer();
        controls.updatePlaying(false);
    }

    public void release() {
        stopPlayTimer();
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenReady = false;
        controls.updatePlaying(false);
    }

    public void b() {
        release();
    }

    /** Volume of this player, applied to both channels. */
    public void a(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    /** Time spent playing, in ms, since the last j(). */
    public long getPlayDuration() {
        return playDuration + (playStartedAt >= 0 ? SystemClock.elapsedRealtime() - playStartedAt : 0);
    }

    /** Starts counting the play time from zero. */
    public void j() {
        playDuration = 0;
        if (playStartedAt >= 0) {
            playStartedAt = SystemClock.elapsedRealtime();
        }
    }

    private void stopPlayTimer() {
        if (playStartedAt >= 0) {
            playDuration += SystemClock.elapsedRealtime() - playStartedAt;
            playStartedAt = -1;
        }
    }

    /** Time from opening the source to its being prepared, in ms. */
    public long getInitBufferTime() {
        return initBufferTime;
    }

    /** Time spent stalled, in ms. */
    public long getBufferedDuration() {
        return bufferedDuration;
    }

    /** The address being played. */
    public String getHmsUrl() {
        return playingUrl;
    }

    /** Download speed: MediaPlayer does not report it, so 0. */
    public long getNetSpeed() {
        return 0;
    }

    /** Round trip measured during a stall: MediaPlayer does not report it, so empty. */
    public String getStallingRtt() {
        return "";
    }

    /** Signal strength: MediaPlayer does not report it, so empty. */
    public String getDbm() {
        return "";
    }

    /** H.264 profile (0 base, 1 main, 2 high): MediaPlayer does not report it, so -1. */
    public int getVideoCodeProfile() {
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (releaseOnDetach) {
            release();
        }
    }
}
