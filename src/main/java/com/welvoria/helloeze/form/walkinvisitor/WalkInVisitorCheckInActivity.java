/*
 * Runs a walk-in visitor check-in form: visitor details, a face-checked profile photo, a mobile
 * number confirmed by a one-time code, and a drawn signature. onCreate binds views, prefills from
 * an optional visitor record, asks for location and storage permissions, and wires the listeners.
 * The device location picks the country code and the mobile-length limit LBonCountry, which the
 * input filter, the Verify button and validate all read. Check-In validates, saves the signature
 * as a PNG, uploads it, and only then posts the form. The upload callback tells photo from
 * signature by signatureSave, and OTP and check-in replies arrive on handler, keyed by arg1.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ezeonelib.widgets.SegmentedGroup;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.form.InterviewWalkInReferralContactsListActivity;
import com.welvoria.helloeze.form.walkinvisitor.dto.WalkInVisitorTrackerDto;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showProgressDialog, dismissProgressDialog and token are not declared here and come from the
 * HelloEzeFormModuleActivity chain.
 */
public class WalkInVisitorCheckInActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.iv_profile_pic)
    ImageView ivProfilePic;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.et_last_name)
    EditText etLastName;
    @Bind(R.id.et_middle_name)
    EditText etMiddleName;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.et_mobile_no)
    EditText etMobile;
    @Bind(R.id.et_email_Id) EditText etEmail;

    @Bind(R.id.tv_verify_number)
    TextView tvVerifyNumber;
    @Bind(R.id.iv_verified)
    ImageView ivVerified;
    @Bind(R.id.rg_segment_reference)
    SegmentedGroup segmentReference;
    @Bind(R.id.rb_direct_no_appoint)
    RadioButton rbDirectNOAppiont;
    @Bind(R.id.rb_confir_appoint)
    RadioButton rbConfirAppoint;
    @Bind(R.id.et_id_no)
    EditText etIdNo;
    @Bind(R.id.et_badge_no) EditText etBadgeNo;
    @Bind(R.id.et_asset)
    EditText etAsset;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.ln_contact)
    LinearLayout lnContact;
    @Bind(R.id.tv_contact_person)
    TextView tvConatctPerson;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_check_in)
    Button btnCheckIn;
    @Bind(R.id.signature_view) GestureOverlayView signatureView;
    @Bind(R.id.tv_sign_clear) TextView tvSignClear;

    /**
     * Passed to the contact picker as its source list. It is replaced by the intent extra in
     * getIntentValues, which yields null when the extra is absent.
     */
    ArrayList<InterviewWalkInReferralContactsDto> referralContactsList;
    private String heMasterId;
    /**
     * The field initializer runs during construction, so context is the activity itself and is
     * safe to use for dialogs and toasts.
     */
    Context context = this;
    private WalkInVisitorTrackerDto visitorTrackerDto;
    private String TAG = WalkInVisitorCheckInActivity.class.getSimpleName();
    private InterviewWalkInReferralContactsDto selectedReferralContactDto;
    private String selectedCountryName = "";
    /**
     * Kept when no location country matches the country list.
     */
    private String selectedCountryCode = "+91";
    private EditText etOtpNumber;
    private Button btnCheck;
    private AlertDialog dialog;
    /**
     * mobileNo is captured when the OTP dialog opens. It becomes verifiedMobileNo after a
     * successful verification.
     */
    private String mobileNo,isdMobile;
    /**
     * Holds the entered code as an int, so a code typed as "0123" is sent as 123.
     */
    private int OTP;
    /**
     * Defaults to 0 when the intent carries no groupId.
     */
    private int groupId;
    /**
     * The last number a code confirmed. The mobile watcher compares the typed text against it to
     * keep or drop the verified state.
     */
    private String verifiedMobileNo;
    private LocationManager locationManager;
    private Location location;
    private Bitmap bmp;
    private CountryAdapter countryAdapter;
    private ListView lvCountry;
    private ArrayList<CountryDto> countryList;
    private AlertDialog countrySelectDialog;
    /**
     * Set by getImageUri before the camera starts. The camera writes its photo there, and the
     * result handler reads it back.
     */
    private String selectedImagePath;
    private File uploadFileImage = null;
    /**
     * Stays empty until a profile photo upload succeeds. It is sent as pictureUrl either way.
     */
    private String imageUrl = "";
    private Uri selectedImageUri;

    /**
     * Gates Check-In: saveSignature opens the OTP dialog instead of uploading while this is false.
     */
    public boolean isNumberVerified = false;
    private TextView tvOtpMessage,tvInvalidOtpMessage;

    /**
     * The request codes are distinct so that onActivityResult and onRequestPermissionsResult can
     * route by code alone.
     */
    private static final int REQUEST_CAMERA = 1001, ACTION_TAKE_PHOTO = 1002, SELECT_IMAGE = 1003;
    private static final int REQUEST_MOBILE_VERIFICATION = 1008, REQUEST_CODE_LOCATION = 1005;
    private static final int REQUEST_REFERRAL_CONTACT = 1006;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1000;
    private FaceDetector faceDetector;
    /**
     * 0 means the visitor came without an appointment and 1 means a confirmed appointment. It is
     * set by the segmented control and defaults to 0.
     */
    private int purposeOfGuest;
    /**
     * signatureSave decides where the next successful upload goes: true fills signatureUrl and
     * posts the check-in, false fills imageUrl and shows the photo.
     */
    private boolean gestureTouch = false,signatureSave = false;

    /**
     * Empty until the signature upload succeeds, and sent as signInHere.
     */
    private String signatureUrl = "";

    /**
     * Set when a tap on the profile picture asks for the storage permission, so that a grant
     * carries on with that tap.
     */
    private boolean cameraRequested = false;


    /**
     * The order matters. ButterKnife.bind must come before anything touches a view field.
     * initializeUiElements resets referralContactsList to an empty list, so it must run before
     * getIntentValues or the list from the intent would be wiped. The location path can call
     * getCountryList, which sets a filter on etMobile, so it also needs the views bound first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_in_visitor_check_in);
        ButterKnife.bind(this);
        GestureOverlayView gestureOverlayView = new GestureOverlayView(this);

        initToolbar();
        initializeUiElements();
        getIntentValues();
        getLocationPermission();
        getWriteStoragePermission();
        handleUiElement();
    }

    /**
     * On API 23+ without the permission, the storage directory is only created once the grant
     * arrives in onRequestPermissionsResult. Otherwise it is created immediately.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                HelloEzeConstant.createDirectoryInStorage();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();

        }
    }

    /**
     * The casts are unchecked. Any failure is logged and leaves the form blank rather than closing
     * the screen. A visitor record is optional, and only its presence triggers prefill.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            referralContactsList = (ArrayList<InterviewWalkInReferralContactsDto>)
                    intent.getSerializableExtra("referralContactsList");
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId",0);
            visitorTrackerDto = (WalkInVisitorTrackerDto) intent.getSerializableExtra("visitorTrackerDto");
            if (visitorTrackerDto != null) {
                populateVisitorData();
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

        }

    }

    /**
     * Copies the visitor record into the form, turning each null field into an empty string so
     * setText never shows "null". The picture is stored as a relative path that is appended to a
     * fixed storage base; Picasso shows the profile drawable while loading and on error.
     */
    private void populateVisitorData() {
        try {
            if (visitorTrackerDto.getPictureUrl() != null) {
                String url = "https://storage.googleapis.com/ezeone/" + visitorTrackerDto.getPictureUrl();
                Picasso.with(context)
                        .load(url)
                        .error(R.drawable.profile)
                        .placeholder(R.drawable.profile)
                        .into(ivProfilePic);
            }
            etFirstName.setText(visitorTrackerDto.getFirstName() != null ? visitorTrackerDto.getFirstName() : "");
            etLastName.setText(visitorTrackerDto.getLastName() != null ? visitorTrackerDto.getLastName() : "");
            etMiddleName.setText(visitorTrackerDto.getMiddleName() != null ? visitorTrackerDto.getMiddleName() : "");
            etCompanyName.setText(visitorTrackerDto.getCompanyName() != null ? visitorTrackerDto.getCompanyName() : "");
            etMobile.setText(visitorTrackerDto.getMobileNumber() != null ? visitorTrackerDto.getMobileNumber() : "");
            tvCountryCode.setText(visitorTrackerDto.getMobileISD() != null ? visitorTrackerDto.getMobileISD() : "");
            etIdNo.setText(visitorTrackerDto.getIDNumber() != null ? visitorTrackerDto.getIDNumber() : "");
            etAsset.setText(visitorTrackerDto.getAssestDetails() != null ? visitorTrackerDto.getAssestDetails() : "");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The drawing cache is enabled here because saveSignature later builds the PNG from
     * signatureView.getDrawingCache(). Without it there would be nothing to capture.
     */
    private void initializeUiElements() {
        try {
            referralContactsList = new ArrayList<>();
            signatureView.setDrawingCacheEnabled(true);
            signatureView.setAlwaysDrawnWithCacheEnabled(true);
            signatureView.setHapticFeedbackEnabled(false);
            signatureView.cancelLongPress();
            signatureView.cancelClearAnimation();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Tapping the navigation icon finishes the activity without the exit confirmation that the
     * Cancel button shows.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Visitor Check-IN");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * On API 23+ without fine location, getLocation is deferred to the permission callback. Below
     * 23, or when the permission is already held, it runs now.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                }

            } else {
                getLocation();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * The country name is looked up only when both coordinates are non-zero. For example, 0.0
     * latitude with any longitude is skipped, and the default country code stays. Whatever happens
     * with the location, the country list is still loaded once here.
     */
    private void getLocation() {
        GPSTracker gps = new GPSTracker(context);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            if (latitude != 0 && longitude != 0) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }
        }
        else{
            gps.showSettingsAlert();
        }

        // Guards against reloading and reapplying the filter when getLocation runs again from the
        // permission callback.
        if (countryList == null) {
            getCountryList();
        }


    }

    /**
     * Walks the list and stops at the first country whose name equals selectedCountryName,
     * ignoring case. That country's code and length become current, and the length becomes
     * etMobile's maximum input. For example, a match with length 10 lets at most 10 digits be
     * typed. With no match, the code label shows the default and no filter is set.
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryListWithLength();
            for (CountryDto dto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0 && selectedCountryName.equalsIgnoreCase(dto.getCountryName())) {
                    selectedCountryCode = dto.getCountryCode();
                    LBonCountry = dto.getLength();
                    etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LBonCountry)});
                    break;
                }
            }
            if (tvCountryCode != null) {
                tvCountryCode.setText(selectedCountryCode);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * The expected mobile length for the chosen country. It stays 0 until a country is matched or
     * picked.
     */
    private int LBonCountry;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied location request keeps the current country and only builds the country list.
        // On grant, the result only leads
        // to getLocation on API 23+, the only versions that make the request.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }

            } else {
                if (countryList == null) getCountryList();
            }
        }
        else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HelloEzeConstant.createDirectoryInStorage();
                if (cameraRequested) {
                    ivProfilePic.performClick();
                }
            }
            cameraRequested = false;
        }
        else if (requestCode == REQUEST_CAMERA){
            openCamera();
        }
    }

    /**
     * Takes the first geocoder result only. An empty result or a geocoder error, such as no
     * network, is caught and yields an empty string, which getCountryList treats as no match.
     * getCountryName itself may return null, which getCountryList also skips.
     */
    private String getAddressFromLatLng(double latitude, double longitude) {

        String countryName = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses;

            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Address obj = addresses.get(0);
            return obj.getCountryName();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return countryName;
        }
    }

    /**
     * Builds a new country picker each time. An open picker is dismissed first. lvCountry is
     * reassigned to the new dialog's list so later adapter updates reach it. countryList is loaded
     * when the list is populated, if it is not loaded yet.
     */
    private void openCountrySelectDialog() {

        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }

        // Inflated with no parent because the dialog supplies its own container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(rootView);
        final EditText etSearchInput = (EditText) rootView.findViewById(R.id.et_search_input);
        lvCountry = (ListView) rootView.findViewById(R.id.lv_country);
        Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);

        populateCountrySelectListView();


        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank query filters the current adapter. Clearing the box rebuilds a fresh
                // unfiltered adapter from countryList.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(s.toString());
                    }

                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySelectDialog.dismiss();
            }
        });


        countrySelectDialog = dialog.create();
        countrySelectDialog.show();

    }

    /**
     * Builds a new adapter over the whole countryList on each call. It needs lvCountry to be set
     * already, which openCountrySelectDialog does before calling it. An empty list leaves the view
     * without an adapter.
     */
    private void populateCountrySelectListView() {
        if (countryList == null) getCountryList();
        if (!countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    CountryDto item = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(item.getCountryCode());
                    // The code is read back from the label rather than the item, so
                    // selectedCountryCode is the trimmed text shown on screen.
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    LBonCountry = item.getLength();
                    // The old number is cleared before the new limit is applied. A length filter
                    // only limits new input, so a 10-digit number would otherwise survive a switch
                    // to a country that allows 8. Clearing also fires the mobile watcher, which
                    // hides Verify.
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

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * All listeners are attached in one try block, so an exception part-way through leaves the
     * later ones unattached.
     */
    private void handleUiElement() {
        try {
            scrollView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
                @Override
                public boolean onGenericMotion(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });

            // The contact row is shown only for a confirmed appointment. validate then requires a
            // contact, and saveCheckIN sends its id and name.
            segmentReference.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_direct_no_appoint:
                            purposeOfGuest = 0;
                            lnContact.setVisibility(View.GONE);
                            break;
                        case R.id.rb_confir_appoint:
                            purposeOfGuest = 1;
                            lnContact.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });

            ivProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On API 23+ the storage permission is requested first, then the camera
                    // permission. Only one request is made per tap. Below 23 the camera opens.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            cameraRequested = true;
                            ActivityCompat.requestPermissions(WalkInVisitorCheckInActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_WRITE_EXTERNAL_STORAGE);
                        } else if (ActivityCompat.checkSelfPermission(WalkInVisitorCheckInActivity.this, Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(WalkInVisitorCheckInActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        } else {
                            openCamera();
                        }


                    } else {
                        openCamera();
                    }
                }
            });

            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCountrySelectDialog();
                }
            });
            // Verification state follows the text. Once there are more than 4 characters, matching
            // verifiedMobileNo keeps it verified and hides Verify, while any other number clears
            // it and shows Verify. For example, after verifying 9876543210, deleting the last
            // digit resets it, and typing the digit back restores it without a new code. At 4
            // characters or fewer, Verify is hidden.
            etMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (etMobile.getText().toString().length() > 4) {
                        if (etMobile.getText().toString().equals(verifiedMobileNo)) {
                            isNumberVerified = true;
                            tvVerifyNumber.setVisibility(View.GONE);

                        } else {
                            isNumberVerified = false;
                            tvVerifyNumber.setText("Verify");
                            ivVerified.setVisibility(View.GONE);
                            tvVerifyNumber.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvVerifyNumber.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The picker's choice comes back in onActivityResult under REQUEST_REFERRAL_CONTACT.
            tvConatctPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InterviewWalkInReferralContactsListActivity.class);
                    intent.putExtra("referralContactsList", referralContactsList);
                    startActivityForResult(intent, REQUEST_REFERRAL_CONTACT);
                }
            });

            // The number must have exactly LBonCountry characters. With a length of 10, both 9 and
            // 11 characters are rejected with a toast.
            tvVerifyNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvCountryCode.getText() != null) {
                        if (etMobile.getText().toString().length() != LBonCountry) {
                            Toast.makeText(context, "enter valid mobile number", Toast.LENGTH_SHORT).show();

                        } else {
                            mobileNo = etMobile.getText().toString();
                            openVerifyOTPDialog();
                        }

                    } else {
                        Toast.makeText(context, "select country code", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Returning false lets the overlay still receive the touch so that strokes are drawn.
            // Smooth scrolling is turned off so that drawing is less likely to scroll the form.
            signatureView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollView.setSmoothScrollingEnabled(false);
                    return false;
                }
            });
            // Any running clear animation is cancelled first, and then the gesture is cleared with
            // animation. The cleared gesture makes validate report that a signature is required.
            tvSignClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureView.cancelClearAnimation();
                    signatureView.clear(true);
                }
            });

            signatureView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {

                @Override
                public void onGestureStarted(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {
                    // A gesture that begins with a move disables the scroll view so that the
                    // stroke is not taken as a scroll.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        scrollView.setEnabled(false);
                        gestureTouch = false;
                    } else {
                        gestureTouch = true;
                    }
                }

                @Override
                public void onGesture(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {

                }

                @Override
                public void onGestureEnded(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {

                }

                @Override
                public void onGestureCancelled(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {

                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExitDialog();
                }
            });

            // Check-In begins with the signature upload; saveCheckIN only runs from that upload's
            // success callback.
            btnCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSignature();
                }
            });


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * "No" just closes the dialog, and the form stays as it is.
     */
    private void openExitDialog() {
        try {
            AlertDialog.Builder alertDialog= new AlertDialog.Builder(this);
            alertDialog.setTitle("Are you sure to exit?");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.create().show();

        }
        catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Posts the form as JSON. Its reply is handled by handler under the check-in success or fail
     * codes, which dismiss the progress dialog shown here. When offline, nothing is sent and no
     * message is shown.
     */
    private void saveCheckIN() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("pictureUrl", imageUrl);
                jsonRequest.put("firstName", etFirstName.getText().toString().trim());
                jsonRequest.put("middleName", etMiddleName.getText().toString().trim());
                jsonRequest.put("lastName", etLastName.getText().toString().trim());
                jsonRequest.put("mobileISD", tvCountryCode.getText().toString());
                jsonRequest.put("mobileNumber", etMobile.getText().toString().trim());
                jsonRequest.put("emailId", etEmail.getText().toString().trim());
                jsonRequest.put("IDNumber", etIdNo.getText().toString().trim());
                jsonRequest.put("companyName", etCompanyName.getText().toString().trim());
                jsonRequest.put("visitorBadgeNumber", etBadgeNo.getText().toString());
                jsonRequest.put("purposeOfGuest", purposeOfGuest);
                // Only a confirmed appointment sends a filled toMeetWhom. Otherwise an empty
                // object is sent, so the key is always present.
                if (purposeOfGuest == 1) {
                    JSONObject meetJson = new JSONObject();
                    meetJson.put("userId", selectedReferralContactDto.getUserId());
                    meetJson.put("name", selectedReferralContactDto.getReferralContactName());
                    jsonRequest.put("toMeetWhom", meetJson);
                } else {
                    JSONObject meetJson = new JSONObject();
                    jsonRequest.put("toMeetWhom", meetJson);
                }
                jsonRequest.put("assetDetails", etAsset.getText().toString().trim());
                jsonRequest.put("signInHere", signatureUrl);
                jsonRequest.put("groupId",groupId);
                // The upload callback has already dismissed its own progress dialog before this
                // call shows a new one.
                NetworkHandler.saveWalkInVisitorCheckIn(TAG, handler, token, heMasterId, jsonRequest);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


    }

    /**
     * Steps run in this order: validate, connectivity, number verification, write PNG, upload. An
     * unverified number opens the OTP dialog instead, so the user must tap Check-In again after
     * verifying. Any exception stops the check-in with a message.
     */
    private void saveSignature() {
        try {
            if (validate()) {
                if (EZEOneUtil.isConnectedToInternet(WalkInVisitorCheckInActivity.this)) {
                    if (isNumberVerified) {
                        signatureSave = true;
                        // The image comes from the overlay's drawing cache, enabled in
                        // initializeUiElements.
                        Bitmap bitmap = Bitmap.createBitmap(signatureView.getDrawingCache());
                        // The same file name at the storage root is reused, so each check-in
                        // overwrites the previous signature file.
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "signature.png");
                        file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // The stream is closed even if compression throws. The outer catch then
                        // turns the failure into a toast.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } finally {
                            fileOutputStream.close();
                        }
                        // signatureSave was set just above, so the success callback will treat
                        // this upload as the signature.
                        uploadImage(file);
                    } else {
                        openVerifyOTPDialog();
                    }


                } else {
                    Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Toast.makeText(context, "Unable to save signature. Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created during construction on the main thread, so replies are handled on the UI thread.
     * Each branch dismisses the progress dialog first, and failures share handleInvalidToken.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SAVE_VISITOR_CHECK_IN_SUCCESS:
                    dismissProgressDialog();
                    JSONObject jsonResponse = (JSONObject) msg.obj;
                    parseCheckInResponse(jsonResponse);
                    break;

                case Constant.MessageState.SAVE_VISITOR_CHECK_IN_SUCCESS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GENERATE_GENERAL_OTP_SUCCESS:{
                    dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    parseWlakInOTP(response);
                }
                break;

                case Constant.MessageState.GENERATE_GENERAL_OTP_FAIL:{
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                }
                break;
                case Constant.MessageState.VERIFY_GENERAL_OTP_SUCCESS:{
                    dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    parseSuccessVerifyOTP(response);
                }
                break;

                case Constant.MessageState.VERIFY_GENERAL_OTP_FAIL:{
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                }
                break;


            }
        }
    };

    /**
     * The activity finishes only when status is true. A false or missing status keeps the form
     * open without a message. The server's message, when non-empty, is shown before finishing.
     */
    private void parseCheckInResponse(JSONObject jsonResponse) {
        try {
            if (jsonResponse != null && jsonResponse.has("status")) {
                if (jsonResponse.getBoolean("status")) {
                    String message = jsonResponse.getString("message");
                    if (message != null && message.length() != 0) {
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Clears signatureSave so that the photo's upload result is shown as the profile picture and
     * not sent as the signature.
     */
    private void openCamera() {
       try {
           signatureSave = false;
           Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
           // getImageUri also records the target path in selectedImagePath, which the
           // ACTION_TAKE_PHOTO result depends on.
           intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("ezeone_temp.jpg"));
           intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
           startActivityForResult(intent, ACTION_TAKE_PHOTO);

       }
       catch (Exception e){
           ThrowableExtension.printStackTrace(e);
       }
    }

    /**
     * Points at a file in the app's storage directory. On failure it returns null and leaves
     * selectedImagePath as it was.
     */
    private Uri getImageUri(String imageName) {
        Uri imageUri = null;
        try {
            File file = new File(HelloEzeConstant.getStoragePath(), imageName);
            imageUri = Uri.fromFile(file);
            selectedImagePath = file.getAbsolutePath();
        }
        catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return imageUri;
    }

    /**
     * Builds a new dialog each time and requests a code immediately. The dialog's views are kept
     * in fields so that parseSuccessVerifyOTP can update the message and dismiss the dialog.
     */
    private void openVerifyOTPDialog() {
        try {
            mobileNo = etMobile.getText().toString();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_interview_walk_in_otp, null);
            etOtpNumber = (EditText) view.findViewById(R.id.et_otp_number);
            btnCheck = (Button) view.findViewById(R.id.btn_check);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            tvOtpMessage = (TextView) view.findViewById(R.id.tv_otp_message);
            tvInvalidOtpMessage = (TextView) view.findViewById(R.id.tv_invalid_message);
            tvEnteredMobileNumber = (TextView) view.findViewById(R.id.tv_entered_mobile_no);
            if (tvCountryCode.getText() != null && tvCountryCode.getText().toString().length() != 0) {
                tvEnteredMobileNumber.setText(tvCountryCode.getText().toString().trim() + " " + mobileNo);
            }
            toolbar.setVisibility(View.GONE);
            getWalkInOTP();
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });

            final TextView tvResendOTP = (TextView) view.findViewById(R.id.tv_resend_otp);
            etOtpNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing the fourth digit sends the check automatically. The Check button
                    // sends the same request.
                    if (etOtpNumber.getText().length() == 4) {
                        checkOTp();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            btnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOTp();
                }
            });
            tvResendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWalkInOTP();
                }
            });
            // The resend link appears 10000 ms (10 s) after the dialog opens. Each resend calls
            // getWalkInOTP again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvResendOTP.setVisibility(View.VISIBLE);
                    tvResendOTP.setEnabled(true);
                }
            },10000);
            builder.setView(view);
            dialog = builder.create();
            dialog.show();
        }
        catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    private TextView tvEnteredMobileNumber;

    /**
     * Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_TAKE_PHOTO: {
                    try {
                        // The photo is compressed first, and the compressed file is the one
                        // checked for faces and uploaded.
                        checkforFaces(CommonUtils.compressImage(selectedImagePath));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
                case SELECT_IMAGE: {
                    try {
                        // A picked image is resolved to a file path, compressed and uploaded
                        // without the face check.
                        selectedImagePath = getAbsolutePath(data.getData());
                        if (selectedImagePath != null) {
                            File file = new File(selectedImagePath);
                            String compressImagePath = CommonUtils.compressImage(selectedImagePath);
                            File compressedFile = new File(compressImagePath);
                            uploadImage(compressedFile);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }


                }
                break;
                case REQUEST_MOBILE_VERIFICATION: {
                    try {
                        setVerified();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }
                break;
                case REQUEST_REFERRAL_CONTACT: {
                    try {
                        // The contact is stored for validate and saveCheckIN. A missing extra ends
                        // up in the catch, and the previous choice is kept.
                        selectedReferralContactDto = (InterviewWalkInReferralContactsDto)
                                data.getSerializableExtra("selectedReferralContactDto");
                        tvConatctPerson.setText(selectedReferralContactDto.getReferralContactName());
                    } catch (Exception e) {

                        ThrowableExtension.printStackTrace(e);
                    }

                }
                break;
            }
        }
    }

    /**
     * Exactly one face uploads the photo. No face offers a retake. More than one face shows a
     * warning whose OK also leads to a retake. The detector is built for a single image and
     * released right after detect.
     */
    private void checkforFaces(String compressedPath) {
        try {
            BitmapFactory.Options faceOption = new BitmapFactory.Options();
            Bitmap fbmp = BitmapFactory.decodeFile(compressedPath, faceOption);
            faceDetector = new FaceDetector.Builder(this)
                    .setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                    .build();
            Frame frame = new Frame.Builder().setBitmap(fbmp).build();
            SparseArray<Face> Faces = faceDetector.detect(frame);
            faceDetector.release();
            if (Faces.size() == 0) {
                takeNewPictureDialog();

            } else if (Faces.size() == 1) {
                faceRecognized(compressedPath);
            } else if (Faces.size() > 1) {
                showPictureConfirmDialog();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * OK reopens the camera, so the loop repeats until a photo with one face is taken.
     */
    private void takeNewPictureDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No valid Face. Try again...");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openCamera();
                        }
                    });

            builder.create().show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void showPictureConfirmDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Picture appears invalid,try again...");

            alertDialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            takeNewPictureDialog();
                        }
                    });

            alertDialog.create().show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void faceRecognized(String path) {
        if (path != null) {
            try {
                uploadImage(new File(path));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    /**
     * Reads the first row of the MediaStore DATA column for the URI and closes the cursor before
     * returning. A null cursor gives null, and the caller then skips the upload.
     */
    private String getAbsolutePath(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else
            return null;
    }


    /**
     * The same upload endpoint serves both photo and signature; signatureSave tells the callbacks
     * which is which.
     */
    private void uploadImage(File mImageFile) {
        try {
            showProgressDialog("Uploading...");
            Map<String, String> Params = new HashMap<>();
            Params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);


            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multiPartRequest = new MultipartServiceRequest(
                    url,
                    imageUploadFail(),
                    imageUploadSuccess(),
                    mImageFile,
                    "");
            multiPartRequest.setShouldCache(false);
            // The timeout is 5000 ms with up to 3 retries. Volley grows the timeout by the default
            // multiplier on each retry, giving roughly 5, 10, 20 and then 40 s.
            multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multiPartRequest, TAG);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Acts only when status is true and data has a_url. Any other reply just closes the progress
     * dialog.
     */
    private Response.Listener<String> imageUploadSuccess() {
        try {
            return new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result != null && result.getBoolean("status")) {
                            JSONObject data = result.getJSONObject("data");
                            if (data.has("a_url")) {
                                // When the flag is true, the uploaded file was the signature, so
                                // the check-in is posted with its URL. Otherwise it was the photo.
                                if(signatureSave) {
                                    signatureUrl = data.getString("a_url");
                                    saveCheckIN();
                                }
                                else if(!signatureSave) {
                                    imageUrl = data.getString("a_url");
                                    setProfilePicture();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            };
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Joins the returned relative path to the same storage base used when prefilling, then loads
     * it into the profile picture.
     */
    private void setProfilePicture() {
        try {
            String url = "https://storage.googleapis.com/ezeone/" + imageUrl;
            Picasso.with(this)
                    .load(Uri.parse(url))
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(ivProfilePic);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Each Volley error type gets its own toast. Timeout is tested first, and anything unmatched
     * gets a generic message.
     */
    private Response.ErrorListener imageUploadFail() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. please try again later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect to server please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Only moves the UI into the verified state. It never clears that state, which the mobile
     * watcher handles.
     */
    private void setVerified() {
        try {
            if (isNumberVerified) {
                ivVerified.setVisibility(View.VISIBLE);
                tvVerifyNumber.setText("Verified");
                tvVerifyNumber.setBackgroundColor(getResources().getColor(R.color.green_500));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sends the number currently in etMobile together with the code label. Offline shows a toast,
     * and no progress dialog is opened.
     */
    private void getWalkInOTP() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject otpRequest = new JSONObject();
                otpRequest.put("mobileNo", etMobile.getText().toString());
                otpRequest.put("isdMobile", tvCountryCode.getText().toString());
                showProgressDialog("Loading...");
                NetworkHandler.generateGeneralOtp(TAG, handler,otpRequest);

            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

        } else {
            Toast.makeText(context, "Please Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Proceeds only with exactly 4 characters. It sends mobileNo, the number captured when the
     * dialog opened, so later edits to etMobile are not what gets verified.
     */
    private void checkOTp() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (etOtpNumber.getText().length() == 4) {
                    OTP = Integer.parseInt(etOtpNumber.getText().toString());
                    JSONObject otp = new JSONObject();
                    otp.put("mobileNo", mobileNo);
                    otp.put("isdMobile", tvCountryCode.getText().toString());
                    otp.put("otp", OTP);
                    showProgressDialog("Loading...");
                    NetworkHandler.verifyGeneralOtp(TAG, handler, otp);

                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void parseWlakInOTP(JSONObject response) {
        try {
            String message = response.getString("message");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }
    /**
     * On success the verified number is recorded so that the mobile watcher keeps the state, then
     * the dialog closes and the badge is shown. On failure the dialog stays open with the server's
     * message.
     */
    private void parseSuccessVerifyOTP(JSONObject response) {
        try {
            String message = response.getString("message");
            Boolean status = response.getBoolean("status");
            if(status){
                tvOtpMessage.setVisibility(View.VISIBLE);
                tvInvalidOtpMessage.setVisibility(View.GONE);
                verifiedMobileNo = mobileNo;
                isNumberVerified = true;
                dialog.dismiss();
                setVerified();
            }
            else {
                tvOtpMessage.setVisibility(View.GONE);
                tvInvalidOtpMessage.setVisibility(View.VISIBLE);
                tvInvalidOtpMessage.setText(message);
            }


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A 401 in arg2 ends the session and closes the screen. Other failure codes are ignored.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, focusing that field and
     * setting its error. It passes only when a signature gesture exists with non-zero length. For
     * example, with LBonCountry 10, a 7-digit number fails with "Invalid Phone No.".
     */
    private boolean validate() {
        if (etFirstName.getText().length() == 0) {
            etFirstName.requestFocus();
            etFirstName.setError("Required");
            return false;
        } else if (etLastName.getText().length() == 0) {
            etLastName.requestFocus();
            etLastName.setError("Required");
            return false;
        } else if (etCompanyName.getText().length() == 0) {
            etCompanyName.requestFocus();
            etCompanyName.setError("Required");
            return false;
        }  else if (etMobile.getText().length() == 0) {
            etMobile.requestFocus();
            etMobile.setError("Required");
            return false;
        } else if (etEmail.getText().toString().trim().length() == 0) {
            etEmail.requestFocus();
            etEmail.setError("Required");
            return false;
        } else if (!(emailValidation(etEmail.getText().toString().trim()))) {
            etEmail.requestFocus();
            etEmail.setError("Invalid Email");
            return false;
        } else if (etIdNo.getText().length() == 0) {
            etIdNo.requestFocus();
            etIdNo.setError("Required");
            return false;
        } else if (etBadgeNo.getText().length() == 0) {
            etBadgeNo.requestFocus();
            etBadgeNo.setError("Required");
            return false;
        } else if (purposeOfGuest == 1 && selectedReferralContactDto == null) {
            tvConatctPerson.requestFocus();
            tvConatctPerson.setError("Required");
            return false;
        } else if (etMobile.getText().toString().trim().length() < LBonCountry) {
            etMobile.requestFocus();
            etMobile.setError("Invalid Phone No.");
            return false;
        }
        else if (etMobile.getText().toString().trim().length() < LBonCountry) {
            etMobile.requestFocus();
            etMobile.setError("Invalid Phone No.");
            return false;
        }
        else if (signatureView.getGesture() != null
                && signatureView.getGesture().getLength() != 0.0) {

            return true;
        }
        else {
            Toast.makeText(context, "Signature required", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    public static boolean emailValidation(String email) {
        boolean validation = false;
        try {
            String EMAIL_PATTERN = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

            Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(email);
            validation = matcher.matches();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return validation;
    }


}
