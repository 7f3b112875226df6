/*
 * Binds a RecyclerView list of channels: for each row the base adapter calls convert, which casts
 * the item and puts the channel name in a text view and its logo into an image view through
 * ImageLoader.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.TvStationCollection;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;

import java.util.List;

/**
 * @ClassName: ChannelAdapter
 */
public class ChannelAdapter extends SimpleRecyclerViewAdapter {

    public ChannelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public ChannelAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }
    /**
     * Expects the row layout to contain channel_logo and channel_name views; position is not used.
     */
    protected void bindChannel(BaseRecyclerViewHolder holder, TvStationCollection channel, int position) {
        ImageView logoImageView = holder.getImageView(R.id.channel_logo);
        holder.setText(R.id.channel_name, channel.getChannelName());
        ImageLoader.getInstance().load(context, channel.getLogoUrl(), logoImageView, -1);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object t, int position) {
        // Items are untyped, so a list element that is not a TvStationCollection fails here with a
        // ClassCastException.
        bindChannel(holder, (TvStationCollection) t, position);
    }
}
