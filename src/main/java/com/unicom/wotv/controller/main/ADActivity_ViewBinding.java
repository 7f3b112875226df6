package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.unicom.wotv.R;

/**
 * Binds ADActivity's two views by id. a() clears them and may run only once.
 */
public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    // Uses the decor view as root, so ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(ADActivity target, View source) {
    this.target = target;

    target.adIv = e_2.b(source, R.id.wo_start_adver_iv, "field 'adIv'", ImageView.class);
    target.skipTv = e_2.b(source, R.id.wo_start_ad_tv, "field 'skipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    ADActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adIv = null;
    target.skipTv = null;
  }
}
