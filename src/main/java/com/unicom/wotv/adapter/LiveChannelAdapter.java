/*
 * Binds live channel entries, held as Video objects, into RecyclerView rows with the channel name,
 * the current show taken from the description, an online viewer count and the channel logo.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;

import java.util.List;

public class LiveChannelAdapter extends SimpleRecyclerViewAdapter {

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (Video) item, position);
    }

    public LiveChannelAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public LiveChannelAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    protected void bindItem(BaseRecyclerViewHolder viewHolder, Video item, int position) {
        ImageView channelLogo = (ImageView) viewHolder.getView(R.id.channel_logo);
        viewHolder.setText(R.id.channel_name, item.getVideoName());
        viewHolder.setText(R.id.current_show, item.getDescription());

        // The count is appended to a fixed label; for example, a watch value of 120 shows the
        // label followed by 120.
        viewHolder.setText(R.id.watch_person_num, "在线人数：" + item.getWatchs());
        // skin_default_load_failure_1_1 is passed to the loader as the fallback image for the
        // square logo.
        ImageLoader.getInstance().load(context, item.getLogo(), channelLogo, R.drawable.skin_default_load_failure_1_1);
    }
}
