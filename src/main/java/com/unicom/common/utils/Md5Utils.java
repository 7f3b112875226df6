/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters, or returns an empty string
 * if the MD5 algorithm cannot be obtained.
 */
package com.unicom.common.utils;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Utils {

    public static String md5(String got){
        MessageDigest messageDigest = null;
        try
        {
            messageDigest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] ss = got.toCharArray();

        byte[] bb = new byte[ss.length];

        for (int i = 0; i < ss.length; i++)
        {
            // Each char is cast to a byte, which keeps only its low 8 bits, so ASCII text hashes
            // the same as its ASCII encoding.
            bb[i] = (byte) ss[i];
        }

        byte[] md = messageDigest.digest(bb);

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < md.length; i++)
        {
            int digital = md[i];

            // Adding 256 maps a negative byte into 0-255, and values below 16 get a leading zero;
            // e.g. -1 becomes 255, giving "ff", and 7 gives "07".
            if (digital < 0)
            {
                digital += 256;
            }
            if (digital < 16)
            {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(digital));
        }

        String md5Result = md5StrBuff.toString();

        return md5Result;
    }
}
