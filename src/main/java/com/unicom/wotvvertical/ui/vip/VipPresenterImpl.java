package com.unicom.wotvvertical.ui.vip;

import com.unicom.wotvvertical.mvp.BasePresenter;

/**
 * Presenter for VipView that adds nothing to the inherited BasePresenter.
 */
public class VipPresenterImpl extends BasePresenter<VipContract.VipView> implements VipContract.VipPresenter{

}
