package com.unicom.common.utils;

/**
 * 取不到硬件信息时使用的默认值
 */
public class DefaultValueProvider {

    /** 全零 MAC 地址，各段以 separator 分隔 */
    public static String getDefaultMac(String separator) {
        return "00" + separator + "00" + separator + "00" + separator + "00" + separator + "00" + separator + "00";
    }
}
