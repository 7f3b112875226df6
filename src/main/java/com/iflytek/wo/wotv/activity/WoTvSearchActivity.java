/*
 * Hosts the search page the same way the result page is hosted: onCreate0 either shows a native
 * layout with an up button, or hides the action bar and asynchronously renders search.js from
 * AppConfig.BASE_URL. The root view Weex creates then replaces the placeholder layout, and the
 * remaining callbacks only log sizes and errors.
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

public class WoTvSearchActivity extends AbstractWeexActivity {

    @Override
    protected void onCreate0(Bundle savedInstanceState, WXSDKInstance mWXSDKInstance) {
        // requestWindowFeature only works before content is added, which is why it comes before
        // every setContentView in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        int apnType = getAPNType(this);
        if (0 == apnType){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            setContentView(R.layout.activity_main);
        } else {
            actionBar.hide();
            setContentView(R.layout.activity_wo_tv);
            // The local class name serves as the page name, and no view is returned here; the view
            // arrives later in onViewCreated, which swaps out activity_wo_tv.
            mWXSDKInstance.renderByUrl(getLocalClassName(), AppConfig.BASE_URL + "search.js", null, null, WXRenderStrategy.APPEND_ASYNC);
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
