/*
 * Binds the about fragment's version text and check-update text from the inflated root and nulls
 * both on unbind. There is no window-based constructor, so the fragment passes its own root view.
 * Calling unbind a second time throws, because the target is already cleared.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentCenterAboutApp_ViewBinding implements Unbinder {
  private FragmentCenterAboutApp target;

  @UiThread
  public FragmentCenterAboutApp_ViewBinding(FragmentCenterAboutApp target, View source) {
    this.target = target;

    target.mVersionNameTv = Utils.findRequiredViewAsType(source, R.id.person_info_item_version_tv, "field 'mVersionNameTv'", TextView.class);
    target.mCheckUpdateTv = Utils.findRequiredViewAsType(source, R.id.person_info_item_check_update_tv, "field 'mCheckUpdateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCenterAboutApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionNameTv = null;
    target.mCheckUpdateTv = null;
  }
}
