// Stand-in for com.google.android.gms.location.LocationServices: the entry points of the fused
// location stand-ins, which take their fixes from android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>();

    /** Works through the context of the client passed in; updates come on the caller's looper. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // Returns the newest last known fix among the enabled platform providers, not the
            // library's fused estimate.
            return LocationUpdates.lastKnownLocation(client.getContext());
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationUpdates.request(client.getContext(), request, listener, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            }, Looper.myLooper());
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationUpdates.remove(client.getContext(), listener);
        }
    };

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /**
     * The context is not used, unlike the library, whose settings client is created for it.
     */
    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
