package mlab.android.speedvideo.sdk;

import java.util.Map;

/**
 * Receives the result of a measured play on the main thread.
 */
public interface SVResCallback<T> {

    void onSuccess(T result, int function_id, Map result_message);

    void onError(T result, int error_code, Throwable throwable);
}
