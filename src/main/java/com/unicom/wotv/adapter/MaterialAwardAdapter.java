/*
 * Shows prize pictures: convert casts each item to MaterialAward, and bindAward loads its URL into
 * the item's image view.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.MaterialAward;

import java.util.List;

/**
 * 奖品列表适配器
 */
public class MaterialAwardAdapter extends SimpleRecyclerViewAdapter {

    public MaterialAwardAdapter(Context context, int resource) {
        super(context, resource);
    }

    public MaterialAwardAdapter(Context context,int resource, List datas) {
        super(context, resource, datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        // Items must be MaterialAward instances, or this cast throws ClassCastException.
        bindAward(holder, (MaterialAward) data, position);
    }

    protected void bindAward(BaseRecyclerViewHolder holder, MaterialAward materialAward, final int position) {
        ImageView awardPic = (ImageView) holder.getView(R.id.material_award);
        // Unlike the other adapters, this call passes -1 where the others pass a failure drawable
        // resource.
        ImageLoader.getInstance().load(context, materialAward.getUrl(), awardPic, -1);
    }
}
