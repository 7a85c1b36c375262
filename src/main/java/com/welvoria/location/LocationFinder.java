/*
 * Lets the user pick a location on a map and hands it back to the calling screen. onCreate reads
 * the starting coordinates and address from the launching intent, then checks coarse-location
 * permission and Play Services before initilizeMap asks for the map asynchronously. onMapReady
 * turns on the location layers and calls implementation, which points the camera at the passed-in
 * point or at the device position and registers this activity as the camera listener. Each camera
 * move is debounced by one second and then reverse-geocoded into the shared address fields, which
 * populateAddress and the proceed button read. Proceed returns the text, country and camera-centre
 * coordinates through setResult, and also saves them to preferences when launched from the home
 * page.
 */
package com.welvoria.location;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.location.helpers.PlacesAutoCompleteAdapter;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class used to find the user location.
 */
public class LocationFinder extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraChangeListener {
    /**
     * Text that proceed returns; while it is empty the proceed click does nothing.
     */
    private EditText finaladdress;
    private AutoCompleteTextView autocomplete;
    /**
     * Camera start point chosen by implementation; stays null when no device fix is available yet.
     */
    private LatLng latLng;
    /**
     * Map centre recorded by the debounced camera runnable; proceed and the text watcher read it,
     * so it is null until the first camera change has been processed.
     */
    private LatLng target;
    /**
     * Parts of the first reverse-geocoding result; each may be null, which callers detect by
     * concatenating with "" and comparing to "null".
     */
    private String city, country, state, postalCode, address, knownName;
    /**
     * lastaddress is the caller's "Address" extra; latStr and longStr hold the last searched
     * coordinates as text.
     */
    private String latStr, longStr,lastaddress;
    /**
     * Device coordinates from the tracker or last known location; 0,0 is treated as no fix.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Caller's "Lati" and "Longi" extras; a value of "0" in either means no saved location.
     */
    private String lat, lon;
    private GoogleMap googleMap;
    private GPSTracker gps;
    Button proceed;
    private Button upadeAdd;
    Button cancel;
    private TextView tvSearch;
    private PreferenceHelper preferenceHelper;
    /**
     * Matched in onActivityResult to recognise the Place Autocomplete result.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1001;
    /**
     * Matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_COARSE_LOCATION = 120;
    private static final int REQUEST_FINE_LOCATION = 125;
    private static final int REQ_PERMISSION = 1001;
    private ProgressDialog progressDialog;
    /**
     * Holds the pending reverse-geocode job so the next camera change can cancel it before posting
     * a new one.
     */
    private Runnable camRunnable;
    private Handler camHandler = new Handler();
    private Button btnClearCustomLoc;
    private static final String TAG = "LocationFinder";
    /**
     * Descriptions of the last parsed place predictions, fed to the autocomplete adapter.
     */
    private ArrayList<String> resultList = null;
    /**
     * When true, proceed also stores the chosen location as the home location.
     */
    private boolean fromHomePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationfinder);
        try {
            // setStatusBarColor exists only from API 21; the bar colour is drawn only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(LocationFinder.this, R.color.primary_dark));
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }

        preferenceHelper = new PreferenceHelper(this);
        tvSearch = (TextView) findViewById(R.id.et_search);
        autocomplete = (AutoCompleteTextView) findViewById(R.id.autocomplete);
        finaladdress = (EditText) findViewById(R.id.finaladdress);
        cancel = (Button) findViewById(R.id.cancel);
        proceed = (Button) findViewById(R.id.btnproceed);
        upadeAdd = (Button) findViewById(R.id.upadeAdd);
        btnClearCustomLoc = (Button) findViewById(R.id.btnClearCustomLoc);
        btnClearCustomLoc.setVisibility(View.GONE);

        // Extras the caller may send: "Lati", "Longi", "Address" and "fromHomePage", which
        // defaults to false.
        Intent intent = getIntent();
        lat = intent.getStringExtra("Lati");
        lon = intent.getStringExtra("Longi");
        lastaddress = intent.getStringExtra("Address");
        fromHomePage = intent.getBooleanExtra("fromHomePage", false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upadeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateAddress();
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // An empty address makes the click a no-op, so the activity stays open.
                    if (finaladdress.length() == 0) {
                    } else {

                        if (fromHomePage) {
                            preferenceHelper.SaveValueToSharedPrefs("homeLocation", finaladdress.getText().toString());
                            // target is set only after a camera change has been processed; reading
                            // it earlier throws, the catch below swallows it and nothing is saved
                            // or returned.
                            preferenceHelper.SaveValueToSharedPrefs("homeLatitude", "" + target.latitude);
                            preferenceHelper.SaveValueToSharedPrefs("homeLongitude", "" + target.longitude);
                        }

                        // Result keys are "country", "address", "Lat" and "Longi"; callers must
                        // read "Lat", not the "Lati" key they sent.
                        Intent intent = new Intent();
                        intent.putExtra("country",country);
                        intent.putExtra("address", finaladdress.getText().toString());
                        intent.putExtra("Lat", "" + target.latitude);
                        intent.putExtra("Longi", "" + target.longitude);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        btnClearCustomLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSearch.setText("");
                autocomplete.setText("");
            }
        });
        // On API 23 and up, without coarse location the activity does not request it but shows a
        // dialog that closes the screen; below 23 it goes straight to the Play Services check, and
        // the map is set up only when that check returns SUCCESS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(
                LocationFinder.this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            showLocationWarning();
        } else {
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            if (status == ConnectionResult.SUCCESS) {
                initilizeMap();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Non-cancelable dialog; its OK button finishes the activity, so the user cannot use the
     * screen without the permission.
     */
    private void showLocationWarning() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationFinder.this);
            builder.setMessage("Please give the location permission manually from phone settings.");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LocationFinder.this.finish();
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fills finaladdress from the geocoded parts. ""+x yields "null" for a null part. With a null
     * postal code and all of address "12 Main St", city "Springfield", state "IL" and country
     * "USA" set, the text becomes "12 Main St, Springfield, IL, USA"; if any of them is null the
     * field is left unchanged. With postal code "62701" the code appends ", 62701" without
     * checking the other parts, so a null city would be written as the word null.
     */
    private void populateAddress()
    {
        if ((""+postalCode).equalsIgnoreCase("null"))
        {
            if ((""+address).equalsIgnoreCase("null") || (""+city).equalsIgnoreCase("null")
                    || (""+state).equalsIgnoreCase("null") || (""+country).equalsIgnoreCase("null"))
            {}
            else {
                finaladdress.setText(address + ", " + city + ", " + state + ", " + country);
                finaladdress.requestFocus();

                // Focuses the field but keeps the soft keyboard hidden, so the filled text shows
                // without covering the map.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }else {
            finaladdress.setText(address + ", " + city + ", " + state + ", " + country+", "+postalCode);
            finaladdress.requestFocus();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Initialing Toolbar
     */
    private void initToolBar() {
        // Sets a plain "Location" title and a back icon whose click finishes the activity;
        // failures are only logged.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Location"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initilizing map and getting address and lat long method
     */
    private void initilizeMap() {
        // The tracker is created before the map request because implementation, run later from
        // onMapReady, reads gps; getMapAsync calls onMapReady once the map is ready.
        try {

            gps = new GPSTracker(LocationFinder.this);
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map1);
            mapFragment.getMapAsync(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Business Logic - Current User Location & Searched Location
     */
    private void implementation() {
        // Picks the camera start point. Extras "12.97" and "77.59" center there and show the
        // caller's address. Extras of "0", or no extras, use the device fix. If that fix is 0,0, a
        // progress dialog waits 10 seconds and then reads the best last known location. Without
        // location service, it shows the settings dialog instead.
        try {
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                if (lat != null && lon != null && !lat.equals("") && !lon.equals("")) {
                    if (lat.equals("0") || lon.equals("0")) {
                        if (latitude == 0 && longitude == 0) {
                            // The dialog is non-cancelable and the 10000 ms delay gives providers
                            // time to record a fix before getCurrentLocation reads the last known
                            // location.
                            showProgressDialog("Fecthing your location...");
                                  new Handler().postDelayed(new Runnable() {
                                      public void run() {
                                          latLng = getCurrentLocation();
                                          dismissProgressDialog();
                                          if (latLng != null) {
                                              CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                                      latLng, 19);
                                              googleMap.animateCamera(cameraUpdate);
                                          }
                                          // The runnable sets the listener again after its delayed
                                          // animation; setOnCameraChangeListener replaces any
                                          // earlier listener, so this does not add a second one.
                                          googleMap.setOnCameraChangeListener(LocationFinder.this);
                                      }
                                  }, 10000);
                        } else {
                            latLng = new LatLng(latitude, longitude);
                        }
                    } else {
                        // A non-numeric extra makes parseDouble throw, jumping to the outer catch
                        // and skipping the camera move and both autocomplete listeners below.
                        latLng = new LatLng(Double.parseDouble(this.lat),Double.parseDouble(this.lon));
                        // A missing "Address" extra makes this throw with the same effect; the
                        // placeholder "No Location Selected !" is not copied into the field.
                        if (!lastaddress.toString().equalsIgnoreCase("No Location Selected !"))
                        {
                            finaladdress.setText(lastaddress);
                        }
                    }
                } else {
                    if (latitude == 0 && longitude == 0) {
                        showProgressDialog("Fecthing your location...");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    latLng = getCurrentLocation();
                                    dismissProgressDialog();
                                    if (latLng != null) {
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                                latLng, 19);
                                        googleMap.animateCamera(cameraUpdate);
                                    }
                                    googleMap.setOnCameraChangeListener(LocationFinder.this);
                                }
                            }, 10000);
                    } else {
                        latLng =new LatLng(latitude, longitude);
                    }
                }

                // In the delayed branches latLng is still null here, so the runnable does the
                // camera animation instead.
                if (latLng != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            latLng, 19);
                    googleMap.animateCamera(cameraUpdate);
                }
                googleMap.setOnCameraChangeListener(this);
            } else {
                // Location service is off; the autocomplete listeners below are still attached.
                showLocationPermissionDialog();
            }

            autocomplete.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Reading target before the first camera fix throws, which the catch below
                        // absorbs.
                        String lat_long = target.latitude + "," + target.longitude;
                        if (autocomplete.getText().toString().equalsIgnoreCase("")) {
                            btnClearCustomLoc.setVisibility(View.GONE);
                        } else {
                            btnClearCustomLoc.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Picking a suggestion geocodes its text and moves the camera, which then triggers
            // onCameraChange to refresh the address fields.
            autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        String str = (String) parent.getItemAtPosition(position);
                                                        getGeoLocation(str); // latlong of searched address
                                                    }
                                                }
            );

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SETTINGS opens the system location settings without closing this screen; CANCEL only
     * dismisses the dialog.
     */
    private void showLocationPermissionDialog() {
        try {
            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
            alertDialog.setTitle("Location services are OFF");
            alertDialog.setMessage("Enable location service through settings to update your attendance.");
            alertDialog.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });

            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alertDialog.show();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the Place Autocomplete overlay; its result comes back in onActivityResult under
     * PLACE_AUTOCOMPLETE_REQUEST_CODE. The Play Services exceptions are swallowed, so nothing
     * opens and nothing is logged.
     */
    private void getAddressFromPlaceService() {
        try {
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date.
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * URL-encodes the query as UTF-8 ("New York" becomes "New+York"; on failure the raw text is
     * used) and requests Places Autocomplete predictions near lat_long within 15000 metres. The
     * response is delivered to handler.
     */
    public void getaddress(String s, String g_places_key, String lat_long) {
        try {
            s = URLEncoder.encode(s, "utf8");
        } catch (UnsupportedEncodingException ue) {
            ue.printStackTrace();
        }
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + s + "&key=" + g_places_key + "&location=" + lat_long + "&radius=" + 15000;
        NetworkHandler.getGoogleApiPlaceList(TAG, handler, url);
    }

    /**
     * Created on the main thread, so messages run on the UI thread; only PLACELIST_SUCCESS in arg1
     * is acted on and other messages are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Response with the list of places
                case Constant.MessageState.PLACELIST_SUCCESS: {
                    parsePlaceListAPI((JSONObject) msg.obj);
                    break;
                }
            }
        }
    };

    /**
     * Collects the "description" of each prediction. On a JSONException the adapter still gets
     * resultList: the previous list if "predictions" is missing, a partial new list if an entry
     * lacks "description", or null if nothing was ever parsed.
     */
    private void parsePlaceListAPI(JSONObject response) {
        try {
            JSONObject jsonObj = new JSONObject(response.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            resultList = new ArrayList<String>(predsJsonArray.length());

            for (int i = 0; i < predsJsonArray.length(); i++) {
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listAdapter(resultList);
    }

    /* Method used for getting latlong of place searched*/
    private void getGeoLocation(String str) {
        Geocoder geocoder = new Geocoder(getApplicationContext());
        try {
            List<Address> addresses;
            addresses = geocoder.getFromLocationName(
                    str,
                    1);

            for (Address add : addresses) {
                double b = add.getLatitude();//latitude
                double l = add.getLongitude();//longitude

                new LatLng(b, l);
                latStr = String.valueOf(b);
                longStr = String.valueOf(l);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Double.valueOf(latStr), Double.valueOf(longStr)), 19);
                // Zoom 19 is street level; the animation fires onCameraChange, which
                // reverse-geocodes the new centre.
                googleMap.animateCamera(cameraUpdate);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Only the autocomplete request is handled. A successful place is packed into "address", "lat"
     * and "lon" strings and passed to getMapLocation, which parses them back; error and cancel
     * results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("address", "" + place.getAddress());
                hashMap.put("lat", "" + place.getLatLng().latitude);
                hashMap.put("lon", "" + place.getLatLng().longitude);
                getMapLocation(hashMap);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);

            } else if (resultCode == RESULT_CANCELED) {
                // The user canceled the operation.
            }
        }
    }

    /**
     * Business Logic For Showing Status of the Map
     *
     * @param hashMap Map Location
     */
    private void getMapLocation(HashMap<String, String> hashMap) {
        // A missing or unparsable "lat" or "lon" makes parseDouble throw; the search text is
        // already set, but the camera does not move.
        try {
            tvSearch.setText(hashMap.get("address"));
            double b = Double.parseDouble(hashMap.get("lat"));//latitude
            double l = Double.parseDouble(hashMap.get("lon"));//longitude
            new LatLng(b, l);
            latStr = String.valueOf(b);
            longStr = String.valueOf(l);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.valueOf(latStr), Double.valueOf(longStr)), 19);
            googleMap.animateCamera(cameraUpdate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the autocomplete adapter with a new one over the given list on every call.
     */
    private void listAdapter(ArrayList<String> resultList1) {
        try {
            PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(LocationFinder.this,
                    R.layout.autocomplete_list_item, R.id.autocompleteText, resultList1);
            autocomplete.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only REQUEST_COARSE_LOCATION is handled. On grant the map is set up; on denial, if
     * permission is still missing the request is made again, otherwise Play Services is checked
     * and the map set up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COARSE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initilizeMap();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(
                            LocationFinder.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                LocationFinder.this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_COARSE_LOCATION
                        );
                    } else {
                        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
                        if (status == ConnectionResult.SUCCESS) {
                            initilizeMap();
                        }
                    }

                }
                break;
        }
    }

    /**
     * The map is stored first because implementation and the camera callbacks use the field.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // setMyLocationEnabled needs a location permission; without fine or coarse permission
            // the map stays plain and implementation never runs, so no camera listener or address
            // lookup is set up.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission: leave the map without location features
                return;
            }
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            implementation();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each call creates a new dialog and overwrites the field, so dismissProgressDialog closes
     * only the latest one.
     */
    public void showProgressDialog(final String msg) {
        progressDialog = new ProgressDialog(LocationFinder.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Also updates the latitude and longitude fields; with no fix they are reset to 0 and null is
     * returned.
     */
    private LatLng getCurrentLocation() {
        LatLng latLng = null;
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = getLastKnownLocation(locationManager);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                latLng = new LatLng(latitude, longitude);
            } else {
                latitude = 0;
                longitude = 0;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return latLng;
    }

    /**
     * Checks only enabled providers and keeps the fix with the smallest accuracy radius, ignoring
     * its age: gps at 5 m beats network at 30 m. Returns null when no provider has a fix.
     */
    private Location getLastKnownLocation(LocationManager mLocationManager) {
        Location bestLocation = null;
        try{
            List<String> providers = mLocationManager.getProviders(true);
            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        }catch (SecurityException e){
            e.printStackTrace();
        }

        return bestLocation;
    }

    @Override
    public void onCameraChange(final CameraPosition position) {
            // Debounce: cancelling the pending job means only the position after 1000 ms without
            // movement is geocoded; moves at 0, 300 and 600 ms give one lookup at 1600 ms for the
            // last position.
            camHandler.removeCallbacks(camRunnable);
            camHandler.postDelayed(camRunnable = new Runnable() {
                @Override
                public void run() {
                    // target is set before geocoding, so proceed uses the camera centre even if
                    // the lookup below fails.
                    target = position.target;
                    Geocoder geocoder = new Geocoder(LocationFinder.this, Locale.getDefault());
                    try {
                        // An empty result makes get(0) throw; the catch leaves the address fields
                        // with their previous values.
                        List<Address> addressList = geocoder.getFromLocation(target.latitude, target.longitude, 1);
                        address = addressList.get(0).getAddressLine(0);
                        city = addressList.get(0).getLocality();
                        state = addressList.get(0).getAdminArea();
                        country = addressList.get(0).getCountryName();
                        postalCode = addressList.get(0).getPostalCode();
                        knownName = addressList.get(0).getFeatureName();
                        // Auto-fills finaladdress only when the caller sent a blank, non-null
                        // address; otherwise the user must press the update button.
                        if (lastaddress != null && lastaddress.trim().length() == 0) {
                            populateAddress();
                        }
                            // Same null rules as populateAddress, but writes the autocomplete and
                            // search fields; the search field never includes the postal code.
                            if ((""+postalCode).equalsIgnoreCase("null"))
                            {
                                if ((""+address).equalsIgnoreCase("null") || (""+city).equalsIgnoreCase("null")
                                        || (""+state).equalsIgnoreCase("null") || (""+country).equalsIgnoreCase("null"))
                                {}
                                else {
                                    // setText on the autocomplete also triggers its TextWatcher.
                                    autocomplete.setText(address + ", " + city + ", " + state + ", " + country);
                                    tvSearch.setText(address + ", " + city + ", " + state + ", " + country);
                                    finaladdress.requestFocus();

                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                            SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    btnClearCustomLoc.setVisibility(View.GONE);
                                }
                            }else {
                                autocomplete.setText(address + ", " + city + ", " + state + ", " + country+", "+postalCode);
                                tvSearch.setText(address + ", " + city + ", " + state + ", " + country);
                                finaladdress.requestFocus();

                                getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                btnClearCustomLoc.setVisibility(View.GONE);
                            }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }, 1000);
    }
}
