/*
 * Binds left-menu rows from Floor items: convert casts each item to Floor and hands it to
 * bindMenuItem, which sets the name and picks the icon and text colour from the item's selected
 * flag.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;
import com.zeewavesdk.Floor;

import java.util.List;

public class ChannelMenuAdapter extends SimpleRecyclerViewAdapter {

	public ChannelMenuAdapter(Context context, int layoutId) {
		super(context, layoutId);
		// Kept so bindMenuItem can look up colour resources; both constructors store it the same
		// way.
		this.appContext = context;
	}

	public ChannelMenuAdapter(Context context, int layoutId, List dataList) {
		super(context, layoutId, dataList);
		this.appContext = context;
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, final Object item, int position) {
		bindMenuItem(holder, (Floor) item, position);
	}

	private Context appContext;

	/**
	 * Text colour is read through appContext, which both constructors assign.
	 */
	protected void bindMenuItem(BaseRecyclerViewHolder holder, Floor item, int position) {
		ImageView logoIv = (ImageView) holder.getView(R.id.left_menu_item_logo_iv);
		TextView nameTv = (TextView) holder.getView(R.id.left_menu_item_name_tv);
		nameTv.setText(item.getName());
		// Selected items get the selected icon with common_blue text, and unselected items get the
		// normal icon with white text. Both branches set both views, so a reused row never keeps
		// the previous item's look.
		if(!item.isSelected()){
			logoIv.setImageResource(item.getNormalIconRes());
			nameTv.setTextColor(appContext.getResources().getColor(R.color.white));
		}else{
			logoIv.setImageResource(item.getSelectedIconRes());
			nameTv.setTextColor(appContext.getResources().getColor(R.color.common_blue));
		}
	}
}
