package com.welvoria.listeners;

import android.location.Location;

public interface OnLocationUpdate {
    /**
     * FusedLocationService calls this with a cached fix under five minutes old, or when it keeps a
     * more accurate fix than before.
     */
    public void onLocation(Location location);
}
