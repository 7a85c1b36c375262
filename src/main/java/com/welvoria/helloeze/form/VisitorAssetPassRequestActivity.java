/*
 * Lets a user raise, approve or receive a gate-pass request for a visitor and the asset the
 * visitor carries, with the visitor chosen from a list fetched from the server. onCreate binds
 * views and listeners and sends the list request. The handler parses the reply, fills the spinner
 * and loads any form already stored locally for the message, which turns the screen from a new
 * request into an existing one. Radio listeners keep taskStatus and purpose in step with the
 * checked buttons. disableLayout uses access type, status and counts to decide what is editable,
 * and Submit or Save hands the fields as JSON to HelloEzeMethod.submitForm.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the date picker, the time picker and the guest spinner, so
 * onDateSet, onTimeSet and onItemSelected below receive those callbacks.
 */
public class VisitorAssetPassRequestActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AdapterView.OnItemSelectedListener{
    private static final String TAG="VisitorAssetPassRequestActivity";
    private Context context=this;
    private ImageView ivClear;
    private LinearLayout lnSender,lnExpectedTime,lnReceiver,lnApprover,lnOldForm,
            lnStatus,lnApproverNote,lnBadgeNo,lnReceiverStatus,lnReceiverNote,lnGuestName,lnPhone,lnEmail,lnAsset,lnSenderNote;
    private TextView tvExpectedTime,tvPhone,tvEmail,tvApproverTitle,tvReceiverTitle,tvErrorMessage,tvStatusMessage,
            tvAltGuestName,tvAltPhone,tvAltEmail,tvAltPurpose,tvAltAsset,tvAltSenderNote,tvAltStatus,tvAltApproverNote,tvAltBadgeNo,
            tvAltGuest,tvAltReceiverNote;
    private RadioGroup rgPurpose, rgStatus,rgReceiverStatus;
    private RadioButton rbPending,rbOnHold,rbApprove,rbReject,rbIn,rbOut,rbNoShow,rbReceiverApprove,rbOfficial,rbPersonal;
    private EditText etAsset,etSenderNote,etApproverNote,etBadgeNumber,etReceiverNote;
    private ImageButton btnReset;
    /**
     * spinnerFlag marks that the next spinner selection comes from pushValueToSpinner.
     * buttonVisible hides both menu actions, and submitFlag blocks a second send. showUpdate picks
     * Save over Submit because a stored form exists, and isEdit records whether checkForEdit found
     * any change.
     */
    private boolean spinnerFlag,buttonVisible,submitFlag,showUpdate,isEdit;
    /**
     * taskStatus is the status code sent with the form; it is written by the status radio
     * listeners and by the stored form. purpose is 0 for official and 1 for personal, and only the
     * purpose radio listener writes it.
     */
    private int taskStatus,groupId,purpose,submittedToNextLevel,userAccessType;
    private MessageDto messageDto;
    private PreferenceHelper preferenceHelper;
    private GateAssetMasterDto selectedGateAssetMasterDto;
    private String token;
    private GateAssetFormDto gateAssetFormDto;
    private MessageDbHelper messageDbHelper;
    private MenuItem menuSubmit;
    private String learnMessageId;
    private MenuItem menuSave;
    /**
     * parentId stays "0" for a new request and takes the stored form's parentId when one is
     * loaded; saveTaskService attaches the keyword list only while it is "0". checkForEdit
     * rebuilds changeLog on each call.
     */
    private String parentId="0",changeLog="",formTitle,helpCode;
    private int approverCount,receiverCount;
    private LinearLayout lnHelpForm,lnChangeLog;
    private TextView tvHelpForm;
    private LinearLayout lnEmailSection;
    /**
     * Both picker callbacks compare currentlyPicking with START_DATE, so the expected-time field
     * is the only one they ever update.
     */
    private final int START_DATE =1;
    private int currentlyPicking =1;
    /**
     * Backs the expected-time field: seeded with the current moment, replaced when a guest or a
     * stored form supplies a time, and changed in place by the pickers.
     */
    private Calendar startDate;
    ArrayAdapter<GateAssetMasterDto> travelSpinnerAdapter;
    private Spinner spGuest;
    /**
     * Only visitors with a non-blank name reach this list, and spinner positions index into it
     * directly.
     */
    private ArrayList<GateAssetMasterDto> gateAssetMasterList=new ArrayList<>();
    /**
     * Runs on the thread that created the activity. arg1 tells which network outcome arrived, and
     * on success obj carries the JSON reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // Every failure dismisses the progress dialog, but only a 401 in arg2 also ends
                // the session; otherwise the screen stays open with an empty guest list.
                case Constant.MessageState.GET_VISITOR_ASSET_GATE_PASS_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                }
                case Constant.MessageState.GET_VISITOR_ASSET_GATE_PASS_SUCCESS :{
                    dismissProgressDialog();
                    parseVisitorAssetFormResponse((JSONObject)msg.obj);
                    break;
                }

            }
        }
    };
    /**
     * Logs the user out and closes the screen when arg2 is 401; other failure codes are ignored
     * here.
     */
    private void handleInvalidToken(Message message) {

        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // formTitle must be read before initToolbar, which shows it, and the views must be bound
        // before getIntentValue and handleUiElement use them. The list request goes out before the
        // access type is set to sender; setUpUiElement later replaces that value with the
        // message's own access type when a stored form is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_asset_pass_request);
        // This read is outside any try block, so a missing helloEzeFormDto extra raises the
        // exception out of onCreate instead of being logged.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        initialiseUiElement();
        initClassReference();
        getIntentValue();
        // Listeners must be registered before setTaskStatus(HelloEzeConstant.STATUS_PENDING) below: checking rbPending is what
        // sets taskStatus to 1 through the rgStatus listener, since setTaskStatus only touches the
        // radio buttons.
        handleUiElement();
        initializeViews();
        getVistorAssetRequestFormService();
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        // Default for a new request; setUpUiElement overwrites it with messageDto's access type
        // once a stored form is found.
        userAccessType=HelloEzeConstant.ACCESS_TYPE_SENDER;
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml lets the form name carry markup. The back arrow only finishes the
            // activity, and any failure while setting up the toolbar is only logged.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();}
    }
    /**
     * Binds every view by id. Most editable controls have a tvAlt twin that serves as a read-only
     * label when disableLayout locks that section.
     */
    private void initialiseUiElement() {
        try{
            lnOldForm=(LinearLayout)findViewById(R.id.ln_old_form);
            ivClear=(ImageView)findViewById(R.id.iv_clear);

            lnSender=(LinearLayout)findViewById(R.id.ln_sender);
            spGuest=(Spinner) findViewById(R.id.sp_guest_name);
            tvPhone=(TextView)findViewById(R.id.tv_phone);
            tvEmail=(TextView)findViewById(R.id.tv_email);
            rgPurpose=(RadioGroup)findViewById(R.id.rg_purpose);
            rbOfficial=(RadioButton)findViewById(R.id.rb_official);
            rbPersonal=(RadioButton)findViewById(R.id.rb_personal);
            etAsset=(EditText)findViewById(R.id.et_asset);
            etSenderNote=(EditText)findViewById(R.id.et_sender_note);
            lnExpectedTime=(LinearLayout)findViewById(R.id.ln_expected_time);
            tvExpectedTime=(TextView)findViewById(R.id.tv_expected_time);
            btnReset=(ImageButton)findViewById(R.id.btn_reset);

            lnGuestName=(LinearLayout)findViewById(R.id.ln_guest_name);
            tvAltGuestName=(TextView)findViewById(R.id.tv_alt_guest_name);
            lnPhone=(LinearLayout)findViewById(R.id.ln_phone);
            tvAltPhone=(TextView)findViewById(R.id.tv_alt_phone);
            lnEmailSection=(LinearLayout)findViewById(R.id.ln_email_section);
            lnEmail=(LinearLayout)findViewById(R.id.ln_email);
            tvAltEmail=(TextView)findViewById(R.id.tv_alt_email);
            tvAltPurpose=(TextView)findViewById(R.id.tv_alt_purpose);
            lnAsset=(LinearLayout)findViewById(R.id.ln_asset);
            tvAltAsset=(TextView)findViewById(R.id.tv_alt_asset);
            lnSenderNote=(LinearLayout)findViewById(R.id.ln_sender_note);
            tvAltSenderNote=(TextView)findViewById(R.id.tv_alt_sender_note);

            lnApprover=(LinearLayout)findViewById(R.id.ln_approver);
            rgStatus=(RadioGroup)findViewById(R.id.rg_status);
            rbPending=(RadioButton)findViewById(R.id.rb_pending);
            rbOnHold=(RadioButton)findViewById(R.id.rb_onhold);
            rbApprove=(RadioButton)findViewById(R.id.rb_approve);
            rbReject=(RadioButton)findViewById(R.id.rb_reject);
            etApproverNote=(EditText)findViewById(R.id.et_approver_notes);
            etBadgeNumber=(EditText)findViewById(R.id.et_badge_no);
            lnStatus=(LinearLayout)findViewById(R.id.ln_status);
            tvAltStatus=(TextView)findViewById(R.id.tv_alt_status);
            lnApproverNote=(LinearLayout)findViewById(R.id.ln_approver_note);
            tvAltApproverNote=(TextView)findViewById(R.id.tv_alt_approver_note);
            lnBadgeNo=(LinearLayout)findViewById(R.id.ln_badge_no);
            tvAltBadgeNo=(TextView)findViewById(R.id.tv_alt_badge_no);

            lnReceiver=(LinearLayout)findViewById(R.id.ln_receiver);
            etReceiverNote=(EditText)findViewById(R.id.et_receiver_note);
            lnReceiverStatus=(LinearLayout)findViewById(R.id.ln_receiver_status);
            rgReceiverStatus=(RadioGroup)findViewById(R.id.rg_receiver_status);
            rbReceiverApprove=(RadioButton)findViewById(R.id.rb_receiver_approve);
            rbIn=(RadioButton)findViewById(R.id.rb_in);
            rbOut=(RadioButton)findViewById(R.id.rb_update);
            rbNoShow=(RadioButton)findViewById(R.id.rb_receiver_reject);
            tvAltGuest=(TextView)findViewById(R.id.tv_alt_receiver_status);
            lnReceiverNote=(LinearLayout)findViewById(R.id.ln_receiver_note);
            tvAltReceiverNote=(TextView)findViewById(R.id.tv_alt_receiver_note);

            tvApproverTitle=(TextView)findViewById(R.id.tv_approver_title);
            tvReceiverTitle=(TextView)findViewById(R.id.tv_receiver_title);

            tvErrorMessage=(TextView)findViewById(R.id.tv_error_message);
            tvStatusMessage=(TextView)findViewById(R.id.tv_status_message);

            lnChangeLog=(LinearLayout)findViewById(R.id.ln_change_log);
            lnHelpForm=(LinearLayout)findViewById(R.id.ln_help_form);
            tvHelpForm=(TextView)findViewById(R.id.tv_help_form);


        }catch(Exception e){
            e.printStackTrace();   }
    }


