/*
 * Reacts to Wi-Fi and connectivity broadcasts; only the connectivity broadcast changes any state.
 * When a Wi-Fi or mobile network becomes connected and available, onReceive calls reauthenticate
 * on the application's auth manager, resets the application token to an empty string and then
 * calls authenticate. When the network is lost, it only calls reauthenticate and resets the token.
 * The three action checks are separate ifs, so each intent is tested against all of them, and the
 * Wi-Fi enable and Wi-Fi link broadcasts are only logged.
 */
package com.unicom.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.LogUtils;

/**
 * 网络状态变化的广播接收器
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * 获取网络类型名称
     */
    private String getNetworkTypeName(int _NetworkType) {
        // Any type other than mobile or Wi-Fi yields the empty string, so the log messages below
        // then carry no network name.
        String netType = "";
        if (_NetworkType == ConnectivityManager.TYPE_MOBILE) {
            netType = "移动网络数据";
        } else if (_NetworkType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI网络";
        }
        return netType;
    }

    /*
     * 该方法是在网络状态发生改变时调用的
     */
    @Override

    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

            // 这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("test", "wifiState:" + wifiState);
            // Every case only breaks, so a Wi-Fi radio state change is logged above and triggers
            // nothing else.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    break;
            }
        }

        // 这个监听wifi的连接状态
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Broadcasts that lack the network-info extra are ignored here.
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                State state = networkInfo.getState();
                // Only CONNECTED counts; CONNECTING, DISCONNECTED and the other states all log
                // false.
                boolean isConnected = state == State.CONNECTED;
                LogUtils.error("test", "isConnected:" + isConnected);
            }
        }

        // 监听网络连接的变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            NetworkInfo info = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            /** 网络连接改变 **/
            if (info != null) {
                // Both conditions must hold. Any other state, or a connected but unavailable
                // network, goes to the disconnect branch. A connected network of another type,
                // such as Ethernet, matches neither inner branch and does nothing.
                if (State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        /** 连上wifi **/

                        WOTVApplication.getInstance().getAuthManager().reauthenticate();
                        // Same order as the mobile branch: reauthenticate, reset the token to
                        // empty, then authenticate.
                        WOTVApplication.getInstance().setToken("");
                        WOTVApplication.getInstance().getAuthManager().authenticate();


                        LogUtils.error("test", getNetworkTypeName(info.getType()) + "连上（wifi）");
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        /** 连上移动网络 **/

                        WOTVApplication.getInstance().getAuthManager().reauthenticate();
                        // Identical sequence to the Wi-Fi branch, so both network types re-run
                        // authentication from an emptied token.
                        WOTVApplication.getInstance().setToken("");
                        WOTVApplication.getInstance().getAuthManager().authenticate();


                        LogUtils.error("test", getNetworkTypeName(info.getType()) + "连上（移动网络）");
                    }
                } else {
                    /** 网络断开 **/
                    LogUtils.error("test", getNetworkTypeName(info.getType()) + "断开网络");

                    // Loss of connection does not call authenticate; that happens on the next
                    // connected and available broadcast.
                    WOTVApplication.getInstance().getAuthManager().reauthenticate();
                    WOTVApplication.getInstance().setToken("");
                }
            }
        }
    }

}
