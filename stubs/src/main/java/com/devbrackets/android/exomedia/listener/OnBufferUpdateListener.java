// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.listener;

import com.devbrackets.android.exomedia.b.a_2;

/** The buffer update listener under its full name. */
public interface OnBufferUpdateListener extends a_2 {
    void onBufferingUpdate(int percent);

    @Override
    default void a(int percent) {
        onBufferingUpdate(percent);
    }
}
