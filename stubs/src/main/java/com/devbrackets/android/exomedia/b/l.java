// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Share menu of the controls: the chosen platform index. */
public interface l {
    void a(int platform);
}
