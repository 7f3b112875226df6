/*
 * Checks DesUtils2.encrypt3DES against the JDK's DESede in ECB mode with PKCS5 padding, decrypting
 * its uppercase hex output with a key built separately in the test.
 */
package com.unicom.common.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class DesUtils2Test {

    private static String decrypt(String hex, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // BigInteger adds a sign byte when the top bit is set. For example, "F0" gives {0x00,
        // 0xF0}, two bytes where hex/2 is 1, so the first byte is dropped.
        byte[] raw = new BigInteger(hex, 16).toByteArray();
        if (raw.length > hex.length() / 2) {
            raw = Arrays.copyOfRange(raw, 1, raw.length);
        }
        return new String(cipher.doFinal(raw), "UTF-8");
    }

    @Test
    public void shortKeyIsZeroPaddedAndLongKeyCutTo24Bytes() throws Exception {
        String shortHex = DesUtils2.encrypt3DES("userid=1&time=2", "0123456789abcdef");
        assertEquals(shortHex.toUpperCase(), shortHex);
        // The 16-byte key is extended with zero bytes to the 24 bytes DESede needs.
        assertEquals("userid=1&time=2", decrypt(shortHex, Arrays.copyOf("0123456789abcdef".getBytes("UTF-8"), 24)));

        String longKey = "0123456789abcdefghijklmnopqrstuvwxyz";
        // Only the first 24 characters of a longer key are used, so both calls give the same hex.
        assertEquals(DesUtils2.encrypt3DES("x", longKey.substring(0, 24)), DesUtils2.encrypt3DES("x", longKey));
    }
}
