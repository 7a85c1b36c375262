// Stand-in for com.google.android.gms.location.LocationSettingsResponse: the (empty) result of a
// passed settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
