// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.listener;

import com.devbrackets.android.exomedia.b.g;

/** The prepared listener under its full name. */
public interface OnPreparedListener extends g {
    void onPrepared();

    @Override
    default void a() {
        onPrepared();
    }
}
