/*
 * Reads the response body as text, logs it under the "HTTP" tag and maps it with Gson to a
 * BannersResponse. parseNetworkResponse returns that object unchanged, with no status check.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.BannersResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class BannersCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseBanners(response);
    }

    public BannersResponse parseBanners(Response response) throws Exception{

        // ResponseBody.string() consumes the body, so the logged text and the parsed text come
        // from one read.
        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        BannersResponse result = gson.fromJson(string, BannersResponse.class);

        return result;
    }
}
