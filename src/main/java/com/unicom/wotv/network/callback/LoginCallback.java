package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.LoginData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：登录结果回调函数
 */

public abstract class LoginCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseLogin(response);
    }

    /**
     * Returns the parsed bean with no status check; callers read its status and message.
     */
    public LoginData parseLogin(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        return gson.fromJson(result, LoginData.class);
    }
}
