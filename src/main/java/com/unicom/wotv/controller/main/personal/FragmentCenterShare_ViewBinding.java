/*
 * Looks up six required views by id in the inflated layout. Each one gets a debouncing listener
 * that calls FragmentCenterShare.onViewClicked, and the views are kept so unbind can detach them
 * later. The constructor is marked for the UI thread. unbind may succeed only once, after which
 * target and every view field are null.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentCenterShare_ViewBinding implements Unbinder {
  /**
   * unbind clears this field and uses it as the already-unbound marker, so a second unbind sees
   * null and throws.
   */
  private FragmentCenterShare target;

  /**
   * These view fields exist only so unbind can remove their listeners; the fragment itself holds
   * no reference to these buttons.
   */
  private View wxButton;
  private View wxCircleButton;
  private View sinaButton;
  private View qqButton;
  private View qzoneButton;
  private View personInfoShareButton;

  @UiThread
  public FragmentCenterShare_ViewBinding(final FragmentCenterShare target, View view) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the string names the bound
    // method in that error message.
    wxButton = Utils.findRequiredView(view, R.id.share_type_wx_btn, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has
    // processed the first one, so a rapid double tap starts one share rather than two.
    wxButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        }
      });
    wxCircleButton = Utils.findRequiredView(view, R.id.share_type_wx_circle_btn, "method 'onViewClicked'");
    wxCircleButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        }
      });
    sinaButton = Utils.findRequiredView(view, R.id.share_type_sina_btn, "method 'onViewClicked'");
    sinaButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        }
      });
    qqButton = Utils.findRequiredView(view, R.id.share_type_qq_btn, "method 'onViewClicked'");
    qqButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        }
      });
    qzoneButton = Utils.findRequiredView(view, R.id.share_type_qzone_btn, "method 'onViewClicked'");
    qzoneButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        }
      });
    personInfoShareButton = Utils.findRequiredView(view, R.id.person_info_item_share_btn, "method 'onViewClicked'");
    personInfoShareButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        }
      });
    }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    wxButton.setOnClickListener(null);
    wxButton = null;
    wxCircleButton.setOnClickListener(null);
    wxCircleButton = null;
    sinaButton.setOnClickListener(null);
    sinaButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    qzoneButton.setOnClickListener(null);
    qzoneButton = null;
    personInfoShareButton.setOnClickListener(null);
    personInfoShareButton = null;
    }
  }
