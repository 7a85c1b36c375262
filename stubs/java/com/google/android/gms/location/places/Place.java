// Stand-in for com.google.android.gms.location.places.Place (play-services-places is not served):
// a picked place. No picker exists here, so nothing makes one.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getAddress();

    LatLng getLatLng();
}
