/*
 * Binds the fragment's list view and empty-state text view into mListView and noDataTv from a
 * given root view, and clears both in unbind, which may run only once.
 */
package com.unicom.wotv.controller.main.sopcast.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;

public class FragmentPlayerRecommendItem_ViewBinding implements Unbinder {
  private FragmentPlayerRecommendItem target;

  @UiThread
  public FragmentPlayerRecommendItem_ViewBinding(FragmentPlayerRecommendItem target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.player_recommend_content_listview, "field 'mListView'", PullToRefreshListView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.player_recommend_hottest_no_data_tv, "field 'noDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerRecommendItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    this.target = null;

    target.mListView = null;
    target.noDataTv = null;
  }
}
