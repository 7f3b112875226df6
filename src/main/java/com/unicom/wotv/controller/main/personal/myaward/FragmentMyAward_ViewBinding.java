/*
 * Binds the tab strip and pager of FragmentMyAward from the inflated layout and clears them on
 * unbind. Each lookup fails if the id is missing or the view has another type. A second unbind
 * throws because the target has already been dropped.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.PagerSlidingTabStrip;
import com.unicom.wotv.R;

public class FragmentMyAward_ViewBinding implements Unbinder {
  private FragmentMyAward target;

  @UiThread
  public FragmentMyAward_ViewBinding(FragmentMyAward target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.award_info_tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.award_info_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyAward target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
  }
}
