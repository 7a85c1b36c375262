/*
 * Runs the login screen. It takes a user id and password, sends them to the server together with a
 * Firebase token and a key cut from that token, and finishes with RESULT_OK after a successful
 * login, sign-up or password change. onCreate binds the views through ButterKnife and then, in
 * order, builds the preference helper and terms link, fetches the token, derives the secret key,
 * reads the version code, sizes the input rows and attaches listeners. userLogin posts the request
 * through NetworkHandler with the shared handler, whose callback closes the progress dialog and
 * passes a successful reply to handleLoginResponse, which stores session values in preferences.
 */
package com.welvoria.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welvoria.MainActivity;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

public class NewLoginActivity extends AppCompatActivity {
    /* this is used to identify class */
    private static final String TAG = NewLoginActivity.class.getSimpleName();
    /* this defines the request code for signup activity result */
    private static final int INTENT_POPUP_SIGNUP = 1002;
    /* this defines the request code for password intent result */
    private static final int INTENT_PASSWORD_CHANGE = 1003;
    /**
     * These fields are assigned directly by the generated view binder, so they must stay
     * non-private and keep these ids.
     */
    @Bind(R.id.ln_user_id)
    LinearLayout lnUserId;
    @Bind(R.id.ln_password)
    LinearLayout lnPassword;
    @Bind(R.id.et_userid)
    EditText etUserId;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_signIn)
    TextView tvSignIn;
    @Bind(R.id.tv_signup)
    TextView tvSignUp;
    @Bind(R.id.tv_terms)
    TextView tvTerms;
    @Bind(R.id.tv_forgot_password)
    TextView tvForgotPassword;

    /**
     * The activity itself, used as the context for the helper, intents, dialogs and toasts.
     */
    private Context context = this;
    /**
     * The first 32 characters of the token. It is set only by checkForFcmToken, is sent with each
     * login request, and stays null if that never succeeded.
     */
    private String secretKey;
    /**
     * Filled by getVersionCode, and stays 0 if the package lookup fails.
     */
    private int versionCode;
    /**
     * Replaced by a new dialog on every showProgressDialog call, so dismissProgressDialog only
     * acts on the latest one.
     */
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    /**
     * The Firebase instance id token. It is null until a fetch returns one, and it is checked
     * again before each login.
     */
    private String gcmToken;
    /**
     * Counts from the last successful login reply. Both must be above zero for the help flag to be
     * stored.
     */
    private int pendingViewCount;
    private int attachmentCount;

    /* this is a handler class which will handle the server response */
    Handler handler = new Handler(new Handler.Callback() {

        // Dispatches on msg.arg1 rather than msg.what. Returning false means the Handler's own
        // handleMessage is also called after this callback.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {

                // Only success reads msg.obj, which must be a JSONObject or the cast throws inside
                // the handler.
                case Constant.MessageState.LOGIN_SUCCESS:
                    dismissProgressDialog();
                    handleLoginResponse((JSONObject) msg.obj);
                    break;

                // A failure only closes the dialog; no message is shown to the user here.
                case Constant.MessageState.LOGIN_FAIL:
                    dismissProgressDialog();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Binding must come before every later step, because they all use the bound views.
        ButterKnife.bind(this);
        try {
            // Status bar colouring needs API 21, so older devices skip this block and only get the
            // soft input mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
                window.setStatusBarColor(ContextCompat.getColor(NewLoginActivity.this, R.color.primary_dark));
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: preferenceHelper must exist before checkForFcmToken saves to it, and the
        // token must be fetched before the key is cut from it.
        initializeClassReference();
        getFirebaseToken();
        checkForFcmToken();
        getVersionCode();
        resizeView();
        handleUiElement();

    }

    /**
     * Method to declare class references
     */
    private void initializeClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            Spanned p = Html.fromHtml("<a href='http://www.terms-host.example/html/terms.html'>Terms of Use</a>");
            // Without LinkMovementMethod the HTML link would be drawn but would not respond to
            // taps.
            tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
            tvTerms.setText(p);
            tvTerms.setLinkTextColor(getResources().getColor(R.color.blue_500));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to get firebase token
     */
    private void getFirebaseToken() {
        try {
            // Persistence is only set when a Firebase app has been initialized in this process.
            if (!FirebaseApp.getApps(this).isEmpty()) {
                // Firebase throws if persistence is enabled after the database instance was
                // already used in this process. That is caught here so the token fetch below still runs.
                try {
                    FirebaseDatabase.getInstance().setPersistenceEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getToken can return null while no token is available yet. In that case
            // checkForFcmToken saves nothing and secretKey stays as it was.
            gcmToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForFcmToken() {
        try {
            // A token shorter than 32 characters makes substring throw. The catch below then
            // leaves both preference values unsaved and secretKey unchanged.
            if (gcmToken != null && gcmToken.length() > 0) { //Get the first 32 characters
                // Example: a 152-character token yields characters 0 through 31 as the key.
                secretKey = gcmToken.substring(0, 32);
                preferenceHelper.SaveValueToSharedPrefs("secretKey",
                        secretKey);
                preferenceHelper.SaveValueToSharedPrefs("gcmToken",
                        gcmToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to fetch the app version code
     */
    private void getVersionCode() {
        try {
            // Flag 0 asks for no optional package details, because only versionCode is read.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to resize layout height,width depending on device resolution
     */
    private void resizeView() {
        try {
            // Sizes come from the display in pixels. Example: a 1080 x 1920 screen gives rows 1080
            // / 1.284 = 841 wide and 1920 / 9.757 = 196 high, because the int casts truncate.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            float density = getResources().getDisplayMetrics().density;
            int deviceWidth = size.x;
            int deviceHeight = size.y;
            lnPassword.requestLayout();
            lnUserId.requestLayout();
            // Both rows get identical sizes. The params are changed in place, and the layout pass
            // that follows onCreate applies them.
            lnUserId.getLayoutParams().width = (int) (width / 1.284);
            lnPassword.getLayoutParams().width = (int) (width / 1.284);
            lnUserId.getLayoutParams().height = (int) (height / 9.757);
            lnPassword.getLayoutParams().height = (int) (height / 9.757);
            tvForgotPassword.requestLayout();
            tvSignUp.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to handle UI Components over the Action Performed
     */
    private void handleUiElement() {
        // The keyboard's Done action on the password field submits just like the sign-in button.
        // Returning true consumes it, and any other action falls through to the default handling.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    userLogin();
                    return true;
                }
                return false;
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchForgotPasswordActivity();
            }
        });
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchSignUpActivity();
            }
        });
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLogin();
            }
        });
    }

    /**
     * method is responsible to launch sign up screen
     */
    private void launchSignUpActivity() {
        try {
            Intent intent = new Intent(context, LatestSignUpActivity.class);
            // The sign-up screen's result comes back to onActivityResult under
            // INTENT_POPUP_SIGNUP.
            startActivityForResult(intent, INTENT_POPUP_SIGNUP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * method is responsible to launch forgot password screen
     */
    private void launchForgotPasswordActivity() {
        try {
            Intent intent = new Intent(context, ForgotPasswordActivity.class);
            // The result comes back under INTENT_PASSWORD_CHANGE; only RESULT_OK is acted on.
            startActivityForResult(intent, INTENT_PASSWORD_CHANGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Is responsible to handle login feature
     */
    private void userLogin() {
        try {
            // The keyboard is hidden first. If validation then fails, requestFocus sets the window
            // to show it again for the empty field.
            hideKeyboard();
            // The token is fetched again and secretKey is derived from the new token.
            if (gcmToken == null || gcmToken.trim().length() == 0) {
                // Retry when onCreate got no token. If the token is still null, JSONObject.put
                // with a null value leaves gcmId out of the request, and the same applies to a
                // null secretKey.
                getFirebaseToken();
                checkForFcmToken();
            }
            // When a field is blank, nothing is sent and no dialog is shown.
            if (validateFields()) {
                JSONObject jsonObject = new JSONObject();
                // Both values are trimmed, so leading or trailing spaces typed in the password are
                // not sent.
                jsonObject.put("userName", etUserId.getText().toString().trim()); //username
                jsonObject.put("password", etPassword.getText().toString().trim()); //password

                /* send the firebase token */
                jsonObject.put("gcmId", gcmToken);

                /* send the secret key */
                jsonObject.put("secretKey", secretKey);

			/* display the progress dialog before sending login response to server */
                showProgressDialog("Authenticating...");
			/* initializing network handler to send login data */
                NetworkHandler.newLogin(TAG, handler, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Response handler for Login
     */
    private void handleLoginResponse(JSONObject responseLogin) {
        try {
            // A missing status key makes getBoolean throw, which lands in the catch and shows the
            // generic failure toast.
            if (responseLogin != null && responseLogin.getBoolean("status")) {
                // Every required key read below throws if absent. Because these reads come before
                // any save, a missing one stores nothing and shows the generic toast.
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, responseLogin);
                String token = data.getString("token");
                String tid = data.getString("tId");
                String masterId = data.getString("masterId"); //Master Id of that Organisation
                String ezeoneId = data.getString("ezeoneId"); //Ezeid of logged in user
                String groupId = data.getString("groupId"); //GroupId of the organisation
                String displayName = data.getString("displayName"); //Displayname of that user
                int isNewUser = data.getInt("isNewUser");
                // An absent or JSON-null value is stored as an empty string, so a value saved by
                // an earlier login is overwritten.
                if (data.has("brandingPageUrl") && !data.isNull("brandingPageUrl"))
                    preferenceHelper.SaveValueToSharedPrefs("brandingPageUrl", data.getString("brandingPageUrl"));
                else
                    preferenceHelper.SaveValueToSharedPrefs("brandingPageUrl", "");

                if (data.has("termsAndCondition") && !data.isNull("termsAndCondition"))
                    preferenceHelper.SaveValueToSharedPrefs("termsAndCondition", data.getString("termsAndCondition"));
                else
                    preferenceHelper.SaveValueToSharedPrefs("termsAndCondition", "");

                preferenceHelper.SaveValueToSharedPrefs("MasterID", masterId);
                preferenceHelper.SaveValueToSharedPrefs("USER_NAME", displayName);
                preferenceHelper.SaveValueToSharedPrefs("Token", token);
                preferenceHelper.SaveValueToSharedPrefs("TID", tid);
                preferenceHelper.SaveValueToSharedPrefs("GroupID", groupId);
                preferenceHelper.SaveValueToSharedPrefs("EZEID", ezeoneId);
                // Saved here, and reset to 0 by onActivityResult after a password change.
                preferenceHelper.SaveIntValueToSharedPrefs("newUser", isNewUser);

                // These are read after the session values are saved. A missing count therefore
                // leaves those values stored, skips onLoginSuccess and shows the failure toast.
                pendingViewCount = data.getInt("pendingViewCount"); //Count of Pending documents
                attachmentCount = data.getInt("attachmentCount"); // Count of new files that have been uploaded
                // The help flag is only ever set to 1 here and never cleared. For example, counts
                // of 3 and 0 leave any earlier value unchanged.
                if (pendingViewCount > 0 && attachmentCount > 0) {
                    preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelpShow", 1);
                }
                /* activity result */
                onLoginSuccess();
            } else {
                // A null response also reaches this branch. Reading its message then throws, and
                // the catch below shows the generic toast instead.
                Toast.makeText(context, "" + responseLogin.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Login failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Is responsible to check whether the fields should be blank
     */
    private boolean validateFields() {
        try {
            // The user id is checked first, so only one field error is shown at a time.
            if (etUserId.getText().toString().trim().isEmpty()) {
                etUserId.setError(getResources().getString(R.string.username_empty_error));
                requestFocus(etUserId);
                return false;
            }
            if (etPassword.getText().toString().trim().isEmpty()) {
                etPassword.setError(getResources().getString(R.string.password_empty_error));
                requestFocus(etPassword);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void requestFocus(View view) {
        try {
            // The keyboard is forced visible only when focus actually moved to the field.
            if (view.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Using This Function We Can Get Result Of The Intent Call And Handle The Response Accordingly
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A sign-up that ends with RESULT_OK also closes this screen as a success. Any other
            // result leaves the login form open.
            if (requestCode == INTENT_POPUP_SIGNUP) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                onLoginSuccess();
            } else if (requestCode == INTENT_PASSWORD_CHANGE && resultCode == Activity.RESULT_OK) {
                preferenceHelper.SaveIntValueToSharedPrefs("newUser", 0);
                onLoginSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function is called when user authentication is Successful
     */
    public void onLoginSuccess() {
        try {
            Intent intent = new Intent();
            // Returns RESULT_OK with an empty intent to whichever activity started this screen for
            // a result.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to display progress dialog
     *
     * @param mMessage message to be displayed.
     */
    public void showProgressDialog(String mMessage) {
        try {
            progressDialog = new ProgressDialog(context);
            // Not cancelable, so the dialog stays up until the handler receives a LOGIN_SUCCESS or
            // LOGIN_FAIL message.
            progressDialog.setCancelable(false);
            progressDialog.setTitle(mMessage);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to dismiss progress dialog
     */
    public void dismissProgressDialog() {
        try {
            // Does nothing when no dialog has been created yet or it is already closed.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function is called to remove the Soft Keyboard from the Screen After Editing
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, MainActivity.fa is finished too
        // when it is set.
        if (MainActivity.fa != null) {
            MainActivity.fa.finish();
        }
    }
}
