/*
 * Connects FragmentValidAward's five annotated view fields to a root view and later disconnects
 * them. The constructor looks up each id in the source view and assigns the matching field; unbind
 * sets the same fields to null and forgets the target.
 */
package com.unicom.wotv.controller.main.personal.myaward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.unicom.wotv.R;

public class FragmentValidAward_ViewBinding implements Unbinder {
    private FragmentValidAward target;

    @UiThread
    public FragmentValidAward_ViewBinding(FragmentValidAward target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field description is used in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_order_info_user_refresh_view, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.person_order_info_user_products_listview, "field 'mListView'", ListView.class);
        // No type check is needed here because the field is declared as a plain View.
        target.mEmptyTipTv = Utils.findRequiredView(source, R.id.person_info_uer_record_tips_tv, "field 'mEmptyTipTv'");
        target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'exchangeBtn'", ImageView.class);
        target.activityRule = Utils.findRequiredViewAsType(source, R.id.activity_rule, "field 'activityRule'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentValidAward target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mEmptyTipTv = null;
        target.exchangeBtn = null;
        target.activityRule = null;
    }
}
