/*
 * Encrypts a UTF-8 string with Triple DES (DESede) in ECB mode with PKCS5 padding and returns the
 * ciphertext as uppercase hexadecimal. The UTF-8 bytes of the key string are first fitted to the
 * 24-byte key that DESede needs, and only then is the cipher built and run.
 */
package com.unicom.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密工具类
 */
public class DesUtils2 {

    /**
     * 3DES(ECB/PKCS5Padding)加密，返回大写十六进制字符串，失败时返回空串
     */
    public static String encrypt3DES(String data, String secretKey) {
        Cipher ci = null;
        byte[] raw = null;
        byte[] keyBytes = null;

        try {
            raw = data.getBytes("UTF-8");
            keyBytes = secretKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // DESede takes a 24-byte key, so shorter key strings are zero-padded and longer ones
        // truncated; e.g. a 10-byte key fills bytes 0-9 and leaves bytes 10-23 at zero, while a
        // 30-byte key keeps only its first 24 bytes.
        byte[] key = new byte[24]; // 24字节的密钥

        for (int i = 0; i < key.length; i++) { // 初始化为0
            key[i] = 0;

        }

        if (keyBytes.length <= 24) { // 根据密钥长度进行密钥赋值

            System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);

        } else {

            System.arraycopy(keyBytes, 0, key, 0, 24);

        }
        SecretKeySpec spec = new SecretKeySpec(key, "DESede");

        try {
            ci = Cipher.getInstance("DESede/ECB/PKCS5Padding"); //"DESede"其实是一种对称加密算法
            try {
                ci.init(Cipher.ENCRYPT_MODE, spec);
            } catch (InvalidKeyException ex) {
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        String strs = "";
        try {
            byte[] results = ci.doFinal(raw);
            for (int i = 0; i < results.length; i++) {
                // Masking with 0xFF turns the signed byte into 0-255, and a one-digit result gets
                // a leading zero, so every byte gives exactly two hex characters; e.g. byte -5
                // becomes 251, giving "fb", and byte 10 gives "a", padded to "0a".
                String str = Integer.toHexString(results[i] & 0xFF);
                if (str.length() == 1) {
                    strs = strs + "0" + str;
                } else {
                    strs = strs + str;
                }
            }
            strs = strs.toUpperCase();
        } catch (Exception ex3) {
            ex3.printStackTrace();
            // Any failure during encryption is reported to the caller as an empty string rather
            // than as an exception.
            strs = "";
        }
        return strs;

    }

}
