/*
 * Hosts the award pages in a ViewPager with a tab strip above it. After the activity is created,
 * initPager builds the adapter on the child fragment manager and registers this fragment as the
 * page listener. initTabs then styles the strip and attaches it to the pager. Each pager callback
 * is forwarded to the strip so that its indicator follows swipes and selections. The tab colors
 * depend on whether a value read through com.zhy.a.d_2 equals "white", and unregisterEvents checks
 * this again.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.base.BaseFragment;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.view.PagerSlidingTabStrip;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.MyAwardPagerAdapter;

public class FragmentMyAward extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.award_info_tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.award_info_viewpager)
    ViewPager mViewPager;
    private MyAwardPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.person_info_item_award_info, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews(){
        // The pager gets its adapter before initTabs attaches the strip to it.
        initPager();
        initTabs();
    }

    private void initPager() {
        pagerAdapter = new MyAwardPagerAdapter(getChildFragmentManager(), getActivity(), mViewPager);
        // The offscreen limit equals the number of page types, so every page stays alive while the
        // user switches tabs instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getTypeCount());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    private void initTabs() {
        mTabs.setShouldExpand(true);
        mTabs.setIndicatorColorResource(R.color.material_red);
        mTabs.setUnderlineColorResource(R.color.common_blue);
        mTabs.setCheckedTextColorResource(R.color.common_white);
        // Either branch replaces the underline color set just above, so only the colors chosen
        // here take effect.
        if ("white".equals(com.zhy.a.d_2.a().e())) {
            mTabs.setUnderlineColorResource(R.color.common_white);
            mTabs.setUnCheckedTextColorResource(R.color.exchange_tips_color);
        } else {
            mTabs.setUnderlineColorResource(R.color.skin_recommend_color_tab);
            mTabs.setUnCheckedTextColorResource(R.color.common_white);
        }
        mTabs.setViewPager(mViewPager);
        // The indicator is 40dp converted to pixels for this screen, and an underline height of
        // zero hides the underline.
        mTabs.setIndicatorHeight(DisplayUtils.dpToPx(getActivity(), 40.0F));
        mTabs.setUnderlineHeight(0);
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        if ("white".equals(com.zhy.a.d_2.a().e())) {
            mTabs.setUnderlineColorResource(R.color.common_white);
            mTabs.setUnCheckedTextColorResource(R.color.recommend_uncheck_txt_color);
            mTabs.updateTabStyles();
        } else {
            mTabs.setUnderlineColorResource(R.color.skin_recommend_color_tab);
            mTabs.setUnCheckedTextColorResource(R.color.common_white);
            mTabs.updateTabStyles();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mTabs.onPageSelected(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabs.onPageScrollStateChanged(state);
    }

}
