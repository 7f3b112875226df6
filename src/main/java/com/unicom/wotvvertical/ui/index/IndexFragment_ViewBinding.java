/*
 * Connects IndexFragment's view fields to views in the inflated layout and clears them again. The
 * constructor looks up each required view by id and stores it in the matching field; unbind
 * reverses that and can run only once.
 */
package com.unicom.wotvvertical.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.common.view.NavCategoryTabStrip;
import com.unicom.wotv.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept so unbind can remove the click listener from the more-column view.
   */
  private View moreColumnClickView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.index_menu_category_strip, "field 'mTabs'", NavCategoryTabStrip.class);
    view = Utils.findRequiredView(source, R.id.index_menu_more_column_iv, "field 'mMoreColumnView' and method 'onViewClicked'");
    target.mMoreColumnView = Utils.castView(view, R.id.index_menu_more_column_iv, "field 'mMoreColumnView'", ImageView.class);
    moreColumnClickView = view;
    // The debouncing listener ignores rapid repeat clicks before passing one on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wotv_main_viewpager, "field 'mViewPager'", ViewPager.class);
    target.indexMenuLayout = Utils.findRequiredViewAsType(source, R.id.index_menu_layout, "field 'indexMenuLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind finds target already null and throws, since the first one released the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mMoreColumnView = null;
    target.mViewPager = null;
    target.indexMenuLayout = null;

    moreColumnClickView.setOnClickListener(null);
    moreColumnClickView = null;
  }
}
