/*
 * Binds banner entries to a list: each row shows its title and its poster image, and a tap on the
 * poster reports the row's position to an optional click listener.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Banner;

import java.util.List;

/**
 * banner adapter
 */
public class BannerAdapter extends SimpleRecyclerViewAdapter<Banner> {


    /**
     * Receives the adapter position of the banner whose poster was tapped.
     */
    public interface OnBannerClickListener {

        void onBannerClick(final int page);
    }

    public BannerAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public BannerAdapter(Context context, int itemLayoutId, List<Banner> items) {
        super(context, itemLayoutId, items);
    }

    public OnBannerClickListener listener;

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener field is read when the click happens, not when the row is bound, so a listener
     * set after binding still gets clicks; the reported position is the one captured at bind time.
     * A poster that fails to load shows the 16:9 fallback drawable.
     */
    protected void bindBanner(BaseRecyclerViewHolder holder, Banner banner, final int position) {
        holder.setText(R.id.title, banner.getBanner_title());
        ImageLoader.getInstance().load(context, banner.getBanner_poster(), holder.getImageView(R.id.poster), R.drawable.skin_default_load_failure_16_9);
        holder.setOnClickListener(R.id.poster, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(position);
                }
            }
        });
    }
    
    @Override
    protected void convert(BaseRecyclerViewHolder holder, Banner item, int position) {
        bindBanner(holder, item, position);
    }
}
