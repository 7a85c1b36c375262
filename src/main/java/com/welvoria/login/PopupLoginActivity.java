/*
 * Shows a top-anchored login popup that sends the entered user ID and password, with the Firebase
 * messaging token and a key cut from it, to the login service through NetworkHandler. Replies come
 * back to the Handler, which switches on msg.arg1. A successful reply has a Base64 data field that
 * is decrypted with that same key and decompressed into JSON. Its values are written to shared
 * preferences and a UserProfile. Control then moves through onLoginSuccess, which is also
 * re-entered from onActivityResult and onResume. Depending on the reply it opens a password-change
 * or help screen, or returns RESULT_OK with the selected tile and finishes.
 */
package com.welvoria.login;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welvoria.R;
import com.welvoria.WelvoRiaHelpActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.login.model.UserProfile;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.services.PasswordChangeActivity;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.LoadingProgress;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupLoginActivity extends Activity {


    private Context context = this;

    /**
     * Used as the request tag for NetworkHandler.login and again in onDestroy to cancel every
     * queued request carrying the same tag.
     */
    private String TAG = NewLoginActivity.class.getSimpleName();

    private RelativeLayout rlLoginMainLayout;
    private EditText etUserId, etPassword;
    private TextView lnSignIn, lnCancel;
    private TextView tvForgotPassword;
    private TextView tvSignUp;
    private TextView tvTerms;
    private LoadingProgress loadingProgress;
    private PreferenceHelper preferenceHelper;
    /**
     * The messaging token and the key derived from it must stay paired, because the key sent with
     * the login request is also the key used to decrypt the reply.
     */
    private String gcmToken;
    private String secretKey;
    /**
     * Holds the latest forgot-password reply so handleForgotPasswardResponse can read it after the
     * Handler stores it.
     */
    private JSONObject responseObject;
    /**
     * Set only when the login reply has at least one userDetails entry, otherwise it keeps its
     * earlier value.
     */
    public UserProfile mUserProfile;

    private LinearLayout et_password_layout;
    private LinearLayout et_userid_layout;

    int versionCode;
    /**
     * Both counts come from the login reply and, when both are above zero, route onLoginSuccess to
     * the help screen instead of finishing.
     */
    int pendingViewCount;
    int attachmentCount;

    /**
     * Request codes that onActivityResult uses to tell which child screen is returning.
     */
    private static final int INTENT_POPUP_SIGNUP = 1002;
    private static final int INTENT_PASSWORD_CHANGE = 1003;
    private static final int INTENT_WELCOME = 1004;

    /**
     * Tile passed in by the caller, forwarded to sign-up and handed back in the RESULT_OK intent.
     */
    private HomeSearchDto selectedTile;

    /**
     * A new handler and runnable are created for each progress dialog, and dismissEzeidDialog
     * removes the runnable's pending callbacks.
     */
    private Handler handlerDialog;
    private Runnable runnableDialog;

    /**
     * Built while the activity is constructed, so messages are handled on the main thread's
     * looper. Returning false lets the Handler's own handleMessage run after this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                // login response received
                case Constant.MessageState.LOGIN_SUCCESS:
                    // The dialog is closed before parsing, so it disappears even when the reply
                    // cannot be read.
                    dismissEzeidDialog();
                    handleLoginResponse((JSONObject) msg.obj);
                    break;

                // login request failed
                case Constant.MessageState.LOGIN_FAIL:
                    // A failed request only closes the dialog and shows no message here.
                    dismissEzeidDialog();
                    break;
                // forgot password response received
                case Constant.MessageState.PASSWORD_SENT:

                    dismissEzeidDialog();
                    // Stored in the field because handleForgotPasswardResponse reads the reply
                    // from there rather than from a parameter.
                    responseObject = (JSONObject) msg.obj;
                    handleForgotPasswardResponse();
                    break;

                // forgot password request failed
                case Constant.MessageState.PASSWORD_NOT_SENT:
                    dismissEzeidDialog();
                    // Re-enables the forgot-password link so the user can retry.
                    tvForgotPassword.setEnabled(true);
                    Toast.makeText(context, "Password reset failed!", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * One listener serves all four buttons, dispatching on view id; handleUiLink attaches it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ln_signIn:
                    // call login method
                    userLogin();
                    break;

                case R.id.ln_cancel:
                    finish();
                    break;

                case R.id.tv_forgot_password:
                    launchForgotPasswordActivity();
                    break;

                case R.id.tv_signup:
                    userSignUp();
                    break;

            }
        }
    };

    private void launchForgotPasswordActivity() {
        try {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since the window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_popup_login);

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // -1 is MATCH_PARENT, so the popup spans the full width, wraps its content height and sits
        // 100 pixels below the top.
        params.width = -1;
        params.height = ActionBar.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.y = 100;

        this.getWindow().setAttributes(params);

        try {

            // Status bar colouring needs API 21 or later, and the system bar flag must be set and
            // translucency cleared for the colour to show.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.primary_dark));
            }

            // Pans the window rather than resizing it when the keyboard opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        preferenceHelper = new PreferenceHelper(context);

        // Touching outside the popup does not close it; only Cancel or a finished login does.
        setFinishOnTouchOutside(false);

        if (!FirebaseApp.getApps(this).isEmpty()) {
            // Firebase requires persistence to be set before any other use of the database
            // instance, and it is set only when a Firebase app exists.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }

        //get firebase token
        gcmToken = FirebaseInstanceId.getInstance().getToken();
        checkForFcmToken();

        getVersionCode();

        // Views must be looked up before handleUiLink and resizeView, which both dereference them.
        initializeUiElement();

        handleUiLink();
        resizeView();

        getIntentValue();
    }

    /**
     * The key is the first 32 characters of the token, and both values are saved together. For
     * example, a 152-character token yields characters 0 to 31. A token shorter than 32 characters
     * makes substring throw, which is caught, so nothing is saved and secretKey keeps its earlier
     * value.
     */
    private void checkForFcmToken() {
        try {
            if (gcmToken != null && gcmToken.length() > 0) {
                secretKey = gcmToken.substring(0, 32);
                preferenceHelper.SaveValueToSharedPrefs("secretKey", secretKey);
                preferenceHelper.SaveValueToSharedPrefs("gcmToken", gcmToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {

        try {
            // If the extra is missing, selectedTile stays null and null is passed to sign-up and
            // the result.
            selectedTile = (HomeSearchDto) getIntent().getSerializableExtra("selectedTile");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Exceptions here are swallowed silently, so any lookup that fails leaves its view field null.
     */
    private void initializeUiElement() {

        try {
            rlLoginMainLayout = (RelativeLayout) findViewById(R.id.rl_login_main_layout);

            etUserId = (EditText) findViewById(R.id.et_userid);
            etPassword = (EditText) findViewById(R.id.et_password);

            lnSignIn = (TextView) findViewById(R.id.ln_signIn);
            lnCancel = (TextView) findViewById(R.id.ln_cancel);

            tvForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
            tvSignUp = (TextView) findViewById(R.id.tv_signup);
            tvTerms = (TextView) findViewById(R.id.tv_terms);


            et_password_layout = (LinearLayout) findViewById(R.id.et_password_layout);
            et_userid_layout = (LinearLayout) findViewById(R.id.et_userid_layout);

            // The anchor becomes clickable only because LinkMovementMethod is set on the same
            // view.
            Spanned html = Html.fromHtml("<a href='http://www.vendor.example/html/terms.html'>Terms of Use</a>");
            tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
            tvTerms.setText(html);
            tvTerms.setLinkTextColor(getResources().getColor(R.color.blue));


        } catch (Exception e) {

        }

    }

    /**
     * Scales padding, text and input boxes to the display's pixel size. On a 1080 by 1920 screen,
     * padding is 1080/2.05/40 = 13.17, giving 13 px. Button text is 1080/16.44 = 65.69, giving 65
     * px. Input boxes are 1080/1.284 = 841 px wide and 1920/9.757 = 196 px tall.
     */
    private void resizeView() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        float dpi = getResources().getDisplayMetrics().density;
        int width = size.x;
        int height = size.y;

        et_password_layout.requestLayout();
        et_userid_layout.requestLayout();
        lnSignIn.requestLayout();
        lnSignIn.setPadding((int) (screenWidth / 2.05 / 40), (int) (screenWidth / 2.05 / 40), (int) (screenWidth / 2.05 / 40), (int) (screenWidth / 2.05 / 40));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels, not scaled pixels.
        lnSignIn.setTextSize(0, (int) (width / 16.44));

        lnCancel.requestLayout();
        lnCancel.setPadding((int) (screenWidth / 2.05 / 40), (int) (screenWidth / 2.05 / 40), (int) (screenWidth / 2.05 / 40), (int) (screenWidth / 2.05 / 40));
        lnCancel.setTextSize(0, (int) (screenWidth / 16.44));

        // The ratio makes each input box about 78 percent of the screen width.
        et_userid_layout.getLayoutParams().width = (int) (screenWidth / 1.284);
        et_password_layout.getLayoutParams().width = (int) (screenWidth / 1.284);

        et_userid_layout.getLayoutParams().height = (int) (screenHeight / 9.757);
        et_password_layout.getLayoutParams().height = (int) (screenHeight / 9.757);

        tvForgotPassword.requestLayout();
        tvSignUp.requestLayout();


    }

    private void handleUiLink() {


        tvForgotPassword.setOnClickListener(onClickListener);
        lnSignIn.setOnClickListener(onClickListener);
        lnCancel.setOnClickListener(onClickListener);
        tvSignUp.setOnClickListener(onClickListener);

        // Pressing Done on the password keyboard logs in just as the Sign In button does;
        // returning true consumes the action.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    userLogin();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * If the package lookup fails, versionCode stays at its default of 0.
     */
    private void getVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Started for a result, and a RESULT_OK from sign-up is treated as a completed login in
     * onActivityResult.
     */
    private void userSignUp() {

        try {
            Intent signUpActivity = new Intent(context, LatestSignUpActivity.class);
            signUpActivity.putExtra("selectedTile", selectedTile);
            startActivityForResult(signUpActivity, INTENT_POPUP_SIGNUP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void userLogin() {

        // Steps run in order: field validation, token retry, connectivity check, then the request.
        // Nothing is sent if any step stops it.
        if (validateFields()) {

            try {
                // A token not yet available at creation is fetched again, with its secretKey.
                if (gcmToken == null || gcmToken.trim().length() == 0) {
                    gcmToken = FirebaseInstanceId.getInstance().getToken();
                    checkForFcmToken();
                }

                if (EZEOneUtil.isConnectedToInternet(this)) {

                    JSONObject jsonObject = new JSONObject();
                    // The user ID is trimmed but the password is sent as typed. Validation rejects
                    // a password of only spaces but keeps surrounding spaces in a real one.
                    jsonObject.put("UserName", etUserId.getText().toString().trim());
                    jsonObject.put("Password", etPassword.getText().toString());
                    jsonObject.put("GCM_Id", gcmToken);
                    // If secretKey is still null, JSONObject.put with a null value removes the
                    // key, so the field is left out of the request.
                    jsonObject.put("secretKey", secretKey);

                    // The dialog stays up until the Handler gets a login success or failure
                    // message.
                    showEzeidDialog("Authenticating...");
                    NetworkHandler.login(TAG, handler, jsonObject);

                } else {
                    Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the data field from Base64, decrypts it with secretKey, decompresses it and parses
     * it as JSON. A null reply or a false status shows the invalid-credentials toast. A true
     * status with null data does nothing. Any decode or parse error, a wrong key, or a missing
     * required key lands in the catch and shows the retry toast.
     */
    private void handleLoginResponse(JSONObject resposeObject) {

        try {

            if (resposeObject != null && resposeObject.getBoolean("status")) {

                if (!resposeObject.isNull("data")) {

                    byte[] mByte = Base64.decode(resposeObject.getString("data"), Base64.DEFAULT);
                    String decryptedResponse = WelvoRiaCommonClass.decryptMsgString(mByte, secretKey);
                    decryptedResponse = WelvoRiaCommonClass.decompress(decryptedResponse);
                    JSONObject data = new JSONObject(decryptedResponse);

                    // getString throws when a key is absent, so each of these keys is required for
                    // login to succeed.
                    String token = data.getString("Token");
                    String masterID = data.getString("MasterID");
                    String tid = data.getString("TID");
                    String verified = data.getString("Verified");
                    String type = data.getString("Type");
                    String ezeone_id = data.getString("ezeone_id");
                    String group_id = data.getString("group_id");

                    // Stores an empty string when the details are absent, so a value from an
                    // earlier login is not left behind.
                    if (data.has("companyDetails") && !data.isNull("companyDetails")) {

                        JSONObject companyDetailsJson = data.getJSONObject("companyDetails");
                        preferenceHelper.SaveValueToSharedPrefs("landingCompanyDetails", companyDetailsJson.toString());
                    } else {
                        preferenceHelper.SaveValueToSharedPrefs("landingCompanyDetails", "");
                    }

                    // When IsAuthenticate is false or the token is empty, nothing is saved and no
                    // message is shown.
                    if (data.getBoolean("IsAuthenticate") && !token.isEmpty()) {
                        // A MasterID of "0" is stored as a main user; any other value is stored as
                        // a sub-user.
                        if (masterID.equalsIgnoreCase("0")) {
                            preferenceHelper.SaveValueToSharedPrefs("USER", "MAIN_USER");
                        } else {
                            preferenceHelper.SaveValueToSharedPrefs("USER", "SUB_USER");
                        }

                        preferenceHelper.SaveValueToSharedPrefs("MasterID", masterID);
                        preferenceHelper.SaveValueToSharedPrefs("isEmployee", data.getString("isEmployee"));
                        preferenceHelper.SaveValueToSharedPrefs("EZEID", ezeone_id);
                        preferenceHelper.SaveValueToSharedPrefs("Type", type);
                        preferenceHelper.SaveValueToSharedPrefs("USER_STATUS", verified);
                        preferenceHelper.SaveValueToSharedPrefs("Token", token);
                        preferenceHelper.SaveValueToSharedPrefs("TID", tid);
                        preferenceHelper.SaveValueToSharedPrefs("GroupID", group_id);
                        preferenceHelper.SaveValueToSharedPrefs("MQTTSessionFlag", "true");

                        // A missing array throws; an empty one skips the profile and the per-user
                        // preferences but login still continues.
                        JSONArray userDetails = data.getJSONArray("userDetails");

                        if (userDetails.length() > 0) {

                            JSONObject user = userDetails.getJSONObject(0);

                            UserProfile userProfile = new UserProfile();
                            userProfile.setMasterID(user.getString("MasterID"));
                            userProfile.setLocationID(user.getString("LocationID"));
                            userProfile.setIDTypeID(user.getString("IDTypeID"));
                            userProfile.setEZEID(user.getString("EZEID"));
                            userProfile.setEZEIDVerifiedID(user.getString("EZEIDVerifiedID"));
                            userProfile.setEZEIDVerifiedByID(user.getString("EZEIDVerifiedByID"));
                            userProfile.setParentMasterID(user.getString("ParentMasterID"));
                            userProfile.setStatusID(user.getString("StatusID"));
                            userProfile.setFirstName(user.getString("FirstName"));
                            userProfile.setLastName(user.getString("LastName"));
                            userProfile.setCompanyName(user.getString("CompanyName"));
                            userProfile.setCategoryID(user.getString("CategoryID"));
                            userProfile.setFunctionID(user.getString("FunctionID"));
                            userProfile.setRoleID(user.getString("RoleID"));
                            userProfile.setJobTitle(user.getString("JobTitle"));
                            userProfile.setNameTitleID(user.getString("NameTitleID"));
                            userProfile.setAboutCompany(user.getString("AboutCompany"));
                            userProfile.setCompany_tagline(user.getString("company_tagline"));
                            userProfile.setLanguageID(user.getString("LanguageID"));
                            userProfile.setKeywords(user.getString("Keywords"));
                            userProfile.setLocTitle(user.getString("LocTitle"));
                            userProfile.setLatitude(user.getString("Latitude"));
                            userProfile.setLongitude(user.getString("Longitude"));
                            userProfile.setAddressLine1(user.getString("AddressLine1"));
                            userProfile.setAddressLine2(user.getString("AddressLine2"));
                            userProfile.setCityID(user.getString("CityID"));
                            userProfile.setStateID(user.getString("StateID"));
                            userProfile.setCountryID(user.getString("CountryID"));
                            userProfile.setPostalCode(user.getString("PostalCode"));
                            userProfile.setPIN(user.getString("PIN"));
                            userProfile.setEMailID(user.getString("EMailID"));
                            userProfile.setPhoneNumber(user.getString("PhoneNumber"));
                            userProfile.setMobileNumber(user.getString("MobileNumber"));
                            userProfile.setLaptopSLNO(user.getString("LaptopSLNO"));
                            userProfile.setVehicleNumber(user.getString("VehicleNumber"));
                            userProfile.setWebsite(user.getString("Website"));
                            userProfile.setPicture(user.getString("Picture"));
                            userProfile.setPictureFileName(user.getString("PictureFileName"));
                            userProfile.setCityTitle(user.getString("CityTitle"));
                            userProfile.setCountryTitle(user.getString("CountryTitle"));
                            userProfile.setStateTitle(user.getString("StateTitle"));
                            userProfile.setParkingStatus(user.getString("ParkingStatus"));
                            userProfile.setTemplateID(user.getString("TemplateID"));
                            userProfile.setCategoryTitle(user.getString("CategoryTitle"));
                            userProfile.setIcon(user.getString("Icon"));
                            userProfile.setIconFileName(user.getString("IconFileName"));
                            userProfile.setISDPhoneNumber(user.getString("ISDPhoneNumber"));
                            userProfile.setISDMobileNumber(user.getString("ISDMobileNumber"));
                            userProfile.setGender(user.getString("Gender"));
                            userProfile.setDOB(user.getString("DOB"));
                            userProfile.setSelectionType(user.getString("SelectionType"));

                            userProfile.setIsappliedforjob(user.getString("isappliedforjob"));

                            userProfile.setVE(user.getString("VE"));
                            userProfile.setVM(user.getString("VM"));
                            userProfile.setVP(user.getString("VP"));
                            userProfile.setVA(user.getString("VA"));

                            userProfile.setImgCount(user.getString("img_count"));

                            // Most user keys are required through getString. isConfigManager falls
                            // back to "0" when absent, while isJobRaiser is written only when
                            // present, so an absent value leaves any earlier stored one.
                            preferenceHelper.SaveValueToSharedPrefs("isHelloEze", user.getString("isHelloEZE"));

                            if (user.has("isConfigManager")) {
                                preferenceHelper.SaveValueToSharedPrefs("isConfigManager", user.getString("isConfigManager"));
                            } else {
                                preferenceHelper.SaveValueToSharedPrefs("isConfigManager", "0");
                            }
                            preferenceHelper.SaveValueToSharedPrefs("ISD_MOBILE", user.getString("ISDMobileNumber"));
                            preferenceHelper.SaveValueToSharedPrefs("IDTypeID", user.getString("IDTypeID"));
                            preferenceHelper.SaveValueToSharedPrefs("SelectionType1", user.getString("SelectionType"));
                            preferenceHelper.SaveValueToSharedPrefs("ADDRESS", user.getString("AddressLine1"));
                            preferenceHelper.SaveValueToSharedPrefs("PROFILE_PICTURE", user.getString("Picture"));
                            // EZEID and MasterID were already stored from the top-level data and
                            // are overwritten here with the user record's values.
                            preferenceHelper.SaveValueToSharedPrefs("EZEID", user.getString("EZEID"));
                            preferenceHelper.SaveValueToSharedPrefs("USER_MOBILE", user.getString("MobileNumber"));
                            preferenceHelper.SaveValueToSharedPrefs("USER_PHONE", user.getString("PhoneNumber"));
                            preferenceHelper.SaveValueToSharedPrefs("COMPANY_NAME", user.getString("CompanyName"));
                            preferenceHelper.SaveValueToSharedPrefs("EMAIL", user.getString("EMailID"));
                            preferenceHelper.SaveValueToSharedPrefs("USER_NAME", user.getString("FirstName") + " " + user.getString("LastName"));
                            preferenceHelper.SaveValueToSharedPrefs("IDTypeID", user.getString("IDTypeID"));
                            preferenceHelper.SaveValueToSharedPrefs("MasterID", user.getString("MasterID"));

                            // The server flag is stored and the local flag reset to "0" on every
                            // login.
                            preferenceHelper.SaveValueToSharedPrefs("HeaderImageFlagServer", user.getString("headerImageFlag"));
                            preferenceHelper.SaveValueToSharedPrefs("HeaderImageFlagLocal", "0");

                            preferenceHelper.SaveValueToSharedPrefs("ParentMasterID", user.getString("ParentMasterID"));
                            preferenceHelper.SaveValueToSharedPrefs("EZEIDVerifiedID", user.getString("EZEIDVerifiedID"));

                            preferenceHelper.SaveValueToSharedPrefs("isCommunity", user.getString("isCommunity"));

                            if(user.has("isJobRaiser")) {
                                preferenceHelper.SaveValueToSharedPrefs("isJobRaiser", user.getString("isJobRaiser"));
                            }

                            mUserProfile = userProfile;
                        }


                        // getInt throws if either count is missing or not numeric, which fails the
                        // whole login.
                        pendingViewCount = data.getInt("pendingViewCount");
                        attachmentCount = data.getInt("attachmentCount");

                        // A missing isNewUser counts as 0. A non-zero value opens the
                        // password-change screen, and its RESULT_OK later resets newUser and
                        // continues to onLoginSuccess.
                        if (data.has("isNewUser")) {

                            preferenceHelper.SaveIntValueToSharedPrefs("newUser",data.getInt("isNewUser"));

                            if (data.getInt("isNewUser") == 0) {
                                onLoginSuccess();
                            } else {
                                lunchChangePasswordActivity();
                            }
                        } else {
                            preferenceHelper.SaveIntValueToSharedPrefs("newUser", 0);
                            onLoginSuccess();
                        }

                    }
                }
            } else {
                Toast.makeText(context, "Please enter valid Username and password", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Login failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the first empty field gets an error and focus, with the user ID checked before the
     * password.
     */
    private boolean validateFields() {

        try {
            if (etUserId.getText().toString().trim().isEmpty()) {
                etUserId.setError(context.getResources().getString(R.string.username_empty_error));
                requestFocus(etUserId);
                return false;
            } else if (etPassword.getText().toString().trim().isEmpty()) {
                etPassword.setError(context.getResources().getString(R.string.password_empty_error));
                requestFocus(etPassword);
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void requestFocus(View view) {
        try {
            // The keyboard is forced visible only when the view actually took focus.
            if (view.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void launchPlayStore() {
        String packageName = getPackageName();
        try {
            // Tries the store app's market URI first and falls back to the web page when no app
            // handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void lunchChangePasswordActivity() {

        try {
            Intent i = new Intent(this, PasswordChangeActivity.class);
            // Started for a result so a completed change comes back through onActivityResult with
            // INTENT_PASSWORD_CHANGE.
            i.putExtra("new", "new");
            startActivityForResult(i, INTENT_PASSWORD_CHANGE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both counts must be positive to show the help screen. For example, pendingViewCount 3 with
     * attachmentCount 0 skips it and finishes with RESULT_OK and the tile.
     */
    public void onLoginSuccess() {


        try {
            if (pendingViewCount > 0 && attachmentCount > 0) {
                // The help flag is saved before the help screen starts.
                preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelp", 1);
                launchWelvoRiaHelpActivity();
            } else {
                Intent intResult = new Intent();
                intResult.putExtra("selectedTile", selectedTile);
                setResult(Activity.RESULT_OK, intResult);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void launchWelvoRiaHelpActivity() {

        try {
            Intent i = new Intent(this, WelvoRiaHelpActivity.class);
            startActivityForResult(i, INTENT_WELCOME);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleForgotPasswardResponse() {

        try {
            tvForgotPassword.setEnabled(true);

            // With no IsChanged key, no toast is shown; only the link is re-enabled.
            if (responseObject.has("IsChanged")) {
                boolean sent = responseObject.getBoolean("IsChanged") ? true : false;

                if (sent) {
                    Toast.makeText(context, "Reset password instructions has been sent to your Email", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Do not match Old WelvoRia ID!", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before acting on it, so each time it is set it triggers
        // onLoginSuccess only once.
        if (preferenceHelper.GetBoolFromSharedPrefs("loginSuccess")) {
            preferenceHelper.SaveBooleanValueToSharedPrefs("loginSuccess", false);
            onLoginSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == INTENT_POPUP_SIGNUP) {
                if (resultCode == Activity.RESULT_OK) {
                    onLoginSuccess();
                }
            } else if (requestCode == INTENT_PASSWORD_CHANGE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Clears the new-user flag that handleLoginResponse set to non-zero before
                    // opening the password screen.
                    preferenceHelper.SaveIntValueToSharedPrefs("newUser", 0);
                    onLoginSuccess();
                }
            } else if (requestCode == INTENT_WELCOME) {
                if (resultCode == Activity.RESULT_OK) {
                    // Zeroing both counts makes the following onLoginSuccess take the finish
                    // branch instead of reopening the help screen.
                    pendingViewCount = 0;
                    attachmentCount = 0;
                    onLoginSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        try {
            // Cancels requests tagged with TAG, so replies for this screen are dropped once it is
            // destroyed.
            EZEOneManagerApplication.getInstance().getRequestQueue().cancelAll(TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
    /**
     * Each call creates a new dialog, handler and runnable. The runnable dismisses the dialog only
     * if it is still showing.
     */
    private void showEzeidDialog(String msg) {
        try {
            loadingProgress = new LoadingProgress(context, msg);
            handlerDialog = new Handler();
            runnableDialog = new Runnable() {
                @Override
                public void run() {
                    if (loadingProgress != null && loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                }
            };
            loadingProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissEzeidDialog() {
        try {
            // If no dialog was ever shown, handlerDialog is null, the exception is caught and
            // nothing is dismissed.
            handlerDialog.removeCallbacks(runnableDialog);
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
