/*
 * Connects FragmentHotVideoV3's three view fields to an inflated layout and later releases them.
 * The constructor finds each id in the source view and casts it to the field's type, and unbind
 * nulls the fields so the fragment no longer holds those views.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.unicom.common.view.EverydayHeadlineLayout;
import com.unicom.wotv.R;

public class FragmentHotVideoV3_ViewBinding implements Unbinder {
  private FragmentHotVideoV3 target;

  @UiThread
  public FragmentHotVideoV3_ViewBinding(FragmentHotVideoV3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without these ids fails at bind time.
    target.everydayHeadlineLayout = Utils.findRequiredViewAsType(source, R.id.top_headline_label_layout, "field 'everydayHeadlineLayout'", EverydayHeadlineLayout.class);
    target.subjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'subjectRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hot_video_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHotVideoV3 target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.everydayHeadlineLayout = null;
    target.subjectRecyclerView = null;
    target.refreshLayout = null;
  }
}
