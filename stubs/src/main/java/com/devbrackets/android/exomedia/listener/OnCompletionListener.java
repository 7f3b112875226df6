// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.listener;

import com.devbrackets.android.exomedia.b.c_2;

/** The completion listener under its full name. */
public interface OnCompletionListener extends c_2 {
    void onCompletion();

    @Override
    default void a() {
        onCompletion();
    }
}
