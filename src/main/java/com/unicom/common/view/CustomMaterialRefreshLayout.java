/*
 * Adds two switches to the com.cjj MaterialRefreshLayout. When canRefresh is false, the overridden
 * d() returns true without asking the parent class. When dispatch is true, both touch hooks return
 * false, so this layout neither intercepts nor consumes touches.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cjj.MaterialRefreshLayout;

public class CustomMaterialRefreshLayout extends MaterialRefreshLayout {
    /**
     * 是否允许下拉刷新
     */
    private boolean canRefresh = true;

    public boolean getCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public CustomMaterialRefreshLayout(Context context) {
        super(context);
    }

    public CustomMaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomMaterialRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean d() {
        //禁止刷新时始终返回true
        if (canRefresh) {
            return super.d();
        } else {
            return true;
        }
    }

    /**
     * Starts false, so touch handling is the parent class's until setDispatch(true) is called.
     */
    private boolean dispatch = false;

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Inside this branch !dispatch is always false, so the gesture is declined here and left
        // for other views.
        if (dispatch) {
            return !dispatch;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dispatch) {
            return !dispatch;
        }
        return super.onTouchEvent(event);
    }
}
