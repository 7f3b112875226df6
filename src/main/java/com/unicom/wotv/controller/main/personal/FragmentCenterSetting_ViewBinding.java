/*
 * Binds FragmentCenterSetting's five fields to their views and sends clicks on the clear-cache row
 * to onViewClicked. The clicked view is kept in clearView so unbind can detach its listener as
 * well as null the fields. unbind works once per binding.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.common.view.SwitchButton;
import com.unicom.wotv.R;

public class FragmentCenterSetting_ViewBinding implements Unbinder {
  private FragmentCenterSetting target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View clearView;

  @UiThread
  public FragmentCenterSetting_ViewBinding(final FragmentCenterSetting target, View source) {
    this.target = target;

    View view;
    target.mPlaySettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_play_swb, "field 'mPlaySettingBtn'", SwitchButton.class);
    target.mNetworkPlaySettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_play_swb_4g, "field 'mNetworkPlaySettingBtn'", SwitchButton.class);
    target.mMessageSettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_message_sbn, "field 'mMessageSettingBtn'", SwitchButton.class);
    target.mVipSkinSettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_vip_skin_sbn, "field 'mVipSkinSettingBtn'", SwitchButton.class);
    target.mSpaceTv = Utils.findRequiredViewAsType(source, R.id.setting_space_size_tv, "field 'mSpaceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_clear_swb, "method 'onViewClicked'");
    clearView = view;
    // target is declared final so this listener can call it after the constructor returns; clicks
    // reach onViewClicked through ButterKnife's DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCenterSetting target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaySettingBtn = null;
    target.mNetworkPlaySettingBtn = null;
    target.mMessageSettingBtn = null;
    target.mVipSkinSettingBtn = null;
    target.mSpaceTv = null;

    // Removing the listener stops the view from holding a callback into the fragment after
    // unbinding.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
