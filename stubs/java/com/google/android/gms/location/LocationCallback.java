// Stand-in for com.google.android.gms.location.LocationCallback: receives the fixes that
// FusedLocationProviderClient passes on.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
