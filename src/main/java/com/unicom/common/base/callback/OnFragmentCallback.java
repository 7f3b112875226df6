package com.unicom.common.base.callback;

import android.widget.AbsListView;

/**
 * Events of a paged list fragment: data loading, list scrolling and page selection.
 */
public interface OnFragmentCallback {
    void onDataLoad(boolean isFirstLaunch, int offset, int limit);

    void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState);

    void onFragmentSelected(int position);
}
