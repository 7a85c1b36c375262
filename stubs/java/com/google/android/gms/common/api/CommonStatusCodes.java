// Stand-in for com.google.android.gms.common.api.CommonStatusCodes: the status codes the app reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int RESOLUTION_REQUIRED = 6;
}
