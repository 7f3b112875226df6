package com.lanvezo.app.analytics;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Posts a batch of events to the analytics server, gzip-compressed.
 */
public final class HttpClient2 {

	static final String POST_URL = "https://analytics.example:8090/hmt/collect";

	private static final int TIMEOUT_MS = 15000;

	/*
	 * @param key, the app key the events were stored under.
	 * @param content, the batch: a JSON object of event arrays by name.
	 * @return true when the server took the batch (HTTP 200).
	 */
	public static boolean post(String key, String content) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("app_key", key);
		body.put("data", new JSONObject(content));
		HttpURLConnection connection = null;
		try {
			byte[] bytes = GzipUtil.compress(body.toString()).getBytes("ISO-8859-1");
			// -Dhmt.collect.url points the posts at another server, such as a local stand-in
			String url = System.getProperty("hmt.collect.url", POST_URL);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setRequestProperty("Content-Encoding", "gzip");
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			int code = connection.getResponseCode();
			AgentUtils.log("HMT", "post " + url + " -> " + code);
			return (code == HttpURLConnection.HTTP_OK);
		} catch (IOException e) {
			AgentUtils.log("HMT", "post failed: " + e);
			return (false);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
