/*
 * Binds video entries to a recycler list of poster cards: a 16:9 poster area, a title split at the
 * full-width colon into a small prefix label and a main name, and a picture loaded from
 * getPictureUrl or a fallback drawable. convert casts each item to OneVideoContent and passes it
 * to bindContent; both bindContent and getPictureUrl can be overridden. getCornerMark separately
 * picks a video's VIP or plain corner mark by matching its service IDs against userOrders.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OneVideoContent;

import java.util.List;

public class FilmRecyclerAdapter extends SimpleRecyclerViewAdapter {

    /**
     * Orders whose content service IDs getCornerMark compares with a video's IDs.
     */
    private List<UserOrderRecord> userOrders;

    @Override
    protected void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, Object item, int position) {
        // Every list item must be a OneVideoContent, otherwise this cast throws
        // ClassCastException.
        bindContent(baseRecyclerViewHolder, (OneVideoContent) item, position);
    }

    public FilmRecyclerAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public FilmRecyclerAdapter(Context context, int itemLayoutId, List datas) {
        super(context, itemLayoutId, datas);
    }

    protected void bindContent(BaseRecyclerViewHolder holder, OneVideoContent content, int i) {
        ImageLoader2.setViewSizeByRatio(holder.getView(R.id.poster_layout), 300,  16, 9);
        ImageView icoV = holder.getImageView(R.id.image_recycler_film_item);
        TextView displayName = holder.getTextView(R.id.image_recycler_film_item_name);

        //大格是这样的 "第五季：轻舞飞扬",把第五季    轻舞飞扬分割开
        String[] split = content.getName().split("：");
        TextView ap = (TextView)holder.getView(R.id.append_text);
        // For "第五季：轻舞飞扬" the split yields two parts, so the label shows "第五季". A name without the
        // full-width colon yields one part and the label is hidden. String.split drops trailing
        // empty parts, so "第五季：" also yields one part.
        if(split.length > 1){
            ap.setVisibility(View.VISIBLE);
            ap.setText(split[0]);
        }else{
            ap.setVisibility(View.GONE);
        }
        // With two or more parts the second part becomes the title, so in "A：B：C" the text after
        // the second colon is not shown.
        if(split.length > 0 && split.length > 1){
            displayName.setText(split[1]);//这里分割一下，
        }else{
            displayName.setText(split[0]);//这里分割一下，
        }

        // Clears whatever a recycled holder last showed, so an old poster does not stay visible
        // while the new one loads.
        icoV.setImageBitmap(null);
        // getPictureUrl is called twice, so an override must return the same value on both calls.
        if(!TextUtils.isEmpty(getPictureUrl(content))) {
            ImageLoader.getInstance().load(context,
                    getPictureUrl(content), icoV,
                    -1);
        } else {
            icoV.setImageResource(R.drawable.skin_default_load_failure_71_100_white);
        }
    }

    /**
     * Returns "" for a null video or empty service IDs. Otherwise it returns the VIP mark if any
     * non-empty ID matches an order's ID, and the plain mark in every other case.
     */
    protected String getCornerMark(Video content) {
        if (content == null) {
            return "";
        }
        if (TextUtils.isEmpty(content.getContentServiceIDs())) {
            return "";
        }
        try {
            // For "a;;b" this yields "a", "" and "b". The empty entry is skipped by the isEmpty
            // check below, so only "a" and "b" can match.
            String[] contentServiceIDs = content.getContentServiceIDs().split(";");
            if (DeviceNetworkUtils.isListNotEmpty(userOrders)) {
                for (int i = 0; i < contentServiceIDs.length; i++) {
                    for (int j = 0; j < userOrders.size(); j++) {
                        if (!TextUtils.isEmpty(contentServiceIDs[i]) && contentServiceIDs[i]
                                .equals(userOrders
                                        .get(j)
                                        .getContentServiceID())) {
                            return content.getVipCornerMark();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // After a failure the method falls through to the plain corner mark.
            e.printStackTrace();
        }

        return content.getCornerMark();
    }

    protected String getPictureUrl(OneVideoContent content) {
        return content.getPicture();
    }
}
