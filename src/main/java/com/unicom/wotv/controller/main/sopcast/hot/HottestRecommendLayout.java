/*
 * A LinearLayout that inflates its own tabbed panel: a PagerSlidingTabStrip over a ViewPager of
 * recommendation pages, plus a close button whose clicks go to an optional BackClickListener. The
 * constructors inflate and bind the child views. setupPager, given a FragmentManager, adds the
 * three tab titles, installs RecommendPagerAdapter and styles the strip. The layout listens for
 * page changes itself and forwards each one to the strip, so the highlighted tab follows swipes.
 */
package com.unicom.wotv.controller.main.sopcast.hot;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.common.view.PagerSlidingTabStrip;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.RecommendPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HottestRecommendLayout extends LinearLayout
    implements ViewPager.OnPageChangeListener {

  private Context context;

  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;

  private RecommendPagerAdapter tabPagerAdapter;

  /**
   * Null until setOnBackClickListener is called, and close taps are ignored while it is null.
   */
  private BackClickListener backClickListener;

  /**
   * Filled by setupPager with the same three names that FragmentPlayerRecommendItem switches on.
   */
  private List<String> tabTitles = new ArrayList<>();

  public HottestRecommendLayout(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public HottestRecommendLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public HottestRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflating with this as the root adds the panel's views as children of this layout, so
    // findViewById in bindViews can find them.
    LayoutInflater.from(context).inflate(R.layout.hottest_recommend_layout, this);
    bindViews();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Views are bound again here. This runs only when this layout is itself inflated from XML.
    bindViews();
  }

  private void bindViews() {
    tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.local_tv_recommend_layer_tabs);
    viewPager = (ViewPager) this.findViewById(R.id.local_tv_recommend_layer_pager);

    this.findViewById(R.id.local_tv_recommend_layer_close_btn).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (backClickListener != null) {
          backClickListener.onClick();
        }
      }
    });
  }

  /**
   * Each call appends three more titles to tabTitles, so call it once, after construction and
   * before the pager is used.
   */
  public void setupPager(FragmentManager manager) {
    tabTitles.add("历史");
    tabTitles.add("全部");
    tabTitles.add("收藏");

    tabPagerAdapter = new RecommendPagerAdapter(manager, viewPager, tabTitles);
    // Keeps as many off-screen pages alive on each side as the adapter reports channels, so pages
    // within that distance keep their fragments when tabs change.
    viewPager.setOffscreenPageLimit(tabPagerAdapter.getChannelCount());
    viewPager.setAdapter(tabPagerAdapter);
    viewPager.setOnPageChangeListener(this);

    setupTabStrip();
  }

  private void setupTabStrip() {
    tabStrip.setShouldExpand(true);
    // Indicator and underline are set to a transparent colour, so only the checked and unchecked
    // text colours mark the current tab.
    tabStrip.setIndicatorColorResource(R.color.transparent_bg);
    tabStrip.setCheckedTextColorResource(R.color.exomedia_red_color);
    tabStrip.setUnCheckedTextColorResource(R.color.common_white);
    tabStrip.setUnderlineColorResource(R.color.transparent_bg);
    tabStrip.setViewPager(viewPager);
  }

  public void setOnBackClickListener(BackClickListener backClickListener){
    this.backClickListener = backClickListener;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Forwarding page callbacks keeps the strip's tab highlight in step with the pager's position.
    tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
    tabStrip.onPageSelected(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    tabStrip.onPageScrollStateChanged(state);
  }

  public interface BackClickListener{
    void onClick();
  }
}
