/*
 * Reverse-geocodes the latest location fix on its own looper thread, filling city, country,
 * province and street in the recorder's LocationInfo. LocationRecorder starts this thread, then
 * calls initHandler, then posts empty messages whose what value selects which coordinate pair to
 * geocode.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import mlab.android.speedvideo.sdk.util.CityInfo;
import mlab.android.speedvideo.sdk.util.GeoCoder;

final class LocationHandler extends HandlerThread implements Handler.Callback{
    private Handler handler ;
    private LocationRecorder recorder;
    private boolean processing ;

    public LocationHandler(LocationRecorder recorder, String name){
        super(name);
        this.recorder = recorder;
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * Must run after start(). getLooper() on a started HandlerThread waits until the looper
     * exists, but returns null before start. It also marks the recorder as started, so
     * LocationRecorder.start does not start this thread a second time.
     */
    public final void initHandler(){
        recorder.started = true;
        handler = new Handler(this.getLooper(), this);
    }

    @Override
    public final boolean handleMessage(Message msg){
        //If it's processing, skip
        if (!processing) {
            //Set processing
            processing = true;
            double latitude;
            double longitude;
            //gps
            if (msg.what == 0) {
                latitude = recorder.locationIndexSet.getLatitude();
                longitude = recorder.locationIndexSet.getLongitude();
            } else {
                latitude = recorder.locationIndexSet.getRawLatitude();
                longitude = recorder.locationIndexSet.getRawLongitude();
            }
            //Start obtain city info
            Log.d(LocationRecorder.TAG, "Start ObtainCityInfo using latlon: " + latitude + ", " + longitude);
            CityInfo cityInfo = GeoCoder.reverseGeocode("" + latitude, "" + longitude, "US");
            // The US lookup result is read but not stored
            String city = cityInfo.city;
            String country = cityInfo.country;
            String province = cityInfo.province;
            String street = cityInfo.street;
            // The address is only filled when the city is null, empty or the literal string
            // "null". An address already stored by the Baidu callback is therefore kept.
            if(recorder.locationIndexSet.getCity()==null||recorder.locationIndexSet.getCity().equals("")||((recorder.locationIndexSet.getCity()).equals("null"))){
                CityInfo info = GeoCoder.reverseGeocode("" + latitude, "" + longitude, "CN");
                recorder.locationIndexSet.setCity(info.city);
                recorder.locationIndexSet.setCountry(info.country);
                recorder.locationIndexSet.setProvince(info.province);
                recorder.locationIndexSet.setStreet(info.street);
            }
            processing = false;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
