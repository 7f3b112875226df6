/*
 * Binds the view fields of FragmentInvalidAward from the inflated layout and later releases them.
 * The constructor looks up each id under the given root and casts the view to the field's type,
 * and the lookup fails if the view is missing or has the wrong type. unbind clears the same four
 * fields.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.unicom.wotv.R;

public class FragmentInvalidAward_ViewBinding implements Unbinder {
  private FragmentInvalidAward target;

  @UiThread
  public FragmentInvalidAward_ViewBinding(FragmentInvalidAward target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_order_info_all_refresh_view, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.person_order_info_all_products_listview, "field 'mListView'", ListView.class);
    target.mEmptyTipTv = Utils.findRequiredView(source, R.id.person_info_all_product_tips_tv, "field 'mEmptyTipTv'");
    target.clearAwardBtn = Utils.findRequiredViewAsType(source, R.id.clear_award, "field 'clearAwardBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInvalidAward target = this.target;
    // Because the first unbind drops the target reference, a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mEmptyTipTv = null;
    target.clearAwardBtn = null;
  }
}
