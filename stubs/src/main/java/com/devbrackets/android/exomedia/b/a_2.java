// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/** Buffer update listener: the buffered share of the stream, 0 to 100. */
public interface a_2 {
    void a(int percent);
}
