/*
 * Blends two colors channel by channel and always returns them fully opaque. A fraction of 1 gives
 * startColor and 0 gives endColor; for example, red 200 to 0 at fraction 0.25 gives 50.
 */
package com.welvoria.helloeze.form.newdesigns.CircleProgress;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtils {

    public static int getRGBGradient(@ColorInt int startColor, @ColorInt int endColor, float fraction) {
        return Color.argb(255,
                interpolate(Color.red(startColor), Color.red(endColor), fraction),
                interpolate(Color.green(startColor), Color.green(endColor), fraction),
                interpolate(Color.blue(startColor), Color.blue(endColor), fraction));
    }

    private static int interpolate(float a, float b, float proportion) {
        return Math.round((a * proportion + b * (1 - proportion)));
    }

}
