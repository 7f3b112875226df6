/*
 * Assigns the fragment's three view fields from the inflated layout and sets them back to null on
 * unbind.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class FragmentBackToSeeProgram_ViewBinding implements Unbinder {
	private FragmentBackToSeeProgram target;

	@UiThread
	public FragmentBackToSeeProgram_ViewBinding(FragmentBackToSeeProgram target, View source) {
		this.target = target;
		// A missing or mistyped view makes ButterKnife throw, and the quoted field name appears in
		// the message.
		target.mSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.back_to_seek_recycler_view, "field 'mSubjectRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.back_to_seek_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mDefaultView = Utils.findRequiredView(source, R.id.back_to_seek_video_data_errer_default_layout, "field 'mDefaultView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentBackToSeeProgram target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared first so that the binding no longer holds the fragment.
		this.target = null;

		target.mSubjectRecyclerView = null;
		target.mRefreshLayout = null;
		target.mDefaultView = null;
	}
}
