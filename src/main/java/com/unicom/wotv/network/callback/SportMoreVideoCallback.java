/*
 * Parses a sports "more videos" reply into SportMoreVideoData with Gson and returns it only when
 * its status is "0".
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.SportMoreVideoData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：体育栏目更多页面回调函数
 */

public abstract class SportMoreVideoCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseSportMoreVideo(response);
    }

    public SportMoreVideoData parseSportMoreVideo(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        SportMoreVideoData sportMoreVideoData = gson.fromJson(result, SportMoreVideoData.class);
        // Null and a non-"0" status collapse into one null result. A JSON syntax error is thrown
        // instead and never reaches this test.
        if(sportMoreVideoData == null || "0".equals(sportMoreVideoData.getStatus()) == false) {
            return null;
        } else {
            return sportMoreVideoData;
        }
    }
}
