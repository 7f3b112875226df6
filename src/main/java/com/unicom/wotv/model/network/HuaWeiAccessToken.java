package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answer: the keys are the standard OAuth ones; error is set when the request is refused.
 */
public class HuaWeiAccessToken {
	@SerializedName("access_token")
	private String accessToken;
	@SerializedName("refresh_token")
	private String refreshToken;
	@SerializedName("expires_in")
	private long expiresIn;
	private String error;

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public String getError() {
		return error;
	}
}
