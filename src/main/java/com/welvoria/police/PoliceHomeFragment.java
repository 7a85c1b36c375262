/*
 * Shows a list of police stations near the user and lets the user call one, navigate to it, select
 * it, and send SOS, incident, threat, query or suggestion reports tied to the selected station. At
 * startup, onActivityCreated reads a banner tile from the arguments and credentials from
 * preferences, then takes the device's last known location and requests the first station list.
 * Replies from NetworkHandler come back through handler, keyed by msg.arg1. A successful list
 * reply is parsed into policeStationList, with the first station marked selected and stored in
 * selectedStation, which reportSaveService later reads. List rows call back through the
 * PoliceStationInterface methods with positions into policeStationList, and the call permission
 * flow keeps its state in permissionAsked across asynchronous permission results.
 */
package com.welvoria.police;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.location.LocationFinder;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.police.adapter.PoliceStationListAdapter;
import com.welvoria.police.dto.PoliceStationDto;
import com.welvoria.police.listener.PoliceStationInterface;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter receives this fragment as its PoliceStationInterface, so row taps arrive as doCall1,
 * doCall2, doNavigation and select with a position in policeStationList.
 */
public class PoliceHomeFragment extends Fragment implements PoliceStationInterface {

    private static final String TAG = "PoliceHomeFragment";

    /**
     * Null until the first successful list reply. Each parse and each select replaces it with a
     * new list object instead of changing it in place.
     */
    private ArrayList<PoliceStationDto> policeStationList;
    private HomeSearchDto selectedTile;
    /**
     * Null until a non-empty list has been parsed. After that it is either the first station of
     * the latest list or the station picked through select.
     */
    private PoliceStationDto selectedStation;



    private int gridWidth, gridHeight;
    /**
     * Read from shared preferences under the keys "Token" and "welvoRiaId". Every station search
     * sends both, and report submission sends token.
     */
    private String token, welvoRiaId;
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    /**
     * Coordinates are kept as strings: "0"/"0" when no cached fix exists, otherwise the device fix
     * or the location picker's result. phoneNo holds the number chosen in doCall1 or doCall2, so
     * it is still there when the asynchronous permission result arrives.
     */
    private String latitude, longitude, phoneNo;
    /**
     * Request codes that tell the location picker's result and the call permission result apart
     * from other callbacks.
     */
    private static final int INTENT_LOCATION = 1001;
    private static final int REQUEST_CALL = 1002;
    // 1 = asked once, 2 = asked again, 3 = denied twice (show settings hint)
    private int permissionAsked = 0;


    @Bind(R.id.ctl_main)
    CollapsingToolbarLayout ctlMain;

    @Bind(R.id.iv_banner)
    ImageView ivBanner;

    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;

    @Bind(R.id.tv_location)
    TextView find_location;

    @Bind(R.id.iv_find_location)
    ImageView ivFindLocation;

