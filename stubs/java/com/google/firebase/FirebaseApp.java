// Stand-in for com.google.firebase.FirebaseApp (Firebase is not used here): the apps that were
// initialised in this process; none unless initializeApp was called.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {

    private static final List<FirebaseApp> APPS = new ArrayList<>();

    private FirebaseApp() {
    }

    /** Makes the default app once; later calls return it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (APPS.isEmpty()) {
            APPS.add(new FirebaseApp());
        }
        return APPS.get(0);
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(APPS);
    }
}
