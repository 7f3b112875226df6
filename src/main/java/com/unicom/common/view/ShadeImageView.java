/*
 * Draws a second drawable over the ImageView's own picture, with an alpha that a ValueAnimator
 * raises from 0 to 255 over SHADE_DURATION ms. setShadeImageDrawable starts the fade, and the
 * update listener stores each alpha and invalidates so that onDraw paints the overlay. Only a fade
 * that runs to its end sets shaded and calls the OnShadeListener. setImageDrawable and each new
 * fade first cancel the running animator, so at most one fade is live at a time.
 */
package com.unicom.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can fade a second picture (the shade) in over its own. When the fade has ended
 * the view counts as shaded and the OnShadeListener is told. Setting a new picture clears the
 * shade, so a recycled view starts unshaded.
 */
public class ShadeImageView extends ImageView {

    private static final long SHADE_DURATION = 400L;

    public interface OnShadeListener {
        void onShade();
    }

    private Drawable shadeDrawable;
    private int shadeAlpha = 0;
    private boolean shaded = false;
    private ValueAnimator shadeAnimator;
    private OnShadeListener onShadeListener;

    public ShadeImageView(Context context) {
        super(context);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnShadeListener(OnShadeListener listener) {
        this.onShadeListener = listener;
    }

    public boolean isShaded() {
        return shaded;
    }

    /**
     * Starts fading the given picture in over the current one.
     */
    public void setShadeImageDrawable(Drawable drawable) {
        cancelShade();
        shadeDrawable = drawable;
        shadeAlpha = 0;
        shadeAnimator = ValueAnimator.ofInt(0, 255);
        shadeAnimator.setDuration(SHADE_DURATION);
        shadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shadeAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        shadeAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this per-animation flag keeps a
            // cancelled fade from marking the view shaded or notifying the listener.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                // Set to the full 255 here, so the overlay ends fully opaque whatever value the
                // last update delivered.
                shadeAlpha = 255;
                shaded = true;
                invalidate();
                if (onShadeListener != null) {
                    onShadeListener.onShade();
                }
            }
        });
        shadeAnimator.start();
    }

    private void cancelShade() {
        if (shadeAnimator != null) {
            shadeAnimator.cancel();
            shadeAnimator = null;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The cancel comes before the fields are reset, so no update from the old fade can raise
        // shadeAlpha again and paint the old overlay over the new picture.
        cancelShade();
        shadeDrawable = null;
        shadeAlpha = 0;
        shaded = false;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadeDrawable != null && shadeAlpha > 0) {
            // The bounds are set again on every draw from the current size minus padding, so the
            // overlay follows size changes and fills the padded area.
            shadeDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            shadeDrawable.setAlpha(shadeAlpha);
            shadeDrawable.draw(canvas);
        }
    }
}
