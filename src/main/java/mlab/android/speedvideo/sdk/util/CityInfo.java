package mlab.android.speedvideo.sdk.util;

/**
 * An address found for a position; parts that were not found are null.
 */
public class CityInfo {
    public String city;
    public String country;
    public String province;
    public String street;
}
