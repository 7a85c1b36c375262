/*
 * Asks the server to send a one-time code to the mobile number passed in, then checks the code the
 * user types. onCreate reads the number and its ISD code from the intent, requests a code right
 * away and shows the resend link after ten seconds. The check and resend actions call
 * NetworkHandler with this activity's handler, which receives the four outcome states in msg.arg1
 * and closes the progress dialog that each request opened. A successful check with status true
 * marks InterviewWalkinFormActivity.isNumberVerified, sets RESULT_OK and finishes; a failure with
 * code 401 in msg.arg2 logs the session out.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewWalkInVerifyOtpActivity extends HelloEzeFormModuleActivity {

    Context context = this;
    String TAG = InterviewWalkInVerifyOtpActivity.class.getSimpleName();

    @Bind(R.id.et_otp_number)
    EditText etOTPNumber;
    @Bind(R.id.tv_check)
    TextView tvCheck;
    @Bind(R.id.tv_resend_otp)
    TextView tvResendOTP;

    private String mobileNo;
    private String isdMobile;
    /**
     * Holds the last code parsed from the input; it is sent as an int, so leading zeros are
     * dropped, and "0427" goes out as 427.
     */
    private int OTP;

    //Handle Server response...
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Verify OTP success / failure
                case Constant.MessageState.VERIFY_WALK_IN_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseSuccessVerifyOTP((JSONObject) msg.obj);
                    break;
                // Failure states also dismiss the dialog; past that, the only action taken is the
                // logout on a 401.
                case Constant.MessageState.VERIFY_WALK_IN_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                // Generate OTP success / failure
                case Constant.MessageState.GENERATE_WALK_IN_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseWlakInOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GENERATE_WALK_IN_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    //Success parse of Verify OTP...
    private void parseSuccessVerifyOTP(JSONObject response) {
        try {
            String message = response.getString("message");
            // The server's message is shown whether or not the check passed; a missing message or
            // status key throws JSONException, which is caught below and skips the success path.
            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            boolean status = response.getBoolean("status");
            // Only a true status counts, and status false leaves the screen open for another try.
            if (status) {
                handleSuccessResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Handle Success Response...
    private void handleSuccessResponse() {
        try {
            // Records the verification in a static field on InterviewWalkinFormActivity, because
            // the result sent back carries no intent data.
            InterviewWalkinFormActivity.isNumberVerified = true;
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Success parse of Generate OTP...
    private void parseWlakInOTP(JSONObject response) {
        try {
            String message = response.getString("message");
            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Handle Server failure response...
    private void handleInvalidToken(Message msg) {
        try {
            // 401: session token is no longer valid
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_otp);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValues();
        handelUiElement();
        // The first code is requested as soon as the screen opens, after the intent values are
        // read so that mobileNo and isdMobile are set.
        getWalkInOTP();
        Handler mHandler1 = new Handler();
        // The resend link becomes visible and usable 10000 ms, that is ten seconds, after
        // creation.
        mHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvResendOTP.setVisibility(View.VISIBLE);
                tvResendOTP.setEnabled(true);
            }
        }, 10000);
    }

    //Initialize toolbars...
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Verify OTP"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get Intent values...
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            mobileNo = intent.getStringExtra("mobileNo");
            isdMobile = intent.getStringExtra("isdMobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Click Listener...
    private void handelUiElement() {
        try {
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    checkOTp();
                }
            });
            tvResendOTP.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getWalkInOTP();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Verify OTP...
    private void checkOTp() {
        try {
            // The request is sent only when the device is online and exactly four characters are
            // typed; otherwise the tap does nothing and shows no message. Input that is not digits
            // makes parseInt throw NumberFormatException, which is caught below before any dialog
            // opens.
            if (EZEOneUtil.isConnectedToInternet(context)&&etOTPNumber.getText().length()==4) {
                OTP = Integer.parseInt(etOTPNumber.getText().toString());
                showProgressDialog("Loading...");
                // The handler passed here receives the VERIFY_WALK_IN_OTP success or failure
                // state.
                NetworkHandler.checkWalkInOtp(TAG, handler, mobileNo, OTP, null, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Generate OTP...
    private void getWalkInOTP() {
        // Unlike checkOTp, this shows a toast when offline, and each call, resends included, opens
        // a new progress dialog that the handler closes.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                // The request body carries the number and its ISD code under the keys mobileNo and
                // isdMobile.
                JSONObject json = new JSONObject();
                json.put("mobileNo", mobileNo);
                json.put("isdMobile", isdMobile);
                showProgressDialog("Loading...");
                NetworkHandler.generateWalkInOtp(TAG, handler, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

}
