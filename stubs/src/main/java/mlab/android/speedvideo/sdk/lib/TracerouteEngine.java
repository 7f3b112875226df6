// Stand-in for the traceroute tool that the speed video SDK installs and runs on the device (not in
// the project). A JVM cannot send TTL-limited probes, so no intermediate hop is seen: the first
// hop that answers is taken to be the destination itself, when it answers InetAddress.isReachable.
package mlab.android.speedvideo.sdk.lib;

import java.io.File;
import java.net.InetAddress;

public final class TracerouteEngine {

    private TracerouteEngine() {
    }

    /** There is no binary to copy; the tool is ready. */
    public static boolean install(File directory) {
        return true;
    }

    /**
     * @return the address of the first hop that answered within maxHops, or null
     */
    public static String firstHop(String host, int maxHops, int timeoutMillis) {
        if (maxHops < 1) {
            return null;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isReachable(timeoutMillis) ? address.getHostAddress() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
