/*
 * Holds the app's custom permission names as string constants for code that checks them.
 */
package com.welvoria;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.welvoria.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.welvoria.permission.MAPS_RECEIVE";
    }
}
