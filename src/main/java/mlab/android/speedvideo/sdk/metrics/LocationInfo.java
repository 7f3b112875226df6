/*
 * Holds one session's location: a GPS latitude/longitude pair, a raw BD-09 pair, and the city,
 * country, province and street of an address. Each value is written by its own setter and read
 * back by its plain getter or by one of the alias getters further down. Nothing is converted or
 * checked here, and numbers read 0.0 and strings null until they are set.
 */
package mlab.android.speedvideo.sdk.metrics;

/**
 * Where a session took place. Latitude and longitude are GPS (WGS-84) coordinates; the raw pair
 * is Baidu's (BD-09); the address comes from Baidu or from reverse geocoding.
 */
public final class LocationInfo implements IndexSet {

    /**
     * Each field is volatile on its own, so a write is seen at once by reads on other threads.
     * Nothing locks a latitude to its longitude, though: a read between setLatitude and
     * setLongitude sees the new latitude with the old longitude.
     */
    private volatile double latitude;
    private volatile double longitude;
    private volatile double rawLatitude;
    private volatile double rawLongitude;
    private volatile String city;
    private volatile String country;
    private volatile String province;
    private volatile String street;

    /**
     * The recorder argument is not kept; an instance only carries what its setters are given.
     */
    public LocationInfo(BaseIndexSetRecorder recorder) {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getRawLatitude() {
        return rawLatitude;
    }

    public void setRawLatitude(double rawLatitude) {
        this.rawLatitude = rawLatitude;
    }

    public double getRawLongitude() {
        return rawLongitude;
    }

    public void setRawLongitude(double rawLongitude) {
        this.rawLongitude = rawLongitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    // The same values under the names that the result and the upload record use.

    public double getGpsLatitude() {
        return latitude;
    }

    public double getGpsLongitude() {
        return longitude;
    }

    public double getGPSLatitude() {
        return latitude;
    }

    public double getGPSLongitude() {
        return longitude;
    }

    /**
     * The getBaidu* names return the raw pair and the same address fields, so the raw pair must
     * already hold BD-09 values when it is set.
     */
    public double getBaiduLatitude() {
        return rawLatitude;
    }

    public double getBaiduLongitude() {
        return rawLongitude;
    }

    public double getBaiduLat() {
        return rawLatitude;
    }

    public double getBaiduLon() {
        return rawLongitude;
    }

    public String getBaiduCity() {
        return city;
    }

    public String getBaiduProvince() {
        return province;
    }

    public String getBaiduCountry() {
        return country;
    }

    public String getBaiduStreet() {
        return street;
    }
}
