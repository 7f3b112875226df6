// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Completion listener: playback reached the end. */
public interface c_2 {
    void a();
}
