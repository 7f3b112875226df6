/*
 * Binds the content layout, scroll view and brief container of VideoDetailsMoviePartActivity from
 * a source view, using the decor view when only the activity is given, and nulls them on unbind.
 * It is the base of the teleplay and art bindings. Their constructors call super first, so these
 * fields are set before their own.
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

public class VideoDetailsMoviePartActivity_ViewBinding implements Unbinder {
  private VideoDetailsMoviePartActivity target;

  @UiThread
  public VideoDetailsMoviePartActivity_ViewBinding(VideoDetailsMoviePartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsMoviePartActivity_ViewBinding(VideoDetailsMoviePartActivity target,
      View source) {
    this.target = target;

    target.mContentRootLayout = Utils.findRequiredViewAsType(source, R.id.video_details_content_layout, "field 'mContentRootLayout'", LinearLayout.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", VideoDetailScrollView.class);
    target.videoBriefContainer = Utils.findRequiredViewAsType(source, R.id.video_brief_container, "field 'videoBriefContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsMoviePartActivity target = this.target;
    // Subclasses must call super.unbind. The null target check makes a second unbind throw
    // IllegalStateException before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRootLayout = null;
    target.contentScrollView = null;
    target.videoBriefContainer = null;
  }
}
