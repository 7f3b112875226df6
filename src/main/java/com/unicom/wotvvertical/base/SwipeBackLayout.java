/*
 * Hosts a single content view that a ViewDragHelper slides horizontally. Touches reach the helper
 * only while the gesture is enabled, and computeScroll advances the settle animation after
 * release. When settling ends with the content pushed fully right, close finishes the activity or
 * pops the fragment. attachToActivity or attachTo must run before any drag, since capture compares
 * the touched child with contentView.
 */
package com.unicom.wotvvertical.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动返回布局：从左边缘向右拖动内容，拖过一半宽度（或快速右滑）松手后关闭页面。
 * 包住一个 Activity 的全部内容（attachToActivity）或一个 Fragment 的根视图（attachTo）。
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private View contentView;
    private Activity activity;
    private Fragment fragment;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only a drag that began on the left edge moves the content.
                return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within 0 to width; with width 1080, a drag to -50 gives 0 and a drag
                // to 1200 gives 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // A rightward fling always closes and a leftward one never does. With no velocity,
                // the content must be past half: width 1080 needs left above 540.
                boolean close = xvel > 0 || (xvel == 0 && child.getLeft() > getWidth() / 2);
                // This only starts the animation; invalidate leads to computeScroll, which moves
                // it on each frame.
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // A settle back to 0 does nothing here; only content at or beyond the right edge
                // counts as a finished swipe.
                if (state == ViewDragHelper.STATE_IDLE && contentView != null
                        && contentView.getLeft() >= getWidth()) {
                    close();
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Moves the activity's decor content into this layout, and this layout into the decor view.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // Gives 0 when the theme has no windowBackground resource.
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decor.getChildAt(0);
        // The window background is cleared by SwipeBackActivity, so the content carries it.
        contentView.setBackgroundResource(background);
        // The view must leave the decor before addView, since a view can have only one parent.
        decor.removeView(contentView);
        addView(contentView);
        decor.addView(this);
    }

    /**
     * Wraps a fragment's root view; a completed swipe pops the fragment (or finishes the activity
     * when it is the root fragment).
     */
    public void attachTo(Fragment fragment, View view) {
        this.fragment = fragment;
        contentView = view;
        // The view must have no parent yet, or addView throws.
        addView(view);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Stops any drag and puts the content back at the left edge.
     */
    public void resetState() {
        // Stops any settle in progress first, so the animation cannot move the content again after
        // the reset.
        dragHelper.abort();
        if (contentView != null) {
            // Shifts by minus the current left; for example, left 300 moves by -300 back to 0.
            ViewCompat.offsetLeftAndRight(contentView, -contentView.getLeft());
        }
    }

    private void close() {
        if (fragment == null) {
            // Without a fragment, the activity set by attachToActivity is finished.
            activity.finish();
        } else if (fragment.getActivity() instanceof SwipeBackActivity
                && ((SwipeBackActivity) fragment.getActivity()).isRootFragment()) {
            fragment.getActivity().finish();
        } else {
            fragment.getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting lets an edge drag start even over clickable children.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps posting frames until the settle reaches its target; the helper's switch to idle
        // then reaches onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
