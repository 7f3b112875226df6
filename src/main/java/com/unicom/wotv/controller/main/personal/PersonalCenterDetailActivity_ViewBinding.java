/*
 * Assigns the back button and title views of PersonalCenterDetailActivity by id, searching the
 * window's decor view when no root is given. unbind clears them again. Each lookup fails if the id
 * is missing or the view has the wrong type.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class PersonalCenterDetailActivity_ViewBinding implements Unbinder {
    private PersonalCenterDetailActivity activity;

    @UiThread
    public PersonalCenterDetailActivity_ViewBinding(PersonalCenterDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterDetailActivity_ViewBinding(PersonalCenterDetailActivity source, View root) {
        this.activity = source;
        source.backBtn = Utils.findRequiredViewAsType(root, R.id.common_top_bar_back_iv, "field 'backBtn'", ImageView.class);
        source.title = Utils.findRequiredViewAsType(root, R.id.common_top_bar_title_tv, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null check turns a second unbind into an error. Clearing the fields afterwards
        // releases the activity's view references.
        PersonalCenterDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.backBtn = null;
        activity.title = null;
    }
}
