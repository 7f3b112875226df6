/*
 * Shows the entries of one video's content list, splitting each entry name into a time and a
 * brief.
 */
package com.unicom.wotv.adapter;

import android.content.Context;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OneVideoContent;

import java.util.List;

/**
 * 一部视频内容列表适配器
 */
public class OneVideoContentAdapter  extends SimpleRecyclerViewAdapter {
    public OneVideoContentAdapter(Context context, int resource) {
        super(context, resource);
    }

    public OneVideoContentAdapter(Context context,int resource, List datas) {
        super(context, resource, datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindContent(holder, (OneVideoContent) data, position);
    }

    protected void bindContent(BaseRecyclerViewHolder holder, OneVideoContent content, final int position) {
        // Splits on the full-width colon only, so "08:00：新闻" gives time "08:00" and brief "新闻".
        // Segments after the second are ignored. A name without a full-width colon goes wholly
        // into the time, with an empty brief.
        String[] arr = content.getName().split("：");
        // A name made only of full-width colons splits to an empty array, which leaves the time
        // view unchanged.
        if (arr.length > 0) {
            holder.setText(R.id.time, arr[0]);
        }
        if (arr.length > 1) {
            holder.setText(R.id.brief, arr[1]);
        } else {
            holder.setText(R.id.brief, "");
        }
    }
}
