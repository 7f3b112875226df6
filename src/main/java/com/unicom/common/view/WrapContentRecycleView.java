/*
 * A RecyclerView that always measures with an effectively unlimited AT_MOST height, so its height
 * follows the full height of its items.
 */
package com.unicom.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

public class WrapContentRecycleView extends RecyclerView{
    private int lastHeight;
    private int lastWidth;
    private int touchSlop;
    public WrapContentRecycleView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public WrapContentRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shifting right by two keeps the size within the 30 bits a MeasureSpec holds beside its two
     * mode bits; the full Integer.MAX_VALUE would spill into the mode bits.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with a practically unbounded AT_MOST height so the list wraps all of its content
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
