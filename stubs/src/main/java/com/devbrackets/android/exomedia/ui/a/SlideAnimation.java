// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.a;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a panel in or out by its own size: a panel that shows is made visible at once, a panel
 * that hides is gone once the slide ends.
 */
class SlideAnimation extends TranslateAnimation {

    SlideAnimation(final View view, final boolean show, long duration, float dx, float dy) {
        super(Animation.RELATIVE_TO_SELF, show ? dx : 0, Animation.RELATIVE_TO_SELF, show ? 0 : dx,
                Animation.RELATIVE_TO_SELF, show ? dy : 0, Animation.RELATIVE_TO_SELF, show ? 0 : dy);
        setDuration(duration);
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
