/*
 * Clips ImageView's drawing to a rounded rectangle covering the whole view. The radius is fixed in
 * the constructor, while the path is rebuilt on every draw from the current size.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture with rounded corners (4dp).
 */
public class CornersImageView extends ImageView {

    private static final float CORNER_RADIUS_DP = 4f;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public CornersImageView(Context context) {
        this(context, null);
    }

    public CornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp in pixels, e.g. 12 px at density 3; it is computed once here and never updated
        // afterwards.
        radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect and path are reused fields that are reset on each draw, so drawing allocates
        // nothing and still follows size changes.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
