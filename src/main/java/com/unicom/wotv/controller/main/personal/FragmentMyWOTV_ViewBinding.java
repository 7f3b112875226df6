/*
 * Assigns the seven ImageView fields of FragmentMyWOTV from the layout, throwing if an id is
 * missing or is not an ImageView, and sets them back to null in unbind. unbind can succeed only
 * once; a second call finds target null and throws IllegalStateException.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentMyWOTV_ViewBinding implements Unbinder {
  private FragmentMyWOTV target;

  @UiThread
  public FragmentMyWOTV_ViewBinding(FragmentMyWOTV target, View view) {
    this.target = target;

    target.myAlive = Utils.findRequiredViewAsType(view, R.id.my_alive, "field 'myAlive'", ImageView.class);
    target.myCode = Utils.findRequiredViewAsType(view, R.id.my_code, "field 'myCode'", ImageView.class);
    target.userFeedBack = Utils.findRequiredViewAsType(view, R.id.user_feedback, "field 'userFeedBack'", ImageView.class);
    target.aboutWoTv = Utils.findRequiredViewAsType(view, R.id.about_wo_tv, "field 'aboutWoTv'", ImageView.class);
    target.mySetting = Utils.findRequiredViewAsType(view, R.id.setting, "field 'mySetting'", ImageView.class);
    target.myShare = Utils.findRequiredViewAsType(view, R.id.share_btn, "field 'myShare'", ImageView.class);
    target.loginOut = Utils.findRequiredViewAsType(view, R.id.login_out, "field 'loginOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields can still be reached
    // through it.
    FragmentMyWOTV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAlive = null;
    target.myCode = null;
    target.userFeedBack = null;
    target.aboutWoTv = null;
    target.mySetting = null;
    target.myShare = null;
    target.loginOut = null;
  }
}
