/*
 * Overrides finish so that a user who is logged in is sent to PortMainActivity when this page
 * closes; otherwise it just closes.
 */
package com.unicom.wotvvertical.ui.login;

import android.content.Intent;

import com.unicom.common.WOTVApplication;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotvvertical.ui.PortMainActivity;

/**
 * 竖屏模式的登录页：与 LoginActivityV2 相同的短信验证码 / 邀请码登录，
 * BaseActivity 在竖屏模式下把页面固定为竖屏；登录成功后关闭时打开竖屏首页。
 */
public class LoginActivity extends LoginActivityV2 {

    @Override
    public void finish() {
        // The check runs before super.finish, so the next page starts while this one is still
        // alive.
        if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
            startActivity(new Intent(this, PortMainActivity.class));
        }
        super.finish();
    }
}
