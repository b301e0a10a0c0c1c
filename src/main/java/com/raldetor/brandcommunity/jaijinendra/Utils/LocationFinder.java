package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * The device's last known position from the enabled location providers. Latitude and longitude
 * stay 0.0 when no provider knows one or the location permission is missing.
 */
public class LocationFinder {
    private static final String TAG = "TAG";
    private final Context mContext;
    private double latitude;
    private double longitude;

    public LocationFinder(Context context) {
        mContext = context;
    }

    public void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            }
        } catch (SecurityException e) {
            Log.d(TAG, "getLocation: " + e);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
