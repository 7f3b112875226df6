/*
 * Lays out a header TextView, the refreshable child and a footer TextView vertically, with both
 * indicators at height 0 and the child taking the remaining space. onInterceptTouchEvent watches
 * each gesture and takes it over once the finger moves past the touch slop in a direction the
 * subclass reports as ready. onTouchEvent then sizes the matching indicator to half the finger's
 * travel. A release past the threshold sets refreshing, holds the indicator at threshold height
 * and calls the listener; any other release, and onRefreshComplete, collapses both indicators.
 */
package com.unicom.common.view.refreash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view T between a header and a footer. Pulling down while T is at its top,
 * or up while it is at its bottom, shows the header or footer; released past a threshold it stays
 * showing "正在刷新..." and the OnPullRefreshListener is told, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnPullRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;

    protected final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int threshold;
    private final int touchSlop;
    private OnPullRefreshListener<T> listener;
    private boolean refreshing = false;
    private int pullState = STATE_IDLE;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 56 dp in pixels, for example 168 px at density 3.
        threshold = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    /**
     * This is called from the constructor before the subclass's fields are initialized, so
     * implementations must not depend on them; the result becomes refreshableView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Hides the header and footer again after a refresh.
     */
    public void onRefreshComplete() {
        // pullState is reset too, so the next gesture starts fresh. A listener calls this when its
        // refresh is done, and onTouchEvent calls it after a cancel or a release short of the
        // threshold.
        refreshing = false;
        pullState = STATE_IDLE;
        setIndicatorHeight(headerView, 0);
        setIndicatorHeight(footerView, 0);
    }

    private static void setIndicatorHeight(TextView view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Negative heights, as when the finger moves back past its start point, clamp to 0.
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no gesture is taken over and the children get every touch.
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a move beyond touchSlop counts, so taps and small jitters still reach the
                // child; returning true sends the rest of the gesture to onTouchEvent.
                if (dy > touchSlop && isReadyForPullDown()) {
                    pullState = STATE_PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && isReadyForPullUp()) {
                    pullState = STATE_PULL_UP;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || pullState == STATE_IDLE) {
            // When idle or refreshing, only a DOWN is claimed and every other event is left
            // unhandled.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        // The indicator follows half the finger's travel and so grows more slowly than the finger:
        // a 400 px pull gives a 200 px header, which is past a 168 px threshold.
        float distance = (ev.getY() - downY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullState == STATE_PULL_DOWN) {
                    setIndicatorHeight(headerView, (int) distance);
                    headerView.setText(distance >= threshold ? "松开刷新" : "下拉刷新");
                } else {
                    setIndicatorHeight(footerView, (int) -distance);
                    footerView.setText(-distance >= threshold ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean down = pullState == STATE_PULL_DOWN;
                boolean passed = down ? distance >= threshold : -distance >= threshold;
                // A CANCEL never starts a refresh, even past the threshold; it falls through to
                // the collapse.
                if (passed && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    TextView indicator = down ? headerView : footerView;
                    // The indicator is held at exactly threshold height until onRefreshComplete.
                    setIndicatorHeight(indicator, threshold);
                    indicator.setText("正在刷新...");
                    if (listener != null) {
                        if (down) {
                            listener.onPullDownToRefresh(this);
                        } else {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }
}
