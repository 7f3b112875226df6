/*
 * Declares the pair of interfaces for the index screen: a view that receives the tab titles and a
 * presenter that loads them.
 */
package com.unicom.wotvvertical.ui.index;

import com.unicom.wotvvertical.mvp.MvpPresenter;
import com.unicom.wotvvertical.mvp.MvpView;

import java.util.List;

public class IndexContract {
    interface IndexView extends MvpView {
        /**
         * 呈现列表数据
         */
        void setTitles(List<String> titles);
    }

    interface IndexPresenterContract extends MvpPresenter<IndexView> {
        void loadTitles();
    }
}
