// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Programme menu button of the controls. */
public interface h {
    void a();
}
