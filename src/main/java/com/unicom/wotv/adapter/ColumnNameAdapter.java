/*
 * Shows column names as pill-style labels: convert casts each item to Column, and bindColumn
 * styles the label by whether the column is selected and by its list position.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;

import java.util.List;

/**
 *  栏目名称信息列表适配器
 */
public class ColumnNameAdapter extends SimpleRecyclerViewAdapter {

    public ColumnNameAdapter(Context context,int resource,List columns) {
        super(context, resource,columns);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindColumn(holder, (Column) data, position);
    }

    protected void bindColumn(BaseRecyclerViewHolder holder, Column column, int position) {
        // A column with a null or empty name hides the label rather than showing blank text; the
        // other branch makes the label visible again because the view may be recycled.
        if (TextUtils.isEmpty(column.getColumn_name())) {
            holder.setVisible(R.id.column_name,false);
        }else{
            holder.setText(R.id.column_name,column.getColumn_name());
            holder.setVisible(R.id.column_name,true);

            //选中样式
            if (column.isSelected()){ //选中
                holder.setBackgroundRes(R.id.column_name,R.drawable.rounded_rectangle_column_red);
                holder.setTextColor(R.id.column_name,context.getResources().getColor(R.color.white));
            }else{
                //未选中时按位置轮流使用三种背景
                switch (position % 3){
                    // Positions 0, 3, 6… get the first background, 1, 4, 7… the second, and 2, 5,
                    // 8… the third, so neighbouring unselected labels differ.
                    case 0:
                        holder.setBackgroundRes(R.id.column_name,R.drawable.muti_screen_alive_column_normal_bg);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.column_name,R.drawable.muti_screen_teleplay_column_normal_bg);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.column_name,R.drawable.muti_screen_movie_column_normal_bg);
                        break;
                }
                // The colour is reset here because a recycled label may still carry the white text
                // set for a selected column.
                holder.setTextColor(R.id.column_name,context.getResources().getColor(R.color.muti_screen_column_txt_color));
            }
        }
    }
}
