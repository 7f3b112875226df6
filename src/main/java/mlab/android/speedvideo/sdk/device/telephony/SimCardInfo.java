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
     * The subscription id of the slot, or -1 when none is found. Subscription ids start at 1.
     * SubscriptionManager.getSubId is asked directly, since UploadContext.resolveSubIdInt answers
     * the slot number itself when its lookup fails.
     */
    public int getSubId(Context context) {
        try {
            int[] subIds = (int[]) UploadContext.invokeStatic("android.telephony.SubscriptionManager", "getSubId", new Class[] {int.class}, new Object[] {slot});
            return subIds != null && subIds.length > 0 && subIds[0] > 0 ? subIds[0] : -1;
        } catch (Exception e) {
            return -1;
        }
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
