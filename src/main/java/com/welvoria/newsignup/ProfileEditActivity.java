/*
 * Shows the signed-in user's profile in a read-only panel and lets the user switch to an edit
 * panel to change details, verify a changed phone number by OTP, pick a picture, country code and
 * location, check a new ID, and save. Profile, OTP, ID and save requests go through NetworkHandler
 * and report back to one Handler. It closes the progress dialog and routes each result by
 * message.arg1 to a parse method; a 401 in arg2 logs the session out. The loaded profile is kept
 * in signUpDto, which populateUiElement copies into both panels. validate compares the screen
 * against it, so an unverified ISD or number blocks saving. onCreate binds views, reads the intent
 * and token and wires listeners, then asks for storage and camera permission; the profile loads
 * once both are held, or at once below API 23.
 */
package com.welvoria.newsignup;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.ezeonelib.widgets.dialog.FileChooserDialog;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.location.LocationFinder;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.fragment.SignUpDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts in the read-only panel (lnProfileView) with an Edit menu item; editing switches to
 * lnProfileEdit and a Save item. After a save the screen either finishes with RESULT_OK, when
 * started with extra myinfo "yes", or returns to the read-only panel and reloads the profile from
 * the server.
 */
public class ProfileEditActivity extends AppCompatActivity {

    /**
     * Used as the request tag for every NetworkHandler call and for the Volley upload queued in
     * uploadAttachmentService.
     */
    private static final String TAG = ProfileEditActivity.class.getSimpleName();
    @Bind(R.id.ln_profile_view)
    LinearLayout lnProfileView;
    @Bind(R.id.tv_view_name)
    TextView tvViewName;
    @Bind(R.id.tv_view_ezeid)
    TextView tvViewEzeId;
    @Bind(R.id.tv_view_designation)
    TextView tvViewDesignation;
    @Bind(R.id.tv_view_company)
    TextView tvViewCompany;
    @Bind(R.id.ln_view_email)
    LinearLayout lnViewEmail;
    @Bind(R.id.tv_view_email)
    TextView tvViewEmail;
    @Bind(R.id.ln_view_phone)
    LinearLayout lnViewPhone;
    @Bind(R.id.tv_view_phone)
    TextView tvViewPhone;
    @Bind(R.id.ln_view_location)
    LinearLayout lnViewLocation;
    @Bind(R.id.tv_view_location)
    TextView tvViewLocation;
    @Bind(R.id.ln_view_about)
    LinearLayout lnViewAbout;
    @Bind(R.id.tv_view_about)
    TextView tvViewAbout;
    @Bind(R.id.ln_view_keyword)
    LinearLayout lnViewKeyword;
    @Bind(R.id.tv_view_keyword)
    TextView tvViewKeyword;
    @Bind(R.id.ln_profile_edit)
    LinearLayout lnProfileEdit;
    @Bind(R.id.et_job_title)
    EditText etJobTitle;
    @Bind(R.id.et_company)
    EditText etCompany;
    /**
     * True while the edit panel is showing. onPrepareOptionsMenu reads it to choose between Save
     * and Edit, so a change to it reaches the menu once invalidateOptionsMenu runs.
     */
    private boolean editFlag;
    /**
     * pattern is compiled once in initUiElement. validateEmail depends on it and reassigns matcher
     * on every call.
     */
    private  Matcher matcher;
    private Pattern pattern;
    /**
     * Replaced each time populateCountrySelectListView runs; the search box filters whichever
     * adapter is current.
     */
    private CountryAdapter countryAdapter;

