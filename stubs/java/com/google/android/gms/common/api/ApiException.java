// Stand-in for com.google.android.gms.common.api.ApiException: a failed Play services call with its
// Status. The stand-in services here do not fail, so nothing throws it yet.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + "");
        mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
