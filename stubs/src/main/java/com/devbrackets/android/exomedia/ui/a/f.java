// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.a;

import android.view.View;

/** Slides a panel up from the bottom to show it, and back down to hide it. */
public class f extends SlideAnimation {

    public f(View view, boolean show, long duration) {
        super(view, show, duration, 0, 1);
    }
}
