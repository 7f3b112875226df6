/*
 * Shows a channel's program schedule in a RecyclerView. Each LiveChannelProgram row gets its
 * compact start time, its name, an icon chosen by its UI type and a text colour that marks the
 * selected program. convert casts every item to LiveChannelProgram and hands it to bindItem, which
 * in turn calls setPlaybackIcon.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;

import java.util.List;

public class ChannelBtsAdapter extends SimpleRecyclerViewAdapter {

    /**
     * These hold the same values 1, 2 and 3 that setPlaybackIcon switches on as literals, so
     * changing one here does not change which icon is shown.
     */
    public static int TYPE_REPLAY = 1; //回看
    public static int TYPE_PLAYBACK = 2; //直播
    public static int TYPE_BOOKING = 3; //预约

    /**
     * Kept so bindItem can resolve colour resources.
     */
    private Context context;

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (LiveChannelProgram) item, position);
    }

    public ChannelBtsAdapter(Context context, List<LiveChannelProgram> programList) {
        super(context, R.layout.sopcast_tv_channel_bts_list_item, programList);
        this.context = context;
    }

    protected void bindItem(BaseRecyclerViewHolder viewHolder, LiveChannelProgram item, int position) {
        ImageView channelBtsImg = viewHolder.getImageView(R.id.channel_bts_list_image);

        viewHolder.setText(R.id.channel_bts_list_time, DateUtils.formatCompactDate(item.getStart()));
        viewHolder.setText(R.id.channel_bts_list_name, item.getName());

        setPlaybackIcon(channelBtsImg, item.getUiType());

        // Both branches set both colours, so a recycled row never keeps the previous item's
        // highlight.
        if (item.isSelected()) {
            viewHolder.setTextColor(R.id.channel_bts_list_time, context.getResources().getColor(R.color.skin_column_name_color_white));
            viewHolder.setTextColor(R.id.channel_bts_list_name, context.getResources().getColor(R.color.skin_column_name_color_white));
        } else {
            viewHolder.setTextColor(R.id.channel_bts_list_time, context.getResources().getColor(R.color.wo_hotvideo_explain_color));
            viewHolder.setTextColor(R.id.channel_bts_list_name, context.getResources().getColor(R.color.wo_hotvideo_explain_color));
        }
    }

    /**
     * A uiType other than 1, 2 or 3 matches no case and leaves the view's current image in place,
     * which on a recycled row is the previous item's icon.
     */
    private void setPlaybackIcon(ImageView playback, int uiType) {
        switch (uiType) {
            case 1: //回看
                playback.setImageResource(R.drawable.icon_huikan);
                break;
            case 2: //直播
                playback.setImageResource(R.drawable.icon_bofang);
                break;
            case 3: //预约
                playback.setImageResource(R.drawable.icon_yuyue_gray);
                break;
        }
    }
}
