package mlab.android.speedvideo.sdk.device.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Finds the SIM card in use.
 */
public class SimCardDetector {

    private static final int SLOTS = 2;

    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The card of the first slot whose SIM is ready, else of slot 0.
     */
    public SimCardInfo getSimCardInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        for (int slot = 0; slot < SLOTS; slot++) {
            try {
                if (telephonyManager.getSimState(slot) == TelephonyManager.SIM_STATE_READY) {
                    return new SimCardInfo(context, slot);
                }
            } catch (Exception e) {
                // a single-SIM device has no second slot
            }
        }
        return new SimCardInfo(context, 0);
    }
}
