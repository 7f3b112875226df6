package parser;

/**
 * Settings of the ping and traceroute probes. Timeouts are in milliseconds.
 */
public class VideoParams {
    public static int packetSize = 32;
    /** Probe with TCP connects instead of ICMP. */
    public static boolean useTcp = true;
    public static int timeout = 1000;
    public static boolean verbose = false;
    public static boolean autoSpeed = false;
    public static int attempts = 3;
    public static int maxHops = 30;
}
