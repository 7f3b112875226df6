/*
 * Runs WXCallbackActivity's creation step, and if it throws, logs the exception under the tag
 * "weixin_callback" and closes the activity.
 */
package com.unicom.woshipin.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.unicom.common.utils.CrashHandler;

/**
 * @ClassName: WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            CrashHandler.getInstance().logException("weixin_callback", e);
            // Closes the activity, since its creation did not complete.
            this.finish();
        }
    }
}
