// Stand-in for okhttputils (com.zhy.http.okhttp): GET request builder; params go into the query string.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Values are encoded again here, as the library does, even where callers encoded them.
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
