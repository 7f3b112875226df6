/*
 * Binds the seven views of FragmentCenterPlayRecordV2's layout into its package-private fields and
 * clears them on unbind. The constructor looks up each view by id in the inflated root and casts
 * it to its field's type. unbind nulls the same seven fields and works once per binding.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.unicom.wotv.R;

public class FragmentCenterPlayRecordV2_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; nulled there to mark the binding as cleared.
   */
  private FragmentCenterPlayRecordV2 target;

  @UiThread
  public FragmentCenterPlayRecordV2_ViewBinding(FragmentCenterPlayRecordV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or the view has another class, so the
    // layout must carry all seven ids with matching types.
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.chooseAllBtn = Utils.findRequiredViewAsType(source, R.id.choose_all_btn, "field 'chooseAllBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.video_data_errer_default_layout, "field 'noData'", LinearLayout.class);
    target.opBtnLayout = Utils.findRequiredViewAsType(source, R.id.op_btn_layout, "field 'opBtnLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.playVideoRecordList = Utils.findRequiredViewAsType(source, R.id.play_record_list, "field 'playVideoRecordList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCenterPlayRecordV2 target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteBtn = null;
    target.chooseAllBtn = null;
    target.cancelBtn = null;
    target.noData = null;
    target.opBtnLayout = null;
    target.refreshLayout = null;
    target.playVideoRecordList = null;
  }
}
