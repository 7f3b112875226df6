package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.EnjoyTypeItem;

import java.util.List;

import okhttp3.Response;

/**
 * 描    述：个人喜好类型回调函数
 */

public abstract class EnjoyTypeCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseEnjoyTypes(response);
    }

    /**
     * Returns the list only when status is "0" and the list is present, otherwise null. Errors
     * are posted to the main looper so onError runs on the UI thread.
     */
    public List<EnjoyTypeItem> parseEnjoyTypes(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        final EnjoyTypeData data = new Gson().fromJson(result, EnjoyTypeData.class);
        if (data != null && "0".equals(data.getStatus()) && data.getData() != null) {
            return data.getData();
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

    /**
     * The answer: status and message, and the list under "data".
     */
    private static class EnjoyTypeData extends BaseBean {
        private List<EnjoyTypeItem> data;

        public List<EnjoyTypeItem> getData() {
            return data;
        }
    }
}
