// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.a;

import android.view.View;

/** Slides a panel in from the right to show it, and back out to hide it. */
public class c_2 extends SlideAnimation {

    public c_2(View view, boolean show, long duration) {
        super(view, show, duration, 1, 0);
    }
}
