// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Collect button of the controls: the new collected state. */
public interface b_2 {
    void a(boolean collected);
}
