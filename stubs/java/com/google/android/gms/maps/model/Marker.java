// Stand-in for com.google.android.gms.maps.model.Marker: a marker kept by the stand-in GoogleMap,
// with the state its MarkerOptions gave it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    /** The stand-in map draws nothing, so there is no window to open. */
    public void showInfoWindow() {
    }
}
