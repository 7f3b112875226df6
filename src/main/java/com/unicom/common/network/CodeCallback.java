/*
 * Extends the library's HTTP callback with an abstract hook that receives an integer code.
 */
package com.unicom.common.network;

public abstract class CodeCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> {

	public abstract void onCode(int code);
}
