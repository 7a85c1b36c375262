// Stand-in for com.google.android.gms.location.LocationListener: receives the fixes that
// LocationServices.FusedLocationApi passes on.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
