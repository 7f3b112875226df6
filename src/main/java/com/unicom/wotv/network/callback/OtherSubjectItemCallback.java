/*
 * Parses the reply for a "more" listing page into LoadOtherSubjectItemData and passes it on only
 * when its status is "0".
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.LoadOtherSubjectItemData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：影视栏目更多页面回调函数
 */

public abstract class OtherSubjectItemCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseOtherSubjectItem(response);
    }

    public LoadOtherSubjectItemData parseOtherSubjectItem(Response response) throws IOException {
        // The raw text is logged before parsing, so even a reply that fails to parse shows up in
        // the HTTP log.
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        LoadOtherSubjectItemData loadOtherSubjectItemData = gson.fromJson(result, LoadOtherSubjectItemData.class);
        // A null parse result or any status other than "0" gives null, so the subclass must handle
        // null as the one failure signal.
        if (loadOtherSubjectItemData == null || "0".equals(loadOtherSubjectItemData.getStatus()) == false) {
            return null;
        } else {
            return loadOtherSubjectItemData;
        }
    }
}
