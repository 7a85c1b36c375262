// Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException: declared by
// PlaceAutocomplete.IntentBuilder.build; the stand-ins never throw it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
