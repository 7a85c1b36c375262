// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension (the desugar
// runtime that the Android build tools put into the app; no registry serves it).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
