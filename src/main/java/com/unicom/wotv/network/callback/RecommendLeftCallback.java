/*
 * Parses the logged response into RecommendLeftData and returns its list of RecommendLeftItem when
 * the status is "0" and data is present. Otherwise the caller gets null, and a parsed object's
 * status and message go to onError, which is run on the main looper.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.RecommendLeftData;
import com.unicom.wotv.model.network.RecommendLeftItem;

import java.util.List;

import okhttp3.Response;

public abstract class RecommendLeftCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseRecommendLeft(response);
    }

    public List<RecommendLeftItem> parseRecommendLeft(Response response) throws Exception {

        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        final RecommendLeftData result = gson.fromJson(string, RecommendLeftData.class);

        // For example, status "0" with data returns the list, while status "0" without data still
        // triggers onError with status "0". Any other status, or a null status, takes the else
        // branch.
        if (result != null && "0".equals(result.getStatus())) {
            if (result.getData() == null) {

                // The post moves the onError call onto the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(result.getStatus(), result.getMessage());
                    }
                });

                return null;
            }
            return result.getData();
        } else {
            // If Gson returned null, nothing is reported and only null is returned.
            if (result != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(result.getStatus(), result.getMessage());
                    }
                });
            }

            return null;
        }
    }
}
