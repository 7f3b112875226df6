package parser;

import java.net.URI;

/**
 * Reads the host and port of a URL such as "http://host:8080/a.m3u8", or of a bare host or IP
 * address.
 */
public class UrlParser {

    public VideoRecordInfo parse(String url) {
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("no url");
        }
        String text = url.trim();
        if (!text.contains("://")) {
            text = "http://" + text;
        }
        URI uri = URI.create(text);
        if (uri.getHost() == null) {
            throw new IllegalArgumentException("no host in " + url);
        }
        VideoRecordInfo info = new VideoRecordInfo();
        info.host = uri.getHost();
        info.port = uri.getPort() > 0 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
        return info;
    }
}
