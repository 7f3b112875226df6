/*
 * Declares an empty MVP view interface and a presenter interface generic over that view type.
 */
package com.unicom.wotvvertical.ui.discover;

import com.unicom.wotvvertical.mvp.MvpPresenter;
import com.unicom.wotvvertical.mvp.MvpView;

public class DiscoverContract {
    interface DiscoverView extends MvpView {

    }

    interface DiscoverPresenter extends MvpPresenter<DiscoverView> {

    }


}
