/*
 * Maps the reply to an avatar upload onto UploadAvatarBackData with Gson, after logging the raw
 * text.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.UploadAvatarBackData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：上传头像回调函数
 */

public abstract class UploadAvatarBackCallback  extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return  parseUploadAvatar(response);
    }

    public UploadAvatarBackData parseUploadAvatar(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // The result is returned without any status check, so the subclass decides whether the
        // upload succeeded. Malformed JSON throws out of this method.
        return gson.fromJson(result, UploadAvatarBackData.class);

    }


}
