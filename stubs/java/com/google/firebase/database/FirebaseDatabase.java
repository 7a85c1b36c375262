// Stand-in for com.google.firebase.database.FirebaseDatabase: the app only switches on offline
// persistence; no data is stored or synced here, so there is nothing to persist.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
