/*
 * Looks up each view the fragment declares with @BindView by its id in the inflated layout and
 * assigns it to the matching field. Utils.findRequiredViewAsType fails when a view is missing or
 * has the wrong type. unbind clears those fields and the stored target, so the fragment no longer
 * references the views.
 */
package com.unicom.wotv.controller.main.recommend.V3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;

public class FragmentRecommendV3_ViewBinding implements Unbinder {
  private FragmentRecommendV3 target;

  @UiThread
  public FragmentRecommendV3_ViewBinding(FragmentRecommendV3 target, View source) {
    this.target = target;

    target.llFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment_recommend_v3, "field 'llFragment'", LinearLayout.class);
    target.lvLeftRecommend = Utils.findRequiredViewAsType(source, R.id.lv_left_fragment_recommend, "field 'lvLeftRecommend'", PullToRefreshListView.class);
    target.lvRightRecommend = Utils.findRequiredViewAsType(source, R.id.lv_right_fragment_recommend, "field 'lvRightRecommend'", PullToRefreshListView.class);
    target.leftTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_xihuan_fragment_recommend, "field 'leftTipsTv'", TextView.class);
    target.leftDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_kouwei_fragment_recommend, "field 'leftDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommendV3 target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFragment = null;
    target.lvLeftRecommend = null;
    target.lvRightRecommend = null;
    target.leftTipsTv = null;
    target.leftDetailTv = null;
  }
}
