package mlab.android.speedvideo.sdk.util;

/**
 * Phone values read by TelephonyReader.
 */
public class PhoneInfo {

    private final String screenResolution;
    private final String networkOperator;
    private final String macAddress;

    PhoneInfo(String screenResolution, String networkOperator, String macAddress) {
        this.screenResolution = screenResolution;
        this.networkOperator = networkOperator;
        this.macAddress = macAddress;
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public String getScreenResolution() {
        return screenResolution;
    }

    /**
     * MCC and MNC of the registered network, e.g. "46001".
     */
    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
