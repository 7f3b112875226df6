package com.unicom.wotv.model.network;

/**
 * HTTP code, request URL and raw body of one authentication call; the body is parsed by the caller.
 */
public class AuthenticationResponse {
	private int code;
	private String url;
	private String response;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
