/*
 * Turns the response body into a HotSpotUserID bean with Gson after logging the raw text. The
 * typed Callback lets parseNetworkResponse return that bean directly.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.HotSpotUserID;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：热点用户ID回调函数
 */

public abstract class HotSpotUserIdCallback extends Callback<HotSpotUserID> {
    @Override
    public HotSpotUserID parseNetworkResponse(Response response) throws Exception {
        return parseHotSpotUserId(response);
    }

    /**
     * Returns the parsed bean with no status check; callers read its status.
     */
    public HotSpotUserID parseHotSpotUserId(Response response) throws IOException {
        // The body can be consumed only once, so the logged text is also the one parsed.
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // An empty body yields null, and malformed JSON throws.
        return gson.fromJson(result, HotSpotUserID.class);
    }
}
