/*
 * Logs the response body and parses it into SearchResultDatas, keeping it only when the status
 * equals "0". Any other status makes parseNetworkResponse return null.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.SearchResultDatas;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SearchResultCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseSearchResult(response);
    }

    public SearchResultDatas parseSearchResult(Response response) throws Exception{

        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        SearchResultDatas result = gson.fromJson(string, SearchResultDatas.class);

        // Status "0" returns the object and any other value returns null; "0".equals also treats a
        // missing status as failure rather than throwing.
        return !("0".equals(result.getStatus())) ? null : result;
    }
}
