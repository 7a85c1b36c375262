package com.welvoria.views.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * A custom Typeface manager that framework developer can get the desired font from
 * its index
 */
public class ManagerTypeface {

    private static final SparseArray<Typeface> typefacesCache = new SparseArray<Typeface>();

    public static Typeface getTypeface(Context context, int index) {
        synchronized (typefacesCache) {
            // Checking the key rather than the value means a null typeface is stored once and
            // returned again without another create call.
            if (typefacesCache.indexOfKey(index) < 0) {
                Typeface typeface = FactoryTypeface.createTypeface(context, index);
                typefacesCache.put(index, typeface);
            }
            return typefacesCache.get(index);
        }
    }
}
