package mlab.android.speedvideo.sdk.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.UUID;

import mlab.android.speedvideo.sdk.util.DeviceIdentifier;

/**
 * Device values for the UE index set. Each getter answers a failure value (0 or null) where the
 * device refuses, for example without the phone permission.
 */
public final class DeviceUtils {

    private static final DeviceUtils instance = new DeviceUtils();

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        return instance;
    }

    /**
     * Signal strength of the serving cell in dBm, 0 when unknown.
     */
    public int getSignalStrength(Context context) {
        return getSignalStrength((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    public static int getSignalStrength(TelephonyManager telephonyManager) {
        try {
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            if (signalStrength != null) {
                for (CellSignalStrength cell : signalStrength.getCellSignalStrengths()) {
                    return cell.getDbm();
                }
            }
        } catch (Exception e) {
            // no permission or no radio
        }
        return 0;
    }

    public String getImsi(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public AndroidIdInfo getAndroidIdInfo(Context context) {
        return new AndroidIdInfo(DeviceIdentifier.getIdentifier(context));
    }

    public int getCpuCores(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total RAM in megabytes.
     */
    public int getRamSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return (int) (memoryInfo.totalMem / (1024 * 1024));
    }

    /**
     * The key of the SDK's subscriber, which the SDK is given with its app key; the project has
     * none, so there is none.
     */
    public String getSubscriberKey() {
        return null;
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this install.
     */
    public synchronized String getUniqueId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("speedvideo_sdk", Context.MODE_PRIVATE);
        String uniqueId = preferences.getString("unique_id", null);
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            preferences.edit().putString("unique_id", uniqueId).apply();
        }
        return uniqueId;
    }

    public static final class AndroidIdInfo {
        private final String androidId;

        AndroidIdInfo(String androidId) {
            this.androidId = androidId;
        }

        public String getAndroidId() {
            return androidId;
        }
    }
}
