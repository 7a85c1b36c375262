package com.welvoria.views;

import android.content.Context;
import android.content.res.TypedArray;

public class UtilsMiscellaneous {

    /**
     * The dimension, in pixels, that the context's theme gives to the attribute (for example
     * android.R.attr.actionBarSize); 0 when the theme does not set it.
     */
    public static int getThemeAttributeDimensionSize(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }
}
