/*
 * Binds the preview activity's three view fields by id from the source view, following
 * ButterKnife's Unbinder contract, and unbind sets them back to null. The one-argument constructor
 * uses the window's decor view, so the layout must already be set; findRequiredViewAsType throws
 * when an id is missing or a view has the wrong type. No click listeners are bound here; the
 * activity attaches its own. A second unbind throws IllegalStateException.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.galleryloder.PreviewPicsViewPager;
import com.unicom.wotv.R;

public class PicsPreviewByViewpagerActivity_ViewBinding implements Unbinder {
    private PicsPreviewByViewpagerActivity target;

    @UiThread
    public PicsPreviewByViewpagerActivity_ViewBinding(PicsPreviewByViewpagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicsPreviewByViewpagerActivity_ViewBinding(PicsPreviewByViewpagerActivity target, View source) {
        this.target = target;

        target.picsViewpager = Utils.findRequiredViewAsType(source, R.id.preview_pics_viewpager, "field 'picsViewpager'", PreviewPicsViewPager.class);
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.pick_finish_btn, "field 'finishBtn'", Button.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.pick_finish_back_btn, "field 'backIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicsPreviewByViewpagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picsViewpager = null;
        target.finishBtn = null;
        target.backIv = null;
    }
}
