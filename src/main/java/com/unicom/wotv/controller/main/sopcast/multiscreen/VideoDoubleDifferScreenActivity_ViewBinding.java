/*
 * Connects the activity's views and click handling. The constructor looks up both video views and
 * the container by id and casts them into the activity's fields. It routes clicks on both players
 * and on the back button through debounced listeners to onViewClicked. unbind undoes this and can
 * run only once.
 */
package com.unicom.wotv.controller.main.sopcast.multiscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.wotv.R;

public class VideoDoubleDifferScreenActivity_ViewBinding implements Unbinder {
  private VideoDoubleDifferScreenActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewEmVideoView1;

  private View viewEmVideoView2;

  private View viewMultiscreenBack;

  @UiThread
  public VideoDoubleDifferScreenActivity_ViewBinding(final VideoDoubleDifferScreenActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDoubleDifferScreenActivity_ViewBinding(final VideoDoubleDifferScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the description names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.em_video_view_1, "field 'mEMVideoView1' and method 'onViewClicked'");
    target.mEMVideoView1 = Utils.castView(view, R.id.em_video_view_1, "field 'mEMVideoView1'", EMVideoView.class);
    viewEmVideoView1 = view;
    // The debounced listener drops rapid repeat taps, so one tap starts one swap animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.em_video_view_2, "field 'mEMVideoView2' and method 'onViewClicked'");
    target.mEMVideoView2 = Utils.castView(view, R.id.em_video_view_2, "field 'mEMVideoView2'", EMVideoView.class);
    viewEmVideoView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", FrameLayout.class);
    // The back button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.multiscreen_back_iv, "method 'onViewClicked'");
    viewMultiscreenBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDoubleDifferScreenActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEMVideoView1 = null;
    target.mEMVideoView2 = null;
    target.playerContainer = null;

    // Listeners are removed so the views no longer reference the activity through them.
    viewEmVideoView1.setOnClickListener(null);
    viewEmVideoView1 = null;
    viewEmVideoView2.setOnClickListener(null);
    viewEmVideoView2 = null;
    viewMultiscreenBack.setOnClickListener(null);
    viewMultiscreenBack = null;
  }
}
