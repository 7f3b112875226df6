/*
 * Parses a server time reply into TimeData, catching every exception so that a read or parse
 * failure returns null instead of throwing.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.TimeData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：服务器时间回调函数
 */

public abstract class TimeDataCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTime(response);
    }

    public TimeData parseTime(Response response) throws Exception {
        // Starts as null so that any exception in the try block leaves null as the result.
        TimeData timeData = null;
        try {
            String result = response.body().string();
            LogUtils.log("HTTP", result);
            Gson gson = new Gson();
            timeData = gson.fromJson(result, TimeData.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return timeData;
    }
}
