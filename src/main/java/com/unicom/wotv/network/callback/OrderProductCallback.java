package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.OrderProduct;

import java.util.List;

import okhttp3.Response;

/**
 * 描    述：个人已订购产品回调函数
 */

public abstract class OrderProductCallback extends StringPairCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseOrderProducts(response);
    }

    /**
     * Returns the list only when status is "0" and the list is present, otherwise null. Errors
     * are posted to the main looper so onError runs on the UI thread.
     */
    public List<OrderProduct> parseOrderProducts(Response response) throws Exception {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        final OrderProductList data = new Gson().fromJson(result, OrderProductList.class);
        if (data != null && "0".equals(data.getStatus()) && data.getProducts() != null) {
            return data.getProducts();
        }
        if (data != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(data.getStatus(), data.getMessage());
                }
            });
        }
        return null;
    }

    /**
     * The answer: status and message, and the list under "products".
     */
    private static class OrderProductList extends BaseBean {
        private List<OrderProduct> products;

        public List<OrderProduct> getProducts() {
            return products;
        }
    }
}
