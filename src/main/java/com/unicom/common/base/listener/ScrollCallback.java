/*
 * Callback for scroll events of a list: raw AbsListView scroll values, a distance change with its
 * state, and a position change.
 */
package com.unicom.common.base.listener;

import android.widget.AbsListView;

/**
 * Scroll events of a list fragment.
 */
public interface ScrollCallback {
    void onScrollChanged(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int state);

    void onDistanceChanged(boolean circular, int num, int state);

    void onPositionChanged(int position);
}
