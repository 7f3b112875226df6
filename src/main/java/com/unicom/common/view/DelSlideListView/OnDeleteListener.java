package com.unicom.common.view.DelSlideListView;

/**
 * Asked by DelSlideListView whether a swiped row may show its delete button.
 */
public interface OnDeleteListener {
    /**
     * @param position the row's index among the visible rows
     */
    boolean canDelete(int position);

    void onDelete(int position);
}
