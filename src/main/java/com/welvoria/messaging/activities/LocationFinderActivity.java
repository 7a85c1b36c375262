/*
 * Lets the user pick a place on a map and returns it to the calling activity as coordinates,
 * address text, an optional message, a saved map snapshot and an optional expiry time. On resume
 * the activity asks for coarse location or loads the map. Once the map is ready it asks for fine
 * location, checks the device location settings and starts fused location updates. Each fix moves
 * the camera. Once the camera has rested for a second, its centre is reverse-geocoded into target,
 * the shown text and finalMessage. Proceed then snapshots the map to a PNG file and finishes with
 * all of these as result extras.
 */
package com.welvoria.messaging.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welvoria.R;
import com.welvoria.location.LocationFinder;
import com.welvoria.location.services.GPSTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * onMapReady supplies the map that every other step moves or snapshots; onCameraChange only starts
 * receiving moves once the first location fix registers this activity as the camera listener.
 */
public class LocationFinderActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {


    private static final String TAG = LocationFinder.class.getSimpleName();
    /**
     * Request code for the place autocomplete screen; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1001;
    /**
     * Passed to startResolutionForResult when the location settings check can be resolved by a
     * system dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Together with the fastest interval and high-accuracy priority, this builds mLocationRequest:
     * updates about every 1000 ms, and never faster than every 300 ms even when other apps get
     * fixes sooner.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 300;
    private TextView tvSearch;
    private GoogleMap googleMap;
    Button cancel, proceed;
    private EditText etMessage, etDay;
    /**
     * Filled from the "Lati", "Longi" and "Address" intent extras; lastaddress decides whether
     * populateAddress runs after a geocode.
     */
    private String lat, lon, lastaddress;
    private double latitude = 0, longitude = 0;
    /**
     * Camera centre at the last debounced rest; null until then, which the proceed button checks
     * before anything reads it.
     */
    private LatLng target;
    /**
     * Parts of the first geocoder match; any of them is null when the Address lacks that field,
     * which the string tests below rely on.
     */
    private String address, city, state, country, postalCode, knownName;
    private Handler camHandler = new Handler();
    private Runnable camRunnable;
    private final static int REQUEST_COARSE_LOCATION = 120;
    private final static int REQUEST_FINE_LOCATION = 125;
    private ArrayList<String> resultList = null;
    private LatLng latLng;
    private String latStr;
    private String longStr;
    private GPSTracker gps;
    /**
     * Address text returned in the "address" extra; set by geocoding or by a place pick, and null
     * if neither has succeeded yet.
     */
    private String finalMessage;
    private ProgressDialog progressDialog;
    /**
     * Both are set in the snapshot callback just before handleResponse copies them into the result
     * intent.
     */
    private String mapFileName = "";
    private Location mCurrentLocation;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private Boolean mRequestingLocationUpdates;private String mLastUpdateTime;
    private String screenShotPath = "";
    private Button btnClearCustomLoc;
    /**
     * True while the temporary-message panel is open; handleResponse adds an "expiryDate" extra
     * only when it is set.
     */
    private boolean tempMessageFlag;
    // Set by a denial of location, so neither onResume nor onMapReady asks for it again.
    private boolean locationDenied;
    private LinearLayout lnTempMessage, lnIncrease, lnDecrease;
    private ImageView ivRemove, ivTempMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_finder);

        // Styling the status bar is wrapped on its own, so a failure there is only logged and
        // setup below still runs.
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Getting all view reference
        initializeUiElement();
        //Loading Map Here
        loadingMap();
        //Handle UI
        handleUiElement();
    }

    /**
     * Wires the temporary-message panel: the icon opens it, the two buttons step the day count in
     * etDay, and the remove icon closes it again.
     */
    private void handleUiElement() {

        ivTempMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempMessageFlag = true;
                lnTempMessage.setVisibility(View.VISIBLE);
            }
        });


        lnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is first reset to "1" so parseInt has a number. Text that is not an
                // integer still makes parseInt throw, and nothing here catches it.
                String etText = etDay.getText().toString();
                if (!isValid(etText)) {
                    etDay.setText("1");
                }

                int currentValue = Integer.parseInt(etDay.getText().toString());

                // Caps the count at 99: "98" becomes "99", and "99" stays as it is.
                if (currentValue < 99) {
                    currentValue = currentValue + 1;
                    etDay.setText(String.valueOf(currentValue));
                }
            }
        });

        lnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etText = etDay.getText().toString();
                if (!isValid(etText)) {
                    etDay.setText("1");
                }

                int currentValue = Integer.parseInt(etDay.getText().toString());
                // Keeps the count at least 1: "2" becomes "1", and "1" stays as it is.
                if (currentValue > 1) {
                    etDay.setText(String.valueOf(currentValue - 1));
                }
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel clears the flag and resets the count to "3", so a later reopen
                // starts from 3 days.
                lnTempMessage.setVisibility(View.GONE);
                tempMessageFlag = false;
                etDay.setText("3");
            }
        });
    }

    /**
     * True for any non-empty text, including whitespace alone, so a single space passes and then
     * fails in parseInt.
     */
    private boolean isValid(String text) {
        return text != "" && text.length() > 0;
    }


    /**
     * Initializing all the view of the xml
     */

    private void initializeUiElement() {

        try {
            tvSearch = (TextView) findViewById(R.id.tv_search);
            etMessage = (EditText) findViewById(R.id.et_message);
            cancel = (Button) findViewById(R.id.cancel);
            proceed = (Button) findViewById(R.id.btnproceed);
            btnClearCustomLoc = (Button) findViewById(R.id.btnClearCustomLoc);
            // The clear button starts hidden; the geocode result hides it again whenever it
            // updates the shown address.
            btnClearCustomLoc.setVisibility(View.GONE);

            lnTempMessage = (LinearLayout) findViewById(R.id.ln_temp_message);
            ivRemove = (ImageView) findViewById(R.id.iv_remove);
            lnIncrease = (LinearLayout) findViewById(R.id.ln_increase);
            lnDecrease = (LinearLayout) findViewById(R.id.ln_decrease);
            etDay = (EditText) findViewById(R.id.et_leave);
            ivTempMsg = (ImageView) findViewById(R.id.iv_temp_msg);

            // FusedLocationClient to get current location.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            // SettingsClient to check location services settings.
            mSettingsClient = LocationServices.getSettingsClient(this);

            // Build the LocationRequest and LocationSettingsRequest objects.
            mRequestingLocationUpdates = false;

            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Wraps the same request so checkLocationSettings tests exactly the accuracy and
            // interval that requestLocationUpdates will later ask for.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Assigning values from intent
     * onclick listener of cancel button
     * onclick listener of Ok button
     * onclick listener of clear location button
     */

    private void loadingMap() {

        // Reads the extras sent by the caller; only lastaddress is consulted later, to decide
        // whether populateAddress runs after each geocode.
        Intent intent = getIntent();
        lat = intent.getStringExtra("Lati");
        lon = intent.getStringExtra("Longi");
        lastaddress = intent.getStringExtra("Address");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // target is set once the camera has rested on the first fix. Until then there is no
                // place to send, so the user is told so and the screen stays open.
                if (target == null) {
                    Toast.makeText(LocationFinderActivity.this, "Your location is not found yet", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The snapshot is asynchronous, so this returns at once; the result is set and
                    // the activity finishes later in handleResponse, and only if saving the file
                    // succeeds.
                    captureMapScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnClearCustomLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the visible text; finalMessage keeps the last address and is still
                // returned by proceed.
                tvSearch.setText("");
            }
        });

    }

    /**
     * Appending "" turns a null field into the string "null", so each test detects a missing part
     * without a NullPointerException.
     */
    private void populateAddress() {
        if ((postalCode + "").equalsIgnoreCase("null")) {
            // Without a postal code, the text is built only when all four other parts exist;
            // otherwise finalMessage keeps its earlier value.
            if (!(address + "").equalsIgnoreCase("null") && !(city + "").equalsIgnoreCase("null") && !(state + "").equalsIgnoreCase("null") && !(country + "").equalsIgnoreCase("null")) {
                finalMessage = address + ", " + city + ", " + state + ", " + country;
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
        else {
            // With a postal code, all five parts are joined whatever they hold, so parts A to D
            // with code E give "A, B, C, D, E", and a missing city shows as "null".
            finalMessage = address + ", " + city + ", " + state + ", " + country + ", " + postalCode;
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Loading the Map
     */

    private void initilizeMap() {

        try {

            // A new GPSTracker and a new map request are made on each call, and onResume calls
            // this on every resume, so onMapReady and implementation() run again each time.
            gps = new GPSTracker(LocationFinderActivity.this);
            ((MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map1)).getMapAsync(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void implementation() {
        try {
            // Dexter asks for fine location, while onResume asks for coarse; the location updates
            // started below depend only on this fine grant.
            Dexter.withActivity(LocationFinderActivity.this)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {

                            mRequestingLocationUpdates = true;

                            // The settings check must pass before updates are requested; its
                            // listeners are bound to this activity, so they run on the main thread
                            // and stop once it is destroyed.
                            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                                    .addOnSuccessListener(LocationFinderActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                                        @SuppressLint("MissingPermission")
                                        @Override
                                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                                            try {
                                                // All location settings are satisfied. The client can initialize
                                                // location requests here.


                                                mLocationCallback = new LocationCallback() {
                                                    @Override
                                                    public void onLocationResult(LocationResult locationResult) {
                                                        super.onLocationResult(locationResult);

                                                        mCurrentLocation = locationResult.getLastLocation();
                                                        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                                                        if(mCurrentLocation!=null) {
                                                            // To populate address in the tvSearch
                                                            latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                                                            // Every fix recentres the camera on the device at
                                                            // zoom 19, as often as about once a second. The
                                                            // camera listener is set only here, so no geocoding
                                                            // happens before the first fix.
                                                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(19));
                                                            googleMap.setOnCameraChangeListener(LocationFinderActivity.this);
                                                        }
                                                    }
                                                };

                                                // Looper.myLooper() is the main looper here, because
                                                // this success listener runs on the main thread, so
                                                // fixes also arrive on the main thread and may touch
                                                // googleMap.
                                                mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                                        mLocationCallback, Looper.myLooper());
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                        }
                                        }
                                    })
                                    .addOnFailureListener(LocationFinderActivity.this, new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            int statusCode = ((ApiException) e).getStatusCode();
                                            switch (statusCode) {
                                                // The system dialog can let the user turn location
                                                // on; its outcome comes back through
                                                // onActivityResult with REQUEST_CHECK_SETTINGS.
                                                case CommonStatusCodes.RESOLUTION_REQUIRED:
                                                    try {
                                                        // Show the dialog by calling startResolutionForResult(), and check the
                                                        // result in onActivityResult().
                                                        ResolvableApiException rae = (ResolvableApiException) e;
                                                        rae.startResolutionForResult(LocationFinderActivity.this, REQUEST_CHECK_SETTINGS);
                                                    } catch (IntentSender.SendIntentException sie) {

                                                    }
                                                    break;
                                                // The settings cannot be fixed from here, so the
                                                // user only gets a toast. Any other status code is
                                                // ignored and no updates start.
                                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                                    String errorMessage = "Location settings are inadequate, and cannot be " +
                                                            "fixed here. Fix in Settings.";
                                                    Toast.makeText(LocationFinderActivity.this, errorMessage, Toast.LENGTH_LONG).show();

                                            }
                                        }
                                    });

                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            locationDenied = true;
                            // A one-time denial only sets the flag; a permanent one also opens the
                            // app's details page in the system settings.
                            if (response.isPermanentlyDenied()) {
                                // navigate user to app settings
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings page is opened for the fixed package name
                                // "com.welvoria", not for getPackageName().
                                Uri uri = Uri.fromParts("package", "com.welvoria", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues straight to the system prompt without showing a rationale
                            // of its own.
                            token.continuePermissionRequest();
                        }
                    }).check();

            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Getting address from place service with autocomplete feature
     */

    private void getAddressFromPlaceService() {

        try {
            // Opens the place search as an overlay; the chosen place comes back through
            // onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE.
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(LocationFinderActivity.this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException e) {

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Onactivity result for place API
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only place results are handled, and only RESULT_OK leads to a camera move; an error
        // status is read but nothing follows from it.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                Place place = PlaceAutocomplete.getPlace(this, intent);
                HashMap<String, String> map = new HashMap<>();
                // Coordinates are stored as strings and parsed back by getMapLocation; a null
                // place address is stored as the text "null".
                map.put("address", place.getAddress() + "");
                map.put("lat", place.getLatLng().latitude + "");
                map.put("lon", place.getLatLng().longitude + "");
                getMapLocation(map);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, intent);

            }
        }
    }


    /**
     * Loading map on place service with autocomplete
     *
     * @param selectedMap
     */
    private void getMapLocation(HashMap<String, String> selectedMap) {

        try {
            // The picked place's address is shown and kept as finalMessage straight away. Once the
            // camera listener is set, this camera move also reaches onCameraChange, and after the
            // 1000 ms debounce the geocoded text and target replace them.
            tvSearch.setText(selectedMap.get("address"));
            finalMessage = selectedMap.get("address");

            double latitude = Double.parseDouble(selectedMap.get("lat"));
            double longitude = Double.parseDouble(selectedMap.get("lon"));

            LatLng latLng = new LatLng(latitude, longitude);

            latStr = String.valueOf(latitude);
            longStr = String.valueOf(longitude);

            LatLng latLng1 = new LatLng(Double.valueOf(latStr), Double.valueOf(longStr));

            // A parse failure or a null googleMap is caught below, leaving the text already set
            // but the camera unmoved.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            // Zoom to the default location
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {


        // Only the coarse request from onResume is handled, and every branch that loads the map
        // goes through initilizeMap.
        switch (requestCode) {

            case REQUEST_COARSE_LOCATION: {

                // An empty grantResults array, which is possible when the request is interrupted,
                // skips the grant branch and falls through to the checks below.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A denial on M and above, with the permission still missing, loads the map
                    // without the user's location.
                    initilizeMap();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Setting the flag stops onResume from asking again, and it keeps onMapReady
                    // from starting updates unless fine location is already granted.
                    locationDenied = true;
                    initilizeMap();
                } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext()) == ConnectionResult.SUCCESS) {
                    initilizeMap();
                }

            }


            break;


        }
    }

    /**
     * Capture screenshot of the map
     */

    public void captureMapScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;
            private File screenShotFile;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                try {
                    // Files go into a MapScreenShots folder under the public Downloads directory,
                    // which is created on first use.
                    File mapScreenshot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/MapScreenShots");
                    if (!mapScreenshot.exists()) {
                        mapScreenshot.mkdirs();
                    }
                    Date now = new Date();
                    // The name is "Map" followed by the current epoch milliseconds and ".png", so
                    // two captures in different milliseconds never share a file.
                    mapFileName = "Map" + now.getTime() + ".png";
                    screenShotFile = new File(mapScreenshot + "/" + mapFileName);
                    FileOutputStream outputStream = new FileOutputStream(screenShotFile);
                    // PNG is lossless, so the quality argument of 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    screenShotPath = screenShotFile.getAbsolutePath();
                    // handleResponse runs only after the file has been written; any exception here
                    // skips it, and the activity stays open with no result set.
                    handleResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The map calls back once it has rendered the current frame, so the image shows what the
        // camera holds at that moment.
        googleMap.snapshot(callback);

    }

    private void handleResponse() {
        try {
            Intent intent = new Intent();
            // target cannot be null here, because proceed refuses to capture until the camera has
            // rested once; coordinates are sent as strings.
            intent.putExtra("lati","" + target.latitude);
            intent.putExtra("longi","" + target.longitude);
            intent.putExtra("address", finalMessage);
            intent.putExtra("message", etMessage.getText().toString());
            intent.putExtra("screenShotPath", screenShotPath);
            intent.putExtra("mapFileName", mapFileName);

            if(tempMessageFlag == true){

                // A blank day count defaults to 1 day. Text that is not an integer makes parseInt
                // throw, which the catch below turns into no result and no finish.
                if(etDay.getText().toString().trim().length() == 0){
                    etDay.setText("1");
                }

                Calendar calendar = Calendar.getInstance();
                // The expiry is the current time plus the day count, sent as epoch milliseconds in
                // a string; for example, "3" gives now plus three days.
                calendar.add(Calendar.DATE, Integer.parseInt(etDay.getText().toString().trim()));
                intent.putExtra("expiryDate", calendar.getTimeInMillis() + "");
            }
            // The result is set before finish so the caller receives it; a Cancel press finishes
            // without a result, which the caller sees as cancelled.
            setResult(RESULT_OK, intent);


            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // The stored map is what the location callback, getMapLocation and captureMapScreen
            // all use; before this runs, those calls would dereference null.
            this.googleMap = map;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // The blue my-location layer needs fine location at run time on M and above; below M,
            // the grant made at install is assumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    map.setMyLocationEnabled(true);

                }
            } else {

                map.setMyLocationEnabled(true);
            }


            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            // Location updates start only after the map exists, because the callback moves
            // googleMap. After a denial they start only once fine location is granted.
            if (!locationDenied || checkPermissions()) implementation();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Each call creates a new dialog and replaces the reference, so dismissProgressDialog can
     * close only the latest one.
     */
    public void showProgressDialog(String text) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(text);
        progressDialog.show();

    }

    /**
     * Safe to call before any dialog was shown, or after it was already closed.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Offers a shortcut to the system location source settings; Cancel just closes the dialog.
     */
    private void showLocationPermissionDialog() {
        try {
            AlertDialog.Builder alertDialog;
            alertDialog = new AlertDialog.Builder(LocationFinderActivity.this);

            // Setting Dialog Title
            alertDialog.setTitle("Location services are OFF");

            // Setting Dialog Message
            alertDialog
                    .setMessage("Enable location service through settings to update your attendance.");

            // On pressing Settings button
            alertDialog.setPositiveButton("SETTINGS",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });

            // on pressing cancel button
            alertDialog.setNegativeButton("CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraChange(final CameraPosition position) {

        // Debounce: each camera move cancels the pending geocode and schedules a new one, so only
        // a position held still for 1000 ms is reverse-geocoded. camHandler was created on the
        // main thread, so the runnable runs there, and so do the view updates after the lookup.
        camHandler.removeCallbacks(camRunnable);
        camHandler.postDelayed(camRunnable = new Runnable() {
            @Override
            public void run() {

                // target is updated before the lookup, so proceed can return these coordinates
                // even when geocoding fails, paired with the finalMessage from an earlier success.
                target = position.target;
                // The lookup can wait on the network, so it runs on AsyncTask's worker thread and
                // its result is shown back on the main thread. AsyncTask runs one task at a time,
                // in order, so the last place the camera rested on is the one shown.
                new AsyncTask<Void, Void, List<Address>>() {
                    @Override
                    protected List<Address> doInBackground(Void... params) {
                        Geocoder geocoder = new Geocoder(LocationFinderActivity.this, Locale.getDefault());
                        try {
                            // At most one match is asked for; only the first entry is read below.
                            return geocoder.getFromLocation(position.target.latitude, position.target.longitude, 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(List<Address> listAddresses) {
                        try {
                            // A failed lookup (null) or an empty result list makes get(0) throw. The catch
                            // below then leaves address, city, state, country and the shown text as they were.
                            address = listAddresses.get(0).getAddressLine(0);
                            city = listAddresses.get(0).getLocality();
                            state = listAddresses.get(0).getAdminArea();
                            country = listAddresses.get(0).getCountryName();
                            postalCode = listAddresses.get(0).getPostalCode();
                            knownName = listAddresses.get(0).getFeatureName();

                            // populateAddress runs only when the caller sent an "Address" extra
                            // that is blank; a missing extra (null) skips it.
                            if(lastaddress != null && lastaddress.trim().length() == 0) {
                                populateAddress();
                            }

                            // The shown text and finalMessage use the four parts even when a
                            // postal code exists. Without a postal code, a null part leaves both
                            // unchanged, so the screen keeps the previous place.
                            if ((postalCode + "").equalsIgnoreCase("null")) {
                                if (!(address + "").equalsIgnoreCase("null") && !(city + "").equalsIgnoreCase("null") && !(state + "").equalsIgnoreCase("null") && !(country + "").equalsIgnoreCase("null")) {
                                    tvSearch.setText(address + ", " + city + ", " + state + ", " + country);
                                    finalMessage = address + ", " + city + ", " + state + ", " + country;
                                    LocationFinderActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    btnClearCustomLoc.setVisibility(View.GONE);
                                }
                            }
                            else {

                                tvSearch.setText(address + ", " + city + ", " + state + ", " + country);
                                finalMessage = address + ", " + city + ", " + state + ", " + country;
                                LocationFinderActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                btnClearCustomLoc.setVisibility(View.GONE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }.execute();

            }
        }, 1000);
    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        // Checks fine location only; onMapReady uses this to decide whether to start updates after
        // a denial.
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * When the activity is resumed, check for Google Play Services
     */

    @Override
    protected void onResume() {
        // Below M, or once a denial has been recorded, this goes straight to loading the map when
        // Play Services reports success.
        super.onResume();

        // Runs on every resume, so returning from any dialog or settings screen reloads the map
        // and, until location is denied, repeats the permission check. The map in turn
        // re-requests location updates with a new callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !locationDenied
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which then loads the map;
            // meanwhile the activity pauses and resumes around the system prompt.
            ActivityCompat.requestPermissions(LocationFinderActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION);
        } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext()) == ConnectionResult.SUCCESS) {
            initilizeMap();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        try{

            // Stops fixes from moving the camera while in the background; the try covers the case
            // where mLocationCallback is still null because updates never started.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onStop() {

        super.onStop();
        try {
            // Repeats the removal done in onPause, with the same guard against a null callback.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
