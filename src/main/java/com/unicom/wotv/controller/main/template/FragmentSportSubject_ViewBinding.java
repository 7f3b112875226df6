/*
 * Connects ten view fields of FragmentSportSubject to views in its inflated layout by id, and
 * clears them on unbind. The constructor looks up each one under the root view passed in. All ids
 * but one are also checked against the expected view class, so the layout must provide every id
 * with a fitting type. The target reference is dropped on unbind, and a single binder can be
 * unbound only once.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.unicom.common.view.GalleryView;
import com.unicom.common.view.InterceptMoveScrollview;
import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;

public class FragmentSportSubject_ViewBinding implements Unbinder {
    
    private FragmentSportSubject target;

    @UiThread
    public FragmentSportSubject_ViewBinding(FragmentSportSubject target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.channelGallery = Utils.findRequiredViewAsType(source, R.id.channel_gallery, "field 'channelGallery'", GalleryView.class);
        // topLayout is looked up as a plain View with no type check, so any view class with this
        // id is accepted.
        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.channelPager = Utils.findRequiredViewAsType(source, R.id.channel_pager, "field 'channelPager'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", InterceptMoveScrollview.class);
        target.subjcetRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'subjcetRecyclerView'", WrapContentRecycleView.class);
        // The player view is bound like the rest and is likewise nulled on unbind.
        target.mEMVideoView = Utils.findRequiredViewAsType(source, R.id.sport_player, "field 'mEMVideoView'", EMVideoView.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", ImageView.class);
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_arrow_btn, "field 'leftBtn'", ImageView.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_arrow_btn, "field 'rightBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared first, so the null check below
        // catches repeated calls.
        FragmentSportSubject target = this.target;
        // Calling unbind twice throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field is nulled so the fragment no longer points at views from the released
        // layout.
        target.refreshLayout = null;
        target.channelGallery = null;
        target.topLayout = null;
        target.channelPager = null;
        target.scrollView = null;
        target.subjcetRecyclerView = null;
        target.mEMVideoView = null;
        target.mPlayBtn = null;
        target.leftBtn = null;
        target.rightBtn = null;
    }
}
