/*
 * Looks up the ad image and the skip label under a root view and assigns them to ADActivity's
 * package-private fields; findRequiredViewAsType requires each view to exist with the expected
 * type.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

/**
 * Binds ADActivity's two views by id. unbind() clears them and may run only once.
 */
public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    // Uses the window's decor view as root, so the views are found only after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(ADActivity target, View source) {
    this.target = target;

    target.adIv = Utils.findRequiredViewAsType(source, R.id.wo_start_adver_iv, "field 'adIv'", ImageView.class);
    target.skipTv = Utils.findRequiredViewAsType(source, R.id.wo_start_ad_tv, "field 'skipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the null check above and throws.
    this.target = null;

    target.adIv = null;
    target.skipTv = null;
  }
}
