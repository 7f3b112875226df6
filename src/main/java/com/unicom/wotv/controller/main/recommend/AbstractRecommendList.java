/*
 * Abstract base fragment that implements the fragment callback with empty data-load and
 * list-scroll handlers. It keeps a callback listener supplied from outside and stores a scroll
 * position that callers set and read back.
 */
package com.unicom.wotv.controller.main.recommend;

import android.widget.AbsListView;

import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.callback.OnFragmentCallback;

public abstract class AbstractRecommendList extends BaseFragment implements OnFragmentCallback{
    protected OnFragmentCallback listener;
    /**
     * Changed only through setScrollPosition. Nothing in this class updates it when the list
     * scrolls.
     */
    private int scrollPosition;
    
    public void setListener(OnFragmentCallback listener){
        this.listener = listener;
    }

    @Override
    public void onDataLoad(boolean isFirstLaunch, int offset,int limit) {
        
    }
    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem,
                                      int visibleItemCount, int totalItemCount, int scrollState) {
        
    }
    
    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
