// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Button listener of the controls; each returns true when it handled the click itself. */
public interface n {
    /** Play/pause, with the playing state before the click. */
    boolean a(boolean playing);

    /** Previous. */
    boolean a();

    /** Next. */
    boolean b();

    /** Rewind. */
    boolean c();

    /** Fast forward. */
    boolean d();

    /** Lock, with the new locked state. */
    boolean b(boolean locked);

    /** Expand (full screen), with the new state. */
    boolean c(boolean expanded);

    /** Back. */
    boolean e();

    /** Episodes button. */
    void f();
}
