/*
 * Lets the user pick a from date and a to date, enter semicolon-separated email addresses, and
 * post a request to generate and email the visitor register. Both date labels share one picker:
 * each label sets flag to 1 or 2 before opening it, and onDateSet reads flag to choose whether
 * tvForm or tvTo takes the date and which label shows it. The generate button runs validate and
 * then checkEmailExpression, which fills the emails field that generateAndEmailVisitorRegister
 * reads, so that order is required. The server's answer comes back as a Message to handler. On
 * success the screen closes when status is true; on failure it closes only after a 401 logout.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalkInVisitorGenerateEmailActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Used as the context for the toolbar icon and the toast in validate.
     */
    Context context = this;

    private String TAG = WalkInVisitorGenerateEmailActivity.class.getSimpleName();
    @Bind(R.id.tv_from_calendar)
    TextView tvFromCalendar;
    @Bind(R.id.tv_to_calendar)
    TextView tvToCalendar;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_generate_email)
    Button btnGenerateEmail;
    /**
     * Sets the picker's starting date and holds the most recently picked date, which onDateSet
     * formats into whichever label is being filled.
     */
    private Calendar calendar;
    /**
     * 1 means the from label opened the picker and 2 means the to label did; onDateSet reads it
     * after the dialog returns.
     */
    private int flag;
    /**
     * Chosen start and end dates that are sent in the request and compared in validate. Both start
     * at the current time, and onDateSet changes only year, month and day.
     */
    private Calendar tvForm, tvTo;
    private String heMasterId;
    private String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
    /**
     * Starts empty and is filled by checkEmailExpression. generateAndEmailVisitorRegister reads
     * it, so it must not run before that check.
     */
    private String emails[] = {};
    private Calendar startDate, endDate;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 selects the outcome, and any other value is ignored, leaving the progress
            // dialog showing.
            switch (msg.arg1) {
                // generate-and-email request succeeded
                case Constant.MessageState.WALK_IN_VISITOR_GENERATE_EMAIL_SUCCESS:
                    dismissProgressDialog();
                    parseVisitorGenerateEmailResponse((JSONObject) msg.obj);
                    break;
                // request failed
                case Constant.MessageState.WALK_IN_VISITOR_GENERATE_EMAIL_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }

    };

    /**
     * Only an HTTP 401 in arg2 logs the session out and closes the screen. Other failures just
     * leave the user on the form.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {

                WelvoRiaCommonClass.logoutSession(WalkInVisitorGenerateEmailActivity.this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_in_visitor_generate_email);
        // Must run before handleUiElements, which attaches listeners to the bound views and would
        // otherwise reach null fields.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        getIntentValues();
        handleUiElements();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Generate and Email Visitor Register (PDF)"));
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
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            // Each getInstance call gives the current date and time, so tvForm is created no later
            // than tvTo.
            calendar = Calendar.getInstance();
            tvForm = Calendar.getInstance();
            tvTo = Calendar.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {

        try {
            // Sent unchanged as heMasterId in the request body.
            heMasterId = getIntent().getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleUiElements() {
        try {
            tvFromCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flag = 1;
                    openCalendarView(flag);
                }
            });
            tvToCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flag = 2;
                    openCalendarView(flag);
                }
            });
            etEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            btnGenerateEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // && short-circuits, so addresses are checked only after the dates and the
                    // empty-field rules pass.
                    if (validate()) {
                        if (checkEmailExpression())
                            generateAndEmailVisitorRegister();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkEmailExpression() {

        try {
            emails = etEmail.getText().toString().trim().split("\\s*;\\s*");
            for (String email : emails) {
                // Stops at the first bad address, so later entries are not checked.
                if (!email.matches(expression)) {
                    etEmail.setError("Invalid Emails");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void openCalendarView(int flag) {
        try {
            // Opens at calendar's date: today before any pick, afterwards the last date picked
            // from either label.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    WalkInVisitorGenerateEmailActivity.this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
            dpd.show(getFragmentManager(), "DatePickerDialog");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void generateAndEmailVisitorRegister() {
        // When offline nothing is sent and no dialog appears.
        if (EZEOneUtil.isConnectedToInternet(WalkInVisitorGenerateEmailActivity.this)) {
            try {
                // handler dismisses this on both the success and the failure message.
                showProgressDialog("Loading...");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heMasterId", heMasterId);
                // The request dates use dateFormateForShow, while the labels are filled with
                // formatDate.
                jsonObject.put("startDate", HelloEzeConstant.dateFormateForShow.format(tvForm.getTime()));
                jsonObject.put("endDate", HelloEzeConstant.dateFormateForShow.format(tvTo.getTime()));

                JSONArray emailArray = new JSONArray();
                for (int i = 0; i < emails.length; i++) {
                    emailArray.put(emails[i]);
                }
                jsonObject.put("toMailId", emailArray);

                // token is not declared here, so it comes from HelloEzeFormModuleActivity. The
                // result arrives on handler.
                NetworkHandler.generateAndEmailVisitorRegister(TAG, handler, token, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseVisitorGenerateEmailResponse(JSONObject jsonObject) {
        try {
            // A missing or false status leaves the form open for another attempt.
            if (jsonObject.has("status")) {
                if (jsonObject.getBoolean("status"))
                    finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // Updated first so the next picker opens on this date and the label below is formatted
            // from it.
            calendar.set(year, monthOfYear, dayOfMonth);
            if (flag == 1) {
                // Only year, month and day change; the time of day kept from initializeUiElements
                // stays.
                tvForm.set(year, monthOfYear, dayOfMonth);
                tvFromCalendar.setText(HelloEzeConstant.formatDate.format(calendar.getTime()));

            } else if (flag == 2) {
                tvTo.set(year, monthOfYear, dayOfMonth);
                tvToCalendar.setText(HelloEzeConstant.formatDate.format(calendar.getTime()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {

        try {
            // The labels are filled only by onDateSet, so an empty label means no date was picked.
            if (tvFromCalendar.getText().toString().length() == 0) {
                tvFromCalendar.setError("Required");
                return false;
            } else if (tvToCalendar.getText().toString().length() == 0) {
                tvToCalendar.setError("Required");
                return false;
            } else if (tvForm.after(tvTo)) {
                Toast.makeText(context, "To Date should be more than From Date.", Toast.LENGTH_SHORT).show();
                return false;
            } else if (etEmail.getText().toString().length() == 0) {
                etEmail.setError("Required");
                return false;

            } else if (etEmail.getText().toString().length() == 0) {
                etEmail.setError("Required");
                return false;

            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    public static boolean emailValidation(String email) {

        try {
            // Case-insensitive form of the same pattern as expression, checking one address.
            Pattern strPattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", Pattern.CASE_INSENSITIVE);

            Matcher srtMatcher = strPattern.matcher(email);


            return srtMatcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when matching throws; for example, a null email makes matcher throw, and the
        // method returns false.
        return false;
    }

}
