/*
 * Extends the library's HTTP callback with an abstract error hook that takes code and message
 * strings.
 */
package com.unicom.common.network;

public abstract class StringPairCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> {

    public abstract void onError(String errorCode, String errorMessage);
}
