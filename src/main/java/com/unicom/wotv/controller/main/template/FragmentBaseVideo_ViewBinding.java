/*
 * Connects FragmentBaseVideo's three view fields to views of its layout and later disconnects
 * them. The constructor looks up each id under the given root and assigns the field directly,
 * failing when a required view is absent; unbind sets the fields back to null and may run only
 * once.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.unicom.wotv.R;

public class FragmentBaseVideo_ViewBinding implements Unbinder {
    private FragmentBaseVideo target;

    @UiThread
    public FragmentBaseVideo_ViewBinding(FragmentBaseVideo target, View source) {
        this.target = target;

        target.videoContentList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'videoContentList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_refresh_view, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
        target.mEmptyDataView = Utils.findRequiredView(source, R.id.video_data_errer_default_layout, "field 'mEmptyDataView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentBaseVideo target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoContentList = null;
        target.mRefreshLayout = null;
        target.mEmptyDataView = null;
    }
}
