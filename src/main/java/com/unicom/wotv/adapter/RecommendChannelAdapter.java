/*
 * Binds recommended channel items into rows that show only each channel's name, adding no state of
 * its own; both constructors pass their arguments straight to the base adapter.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.RecommendRightChannelItem;

import java.util.List;

public class RecommendChannelAdapter extends SimpleRecyclerViewAdapter {

    public RecommendChannelAdapter(Context context, int resId) {
        super(context, resId);
    }

    public RecommendChannelAdapter(Context context, int resId, List mList) {
        super(context, resId, mList);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindChannel(holder, (RecommendRightChannelItem)item, position);
    }

    /**
     * Because convert casts each item, the list must hold only RecommendRightChannelItem objects,
     * or binding throws ClassCastException.
     */
    protected void bindChannel(BaseRecyclerViewHolder holder, RecommendRightChannelItem recommendChannel, int position) {
        ((TextView) holder.getView(R.id.menu_name)).setText(recommendChannel.getChannelName());
    }
}
