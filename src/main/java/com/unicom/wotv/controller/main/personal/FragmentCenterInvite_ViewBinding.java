/*
 * Binds FragmentCenterInvite to its layout. The invite button is looked up once, cast to ImageView
 * for the mSubmitView field, and given a debouncing click listener that calls onViewClicked.
 * unbind clears the field and the listener, and it throws on a second call.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentCenterInvite_ViewBinding implements Unbinder {

  private FragmentCenterInvite target;

  private View inviteView;

  @UiThread
  public FragmentCenterInvite_ViewBinding(final FragmentCenterInvite target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.person_info_item_invite_btn, "field 'mSubmitView' and method 'onViewClicked'");
    target.mSubmitView = Utils.castView(view, R.id.person_info_item_invite_btn, "field 'mSubmitView'", ImageView.class);
    // Kept so that unbind can remove the click listener from the same view.
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCenterInvite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.mSubmitView = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
