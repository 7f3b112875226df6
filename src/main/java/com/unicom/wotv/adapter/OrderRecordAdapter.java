/*
 * Adapts OrderRecord items for a list view using valid_award_list_item_layout. convert casts each
 * item and passes it to bindRecord, whose body is empty, so no row view is changed per record.
 */
package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OrderRecord;

import java.util.List;

public class OrderRecordAdapter extends CommonAdapter {

	private Context appContext;

	public OrderRecordAdapter(Context context, List<OrderRecord> list) {
		super(context, list, R.layout.valid_award_list_item_layout);
		this.appContext = context;
	}

	@Override
	public void convert(BaseListViewHolder helper, Object item,int position) {
		bindRecord(helper, (OrderRecord) item,position);
	}
	
	public void bindRecord(BaseListViewHolder helper, OrderRecord item,int position)
	{
	}
}
