/*
 * Binds episode_container to the teleplay activity after the movie binding has bound its three
 * fields. On unbind it clears that field before handing on to the parent. findRequiredViewAsType
 * throws when the id is missing or the view is not a LinearLayout.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class VideoDetailsTeleplayPartActivity_ViewBinding extends VideoDetailsMoviePartActivity_ViewBinding {
  private VideoDetailsTeleplayPartActivity target;

  @UiThread
  public VideoDetailsTeleplayPartActivity_ViewBinding(VideoDetailsTeleplayPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsTeleplayPartActivity_ViewBinding(VideoDetailsTeleplayPartActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.episodeContainer = Utils.findRequiredViewAsType(source, R.id.episode_container, "field 'episodeContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoDetailsTeleplayPartActivity target = this.target;
    // A repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.episodeContainer = null;

    super.unbind();
  }
}
