// Stand-in for the pull-to-refresh library's RecyclerView adapter wrapper: it shows the wrapped
// adapter's items as they are (no header or footer is added by the callers) and reports item
// clicks to the listener given to a(d_2).
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which item was clicked. */
    public interface d_2 {
        void a(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
    }

    private final RecyclerView.Adapter inner;
    private d_2 listener;

    public RecyclerAdapterWithHF(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    /** Sets the item-click listener. */
    public void a(d_2 listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(RecyclerAdapterWithHF.this, holder, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the wrapped adapter's alone: unlike the library class, this stub has no way
        // to add header or footer views, so positions pass to the wrapped adapter unchanged.
        return inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }
}
