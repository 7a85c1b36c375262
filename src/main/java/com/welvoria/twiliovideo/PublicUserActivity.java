/*
 * Invites a person who does not use the app to a meeting. invite checks the form, shows a progress
 * dialog and passes the JSON body to NetworkHandler.invitePublicMember together with handler. The
 * result comes back to handler as a Message whose arg1 is a success or fail state. Both cases
 * dismiss the dialog, and the screen closes only when the server reports status true.
 */
package com.welvoria.twiliovideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

/**
 * Invites someone who does not use the app to the video meeting of extra meetingNo: name, mobile
 * number with its country code, and e-mail id.
 */
public class PublicUserActivity extends AppCompatActivity {
    private static final String TAG = PublicUserActivity.class.getSimpleName();

    private Context context = this;
    private String meetingNo;
    private EditText etName, etIsd, etMobile, etEmail;
    private ProgressDialog progressDialog;

    /**
     * The handler is created while the activity is built, so its messages run on that thread. It
     * tells cases apart by arg1, and on failure it reads arg2 as a status code.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                // On success, obj is read as the reply JSON and its message is shown. finish runs
                // only when status is true, so a refused invite leaves the form open for
                // correction.
                case Constant.MessageState.INVITE_PUBLIC_MEMBER_SUCCESS:
                    dismissProgressDialog();
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getBoolean("status")) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constant.MessageState.INVITE_PUBLIC_MEMBER_FAIL:
                    dismissProgressDialog();
                    // A 401 ends the session. Any other failure shows obj as text, so a null obj
                    // appears as "null".
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler call its own handleMessage afterwards, which by default
            // does nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_user);
        // When this extra is absent, JSONObject.put with a null value leaves meetingId out of the
        // body.
        meetingNo = getIntent().getStringExtra("meetingNo");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Invite");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etName = (EditText) findViewById(R.id.et_name);
        etIsd = (EditText) findViewById(R.id.et_isd);
        etMobile = (EditText) findViewById(R.id.et_mobile_no);
        etEmail = (EditText) findViewById(R.id.et_email);
        ((Button) findViewById(R.id.btn_invite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    private void invite() {
        try {
            String name = etName.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            // The checks run in order (name, then mobile or e-mail, then e-mail format, then
            // connection), and the first failure marks its field and stops.
            if (name.isEmpty()) {
                etName.setError(getResources().getString(R.string.required));
                return;
            }
            // At least one contact is needed. For example, an empty mobile with a valid e-mail
            // passes.
            if (mobile.isEmpty() && email.isEmpty()) {
                etMobile.setError("Enter a mobile number or an email id");
                return;
            }
            // The e-mail format is checked only when an e-mail was entered. The mobile and ISD
            // code are not checked for format.
            if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmail.setError("Invalid email id");
                return;
            }
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject param = new JSONObject();
            param.put("meetingId", meetingNo);
            param.put("name", name);
            // The ISD code is sent trimmed, as typed, and may be empty.
            param.put("isdMobile", etIsd.getText().toString().trim());
            param.put("mobile", mobile);
            param.put("emailId", email);
            // A new dialog is made for each send. Because it cannot be cancelled, invite cannot be
            // tapped again until the handler dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please Wait..");
            progressDialog.show();
            // The token is read from preferences at the moment of sending.
            NetworkHandler.invitePublicMember(TAG, handler, new PreferenceHelper(context).GetValueFromSharedPrefs("Token"), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        // The null check covers a handler message that arrives when no dialog was ever created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
