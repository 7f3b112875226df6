/*
 * Wires the views of SopcastTVListInfoActivityV2's layout into that activity's fields, routes
 * clicks on three navigation views to its onViewClicked method, and undoes all of this in unbind.
 * The constructor looks up each id under a root view, assigns the required fields, then attaches
 * debounced click listeners. It keeps those three clickable views in its own fields because the
 * activity has no field for them, so unbind can still detach their listeners. Binding needs the
 * activity's content to be in place already, and unbind may run only once.
 */
package com.unicom.wotv.controller.main.sopcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.view.OrderDialogView;
import com.unicom.common.view.PlayerBottomRecommendPackage;
import com.unicom.common.view.VideoFreeFailView;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.sopcast.hot.HottestRecommendLayout;
import com.unicom.wotv.controller.main.sopcast.programlist.BackToSeeLayout;

public class SopcastTVListInfoActivityV2_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private SopcastTVListInfoActivityV2 target;

  /**
   * Kept only so unbind can clear this view's click listener. navTwoView and navThreeView serve
   * the same role.
   */
  private View navOneView;

  private View navTwoView;

  private View navThreeView;

  @UiThread
  public SopcastTVListInfoActivityV2_ViewBinding(SopcastTVListInfoActivityV2 target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's view
    // tree can be found. If the activity's content is not set yet, the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SopcastTVListInfoActivityV2_ViewBinding(final SopcastTVListInfoActivityV2 target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class, and the quoted description names the field in that error. A layout
    // change that drops or retypes any of these ids therefore fails here at bind time, rather than
    // later through a null field.
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.local_tv_video_view_layout, "field 'mPlayLayout'", RelativeLayout.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.local_tv_channel_finish_iv, "field 'mFinishBtn'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.local_tv_channel_title_tv, "field 'mTitleView'", TextView.class);
    target.mChannelListView = Utils.findRequiredViewAsType(source, R.id.local_tv_channel_listview, "field 'mChannelListView'", RecyclerView.class);
    target.mEMVideoView = Utils.findRequiredViewAsType(source, R.id.local_tv_player_view, "field 'mEMVideoView'", EMVideoView.class);
    target.mNetWorkTipsTv = Utils.findRequiredViewAsType(source, R.id.player_bottom_network_tips_tv, "field 'mNetWorkTipsTv'", TextView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.local_tv_start_play_btn, "field 'mPlayBtn'", ImageView.class);
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.local_tv_screenshot_iv, "field 'mScreenShotIv'", ImageView.class);
    target.op_btn_layout = Utils.findRequiredViewAsType(source, R.id.op_btn_layout, "field 'op_btn_layout'", LinearLayout.class);
    // share and collections are nav buttons 2 and 3; actMenu and oneScreenMorePic below are nav
    // buttons 4 and 5.
    target.share = Utils.findRequiredViewAsType(source, R.id.local_tv_nav_btn_2, "field 'share'", LinearLayout.class);
    target.collections = Utils.findRequiredViewAsType(source, R.id.local_tv_nav_btn_3, "field 'collections'", LinearLayout.class);
    target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.collectionIcon, "field 'collectionIcon'", ImageView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.local_tv_left_menu_layout, "field 'leftView'", RelativeLayout.class);
    target.rightViewLayout = Utils.findRequiredViewAsType(source, R.id.right_view_layout, "field 'rightViewLayout'", RelativeLayout.class);
    target.actMenu = Utils.findRequiredViewAsType(source, R.id.local_tv_nav_btn_4, "field 'actMenu'", LinearLayout.class);
    target.oneScreenMorePic = Utils.findRequiredViewAsType(source, R.id.local_tv_nav_btn_5, "field 'oneScreenMorePic'", LinearLayout.class);
    target.oneScreenMorePicView = Utils.findRequiredViewAsType(source, R.id.oneScreenMorePicView, "field 'oneScreenMorePicView'", LinearLayout.class);
    target.orderDialog = Utils.findRequiredViewAsType(source, R.id.order_dialog_view, "field 'orderDialog'", OrderDialogView.class);
    target.playerBottomRecommendPackage = Utils.findRequiredViewAsType(source, R.id.player_bottom_recommend_package, "field 'playerBottomRecommendPackage'", PlayerBottomRecommendPackage.class);
    target.videoFreeFailView = Utils.findRequiredViewAsType(source, R.id.video_free_fail, "field 'videoFreeFailView'", VideoFreeFailView.class);
    target.oneScreenMorePicUpArrow = Utils.findRequiredViewAsType(source, R.id.oneScreenMorePicUpArrow, "field 'oneScreenMorePicUpArrow'", ImageView.class);
    target.backToSeeSuperLayout = Utils.findRequiredViewAsType(source, R.id.today_show_menu_view, "field 'backToSeeSuperLayout'", LinearLayout.class);
    target.backToSeeSuperFullScreenLayout = Utils.findRequiredViewAsType(source, R.id.today_show_menu_view_full_screen_layout, "field 'backToSeeSuperFullScreenLayout'", LinearLayout.class);
    target.backToSeeLayout = Utils.findRequiredViewAsType(source, R.id.tv_back_to_see_layout, "field 'backToSeeLayout'", BackToSeeLayout.class);
    target.hottestRecommendLayout = Utils.findRequiredViewAsType(source, R.id.tv_hot_recommend_layout, "field 'hottestRecommendLayout'", HottestRecommendLayout.class);
    target.pupWindowLayout = Utils.findRequiredViewAsType(source, R.id.pupWindowLayout, "field 'pupWindowLayout'", RelativeLayout.class);
    target.collectionTips = Utils.findRequiredViewAsType(source, R.id.collectionTips, "field 'collectionTips'", TextView.class);
    // These three views only need a click handler, not a typed field, so findRequiredView is used.
    // The same local variable view is reused for each of them.
    view = Utils.findRequiredView(source, R.id.one_screen_more_pic_nav_one_lv, "method 'onViewClicked'");
    navOneView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable has run on
    // the main thread, so rapid duplicate taps reach onViewClicked once. The clicked view is
    // passed through so onViewClicked can tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_screen_more_pic_nav_two_lv, "method 'onViewClicked'");
    navTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_screen_more_pic_nav_three_lv, "method 'onViewClicked'");
    navThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SopcastTVListInfoActivityV2 target = this.target;
    // The target is read into a local and the field is cleared first. A second unbind then finds
    // null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views of the old layout. Code
    // that reads these fields after unbind gets null.
    target.mPlayLayout = null;
    target.mFinishBtn = null;
    target.mTitleView = null;
    target.mChannelListView = null;
    target.mEMVideoView = null;
    target.mNetWorkTipsTv = null;
    target.mPlayBtn = null;
    target.mScreenShotIv = null;
    target.op_btn_layout = null;
    target.share = null;
    target.collections = null;
    target.collectionIcon = null;
    target.leftView = null;
    target.rightViewLayout = null;
    target.actMenu = null;
    target.oneScreenMorePic = null;
    target.oneScreenMorePicView = null;
    target.orderDialog = null;
    target.playerBottomRecommendPackage = null;
    target.videoFreeFailView = null;
    target.oneScreenMorePicUpArrow = null;
    target.backToSeeSuperLayout = null;
    target.backToSeeSuperFullScreenLayout = null;
    target.backToSeeLayout = null;
    target.hottestRecommendLayout = null;
    target.pupWindowLayout = null;
    target.collectionTips = null;

    // Listeners are detached before the view references are dropped, because each anonymous
    // listener holds the activity as target and would otherwise keep it reachable through these
    // views.
    navOneView.setOnClickListener(null);
    navOneView = null;
    navTwoView.setOnClickListener(null);
    navTwoView = null;
    navThreeView.setOnClickListener(null);
    navThreeView = null;
  }
}
