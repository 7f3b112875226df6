/*
 * Reserves a gap after each RecyclerView item and paints a divider drawable into it.
 * getItemOffsets adds the gap below each item in vertical mode or to its right in horizontal mode,
 * and onDraw paints into that gap using mOrientation to pick the direction. The drawable comes
 * from the theme's listDivider attribute unless setmDivider replaces it. A non-zero space widens
 * the reserved gap but does not change the size of the drawn divider.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * Single-attribute set, so index 0 of the TypedArray read by the constructors is the theme's
     * list divider drawable.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private Drawable mDivider;
    private int mOrientation;
    /**
     * Gap in pixels reserved after each item; 0 means the drawable's intrinsic height or width is
     * used instead.
     */
    private int space = 0;
    /**
     * 是否显示底部的分割线
     */
    private boolean footDivider = false;


    public Drawable getmDivider() {
        return mDivider;
    }

    public void setmDivider(Drawable mDivider){
        this.mDivider = mDivider;
    }

    public DividerItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled right after the drawable is read from it, and setOrientation
        // then rejects any value other than the two list constants.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int space) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        this.space=space;
    }
    public void setFootDivider(boolean footDivider) {
        this.footDivider = footDivider;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted, so onDraw and getItemOffsets
        // never see a third value.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Without footDivider the last attached child gets no divider: with 5 children, only
        // indices 0 to 3 are drawn.
        final int childCount = footDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView aa = new RecyclerView(parent.getContext());
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts just past the child's bottom margin, is as tall as the drawable's
            // intrinsic height, and spans the padded width of the list.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // Here every attached child, including the last, gets a divider at its right edge spanning
        // the padded height.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams)child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // A space of 0 falls back to the drawable's size; with space 20, each item gets 20 px
            // below it while the drawable still draws at its own height.
            if(space==0){
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }else{
                outRect.set(0, 0, 0, space);
            }
        } else {
            if(space==0){
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }else{
                outRect.set(0, 0, space, 0);
            }
        }
    }
}
