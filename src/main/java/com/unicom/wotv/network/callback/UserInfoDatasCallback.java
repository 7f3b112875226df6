/*
 * Parses a user-info reply into UserInfoDatas with Gson and passes it on only when its status is
 * "0".
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.UserInfoDatas;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：用户信息回调函数
 */

public abstract class UserInfoDatasCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseUserInfo(response);
    }

    public UserInfoDatas parseUserInfo(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        UserInfoDatas userInfoDatas = gson.fromJson(result, UserInfoDatas.class);
        // Returns null for a missing object or any status other than "0". For example, status "1"
        // gives null even though the rest of the reply was parsed.
        if (userInfoDatas == null || "0".equals(userInfoDatas.getStatus()) == false) {
            return null;
        } else {
            return userInfoDatas;
        }
    }
}
