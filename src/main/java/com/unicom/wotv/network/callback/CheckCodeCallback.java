/*
 * Maps a check-code reply onto CheckCodeData with Gson, logging the raw text before parsing.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.CheckCodeData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：校验码返回结果回调函数
 */

public abstract class CheckCodeCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseCheckCode(response);
    }

    public CheckCodeData parseCheckCode(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // The object is returned whatever its status, so success must be judged by the subclass. A
        // parse failure propagates as an exception.
        return gson.fromJson(result, CheckCodeData.class);
    }
}
