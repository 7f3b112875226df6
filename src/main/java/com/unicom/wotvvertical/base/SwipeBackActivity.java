/*
 * Activity base that makes the window background transparent and builds a full-size
 * SwipeBackLayout in onCreate. It attaches that layout in onPostCreate, after any subclass
 * onCreate has set its content. Lookups by id fall back to the layout, and the class also reports
 * whether the fragment back stack is at its root.
 */
package com.unicom.wotvvertical.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.common.base.BaseActivity;

public class SwipeBackActivity extends BaseActivity {
  private SwipeBackLayout swipeBackLayout;
  private int backgroundResId = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSwipeBack();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Runs after the whole onCreate chain, so the layout wraps content that subclasses set after
    // calling super.onCreate.
    swipeBackLayout.attachToActivity(this);
  }

  @Override
  public View findViewById(int id) {
    View view = super.findViewById(id);
    // Falls back to the swipe layout only when the normal lookup finds nothing and the layout
    // already exists.
    if (view == null && swipeBackLayout != null) {
      return swipeBackLayout.findViewById(id);
    }
    return view;
  }

  void initSwipeBack() {
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    getWindow().getDecorView().setBackgroundDrawable(null);
    swipeBackLayout = new SwipeBackLayout(this);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    swipeBackLayout.setLayoutParams(params);
  }

  /**
   * 获取滑动返回控件
   */
  public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackLayout;
  }

  /**
   * 设置是否支持右滑
   */
  public void setGestureEnabled(boolean enable) {
    // Valid only after onCreate, because the layout is built there.
    swipeBackLayout.setEnableGesture(enable);
  }

  public boolean isRootFragment() {
    // An empty back stack and a stack with a single entry both count as root.
    return getSupportFragmentManager().getBackStackEntryCount() <= 1;
  }

  protected void setBackgroundResId(@DrawableRes int resId) {
    this.backgroundResId = resId;
  }

  int getBackgroundResId() {
    return backgroundResId;
  }

}
