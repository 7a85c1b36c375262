// Stand-in for com.google.android.gms.common.api.ResolvableApiException: an ApiException the user
// could fix in a system dialog. The stand-in Status carries no such dialog.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }

    /** Starts nothing: as in the library, a status without a resolution has no dialog to show. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
