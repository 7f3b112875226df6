/*
 * Parses a bit-rate reply for on-demand video into VideoBitRateData and returns it only when its
 * status is "0".
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.VideoBitRateData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：获取点播码率回调函数
 */

public abstract class VideoBitRateCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseVideoBitRate(response);
    }

    public VideoBitRateData parseVideoBitRate(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        VideoBitRateData videoBitRateData = gson.fromJson(result, VideoBitRateData.class);
        // The nested checks give the same result as one combined test: null for a missing object,
        // null for a status other than "0", and otherwise the parsed object.
        if (videoBitRateData != null) {
            // "0".equals puts the literal first, so a null status is treated as failure rather
            // than throwing.
            if ("0".equals(videoBitRateData.getStatus()) == false) {
                return null;
            } else {
                return videoBitRateData;
            }
        } else {
            return null;
        }
    }
}
