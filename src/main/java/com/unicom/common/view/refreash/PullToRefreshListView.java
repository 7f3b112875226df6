/*
 * Supplies a ListView to PullToRefreshBase and tells it when the list sits at its top or bottom
 * edge, so that the base can start a pull. setAdapter and setOnScrollListener pass straight to the
 * inner list.
 */
package com.unicom.common.view.refreash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that refreshes when pulled down at its top or up at its bottom.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(View.generateViewId());
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list is ready both ways. Otherwise adapter position 0 must be the first visible
        // row, and its top must not sit above the top padding.
        if (refreshableView.getCount() == 0) return true;
        if (refreshableView.getFirstVisiblePosition() != 0) return false;
        View first = refreshableView.getChildAt(0);
        return first == null || first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        int count = refreshableView.getCount();
        if (count == 0) return true;
        // The last adapter position must be visible, and the last child's bottom must lie within
        // the height minus the bottom padding.
        if (refreshableView.getLastVisiblePosition() != count - 1) return false;
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        return last == null || last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }
}
