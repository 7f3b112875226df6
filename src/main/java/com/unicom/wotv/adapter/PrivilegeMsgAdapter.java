/*
 * Adapts a list of PrivilegeMsgItem objects to a ListView using the list_item_privilege_page
 * layout, with convert casting each row item and passing it to bindItem.
 */
package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.PrivilegeMsgItem;

import java.util.List;

public class PrivilegeMsgAdapter extends CommonAdapter {

    public PrivilegeMsgAdapter(Context context, List<PrivilegeMsgItem> data) {
        super(context, data, R.layout.list_item_privilege_page);
    }

    @Override
    public void convert(BaseListViewHolder viewHolder, Object item, int position) {
        // The cast throws ClassCastException if the list holds any other type.
        bindItem(viewHolder, (PrivilegeMsgItem) item, position);
    }

    public void bindItem(BaseListViewHolder viewHolder, PrivilegeMsgItem item, int position) {
    }
}
