/*
 * Binds menus into editable rows whose delete button is visible only in edit mode and only for
 * menus not marked fixed, so a fixed menu never shows it.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Menu;

import java.util.List;

public class MenuEditAdapter extends SimpleRecyclerViewAdapter {
    private boolean editMode = false;

    public MenuEditAdapter(Context context, int resId) {
        super(context, resId);
    }

    public MenuEditAdapter(Context context, int resId, List mList) {
        super(context, resId, mList);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindMenu(holder, (Menu)item, position);
    }

    /**
     * 设置Item数据
     */
    protected void bindMenu(BaseRecyclerViewHolder holder, Menu menu, int position) {
        ImageView delete = (ImageView) holder.getView(R.id.delete_btn);
        TextView name = (TextView) holder.getView(R.id.menu_name);
        // Both conditions must hold: a fixed menu in edit mode, or any menu outside edit mode,
        // hides the button.
        if(isEditMode() && !menu.getFixed()){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
        name.setText(menu.getMenu_name());
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only the flag changes; visible rows update after the adapter is notified and rebinds them.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
