package com.unicom.common.base.listview;

/**
 * Gives MultiItemCommonAdapter the view type and layout of each row.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T item);

    int getViewTypeCount();

    int getItemViewType(int position, T item);
}
