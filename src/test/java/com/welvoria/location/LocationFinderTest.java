/*
 * Tests the map-based location picker opened from the home screen's location field. A Robolectric
 * shadow replaces Geocoder so that every coordinate resolves to one fixed address. openFromHome
 * grants the location permissions, puts a last known GPS fix into the shadow LocationManager,
 * signs in and follows the intent that home starts. The first test follows the address from the
 * search field into the editable final address, then checks the result and preferences written on
 * proceed. The second checks that an empty address is not taken.
 */
package com.welvoria.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picking the home location on the map. The stand-in map settles where the device is,
 * and the address comes from the (Robolectric) geocoder. Typing a place for Google's Places
 * suggestions cannot be shown: that service is not at hand here.
 */
@Config(shadows = LocationFinderTest.MgRoadGeocoder.class)
public class LocationFinderTest extends AppTestCase {

    /** The geocoder of the test: every position is 12 MG Road (Robolectric's own knows no place). */
    @Implements(Geocoder.class)
    public static class MgRoadGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 MG Road");
            address.setLocality("Bengaluru");
            address.setAdminArea("Karnataka");
            address.setCountryName("India");
            address.setPostalCode("560001");
            // A one-element immutable list, so the picker always gets exactly this address.
            return Collections.singletonList(address);
        }
    }

    private WelvoRiaHomeActivity home;

    /** Home, with the device at MG Road, opening the location picker from "Select Location". */
    private LocationFinder openFromHome() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any activity starts, so location requests
        // are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9758);
        here.setLongitude(77.6045);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The picker starts from this fix, and the same 12.9758 and 77.6045 come back later as
        // string extras and a preference.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        signIn();
        home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        // An adapter on home's main list means home has loaded before the location field is
        // tapped.
        idleUntil(() -> ((ExpandableHeightListView) home.findViewById(R.id.lv_main)).getAdapter() != null);
        home.findViewById(R.id.tv_location).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks that the tap started LocationFinder, so the builder below does not run some other
        // screen's intent.
        assertEquals(LocationFinder.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LocationFinder.class, intent).setup().get();
    }

    @Test
    public void thePlaceTheMapSettlesOnBecomesTheHomeLocation() throws Exception {
        LocationFinder finder = openFromHome();
        TextView search = finder.findViewById(R.id.et_search);
        // The search field fills only after the geocoder has been asked about the map's position,
        // so the test polls for any text.
        idleUntil(() -> search.getText().length() > 0);
        // The search text joins address line, locality, admin area and country with ", ", without
        // the postal code.
        assertEquals("12 MG Road, Bengaluru, Karnataka, India", search.getText().toString());

        // The update button fills the final address field, which also carries the postal code: "12
        // MG Road, Bengaluru, Karnataka, India, 560001".
        finder.findViewById(R.id.upadeAdd).performClick();
        EditText address = finder.findViewById(R.id.finaladdress);
        assertEquals("12 MG Road, Bengaluru, Karnataka, India, 560001", address.getText().toString());
        finder.findViewById(R.id.btnproceed).performClick();
        // Proceed with a non-empty address finishes the picker, returns the coordinates as "Lat"
        // and "Longi" and saves the address and latitude to preferences.
        assertTrue(finder.isFinishing());
        Intent result = shadowOf(finder).getResultIntent();
        assertEquals("12.9758", result.getStringExtra("Lat"));
        assertEquals("77.6045", result.getStringExtra("Longi"));
        PreferenceHelper prefs = new PreferenceHelper(finder);
        assertEquals("12 MG Road, Bengaluru, Karnataka, India, 560001", prefs.GetValueFromSharedPrefs("homeLocation"));
        assertEquals("12.9758", prefs.GetValueFromSharedPrefs("homeLatitude"));
    }

    @Test
    public void anEmptyAddressIsNotTaken() throws Exception {
        LocationFinder finder = openFromHome();
        ((EditText) finder.findViewById(R.id.finaladdress)).setText("");
        finder.findViewById(R.id.btnproceed).performClick();
        assertEquals(false, finder.isFinishing());
        // No result was set, so the code stays at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(finder).getResultCode());
    }
}
