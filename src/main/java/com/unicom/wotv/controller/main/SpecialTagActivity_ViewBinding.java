/*
 * Binds SpecialTagActivity's four annotated view fields by id when constructed and clears them on
 * unbind. It sets no listeners, since that activity registers its own in initListeners.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.CustomMaterialRefreshLayout;
import com.unicom.wotv.R;

public class SpecialTagActivity_ViewBinding implements Unbinder {
  private SpecialTagActivity target;

  @UiThread
  public SpecialTagActivity_ViewBinding(SpecialTagActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTagActivity_ViewBinding(SpecialTagActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.video_refresh_view, "field 'refreshLayout'", CustomMaterialRefreshLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTagActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tagName = null;
    target.refreshLayout = null;
    target.videoList = null;
  }
}
