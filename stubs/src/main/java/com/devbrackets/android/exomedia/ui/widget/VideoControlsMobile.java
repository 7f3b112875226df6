// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;

import com.devbrackets.android.exomedia.core.b_2;

/** The phone controls, with the time-shift window of a live stream. */
public class VideoControlsMobile extends VideoControls {

    VideoControlsMobile(Context context, EMVideoView videoView) {
        super(context, videoView);
    }

    /**
     * In time-shift mode the time-shift window of the current source in ms, otherwise the length
     * of the video.
     */
    @Override
    public long getDurationLength() {
        b_2 source = videoView.getCurrentVideoSourceInfo();
        if (canTimeShift && source != null && source.getTimeShiftLength() > 0) {
            return source.getTimeShiftLength() * 1000L;
        }
        return videoView.getDuration();
    }

    /** Puts the time-shift progress back at the live edge. */
    public void G() {
        timeShiftOffset = 0;
        updateProgress();
    }
}
