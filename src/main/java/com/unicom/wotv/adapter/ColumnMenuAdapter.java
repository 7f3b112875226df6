/*
 * Binds Column items into menu rows by running ColumnMenuAdapter2's binding and then writing the
 * column name into the menu_name view.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;

import java.util.List;

public  class ColumnMenuAdapter extends ColumnMenuAdapter2 {

	@Override
	protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
		bindColumn(viewHolder, (Column) item, position);
	}

	public ColumnMenuAdapter(Context context, int layoutResId, List<Column> data) {
		super(context, layoutResId, data);
	}

	public ColumnMenuAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void bindColumn(BaseRecyclerViewHolder viewHolder, Column column, int position) {
		// The parent binding runs first, so any value it writes to menu_name is replaced by the
		// text set below.
		super.bindColumn(viewHolder, column, position);
		//序号
		ImageView ranking = (ImageView) viewHolder.getView(R.id.ranking);
		
		//标签
		TextView columnName = (TextView) viewHolder.getView(R.id.column_name);
		
		viewHolder.setText(R.id.menu_name, column.getColumn_name()); 
	}
}
