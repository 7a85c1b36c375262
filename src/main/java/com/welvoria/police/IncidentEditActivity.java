/*
 * Shows one police incident for viewing or editing and sends changes to the server. onCreate binds
 * the views and attaches listeners first, then reads the PoliceIncidentDto and the isPolice flag
 * from the intent and fills the screen. Because the listeners are already attached, checking a
 * status button during filling runs the status listener. The status field is shared by filling,
 * the radio group and the save request, while phoneNo and permissionAsked carry state between a
 * call tap and the permission callbacks. Saving posts a JSON body through NetworkHandler, and the
 * reply comes back to the handler field, which dismisses the progress dialog and may close the
 * screen.
 */
package com.welvoria.police;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.police.dto.PoliceIncidentDto;
import com.welvoria.utils.EZEOneUtil;

import org.json.JSONObject;

public class IncidentEditActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = IncidentEditActivity.class.getSimpleName();

    @Bind(R.id.et_report)
    EditText etReport;

    @Bind(R.id.ln_navigation)
    LinearLayout lnNavigation;

    @Bind(R.id.ln_call)
    LinearLayout lnCall;

    @Bind(R.id.ln_police)
    LinearLayout lnPolice;

    @Bind(R.id.et_response)
    EditText etResponse;

    @Bind(R.id.et_internal_notes)
    EditText etInternalNotes;

    @Bind(R.id.rg_status)
    RadioGroup rgStatus;

    @Bind(R.id.rb_pending)
    RadioButton rbPending;

    @Bind(R.id.rb_in_process)
    RadioButton rbInProcess;

    @Bind(R.id.rb_onhold)
    RadioButton rbOnHold;

    @Bind(R.id.rb_closed)
    RadioButton rbClose;

    @Bind(R.id.btn_save)
    TextView tvSave;

    private Context context = this;
    /**
     * The incident read from the "policeIncidentDto" extra. Filling, the row listeners and the
     * save request all read from it.
     */
    private PoliceIncidentDto policeIncidentDto;
    /**
     * A value of 1 shows the police section and the status buttons. Any other value, including the
     * default 0 when the extra is absent, shows the reporter's view.
     */
    private int isPolice;
    /**
     * Status code from 1 to 4 (Pending, In-Process, On-Hold, Closed, as getStatusTitle maps them).
     * It starts as the incident's status, can be changed by the radio group, and is sent on save.
     */
    private int status;
    /**
     * The number captured on a call tap, kept so makeCall can use it after an asynchronous
     * permission reply.
     */
    private String phoneNo;
    /**
     * Tracks the permission prompts: 0 before any request, 1 after the first request, 2 after a
     * repeat request, and 3 once that repeat is refused too. At 3, call taps made without the
     * permission show a settings hint instead of a prompt.
     */
    private int permissionAsked;
    private static final int REQUEST_READ_PHONE_STATE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_edit);
        ButterKnife.bind(this);
        handleUiElement();
        getIntentValue();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            policeIncidentDto = (PoliceIncidentDto) intent.getSerializableExtra("policeIncidentDto");
            isPolice = intent.getIntExtra("isPolice", 0);
            populateUiElement();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Fills the report text and the toolbar title, then branches on isPolice. The police view
     * fills the response and notes and checks the button for the current status; the other view
     * hides the police section and shows save only while the status is 1. A status outside 1 to 4
     * checks no button. Any exception, such as a null incident, is printed and ends filling early,
     * possibly before the toolbar is set.
     */
    private void populateUiElement() {
        try {
            etReport.setText(policeIncidentDto.getDescription());
            getStatusTitle(policeIncidentDto.getStatus());
            String typeTitle = getTypeTitle(policeIncidentDto.getType());
            // status is set before the buttons are checked, and the listener then stores the same
            // value again. For example, status 3 checks rbOnHold and the listener stores 3.
            status = policeIncidentDto.getStatus();
            initToolbar(typeTitle);
            if (isPolice == 1) {
                lnPolice.setVisibility(View.VISIBLE);
                etInternalNotes.setText(policeIncidentDto.getInternalNotes());
                etResponse.setText(policeIncidentDto.getResponse());
                if (status == 1) {
                    rbPending.setChecked(true);
                } else if (status == 2) {
                    rbInProcess.setChecked(true);
                } else if (status == 3) {
                    rbOnHold.setChecked(true);
                } else if (status == 4) {
                    rbClose.setChecked(true);
                }
            } else {
                if (status == 1) {
                    tvSave.setVisibility(View.VISIBLE);
                } else {
                    tvSave.setVisibility(View.GONE);
                }

                lnPolice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private String getStatusTitle(int status) {
        String result = "";
        if (status == 1) {
            result = "Pending";
        } else if (status == 2) {
            result = "In-Process";
        } else if (status == 3) {
            result = "On-Hold";
        } else if (status == 4) {
            result = "Closed";
        }
        return result;
    }

    /**
     * Maps type codes 1 to 5 to a title. Any other code gives an empty string, which becomes an
     * empty toolbar title.
     */
    private String getTypeTitle(int type) {
        String result = "";
        if (type == 1) {
            result = "SOS";
        } else if (type == 2) {
            result = "Incident";
        } else if (type == 3) {
            result = "Threat";
        } else if (type == 4) {
            result = "Query";
        } else if (type == 5) {
            result = "Suggestion";
        }
        return result;
    }


    /**
     * The title comes from the incident's type. The back arrow finishes the screen, and a failure
     * here is printed without stopping the activity.
     */
    private void initToolbar(String title) {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleUiElement() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateIncident();
            }
        });

        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button's id to its status code. An id outside the four cases,
                // such as -1 when the group is cleared, leaves status unchanged.
                switch (i) {
                    case R.id.rb_pending:
                        status = 1;
                        break;
                    case R.id.rb_in_process:
                        status = 2;
                        break;
                    case R.id.rb_onhold:
                        status = 3;
                        break;
                    case R.id.rb_closed:
                        status = 4;
                        break;
                }
            }
        });

        lnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A call is attempted only when the incident has a mobile number with non-blank
                // text; otherwise the tap does nothing.
                if (policeIncidentDto.getMobile() != null && policeIncidentDto.getMobile().trim().length() > 0){
                    phoneNo = policeIncidentDto.getMobile();
                    // The tap goes to getCallPermission in every case except one: permissionAsked
                    // is 3 and the permission is still missing, when only the settings hint
                    // appears.
                    if (permissionAsked != 3 || ContextCompat.checkSelfPermission(IncidentEditActivity.this,
                            Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        getCallPermission();
                    } else {
                        showPermissionWarning();
                    }
                }

            }
        });

        lnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMap(policeIncidentDto.getLatitude(), policeIncidentDto.getLongitude(), "");
            }
        });
    }

    /**
     * Shows a dialog telling the user to grant the call permission in the phone's settings; Ok
     * only dismisses it.
     */
    private void showPermissionWarning() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please give the call permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openMap(Double sourceLatitude, Double sourceLongitude, String locationName) {
        String uri = "http://maps.google.com/maps?q=loc:" + sourceLatitude + "," + sourceLongitude + " (" + Uri.encode(locationName) + ")";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Builds the update body from the incident's ids, type and coordinates, the current text of
     * the three edit fields, and the status field. It then shows a progress dialog and submits
     * with the token, and the reply arrives through handler. Without a connection, only a toast is
     * shown and nothing is sent.
     */
    private void updateIncident() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("incidentId", policeIncidentDto.getIncidentId());
                jsonObject.put("stationId", policeIncidentDto.getStationId());
                jsonObject.put("type", policeIncidentDto.getType());
                jsonObject.put("description", etReport.getText().toString());
                jsonObject.put("latitude", policeIncidentDto.getLatitude());
                jsonObject.put("longitude", policeIncidentDto.getLongitude());
                jsonObject.put("response", etResponse.getText().toString());
                jsonObject.put("internalNotes", etInternalNotes.getText().toString());
                jsonObject.put("status", status);

                showProgressDialog("Please wait...");
                NetworkHandler.submitPoliceReport(TAG ,handler,token,jsonObject);

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the submit result, keyed on arg1. Success and failure both dismiss the dialog, but
     * only success passes msg.obj on as the reply JSON; other arg1 values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.arg1){
                case Constant.MessageState.SAVE_POLICE_REPORT_SUCCESS:
                    dismissProgressDialog();
                    parseSavePoliceReportSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_POLICE_REPORT_FAIL:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    /**
     * Shows the reply's message and closes the screen only when its boolean status is true. A null
     * reply does nothing. A missing message or status key throws a JSON error that is printed, so
     * a missing message also means the screen does not close.
     */
    private void parseSavePoliceReportSuccess(JSONObject jsonObject){
        if(jsonObject!=null){
            try{
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {
                    finish();
                }
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void makeCall(String phoneNumber) {
        try {
            // An empty number shows a toast instead of dialing. A SecurityException from a missing
            // permission, or an ActivityNotFoundException when no app handles ACTION_CALL, is
            // caught and printed.
            if (!phoneNumber.isEmpty()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(callIntent);
            } else {
                Toast.makeText(context, "Invalid number.", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (ActivityNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getCallPermission() {
        // On Android 6.0 and later the runtime permission is checked first. Older versions grant
        // it at install, so the call goes straight out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // CALL permission is missing and must be requested.
                permissionAsked = 1;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_READ_PHONE_STATE);
            } else {
                // CALL permission has already been granted.
                makeCall(phoneNo);
            }
        } else {
            makeCall(phoneNo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // A grant dials the stored phoneNo. An empty grantResults, which the system can return
            // when the request is interrupted, falls through to the refusal branches.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(phoneNo);

            } else if (permissionAsked == 1) {
                // After the first refusal, ask once more for CALL_PHONE under the same request
                // code.
                permissionAsked = 2;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_READ_PHONE_STATE);

            } else if (permissionAsked == 2) {
                // stop asking; later taps show the settings hint instead
                permissionAsked = 3;
            }

        }
    }
}
