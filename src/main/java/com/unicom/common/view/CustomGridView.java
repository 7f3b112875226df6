/*
 * A GridView that measures its height against a near-unlimited AT_MOST limit, so it reports the
 * full height of all its rows instead of a scrollable window.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //以AT_MOST和极大高度测量，使全部条目展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits a MeasureSpec keeps below its two mode
        // bits, so the limit is huge without spilling into the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
