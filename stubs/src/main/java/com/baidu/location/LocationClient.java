// Stand-in for the Baidu location SDK (com.baidu.location): a location client over Android's
// LocationManager, with the address from Android's Geocoder. Each start() asks for one fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();

    private LocationClientOption option = new LocationClientOption();

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            resolve(location);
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
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Asks for one fix, from GPS when the option opens it and it is on, else from the network. */
    public void start() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // The stub ignores setLocationMode: only openGps and whether each provider is on choose
        // the source, whereas the SDK's mode decides it there.
        if (lm != null && option.openGps && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            report(BDLocation.TypeCriteriaException);
            return;
        }
        try {
            lm.requestSingleUpdate(provider, fixListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            report(BDLocation.TypeCriteriaException);
        }
    }

    public void stop() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(fixListener);
        }
    }

    private void report(int locType) {
        BDLocation result = new BDLocation();
        result.locType = locType;
        deliver(result);
    }

    /** Builds the fix off the main thread, since the Geocoder may go to the network. */
    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BDLocation result = new BDLocation();
                result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                // These are Android's coordinates as given, in WGS84. The SDK hands out
                // coordinates in the coordinate type set on its option, which this stub's option
                // cannot set.
                result.latitude = location.getLatitude();
                result.longitude = location.getLongitude();
                if ((option.needAddress || option.needLocationDescribe) && Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
                        if (found != null && !found.isEmpty()) {
                            Address a = found.get(0);
                            if (option.needAddress) {
                                result.country = a.getCountryName();
                                result.province = a.getAdminArea();
                                result.city = a.getLocality();
                                result.street = a.getThoroughfare();
                            }
                            if (option.needLocationDescribe) {
                                result.locationDescribe = a.getAddressLine(0);
                            }
                        }
                    } catch (Exception e) {
                        // No address: the fix goes out with its coordinates only.
                    }
                }
                deliver(result);
            }
        }).start();
    }

    private void deliver(final BDLocation result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : listeners) {
                    l.onReceiveLocation(result);
                }
            }
        });
    }
}
