/*
 * Butter Knife binding for DiscoverFragment: it finds port_main_test_tv2 in the given root view
 * and forwards its debounced clicks to onViewClicked, which takes no argument. There is no field
 * assignment, so unbind only removes the listener.
 */
package com.unicom.wotvvertical.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Held so unbind can remove the click listener it installed.
   */
  private View testTextView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.port_main_test_tv2, "method 'onViewClicked'");
    testTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // Calling unbind a second time throws, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    testTextView.setOnClickListener(null);
    testTextView = null;
  }
}
