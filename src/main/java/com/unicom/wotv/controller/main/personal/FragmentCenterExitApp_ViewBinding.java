/*
 * Binds FragmentCenterExitApp to its layout. A single view id serves both as the mExitTv field,
 * cast to TextView, and as the click target, which calls onViewClicked through a debouncing
 * listener. unbind clears the field and the listener, and it throws if called twice.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentCenterExitApp_ViewBinding implements Unbinder {

  private FragmentCenterExitApp target;

  private View exitView;

  @UiThread
  public FragmentCenterExitApp_ViewBinding(final FragmentCenterExitApp target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, since a missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.person_info_exit_app_tv, "field 'mExitTv' and method 'onViewClicked'");
    target.mExitTv = Utils.castView(view, R.id.person_info_exit_app_tv, "field 'mExitTv'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCenterExitApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the view so the torn-down view is not held.
    target.mExitTv = null;

    exitView.setOnClickListener(null);
    exitView = null;
  }
}
