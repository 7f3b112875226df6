package com.unicom.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes image views and their boxes from a given width and an aspect ratio, so that a poster
 * keeps its shape (e.g. 16:9) whatever the screen width.
 */
public class ImageLoader2 {

    /**
     * Sets the view's layout width to width and its height to width * ratioHeight / ratioWidth,
     * so 328 at 16:9 gives 328 x 184. The view must already have layout params.
     */
    public static void setViewSizeByRatio(View view, int width, int ratioWidth, int ratioHeight) {
        if (view == null || ratioWidth <= 0) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * ratioHeight / ratioWidth;
        view.setLayoutParams(params);
    }

    /**
     * Sets only the view's layout width.
     */
    public static void setViewWidth(View view, int width) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
