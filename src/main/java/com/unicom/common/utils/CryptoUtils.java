package com.unicom.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.unicom.common.encrypt.EncryptParams;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：接口参数用 DES，本地保存的账号信息用 AES（密钥来自 EncryptParams）。
 * 密文为 Base64 字符串。
 */
public class CryptoUtils {

    public static final String CHARSET_NAME = "UTF-8";

    private static byte[] keyBytes(String key, int length) throws Exception {
        return Arrays.copyOf(key.getBytes(CHARSET_NAME), length);
    }

    private static String encrypt(String algorithm, int keyLength, String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key, keyLength), algorithm));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(CHARSET_NAME)), Base64.NO_WRAP);
    }

    private static String decrypt(String algorithm, int keyLength, String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key, keyLength), algorithm));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), CHARSET_NAME);
    }

    /** DES 加密，密钥取前 8 字节（不足补 0） */
    public static String desEncrypt(String data, String key) throws Exception {
        return encrypt("DES", 8, data, key);
    }

    /** 本地数据 AES 加密；空串不加密 */
    public static String aesEncrypt(String data) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return encrypt("AES", 16, data, EncryptParams.getDBInfo());
    }

    /** 本地数据 AES 解密；空串原样返回 */
    public static String aesDecrypt(String data) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return decrypt("AES", 16, data, EncryptParams.getDBInfo());
    }
}
