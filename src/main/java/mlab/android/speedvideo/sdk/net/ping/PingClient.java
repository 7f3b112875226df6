package mlab.android.speedvideo.sdk.net.ping;

import android.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import mlab.android.speedvideo.sdk.net.PingResult;
import parser.UrlParser;
import parser.VideoRecordInfo;
import parser.VideoParams;

/**
 * Pings the host of a URL (or a bare host) VideoParams.attempts times. An app cannot send ICMP
 * without privileges, so with VideoParams.useTcp (the default) each probe is a TCP connect to the
 * URL's port; otherwise it is InetAddress.isReachable.
 */
public class PingClient {

    private static final String TAG = PingClient.class.getName();

    /**
     * @param target     a URL or a host
     * @param packetSize the probe size, which only ICMP probes could use
     */
    public PingResult ping(String target, int packetSize) {
        PingResult result = new PingResult();
        try {
            VideoRecordInfo info = new UrlParser().parse(target);
            result.host = info.host;
            InetAddress address = InetAddress.getByName(info.host);
            result.address = address.getHostAddress();
            long totalNanos = 0;
            int answered = 0;
            for (int i = 0; i < Math.max(1, VideoParams.attempts); i++) {
                long start = System.nanoTime();
                if (VideoParams.useTcp) {
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(address, info.port), VideoParams.timeout);
                    } catch (Exception e) {
                        continue;
                    } finally {
                        socket.close();
                    }
                } else if (!address.isReachable(VideoParams.timeout)) {
                    continue;
                }
                totalNanos += System.nanoTime() - start;
                answered++;
            }
            if (answered > 0) {
                result.avgTime = String.valueOf(totalNanos / answered / 1000000L);
            }
        } catch (Exception e) {
            Log.e(TAG, "ping failed: " + target, e);
        }
        return result;
    }
}
