/*
 * Styles a TextView in code as a small rounded orange badge and keeps it hidden until
 * setCornerMark gives it non-empty text. An empty or null mark clears the text and hides the badge
 * again.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Small badge on a poster corner showing a corner mark text such as "VIP". An empty mark hides it.
 */
public class CornerMarkView extends TextView {

    public CornerMarkView(Context context) {
        this(context, null);
    }

    public CornerMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and multiplied by the screen density, e.g. a 2dp radius is 6 px at
        // density 3.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E8541E"));
        background.setCornerRadius(2 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padH = (int) (4 * density);
        int padV = (int) (1 * density);
        setPadding(padH, padV, padH, padV);
        // The badge starts GONE so that an unfilled badge takes no space in its parent.
        setVisibility(View.GONE);
    }

    public void setCornerMark(String cornerMark) {
        // TextUtils.isEmpty treats null and "" alike, so either value clears and hides the badge.
        if (TextUtils.isEmpty(cornerMark)) {
            setText("");
            setVisibility(View.GONE);
        } else {
            setText(cornerMark);
            setVisibility(View.VISIBLE);
        }
    }
}