    @Bind(R.id.ln_search_btn)
    LinearLayout search_btn;

    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.search_input)
    EditText search_input;

    @Bind(R.id.btn_suggestion)
    Button btnSuggestion;

    @Bind(R.id.btn_query)
    Button btnQuery;

    @Bind(R.id.btn_help)
    Button btnHelpLine;

    @Bind(R.id.tv_sos)
    TextView tvSos;

    @Bind(R.id.tv_incident)
    TextView tvIncident;

    @Bind(R.id.tv_threat)
    TextView tvThreat;

    @Bind(R.id.lv_main)
    ExpandableHeightListView lvMain;


    /**
     * Refers to the most recently opened comment dialog. openCommentDialog overwrites it; the
     * Cancel button and a successful save dismiss it.
     */
    private AlertDialog reportDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_police_home, container, false);
        // Fills the @Bind fields through the generated ViewBinder. No method may touch those views
        // before this has run.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters. Views are already bound in onCreateView, and the banner needs the bundle. The
     * token and welvoRiaId must be read before any request goes out. getCurrentLocation runs last
     * because it always sends the first station query.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initComponents();

        getBundleValue();

        initializeClassReference();

        handleUiElement();

        getCurrentLocation();
    }

    private void initComponents() {
        try {
            // Html.fromHtml renders the underline so the label looks like a link; a geocoded
            // address or the picker's result later replaces this text.
            find_location.setText(Html.fromHtml("<u>Select Location</u>"));
            // Hidden with GONE at first; the TextWatcher later switches between VISIBLE and
            // INVISIBLE, so once text has been typed the button keeps its space even when hidden.
            btnClear.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBundleValue() {
        try {
            Bundle bundle = getArguments();
            // Without arguments, selectedTile stays null and the banner keeps its layout size with
            // no image loaded.
            if (bundle != null) {
                // The key "selectedPoliceTile" must match the key the caller used when it put the
                // tile into the arguments.
                selectedTile = (HomeSearchDto) bundle.getSerializable("selectedPoliceTile");
                adjustScreenLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            welvoRiaId = preferenceHelper.GetValueFromSharedPrefs("welvoRiaId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the banner from the screen width, then narrows or resizes it by tile style. Example
     * for a screen 1080 px wide: bannerWidth 1050, bannerHeight (int)(1080 / 2.40) = 450; style 1
     * gives width 525, style 2 gives height 225, style 4 gives height 900, and any other style
     * keeps 1050×450.
     */
    private void adjustScreenLayout() {
        try {
            int tileStyle = selectedTile.getTileStyle();
            String tileFormat = selectedTile.getBannerImage();

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // requestLayout only schedules a layout pass, so the parameter changes made below in
            // this method still take effect in that pass.
            ivBanner.requestLayout();

            int bannerWidth = width - 30;
            // Height is derived from the full screen width, not from bannerWidth, so the 30 px
            // margin does not change it.
            int bannerHeight = (int) (width / 2.40);

            ivBanner.getLayoutParams().width = bannerWidth;
            ivBanner.getLayoutParams().height = bannerHeight;

            if (tileStyle == 1) {
                ivBanner.getLayoutParams().width = bannerWidth / 2;
            } else if (tileStyle == 2) {
                ivBanner.getLayoutParams().height = bannerHeight / 2;
            } else if (tileStyle == 4) {
                ivBanner.getLayoutParams().height = bannerHeight * 2;
            }

            // no_media is shown while the image loads and also if it fails to load.
            Picasso.with(getActivity()).load(Uri.parse(tileFormat)).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(ivBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden first so results are not covered. The trimmed search text goes out
     * with the current coordinates, token and welvoRiaId, and the reply comes back through
     * handler.
     */
    private void getPoliceStationList() {
        try {
            // The keyboard is hidden first, before the connectivity check.
            hideKeyboard();
            // When offline, only a toast appears; no request is sent and the current list stays
            // unchanged.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {

                // An empty key is allowed: the startup call and clearing the search box both
                // search with "".
                String searchKey = search_input.getText().toString().trim();

                // The dialog cannot be cancelled by the user. Each of the four handler cases
                // dismisses it, so it closes when one of those replies arrives.
                showProgressDialog("Loading...");

                NetworkHandler.getPoliceStationList(TAG, handler, token, searchKey, latitude, longitude, welvoRiaId);

            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when status is true and data is present; otherwise the previous list stays as it
     * is. If a station lacks stationId, name, address, latitude or longitude, getString throws
     * JSONException into the catch and populateListView is not reached for that reply.
     */
    private void parseGetEventDetails(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {

                JSONObject data = response.getJSONObject("data");
                policeStationList = new ArrayList<>();

                if (data.has("policeStations") && !data.isNull("policeStations")) {

                    JSONArray policeStationArray = data.getJSONArray("policeStations");

                    for (int p = 0; p < policeStationArray.length(); p++) {

                        JSONObject policeStation = policeStationArray.getJSONObject(p);
                        PoliceStationDto policeStationDto = new PoliceStationDto();

                        policeStationDto.setStationId(policeStation.getString("stationId"));
                        policeStationDto.setName(policeStation.getString("name"));
                        policeStationDto.setAddress(policeStation.getString("address"));
                        policeStationDto.setLatitude(policeStation.getString("latitude"));
                        policeStationDto.setLongitude(policeStation.getString("longitude"));

                        // Missing or null phone numbers become "" so that the trim-length checks
                        // in doCall1 and doCall2 skip them.
                        if (policeStation.has("phone1") && !policeStation.isNull("phone1")) {
                            policeStationDto.setPhone1(policeStation.getString("phone1"));
                        } else {
                            policeStationDto.setPhone1("");
                        }

                        if (policeStation.has("phone2") && !policeStation.isNull("phone2")) {
                            policeStationDto.setPhone2(policeStation.getString("phone2"));
                        } else {
                            policeStationDto.setPhone2("");
                        }

                        // The first station is flagged as selected so the list matches
                        // selectedStation, which is set to the same entry below.
                        if (p == 0) {
                            policeStationDto.setSelected(1);
                        } else {
                            policeStationDto.setSelected(0);
                        }

                        policeStationList.add(policeStationDto);
                    }

                }

                // With no stations the adapter shows an empty list, but selectedStation keeps its
                // previous value.
                if (!policeStationList.isEmpty()) {
                    selectedStation = policeStationList.get(0);
                }
                populateListView();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built on every call around the current policeStationList, with this
     * fragment as the callback for row actions.
     */
    private void populateListView() {
        try {
            PoliceStationListAdapter policeStationListAdapter = new PoliceStationListAdapter(getActivity(), R.layout.home_main_grid_item_tmpl_layout, policeStationList, this);
            policeStationListAdapter.notifyDataSetChanged();
            lvMain.setAdapter(policeStationListAdapter);
            lvMain.setExpanded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        // The report types sent to the server are 1 SOS, 2 incident, 3 threat, 4 query and 5
        // suggestion. Types 2 to 5 go through the notes dialog; SOS is sent directly.
        btnSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(5);
            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(4);
            }
        });

        btnHelpLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvSos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SOS skips the dialog and is sent with an empty description for the selected
                // station.
                reportSaveService(1, "");
            }
        });

        tvIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(2);
            }
        });

        tvThreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(3);
            }
        });

        // The icon and the location label both lead to the same permission check and then to the
        // location picker.
        ivFindLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermission();
            }
        });

        find_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermission();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPoliceStationList();
            }
        });

        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning true consumes it,
                // while other actions return false and are handled by the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getPoliceStationList();
                    return true;
                }
                return false;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which hides this button and reloads the
                // list with an empty key.
                search_input.setText("");
            }
        });
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing does not search on each keystroke. Only when the box becomes empty,
                // either by deleting the last character or through btnClear, is a new unfiltered
                // search sent.
                if (!search_input.getText().toString().equals("")) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                    getPoliceStationList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkLocationPermission() {
        try {
            // Below Android M, permissions are granted at install time, so the picker opens
            // directly. On M and above, a missing coarse-location grant shows a hint dialog
            // instead of a permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showLocationWarning();
                } else {
                    launchLocationActivity();
                }
            } else {
                launchLocationActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocationWarning() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Please give the location permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current coordinates and label text as "Lati", "Longi" and "Address". The picker
     * answers through onActivityResult with INTENT_LOCATION.
     */
    private void launchLocationActivity() {
        Intent locationIntent = new Intent(getActivity(), LocationFinder.class);
        locationIntent.putExtra("Lati", latitude);
        locationIntent.putExtra("Longi", longitude);
        locationIntent.putExtra("Address", find_location.getText().toString());
        startActivityForResult(locationIntent, INTENT_LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Activity activity = getActivity();
        // Only RESULT_OK is handled, so a cancelled picker leaves the coordinates and label
        // unchanged. A new location does not start a search by itself; the next search uses it.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == INTENT_LOCATION) {
                // The result keys read here ("Lat", "Longi", "address") must match the keys
                // LocationFinder puts into its result.
                latitude = intent.getStringExtra("Lat");
                longitude = intent.getStringExtra("Longi");
                find_location.setText(intent.getStringExtra("address"));
                find_location.setError(null);
            }
        }
    }

    /**
     * Uses only cached fixes and never asks for a fresh one. With no fix at all, the coordinates
     * become "0"/"0", and the station search is still sent with those values.
     */
    private void getCurrentLocation() {
        try {
            LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
            Location location = getLastKnownLocation(mLocationManager);

            if (location != null) {
                // String concatenation turns the double into its decimal text, for example 12.5
                // becomes "12.5".
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";

                // A fix whose latitude or longitude is exactly 0 skips reverse geocoding, so the
                // label keeps "Select Location".
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    getAddressFromLocation(location.getLatitude(), location.getLongitude());
                }
            } else {
                latitude = "0";
                longitude = "0";
            }

            getPoliceStationList();

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Geocoder.getFromLocation is synchronous, so the caller waits for it. An empty result makes
     * get(0) throw, the catch swallows it, and the label keeps its old text. Address parts that
     * are null appear as "null" in the joined text.
     */
    private void getAddressFromLocation(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1);
            String addressLine = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            find_location.setText(addressLine + ", " + city + ", " + state + ", " + country);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the cached fix with the smallest accuracy radius among the enabled providers. For
     * example, gps at 20 m beats network at 500 m. The age of a fix is ignored. A
     * SecurityException ends the loop and returns the best fix found so far.
     */
    private Location getLastKnownLocation(LocationManager mLocationManager) {
        Location bestLocation = null;
        try {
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
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    public void showProgressDialog(String message) {
        // A new dialog is created on every call and the field is overwritten; the text goes into
        // the title, not the message.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or when it has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super so a dialog still showing does not outlive the fragment's view.
        dismissProgressDialog();
        super.onDestroyView();
    }

    @SuppressWarnings("static-access")
    private void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), inputManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * msg.arg1 carries the outcome code and msg.obj carries the JSONObject. The failure cases only
     * close the dialog without telling the user, and unknown codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_POLICE_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseGetEventDetails((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_POLICE_LIST_FAIL:
                    dismissProgressDialog();
                    break;
                case Constant.MessageState.SAVE_POLICE_REPORT_SUCCESS:
                    dismissProgressDialog();
                    parseSavePoliceReportSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_POLICE_REPORT_FAIL:
                    dismissProgressDialog();
                    break;
            }

        }
    };

    @Override
    public void doCall1(int position) {
        // position comes from the adapter and indexes the current policeStationList.
        PoliceStationDto policeStationDto = policeStationList.get(position);
        // A blank first number does nothing. Otherwise the call goes ahead unless permissionAsked
        // has reached 3 and CALL_PHONE is still not granted, in which case the settings hint is
        // shown. Trace: first tap, no grant, counter 0 → getCallPermission sets it to 1 and asks.
        if (policeStationDto.getPhone1() != null && policeStationDto.getPhone1().trim().length() > 0) {
            phoneNo = policeStationDto.getPhone1();
            if (permissionAsked != 3 || ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getCallPermission();
            } else {
                showPermissionWarning();
            }
        }
    }

    @Override
    public void doCall2(int position) {
        PoliceStationDto policeStationDto = policeStationList.get(position);
        // Same gate as doCall1, but for the second number.
        if (policeStationDto.getPhone2() != null && policeStationDto.getPhone2().trim().length() > 0) {
            phoneNo = policeStationDto.getPhone2();
            if (permissionAsked != 3 || ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getCallPermission();
            } else {
                showPermissionWarning();
            }
        }
    }

    @Override
    public void doNavigation(int position) {
        // Opens the map at the station's own coordinates, labelled with its address.
        PoliceStationDto policeStationDto = policeStationList.get(position);
        openMap(policeStationDto.getLatitude(), policeStationDto.getLongitude(), policeStationDto.getAddress());
    }

    @Override
    public void select(int position) {
        // Marks only the tapped station as selected by rewriting the flag on every DTO, then
        // rebuilds the adapter. For example, with three stations and a tap on position 2, the
        // flags become 0, 0, 1. The DTO objects are reused; only the list object is new.
        selectedStation = policeStationList.get(position);

        ArrayList<PoliceStationDto> temp = new ArrayList<PoliceStationDto>();
        for (int i = 0; i < policeStationList.size(); i++) {
            PoliceStationDto policeStationDto = policeStationList.get(i);
            if (i == position) {
                policeStationDto.setSelected(1);
            } else {
                policeStationDto.setSelected(0);
            }
            temp.add(policeStationDto);
        }

        policeStationList = new ArrayList<PoliceStationDto>(temp);
        populateListView();
    }

    private void openMap(String latitude, String longitude, String address) {
        // Only the address is escaped with Uri.encode; latitude and longitude are inserted as they
        // are in the "loc:lat,lng (label)" query.
        String geoUriString = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + Uri.encode(address) + ")";
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUriString));
        startActivity(mapIntent);
    }

    private void makeCall(String phoneno) {
        try {
            if (!phoneno.isEmpty()) {
                // ACTION_CALL places the call straight away instead of opening the dialer, which
                // is why getCallPermission checks CALL_PHONE first.
                Intent in = new Intent(Intent.ACTION_CALL);
                in.setData(Uri.parse("tel:" + phoneno));
                startActivity(in);
            } else {
                Toast.makeText(getActivity(), "Invalid number.", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * type selects the title: 5 Suggestion, 4 Query, 3 Threat, 2 Incident; any other value leaves
     * it empty. The dialog cannot be cancelled, so it closes only through Cancel or a successful
     * save.
     */
    private void openCommentDialog(final int type) {
        try {
            View mInflatedLayout = LayoutInflater.from(getActivity()).inflate(R.layout.event_answer_dialog_tmpl_layout, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(mInflatedLayout);
            builder.setCancelable(false);

            TextView tvTitle = (TextView) mInflatedLayout.findViewById(R.id.tv_title);
            TextView tvQuestion = (TextView) mInflatedLayout.findViewById(R.id.tv_question);
            TextView btnSend = (TextView) mInflatedLayout.findViewById(R.id.btn_add);
            TextView btnCancel = (TextView) mInflatedLayout.findViewById(R.id.btn_cancel);
            final EditText etComment = (EditText) mInflatedLayout.findViewById(R.id.et_comment);

            tvQuestion.setText("Notes");
            String title = "";
            if (type == 5) {
                title = "Suggestion";
            } else if (type == 4) {
                title = "Query";
            } else if (type == 3) {
                title = "Threat";
            } else if (type == 2) {
                title = "Incident";
            }
            tvTitle.setText(title);
            etComment.setHint("Notes");

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only notes show an error and keep the dialog open;
                    // otherwise the trimmed text is sent with the chosen type.
                    if (etComment.getText().toString().trim().length() > 0) {
                        reportSaveService(type, etComment.getText().toString().trim());
                    } else {
                        etComment.setError("Required!");
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });

            reportDialog = builder.create();
            reportDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the selected station's id and the station's own coordinates, not the user's. When
     * offline, only a toast appears and any open notes dialog stays open.
     */
    private void reportSaveService(int type, String description) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {

            try {
                JSONObject postParams = new JSONObject();
                postParams.put("stationId", selectedStation.getStationId());
                postParams.put("type", type);
                postParams.put("description", description);
                postParams.put("latitude", selectedStation.getLatitude());
                postParams.put("longitude", selectedStation.getLongitude());

                // The progress dialog appears only after the whole body has been built, so an
                // exception while filling it prevents both the dialog and the request.
                showProgressDialog("Please wait...");

                NetworkHandler.submitPoliceReport(TAG, handler, token, postParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server's message is shown as a toast whatever the status. The notes dialog closes only
     * when status is true, so the user can retry after a failure. A missing "message" field throws
     * into the catch and skips the dismissal too.
     */
    private void parseSavePoliceReportSuccess(JSONObject response) {
        if (response != null) {
            try {
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();

                if (response.getBoolean("status")) {
                    if (reportDialog != null && reportDialog.isShowing()) {
                        reportDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getCallPermission() {
        // On M and above, a missing grant sets the counter to 1 and asks the system; each new
        // request from a tap restarts the count at 1. The answer arrives in
        // onRequestPermissionsResult. Below M, the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissionAsked = 1;
                FragmentCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CALL);
            } else {
                makeCall(phoneNo);
            }
        } else {
            makeCall(phoneNo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call permission is handled here; on a grant, the number saved in phoneNo is
        // dialled.
        if (requestCode == REQUEST_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(phoneNo);
            } else {
                // A denial after the first request triggers exactly one repeat request. A denial
                // after that sets the count to 3, and from then on doCall1 and doCall2 show the
                // settings hint instead of asking while the permission is still missing. An empty
                // grantResults array counts as a denial.
                if (permissionAsked == 1) {
                    permissionAsked = 2;
                    FragmentCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                } else if (permissionAsked == 2) {
                    permissionAsked = 3;
                }
            }
        }
    }

    /**
     * The hint has only an Ok button, which closes it; it offers no link to the settings screen.
     */
    private void showPermissionWarning() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Please give the call permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
