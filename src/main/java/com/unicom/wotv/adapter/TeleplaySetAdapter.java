package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.OneVideoContent;

import java.util.ArrayList;

/**
 * Renders episode number buttons for a series, taking each episode's number from its order value
 * and falling back to its list position. Two pieces of state steer the styling: fullScreen picks
 * the white-on-dark or the light colour set, and selectedPosition marks the highlighted row. The
 * setters only store values, so rows change when they are next bound.
 */
public class TeleplaySetAdapter extends CommonAdapter {

    private boolean fullScreen = false;
    private Context context;
    /**
     * -1 matches no position, so no episode is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public TeleplaySetAdapter(Context context, ArrayList<OneVideoContent> data) {
        super(context, data, R.layout.list_item_teleplay_set);
        this.context = context;
    }

    @Override
    public void convert(BaseListViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (OneVideoContent) item, position);
    }

    public void bindItem(BaseListViewHolder viewHolder, OneVideoContent item, int position) {
        // Stays -1 when the order value cannot be converted; the exception is logged.
        int episodeNumber = -1;
        try {
            episodeNumber = new Integer(item.getOrder()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView numberTv = (TextView) viewHolder.getView(R.id.list_item_teleplay_set_num_tv);
        // Only orders from 1 to 199 are shown as they are; anything else uses the position. For
        // example, order 0 or 250 at position 4 shows 5, while order 12 shows 12.
        if (episodeNumber > 0 && episodeNumber < 200) {
            numberTv.setText(episodeNumber + "");
        } else {
            numberTv.setText((position + 1) + "");
        }
        // Each branch sets both the text colour and the background, so a recycled view never keeps
        // another row's selection style.
        if (fullScreen) {
            if (selectedPosition == position) {
                numberTv.setTextColor(context.getResources().getColor(R.color.skin_set_txt_color_selected_white));
                numberTv.setBackgroundResource(R.drawable.set_selected_bg);
            } else {
                numberTv.setTextColor(context.getResources().getColor(R.color.skin_set_txt_color_white));
                numberTv.setBackgroundResource(R.drawable.set_unselected_bg);
            }
        } else {
            if (selectedPosition == position) {
                numberTv.setTextColor(context.getResources().getColor(R.color.skin_set_txt_color_selected));
                numberTv.setBackgroundResource(R.drawable.rounded_rectangle_blue_episode);
            } else {
                numberTv.setTextColor(context.getResources().getColor(R.color.skin_set_txt_color_unselected));
                numberTv.setBackgroundResource(R.drawable.rounded_rectangle_white_episode);
            }
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
