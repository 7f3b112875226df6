/*
 * Butter Knife binding for PortMainActivity: it finds the four tab views, stores them in the
 * activity's fields and routes each one's clicks to onViewClicked with the clicked view. unbind
 * undoes this once, nulling the fields and removing the listeners.
 */
package com.unicom.wotvvertical.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class PortMainActivity_ViewBinding implements Unbinder {
  private PortMainActivity target;

  private View indexTabView;
  private View discoverTabView;
  private View vipTabView;
  private View centerTabView;

  @UiThread
  public PortMainActivity_ViewBinding(PortMainActivity target) {
    // Searches from the window's decor view, so setContentView must already have been called, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortMainActivity_ViewBinding(final PortMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.home_tab_menu_layout_item1, "field 'homeTabMenuIndex' and method 'onViewClicked'");
    target.homeTabMenuIndex = view;
    // Kept in this binding's own field so unbind can still remove the listener after the activity
    // field is nulled.
    indexTabView = view;
    // The debouncing listener ignores a second click that arrives before the previous one has
    // finished, so fast repeated taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_menu_layout_item2, "field 'homeTabMenuDiscover' and method 'onViewClicked'");
    target.homeTabMenuDiscover = view;
    discoverTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_menu_layout_item3, "field 'homeTabMenuVIP' and method 'onViewClicked'");
    target.homeTabMenuVIP = view;
    vipTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_menu_layout_item4, "field 'homeTabMenuCenter' and method 'onViewClicked'");
    target.homeTabMenuCenter = view;
    centerTabView = view;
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
    PortMainActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabMenuIndex = null;
    target.homeTabMenuDiscover = null;
    target.homeTabMenuVIP = null;
    target.homeTabMenuCenter = null;

    // Removing the listeners drops the anonymous classes that hold onto the activity.
    indexTabView.setOnClickListener(null);
    indexTabView = null;
    discoverTabView.setOnClickListener(null);
    discoverTabView = null;
    vipTabView.setOnClickListener(null);
    vipTabView = null;
    centerTabView.setOnClickListener(null);
    centerTabView = null;
  }
}
