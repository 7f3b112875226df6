/*
 * Binds the six view fields of FragmentMyAwardV2 from the inflated layout and releases them again.
 * The constructor finds each id under the root view and casts the view to the field's declared
 * type, and the lookup fails on a missing or mismatched view. unbind nulls the same fields so that
 * the fragment no longer holds those views.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;

public class FragmentMyAwardV2_ViewBinding implements Unbinder {
  private FragmentMyAwardV2 target;

  @UiThread
  public FragmentMyAwardV2_ViewBinding(FragmentMyAwardV2 target, View source) {
    this.target = target;

    target.exchangedFlow = Utils.findRequiredViewAsType(source, R.id.exchanged_flow, "field 'exchangedFlow'", TextView.class);
    target.totalFlow = Utils.findRequiredViewAsType(source, R.id.total_flow, "field 'totalFlow'", TextView.class);
    target.restFlow = Utils.findRequiredViewAsType(source, R.id.rest_flow, "field 'restFlow'", TextView.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.exchangeBtn, "field 'exchangeBtn'", ImageView.class);
    target.ruleBtn = Utils.findRequiredViewAsType(source, R.id.rule_btn, "field 'ruleBtn'", ImageView.class);
    // The list is looked up as WrapContentRecycleView, the exact type that the fragment's field
    // declares.
    target.materialAwardList = Utils.findRequiredViewAsType(source, R.id.material_award_list, "field 'materialAwardList'", WrapContentRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyAwardV2 target = this.target;
    // A repeated unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangedFlow = null;
    target.totalFlow = null;
    target.restFlow = null;
    target.exchangeBtn = null;
    target.ruleBtn = null;
    target.materialAwardList = null;
  }
}
