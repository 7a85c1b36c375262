// Stand-in for android.support.v13.app.FragmentCompat (support-v13, not served here).
package android.support.v13.app;

import android.app.Fragment;

/**
 * Permission request for a platform fragment; the result comes back to the fragment's
 * onRequestPermissionsResult.
 */
public class FragmentCompat {

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
