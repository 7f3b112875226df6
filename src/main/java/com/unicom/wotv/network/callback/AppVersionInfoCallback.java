/*
 * Reads the whole response body, logs it under the HTTP tag and maps the JSON onto
 * AppVersionInfoDatas with Gson. The callback library receives the parsed object only when its
 * status is "0", and null in every other case.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.AppVersionInfoDatas;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：版本检测回调函数
 */

public abstract class AppVersionInfoCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseAppVersionInfo(response);
    }

    public AppVersionInfoDatas parseAppVersionInfo(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        AppVersionInfoDatas appVersionInfoDatas = gson.fromJson(result, AppVersionInfoDatas.class);
        // A missing object and any status other than "0" both return null, so a subclass cannot
        // tell an unparseable reply from a refused one. Malformed JSON does not reach this check,
        // because Gson throws first.
        if (appVersionInfoDatas == null || "0".equals(appVersionInfoDatas.getStatus()) == false) {
            return null;
        } else {
            return appVersionInfoDatas;
        }
    }
}
