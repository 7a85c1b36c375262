// Stand-in for com.google.android.gms.maps.CameraUpdate: a camera move (made by
// CameraUpdateFactory) that the stand-in GoogleMap applies to its camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** The new target, or null to keep the current one. */
    private final LatLng target;
    /** The new zoom, or NaN to keep the current one. */
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
