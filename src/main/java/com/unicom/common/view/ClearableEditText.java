/*
 * Adds a tap-to-clear icon to an EditText by swapping its right compound drawable in and out. The
 * constructor picks the icon (the layout's right drawable, or a drawn ClearIcon), sizes it and
 * attaches a text watcher. The watcher and focus changes both call updateClearIcon, which shows
 * the icon only while the field is focused and holds text. onTouchEvent then treats an up event
 * inside the icon's column as a request to clear.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while it has focus and holds text. Touching
 * the icon empties the field.
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the compound drawables is the right one, so a drawable given in the layout is
        // reused as the icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = new ClearIcon();
        }
        // This converts 18dp to pixels, e.g. 36 px at density 2. Bounds are required because
        // setCompoundDrawables, not the intrinsic-size variant, is used, and ClearIcon takes its
        // intrinsic size from these bounds.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state: the field has no focus yet, so the icon is hidden even if the
        // layout placed it.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearIcon == null) return;
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The icon occupies a strip of its bounds width just inside the right padding. For
            // example, width 300, padding 10 and a 36 px icon give iconLeft 254, so an up event at
            // x ≥ 254 clears the field.
            int iconLeft = getWidth() - getPaddingRight() - right.getBounds().width();
            if (event.getX() >= iconLeft) {
                // setText triggers the watcher, which hides the icon again because the text is now
                // empty. Returning true keeps this up event from reaching the base class.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grey disc with a white cross, used when the layout gives no right drawable.
     */
    private static class ClearIcon extends ShapeDrawable {
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearIcon() {
            super(new OvalShape());
            getPaint().setColor(Color.parseColor("#9E9E9E"));
            crossPaint.setColor(Color.WHITE);
            crossPaint.setStrokeWidth(3f);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            android.graphics.Rect b = getBounds();
            // The cross spans the middle 40% of the disc: with 36 px bounds the inset is 10.8 px
            // on each side.
            float inset = b.width() * 0.3f;
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, crossPaint);
            canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, crossPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size follows the bounds set by the constructor, so it is 0 until
            // setBounds has run.
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }
    }
}
