/*
 * Screen for checking a walk-in visitor out: the user enters a mobile number with a dial code,
 * searches for the visitor, sees their picture, name and check-in time, and confirms. onCreate
 * binds the views and reads heMasterId and groupId from the launching Intent. It then tries to
 * guess the dial code from the device location and wires the click handlers. Search and check-out
 * both send heMasterId, the shown dial code and the typed number through NetworkHandler with the
 * shared handler, which routes each reply by msg.arg1 to its parse method. A successful check-out
 * shows the server message and closes the screen.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class WalkInVisitorCheckOutActivity extends HelloEzeFormModuleActivity {
    Context context = this;
    private String TAG = WalkInVisitorCheckOutActivity.class.getCanonicalName();
    /**
     * Dial code used until a location match or the picker replaces it; getCountryList writes it
     * into tvCountryCode even when nothing matched.
     */
    private String selectedCountryCode = "+91";
    /**
     * Filled by reverse geocoding; it stays empty when no location fix is found, and then no
     * country in the list can match it.
     */
    private String selectedCountryName = "";
    private AlertDialog countrySelectDialog;
    private CountryAdapter countryAdapter;
    /**
     * Stays null until getCountryList runs, and that null is the guard that loads the list only
     * once.
     */
    private ArrayList<CountryDto> countryList;
    private ListView lvCountry;
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this screen's location
     * request.
     */
    private static final int REQUEST_CODE_LOCATION = 1005;
    @Bind(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.et_mobile_no)
    EditText etMobile;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ln_checked)
    LinearLayout lnChecked;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_checked_in_time)
    TextView tvCheckedInTime;
    @Bind(R.id.ln_footer)
    LinearLayout lnFooter;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_check_out)
    Button btnCheckOut;
    /**
     * Maximum number of digits allowed in etMobile, taken from the chosen CountryDto and applied
     * as an InputFilter.LengthFilter.
     */
    private int LBonCountry;
    /**
     * Filled from the search reply and shown by setVisitorData.
     */
    private String checkInTime, name;
    private String heMasterId;
    private int groupId;
    private int purposeOfGuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_in_visitor_check_out);
        // Binding must come before getLocationPermission and handleUiElement, because both reach
        // the bound views (etMobile filters, tvCountryCode text, click listeners).
        ButterKnife.bind(this);
        initToolbar();
        // heMasterId must be read before any request is built, since both request bodies send it.
        getIntentValues();
        getLocationPermission();
        handleUiElement();
    }

    private void initToolbar() {
        // A failure here is only logged, so the screen still opens, just without the title or back
        // arrow.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Visitor Check-OUT");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();

            // heMasterId is null when the extra is absent; groupId falls back to 0.
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId",0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleUiElement() {
        try {
            etMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any edit to the number hides the earlier search result, so an old visitor
                    // isn't left showing for a different number.
                    lnChecked.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchVisitor();
                }
            });
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCountrySelectDialog();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExitDialog();
                }
            });
            btnCheckOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCheckOut();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openExitDialog() {
        try {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
            dialog.setTitle("Are you sure to exit?");
            // Yes closes the activity; No only dismisses the dialog.
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            android.support.v7.app.AlertDialog options = dialog.create();

            options.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCheckOut() {
        try {
            // The progress dialog stays up until the handler receives a check-out success or
            // failure message.
            showProgressDialog("Loading...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("heMasterId", heMasterId);
            // The ISD comes from the label, not from selectedCountryCode, so it is whatever
            // tvCountryCode shows at that moment.
            jsonObject.put("mobileISD", tvCountryCode.getText().toString().trim());
            jsonObject.put("mobileNumber", etMobile.getText().toString().trim());
            NetworkHandler.checkVisitorCheckOut(TAG, handler, token, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCheckOut(JSONObject response) {
        try {
            // Only a reply whose status is true closes the screen; a missing or false status
            // leaves it open without feedback.
            if (response.has("status") && response.getBoolean("status")) {
                String message = response.getString("message");

                // A status-true reply that lacks a message makes getString throw, so the exception
                // is logged and finish is not reached.
                if (message != null && message.length() != 0) {
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Pre-select the country code from the device's location

    private void getLocationPermission() {
        try {
            // Below API 23 the permission is granted at install, so the location is read at once.
            // Otherwise a missing fine-location grant starts a request, and its answer arrives in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * countryList is loaded here, or when the location request is denied, so until then the
     * country picker has nothing to list.
     */
    private void getLocation() {
        GPSTracker gps = new GPSTracker(context);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            // A latitude or longitude of exactly 0 is treated as no fix, which leaves
            // selectedCountryName empty.
            if (latitude != 0 && longitude != 0) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        // Because of this null check, a later call still updates selectedCountryName but does not
        // repeat the matching that sets the dial code.
        if (countryList == null) {
            getCountryList();
        }
    }

    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryListWithLength();

            // When selectedCountryName equals a listed name (ignoring case), that entry's code and
            // length replace the defaults and the loop stops at the first match. An empty name
            // matches nothing, so the default code stays and no length limit is set.
            for (CountryDto countryDto : countryList) {
                if (selectedCountryName != null && !selectedCountryName.trim().isEmpty() && selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                    selectedCountryCode = countryDto.getCountryCode();
                    LBonCountry = countryDto.getLength();
                    etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LBonCountry)});
                    break;
                }
            }

            if (tvCountryCode != null) {
                tvCountryCode.setText(selectedCountryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // Any result other than a single grant keeps the current country and only builds the
            // country list.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // The grant is checked again (fine or coarse) before getLocation reads the
                    // location, which also builds the country list on this path.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (countryList == null) getCountryList();
            }
        }
    }

    private String getAddressFromLatLng(double latitude, double longitude) {
        String countryName = "";
        try {

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            // Asks for at most one address. An empty result or a geocoder failure throws inside
            // the try, so the empty string is returned. The country name itself can be null, and
            // getCountryList checks for that.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            Address obj = addresses.get(0);
            countryName = obj.getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryName;
    }

    private void openCountrySelectDialog() {
        // Any picker already on screen is dismissed first, so only one picker is shown.
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }
        View dialogViewForImage = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder dialgueBuilder = new AlertDialog.Builder(context);
        dialgueBuilder.setView(dialogViewForImage);
        final EditText etSearchInput = (EditText) dialogViewForImage.findViewById(R.id.et_search_input);
        // lvCountry is pointed at the new dialog's list each time, because
        // populateCountrySelectListView attaches its adapter to whatever lvCountry holds.
        lvCountry = (ListView) dialogViewForImage.findViewById(R.id.lv_country);
        Button btnCancel = (Button) dialogViewForImage.findViewById(R.id.btn_cancel);

        // If countryList is still null or empty, the list stays blank and no adapter is created
        // for the search box to filter.
        populateCountrySelectListView();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text filters the current adapter; clearing the text builds a fresh
                // adapter over the full list instead.
                if (etSearchInput.getText().toString().trim().length() > 0) {

                    if (countryList != null && !countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(charSequence.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // countrySelectDialog is assigned below, before show, so it is set by the time
                // this button can be pressed.
                countrySelectDialog.dismiss();
            }
        });
        countrySelectDialog = dialgueBuilder.create();

        countrySelectDialog.show();
    }

    private void populateCountrySelectListView() {
        if (countryList != null && !countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CountryDto seletedCountry = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(seletedCountry.getCountryCode());
                    // selectedCountryCode is read back from the label after setText, trimmed.
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    LBonCountry = seletedCountry.getLength();
                    // The number is cleared before the new LengthFilter is set, so digits typed
                    // for the old country don't carry over. The clear also fires the number's text
                    // watcher, which hides any search result.
                    etMobile.setText("");
                    etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LBonCountry)});
                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }
                    hideKeyboard();
                }
            });
        }
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Created as a field of the activity, so it runs replies from NetworkHandler on the thread
     * that can update views. Each handled reply dismisses the progress dialog first, and any
     * msg.arg1 not listed is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.WALK_IN_VISITOR_CHECK_SUCCESS:
                    dismissProgressDialog();
                    parseCheckSearch((JSONObject) msg.obj);
                    break;

                // Failures act only when arg2 is 401; any other failure just closes the progress
                // dialog.
                case Constant.MessageState.WALK_IN_VISITOR_CHECK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.WALK_IN_VISITOR_CHECK_OUT_SUCCESS:
                    dismissProgressDialog();
                    parseCheckOut((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.WALK_IN_VISITOR_CHECK_OUT_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // When arg2 is 401, the session is logged out through WelvoRiaCommonClass and this
            // screen closes.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchVisitor() {
        try {
            // Without a connection it returns silently, before the progress dialog appears.
            if (!EZEOneUtil.isConnectedToInternet(this)) return;
            showProgressDialog("Loading...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("heMasterId", heMasterId);
            jsonObject.put("mobileISD", tvCountryCode.getText().toString().trim());
            jsonObject.put("mobileNumber", etMobile.getText().toString().trim());

            NetworkHandler.checkVisitorSearch(TAG, handler, token, jsonObject);
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    private void parseCheckSearch(JSONObject response) {
        try {
            if (response == null) return;
            // A reply without data or visitorData changes nothing on screen.
            if (response.has("data") && !response.isNull("data")) {
                JSONObject data = response.getJSONObject("data");

                if (data.has("visitorData") && !data.isNull("visitorData")) {
                    lnFooter.setVisibility(View.VISIBLE);

                    JSONObject visitorData = data.getJSONObject("visitorData");

                    // Without pictureUrl the image view keeps whatever it showed before. With it,
                    // Picasso loads the file and shows the profile drawable while loading and on
                    // error.
                    if (visitorData.has("pictureUrl") && !visitorData.isNull("pictureUrl")) {
                        String imagePath = "https://files.example/images/" + visitorData.getString("pictureUrl");
                        Picasso.with(this).load(Uri.parse(imagePath))
                                .placeholder(R.drawable.profile)
                                .error(R.drawable.profile)
                                .into(ivProfilePic);
                    }

                    lnChecked.setVisibility(View.VISIBLE);

                    // getString throws if name or checkInTime is missing, which skips
                    // setVisitorData even though both panels are already visible by then.
                    name = visitorData.getString("name");
                    checkInTime = visitorData.getString("checkInTime");

                    setVisitorData();
                }
            }

            response.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVisitorData() {
        try {
            tvName.setText(name);
            // checkInTime is formatted by CommonClass.getHelloEzeDate; if that fails, the name is
            // already set but the time label is left unchanged.
            String checkedIn = CommonClass.getHelloEzeDate(checkInTime);
            tvCheckedInTime.setText(checkedIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
