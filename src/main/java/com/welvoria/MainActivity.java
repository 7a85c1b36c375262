/*
 * Runs the launch screen: it shows an optional branding image, checks the installed version code
 * with the server, routes incoming share intents, fetches and stores user details, and then opens
 * the agreement, password change, help or home screen. Server replies arrive on the handler, keyed
 * by message.arg1, and each reply continues the chain by calling the next step. Startup runs
 * branding, the version check, share routing, user details and the password check in that order.
 * After login the same chain resumes through checkBrandingPageUrl(true). Home opens only when
 * three flags are all true, and after a fresh login two of them wait for sync broadcasts.
 */
package com.welvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.welvoria.dto.UserDto;
import com.welvoria.helpers.Constant;
import com.welvoria.login.NewLoginActivity;
import com.welvoria.login.NewUserAgreementActivity;
import com.welvoria.messaging.activities.NewComposeActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.ContactSyncService;
import com.welvoria.services.MessageSyncService;
import com.welvoria.services.PasswordChangeActivity;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Activity context used for preferences, image loading, logout and the connectivity check.
     */
    private Context context = MainActivity.this;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy only while
     * it still points to this instance.
     */
    public static Activity fa;
    private String TAG = MainActivity.class.getSimpleName();
    private PreferenceHelper preferenceHelper;
    /**
     * Defaults to 0 until getVersionCode runs; it is sent both in the version check and in the
     * user details request.
     */
    private int versionCode;
    private ProgressDialog progressDialog;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them to pick the next
     * step.
     */
    private static final int INTENT_PASSWORD_CHANGE = 1001;
    private static final int INTENT_SEND_MESSAGE = 1002;
    private static final int INTENT_LOGIN = 1003;
    private static final int INTENT_USER_AGREEMENT = 1005;
    private static final int INTENT_WELCOME = 1004;//whatsmate help
    /**
     * These are the three gates that launchHomeActivity checks together. userServiceFlag turns
     * true when the password check passes or a password change returns OK. The two sync flags
     * start true, are cleared only by launchLoginActivity, and are set again by the sync
     * broadcasts.
     */
    private boolean userServiceFlag;
    private boolean messageSyncFlag = true;
    private boolean contactSyncFlag = true;
    private MessageDbHelper messageDbHelper;

    /**
     * Injected by ButterKnife.bind in onCreate; checkBrandingPageUrl makes exactly one of ivBrand
     * and rlMain visible.
     */
    @Bind(R.id.iv_brand)
    ImageView ivBrand;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Receives replies posted by NetworkHandler, keyed by arg1. Each case hides the progress
     * dialog and passes the JSON in obj to the matching parser. Because it is created in a field
     * initializer, it uses the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.arg1) {
                // version check failed
                case Constant.MessageState.VALIDATE_VERSION_CODE_FAIL:
                    // A failed version check does not block startup; it moves on to share routing
                    // as if no update were needed.
                    dismissEzeidDialog();
                    checkForMessageSend();
                    break;

                // version check succeeded
                case Constant.MessageState.VALIDATE_VERSION_CODE_SUCCESS:
                    dismissEzeidDialog();
                    parseVersionCode((JSONObject) message.obj);
                    break;

                // user details received
                case Constant.MessageState.GET_USER_DETAILS_SUCCESS:
                    dismissEzeidDialog();
                    parseGetUserDetails((JSONObject) message.obj);
                    break;

                // user details request rejected
                case Constant.MessageState.GET_USER_DETAILS_FAIL:
                    dismissEzeidDialog();
                    // On this failure, arg2 is the value compared against 401.
                    handleInvalidToken(message);
                    break;
            }
            return false;
        }
    });

    /**
     * When arg2 is 401, this ends the session and closes the screen. Any other failure falls back
     * to checkPasswordActivity, which routes on the newUser and terms values already stored in
     * preferences.
     */
    private void handleInvalidToken(Message message) {
        try {
            if (message.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            } else {
                checkPasswordActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        fa = this;
        try {
            // Colours the status bar on API 21 and above. The system-bar drawing flag must be set
            // and the translucent flag cleared for setStatusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Preferences must exist before checkBrandingPageUrl reads brandingPageUrl; false selects
        // the startup path, which starts with the version check.
        initClassReferences();
        checkBrandingPageUrl(false);
    }


    /**
     * Managed dialogs requested through showDialog: id 1 is a full-screen, non-cancellable loading
     * overlay, and id 2 returns a dialog that has already been dismissed. Any other id yields
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        switch (id) {
            case 1:
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.loading);
                dialog.setCancelable(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                return dialog;

            case 2:
                dialog.dismiss();
                return dialog;

        }
        return null;

    }

    /**
     * Shows the stored branding image when brandingPageUrl is non-blank, otherwise the default
     * layout, and then continues. With isLogin false it runs the version check; with true it goes
     * straight to launchNextActivity. When an image is shown, the next step waits for Picasso's
     * callback. Success and error continue the same way, so a failed download only leaves main_bg
     * on screen.
     */
    private void checkBrandingPageUrl(final boolean isLogin) {
        try {
            String brandingPageUrl = preferenceHelper.GetValueFromSharedPrefs("brandingPageUrl");
            if (brandingPageUrl != null && brandingPageUrl.trim().length() > 0) {
                rlMain.setVisibility(View.GONE);
                ivBrand.setVisibility(View.VISIBLE);
                // The stored value is appended to a fixed storage base URL, so it holds only the
                // trailing object path.
                Uri uri = Uri.parse("https://storage.googleapis.com/ezeone/" + brandingPageUrl);
                Picasso.with(context).load(uri)
                        .placeholder(R.drawable.main_bg).error(R.drawable.main_bg).into(ivBrand, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (!isLogin) {
                            getVersionCode();
                        } else {
                            launchNextActivity();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isLogin) {
                            getVersionCode();
                        } else {
                            launchNextActivity();
                        }
                    }
                });
            } else {
                rlMain.setVisibility(View.VISIBLE);
                ivBrand.setVisibility(View.GONE);
                if (isLogin) {
                    launchNextActivity();
                } else {
                    getVersionCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads another package's preferences file through createPackageContext and gives it to the
     * application object. If that package is not installed, the exception is caught and nothing is
     * set.
     */
    private void setApplicationContextSharedPreference() {
        try {
            Context otherAppsContext = createPackageContext("com.whatmatedialer", 0);
            SharedPreferences prefs = otherAppsContext.getSharedPreferences("whatmatedialer_keystore", 0);
            ((EZEOneManagerApplication) getApplicationContext()).setSharedPreferences(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On every creation this sets flagKey to true, resets videoMeetingStatus to 0 and opens the
     * message database that parseGetUserDetails uses later.
     */
    private void initClassReferences() {
        try {
            preferenceHelper = new PreferenceHelper(MainActivity.this);
            preferenceHelper.SaveBooleanValueToSharedPrefs("flagKey", true);
            preferenceHelper.SaveIntValueToSharedPrefs("videoMeetingStatus", 0);
            messageDbHelper = new MessageDbHelper(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads this app's own installed versionCode and then sends it for validation.
     */
    private void getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            sendAppVersionCodeService();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a connection the version check is skipped and startup moves straight to share
     * routing; with one, the reply comes back through the handler.
     */
    private void sendAppVersionCodeService() {
        try {
            if (EZEOneUtil.isConnectedToInternet(MainActivity.this)) {
                NetworkHandler.validateAppVersion(TAG, handler, versionCode);
            } else {
                checkForMessageSend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A versionStatus of 1 offers an optional update and 2 forces one; any other value, or a false
     * status, continues to share routing. For example, data with versionStatus 2 opens a dialog
     * that has only the Update button, so startup stops there. The finally block hides the
     * progress dialog even when parsing throws.
     */
    private void parseVersionCode(JSONObject allParams) {
        try {
            if (allParams.getBoolean("status")) {
                JSONObject dataObject = allParams.getJSONObject("data");
                int versionStatus = dataObject.getInt("versionStatus");
                if (versionStatus == 1) {
                    openUpdateDialog(dataObject.getString("versionMessage"), false);
                } else if (versionStatus == 2) {
                    openUpdateDialog(dataObject.getString("versionMessage"), true);
                } else {
                    checkForMessageSend();
                }
            } else {
                checkForMessageSend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissEzeidDialog();
        }
    }

    private void checkForMessageSend() {
        try {
            // Get intent, action and MIME type
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSendText(intent); // Handle text being sent
                } else if (type.startsWith("image/")) {
                    handleSendImage(intent, 0); // Handle single image being sent
                } else if (type.startsWith("*/")) {
                    handleSendImage(intent, 1); // Handle single file being sent
                } else {
                    launchNextActivity();
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    handleSendMultipleImages(intent, 0); // Handle multiple images being sent
                } else if (type.startsWith("*/")) {
                    handleSendMultipleImages(intent, 1); // Handle multiple files being sent
                } else {
                    launchNextActivity();
                }
            } else {
                // Handle other intents, such as being started from the home screen
                launchNextActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens compose only when a login token is stored and the stream list is present; otherwise it
     * falls back to the usual login or user details route.
     */
    private void handleSendMultipleImages(Intent intent, int type) {
        try {
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (!preferenceHelper.GetValueFromSharedPrefs("Token").equalsIgnoreCase("") && imageUris != null) {
                launchComposeMessageActivity(imageUris, type);
            } else {
                launchNextActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single stream Uri in a one-element list, so compose receives the same uriList
     * extra as it does for multiple shares.
     */
    private void handleSendImage(Intent intent, int type) {
        try {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (!preferenceHelper.GetValueFromSharedPrefs("Token").equalsIgnoreCase("") && imageUri != null) {
                ArrayList<Uri> list = new ArrayList<>();
                list.add(imageUri);
                launchComposeMessageActivity(list, type);
            } else {
                launchNextActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When compose returns OK, onActivityResult finishes this screen instead of continuing to
     * home.
     */
    private void launchComposeMessageActivity(ArrayList<Uri> imageUris, int type) {
        try {
            Intent intentImages = new Intent(MainActivity.this, NewComposeActivity.class);
            intentImages.putExtra("uriList", imageUris);
            intentImages.putExtra("type", type);
            startActivityForResult(intentImages, INTENT_SEND_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null EXTRA_TEXT continues to launchNextActivity without passing the text on.
     */
    private void handleSendText(Intent intent) {
        try {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (sharedText != null) {
                launchNextActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty stored Token means a session exists, so user details are fetched; an empty one
     * opens login.
     */
    private void launchNextActivity() {
        try {
            if (!preferenceHelper.GetValueFromSharedPrefs("Token").equalsIgnoreCase("")) {
                getUserDetailsService();
            } else {
                launchLoginActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the version code and push token, encrypted by CommonClass, together with the stored
     * token. The reply reaches the handler as GET_USER_DETAILS_SUCCESS or GET_USER_DETAILS_FAIL.
     */
    private void getUserDetailsService() {
        try {
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            JSONObject allParams = new JSONObject();
            allParams.put("versionCode", versionCode);
            allParams.put("gcmId", getGcmToken());
            JSONObject encryptedObject = CommonClass.getEncryptedObject(MainActivity.this, allParams);
            NetworkHandler.getUserDetails(TAG, handler, encryptedObject, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When status is true, this decrypts the payload, copies the profile fields into preferences
     * and then routes through checkPasswordActivity. Each getString or getInt throws JSONException
     * if its key is absent, which lands in the catch; only isConfigManager, companyDetails and
     * attachmentCount are checked with has first. A false status leads to no further step.
     */
    private void parseGetUserDetails(JSONObject allParams) {
        try {
            if (allParams != null) {
                if (allParams.getBoolean("status")) {
                    JSONObject dataKeyObject = WelvoRiaCommonClass.decryptDecompress(this, allParams);
                    String isdMobile = dataKeyObject.getString("isdMobile");
                    String mobileNo = dataKeyObject.getString("mobileNo");
                    String profilePictureUrl = dataKeyObject.getString("profilePictureUrl");
                    String ezeId = dataKeyObject.getString("ezeId");
                    String displayName = dataKeyObject.getString("displayName");
                    String emailId = dataKeyObject.getString("emailId");
                    String masterId = dataKeyObject.getString("masterId");
                    String headerImageFlag = dataKeyObject.getString("headerImageFlag");
                    int newUser = dataKeyObject.getInt("isNewUser");
                    int isConfigManager = dataKeyObject.has("isConfigManager") ? dataKeyObject.getInt("isConfigManager") : 0;
                    preferenceHelper.SaveValueToSharedPrefs("MasterID", masterId);
                    preferenceHelper.SaveValueToSharedPrefs("USER_NAME", displayName);
                    preferenceHelper.SaveValueToSharedPrefs("EZEID", ezeId);
                    preferenceHelper.SaveIntValueToSharedPrefs("newUser", newUser);
                    preferenceHelper.SaveValueToSharedPrefs("PROFILE_PICTURE", profilePictureUrl);
                    preferenceHelper.SaveValueToSharedPrefs("ISD_MOBILE", isdMobile);
                    preferenceHelper.SaveValueToSharedPrefs("USER_MOBILE", mobileNo);
                    preferenceHelper.SaveValueToSharedPrefs("EMAIL", emailId);
                    preferenceHelper.SaveIntValueToSharedPrefs("isConfigManager", isConfigManager);
                    preferenceHelper.SaveValueToSharedPrefs("HeaderImageFlagServer", headerImageFlag);

                    // companyDetails sets the terms flag and the branding path. When it is absent
                    // or null, both are reset to empty and 0, so a later checkBrandingPageUrl
                    // shows the default layout.
                    if (dataKeyObject.has("companyDetails") && !dataKeyObject.isNull("companyDetails")) {
                        JSONObject companyDetailsObject = dataKeyObject.getJSONObject("companyDetails");
                        preferenceHelper.SaveValueToSharedPrefs("landingCompanyDetails", companyDetailsObject.toString());
                        preferenceHelper.SaveIntValueToSharedPrefs("isTermsAndConditionEnabled",
                                companyDetailsObject.getInt("isTermsAndConditionEnabled"));
                        if (companyDetailsObject.has("brandingPageUrl") && !companyDetailsObject.isNull("brandingPageUrl")) {
                            preferenceHelper.SaveValueToSharedPrefs("brandingPageUrl",
                                    companyDetailsObject.getString("brandingPageUrl"));
                        } else {
                            preferenceHelper.SaveValueToSharedPrefs("brandingPageUrl", "");
                        }
                    } else {
                        preferenceHelper.SaveValueToSharedPrefs("landingCompanyDetails", "");
                        preferenceHelper.SaveValueToSharedPrefs("brandingPageUrl", "");
                        preferenceHelper.SaveIntValueToSharedPrefs("isTermsAndConditionEnabled", 0);
                    }

                    // An attachmentCount above 0 stores welvoriaHelp as 1; a missing key or a
                    // count of 0 or less stores 0.
                    if (dataKeyObject.has("attachmentCount") && dataKeyObject.getInt("attachmentCount") > 0) {
                        preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelp", 1);
                    } else {
                        preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelp", 0);
                    }

                    // Copies the token and secret key from preferences into the message database
                    // only when the database token is null or blank, so a token already stored
                    // there is kept.
                    if (messageDbHelper.getUserToken().getToken() == null ||
                            messageDbHelper.getUserToken().getToken().trim().length() == 0) {
                        UserDto userToken = new UserDto();
                        userToken.setToken(preferenceHelper.GetValueFromSharedPrefs("Token"));
                        userToken.setSecretKey(preferenceHelper.GetValueFromSharedPrefs("secretKey"));
                        messageDbHelper.insertUserToken(userToken);
                    }
                    checkPasswordActivity();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes on stored values. newUser 1 with terms 1 opens the agreement, and newUser 1 with
     * terms 0 opens password change. Every other case, including newUser 1 with any other terms
     * value, marks the user service done and tries home.
     */
    private void checkPasswordActivity() {
        try {
            if (preferenceHelper.GetIntFromSharedPrefs("newUser") == 1 &&
                    preferenceHelper.GetIntFromSharedPrefs("isTermsAndConditionEnabled") == 1) {
                initiateUserAgreement();
            } else if (preferenceHelper.GetIntFromSharedPrefs("newUser") == 1 &&
                    preferenceHelper.GetIntFromSharedPrefs("isTermsAndConditionEnabled") == 0) {
                lunchChangePasswordActivity();
            } else {
                userServiceFlag = true;
                launchHomeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on database disk persistence when a FirebaseApp is initialised, then reads the
     * instance-id token. An exception in either step leaves the empty string as the result.
     */
    private String getGcmToken() {
        String token = "";
        try {
            if (!FirebaseApp.getApps(MainActivity.this).isEmpty()) {
                FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            }
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private void lunchChangePasswordActivity() {
        try {
            Intent intent = new Intent(MainActivity.this, PasswordChangeActivity.class);
            intent.putExtra("new", "new");
            startActivityForResult(intent, INTENT_PASSWORD_CHANGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both sync flags, so home cannot open until the sync services started after login
     * broadcast that they have finished.
     */
    private void launchLoginActivity() {
        try {
            messageSyncFlag = false;
            contactSyncFlag = false;
            Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
            startActivityForResult(intent, INTENT_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at every gate change; it does nothing until all three flags are true. For example,
     * after login with userServiceFlag already true, the contact broadcast alone returns here with
     * no effect, and the later message broadcast opens home. When welvoriaHelpShow is 1 the help
     * screen comes first. Otherwise home opens with any notificationType extra passed along, and
     * this screen finishes.
     */
    private void launchHomeActivity() {
        try {
            if (messageSyncFlag && userServiceFlag && contactSyncFlag) {
                if (preferenceHelper.GetIntFromSharedPrefs("welvoriaHelpShow") == 1) {
                    launchWelvoRiaHelpActivity();
                } else {
                    Intent intent = new Intent(MainActivity.this, WelvoRiaHomeActivity.class);
                    if (getIntent().hasExtra("notificationType")) {
                        intent.putExtra("notificationType", getIntent().getIntExtra("notificationType", 0));
                    }
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An OK result stores welvoriaHelpShow as 2 in onActivityResult, so the next
     * launchHomeActivity goes to home instead of showing help again.
     */
    private void launchWelvoRiaHelpActivity() {
        try {
            Intent intent = new Intent(MainActivity.this, WelvoRiaHelpActivity.class);
            startActivityForResult(intent, INTENT_WELCOME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog cannot be cancelled by back or an outside touch, so a forced update leaves only
     * Update. The optional form adds Remind later, which resumes share routing.
     */
    private void openUpdateDialog(String message, boolean isForced) {
        try {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false).setPositiveButton("Update",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            launchPlayStore();
                        }
                    });
            if (!isForced) {
                alertDialogBuilder.setNegativeButton("Remind later",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkForMessageSend();
                            }
                        });
            }
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app's market URI first and falls back to the web page when no activity
     * handles that URI.
     */
    private void launchPlayStore() {
        try {
            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a non-cancellable progress dialog; dismissEzeidDialog hides it and does nothing when
     * there is none or it is not showing.
     */
    private void showProgressDialog(String message) {
        try {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissEzeidDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only RESULT_OK continues the flow. After login, a new user with terms enabled sees the
     * agreement and everyone else resumes at branding with isLogin true; both paths register the
     * sync receivers and start the sync services.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == INTENT_PASSWORD_CHANGE) {
                    userServiceFlag = true;
                    launchHomeActivity();
                } else if (requestCode == INTENT_LOGIN) {
                    if (preferenceHelper.GetIntFromSharedPrefs("newUser") == 1 &&
                            preferenceHelper.GetIntFromSharedPrefs("isTermsAndConditionEnabled") == 1) {
                        initiateUserAgreement();
                        // Registering here pairs with launchLoginActivity clearing the sync flags;
                        // the completion broadcasts set them again.
                        registerReceiver();
                    } else {
                        checkBrandingPageUrl(true);
                        registerReceiver();
                    }
                } else if (requestCode == INTENT_SEND_MESSAGE) {
                    finish();
                } else if (requestCode == INTENT_WELCOME) {
                    // Storing 2 keeps the next launchHomeActivity from opening help again.
                    preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelpShow", 2);
                    launchHomeActivity();
                } else if (requestCode == INTENT_USER_AGREEMENT) {
                    // After the agreement, a user who is still new with terms enabled goes to
                    // password change; otherwise the flow resumes as it does after login.
                    if (preferenceHelper.GetIntFromSharedPrefs("newUser") == 1 &&
                            preferenceHelper.GetIntFromSharedPrefs("isTermsAndConditionEnabled") == 1) {
                        lunchChangePasswordActivity();
                    } else {
                        checkBrandingPageUrl(true);
                        registerReceiver();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initiateUserAgreement() {
        Intent intent = new Intent(MainActivity.this, NewUserAgreementActivity.class);
        startActivityForResult(intent, INTENT_USER_AGREEMENT);
    }


    /**
     * Each receiver sets its own sync flag and retries launchHomeActivity, which opens home once
     * the other flags are also set.
     */
    private BroadcastReceiver contactSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            contactSyncFlag = true;
            launchHomeActivity();
        }
    };

    private BroadcastReceiver messageSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            messageSyncFlag = true;
            launchHomeActivity();
        }
    };

    /**
     * Receivers are registered before the services start, so a quick completion broadcast is not
     * missed. RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
     */
    private void registerReceiver() {
        try {
            // Android 14 refuses a receiver that does not say whether other apps may reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(contactSyncReceiver, new IntentFilter("contact_sync_completed"), RECEIVER_NOT_EXPORTED);
                registerReceiver(messageSyncReceiver, new IntentFilter("message_sync_completed"), RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(contactSyncReceiver, new IntentFilter("contact_sync_completed"));
                registerReceiver(messageSyncReceiver, new IntentFilter("message_sync_completed"));
            }
            startContactSyncService();
            startMessageSyncService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMessageSyncService() {
        try {
            startService(new Intent(MainActivity.this, MessageSyncService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startContactSyncService() {
        try {
            startService(new Intent(MainActivity.this, ContactSyncService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the id 1 loading overlay from onCreateDialog every time this screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        showDialog(2);

    }

    /**
     * Copies the current Token and secretKey into this app's private welvoria_keystore
     * preferences; commit writes them synchronously.
     */
    public void saveToken() {
        try {
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            SharedPreferences prefs = getSharedPreferences("welvoria_keystore", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("welvoria_token", token);
            editor.putString("welvoria_secretKey", preferenceHelper.GetValueFromSharedPrefs("secretKey"));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The check keeps a newer instance's reference from being cleared by an older instance
            // being destroyed.
            if (fa == this) {
                fa = null;
            }
            super.onDestroy();
            if (contactSyncReceiver != null) {
                unregisterReceiver(contactSyncReceiver);
            }
            if (messageSyncReceiver != null) {
                unregisterReceiver(messageSyncReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
