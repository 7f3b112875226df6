/*
 * Fills the view fields of PersonInfoActivityV2 by resource id and routes clicks on
 * change_app_direction to activity.onViewClicked. unbind reverses all of this. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the activity's
 * content view is set. Each findRequired call fails if the id is missing or has the wrong type,
 * and its description string names the field in that error. unbind can only succeed once: after
 * the first call the activity field is null and a second call throws.
 */
package com.unicom.wotv.controller.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class PersonInfoActivityV2_ViewBinding implements Unbinder {
    private PersonInfoActivityV2 activity;
    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View changeAppDirectionView;

    @UiThread
    public PersonInfoActivityV2_ViewBinding(PersonInfoActivityV2 activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoActivityV2_ViewBinding(final PersonInfoActivityV2 activity, View source) {
        this.activity = activity;
        activity.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.person_info_user_name_tv, "field 'mUserNameTv'", TextView.class);
        activity.mUserAvatarView = Utils.findRequiredViewAsType(source, R.id.person_info_user_logo_iv, "field 'mUserAvatarView'", ImageView.class);
        activity.changeSkinIv = Utils.findRequiredViewAsType(source, R.id.person_info_change_skin_iv, "field 'changeSkinIv'", ImageView.class);
        activity.mVipIv = Utils.findRequiredViewAsType(source, R.id.person_info_user_vip_iv, "field 'mVipIv'", ImageView.class);
        activity.leftMenuList = Utils.findRequiredViewAsType(source, R.id.personal_left_menu_list, "field 'leftMenuList'", RecyclerView.class);
        // One lookup serves both the field and the click handler. The description names both, so a
        // missing view reports both users.
        View view = Utils.findRequiredView(source, R.id.change_app_direction, "field 'changeAppDirection' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is assigned.
        activity.changeAppDirection = Utils.castView(view, R.id.change_app_direction, "field 'changeAppDirection'", TextView.class);
        changeAppDirectionView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so onViewClicked runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked();
            }
        });
        activity.personInfoRightContentLayout = Utils.findRequiredViewAsType(source, R.id.person_info_right_content_layout, "field 'personInfoRightContentLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields be cleared after this.activity has been nulled to mark the
        // binding as released.
        PersonInfoActivityV2 activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mUserNameTv = null;
        activity.mUserAvatarView = null;
        activity.changeSkinIv = null;
        activity.mVipIv = null;
        activity.leftMenuList = null;
        activity.changeAppDirection = null;
        activity.personInfoRightContentLayout = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        changeAppDirectionView.setOnClickListener(null);
        changeAppDirectionView = null;
    }
}
