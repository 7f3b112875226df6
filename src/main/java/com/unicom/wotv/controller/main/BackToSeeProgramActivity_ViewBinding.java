/*
 * Binds the four views that BackToSeeProgramActivity uses for its header and program list, and
 * clears them again on unbind. The one-argument constructor looks the views up in the activity's
 * window decor view, while the two-argument constructor takes any root view. unbind() nulls every
 * field it set and can run only once per binding.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.ScrollRecyclerView;
import com.unicom.wotv.R;

public class BackToSeeProgramActivity_ViewBinding implements Unbinder {
  private BackToSeeProgramActivity target;

  @UiThread
  public BackToSeeProgramActivity_ViewBinding(BackToSeeProgramActivity target) {
    // Delegates with the window decor view as the search root, so the activity's content must
    // already be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackToSeeProgramActivity_ViewBinding(BackToSeeProgramActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type; the
    // quoted text names the field in that message.
    target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.top_titleName, "field 'titleName'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.mScrollview, "field 'mScrollview'", HorizontalScrollView.class);
    target.channelProgramInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.back_to_seek_recycler_view, "field 'channelProgramInfoRecyclerView'", ScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackToSeeProgramActivity target = this.target;
    // A second unbind() throws here instead of silently nulling fields on a target that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBack = null;
    target.titleName = null;
    target.mScrollview = null;
    target.channelProgramInfoRecyclerView = null;
  }
}
