/*
 * Logs the response text and converts it with Gson into HotVideoData. parseNetworkResponse hands
 * that bean back to the typed request callback unchanged.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.HotVideoData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：热点视频回调函数
 */

public abstract class HotVideoCallback extends Callback<HotVideoData> {
    @Override
    public HotVideoData parseNetworkResponse(Response response) throws Exception {
        return parseHotVideo(response);
    }

    /**
     * Returns the parsed bean with no status check; callers read its status.
     */
    public HotVideoData parseHotVideo(Response response) throws IOException {
        // Reading the body consumes it, so this is the only read.
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // Gives null for an empty body; malformed JSON throws instead.
        return gson.fromJson(result, HotVideoData.class);
    }
}
