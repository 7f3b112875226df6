package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.LiveColumnData;
import com.unicom.wotv.model.network.LiveColumnInfo;

import java.util.List;

import okhttp3.Response;

/**
 * 描    述：直播栏目回调函数
 */

public abstract class LiveColumnCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseLiveColumns(response);
    }

    /**
     * Returns the list only when status is "0" and the list is present, otherwise null. Errors
     * are posted to the main looper so onError runs on the UI thread.
     */
    public List<LiveColumnInfo> parseLiveColumns(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        final LiveColumnData data = new Gson().fromJson(result, LiveColumnData.class);
        if (data != null && "0".equals(data.getStatus()) && data.getColumns() != null) {
            return data.getColumns();
        }
        if (data != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(data.getStatus(), data.getMessage());
                }
            });
        }
        return null;
    }
}
