/*
 * Runs a search screen that sends the text box contents and the device's last known position to a
 * server and shows the matching tiles in a grid and a list. Setup starts in onCreate and waits for
 * the coarse-location permission where the platform asks for it. Setup then wires the input
 * listeners and runs a first search when a non-zero position is known. Each reply comes back
 * through the handler, is parsed into the two tile lists, and both adapters are rebuilt. Typing
 * filters those adapters locally, and tapping a tile either returns to the home screen or opens a
 * join screen.
 */
package com.welvoria.newsignup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.WelvoRiaModuleActivity;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.helpers.Constant;
import com.welvoria.home.adapter.HomeGridAdapter;
import com.welvoria.home.adapter.HomeListAdapter;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSearchActivity extends WelvoRiaModuleActivity {

    /**
     * The coarse-location request uses this code, and onRequestPermissionsResult matches on it;
     * only equality between the two places matters.
     */
    private static final int REQUEST_FINE_LOCATION = 120;
    private Context context = this;
    private String TAG = HomeSearchActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private String latitude;
    private String longitude;
    private HomeListAdapter homeListAdapter;
    private HomeGridAdapter homeGridAdapter;
    private ArrayList<HomeSearchDto> searchList;
    private ArrayList<HomeSearchDto> searchGridList;
    /**
     * Tile size in pixels given to both adapters, set by adjustScreenLayout and zero until setup
     * has run.
     */
    private int gridHeight;
    private int gridWidth;
    private ArrayList<HomeSearchDto> bannerList;
    /**
     * Last tile tapped in either view; navToHomePage sends it on, and it is null when home is
     * reached through the back button with no tap.
     */
    private HomeSearchDto selectedTile;

    @Bind(R.id.ln_grid)
    LinearLayout lnGrid;
    @Bind(R.id.lv_main)
    ExpandableHeightListView lvMain;
    @Bind(R.id.gd_main)
    ExpandableHeightGridView gdMain;
    @Bind(R.id.ln_search_btn)
    LinearLayout search_btn;
    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.search_input)
    EditText search_input;

    /**
     * Read from the "signUp" extra only at the end of initializeAll, so until setup runs the back
     * button just closes the screen.
     */
    private boolean fromSignUp ;


    /**
     * Receives the outcome of getHomeSearchForJoin, keyed by msg.arg1, on the thread that created
     * the activity, so the view updates in parseSearchResult touch views safely. Both branches
     * close the progress dialog that searchService opened.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_HOME_SEARCH_SUCCESS: {
                    dismissProgressDialog();
                    parseSearchResult((JSONObject) msg.obj);
                }
                break;
                case Constant.MessageState.GET_HOME_SEARCH_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                }
                break;
            }
        }
    };

    /**
     * A failure with arg2 of 401 ends the session and closes the screen; any other failure only
     * leaves the dialog closed and the old results shown.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The toolbar is set up before the permission check, so it shows even while setup waits
        // for the user's answer.
        initToolBar();
        getLocationPermission();
    }

    /**
     * Any failure while building the toolbar is printed and swallowed, so the screen still opens
     * without a working back arrow.
     */
    private void initToolBar() {
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml("Search Company/Event"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a sign-up flow, back leads to a fresh home screen instead of whatever lies below this
     * one.
     */
    @Override
    public void onBackPressed() {
       if(fromSignUp){
           navToHomePage();
       }else{
           finish();
       }
    }

    private void navToHomePage() {
        Intent intent=new Intent(context,WelvoRiaHomeActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so home becomes the
        // only screen left and back from it leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("helloEze",true);
        intent.putExtra("selectedTile",selectedTile);
        startActivity(intent);
        finish();
    }

    /**
     * Before API 23 permissions are granted at install, so setup runs at once. From API 23 a
     * missing grant defers setup to onRequestPermissionsResult.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
                } else {
                    initializeAll();
                }
            } else {
                initializeAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout sizes must be known before a search can build adapters, and getCurrentLocation may
     * start that search. So adjustScreenLayout runs first and the listeners are attached before
     * any results arrive.
     */
    private void initializeAll() {
        adjustScreenLayout();
        btnClear.setVisibility(View.GONE);
        handleUiElement();
        getCurrentLocation();
        fromSignUp=getIntent().getBooleanExtra("signUp",false);
    }

    private void adjustScreenLayout() {

        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            lnGrid.requestLayout();
            // On a screen 1080 pixels wide, tiles get 1080 / 2.4 = 450 pixels of height and 1080 -
            // 20 = 1060 of width.
            gridHeight = (int) (width / 2.4);
            gridWidth = width - 20;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchService();
            }
        });
        // Only the keyboard's search action starts a search; returning true consumes it, and other
        // actions fall through to default handling.
        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchService();
                    return true;
                }
                return false;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_input.setText("");
            }
        });
        // Only onTextChanged does work here, and it also fires when the clear button empties the
        // box.
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text filters the tiles already loaded, with no server call, and only
                // when that list got an adapter.
                if (!search_input.getText().toString().equals("")) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (searchList != null && !searchList.isEmpty()) {
                        homeListAdapter.getFilter().filter(s.toString());
                    }
                    if (searchGridList != null && !searchGridList.isEmpty()) {
                        homeGridAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    // Empty text, for example after the clear button, asks the server again with
                    // an empty filter to restore the full results.
                    searchService();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void populateListView() {
        try {
            if (searchList != null && !searchList.isEmpty()) {
                lvMain.setVisibility(View.VISIBLE);
                // A new adapter is built for each result set, so filters from earlier text do not
                // carry over to fresh results.
                homeListAdapter = new HomeListAdapter(context, R.layout.home_main_grid_item_tmpl_layout, searchList, gridHeight, gridWidth);
                homeListAdapter.notifyDataSetChanged();
                lvMain.setAdapter(homeListAdapter);
                lvMain.setExpanded(true);
                lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedTile = homeListAdapter.getItemAtPosition(position);
                       // A type 2 tile stores its id under "welvoRiaId" and leaves this screen for
                       // the home page.
                       if(selectedTile.getType()==2){
                           preferenceHelper.SaveValueToSharedPrefs("welvoRiaId",selectedTile.getWelvoRiaId());
                           navToHomePage();
                       }else {
                           launchJoinActivity(selectedTile);
                       }
                    }
                });
            } else {
                lvMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGridView() {
        try {
            if (searchGridList != null && !searchGridList.isEmpty()) {
                lnGrid.setVisibility(View.VISIBLE);
                homeGridAdapter = new HomeGridAdapter(context, R.layout.home_main_grid_item_tmpl_layout, searchGridList, gridHeight, gridWidth);
                homeGridAdapter.notifyDataSetChanged();
                gdMain.setExpanded(true);
                gdMain.setAdapter(homeGridAdapter);

                // The rule is the same as for list taps: type 2 saves its id and goes home, other
                // types open a join screen.
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedTile = homeGridAdapter.getItemAtPosition(position);
                        if(selectedTile.getType()==2){
                            preferenceHelper.SaveValueToSharedPrefs("welvoRiaId",selectedTile.getWelvoRiaId());
                            navToHomePage();
                        }else {
                            launchJoinActivity(selectedTile);
                        }
                    }
                });

            } else {
                lnGrid.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type 1 opens the company join screen; every other type that gets here opens the event join
     * screen.
     */
    private void launchJoinActivity(HomeSearchDto searchDto) {
        if (searchDto.getType() == 1) {
            launchCompanyJoinActivity(searchDto);
        } else {
            launchEventJoinActivity(searchDto);
        }
    }

    private void launchCompanyJoinActivity(HomeSearchDto dto) {
        Intent intent = new Intent(this, CompanyJoinActivity.class);
        // "signUp" is false here, so the join screen knows it was opened from search and not from
        // sign-up.
        intent.putExtra("signUp", false);
        intent.putExtra("searchDto", dto);
        startActivity(intent);
    }

    private void launchEventJoinActivity(HomeSearchDto dto) {
        Intent intent = new Intent(this, EventJoinActivity.class);
        intent.putExtra("signUp", false);
        intent.putExtra("searchDto", dto);
        startActivity(intent);
    }

    /**
     * The keyboard is hidden first so the progress dialog and results are not covered. Without a
     * connection, only a toast is shown and no request is sent.
     */
    private void searchService() {
        hideKeyboard();
        if (EZEOneUtil.isConnectedToInternet(context)) {
            // Trimming sends only spaces as an empty filter; latitude and longitude go as strings
            // and stay null when no position was found.
            String filter = search_input.getText().toString().trim();
            showProgressDialog("Loading...");
            NetworkHandler.getHomeSearchForJoin(TAG, handler, token, filter, latitude, longitude);
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reply is used only when "status" is true and "data" is present; otherwise nothing on
     * screen changes. Any missing or mistyped required key throws, and the catch ends parsing
     * before the views are rebuilt.
     */
    private void parseSearchResult(JSONObject result) {


        try {
            if (result != null && result.getBoolean("status")) {
                if (!result.isNull("data")) {
                    // The payload is not read straight from "data"; decryptDecompress turns the
                    // whole result into the object holding the tile arrays.
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, result);
                    // "joinedList" entries need title, wmId and type, and banner is optional. Each
                    // reply replaces this list as a whole.
                    bannerList = new ArrayList<HomeSearchDto>();
                    if (data.has("joinedList") && !data.isNull("joinedList")) {
                        JSONArray joinedList = data.getJSONArray("joinedList");
                        for (int index = 0; index < joinedList.length(); index++) {
                            JSONObject jsonObject = joinedList.getJSONObject(index);
                            HomeSearchDto homeSearchDto = new HomeSearchDto();
                            homeSearchDto.setTitle(jsonObject.getString("title"));
                            homeSearchDto.setWelvoRiaId(jsonObject.getString("wmId"));
                            homeSearchDto.setType(jsonObject.getInt("type"));
                            if (jsonObject.has("banner") && !jsonObject.isNull("banner"))
                                homeSearchDto.setBannerImage(jsonObject.getString("banner"));
                            bannerList.add(homeSearchDto);
                        }
                    }

                    // Both tile lists are replaced on each successful reply. A reply without
                    // "WMList" leaves both empty, so both views are hidden.
                    searchList = new ArrayList<HomeSearchDto>();
                    searchGridList = new ArrayList<>();
                    if (data.has("WMList") && !data.isNull("WMList")) {
                        JSONArray jsonArray = data.getJSONArray("WMList");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);

                            HomeSearchDto homeSearchDto = new HomeSearchDto();
                            homeSearchDto.setLandingPage(jsonObject.getInt("landingPage"));
                            homeSearchDto.setTitle(jsonObject.getString("title"));
                            homeSearchDto.setWelvoRiaId(jsonObject.getString("wmId"));
                            homeSearchDto.setType(jsonObject.getInt("type"));
                            homeSearchDto.setTileStyle(jsonObject.getInt("tileStyle"));
                            if (jsonObject.has("banner") && !jsonObject.isNull("banner"))
                                homeSearchDto.setBannerImage(jsonObject.getString("banner"));
                            // tile style 1 is shown in the grid, everything else in the list
                            if (jsonObject.getInt("tileStyle") == 1)
                                searchGridList.add(homeSearchDto);
                            else
                                searchList.add(homeSearchDto);
                        }
                    }
                    // Each populate method hides its view when its list is empty, so one reply can
                    // show just the grid, just the list, both or neither.
                    populateListView();
                    populateGridView();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * grantResults is empty when the request is interrupted, so its length is checked before the
     * first entry is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant starts setup. A denial on API 23+ starts setup without a location. If the
            // permission is held some other way, setup runs unless Play Services is unavailable.
            case REQUEST_FINE_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initializeAll();
                } else if (Build.VERSION.SDK_INT >= 23
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    initializeAll();
                } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext()) != ConnectionResult.SUCCESS) {
                    Toast.makeText(context, "Please install GooglePlayService from play store", Toast.LENGTH_SHORT).show();
                } else {
                    initializeAll();
                }
                return;
            }

        }
    }

    /**
     * A position is stored only when a provider has one. The first search runs only when neither
     * coordinate is exactly zero; otherwise the user must start it.
     */
    private void getCurrentLocation() {

        try {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = getLastKnownLocation(mLocationManager);
            if (location != null) {
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
                // For example, a last fix at 0.0, 12.5 is stored but starts no search, since its
                // latitude is zero.
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    searchService();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every enabled provider and keeps the fix with the smallest accuracy value, the
     * tightest radius in meters. It returns null when no provider has a fix or access is refused.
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
                // With a fix of 25 m from one provider and 8 m from another, the 8 m fix is kept,
                // whatever order the providers come in.
                if (bestLocation == null
                        || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    /**
     * This works only when some view holds focus; with none, the keyboard is left as it is.
     */
    private void hideKeyboard() {

        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
