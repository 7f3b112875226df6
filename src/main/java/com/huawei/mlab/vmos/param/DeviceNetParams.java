/*
 * Carries the device and network values of one vMOS record. VMosUtil turns an instance into record
 * entries with Gson, which reads the fields directly rather than through the getters. Each field
 * that Gson writes becomes one "name"/"value" entry of the posted record.
 */
package com.huawei.mlab.vmos.param;

/**
 * The device and network values that DeviceUtils gathers for the vMOS record. Numbers are kept as
 * the text that DeviceUtils stores.
 */
public class DeviceNetParams {

    /**
     * Each field's name becomes the entry name in the posted record exactly as written, so
     * renaming a field such as wifi_ssid, UEIP or LAC also renames that entry. A String left null
     * is skipped under Gson's default settings and adds no entry.
     */
    private String imei;
    private String imsi;
    private String accessID;
    private String mcc;
    private String mnc;
    private String gpsLatitude;
    private String gpsLongitude;
    /**
     * Unlike the other values, these are primitives, so they are never null and always reach the
     * record; one that was never set is sent as "0.0".
     */
    private double baiduLat;
    private double baiduLon;
    private String country;
    private String province;
    private String city;
    private String street;
    private String wifi_ssid;
    private String network_type;
    private String model;
    private String localCellId;
    private String nodebId;
    private String dbm;
    private String sinr;
    private String appName;
    private String UEIP;
    private String LAC;
    private String networkOperatorName;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getAccessID() {
        return accessID;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public void setBaiduLat(double baiduLat) {
        this.baiduLat = baiduLat;
    }

    public void setBaiduLon(double baiduLon) {
        this.baiduLon = baiduLon;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLocalCellId(String localCellId) {
        this.localCellId = localCellId;
    }

    public void setNodebId(String nodebId) {
        this.nodebId = nodebId;
    }

    public String getDbm() {
        return dbm;
    }

    public void setDbm(String dbm) {
        this.dbm = dbm;
    }

    public void setSinr(String sinr) {
        this.sinr = sinr;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUEIP(String UEIP) {
        this.UEIP = UEIP;
    }

    public String getLAC() {
        return LAC;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    /**
     * The PLMN is the MCC followed by the MNC, e.g. "46001"; null until both are known.
     */
    public String getPLMN() {
        // PLMN is computed rather than stored in a field, so Gson leaves it out of the record. The
        // parts are joined as stored text, so "460" and "01" give "46001" and the MNC's leading
        // zero is kept.
        return mcc == null || mnc == null ? null : mcc + mnc;
    }
}
