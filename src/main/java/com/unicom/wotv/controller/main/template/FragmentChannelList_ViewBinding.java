/*
 * Assigns FragmentChannelList's grid view from its layout by id, failing when the view is missing;
 * unbind clears that field and the stored target.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentChannelList_ViewBinding implements Unbinder {
    private FragmentChannelList target;

    @UiThread
    public FragmentChannelList_ViewBinding(FragmentChannelList target, View source) {
        this.target = target;

        target.allChannelList = Utils.findRequiredViewAsType(source, R.id.all_channel, "field 'allChannelList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentChannelList target = this.target;
        // Unbinding twice throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allChannelList = null;
    }
}
