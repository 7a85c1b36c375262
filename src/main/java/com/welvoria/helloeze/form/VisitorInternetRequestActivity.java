/*
 * Shows a visitor request form: a guest is picked from a server-supplied list, and the form is
 * either sent as a new request or an existing stored form is shown so it can be approved or
 * received. At start the activity requests the visitor list. The handler parses it, fills the
 * guest spinner, and then looks in the local database for a form saved for this message. A saved
 * form goes into gateAssetFormDto and its visitor is selected with spinnerFlag set, so
 * onItemSelected calls setUpUiElement, and disableLayout then picks what the user's role may edit.
 * Radio-group listeners keep taskStatus and purpose in step with the checked buttons, and checks
 * made in code also fire them. The menu offers Submit for a new form, Save for a stored one, or
 * neither; Save reaches saveTaskService only after checkForEdit finds a change.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.GateAssetFormDto;
import com.welvoria.helloeze.dto.GateAssetMasterDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorInternetRequestActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, AdapterView.OnItemSelectedListener {

    /**
     * Passed as the first argument of the visitor list request in
     * getVistorAssetRequestFormService.
     */
    private static final String TAG = VisitorInternetRequestActivity.class.getSimpleName();

    private Context context = this;

    /**
     * Holds only visitors with a non-blank name, and it is the spinner adapter's backing list, so
     * an index here is the spinner position that pushValueToSpinner selects.
     */
    private ArrayList<GateAssetMasterDto> gateAssetMasterList = new ArrayList<>();

    private MessageDto messageDto;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    /**
     * Becomes true once a stored form has been read from the local database; onPrepareOptionsMenu
     * then offers Save instead of Submit.
     */
    private boolean showUpdate;
    private String token;
    /**
     * Most editable controls sit in an ln container that has a tvAlt read-only twin, and
     * disableLayout shows one or the other depending on role and status.
     */
    private LinearLayout lnOldForm, lnApprover, lnReceiver, lnExpectedTime, lnAsset, lnSenderNote,
            lnStatus, lnApproverNote, lnBadgeNo, lnReceiverStatus, lnReceiverNote, lnHelpForm, lnGuestName,
            lnPhone, lnEmailSection, lnEmail, lnSender, lnChangeLog;
    private EditText etAsset, etSenderNote, etApproverNote, etBadgeNumber, etReceiverNote;
    private RadioButton rbPending, rbOnHold, rbReject, rbApprove, rbReceiverApprove, rbIn, rbOut, rbNoShow,rbOfficial,rbPersonal;
    private RadioGroup rgStatus, rgReceiverStatus,rgPurpose;
    private TextView tvExpectedTime, tvAltAsset, tvAltSenderNote, tvAltStatus, tvAltApproverNote,
            tvAltBadgeNo, tvAltReceiverNote, tvAltGuest, tvApproverTitle, tvReceiverTitle, tvErrorMessage,
            tvStatusMessage, tvHelpForm, tvAltGuestName, tvPhone, tvEmail, tvAltPhone, tvAltEmail, tvAltPurpose;
    private MenuItem menuSubmit, menuSave;
    private boolean submitFlag;
    /**
     * taskStatus mirrors the checked status button through the group listeners and is sent as
     * status; purpose holds 0 or 1 from the purpose group; a non-zero submittedToNextLevel from
     * the stored form keeps the sender and approver branches of disableLayout from applying.
     */
    private int userAccessType, approverCount, receiverCount, taskStatus, purpose, groupId, submittedToNextLevel;
    /**
     * When buttonVisible is true, both menu items are hidden; isEdit holds the result of the last
     * checkForEdit call.
     */
    private boolean buttonVisible, isEdit;
    /**
     * parentId stays "0" for a form not yet stored, and only then is learnMessageId sent as
     * keywordList; changeLog stays empty unless checkForEdit has run.
     */
    private String learnMessageId, changeLog = "", parentId = "0", formTitle;

    private String helpCode;
    private GateAssetFormDto gateAssetFormDto;
    /**
     * The pickers edit this calendar in place and updateDate renders it into tvExpectedTime, but
     * the value sent on submit is parsed back from that text.
     */
    private Calendar startDate;

    private final int START_DATE = 1;
    /**
     * START_DATE is the only value ever assigned, so onDateSet and onTimeSet always act on
     * startDate.
     */
    private int currentlyPicking = START_DATE;
    private Spinner spGuest;
    private GateAssetMasterDto selectedGateAssetMasterDto;
    /**
     * Set just before the stored visitor is selected in code, so the next onItemSelected fills the
     * form from gateAssetFormDto rather than from the visitor entry; that callback clears it
     * again.
     */
    private boolean spinnerFlag;

    ArrayAdapter<GateAssetMasterDto> travelSpinnerAdapter;

    private ImageView ivClear;

    private ImageButton btnReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitor_internet_request);
        // Read before initToolbar, which uses it as the toolbar title after parsing it as HTML.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();

        initToolbar();
        // Views must be bound before getIntentValue and handleUiElement, which change their
        // visibility and attach listeners to them.
        initialiseUiElement();
        initClassReference();
        getIntentValue();
        handleUiElement();
        // Gives a new request the current time as its default expected time.
        initializeViews();
        // Only starts the visitor request; the rest of the loading continues in handler when the
        // result arrives.
        getVistorAssetRequestFormService();

        // start as pending
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        // Default role for a new form; setUpUiElement replaces it with the message's access type
        // when a stored form is shown.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
    }

    private void initToolbar() {
        // A failure while building the toolbar is printed, and onCreate carries on.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow closes the form without sending anything.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseUiElement() {
        // An exception here is only printed; onCreate continues with whatever fields were bound
        // before it.
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            lnSender = (LinearLayout) findViewById(R.id.ln_sender);
            spGuest = (Spinner) findViewById(R.id.sp_guest_name);
            tvPhone = (TextView) findViewById(R.id.tv_phone);
            tvEmail = (TextView) findViewById(R.id.tv_email);
            rgPurpose =  (RadioGroup) findViewById(R.id.rg_purpose);
            rbOfficial =  (RadioButton) findViewById(R.id.rb_official);
            rbPersonal = (RadioButton) findViewById(R.id.rb_personal);
            etAsset = (EditText) findViewById(R.id.et_asset);
            etSenderNote = (EditText) findViewById(R.id.et_sender_note);
            lnExpectedTime = (LinearLayout) findViewById(R.id.ln_expected_time);
            tvExpectedTime = (TextView) findViewById(R.id.tv_expected_time);
            btnReset = (ImageButton) findViewById(R.id.btn_reset);

            lnGuestName = (LinearLayout) findViewById(R.id.ln_guest_name);
            tvAltGuestName = (TextView) findViewById(R.id.tv_alt_guest_name);
            lnPhone = (LinearLayout) findViewById(R.id.ln_phone);
            tvAltPhone = (TextView) findViewById(R.id.tv_alt_phone);
            lnEmailSection = (LinearLayout) findViewById(R.id.ln_email_section);
            lnEmail = (LinearLayout) findViewById(R.id.ln_email);
            tvAltEmail = (TextView) findViewById(R.id.tv_alt_email);
            tvAltPurpose = (TextView) findViewById(R.id.tv_alt_purpose);

            lnAsset = (LinearLayout) findViewById(R.id.ln_asset);
            tvAltAsset = (TextView) findViewById(R.id.tv_alt_asset);
            lnSenderNote = (LinearLayout) findViewById(R.id.ln_sender_note);
            tvAltSenderNote = (TextView) findViewById(R.id.tv_alt_sender_note);

            lnApprover = (LinearLayout) findViewById(R.id.ln_approver);
            rgStatus = (RadioGroup) findViewById(R.id.rg_status);
            rbPending = (RadioButton) findViewById(R.id.rb_pending);
            rbOnHold = (RadioButton) findViewById(R.id.rb_onhold);
            rbApprove = (RadioButton) findViewById(R.id.rb_approve);
            rbReject = (RadioButton) findViewById(R.id.rb_reject);
            etApproverNote = (EditText) findViewById(R.id.et_approver_notes);
            etBadgeNumber = (EditText) findViewById(R.id.et_badge_no);
            lnStatus = (LinearLayout) findViewById(R.id.ln_status);
            tvAltStatus = (TextView) findViewById(R.id.tv_alt_status);
            lnApproverNote = (LinearLayout) findViewById(R.id.ln_approver_note);
            tvAltApproverNote = (TextView) findViewById(R.id.tv_alt_approver_note);
            lnBadgeNo = (LinearLayout) findViewById(R.id.ln_badge_no);
            tvAltBadgeNo = (TextView) findViewById(R.id.tv_alt_badge_no);

            lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
            etReceiverNote = (EditText) findViewById(R.id.et_receiver_note);
            lnReceiverStatus = (LinearLayout) findViewById(R.id.ln_receiver_status);
            rgReceiverStatus = (RadioGroup) findViewById(R.id.rg_receiver_status);
            rbReceiverApprove = (RadioButton) findViewById(R.id.rb_receiver_approve);
            rbIn = (RadioButton) findViewById(R.id.rb_in);
            rbOut = (RadioButton) findViewById(R.id.rb_out);
            rbNoShow = (RadioButton) findViewById(R.id.rb_receiver_reject);
            tvAltGuest = (TextView) findViewById(R.id.tv_alt_receiver_status);
            lnReceiverNote = (LinearLayout) findViewById(R.id.ln_receiver_note);
            tvAltReceiverNote = (TextView) findViewById(R.id.tv_alt_receiver_note);

            tvApproverTitle = (TextView) findViewById(R.id.tv_approver_title);
            tvReceiverTitle = (TextView) findViewById(R.id.tv_receiver_title);
            tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
            tvStatusMessage = (TextView) findViewById(R.id.tv_status_message);

            lnChangeLog = (LinearLayout) findViewById(R.id.ln_change_log);
            lnHelpForm = (LinearLayout) findViewById(R.id.ln_help_form);
            tvHelpForm = (TextView) findViewById(R.id.tv_help_form);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            messageDbHelper = new MessageDbHelper(getApplicationContext());
            preferenceHelper = new PreferenceHelper(context);
            // The saved session token is sent with the visitor list request.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // The message this form belongs to; its local id is later used to find a stored form,
            // and its access type sets the role.
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            // A non-blank learnMessageId shows the old-form banner, which opens the form list for
            // this group when tapped.
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            // These counts are defaults; getFormTransactionData replaces them when the stored form
            // carries its own approverCount or receiverCount.
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();
            messageDbHelper = new MessageDbHelper(context);
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            // The help row appears only when both help code and title are non-blank, and helpCode
            // is then used by launchFormHelpActivity.
            if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0
                    && helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0) {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode = helloEzeFormDto.getHelpCode();
            } else {
                lnHelpForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeViews() {
        // Also the reset button's action, so any picked date and time are replaced by the current
        // moment.
        startDate = Calendar.getInstance();
        updateDate(tvExpectedTime, startDate);
    }

    private void getVistorAssetRequestFormService() {
        // The progress dialog is shown only when online, but the request is sent either way; both
        // result cases in handler dismiss the dialog.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
        }
        NetworkHandler.getGateAssetPassForm(TAG, handler, token, groupId);
    }

    /**
     * Receives network results on the thread that created it: arg1 carries the result state and
     * obj carries the JSON response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // visitor asset form loaded
                case Constant.MessageState.GET_VISITOR_ASSET_GATE_PASS_SUCCESS:
                    dismissProgressDialog();
                    // Parsing, spinner filling and loading of the stored form all happen in this
                    // call.
                    parseVisitorAssetFormResponse((JSONObject) msg.obj);
                    break;
                // visitor asset form request failed
                case Constant.MessageState.GET_VISITOR_ASSET_GATE_PASS_FAIL:
                    dismissProgressDialog();
                    // On failure arg2 carries the HTTP status code.
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only HTTP 401 is acted on: the session is logged out and the form closes. Any other
        // failure code leaves the form open with an empty guest list.
        switch (msg.arg2) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                WelvoRiaCommonClass.logoutSession(context);
                finish();
                return;
        }
    }

    private void parseVisitorAssetFormResponse(JSONObject jsonObject) {
        try{
            // Nothing happens when the response is null or its status is false; the form stays
            // open with no guests.
            if(jsonObject != null && jsonObject.getBoolean("status")){
                // A null data field means no guests exist yet, so the user is told and the form
                // closes.
                if(!jsonObject.isNull("data")){
                    gateAssetMasterList = new ArrayList<>();
                    // The response object goes through WelvoRiaCommonClass.decryptDecompress, and
                    // the visitor list is read from the object it returns.
                    JSONObject dataObj = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    JSONArray visitorArray = dataObj.getJSONArray("visitorList");
                    for (int i = 0; i < visitorArray.length(); i++) {
                        JSONObject visitorObject = visitorArray.getJSONObject(i);
                        GateAssetMasterDto masterDto = new GateAssetMasterDto();
                        // visitorId, isdPhone, phone, emailId, expectedTime and assetDetails are
                        // read with plain getters. If any of them is missing, the call throws and
                        // the catch stops the parse before the spinner is filled.
                        masterDto.setVisitorId(visitorObject.getInt("visitorId"));
                        // A missing, null or blank name becomes "", and such visitors are dropped
                        // below so the spinner never shows an empty row.
                        if(visitorObject.has("name") && !visitorObject.isNull("name") && visitorObject.getString("name").trim().length() > 0){
                            masterDto.setName(visitorObject.getString("name"));
                        }else{
                            masterDto.setName("");
                        }
                        masterDto.setIsdPhone(visitorObject.getString("isdPhone"));
                        masterDto.setPhone(visitorObject.getString("phone"));
                        masterDto.setEmail(visitorObject.getString("emailId"));
                        if(visitorObject.has("purposeOfGuest") && !visitorObject.isNull("purposeOfGuest")){
                            masterDto.setPurposeOfGuest(visitorObject.getInt("purposeOfGuest"));
                        }else{
                            // A missing purpose becomes 0, which setPurposeStatus shows as
                            // Official.
                            masterDto.setPurposeOfGuest(0);
                        }
                        // Kept as received; onItemSelected formats it with
                        // CommonClass.getHelloEzeDate when the visitor is picked.
                        masterDto.setExpectedTime(visitorObject.getString("expectedTime"));
                        masterDto.setAssetDetails(visitorObject.getString("assetDetails"));
                        if(masterDto.getName().trim().length() > 0){
                            gateAssetMasterList.add(masterDto);
                        }
                    }
                    // The spinner is filled before the stored form is looked up because
                    // pushValueToSpinner searches this list to select the saved visitor.
                    populateSpinner();
                    getFormTransactionData(messageDto);
                }else{
                    openCancelDialog();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void openCancelDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("No guest is added yet.");
        // Not cancelable, and its only button closes the activity, so the user cannot stay on a
        // form with no guests.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void populateSpinner() {
        // The ArrayAdapter shows each visitor entry through its toString.
        travelSpinnerAdapter = new ArrayAdapter<GateAssetMasterDto>(this,
                android.R.layout.simple_spinner_item, gateAssetMasterList);
        travelSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGuest.setAdapter(travelSpinnerAdapter);
        // Routes both user picks and selections made in code to onItemSelected.
        spGuest.setOnItemSelectedListener(this);
    }

    private void getFormTransactionData(MessageDto message) {
        learnMessageId = message.getLearnMessageId();
        // The transaction id is found from the message's local id and is then used to fetch the
        // stored form JSON; empty or null JSON means a new form.
        int transactionId = messageDbHelper.getLocalFormTransactionId(message.getLocalMessageId());
        String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
        if (transactionFormData != null && transactionFormData.trim().length() > 0) {
            try {
                // The change-log row is offered only for stored forms.
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject formObj = new JSONObject(transactionFormData);
                gateAssetFormDto = new GateAssetFormDto();
                // Each field falls back to 0 or an empty string when it is missing or null, so the
                // trim calls in disableLayout and checkForEdit receive strings.
                if (formObj.has("createdDate") && !formObj.isNull("createdDate")) {
                    gateAssetFormDto.setCreatedDate(CommonClass.getDate(formObj.getString("createdDate")));
                } else {
                    gateAssetFormDto.setCreatedDate("");
                }
                if (formObj.has("transId") && !formObj.isNull("transId")) {
                    formObj.getInt("transId");
                    gateAssetFormDto.setTransId(formObj.getInt("transId"));
                } else {
                    gateAssetFormDto.setTransId(0);
                }

                if (formObj.has("visitorId") && !formObj.isNull("visitorId")) {
                    gateAssetFormDto.setVisitorId(formObj.getInt("visitorId"));
                } else {
                    gateAssetFormDto.setVisitorId(0);
                }

                if (formObj.has("name") && !formObj.isNull("name")) {
                    gateAssetFormDto.setName(formObj.getString("name"));
                } else {
                    gateAssetFormDto.setName("");
                }
                if (formObj.has("isdPhone") && !formObj.isNull("isdPhone")) {
                    gateAssetFormDto.setIsdPhone(formObj.getString("isdPhone"));
                } else {
                    gateAssetFormDto.setIsdPhone("");
                }
                if (formObj.has("phone") && !formObj.isNull("phone")) {
                    gateAssetFormDto.setPhone(formObj.getString("phone"));
                } else {
                    gateAssetFormDto.setPhone("");
                }
                if (formObj.has("emailId") && !formObj.isNull("emailId")) {
                    gateAssetFormDto.setEmail(formObj.getString("emailId"));
                } else {
                    gateAssetFormDto.setEmail("");
                }
                if (formObj.has("purposeOfGuest") && !formObj.isNull("purposeOfGuest")) {
                    gateAssetFormDto.setPurposeOfGuest(formObj.getInt("purposeOfGuest"));
                } else {
                    gateAssetFormDto.setPurposeOfGuest(0);
                }
                if (formObj.has("expectedTime") && !formObj.isNull("expectedTime")) {
                    gateAssetFormDto.setExpectedTime(formObj.getString("expectedTime"));
                } else {
                    gateAssetFormDto.setExpectedTime("");
                }
                if (formObj.has("assetDetails") && !formObj.isNull("assetDetails")) {
                    gateAssetFormDto.setAssetDetails(formObj.getString("assetDetails"));
                } else {
                    gateAssetFormDto.setAssetDetails("");
                }
                if (formObj.has("senderNotes") && !formObj.isNull("senderNotes")) {
                    gateAssetFormDto.setSenderNotes(formObj.getString("senderNotes"));
                } else {
                    gateAssetFormDto.setSenderNotes("");
                }
                if (formObj.has("status") && !formObj.isNull("status")) {
                    gateAssetFormDto.setStatus(formObj.getInt("status"));
                    // Only the status field also seeds taskStatus directly; later, setTaskStatus
                    // sets it again through the radio listeners.
                    taskStatus = formObj.getInt("status");
                } else {
                    gateAssetFormDto.setStatus(0);
                }
                if (formObj.has("approverNotes") && !formObj.isNull("approverNotes")) {
                    gateAssetFormDto.setApproverNotes(formObj.getString("approverNotes"));
                } else {
                    gateAssetFormDto.setApproverNotes("");
                }
                if (formObj.has("receiverNotes") && !formObj.isNull("receiverNotes")) {
                    gateAssetFormDto.setReceiverNotes(formObj.getString("receiverNotes"));
                } else {
                    gateAssetFormDto.setReceiverNotes("");
                }
                if (formObj.has("badgeNumber") && !formObj.isNull("badgeNumber")) {
                    gateAssetFormDto.setBadgeNumber(formObj.getString("badgeNumber"));
                } else {
                    gateAssetFormDto.setBadgeNumber("");
                }
                // A stored parentId ties the form to an existing chain; when it is absent,
                // parentId is reset to "0", the new-form value tested in saveTaskService.
                if (formObj.has("parentId") && !formObj.isNull("parentId")) {
                    gateAssetFormDto.setParentId(formObj.getString("parentId"));
                    parentId = formObj.getString("parentId");
                } else {
                    gateAssetFormDto.setParentId("");
                    parentId = "0";
                }
                // Counts saved with the form take precedence over those from the intent; absent
                // values keep the intent counts.
                if (formObj.has("approverCount") && !formObj.isNull("approverCount")) {
                    approverCount = formObj.getInt("approverCount");
                }
                if (formObj.has("receiverCount") && !formObj.isNull("receiverCount")) {
                    receiverCount = formObj.getInt("receiverCount");
                }
                if (formObj.has("submittedToNextLevel") && !formObj.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = formObj.getInt("submittedToNextLevel");
                }
                // Selecting the saved visitor is what later triggers setUpUiElement through
                // onItemSelected.
                pushValueToSpinner();
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // New form: only the sender section is shown, and checkUserType may hide the menu when
            // there are neither approvers nor receivers.
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
        }
        // Makes onPrepareOptionsMenu run again so the Submit or Save choice follows showUpdate.
        invalidateOptionsMenu();
    }

    private void pushValueToSpinner() {
        // Matches on visitorId; if the saved visitor is no longer in the list, no selection is
        // made and spinnerFlag stays false.
        for(int i = 0;i<gateAssetMasterList.size();i++){
            if(gateAssetMasterList.get(i).getVisitorId() == gateAssetFormDto.getVisitorId()){
                spinnerFlag = true;
                spGuest.setSelection(i);
                tvAltGuestName.setText(gateAssetMasterList.get(i).getName());
                break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Updated on every selection; saveTaskService takes the name, phone, email and visitorId
        // from this entry.
        selectedGateAssetMasterDto =  (GateAssetMasterDto) parent.getItemAtPosition(position);
        // A user pick copies the visitor's phone, email, asset details, expected time and purpose
        // into the form, replacing what was shown before.
        if(!spinnerFlag){
            // Shown as the ISD code followed directly by the number, with no separator.
            tvPhone.setText(selectedGateAssetMasterDto.getIsdPhone() + selectedGateAssetMasterDto.getPhone());
            if(selectedGateAssetMasterDto.getEmail() != null && selectedGateAssetMasterDto.getEmail().trim().length() > 0){
                lnEmailSection.setVisibility(View.VISIBLE);
                tvEmail.setText(selectedGateAssetMasterDto.getEmail());
            }else{
                lnEmailSection.setVisibility(View.GONE);
            }
            etAsset.setText(selectedGateAssetMasterDto.getAssetDetails());
            tvExpectedTime.setText(CommonClass.getHelloEzeDate(selectedGateAssetMasterDto.getExpectedTime()));
            // Checking a purpose button updates the purpose field through the rgPurpose listener
            // when the checked button changes.
            setPurposeStatus(selectedGateAssetMasterDto.getPurposeOfGuest());
            // startDate is parsed back from the formatted text so later pickers open on the
            // visitor's expected time; a parse failure is printed and startDate keeps its old
            // value.
            try {
                String startDateString = CommonClass.getHelloEzeDate(selectedGateAssetMasterDto.getExpectedTime());
                Date result = new Date(startDateString);
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(result);
                startDate = (Calendar) startCal.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // The flag is cleared before the form is filled, so later user picks take the first
            // branch.
            spinnerFlag = false;
            setUpUiElement(gateAssetFormDto);
        }
    }

    private void disableLayoutForSender() {
        // Layout for a new form: only the sender section is visible.
        lnSender.setVisibility(View.VISIBLE);
        lnReceiver.setVisibility(View.GONE);
        lnApprover.setVisibility(View.GONE);
    }

    private void setUpUiElement(GateAssetFormDto gateRegister) {
        try {
            // Order matters: checkUserType sets buttonVisible and setTaskStatus updates taskStatus
            // through the radio listeners, both before disableLayout reads them.
            userAccessType = messageDto.getUserAccessType();
            checkUserType();
            // Checking the status buttons fires the group listeners that set taskStatus; for
            // status 7 the rbIn listener checks rbApprove and then sets taskStatus to 7.
            setTaskStatus(gateRegister.getStatus());
            disableLayout();
            // The status line is shown only for stored forms; setUpStatusMessage fills it below.
            tvStatusMessage.setVisibility(View.VISIBLE);
            tvPhone.setText(gateRegister.getIsdPhone() + gateRegister.getPhone());
            tvAltPhone.setText(gateRegister.getIsdPhone() + gateRegister.getPhone());
            tvEmail.setText(gateRegister.getEmail());
            tvAltEmail.setText(gateRegister.getEmail());
            // The email section's visibility and text follow the selected visitor entry, so they
            // override the stored email set just above.
            if (selectedGateAssetMasterDto.getEmail() != null && selectedGateAssetMasterDto.getEmail().trim().length() > 0) {
                lnEmailSection.setVisibility(View.VISIBLE);
                tvEmail.setText(selectedGateAssetMasterDto.getEmail());
            } else {
                lnEmailSection.setVisibility(View.GONE);
            }
            // Parsed back into startDate the same way as in onItemSelected, so the pickers start
            // from the stored time.
            tvExpectedTime.setText(CommonClass.getHelloEzeDate(gateRegister.getExpectedTime()));
            try {
                String startDateString = CommonClass.getHelloEzeDate(gateRegister.getExpectedTime());
                Date result = new Date(startDateString);
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(result);
                startDate = (Calendar) startCal.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            etAsset.setText(gateRegister.getAssetDetails());
            tvAltAsset.setText(gateRegister.getAssetDetails());
            // Checking a purpose button also updates the purpose field through the rgPurpose
            // listener.
            setPurposeStatus(gateRegister.getPurposeOfGuest());
            etSenderNote.setText(gateRegister.getSenderNotes());
            tvAltSenderNote.setText(gateRegister.getSenderNotes());
            etApproverNote.setText(gateRegister.getApproverNotes());
            tvAltApproverNote.setText(gateRegister.getApproverNotes());
            etBadgeNumber.setText(gateRegister.getBadgeNumber());
            tvAltBadgeNo.setText(gateRegister.getBadgeNumber());
            etReceiverNote.setText(gateRegister.getReceiverNotes());
            tvAltReceiverNote.setText(gateRegister.getReceiverNotes());

            // Status codes outside those handled in setUpStatusMessage leave the message text
            // unchanged.
            setUpStatusMessage(gateRegister.getStatus(), gateRegister.getCreatedDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // status codes: 1 pending, 2 on hold, 3 approved, 4 rejected, 7 in, 8 out, 9 no show
    private void setTaskStatus(int status) {
        // Any other code leaves the buttons and labels as they were.
        switch (status) {
            case 1:
                rbPending.setChecked(true);
                tvAltStatus.setText("Pending");
                break;
            case 2:
                rbOnHold.setChecked(true);
                tvAltStatus.setText("On-Hold");
                break;
            case 3:
                rbApprove.setChecked(true);
                // Approval is shown in both the approver and receiver groups.
                rbReceiverApprove.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 4:
                rbReject.setChecked(true);
                tvAltStatus.setText("Rejected");
                break;
            // In, Out and No-Show all follow approval, so the approver label reads Approved and
            // the guest label gets the specific state.
            case 7:
                rbIn.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("In");
                break;
            case 8:
                rbOut.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("Out");
                break;
            case 9:
                rbNoShow.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("No-Show");
                break;
        }
    }

    // purpose codes: 0 official, 1 personal
    private void setPurposeStatus(int purposeOfGuest) {
        // Codes other than 0 and 1 change nothing.
        switch (purposeOfGuest) {
            case 0:
                rbOfficial.setChecked(true);
                tvAltPurpose.setText("Official");
                break;
            case 1:
                rbPersonal.setChecked(true);
                tvAltPurpose.setText("Personal");
                break;
        }
    }

    private void setUpStatusMessage(int status, String createdDate) {
        // createdDate is the formatted date from the stored form, or "" when it had none, which
        // gives, for example, "Status is pending as on ".
        switch (status) {
            case 1:
                showStatusMessage("Status is pending as on " + createdDate);
                break;
            case 2:
                showStatusMessage("Status is on hold as on " + createdDate);
                break;
            case 3:
                showStatusMessage("Status is approved as on " + createdDate);
                break;
            case 4:
                showStatusMessage("Status is rejected as on " + createdDate);
                break;
            case 7:
                showStatusMessage("Status is IN as on " + createdDate);
                break;
            case 8:
                showStatusMessage("Status is OUT as on " + createdDate);
                break;
            case 9:
                showStatusMessage("Status is no show as on " + createdDate);
                break;
        }
    }

    private void showStatusMessage(String message) {
        // Sets only the text and background colour; setUpUiElement makes the view visible.
        tvStatusMessage.setText(message);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of earlier forms for this group and message, and closes this one.
                openFormListActivity(groupId,learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; learnMessageId is kept and is still sent with a new form.
                lnOldForm.setVisibility(View.GONE);
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeViews();
            }
        });

        // Keeps taskStatus in step with the approver's choice. It also fires when code checks a
        // button, as setTaskStatus and the receiver listener do.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pending:
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
                        break;
                    case R.id.rb_onhold:
                        taskStatus = HelloEzeConstant.STATUS_ON_HOLD;
                        break;
                    case R.id.rb_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    case R.id.rb_reject:
                        taskStatus = HelloEzeConstant.STATUS_REJECT_DROP;
                        break;

                }

            }
        });

        rgPurpose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_official:
                        // 0 and 1 match the codes read by setPurposeStatus and getPurposeString.
                        purpose = 0;
                        break;
                    case R.id.rb_personal:
                        purpose = 1;
                        break;
                }
            }
        });

        lnExpectedTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is a two-step chain: the date picker's result opens the time picker from
                // onDateSet.
                currentlyPicking = START_DATE;
                showDatePickerDialog(startDate);
            }
        });

        // Receiver choices also mark the approver group as approved; codes 7, 8 and 9 are the In,
        // Out and No-Show states that setTaskStatus shows.
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    case R.id.rb_in:
                        // rbApprove is checked before taskStatus is assigned because that check
                        // can fire the rgStatus listener, which would otherwise overwrite 7, 8 or
                        // 9 with STATUS_APPROVE_CLOSE.
                        rbApprove.setChecked(true);
                        taskStatus = 7;
                        break;
                    case R.id.rb_out:
                        rbApprove.setChecked(true);
                        taskStatus = 8;
                        break;
                    case R.id.rb_receiver_reject:
                        rbApprove.setChecked(true);
                        taskStatus = 9;
                        break;
                }

            }
        });

        lnHelpForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFormHelpActivity();
            }
        });
        lnChangeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFormChangeLogActivity();
            }
        });

    }

    private void launchFormChangeLogActivity() {
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        // The change log is looked up by the chain's parentId, which is "0" for a form not yet
        // stored.
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST);
        startActivity(intent);
    }

    private void launchFormHelpActivity() {
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        // Uses the help code captured in getIntentValue; the row that leads here is visible only
        // when that code is non-blank.
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    private void showDatePickerDialog(Calendar calendar) {
        // Opens on the day held by calendar; months are zero-based as in Calendar, and onDateSet
        // receives the same convention.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                VisitorInternetRequestActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (currentlyPicking == START_DATE) {
            // Sets only the date fields, so the hour and minute stay as the time picker's starting
            // values.
            startDate.set(year, monthOfYear, dayOfMonth);
            showTimePickerDialog(startDate);
        }
    }

    private void showTimePickerDialog(Calendar calendar) {
        // Opens in 24-hour mode with seconds disabled, starting from the calendar's hour and
        // minute.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                VisitorInternetRequestActivity.this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    private void updateDate(TextView dateView, Calendar calendar) {
        try {
            // Keeps the first 18 characters and replaces the rest with PM when the character at
            // index 18 is p or P, otherwise with AM. A formatted string shorter than 19 characters
            // throws here, is printed, and the view is left unchanged.
            String date = HelloEzeConstant.dateFormat.format(calendar.getTime());
            String character = date.substring(18, 19);
            if (character.equalsIgnoreCase("p")) {
                date = date.substring(0, 18) + "PM";
            } else {
                date = date.substring(0, 18) + "AM";
            }
            dateView.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        if (currentlyPicking == START_DATE) {
            // Seconds are ignored; the new time is shown and is parsed back from the text on
            // submit.
            startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startDate.set(Calendar.MINUTE, minute);
            updateDate(tvExpectedTime, startDate);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Which of the submit and save items are visible is decided in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu call. buttonVisible hides both items; otherwise a
        // stored form offers Save and a new one offers Submit.
        menuSubmit = menu.findItem(R.id.submit);
        menuSave = menu.findItem(R.id.save);
        if (!buttonVisible) {
            if (showUpdate) {
                menuSubmit.setVisible(false);
                menuSave.setVisible(true);
            } else {
                menuSubmit.setVisible(true);
                menuSave.setVisible(false);
            }
        } else {
            menuSubmit.setVisible(false);
            menuSave.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                // submitFlag blocks repeated taps. It is cleared when validation or submission
                // fails; on success the activity finishes.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            case R.id.save:
                // Save submits only when something differs from the stored form; with no change
                // the form simply closes.
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null)
                        HelloEzeFormActivity.fa.finish();
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This is reached only from the Save item, which is shown only when showUpdate is true, and
     * that happens only after gateAssetFormDto has been built. isEdit is reset here and set again
     * by any changed field. Each changed field adds "label : old to new, " to changeLog.
     */
    private void checkForEdit() {
        // Reset on each call so a repeated Save does not keep an earlier log or flag.
        changeLog = "";
        isEdit = false;
        if (purpose != gateAssetFormDto.getPurposeOfGuest()) {
            isEdit = true;
            changeLog += "purpose of being away from workplace : " + getPurposeString(gateAssetFormDto.getPurposeOfGuest()) + " to " + getPurposeString(purpose) + ", ";
        }

        // The displayed text is compared with the stored time as formatted by getHelloEzeOnlyDate,
        // so any difference in that text counts as an edit.
        if (!tvExpectedTime.getText().toString().trim().equals(CommonClass.getHelloEzeOnlyDate(gateAssetFormDto.getExpectedTime()))) {
            isEdit = true;
            changeLog += "In time : " + CommonClass.getHelloEzeOnlyDate(gateAssetFormDto.getExpectedTime()) + " to " + tvExpectedTime.getText().toString().trim() + ", ";
        }

        if (!etSenderNote.getText().toString().trim().equals(gateAssetFormDto.getSenderNotes())) {
            isEdit = true;
            // When the old note is blank only the new text is logged, for example "Sender Notes :
            // call at gate, ".
            if (gateAssetFormDto.getSenderNotes().trim().length() > 0) {
                changeLog += "Sender Notes : " + gateAssetFormDto.getSenderNotes() + " to " + etSenderNote.getText().toString().trim() + ", ";
            } else {
                changeLog += "Sender Notes : " + etSenderNote.getText().toString().trim() + ", ";
            }
        }

        if (!etApproverNote.getText().toString().trim().equals(gateAssetFormDto.getApproverNotes())) {
            isEdit = true;
            if (gateAssetFormDto.getApproverNotes().trim().length() > 0) {
                changeLog += "Approver Notes : " + gateAssetFormDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
            } else {
                changeLog += "Approver Notes : " + etApproverNote.getText().toString().trim() + ", ";
            }
        }
        // taskStatus can have been changed by either the approver group or the receiver group.
        if (taskStatus != gateAssetFormDto.getStatus()) {
            isEdit = true;
            changeLog += "Status : " + getStatusString(gateAssetFormDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }
        if (!etReceiverNote.getText().toString().trim().equals(gateAssetFormDto.getReceiverNotes())) {
            isEdit = true;
            if (gateAssetFormDto.getReceiverNotes().trim().length() > 0) {
                changeLog += "ReceiverNotes : " + gateAssetFormDto.getReceiverNotes() + " to " + etReceiverNote.getText().toString().trim() + ", ";
            } else {
                changeLog += "ReceiverNotes : " + etReceiverNote.getText().toString().trim() + ", ";
            }
        }
        if (!etBadgeNumber.getText().toString().trim().equals(gateAssetFormDto.getBadgeNumber())) {
            isEdit = true;
            if (String.valueOf(gateAssetFormDto.getBadgeNumber()).toString().trim().length() > 0) {
                changeLog += "Badge Number : " + gateAssetFormDto.getBadgeNumber() + " to " + etBadgeNumber.getText().toString().trim() + ", ";
            } else {
                changeLog += "Badge Number : " + etBadgeNumber.getText().toString().trim() + ", ";
            }
        }

        // drop the trailing comma
        if(changeLog.trim().length()>0){
            // Example: stored purpose 0 and status 1, after choosing Personal and In (taskStatus
            // 7), builds "purpose of being away from workplace : Official to Personal, Status :
            // Pending to IN, ", which trimming and cutting one character turn into a log ending at
            // "IN".
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0,changeLog.length()-1);
        }
    }

    private void saveTaskService() {
        // A validation failure or any exception resets submitFlag so the user can try again; on
        // success the activity finishes.
        if (validate()) {
            try {
                String replymessage = formTitle;
                JSONObject jsonObject = new JSONObject();
                // Only a new chain (parentId "0") carries keywordList. learnMessageId must be JSON
                // array text; otherwise the JSONArray constructor throws and the catch shows the
                // error toast.
                if (parentId.equals("0")) {
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        jsonObject.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST);
                    }
                }
                jsonObject.put("formTitle", formTitle);
                jsonObject.put("assetDetails", etAsset.getText().toString().trim());
                // Guest details come from the selected visitor entry, not from the displayed text
                // views.
                jsonObject.put("name", selectedGateAssetMasterDto.getName());
                jsonObject.put("isdPhone", selectedGateAssetMasterDto.getIsdPhone());
                jsonObject.put("phone", selectedGateAssetMasterDto.getPhone());
                jsonObject.put("emailId", selectedGateAssetMasterDto.getEmail());
                jsonObject.put("senderNotes", etSenderNote.getText().toString().trim());
                jsonObject.put("approverNotes", etApproverNote.getText().toString().trim());
                jsonObject.put("receiverNotes", etReceiverNote.getText().toString().trim());
                jsonObject.put("badgeNumber", etBadgeNumber.getText().toString().trim());
                jsonObject.put("visitorId", selectedGateAssetMasterDto.getVisitorId());
                // purpose and taskStatus are the values kept by the radio listeners, not values
                // read from the buttons here.
                jsonObject.put("purposeOfGuest", purpose);
                // The expected time is taken from the displayed text and converted with
                // getHelloEzeUTCDate, so it reflects either the picker or the visitor's default.
                jsonObject.put("expectedTime", CommonClass.getHelloEzeUTCDate(tvExpectedTime.getText().toString()));
                jsonObject.put("changeLog", changeLog);
                jsonObject.put("groupId", groupId);
                jsonObject.put("status", taskStatus);
                jsonObject.put("parentId", parentId);
                // Tells which role is sending: sender for a new form, or the message's access type
                // for a stored one.
                jsonObject.put("accessUserType", userAccessType);
                jsonObject.put("approverCount", approverCount);
                jsonObject.put("receiverCount", receiverCount);
                HelloEzeMethod method = new HelloEzeMethod(context);
                System.out.println("groupValue" + groupId);
                System.out.println("replymessageValue" + replymessage);
                // Receives the form JSON, the group, formTitle as the reply text, the form id and
                // the original message.
                method.submitForm(jsonObject, groupId, replymessage, HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST, messageDto);
                if (HelloEzeFormActivity.fa != null)
                    HelloEzeFormActivity.fa.finish();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                submitFlag = false;
                Toast.makeText(context, "Unable to submit the form.", Toast.LENGTH_SHORT).show();
            }
        } else {
            submitFlag = false;
        }
    }

    private boolean validate() {
        // Asset details are the only required field; the error appears on that field and nothing
        // else is checked.
        if (etAsset.getText().toString().trim().length() == 0) {
            etAsset.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    // user access types: 0 sender, 1 approver, 2 receiver
    private void disableLayout() {
        // Reached only from setUpUiElement, after gateAssetFormDto is filled, and every branch
        // reads its notes. The sender may edit only while the status is pending, the menu is
        // shown, and the form has not gone to the next level.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible && submittedToNextLevel == 0) {
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));

            // The sender's editable controls are shown and their read-only twins hidden.
            lnGuestName.setVisibility(View.VISIBLE);
            tvAltGuestName.setVisibility(View.GONE);
            lnPhone.setVisibility(View.VISIBLE);
            tvAltPhone.setVisibility(View.GONE);
            lnEmail.setVisibility(View.VISIBLE);
            tvAltEmail.setVisibility(View.GONE);
            rgPurpose.setVisibility(View.VISIBLE);
            tvAltPurpose.setVisibility(View.GONE);
            tvExpectedTime.setVisibility(View.VISIBLE);

            lnAsset.setVisibility(View.VISIBLE);
            tvAltAsset.setVisibility(View.GONE);
            lnSenderNote.setVisibility(View.VISIBLE);
            tvAltSenderNote.setVisibility(View.GONE);
            spGuest.setEnabled(true);
            tvPhone.setEnabled(true);
            tvEmail.setEnabled(true);
            tvExpectedTime.setEnabled(true);
            etAsset.setEnabled(true);
            etSenderNote.setEnabled(true);
            rbOfficial.setEnabled(true);
            rbPersonal.setEnabled(true);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            // The approver's read-only note and its title appear only when the stored note is
            // non-blank.
            if (gateAssetFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            lnBadgeNo.setVisibility(View.GONE);
            tvAltBadgeNo.setVisibility(View.VISIBLE);

            // The approver section is read-only for the sender.
            rgStatus.setEnabled(false);
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
            etApproverNote.setEnabled(false);
            etBadgeNumber.setEnabled(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (gateAssetFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }

        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {

            // Approver branch: status, approver note and badge number become editable, while
            // receiver fields stay read-only.
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.white));

            lnGuestName.setVisibility(View.GONE);
            tvAltGuestName.setVisibility(View.VISIBLE);
            lnStatus.setVisibility(View.VISIBLE);
            tvAltStatus.setVisibility(View.GONE);
            lnApproverNote.setVisibility(View.VISIBLE);
            tvAltApproverNote.setVisibility(View.GONE);
            lnBadgeNo.setVisibility(View.VISIBLE);
            tvAltBadgeNo.setVisibility(View.GONE);

            rgStatus.setEnabled(true);
            rbPending.setEnabled(true);
            rbOnHold.setEnabled(true);
            rbApprove.setEnabled(true);
            rbReject.setEnabled(true);
            etApproverNote.setEnabled(true);
            etBadgeNumber.setEnabled(true);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (gateAssetFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }

            // From 3 upward, which takes in 4, 7, 8 and 9, the approver can no longer change the
            // status; for example, a form stored as 4 (rejected) is also locked.
            if (taskStatus >= 3) {
                rbPending.setEnabled(false);
                rbOnHold.setEnabled(false);
                rbReject.setEnabled(false);
                rbApprove.setEnabled(false);
            }

        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {

            // Receiver branch: only the receiver status and note are editable, and the approver's
            // fields are shown as text.
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));

            lnReceiverStatus.setVisibility(View.VISIBLE);
            tvAltGuest.setVisibility(View.GONE);
            lnReceiverNote.setVisibility(View.VISIBLE);
            tvAltReceiverNote.setVisibility(View.GONE);
            etReceiverNote.setEnabled(true);
            lnGuestName.setVisibility(View.GONE);
            tvAltGuestName.setVisibility(View.VISIBLE);
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (gateAssetFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            lnBadgeNo.setVisibility(View.GONE);
            tvAltBadgeNo.setVisibility(View.VISIBLE);

            rgStatus.setEnabled(false);
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
            etApproverNote.setEnabled(false);
            etBadgeNumber.setEnabled(false);

        } else {

            // Any other case, such as a sender after the form has left pending, shows everything
            // read-only.
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));

            lnGuestName.setVisibility(View.GONE);
            tvAltGuestName.setVisibility(View.VISIBLE);
            lnGuestName.setVisibility(View.GONE);
            tvAltGuestName.setVisibility(View.VISIBLE);
            lnPhone.setVisibility(View.GONE);
            tvAltPhone.setVisibility(View.VISIBLE);
            lnEmail.setVisibility(View.GONE);
            tvAltEmail.setVisibility(View.VISIBLE);
            rgPurpose.setVisibility(View.GONE);
            tvAltPurpose.setVisibility(View.VISIBLE);
            tvExpectedTime.setVisibility(View.GONE);

            lnAsset.setVisibility(View.GONE);
            tvAltAsset.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            tvAltSenderNote.setVisibility(View.VISIBLE);
            spGuest.setEnabled(false);
            tvPhone.setEnabled(false);
            tvEmail.setEnabled(false);
            tvExpectedTime.setEnabled(false);
            etAsset.setEnabled(false);
            etSenderNote.setEnabled(false);
            rbOfficial.setEnabled(false);
            rbPersonal.setEnabled(false);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (gateAssetFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            lnBadgeNo.setVisibility(View.GONE);
            tvAltBadgeNo.setVisibility(View.VISIBLE);

            rgStatus.setEnabled(false);
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
            etApproverNote.setEnabled(false);
            etBadgeNumber.setEnabled(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (gateAssetFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNote.setEnabled(false);
            // Hides both menu items, since nothing on the form can be edited.
            buttonVisible = true;
            invalidateOptionsMenu();
        }

    }

    private void checkUserType() {
        // With neither approvers nor receivers the form cannot be routed, so both sections are
        // hidden, the error is shown and the menu is hidden. If only one count is zero, only that
        // section is hidden and the menu is enabled. If both counts are non-zero, nothing changes
        // and buttonVisible keeps its value.
        if (approverCount == 0 && receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            lnApprover.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
            buttonVisible = true;
            invalidateOptionsMenu();
        } else if (approverCount == 0) {
            lnApprover.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible = false;
            invalidateOptionsMenu();
        } else if (receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Nothing to do; selectedGateAssetMasterDto keeps the last pick.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**
     * Unknown codes give "", which would appear as an empty value in changeLog.
     */
    private String getPurposeString(int purposeOfGuest) {
        String purposeOfGuestS = "";
        switch (purposeOfGuest) {
            case 0:
                purposeOfGuestS = "Official";
                break;
            case 1:
                purposeOfGuestS = "Personal";
                break;
        }
        return  purposeOfGuestS;
    }
    /**
     * These labels are used only in changeLog, and some differ from the on-screen ones, for
     * example IN here against In in tvAltGuest; unknown codes give "".
     */
    private String getStatusString(int status) {
        String statusS = "";
        switch (status) {
            case 1:
                statusS = "Pending";
                break;
            case 2:
                statusS = "On-hold";
                break;
            case 3:
                statusS = "Approved";
                break;
            case 4:
                statusS = "Rejected";
                break;
            case 7:
                statusS = "IN";
                break;
            case 8:
                statusS = "OUT";
                break;
            case 9:
                statusS = "No-Show";
                break;
        }
        return statusS;
    }
}
