/*
 * Connects the fragment's list view and no-data text view to their views by id, and clears them
 * again on unbind. The constructor fails if either view is missing or has the wrong type, and
 * unbind may run only once.
 */
package com.unicom.wotv.controller.main.sopcast.programlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.refreash.PullToRefreshListView;
import com.unicom.wotv.R;

public class FragmentPlayerProgramItem_ViewBinding implements Unbinder {
  private FragmentPlayerProgramItem target;

  @UiThread
  public FragmentPlayerProgramItem_ViewBinding(FragmentPlayerProgramItem target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.local_tv_program_listview, "field 'mListView'", PullToRefreshListView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.local_tv_program_no_data_tv, "field 'noDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerProgramItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing the fields again.
    this.target = null;

    target.mListView = null;
    target.noDataTv = null;
  }
}
