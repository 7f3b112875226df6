/*
 * Assigns the fragment's jiaJu and myBox fields from the layout, throwing if either id is missing,
 * and sets them back to null in unbind. A second unbind throws because target is already null.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentMyFamily_ViewBinding implements Unbinder {
  private FragmentMyFamily target;

  @UiThread
  public FragmentMyFamily_ViewBinding(FragmentMyFamily target, View view) {
    this.target = target;

    target.jiaJu = Utils.findRequiredView(view, R.id.jia_ju, "field 'jiaJu'");
    target.myBox = Utils.findRequiredView(view, R.id.my_box, "field 'myBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared while the fields can still be reached through it.
    FragmentMyFamily target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaJu = null;
    target.myBox = null;
  }
}
