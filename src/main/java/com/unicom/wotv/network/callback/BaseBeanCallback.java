/*
 * Parses any response into the shared BaseBean model with Gson, for requests whose reply needs no
 * more specific type.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.BaseBean;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：通用BaseBean结果回调函数
 */

public abstract class BaseBeanCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseBaseBean(response);
    }

    public BaseBean parseBaseBean(Response response) throws IOException {
        // string() reads the whole body and closes it, so a response can be consumed only once and
        // this must be the only read.
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // No status filter is applied, so the caller receives failed replies as well.
        return gson.fromJson(result, BaseBean.class);
    }
}
