/*
 * Maps a category tag reply onto TagVideoData with Gson and returns it without any status check.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.wotv.model.network.TagVideoData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：返回电视剧/综艺/电影等主分类标签里的内容回调函数，简称标签回调函数
 */

public abstract class TagVideoCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTagVideo(response);
    }

    public TagVideoData parseTagVideo(Response response) throws Exception {
        // Unlike the other parsers here, the raw body is not logged. An IOException or a JSON
        // error propagates to the library.
        String result = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(result, TagVideoData.class);
    }
}
