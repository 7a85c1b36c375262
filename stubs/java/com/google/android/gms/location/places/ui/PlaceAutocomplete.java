// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete (play-services-places is
// not served, and the places picker it opened is gone): IntentBuilder.build reports the picker as
// not available, so no result ever carries a place or a status.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = 2;

    /** Null: no picker hands back a place here. */
    public static Place getPlace(Context context, Intent intent) {
        return null;
    }

    /** Null: no picker hands back a status here. */
    public static Status getStatus(Context context, Intent intent) {
        return null;
    }

    public static class IntentBuilder {

        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
