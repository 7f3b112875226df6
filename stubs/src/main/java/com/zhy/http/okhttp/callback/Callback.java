// Stand-in for okhttputils (com.zhy.http.okhttp): the callback that a request reports to.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** On the main thread, before the request is sent. */
    public void onBefore(Request request) {
    }

    /** On the main thread, after onResponse or onError. */
    public void onAfter() {
    }

    /** On the main thread while a body is read; progress runs from 0 to 1. */
    public void inProgress(float progress, long total) {
    }

    /** On the network thread; its result goes to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
