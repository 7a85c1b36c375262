// Stand-in for com.google.android.gms.common.ConnectionResult (Play services are not used here):
// only the status codes; the stand-in services always report SUCCESS.
package com.google.android.gms.common;

/** Outcome of a connection to a Play services API. */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
