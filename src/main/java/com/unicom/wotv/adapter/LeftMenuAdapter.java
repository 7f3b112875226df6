/*
 * Adapts a list of Column items to a left-hand menu, showing each column's name and logo and
 * marking one selected row with a line view. The skin flag picks the text color and which logo is
 * loaded, while the selected position only controls whether the line is shown.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;

import java.util.List;

/**
 * 左侧导航
 */
public class LeftMenuAdapter extends SimpleRecyclerViewAdapter {

    /**
     * Starts at 0, so the first row carries the line before any selection is set.
     */
    private int selectedPosition = 0;
    private boolean whiteSkin = false;


    /**
     * Only stores the index; rows already on screen keep their line state until the adapter binds
     * them again.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }


    public LeftMenuAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public LeftMenuAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        // The flag is true only when the string returned by this call chain equals "white"; the
        // two-argument constructor leaves it false.
        whiteSkin = com.zhy.a.d_2.a().e().equals("white");
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, Object data, int position) {
        bindItem(viewHolder, (Column) data, position);
    }

    protected void bindItem(BaseRecyclerViewHolder holder, Column data, int position) {

        ImageView image = (ImageView)holder.getView(R.id.left_menu_item_logo_iv);
        TextView name = (TextView)holder.getView(R.id.left_menu_item_name_tv);
        ImageView line = (ImageView)holder.getView(R.id.left_menu_item_line_iv);
        name.setText(data.getColumn_name());

        // Color and logo depend on whiteSkin alone, so both branches choose them the same way. The
        // branches differ only in showing or hiding the line, which must be set on every bind
        // because holders are reused.
        if (selectedPosition == position) {
            if (whiteSkin) {
                name.setTextColor(context.getResources().getColor(R.color.skin_left_column_txt_color_unselected_white));
                // Logo3 goes with the white skin and Logo2 with the other, each with the same
                // failure drawable.
                ImageLoader.getInstance().load(context, data.getLogo3(), image, R.drawable.skin_default_load_failure_1_1);

            } else {
                name.setTextColor(context.getResources().getColor(R.color.white));
                ImageLoader.getInstance().load(context, data.getLogo2(), image, R.drawable.skin_default_load_failure_1_1);
            }
            line.setVisibility(View.VISIBLE);

        } else {
            if (whiteSkin) {
                name.setTextColor(context.getResources().getColor(R.color.skin_left_column_txt_color_unselected_white));
                ImageLoader.getInstance().load(context, data.getLogo3(), image, R.drawable.skin_default_load_failure_1_1);
            } else {
                name.setTextColor(context.getResources().getColor(R.color.white));
                ImageLoader.getInstance().load(context, data.getLogo2(), image, R.drawable.skin_default_load_failure_1_1);
            }
            line.setVisibility(View.INVISIBLE);
        }
    }


    public boolean isWhiteSkin() {
        return whiteSkin;
    }

    /**
     * Changes only the flag; each row reads it again the next time it is bound.
     */
    public void setWhiteSkin(boolean whiteSkin) {
        this.whiteSkin = whiteSkin;
    }
}
