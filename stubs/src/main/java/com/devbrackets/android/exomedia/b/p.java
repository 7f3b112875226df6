// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Visibility listener of the controls: a() shown, b() hidden. */
public interface p {
    void a();

    void b();
}
