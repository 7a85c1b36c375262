package com.welvoria.views;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Facts about the device's screen.
 */
public class UtilsDevice {

    /** Width of the display in pixels. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
