/*
 * Connects SearchActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up the three fields and the two buttons by id, and each lookup fails if its
 * view is absent. Clicks on both buttons are routed to onViewClicked through debouncing listeners,
 * and unbind later releases everything the constructor set.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks that the bindings were already cleared.
   */
  private SearchActivity target;

  private View searchTopRightView;

  private View indexTopSearchBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit source view, lookups run against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchKeyEt = Utils.findRequiredViewAsType(source, R.id.search_key_et, "field 'mSearchKeyEt'", EditText.class);
    target.mSearchResultGridView = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mSearchResultGridView'", GridView.class);
    target.noSearchDataLayout = Utils.findRequiredViewAsType(source, R.id.no_search_data, "field 'noSearchDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.index_top_search_btn, "method 'onViewClicked'");
    indexTopSearchBtnView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so rapid
    // taps do not each start a search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_top_right, "method 'onViewClicked'");
    searchTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyEt = null;
    target.mSearchResultGridView = null;
    target.noSearchDataLayout = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // them.
    indexTopSearchBtnView.setOnClickListener(null);
    indexTopSearchBtnView = null;
    searchTopRightView.setOnClickListener(null);
    searchTopRightView = null;
  }
}
