// Stand-in for the pull-to-refresh library's load-more listener.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    /** The user pulled the content up from its bottom while load-more is on. */
    void loadMore();
}
