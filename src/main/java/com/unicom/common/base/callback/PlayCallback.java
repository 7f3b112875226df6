package com.unicom.common.base.callback;

/**
 * Called for the play bridge URL of a web page with its two fields.
 */
public interface PlayCallback {
    void onLogin(String loginType, String mobile);
}
