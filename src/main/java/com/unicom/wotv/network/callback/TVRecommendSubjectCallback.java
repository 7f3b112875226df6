/*
 * Parses the recommended-subject reply into a list of TVRecommendChannelSubject. Failures are
 * reported to onError on the main thread. When a JsonCacheStore is present, the raw body of a good
 * reply is saved on the main thread under a fixed request URL key.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.TVRecommendChannelData;
import com.unicom.wotv.model.network.TVRecommendChannelSubject;

import java.util.List;

import okhttp3.Response;

/**
 * 描    述：TV客户端预装栏目及推荐频道回调函数
 */

public abstract class TVRecommendSubjectCallback extends StringPairCallback {
    /**
     * Optional cache store, given at construction. When it is null, parsing still works and
     * nothing is cached.
     */
    private JsonCacheStore listener;

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTVRecommendSubjects(response);
    }

    public TVRecommendSubjectCallback(JsonCacheStore listener) {
        this.listener = listener;
    }

    public List<TVRecommendChannelSubject> parseTVRecommendSubjects(Response response) throws Exception {
        // Kept final because the caching Runnable below saves this exact raw text, not the parsed
        // object.
        final String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        final TVRecommendChannelData data = gson.fromJson(result, TVRecommendChannelData.class);
        // A null parse gives null silently. A parsed reply whose status is not "0" is reported
        // through onError, posted to the main thread.
        if (data == null || "0".equals(data.getStatus()) == false) {
            if (data != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run () {
                        onError(data.getStatus(), data.getMessage());
                    }
                });
            }
            return null;
        }

        // A status of "0" without data is handled as an error, so only complete replies reach the
        // cache step.
        if (data.getData() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run () {
                    onError(data.getStatus(), data.getMessage());
                }
            });
            return null;
        }

        // Caching happens only after both checks pass, so a failed or empty reply never overwrites
        // an earlier cached copy.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run () {
                    // The save is posted and runs after this method has returned the list, so the
                    // cache write and delivery of the result are not ordered.
                    listener.saveCache("http://tv.example:8090/video/3.0.0/video/queryTVContent", result);
                }
            });
        }

        return data.getData();
    }
}
