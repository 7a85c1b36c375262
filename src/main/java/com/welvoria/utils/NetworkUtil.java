package com.welvoria.utils;

import android.content.Context;

/**
 * Connectivity state as NetworkChangeReceiver reads it on a connectivity change.
 */
public class NetworkUtil {

    /** True when the device is connected to a network. */
    public static boolean getConnectivityStatusString(Context context) {
        return EZEOneUtil.isConnectedToInternet(context);
    }
}
