package com.unicom.common.view.galleryloder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager of the picture preview. The adapter registers each page's view by its position with
 * setViewForPosition.
 */
public class PreviewPicsViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<View>();

    public PreviewPicsViewPager(Context context) {
        super(context);
    }

    public PreviewPicsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewForPosition(View view, int position) {
        pageViews.put(position, view);
    }
}
