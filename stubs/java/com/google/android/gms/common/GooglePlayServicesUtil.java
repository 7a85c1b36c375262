// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil: answers as a device where the
// (stand-in) Play services are present.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
