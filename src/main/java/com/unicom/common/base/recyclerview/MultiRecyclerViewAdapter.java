/*
 * Lets a MultiItemTypeSupport pick each row's view type from its position and item, and maps that
 * type to the layout inflated in onCreateViewHolder; binding and clicks stay in BaseAdapter.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter whose rows take their view type and layout from a MultiItemTypeSupport.
 */
public abstract class MultiRecyclerViewAdapter<T> extends BaseAdapter<T> {

    public interface MultiItemTypeSupport<T> {
        int getItemViewType(int position, T item);

        int getLayoutId(int itemType);
    }

    protected MultiItemTypeSupport<T> multiItemTypeSupport;

    public MultiRecyclerViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, datas);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned here is the viewType that RecyclerView later passes to
        // onCreateViewHolder, so getLayoutId must accept every type this can return.
        return multiItemTypeSupport.getItemViewType(position, datas.get(position));
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseRecyclerViewHolder.get(context, parent, multiItemTypeSupport.getLayoutId(viewType));
    }
}
