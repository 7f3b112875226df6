package parser;

/**
 * The parts of a URL that the probes need.
 */
public class VideoRecordInfo {
    public String host;
    /** The URL's port, or the scheme's default (80 for http, 443 for https). */
    public int port;
}
