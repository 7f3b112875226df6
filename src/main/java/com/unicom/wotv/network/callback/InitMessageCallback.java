package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.InitMessageData;

import okhttp3.Response;

/**
 * 描    述：启动初始化信息回调函数
 */

public abstract class InitMessageCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseInitMessage(response);
    }

    /**
     * Returns the init data only when status is "0". Any other status is posted to onError on the
     * main looper and null is returned.
     */
    public InitMessageData parseInitMessage(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        final InitMessageData data = new Gson().fromJson(result, InitMessageData.class);
        if (data != null && "0".equals(data.getStatus())) {
            return data;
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
