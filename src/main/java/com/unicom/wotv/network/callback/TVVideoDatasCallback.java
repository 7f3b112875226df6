/*
 * Maps a reply of episode data for live and replay channels onto TVVideoDatas with Gson, after
 * logging the raw text.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.TVVideoDatas;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：直播和回看频道对应的电视剧集回调函数
 */

public abstract class TVVideoDatasCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTVVideos(response);
    }

    public TVVideoDatas parseTVVideos(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // The status field is not checked, so the subclass receives failed replies too. Malformed
        // JSON throws out of this method.
        return gson.fromJson(result, TVVideoDatas.class);
    }
}
