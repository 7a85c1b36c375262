// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (LocationServices.FusedLocationApi):
// hands on the fixes of android.location.LocationManager through LocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
