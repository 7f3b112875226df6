/*
 * Supplies the index screen's tab titles: loadTitles builds a fixed list of seven titles, in which
 * the first two appear again as the sixth and seventh, and hands it straight to the view.
 */
package com.unicom.wotvvertical.ui.index;

import com.unicom.common.utils.LogUtils;
import com.unicom.wotvvertical.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class IndexPresenter extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexPresenterContract {
    private final String TAG = IndexPresenter.class.getSimpleName();

    public IndexPresenter() {
        LogUtils.info(TAG, "初始化Presenter");
    }

    @Override
    public void loadTitles() {
        List<String> list = new ArrayList<>();
        list.add("精选");
        list.add("电视");
        list.add("大片");
        list.add("追剧");
        list.add("纪实");
        list.add("精选");
        list.add("电视");
        view.setTitles(list);
    }
}
