package com.welvoria.listeners;

import android.location.Location;

public interface OnLocationUpdate {
    /**
     * FusedLocationService calls this only when it keeps a more accurate fix than before.
     */
    public void onLocation(Location location);
}
