/*
 * Binds eight views of the test player activity to its fields and clears them on unbind: the play
 * container, video view, error and network tip texts, play button, screenshot image, empty-data
 * layout and collection tip. Each lookup goes through the required-view helper with the field name
 * as its description. A missing id or a view of the wrong class therefore fails at bind time
 * rather than later in the activity.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.wotv.R;

public class VideoTestActivity_ViewBinding implements Unbinder {
  private VideoTestActivity target;

  @UiThread
  public VideoTestActivity_ViewBinding(VideoTestActivity target) {
    // Delegates with the window decor view as the root, so the activity must already have its
    // content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTestActivity_ViewBinding(VideoTestActivity target, View source) {
    this.target = target;

    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.local_tv_video_view_layout, "field 'mPlayLayout'", RelativeLayout.class);
    target.mEMVideoView = Utils.findRequiredViewAsType(source, R.id.local_tv_player_view, "field 'mEMVideoView'", EMVideoView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'mErrorTextView'", TextView.class);
    target.mNetWorkTipsTv = Utils.findRequiredViewAsType(source, R.id.player_bottom_network_tips_tv, "field 'mNetWorkTipsTv'", TextView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.local_tv_start_play_btn, "field 'mPlayBtn'", ImageView.class);
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.local_tv_screenshot_iv, "field 'mScreenShotIv'", ImageView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noData'", RelativeLayout.class);
    target.collectionTips = Utils.findRequiredViewAsType(source, R.id.collectionTips, "field 'collectionTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTestActivity target = this.target;
    // Unbinding twice throws, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayLayout = null;
    target.mEMVideoView = null;
    target.mErrorTextView = null;
    target.mNetWorkTipsTv = null;
    target.mPlayBtn = null;
    target.mScreenShotIv = null;
    target.noData = null;
    target.collectionTips = null;
  }
}
