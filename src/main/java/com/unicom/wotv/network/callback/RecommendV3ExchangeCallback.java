/*
 * Parses the response, logged under "ASSON", into RecommendV3ExchangeData and returns its
 * RecommendContents list only for status "0" with non-null data. Other cases return null. Whenever
 * Gson produced an object, its status and message are handed to onError on the main looper.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.RecommendContents;
import com.unicom.wotv.model.network.RecommendV3ExchangeData;

import java.util.List;

import okhttp3.Response;

public abstract class RecommendV3ExchangeCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseRecommendV3Exchange(response);
    }

    public List<RecommendContents> parseRecommendV3Exchange(Response response) throws Exception {

        String string = response.body().string();
        LogUtils.info("ASSON", string);
        Gson gson = new Gson();
        final RecommendV3ExchangeData result = gson.fromJson(string, RecommendV3ExchangeData.class);

        // Status "0" with data gives the list. Status "0" with null data still counts as an error
        // and reports status "0". Any other status, null included, is reported unchanged.
        if (result != null && "0".equals(result.getStatus())) {
            if (result.getData() == null) {

                // onError is posted so that it runs on the UI thread rather than the parsing
                // thread.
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
            // When the parse yields null, no error is reported; the method simply returns null.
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
