/*
 * Shows a doctor's visitor queue and lets the user change a visitor's status. onCreate reads the
 * doctor and hospital DTOs from the launching intent, fills the header and requests the visitor
 * list. NetworkHandler replies through handler, where arg1 selects the success or failure branch.
 * A successful list reply is decrypted, parsed into hospitalVisitorList and shown through a new
 * AppointmentListAdapter, which calls back into changeStatus. Each status change is sent
 * encrypted, and after a successful reply, or a failure other than 401, the list is requested
 * again so the rows match the server.
 */
package com.welvoria.hospital;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.hospital.adapter.AppointmentListAdapter;
import com.welvoria.hospital.dto.DoctorDto;
import com.welvoria.hospital.dto.HospitalDto;
import com.welvoria.hospital.dto.HospitalVisitorDto;
import com.welvoria.hospital.listener.TokenInterface;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokenShowActivity extends HelloEzeFormModuleActivity implements TokenInterface {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_doctor_details)
    TextView tvDoctorDetails;

    @Bind(R.id.tv_description)
    TextView tvDescription;

    @Bind(R.id.lv_list)
    ListView lvList;

    private static final String TAG = TokenShowActivity.class.getSimpleName();

    /**
     * Points at this activity; it serves as the context for toasts, dialogs, network checks,
     * encryption and the adapter.
     */
    private Context context = this;
    private DoctorDto doctorDto;
    private HospitalDto hospitalDto;
    /**
     * True only when doctorDto.getIsAdmin() returns 1. If the intent had no doctor, the exception
     * in getIntentValue is caught first, so the flag stays false.
     */
    private boolean isAdminFlag;
    /**
     * Replaced by a new list on each successful load. The adapter is built from this list, so the
     * positions it passes to changeStatus index into it.
     */
    private ArrayList<HospitalVisitorDto> hospitalVisitorList;
    private AppointmentListAdapter appointmentListAdapter;

    /**
     * Declare Handler object to access all service handler output
     */
    Handler handler = new Handler() {
        // arg1 names the outcome, obj carries the JSON reply on success, and arg2 carries the
        // failure status code. Every handled branch first dismisses the progress dialog that was
        // shown before the request.
        public void handleMessage(Message message) {
            JSONObject object;
            switch (message.arg1) {
                case Constant.MessageState.GET_PSP_VISITOR_LIST_SUCCESS:
                    dismissProgressDialog();
                    object = (JSONObject) message.obj;
                    parseVisitorTokenListSuccess(object);
                    break;
                case Constant.MessageState.GET_PSP_VISITOR_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
                case Constant.MessageState.CHANGE_HOSPITAL_VISITOR_STATUS_SUCCESS:
                    dismissProgressDialog();
                    object = (JSONObject) message.obj;
                    parseChangeVisitorStatusSuccess(object);
                    break;
                case Constant.MessageState.CHANGE_HOSPITAL_VISITOR_STATUS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    // A 401 has already logged out and finished the screen in handleInvalidToken,
                    // so it skips the toast and reload.
                    if (message.arg2 != 401) {
                        Toast.makeText(context, "Unable to change status", Toast.LENGTH_SHORT).show();
                        getAppointmentList();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        // Only a 401 in arg2 ends the session and closes the screen. Any other failure leaves the
        // screen open; a failed status change (724) then shows a message and reloads the list.
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_show);
        // Views must be bound before populateUiElement writes to them. getIntentValue must run
        // before populateUiElement and getAppointmentList, because both read doctorDto, and the
        // list request also reads hospitalDto.
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        populateUiElement();
        getAppointmentList();
    }

    /**
     * Any failure here, such as a layout without R.id.toolbar, is caught and only printed. The
     * screen still opens, just without this toolbar setup.
     */
    private void initToolbar() {
        /**
         * Tool bar initialisation
         */
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Queue Display");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method used to get intent value as per requirement.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // Both extras are read as Serializable DTOs. If a cast fails or doctorDto is null, the
            // catch leaves the remaining fields at their defaults.
            doctorDto = (DoctorDto) intent.getSerializableExtra("doctorDto");
            hospitalDto = (HospitalDto) intent.getSerializableExtra("hospitalDto");
            isAdminFlag = doctorDto.getIsAdmin() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the details line by adding the job title and education only when they are non-blank.
     * For example, name "A", title "B" and a blank education give "A, B". A blank summary hides
     * the description view. A null title, education or summary throws, and the rest of the header
     * after the title is skipped.
     */
    private void populateUiElement() {
        try {
            tvTitle.setText(doctorDto.getGroupName());

            String details = doctorDto.getDoctorName();
            if (doctorDto.getJobTitle().trim().length() > 0) {
                details = details + ", " + doctorDto.getJobTitle();
            }

            if (doctorDto.getEducation().trim().length() > 0) {
                details = details + ", " + doctorDto.getEducation();
            }

            tvDoctorDetails.setText(details);

            if (doctorDto.getSummary().trim().length() > 0) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(doctorDto.getSummary());
            } else {
                tvDescription.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks NetworkHandler for the visitor list of this hospital's heMasterId and the doctor's
     * resourceId, passing the current time formatted with dateFormatput. The reply arrives in
     * handler. Without a connection, only a toast is shown and the rows already on screen stay as
     * they are.
     */
    private void getAppointmentList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                String sDate = HelloEzeConstant.dateFormatput.format(new Date().getTime());
                NetworkHandler.getHospitalVisitorList(TAG, handler, token, hospitalDto.getHeMasterId(), doctorDto.getResourceId(), sDate);
            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Acts only when status is true and data is not null. The reply is then decrypted and
     * decompressed into responseObj before visitorList is read. A reply without visitorList still
     * yields an empty list, so the ListView is emptied. A missing status key throws and is caught,
     * so nothing changes.
     */
    private void parseVisitorTokenListSuccess(JSONObject object) {
        try {
            if (object != null && object.getBoolean("status") &&
                    !object.isNull("data")) {
                JSONObject responseObj = WelvoRiaCommonClass.decryptDecompress(context, object);
                hospitalVisitorList = new ArrayList<HospitalVisitorDto>();
                if (responseObj.has("visitorList") && !responseObj.isNull("visitorList")) {
                    JSONArray dataArray = responseObj.getJSONArray("visitorList");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);

                        HospitalVisitorDto hospitalVisitorDto = new HospitalVisitorDto();
                        // patientId, type and status are required. A missing one throws, and the
                        // catch abandons the reply before populateListView runs. The optional
                        // fields that are missing, null or blank become empty strings.
                        hospitalVisitorDto.setPatientId(dataObject.getString("patientId"));
                        hospitalVisitorDto.setType(dataObject.getInt("type"));

                        if (dataObject.has("appointmentDateTime") && !dataObject.isNull("appointmentDateTime") && dataObject.getString("appointmentDateTime").trim().length() > 0) {
                            // The value is parsed with dateFormatput and reformatted with
                            // formatTime for the row. Text that doesn't match dateFormatput throws
                            // a ParseException and abandons the whole reply.
                            hospitalVisitorDto.setAppointmentTime(HelloEzeConstant.formatTime.format(HelloEzeConstant.dateFormatput.parse(dataObject.getString("appointmentDateTime"))));
                        } else {
                            hospitalVisitorDto.setAppointmentTime("");
                        }

                        if (dataObject.has("tokenNumber") && !dataObject.isNull("tokenNumber") && dataObject.getString("tokenNumber").trim().length() > 0) {
                            hospitalVisitorDto.setTokenNo(dataObject.getString("tokenNumber"));
                        } else {
                            hospitalVisitorDto.setTokenNo("");
                        }

                        hospitalVisitorDto.setSelectStatus(dataObject.getInt("status"));

                        if (dataObject.has("name") && !dataObject.isNull("name") && dataObject.getString("name").trim().length() > 0) {
                            hospitalVisitorDto.setName(dataObject.getString("name"));
                        } else {
                            hospitalVisitorDto.setName("");
                        }

                        hospitalVisitorList.add(hospitalVisitorDto);
                    }
                }

                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A new adapter is built on each load, not refreshed. It gets isAdminFlag and this
            // activity as the TokenInterface that receives status changes.
            appointmentListAdapter = new AppointmentListAdapter(context, R.layout.leave_balance_list_item_tmpl,
                    hospitalVisitorList, isAdminFlag, this);
            lvList.setAdapter(appointmentListAdapter);
            appointmentListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeStatus(int position, int changedStatus) {
        try {
            if (changedStatus == 3) {
                openWarningDialog(position);
            } else {
                HospitalVisitorDto hDto = hospitalVisitorList.get(position);
                // The DTO is changed before the request is sent. The list is reloaded from the
                // server once it replies.
                hDto.setSelectStatus(changedStatus);
                serviceForChangeStatus(hDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog can't be cancelled by touching outside it, so it closes only through Yes or No.
     * No has a null listener, so it just dismisses and leaves the visitor's status and the server
     * untouched. The row is read by position when Yes is clicked.
     */
    private void openWarningDialog(final int position) {
        try {
            AlertDialog.Builder singUpOTPDialog = new AlertDialog.Builder(context);
            singUpOTPDialog.setMessage("Are you sure to cancel?");
            singUpOTPDialog.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    HospitalVisitorDto hDto = hospitalVisitorList.get(position);
                    hDto.setSelectStatus(3);
                    serviceForChangeStatus(hDto);
                    dialog.dismiss();
                }
            });
            singUpOTPDialog.setNegativeButton("No", null);
            AlertDialog alert = singUpOTPDialog.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to hit service for change visitor status.
     */
    private void serviceForChangeStatus(HospitalVisitorDto hDto) {
        // The request body holds resourceId, patientId and the new status, and is encrypted with
        // CommonClass.getEncryptedObject. The progress dialog is shown only after encryption
        // succeeds, so an exception while building or encrypting leaves no dialog open and sends
        // nothing.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject requestObject = new JSONObject();
                requestObject.put("resourceId", doctorDto.getResourceId());
                requestObject.put("patientId", hDto.getPatientId());
                requestObject.put("status", hDto.getSelectStatus());

                JSONObject encreptedObject = CommonClass.getEncryptedObject(context, requestObject);
                showProgressDialog("Please wait...");
                NetworkHandler.changeHospitalVisitorStatus(TAG, handler, token, encreptedObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every path ends in getAppointmentList, so the rows are reloaded from the server in all three
     * cases. A reply with status true has its message toasted. A reply with status false shows a
     * generic toast. A reply that can't be read, for example one with status true but no message,
     * is caught and still reloads.
     */
    private void parseChangeVisitorStatusSuccess(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                getAppointmentList();
            } else {
                Toast.makeText(context, "Unable to change status", Toast.LENGTH_SHORT).show();
                getAppointmentList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getAppointmentList();
        }
    }
}
