/*
 * Connects FragmentEditColumnInfo's six @BindView fields to views found under the fragment's
 * inflated root, and releases them in unbind(). Construction looks up every view and assigns it to
 * the fragment, and unbind() nulls those same fields. Unbinding a second time throws.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentEditColumnInfo_ViewBinding implements Unbinder {
  private FragmentEditColumnInfo target;

  @UiThread
  public FragmentEditColumnInfo_ViewBinding(FragmentEditColumnInfo target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type, naming the
    // field in the message.
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommendTv'", TextView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'rankingTv'", TextView.class);
    target.recommendMenu = Utils.findRequiredViewAsType(source, R.id.recommend_menu, "field 'recommendMenu'", RecyclerView.class);
    target.rankingMenu = Utils.findRequiredViewAsType(source, R.id.ranking_menu, "field 'rankingMenu'", RecyclerView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_menu_view, "field 'editView'", FrameLayout.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_menu_view, "field 'recommendView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEditColumnInfo target = this.target;
    // The target reference is cleared before the fields, so a repeated call fails here rather than
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendTv = null;
    target.rankingTv = null;
    target.recommendMenu = null;
    target.rankingMenu = null;
    target.editView = null;
    target.recommendView = null;
  }
}
