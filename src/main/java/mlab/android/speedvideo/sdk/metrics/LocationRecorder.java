/*
 * Collects a device location from GPS and Baidu callbacks into one LocationInfo that holds two
 * coordinate pairs, the plain latitude/longitude and a raw pair. Whichever source answers first
 * also fills the other pair through CoordinateConverter. Each fix then posts a message to the
 * LocationHandler thread, which reverse-geocodes the address. start() must run before any
 * callback, because the handler exists only after initHandler. stop() unregisters the enabled
 * sources and quits the handler's looper.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.location.BaiduLocator;
import mlab.android.speedvideo.sdk.location.GpsLocator;
import mlab.android.speedvideo.sdk.upload.UploadContext;
import mlab.android.speedvideo.sdk.util.CoordinateConverter;

public class LocationRecorder extends BaseIndexSetRecorder implements LocationListener, BDLocationListener {
    static final String TAG = LocationRecorder.class.getName();
    /**
     * Shared with LocationHandler, which reads the coordinates from it and writes the address
     * fields into it.
     */
    LocationInfo locationIndexSet = new LocationInfo(this);

    private BaiduLocator baiduLocator = new BaiduLocator();
    private Context context ;
    private LocationHandler locationHandler = new LocationHandler(this, "AfterLocationReceivedHandlerThread");
    /**
     * Set by LocationHandler.initHandler. It keeps start() from starting the handler thread twice,
     * since a Thread can only be started once.
     */
    boolean started = false ;

    public LocationRecorder(IndexSet indexset) {
        super(indexset);
    }

    @Override
    public final IndexSet getIndexSet() {
        return locationIndexSet;
    }


    @Override
    public void onLocationChanged(Location loc) {
        Log.d(TAG, "LocationIndexSetRecorder onLocationChanged GPS location: " + loc.getLatitude() + ", " + loc.getLongitude());
        locationIndexSet.setLatitude(loc.getLatitude());
        locationIndexSet.setLongitude(loc.getLongitude());

        //If gps returns before the baidu result, derive the raw location from the gps location
        if (locationIndexSet.getRawLatitude() == 0) {
             Location afterConvert = CoordinateConverter.convertFromGps(loc);
             locationIndexSet.setRawLatitude(afterConvert.getLatitude());
             locationIndexSet.setRawLongitude(afterConvert.getLongitude());
        }

        //Send Message, obtain city info
        locationHandler.getHandler().sendEmptyMessage(0);
    }

    @Override
    public void onReceiveLocation(BDLocation loc) {
        //Save baidu raw location
        Log.d(TAG, "LocationIndexSetRecorder onReceiveLocation Baidu location: " + loc.getLatitude() + ", " + loc.getLongitude());
        locationIndexSet.setRawLatitude(loc.getLatitude());
        locationIndexSet.setRawLongitude(loc.getLongitude());

        //Store address from Baidu
        locationIndexSet.setCity(loc.getCity());
        locationIndexSet.setCountry(loc.getCountry());
        locationIndexSet.setProvince(loc.getProvince());
        locationIndexSet.setStreet(loc.getStreet());
        //Store Latitude and Longitude from Baidu
        //If gps has not returned yet
        if (locationIndexSet.getLatitude() == 0){
            Location withoutConvert = new Location("");
            withoutConvert.setLongitude(loc.getLongitude());
            withoutConvert.setLatitude(loc.getLatitude());
            Location afterConvert = CoordinateConverter.convertFromBaidu(withoutConvert);
            locationIndexSet.setLatitude(afterConvert.getLatitude());
            locationIndexSet.setLongitude(afterConvert.getLongitude());
        }

        //Send Message, obtain city info
        locationHandler.getHandler().sendEmptyMessage(1);
    }

    @Override
    public final void start(UploadContext context) {
        //Check params
        if (context == null || context.getContext() == null || context.getCreateTime() == 0) {
            Log.e(TAG, "LocationIndexSetRecorder onInitBuffer failed, enhancedMessage not valid ");
            return;
        }
        this.context = context.getContext();
        //Start listening handler
        if (SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_GPS_LOCATION) {
            // After stop() has quit the looper, started stays true, so a later start() does not
            // restart the handler thread.
            if (!started) {
                locationHandler.start();
                locationHandler.initHandler();
            }
        }
        //Register on Gps location update
        if (SVConfig.ENABLE_GPS_LOCATION) {
            GpsLocator.getInstance(this.context).start(this);
        }
        if (SVConfig.ENABLE_BAIDU_LOCATION) {
            baiduLocator.start(this.context, this);
        }
    }

    @Override
    public final void stop() {
        if (SVConfig.ENABLE_GPS_LOCATION) {
            GpsLocator.getInstance(this.context).stop();
        }
        if (SVConfig.ENABLE_BAIDU_LOCATION) {
            if (baiduLocator != null) {
                baiduLocator.stop();
            }
        }
        if (SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_GPS_LOCATION) {
            if (locationHandler != null && locationHandler.getLooper() != null) {
                // Quitting the looper ends the handler thread; messages sent after this are not
                // handled.
                locationHandler.getLooper().quit();
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onProviderDisabled(String provider) {
    }



}