    private Context context = this;
    private ProgressDialog progressDialog;
    /**
     * Holds the profile as last loaded from the server, plus the number, ISD, ID and picture URL
     * confirmed since then by the OTP, availability and upload callbacks. validate compares the
     * on-screen number and ISD against it.
     */
    private SignUpDto signUpDto;
    private PreferenceHelper preferenceHelper;
    /**
     * Read from shared preferences once in getPreferenceValues. It is passed to the profile load,
     * ID check, OTP verify and save requests.
     */
    private String token;
    private TextView tvUploadImage, tvLocation, tvCountryCode, tvCheck, tvAddNew, tvVerify;
    private ImageButton btnLocation;
    private CircleImageView ivProfilePic;
    private EditText etName, etMobileNo, etEzeoneId, etEmailId, etDescription, etKeyword, etOtp;
    /**
     * Kept as strings from the loaded profile or the location picker and sent unchanged on save.
     * Both stay null if neither source supplied them.
     */
    private String latitude, longitude;
    /**
     * Starting value only. populateUiElement overwrites it with the stored ISD, and the country
     * picker overwrites it with the chosen code. validate blocks saving while it differs from the
     * stored ISD.
     */
    private String selectedCountryCode = "+91";
    private String selectedCountryName = "";
    private ArrayList<CountryDto> countryList;
    private ListView lvCountry, lvItem;
    private AlertDialog countrySelectDialog;
    private MenuItem saveMenu, editMenu;
    /**
     * Set when the upload text is tapped. imageUploadSuccess treats an uploaded file as the
     * profile picture only while this is true, and nothing in this class sets it back to false.
     */
    private boolean isPictureUpload;
    private ImageView ivAvailable;
    private ProgressBar progressBar;
    private AlertDialog attachmentDialog;
    private AlertDialog phoneVerifyDialog;
    private boolean isMessageRead;
    /**
     * ACTION_TAKE_PHOTO_S, SELECT_IMAGE and INTENT_LOCATION are the request codes onActivityResult
     * uses to tell returning activities apart, so their values must stay distinct.
     */
    private static final int ACTION_TAKE_PHOTO_S = 2;
    private static final int SELECT_IMAGE = 3;
    private Uri mImageCaptureUri;
    private File uploadImgFile = null;
    /**
     * Shared between steps. getOutputMediaFile sets it to the camera's target file before the
     * camera starts, and onActivityResult reads it back when the photo returns. The gallery path
     * overwrites it with the resolved path, which may be null.
     */
    private String selectedImagePath = "";
    private Uri fileUri;
    private Bitmap bmp;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private String mimeType = "";
    /**
     * REQUEST_CAMERA and REQUEST_WRITE_EXTERNAL_STORAGE select the branches in
     * onRequestPermissionsResult; REQUEST_SMS has no branch there.
     */
    private static final int REQUEST_CAMERA = 124;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 125;
    private static final int INTENT_LOCATION = 1002;
    private static final int REQUEST_SMS = 1010;
    /**
     * arg2 carries the result code of a failed request. A 401 ends the session through
     * WelvoRiaCommonClass.logoutSession and closes this screen. Any other code leaves the screen
     * as it is, with no message.
     */
    private void handleInvalidToken(Message message) {
        int resultCode = message.arg2;
        if (resultCode == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /*Handler*/
    Handler handler = new Handler() {
        // Every NetworkHandler request started here reports back through this switch on
        // message.arg1. Each named case closes the progress dialog first, so no reply leaves the
        // screen blocked. Success cases cast message.obj to a JSONObject before parsing.
        public void handleMessage(Message message) {
            switch (message.arg1) {

                case Constant.MessageState.GENERATE_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseGenerateOtpResponse((JSONObject) message.obj);
                    break;

                // Failure cases other than EZEID_NOT_CHANGED only close the dialog and check for a
                // 401; the user sees no error text.
                case Constant.MessageState.GENERATE_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.VERIFY_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseVerifyResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.VERIFY_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.MAKE_OTP_CALL_SUCCESS:
                    dismissProgressDialog();
                    parseCallOtpResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.MAKE_OTP_CALL_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.EZEID_CHANGED:
                    // The old error is cleared before parsing, so only parseAvailabilityResponse
                    // decides whether one shows for this reply.
                    etEzeoneId.setError(null);
                    dismissProgressDialog();
                    parseAvailabilityResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.EZEID_NOT_CHANGED:
                    dismissProgressDialog();
                    // Hides the inline spinner that checkEzeoneId started. message.obj is shown as
                    // text, and a null obj appears as "null" because of the string concatenation.
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, message.obj + "", Toast.LENGTH_SHORT).show();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.GET_PROFILE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseProfileDetails((JSONObject) message.obj);
                    break;

                case Constant.MessageState.GET_PROFILE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.SAVE_PROFILE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseSaveResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.SAVE_PROFILE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
                // An unknown arg1 is ignored and leaves any progress dialog open.
                default:
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_profile_edit);
        // Order matters from here on. Binding must come before anything touches the bound views.
        // getPreferenceValues must set token before getPermission can start the profile request.
        // initUiElement must find the views before handleUiElement attaches listeners to them.
        ButterKnife.bind(this);
        try {
            // On API 21 and up, the window draws its own status bar background in primary_dark.
            // Any failure here is logged and does not stop setup.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty DTO exists before the profile arrives, so listeners such as the mobile-number
        // watcher can call its getters without a null check. parseProfileDetails later replaces
        // it.
        signUpDto = new SignUpDto();
        initToolbar();
        getIntentValue();
        getPreferenceValues();
        initUiElement();
        handleUiElement();
        // Runs last because it may call getProfileDetails at once, and that reply fills views the
        // earlier steps prepared.
        getPermission();
    }


    /**
     * On API 23 and up, asks for RECEIVE_SMS when it is not yet granted. The reply comes back to
     * onRequestPermissionsResult under REQUEST_SMS, which has no case there, so nothing follows
     * from it.
     */
    private void checkSMsPerrmission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_SMS);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty by default so the equalsIgnoreCase check in parseSaveResponse works when the intent
     * has no such extra.
     */
    String myinfo="";
    /**
     * With extra myinfo equal to "yes" in any letter case, the screen opens in edit mode, and a
     * later save finishes the activity instead of returning to view mode. editFlag is set first,
     * so onPrepareOptionsMenu shows Save even if a later line in this block throws. The empty
     * catch lets onCreate carry on.
     */
    private void getIntentValue() {
        try{
            Intent intent=getIntent();
            if(intent.hasExtra("myinfo")){
                myinfo=   intent.getStringExtra("myinfo");
                if(myinfo.equalsIgnoreCase("yes")) {
                   editFlag=true;
                   lnProfileView.setVisibility(View.GONE);
                   lnProfileEdit.setVisibility(View.VISIBLE);
                   saveMenu.setVisible(true);
                   editMenu.setVisible(false);
               }

            }
        }catch(Exception e){}
    }


    /**
     * Permissions are requested one at a time: storage first, then camera from
     * onRequestPermissionsResult once storage is granted. The profile loads only after both are
     * held. Below API 23 they are granted at install, so the profile loads straight away. If
     * either request is denied, nothing here loads the profile.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    getProfileDetails();
                }
            }

        } else {
            getProfileDetails();
        }
    }

    /**
     * Sets the toolbar as the action bar, with a back icon whose click calls onBackPressed.
     * Failures are logged and setup goes on.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.individual_signup_toolbar);
            toolbar.setTitle(Html.fromHtml("User Profile"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the session token once, under the key "Token"; every later authenticated request
     * reuses this value.
     */
    private void getPreferenceValues() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views not bound by ButterKnife and compiles the email pattern that validateEmail
     * needs.
     */
    private void initUiElement() {
        try {
            tvUploadImage = (TextView) findViewById(R.id.tv_uploadimage);
            ivProfilePic = (CircleImageView) findViewById(R.id.iv_profile_pic);
            etName = (EditText) findViewById(R.id.et_name);
            tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
            etMobileNo = (EditText) findViewById(R.id.et_mobile_no);
            tvVerify = (TextView) findViewById(R.id.tv_verify);
            etEzeoneId = (EditText) findViewById(R.id.et_ezeone_id);
            ivAvailable = (ImageView) findViewById(R.id.iv_available);
            tvCheck = (TextView) findViewById(R.id.tv_ezeone_id);
            progressBar = (ProgressBar) findViewById(R.id.progress);
            tvLocation = (TextView) findViewById(R.id.tv_location);
            btnLocation = (ImageButton) findViewById(R.id.btn_location);
            etEmailId = (EditText) findViewById(R.id.et_email_address);
            etDescription = (EditText) findViewById(R.id.et_about_company);
            etKeyword = (EditText) findViewById(R.id.et_keywords);
            tvAddNew = (TextView) findViewById(R.id.tv_add_new);
            lvItem = (ListView) findViewById(R.id.lv_item);
            pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Get profile details*/
    private void getProfileDetails() {
        // The dialog shown here is closed by handler case 419 or 420.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getProfileDetails(TAG, handler, token);
        } else {
            // Offline, no request is made and the panels keep whatever they last showed.
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*Parsing get profile details response*/
    private void parseProfileDetails(JSONObject response) {
        // Does nothing unless the reply has status true and a non-null data object; otherwise the
        // screen keeps its previous contents. Any JSON error, such as a missing userData, is
        // logged and skips populateUiElement.
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    if (!response.isNull("data")) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        JSONObject userObject = jsonObject.getJSONObject("userData");
                        // A fresh DTO means fields missing from this reply end up null rather than
                        // keeping earlier values, and populateUiElement treats null as absent.
                        signUpDto = new SignUpDto();
                        if (userObject.has("pictureURL") && !userObject.isNull("pictureURL")) {
                            signUpDto.setPictureUrl(userObject.getString("pictureURL"));
                        }
                        if (userObject.has("displayName") && !userObject.isNull("displayName")) {
                            signUpDto.setName(userObject.getString("displayName"));
                        }
                        if (userObject.has("isdMobile") && !userObject.isNull("isdMobile")) {
                            signUpDto.setIsd(userObject.getString("isdMobile"));
                        }
                        if (userObject.has("mobileNo") && !userObject.isNull("mobileNo")) {
                            signUpDto.setMobileNo(userObject.getString("mobileNo"));
                        }
                        if (userObject.has("EZEOneId") && !userObject.isNull("EZEOneId")) {
                            signUpDto.setEzeoneId(userObject.getString("EZEOneId"));
                        }
                        if (userObject.has("address") && !userObject.isNull("address")) {
                            signUpDto.setAddress(userObject.getString("address"));
                        }
                        if (userObject.has("emailId") && !userObject.isNull("emailId")) {
                            signUpDto.setEmailId(userObject.getString("emailId"));
                        }
                        if (userObject.has("jobTitle") && !userObject.isNull("jobTitle")) {
                            signUpDto.setJobTitle(userObject.getString("jobTitle"));
                        }
                        if (userObject.has("companyName") && !userObject.isNull("companyName")) {
                            signUpDto.setCompanyName(userObject.getString("companyName"));
                        }
                        if (userObject.has("about") && !userObject.isNull("about")) {
                            signUpDto.setAboutCompany(userObject.getString("about"));
                        }
                        if (userObject.has("keywords") && !userObject.isNull("keywords")) {
                            signUpDto.setKeywords(userObject.getString("keywords"));
                        }
                        // Longitude is read only when latitude is present and is not checked
                        // itself. If it is missing, getString throws and populateUiElement is
                        // skipped.
                        if (userObject.has("latitude") && !userObject.isNull("latitude")) {
                            signUpDto.setLatitude(userObject.getString("latitude"));
                            signUpDto.setLongitude(userObject.getString("longitude"));
                        }
                        populateUiElement();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Populate ui element*/
    private void populateUiElement() {
        // Copies the DTO into both the edit fields and the read-only panel. Rows for designation,
        // company, location, email, about and keywords are hidden when their value is null or
        // blank. The name and ID views are never hidden here. The phone row is only ever made
        // visible, when both ISD and number exist.
        try {

            // The stored URL is loaded as given, with the profile drawable shown while loading and
            // on error. An empty or null URL leaves the current image.
            if (signUpDto.getPictureUrl() != null && signUpDto.getPictureUrl().length() > 0) {
                Uri contentUri = Uri.parse(signUpDto.getPictureUrl());
                Picasso.with(context).load(contentUri).placeholder(R.drawable.profile).error(R.drawable.profile).into(ivProfilePic);//download from server
            }

            if (signUpDto.getName() != null) {
                etName.setText(signUpDto.getName());
                tvViewName.setText(signUpDto.getName());
            }

            if (signUpDto.getIsd() != null) {
                // Copying the stored ISD into selectedCountryCode makes the two equal, which
                // validate requires before a save.
                selectedCountryCode = signUpDto.getIsd();
                tvCountryCode.setText(signUpDto.getIsd());
            }

            if (signUpDto.getMobileNo() != null) {
                // Setting the text fires the mobile-number watcher. Since the DTO already holds
                // the same number, the watcher hides tvVerify.
                etMobileNo.setText(signUpDto.getMobileNo());

            }
            if(signUpDto.getIsd()!=null && signUpDto.getMobileNo()!=null){
                lnViewPhone.setVisibility(View.VISIBLE);
                // For example, ISD "+91" and number "12345" display as "+91-12345".
                tvViewPhone.setText(signUpDto.getIsd()+"-"+signUpDto.getMobileNo());
            }



            // Blank IDs are skipped here before showEzeoneId cuts off the first character.
            if (signUpDto.getEzeoneId() != null && signUpDto.getEzeoneId().trim().length() > 0) {
                showEzeoneId(signUpDto.getEzeoneId());
                tvViewEzeId.setText(signUpDto.getEzeoneId());
            }



            if (signUpDto.getJobTitle() != null && signUpDto.getJobTitle().trim().length() > 0) {
                tvViewDesignation.setVisibility(View.VISIBLE);
                etJobTitle.setText(signUpDto.getJobTitle());
                tvViewDesignation.setText(signUpDto.getJobTitle());
            }else{
                tvViewDesignation.setVisibility(View.GONE);
            }


            if (signUpDto.getCompanyName() != null && signUpDto.getCompanyName().trim().length() > 0) {
                tvViewCompany.setVisibility(View.VISIBLE);
                etCompany.setText(signUpDto.getCompanyName());
                tvViewCompany.setText(signUpDto.getCompanyName());
            }else{
                tvViewCompany.setVisibility(View.GONE);
            }


            if (signUpDto.getAddress() != null && signUpDto.getAddress().trim().length() > 0) {
                lnViewLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(signUpDto.getAddress());
                tvViewLocation.setText(signUpDto.getAddress());
            }else{
                lnViewLocation.setVisibility(View.GONE);
            }

            if (signUpDto.getEmailId() != null && signUpDto.getEmailId().trim().length() > 0) {
                lnViewEmail.setVisibility(View.VISIBLE);
                etEmailId.setText(signUpDto.getEmailId());
                tvViewEmail.setText(signUpDto.getEmailId());
            }else{
                lnViewEmail.setVisibility(View.GONE);
            }


            if (signUpDto.getAboutCompany() != null && signUpDto.getAboutCompany().trim().length() > 0) {
                lnViewAbout.setVisibility(View.VISIBLE);
                etDescription.setText(signUpDto.getAboutCompany());
                tvViewAbout.setText(signUpDto.getAboutCompany());
            }else{
                lnViewAbout.setVisibility(View.GONE);
            }

            if (signUpDto.getKeywords() != null && signUpDto.getKeywords().trim().length() > 0) {
                lnViewKeyword.setVisibility(View.VISIBLE);
                etKeyword.setText(signUpDto.getKeywords());
                tvViewKeyword.setText(signUpDto.getKeywords());
            }else{
                lnViewKeyword.setVisibility(View.GONE);
            }

            // The coordinates are taken only as a pair. If either is null, the fields keep their
            // earlier values.
            if (signUpDto.getLatitude() != null && signUpDto.getLongitude() != null) {
                latitude = signUpDto.getLatitude();
                longitude = signUpDto.getLongitude();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Display ezeoneId in editText without its leading character*/
    private void showEzeoneId(String ezeoneId) {
        // The stored ID carries one leading character that the edit box leaves out; stored "xjohn"
        // shows as "john". updateProfile sends the box text, not the stored form.
        String id = ezeoneId.substring(1, ezeoneId.length());
        etEzeoneId.setText(id);
        // These visual changes come after setText because setText fires the ID watcher. The
        // watcher resets the border, hides the tick and re-enables the check button, so in the
        // other order the available state would be undone at once.
        etEzeoneId.setBackground(getResources().getDrawable(R.drawable.available_bondary));
        ivAvailable.setVisibility(View.VISIBLE);
        tvCheck.setEnabled(false);

    }


    /**
     * Attaches the screen's listeners. It must run after initUiElement, since it uses the views
     * found there.
     */
    private void handleUiElement() {
        tvUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the coming upload as a profile picture so that imageUploadSuccess applies
                // its URL.
                isPictureUpload=true;
                attachment();
            }
        });

        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCountryList();

            }
        });

        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGps();
            }
        });

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEzeoneId();
            }
        });

        etEzeoneId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit drops the available state and re-enables the check button, so a changed
                // ID has to be checked again. The length error shows at 15 characters or more and
                // clears below 15.
                etEzeoneId.setBackground(getResources().getDrawable(R.drawable.bondary));
                ivAvailable.setVisibility(View.INVISIBLE);
                tvCheck.setEnabled(true);
                if (charSequence.toString().length() > 14) {
                    etEzeoneId.setError("Max limit 15 characters");
                }

                if (charSequence.toString().length() < 15) {
                    etEzeoneId.setError(null);
                }

                if (charSequence.toString().isEmpty()) {
                    etEzeoneId.setBackground(getResources().getDrawable(R.drawable.bondary));
                    ivAvailable.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Compares the trimmed text with the stored number, so Verify shows only while the
                // two differ. Typing the stored value back hides it again. Before a profile loads,
                // the stored number is null, so any text, even empty, shows Verify.
                if(!etMobileNo.getText().toString().trim().equals(signUpDto.getMobileNo())){
                    tvVerify.setVisibility(View.VISIBLE);
                }else{
                    tvVerify.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The verify dialog opens only when validateMobile accepts the number.
               if(validateMobile()) {
                   openPhoneVerifyDialog();
               }
            }
        });

    }

    /**
     * Offers gallery, camera or document picking. Any dialog already open is closed first, and
     * each option's handler closes this dialog again before it starts.
     */
    private void openAttachmentDialog() {
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.attachment_select_dialog_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        TextView tvGallary = (TextView) dialogView.findViewById(R.id.tv_gallery);
        TextView tvCamera = (TextView) dialogView.findViewById(R.id.tv_camera);
        TextView tvFile = (TextView) dialogView.findViewById(R.id.tv_file);

        tvGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraAction();
            }
        });

        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileSystem();
            }
        });
        attachmentDialog = dialogBuilder.create();
        attachmentDialog.setCancelable(true);
        attachmentDialog.show();

    }

    /**
     * Builds a fresh dialog on each open, closing any one still showing. The ISD and number shown
     * are read from the screen here, and those sent with each request are read at click time.
     */
    private void openPhoneVerifyDialog() {
        if(phoneVerifyDialog!=null && phoneVerifyDialog.isShowing()){
            phoneVerifyDialog.dismiss();
        }

        View view= LayoutInflater.from(context).inflate(R.layout.phone_verify_dialog_layout,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(view);
        TextView tvIsd=(TextView)view.findViewById(R.id.tv_isd);
        TextView tvMobile=(TextView)view.findViewById(R.id.tv_mobile);
        final Button btnOtp=(Button)view.findViewById(R.id.btn_otp);
        final Button btnCall=(Button)view.findViewById(R.id.btn_call);
        // etOtp is a field because the listeners below and verifyOtpService callers read it; it is
        // replaced with each new dialog.
        etOtp=(EditText)view.findViewById(R.id.et_otp);
        Button btnCancel=(Button)view.findViewById(R.id.btn_cancel);
        Button btnVerify=(Button)view.findViewById(R.id.btn_verify);

        tvIsd.setText(tvCountryCode.getText().toString());
        tvMobile.setText(etMobileNo.getText().toString());

        btnOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending locks the send button for 15,000 ms (15 seconds) before it can resend.
                // The label switches to Resend at once and stays. The re-enable runs on a new
                // Handler even if the dialog was closed in between.
                btnOtp.setBackground(getResources().getDrawable(R.drawable.boundry_button_gray));
                btnOtp.setEnabled(false);
                btnOtp.setText("Resend OTP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnOtp.setBackground(getResources().getDrawable(R.drawable.bondarybutton));
                        btnOtp.setEnabled(true);
                    }
                },15000);
                sendOtpService(tvCountryCode.getText().toString(), etMobileNo.getText().toString());
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking for a call locks both buttons for the same 15 seconds, so neither an SMS
                // nor another call can be requested in between.
                btnOtp.setBackground(getResources().getDrawable(R.drawable.boundry_button_gray));
                btnOtp.setEnabled(false);
                btnCall.setBackground(getResources().getDrawable(R.drawable.boundry_button_gray));
                btnCall.setEnabled(false);
                btnOtp.setText("Resend OTP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnOtp.setBackground(getResources().getDrawable(R.drawable.bondarybutton));
                        btnOtp.setEnabled(true);
                        btnCall.setBackground(getResources().getDrawable(R.drawable.bondarybutton));
                        btnCall.setEnabled(true);
                    }
                },15000);
                callOtpService(tvCountryCode.getText().toString(), etMobileNo.getText().toString());
            }
        });
        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing the fourth character submits the code automatically. The Verify button
                // submits whatever length is there and lets verifyOtpService reject short input.
                if(etOtp.getText().length() == 4){
                    verifyOtpService(tvCountryCode.getText().toString(), etMobileNo.getText().toString(), etOtp.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOtpService(tvCountryCode.getText().toString(), etMobileNo.getText().toString(), etOtp.getText().toString());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog. A changed number stays unverified, and validate keeps
                // blocking the save.
                phoneVerifyDialog.dismiss();
            }
        });
        phoneVerifyDialog=builder.create();
        phoneVerifyDialog.show();
    }

    /**
     * After trimming, blank input shows "Enter OTP", one to three characters show the four-digit
     * hint, and four or more are sent. The body is encrypted by CommonClass.getEncryptedObject and
     * sent with the token. The reply comes back as VERIFY_OTP_SUCCESS or _FAIL.
     */
    private void verifyOtpService(String countryCode, String mobileNo, String otp) {
        if(otp.trim().length()==0){
            Toast.makeText(context,"Enter OTP",Toast.LENGTH_SHORT).show();
        }else if(otp.trim().length()<4){
            Toast.makeText(context,"Enter 4 digits OTP",Toast.LENGTH_SHORT).show();
        }else {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                try {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("mobile", mobileNo);
                    requestJson.put("isdMobile", countryCode);
                    requestJson.put("otp", otp);
                    JSONObject secureJson = CommonClass.getEncryptedObject(context, requestJson);
                    showProgressDialog("Verifying...");
                    NetworkHandler.verifyOtpForEdit(TAG,handler, secureJson,token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void parseVerifyResponse(JSONObject response) {
        try{
            // Only a successful reply updates the stored number and ISD, and those are what
            // validate() compares against. The server's message is shown either way.
            if(response.getBoolean("status")){
                // The dialog closes only on success, so a wrong code can be retyped in place.
                phoneVerifyDialog.dismiss();
                signUpDto.setMobileNo(etMobileNo.getText().toString().trim());
                signUpDto.setIsd(selectedCountryCode);
                tvVerify.setVisibility(View.GONE);

            }
            Toast.makeText(context,response.getString("message"),Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw length is checked without trimming. Empty gives the required error, one to three
     * characters give the minimum-length error, and four or more pass, so "123" fails and "1234"
     * passes.
     */
    private boolean validateMobile() {

        boolean isvalid=false;
        if(etMobileNo.getText().toString().isEmpty()){
            etMobileNo.setError(getResources().getString(R.string.required));
        }else if(etMobileNo.getText().toString().length()<4){
            etMobileNo.setError(getResources().getString(R.string.min_character_warning));
        }else{
            etMobileNo.setError(null);
            isvalid=true;
        }

        return isvalid;
    }

    /**
     * Asks the server to send a code to the given ISD and number. Unlike verifyOtpService, this
     * body is not encrypted, no token is passed, and the number goes under "mobileNo" instead of
     * "mobile".
     */
    private void sendOtpService(String countryCode, String mobileNo) {
        if(EZEOneUtil.isConnectedToInternet(context)){
            try{
                JSONObject requestJson=new JSONObject();
                requestJson.put("mobileNo", mobileNo);
                requestJson.put("isdMobile",countryCode);
                showProgressDialog("Sending...");
                NetworkHandler.generateOtp(TAG,handler,requestJson);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server's message is shown as is. A reply without one is logged and shows nothing.
     */
    private void parseGenerateOtpResponse(JSONObject response) {
        try{
            Toast.makeText(context,response.getString("message"),Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the same body as sendOtpService but asks for the code by phone call; the reply arrives
     * as MAKE_OTP_CALL_SUCCESS or _FAIL.
     */
    private void callOtpService(String countryCode, String mobileNo) {
        if(EZEOneUtil.isConnectedToInternet(context)){
            try{
                JSONObject requestJson=new JSONObject();
                requestJson.put("mobileNo", mobileNo);
                requestJson.put("isdMobile",countryCode);
                showProgressDialog("Please Wait...");
                NetworkHandler.makeOtpCall(TAG,handler,requestJson);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    private void parseCallOtpResponse(JSONObject response) {
        try{
            Toast.makeText(context,response.getString("message"),Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The local rules in check run first, so an ID that fails them never reaches the server. Both
     * the inline spinner and a progress dialog are shown. The spinner is hidden again in
     * parseAvailabilityResponse or in the EZEID_NOT_CHANGED case.
     */
    private void checkEzeoneId() {
        if(check()){
            if(EZEOneUtil.isConnectedToInternet(context)){
                progressBar.setVisibility(View.VISIBLE);
                showProgressDialog("Checking...");
                NetworkHandler.ChangeEzeId(TAG,handler,etEzeoneId.getText().toString(),token);
            }else{
                Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Available means status true with a data value. The ID is then marked as checked, and the
     * server's form of it from data is stored in the DTO. JSONObject.get throws when data is
     * missing, which lands in the catch with the spinner hidden but no error shown.
     */
    private void parseAvailabilityResponse(JSONObject response) {
        try{
            progressBar.setVisibility(View.INVISIBLE);
            if(response.getBoolean("status")){
                if(response.get("data")!=null) {
                    etEzeoneId.setBackground(getResources().getDrawable(R.drawable.available_bondary));
                    ivAvailable.setVisibility(View.VISIBLE);
                    tvCheck.setEnabled(false);
                    // data is read as a string and parsed again, which works whether the server
                    // sends an object or its JSON text.
                    JSONObject dataObject =new JSONObject(response.getString("data"));
                    signUpDto.setEzeoneId(dataObject.getString("ezeoneId"));

                }else{
                    ivAvailable.setVisibility(View.GONE);
                    etEzeoneId.setBackground(getResources().getDrawable(R.drawable.bondary));
                    etEzeoneId.setError("This Id is not available");
                }
            }else{
                ivAvailable.setVisibility(View.GONE);
                etEzeoneId.setBackground(getResources().getDrawable(R.drawable.bondary));
                etEzeoneId.setError("This Id is not available");

            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Accepts 3 to 15 characters, not starting with a digit (leading spaces before the digit count
     * too), with no spaces and none of the symbols that checkEzeIdHasDot lists. For example "ab"
     * fails on length, "7abc" gets "Not Available", "john.doe" gets the special-character warning,
     * and "john-doe" passes.
     */
    private boolean check() {
        if (etEzeoneId.getText().toString().length() == 0) {
            etEzeoneId.setError("Enter WelvoRia ID");
            return false;
        } else if (etEzeoneId.getText().toString().length() >= 3 && etEzeoneId.getText().toString().length() <= 15) {
            if (!etEzeoneId.getText().toString().matches("\\s*\\d.*")) {
                if (checkEzeIdHasDot(etEzeoneId.getText().toString())) {
                    etEzeoneId.setError(getResources().getString(R.string.special_character_warning));
                    return false;
                }
                return true;

            } else {
                etEzeoneId.setError("Not Available");
                return false;

            }

        } else {
            etEzeoneId.setError("WelvoRia ID should be atleast 3 characters and can be maximum 15 character");
            return false;
        }

    }

    /**
     * True for any space or any character from the symbol class, which includes the dot,
     * underscore and @ but not the hyphen. So "john_doe" returns true and "john-doe" returns
     * false.
     */
    private boolean checkEzeIdHasDot(String string) {
        Pattern p = Pattern.compile("[\\\\!\"#$%&()@_*+,./:;<=>?\\[\\]^{|}~`']+");
        Matcher m = p.matcher(string);
        if (string.contains(" ")) {

            return true;
        }
        return m.find();
    }

    /**
     * Each provider check sits in its own try, so a failure on one counts as disabled without
     * skipping the other.
     */
    private void checkGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The settings prompt appears unless both the GPS and network providers are on. Only then
        // is the location picker launched.
        if (!gps_enabled || !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("Enable either GPS or any other location service to find current location.  Click OK to go to location services settings to let you do so.");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface,
                                    int paramInt) {
                    Intent myIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);

                }
            });
            dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface,
                                    int paramInt) {
                }
            });
            dialog.show();

        } else {
            launchLocationActivity();
        }
    }

    /**
     * Passes the current coordinates and address text so the picker can start from them. Its
     * result returns to onActivityResult under INTENT_LOCATION.
     */
    private void launchLocationActivity() {
        Intent intent = new Intent(context, LocationFinder.class);
        intent.putExtra("Lati", latitude);
        intent.putExtra("Longi", longitude);
        intent.putExtra("Address", tvLocation.getText().toString());
        startActivityForResult(intent, INTENT_LOCATION);
    }

    /*Call Country Select Dialog*/
    private void getCountryList() {
        // The list is fetched again on each tap before the dialog opens;
        // populateCountrySelectListView relies on it being non-null.
        countryList=CommonClass.getCountryList();
        openCountrySelectDialog();
    }

    /*Open Country Select Dialog*/
    private void openCountrySelectDialog() {
        // Closes any open country dialog, builds a new one, and points lvCountry at its list,
        // which populateCountrySelectListView and the item listener both use.
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }

        View dilogView = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dilogView);
        EditText etSearchInput=(EditText)dilogView.findViewById(R.id.et_search_input);
        lvCountry = (ListView) dilogView.findViewById(R.id.lv_country);
        Button btnCancel = (Button) dilogView.findViewById(R.id.btn_cancel);

        // Filled before the dialog shows, so the full list appears first.
        populateCountrySelectListView();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-blank query filters the current adapter. Clearing the box builds a new
                // unfiltered adapter instead of resetting the filter.
                if(etSearchInput.getText().toString().trim().length()>0) {
                    if (countryList.isEmpty() == false) {
                        countryAdapter.getFilter().filter(charSequence.toString());
                    }
                }else{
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

        countrySelectDialog = dialogBuilder.create();
        countrySelectDialog.show();

    }

    /*Populate county select Listview*/
    private void populateCountrySelectListView() {
        // With an empty list, no adapter or click listener is attached and the search box has no
        // effect.
        if (countryList.isEmpty() == false) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    CountryDto countryDto = countryAdapter.getItemAtPosition(i);
                    tvCountryCode.setText(countryDto.getCountryCode());
                    // The code is read back from the text view trimmed, so surrounding spaces do
                    // not upset the later comparisons with the stored ISD.
                    selectedCountryCode=tvCountryCode.getText().toString().trim();
                    if(countrySelectDialog!=null && countrySelectDialog.isShowing()){
                        countrySelectDialog.dismiss();
                    }
                     hideDialogKeyboard();
                    // Choosing a code that differs from the stored ISD asks for verification.
                    // Choosing the stored one again hides Verify; validate still checks the number
                    // on its own.
                    if(!selectedCountryCode.equals(signUpDto.getIsd())){
                        tvVerify.setVisibility(View.VISIBLE);
                    }else{
                        tvVerify.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /*Hide keyboard*/
    private void hideDialogKeyboard() {
        // Uses the window token of the focused view. With nothing focused, the keyboard is left
        // alone.
        try{
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*Choose image source*/
    private void attachment() {
        // The item index picks the source: 0 opens the camera and 1 the gallery.
        final CharSequence[] items = {"Take Photo", "Select from Gallery"}; //create an array of options

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Choose your selection");
        dialog.setItems(items, new DialogInterface.OnClickListener() {//set the items into the alertdialogue
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openCameraAction();
                }
                if (which == 1) {
                    selectImageFromGallery();
                }
            }
        });
        AlertDialog dialog1 = dialog.create();
        dialog1.show();
    }

    /*Open camera*/
    private void openCameraAction() {
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        // The camera writes the full photo to fileUri. Building that URI also sets
        // selectedImagePath, which onActivityResult uses when the camera returns under
        // ACTION_TAKE_PHOTO_S. If no file could be made, fileUri is null.
        Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        /*
         * create a file to save the image
         */
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        /*
         * set the image file name
         */
        mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(mCameraIntent, ACTION_TAKE_PHOTO_S);
    }

    /*Open Gallery*/
    private void selectImageFromGallery() {
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        // The pick returns a content URI, which onActivityResult resolves to a file path under
        // SELECT_IMAGE.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_IMAGE);

    }


    /**
     * Builds a file URI under HelloEzeConstant's storage path and records its absolute path in
     * selectedImagePath as a side effect.
     */
    private Uri getImageUri(String fileName) {

        File file = new File(HelloEzeConstant.getStoragePath(), fileName);
        Uri outputFileUri = Uri.fromFile(file);
        selectedImagePath = file.getAbsolutePath();
        return outputFileUri;

    }

    /**
     * Opens a chooser on external storage limited to document types. A chosen file under the size
     * limit is uploaded straight away.
     */
    private void showFileSystem() {


        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        FileChooserDialog dialog = new FileChooserDialog(context);

        dialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();

        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file) {
                try {
                    source.hide();
                    // 10,000,000 bytes is the limit. A file of that size or larger only gets the
                    // warning toast.
                    if (file.length() < 10000000) {
                        try {
                            selectedImagePath=file.getAbsolutePath();
                            uploadImgFile = file;
                            uploadAttachmentService(file);


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFileSelected(Dialog source, File folder, String name) {

            }
        });


    }
    /**
     * Creating file uri to store image
     */
    private Uri getOutputMediaFileUri(int type) {
        // Any exception while building the URI is caught, and null is returned.
        Uri uri = null;
        try {
            uri = Uri.fromFile(getOutputMediaFile(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
    /**
     * Returning file
     */
    private File getOutputMediaFile(int type) {
        // Creates the folder "Android File Upload" under the public Pictures directory when
        // needed. Null is returned if the folder cannot be made or if type is not
        // MEDIA_TYPE_IMAGE.
        File mediaStorageDir = new File(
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
        File mediaFile;
        // The name is "IMG_" plus the local time in yyyyMMdd_HHmmss form, with a .jpg ending.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            /**
             * setting image path to string
             */
            selectedImagePath = mediaFile.getAbsolutePath();
        } else {
            return null;
        }
        return mediaFile;
    }
    /** get absolute path of file **/
    public String getAbsolutePath(Uri uri) {
        // Asks the content resolver for the DATA column of the URI and returns null when the query
        // gives no cursor. The cursor is closed in finally, after the string has been read.
        String[] projection = { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null,
                null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(
                        MediaStore.Files.FileColumns.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else
            return null;
    }


    /*On activity result*/
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled pick, photo or location leaves
        // everything as it was.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE) {
                try {
                    // Overwrites selectedImagePath with the resolved path, and nothing is uploaded
                    // when it is null. The original is compressed by CommonUtils.compressImage,
                    // and the compressed file is the one uploaded.
                    selectedImagePath=getAbsolutePath(data.getData());
                    if (selectedImagePath != null) {
                        File selectedImage = new File(selectedImagePath);
                        String compressedImagePath = CommonUtils
                                .compressImage(selectedImagePath);
                        uploadAttachmentService(new File(compressedImagePath));

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else if (requestCode == ACTION_TAKE_PHOTO_S) {
                try {
                    // Relies on the selectedImagePath set by getOutputMediaFile when the camera
                    // was started. The photo is compressed and the compressed copy uploaded.
                    if (selectedImagePath != null) {
                        File selectedImage = new File(selectedImagePath);
                        String compressedImagePath = CommonUtils.compressImage(selectedImagePath);
                        uploadAttachmentService(new File(compressedImagePath));

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else if(requestCode == INTENT_LOCATION) {

                // The picker's returned coordinates and address replace the current ones, and any
                // error on the location field is cleared.
                latitude =  data.getStringExtra("Lat");
                longitude = data.getStringExtra("Longi");
                tvLocation.setText(data.getStringExtra("address"));
                tvLocation.setError(null);
            }
        }
    }



    /*onRequestPermissionResult*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch reads only the first result, since every request here asks for a single
        // permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                // A granted storage request moves on to camera, or straight to the profile when
                // camera is already held. A denial ends the chain.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        getProfileDetails();
                    }
                }
                break;
            // Camera is the last step, so granting it loads the profile.
            case REQUEST_CAMERA:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    getProfileDetails();
                }
        }
    }

    /*
    * Upload attachment service
    * */
    private void uploadAttachmentService(File uploadImgFile1) {
        // Builds a multipart request to the API base URL plus "service_attachment" for the given
        // file, with this class's failure and success listeners. It queues the request on the
        // application's request queue under TAG.
        try {
            showProgressDialog("Uploading...");
            Map<String, String> headerValue = new HashMap<String, String>();
            headerValue.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);

            String serverUrl = EZEIDUrlManager.getAPIUrl() + "service_attachment";

            MultipartServiceRequest multipartServiceRequest = new MultipartServiceRequest(
                    serverUrl, imageUploadFail(),
                    imageUploadSuccess(), uploadImgFile1,
                    "");
            multipartServiceRequest.setShouldCache(false);
            // 300,000 ms (five minutes) is the first timeout, with up to 3 retries. With a backoff
            // multiplier of 1.0, Volley doubles the timeout on each retry, so the attempts wait 5,
            // 10, 20 and 40 minutes. Caching is off, so each upload goes to the network.
            multipartServiceRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                    3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(
                    multipartServiceRequest, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the dialog, then parses the upload reply as JSON. Only status true with an "a_url" in
     * data, during a picture upload, changes the profile picture. Other outcomes end quietly, and
     * a parse error is logged.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String resultImage) {
                try {

                    dismissProgressDialog();

                    JSONObject json = new JSONObject(resultImage);

                    if (resultImage != null) {
                        // Reading response

                        if (json.getBoolean("status")) {

                            JSONObject data = json.getJSONObject("data");

                            // The URL goes into the DTO, so updateProfile sends it as pictureURL
                            // on the next save.
                            if (data.has("a_url")&& isPictureUpload) {
                                    signUpDto.setPictureUrl(data.getString("a_url"));
                                setProfilePicture();
                            }
                        }
                    } else {
                        // If unable to upload image
                        Toast.makeText(context, "unable to upload "
                                , Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * The upload returns a path rather than a full address, so a fixed storage base is put in
     * front before loading. populateUiElement, by contrast, loads pictureURL from the profile
     * reply as given.
     */
    private void setProfilePicture() {
        Uri contentUri = Uri.parse("https://storage.googleapis.com/ezeone/"+signUpDto.getPictureUrl());
        Picasso.with(context).load(contentUri).placeholder(R.drawable.profile).error(R.drawable.profile).into(ivProfilePic);
    }

    /**
     * Maps Volley error types to messages: timeout; server or auth failure; network or no
     * connection; anything else. The dialog is closed first in every case.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                dismissProgressDialog();

                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again"
                            , Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect server. Please try later"
                            , Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable "
                            , Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, "unable to request "
                            , Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /*Progress dialog*/
    private void showProgressDialog(String message) {
        // A new dialog replaces the field on each call, so dismissProgressDialog closes only the
        // most recent one. The user cannot cancel it, so a handler case or upload callback has to
        // close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /*Dismiss progressDialog*/
    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * The menu holds both the Save and Edit items; onPrepareOptionsMenu decides which one is
     * visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Finds and caches both items again each time the menu is prepared, so saveMenu and
        // editMenu are null until the first preparation.
        saveMenu = menu.findItem(R.id.Save_form);
        editMenu=menu.findItem(R.id.edit_form);
        if (editFlag == true) {
            saveMenu.setVisible(true);
            editMenu.setVisible(false);
        } else {
            saveMenu.setVisible(false);
            editMenu.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.Save_form:
                updateProfile();
                return true;

            case R.id.edit_form:
                lnProfileView.setVisibility(View.GONE);
                lnProfileEdit.setVisibility(View.VISIBLE);
                editFlag=true;
                // Invalidating the menu makes onPrepareOptionsMenu run again and swap Edit for
                // Save.
                invalidateOptionsMenu();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /*Update profile*/
    private void updateProfile() {
        // Nothing is sent unless validate passes, which also means the ISD and number match the
        // verified ones.
        if(validate()){
            if (EZEOneUtil.isConnectedToInternet(context)) {
                try{
                    JSONObject requestJson=new JSONObject();
                    requestJson.put("displayName",etName.getText().toString().trim());
                    requestJson.put("isdMobile",selectedCountryCode);
                    requestJson.put("mobileNo",etMobileNo.getText().toString());
                    // Sent as typed in the box, without the leading character that showEzeoneId
                    // removed.
                    requestJson.put("EZEOneId",etEzeoneId.getText().toString());
                    requestJson.put("address",tvLocation.getText().toString());
                    requestJson.put("latitude",latitude);
                    requestJson.put("longitude",longitude);
                    requestJson.put("emailId",etEmailId.getText().toString().trim());
                    // The DTO's URL, taken from either the loaded profile or the latest picture
                    // upload.
                    requestJson.put("pictureURL",signUpDto.getPictureUrl());
                    requestJson.put("about",etDescription.getText().toString().trim());
                    requestJson.put("keywords",etKeyword.getText().toString().trim());
                    requestJson.put("jobTitle",etJobTitle.getText().toString().trim());
                    requestJson.put("companyName",etCompany.getText().toString().trim());
                    // The body is encrypted with CommonClass.getEncryptedObject and sent with the
                    // token. The reply comes back as SAVE_PROFILE_DETAILS_SUCCESS or _FAIL.
                    JSONObject secureJson= CommonClass.getEncryptedObject(context,requestJson);
                    showProgressDialog("Please Wait...");
                    NetworkHandler.updateProfile(TAG,handler, secureJson,token);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else{
                Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /*Parse save response*/
    private void parseSaveResponse(JSONObject response) {
        // A reply with status false is ignored silently. On success, values from userData are
        // written to shared preferences before the toast.
        try {
            if (response != null) {
                if (response.getBoolean("status")) {

                    if(!response.isNull("data")) {
                        JSONObject data=response.getJSONObject("data");
                        JSONObject userObject = data.getJSONObject("userData");

                        if (userObject.has("pictureURL") && !userObject.isNull("pictureURL")) {
                            preferenceHelper.SaveValueToSharedPrefs("PROFILE_PICTURE", userObject.getString("pictureURL"));
                        }
                        if (userObject.has("displayName") && !userObject.isNull("displayName")) {
                            preferenceHelper.SaveValueToSharedPrefs("USER_NAME", userObject.getString("displayName"));

                        }
                        // Unlike the other keys, isdMobile and mobileNo are read without checks
                        // and joined with a hyphen, for example "+91-12345". If either is missing,
                        // getString throws, and the outer catch skips the remaining writes, the
                        // toast and the mode change.
                        preferenceHelper.SaveValueToSharedPrefs("USER_MOBILE",userObject.getString("isdMobile")+"-"+userObject.getString("mobileNo"));
                        if (userObject.has("EZEOneId") && !userObject.isNull("EZEOneId")) {
                            preferenceHelper.SaveValueToSharedPrefs("EZEID",userObject.getString("EZEOneId"));

                        }
                        if (userObject.has("emailId") && !userObject.isNull("emailId")) {
                            preferenceHelper.SaveValueToSharedPrefs("EMAIL", userObject.getString("emailId"));
                        }

                        // Stores 1 under isEditProfile whenever the reply carried data.
                        preferenceHelper.SaveIntValueToSharedPrefs("isEditProfile", 1);
                    }

                    Toast.makeText(context,response.getString("message"),Toast.LENGTH_SHORT).show();
                    // When started with myinfo "yes", the screen returns RESULT_OK to its caller.
                    // Otherwise it goes back to view mode and reloads the profile, so the
                    // read-only panel shows the saved values.
                    if(myinfo.equalsIgnoreCase("yes")){
                        handleSuccessResponse();
                    }else {
                        editFlag=false;
                        lnProfileEdit.setVisibility(View.GONE);
                        lnProfileView.setVisibility(View.VISIBLE);
                        getProfileDetails();
                        invalidateOptionsMenu();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty result intent with RESULT_OK marks success for the caller before the screen closes.
     */
    private void handleSuccessResponse() {
        try {
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*Profile form validation
     * */
    private boolean validate() {
        // Checks stop at the first failure, so only one field shows an error at a time. The order
        // is name, mobile, WelvoRia ID, then country code and number, then email. The country code
        // and number must equal the stored ones, so a changed value has to pass OTP before a save
        // goes through.
        boolean isValid=false;
        if(etName.getText().toString().trim().length()==0){
            etName.setError("Required!");
        }else if(etMobileNo.getText().toString().trim().length()==0){
            etMobileNo.setError("Required!");
        }else if(etEzeoneId.getText().toString().trim().length()==0){
            etEzeoneId.setError("Required!");
        }else if(!selectedCountryCode.equals(signUpDto.getIsd())){
            etMobileNo.setError("Please verify mobile number!");
        }else if(signUpDto.getMobileNo()==null || !signUpDto.getMobileNo().trim().equals(etMobileNo.getText().toString().trim())){
            etMobileNo.setError("Please verify mobile number!");
        }else if(etEmailId.getText().toString().trim().length()==0){
            etEmailId.setError(getResources().getString(R.string.required));
        }else if(etEmailId.getText().toString().trim().length()>0 && !validateEmail(etEmailId.getText().toString())){
            etEmailId.setError(getResources().getString(R.string.invaid_email));
        }else{
            isValid=true;
        }

        return isValid;
    }


    /*Validate email*/
    public boolean validateEmail(String email) {
        // Needs the pattern from initUiElement. matches requires the whole string to fit, not just
        // a part of it.
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
