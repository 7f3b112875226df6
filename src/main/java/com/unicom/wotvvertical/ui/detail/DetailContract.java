/*
 * Declares an empty MVP view interface and a presenter interface typed to that view.
 */
package com.unicom.wotvvertical.ui.detail;

import com.unicom.wotvvertical.mvp.MvpPresenter;
import com.unicom.wotvvertical.mvp.MvpView;

public class DetailContract {
    interface DetailView extends MvpView {

    }

    interface DetailPresenter extends MvpPresenter<DetailView> {

    }
}
