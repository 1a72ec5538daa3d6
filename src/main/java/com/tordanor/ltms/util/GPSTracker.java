package com.tordanor.ltms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Reads the device's current fix from LocationManager, GPS first and then the network.
 */
public class GPSTracker {
    private Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 latitude, 1 longitude, 2 the address of that point, 3 the text shown in the
     * check-in dialogs. Without a fix both coordinates are "0.0" and the address is empty.
     */
    @SuppressLint("MissingPermission")
    public String[] FindLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        double lat = location == null ? 0.0 : location.getLatitude();
        double lng = location == null ? 0.0 : location.getLongitude();
        String address = "";
        if (location != null) {
            try {
                List<Address> addresses = new Geocoder(context, new Locale("th", "TH")).getFromLocation(lat, lng, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                Log.e("FindLocation", String.valueOf(e.getMessage()));
            }
        }
        String text = address + "\nLat: " + lat + " , Lng: " + lng;
        return new String[]{String.valueOf(lat), String.valueOf(lng), address, text};
    }
}
