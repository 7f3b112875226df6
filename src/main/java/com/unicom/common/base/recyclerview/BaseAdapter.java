/*
 * Base RecyclerView adapter over a list: onBindViewHolder attaches a click listener to the row and
 * then calls the subclass's convert with the item, while subclasses also supply
 * onCreateViewHolder. The listener field is read when the click happens, so setOnItemClickListener
 * works whether it is called before or after binding.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter over a list of items, with a row click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected List<T> datas;
    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseAdapter(Context context, List<T> datas) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position reported stays
                    // current even if items moved after this bind.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        convert(holder, datas.get(position), position);
    }

    protected abstract void convert(BaseRecyclerViewHolder holder, T item, int position);
}
