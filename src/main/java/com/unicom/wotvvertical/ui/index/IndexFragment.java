/*
 * Hosts the index screen: a tab strip over a view pager with one video-list page per title. After
 * the activity is created the menu is styled, and the presenter returns titles through setTitles
 * on the same call stack. setTitles fills the shared titles list and installs a new
 * TabPagerAdapter. That adapter builds each page's fragment on demand and caches it in the outer
 * fragments list for reuse.
 */
package com.unicom.wotvvertical.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.view.NavCategoryTabStrip;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.mvp.BaseFragment;
import com.unicom.wotvvertical.ui.index.videolist.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Tab
 */
public class IndexFragment extends BaseFragment<IndexContract.IndexView, IndexPresenter> implements IndexContract.IndexView {

    private final String TAG = IndexFragment.class.getSimpleName();

    //tab分类标题栏
    @BindView(R.id.index_menu_category_strip)
    NavCategoryTabStrip mTabs;
    //更多栏目
    @BindView(R.id.index_menu_more_column_iv)
    ImageView mMoreColumnView;
    //viewpager
    @BindView(R.id.wotv_main_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.index_menu_layout)
    CardView indexMenuLayout;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Number of upcoming getItemPosition calls that report POSITION_NONE so the pager rebuilds
     * those pages; set by the adapter's setTitles and counted down once per call.
     */
    private int pendingRefreshCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMenuStyle();
        setupTabListener();
        // loadTitles answers synchronously through setTitles, which touches the pager and tab
        // strip, so the views must be bound and styled before this call.
        presenter.loadTitles();
    }

    /**
     * 初始化样式
     */
    private void initMenuStyle() {
        // Drawable alpha runs from 0 to 255, so 188 leaves the menu background about 74% opaque
        // (188 / 255 ≈ 0.74).
        indexMenuLayout.getBackground().setAlpha(188);
        mTabs.setTxtColor(R.color.port_common_black);
        mTabs.setSelectedTxtColor(R.color.port_common_theme);
        mTabs.setSelectedTabColor(R.color.wo_tv_transparent);
    }


    /**
     * 设置tab监听
     */
    private void setupTabListener() {
        mTabs.setOnFragmentPageChangeListener(new NavCategoryTabStrip.FragmentPageChangeListener() {
            @Override
            public void onTabSelected(int position) {

            }
        });
    }

    /**
     * 更多栏目点击
     */
    @OnClick(R.id.index_menu_more_column_iv)
    public void onViewClicked() {

    }

    @Override
    public void setTitles(List<String> titles) {
        if (DeviceNetworkUtils.isListNotEmpty(titles)) {
            // Titles replace the current ones, and the adapter reads this same list. A second
            // call therefore swaps the tabs rather than extending them.
            this.titles.clear();
            this.titles.addAll(titles);
            // The fragments cache is kept across calls, so a new adapter hands back any fragment
            // already built for a position, with the title it was created with.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), this.titles);
            mViewPager.setAdapter(pagerAdapter);
            // Off-screen limit equals the tab count so every page stays alive; with seven titles
            // the limit is seven.
            mViewPager.setOffscreenPageLimit(this.titles.size());
            mTabs.setViewPager(mViewPager);
        }
    }


    /**
     * 分类适配
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            // Makes the next titles.size() getItemPosition calls return POSITION_NONE;
            // notifyDataSetChanged then has the pager re-check its pages.
            pendingRefreshCount = titles.size();
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // New fragments are appended, so the cache index matches the page position only when
            // positions are first requested in ascending order with no gaps; with two cached,
            // position 2 builds and stores the third.
            if (fragments.size() - 1 < position) {
                fragment = VideoListFragment.newInstance2(position, titles.get(position));
                fragments.add(fragment);
            } else {
                fragment = fragments.get(position);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment;
            try {
                // If the base call fails, the error is logged and the cached fragment at that
                // position is returned, so that position must already be cached.
                fragment = (Fragment) super.instantiateItem(container, position);
            } catch (Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
                fragment = fragments.get(position);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Example: after setTitles with three titles the counter is 3, so the next three calls
            // return POSITION_NONE and later ones fall back to the base result.
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }
    }
}
