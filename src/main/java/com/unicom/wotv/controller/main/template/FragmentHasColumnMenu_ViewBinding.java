/*
 * Connects FragmentHasColumnMenu's five view fields to views in its inflated layout, and later
 * clears them. The constructor looks up each field by id under the given root view and checks its
 * class, so the layout must hold all five ids with matching view types. unbind nulls the same
 * fields, and a single binder may be unbound only once.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;

public class FragmentHasColumnMenu_ViewBinding implements Unbinder {
    
    private FragmentHasColumnMenu target;

    @UiThread
    public FragmentHasColumnMenu_ViewBinding(FragmentHasColumnMenu target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised when an id is missing or its view has
        // another type.
        target.leftMenuList = Utils.findRequiredViewAsType(source, R.id.left_menu_list, "field 'leftMenuList'", WrapContentRecycleView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.sport_fragment_container, "field 'container'", RelativeLayout.class);
        target.addMenuBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addMenuBtn'", RelativeLayout.class);
        target.addMenuLogo = Utils.findRequiredViewAsType(source, R.id.add_menu_logo, "field 'addMenuLogo'", ImageView.class);
        target.addMenuTv = Utils.findRequiredViewAsType(source, R.id.add_menu_tv, "field 'addMenuTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentHasColumnMenu target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftMenuList = null;
        target.container = null;
        target.addMenuBtn = null;
        target.addMenuLogo = null;
        target.addMenuTv = null;
    }
}
