package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import mlab.android.speedvideo.sdk.SpeedSDKAgent;

/**
 * Reverse geocoding with the platform's Geocoder, in the language of the given country ("CN"
 * gives Chinese names, anything else English).
 */
public final class GeoCoder {

    private static final String TAG = GeoCoder.class.getName();

    private GeoCoder() {
    }

    /**
     * Never null: an address that cannot be found leaves every part null.
     */
    public static CityInfo reverseGeocode(String latitude, String longitude, String country) {
        CityInfo info = new CityInfo();
        Context context = SpeedSDKAgent.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return info;
        }
        try {
            Locale locale = "CN".equalsIgnoreCase(country) ? Locale.CHINA : Locale.US;
            List<Address> addresses = new Geocoder(context, locale)
                    .getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                info.city = address.getLocality();
                info.country = address.getCountryName();
                info.province = address.getAdminArea();
                info.street = address.getThoroughfare();
            }
        } catch (Exception e) {
            Log.e(TAG, "reverse geocoding failed", e);
        }
        return info;
    }
}
