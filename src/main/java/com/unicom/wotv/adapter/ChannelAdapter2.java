/*
 * Binds Video items to a channel grid cell: convert casts each list item to Video, and bindVideo
 * fills in the logo, the name and a selection overlay.
 */
package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;

import java.util.List;

/**
 * Channel信息列表适配器
 */
public class ChannelAdapter2 extends SimpleRecyclerViewAdapter {
    public ChannelAdapter2(Context context, int resource) {
        super(context, resource);
    }

    public ChannelAdapter2(Context context,int resource, List lives) {
        super(context, resource, lives);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        // Every item in the backing list must be a Video, or this cast throws ClassCastException.
        bindVideo(holder, (Video) data, position);
    }
    protected void bindVideo(BaseRecyclerViewHolder holder, Video video, final int position) {
        ImageLoader.getInstance().load(context,video.getLogo(),holder.getImageView(R.id.channel_logo),R.drawable.skin_default_load_failure_1_1);
        holder.setText(R.id.channel_name,video.getVideoName());

        // Both branches set the cover and the check box because holders are reused, and a selected
        // state left over from an earlier item would otherwise show on an unselected one.
        if (video.isSelected()){//选中
            holder.setVisible(R.id.cover,true);
            holder.setChecked(R.id.check_box,true);
        }else{//未选中
            holder.setVisible(R.id.cover,false);
            holder.setChecked(R.id.check_box,false);
        }
    }
}
