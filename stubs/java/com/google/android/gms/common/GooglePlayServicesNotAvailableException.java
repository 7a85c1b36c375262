// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException: thrown here
// where a Play services screen (the places picker) does not exist.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {

    /** A ConnectionResult code. */
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
