/*
 * Draws a switch on a CompoundButton by itself. onMeasure asks for 48 by 28 dp plus padding, and
 * onDraw takes the track colour and the knob position from isChecked(). setChecked invalidates, so
 * every change of state, including the toggle a click performs, is redrawn.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn in code: a rounded track (blue when checked, grey when not) with a white
 * knob at its right or left end. A click toggles it and reports the new state through
 * setOnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#2A8CF0");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        // Removing the button drawable and the background leaves only what onDraw paints.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller parent size win; at density 2 with no padding the
        // wanted size is 96 by 56 px.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = track.height() / 2f;
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is 2 dp smaller than half the track height. For a 56 px track at density 2 the
        // radius is 28 and the knob 24, and a checked knob's centre sits 28 px from the right
        // edge. Math.max keeps the knob at least 1 px on very short tracks.
        float knobRadius = radius - 2 * density;
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), Math.max(knobRadius, 1f), paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}
