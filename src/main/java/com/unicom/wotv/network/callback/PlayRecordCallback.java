/*
 * Logs the response body and parses it into PlayRecordDatas. The object is kept only when its
 * status field equals "0"; otherwise parseNetworkResponse returns null.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.PlayRecordDatas;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PlayRecordCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parsePlayRecord(response);
    }

    public PlayRecordDatas parsePlayRecord(Response response) throws Exception{

        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        PlayRecordDatas result = gson.fromJson(string, PlayRecordDatas.class);

        // Status "0" returns the object and status "1" returns null; "0".equals also gives null
        // for a missing status instead of throwing.
        return !("0".equals(result.getStatus())) ? null : result;
    }
}
