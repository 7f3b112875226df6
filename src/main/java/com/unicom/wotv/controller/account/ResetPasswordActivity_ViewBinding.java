/*
 * Binds ResetPasswordActivity's view fields to views found by id in a root view, including the
 * submit view as a field, and routes clicks on the submit and code views to onViewClicked; unbind
 * reverses both. ButterKnife.bind(activity) reaches the one-argument constructor, which uses the
 * window's decor view as the root. The two clickable views are kept so that their listeners can be
 * cleared.
 */
package com.unicom.wotv.controller.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View submitButtonView;
  private View authButtonView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity resetPasswordActivity) {
    this(resetPasswordActivity, resetPasswordActivity.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type; the quoted text is used only in that message.
    target.mUserAuthAccountEt = Utils.findRequiredViewAsType(source, R.id.register_input_phone_et, "field 'mUserAuthAccountEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.register_input_code_et, "field 'mCodeEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.register_input_password_et, "field 'mPasswordEt'", EditText.class);
    target.mPasswordAgainEt = Utils.findRequiredViewAsType(source, R.id.register_input_password_again_et, "field 'mPasswordAgainEt'", EditText.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_top_bar_title_tv, "field 'mTitleView'", TextView.class);
    // The submit view is both a field, used to relabel it, and a click source, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.register_submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.register_submit_tv, "field 'mSubmitTv'", TextView.class);
    submitButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_auth_tv, "field 'mUserAuthCodeBtn' and method 'onViewClicked'");
    target.mUserAuthCodeBtn = Utils.castView(view, R.id.register_auth_tv, "field 'mUserAuthCodeBtn'", TextView.class);
    authButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A plain lookup with no cast, since this field is typed as View.
    target.authBottomView = Utils.findRequiredView(source, R.id.register_auth_tv_bottom_view, "field 'authBottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mUserAuthAccountEt = null;
    target.mCodeEt = null;
    target.mPasswordEt = null;
    target.mPasswordAgainEt = null;
    target.mTitleView = null;
    target.mSubmitTv = null;
    target.mUserAuthCodeBtn = null;
    target.authBottomView = null;

    // Clearing the listeners cuts the link from the views back to this binding and its target.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    authButtonView.setOnClickListener(null);
    authButtonView = null;
  }
}
