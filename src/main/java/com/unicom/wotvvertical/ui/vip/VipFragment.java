/*
 * Fragment on the MVP BaseFragment that supplies fragment_vip_page through getLayoutId, with
 * VipPresenterImpl as its presenter; onActivityCreated only calls the base class.
 */
package com.unicom.wotvvertical.ui.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.unicom.wotv.R;
import com.unicom.wotvvertical.mvp.BaseFragment;

public class VipFragment extends BaseFragment<VipContract.VipView,VipPresenterImpl> implements VipContract.VipView {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_page;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
