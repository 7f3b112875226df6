// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Seek listener of the controls; g() when a seek starts, a(position) when it ends; true when handled. */
public interface o {
    boolean g();

    boolean a(int position);
}
