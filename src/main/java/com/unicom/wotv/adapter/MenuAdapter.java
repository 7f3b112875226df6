/*
 * Binds menus into rows of name and logo. A non-empty logo URL is loaded through ImageLoader, and
 * an empty one leaves the image cleared, so recycled rows never show a stale logo. The class adds
 * no state beyond its base adapter.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Menu;

import java.util.List;

public class MenuAdapter extends SimpleRecyclerViewAdapter {

    public MenuAdapter(Context context, int resId) {
        super(context, resId);
    }

    public MenuAdapter(Context context, int resId, List mList) {
        super(context, resId, mList);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindMenu(holder, (Menu)item, position);
    }

    protected void bindMenu(BaseRecyclerViewHolder holder, Menu menu, int position) {
        ((TextView) holder.getView(R.id.menu_name)).setText(menu.getMenu_name());
        // 判断是否有menu图标，有则加载
        String menuLogo = menu.getMenuLogo();
        // An empty logo skips loading and clears menu_logo.
        if(!TextUtils.isEmpty(menuLogo)){
            ImageView imageView = (ImageView) holder.getView(R.id.menu_logo);
            ImageLoader.getInstance().load(context, menuLogo, imageView, -1);
        } else {
            ((ImageView) holder.getView(R.id.menu_logo)).setImageDrawable(null);
        }
    }
}
