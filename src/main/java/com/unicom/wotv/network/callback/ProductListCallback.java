/*
 * Parses a product-list HTTP response for a StringPairCallback. parseNetworkResponse delegates to
 * parseProductList, which returns the products or null. Status "0" with products yields the list;
 * any other outcome posts onError to the main thread, except when the body parses to nothing.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.db.Product;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.OrderProductData;

import java.util.ArrayList;

import okhttp3.Response;

public abstract class ProductListCallback extends StringPairCallback{

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseProductList(response);
    }

    public ArrayList<Product> parseProductList(Response response) throws Exception {
        ArrayList<Product> result;
        // The body can be read only once, so its text serves both logging and parsing.
        String jsonStr = response.body().string();
        LogUtils.log("HTTP",jsonStr);
        final OrderProductData orderProductData =
                new Gson().fromJson(jsonStr,OrderProductData.class);
        // An empty body makes Gson return null; then no onError is posted and the result is null.
        if (orderProductData != null && "0".equals(orderProductData.getStatus())) {
            if(orderProductData.getProducts() == null){
                // onError is posted to the main looper so it runs on the UI thread; the final
                // local lets the Runnable use the parsed object.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(orderProductData.getStatus(),orderProductData.getMessage());
                    }
                });
                result = null;
            }else{
                result = orderProductData.getProducts();
            }
        } else {
            if(orderProductData != null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(orderProductData.getStatus(),orderProductData.getMessage());
                    }
                });
            }
            result = null;
        }

        return result;
    }

}
