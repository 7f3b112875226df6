// Stand-in for okhttputils (com.zhy.http.okhttp): runs a built request on okhttp3 and reports to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request. Every response, whatever its HTTP code, goes to parseNetworkResponse on
     * the network thread; onResponse or onError and then onAfter follow on the main thread. A call
     * cancelled through its tag reports nothing.
     */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(utils, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Object result = callback.parseNetworkResponse(response);
                    deliver(utils, callback, call, result, null);
                } catch (Exception e) {
                    deliver(utils, callback, call, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(OkHttpUtils utils, final Callback callback, final Call call,
                                final Object result, final Exception error) {
        if (call.isCanceled()) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(call, error);
                } else {
                    callback.onResponse(result);
                }
                callback.onAfter();
            }
        });
    }
}
