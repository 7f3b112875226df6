/*
 * Binds the views of CommonPWebViewActivity for ButterKnife. The constructor looks up each bound
 * view by id within a source view and stores it in the activity's package-visible fields; unbind
 * nulls those fields. The one-argument form searches the window's decor view, so it works only
 * after setContentView, which onCreate calls before ButterKnife.bind.
 */
package com.unicom.wotv.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.unicom.wotv.R;

public class CommonPWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where nulling it marks the bindings as cleared.
   */
  private CommonPWebViewActivity target;

  @UiThread
  public CommonPWebViewActivity_ViewBinding(CommonPWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonPWebViewActivity_ViewBinding(CommonPWebViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail with an error that names the
    // field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
    target.loadFailLayout = Utils.findRequiredViewAsType(source, R.id.main_load_fail, "field 'loadFailLayout'", RelativeLayout.class);
    target.backPageBtn = Utils.findRequiredViewAsType(source, R.id.webview_banner_back, "field 'backPageBtn'", LinearLayout.class);
    target.indexBtn = Utils.findRequiredViewAsType(source, R.id.webview_banner_index, "field 'indexBtn'", LinearLayout.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.webview_banner_reload, "field 'reloadBtn'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.webview_banner_share, "field 'shareBtn'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.webview_left_back_iv, "field 'backBtn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonPWebViewActivity target = this.target;
    // Only the first unbind succeeds; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bar = null;
    target.loadFailLayout = null;
    target.backPageBtn = null;
    target.indexBtn = null;
    target.reloadBtn = null;
    target.shareBtn = null;
    target.backBtn = null;
  }
}
