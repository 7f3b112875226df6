/*
 * Lists recommended videos as numbered rows. In enshrine mode position 0 shows an "add" operator
 * row instead of content, and numbering is shifted so the first real video reads "1.". Both row
 * views report clicks as the raw adapter position through OnItemClickListener.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;

import java.util.List;

public class PlayerRecommendAdapter extends CommonAdapter {
    private OnItemClickListener listener;
    private boolean isEnshrineMode;

    public PlayerRecommendAdapter(Context context, List<Video> datas, boolean isEnshrineMode) {
        super(context, datas, R.layout.list_item_player_recommend_item);
        this.isEnshrineMode = isEnshrineMode;
    }

    @Override
    public void convert(BaseListViewHolder holder, Object item, int position) {
        // Every item, including the one at position 0 in enshrine mode, must be a Video, because
        // it is cast and its name is set even while hidden.
        bindView(holder, (Video) item, position);
    }

    public void bindView(final BaseListViewHolder holder, final Video video, final int position) {
        View contentView = holder
                .getView(R.id.list_item_player_recommend_content_layout);
        View operatorView = holder
                .getView(R.id.list_item_player_recommend_add_enshrine_layout);
        // The operator row replaces the content row only at position 0 and only in enshrine mode.
        if (isEnshrineMode && position == 0) {
            contentView.setVisibility(View.GONE);
            operatorView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            operatorView.setVisibility(View.GONE);
        }
        // In enshrine mode position 3 displays "3."; otherwise it displays "4.", so both count
        // visible videos from 1.
        if (isEnshrineMode) {
            holder.setText(R.id.list_item_player_recommend_position_tv, position + ".");
        } else {
            holder.setText(R.id.list_item_player_recommend_position_tv, (position + 1) + ".");
        }
        holder.setText(R.id.list_item_player_recommend_name_tv, video.getVideoName());
        holder.setVisible(R.id.list_item_player_recommend_desc_tv, false);
        // Clicks report the adapter position, so in enshrine mode position 0 means the operator
        // row and 1 means the first video shown. With no listener set, clicks do nothing.
        operatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
