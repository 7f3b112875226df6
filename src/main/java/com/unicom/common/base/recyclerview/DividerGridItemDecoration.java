/*
 * Draws grid dividers for a RecyclerView of spanCount columns and reserves room for them.
 * getItemOffsets adds the divider width to the right of items outside the last column and the
 * divider height below items outside the last row. onDraw paints the drawable into those gaps.
 * Column and row are computed from the adapter position by dividing by spanCount, one item per
 * span.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines for a grid of spanCount columns: a vertical line between neighbouring columns,
 * shortened by the vertical margins, and a horizontal line between rows.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read in the constructor to take the platform list divider drawable as the
     * default.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private Drawable mDivider;
    private final int spanCount;
    private int marginTop = 0;
    private int marginBottom = 0;

    public DividerGridItemDecoration(Context context, int spanCount) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        this.spanCount = spanCount;
    }

    public void setDividerDrawable(Drawable divider) {
        this.mDivider = divider;
    }

    /**
     * Insets, in pixels, at the top and bottom of each vertical divider line.
     */
    public void setVerticalMargin(int top, int bottom) {
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    private int dividerWidth() {
        // At least 1 pixel when a drawable is set, so a drawable with no intrinsic size (-1) still
        // shows; 0 when there is none.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicWidth());
    }

    private int dividerHeight() {
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    private boolean isLastColumn(int position) {
        // With spanCount 3, positions 2, 5 and 8 are in the last column, because (p + 1) % 3 == 0.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        // Ceiling division: 7 items over 3 columns give 3 rows, so positions 6 and up (6 / 3 == 2)
        // are in the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // No vertical line is drawn after the final item, even when it ends a partial row
            // partway across.
            if (!isLastColumn(position) && position != itemCount - 1) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() + marginTop, left + dividerWidth(), child.getBottom() - marginBottom);
                mDivider.draw(c);
            }
            if (!isLastRow(position, itemCount)) {
                int top = child.getBottom() + params.bottomMargin;
                // Extends the line by the divider width to the right, so it also covers the
                // crossing below the vertical divider.
                mDivider.setBounds(child.getLeft(), top, child.getRight() + dividerWidth(), top + dividerHeight());
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // An item being removed or not yet bound gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int right = isLastColumn(position) ? 0 : dividerWidth();
        int bottom = isLastRow(position, itemCount) ? 0 : dividerHeight();
        outRect.set(0, 0, right, bottom);
    }
}
