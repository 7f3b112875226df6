/*
 * Lists EnjoyTypeItem entries as icon-and-name rows in a ListView. An item's selected flag picks
 * its dark icon, and the unselected state picks its light icon. Tapping the icon flips the flag on
 * the item itself and reloads the matching icon straight away, so the selection lives in the data
 * list the caller passed in.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.EnjoyTypeItem;

import java.util.List;

public class EnjoyTypeAdapter extends CommonAdapter {

    public EnjoyTypeAdapter(Context context, List<EnjoyTypeItem> data) {
        super(context, data, R.layout.list_item_enjoy_type);
    }

    @Override
    public void convert(BaseListViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (EnjoyTypeItem) item, position);
    }

    public void bindItem(BaseListViewHolder viewHolder, final EnjoyTypeItem item, final int position) {
        // Final so the click listener can reload this view directly.
        final ImageView icon = (ImageView) viewHolder.getView(R.id.list_item_enjoy_type_icon_iv);
        if (item.isSelected()) {
            ImageLoader.getInstance().load(mContext, item.getDarkIcon(), icon, -1);
        } else {
            ImageLoader.getInstance().load(mContext, item.getLightIcon(), icon, -1);
        }
        viewHolder.setText(R.id.list_item_enjoy_type_name_tv, item.getName());
        // Only the icon view is clickable; tapping the name does not toggle anything.
        viewHolder.setOnClickListener(R.id.list_item_enjoy_type_icon_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is updated in place and the image is reloaded without a rebind. For
                // example, a selected item becomes unselected and shows its light icon.
                if (item.isSelected()) {
                    item.setSelected(false);
                    ImageLoader.getInstance().load(mContext, item.getLightIcon(), icon, -1);
                } else {
                    item.setSelected(true);
                    ImageLoader.getInstance().load(mContext, item.getDarkIcon(), icon, -1);
                }
            }
        });
    }
}
