/*
 * Parses an on-demand program detail reply into VideoDetailsData, logging and swallowing any read
 * or parse exception and returning null instead.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.VideoDetailsData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：获取点播节目信息回调函数
 */

public abstract class VideoDetailsCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseVideoDetails(response);
    }

    public VideoDetailsData parseVideoDetails(Response response) throws Exception {
        // Assigned only inside the try block. Every exception path returns early, so it is always
        // set when it is returned.
        VideoDetailsData videoDetailsData;
        try {
            String result = response.body().string();
            LogUtils.log("HTTP", result);
            Gson gson = new Gson();
            videoDetailsData = gson.fromJson(result, VideoDetailsData.class);
        } catch (Exception e) {
            // Only the exception's text is logged, under this class's tag, and the stack trace is
            // dropped.
            LogUtils.log("VideoDetailsCallback", e.toString());
            return null;
        }
        // No status check follows, so a parsed reply with a failure status is still returned.
        return videoDetailsData;
    }

}
