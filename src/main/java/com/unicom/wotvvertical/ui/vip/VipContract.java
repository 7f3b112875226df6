/*
 * Declares an empty MVP view interface and a presenter interface typed to that view.
 */
package com.unicom.wotvvertical.ui.vip;

import com.unicom.wotvvertical.mvp.MvpPresenter;
import com.unicom.wotvvertical.mvp.MvpView;

public class VipContract {
    interface VipView extends MvpView {

    }

    interface VipPresenter extends MvpPresenter<VipView> {

    }

}
