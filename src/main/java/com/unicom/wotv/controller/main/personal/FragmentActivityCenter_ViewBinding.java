/*
 * Binds the fragment's web view container, close button, progress bar and load failure layout from
 * a given root view, and clears those four fields on unbind. Only the two-argument constructor
 * exists, because a fragment has no window to default to; the caller passes the fragment's
 * inflated root.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentActivityCenter_ViewBinding implements Unbinder {
  private FragmentActivityCenter target;

  @UiThread
  public FragmentActivityCenter_ViewBinding(FragmentActivityCenter target, View source) {
    this.target = target;

    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webView_layout, "field 'webViewLayout'", RelativeLayout.class);
    target.closeWebViewBtn = Utils.findRequiredViewAsType(source, R.id.close_webView, "field 'closeWebViewBtn'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
    target.loadFailLayout = Utils.findRequiredViewAsType(source, R.id.main_load_fail, "field 'loadFailLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentActivityCenter target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
    target.closeWebViewBtn = null;
    target.bar = null;
    target.loadFailLayout = null;
  }
}
