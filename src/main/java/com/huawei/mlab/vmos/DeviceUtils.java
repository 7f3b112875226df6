/*
 * Collects device, SIM, cell, network and location details into one shared DeviceNetParams and
 * delivers it once to a DeviceParamsListener. getAllDeviceParams resets the delivery state, then
 * runs a worker thread that calls the getters in a fixed order, each storing its value in
 * deviceNetParams. A PhoneStateListener registered in the constructor fills in signal strength and
 * SINR whenever the radio reports new values. callBackParams, synchronized on this instance, fires
 * the listener only once a listener is attached and a dBm value is present, so delivery waits for
 * both the worker thread and a signal report. clear unregisters the phone listener and drops all
 * references.
 */
package com.huawei.mlab.vmos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.huawei.mlab.R;
import com.huawei.mlab.vmos.param.DeviceNetParams;
import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.NetUtils;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DeviceUtils implements EasyPermissions.PermissionCallbacks {

    private TelephonyManager telephonyManager;

    private Context context;

    /**
     * Set once the listener has been notified and reset by getAllDeviceParams; read and written
     * only while holding this instance's monitor, so at most one delivery happens per collection
     * run.
     */
    private boolean isCallBack = false;

    /**
     * Shared result object; every getter writes into it, and several getters return its cached
     * value instead of querying the system again.
     */
    private DeviceNetParams deviceNetParams = new DeviceNetParams();

    private Thread getDeviceThread;

    private static String TAG = "DeviceUtils";

    private DeviceParamsListener deviceParamsListener;

    /**
     * Receives signal updates from TelephonyManager. It does the reads under the same lock as
     * callBackParams so that a report arriving while the worker thread finishes cannot cause a
     * second delivery.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Skips all work after delivery has happened, so later signal reports leave the
            // delivered object's dBm and SINR unchanged until the next getAllDeviceParams.
            synchronized (DeviceUtils.this) {
                if(!isCallBack) {
                    getSignalStrength(signalStrength);
                    getSinr(signalStrength);
                    callBackParams();
                }
            }
        }
    };

    /**
     * Takes the context from the application singleton rather than from a caller, so an instance
     * can be built anywhere; signal listening starts right here, before any collection is
     * requested.
     */
    public DeviceUtils() {
        context = WOTVApplication.getInstance();
        // A failure here is only printed; telephonyManager may then be null, which getIMEI checks
        // for but several other methods only survive through their own catch blocks.
        try {
            telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取手机的IMEI码
     */
    public String getIMEI() {

        // Returns the empty string rather than null when no IMEI is available or the call throws,
        // unlike the other getters, which return null on failure.
        String IMEI = "";

        try {
            if (telephonyManager != null) {
                IMEI = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(IMEI)) {
                    // Storing the IMEI here is what getAccessID later reads, so this must run
                    // before getAccessID.
                    deviceNetParams.setImei(IMEI);
                    LogUtils.debug(TAG, IMEI);
                    return IMEI;
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }

        return "";
    }

    /**
     * 获取accessID
     */
    public String getAccessID() {

        // Builds an ID from the stored IMEI followed by the current time in milliseconds, then
        // MD5-hashes it; because the time is part of the input, each call yields a different
        // value. If the IMEI was never stored, string concatenation puts the text "null" in its
        // place.
        String accessID = null;

        try {
            String IMEI = deviceNetParams.getImei();
            String time = System.currentTimeMillis() + "";
            LogUtils.debug(TAG, "手机的imei:" + IMEI + "系统时间：" + time);
            String imei_time = IMEI + time;
            accessID = EncoderByMd5(imei_time);
            deviceNetParams.setAccessID(accessID);
            accessID = deviceNetParams.getAccessID();
        } catch (Exception e) {
            e.printStackTrace();
            accessID = null;
        }
        return accessID;
    }


    /**
     * 获取用户的IMSI号
     */
    public String getIMSI() {
        try {
            String IMSI;
            // A cached IMSI is returned without asking TelephonyManager again, so the first
            // non-empty value wins for the object's lifetime.
            if (!TextUtils.isEmpty(deviceNetParams.getImsi())) {
                IMSI = deviceNetParams.getImsi();
                return IMSI;
            }

            IMSI = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(IMSI)) {
                deviceNetParams.setImsi(IMSI);
                return IMSI;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return null;

    }

    /**
     * 获取GPS/网络定位信息
     */
    public void getLocation() {

        // Reads the last fix cached by the application instead of requesting a new one, so the
        // data can be stale or absent; when null nothing is stored or logged.
        BDLocation location = WOTVApplication.getInstance().getLastLocation();

        if (location != null) {
            StringBuffer sb = new StringBuffer(256);
            // Only GPS and network fixes update deviceNetParams; a network fix additionally stores
            // the raw latitude and longitude as numbers. Every other location type only adds a
            // description to the log text.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                deviceNetParams.setGpsLatitude(location.getLatitude() + "");
                deviceNetParams.setGpsLongitude(location.getLongitude() + "");
                deviceNetParams.setCountry(location.getCountry());
                deviceNetParams.setProvince(location.getProvince());
                deviceNetParams.setCity(location.getCity());
                deviceNetParams.setStreet(location.getStreet());

                sb.append("GPS定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                deviceNetParams.setBaiduLat(location.getLatitude());
                deviceNetParams.setBaiduLon(location.getLongitude());
                deviceNetParams.setGpsLatitude(location.getLatitude() + "");
                deviceNetParams.setGpsLongitude(location.getLongitude() + "");
                deviceNetParams.setCountry(location.getCountry());
                deviceNetParams.setProvince(location.getProvince());
                deviceNetParams.setCity(location.getCity());
                deviceNetParams.setStreet(location.getStreet());

                sb.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append(location.getLocationDescribe());

            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }


    /**
     * 获取设备的MCC号
     */
    public String getMcc() {
        // MCC is the first three digits of the IMSI; for an IMSI beginning "12345…" this stores
        // and returns "123". A cached value short-circuits the lookup, and a null or empty IMSI
        // yields null.
        try {
            String mcc = null;
            if (!TextUtils.isEmpty(deviceNetParams.getMcc())) {
                mcc = deviceNetParams.getMcc();
                return mcc;
            }
            String imsi = getIMSI();
            if (!TextUtils.isEmpty(imsi)) {
                deviceNetParams.setMcc(imsi.substring(0, 3));
                mcc = imsi.substring(0, 3);
                return mcc;
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
        }

        return null;
    }


    /**
     * 获取设备的MNC号
     */
    public String getMNC() {
        // MNC is taken as characters 4 and 5 of the IMSI, so "12345…" gives "45"; an IMSI shorter
        // than five characters throws inside the try and the method returns null.
        try {
            String mnc = null;
            if (!TextUtils.isEmpty(deviceNetParams.getMnc())) {
                mnc = deviceNetParams.getMnc();
                return mnc;
            }

            String imsi = getIMSI();
            if (!TextUtils.isEmpty(imsi)) {
                deviceNetParams.setMnc(imsi.substring(3, 5));
                mnc = imsi.substring(3, 5);
                return mnc;
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
        }

        return null;
    }


    /**
     * 获取wifi ssid信息
     */
    public String getWifiSsid() {

        // Returns null whenever the device is not on WiFi or the lookup throws.
        String wifiName = null;

        try {
            if (isUsingWifi()) {
                WifiManager myWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
                String ssidName = myWifiInfo.getSSID();

                // The platform reports the SSID wrapped in double quotes, so the first and last
                // characters are cut off before storing; for "\"Office\"" the stored name is
                // Office.
                if (!TextUtils.isEmpty(ssidName)) {
                    wifiName = ssidName.substring(1, ssidName.length() - 1);
                } else {
                    wifiName = ssidName;
                }

                deviceNetParams.setWifi_ssid(wifiName);
                // The value returned to the caller is re-read from WifiInfo, so it still carries
                // the surrounding quotes even though the stored copy does not.
                wifiName = myWifiInfo.getSSID();
                return wifiName;
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
        }

        return null;
    }
    
    /**
     * Picks the WiFi address when on WiFi and otherwise the first local interface address from
     * DeviceNetworkUtils; the result is written only into deviceNetParams and the return value is
     * always null.
     */
    private String getPhoneIp() {

        try {
            if (isUsingWifi()) {
                deviceNetParams.setUEIP(NetUtils.getWifiIp(context));
            } else {
                deviceNetParams.setUEIP(DeviceNetworkUtils.getLocalIpAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 判断当前用户是否连接WiFi
     *
     * @return true: 连接WiFi   false:未连接WiFi
     */
    public boolean isUsingWifi() {
        // Checks the WiFi interface specifically, not the active network, so it can report true
        // while mobile data is the active route. Any exception, including a null NetworkInfo, is
        // logged and treated as not connected.
        boolean isWifiConnect = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

            //判断wifi
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isWifiConnect = wifiNetworkInfo.isConnected();
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
            isWifiConnect = false;
        }

        return isWifiConnect;
    }

    /**
     * 获取连接状态和网络类型
     */
    public String getNetworkType() {
        // Result values: "" when there is no connected active network or it is neither WiFi nor
        // mobile, "WiFi", "2G", "3G", "4G", or null for an unrecognised mobile subtype or any
        // error. The outer try catches failures in the logging or in storing the result.
        String networkType = null;
        try {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = connMgr.getActiveNetworkInfo();
                if (ni == null || !ni.isConnected()) {
                    networkType = "";
                } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "WiFi";
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {

                    String getSubTypeName = ni.getSubtypeName();
                    LogUtils.debug("wonetwork", "wonetwork getSubtypeName : " + getSubTypeName);
                    // Subtype codes are mapped by generation; LTE is the only code that yields
                    // "4G", which getENodeBID depends on.
                    int type = ni.getSubtype();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = "4G";
                            break;
                        // Subtypes missing from the table are classified by their reported name; a
                        // null subtype name throws here, is logged by the inner catch and leaves
                        // the type null.
                        default:
                            // 按子类型名称识别3G制式
                            if (getSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || getSubTypeName.equalsIgnoreCase("WCDMA")
                                    || getSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                networkType = "3G";
                            } else {
                                networkType = null;
                            }
                            break;
                    }
                    LogUtils.debug("wonetwork", "wonetwork getSubtype : " + Integer.valueOf(type).toString());
                } else {
                    networkType = "";
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
                networkType = null;
            }
            LogUtils.debug("wonetwork", "wonetwork Type : " + networkType);
            deviceNetParams.setNetwork_type(networkType);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
            networkType = null;
        }

        return networkType;
    }

    /**
     * 获取设备型号
     */
    public String getModel() {

        // Build.MODEL is a constant string, so it is returned even if storing it fails.
        try {
            deviceNetParams.setModel(Build.MODEL);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());

        }

        return Build.MODEL;
    }


    /**
     * cellID
     */
    public int getCellId() {

        // The cast assumes a GSM-style cell location; a CDMA location throws ClassCastException,
        // which is caught, so the method returns -1 for that case, for a null location and for any
        // other failure.
        try {
            GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();

            if (location != null) {
                return location.getCid();
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
        }
        return -1;
    }

    /**
     * LocalCellId
     */
    public int getLocalCellId() {
        // The local cell ID is the low 8 bits of the cell ID. Example: cell ID 26113 is binary
        // 110011000000001; its last 8 digits 00000001 give 1. Non-positive cell IDs, including the
        // -1 failure value, return -1.
        int localCellId = -1;
        int cellId = getCellId();
        int eNodeBId;
        try {
            eNodeBId = Integer.parseInt(String.valueOf(cellId));
            if (eNodeBId <= 0) {
                return localCellId;
            }

        } catch (Exception e) {
            Log.d(TAG, "InfoCenter 获取eNodeBID时，cellID格式错误", e);

            return localCellId;
        }
        String cellIDTemp = Integer.toBinaryString(eNodeBId);
        try {
            // For IDs with 8 or fewer binary digits the whole string is kept, so the result equals
            // the cell ID itself.
            int start = cellIDTemp.length() - 8 > 0 ? cellIDTemp.length() - 8 : 0;
            cellIDTemp = cellIDTemp.substring(start);
            localCellId = toInt(cellIDTemp);
            deviceNetParams.setLocalCellId(String.valueOf(localCellId));
        } catch (Exception e) {
            Log.d(TAG, "InfoCenter 获取eNodeBID时，cellID转化错误", e);
            return -1;
        }
        LogUtils.info(TAG,"LocellID = "+localCellId );
        return localCellId;
    }


    /**
     * LAC
     */
    public int getCellLocation() {

        // The cell location is read and cast outside any try block, so any exception here reaches
        // the caller; a null location returns -1. The LAC is stored through setNodebId.
        GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();

        if (location != null) {
            deviceNetParams.setNodebId(location.getLac() + "");
            return location.getLac();
        }

        return -1;
    }

    /**
     * eNodeBID
     */
    public int getENodeBID() {
        // Computes anything only when getNetworkType reports "4G"; note that getNetworkType also
        // overwrites the stored network type as a side effect. Any other network type returns -1.
        int eNodeBId = -1;
        int nCellId;
        if ("4G".equals(getNetworkType())) {
            nCellId = getCellId();
            try {
                eNodeBId = Integer.parseInt(String.valueOf(nCellId));
                if (eNodeBId <= 0) {
                    return -1;
                }
            } catch (Exception e) {
                Log.d(TAG, "InfoCenter 获取eNodeBID时，cellID格式错误", e);
                return -1;
            }
            // The eNodeB ID is the cell ID with its low 8 bits removed. Example: 26113 gives
            // binary 110011000000001, dropping the last 8 digits leaves 1100110, which is 102. A
            // cell ID under 256 has 8 or fewer digits, so substring throws and the result is -1.
            String cellIDTemp = Integer.toBinaryString(eNodeBId);
            try {
                cellIDTemp = cellIDTemp.substring(0, cellIDTemp.length() - 8);
                eNodeBId = toInt(cellIDTemp);
                deviceNetParams.setNodebId(String.valueOf(eNodeBId));
            } catch (Exception e) {
                Log.d(TAG, "InfoCenter 获取eNodeBID时，cellID转化错误", e);
                eNodeBId = -1;
            }

        }


        return eNodeBId;
    }

    /**
     * Parses a string of '0' and '1' characters as unsigned binary, most significant digit first:
     * "1100110" gives 64+32+4+2 = 102. There is no validation, so other characters are weighted by
     * their offset from '0'. An empty string gives 0.
     */
    public static int toInt(String in) {

        int res = 0;

        int len = in.length();

        int n = len - 1;

        for (int i = 0; i < len; i++) {
            res += (in.charAt(i) - '0') * Math.pow(2, n--);
        }
        return res;
    }


    /**
     * 获取Sinr
     *
     */
    public int getSinr(int sinr) {
        // Values inside -20..50 pass through unchanged; values outside are assumed to be in tenths
        // and divided by 10 with truncation toward zero, so 135 becomes 13 and -250 becomes -25.
        // If the scaled value is still out of range, as with 600 scaling to 60, the result is -1.
        try {
            if (sinr > 50 || sinr < -20) {
                if (-20 <= sinr / 10 && sinr / 10 <= 50) {
                    sinr = sinr / 10;
                } else {
                    sinr = -1;
                }
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
            sinr = -1;
        }

        return sinr;
    }


    /**
     * 反射获取Sinr
     *
     * @return sinr
     */
    public int getSinr(SignalStrength signalStrength) {
        // getLteRssnr is looked up by reflection and then normalised with the same range rule as
        // getSinr(int). The result is stored as text; any reflection failure returns -1 and leaves
        // the stored SINR unchanged.
        int sinr = 0;
        Method methodGetLteRssnr;
        try {
            Class clazz = Class.forName("android.telephony.SignalStrength");
            methodGetLteRssnr = clazz.getMethod("getLteRssnr");
            methodGetLteRssnr.setAccessible(true);
            sinr = (int) methodGetLteRssnr.invoke(signalStrength);
            if (sinr > 50 || sinr < -20) {
                if (-20 <= sinr / 10 && sinr / 10 <= 50) {
                    sinr = sinr / 10;
                } else {
                    sinr = -1;
                }
            }
            if (deviceNetParams != null) {
                deviceNetParams.setSinr(String.valueOf(sinr));
            }

            return sinr;
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());
        }

        return -1;
    }


    /**
     * 反射获取信号强度
     *
     * @return dbm
     */
    public Integer getSignalStrength(SignalStrength signalStrength) {

        // Chooses the dBm getter by the active network's subtype, each reached through reflection.
        // If the active network info is null or reflection fails, the exception is caught and 0 is
        // stored and returned. A non-empty stored dBm is what lets callBackParams deliver, so even
        // that 0 enables delivery.
        int m_nStrength = 0;

        Method methodGetLteDbm;
        Method methodGetCdmaDbm;
        Method methodGetEvdoDbm;
        Method methodGetDbm;
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            int nType = mNetworkInfo.getSubtype();

            Class clazz = Class.forName("android.telephony.SignalStrength");
            methodGetLteDbm = clazz.getMethod("getLteDbm");
            methodGetCdmaDbm = clazz.getMethod("getCdmaDbm");
            methodGetEvdoDbm = clazz.getMethod("getEvdoDbm");
            methodGetDbm = clazz.getMethod("getDbm");
            methodGetLteDbm.setAccessible(true);
            methodGetCdmaDbm.setAccessible(true);
            methodGetEvdoDbm.setAccessible(true);
            methodGetCdmaDbm.setAccessible(true);
            methodGetDbm.setAccessible(true);
            if (nType == TelephonyManager.NETWORK_TYPE_LTE) {

                m_nStrength = (int) methodGetLteDbm.invoke(signalStrength);

            } else if (nType == TelephonyManager.NETWORK_TYPE_CDMA || nType == TelephonyManager.NETWORK_TYPE_1xRTT) {

                m_nStrength = (int) methodGetCdmaDbm.invoke(signalStrength);

            } else if (nType == TelephonyManager.NETWORK_TYPE_EVDO_0 || nType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                    nType == TelephonyManager.NETWORK_TYPE_EVDO_B || nType == TelephonyManager.NETWORK_TYPE_EHRPD) {

                m_nStrength = (int) methodGetEvdoDbm.invoke(signalStrength);

            } else if (nType == TelephonyManager.NETWORK_TYPE_UMTS || nType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                    nType == TelephonyManager.NETWORK_TYPE_HSUPA || nType == TelephonyManager.NETWORK_TYPE_HSPA ||
                    nType == TelephonyManager.NETWORK_TYPE_HSPAP) {

                m_nStrength = (int) methodGetCdmaDbm.invoke(signalStrength);

            } else {
                m_nStrength = (int) methodGetDbm.invoke(signalStrength);
            }

            // Readings outside the usual -120..-44 dBm range are replaced by the generic getDbm
            // value, which is kept without a further range check.
            if (m_nStrength < -120 || m_nStrength > -44) {
                m_nStrength = (int) methodGetDbm.invoke(signalStrength);
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, e.toString());

        }

        if (deviceNetParams != null) {
            deviceNetParams.setDbm(String.valueOf(m_nStrength));
        }

        return m_nStrength;
    }

    /**
     * App版本信息
     */
    public String getAppName() {
        // The name is the app_name resource followed directly by the version name, with no
        // separator, and is cached after the first successful build.
        try {
            String AppName;
            if (!TextUtils.isEmpty(deviceNetParams.getAppName())) {
                AppName = deviceNetParams.getAppName();
                return AppName;
            }
            String versionName = DeviceNetworkUtils.getAppVersionName(context);
            AppName = context.getResources().getString(R.string.app_name) + versionName;
            deviceNetParams.setAppName(AppName);
            AppName = deviceNetParams.getAppName();
            return AppName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * These three accessors only return what deviceNetParams already holds; nothing in this class
     * sets PLMN, operator name or LAC, so their values come from elsewhere.
     */
    public String getPLMN() {
        try {
            return deviceNetParams.getPLMN();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getNetworkOperatorName() {
        try {
            return deviceNetParams.getNetworkOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLAC() {
        try {
            return deviceNetParams.getLAC();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The listener argument is attached only at the end of the worker thread, after every getter
     * has run. This keeps a signal report that arrives mid-collection from delivering a
     * half-filled object. Clearing the stored listener and the flag first lets a new run deliver
     * again.
     */
    public void getAllDeviceParams(DeviceParamsListener deviceParamsListener) {

        synchronized (this) {
            this.deviceParamsListener = null;
            isCallBack = false;
        }
        // A new thread is started on every call; an earlier thread is not stopped and writes into
        // the same deviceNetParams.
        getDeviceThread = new Thread() {
            @Override
            public void run() {
                // Order matters: getIMEI and getIMSI fill the cache that getMcc, getMNC and
                // getAccessID read. getNetworkType also runs again inside getENodeBID.
                getIMEI();
                getIMSI();
                try {
                    getLocation();
                } catch (Exception e) {
                    LogUtils.debug(TAG, e.toString());
                }
                getMcc();
                getMNC();
                getWifiSsid();
                getNetworkType();
                getModel();
                getLocalCellId();
                getPLMN();
                getLAC();
                getNetworkOperatorName();
                getENodeBID();
                getAppName();
                getPhoneIp();
                getAccessID();
                // If a dBm value already arrived, this call delivers immediately; otherwise
                // delivery waits for the next signal report through phoneStateListener.
                DeviceUtils.this.deviceParamsListener = deviceParamsListener;
                callBackParams();
            }
        };
        getDeviceThread.start();
    }

    /**
     * Both the worker thread and the phone listener call this, and the method's lock together with
     * isCallBack ensures the listener is notified at most once per run. Exceptions thrown by the
     * listener are caught and printed.
     */
    private synchronized void callBackParams() {
        try {
            if (deviceParamsListener != null && !TextUtils.isEmpty(deviceNetParams.getDbm())) {
                if(isCallBack) {
                    return;
                }
                isCallBack = true;
                deviceParamsListener.onDeviceParams(deviceNetParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns 32 uppercase
     * hex characters, two per digest byte.
     */
    public String EncoderByMd5(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(str.getBytes());
        byte[] datas = md5.digest();
        char hexChars[] = new char[2 * datas.length];
        int k = 0;
        for (int i = 0; i < datas.length; i++) {
            byte byte0 = datas[i];
            // The byte is sign-extended to int before the shift, so the mask keeps only the high
            // nibble: byte 0xA5 gives index 0xA for 'A' and then 5 for '5'.
            hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
            hexChars[k++] = hexDigits[byte0 & 0xf];
        }
        String newstr = new String(hexChars);
        return newstr;
    }

    /**
     * Interrupting only requests a stop; the worker thread's getters do not check the interrupt
     * flag. After clear, every field is null, so the instance should not be used again.
     */
    public void clear() {
        try {
            if (getDeviceThread != null) {
                getDeviceThread.interrupt();
                getDeviceThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unregisters the phone listener before the fields are nulled, so no further signal
        // callbacks reach this instance.
        telephonyManager.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_NONE);

        phoneStateListener = null;
        telephonyManager = null;
        deviceNetParams = null;
        deviceParamsListener = null;
        context = null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 2 re-reads the location; grants for other request codes are ignored.
        if (requestCode == 2) {
            getLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Receives the shared DeviceNetParams instance itself, which this class keeps writing to
     * afterwards through the getters.
     */
    public interface DeviceParamsListener {
        void onDeviceParams(DeviceNetParams deviceNetParams);
    }


    /**
     * Replaces the listener directly without resetting isCallBack, so after a delivery a listener
     * set here is not notified until getAllDeviceParams runs again.
     */
    public void setDeviceParamsListener(DeviceParamsListener deviceParamsListener) {
        this.deviceParamsListener = deviceParamsListener;
    }
}
