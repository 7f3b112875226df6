/*
 * Binds twelve view fields of TVMainActivity to views in its layout and releases them on unbind.
 * The constructor looks up each field by id in the given source view. unbind marks the binding
 * cleared, then sets each field back to null. No click listeners are set here.
 */
package com.unicom.wotv.controller.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.CircleImageView;
import com.unicom.common.view.NavCategoryTabStrip;
import com.unicom.common.view.NoScrollViewPager;
import com.unicom.wotv.R;

public class TVMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a repeated call.
   */
  private TVMainActivity target;

  @UiThread
  public TVMainActivity_ViewBinding(TVMainActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVMainActivity_ViewBinding(TVMainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the source view. The typed lookups also
    // throw when the view has a different class, naming the field in the message.
    target.mMenuLinearLayout = Utils.findRequiredViewAsType(source, R.id.menu_strip_layout, "field 'mMenuLinearLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wotv_main_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.index_menu_category_strip, "field 'mTabs'", NavCategoryTabStrip.class);
    target.mTopSearchBtn = Utils.findRequiredViewAsType(source, R.id.index_top_search_btn, "field 'mTopSearchBtn'", ImageView.class);
    target.mSearchContentEt = Utils.findRequiredViewAsType(source, R.id.index_main_menu_search_et, "field 'mSearchContentEt'", EditText.class);
    target.mUserInfoBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_user_info_iv, "field 'mUserInfoBtn'", ImageView.class);
    // This field is looked up without a type check, so any view class is accepted for it.
    target.mScrollMessageView = Utils.findRequiredView(source, R.id.index_message_layout, "field 'mScrollMessageView'");
    target.mScrollMessageContentTv = Utils.findRequiredViewAsType(source, R.id.index_message_content_tv, "field 'mScrollMessageContentTv'", TextView.class);
    target.mScrollMessageLogoIv = Utils.findRequiredViewAsType(source, R.id.index_message_logo_iv, "field 'mScrollMessageLogoIv'", CircleImageView.class);
    target.mMenuManageView = Utils.findRequiredViewAsType(source, R.id.index_menu_category_strip_manage_iv, "field 'mMenuManageView'", ImageView.class);
    target.editLeftMenuView = Utils.findRequiredViewAsType(source, R.id.edit_menu_container, "field 'editLeftMenuView'", RelativeLayout.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.index_menu_logo_iv, "field 'mLogoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVMainActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references its views after unbinding.
    target.mMenuLinearLayout = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mTopSearchBtn = null;
    target.mSearchContentEt = null;
    target.mUserInfoBtn = null;
    target.mScrollMessageView = null;
    target.mScrollMessageContentTv = null;
    target.mScrollMessageLogoIv = null;
    target.mMenuManageView = null;
    target.editLeftMenuView = null;
    target.mLogoIv = null;
  }
}
