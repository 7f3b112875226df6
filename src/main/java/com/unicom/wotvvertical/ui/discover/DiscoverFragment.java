package com.unicom.wotvvertical.ui.discover;

import com.unicom.wotv.R;
import com.unicom.wotvvertical.mvp.BaseFragment;

/**
 * Fragment for the second tab (index 1) of PortMainActivity.
 */
public class DiscoverFragment extends BaseFragment<DiscoverContract.DiscoverView, DiscoverPresenterImpl> implements DiscoverContract.DiscoverView {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_page;
    }

    /**
     * port_main_test_tv2 点击（由 DiscoverFragment_ViewBinding 绑定）
     */
    public void onViewClicked() {

    }
}
