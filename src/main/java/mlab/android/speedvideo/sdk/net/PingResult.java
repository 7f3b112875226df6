package mlab.android.speedvideo.sdk.net;

/**
 * What a ping found: the host pinged, the address it resolved to and the average round trip in
 * milliseconds (null when nothing answered).
 */
public class PingResult {
    public String host;
    public String address;
    public String avgTime;
}
