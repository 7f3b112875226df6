package com.unicom.wotvvertical.ui.login;

import com.unicom.wotv.controller.account.LoginActivityV2;

/**
 * 竖屏模式的登录页：与 LoginActivityV2 相同的短信验证码 / 邀请码登录，
 * BaseActivity 在竖屏模式下把页面固定为竖屏。
 */
public class LoginActivity extends LoginActivityV2 {
}
