/*
 * Parses the logged response into PlayerRecommendData and returns its list of Video only when the
 * status is "0" and the list is present. In every other case parseNetworkResponse returns null,
 * and if Gson produced an object, StringPairCallback's onError gets its status and message.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.PlayerRecommendData;

import java.util.List;

import okhttp3.Response;

public abstract class PlayerRecommendCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parsePlayerRecommend(response);
    }

    public List<Video> parsePlayerRecommend(Response response) throws Exception {

        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        final PlayerRecommendData result = gson.fromJson(string, PlayerRecommendData.class);

        // With status "0" and contents, the list is returned. With status "0" and no contents, an
        // error carrying "0" is reported. Any other status, null included, is reported as it is.
        if (result != null && "0".equals(result.getStatus())) {
            if (result.getContents() == null) {

                // Posting through the main looper runs onError on the UI thread, whatever thread
                // does the parsing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(result.getStatus(), result.getMessage());
                    }
                });

                return null;
            }
            return result.getContents();
        } else {
            // A null parse result returns null without any onError call.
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
