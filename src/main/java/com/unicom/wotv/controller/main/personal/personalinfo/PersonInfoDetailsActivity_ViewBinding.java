/*
 * Connects PersonInfoDetailsActivity to its layout. The constructor looks up each view by id,
 * assigns it to the matching activity field, and gives five views a debouncing click listener that
 * forwards to onViewClicked. The clickable views are also kept in this object's own fields, since
 * the back and sex rows have no activity field, so that unbind can later detach every listener.
 * unbind clears the activity's fields and its own fields, and may succeed only once.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.unicom.common.view.CircleImageView;
import com.unicom.common.view.ClearableEditText;
import com.unicom.wotv.R;

public class PersonInfoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as a one-time guard.
     */
    private PersonInfoDetailsActivity target;

    private View alterPasswordView;
    private View submitView;
    private View avatarView;
    private View backView;
    private View alterSexView;

    @UiThread
    public PersonInfoDetailsActivity_ViewBinding(PersonInfoDetailsActivity target) {
        // Uses the window's decor view as the root, so a view anywhere in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoDetailsActivity_ViewBinding(final PersonInfoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description when the id is absent or the
        // view has another type, so the layout and the field types must agree.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_top_bar_title_tv, "field 'mTitleView'", TextView.class);
        target.mNickNameEd = Utils.findRequiredViewAsType(source, R.id.person_info_nick_alter_ed, "field 'mNickNameEd'", ClearableEditText.class);
        target.mSexEd = Utils.findRequiredViewAsType(source, R.id.person_info_sex_alter_ed, "field 'mSexEd'", TextView.class);
        target.mPhoneEd = Utils.findRequiredViewAsType(source, R.id.person_info_mobile_alter_ed, "field 'mPhoneEd'", ClearableEditText.class);
        view = Utils.findRequiredView(source, R.id.person_info_alter_password_layout, "field 'mAlterPasswordView' and method 'onViewClicked'");
        target.mAlterPasswordView = view;
        alterPasswordView = view;
        // Debouncing drops a rapid second tap, so one press cannot, for example, start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a field only; it gets no listener, so no reference to it is kept for unbind.
        target.mAlterMobileView = Utils.findRequiredView(source, R.id.person_info_alter_mobile_layout, "field 'mAlterMobileView'");
        view = Utils.findRequiredView(source, R.id.common_top_bar_right_tv, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = Utils.castView(view, R.id.common_top_bar_right_tv, "field 'mSubmitTv'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_info_user_avatar_iv, "field 'mUserAvatarView' and method 'onViewClicked'");
        target.mUserAvatarView = Utils.castView(view, R.id.person_info_user_avatar_iv, "field 'mUserAvatarView'", CircleImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and sex rows are looked up only to receive a listener; the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.common_top_bar_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_info_alter_sex_layout, "method 'onViewClicked'");
        alterSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonInfoDetailsActivity target = this.target;
        // A second call throws IllegalStateException, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mNickNameEd = null;
        target.mSexEd = null;
        target.mPhoneEd = null;
        target.mAlterPasswordView = null;
        target.mAlterMobileView = null;
        target.mSubmitTv = null;
        target.mUserAvatarView = null;

        // Listeners are removed from the views held here, so those views stop referencing the
        // activity through the anonymous listeners.
        alterPasswordView.setOnClickListener(null);
        alterPasswordView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        backView.setOnClickListener(null);
        backView = null;
        alterSexView.setOnClickListener(null);
        alterSexView = null;
    }
}
