// Stand-in for the Baidu location SDK (com.baidu.location): one location fix with its address.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /**
     * Only LocationClient in this package fills these fields; this stub has none of the SDK
     * class's public setters.
     */
    int locType;
    double latitude;
    double longitude;
    String country;
    String province;
    String city;
    String street;
    String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
