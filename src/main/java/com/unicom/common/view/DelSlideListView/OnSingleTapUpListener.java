package com.unicom.common.view.DelSlideListView;

/**
 * Told when DelSlideListView sees a single tap.
 */
public interface OnSingleTapUpListener {
    void onSingleTapUp();
}
