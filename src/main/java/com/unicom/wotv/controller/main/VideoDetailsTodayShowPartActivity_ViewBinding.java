/*
 * Binds three views of the video details activity's layout to its fields and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root
 * and delegates to the two-argument one. unbind must run at most once: a second call finds the
 * target already null and throws.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.VideoDetailScrollView;
import com.unicom.wotv.R;

public class VideoDetailsTodayShowPartActivity_ViewBinding implements Unbinder {
  private VideoDetailsTodayShowPartActivity target;

  @UiThread
  public VideoDetailsTodayShowPartActivity_ViewBinding(VideoDetailsTodayShowPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsTodayShowPartActivity_ViewBinding(VideoDetailsTodayShowPartActivity target, View source) {
    this.target = target;

    target.mContentRootLayout = Utils.findRequiredViewAsType(source, R.id.video_details_content_layout, "field 'mContentRootLayout'", LinearLayout.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", VideoDetailScrollView.class);
    target.videoBriefContainer = Utils.findRequiredViewAsType(source, R.id.video_brief_container, "field 'videoBriefContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsTodayShowPartActivity target = this.target;
    // Guards against a repeated unbind. The target is dropped before the fields are nulled, so
    // this instance cannot be reused afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRootLayout = null;
    target.contentScrollView = null;
    target.videoBriefContainer = null;
  }
}
