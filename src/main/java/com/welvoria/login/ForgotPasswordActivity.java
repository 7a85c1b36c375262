/*
 * Each button starts a NetworkHandler request that is handed the shared handler, and the reply
 * code in arg1 routes it to a parser on the main thread. Each parser opens the next section: a
 * good OTP reply locks the id and shows the OTP section, and a good verification hides its button
 * and shows the password section. welvoRiaId is captured when the OTP is requested and reused by
 * verification and by the save, so the steps depend on that order. Every request shows a blocking
 * progress dialog, and the handler closes it on any reply.
 */
package com.welvoria.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

/**
 * Resets a forgotten password in three steps: the user's id gets an OTP (by SMS, or by a phone
 * call), the OTP is verified, and the new password is saved. The change logs the user in: the
 * reply carries the same session as a login, which is stored before RESULT_OK goes back.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    private static final String TAG = ForgotPasswordActivity.class.getSimpleName();

    private Context context = this;
    private LinearLayout lnOtp, lnPassword;
    private EditText etUserId, etOtp, etPassword, etConfirmPassword;
    private Button btnSendOtp, btnCallOtp, btnVerifyOtp, btnSave;
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    private String welvoRiaId;

    /**
     * Every reply closes the progress dialog first, so even a message with an unknown code clears
     * it. Returning false lets the Handler's own handleMessage run as well, which does nothing for
     * a plain Handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.arg1) {
                // OTP sent by SMS, or by a call
                case Constant.MessageState.GENERATE_OTP_SUCCESS:
                case Constant.MessageState.MAKE_OTP_CALL_SUCCESS:
                    // Both ways of sending share this parser because their replies are read the
                    // same way.
                    parseOtpResponse((JSONObject) msg.obj);
                    break;
                // OTP verified
                case Constant.MessageState.VERIFY_OTP_SUCCESS:
                    parseVerifyOtpResponse((JSONObject) msg.obj);
                    break;
                // password changed
                case Constant.MessageState.SAVE_PASSWORD_SUCCESS:
                    parseChangePasswordResponse((JSONObject) msg.obj);
                    break;
                // Failures carry a plain message object, not a JSON reply. Prefixing the empty
                // string turns it into text, so a null obj shows as "null".
                case Constant.MessageState.GENERATE_OTP_FAIL:
                case Constant.MessageState.MAKE_OTP_CALL_FAIL:
                case Constant.MessageState.VERIFY_OTP_FAIL:
                case Constant.MessageState.SAVE_PASSWORD_FAIL:
                    Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_forgot_password);
        // Colouring the status bar needs Lollipop. The try keeps a failure here from stopping the
        // setup below.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must exist before any button works, since changePassword and parseChangePasswordResponse
        // read and write through it.
        preferenceHelper = new PreferenceHelper(context);
        initToolbar();
        // The views are looked up before the listeners are attached, because handleUiElement uses
        // these button fields.
        initUiElement();
        handleUiElement();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
    }

    private void initUiElement() {
        lnOtp = (LinearLayout) findViewById(R.id.ln_otp);
        lnPassword = (LinearLayout) findViewById(R.id.ln_password);
        etUserId = (EditText) findViewById(R.id.et_userid);
        etOtp = (EditText) findViewById(R.id.et_otp);
        etPassword = (EditText) findViewById(R.id.et_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        btnSendOtp = (Button) findViewById(R.id.btn_send_otp);
        btnCallOtp = (Button) findViewById(R.id.btn_call_otp);
        btnVerifyOtp = (Button) findViewById(R.id.btn_verify_otp);
        btnSave = (Button) findViewById(R.id.btn_save);
        // Both later sections start hidden, and only successful replies in the parsers show them.
        lnOtp.setVisibility(View.GONE);
        lnPassword.setVisibility(View.GONE);
    }

    private void handleUiElement() {
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp(false);
            }
        });
        btnCallOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp(true);
            }
        });
        btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    /**
     * Sends the OTP for the entered id by SMS, or by a phone call when byCall is set.
     */
    private void requestOtp(boolean byCall) {
        try {
            // Kept in a field so the verify and save steps send the same id. An id of only spaces
            // trims to empty and is rejected below.
            welvoRiaId = etUserId.getText().toString().trim();
            if (welvoRiaId.isEmpty()) {
                etUserId.setError(getResources().getString(R.string.username_empty_error));
                return;
            }
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WelvoRiaId", welvoRiaId);
            showProgressDialog("Requesting OTP..");
            // Both variants send the same body; only the request, and so the reply code the
            // handler receives, differs.
            if (byCall) {
                NetworkHandler.makeOtpCallForReset(TAG, handler, jsonObject);
            } else {
                NetworkHandler.generateForgotPasswordOtp(TAG, handler, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's message is shown whether or not the OTP went out. A missing message or status
     * key throws, is only printed, and leaves the screen unchanged.
     */
    private void parseOtpResponse(JSONObject response) {
        try {
            Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            if (response.getBoolean("status")) {
                // Disabling the id field keeps the text that welvoRiaId came from fixed for the
                // later steps.
                etUserId.setEnabled(false);
                lnOtp.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed OTP with the id saved by requestOtp. An empty OTP stops at a field error
     * before any request.
     */
    private void verifyOtp() {
        String otp = etOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            etOtp.setError(getResources().getString(R.string.required));
            return;
        }
        if (!EZEOneUtil.isConnectedToInternet(context)) {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("Verifying OTP..");
        NetworkHandler.verifyForgotPasswordOtp(TAG, handler, welvoRiaId, otp);
    }

    /**
     * Unlike the OTP reply, the message is shown here only on failure.
     */
    private void parseVerifyOtpResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // The OTP is frozen because changePassword reads it from this field again and
                // sends it with the new password.
                etOtp.setEnabled(false);
                btnVerifyOtp.setVisibility(View.GONE);
                lnPassword.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both entries are trimmed before comparing. For example, "abc " and "abc" match, while "abc"
     * and "abd" stop with an error on the confirm field and send nothing.
     */
    private void changePassword() {
        try {
            String password = etPassword.getText().toString().trim();
            if (password.isEmpty()) {
                etPassword.setError(getResources().getString(R.string.password_empty_error));
                return;
            }
            if (!password.equals(etConfirmPassword.getText().toString().trim())) {
                etConfirmPassword.setError("Passwords do not match");
                return;
            }
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WelvoRiaId", welvoRiaId);
            // The OTP is not kept in a field. It is read back from the field that verification
            // froze.
            jsonObject.put("otp", etOtp.getText().toString().trim());
            jsonObject.put("password", password);
            // The push token and the key are sent as the preferences hold them; the key sent here
            // is the one the reply's data is later decrypted with.
            jsonObject.put("gcmId", preferenceHelper.GetValueFromSharedPrefs("gcmToken"));
            jsonObject.put("secretKey", preferenceHelper.GetValueFromSharedPrefs("secretKey"));
            showProgressDialog("Please Wait..");
            NetworkHandler.forgotPassword(TAG, handler, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply's data is the login session (decrypted with the secretKey sent along); it is
     * stored under the same keys as a login before the screen closes with RESULT_OK.
     */
    private void parseChangePasswordResponse(JSONObject response) {
        // A false status shows the server's message and keeps the screen open. A null reply shows
        // nothing at all.
        try {
            if (response != null && response.getBoolean("status")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                // The keys are saved one by one, so a key missing from the data throws partway.
                // The earlier keys stay saved and the screen stays open.
                preferenceHelper.SaveValueToSharedPrefs("Token", data.getString("token"));
                preferenceHelper.SaveValueToSharedPrefs("TID", data.getString("tId"));
                preferenceHelper.SaveValueToSharedPrefs("MasterID", data.getString("masterId"));
                preferenceHelper.SaveValueToSharedPrefs("EZEID", data.getString("ezeoneId"));
                preferenceHelper.SaveValueToSharedPrefs("GroupID", data.getString("groupId"));
                preferenceHelper.SaveValueToSharedPrefs("USER_NAME", data.getString("displayName"));
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                // setResult has to come before finish for the caller to receive RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            } else if (response != null) {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and keeps only the latest one in the field. Because it is
     * not cancelable, pressing back does not close it; it closes when the handler gets a reply.
     */
    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been made yet or it is already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
