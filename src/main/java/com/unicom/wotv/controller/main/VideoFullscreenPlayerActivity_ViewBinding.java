/*
 * Looks up the fullscreen player activity's video view, logo, order dialog, recommendation panel
 * and two related layouts by id, stores them in the activity's fields, and nulls them all on
 * unbind. Construction must happen after the content view is set, because each lookup is required
 * and fails if its id is absent from the tree under the given root.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.view.OrderDialogView;
import com.unicom.common.view.PlayerBottomRecommendPackage;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.sopcast.hot.HottestRecommendLayout;
import com.unicom.wotv.controller.main.sopcast.programlist.BackToSeeLayout;

public class VideoFullscreenPlayerActivity_ViewBinding implements Unbinder {
  private VideoFullscreenPlayerActivity target;

  @UiThread
  public VideoFullscreenPlayerActivity_ViewBinding(VideoFullscreenPlayerActivity target) {
    // Activities have no explicit root here, so the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFullscreenPlayerActivity_ViewBinding(VideoFullscreenPlayerActivity target, View source) {
    this.target = target;

    target.mEMVideoView = Utils.findRequiredViewAsType(source, R.id.video_horizon_player_view, "field 'mEMVideoView'", EMVideoView.class);
    // The logo is kept as a plain View, so unlike the other five fields no type check or cast is
    // applied to it.
    target.mWotvLogo = Utils.findRequiredView(source, R.id.video_horizon_player_logo_iv, "field 'mWotvLogo'");
    target.orderDialog = Utils.findRequiredViewAsType(source, R.id.order_dialog_view, "field 'orderDialog'", OrderDialogView.class);
    target.playerBottomRecommendPackage = Utils.findRequiredViewAsType(source, R.id.player_bottom_recommend_package, "field 'playerBottomRecommendPackage'", PlayerBottomRecommendPackage.class);
    target.backToSeeLayout = Utils.findRequiredViewAsType(source, R.id.tv_back_to_see_layout, "field 'backToSeeLayout'", BackToSeeLayout.class);
    target.hottestRecommendLayout = Utils.findRequiredViewAsType(source, R.id.tv_hot_recommend_layout, "field 'hottestRecommendLayout'", HottestRecommendLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFullscreenPlayerActivity target = this.target;
    // A second unbind reaches here with a null target and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEMVideoView = null;
    target.mWotvLogo = null;
    target.orderDialog = null;
    target.playerBottomRecommendPackage = null;
    target.backToSeeLayout = null;
    target.hottestRecommendLayout = null;
  }
}
