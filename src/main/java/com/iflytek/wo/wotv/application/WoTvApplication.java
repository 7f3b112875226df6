/*
 * Process-wide setup that runs once in onCreate: Weex is initialized with the Picasso-backed image
 * adapter and the event module, then the manifest meta-data supplies the speech SDK app id and the
 * base URL that page activities put in front of their script names.
 */
package com.iflytek.wo.wotv.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.wo.wotv.adapter.ImageAdapter;
import com.iflytek.wo.wotv.common.AppConfig;
import com.iflytek.wo.wotv.module.WXEventModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WoTvApplication extends Application {


    private static final String appid_key = "xfappid";

    private static final String base_url_key = "base_url";

    private static final String  event_module = "event";

    public void msc_init() {

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);

            // If the manifest has no meta-data, this call fails and the catch only logs, leaving
            // both the speech SDK and BASE_URL unset.
            String appid = appInfo.metaData.getString(appid_key);
            AppConfig.BASE_URL = appInfo.metaData.getString(base_url_key);

            Log.v(WoTvApplication.class.getName(), "appid=" + appid);

            // 设置应用appid
            SpeechUtility.createUtility(getBaseContext(), "appid=" + appid);



        } catch (Exception e) {
            Log.e(WoTvApplication.class.getName(), "ex", e);
        }
    }

    public void weex_init(){
        try {
            InitConfig config = new InitConfig.Builder()
                    .setImgAdapter(new ImageAdapter())
                    .build();

            WXEnvironment.sDebugServerConnectable = false;

            WXSDKEngine.initialize(this, config);

            // Pages reach the JS methods of WXEventModule under the module name "event".
            WXSDKEngine.registerModule(event_module, WXEventModule.class);


        } catch (WXException e) {
            Log.e(WoTvApplication.class.getName(), "weex_init", e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both setups run before any activity is created, so BASE_URL is already filled in when a
        // page activity renders.
        weex_init();
        msc_init();
    }

}
