/*
 * Shows one doctor's profile for a hospital and lets the user book an appointment, open the live
 * queue, or take a walk-in token and print it on a Bluetooth printer. onCreate binds the views,
 * reads the doctor and hospital objects from the Intent, and sets what is visible from the
 * hospital's booking type and the internal and admin flags. A token request may first go through a
 * contact dialog with an optional OTP check. Network replies come back through handler, chosen by
 * msg.arg1. Printing draws the token dialog into a bitmap, turns Bluetooth on if needed, scans for
 * a printer by name and hands the print job to the es pool.
 */
package com.welvoria.hospital;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.IOCallBack;
import com.lvrenyang.io.Pos;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.hospital.dto.DoctorDto;
import com.welvoria.hospital.dto.HospitalDto;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetailsActivity extends HelloEzeFormModuleActivity implements IOCallBack, BluetoothAdapter.LeScanCallback {
    /**
     * Passed as the request tag to each NetworkHandler call in this class.
     */
    private static final String TAG = DoctorDetailsActivity.class.getSimpleName();
    private Context context = this;
    private DoctorDto doctorDto;
    private HospitalDto hospitalDto;
    @Bind(R.id.tv_appointment)
    TextView tvAppointment;
    @Bind(R.id.tv_display_queue)
    TextView tvDisplayQueue;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ln_appointment_main)
    LinearLayout lnAppointmentMain;
    @Bind(R.id.ln_appointment)
    LinearLayout lnAppointment;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.ln_print_token_main)
    LinearLayout lnPrintTokenMain;
    @Bind(R.id.ln_print_token)
    LinearLayout lnPrintToken;
    @Bind(R.id.ln_special_token_main)
    LinearLayout lnSpecialTokenMain;
    @Bind(R.id.ln_special_token)
    LinearLayout lnSpecialToken;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_specialization)
    TextView tvSpecialization;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    /**
     * Set by whichever token row was tapped and read only when getTokenService sends the request,
     * so it keeps its value through the contact and OTP steps in between.
     */
    private boolean isSpecialToken;
    private AlertDialog contactInfoDialog;
    /**
     * tvCountryCode through btnOtp are reassigned each time openContactInfoDialog inflates a new
     * dialog, so the OTP and token reply handlers always write to the dialog opened last.
     */
    private TextView tvCountryCode;
    private EditText etName, etMobile;
    private LinearLayout lnOtp;
    private TextView tvDetail;
    private Button btnResendOtp, btnSubmit, btnOtp;
    private String wmId;
    /**
     * Shown in the country code box unless saved preferences (external hospitals), a location
     * match or a pick in the country list replaces it.
     */
    private String selectedCountryCode = "+91";
    private AlertDialog countrySelectDialog;
    private CountryAdapter countryAdapter;
    private ListView lvCountry;
    private ArrayList<CountryDto> countryList;
    private static final int REQUEST_CODE_LOCATION = 101;
    /**
     * Filled by reverse geocoding and matched by name in getCountryList. It stays empty when there
     * is no fix or no permission, which leaves selectedCountryCode unchanged.
     */
    private String selectedCountryName = "";
    private AlertDialog tokenDialog;
    /**
     * Bitmap of the token dialog, captured when Print is tapped. TaskTest reads it on a pool
     * thread, so it must be set before tokenPrint runs.
     */
    Bitmap image;
    /**
     * Pool with 30 core threads, used for the Bluetooth-enable wait and the TaskTest print jobs,
     * and shut down in onDestroy.
     */
    ExecutorService es = Executors.newScheduledThreadPool(30);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details);
        // Binding must come before populateUiElement and handleUiElement, which dereference the
        // bound fields; before bind they are null.
        ButterKnife.bind(this);
        initToolbar();
        // Must run before populateUiElement, which reads doctorDto and hospitalDto.
        getIntentValue();
        populateUiElement();
        handleUiElement();

    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Details");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow behaves like the system back button.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getIntentValue() {
        try {
            // Extras missing from the Intent leave these fields null, and populateUiElement's
            // first dereference then throws into its own catch.
            doctorDto = (DoctorDto) getIntent().getSerializableExtra("doctorDto");
            hospitalDto = (HospitalDto) getIntent().getSerializableExtra("hospitalDto");
            wmId = getIntent().getStringExtra("wmId");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void populateUiElement() {
        // All steps share one try, so an exception at any step, for example a null getJobTitle,
        // leaves that view and every later one in its layout state.
        try {
            // The queue button appears when the doctor entry is marked admin or the hospital is
            // internal.
            if (doctorDto.getIsAdmin() == 1 || hospitalDto.getIsInternal() == 1) {
                tvDisplayQueue.setVisibility(View.VISIBLE);
            } else {
                tvDisplayQueue.setVisibility(View.GONE);
            }
            tvTitle.setText(doctorDto.getGroupName());
            tvName.setText(doctorDto.getDoctorName());
            // Each optional text view is hidden when its value is blank after trimming, so a value
            // of only spaces hides the view as well.
            if (doctorDto.getJobTitle().trim().length() > 0) {
                tvJobTitle.setVisibility(View.VISIBLE);
                tvJobTitle.setText(doctorDto.getJobTitle());
            } else {
                tvJobTitle.setVisibility(View.GONE);
            }
            if (doctorDto.getEducation().trim().length() > 0) {
                tvEducation.setVisibility(View.VISIBLE);
                tvEducation.setText(doctorDto.getEducation());
            } else {
                tvEducation.setVisibility(View.GONE);
            }
            if (doctorDto.getSummary().trim().length() > 0) {
                tvSpecialization.setVisibility(View.VISIBLE);
                tvSpecialization.setText(doctorDto.getSummary());
            } else {
                tvSpecialization.setVisibility(View.GONE);
            }
            if (doctorDto.getDescription().trim().length() > 0) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(doctorDto.getDescription());
            } else {
                tvDescription.setVisibility(View.GONE);
            }
            // Only a non-blank URL is loaded; otherwise ivPic keeps its layout image. Picasso
            // shows the profile drawable while loading and again on error.
            if (doctorDto.getPictureUrl() != null && doctorDto.getPictureUrl().trim().length() > 0) {
                Uri dpUri = Uri.parse(doctorDto.getPictureUrl());
                try {
                    Picasso.with(context).load(dpUri)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .into(ivPic);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // The booking type picks the entry points. 1 shows appointments only, 0 shows tokens
            // only (internal hospitals only), and 2 shows both. For example, type 2 on an external
            // hospital shows just the appointment row.
            if (hospitalDto.getBookingType() == 1 || hospitalDto.getBookingType() == 2) {
                lnAppointmentMain.setVisibility(View.VISIBLE);
            } else {
                lnAppointmentMain.setVisibility(View.GONE);
            }

            if ((hospitalDto.getBookingType() == 0 || hospitalDto.getBookingType() == 2) && hospitalDto.getIsInternal() == 1) {
                lnPrintTokenMain.setVisibility(View.VISIBLE);
                // A special token also needs the doctor entry to be admin.
                if (doctorDto.getIsAdmin() == 1) {
                    lnSpecialTokenMain.setVisibility(View.VISIBLE);
                } else {
                    lnSpecialTokenMain.setVisibility(View.GONE);
                }
            } else {
                lnPrintTokenMain.setVisibility(View.GONE);
                lnSpecialTokenMain.setVisibility(View.GONE);
            }
            if (doctorDto.getAppointment() != null && doctorDto.getAppointment().trim().length() > 0) {
                tvAppointment.setVisibility(View.VISIBLE);
                // The server string is parsed twice with serverDateFormat, formatted once as a
                // date and once as a time, and the two are joined into one sentence.
                String appointmentDate = HelloEzeConstant.formatOnlyDate.format(HelloEzeConstant.serverDateFormat.parse(doctorDto.getAppointment()));
                String appointmentTime = HelloEzeConstant.formatTime.format(HelloEzeConstant.serverDateFormat.parse(doctorDto.getAppointment()));
                tvAppointment.setText("Your Appointment is on " + appointmentDate + " at " + appointmentTime);
            } else {
                tvAppointment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleUiElement() {
        lnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plain appointment row passes isBooked 0 and tapping the existing appointment
                // text passes 1. HospitalTimeSlotActivity reads this extra.
                openHospitalTimeSlotActivity(0);
            }
        });


        tvAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHospitalTimeSlotActivity(1);
            }
        });
        lnPrintToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before any dialog opens, so getTokenService, which may run
                // only after OTP verification, sends the right kind of token.
                isSpecialToken = false;
                if (hospitalDto.getIsContactInfoRequired() == 1 || hospitalDto.getIsOtpRequired() == 1) {
                    // When the hospital requires contact details or an OTP, the dialog collects
                    // them while the location lookup runs to pick a country code. Otherwise a
                    // token is requested at once with withContactInfo 0, which leaves the empty
                    // contact fields out of the request.
                    openContactInfoDialog();
                    getLocationPermission();
                } else {
                    getTokenService("", "", "", 0);
                }
            }
        });

        lnSpecialToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the print-token row, but the request is sent as a special token.
                isSpecialToken = true;
                if (hospitalDto.getIsContactInfoRequired() == 1 || hospitalDto.getIsOtpRequired() == 1) {
                    openContactInfoDialog();
                    getLocationPermission();
                } else {
                    getTokenService("", "", "", 0);
                }
            }
        });
        tvDisplayQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTokenShowActivity();
            }
        });
    }

    private void openContactInfoDialog() {
        try {
            // A new layout is inflated on every call and the shared fields are pointed at its
            // views.
            View convertView = LayoutInflater.from(context).inflate(R.layout.hospital_contact_info_dialog_layout, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(convertView);
            etName = (EditText) convertView.findViewById(R.id.et_name);
            tvCountryCode = (TextView) convertView.findViewById(R.id.tv_isd);
            etMobile = (EditText) convertView.findViewById(R.id.et_mobile);
            lnOtp = (LinearLayout) convertView.findViewById(R.id.ln_otp);
            tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            final EditText etOtp = (EditText) convertView.findViewById(R.id.et_otp);
            btnResendOtp = (Button) convertView.findViewById(R.id.btn_resend_otp);
            Button btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
            btnSubmit = (Button) convertView.findViewById(R.id.btn_submit);
            btnOtp = (Button) convertView.findViewById(R.id.btn_otp);
            // External hospitals prefill the user's saved name, ISD code and mobile number.
            // Internal hospitals leave name and mobile empty.
            if (hospitalDto.getIsInternal() == 0) {
                etName.setText(preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
                tvCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
                etMobile.setText(preferenceHelper.GetValueFromSharedPrefs("USER_MOBILE"));
                // The saved ISD code also replaces selectedCountryCode, so the next statement
                // shows that code rather than the default.
                selectedCountryCode = preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE");
            }
            tvCountryCode.setText(selectedCountryCode);
            // With OTP required, Submit stays hidden until parseGenerateOTP reports success, and
            // the OTP button starts the flow instead.
            if (hospitalDto.getIsOtpRequired() == 1) {
                btnSubmit.setVisibility(View.GONE);
                btnOtp.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
                btnOtp.setVisibility(View.GONE);
            }
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCountrySelectDialog();
                }
            });
            btnOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in the order name, country code, mobile present, mobile at
                    // least 4 characters, and the first failure reports and stops. For example, a
                    // mobile of "123" gets Wrong Entry and an empty one gets Required.
                    if (etName.getText().toString().trim().length() > 0) {
                        if (tvCountryCode.getText().toString().trim().length() > 0) {
                            if (etMobile.getText().toString().trim().length() > 0) {
                                if (etMobile.getText().toString().trim().length() >= 4) {
                                    // Ten seconds after the first request the Resend button
                                    // appears enabled. The Handler is created on the UI thread, so
                                    // the Runnable runs there.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnResendOtp.setVisibility(View.VISIBLE);
                                            btnResendOtp.setEnabled(true);
                                        }
                                    }, 10000);
                                    generateOTP(tvCountryCode.getText().toString(), etMobile.getText().toString());
                                } else {
                                    etMobile.setError("Wrong Entry");
                                }
                            } else {
                                etMobile.setError("Required");
                            }

                        } else {
                            Toast.makeText(context, "Please Select Country Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etName.setError("Required");
                    }
                }
            });
            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (etName.getText().toString().trim().length() > 0) {
                        if (tvCountryCode.getText().toString().trim().length() > 0) {
                            if (etMobile.getText().toString().trim().length() > 0) {
                                if (etMobile.getText().toString().trim().length() >= 4) {
                                    // Resend hides itself at once and comes back after another 10
                                    // s, so it can be pressed at most once every 10 s.
                                    btnResendOtp.setVisibility(View.GONE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnResendOtp.setVisibility(View.VISIBLE);
                                            btnResendOtp.setEnabled(true);
                                        }
                                    }, 10000);
                                    generateOTP(tvCountryCode.getText().toString(), etMobile.getText().toString());
                                } else {
                                    etMobile.setError("Wrong Entry");
                                }
                            } else {
                                etMobile.setError("Required");
                            }

                        } else {
                            Toast.makeText(context, "Please Select Country Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etName.setError("Required");
                    }
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With OTP on, exactly four trimmed characters go to verification, and the
                    // token is requested only after the server confirms. Without OTP, the contact
                    // fields are checked and the token is requested directly.
                    if (hospitalDto.getIsOtpRequired() == 1) {
                        if (etOtp.getText().toString().trim().length() == 4) {
                            verifyOtpService(etOtp.getText().toString().trim());
                        } else {
                            etOtp.setError("Wrong OTP");
                        }
                    } else {
                        submitContactInfo();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; isSpecialToken and selectedCountryCode keep
                    // their values for the next attempt.
                    contactInfoDialog.dismiss();
                }
            });
            contactInfoDialog = dialogBuilder.create();
            contactInfoDialog.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void submitContactInfo() {
        try {
            if (etName.getText().toString().trim().length() > 0) {
                if (tvCountryCode.getText().toString().trim().length() > 0) {
                    if (etMobile.getText().toString().trim().length() > 0) {
                        if (etMobile.getText().toString().trim().length() >= 4) {
                            // withContactInfo 1 adds name, ISD code and mobile number to the token
                            // request. The untrimmed texts are sent, although the checks above use
                            // trimmed lengths.
                            getTokenService(tvCountryCode.getText().toString(), etMobile.getText().toString(), etName.getText().toString(), 1);
                        } else {
                            etMobile.setError("Wrong Entry");
                        }
                    } else {
                        etMobile.setError("Required");
                    }

                } else {
                    Toast.makeText(context, "Please Select Country Code", Toast.LENGTH_SHORT).show();
                }
            } else {
                etName.setError("Required");
            }


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void generateOTP(String isdMobile, String mobileNo) {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobileNo", mobileNo);
                jsonObject.put("isdMobile", isdMobile);
                // The progress dialog stays until handler receives either the success or the fail
                // message for this OTP request.
                showProgressDialog("Loading...");
                NetworkHandler.generateGeneralOtp(TAG, handler, jsonObject);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            Toast.makeText(context, "Please Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseGenerateOTP(JSONObject jsonObject) {
        try {
            String message = jsonObject.getString("message");
            // The server message and the OTP row are shown whatever the status. Only a true status
            // swaps the OTP button for Submit and locks the mobile and country code, so the number
            // verified later is the one the OTP was sent to.
            tvDetail.setText(message);
            lnOtp.setVisibility(View.VISIBLE);
            if (jsonObject.getBoolean("status")) {
                btnOtp.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                etMobile.setEnabled(false);
                tvCountryCode.setEnabled(false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void verifyOtpService(String s) {

        try {
            // When offline, nothing is sent and no message is shown.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // The characters are parsed to an int, so a non-digit throws NumberFormatException
                // into the catch before any request or progress dialog. Leading zeros are lost, so
                // "0427" is sent as 427.
                int otp = Integer.parseInt(s);
                showProgressDialog("Loading...");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobileNo", etMobile.getText().toString());
                jsonObject.put("isdMobile", tvCountryCode.getText().toString());
                jsonObject.put("otp", otp);
                NetworkHandler.verifyGeneralOtp(TAG, handler, jsonObject);

            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void parseSuccessVerifyOTP(JSONObject object) {
        try {
            String message = object.getString("message");

            // A confirmed OTP makes submitContactInfo check the now-locked fields again and
            // request the token with contact info. A rejected OTP only shows the server message in
            // the dialog.
            if (object.getBoolean("status")) {

                submitContactInfo();
            } else {
                tvDetail.setText(message);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getTokenService(String isdMobile, String mobileNumber, String name, int withContactInfo) {
        try {
            // When offline, the method returns without a request or a message.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                // The device's current time, formatted with dateFormatput, is sent as
                // currentDatetime.
                String currentDateTime = HelloEzeConstant.dateFormatput.format(new Date().getTime());
                if (withContactInfo == 1) {
                    jsonObject.put("name", name);
                    jsonObject.put("mobileISD", isdMobile);
                    jsonObject.put("mobileNumber", mobileNumber);
                }
                jsonObject.put("resourceId", doctorDto.getResourceId());
                jsonObject.put("HEMasterId", hospitalDto.getHeMasterId());
                // type is always 0 here; the choice between normal and special token travels
                // separately as isSpecialToken.
                jsonObject.put("type", 0);
                jsonObject.put("welvoriaId", wmId);
                jsonObject.put("currentDatetime", currentDateTime);

                // The plain JSON is encrypted by CommonClass before sending, and a successful
                // reply is decrypted in parsePrintTokenSuccess. token is not declared in this
                // class and comes from the superclass.
                JSONObject encryptedObject = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressDialog("Please Wait...");
                NetworkHandler.printTokenService(TAG, handler, encryptedObject, token, isSpecialToken);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void parsePrintTokenSuccess(JSONObject object) {
        // A null reply is ignored; handler has already dismissed the progress dialog.
        if (object != null) {
            try {
                // Only a true status is decrypted and read for tokenNumber. A refusal shows the
                // server message and closes the contact dialog.
                if (object.getBoolean("status")) {
                    JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, object);
                    openPrintTokenDialog(jsonObject.getString("tokenNumber"));
                } else {
                    Toast.makeText(context, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                    if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
                        contactInfoDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void openPrintTokenDialog(String tokenNumber) {
        try {
            // The contact dialog is closed first, so only the token dialog stays on screen.
            if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
                contactInfoDialog.dismiss();
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.hospital_token_dialog_layout, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(convertView);
            final LinearLayout lnView = (LinearLayout) convertView.findViewById(R.id.ln_view);
            ImageView ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            TextView tvToken = (TextView) convertView.findViewById(R.id.tv_token);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            Button btnClose = (Button) convertView.findViewById(R.id.btn_close);
            Button btnPrint = (Button) convertView.findViewById(R.id.btn_print);
            tvToken.setText(tokenNumber);

            // The date shown is the device's time when the dialog opens, not a value from the
            // server.
            tvDate.setText(HelloEzeConstant.format5.format(new Date().getTime()));
            if (hospitalDto.getUnitLogo() != null && hospitalDto.getUnitLogo().trim().length() > 0) {
                ivLogo.setVisibility(View.VISIBLE);
                // The unit logo value is a file name appended to a fixed storage base address.
                // Without one, the logo view is hidden.
                String s = "https://storage.googleapis.com/ezeone/" + hospitalDto.getUnitLogo();
                Uri dpUri = Uri.parse(s);
                Picasso.with(context).load(dpUri)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(ivLogo);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
            btnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ln_view layout is drawn into image before tokenPrint, because TaskTest
                    // prints that field later from a pool thread.
                    image = WelvoRiaCommonClass.getBitmapFromView(lnView);
                    tokenPrint();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tokenDialog.dismiss();
                }
            });
            tokenDialog = dialogBuilder.create();
            tokenDialog.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openTokenShowActivity() {
        try {
            // The queue screen receives the same doctor and hospital objects this screen received.
            Intent intent = new Intent(context, TokenShowActivity.class);
            intent.putExtra("doctorDto", doctorDto);
            intent.putExtra("hospitalDto", hospitalDto);
            startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openHospitalTimeSlotActivity(int isBooked) {
        try {
            Intent intent = new Intent(context, HospitalTimeSlotActivity.class);
            intent.putExtra("doctorDto", doctorDto);
            intent.putExtra("hospitalDto", hospitalDto);
            intent.putExtra("isBooked", isBooked);
            startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getLocationPermission() {
        try {
            // Before Android 6.0 the manifest grant is enough, so the location is read directly.
            // From 6.0 on, a missing grant triggers a request whose answer arrives in
            // onRequestPermissionsResult under REQUEST_CODE_LOCATION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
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

    private void getLocation() {
        GPSTracker tracker = new GPSTracker(context);
        if (tracker.canGetLocation()) {
            double latitude = tracker.getLatitude();
            double longitude = tracker.getLongitude();
            // A coordinate of exactly 0 on either axis counts as no fix and skips geocoding,
            // leaving selectedCountryName unchanged.
            if (latitude != 0 && longitude != 0) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }
        } else {
            tracker.showSettingsAlert();
        }
        // The country list, and with it the code match for selectedCountryName, is loaded only
        // once. A location found later does not redo the match, because countryList is already
        // set.
        if (countryList == null) {
            getCountryList();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // When granted, the grant is checked again (fine or coarse) before the location is
            // read. When denied or cancelled (empty grantResults), the list still loads without a
            // country match, so the code stays as it was.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                if (countryList == null) getCountryList();
            }
        }
    }

    private String getAddressFromLatLng(double lati, double longi) {
        String country;
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Only the first result is used. No result (IndexOutOfBoundsException), a geocoder I/O
            // error or any other failure returns an empty string, which getCountryList treats as
            // no match; a null country name is also guarded there.
            List<Address> addresses = geocoder.getFromLocation(lati, longi, 1);
            country = addresses.get(0).getCountryName();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            country = "";
        }
        return country;
    }

    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();
            // The name match ignores case, and the first matching entry sets selectedCountryCode
            // and ends the loop. For example, a geocoded "india" matches an entry named "India".
            for (CountryDto country : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0) {
                    if (selectedCountryName.equalsIgnoreCase(country.getCountryName())) {
                        selectedCountryCode = country.getCountryCode();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openCountrySelectDialog() {
        // Any earlier picker still showing is closed, so countrySelectDialog always refers to a
        // single dialog.
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }

        View convertView = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(convertView);
        final EditText etSearchInput = (EditText) convertView.findViewById(R.id.et_search_input);
        // lvCountry must point at this dialog's list before populateCountrySelectListView attaches
        // the adapter to it.
        lvCountry = (ListView) convertView.findViewById(R.id.lv_country);
        Button btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
        populateCountrySelectListView();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty search text filters the current adapter. Clearing the box builds a new
                // adapter over the full countryList, which drops the filter. The isEmpty check
                // also covers an empty list, where no adapter was ever set.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countrySelectDialog.dismiss();
            }
        });
        countrySelectDialog = dialogBuilder.create();
        countrySelectDialog.show();
    }

    /**
     * countryList is loaded here when getLocation has not loaded it yet. An empty list leaves the
     * ListView without an adapter.
     */
    private void populateCountrySelectListView() {
        if (countryList == null) getCountryList();
        if (!countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter, which after filtering holds only the rows
                    // shown, so a tap in a filtered list resolves to the tapped country.
                    CountryDto country = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(country.getCountryCode());

                    // selectedCountryCode follows the box, so a later contact dialog in this
                    // activity opens with the picked code.
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }
                    hideKeyboard();
                }
            });
        }
    }

    private void hideKeyboard() {
        // With nothing focused there is no window token to pass, so the keyboard is left alone.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main
     * Looper, and both network replies and scanTimeout run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // arg1 names the request and its outcome, msg.obj carries the JSON reply, and failures
            // carry a status in arg2. Every case dismisses the progress dialog before handling the
            // message.
            switch (msg.arg1) {
                // print token response
                case Constant.MessageState.PRINT_TOKEN_SUCCESS:
                    dismissProgressDialog();
                    parsePrintTokenSuccess((JSONObject) msg.obj);
                    break;
                // Failures of all three requests go to handleInvalidToken, which acts only on
                // status 401.
                case Constant.MessageState.PRINT_TOKEN_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                // generate OTP response
                case Constant.MessageState.GENERATE_GENERAL_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseGenerateOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GENERATE_GENERAL_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                // verify OTP response
                case Constant.MessageState.VERIFY_GENERAL_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseSuccessVerifyOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.VERIFY_GENERAL_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {

        // Status 401 ends the session and closes this screen. Other failure codes only leave the
        // progress dialog dismissed, with no message.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }

    }
    private void tokenPrint() {
        try {
            // The Pos is linked to the BTPrinting transport, and this activity is registered for
            // its open and close callbacks, before any connection is made.
            mPos.Set(mBt);
            mBt.SetCallBack(this);
            final BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
            // Without a Bluetooth adapter the activity is finished.
            if (btAdapt == null)
                finish();
            if (!btAdapt.isEnabled()) {
                if (btAdapt.enable()) {
                    // The adapter turns on some time after enable returns. The wait runs on a pool
                    // thread so the screen stays live, and the scan starts once the adapter is on.
                    es.submit(new Runnable() {
                        public void run() {
                            while (!btAdapt.isEnabled()) ;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    startScan();
                                }
                            });
                        }
                    });
                    return;
                } else {
                    // If Bluetooth cannot be switched on, the token dialog is closed and nothing
                    // is printed.
                    if (tokenDialog != null && tokenDialog.isShowing()) {
                        tokenDialog.dismiss();
                    }
                    return;
                }
            }
            startScan();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /* Bluetooth Printer */
    Pos mPos = new Pos();
    /**
     * mPos sends print commands over mBt. The same pair is used by tokenPrint, TaskTest and
     * closeBt for every print.
     */
    BTPrinting mBt = new BTPrinting();

    /** Ends a scan that has found no printer in 10 s: the scan stops and the dialog closes. */
    Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            dismissProgressDialog();
            Toast.makeText(context, "Printer not found", Toast.LENGTH_SHORT).show();
        }
    };

    private void startScan() {
        try {
            // The progress dialog shown here is dismissed by TaskTest.run, or by scanTimeout when
            // no printer is found.
            showProgressDialog("Printing....");
            BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
            // The scan and its timeout start only when an adapter exists and is switched on. Scan
            // results arrive in onLeScan.
            if (btAdapt != null) {
                if (btAdapt.isEnabled()) {
                    btAdapt.startLeScan(this);
                    // The 10 s delay is the limit scanTimeout reports on. stopScan removes this
                    // callback when a printer is found first.
                    handler.postDelayed(scanTimeout, 10000);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs on es, off the UI thread: it connects to one printer address, prints image, cuts the
     * paper and schedules the close.
     */
    public class TaskTest implements Runnable {
        Pos pos = null;
        BTPrinting bt = null;
        String address = null;
        Context context = null;

        public TaskTest(Pos pos, BTPrinting bt, String address, Context context) {
            this.pos = pos;
            this.bt = bt;
            this.address = address;
            this.context = context;

            // Links pos to bt again, the same pairing tokenPrint already made, since onLeScan
            // passes mPos and mBt.
            this.pos.Set(this.bt);
        }

        public void run() {
            // The loop body runs once, with k equal to 0. If Open fails nothing is printed, but
            // the progress and token dialogs are still closed below.
            for (int k = 0; k < 1; ++k) {
                if (bt.Open(address, context)) {
                    // image, captured from the token dialog, is sent with the fixed arguments 576,
                    // 1 and 0, and then the paper is cut.
                    pos.POS_PrintPicture(image, 576, 1, 0);
                    pos.POS_CutPaper();
                    closeBt(bt);
                }
            }
            dismissProgressDialog();
            if (tokenDialog != null && tokenDialog.isShowing()) {
                tokenDialog.dismiss();
            }
        }

        private void closeBt(final BTPrinting bt) {

            // Closing waits 3 s on a separate thread, so run goes on to close the dialogs at once.
            // finally closes even when the sleep is interrupted. It closes mBt, which is the same
            // object as bt when the task comes from onLeScan.
            new Thread() {
                public void run() {
                    try {
                        sleep(3000);

                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    } finally {
                        mBt.Close();
                    }
                }
            }.start();
        }
    }


    /**
     * Draws black dots on white at every point whose column and row have the same offset k within
     * an 8-pixel step. For a 16×16 bitmap, k=0 gives (0,0), (0,8), (8,0), (8,8) and k=1 gives
     * (1,1), (1,9), (9,1), (9,9), so each 8×8 tile shows its main diagonal. Width and Height must
     * be positive, because createBitmap rejects zero.
     */
    public Bitmap getTestImage1(int Width, int Height) {
        Bitmap bm = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bm);
        Paint pt = new Paint();
        pt.setColor(Color.WHITE);
        cv.drawRect(0, 0, Width, Height, pt);
        pt.setColor(Color.BLACK);
        for (int k = 0; k < 8; ++k) {
            for (int i = k; i < Width; i += 8) {
                for (int j = k; j < Height; j += 8) {
                    cv.drawPoint(i, j, pt);
                }
            }
        }
        return bm;
    }

    @Override
    public void OnOpen() {
        // Called through the callback set on mBt in tokenPrint: Connected after a successful open
        // and Failed otherwise.
        Toast.makeText(context, "Connected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnOpenFailed() {
        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is shown when the printer connection closes.
     */
    @Override
    public void OnClose() {
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        // Scan results are handed to the UI thread, so the checks, es.submit and stopScan run
        // there.
        runOnUiThread(new Runnable() {
            public void run() {
                if (device == null)
                    return;

                String address = device.getAddress();
                String name = device.getName();
                // A missing name, or a name equal to the device address, becomes "BT", so such
                // devices can never match the printer name below.
                name = name == null ? "BT" : name.equals(address) ? "BT" : name;

                // Only an exact, case-sensitive match of the fixed printer name starts a print.
                // The scan is then stopped, which also cancels scanTimeout.
                if (name.equals("FK80")) {
                    es.submit(new TaskTest(mPos, mBt, address, context));
                    stopScan();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan also removes any pending scanTimeout, so it cannot run after the
        // activity is gone. shutdown lets print tasks already submitted finish but accepts no new
        // ones.
        stopScan();
        es.shutdown();
        super.onDestroy();
    }

    private void stopScan() {
        // The timeout is removed before the scan stops, so it cannot fire after a printer is
        // found. When Bluetooth is already off, stopLeScan is skipped.
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt != null) {
            if (btAdapt.isEnabled()) {
                btAdapt.stopLeScan(this);
            }
        }
    }
}
