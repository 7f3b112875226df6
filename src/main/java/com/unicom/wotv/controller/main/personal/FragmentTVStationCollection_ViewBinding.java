/*
 * Finds the four views that the fragment declares with @BindView by their ids in the inflated root
 * and assigns them to its fields, then clears those fields again on unbind. ButterKnife.bind in
 * onCreateView runs the constructor.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.DelSlideListView.DelSlideListView;
import com.unicom.wotv.R;

public class FragmentTVStationCollection_ViewBinding implements Unbinder {
  private FragmentTVStationCollection target;

  @UiThread
  public FragmentTVStationCollection_ViewBinding(FragmentTVStationCollection target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.collectionList = Utils.findRequiredViewAsType(source, R.id.collectionList, "field 'collectionList'", DelSlideListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_collection_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.collectionDeleteGesture = Utils.findRequiredViewAsType(source, R.id.collection_delete_gesture, "field 'collectionDeleteGesture'", LinearLayout.class);
    target.btnKnow = Utils.findRequiredViewAsType(source, R.id.btn_know, "field 'btnKnow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTVStationCollection target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionList = null;
    target.noDataLayout = null;
    target.collectionDeleteGesture = null;
    target.btnKnow = null;
  }
}
