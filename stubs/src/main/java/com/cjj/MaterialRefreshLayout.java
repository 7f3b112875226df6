// Stand-in for the Material pull-to-refresh library's layout: a FrameLayout around one content
// view. Dragging the content down from its top (or, with load-more on, up from its bottom) moves
// it; let go past the trigger distance and the listener's onRefresh (onRefreshLoadMore) runs and
// the content stays moved until finishRefresh (finishRefreshLoadMore). It draws no header.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final float trigger;
    private float downY;
    private float offset;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Turns pulling up for more on or off. */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Whether the content can still scroll up, so that a downward drag scrolls it instead. */
    public boolean d() {
        View content = content();
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return loadMore && content != null && !content.canScrollVertically(1);
    }

    public void finishRefresh() {
        refreshing = false;
        moveTo(0);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !d()) || (dy < -touchSlop && canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if ((dy > 0 && d()) || (dy < 0 && !canPullUp())) {
                    dy = 0;
                }
                moveTo(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= trigger && listener != null) {
                    refreshing = true;
                    moveTo(trigger);
                    listener.onRefresh(this);
                } else if (offset <= -trigger && listener != null) {
                    loadingMore = true;
                    moveTo(-trigger);
                    listener.onRefreshLoadMore(this);
                } else {
                    moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }
}
