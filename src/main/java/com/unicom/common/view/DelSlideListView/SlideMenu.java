package com.unicom.common.view.DelSlideListView;

/**
 * Holds the listener type of a row's slide-out menu.
 */
public class SlideMenu {

    public interface OnMenuClickListener {
        void onSlideBack();

        void onClick(int position);
    }
}
