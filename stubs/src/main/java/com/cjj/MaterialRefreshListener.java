// Stand-in for the Material pull-to-refresh library's listener.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** The user pulled the content down from its top. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The user pulled the content up from its bottom while load-more is on. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
