package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view of the video detail pages. It reports how far it is scrolled, takes touches from its
 * children only while setIntercept(true), and while setDispatch(true) (the player fills the
 * screen) it leaves every touch to its children and does not scroll.
 */
public class VideoDetailScrollView extends ScrollView {

    public interface OnScrollDistanceListener {
        void onScrollDistance(int distance);
    }

    private OnScrollDistanceListener scrollDistanceListener;
    private boolean intercept = true;
    private boolean dispatch = false;

    public VideoDetailScrollView(Context context) {
        super(context);
    }

    public VideoDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollDistanceListener(OnScrollDistanceListener listener) {
        this.scrollDistanceListener = listener;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollDistanceListener != null) {
            scrollDistanceListener.onScrollDistance(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dispatch || !intercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dispatch) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
