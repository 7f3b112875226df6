// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Multi-screen menu: a, b and c are its three entries. */
public interface f {
    void a();

    void b();

    void c();
}
