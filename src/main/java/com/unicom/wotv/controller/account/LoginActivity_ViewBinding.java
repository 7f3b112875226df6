/*
 * Implements ButterKnife's Unbinder for LoginActivity: it assigns eleven view fields by id and
 * clears them again. The one-argument constructor searches the activity window's decor view, and
 * the two-argument constructor accepts any root view. Every lookup is required, so a missing id or
 * a view of the wrong type throws during binding instead of leaving a field null.
 */
package com.unicom.wotv.controller.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mUserAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'mUserAccountEt'", EditText.class);
        target.mUserPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_auth_et, "field 'mUserPasswordEt'", EditText.class);
        target.mUserAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.login_auth_tv, "field 'mUserAuthCodeBtn'", TextView.class);
        // Here user_login_btn is bound as a TextView, while LoginActivityV2's binding casts the
        // same id to ImageView, so each activity needs a layout that supplies the matching widget
        // type.
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.user_login_btn, "field 'mLoginBtn'", TextView.class);
        target.sinaBtn = Utils.findRequiredViewAsType(source, R.id.login_sina_btn, "field 'sinaBtn'", ImageView.class);
        target.qqBtn = Utils.findRequiredViewAsType(source, R.id.login_qq_btn, "field 'qqBtn'", ImageView.class);
        target.weixinBtn = Utils.findRequiredViewAsType(source, R.id.login_weixin_btn, "field 'weixinBtn'", ImageView.class);
        target.mLoginTypeByAuth = Utils.findRequiredViewAsType(source, R.id.login_type_btn_auth, "field 'mLoginTypeByAuth'", TextView.class);
        target.authBottomView = Utils.findRequiredView(source, R.id.login_auth_tv_bottom_view, "field 'authBottomView'");
        // The top-bar ids bind the title and the right-hand text, which must both exist in the
        // inflated layout.
        target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.common_top_bar_right_tv, "field 'mRegisterTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_top_bar_title_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind a second time throws, since target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserAccountEt = null;
        target.mUserPasswordEt = null;
        target.mUserAuthCodeBtn = null;
        target.mLoginBtn = null;
        target.sinaBtn = null;
        target.qqBtn = null;
        target.weixinBtn = null;
        target.mLoginTypeByAuth = null;
        target.authBottomView = null;
        target.mRegisterTv = null;
        target.mTitleTv = null;
    }
}
