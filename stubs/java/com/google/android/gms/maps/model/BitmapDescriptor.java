// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor: names a marker image (made by
// BitmapDescriptorFactory). The stand-in map draws nothing, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
