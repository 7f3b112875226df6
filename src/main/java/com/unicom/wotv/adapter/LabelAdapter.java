/*
 * Binds columns into label chips that show a logo and a name, falling back to a bundled icon and
 * default text when either is missing. A selected column gets a coloured background, with a
 * separate colour when d_2.a().e() returns "white".
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;
import com.zhy.a.d_2;

import java.util.ArrayList;

public class LabelAdapter extends SimpleRecyclerViewAdapter {
    public LabelAdapter(Context context, int resId, ArrayList<Column> list) {
        super(context, resId, list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindLabel(holder, (Column) item, position);
    }

    protected void bindLabel(BaseRecyclerViewHolder holder, Column column, int position) {
        ImageView labelIv = holder.getImageView(R.id.hot_video_label_image);
        TextView labelTv = holder.getTextView(R.id.hot_video_label_text);
        LinearLayout labelLayout = (LinearLayout) holder.getView(R.id.hot__video_label_layout);

        // Cleared and given the default text first, so a reused holder never keeps another
        // column's logo or name.
        labelIv.setImageBitmap(null);
        labelTv.setText("标签");

        // An empty logo URL uses the bundled icon instead of starting a load.
        if (!TextUtils.isEmpty(column.getLogo1())) {
            ImageLoader.getInstance().load(context, column.getLogo1(), labelIv, -1);
        } else {
            labelIv.setImageResource(R.drawable.icon_caijing2x);
        }
        if (!TextUtils.isEmpty(column.getColumn_name())) {
            labelTv.setText(column.getColumn_name());
        }

        // Unselected chips get a transparent background, which also clears a highlight left over
        // from a previous bind.
        boolean labelSelected = column.isSelected();
        if (labelSelected) {
            if ("white".equals(d_2.a().e())) {
                labelLayout.setBackgroundResource(R.color.skin_hot_label_divider_white);
            } else {
                labelLayout.setBackgroundResource(R.color.skin_hot_label_divider);
            }
        } else {
            labelLayout.setBackgroundResource(R.color.transparent_bg);
        }

    }
}
