package com.welvoria.views.manager;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Creates the typeface for an index of {@link ManagerTypeface}. The index is a Typeface style
 * (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC) of the default font family.
 */
public class FactoryTypeface {

    public static Typeface createTypeface(Context context, int index) {
        return Typeface.defaultFromStyle(index);
    }
}
