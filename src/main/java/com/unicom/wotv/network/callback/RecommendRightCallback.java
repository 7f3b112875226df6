/*
 * Logs the response body under "HTTP" and maps it with Gson to a RecommendRightData.
 * parseNetworkResponse returns the result without checking its status.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.RecommendRightData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class RecommendRightCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseRecommendRight(response);
    }

    public RecommendRightData parseRecommendRight(Response response) throws Exception{

        // Reading the body consumes it, so this string is the only copy available for logging and
        // parsing.
        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        RecommendRightData result = gson.fromJson(string, RecommendRightData.class);

        return result;
    }
}
