package com.unicom.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.unicom.common.network.HttpRequester;
import com.unicom.wotv.network.callback.NetIpCallback;

/**
 * 本机 IP 地址：外网地址由服务端接口返回，Wi-Fi 地址取自 WifiManager
 */
public class NetUtils {

    /** 返回请求方外网 IP 的接口 */
    public static final String NET_IP_URL = "http://api.example:8090/video/1.2.0/queryNetIp";

    public static void requestNetIp(HttpRequester httpRequester, NetIpCallback callback) {
        httpRequester.get(NET_IP_URL, callback);
    }

    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
