/*
 * Maps a launch-page notice reply onto TodayNoticeData with Gson, logging the raw body first.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.TodayNoticeData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：启动页回调函数
 */

public abstract class TodayNoticeCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTodayNotice(response);
    }

    public TodayNoticeData parseTodayNotice(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // No status filter is applied, so the subclass receives failed replies as well. A JSON
        // error propagates as an exception.
        return gson.fromJson(result, TodayNoticeData.class);
    }
}
