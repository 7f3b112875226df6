/*
 * Decides from each gesture's down point whether the gesture is a horizontal swipe.
 * onInterceptTouchEvent takes the stream from a row's children once horizontal movement passes the
 * touch slop and exceeds vertical movement. onTouchEvent then swallows the moves and, on up or
 * cancel, passes the total dx to onSwipe. onSwipe finds the row under the down point, opens or
 * closes it, and keeps openedItem as the single open row. A GestureDetector sees the events that
 * are not part of a swipe and reports single taps.
 */
package com.unicom.common.view.DelSlideListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows (ScrollLinerLayout) slide left to show a delete button. A left swipe over a
 * row opens it if the OnDeleteListener allows it (canDelete gets the row's index among the
 * visible rows), closing any other open row; a right swipe or closeOpenedItem closes it. Single
 * taps are reported to the OnSingleTapUpListener.
 */
public class DelSlideListView extends ListView {

    private OnDeleteListener deleteListener;
    private OnSingleTapUpListener singleTapUpListener;
    private ScrollLinerLayout openedItem;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalSwipe = false;

    public DelSlideListView(Context context) {
        this(context, null);
    }

    public DelSlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DelSlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // touchSlop is the platform's minimum travel in pixels before a move counts as a scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (singleTapUpListener != null) singleTapUpListener.onSingleTapUp();
                return false;
            }
        });
    }

    public void setDeleteListioner(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setSingleTapUpListenner(OnSingleTapUpListener listener) {
        this.singleTapUpListener = listener;
    }

    /**
     * Slides the open row, if any, back to its content.
     */
    public void closeOpenedItem() {
        if (openedItem != null) {
            openedItem.scrollToPage(0);
            openedItem = null;
        }
    }

    private static ScrollLinerLayout findSlideLayout(View view) {
        // Depth-first search that returns the view itself or the first ScrollLinerLayout among its
        // descendants, or null if there is none.
        if (view instanceof ScrollLinerLayout) return (ScrollLinerLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ScrollLinerLayout found = findSlideLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector is fed here as well, because while a child consumes the gesture the list's
        // onTouchEvent receives none of its events.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example with slop 16: a move of dx -40, dy 10 counts as horizontal, while dx
                // -40, dy 50 stays with the list's vertical scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalSwipe = true;
                    // Returning true sends the child a cancel and routes the rest of the gesture
                    // to onTouchEvent, where horizontalSwipe is already set.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(ev);
            downX = ev.getX();
            downY = ev.getY();
            horizontalSwipe = false;
        } else if (!horizontalSwipe) {
            gestureDetector.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!horizontalSwipe && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    horizontalSwipe = true;
                }
                // Consuming the moves keeps ListView from scrolling vertically during the swipe.
                if (horizontalSwipe) return true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (horizontalSwipe) {
                    horizontalSwipe = false;
                    // The sign of the total dx sets the direction, and a cancel is handled the
                    // same way as an up.
                    onSwipe(ev.getX() - downX);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onSwipe(float dx) {
        // The row is looked up at the down point, not the up point, so a swipe that drifts onto
        // another row still acts on the row where it began.
        int position = pointToPosition((int) downX, (int) downY);
        if (position == INVALID_POSITION) return;
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible one. For example, position 12 with first visible 10 is child 2, and
        // canDelete also receives 2.
        int visibleIndex = position - getFirstVisiblePosition();
        ScrollLinerLayout item = findSlideLayout(getChildAt(visibleIndex));
        if (item == null) return;
        if (dx < 0) {
            if (deleteListener == null || deleteListener.canDelete(visibleIndex)) {
                // Only one row stays open: any other open row slides shut before this one opens.
                if (openedItem != null && openedItem != item) openedItem.scrollToPage(0);
                item.scrollToPage(1);
                openedItem = item;
            }
        } else {
            item.scrollToPage(0);
            // A right swipe on a row other than the open one slides that row to page 0 and leaves
            // openedItem unchanged.
            if (openedItem == item) openedItem = null;
        }
    }
}
