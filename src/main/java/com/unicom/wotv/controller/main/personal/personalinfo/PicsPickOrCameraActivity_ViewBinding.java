/*
 * Binds the picker activity's views by id and wires its back button, following ButterKnife's
 * Unbinder contract: the constructor fills each @BindView field of the target, and unbind clears
 * them. The one-argument constructor binds against the window's decor view, so it needs the
 * content view already set. The back button gets a DebouncingOnClickListener, which ignores a
 * rapid repeat click, and calls onViewClicked. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class PicsPickOrCameraActivity_ViewBinding implements Unbinder {
    private PicsPickOrCameraActivity target;

    private View backBtnView;

    @UiThread
    public PicsPickOrCameraActivity_ViewBinding(PicsPickOrCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicsPickOrCameraActivity_ViewBinding(final PicsPickOrCameraActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.show_pics_gridview, "field 'gridView'", GridView.class);
        target.folderNameTv = Utils.findRequiredViewAsType(source, R.id.id_choose_dir, "field 'folderNameTv'", TextView.class);
        target.mImageCount = Utils.findRequiredViewAsType(source, R.id.pic_total_count, "field 'mImageCount'", TextView.class);
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.pick_finish_btn, "field 'finishBtn'", Button.class);
        target.previewBtn = Utils.findRequiredViewAsType(source, R.id.pics_preview_bt, "field 'previewBtn'", Button.class);
        view = Utils.findRequiredView(source, R.id.pick_finish_back_btn, "method 'onViewClicked'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicsPickOrCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.folderNameTv = null;
        target.mImageCount = null;
        target.finishBtn = null;
        target.previewBtn = null;

        // Removing the listener stops the button from holding a reference to the target.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
