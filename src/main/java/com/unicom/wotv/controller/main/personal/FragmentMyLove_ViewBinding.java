/*
 * Assigns the eight view fields that FragmentMyLove uses from the inflated layout, checking that
 * each exists and is the expected widget type, and sets them back to null in unbind. No click
 * listeners are set here; the fragment registers them itself in onActivityCreated.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentMyLove_ViewBinding implements Unbinder {
  private FragmentMyLove target;

  @UiThread
  public FragmentMyLove_ViewBinding(FragmentMyLove target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the requested
    // TextView, ImageView or RecyclerView class, so a mismatched layout fails at bind time rather
    // than later.
    target.morePlayRecord = Utils.findRequiredViewAsType(view, R.id.more_play_record, "field 'morePlayRecord'", TextView.class);
    target.moreAliveCollections = Utils.findRequiredViewAsType(view, R.id.more_alive_collection, "field 'moreAliveCollections'", TextView.class);
    target.videoPoster = Utils.findRequiredViewAsType(view, R.id.video_poster, "field 'videoPoster'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(view, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoDes = Utils.findRequiredViewAsType(view, R.id.video_des, "field 'videoDes'", TextView.class);
    target.allCollectionsList = Utils.findRequiredViewAsType(view, R.id.alive_collections_list, "field 'allCollectionsList'", RecyclerView.class);
    target.clearPlayRecord = Utils.findRequiredViewAsType(view, R.id.clear_play_record, "field 'clearPlayRecord'", TextView.class);
    target.clearCollections = Utils.findRequiredViewAsType(view, R.id.clear_collections, "field 'clearCollections'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyLove target = this.target;
    // Guards against a second unbind; target was copied into a local first so this.target can be
    // cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.morePlayRecord = null;
    target.moreAliveCollections = null;
    target.videoPoster = null;
    target.videoTitle = null;
    target.videoDes = null;
    target.allCollectionsList = null;
    target.clearPlayRecord = null;
    target.clearCollections = null;
  }
}
