package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;

import java.util.List;

/**
 * Shows plain strings as tag labels in RecyclerView rows, casting each item to String and writing
 * it into the tag TextView.
 */
public class TagAdapter extends SimpleRecyclerViewAdapter {

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
        // Any item that is not a String makes this cast throw ClassCastException.
        bindItem(viewHolder, (String) item, position);
    }

    public TagAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public TagAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    protected void bindItem(BaseRecyclerViewHolder viewHolder, String item, int position) {
        TextView tag = (TextView) viewHolder.getView(R.id.tag);
        tag.setText(item);
    }

}
