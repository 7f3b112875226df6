/*
 * Binds channel items into a list that, in edit mode, shows a delete button on every row except
 * the one whose channel id is "0". setEditMode does not redraw anything by itself, so the caller
 * must notify the adapter afterwards.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.RecommendRightChannelItem;

import java.util.List;

public class ChannelEditAdapter extends SimpleRecyclerViewAdapter {
    private boolean editMode = false;

    public ChannelEditAdapter(Context context, int resId) {
        super(context, resId);
    }

    public ChannelEditAdapter(Context context, int resId, List mList) {
        super(context, resId, mList);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindChannel(holder, (RecommendRightChannelItem)item, position);
    }

    /**
     * 设置Item数据
     */
    protected void bindChannel(BaseRecyclerViewHolder holder, RecommendRightChannelItem channel, int position) {
        ImageView delete = (ImageView) holder.getView(R.id.delete_btn);
        TextView name = (TextView) holder.getView(R.id.menu_name);
        // 频道id为"0"的预留项不显示删除按钮
        if(isEditMode() && !"0".equals(channel.getChannelId())){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
        name.setText(channel.getChannelName());
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; visible rows change only when they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
