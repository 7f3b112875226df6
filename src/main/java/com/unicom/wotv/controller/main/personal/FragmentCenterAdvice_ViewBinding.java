/*
 * Connects FragmentCenterAdvice to its inflated layout. The constructor looks up both EditText
 * fields and the submit view by id, assigns the fields to the fragment, and routes clicks on the
 * submit view to onViewClicked through a DebouncingOnClickListener. unbind undoes this and can run
 * only once.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentCenterAdvice_ViewBinding implements Unbinder {

  private FragmentCenterAdvice target;

  private View submitView;

  @UiThread
  public FragmentCenterAdvice_ViewBinding(final FragmentCenterAdvice target, View source) {
    this.target = target;

    View view;
    target.mAdviceEt = Utils.findRequiredViewAsType(source, R.id.person_info_advice_et, "field 'mAdviceEt'", EditText.class);
    target.mMobilePhoneEt = Utils.findRequiredViewAsType(source, R.id.person_info_advice_mobile_et, "field 'mMobilePhoneEt'", EditText.class);
    // The submit view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.person_info_advice_submit_tv, "method 'onViewClicked'");
    submitView = view;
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
    FragmentCenterAdvice target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdviceEt = null;
    target.mMobilePhoneEt = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
