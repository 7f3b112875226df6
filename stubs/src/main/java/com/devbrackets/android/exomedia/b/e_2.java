// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Error listener; returns true when the error is handled. */
public interface e_2 {
    boolean a(Exception e, int what, int extra);
}
