/*
 * Abstract base for award list fragments. It implements the scroll callback with empty bodies, so
 * subclasses override only the events they need, and it keeps a listener that a host assigns
 * through setListener.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.widget.AbsListView;

import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.listener.ScrollCallback;

/**
 * 基类
 */
public abstract class BaseAwardFragment extends BaseFragment implements ScrollCallback {

    protected ScrollCallback listener;

    /**
     * A plain stored value that only the getter and setter below read or write.
     */
    private int scrollPosition;

    public void setListener(ScrollCallback listener){
        this.listener = listener;
    }

    @Override
    public void onScrollChanged(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int state) {

    }


    @Override
    public void onDistanceChanged(boolean circular, int num, int state) {

    }

    public int getScrollPosition(){
        return  scrollPosition;
    }

    public void setScrollPosition(int position){
        scrollPosition = position;
    }
}
