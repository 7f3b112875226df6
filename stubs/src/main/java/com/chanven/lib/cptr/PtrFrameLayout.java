// Stand-in for the pull-to-refresh library's layout: a FrameLayout around one content view.
// Dragging the content down from its top (or, with load-more on, up from its bottom) moves it;
// let go past the trigger distance and the handler's onRefreshBegin (the listener's loadMore)
// runs. A refresh keeps the content moved down until d(); a load-more lasts until c(boolean).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    private PtrDefaultHandler handler;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean keepHeaderWhenRefresh;
    private boolean disableWhenHorizontalMove;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final float trigger;
    private float keepOffset;
    private float downX;
    private float downY;
    private float offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 48 * context.getResources().getDisplayMetrics().density;
        keepOffset = trigger;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        this.handler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    /** Whether a mostly sideways drag is left to the content instead of pulling. */
    public void a(boolean disableWhenHorizontalMove) {
        this.disableWhenHorizontalMove = disableWhenHorizontalMove;
    }

    /** Where the content stays while a refresh runs. */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        keepOffset = offset;
    }

    /** Whether the content stays moved down while a refresh runs. */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /** The refresh is done: the content goes back. */
    public void d() {
        refreshing = false;
        moveTo(0);
    }

    /** The load-more is done; with hasMore false, load-more is turned off. */
    public void c(boolean hasMore) {
        loadingMore = false;
        if (!hasMore) {
            loadMoreEnable = false;
        }
        moveTo(0);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View content = content();
        return handler != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return loadMoreEnable && loadMoreListener != null && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                return false;
            }
            return (dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp());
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
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if ((dy > 0 && !canPullDown()) || (dy < 0 && !canPullUp())) {
                    dy = 0;
                }
                moveTo(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= trigger) {
                    refreshing = true;
                    moveTo(keepHeaderWhenRefresh ? keepOffset : 0);
                    handler.onRefreshBegin(this);
                } else if (offset <= -trigger) {
                    loadingMore = true;
                    moveTo(0);
                    loadMoreListener.loadMore();
                } else {
                    moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }
}
