/*
 * Binds FragmentTVV2's container and menu list views from an inflated view, and clears them again
 * on unbind.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentTVV2_ViewBinding implements Unbinder {
  private FragmentTVV2 target;

  @UiThread
  public FragmentTVV2_ViewBinding(FragmentTVV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", LinearLayout.class);
    target.leftTvModelList = Utils.findRequiredViewAsType(source, R.id.tv_model_list, "field 'leftTvModelList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTVV2 target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.leftTvModelList = null;
  }
}
