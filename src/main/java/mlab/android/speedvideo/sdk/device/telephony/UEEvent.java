package mlab.android.speedvideo.sdk.device.telephony;

/**
 * The device's network state at one moment: the network type's name (as
 * UploadContext.networkTypeName gives it, or "WIFI"), the app and the device.
 */
public final class UEEvent {

    private final String networkType;
    private final String appId;
    private final String deviceId;

    public UEEvent(String networkType, String appId, String deviceId) {
        this.networkType = networkType;
        this.appId = appId;
        this.deviceId = deviceId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
