/*
 * Maps the reply to a user action upload onto UserActionUploadData with Gson, logging the raw body
 * first.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.UserActionUploadData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：用户动作上传回调函数
 */

public abstract class UserActionUploadCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseUserActionUpload(response);
    }

    public UserActionUploadData parseUserActionUpload(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // Any status is passed through unchanged. Read and parse failures leave this method as
        // exceptions, since this method declares Exception.
        return gson.fromJson(result, UserActionUploadData.class);
    }
}
