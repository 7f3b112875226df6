// Stand-in for the pull-to-refresh library's refresh handler.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {

    /** The user pulled the content down from its top and let go. */
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
