/*
 * Turns an HTTP response body into an AllMenusData object with Gson. parseNetworkResponse hands on
 * whatever parseMenusData returns, null included, with no status check.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.wotv.model.network.AllMenusData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AllMenusCallback extends Callback{

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseMenusData(response);
    }

    public AllMenusData parseMenusData(Response response) throws Exception{

        // The body can be read only once, so this is the single read that feeds the parse.
        String string = response.body().string();
        Gson gson = new Gson();
        AllMenusData result = gson.fromJson(string, AllMenusData.class);

        return result;
    }
}
