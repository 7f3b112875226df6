/*
 * Holds where a measured play took place in fields that only setters fill: coordinates from GPS
 * and from Baidu's service, and the address parts that Baidu resolves.
 */
package mlab.android.speedvideo.sdk;

/**
 * Where a measured play took place: GPS and Baidu coordinates and Baidu's address.
 */
public class SVLocationIndexResult {

    /**
     * The GPS and Baidu pairs are separate fields, so a fix from one source leaves the other pair
     * at its default of 0 until its own setter runs.
     */
    private double gPSLatitude;
    private double gPSLongitude;
    private double baiduLatitude;
    private double baiduLongitude;
    /**
     * Address parts come only from Baidu and stay null until set.
     */
    private String baiduCity;
    private String baiduProvince;
    private String baiduCountry;
    private String baiduStreet;

    public void setGPSLatitude(double gPSLatitude) {
        this.gPSLatitude = gPSLatitude;
    }

    public void setGPSLongitude(double gPSLongitude) {
        this.gPSLongitude = gPSLongitude;
    }

    public void setBaiduLatitude(double baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public void setBaiduLongitude(double baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
    }

    public void setBaiduCity(String baiduCity) {
        this.baiduCity = baiduCity;
    }

    public void setBaiduProvince(String baiduProvince) {
        this.baiduProvince = baiduProvince;
    }

    public void setBaiduCountry(String baiduCountry) {
        this.baiduCountry = baiduCountry;
    }

    public void setBaiduStreet(String baiduStreet) {
        this.baiduStreet = baiduStreet;
    }
}
