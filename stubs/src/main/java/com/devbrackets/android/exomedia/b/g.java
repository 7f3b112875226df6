// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Prepared listener: the source is ready to play. */
public interface g {
    void a();
}
