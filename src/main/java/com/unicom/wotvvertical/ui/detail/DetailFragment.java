/*
 * Activity on the MVP BaseActivity, typed to DetailView with DetailPresenterImpl as its presenter.
 */
package com.unicom.wotvvertical.ui.detail;

import com.unicom.wotvvertical.mvp.BaseActivity;

public class DetailFragment extends BaseActivity<DetailContract.DetailView,DetailPresenterImpl> implements DetailContract.DetailView {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
