// Stand-in for okhttputils (com.zhy.http.okhttp): a callback that hands on the response body as text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }

    /** Hands the body on to onResponse(String); callers override either form. */
    @Override
    public void onResponse(Object response) {
        onResponse((String) response);
    }

    public void onResponse(String response) {
    }
}
