/*
 * Binds HotVideoClassifyActivity's six annotated views from a root view, failing if any is absent
 * or of the wrong type, and clears them all again on unbind.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.CustomMaterialRefreshLayout;
import com.unicom.wotv.R;

public class HotVideoClassifyActivity_ViewBinding implements Unbinder {
  private HotVideoClassifyActivity target;

  @UiThread
  public HotVideoClassifyActivity_ViewBinding(HotVideoClassifyActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotVideoClassifyActivity_ViewBinding(HotVideoClassifyActivity target, View source) {
    this.target = target;

    // Every field assigned here is cleared in unbind, so the two lists must stay in step.
    target.btback = Utils.findRequiredViewAsType(source, R.id.hot_video_back, "field 'btback'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.hot_video_titleName, "field 'titleName'", TextView.class);
    target.mLableRootLayout = Utils.findRequiredViewAsType(source, R.id.hot_video_detail_label_layout, "field 'mLableRootLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomMaterialRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'scrollview'", ScrollView.class);
    target.subjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_for_you, "field 'subjectRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVideoClassifyActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btback = null;
    target.titleName = null;
    target.mLableRootLayout = null;
    target.refreshLayout = null;
    target.scrollview = null;
    target.subjectRecyclerView = null;
  }
}
