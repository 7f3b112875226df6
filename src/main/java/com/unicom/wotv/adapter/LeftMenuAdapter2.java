/*
 * Renders the left column menu, where each Column shows its name, a logo, an indicator line and,
 * in edit mode, a delete button. The constructor reads the theme once into whiteTheme, which picks
 * between the logo and text colour pairs. editMode and whiteTheme can be changed through setters,
 * but rows already bound only reflect the change after the list is refreshed.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;
import com.zhy.a.e.b_2;

import java.util.List;

/**
 * 栏目列表适配器
 */
public class LeftMenuAdapter2 extends SimpleRecyclerViewAdapter {
    protected Context context;
    /**
     * This holds the same list object passed to the superclass, so changes to it are seen through
     * both references.
     */
    protected List<Column> columns;
    /**
     * Stored and returned as is; bindColumn reads selection from Column.isSelected instead.
     */
    private int selectedPosition = 0;//当前选择
    protected boolean editMode = false;//编辑模式
    private boolean whiteTheme = false;//是否为白色模式
    private b_2 theme;

    public LeftMenuAdapter2(Context context,int layoutId,List datas) {
        super(context, layoutId,datas);
        this.columns = datas;
        this.context = context;
        this.theme = new b_2(context);
        // whiteTheme is true only when theme.b() returns exactly "white"; any other string selects
        // the dark styling.
        whiteTheme = theme.b().equals("white");
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindColumn(holder, (Column) data, position);
    }

    /**
     * 填充视图
     *
     * @param holder
     * @param column
     */
    protected void bindColumn(BaseRecyclerViewHolder holder, Column column, final int position) {
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.menu);
        ImageView line = (ImageView) holder.getView(R.id.left_menu_item_line_iv);
        ImageView logoIv = (ImageView) holder.getView(R.id.left_menu_item_logo_iv);
        ImageView delIv = (ImageView) holder.getView(R.id.delete_btn);
        TextView itemNameTv = (TextView) holder.getView(R.id.left_menu_item_name_tv);
        itemNameTv.setText(column.getColumn_name());

        // The delete button appears only in edit mode and never on a column whose isAll is true,
        // so that entry is not offered for deletion.
        if (isEditMode() && !column.isAll()) {
            delIv.setVisibility(View.VISIBLE);
        } else {
            delIv.setVisibility(View.GONE);
        }
        // Both branches apply the same logo and text colour for the current theme. The indicator
        // line marks the selected column, and it is made invisible rather than gone so the row
        // keeps its layout.
        if (!column.isSelected()) {//非选中状态
            if (whiteTheme) {//白色模式
                ImageLoader.getInstance().load(context, column.getLogo6(), logoIv, R.drawable.skin_default_load_failure_1_1);
                itemNameTv.setTextColor(context.getResources().getColor(R.color.skin_left_column_txt_color_unselected_white));
            } else {
                ImageLoader.getInstance().load(context, column.getLogo5(), logoIv, R.drawable.skin_default_load_failure_1_1);
                itemNameTv.setTextColor(context.getResources().getColor(R.color.white));
            }
            line.setVisibility(View.INVISIBLE);
        } else {//选中状态
            if (whiteTheme){//白色模式
                ImageLoader.getInstance().load(context, column.getLogo6(), logoIv, R.drawable.skin_default_load_failure_1_1);
                itemNameTv.setTextColor(context.getResources().getColor(R.color.skin_left_column_txt_color_unselected_white));
            }else{
                ImageLoader.getInstance().load(context, column.getLogo5(), logoIv, R.drawable.skin_default_load_failure_1_1);
                itemNameTv.setTextColor(context.getResources().getColor(R.color.white));
            }
            line.setVisibility(View.VISIBLE);
        }
    }

    public boolean isWhiteTheme() {
        return whiteTheme;
    }

    public void setWhiteTheme(boolean whiteTheme) {
        this.whiteTheme = whiteTheme;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
