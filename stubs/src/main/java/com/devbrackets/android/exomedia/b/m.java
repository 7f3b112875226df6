// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Stalling listener: a() when playback stalls, a(long) with the stall length in ms when it goes on. */
public interface m {
    void a();

    void a(long durationMs);
}