    /**
     * The session token read here is sent with the guest-list request. getIntentValue creates
     * messageDbHelper again.
     */
    private void initClassReference(){
        try{messageDbHelper=new MessageDbHelper(getApplicationContext());
            preferenceHelper=new PreferenceHelper(context);
            token=preferenceHelper.GetValueFromSharedPrefs("Token");
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads messageDto, groupId and the form counts from the intent; approverCount and
     * receiverCount are defaults that a stored form can override in getFormTransactionData. A
     * non-blank learnMessageId shows the banner linking to earlier forms, and the help row appears
     * only when both help code and title are non-blank. If messageDto is missing,
     * getLearnMessageId throws and the catch skips the rest.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();
            messageDbHelper = new MessageDbHelper(context);
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            //init helpform
            if (helloEzeFormDto.getHelpCode()!=null && helloEzeFormDto.getHelpCode().trim().length()>0 &&
                    helloEzeFormDto.getHelpTitle()!=null && helloEzeFormDto.getHelpTitle().trim().length()>0){
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode = helloEzeFormDto.getHelpCode();
            }else{
                lnHelpForm.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Resets the expected time to the current moment. The reset button also calls this, and it
     * gets a fresh Calendar instead of editing the old one.
     */
    private void initializeViews(){
        startDate =Calendar.getInstance();
        updateDate(tvExpectedTime, startDate);
    }

    /**
     * Without a connection nothing is sent and no dialog opens. The spinner then stays empty and
     * no stored form is loaded, because that load happens only after a successful reply.
     */
    private void getVistorAssetRequestFormService(){

        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getGateAssetPassForm(TAG,handler,token,groupId);
        }
    }

    /**
     * A reply counts only when status is true. A true status with null data means no guests exist,
     * and the cancel dialog then closes the screen. A false status does nothing here beyond the
     * dialog already dismissed by the handler.
     */
    private void parseVisitorAssetFormResponse(JSONObject msg){
        try {
            if (msg != null && msg.getBoolean("status")) {
                if (!msg.isNull("data")) {
                    gateAssetMasterList=new ArrayList<>();
                    // The whole reply is passed to decryptDecompress, and visitorList is read from
                    // the object it returns. The list is replaced anew on each reply.
                    JSONObject jsonObject=WelvoRiaCommonClass.decryptDecompress(context,msg);
                    JSONArray frequentlyVisitiedArray = jsonObject.getJSONArray("visitorList");
                    // visitorId, phone, isdPhone, emailId, expectedTime and assetDetails are
                    // required. One missing key throws, and the catch abandons the whole loop, so
                    // the spinner is never filled and no stored form is loaded.
                    for (int index = 0; index < frequentlyVisitiedArray.length(); index++) {
                        JSONObject orderObject = frequentlyVisitiedArray.getJSONObject(index);
                        GateAssetMasterDto gateAssetMasterDto = new GateAssetMasterDto();
                        gateAssetMasterDto.setVisitorId(orderObject.getInt("visitorId"));
                        // A null or blank name becomes "", and such entries are dropped at the end
                        // of the loop; for example, entries named "A", "" and null leave a list of
                        // one.
                        if (orderObject.has("name") && !orderObject.isNull("name") && orderObject.getString("name").trim().length() > 0) {
                            gateAssetMasterDto.setName(orderObject.getString("name"));
                        } else {
                            gateAssetMasterDto.setName("");
                        }
                        gateAssetMasterDto.setPhone(orderObject.getString("phone"));
                        gateAssetMasterDto.setIsdPhone(orderObject.getString("isdPhone"));
                        gateAssetMasterDto.setEmail(orderObject.getString("emailId"));
                        // A missing purpose defaults to 0, which setPurposeStatus shows as
                        // Official.
                        if (orderObject.has("purposeOfGuest") && !orderObject.isNull("purposeOfGuest")) {
                            gateAssetMasterDto.setPurposeOfGuest(orderObject.getInt("purposeOfGuest"));
                        } else {
                            gateAssetMasterDto.setPurposeOfGuest(0);
                        }
                        gateAssetMasterDto.setExpectedTime(orderObject.getString("expectedTime"));
                        gateAssetMasterDto.setAssetDetails(orderObject.getString("assetDetails"));
                        if (gateAssetMasterDto.getName().trim().length() > 0) {
                            gateAssetMasterList.add(gateAssetMasterDto);
                        }
                    }
                    // The spinner must be filled first, because getFormTransactionData ends in
                    // pushValueToSpinner, which searches gateAssetMasterList for the stored
                    // visitor.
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

    /**
     * The dialog cannot be cancelled, so its single button, which finishes the activity, is the
     * only way out.
     */
    private void openCancelDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("No guest is added yet.").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        finish();
                        dialog.cancel();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * ArrayAdapter labels each row with the item's toString(). Once laid out, a Spinner reports
     * its current position through onItemSelected, so the first guest's details fill in even if
     * the user never touches the list.
     */
    private void populateSpinner() {
        travelSpinnerAdapter=new ArrayAdapter<GateAssetMasterDto>(this,android.R.layout.simple_spinner_item, gateAssetMasterList);
        travelSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGuest.setAdapter(travelSpinnerAdapter);
        spGuest.setOnItemSelectedListener(this);
    }

    /**
     * Looks up the form JSON stored locally for this message. If it exists, the screen shows an
     * existing request: each field is copied into gateAssetFormDto with a blank or 0 default, and
     * Save replaces Submit. The counts and submittedToNextLevel override their current values only
     * when present. If no JSON exists, only the sender section is shown and Submit is offered.
     */
    private void getFormTransactionData(MessageDto messageDto) {
        learnMessageId = messageDto.getLearnMessageId();

        int localTrasactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());

        String data = messageDbHelper.getTransactionFormData(localTrasactionId);
        if(data != null && data.trim().length()>0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject orderJson = new JSONObject(data);
                gateAssetFormDto=new GateAssetFormDto();
                // createdDate becomes display text here and is later shown in the status message.
                if(orderJson.has("createdDate") && !orderJson.isNull("createdDate")){
                    gateAssetFormDto.setCreatedDate(CommonClass.getDate(orderJson.getString("createdDate")));
                }else{
                    gateAssetFormDto.setCreatedDate("");}
                if(orderJson.has("transId") && !orderJson.isNull("transId")){
                    int transId=orderJson.getInt("transId");
                    gateAssetFormDto.setTransId(orderJson.getInt("transId"));
                }else{
                    gateAssetFormDto.setTransId(0);}


                    if(orderJson.has("visitorId") && !orderJson.isNull("visitorId")){
                        gateAssetFormDto.setVisitorId(orderJson.getInt("visitorId"));
                    }else{
                        gateAssetFormDto.setVisitorId(0);}

                    if(orderJson.has("name") && !orderJson.isNull("name")){
                        gateAssetFormDto.setName(orderJson.getString("name"));
                    }else{
                        gateAssetFormDto.setName("");}

                    if(orderJson.has("isdPhone") && !orderJson.isNull("isdPhone")){
                        gateAssetFormDto.setIsdPhone(orderJson.getString("isdPhone"));
                    }else{
                        gateAssetFormDto.setIsdPhone("");}
                    if(orderJson.has("phone") && !orderJson.isNull("phone")){
                        gateAssetFormDto.setPhone(orderJson.getString("phone"));
                    }else{
                        gateAssetFormDto.setPhone("");}
                    if(orderJson.has("emailId") && !orderJson.isNull("emailId")){
                        gateAssetFormDto.setEmail(orderJson.getString("emailId"));
                    }else{
                        gateAssetFormDto.setEmail("");}

                    if(orderJson.has("purposeOfGuest") && !orderJson.isNull("purposeOfGuest")){
                        gateAssetFormDto.setPurposeOfGuest(orderJson.getInt("purposeOfGuest"));
                    }else{ gateAssetFormDto.setPurposeOfGuest(0);}

                    if(orderJson.has("expectedTime") && !orderJson.isNull("expectedTime")){
                        gateAssetFormDto.setExpectedTime(orderJson.getString("expectedTime"));
                    }else{ gateAssetFormDto.setExpectedTime("");}


                    if(orderJson.has("assetDetails") && !orderJson.isNull("assetDetails")){
                        gateAssetFormDto.setAssetDetails(orderJson.getString("assetDetails"));
                    }else{gateAssetFormDto.setAssetDetails("");}

                    if(orderJson.has("senderNotes") && !orderJson.isNull("senderNotes")){
                        gateAssetFormDto.setSenderNotes(orderJson.getString("senderNotes"));
                    }else{
                        gateAssetFormDto.setSenderNotes("");}

                    // taskStatus is overwritten only when the stored status is present; otherwise
                    // it keeps the value set while onCreate ran.
                    if(orderJson.has("status") && !orderJson.isNull("status")){
                        gateAssetFormDto.setStatus(orderJson.getInt("status"));
                        taskStatus = orderJson.getInt("status");
                    }else{
                        gateAssetFormDto.setStatus(0);
                    }
                    if(orderJson.has("approverNotes") && !orderJson.isNull("approverNotes")){
                        gateAssetFormDto.setApproverNotes(orderJson.getString("approverNotes"));
                    }else{
                        gateAssetFormDto.setApproverNotes("");
                    }
                    if(orderJson.has("receiverNotes") && !orderJson.isNull("receiverNotes")){
                        gateAssetFormDto.setReceiverNotes(orderJson.getString("receiverNotes"));
                    }else{
                        gateAssetFormDto.setReceiverNotes("");
                    }
                    if(orderJson.has("badgeNumber") && !orderJson.isNull("badgeNumber")){
                        gateAssetFormDto.setBadgeNumber(orderJson.getString("badgeNumber"));
                    }else{
                        gateAssetFormDto.setBadgeNumber("");
                    }
                    // A missing parentId stores "" in the DTO but "0" in the field, so
                    // saveTaskService treats the form as a new thread.
                    if(orderJson.has("parentId") && !orderJson.isNull("parentId")){
                        gateAssetFormDto.setParentId(orderJson.getString("parentId"));
                        parentId = orderJson.getString("parentId");
                    }else{
                        gateAssetFormDto.setParentId("");
                        parentId = "0";
                    }
                    if(orderJson.has("approverCount") && !orderJson.isNull("approverCount"))
                    {
                        approverCount = orderJson.getInt("approverCount");
                    }
                    if(orderJson.has("receiverCount") && !orderJson.isNull("receiverCount"))
                    {
                        receiverCount = orderJson.getInt("receiverCount");
                    }

                    if(orderJson.has("submittedToNextLevel") && !orderJson.isNull("submittedToNextLevel"))
                    {
                        submittedToNextLevel = orderJson.getInt("submittedToNextLevel");
                    }
                    // Runs only after the DTO is complete, because the selection it triggers
                    // passes gateAssetFormDto to setUpUiElement.
                    pushValueToSpinner();
                    showUpdate=true;}catch(Exception e){
                 e.printStackTrace();   }
        }else{
            // checkUserType runs after the sender-only layout, so zero counts can also raise the
            // error message and hide the menu actions.
            disableLayoutForSender();
            checkUserType();
            showUpdate=false;
            lnChangeLog.setVisibility(View.GONE);

        }
        // Re-runs onPrepareOptionsMenu so the visible action matches showUpdate and buttonVisible.
        invalidateOptionsMenu();
    }


    /**
     * Finds the stored visitor by id and selects it. spinnerFlag tells onItemSelected to show the
     * stored values instead of the visitor's defaults. With ids 12, 40 and 55 and a stored
     * visitorId of 40, index 1 is selected. With no match the flag stays false, the spinner keeps
     * its position, and setUpUiElement is never called.
     */
    private void pushValueToSpinner() {
        for (int index=0;index<gateAssetMasterList.size();index++){
            if(gateAssetMasterList.get(index).getVisitorId() ==gateAssetFormDto.getVisitorId()){
                spinnerFlag =true;
                spGuest.setSelection(index);
                tvAltGuestName.setText(gateAssetMasterList.get(index).getName());
                break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // selectedGateAssetMasterDto always follows the spinner, and saveTaskService sends its
        // name, phone, email and id.
        selectedGateAssetMasterDto=(GateAssetMasterDto) adapterView.getItemAtPosition(position);
        // When the user picks a guest, that visitor's saved defaults prefill the sender fields.
        // The phone shown is the ISD code and the number joined with nothing between; for example
        // "+1" and "5550100" give "+15550100".
        if(!spinnerFlag){
            tvPhone.setText(selectedGateAssetMasterDto.getIsdPhone()+selectedGateAssetMasterDto.getPhone());
            if(selectedGateAssetMasterDto.getEmail() != null && selectedGateAssetMasterDto.getEmail().trim().length() > 0){
                lnEmailSection.setVisibility(View.VISIBLE);
                tvEmail.setText(selectedGateAssetMasterDto.getEmail());
            }else{
                lnEmailSection.setVisibility(View.GONE);
            }

            etAsset.setText(selectedGateAssetMasterDto.getAssetDetails());
            tvExpectedTime.setText(CommonClass.getHelloEzeDate(selectedGateAssetMasterDto.getExpectedTime()));
            setPurposeStatus(selectedGateAssetMasterDto.getPurposeOfGuest());
            // The displayed text is parsed back into startDate so the pickers open on it. If
            // parsing fails, startDate keeps its old value while the label already shows the new
            // text.
            try {
                String hello = CommonClass.getHelloEzeDate(selectedGateAssetMasterDto.getExpectedTime());
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(hello));
                startDate = (Calendar) c.clone();
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            spinnerFlag =false;
            setUpUiElement(gateAssetFormDto);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Layout for a new request, in which only the sender section is shown.
     */
    private void disableLayoutForSender(){
        lnSender.setVisibility(View.VISIBLE);
        lnReceiver.setVisibility(View.GONE);
        lnApprover.setVisibility(View.GONE);
    }

    /**
     * Shows an existing form. checkUserType runs before disableLayout because it may set
     * buttonVisible, which the sender branch of disableLayout tests. setTaskStatus also runs
     * first, so the status radios, and through their listeners taskStatus, match the stored
     * status. Each value goes to both the editable control and its tvAlt label, so whichever one
     * disableLayout leaves visible shows the same text.
     */
    private void setUpUiElement(GateAssetFormDto gateAssetFormDto){
        userAccessType=messageDto.getUserAccessType();
        checkUserType();
        setTaskStatus(gateAssetFormDto.getStatus());
        disableLayout();
        tvStatusMessage.setVisibility(View.VISIBLE);
        //sender layout
        tvPhone.setText(gateAssetFormDto.getIsdPhone()+gateAssetFormDto.getPhone());
        tvAltPhone.setText(gateAssetFormDto.getIsdPhone() + gateAssetFormDto.getPhone());
        tvEmail.setText(gateAssetFormDto.getEmail());
        tvAltEmail.setText(gateAssetFormDto.getEmail());
        // Email visibility and text follow the guest currently selected in the spinner, replacing
        // the stored email written just above.
        if(selectedGateAssetMasterDto.getEmail() != null && selectedGateAssetMasterDto.getEmail().trim().length() > 0){
            lnEmailSection.setVisibility(View.VISIBLE);
            tvEmail.setText(selectedGateAssetMasterDto.getEmail());
        }else{
            lnEmailSection.setVisibility(View.GONE);
        }
        tvExpectedTime.setText(CommonClass.getHelloEzeDate(gateAssetFormDto.getExpectedTime()));
        try {
            String hello = CommonClass.getHelloEzeDate(gateAssetFormDto.getExpectedTime());
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(hello));
            startDate = (Calendar) c.clone();
        }catch(Exception e){
            e.printStackTrace();
        }
        etAsset.setText(gateAssetFormDto.getAssetDetails());
        tvAltAsset.setText(gateAssetFormDto.getAssetDetails());
        setPurposeStatus(gateAssetFormDto.getPurposeOfGuest());
        etSenderNote.setText(gateAssetFormDto.getSenderNotes());
        tvAltSenderNote.setText(gateAssetFormDto.getSenderNotes());
        //approver
        etApproverNote.setText(gateAssetFormDto.getApproverNotes());
        tvAltApproverNote.setText(gateAssetFormDto.getApproverNotes());
        etBadgeNumber.setText(gateAssetFormDto.getBadgeNumber());
        tvAltBadgeNo.setText(gateAssetFormDto.getBadgeNumber());
        //receiver
        etReceiverNote.setText(gateAssetFormDto.getReceiverNotes());
        tvAltReceiverNote.setText(gateAssetFormDto.getReceiverNotes());
        setUpStatusMessage(gateAssetFormDto.getStatus(), gateAssetFormDto.getCreatedDate());
    }

    /**
     * Checks the radio for a status code and sets the read-only labels; codes 7, 8 and 9 show
     * Approved plus In, Out or No-Show. Checking a radio fires the group listeners: for 7 the
     * receiver listener checks rbApprove, which sets taskStatus to STATUS_APPROVE_CLOSE, and then
     * sets it to 7. Code 3 checks both approve buttons. Codes outside 1–4 and 7–9 change nothing.
     */
    private void setTaskStatus(int status) {
        switch (status) {

            case 2: {
                rbOnHold.setChecked(true);
                tvAltStatus.setText("On-Hold");
                break;
            }
            case 3: {
                rbApprove.setChecked(true);
                rbReceiverApprove.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            }
            case 4: {
                rbReject.setChecked(true);
                tvAltStatus.setText("Rejected");
                break;
            }
            case 1: {
                rbPending.setChecked(true);
                tvAltStatus.setText("Pending");
                break;
            }
            case 7: {
                rbIn.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("In");
                break;
            }
            case 8: {
                rbOut.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("Out");
                break;
            }
            case 9: {
                rbNoShow.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("No-Show");
                break;
            }

        }
    }

    /**
     * 0 checks Official and 1 checks Personal, and the purpose listener then copies the value into
     * purpose for checkForEdit and saveTaskService. Any other value leaves the buttons and purpose
     * as they were.
     */
    private void setPurposeStatus(int status){
        switch (status){
            case 0 :
                rbOfficial.setChecked(true);
                tvAltPurpose.setText("Official");
                break;
            case 1 :
                rbPersonal.setChecked(true);
                tvAltPurpose.setText("Personal");
                break;
        }
    }

    /**
     * Uses the same status codes as setTaskStatus. For any other code, this method writes no
     * message to the banner that setUpUiElement has already made visible.
     */
    private void setUpStatusMessage(int status,String date){
        switch (status){
            case 1:{
                showStatusMessage("Status is pending as on " + date);
                break;
            }
            case 2:{
                showStatusMessage("Status is on hold as on " + date);
                break;
            }
            case 3:{
                showStatusMessage("Status is approved as on " + date);
                break;
            }
            case 4:{
                showStatusMessage("Status is rejected as on " + date);
                break;
            }
            case 7:{
                showStatusMessage("Status is IN as on " + date);
                break;
            }
            case 8:{
                showStatusMessage("Status is OUT as on " + date);
                break;
            }
            case 9:{
                showStatusMessage("Status is no show as on " + date);
                break;
            }

        }
    }

    private void showStatusMessage(String message) {
        tvStatusMessage.setText(message);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }


    private void handleUiElement() {
        // Opening the earlier-forms list passes learnMessageId and closes this screen, while the
        // clear icon only hides the banner.
        lnOldForm.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             openFormListActivity(groupId,learnMessageId);
                                             finish();
                                         }
                                     }
        );
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });

        // Reset restores only the expected time to the current moment; no other field changes.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeViews();
            }
        });
        // Maps the approver's radio to a status constant. RadioGroup fires only on an actual
        // change, so checking the already-checked button leaves taskStatus alone.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgCategory, int checkedIndex) {
                switch (checkedIndex) {
                    case R.id.rb_pending: {
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
                        break;
                    }
                    case R.id.rb_approve: {
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    }
                    case R.id.rb_reject: {
                        taskStatus = HelloEzeConstant.STATUS_REJECT_DROP;
                        break;
                    }
                    case R.id.rb_onhold: {
                        taskStatus = HelloEzeConstant.STATUS_ON_HOLD;
                        break;
                    }

                }
            }
        });
        rgPurpose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgCategory, int checkedIndex) {
                switch (checkedIndex) {
                    case R.id.rb_official:{
                        purpose=0;
                        break;
                    }
                    case R.id.rb_personal: {
                        purpose=1;
                        break;
                    }
                }
            }
        });
        // Picking takes two steps: the date dialog opens on startDate, and onDateSet then opens
        // the time dialog.
        lnExpectedTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking =START_DATE;
                showDatePickerDialog(startDate);
            }
        });
        // In, Out and No-Show first check the approve button, whose listener sets
        // STATUS_APPROVE_CLOSE, and then overwrite taskStatus with 7, 8 or 9. Swapping those two
        // steps would leave STATUS_APPROVE_CLOSE whenever rbApprove was not already checked.
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgCategory, int checkedIndex) {
                switch (checkedIndex) {
                    case R.id.rb_receiver_approve:{
                        taskStatus=HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    }
                    case R.id.rb_in:{
                        rbApprove.setChecked(true);
                        taskStatus=7;
                        break;
                    }
                    case R.id.rb_update:{
                        rbApprove.setChecked(true);
                        taskStatus=8;
                        break;
                    }
                    case R.id.rb_receiver_reject:{
                        rbApprove.setChecked(true);
                        taskStatus=9;
                        break;
                    }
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
            public void onClick(View view) {
                launchFormChangeLogActivity();
            }
        });
    }

    private void launchFormChangeLogActivity(){
        // parentId lets the change-log screen find this request's thread; it stays "0" unless a
        // stored form supplied one.
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId",parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST);
        startActivity(intent);
    }

    private void launchFormHelpActivity(){
        // Reachable only when getIntentValue showed the help row, which also set helpCode.
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    /**
     * Months are passed 0-based, as Calendar stores them, and onDateSet reports them the same way.
     */
    private void showDatePickerDialog(Calendar calendar){
        DatePickerDialog datePickerDialog;
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date parts of startDate change, and the label waits for onTimeSet. Cancelling
        // the time dialog therefore leaves the new date in startDate but the old text on screen.
        if(currentlyPicking==START_DATE){
            startDate.set(year, monthOfYear, dayOfMonth);
            showTimePickerDialog(startDate);
        }

    }
    /**
     * A 24-hour picker with seconds turned off, opened on startDate's current hour and minute.
     */
    private void showTimePickerDialog(Calendar calendar){
        TimePickerDialog timePickerDialog;
        timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }
    /**
     * Formats with HelloEzeConstant.dateFormat and then rebuilds the tail. The first 18 characters
     * are kept, and the character at index 18 chooses the marker: "p" or "P" gives PM and anything
     * else AM, so the marker is always upper case. A formatted string shorter than 19 characters
     * throws, the catch logs it, and the field keeps its old text.
     */
    private void updateDate(TextView editText, Calendar calendar){
        try{
            String date = HelloEzeConstant.dateFormat.format(calendar.getTime());
            if(date.substring(18,19).equalsIgnoreCase("p")){
                String sDate=date.substring(0,18)+"PM";
                editText.setText(sDate);
            }else{
                String sDate=date.substring(0,18)+"AM";
                editText.setText(sDate);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hour, int minute, int second) {
        // Only hour and minute are copied, because seconds are disabled; the date set in onDateSet
        // is kept.
        if(currentlyPicking==START_DATE) {
            startDate.set(Calendar.HOUR_OF_DAY,hour);
            startDate.set(Calendar.MINUTE,minute);
            updateDate(tvExpectedTime, startDate);}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu. When buttonVisible is set, both actions are
        // hidden; otherwise Save shows for a loaded form and Submit for a new one.
        menuSubmit = menu.findItem(R.id.submit);
        menuSave = menu.findItem(R.id.save);
        if(!buttonVisible) {
            if(showUpdate){
                menuSubmit.setVisible(false);
                menuSave.setVisible(true);
            }else{
                menuSubmit.setVisible(true);
                menuSave.setVisible(false);
            }
        }else{
            menuSubmit.setVisible(false);
            menuSave.setVisible(false);
        }


        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Save sends only when checkForEdit finds a change. With no change, this screen and
            // the HelloEzeFormActivity held in fa, if any, close without sending.
            case R.id.save: {
                checkForEdit();
                if(isEdit) {
                    // submitFlag blocks a second tap from sending twice. It is reset only when
                    // validation or building the form fails.
                    if(!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                }else{
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
            }
            // Submit skips the change check, because a new request has no stored form to compare
            // against.
            case R.id.submit: {
                if(!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Compares each field with the stored form, sets isEdit on any difference and builds changeLog
     * from "label : old to new, " parts, or "label : new, " when the stored value was blank. The
     * final trim and substring drop the trailing comma and space. For example, purpose 0 to 1 with
     * status 1 to 3 gives "purpose of being away from workplace : Official to Personal, Status :
     * Pending to Approved".
     */
    private void checkForEdit(){
        changeLog = "";
        isEdit = false;
        if(purpose != gateAssetFormDto.getPurposeOfGuest()){
            isEdit = true;
            changeLog += "purpose of being away from workplace : "+getPurposeString(gateAssetFormDto.getPurposeOfGuest())+" to "+getPurposeString(purpose)+", ";
        }
        // The field text is compared with the stored time after it passes through
        // getHelloEzeOnlyDate.
        if(!tvExpectedTime.getText().toString().trim().equals(CommonClass.getHelloEzeOnlyDate(gateAssetFormDto.getExpectedTime()))){
            isEdit = true;
            changeLog += "In time : "+CommonClass.getHelloEzeOnlyDate(gateAssetFormDto.getExpectedTime())+" to "+tvExpectedTime.getText().toString().trim()+", ";
        }
        if(!etSenderNote.getText().toString().trim().equals(gateAssetFormDto.getSenderNotes())){
            isEdit = true;
            if(gateAssetFormDto.getSenderNotes().trim().length() > 0 ){
            changeLog += "Sender Notes : "+ gateAssetFormDto.getSenderNotes()+" to "+etSenderNote.getText().toString().trim()+", "; }
            else{
                changeLog += "Sender Notes : "+etSenderNote.getText().toString().trim()+", ";
            }
        }
        if(!etApproverNote.getText().toString().trim().equals(gateAssetFormDto.getApproverNotes())){
            isEdit = true;
            if(gateAssetFormDto.getApproverNotes().trim().length()>0) {
                changeLog += "Approver Notes : " + gateAssetFormDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
            }else{
                changeLog += "Approver Notes : "+etApproverNote.getText().toString().trim()+", ";
            }
        }
        // taskStatus carries any change made through either radio group, including the receiver
        // codes 7 to 9.
        if(taskStatus != gateAssetFormDto.getStatus()){
            isEdit = true;
            changeLog += "Status : "+getStatusString(gateAssetFormDto.getStatus())+" to "+getStatusString(taskStatus)+", ";
        }
        if(!etReceiverNote.getText().toString().trim().equals(gateAssetFormDto.getReceiverNotes())){
            isEdit = true;
            if(gateAssetFormDto.getReceiverNotes().trim().length()>0) {
                changeLog += "ReceiverNotes : " + gateAssetFormDto.getReceiverNotes() + " to " + etReceiverNote.getText().toString().trim() + ", ";
            }else{
                changeLog += "ReceiverNotes : "+etReceiverNote.getText().toString().trim()+", ";
            }
        }
        if(!etBadgeNumber.getText().toString().trim().equals(gateAssetFormDto.getBadgeNumber())){
            isEdit = true;
            if(String.valueOf(gateAssetFormDto.getBadgeNumber()).toString().trim().length()>0) {
                changeLog += "Badge Number : " + gateAssetFormDto.getBadgeNumber() + " to " + etBadgeNumber.getText().toString().trim() + ", ";
            }else{
                changeLog += "Badge Number : "+etBadgeNumber.getText().toString().trim()+", ";
            }
        }

        if(changeLog.trim().length() > 0){
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length() - 1);
        }


    }


    /**
     * Validates, then builds the JSON and submits. The guest's identity comes from the spinner
     * selection and the rest from the controls, so an approver's save also resends the sender's
     * values. A validation failure or any exception clears submitFlag so another tap can retry; on
     * success both activities close.
     */
    private void saveTaskService() {

        if (validate()) {
            try {
                String replyMessage = formTitle;
                JSONObject vistorAssetPassReqJson = new JSONObject();
                    // The keyword list goes only with a new thread (parentId "0") and a non-blank
                    // learnMessageId. That id must be JSON array text; otherwise the JSONArray
                    // constructor throws and the catch clears submitFlag.
                    if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                        vistorAssetPassReqJson.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST);
                    }

                vistorAssetPassReqJson.put("formTitle", formTitle);
                vistorAssetPassReqJson.put("assetDetails",etAsset.getText().toString().trim());
                // selectedGateAssetMasterDto is set only by onItemSelected. Before any selection
                // it is null, and this put throws into the catch.
                vistorAssetPassReqJson.put("name",selectedGateAssetMasterDto.getName());
                vistorAssetPassReqJson.put("isdPhone",selectedGateAssetMasterDto.getIsdPhone());
                vistorAssetPassReqJson.put("phone",selectedGateAssetMasterDto.getPhone());
                vistorAssetPassReqJson.put("emailId",selectedGateAssetMasterDto.getEmail());
                vistorAssetPassReqJson.put("senderNotes",etSenderNote.getText().toString().trim());
                vistorAssetPassReqJson.put("approverNotes",etApproverNote.getText().toString().trim());
                vistorAssetPassReqJson.put("receiverNotes",etReceiverNote.getText().toString().trim());
                vistorAssetPassReqJson.put("badgeNumber",etBadgeNumber.getText().toString().trim());
                vistorAssetPassReqJson.put("visitorId",selectedGateAssetMasterDto.getVisitorId());
                vistorAssetPassReqJson.put("purposeOfGuest", purpose);
                // The displayed time text is converted by getHelloEzeUTCDate before it is sent.
                vistorAssetPassReqJson.put("expectedTime", CommonClass.getHelloEzeUTCDate(tvExpectedTime.getText().toString()));
                vistorAssetPassReqJson.put("changeLog",changeLog);
                vistorAssetPassReqJson.put("groupId", groupId);
                vistorAssetPassReqJson.put("status", taskStatus);
                vistorAssetPassReqJson.put("parentId",parentId);
                vistorAssetPassReqJson.put("accessUserType", userAccessType);
                vistorAssetPassReqJson.put("approverCount", approverCount);
                vistorAssetPassReqJson.put("receiverCount", receiverCount);
                HelloEzeMethod helloEzeMethod = new HelloEzeMethod(context);
                System.out.println("groupValue" + groupId);
                System.out.println("replymessageValue" + replyMessage);
                // The form goes to submitForm together with messageDto. Afterwards the
                // HelloEzeFormActivity held in fa, if any, and this screen are closed.
                helloEzeMethod.submitForm(vistorAssetPassReqJson, groupId, replyMessage, HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST, messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                finish();
            }catch(Exception e){
                e.printStackTrace();
                submitFlag = false;   }

        } else {
            submitFlag = false;
        }

    }

    /**
     * Only the asset details are required. A failure shows the error on that field, and
     * saveTaskService then clears submitFlag.
     */
    private boolean validate() {
        if(etAsset.getText().toString().trim().length()==0) {
            etAsset.setError(getResources().getString(R.string.required));
            return false;
        }

        return true;
    }

    /**
     * Chooses which sections are editable from userAccessType, taskStatus, buttonVisible and
     * submittedToNextLevel, all of which setUpUiElement has set before calling it. A white
     * background marks the section the user may edit, and the receiver colour marks the rest. Note
     * labels appear only when the stored note is non-blank.
     */
    private void disableLayout(){
            // The sender may edit only a request that is still pending, not yet passed on, and
            // with the menu actions shown. A sender whose request has moved on falls through to
            // the final read-only branch.
            if(userAccessType==HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible && submittedToNextLevel == 0){

            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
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
                if(gateAssetFormDto.getApproverNotes().trim().length()>0){
                    tvApproverTitle.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setVisibility(View.VISIBLE);
                }else{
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
                if(gateAssetFormDto.getReceiverNotes().trim().length()>0){
                    tvReceiverTitle.setVisibility(View.VISIBLE);
                    tvAltReceiverNote.setVisibility(View.VISIBLE);
                }else{
                    tvReceiverTitle.setVisibility(View.GONE);
                    tvAltReceiverNote.setVisibility(View.GONE);
                }


        }else if(userAccessType==HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0){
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
                if(gateAssetFormDto.getReceiverNotes().trim().length()>0){
                    tvReceiverTitle.setVisibility(View.VISIBLE);
                    tvAltReceiverNote.setVisibility(View.VISIBLE);
                }else{
                    tvReceiverTitle.setVisibility(View.GONE);
                    tvAltReceiverNote.setVisibility(View.GONE);
                }
                // From status 3 upward, which covers approved, rejected and the receiver codes 7
                // to 9, the status can no longer change, though the note and badge stay editable.
                if(taskStatus >= 3){
                    rbPending.setEnabled(false);
                    rbOnHold.setEnabled(false);
                    rbReject.setEnabled(false);
                    rbApprove.setEnabled(false);
                }
        }else if(userAccessType==HelloEzeConstant.ACCESS_TYPE_RECEIVER){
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
                if(gateAssetFormDto.getApproverNotes().trim().length()>0){
                    tvApproverTitle.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setVisibility(View.VISIBLE);
                }else{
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
        }
        else{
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
                if(gateAssetFormDto.getApproverNotes().trim().length()>0){
                    tvApproverTitle.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setVisibility(View.VISIBLE);
                }else{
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
                if(gateAssetFormDto.getReceiverNotes().trim().length()>0){
                    tvReceiverTitle.setVisibility(View.VISIBLE);
                    tvAltReceiverNote.setVisibility(View.VISIBLE);
                }else{
                    tvReceiverTitle.setVisibility(View.GONE);
                    tvAltReceiverNote.setVisibility(View.GONE);
                }
                etReceiverNote.setEnabled(false);
                buttonVisible = true;
                invalidateOptionsMenu();
        }

    }

    /**
     * With no approvers and no receivers only the sender section remains, the error text shows,
     * and both menu actions are hidden. When only one count is zero, that section is hidden and
     * the actions are shown again. When both counts are non-zero nothing changes, so buttonVisible
     * keeps its value.
     */
    private void checkUserType(){
        if(approverCount==0 && receiverCount==0){
            lnReceiver.setVisibility(View.GONE);
            lnApprover.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
            buttonVisible=true;
            invalidateOptionsMenu();
        }else if(approverCount==0){
            lnApprover.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible=false;
            invalidateOptionsMenu();
        }else if(receiverCount==0){
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible=false;
            invalidateOptionsMenu();
        }

    }

    /**
     * Used only for checkForEdit's change log; any value other than 0 or 1 gives an empty string.
     */
    private String getPurposeString(int index){
        String status="";
        switch (index){
            case 0 :
                status="Official";
                break;
            case 1 :
                status="Personal";
                break;

        }
        return status;
    }

    /**
     * Used only for checkForEdit's change log; any code other than 1–4 and 7–9 gives an empty
     * string.
     */
    private String getStatusString(int status){
        String statusString = "";
        switch (status){
            case 1 :
                statusString = "Pending";
                break;
            case 3 :
                statusString = "Approved";
                break;
            case 4 :
                statusString = "Rejected";
                break;
            case 2 :
                statusString = "On-hold";
                break;
            case 7 :
                statusString = "IN";
                break;
            case 8 :
                statusString = "OUT";
                break;
            case 9 :
                statusString = "No-Show";
                break;
        }
        return statusString;
    }
}
