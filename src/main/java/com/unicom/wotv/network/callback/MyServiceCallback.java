/*
 * Reads the response body as text, logs it under the "HTTP" tag and maps it with Gson to a
 * MyServiceResponse. parseNetworkResponse returns that object as is, with no status check.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.MyServiceResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyServiceCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseMyService(response);
    }

    public MyServiceResponse parseMyService(Response response) throws Exception{

        // The body is consumed here, so both the log line and the parse use this same string.
        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        MyServiceResponse result = gson.fromJson(string, MyServiceResponse.class);

        return result;
    }
}
