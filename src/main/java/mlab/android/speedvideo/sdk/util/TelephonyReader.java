/*
 * Gathers the screen size, the network operator code and the MAC address into one PhoneInfo, for
 * the context given at construction.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import mlab.android.speedvideo.sdk.device.DeviceUtils;

/**
 * Reads the phone's screen, network operator and Wi-Fi MAC address.
 */
public class TelephonyReader {

    private final Context context;

    public TelephonyReader(Context context) {
        this.context = context;
    }

    /**
     * @throws RemoteException when the telephony service does not answer
     */
    public PhoneInfo read() throws RemoteException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is reported as the RemoteException that read() declares,
        // before any value is built.
        if (telephonyManager == null) {
            throw new RemoteException("no telephony service");
        }
        // DisplayMetrics follows the current orientation, so the same phone reads 1080x1920 in
        // portrait and 1920x1080 in landscape.
        return new PhoneInfo(metrics.widthPixels + "x" + metrics.heightPixels,
                telephonyManager.getNetworkOperator(),
                DeviceUtils.getInstance().getMacAddress(context));
    }
}
