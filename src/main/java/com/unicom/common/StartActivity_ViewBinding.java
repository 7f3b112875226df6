/*
 * Connects StartActivity's mGifImageView field to the view with id start_page_intro_gif, and
 * clears that field again on unbind.
 */
package com.unicom.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

import pl.droidsonroids.gif.GifImageView;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        // With no view given, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(StartActivity target, View view) {
        this.target = target;

        target.mGifImageView = Utils.findRequiredViewAsType(view, R.id.start_page_intro_gif, "field 'mGifImageView'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGifImageView = null;
    }
}
