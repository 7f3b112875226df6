package com.lanvezo.app.analytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {

    /**
     * Empty or null input gives null, not a gzip of nothing.
     */
    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("UTF-8"));
        gzip.close();
        // ISO-8859-1 maps each byte 0–255 to one char, so the compressed bytes survive the String
        // round trip.
        return new String(out.toByteArray(), "ISO-8859-1");
    }

    public static String decompress(String str) throws IOException {
        // This must use the same charset as compress to get the original bytes back.
        byte[] data = str.getBytes("ISO-8859-1");
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];

        while(true) {
            // A negative count means the gzip stream is exhausted.
            int n = gunzip.read(buffer);
            if(n < 0) {
                return new String(out.toByteArray(), "UTF-8");
            }
            out.write(buffer, 0, n);
        }
    }

}
