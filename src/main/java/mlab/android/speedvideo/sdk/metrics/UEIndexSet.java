package mlab.android.speedvideo.sdk.metrics;

/**
 * The index set entity that hold all indicators that will be collected by
 * UEIndexSetRecorder
 */
public final class UEIndexSet implements IndexSet {
    // the phone model
    private String deviceModel;
    // the operating system version
    private String osVersion;
    // the network operator
    private String networkOperator;
    // the mac address
    private String macAddress;
    // the android id
    private String androidId;
    // the device id
    private String deviceId;
    // the imsi
    private String imsi;
    //Sim card signal strength
    private int signalStrength;
    //carrier
    private String carrier;
    // the registered name of the application
    private String appId;
    /**
     * simState, cellSignal, networkType and ueType keep their default 0 unless their setters are
     * called; DeviceInfoThread sets none of them. All setters store values as given, with no
     * checks and no locking.
     */
    private int simState;

    /**
     * Number of CPU cores from DeviceUtils; 0 until DeviceInfoThread has run.
     */
    private int cpuCores;

    /**
     * RAM size in whatever unit DeviceUtils.getRamSize reports; 0 until set.
     */
    private int ramSize;

    /**
     * Filled from DeviceUtils.getSubscriberKey(), which takes no context.
     */
    private String subscriberKey;

    /**
     * Filled from DeviceUtils.getUniqueId; null until DeviceInfoThread has run.
     */
    private String uniqueId;

    // the cellular signal quality to the ue
    private int cellSignal;
    // the screen resolution of the ue
    private String screenResolution;
    // the network type that the ue is connected to
    private int networkType;
    // the type of the ue
    private int ueType;
    /**
     * The recorder argument is not kept. New instances hold null strings and zero numbers.
     */
    public UEIndexSet(UEIndexSetRecorder recorder) {
        // Do nothing
    }

    /**
     * Get the app id
     *
     * @return the app id
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * Set the app id
     *
     * @param id -- the app id
     */
    public final void setAppId(String id) {
        // Written by both DeviceInfoThread (package_version) and onUEEvent, and whichever runs
        // last wins.
        this.appId = id;
    }

    public final int getSimState() {
        return simState;
    }

    public final void setSimState(int simState) {
        this.simState = simState;
    }

    /**
     * Get the device id
     *
     * @return the device id
     */
    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * Set the device id
     *
     * @param id -- the device id
     */
    public final void setDeviceId(String id) {
        this.deviceId = id;
    }

    /**
     * Get the device model name
     *
     * @return the device model name
     */
    public final String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Set the device model name
     *
     * @param deviceModel -- the device model name
     */
    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    /**
     * Set the version name of operating system
     *
     * @param osVersion -- the version name of operating system
     */
    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * @return the imsi string of the ue
     */
    public final String getImsi() {
        return imsi;
    }

    /**
     * Set the imsi string of the ue
     *
     * @param isim -- the imsi string of the ue
     */
    public final void setImsi(String isim) {
        // Only set when SVConfig.ENABLE_USER_IMSI_DATA_OBTAIN is on; otherwise it stays null.
        this.imsi = isim;
    }

    /**
     * Get the carrier of the ue
     *
     * @return the carrier of the ue
     */
    public final String getCarrier() {
        return carrier;
    }

    /**
     * Set the carrier of the ue
     *
     * @param carrier -- the carrier name
     */
    public final void setCarrier(String carrier) {
        // Holds the result of UploadContext.classifyNetwork, set from UE events and from the SIM's
        // network type.
        this.carrier = carrier;
    }

    /**
     * Get the network operator of the ue
     *
     * @return network operator of the ue
     */
    public final String getNetworkOperator() {
        return networkOperator;
    }

    /**
     * Set the network operator of the ue
     *
     * @param pMobileOperator -- the network operator of the ue
     */
    public final void setNetworkOperator(String pMobileOperator) {
        // May be set up to three times in one DeviceInfoThread run: from TelephonyManager, then
        // PhoneInfo, then the SIM subscription.
        this.networkOperator = pMobileOperator;
    }

    /**
     * Get the mac address of the Wi-Fi device
     *
     * @return mac address of the Wi-Fi device
     */
    public final String getMacAddress() {
        return macAddress;
    }

    /**
     * Set the mac address of the Wi-Fi device
     *
     * @param pMacAddress -- mac address of the Wi-Fi device
     */
    public final void setMacAddress(String pMacAddress) {
        // Set first from DeviceUtils, then replaced by the PhoneInfo value.
        this.macAddress = pMacAddress;
    }

    /**
     * Get the android id of the ue
     *
     * @return android id of the ue
     */
    public final String getAndroidId() {
        return androidId;
    }

    /**
     * Set the android id of the ue
     *
     * @param pAndroidId -- android id of the ue
     */
    public final void setAndroidId(String pAndroidId) {
        // Set first from DeviceUtils, then replaced by DeviceIdentifier's identifier.
        this.androidId = pAndroidId;
    }

    /**
     * Get the cellular signal quality to the ue
     *
     * @return the cellular signal quality to the ue
     */
    public final int getCellSignal() {
        return cellSignal;
    }

    /**
     * Set the cellular signal quality
     *
     * @param pCellSignal -- cellular signal quality
     */
    public final void setCellSignal(int pCellSignal) {
        this.cellSignal = pCellSignal;
    }

    /**
     * Get the screen resolution of the ue
     *
     * @return screen resolution of the ue
     */
    public final String getScreenResolution() {
        return screenResolution;
    }

    /**
     * Set the screen resolution of the ue
     *
     * @param pScreenResolution -- screen resolution of the ue
     */
    public final void setScreenResolution(String pScreenResolution) {
        this.screenResolution = pScreenResolution;
    }

    /**
     * Get the network type that the ue is connect to
     *
     * @return the network type that the ue is connect to
     */
    public final int getNetworkType() {
        return networkType;
    }

    /**
     * Set the network type
     *
     * @param pNetworkType -- network type
     */
    public final void setNetworkType(int pNetworkType) {
        this.networkType = pNetworkType;
    }

    /**
     * Get the type of the ue
     *
     * @return the type of the ue
     */
    public final int getUeType() {
        return ueType;
    }

    /**
     * Set the type of the ue
     *
     * @param pType -- the type of the ue
     */
    public final void setUeType(int pType) {
        this.ueType = pType;
    }

    /**
     * @return the signalStrength
     */
    public final int getSignalStrength() {
        return signalStrength;
    }

    /**
     * @param signalStrength the signalStrength to set
     */
    public final void setSignalStrength(int signalStrength) {
        // Set from DeviceUtils, then replaced by the SIM subscription's value when a subscription
        // is found.
        this.signalStrength = signalStrength;
    }

    /**
     * @return the cpuCores
     */
    public final int getCpuCores() {
        return cpuCores;
    }

    /**
     * @param cpuCores the cpuCores to set
     */
    public final void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    /**
     * @return the ramSize
     */
    public final int getRamSize() {
        return ramSize;
    }

    /**
     * @param ramSize the ramSize to set
     */
    public final void setRamSize(int ramSize) {
        this.ramSize = ramSize;
    }

    /**
     * @return the subscriberKey
     */
    public final String getSubscriberKey() {
        return subscriberKey;
    }

    /**
     * @param subscriberKey the subscriberKey to set
     */
    public final void setSubscriberKey(String subscriberKey) {
        this.subscriberKey = subscriberKey;
    }

    /**
     * @return the uniqueId
     */
    public final String getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId the uniqueId to set
     */
    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
