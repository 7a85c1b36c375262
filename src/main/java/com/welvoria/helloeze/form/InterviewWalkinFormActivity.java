/*
 * Runs the first page of a walk-in interview registration form. It shapes its fields from the
 * WalkInHomeDto and optional job passed in the Intent, and fills the location label by
 * reverse-geocoding fused location fixes. It verifies the mobile number with a 4-digit OTP sent
 * and checked through NetworkHandler, with replies coming back on the handler. It can pre-fill the
 * form from an existing applicant record returned by that check, and it takes a profile photo that
 * must show exactly one face. On Next it validates the fields, copies them into walkInSaveDto and
 * starts either the success screen or the details phase. The Intent must be read in onCreate
 * before the listeners and toolbar are set up. The shared state is walkInSaveDto, the static
 * isNumberVerified flag, selectedLocationDto and walkInType.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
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
import com.ezeonelib.widgets.CircleImageView;
import com.ezeonelib.widgets.SegmentedGroup;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewWalkInDuplicateDetailsDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.dto.InterviewWalkInVendorDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.dto.WalkInSaveDto;
import com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener and OnDateSetListener so that the Android location framework and the
 * material date picker can call onLocationChanged and onDateSet on this activity directly.
 */
public class InterviewWalkinFormActivity extends HelloEzeFormModuleActivity implements LocationListener, DatePickerDialog.OnDateSetListener {
    /**
     * Used both as the Volley request tag when the image upload is queued and as the tag passed to
     * NetworkHandler with each OTP call.
     */
    private String TAG = InterviewWalkinFormActivity.class.getSimpleName();
    /**
     * The initializer runs when the object is constructed, so context always refers to this
     * activity; it is used for dialogs, toasts, Picasso and permission checks.
     */
    private Context context = this;
    /**
     * Set to this instance in onCreate and cleared in onDestroy only if it still points here.
     * openExitDialog finishes the activity through this reference.
     */
    public static Activity fa;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.et_last_name)
    EditText etLastName;
    @Bind(R.id.et_middle_name)
    EditText etMiddleName;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.et_email_Id)
    EditText etEmail;
    @Bind(R.id.ln_mobile)
    LinearLayout lnMobile;
    @Bind(R.id.et_mobile_no)
    EditText etMobile;
    @Bind(R.id.tv_verify_number)
    TextView tvVerifyNumber;
    @Bind(R.id.tv_dob)
    TextView tvDOB;
    @Bind(R.id.tv_dob_title)
    TextView tvDOBTitle;
    @Bind(R.id.et_id_no)
    EditText etIDNo;
    @Bind(R.id.et_id_no_new)
    EditText etIDNoNew;
    @Bind(R.id.ln_dob)
    LinearLayout lnDOB;
    @Bind(R.id.ln_id)
    LinearLayout lnID;
    @Bind(R.id.ln_id_new)
    LinearLayout lnIDNew;
    @Bind(R.id.iv_verified)
    ImageView ivVerified;
    @Bind(R.id.tv_segment_header)
    TextView tvSegmentHeader;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;
    @Bind(R.id.tv_back_page)
    TextView tvBackPage;
    @Bind(R.id.tv_next_page)
    TextView tvNextPage;
    @Bind(R.id.tv_id_title)
    TextView tvIDTitle;
    @Bind(R.id.tv_id_title_new)
    TextView tvIDTitleNew;
    @Bind(R.id.ln_referred)
    LinearLayout lnReferred;
    @Bind(R.id.ln_vendor)
    LinearLayout lnVendor;
    @Bind(R.id.ln_referred_type_2)
    LinearLayout lnReferredType2;
    @Bind(R.id.ln_footer)
    LinearLayout lnFooter;
    @Bind(R.id.ln_registering)
    LinearLayout lnRegistering;
    @Bind(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    /**
     * Radio group that chooses how the applicant arrived. Its listener sets walkInType and shows
     * the matching referral or vendor section.
     */
    @Bind(R.id.rg_segment_reference)
    SegmentedGroup segmentReference;

    /**
     * Read from WalkInHomeDto. A value of 0 labels the button Finish and opens the success screen;
     * any other value labels it Next and opens the details phase.
     */
    private int registrationType;
    private WalkInHomeDto walkInHomeDto;
    private Calendar calendar;
    private AlertDialog countrySelectDialog, dialog;
    private ListView lvCountry;
    private CountryAdapter countryAdapter;
    /**
     * The default code "+91" is what getCountryList writes into tvCountryCode when no country name
     * has been matched.
     */
    private String selectedCountryName = "", selectedCountryCode = "+91";
    private ArrayList<CountryDto> countryList;
    private Bitmap bmp;
    /**
     * Mobile length for the chosen country. The Verify tap needs the typed number to have exactly
     * this length, while validate only needs at least this length; the input filter caps it at the
     * same value.
     */
    private int LBonCountry;
    /**
     * OTP holds the last code parsed by checkOTp; userAccessType is set once in onCreate.
     */
    private int OTP, userAccessType;
    private EditText etOtpNumber;
    private TextView tvOtpMessage, tvInvalidOtpMessage, tvEnteredMobileNumber, tvResendOTP;
    private Button btnCheck;
    private static final int REQUEST_MOBILE_VERIFICATION = 1008;
    private static final int REQUEST_LOCATION = 1007;
    private static final int REQUEST_REFERRAL_CONTACT = 1006;
    private static final int REQUEST_CODE_LOCATION = 1005;
    private static final int MEDIA_TYPE_IMAGE = 1004;
    private static final int SELECT_IMAGE = 1003;
    private static final int ACTION_TAKE_PHOTO = 1002;
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1000;
    private static final int REQUEST_FINE_LOCATION = 120;
    private static final int RESTORE_DATA = 1009;
    /**
     * REQUEST_SMS goes to requestPermissions and REQUEST_VENDOR_CONTACT goes to
     * startActivityForResult. The two share a value but arrive through separate callbacks, so they
     * are not confused.
     */
    private static final int REQUEST_SMS = 1010;
    private String DOB;
    private File uploadFileImage = null;
    /**
     * Static, so one value is shared by every instance in the process rather than held per form.
     * It changes only when OTP verification succeeds and when the mobile text watcher compares the
     * number with verifiedMobileNo.
     */
    public static Boolean isNumberVerified = false;
    /**
     * The number that last passed OTP. The mobile watcher compares against it so that retyping the
     * same digits restores the verified state without a new OTP.
     */
    private String verifiedMobileNo;
    ArrayList<InterviewWalkInIndustryTypesDto> applicantIndustryList;
    ArrayList<ManpowerRequestDto> applicantSkillsList;
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    private String learnMessageId;
    private Location location;
    /**
     * Set when the job, or the home settings if there is no job, report isProfileMandatory as 2.
     * validate then refuses to continue while walkInSaveDto has no profile picture.
     */
    private boolean pictureMandatory;
    private String selectedImagePath;
    private Uri selectedImageUri;
    private Uri fileUri;
    private ArrayList<InterviewWalkInReferralContactsDto> referralContactsList;
    private InterviewWalkInReferralContactsDto selectedReferralContactDto;
    private static final int REQUEST_VENDOR_CONTACT = 1010;
    private FaceDetector faceDetector;
    private int parentId;
    /**
     * Arrival mode written into walkInSaveDto: 0 direct, 1 referral picked from the employee list,
     * 2 referral typed as name and code, 3 vendor. validate and the Next handler branch on it.
     */
    private int walkInType;
    private String changeLog = "";
    private String companyLogo;
    private int taskStatus;
    private int groupId;
    private String heMasterId;
    String formTitle;
    private LocationCallback mLocationCallback;
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Fused location asks for a fix every 10000 ms and accepts fixes as often as every 5000 ms,
     * half the regular interval.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    /**
     * Collects the applicant data across this screen. A duplicate-record pre-fill, the camera
     * photo and the Next tap all write into it, and a RESTORE_DATA result replaces it with the
     * copy the next screen returns.
     */
    private WalkInSaveDto walkInSaveDto = new WalkInSaveDto();
    private String imageUrl;
    private int approverCount;
    private int receiverCount;
    private String approverNotes;
    private String receiverNotes;
    @Bind(R.id.tv_search_location)
    TextView tvSearchLocation;
    /**
     * Stays null until a geocoded locality or a pick from the location list sets it. validate
     * blocks Next while it is null.
     */
    private InterviewWalkInLocationDto selectedLocationDto;
    private ArrayList<InterviewWalkInLocationDto> locationList;
    private String mobileNo;
    private String isdMobile;
    private boolean isMessageRead;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationManager locationManager;
    /**
     * Starts true, but validate still requires one of the two radio buttons to be checked, so this
     * default alone is never saved.
     */
    private boolean fresher = true;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;


    @Bind(R.id.tv_refferal_contact)
    TextView tvRefferalContacts;
    @Bind(R.id.tv_refferal_title)
    TextView tvRefferalTitle;
    @Bind(R.id.et_employee_code)
    EditText etEmpCode;
    @Bind(R.id.et_employee_name)
    EditText etEmpName;
    @Bind(R.id.tv_vendor_contact)
    TextView tvVendorContact;
    @Bind(R.id.tv_vendor_title)
    TextView tvVendorTitle;
    @Bind(R.id.tv_exit_walk_In)
    TextView tvExitWalkIn;
    @Bind(R.id.rb_direct_walk_in)
    RadioButton rbDirectWalkIn;
    @Bind(R.id.rb_by_vendor)
    RadioButton rbVendor;
    @Bind(R.id.rb_by_reference)
    RadioButton rbByReference;
    @Bind(R.id.rb_fresher)
    RadioButton rbFresher;
    @Bind(R.id.rb_experienced)
    RadioButton rbExperienced;
    @Bind(R.id.rg_priority)
    SegmentedGroup segmentedGroup;
    private InterviewWalkInVendorDto interviewWalkInVendorDto;
    private ArrayList<InterviewWalkInVendorDto> vendorList;


    /**
     * Receives replies from NetworkHandler for OTP generation and verification. Each message
     * carries a state constant in arg1, a JSON payload in obj on success and an error code in arg2
     * on failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Every branch dismisses the progress dialog that getWalkInOTP or checkOTp showed
                // before the request.
                case Constant.MessageState.GENERATE_WALK_IN_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseWlakInOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GENERATE_WALK_IN_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.VERIFY_WALK_IN_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseSuccessVerifyOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.VERIFY_WALK_IN_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Reads the message field of the generate-OTP reply. A missing field raises a JSONException,
     * which is printed and then ignored.
     */
    private void parseWlakInOTP(JSONObject jsonObject) {
        try {
            String message = jsonObject.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for RECEIVE_SMS on API 23 and above only when it has not been granted. Older versions
     * grant it at install time.
     */
    private void checkSMsPerrmission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InterviewWalkinFormActivity.this,
                            new String[]{android.Manifest.permission.RECEIVE_SMS},
                            REQUEST_SMS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An error code of 401 in arg2 ends the session through WelvoRiaCommonClass and closes this
     * screen. Any other failure code only dismisses the progress dialog, which the handler has
     * already done.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int errorCode = msg.arg2;
            if (errorCode == 401) {
                WelvoRiaCommonClass.logoutSession(InterviewWalkinFormActivity.this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walkin_form);
        // Must run before any step below, because every @Bind field stays null until ButterKnife
        // binds it to the inflated layout.
        ButterKnife.bind(this);
        fa = InterviewWalkinFormActivity.this;
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        taskStatus = HelloEzeConstant.STATUS_PENDING;
        initializeUiElements();
        // Runs before initToolbar because formTitle comes from the Intent. It also runs before
        // handleUiElement and setCompanyLogo, which read the lists and logo it loads.
        getIntentValues();
        initToolbar();
        // initLocation creates the settings client, request and callback that
        // getLocationPermission uses, so these two calls must stay in this order.
        initLocation();
        getLocationPermission();
        handleUiElement();
        setRegistrationType();
        setCompanyLogo();
        hideFooter();
        // Finishes the earlier screens in the flow so that back navigation does not return to
        // them.
        closeActivity();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // If formTitle is null, Html.fromHtml throws. The catch then skips the rest of this
            // method, so the toolbar is not installed.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openExitDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates empty lists so later code has something to iterate. getIntentValues then replaces
     * the location, referral and vendor lists with the ones from WalkInHomeDto, which may be null.
     * The skill and industry lists stay and are filled by populateDuplicateData.
     */
    private void initializeUiElements() {
        try {
            calendar = Calendar.getInstance();
            locationList = new ArrayList<>();
            referralContactsList = new ArrayList<>();
            vendorList = new ArrayList<>();
            applicantSkillsList = new ArrayList<>();
            applicantIndustryList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares fused location without starting it. Updates begin only when getLocationPermission
     * or checkLocationSettings sees that the settings check passed.
     */
    private void initLocation() {
        try {

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mSettingsClient = LocationServices.getSettingsClient(this);

            // Each delivered result replaces the location field with the newest fix and
            // reverse-geocodes it into the location label.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // location is received
                    location = locationResult.getLastLocation();
                    setLocation();

                }
            };
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            // High accuracy asks the fused provider to use GPS where it can, and the settings
            // check built below tests the device against this request.
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the form setup from the Intent. If walkInHomeDto is absent, the first call on it
     * throws and the catch skips every step after it, leaving the default layout.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId", 0);
            walkInHomeDto = (WalkInHomeDto) intent.getSerializableExtra("walkInHomeDto");
            formTitle = walkInHomeDto.getFormTitle();
            registrationType = walkInHomeDto.getRegistrationType();
            companyLogo = walkInHomeDto.getCompanyLogo();
            locationList = walkInHomeDto.getLocationList();
            referralContactsList = walkInHomeDto.getReferralContactsList();
            vendorList = walkInHomeDto.getVendorList();
            interviewWalkInJobsDto = (InterviewWalkInJobsDto) intent.getSerializableExtra("interviewWalkInJobsDto");
            // A job's isProfileMandatory takes precedence over the home setting: 0 hides the
            // photo, 2 makes it mandatory, and any other value leaves it optional but visible.
            if (interviewWalkInJobsDto != null) {
                try {
                    lnRegistering.setVisibility(View.VISIBLE);
                    Spanned spanned = Html.fromHtml(interviewWalkInJobsDto.getJobTitle());
                    tvJobTitle.setText(spanned);
                    interviewWalkInJobsDto.getIsProfileMandatory();
                    if (interviewWalkInJobsDto.getIsProfileMandatory() == 0) {
                        ivProfilePic.setVisibility(View.GONE);
                    } else if (interviewWalkInJobsDto.getIsProfileMandatory() == 2) {
                        pictureMandatory = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (walkInHomeDto.getIsProfileMandatory() == 0) {
                    ivProfilePic.setVisibility(View.GONE);
                } else if (walkInHomeDto.getIsProfileMandatory() == 2) {
                    pictureMandatory = true;
                }
            }
            // A value of 1 or 2 shows the date row. onDateSet and populateData use the difference
            // between them to choose the display format.
            if (walkInHomeDto.getIsDOBRequired() == 1 || walkInHomeDto.getIsDOBRequired() == 2) {
                lnDOB.setVisibility(View.VISIBLE);
                tvDOBTitle.setText(walkInHomeDto.getDOBType());
            }
            if (walkInHomeDto.getIsIDRequiredNew() == 1) {
                lnIDNew.setVisibility(View.VISIBLE);
                tvIDTitleNew.setText(walkInHomeDto.getIDTypeNew());
            }
            // A value of 1 switches to a numeric keypad; any other value keeps the layout's input
            // type.
            if (walkInHomeDto.getIsIDNumberOrStringNew() == 1) {
                etIDNoNew.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Caps the input at the configured length. validate also rejects shorter input when
            // the ID is required, so with a maximum of 12 the ID must be exactly 12 characters.
            if (walkInHomeDto.getMaxIDLengthNew() != 0) {
                etIDNoNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(walkInHomeDto.getMaxIDLengthNew())});
            }
            if (walkInHomeDto.getIsIDRequired() == 1) {
                lnID.setVisibility(View.VISIBLE);
                tvIDTitle.setText(walkInHomeDto.getIDType());
            }
            if (walkInHomeDto.getIsIDNumberOrString() == 1) {
                etIDNo.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (walkInHomeDto.getMaxIDLength() != 0) {
                etIDNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(walkInHomeDto.getMaxIDLength())});
            }
            if (walkInHomeDto.getIsDirectWalkIn() == 1) {
                rbDirectWalkIn.setVisibility(View.VISIBLE);
            } else {
                rbDirectWalkIn.setVisibility(View.GONE);
            }
            // The By Reference option appears if either referral mode is enabled.
            // setReferenceLayout later decides which section it shows.
            if (walkInHomeDto.getIsReferredByEmployeeList() == 1 || walkInHomeDto.getIsReferredByName() == 1) {
                rbByReference.setVisibility(View.VISIBLE);
            } else {
                rbByReference.setVisibility(View.GONE);
            }
            if (walkInHomeDto.getIsVendors() == 1) {
                rbVendor.setVisibility(View.VISIBLE);
            } else {
                rbVendor.setVisibility(View.GONE);
            }
            // The section header is hidden only when the direct, employee-list and vendor flags
            // are all 0. The referred-by-name flag is not part of this test.
            if (walkInHomeDto.getIsDirectWalkIn() == 0 && walkInHomeDto.getIsReferredByEmployeeList() == 0 && walkInHomeDto.getIsVendors() == 0) {
                tvSegmentHeader.setVisibility(View.GONE);
            } else {
                tvSegmentHeader.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish versus Next only changes the label. openNextActivity reads registrationType again to
     * choose the screen.
     */
    private void setRegistrationType() {
        try{
        if (registrationType == 0) {
            tvNextPage.setText("Finish");
        } else {
            tvNextPage.setText("Next");
        }
    }catch (Exception e){
        e.printStackTrace();
    }


    }

    /**
     * The logo value is a path appended to a fixed storage base and loaded by Picasso. A null
     * value hides the whole logo row.
     */
    private void setCompanyLogo() {
        try {
            if (companyLogo != null) {
                String image = "https://storage.googleapis.com/example-bucket/" + companyLogo;
                Picasso.with(context).load(Uri.parse(image)).into(ivLogo);
            } else {
                lnLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the current fix to one address and passes its locality on. getFromLocation
     * is a blocking call and here it runs on the thread that delivered the fix. An empty address
     * list throws IndexOutOfBoundsException, which the outer catch absorbs.
     */
    private void setLocation() {
        try {
            try {

                if (location != null) {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                    try {
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        String locality = addresses.get(0).getLocality();
                        checkLocationName(locality);
                    } catch (IOException e) {

                        // Catch network or other I/O problems.
                        e.printStackTrace();
                    }

                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always builds a new selectedLocationDto. The id comes from the last case-insensitive name
     * match in locationList, and the displayed name is the geocoded locality. For example, "Pune"
     * against an entry "PUNE" with id 7 gives id 7 and name "Pune".
     */
    private void checkLocationName(String locality) {
        try {
            // Because every fix runs this method, a place picked from the location list is
            // replaced by the next geocoded locality while updates are running.
            selectedLocationDto = new InterviewWalkInLocationDto();
            if (locationList != null) {
                for (InterviewWalkInLocationDto interviewWalkInLocationDto : locationList
                ) {
                    if (interviewWalkInLocationDto.getLocationName().equalsIgnoreCase(locality)) {
                        selectedLocationDto.setLocationId(interviewWalkInLocationDto.getLocationId());
                    }

                }
            }
            // With no match, the name is still set and the id keeps the dto's default. A null
            // locality never matches, since equalsIgnoreCase(null) is false.
            selectedLocationDto.setLocationName(locality);
            tvLocation.setText(locality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK opens the system location source settings and CANCEL only closes the dialog. Nothing here
     * waits for the user to return.
     */
    private void showLocationPermissionDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("Enable either GPS or any other location service to find current location.  Click OK to go to location services settings to let you do so.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches every listener on the form; it must run after ButterKnife.bind.
     */
    private void handleUiElement() {
        try {
            tvDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCalender(calendar);
                }
            });
            // Only the two known ids change fresher. validate separately checks that one of the
            // buttons is checked.
            segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_experienced:
                            fresher = false;
                            break;
                        case R.id.rb_fresher:
                            fresher = true;
                            break;
                        default:
                            break;
                    }


                }
            });
            // Vendor sets walkInType to 3 and direct sets it to 0. Reference leaves the choice to
            // setReferenceLayout, which sets 1 or 2 from the home flags.
            segmentReference.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_by_vendor:
                            walkInType = 3;
                            lnReferred.setVisibility(View.GONE);
                            lnVendor.setVisibility(View.VISIBLE);
                            lnReferredType2.setVisibility(View.GONE);
                            break;
                        case R.id.rb_by_reference:
                            // Makes the list section visible first; setReferenceLayout may hide it
                            // again when referral by employee list is off.
                            lnReferred.setVisibility(View.VISIBLE);
                            tvRefferalTitle.setText("Referred By");
                            lnVendor.setVisibility(View.GONE);
                            setReferenceLayout();
                            break;
                        case R.id.rb_direct_walk_in:
                            walkInType = 0;
                            lnReferred.setVisibility(View.GONE);
                            lnReferredType2.setVisibility(View.GONE);
                            lnVendor.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                }
            });
            // Starts a chain: storage permission, then the app's storage folder, then camera
            // permission, then openCamera. Each step runs only after the previous one was granted
            // or came back from the permission dialog.
            ivProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWriteStoragePermission();
                }
            });

            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCountrySelectDialog();
                }
            });
            // On every edit the red border is cleared. For numbers longer than 4 digits it
            // compares with verifiedMobileNo: if 9876543210 was verified, deleting the final 0
            // shows Verify and clears the flag, and typing 0 again restores it without a new OTP.
            // Four digits or fewer hide the Verify button.
            etMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    lnMobile.setBackground(getResources().getDrawable(R.drawable.bondary));
                    isMessageRead = false;
                    if (etMobile.getText().toString().length() > 4) {
                        if (etMobile.getText().toString().equals(verifiedMobileNo)) {
                            isNumberVerified = true;
                            tvVerifyNumber.setVisibility(View.GONE);
                        } else {
                            isNumberVerified = false;
                            tvVerifyNumber.setText("Verify");
                            tvVerifyNumber.setEnabled(true);
                            ivVerified.setVisibility(View.GONE);
                            tvVerifyNumber.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvVerifyNumber.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // The OTP dialog opens only when the number length equals LBonCountry exactly. With
            // the default of 10, a 9-digit number shows the "enter valid mobile number" toast.
            tvVerifyNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvCountryCode.getText() != null) {
                        if (etMobile.getText().toString().length() == LBonCountry) {
                            mobileNo = etMobile.getText().toString();
                            openVerifyOTPDialog();
                        } else {
                            Toast.makeText(context, "enter valid mobile number", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(context, "select country code", Toast.LENGTH_SHORT).show();
                }
            });
            // Each picker receives its full list as an Intent extra. The choice returns in
            // onActivityResult under the matching request code.
            tvSearchLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InterviewWalkInLocationList.class);
                    intent.putExtra("locationList", locationList);
                    startActivityForResult(intent, REQUEST_LOCATION);
                }
            });
            tvRefferalContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InterviewWalkInReferralContactsListActivity.class);
                    intent.putExtra("referralContactsList", referralContactsList);
                    startActivityForResult(intent, REQUEST_REFERRAL_CONTACT);
                }
            });

            tvVendorContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InterviewWalkInVendorListActivity.class);
                    intent.putExtra("vendorList", vendorList);
                    startActivityForResult(intent, REQUEST_VENDOR_CONTACT);
                }
            });
            tvExitWalkIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openExitDialog();
                }
            });

            tvBackPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openExitDialog();
                }
            });

            // Next requires validate to pass. An unverified number reopens the OTP dialog instead
            // of moving on, so the user must tap Next again after verifying.
            tvNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (validate()) {
                            if (isNumberVerified) {
                                // These setters replace the matching values a duplicate pre-fill
                                // wrote, including heMasterId, which goes back to the Intent
                                // value. Pre-filled salary, education, skill, industry and parent
                                // id values are kept because they are not set here.
                                walkInSaveDto.setInterviewWalkInJobsDto(interviewWalkInJobsDto);
                                walkInSaveDto.setCompanyLogo(companyLogo);
                                walkInSaveDto.setHeMasterId(heMasterId);
                                walkInSaveDto.setRegistrationType(registrationType);
                                walkInSaveDto.setFirstName(etFirstName.getText().toString());
                                walkInSaveDto.setLastName(etLastName.getText().toString());
                                walkInSaveDto.setMiddleName(etMiddleName.getText().toString());
                                walkInSaveDto.setDOB(DOB);
                                walkInSaveDto.setIDNo(etIDNo.getText().toString());
                                walkInSaveDto.setIDNoNew(etIDNoNew.getText().toString());
                                walkInSaveDto.setEmailId(etEmail.getText().toString());
                                walkInSaveDto.setMobileISD(tvCountryCode.getText().toString());
                                walkInSaveDto.setMobileNumber(etMobile.getText().toString());
                                walkInSaveDto.setGroupId(groupId);
                                // validate has already rejected a null selectedLocationDto, so
                                // both reads are safe to call here.
                                walkInSaveDto.setLocationId(selectedLocationDto.getLocationId());
                                walkInSaveDto.setLocationName(selectedLocationDto.getLocationName());
                                walkInSaveDto.setWalkInType(walkInType);
                                walkInSaveDto.setUserType(walkInHomeDto.getUserType());
                                walkInSaveDto.setCompletionMessage(walkInHomeDto.getCompletionMessage());
                                walkInSaveDto.setSyncInBackground(walkInHomeDto.getSyncInBackground());
                                // For type 1, validate has ensured a referral contact was picked.
                                // Type 2 stores trimmed name and code, and type 3 stores the
                                // picked vendor.
                                if (walkInType == 1) {
                                    walkInSaveDto.setReferralContactName(selectedReferralContactDto.getReferralContactName());
                                    walkInSaveDto.setUserId(selectedReferralContactDto.getUserId());
                                }
                                if (walkInType == 2) {
                                    walkInSaveDto.setEmployeeName(etEmpName.getText().toString().trim());
                                    walkInSaveDto.setEmployeeCode(etEmpCode.getText().toString().trim());
                                }
                                if (walkInType == 3) {
                                    walkInSaveDto.setInterviewWalkInVendorDto(interviewWalkInVendorDto);
                                }
                                // Experienced is saved as 1 and fresher as 0.
                                if (!fresher) {
                                    walkInSaveDto.setFresherExperience(1);
                                } else {
                                    walkInSaveDto.setFresherExperience(0);

                                }
                                openNextActivity(walkInSaveDto);
                            } else {
                                openVerifyOTPDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once in onCreate. The footer is hidden only if some view already has focus at that
     * moment; nothing here shows it again.
     */
    private void hideFooter() {
        try {
            if (getWindow().getCurrentFocus() != null) {
                lnFooter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls finish() on each non-null fa of the job list, job details and data privacy classes.
     */
    private void closeActivity() {
        try {
            if (InterviewWalkInJobsLIstActivity.fa != null) {
                InterviewWalkInJobsLIstActivity.fa.finish();
            }
            if (InterviewWalkInJobDetailsPageActivity.fa != null) {
                InterviewWalkInJobDetailsPageActivity.fa.finish();
            }
            if (DataPrivacyActivity.fa != null) {
                DataPrivacyActivity.fa.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the first name, last name, email format and, when required, the first ID, stopping at
     * the first empty or invalid field. Unlike validate it only sets error text, and an exception
     * inside the checks makes it return true.
     */
    private boolean basicValidate() {
        try {


            if (etFirstName.getText().length() == 0) {
                etFirstName.requestFocus();
                etFirstName.setError("Required");

                return false;
            }

            if (etLastName.getText().length() == 0) {
                etLastName.requestFocus();
                etLastName.setError("Required");

                return false;
            }

            if (etEmail.getText().toString().trim().length() == 0) {
                etEmail.requestFocus();
                etEmail.setError("Required");

                return false;
            }

            if (!emailValidation(etEmail.getText().toString().trim())) {
                etEmail.requestFocus();
                etEmail.setError("Invalid Email");
                return false;
            }
            if (walkInHomeDto.getIsIDRequired() == 1) {
                if (etIDNo.getText().length() == 0) {
                    etIDNo.requestFocus();
                    etIDNo.setError("Required");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * With both referral modes enabled, walkInType ends as 2 and both sections are visible. With
     * neither enabled, both are hidden and walkInType keeps its previous value.
     */
    private void setReferenceLayout() {
        try {
            if (walkInHomeDto.getIsReferredByEmployeeList() == 1) {
                walkInType = 1;
                lnReferred.setVisibility(View.VISIBLE);
            } else {
                lnReferred.setVisibility(View.GONE);

            }
            if (walkInHomeDto.getIsReferredByName() == 1) {
                walkInType = 2;
                lnReferredType2.setVisibility(View.VISIBLE);
            } else {
                lnReferredType2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker at the calendar's current date. Choices are limited to dates between 70 and
     * 18 years before today; for example, the latest allowed date is exactly 18 years ago.
     */
    private void openCalender(Calendar c) {
        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(InterviewWalkinFormActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

            datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
            Calendar maxDate = Calendar.getInstance(Locale.ENGLISH);
            maxDate.add(Calendar.YEAR, -18);
            datePickerDialog.setMaxDate(maxDate);
            Calendar minDate = Calendar.getInstance(Locale.ENGLISH);
            minDate.add(Calendar.YEAR, -70);
            datePickerDialog.setMinDate(minDate);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getOutputMediaFileUri also records selectedImagePath, which the ACTION_TAKE_PHOTO result
     * reads to find the file. The front-camera extra is only a hint to the camera app. If the
     * folder cannot be created, fileUri is null and selectedImagePath keeps its previous value.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            startActivityForResult(intent, ACTION_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes finishes this activity through fa and the data privacy screen through its fa. No leaves
     * the form as it is.
     */
    private void openExitDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(InterviewWalkinFormActivity.this);
            alertDialog.setTitle("Are you sure to exit?");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (InterviewWalkinFormActivity.fa != null) {
                        InterviewWalkinFormActivity.fa.finish();
                    }
                    if (DataPrivacyActivity.fa != null) {
                        DataPrivacyActivity.fa.finish();
                    }
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both targets use RESTORE_DATA, so the save dto they return replaces walkInSaveDto in
     * onActivityResult. Only the details phase also receives walkInHomeDto.
     */
    private void openNextActivity(WalkInSaveDto walkInSaveDto) {
        try {
            Intent intent = new Intent(context, InterviewWalkInSuccessActivity.class);
            if (registrationType != 0) {
                intent = new Intent(context, InterviewWalkInDetailsPhaseActivity.class);
                intent.putExtra("walkInHomeDto", walkInHomeDto);
            }
            intent.putExtra("walkInSaveDto", walkInSaveDto);
            startActivityForResult(intent, RESTORE_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 23 the permission is granted at install time. Otherwise a prompt goes out and
     * onRequestPermissionsResult continues to the camera step whatever the user chose.
     */
    private void getWriteStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InterviewWalkinFormActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    /**
     * Same pattern for CAMERA. After a prompt, onRequestPermissionsResult calls openCamera
     * whatever the answer.
     */
    private void getCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InterviewWalkinFormActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }


    /**
     * Builds the OTP dialog, sends the first OTP request at once and holds back the resend link
     * for 10 seconds. Without a connection it shows a toast and does nothing else.
     */
    private void openVerifyOTPDialog() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                mobileNo = etMobile.getText().toString();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.activity_interview_walk_in_otp, null);
                etOtpNumber = (EditText) view.findViewById(R.id.et_otp_number);
                btnCheck = (Button) view.findViewById(R.id.btn_check);

                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                tvOtpMessage = (TextView) view.findViewById(R.id.tv_otp_message);
                tvInvalidOtpMessage = (TextView) view.findViewById(R.id.tv_invalid_message);
                tvEnteredMobileNumber = (TextView) view.findViewById(R.id.tv_entered_mobile_no);
                tvResendOTP = (TextView) view.findViewById(R.id.tv_resend_otp);


                if (tvCountryCode.getText() != null) {
                    if (tvCountryCode.getText().toString().length() != 0) {
                        // Shows, for example, "+91 9876543210". The trimmed code and the number
                        // are joined by one space.
                        tvEnteredMobileNumber.setText(tvCountryCode.getText().toString().trim() + " " + mobileNo);
                    }
                }
                toolbar.setVisibility(View.GONE);
                getWalkInOTP();
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                etOtpNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Checks automatically once exactly 4 characters are typed. The Check
                        // button runs the same method, which ignores codes of any other length.
                        if (etOtpNumber.getText().length() == 4) {
                            checkOTp();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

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
                    public void onClick(View view) {
                        // Hides the link, asks for a new OTP and starts another 10-second wait
                        // before showing it again.
                        tvResendOTP.setVisibility(View.GONE);
                        getWalkInOTP();
                        hideResendOTPButton();
                    }
                });
                hideResendOTPButton();
                alertDialogBuilder.setView(view);
                dialog = alertDialogBuilder.create();
                dialog.show();
            } else {
                Toast.makeText(context, "Please Check Internet", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a task on the main thread that shows and enables the resend link after 10000 ms. Each
     * call adds its own task, and earlier ones are not cancelled.
     */
    private void hideResendOTPButton() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvResendOTP.setVisibility(View.VISIBLE);
                    tvResendOTP.setEnabled(true);
                }
            }, 10000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkOTp() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (etOtpNumber.getText().length() == 4) {
                    // Parsed as an int, so leading zeros are dropped: "0427" is sent as 427.
                    // Non-digit input throws NumberFormatException, which the catch absorbs
                    // without a request.
                    OTP = Integer.parseInt(etOtpNumber.getText().toString());
                    showProgressDialog("Loading...");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("heParentId", 0);
                    jsonObject.put("heMasterId", heMasterId);
                    jsonObject.put("firstName", etFirstName.getText().toString().trim());
                    jsonObject.put("lastName", etLastName.getText().toString().trim());
                    jsonObject.put("emailId", etEmail.getText().toString().trim());
                    jsonObject.put("mobileISD", tvCountryCode.getText().toString().trim());
                    if (walkInHomeDto.getIsIDRequired() == 1) {
                        jsonObject.put("IDNumber", etIDNo.getText().toString().trim());
                    }
                    // Sends the typed applicant details along with the number and code. token is
                    // not declared in this class, so it comes from the superclass. The reply
                    // reaches the handler as a verify success or fail state.
                    NetworkHandler.checkWalkInOtp(TAG, handler, mobileNo, OTP, jsonObject, token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true status marks the number verified, closes the OTP dialog and, if the reply holds
     * data.applicantDetails, offers to load that record. A false status keeps the dialog open and
     * shows the server's message.
     */
    private void parseSuccessVerifyOTP(JSONObject jsonObject) {
        try {
            String message = jsonObject.getString("message");
            if (jsonObject.getBoolean("status")) {
                tvOtpMessage.setVisibility(View.VISIBLE);
                tvInvalidOtpMessage.setVisibility(View.GONE);
                verifiedMobileNo = mobileNo;
                isNumberVerified = true;
                dialog.dismiss();
                setVerified();
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("applicantDetails") && !data.isNull("applicantDetails")) {
                        openDuplicatePopulateDialog(data.getJSONObject("applicantDetails"));
                    }
                }
            } else {
                tvOtpMessage.setVisibility(View.GONE);
                tvInvalidOtpMessage.setVisibility(View.VISIBLE);
                tvInvalidOtpMessage.setText(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit existing Profile copies the record into the form and Fresh Registration only closes the
     * dialog. The buttons exist only after show(), so their caps setting is changed after it.
     */
    private void openDuplicatePopulateDialog(final JSONObject applicantObject) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InterviewWalkinFormActivity.this);

            alertDialogBuilder.setMessage("Your resume details are already in our database. Please edit the details if required and then proceed.");
            alertDialogBuilder.setPositiveButton("Edit existing Profile", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    populateDuplicateData(applicantObject);
                }
            });

            alertDialogBuilder.setNegativeButton("Fresh Registration", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setAllCaps(false);

            Button nbutton1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton1.setAllCaps(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies an applicant record into walkInSaveDto and marks it as a duplicate. Each top-level
     * key that is absent or null becomes 0 or an empty string. A getInt or getString on a missing
     * key inside a nested object or array throws JSONException, which skips every later field and
     * populateData.
     */
    private void populateDuplicateData(JSONObject applicantObject) {
        try {
            InterviewWalkInDuplicateDetailsDto interviewWalkInDuplicateDetailsDto = new InterviewWalkInDuplicateDetailsDto();
            walkInSaveDto.setDuplicate(true);
            if (applicantObject.has("heMasterId") && !applicantObject.isNull("heMasterId")) {
                walkInSaveDto.setHeMasterId(applicantObject.getString("heMasterId"));
            } else {
                walkInSaveDto.setHeMasterId("");
            }
            if (applicantObject.has("heParentId") && !applicantObject.isNull("heParentId")) {
                walkInSaveDto.setParentId(applicantObject.getInt("heParentId"));
            } else {
                walkInSaveDto.setParentId(0);
            }
            if (applicantObject.has("transId") && !applicantObject.isNull("transId")) {
            }
            if (applicantObject.has("walkInType") && !applicantObject.isNull("walkInType")) {
                walkInSaveDto.setWalkInType(applicantObject.getInt("walkInType"));
            } else {
                walkInSaveDto.setWalkInType(0);
            }
            if (applicantObject.has("firstName") && !applicantObject.isNull("firstName")) {
                walkInSaveDto.setFirstName(applicantObject.getString("firstName"));
            } else {
                walkInSaveDto.setFirstName("");
            }
            if (applicantObject.has("lastName") && !applicantObject.isNull("lastName")) {
                walkInSaveDto.setLastName(applicantObject.getString("lastName"));
            } else {
                walkInSaveDto.setLastName("");
            }
            if (applicantObject.has("mobileISD") && !applicantObject.isNull("mobileISD")) {
                walkInSaveDto.setMobileISD(applicantObject.getString("mobileISD"));
            } else {
                walkInSaveDto.setMobileISD("");
            }
            if (applicantObject.has("mobileNumber") && !applicantObject.isNull("mobileNumber")) {
                walkInSaveDto.setMobileNumber(applicantObject.getString("mobileNumber"));
            } else {
                walkInSaveDto.setMobileNumber("");
            }
            if (applicantObject.has("presentEmployer") && !applicantObject.isNull("presentEmployer")) {
                walkInSaveDto.setPresentEmployer(applicantObject.getString("presentEmployer"));
            } else {
                walkInSaveDto.setPresentEmployer("");
            }
            if (applicantObject.has("noticePeriod") && !applicantObject.isNull("noticePeriod")) {
                // optInt also accepts a numeric string such as "30"; a value that cannot be read
                // becomes 0.
                walkInSaveDto.setNoticePeriod(applicantObject.optInt("noticePeriod"));
            } else {
                walkInSaveDto.setNoticePeriod(0);
            }
            if (applicantObject.has("emailId") && !applicantObject.isNull("emailId")) {
                walkInSaveDto.setEmailId(applicantObject.getString("emailId"));
            } else {
                walkInSaveDto.setEmailId("");
            }
            if (applicantObject.has("experience") && !applicantObject.isNull("experience")) {
                walkInSaveDto.setExperience(applicantObject.optDouble("experience", 0));
            } else {
                walkInSaveDto.setExperience(0);
            }
            if (applicantObject.has("profilePicture") && !applicantObject.isNull("profilePicture")) {
                walkInSaveDto.setProfilePicture(applicantObject.getString("profilePicture"));
                imageUrl = applicantObject.getString("profilePicture");
            } else {
                walkInSaveDto.setProfilePicture("");
            }
            if (applicantObject.has("DOB") && !applicantObject.isNull("DOB")) {
                walkInSaveDto.setDOB(applicantObject.getString("DOB"));
                // The dto keeps the server format, while the DOB field gets the local date form.
                // The Next handler later writes this DOB field back into the dto.
                DOB = CommonClass.getLocalOnlyDateFromServerDate(applicantObject.getString("DOB"));
            } else {
                walkInSaveDto.setDOB("");
            }
            if (applicantObject.has("middleName") && !applicantObject.isNull("middleName")) {
                walkInSaveDto.setMiddleName(applicantObject.getString("middleName"));
            } else {
                walkInSaveDto.setMiddleName("");
            }

            if (applicantObject.has("currency") && !applicantObject.isNull("currency")) {
                JSONObject currencyObject = applicantObject.getJSONObject("currency");
                // An empty nested object leaves the current currency values unchanged instead of
                // resetting them to 0.
                if (currencyObject.length() != 0) {
                    walkInSaveDto.setPresentSalaryCurrId(currencyObject.getInt("presentSalaryCurrId"));
                    walkInSaveDto.setPresentSalaryCurrTitle(currencyObject.getString("presentSalaryCurrTitle"));
                }
            } else {
                walkInSaveDto.setPresentSalaryCurrId(0);
                walkInSaveDto.setPresentSalaryCurrTitle("");
            }
            if (applicantObject.has("presentSalary") && !applicantObject.isNull("presentSalary")) {
                walkInSaveDto.setPresentSalary(applicantObject.getString("presentSalary"));
            } else {
                walkInSaveDto.setPresentSalary("");
            }
            if (applicantObject.has("scale") && !applicantObject.isNull("scale")) {
                JSONObject scaleObject = applicantObject.getJSONObject("scale");
                if (scaleObject.length() != 0) {
                    CurrencyUnitDto currencyUnitDto = new CurrencyUnitDto();
                    walkInSaveDto.setPresentSalaryScaleId(scaleObject.getInt("presentSalaryScaleId"));
                    walkInSaveDto.setPresentSalaryScaleTitle(scaleObject.getString("presentSalaryScaleTitle"));
                }
            } else {
                walkInSaveDto.setPresentSalaryScaleId(0);
                walkInSaveDto.setPresentSalaryScaleTitle("");
            }
            if (applicantObject.has("period") && !applicantObject.isNull("period")) {
                JSONObject periodObject = applicantObject.getJSONObject("period");
                if (periodObject.length() != 0) {
                    walkInSaveDto.setPresentSalaryPeriodId(periodObject.getInt("presentSalaryPeriodId"));
                    walkInSaveDto.setPresentSalaryPeriodTitle(periodObject.getString("presentSalaryPeriodTitle"));
                }
            } else {
                walkInSaveDto.setPresentSalaryPeriodId(0);
                walkInSaveDto.setPresentSalaryPeriodTitle("");
            }
            if (applicantObject.has("fresherExperience") && !applicantObject.isNull("fresherExperience")) {
                walkInSaveDto.setFresherExperience(applicantObject.getInt("fresherExperience"));
            } else {
                walkInSaveDto.setFresherExperience(0);
            }
            if (applicantObject.has("applicantId") && !applicantObject.isNull("applicantId")) {
            }
            if (applicantObject.has("IDNumber") && !applicantObject.isNull("IDNumber")) {
                walkInSaveDto.setIDNo(applicantObject.getString("IDNumber"));
            } else {
                walkInSaveDto.setIDNo("");
            }
            // Appends to the applicantSkillsList field, which is not cleared here, so a second
            // pre-fill on the same screen adds to the first. The dto is handed the same list each
            // pass.
            if (applicantObject.has("skills") && !applicantObject.isNull("skills")) {
                JSONArray skillsList = applicantObject.getJSONArray("skills");
                for (int i = 0; i < skillsList.length(); i++) {
                    JSONObject skillObject = skillsList.getJSONObject(i);
                    ManpowerRequestDto manpowerRequestDto = new ManpowerRequestDto();
                    manpowerRequestDto.setSkillId(skillObject.getInt("skillId"));
                    manpowerRequestDto.setSkillName(skillObject.getString("skillTitle"));
                    // optDouble reads "2.5" and 2.5 alike; a null or empty experience is 0.
                    manpowerRequestDto.setExperience((float) skillObject.optDouble("experience", 0));
                    manpowerRequestDto.setActive(skillObject.getInt("isActive"));
                    manpowerRequestDto.setColor(skillObject.getInt("expertise"));
                    applicantSkillsList.add(manpowerRequestDto);
                    walkInSaveDto.setSelectedSkillList(applicantSkillsList);
                }
            }
            // Same accumulation as skills, into applicantIndustryList. Each entry's experience
            // defaults to 0 when absent.
            if (applicantObject.has("industry") && !applicantObject.isNull("industry")) {
                JSONArray industryList = applicantObject.getJSONArray("industry");
                for (int i = 0; i < industryList.length(); i++) {
                    JSONObject industryObject = industryList.getJSONObject(i);
                    InterviewWalkInIndustryTypesDto interviewWalkInIndustryTypes = new InterviewWalkInIndustryTypesDto();
                    interviewWalkInIndustryTypes.setId(industryObject.getInt("industryId"));
                    interviewWalkInIndustryTypes.setIndustryName(industryObject.getString("industryTitle"));
                    interviewWalkInIndustryTypes.setExperience((float) industryObject.optDouble("experience", 0));
                    applicantIndustryList.add(interviewWalkInIndustryTypes);
                    walkInSaveDto.setSelectedIndustryList(applicantIndustryList);
                }
            }
            if (applicantObject.has("ugEducation") && !applicantObject.isNull("ugEducation")) {
                JSONObject ugEducationObject = applicantObject.getJSONObject("ugEducation");
                if (ugEducationObject.length() != 0) {
                    walkInSaveDto.setUgEducationId(ugEducationObject.getInt("educationId"));
                    walkInSaveDto.setUgEducationName(ugEducationObject.getString("educationName"));
                    walkInSaveDto.setUgSpecializationId(ugEducationObject.getInt("specializationId"));
                    walkInSaveDto.setUgSpecializationName(ugEducationObject.getString("specializationName"));
                    walkInSaveDto.setUgPoy(ugEducationObject.getString("yearOfPassing"));
                }
            }
            if (applicantObject.has("pgEducation") && !applicantObject.isNull("pgEducation")) {
                JSONObject pgEducationObject = applicantObject.getJSONObject("pgEducation");
                if (pgEducationObject.length() != 0) {
                    walkInSaveDto.setPgEducationId(pgEducationObject.getInt("educationId"));
                    walkInSaveDto.setPgEducationName(pgEducationObject.getString("educationName"));
                    walkInSaveDto.setPgSpecializationId(pgEducationObject.getInt("specializationId"));
                    walkInSaveDto.setPgSpecializationName(pgEducationObject.getString("specializationName"));
                    walkInSaveDto.setPgPoy(pgEducationObject.getString("yearOfPassing"));
                }
            }
            populateData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pre-filled values in the visible fields. An empty picture path still starts a load
     * of the bare storage base, with the profile drawable used as placeholder and on error.
     */
    private void populateData() {
        try {
            if (walkInSaveDto.getProfilePicture() != null) {
                String image = "https://storage.googleapis.com/example-bucket/" + walkInSaveDto.getProfilePicture();
                Picasso.with(context).load(image)
                        .error(R.drawable.profile)
                        .placeholder(R.drawable.profile)
                        .into(ivProfilePic);
            }
            etFirstName.setText(walkInSaveDto.getFirstName() != null ? walkInSaveDto.getFirstName() : "");
            etLastName.setText(walkInSaveDto.getLastName() != null ? walkInSaveDto.getLastName() : "");
            etMiddleName.setText(walkInSaveDto.getMiddleName() != null ? walkInSaveDto.getMiddleName() : "");
            etEmail.setText(walkInSaveDto.getEmailId() != null ? walkInSaveDto.getEmailId() : "");
            // Setting the text fires the mobile watcher. If the pre-filled number equals the one
            // just verified, the verified state stays; otherwise it is cleared.
            etMobile.setText(walkInSaveDto.getMobileNumber() != null ? walkInSaveDto.getMobileNumber() : "");
            tvCountryCode.setText(walkInSaveDto.getMobileISD() != null ? walkInSaveDto.getMobileISD() : "");
            // The date is shown only when the DOB flag is 1. With flag 2 the row is visible but
            // stays blank until a date is picked.
            if (walkInHomeDto.getIsDOBRequired() == 1) {
                try {
                    tvDOB.setText(walkInSaveDto.getDOB() != null && walkInSaveDto.getDOB().length() != 0 ? formatDob(walkInSaveDto.getDOB()) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (walkInHomeDto.getIsIDRequired() == 1) {
                etIDNo.setText(walkInSaveDto.getIDNo() != null ? walkInSaveDto.getIDNo() : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatDob(String dob) {
        return CommonClass.getLocalOnlyDateFromServerDate(dob);
    }

    /**
     * Sends whatever the mobile field and country code hold at this moment. The progress dialog
     * shown here is dismissed by the handler when the generate reply arrives.
     */
    private void getWalkInOTP() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobileNo", etMobile.getText().toString());
                jsonObject.put("isdMobile", tvCountryCode.getText().toString());
                showProgressDialog("Loading...");
                NetworkHandler.generateWalkInOtp(TAG, handler, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Offers camera or gallery. The camera writes to photo_temp.jpg in the image storage path and
     * uses the same request code as openCamera; the gallery returns under SELECT_IMAGE.
     */
    private void setAttachment() {
        try {
            final CharSequence[] items = {"Take Photo", "Select From Gallery"};
            AlertDialog.Builder builder = new AlertDialog.Builder(InterviewWalkinFormActivity.this);
            builder.setTitle("Choose your Selection");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("photo_temp.jpg"));
                            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                            startActivityForResult(intent, ACTION_TAKE_PHOTO);
                            break;
                        case 1:
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, SELECT_IMAGE);
                            break;
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the file's absolute path in selectedImagePath as a side effect, so the camera result
     * reads the file named here. It returns null if building the file fails.
     */
    private Uri getImageUri(String fileName) {
        Uri imageFileUri = null;

        try {
            File newfile = new File(MessageConstant.getImageStoragePath(), fileName);
            imageFileUri = Uri.fromFile(newfile);
            selectedImagePath = newfile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFileUri;
    }

    /**
     * Returns null when getOutputMediaFile gives null, because Uri.fromFile throws on null and the
     * exception is caught.
     */
    private Uri getOutputMediaFileUri(int type) {
        Uri uri = null;
        try {
            uri = Uri.fromFile(getOutputMediaFile(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Files go in an "Android File Upload" folder under public Pictures, named
     * IMG_yyyyMMdd_HHmmss.jpg, so two shots in the same second share a name. The method returns
     * null if the folder cannot be created or the type is not MEDIA_TYPE_IMAGE.
     */
    private File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Android File Upload");

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
                selectedImagePath = mediaFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    /**
     * Resolves a content Uri to a file path through the DATA column and closes the cursor in all
     * cases. An empty cursor makes getString throw, and the caller catches that.
     */
    private String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so earlier selections
        // stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera photos are compressed and must pass face detection before use. Gallery
                // images skip the face check and are uploaded instead.
                case ACTION_TAKE_PHOTO:
                    try {
                        String path = CommonUtils.compressImage(selectedImagePath);
                        checkforFaces(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SELECT_IMAGE: {
                    try {
                        // The uploaded picture only sets imageUrl and the preview. walkInSaveDto's
                        // profile picture is set only by the camera path or a pre-fill, which is
                        // what validate checks when a picture is mandatory.
                        selectedImagePath = getAbsolutePath(data.getData());
                        if (selectedImagePath != null) {
                            File mediaStorageDir = new File(selectedImagePath);
                            String path = CommonUtils.compressImage(selectedImagePath);

                            uploadImage(new File(path));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case REQUEST_MOBILE_VERIFICATION:
                    try {
                        setVerified();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The next screen returns its edited save dto, so values entered there survive
                // when the user comes back here.
                case RESTORE_DATA:
                    try {
                        walkInSaveDto = (WalkInSaveDto) data.getSerializableExtra("walkInSaveDto");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_REFERRAL_CONTACT:
                    try {
                        selectedReferralContactDto = (InterviewWalkInReferralContactsDto) data.getSerializableExtra("selectedReferralContactDto");
                        String referredBy = selectedReferralContactDto.getReferralContactName();
                        tvRefferalContacts.setError(null);
                        tvRefferalContacts.setBackground(getResources().getDrawable(R.drawable.bondary));
                        tvRefferalContacts.setText(referredBy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_VENDOR_CONTACT:
                    try {
                        interviewWalkInVendorDto = (InterviewWalkInVendorDto) data.getSerializableExtra("selectedVendorDto");
                        tvVendorContact.setError(null);
                        tvVendorContact.setBackground(getResources().getDrawable(R.drawable.bondary));
                        tvVendorContact.setText(interviewWalkInVendorDto.getVendorName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_LOCATION:
                    try {
                        selectedLocationDto = (InterviewWalkInLocationDto) data.getSerializableExtra("selectedLocationDto");
                        String locationName = selectedLocationDto.getLocationName();
                        tvLocation.setError(null);
                        tvLocation.setBackground(getResources().getDrawable(R.drawable.bondary));
                        tvLocation.setText(locationName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The user accepted the system location dialog, so the settings check runs again
                // and, on success, starts updates.
                case REQUEST_CHECK_SETTINGS:
                    try {
                        getLocationPermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * Zero faces asks for a new photo and exactly one accepts it. More than one shows a confirm
     * dialog that leads to the retake dialog. The detector is released right after detect, so a
     * new one is built on each call.
     */
    private void checkforFaces(String path) {
        try {

            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            Bitmap userPhotoBitmap = BitmapFactory.decodeFile(path, bitmapFactoryOptions);
            faceDetector = new FaceDetector.Builder(this).setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                    .build();

            Frame frame = new Frame.Builder().setBitmap(userPhotoBitmap).build();

            SparseArray<Face> faces = faceDetector.detect(frame);
            faceDetector.release();

            if (faces.size() == 0) {
                takeNewPictureDialog();
            } else if (faces.size() == 1) {
                faceRecognized(path);
            }
            else if (faces.size()>1){

                showPictureConfirmDialog();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK reopens the camera through openCamera, which creates a new timestamped file.
     */
    private void takeNewPictureDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(InterviewWalkinFormActivity.this);
            builder.setTitle("Picture appears invalid,try again...")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openCamera();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Its OK opens takeNewPictureDialog, so several faces take two taps before the camera reopens.
     */
    private void showPictureConfirmDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(InterviewWalkinFormActivity.this);
            builder.setTitle("Picture appears invalid,try again...")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            takeNewPictureDialog();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the local compressed path as the profile picture and sets the changed flag to 1,
     * marking it as a new local file rather than a stored server path.
     */
    private void faceRecognized(String path) {
        if (path != null) {
            try {
                File mediaStorageDir = new File(path);
                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                ivProfilePic.setImageBitmap(bitmap);
                walkInSaveDto.setProfilePicture(path);
                walkInSaveDto.setProfilePictureChanged(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only changes the view when the flag is true. The mobile watcher re-enables the button when
     * the number is edited.
     */
    private void setVerified() {
        try {
            if (isNumberVerified) {
                ivVerified.setVisibility(View.VISIBLE);
                tvVerifyNumber.setText("Verified");
                tvVerifyNumber.setBackgroundColor(getResources().getColor(R.color.green_500));
                tvVerifyNumber.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the picked image as a multipart Volley request without caching. With
     * DefaultRetryPolicy(5000, 3, 1.0f), each retry doubles the timeout, so attempts wait 5000,
     * 10000, 20000 and 40000 ms before failing.
     */
    private void uploadImage(File picFile) {
        try {

            showProgressDialog("Uploading...");
            HashMap<String, String> params = new HashMap<>();
            params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);


            String url = null;
            url = EZEIDUrlManager.getAPIUrl() + "service_attachment";


            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(url, imageUploadFail(),
                    imageUploadSuccess(), picFile, "");
            multipartRequest.setShouldCache(false);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, TAG);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog first. When status is true and data holds a_url, that path
     * becomes imageUrl and is shown. A reply that is not JSON or lacks status is printed and
     * ignored.
     */
    private Response.Listener<String> imageUploadSuccess() {
        try {
            return new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    dismissProgressDialog();
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object != null) {
                            boolean status = object.getBoolean("status");
                            if (status) {
                                JSONObject data = object.getJSONObject("data");
                                if (data.has("a_url")) {
                                    imageUrl = data.getString("a_url");
                                    setProfilePicture();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * imageUrl is a path relative to the fixed storage base; the profile drawable covers loading
     * and errors.
     */
    private void setProfilePicture() {
        try {
            String image = "https://storage.googleapis.com/example-bucket/" + imageUrl;
            Picasso.with(InterviewWalkinFormActivity.this)
                    .load(Uri.parse(image))
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(ivProfilePic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TimeoutError is tested first. NoConnectionError extends NetworkError in Volley, so the third
     * branch covers both, and any other error gets the generic toast.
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
     * Loads the country list on first use, then asks for fine location through Dexter. Once
     * granted, it checks device settings and starts fused updates on the calling thread's looper.
     * A denial does nothing, so the location stays empty until the user picks one.
     */
    private void getLocationPermission() {
        try {
            if (countryList == null) {
                getCountryList();
            }
            Dexter.withActivity(this)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            mSettingsClient
                                    .checkLocationSettings(mLocationSettingsRequest)
                                    .addOnSuccessListener(InterviewWalkinFormActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                                        @Override
                                        @SuppressLint("MissingPermission")
                                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                                            try {
                                                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).addOnFailureListener(InterviewWalkinFormActivity.this, new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // Only RESOLUTION_REQUIRED is handled. It shows the system
                                    // dialog, and its result returns under REQUEST_CHECK_SETTINGS;
                                    // other failures leave updates off.
                                    if (((ApiException) e).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                        // Location settings are not satisfied, but this can be fixed
                                        // by showing the user a dialog.
                                        try {
                                            // Show the dialog by calling startResolutionForResult(),
                                            // and check the result in onActivityResult().
                                            ResolvableApiException rae = (ResolvableApiException) e;
                                            rae.startResolutionForResult(InterviewWalkinFormActivity.this, REQUEST_CHECK_SETTINGS);
                                        } catch (IntentSender.SendIntentException sie) {
                                            sie.printStackTrace();
                                        }
                                    }

                                }
                            });

                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the settings check and start of updates from getLocationPermission without asking
     * for the permission.
     */
    private void checkLocationSettings() {
        try {
            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(InterviewWalkinFormActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                        }
                    })
                    .addOnFailureListener(InterviewWalkinFormActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied, but this can be fixed
                                    // by showing the user a dialog.
                                    try {
                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        rae.startResolutionForResult(InterviewWalkinFormActivity.this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException sie) {
                                        // Ignore the error.
                                    }
                                    break;
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates of exactly 0.00 are treated as no fix. The country name found is stored for
     * getCountryList, but setLocation geocodes the fused location field, not these coordinates.
     */
    private void getLocation() {
        GPSTracker gps = new GPSTracker(context);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            if (latitude != 0.00 && longitude != 0.00) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
                setLocation();
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        // The country list is built only when it is still null, so a country name found here is
        // applied only if the list has not been built yet.
        if (countryList == null) {
            getCountryList();
        }
    }

    /**
     * Looks for a country whose name matches selectedCountryName and takes its code and length.
     * When tvCountryCode is bound, it then shows the code and sets the length limit to 10, which
     * replaces the matched length. With an empty name the result is "+91" and 10 digits.
     */
    private void getCountryList() {

        try {
            countryList = CommonClass.getCountryListWithLength();

            for (CountryDto countryDto : countryList) {

                if (selectedCountryName != null && selectedCountryName.trim().length() > 0) {
                    if (selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                        selectedCountryCode = countryDto.getCountryCode();
                        LBonCountry = countryDto.getLength();
                        etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LBonCountry)});
                        break;
                    }
                }
            }
            if (tvCountryCode != null) {
                tvCountryCode.setText(selectedCountryCode);
                LBonCountry = 10;
                etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LBonCountry)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The storage and camera branches go on to the next step whether or not the permission was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT < 23) {
                    } else {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // A denial keeps the current country; the country list is loaded in onCreate.
        } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            openCamera();
        }
    }

    /**
     * Returns the country of the first geocoded address, or an empty string if the lookup fails or
     * finds nothing.
     */
    private String getAddressFromLatLng(double latitude, double longitude) {
        String countryName = "";

        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            Address obj = addresses.get(0);

            countryName = obj.getCountryName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryName;
    }

    /**
     * Closes any open copy of the dialog before building a new one, so only one is on screen.
     */
    private void openCountrySelectDialog() {
        try {
            if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                countrySelectDialog.dismiss();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setView(view);

            final EditText etSearchInput = view.findViewById(R.id.et_search_input);
            lvCountry = view.findViewById(R.id.lv_country);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            populateCountrySelectListView();

            etSearchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A non-empty query filters the current adapter. Clearing the query rebuilds
                    // the adapter from the full list.
                    if (etSearchInput.getText().toString().trim().length() > 0) {
                        if (!countryList.isEmpty()) {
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
                public void onClick(View v) {
                    countrySelectDialog.dismiss();
                }
            });
            countrySelectDialog = alertDialog.create();
            countrySelectDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Choosing a country sets the code and length limit and clears the mobile field. Clearing
     * fires the watcher, which hides Verify because the number is now empty.
     */
    private void populateCountrySelectListView() {
        try {
            if (!countryList.isEmpty()) {
                countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
                lvCountry.setAdapter(countryAdapter);
                lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CountryDto c = countryAdapter.getItemAtPosition(position);
                        tvCountryCode.setText(c.getCountryCode());
                        selectedCountryCode = tvCountryCode.getText().toString().trim();
                        LBonCountry = c.getLength();
                        etMobile.setText("");
                        etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LBonCountry)});
                        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                            countrySelectDialog.dismiss();
                        }
                        hideKeyboard();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a focused view for the window token. If nothing has focus, the keyboard is left as it
     * is.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, marking it with focus, error
     * text and a red border. The picture check comes first and the fresher or experienced choice
     * comes last.
     */
    private boolean validate() {
        if (pictureMandatory && (walkInSaveDto.getProfilePicture() == null || walkInSaveDto.getProfilePicture().length() == 0)) {
            Toast.makeText(context, "Please take your picture", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etFirstName.getText().length() == 0) {
            etFirstName.requestFocus();
            etFirstName.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etFirstName.setError("Required");
            return false;
        }
        if (etLastName.getText().length() == 0) {
            etLastName.requestFocus();
            etLastName.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etLastName.setError("Required");
            return false;
        }
        if (etEmail.getText().toString().trim().length() == 0) {
            etEmail.requestFocus();
            etEmail.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etEmail.setError("Required");
            return false;
        }
        if (!emailValidation(etEmail.getText().toString().trim())) {
            etEmail.requestFocus();
            etEmail.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etEmail.setError("Invalid Email");
            return false;
        }
        if (etMobile.getText().length() == 0) {
            etMobile.requestFocus();
            lnMobile.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etMobile.setError("Required");
            return false;
        }
        // The trimmed length must reach LBonCountry; with the limit 10, "98765 4321" passes the
        // filter but fails here.
        if (etMobile.getText().toString().trim().length() < LBonCountry) {
            etMobile.requestFocus();
            lnMobile.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etMobile.setError("Invalid Phone No.");
            return false;
        }
        if (selectedLocationDto == null) {
            tvLocation.setError("Required");
            tvLocation.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            return false;
        }
        if (walkInHomeDto.getIsIDRequiredNew() == 1 && etIDNoNew.getText().length() == 0) {
            etIDNoNew.requestFocus();
            etIDNoNew.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etIDNoNew.setError("Required");
            return false;
        }
        // Together with the length filter, a non-zero maximum makes the exact length required;
        // with a maximum of 8, seven characters give "Invalid" plus the ID type name.
        if (walkInHomeDto.getIsIDRequiredNew() == 1 && walkInHomeDto.getMaxIDLengthNew() != 0
                && etIDNoNew.getText().length() < walkInHomeDto.getMaxIDLengthNew()) {
            etIDNoNew.requestFocus();
            etIDNoNew.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etIDNoNew.setError("Invalid " + walkInHomeDto.getIDTypeNew());
            return false;
        }
        if (walkInHomeDto.getIsIDRequired() == 1 && etIDNo.getText().length() == 0) {
            etIDNo.requestFocus();
            etIDNo.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etIDNo.setError("Required");
            return false;
        }
        if (walkInHomeDto.getIsIDRequired() == 1 && walkInHomeDto.getMaxIDLength() != 0
                && etIDNo.getText().length() < walkInHomeDto.getMaxIDLength()) {
            etIDNo.requestFocus();
            etIDNo.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            etIDNo.setError("Invalid " + walkInHomeDto.getIDType());
            return false;
        }
        if (walkInType == 1 && selectedReferralContactDto == null) {
            tvRefferalContacts.requestFocus();
            tvRefferalContacts.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            tvRefferalContacts.setError("Required");
            return false;
        }
        // Only the employee name is required for type 2; the code may be empty.
        if (walkInType == 2 && etEmpName.length() == 0) {
            etEmpName.requestFocus();
            etEmpName.setError("Required");
            etEmpName.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            return false;
        }
        if (walkInType == 3 && interviewWalkInVendorDto == null) {
            tvVendorContact.requestFocus();
            tvVendorContact.setError("Required");
            tvVendorContact.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            return false;
        }
        if (!rbFresher.isChecked() && !rbExperienced.isChecked()) {
            showMessageDialog();
            return false;
        }
        return true;
    }

    /**
     * Adds an Ok button that does nothing to the given builder. The builder is not shown here and
     * editText is not read.
     */
    private void showCustomErrorDialog(AlertDialog.Builder builder, EditText editText) {
        try {
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is the fresher and experienced string resources joined with nothing in between.
     */
    private void showMessageDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(InterviewWalkinFormActivity.this);
            builder.setTitle(getString(R.string.fresher) + getString(R.string.experienced));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and static, so it needs no activity instance; the pattern is compiled again on each
     * call.
     */
    public static boolean emailValidation(String email) {
        // matches() needs the whole string to fit. A dot must follow the @, and the final label
        // must be at least 2 letters, so ".com", ".info" and ".travel" pass.
        return Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }


    /**
     * Returns at once without location permission. Otherwise it requests GPS updates with this
     * listener, reverse-geocodes the fix and shows the locality in tvLocation only, so
     * selectedLocationDto and validate are not affected.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses;
            addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            String cityName = addresses.get(0).getLocality();

            tvLocation.setText(cityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * The calendar keeps the chosen date, so the picker reopens on it. DOB always uses formatDate;
     * the label uses formatDate for flag 1 and formatOnlyDate for flag 2.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            calendar.set(year, monthOfYear, dayOfMonth);
            DOB = HelloEzeConstant.formatDate.format(calendar.getTime());
            if (walkInHomeDto.getIsDOBRequired() == 1) {
                tvDOB.setText(HelloEzeConstant.formatDate.format(calendar.getTime()));
            } else if (walkInHomeDto.getIsDOBRequired() == 2) {
                tvDOB.setText(HelloEzeConstant.formatOnlyDate.format(calendar.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the full format and then overwrites it with the date-only format when the DOB flag is
     * 2.
     */
    private void updateDate(final TextView tvDate, Calendar myCalendar) {
        try {
            tvDate.setText(HelloEzeConstant.formatDate.format(myCalendar.getTime()));

            if (walkInHomeDto.getIsDOBRequired() == 2) {
                tvDate.setText(HelloEzeConstant.formatOnlyDate.format(myCalendar.getTime()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does not call super, so Back alone never closes the form; it only opens the exit
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        openExitDialog();
    }


    /**
     * Stops fused updates and clears the last fix. onResume does not restart them, so new fixes
     * arrive only after getLocationPermission or checkLocationSettings runs again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                location = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the removal from onPause; removing a callback that is already removed is allowed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                location = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points here, so a newer instance's
        // reference is kept.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
