/*
 * Binds live channel programmes to rows whose view type comes from the supplied
 * MultiItemTypeSupport. Every row shows its start time and name, and rows of view type 3 also show
 * a reservation icon.
 */
package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;

import java.util.List;

public class ChannelProgramAdapter2 extends MultiRecyclerViewAdapter<LiveChannelProgram> {

    /**
     * Kept so that binding can ask for each row's view type.
     */
    private MultiItemTypeSupport itemTypeSupport;

    public ChannelProgramAdapter2(Context context, List<LiveChannelProgram> items, MultiItemTypeSupport itemTypeSupport) {
        super(context, items, itemTypeSupport);
        this.itemTypeSupport = itemTypeSupport;
    }

    protected void bindProgram(BaseRecyclerViewHolder holder, LiveChannelProgram item, int position) {
        LogUtils.debug("test","ChannelProgramAdapter\u6267\u884cconvert");
        // The formatted start time is followed by " : ", so it reads as a prefix to the programme
        // name.
        holder.setText(R.id.bts_item_time, DateUtils.formatTime(item.getStart()) + " : ");
        holder.setText(R.id.bts_item_video_name, item.getName());
        int viewType = itemTypeSupport.getItemViewType(position, item);

        // Only view type 3 has the reservation icon: booked programmes get the success icon and
        // others get the grey one. Other view types are left as they are.
        switch (viewType) {
            case 3:
                if(item.isReservation()){
                	holder.setImageResource(R.id.bts_item_video_yuyue_iv, R.drawable.icon_yuyuechenggong);
                }else{
                	holder.setImageResource(R.id.bts_item_video_yuyue_iv, R.drawable.icon_yuyue_gray);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, LiveChannelProgram item, int position) {
        bindProgram(holder, item, position);
    }

}
