package mlab.android.speedvideo.sdk.device.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import mlab.android.speedvideo.sdk.device.DeviceUtils;
import mlab.android.speedvideo.sdk.upload.UploadContext;

/**
 * The SIM card of one slot and what its subscription reports.
 */
public class SimCardInfo {

    private final Context context;
    private final int slot;

    SimCardInfo(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * The subscription id of the slot, or -1 when none is found. Subscription ids start at 1;
     * UploadContext.resolveSubIdInt answers the slot number itself when its lookup fails.
     */
    public int getSubId(Context context) {
        int subId = UploadContext.resolveSubIdInt(slot);
        return subId > 0 ? subId : -1;
    }

    public int getSignalStrength(Context context, int subId) {
        return DeviceUtils.getSignalStrength(telephony(subId));
    }

    public String getOperator(int subId) {
        try {
            return telephony(subId).getNetworkOperator();
        } catch (Exception e) {
            return null;
        }
    }

    public int getNetworkType(int subId) {
        try {
            return telephony(subId).getDataNetworkType();
        } catch (Exception e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    private TelephonyManager telephony(int subId) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.createForSubscriptionId(subId);
    }
}
