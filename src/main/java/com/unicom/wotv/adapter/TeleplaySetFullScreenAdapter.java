package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OneVideoContent;

import java.util.ArrayList;

/**
 * Shows the full-screen episode picker. Each row's number comes from the episode's order value or,
 * failing that, its position. The row at selectedPosition gets a blue background with blue text,
 * while the others get a white background with white text.
 */
public class TeleplaySetFullScreenAdapter extends CommonAdapter {

	/**
	 * Set in the constructor and by setSelectedPosition; a new value shows only when rows are next
	 * bound.
	 */
	private int selectedPosition;
	private Context context;

	public TeleplaySetFullScreenAdapter(Context context, ArrayList<OneVideoContent> data, int selectedPosition) {
		super(context, data, R.layout.list_item_teleplay_set_full_screen);
		this.selectedPosition = selectedPosition;
		this.context = context;
	}

	@Override
	public void convert(BaseListViewHolder viewHolder, Object item, int position) {
		bindItem(viewHolder, (OneVideoContent) item, position);
	}

	public void bindItem(BaseListViewHolder viewHolder, OneVideoContent item, int position) {
		if (position == selectedPosition) {
			viewHolder.setBackgroundRes(R.id.list_item_teleplay_set_num_tv, R.drawable.rounded_rectangle_blue_episode);
			viewHolder.setTextColor(R.id.list_item_teleplay_set_num_tv, context.getResources().getColor(R.color.common_blue));
		} else {
			viewHolder.setBackgroundRes(R.id.list_item_teleplay_set_num_tv, R.drawable.rounded_rectangle_white_episode);
			viewHolder.setTextColor(R.id.list_item_teleplay_set_num_tv, context.getResources().getColor(R.color.common_white));
		}
		
		// Stays -1 if the conversion fails. Orders 1 to 199 are shown as they are, and anything
		// else falls back to position + 1; for example, position 0 shows 1.
		int episodeNumber = -1;
		try {
			episodeNumber = new Integer(item.getOrder()).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (episodeNumber > 0 && episodeNumber < 200) {
			viewHolder.setText(R.id.list_item_teleplay_set_num_tv, episodeNumber + "");
		} else {
			viewHolder.setText(R.id.list_item_teleplay_set_num_tv, (position + 1) + "");
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
