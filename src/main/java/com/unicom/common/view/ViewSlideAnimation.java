/*
 * Combines a fade and a vertical slide to show or hide a view. Entering fades in while rising from
 * below into place; leaving fades out while moving up by the same distance. A listener makes the
 * view visible at the start and sets it to GONE at the end only when leaving.
 */
package com.unicom.common.view;

import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public class ViewSlideAnimation extends AnimationSet {

    private boolean entering;
    private View target;

    public ViewSlideAnimation(View target, boolean entering, long duration) {
        // false keeps each child's own interpolator, so the slide uses its easing curve while the
        // fade keeps the default one.
        super(false);
        this.entering = entering;
        this.target = target;

        float alphaFrom = entering ? 0f : 1f;
        float alphaTo = entering ? 1f : 0f;
        Animation alpha = new AlphaAnimation(alphaFrom, alphaTo);

        alpha.setDuration(duration);
        // The distance is read once, here, from the view's current top. For example, a 1920 px
        // tall screen and a top of 300 give a slide from 1620 px below. A view not yet laid out
        // reports a top of 0, so the full screen height is used.
        int fromY = entering ? getSlideDistance(target) : 0;
        int toY = entering ? 0 : -getSlideDistance(target);
        Animation translate = new TranslateAnimation(0, 0, fromY, toY);
        Interpolator interpolator = entering ? new LinearOutSlowInInterpolator()
                                             : new FastOutLinearInInterpolator();
        translate.setInterpolator(interpolator);
        translate.setDuration(duration);
        addAnimation(alpha);
        addAnimation(translate);
        setAnimationListener(new VisibilityListener());
    }

    /** Returns the distance in pixels from the top edge of the view to the bottom of the screen */
    private int getSlideDistance(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager ws = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        ws.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels - view.getTop();
    }

    private class VisibilityListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // Make view visible, so that it can be seen throughout the animation
            target.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hide the view when it was sliding out
            target.setVisibility(entering ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    }
}
