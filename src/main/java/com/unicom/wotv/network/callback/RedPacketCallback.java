/*
 * Parses the logged response into RedPacketData and returns its RedPacketEvent list when the
 * status is "0" and events are present. Every other case returns null. If Gson produced an object,
 * its status and message are posted to onError on the main looper.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.RedPacketData;
import com.unicom.wotv.model.network.RedPacketEvent;

import java.util.List;

import okhttp3.Response;

public abstract class RedPacketCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseRedPacket(response);
    }

    public List<RedPacketEvent> parseRedPacket(Response response) throws Exception {

        String string = response.body().string();
        LogUtils.info("HTTP", string);
        Gson gson = new Gson();
        final RedPacketData result = gson.fromJson(string, RedPacketData.class);

        // For example, status "0" with events returns them, status "0" with null events reports an
        // error with status "0", and any other status is reported as given.
        if (result != null && "0".equals(result.getStatus())) {
            if (result.getEvents() == null) {

                // Posting via the main looper keeps onError on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(result.getStatus(), result.getMessage());
                    }
                });

                return null;
            }
            return result.getEvents();
        } else {
            // A null result ends with null and no onError call.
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
