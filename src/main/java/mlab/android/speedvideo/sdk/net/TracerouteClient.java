package mlab.android.speedvideo.sdk.net;

import android.util.Log;

import mlab.android.speedvideo.sdk.lib.TracerouteEngine;
import parser.UrlParser;
import parser.VideoParams;

/**
 * Traces the route to the host of a URL and keeps the first hop that answered.
 */
public class TracerouteClient {

    private static final String TAG = TracerouteClient.class.getName();
    private String firstHopAddress;

    public void trace(String url) {
        try {
            String host = new UrlParser().parse(url).host;
            firstHopAddress = TracerouteEngine.firstHop(host, VideoParams.maxHops, VideoParams.timeout);
        } catch (Exception e) {
            Log.e(TAG, "traceroute failed: " + url, e);
        }
    }

    public String getFirstHopAddress() {
        return firstHopAddress;
    }
}
