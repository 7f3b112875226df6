/*
 * Connects FragmentOrderInfoV2's six annotated view fields to its inflated root and releases them
 * again. The constructor resolves each id from the source view, checking the class where the field
 * declares one, and unbind nulls the same fields once.
 */
package com.unicom.wotv.controller.main.personal.orderinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentOrderInfoV2_ViewBinding implements Unbinder {
    private FragmentOrderInfoV2 target;

    @UiThread
    public FragmentOrderInfoV2_ViewBinding(FragmentOrderInfoV2 target, View source) {
        this.target = target;

        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'orderTitle'", TextView.class);
        target.btSelectOrder = Utils.findRequiredViewAsType(source, R.id.select_order_title, "field 'btSelectOrder'", TextView.class);
        // Looked up without a type check because mEmptyDataView is declared as a plain View.
        target.mEmptyDataView = Utils.findRequiredView(source, R.id.video_data_errer_default_layout, "field 'mEmptyDataView'");
        target.mEmptyDataText = Utils.findRequiredViewAsType(source, R.id.errer_default_text, "field 'mEmptyDataText'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_recycler_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.orderReycycleView = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'orderReycycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentOrderInfoV2 target = this.target;
        // unbind clears target on its first call, so calling it again throws rather than clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields in the order they were assigned; after this the fragment must not touch
        // these views until they are bound again.
        target.orderTitle = null;
        target.btSelectOrder = null;
        target.mEmptyDataView = null;
        target.mEmptyDataText = null;
        target.mRefreshLayout = null;
        target.orderReycycleView = null;
    }
}
