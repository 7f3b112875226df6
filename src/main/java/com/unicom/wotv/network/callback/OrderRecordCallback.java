/*
 * Parses an order-record HTTP response for a StringPairCallback. parseNetworkResponse delegates to
 * parseOrderRecords, which returns the list or null. Status "0" with data yields the list; any
 * other outcome posts onError to the main thread, except when the body parses to nothing.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.OrderRecord;
import com.unicom.wotv.model.network.OrderRecordData;

import java.util.List;

import okhttp3.Response;

public abstract class OrderRecordCallback extends StringPairCallback{

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseOrderRecords(response);
    }

    public List<OrderRecord> parseOrderRecords(Response response) throws Exception {
        List<OrderRecord> result;
        // The body can be read only once, so the text is kept for both logging and parsing.
        String jsonStr = response.body().string();
        LogUtils.log("HTTP",jsonStr);
        final OrderRecordData orderRecordData =
                new Gson().fromJson(jsonStr,OrderRecordData.class);
        // Gson returns null for an empty body; then no onError is posted and null is returned.
        if (orderRecordData != null && "0".equals(orderRecordData.getStatus())) {
            if(orderRecordData.getData() == null){
                // Posted to the main looper so onError runs on the UI thread; the parsed object is
                // final so the Runnable can read it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(orderRecordData.getStatus(), orderRecordData.getMessage());
                    }
                });
                result = null;
            }else{
                result = orderRecordData.getData();
            }
        } else {
            if(orderRecordData != null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(orderRecordData.getStatus(), orderRecordData.getMessage());
                    }
                });
            }
            result = null;
        }

        return result;
    }

}
