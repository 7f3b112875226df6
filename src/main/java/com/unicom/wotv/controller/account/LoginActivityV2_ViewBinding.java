/*
 * Implements ButterKnife's Unbinder for LoginActivityV2: it assigns nine view fields by id and
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor accepts any root view, and ButterKnife's required-view lookups throw
 * when an id is missing or has the wrong type.
 */
package com.unicom.wotv.controller.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.unicom.wotv.R;

public class LoginActivityV2_ViewBinding implements Unbinder {
    private LoginActivityV2 target;

    @UiThread
    public LoginActivityV2_ViewBinding(LoginActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivityV2_ViewBinding(LoginActivityV2 target, View source) {
        this.target = target;

        // Each lookup's description string names the field that appears in the exception message
        // when the lookup fails.
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
        target.mUserAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'mUserAccountEt'", EditText.class);
        target.mUserPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_auth_et, "field 'mUserPasswordEt'", EditText.class);
        target.mUserAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.login_auth_tv, "field 'mUserAuthCodeBtn'", TextView.class);
        target.mLoginTypeTv = Utils.findRequiredViewAsType(source, R.id.login_type_btn_tv, "field 'mLoginTypeTv'", TextView.class);
        target.mAuthBtnLayout = Utils.findRequiredView(source, R.id.login_auth_tv_layout, "field 'mAuthBtnLayout'");
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.user_login_btn, "field 'mLoginBtn'", ImageView.class);
        target.authBottomView = Utils.findRequiredView(source, R.id.login_auth_tv_bottom_view, "field 'authBottomView'");
        target.mAuthProtocolLayout = Utils.findRequiredView(source, R.id.login_auth_protocol_layout, "field 'mAuthProtocolLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivityV2 target = this.target;
        // A second call throws, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginLayout = null;
        target.mUserAccountEt = null;
        target.mUserPasswordEt = null;
        target.mUserAuthCodeBtn = null;
        target.mLoginTypeTv = null;
        target.mAuthBtnLayout = null;
        target.mLoginBtn = null;
        target.authBottomView = null;
        target.mAuthProtocolLayout = null;
    }
}
