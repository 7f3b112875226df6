/*
 * Adapts a list of OrderProduct items for a list view with a fixed item layout, casting each item
 * in convert and passing it to bindProduct.
 */
package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OrderProduct;

import java.util.List;

/**
 * 失效奖品列表适配器
 */
public class InvalidAwardAdapter extends CommonAdapter {
	private Context context;

	public InvalidAwardAdapter(Context context, List<OrderProduct> datas) {
		super(context, datas, R.layout.invalid_award_list_item_layout);
		this.context = context;
	}

	@Override
	public void convert(BaseListViewHolder holder, Object data, int position) {
		// Items must be OrderProduct instances, or this cast throws.
		bindProduct(holder, (OrderProduct) data, position);
	}

	public void bindProduct(BaseListViewHolder holder, OrderProduct product, final int position) {
	}
}
