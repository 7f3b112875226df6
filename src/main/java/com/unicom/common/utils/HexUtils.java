package com.unicom.common.utils;

/**
 * 十六进制编码
 */
public class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
