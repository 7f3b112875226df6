/*
 * Converts locations between WGS-84 and BD-09 in two stages. wgsToGcj adds the GCJ-02 offset; a
 * small polar rotation and scale plus a fixed 0.006/0.0065 degree shift then gives BD-09.
 * convertFromBaidu undoes the shift and rotation exactly and the GCJ-02 offset approximately. Both
 * public methods return new Location objects and need a non-null argument.
 */
package mlab.android.speedvideo.sdk.util;

import android.location.Location;

/**
 * Converts between GPS coordinates (WGS-84) and Baidu's (BD-09, which is China's GCJ-02 offset
 * plus Baidu's own). Outside China GCJ-02 adds no offset.
 */
public final class CoordinateConverter {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateConverter() {
    }

    public static Location convertFromGps(Location gps) {
        double[] gcj = wgsToGcj(gps.getLatitude(), gps.getLongitude());
        double x = gcj[1];
        double y = gcj[0];
        // Example: lat 40.0, lon -74.0 lies outside the box, so gcj is unchanged and the result is
        // within about 0.0003 degrees of lat 40.006, lon -73.9935.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return location(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public static Location convertFromBaidu(Location baidu) {
        double x = baidu.getLongitude() - 0.0065;
        double y = baidu.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta);
        double gcjLon = z * Math.cos(theta);
        // GCJ-02 back to WGS-84 by taking off the offset found at the GCJ-02 point
        double[] shifted = wgsToGcj(gcjLat, gcjLon);
        // This is a single correction step: the offset found at the GCJ-02 point is used for the
        // unknown WGS-84 point, so the result is close to, but not an exact inverse of, the
        // forward conversion.
        return location(2 * gcjLat - shifted[0], 2 * gcjLon - shifted[1]);
    }

    private static double[] wgsToGcj(double lat, double lon) {
        // Points outside this latitude/longitude box come back unchanged.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double x = lon - 105.0;
        double y = lat - 35.0;
        double common = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + common
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + common
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Turns the polynomial offsets into degrees by dividing by the meridian and parallel radii
        // of curvature, formed from A and EE at this latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
