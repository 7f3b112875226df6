// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.listener;

import com.devbrackets.android.exomedia.b.n;

/** The controls button listener with its full names for previous, next, rewind and fast forward. */
public interface VideoControlsButtonListener extends n {
    boolean onPreviousClicked();

    boolean onNextClicked();

    boolean onRewindClicked();

    boolean onFastForwardClicked();

    @Override
    default boolean a() {
        return onPreviousClicked();
    }

    @Override
    default boolean b() {
        return onNextClicked();
    }

    @Override
    default boolean c() {
        return onRewindClicked();
    }

    @Override
    default boolean d() {
        return onFastForwardClicked();
    }
}
