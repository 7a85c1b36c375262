/*
 * Runs as a started background service that subscribes to network and GPS location updates and
 * keeps one position, the employeeLat and employeeLong strings in shared preferences, moving it
 * only when a fix lies at least proximity meters away. onCreate builds the preference helper and
 * registers the two inner listeners, and onStartCommand loads proximity into a field. Each fix
 * reaches onLocationChanged, which measures it against the stored position with distance.
 * onDestroy removes the listeners.
 */
package com.welvoria.messaging.listeners;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import com.welvoria.utils.PreferenceHelper;

public class EmployeeLocationGpsTracker extends Service {

    private static final String TAG = "EmployeeLocationGpsTracker";
    private LocationManager mLocationManager = null;
    private static final int LOCATION_INTERVAL = 10000; //in Millisecond
    private static final float LOCATION_DISTANCE = 10f; //in Meter
    private PreferenceHelper preferenceHelper;
    /**
     * Minimum move before the stored position is replaced. It is 0 until onStartCommand loads it,
     * and at 0 every fix passes the distance >= proximity test.
     */
    private int proximity;

    /**
     * Index 0 serves GPS and index 1 the network provider, and onCreate registers them by these
     * indices. Each listener keeps its own last fix.
     */
    LocationListener[] mLocationListeners = new LocationListener[]{
            new LocationListener(LocationManager.GPS_PROVIDER),
            new LocationListener(LocationManager.NETWORK_PROVIDER)
    };

    String provider;



    public EmployeeLocationGpsTracker() {

    }


    //Method to locate distance between two points in meters
    public float distance(float lat1, float lng1, float lat2, float lng2) {
        // Haversine formula: a is the square of half the chord between the points on a unit
        // sphere, c is the central angle in radians, and dist is the arc length in earthRadius
        // units, which meterConversion then scales. For points at latitude 0 and 1 on the same
        // meridian, c ≈ 0.017453, dist ≈ 69.093 and the result ≈ 111171.
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;

        int meterConversion = 1609;

        return new Float(dist * meterConversion).floatValue();
    }



    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service after killing it and call this with
        // a null intent, hence the check. Proximity then still comes from the saved preference.
        if (intent != null) {

            // A missing extra yields 0, which skips the save and keeps the earlier stored value.
            // This local shadows the field.
            int proximity = intent.getIntExtra("proxymity", 0);

            if (proximity != 0)
                preferenceHelper.SaveIntValueToSharedPrefs("proximity", proximity);
        }



        proximity = preferenceHelper.GetIntFromSharedPrefs("proximity");

        return START_STICKY;
    }

    @Override
    public void onCreate() {

        preferenceHelper = new PreferenceHelper(EmployeeLocationGpsTracker.this);

        initializeLocationManager();
        // Each provider registers in its own try. A SecurityException from a missing permission,
        // or an IllegalArgumentException from an absent provider, on one provider does not stop
        // the other from registering.
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[1]);
        } catch (java.lang.SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[0]);
        } catch (java.lang.SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        }



        // Asks for fine accuracy at low power, with no altitude, bearing or speed. With true,
        // getBestProvider considers only enabled providers and can return null.
        Criteria locationCriteria = new Criteria();
        locationCriteria.setAccuracy(locationCriteria.ACCURACY_FINE);// we want higher accuracy
        locationCriteria.setPowerRequirement(locationCriteria.POWER_LOW);// we want lower power
        locationCriteria.setAltitudeRequired(false);
        locationCriteria.setBearingRequired(false);
        locationCriteria.setSpeedRequired(false);
        locationCriteria.setCostAllowed(true);
        provider = mLocationManager.getBestProvider(locationCriteria, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationManager != null) {
            for (int i = 0; i < mLocationListeners.length; i++) {
                try {

                    // If neither fine nor coarse permission is granted, the method returns at once
                    // and no remaining listener is removed.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    mLocationManager.removeUpdates(mLocationListeners[i]);
                } catch (Exception ex) {

                }
            }
        }
    }

    private void initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }


    private class LocationListener implements android.location.LocationListener {
        Location mLastLocation;

        public LocationListener(String provider) {
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {

            mLastLocation.set(location);

            if (location != null) {

                // Both stored strings must be non-null and non-empty for a comparison. Otherwise
                // the else branch treats this as the first fix and saves it as is.
                if (preferenceHelper.GetValueFromSharedPrefs("employeeLat") != null && preferenceHelper.GetValueFromSharedPrefs("employeeLat").length() > 0 && preferenceHelper.GetValueFromSharedPrefs("employeeLong") != null && preferenceHelper.GetValueFromSharedPrefs("employeeLong").length() > 0) {

                    double lat = Double.parseDouble(preferenceHelper.GetValueFromSharedPrefs("employeeLat"));
                    double lng = Double.parseDouble(preferenceHelper.GetValueFromSharedPrefs("employeeLong"));

                    float distance = distance((float) lat, (float) lng, (float) location.getLatitude(), (float) location.getLongitude());

                    // Measured from the stored position, not the previous fix, so a slow drift is
                    // judged by its total offset from that point. With proximity 100, a fix 0.001
                    // degrees of latitude north of the stored point is about 111 m away and
                    // replaces it. One 0.0005 degrees away, about 56 m, does not.
                    if (distance >= proximity) {
                        preferenceHelper.SaveValueToSharedPrefs("employeeLat", "" + location.getLatitude());
                        preferenceHelper.SaveValueToSharedPrefs("employeeLong", "" + location.getLongitude());
                    }


                } else {
                    preferenceHelper.SaveValueToSharedPrefs("employeeLat", "" + location.getLatitude());
                    preferenceHelper.SaveValueToSharedPrefs("employeeLong", "" + location.getLongitude());
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
