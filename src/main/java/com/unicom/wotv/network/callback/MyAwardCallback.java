package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.MyAwardData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：我的奖品回调函数
 */

public abstract class MyAwardCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseMyAward(response);
    }

    /**
     * Returns the parsed bean with no status check; callers read its status and message.
     */
    public MyAwardData parseMyAward(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        return gson.fromJson(result, MyAwardData.class);
    }
}
