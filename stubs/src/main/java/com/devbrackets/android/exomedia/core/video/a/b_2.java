// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.core.video.a;

/** How the video is scaled in its view. */
public enum b_2 {
    FIT_CENTER
}
