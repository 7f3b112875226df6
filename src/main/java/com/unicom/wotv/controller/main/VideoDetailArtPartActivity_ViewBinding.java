/*
 * Binds more_video_container to VideoDetailArtPartActivity after the teleplay parent binding has
 * bound its own fields, and clears it again on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. findRequiredViewAsType finds the view by id and casts it
 * to LinearLayout.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class VideoDetailArtPartActivity_ViewBinding extends VideoDetailsTeleplayPartActivity_ViewBinding {
  private VideoDetailArtPartActivity target;

  @UiThread
  public VideoDetailArtPartActivity_ViewBinding(VideoDetailArtPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailArtPartActivity_ViewBinding(VideoDetailArtPartActivity target, View source) {
    super(target, source);

    this.target = target;

    target.moreVideoContainer = Utils.findRequiredViewAsType(source, R.id.more_video_container, "field 'moreVideoContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoDetailArtPartActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreVideoContainer = null;

    super.unbind();
  }
}
