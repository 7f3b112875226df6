/*
 * Parses the response, logged under the "ASSON" tag, into RecommendV3Data and returns its list of
 * RecommendsV3Item when the status is "0" and the data exists. All other outcomes return null.
 * When an object was parsed, its status and message are posted to onError on the main looper.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.RecommendV3Data;
import com.unicom.wotv.model.network.RecommendsV3Item;

import java.util.List;

import okhttp3.Response;

public abstract class RecommendV3Callback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseRecommendV3(response);
    }

    public List<RecommendsV3Item> parseRecommendV3(Response response) throws Exception {

        String string = response.body().string();
        LogUtils.info("ASSON", string);
        Gson gson = new Gson();
        final RecommendV3Data result = gson.fromJson(string, RecommendV3Data.class);

        // Possible outcomes: status "0" with data returns the list; status "0" with null data
        // reports an error with status "0"; a non-"0" or null status reports that status.
        if (result != null && "0".equals(result.getStatus())) {
            if (result.getData() == null) {

                // Using the main looper makes onError run on the UI thread.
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
            // A null parse result skips onError and just returns null.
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
