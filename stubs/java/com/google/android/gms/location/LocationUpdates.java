// Part of the stand-ins for com.google.android.gms.location (no library class of this name): passes
// the fixes of android.location.LocationManager on to FusedLocationProviderClient and
// LocationServices.FusedLocationApi.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

final class LocationUpdates {

    /** The Android listener registered for each fused listener or callback. */
    private static final Map<Object, LocationListener> LISTENERS = new HashMap<>();

    /** The newest last known fix of the enabled providers, or null when none has one. */
    static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Registers listener (standing for key) with every enabled provider but the passive one, and
     * first hands it the last known fix, on looper.
     */
    static synchronized void request(Context context, LocationRequest request, Object key,
                                     final LocationListener listener, Looper looper) {
        remove(context, key);
        LISTENERS.put(key, listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // The passive provider repeats the fixes of the others.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
            }
        }
        final Location last = lastKnownLocation(context);
        if (last != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(listener)) {
                        listener.onLocationChanged(last);
                    }
                }
            });
        }
    }

    static synchronized void remove(Context context, Object key) {
        LocationListener listener = LISTENERS.remove(key);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }

    private static synchronized boolean isRegistered(LocationListener listener) {
        return LISTENERS.containsValue(listener);
    }
}
