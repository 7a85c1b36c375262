// Stand-in for com.google.android.gms.maps.OnMapReadyCallback: receives the stand-in GoogleMap
// from MapView.getMapAsync or MapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
