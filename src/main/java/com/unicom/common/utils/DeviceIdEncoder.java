package com.unicom.common.utils;

/**
 * 由 MAC 地址生成设备号：去掉分隔符后的 MD5
 */
public class DeviceIdEncoder {

    public static String encode(String mac) {
        return Md5Utils.md5(mac.replace(":", "").replace("-", "").toUpperCase());
    }
}
