package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Service;

import java.util.List;

/**
 * Shows Service entries in RecyclerView rows as a name and an icon loaded through ImageLoader.
 */
public class ServiceAdapter extends SimpleRecyclerViewAdapter {

    /**
     * Set by both constructors to the context the adapter was created with.
     */
    private Context hostContext;

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (Service) item, position);
    }

    public ServiceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        hostContext = context;
    }

    public ServiceAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        hostContext = context;
    }

    /**
     * The name is written straight to the TextView found by id, and the icon URL is handed to
     * ImageLoader together with this row's logo view.
     */
    protected void bindItem(BaseRecyclerViewHolder viewHolder, Service item, int position) {
        TextView serviceName = viewHolder.getTextView(R.id.service_name);
        ImageView serviceLogo = viewHolder.getImageView(R.id.service_logo);
        serviceName.setText(item.getName());
        ImageLoader.getInstance().load(context, item.getIcon(), serviceLogo, -1);
    }

}
