package com.iflytek.wo.wotv.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

/**
 * Base of the pages that Weex renders: creates the page instance, makes the activity its render
 * listener and hands it to onCreate0; the instance is released with the activity.
 */
public abstract class AbstractWeexActivity extends AppCompatActivity implements IWXRenderListener {

    protected WXSDKInstance mWXSDKInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        onCreate0(savedInstanceState, mWXSDKInstance);
    }

    /**
     * Builds the page; mWXSDKInstance already reports renders to this activity.
     */
    protected abstract void onCreate0(Bundle savedInstanceState, WXSDKInstance mWXSDKInstance);

    @Override
    protected void onDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        super.onDestroy();
    }

    /**
     * The connection in use: 0 when there is none, 1 on Wi-Fi, 2 on any other network.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
