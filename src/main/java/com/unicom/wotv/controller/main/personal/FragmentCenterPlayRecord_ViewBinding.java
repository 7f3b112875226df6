/*
 * Binds fifteen views of FragmentCenterPlayRecord's layout into its fields and clears them on
 * unbind. The constructor takes each view by id from the inflated root, cast to its field's type.
 * These are three GridViews, five LinearLayouts, four TextViews, a ScrollView, a
 * MaterialRefreshLayout and an ImageView. No click handlers are attached here, so unbind only has
 * to null the fields, and it works once per binding.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.unicom.wotv.R;

public class FragmentCenterPlayRecord_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; nulled in unbind so a repeated call can be detected.
   */
  private FragmentCenterPlayRecord target;

  @UiThread
  public FragmentCenterPlayRecord_ViewBinding(FragmentCenterPlayRecord target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another class, so the fragment's
    // layout has to contain all fifteen ids with matching view types.
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.person_info_play_record_tips_tv, "field 'mTipsView'", TextView.class);
    target.mTodayPlayRecordGridView = Utils.findRequiredViewAsType(source, R.id.today_play_record, "field 'mTodayPlayRecordGridView'", GridView.class);
    target.mYesterdayPlayRecordGridView = Utils.findRequiredViewAsType(source, R.id.yesterday_play_record, "field 'mYesterdayPlayRecordGridView'", GridView.class);
    target.mEarlierPlayRecordGridView = Utils.findRequiredViewAsType(source, R.id.earlier_play_record, "field 'mEarlierPlayRecordGridView'", GridView.class);
    target.opBtnLayout = Utils.findRequiredViewAsType(source, R.id.op_btn_layout, "field 'opBtnLayout'", LinearLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.chooseAllBtn = Utils.findRequiredViewAsType(source, R.id.choose_all_btn, "field 'chooseAllBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.todayTips = Utils.findRequiredViewAsType(source, R.id.today_tips, "field 'todayTips'", LinearLayout.class);
    target.yesterdayTips = Utils.findRequiredViewAsType(source, R.id.yesterday_tips, "field 'yesterdayTips'", LinearLayout.class);
    target.earlierTips = Utils.findRequiredViewAsType(source, R.id.earlier_tips, "field 'earlierTips'", LinearLayout.class);
    target.playRecordScrollView = Utils.findRequiredViewAsType(source, R.id.play_record_scrollview, "field 'playRecordScrollView'", ScrollView.class);
    target.mPlayRecordRefreshLayout = Utils.findRequiredViewAsType(source, R.id.play_record_refresh_view, "field 'mPlayRecordRefreshLayout'", MaterialRefreshLayout.class);
    target.deletePlayRecordGesture = Utils.findRequiredViewAsType(source, R.id.play_record_delete_gesture, "field 'deletePlayRecordGesture'", LinearLayout.class);
    target.btnKnow = Utils.findRequiredViewAsType(source, R.id.btn_know, "field 'btnKnow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCenterPlayRecord target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, dropping the fragment's references to the
    // views.
    target.mTipsView = null;
    target.mTodayPlayRecordGridView = null;
    target.mYesterdayPlayRecordGridView = null;
    target.mEarlierPlayRecordGridView = null;
    target.opBtnLayout = null;
    target.deleteBtn = null;
    target.chooseAllBtn = null;
    target.cancelBtn = null;
    target.todayTips = null;
    target.yesterdayTips = null;
    target.earlierTips = null;
    target.playRecordScrollView = null;
    target.mPlayRecordRefreshLayout = null;
    target.deletePlayRecordGesture = null;
    target.btnKnow = null;
  }
}
