/*
 * Parses an authentication reply into UmAuthData with Gson and hands it on only when its status is
 * "0".
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.UmAuthData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：调用U+认证回调函数
 */

public abstract class UmAuthDataCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseUmAuth(response);
    }

    public UmAuthData parseUmAuth(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        UmAuthData umAuthData = gson.fromJson(result, UmAuthData.class);
        // A null parse and any status other than "0" both give null, so subclasses see one failure
        // value. An exception from reading or parsing is thrown instead of returning null.
        if (umAuthData == null || "0".equals(umAuthData.getStatus()) == false) {
            return null;
        } else {
            return umAuthData;
        }
    }
}
