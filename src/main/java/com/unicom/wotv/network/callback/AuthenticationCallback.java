/*
 * Wraps a response into an AuthenticationResponse without parsing it, storing the HTTP code, the
 * URL given at construction and the raw body text.
 */
package com.unicom.wotv.network.callback;

import com.unicom.wotv.model.network.AuthenticationResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 描    述：计费鉴权回调函数
 */

public abstract class AuthenticationCallback extends Callback {

    /**
     * URL given to the constructor and copied unchanged into every AuthenticationResponse this
     * callback builds.
     */
    String url;

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseAuthentication(response);
    }

    public AuthenticationCallback(String url) {
        this.url = url;
    }

    public AuthenticationResponse parseAuthentication(Response response) throws Exception {
        AuthenticationResponse authenticationResponse = new AuthenticationResponse();
        // No status check is made, so a 4xx or 5xx reply is still returned and the caller must
        // inspect the code.
        authenticationResponse.setCode(response.code());
        authenticationResponse.setUrl(url);

        authenticationResponse.setResponse(response.body().string());

        return authenticationResponse;
    }
}
