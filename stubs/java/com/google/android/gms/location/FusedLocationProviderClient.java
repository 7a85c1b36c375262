// Stand-in for com.google.android.gms.location.FusedLocationProviderClient: hands on the fixes of
// android.location.LocationManager (the last known one first) to a LocationCallback.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationUpdates.request(context, request, callback, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each platform fix arrives as its own one-fix result, and unlike the library,
                // nothing here ever reports location availability.
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        }, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationUpdates.remove(context, callback);
        return Tasks.forResult(null);
    }
}
