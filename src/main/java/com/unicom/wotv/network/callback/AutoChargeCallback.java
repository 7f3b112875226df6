/*
 * Maps a response body onto AutoChargeData with Gson after logging the raw text under the HTTP
 * tag.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.AutoChargeData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：自动开通回调函数
 */

public abstract class AutoChargeCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseAutoCharge(response);
    }

    public AutoChargeData parseAutoCharge(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // The status field is not checked here, so a failed reply still reaches the subclass.
        // Malformed JSON makes Gson throw out of this method.
        return gson.fromJson(result, AutoChargeData.class);
    }
}
