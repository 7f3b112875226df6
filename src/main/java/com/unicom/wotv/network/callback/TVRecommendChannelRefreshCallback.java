/*
 * Parses a refreshed recommended-channel reply and returns its channel list. A failure the server
 * reports is sent to onError on the main thread, and the method returns null.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.TVRecommendChannel;
import com.unicom.wotv.model.network.TVRecommendChannelRefreshData;

import java.util.List;

import okhttp3.Response;

/**
 * 描    述：刷新TV推荐频道回调函数
 */

public abstract class TVRecommendChannelRefreshCallback extends StringPairCallback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTVRecommendChannels(response);
    }

    public List<TVRecommendChannel> parseTVRecommendChannels(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // Declared final so the Runnables below can read it when they run later on the main
        // thread.
        final TVRecommendChannelRefreshData data = gson.fromJson(result, TVRecommendChannelRefreshData.class);
        // A non-null reply with a bad status reports its own status and message. A null parse
        // result returns null without any onError call, because there is nothing to report.
        if (data == null || "0".equals(data.getStatus()) == false) {
            if (data != null) {
                // Posting to the main Looper makes onError run on the main thread, not on the
                // thread that is parsing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run () {
                        onError(data.getStatus(), data.getMessage());
                    }
                });
            }
            return null;
        }

        // A successful status with no data is still treated as an error and reported through
        // onError with the reply's own status and message.
        if (data.getData() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run () {
                    onError(data.getStatus(), data.getMessage());
                }
            });
            return null;
        }

        // Reached only when the status is "0" and the data list is non-null.
        return data.getData();
    }
}
