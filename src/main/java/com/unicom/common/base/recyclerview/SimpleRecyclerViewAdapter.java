/*
 * RecyclerView adapter whose holders all inflate the single layoutId; the two-argument constructor
 * starts from null, which BaseAdapter turns into an empty list.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter whose rows all use one layout.
 */
public abstract class SimpleRecyclerViewAdapter<T> extends BaseAdapter<T> {

    protected int layoutId;

    public SimpleRecyclerViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public SimpleRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder inflates layoutId.
        return BaseRecyclerViewHolder.get(context, parent, layoutId);
    }
}
