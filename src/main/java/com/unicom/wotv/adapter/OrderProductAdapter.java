/*
 * Shows an order's products in a ListView with two row kinds: an entry whose isType flag is set
 * becomes a header row showing only its name, and any other entry becomes a product row with name,
 * price and a button. Tapping that button opens an OrderInfoDialog for that product and the
 * logged-in user's key.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.MultiItemCommonAdapter;
import com.unicom.common.base.listview.MultiItemTypeSupport;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.dialog.OrderInfoDialog;
import com.unicom.wotv.model.network.OrderProduct;

import java.util.List;

/**
 * @ClassName: OrderProductAdapter
 */
public class OrderProductAdapter extends MultiItemCommonAdapter {
    /**
     * Kept for the click listeners, which build their dialogs from it.
     */
    private Context context;

    @Override
    public void convert(BaseListViewHolder holder, Object t, int position) {
        bindProduct(holder, (OrderProduct) t, position);
    }

    public OrderProductAdapter(Context context, final List<OrderProduct> mDatas) {
        super(context, mDatas, new MultiItemTypeSupport<OrderProduct>() {

            @Override
            public int getViewTypeCount() {
                // Must match the number of distinct values getItemViewType returns, which are 0
                // and 1.
                return 2;
            }

            @Override
            public int getItemViewType(int position, OrderProduct msg) {
                return msg.isType ? 0 : 1;
            }

            @Override
            public int getLayoutId(int position, OrderProduct msg) {
                // The layout chosen here is what bindProduct later reads back from the holder to
                // decide how to fill the row.
                return msg.isType ? R.layout.list_item_order_person_all_products_type : R.layout.list_item_order_person_all_products;
            }
        });
        this.context = context;
    }

    public void bindProduct(BaseListViewHolder holder, OrderProduct product, int position) {
        switch (holder.getLayoutId()) {
            case R.layout.list_item_order_person_all_products_type: {
                holder.setText(R.id.list_item_product_type_tv, product.getProductName());
            } break;
            case R.layout.list_item_order_person_all_products: {
                holder.setText(R.id.list_item_product_name_tv, product.getProductName());
                holder.setText(R.id.list_item_order_right_price_tv, product.getProductPrice());
                // Set on every bind, so a recycled row's button always refers to the product now
                // shown in it.
                holder.setOnClickListener(R.id.list_item_product_status_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user key is read when the button is tapped, not when the row is
                        // bound.
                        OrderInfoDialog dialog = new OrderInfoDialog(context);
                        dialog.bindViews().showProductInfo(
                                WOTVApplication.getInstance().getAccountManager().getLoginUserKey(),
                                product.getProductId(),
                                product.getProductName(),
                                product.getServiceId(),
                                product.getServiceType());
                    }
                });
            } break;
        }
    }
}
