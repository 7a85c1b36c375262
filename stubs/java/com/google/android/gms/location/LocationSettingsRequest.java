// Stand-in for com.google.android.gms.location.LocationSettingsRequest: the requests whose settings
// SettingsClient checks. The stand-in check passes whatever they are, so none are kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
