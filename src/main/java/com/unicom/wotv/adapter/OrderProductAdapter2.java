/*
 * Binds Product items into list rows that show each product's name and price, and gives the first
 * row a pressed look on its first bind only.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.model.db.Product;
import com.unicom.wotv.R;

import java.util.List;

/**
 * 订购相关商品
 */
public class OrderProductAdapter2 extends CommonAdapter  {
    private Context appContext;
    /**
     * Set to false on the first bind of row 0, so the pressed state is applied once per adapter
     * and not on every rebind.
     */
    private boolean firstPressPending = true;

    public OrderProductAdapter2(Context context, List<Product> datas) {
        super(context, datas, R.layout.list_item_order_product);
        appContext = context;
    }

    @Override
    public void convert(BaseListViewHolder viewHolder, Object data, int position) {
        bindItem(viewHolder, (Product) data, position);
    }

    public void bindItem(BaseListViewHolder holder, Product data, int position) {
        if (position == 0 && firstPressPending) {
            firstPressPending = false;
            holder.getConvertView().setPressed(true);
        }
        TextView dataName=(TextView) holder.getView(R.id.list_item_order_product_name_tv);
        dataName.setSelected(true);
        dataName.setText(data.getName());
        // The price string goes through the holder as it is, with no unit or formatting added.
        holder.setText(R.id.list_item_order_product_price_tv, data.getPrice());
    }
}
