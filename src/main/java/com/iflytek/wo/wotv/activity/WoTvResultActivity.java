/*
 * Hosts the result page: once the base activity hands over a Weex instance, onCreate0 either shows
 * a plain native layout with an up button, or hides the action bar and asynchronously renders
 * result.js from AppConfig.BASE_URL. When Weex builds the page's root view, that view replaces the
 * placeholder layout, and the render, refresh and exception callbacks only log.
 */
package com.iflytek.wo.wotv.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.wo.wotv.R;
import com.iflytek.wo.wotv.common.AppConfig;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * 结果页
 */
public class WoTvResultActivity extends AbstractWeexActivity {

    @Override
    protected void onCreate0(Bundle savedInstanceState, WXSDKInstance mWXSDKInstance) {
        // Window features must be requested before any setContentView call, so these two lines
        // have to stay ahead of both branches.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        int apnType = getAPNType(this);
        // When getAPNType returns 0, no Weex page is loaded at all; any other value takes the
        // rendering branch.
        if (0 == apnType){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            setContentView(R.layout.activity_main);
        } else {
            actionBar.hide();
            setContentView(R.layout.activity_wo_tv);
            mWXSDKInstance.renderByUrl(getLocalClassName(), AppConfig.BASE_URL + "result.js", null, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        setContentView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        Log.v(getLocalClassName(), "width:" + width);
        Log.v(getLocalClassName(), "height:" + height);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        Log.v(getLocalClassName(), "width:" + width);
        Log.v(getLocalClassName(), "height:" + height);
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        Log.v(getLocalClassName(), "onException errCode:" + errCode);
        Log.v(getLocalClassName(), " onExceptionmsg:" + msg);
    }
}
