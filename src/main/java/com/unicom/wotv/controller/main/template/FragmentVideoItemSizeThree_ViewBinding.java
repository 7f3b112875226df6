/*
 * Connects FragmentVideoItemSizeThree to its layout by looking up the gallery, two arrow images
 * and three text buttons as required views of those types and storing them in the fragment's
 * fields. Click handling is not wired here, since the fragment sets its own listeners. unbind
 * clears every field once and throws if called again.
 */
package com.unicom.wotv.controller.main.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.common.view.GalleryView;
import com.unicom.wotv.R;

public class FragmentVideoItemSizeThree_ViewBinding implements Unbinder
{
    private FragmentVideoItemSizeThree target;

    @UiThread
    public FragmentVideoItemSizeThree_ViewBinding(FragmentVideoItemSizeThree target, View source)
    {
        this.target = target;
        
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.columnGallery = Utils.findRequiredViewAsType(source, R.id.column_gallery, "field 'columnGallery'", GalleryView.class);
        target.leftArrowBtn = Utils.findRequiredViewAsType(source, R.id.left_arrow_btn, "field 'leftArrowBtn'", ImageView.class);
        target.rightArrowBtn = Utils.findRequiredViewAsType(source, R.id.right_arrow_btn, "field 'rightArrowBtn'", ImageView.class);
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", TextView.class);
        target.centreBtn = Utils.findRequiredViewAsType(source, R.id.centre_btn, "field 'centreBtn'", TextView.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentVideoItemSizeThree target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if(target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.columnGallery = null;
        target.leftArrowBtn = null;
        target.rightArrowBtn = null;
        target.leftBtn = null;
        target.centreBtn = null;
        target.rightBtn = null;
    }
}
