package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.NetIPData;
import com.unicom.wotv.model.network.NetIPInfo;

import okhttp3.Response;

/**
 * 描    述：本机外网IP回调函数
 */

public abstract class NetIpCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseNetIp(response);
    }

    /**
     * Returns the address info only when code is "0" and data is present. Otherwise the code is
     * posted to onError on the main looper and null is returned; the answer carries no message.
     */
    public NetIPInfo parseNetIp(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        final NetIPData data = new Gson().fromJson(result, NetIPData.class);
        if (data != null && "0".equals(data.getCode()) && data.getData() != null) {
            return data.getData();
        }
        if (data != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(data.getCode(), null);
                }
            });
        }
        return null;
    }
}
