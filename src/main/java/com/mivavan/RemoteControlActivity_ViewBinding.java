/*
 * Binding code in ButterKnife's generated form: the constructor looks up every view by id under a
 * source view, fills the activity's single bound field, attaches a click listener to each of
 * thirteen buttons and remembers each button in a field. unbind reverses all of this exactly once,
 * and the target field doubles as the marker of whether the binding is still live.
 */
package com.mivavan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

/**
 * Binds rightLayout and routes clicks from thirteen views to onViewClicked; unbind() undoes everything.
 * Each view is kept in a field only so unbind() can detach it.
 */
public class RemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings are already
   * released.
   */
  private RemoteControlActivity target;

  private View backLayout;

  private View closeIv;

  private View indexIv;

  private View backIv;

  private View menuIv;

  private View soundSubtractionIv;

  private View soundAddIv;

  private View okIv;

  private View centerLeftIv;

  private View centerTopIv;

  private View centerBottomIv;

  private View centerRightIv;

  private View testVideo;

  /**
   * Both constructors are marked for the main thread, where view lookups and listener changes
   * belong.
   */
  @UiThread
  public RemoteControlActivity_ViewBinding(RemoteControlActivity target) {
    // Binding against the window's decor view lets any view in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RelativeLayout, naming the field in the
    // message, so the layout must contain this id.
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.remote_control_right_center_layout, "field 'rightLayout'", RelativeLayout.class);
    // findRequiredView also throws for a missing id, so all thirteen clickable ids must exist in
    // the layout or construction fails at the first one that is missing.
    view = Utils.findRequiredView(source, R.id.remote_control_back_layout, "method 'onViewClicked'");
    backLayout = view;
    // ButterKnife's debouncing listener drops a click that arrives before clicks are re-enabled on
    // the main thread, so a very fast double tap may send only one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button forwards the clicked view itself, and onViewClicked tells the buttons apart
        // by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_close_iv, "method 'onViewClicked'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_index_iv, "method 'onViewClicked'");
    indexIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_back_iv, "method 'onViewClicked'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_menu_iv, "method 'onViewClicked'");
    menuIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_sound_subtraction_iv, "method 'onViewClicked'");
    soundSubtractionIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_sound_add_iv, "method 'onViewClicked'");
    soundAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_ok_iv, "method 'onViewClicked'");
    okIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_center_left_iv, "method 'onViewClicked'");
    centerLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_center_top_iv, "method 'onViewClicked'");
    centerTopIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_center_bottom_iv, "method 'onViewClicked'");
    centerBottomIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_control_center_right_iv, "method 'onViewClicked'");
    centerRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The test_video button is wired the same way as the remote keys, so it too goes through the
    // shared switch.
    view = Utils.findRequiredView(source, R.id.test_video, "method 'onViewClicked'");
    testVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteControlActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means any later call fails the check above.
    this.target = null;

    // Drops the activity's reference to its bound layout, so nothing reaches that layout after
    // unbinding.
    target.rightLayout = null;

    // Removing the listeners drops the anonymous DebouncingOnClickListener objects, which each hold the activity.
    backLayout.setOnClickListener(null);
    backLayout = null;
    closeIv.setOnClickListener(null);
    closeIv = null;
    indexIv.setOnClickListener(null);
    indexIv = null;
    backIv.setOnClickListener(null);
    backIv = null;
    menuIv.setOnClickListener(null);
    menuIv = null;
    // The volume, ok and direction keys are released with the same two steps as the buttons above.
    soundSubtractionIv.setOnClickListener(null);
    soundSubtractionIv = null;
    soundAddIv.setOnClickListener(null);
    soundAddIv = null;
    okIv.setOnClickListener(null);
    okIv = null;
    centerLeftIv.setOnClickListener(null);
    centerLeftIv = null;
    centerTopIv.setOnClickListener(null);
    centerTopIv = null;
    centerBottomIv.setOnClickListener(null);
    centerBottomIv = null;
    centerRightIv.setOnClickListener(null);
    centerRightIv = null;
    // This is the last binding released; after it every stored view field is null and nothing here
    // refers to the activity.
    testVideo.setOnClickListener(null);
    testVideo = null;
  }
}
