/*
 * Presents a request form with guest type, date and time, names, guest list, purpose, expense, and
 * per-role notes and status, and submits it as JSON through HelloEzeMethod. onCreate finds the
 * views, attaches listeners and asks the server for the currency list. Only when that reply
 * arrives does the activity fill the currency spinner and look up a stored record for the message
 * in MessageDbHelper. A stored record switches the screen to edit mode, where disableLayout swaps
 * inputs for read-only text according to the user's access type; with no record the screen stays a
 * blank sender form. Radio-group listeners keep taskStatus and clientTypeId in step with the
 * checked buttons, and the options menu shows Submit, Save or nothing depending on buttonVisible
 * and showUpdate.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.TransportRequestDto;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker callbacks so that picking a date opens a time picker on this same
 * activity. The protected fields below are read at each use: layoutId in onCreate, the JSON keys
 * when a record is loaded and when one is saved, and the labels when the change log is built.
 * Reassigning them therefore changes how a record is both read and written.
 */
public class VipRequestActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Passed as the request tag to NetworkHandler.getExpenseList.
     */
    private static final String TAG = VipRequestActivity.class.getSimpleName();
    private EditText etName, etPurpose, etGuest, etAmount, etSenderNote, etApproverNote, etReceiverNotes;
    private CurrencyDto selectedCurrencyDto;
    private TextView tvErrorMessage, tvStatusMessage, tvNameTitle, tvPurposeTitle, tvSenderTitle, tvApproverTitle, tvReceiverTitle, tvHelpForm;
    /**
     * Each tvAlt* view shows the same value as an editable field, but read-only. disableLayout
     * decides which of the two a role sees.
     */
    private TextView tvAltName, tvAltPurpose, tvAltDate, tvAltGuest, tvAltReceiverStatus, tvAltSenderNote, tvAltApproverNote, tvAltReceiverNote, tvAltStatus, tvAltExpense;
    private Spinner spCurrency;
    private RadioGroup rgClient, rgStatus, rgReceiverStatus;
    private RadioButton rbClientVisit, rbPotential, rbOthers, rbPending, rbOnHold, rbApprove, rbReject, rbUpdate, rbReceiverApprove, rbReceiverReject;
    private LinearLayout lnDate, lnGuest, lnPurpose, lnSenderNote, lnApproverNote, lnReceiverNote, lnName, lnSender, lnExpense, lnOldForm, lnChangeLog, lnHelpForm;
    private LinearLayout lnApprover, lnReceiver, lnStatus, lnReceiverStatus;
    /**
     * Used for intents, toasts, preferences and resource lookups throughout the activity.
     */
    private Context context = this;
    private PreferenceHelper preferenceHelper;
    /**
     * taskStatus is the status code that gets submitted; the status radio listeners and a loaded
     * record both write it. submittedToNextLevel comes only from a loaded record, and while it is
     * non-zero the sender and approver edit branches of disableLayout are skipped. clientTypeId is
     * 1, 2 or 3 from rgClient, and stays 0 until a button is checked.
     */
    private int taskStatus, submittedToNextLevel, approverCount, receiverCount, clientTypeId;
    private ArrayList<CurrencyDto> currencyList;
    private TextView tvDate;
    /**
     * token is read from preferences and sent with the currency request. When learnMessageId is
     * non-blank, it shows the old-form row and, on a first submission, is parsed as a JSON array.
     */
    private String token, learnMessageId, helpCode;
    private MessageDto messageDto;
    private int groupId, userAccessType;
    private TransportRequestDto transportRequestDto;
    private MessageDbHelper messageDbHelper;
    private MenuItem menuSubmit, menuSave;
    /**
     * When buttonVisible is true, onPrepareOptionsMenu hides both Submit and Save. showUpdate
     * chooses Save over Submit once a stored record is loaded. checkForEdit sets isEdit.
     */
    private boolean buttonVisible, isEdit, showUpdate;
    /**
     * The date pickers and tvDate share this Calendar. It starts at the current time and is
     * replaced by the loaded record's date.
     */
    private Calendar date;
    private String formTitle;
    /**
     * "0" means the record has no parent id. In that case saveTaskService attaches the keyword
     * list, and the change-log screen receives "0".
     */
    private String parentId = "0";
    private static final int INTENT_ATTACHMENT = 1002;
    private ImageView ivClear;
    private boolean submitFlag;
    /**
     * Filled only by checkForEdit, which runs only on the Save path, so a Submit sends an empty
     * change log.
     */
    private String changeLog = "";
    // TransportRequestActivity sets its own form id, layout, record keys and labels here.
    protected int formId = HelloEzeConstant.FORM_VIP_WELCOME_REQUEST, layoutId = R.layout.activity_vip_request;
    protected String clientTypeKey = "typeOfGuest", dateKey = "arrivalTime", clientNameKey = "companyName", guestKey = "guestList";
    protected String clientTypeLabel = "Guest type", otherClientLabel = "Guest";


    /**
     * Only when arg2 equals 401 does the session end: logoutSession runs and the screen closes.
     * Any other failure leaves the form open without a currency list.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();

        }
    }

    /**
     * Built without an explicit Looper while the activity is constructed on the main thread, so
     * replies are handled on the UI thread only after onCreate has returned. arg1 separates
     * success from failure, and on success obj is the response JSONObject. Both cases close the
     * progress dialog that getCurrencyList opened; any other arg1 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EXPENSE_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseCurrencyListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_EXPENSE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId must be set before this point; every findViewById below depends on it.
        setContentView(layoutId);
        // The intent must carry helloEzeFormDto. This read sits outside any try block, and
        // initToolbar needs formTitle next.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        initialiseUiElement();
        // Needs tvDate, which initialiseUiElement has just found.
        initializeViews();
        initClassReference();
        getIntentValue();
        handleUiElement();
        // Needs the token from initClassReference and the groupId from getIntentValue. The reply
        // to this request is what later loads any stored record.
        getCurrencyList();

        // Listeners are already attached, so checking these buttons fires them. For example,
        // setClientStatus(1) checks rbClientVisit, and the rgClient listener sets clientTypeId to
        // 1. A record loaded later overwrites these defaults.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        setClientStatus(1);
        // A new form acts as sender. setUpUiElement replaces this with messageDto's access type
        // when a record is loaded.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;


    }

    /**
     * The form name goes through Html.fromHtml, so markup in it renders in the title. The back
     * arrow closes the screen without saving.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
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
            e.printStackTrace();
        }

    }

    /**
     * Must run after setContentView. Later code uses these fields without null checks, so the
     * layout must define each id.
     */
    private void initialiseUiElement() {
        try {
            lnOldForm = findViewById(R.id.ln_old_form);
            ivClear = findViewById(R.id.iv_clear);
            lnSender = findViewById(R.id.ln_sender);
            rgClient = findViewById(R.id.rg_client);
            rbClientVisit = findViewById(R.id.rb_client_visit);
            rbPotential = findViewById(R.id.rb_potential);
            rbOthers = findViewById(R.id.rb_other);
            lnDate = findViewById(R.id.ln_date);
            tvDate = findViewById(R.id.tv_date);
            tvAltDate = findViewById(R.id.tv_alt_date);
            lnName = findViewById(R.id.ln_name);
            etName = findViewById(R.id.et_name);
            tvAltName = findViewById(R.id.tv_alt_name);
            lnGuest = findViewById(R.id.ln_guest_note);
            etGuest = findViewById(R.id.et_guest_note);
            tvAltGuest = findViewById(R.id.tv_alt_guest_note);
            lnPurpose = findViewById(R.id.ln_purpose);
            etPurpose = findViewById(R.id.et_purpose);
            tvAltPurpose = findViewById(R.id.tv_alt_purpose);
            tvSenderTitle = findViewById(R.id.tv_sender_title);
            lnSenderNote = findViewById(R.id.ln_sender_note);
            etSenderNote = findViewById(R.id.et_sender_note);
            tvAltSenderNote = findViewById(R.id.tv_alt_sender_note);
            tvNameTitle = findViewById(R.id.tv_name_title);
            tvPurposeTitle = findViewById(R.id.tv_purpose_title);
            lnApprover = findViewById(R.id.ln_approver);
            rgStatus = findViewById(R.id.rg_status);
            rbPending = findViewById(R.id.rb_pending);
            rbOnHold = findViewById(R.id.rb_onhold);
            rbApprove = findViewById(R.id.rb_approve);
            rbReject = findViewById(R.id.rb_reject);
            etApproverNote = findViewById(R.id.et_approver_notes);
            lnStatus = findViewById(R.id.ln_status);
            tvAltStatus = findViewById(R.id.tv_alt_status);
            lnApproverNote = findViewById(R.id.ln_approver_note);
            tvAltApproverNote = findViewById(R.id.tv_alt_approver_note);
            tvApproverTitle = findViewById(R.id.tv_approver_title);
            lnReceiver = findViewById(R.id.ln_receiver);
            lnReceiverStatus = findViewById(R.id.ln_receiver_status);
            rgReceiverStatus = findViewById(R.id.rg_receiver_status);
            rbReceiverApprove = findViewById(R.id.rb_receiver_approve);
            rbUpdate = findViewById(R.id.rb_update);
            rbReceiverReject = findViewById(R.id.rb_receiver_reject);
            tvAltReceiverStatus = findViewById(R.id.tv_alt_update);
            lnExpense = findViewById(R.id.ln_expense);
            spCurrency = findViewById(R.id.sp_currency);
            etAmount = findViewById(R.id.et_amount);
            tvAltExpense = findViewById(R.id.tv_alt_expense);
            lnReceiverNote = findViewById(R.id.ln_receiver_note);
            tvReceiverTitle = findViewById(R.id.tv_receiver_title);
            etReceiverNotes = findViewById(R.id.et_receiver_note);
            tvAltReceiverNote = findViewById(R.id.tv_alt_receiver_note);
            tvErrorMessage = findViewById(R.id.tv_error_message);
            tvStatusMessage = findViewById(R.id.tv_status_message);
            lnChangeLog = findViewById(R.id.ln_change_log);
            lnHelpForm = findViewById(R.id.ln_help_form);
            tvHelpForm = findViewById(R.id.tv_help_form);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initClassReference() {
        try {
            messageDbHelper = new MessageDbHelper(getApplicationContext());
            preferenceHelper = new PreferenceHelper(context);
            // Read once here and reused for the currency request.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * approverCount and receiverCount from the intent are only starting values; a stored record
     * that carries them overrides them. messageDto must be present, because an exception here is
     * caught and skips every later step, including the help row.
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
            // The old-form row appears only for a non-blank learnMessageId.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

            // The help row needs both a non-blank code and a non-blank title. Otherwise helpCode
            // stays null, but the row is then hidden and cannot be tapped.
            if ((helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0) &&
                    (helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0)) {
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

    /**
     * Gives a new form a default date and time of now, both in the Calendar and on screen.
     */
    private void initializeViews() {
        date = Calendar.getInstance();
        updateDateTime(tvDate, date);
    }

    /**
     * Formats with HelloEzeConstant.dateFormat, keeps characters 0 to 17 and appends "PM" when
     * character 18 is p or P; any other character there gives "AM". A formatted string shorter
     * than 19 characters throws, the exception is caught and the TextView keeps its old text.
     */
    private void updateDateTime(TextView textView, Calendar calendar) {
        try {
            String str = HelloEzeConstant.dateFormat.format(calendar.getTime());
            // Normalise the am/pm marker at position 18 to upper case
            if (str.substring(18, 19).equalsIgnoreCase("p")) {
                str = str.substring(0, 18) + "PM" ;
            } else {
                str = str.substring(0, 18) + "AM";
            }
            textView.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, nothing is requested and no dialog opens. currencyList stays null, the spinner
     * stays empty, no stored record is loaded, and the screen remains a blank sender form.
     */
    private void getCurrencyList() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getExpenseList(TAG, handler, token, groupId);
        }
    }

    /**
     * Goes on only when "status" is true and "data" is non-null. The decrypted data must hold
     * "currencyList"; any missing piece throws, is caught, and skips the record load. Items use
     * optString and optInt, so missing keys become "" or 0. The spinner is filled before the
     * record is loaded because setUpUiElement searches currencyList to pick the saved currency.
     */
    private void parseCurrencyListResponse(JSONObject responseObj) {

        try {
            if (responseObj != null && responseObj.getBoolean("status") && !responseObj.isNull("data")) {
                currencyList = new ArrayList<>();
                JSONObject dataObj = WelvoRiaCommonClass.decryptDecompress(context, responseObj);
                JSONArray jsonArray = dataObj.getJSONArray("currencyList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    CurrencyDto currencyDto = new CurrencyDto();
                    currencyDto.setCurrencySymbol(itemObject.optString("currencySymbol"));
                    currencyDto.setCurrencyId(itemObject.optInt("currencyId"));
                    currencyDto.setConversionRate(itemObject.optString("conversionRate"));
                    currencyList.add(currencyDto);
                }
                populateCurrencySpinner();
                getFormTransactionData(messageDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCurrencySpinner() {
        if (currencyList != null && !currencyList.isEmpty()) {
            // ArrayAdapter labels each entry through CurrencyDto's toString. Because the adapter
            // is built from currencyList, spinner positions match list indexes.
            ArrayAdapter<CurrencyDto> currencyArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, currencyList);
            currencyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrency.setAdapter(currencyArrayAdapter);
        }
    }

    /**
     * Two lookups: local message id to transaction id, then transaction id to the stored JSON
     * text. Non-blank text means edit mode; anything else means a new form.
     */
    private void getFormTransactionData(MessageDto messageDto) {

        learnMessageId = messageDto.getLearnMessageId();
        int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
        if (transactionFormData != null && transactionFormData.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = new JSONObject(transactionFormData);
                transportRequestDto = new TransportRequestDto();
                // Absent or null keys fall back to "" or 0, so the trim and equals calls in
                // disableLayout and checkForEdit always get non-null strings.
                if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")) {
                    transportRequestDto.setCreatedDate(CommonClass.getDate(jsonObject.getString("createdDate")));
                } else {
                    transportRequestDto.setCreatedDate("");
                }
                if (jsonObject.has("transId") && !jsonObject.isNull("transId")) {
                    transportRequestDto.setTransId(jsonObject.getInt("transId"));
                } else {
                    transportRequestDto.setTransId(0);
                }
                // These key names come from the protected fields and match the names
                // saveTaskService writes, so a saved record loads back field for field.
                if (jsonObject.has(clientTypeKey) && !jsonObject.isNull(clientTypeKey)) {
                    transportRequestDto.setClientType(jsonObject.getInt(clientTypeKey));
                } else {
                    transportRequestDto.setClientType(0);
                }
                if (jsonObject.has(dateKey) && !jsonObject.isNull(dateKey)) {
                    transportRequestDto.setDate(jsonObject.getString(dateKey));
                } else {
                    transportRequestDto.setDate("");
                }
                if (jsonObject.has(clientNameKey) && !jsonObject.isNull(clientNameKey)) {
                    transportRequestDto.setClientName(jsonObject.getString(clientNameKey));
                } else {
                    transportRequestDto.setClientName("");
                }
                if (jsonObject.has(guestKey) && !jsonObject.isNull(guestKey)) {
                    transportRequestDto.setGuestInfo(jsonObject.getString(guestKey));
                } else {
                    transportRequestDto.setGuestInfo("");
                }
                if (jsonObject.has("purpose") && !jsonObject.isNull("purpose")) {
                    transportRequestDto.setPurpose(jsonObject.getString("purpose"));
                } else {
                    transportRequestDto.setPurpose("");
                }
                if (jsonObject.has("senderNotes") && !jsonObject.isNull("senderNotes")) {
                    transportRequestDto.setSenderNote(jsonObject.getString("senderNotes"));
                } else {
                    transportRequestDto.setSenderNote("");
                }
                if (jsonObject.has("approverNotes") && !jsonObject.isNull("approverNotes")) {
                    transportRequestDto.setApproverNotes(jsonObject.getString("approverNotes"));
                } else {
                    transportRequestDto.setApproverNotes("");
                }
                if (jsonObject.has("receiverNotes") && !jsonObject.isNull("receiverNotes")) {
                    transportRequestDto.setReceiverNotes(jsonObject.getString("receiverNotes"));
                } else {
                    transportRequestDto.setReceiverNotes("");
                }
                if (jsonObject.has("expenseAmount") && !jsonObject.isNull("expenseAmount")) {
                    // Normalised to two decimals, so "12.5" becomes "12.50". This is the same form
                    // the etAmount focus listener produces, so checkForEdit compares like with
                    // like. A non-numeric value throws, the outer catch takes it, and the load
                    // stops with showUpdate still false.
                    transportRequestDto.setExpenseAmount(String.format(Locale.US, "%.2f", Float.parseFloat(jsonObject.getString("expenseAmount"))));
                } else {
                    transportRequestDto.setExpenseAmount("");
                }
                if (jsonObject.has("expenseCurrencyId") && !jsonObject.isNull("expenseCurrencyId")) {
                    transportRequestDto.setExpenseCurrencyId(jsonObject.getInt("expenseCurrencyId"));
                } else {
                    transportRequestDto.setExpenseCurrencyId(0);
                }
                if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                    transportRequestDto.setStatus(jsonObject.getInt("status"));
                    // Also copied to taskStatus, so the edit rules and checkForEdit start from the
                    // stored status. When the key is absent, the DTO gets 0 but taskStatus keeps
                    // its earlier value.
                    taskStatus = jsonObject.getInt("status");
                } else {
                    transportRequestDto.setStatus(0);
                }
                // Counts override the intent's values only when the record carries them.
                if (jsonObject.has("approverCount") && !jsonObject.isNull("approverCount")) {
                    approverCount = jsonObject.getInt("approverCount");
                }
                if (jsonObject.has("receiverCount") && !jsonObject.isNull("receiverCount")) {
                    receiverCount = jsonObject.getInt("receiverCount");
                }
                if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                    transportRequestDto.setParentId(jsonObject.getString("parentId"));
                    // Kept in a field because both the change-log screen and saveTaskService need
                    // it. An absent parentId resets it to "0".
                    parentId = jsonObject.getString("parentId");
                } else {
                    transportRequestDto.setParentId("");
                    parentId = "0";
                }
                // When absent, this keeps its initial 0, which allows the sender and approver edit
                // branches.
                if (jsonObject.has("submittedToNextLevel") && !jsonObject.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = jsonObject.getInt("submittedToNextLevel");
                }

                // showUpdate is set only after the UI fills without error. An exception in
                // setUpUiElement leaves it false, so Submit shows instead of Save.
                setUpUiElement(transportRequestDto);
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // New form: only the sender section is shown. checkUserType may then hide more and
            // show the error text.
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
        }
        // Re-runs onPrepareOptionsMenu so the menu reflects the new showUpdate and buttonVisible.
        invalidateOptionsMenu();
    }

    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnApprover.setVisibility(View.GONE);
        lnReceiver.setVisibility(View.GONE);
    }

    /**
     * checkUserType runs first. Then userAccessType from messageDto replaces the onCreate default
     * before disableLayout reads it. Each value goes into both the editable field and its
     * read-only twin, so whichever one disableLayout keeps shows the record.
     */
    private void setUpUiElement(TransportRequestDto transportRequestDto) {
        checkUserType();

        userAccessType = messageDto.getUserAccessType();
        tvStatusMessage.setVisibility(View.VISIBLE);
        setClientStatus(transportRequestDto.getClientType());
        tvDate.setText(CommonClass.getHelloEzeDate(transportRequestDto.getDate()));
        tvAltDate.setText(CommonClass.getHelloEzeDate(transportRequestDto.getDate()));
        etName.setText(transportRequestDto.getClientName());
        tvAltName.setText(transportRequestDto.getClientName());
        etGuest.setText(transportRequestDto.getGuestInfo());
        tvAltGuest.setText(transportRequestDto.getGuestInfo());
        etPurpose.setText(transportRequestDto.getPurpose());
        tvAltPurpose.setText(transportRequestDto.getPurpose());
        etSenderNote.setText(transportRequestDto.getSenderNote());
        tvAltSenderNote.setText(transportRequestDto.getSenderNote());
        // There is no break, so the last matching currency index wins. With no match, the spinner
        // keeps its current selection.
        for (int i = 0; i < currencyList.size(); i++) {
            if (currencyList.get(i).getCurrencyId() == transportRequestDto.getExpenseCurrencyId()) {
                spCurrency.setSelection(i);
            }
        }
        etAmount.setText("" + transportRequestDto.getExpenseAmount());
        // Symbol and amount joined by a space. For example, amount "12.50" with a matching symbol
        // X shows "X 12.50"; with no matching id the symbol is "" and the text begins with a
        // space.
        tvAltExpense.setText(getCurrencyTitle(transportRequestDto.getExpenseCurrencyId()) + " " + transportRequestDto.getExpenseAmount());
        // Checking buttons fires the listeners. For status 8, rbUpdate is checked; its group's
        // listener checks rbApprove, whose listener sets taskStatus to STATUS_APPROVE_CLOSE, and
        // then taskStatus is set to 8. Net result: 8.
        setTaskStatus(transportRequestDto.getStatus());
        etApproverNote.setText(transportRequestDto.getApproverNotes());
        tvAltApproverNote.setText(transportRequestDto.getApproverNotes());

        // Uses the same 8 and 9 codes that rgReceiverStatus writes; any other status reads "Not
        // arranged".
        if (transportRequestDto.getStatus() == 8) {
            tvAltReceiverStatus.setText("Arranged");
        } else if (transportRequestDto.getStatus() == 9) {
            tvAltReceiverStatus.setText("Dropped");
        } else {
            tvAltReceiverStatus.setText("Not arranged");
        }
        etReceiverNotes.setText(transportRequestDto.getReceiverNotes());
        tvAltReceiverNote.setText(transportRequestDto.getReceiverNotes());


        // Parses the displayed date back into the Calendar so the picker opens on the record's
        // date. If parsing fails, date keeps the time set in initializeViews.
        try {
            String dateStr = CommonClass.getHelloEzeDate(transportRequestDto.getDate());
            Calendar reminderTime = Calendar.getInstance();
            reminderTime.setTime(new Date(dateStr));
            date = (Calendar) reminderTime.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }


        setUpStatusMessage(transportRequestDto.getStatus(), transportRequestDto.getCreatedDate());

        // Runs last because it reads userAccessType, taskStatus, buttonVisible and
        // transportRequestDto, all of which are set above.
        disableLayout();

    }

    /**
     * Picks one of four views of a loaded record. The active role's section gets a white
     * background and the others the reciever colour. A sender with buttonVisible true, or an
     * approver with submittedToNextLevel non-zero, matches no edit branch and falls to the final
     * read-only branch.
     */
    private void disableLayout() {
        // The sender may edit only while the status is pending, the menu is allowed and the record
        // has not been passed on. Approver and receiver inputs become read-only text here.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING
                && !buttonVisible && submittedToNextLevel == 0) {
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            // Another role's notes appear, read-only, only when they are non-blank; otherwise
            // their title is hidden as well.
            if (transportRequestDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltReceiverStatus.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (transportRequestDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }

            // Expense turns read-only only for a non-empty amount other than "0.00", which is what
            // a stored 0 becomes after loading. Otherwise the whole expense row is hidden.
            if (!transportRequestDto.getExpenseAmount().equals("0.00") && transportRequestDto.getExpenseAmount().length() > 0) {
                tvAltExpense.setVisibility(View.VISIBLE);
                spCurrency.setVisibility(View.GONE);
                etAmount.setVisibility(View.GONE);
            } else {
                lnExpense.setVisibility(View.GONE);
            }

        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.white));
            lnDate.setVisibility(View.GONE);
            rbClientVisit.setEnabled(false);
            rbPotential.setEnabled(false);
            rbOthers.setEnabled(false);
            tvAltDate.setVisibility(View.VISIBLE);
            lnGuest.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);
            lnName.setVisibility(View.GONE);
            if (transportRequestDto.getClientName().trim().length() > 0) {
                tvNameTitle.setVisibility(View.VISIBLE);
                tvAltName.setVisibility(View.VISIBLE);
            } else {
                tvNameTitle.setVisibility(View.GONE);
                tvAltName.setVisibility(View.GONE);
            }
            lnPurpose.setVisibility(View.GONE);
            if (transportRequestDto.getPurpose().trim().length() > 0) {
                tvPurposeTitle.setVisibility(View.VISIBLE);
                tvAltPurpose.setVisibility(View.VISIBLE);
            } else {
                tvPurposeTitle.setVisibility(View.GONE);
                tvAltPurpose.setVisibility(View.GONE);
            }
            lnSenderNote.setVisibility(View.GONE);
            if (transportRequestDto.getSenderNote().trim().length() > 0) {
                tvSenderTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvSenderTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltReceiverStatus.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (transportRequestDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            if (transportRequestDto.getExpenseAmount().length() > 0 && !transportRequestDto.getExpenseAmount().equals("0.00")) {
                tvAltExpense.setVisibility(View.VISIBLE);
                spCurrency.setVisibility(View.GONE);
                etAmount.setVisibility(View.GONE);
            } else {
                lnExpense.setVisibility(View.GONE);
            }
            // Status codes 3 and up (3, 4, 8 and 9 among those setTaskStatus knows) freeze the
            // approver's status buttons.
            if (taskStatus >= 3) {
                rbPending.setEnabled(false);
                rbOnHold.setEnabled(false);
                rbReject.setEnabled(false);
                rbApprove.setEnabled(false);
            }
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnDate.setVisibility(View.GONE);
            rbClientVisit.setEnabled(false);
            rbPotential.setEnabled(false);
            rbOthers.setEnabled(false);
            tvAltDate.setVisibility(View.VISIBLE);
            lnGuest.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);
            lnName.setVisibility(View.GONE);
            if (transportRequestDto.getClientName().trim().length() > 0) {
                tvNameTitle.setVisibility(View.VISIBLE);
                tvAltName.setVisibility(View.VISIBLE);
            } else {
                tvNameTitle.setVisibility(View.GONE);
                tvAltName.setVisibility(View.GONE);
            }
            lnPurpose.setVisibility(View.GONE);
            if (transportRequestDto.getPurpose().trim().length() > 0) {
                tvPurposeTitle.setVisibility(View.VISIBLE);
                tvAltPurpose.setVisibility(View.VISIBLE);
            } else {
                tvPurposeTitle.setVisibility(View.GONE);
                tvAltPurpose.setVisibility(View.GONE);
            }
            lnSenderNote.setVisibility(View.GONE);
            if (transportRequestDto.getSenderNote().trim().length() > 0) {
                tvSenderTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvSenderTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (transportRequestDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
        } else {
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnDate.setVisibility(View.GONE);
            rbClientVisit.setEnabled(false);
            rbPotential.setEnabled(false);
            rbOthers.setEnabled(false);
            tvAltDate.setVisibility(View.VISIBLE);
            lnGuest.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);
            lnName.setVisibility(View.GONE);
            if (transportRequestDto.getClientName().trim().length() > 0) {
                tvNameTitle.setVisibility(View.VISIBLE);
                tvAltName.setVisibility(View.VISIBLE);
            } else {
                tvNameTitle.setVisibility(View.GONE);
                tvAltName.setVisibility(View.GONE);
            }
            lnPurpose.setVisibility(View.GONE);
            if (transportRequestDto.getPurpose().trim().length() > 0) {
                tvPurposeTitle.setVisibility(View.VISIBLE);
                tvAltPurpose.setVisibility(View.VISIBLE);
            } else {
                tvPurposeTitle.setVisibility(View.GONE);
                tvAltPurpose.setVisibility(View.GONE);
            }
            lnSenderNote.setVisibility(View.GONE);
            if (transportRequestDto.getSenderNote().trim().length() > 0) {
                tvSenderTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvSenderTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (transportRequestDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltReceiverStatus.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (transportRequestDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            // Same expense rule as the other branches, with the condition inverted.
            if (transportRequestDto.getExpenseAmount().equals("0.00") || transportRequestDto.getExpenseAmount().length() <= 0) {
                lnExpense.setVisibility(View.GONE);
            } else {
                tvAltExpense.setVisibility(View.VISIBLE);
                spCurrency.setVisibility(View.GONE);
                etAmount.setVisibility(View.GONE);
            }
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * Hides the sections for roles that have no members. With neither approvers nor receivers, the
     * error text shows and the menu is hidden. With only one count at zero, the menu is allowed.
     * With both counts non-zero, nothing changes, including buttonVisible.
     */
    private void checkUserType() {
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
     * Runs before setTaskStatus and setClientStatus in onCreate, so those calls already fire these
     * listeners.
     */
    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the form list for this message and closes this form.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnOldForm.setVisibility(View.GONE);
            }
        });
        etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Normalises the amount when focus leaves: "" becomes "0.00", "7" becomes "7.00",
                // "3.456" becomes "3.46", and unparsable text becomes "0.00". Locale.US keeps a
                // dot as the decimal separator.
                if (!b) {
                    float amount;
                    String string = etAmount.getText().toString();
                    if (TextUtils.isEmpty(string)) {
                        string = "0.00";
                    } else {
                        try {
                            amount = Float.parseFloat(string);
                            string = String.format(Locale.US, "%.2f", amount);
                        } catch (NumberFormatException e) {
                            string = "0.00";
                        }
                    }
                    etAmount.setText(string);
                }
            }
        });


        etSenderNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                // Returning false lets the EditText handle the touch as usual (cursor, keyboard)
                // after it becomes focusable.
                return false;
            }
        });

        etApproverNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        etReceiverNotes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Keeps selectedCurrencyDto in step with the spinner. saveTaskService and
                // checkForEdit read it; it stays null if no item is ever selected.
                selectedCurrencyDto = currencyList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the Calendar's current date; onDateSet then opens the time picker.
                showDatePickerDialog(date);
            }
        });

        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each status button to its constant. An id not listed leaves taskStatus
                // unchanged.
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

        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For rb_update and rb_receiver_reject, checking rbApprove first fires the
                // rgStatus listener, which sets STATUS_APPROVE_CLOSE. The next line then
                // overwrites that with 8 or 9.
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    case R.id.rb_update:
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

        rgClient.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Codes 1, 2 and 3 match setClientStatus and getClientString.
                switch (checkedId) {
                    case R.id.rb_client_visit:
                        clientTypeId = 1;
                        break;
                    case R.id.rb_potential:
                        clientTypeId = 2;
                        break;
                    case R.id.rb_other:
                        clientTypeId = 3;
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

    /**
     * Opens this record's change history. parentId links its revisions, and formId is the same form
     * id used when submitting.
     */
    private void launchFormChangeLogActivity() {
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", formId);
        startActivity(intent);

    }

    /**
     * Sends the group and the helpCode set in getIntentValue.
     */
    private void launchFormHelpActivity() {
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    /**
     * Passes this activity as the callback, so the chosen date arrives in onDateSet.
     */
    private void showDatePickerDialog(Calendar calendar) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR), // Initial year selection
                calendar.get(Calendar.MONTH), // Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Changes only year, month and day, keeping the time. tvDate is written only in onTimeSet,
        // after the time is chosen.
        date.set(year, monthOfYear, dayOfMonth);
        showTimePickerDialog(date);
    }

    private void showTimePickerDialog(Calendar calendar) {
        // Opens a 24-hour picker with seconds disabled, starting at the Calendar's hour and
        // minute.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The seconds argument is ignored, so the Calendar's seconds and milliseconds stay as they
        // were.
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        updateDateTime(tvDate, date);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain the submit and save ids looked up in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                // submitFlag blocks a second submission from repeated taps. It is reset only when
                // validation or building the form fails.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            case R.id.save:
                // Needs transportRequestDto, which exists only in edit mode, the only mode where
                // Save is visible.
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    // Nothing differs from the stored record, so both screens close without
                    // submitting.
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares each field with the loaded record and collects "Label : old to new, " entries.
     * isEdit becomes true on any difference. The amount is compared only when its field is
     * non-empty, and the currency only once a spinner item is selected.
     */
    private void checkForEdit() {
        changeLog = "";
        isEdit = false;
        String changeString = "";

        if (selectedCurrencyDto != null && selectedCurrencyDto.getCurrencyId() != transportRequestDto.getExpenseCurrencyId()) {
            isEdit = true;
            changeString += "Expense currency changed" + ", ";
        }
        if (!tvDate.getText().toString().trim().equals(CommonClass.getHelloEzeDate(transportRequestDto.getDate()))) {
            isEdit = true;
            changeString += "Date" + " : " + CommonClass.getHelloEzeDate(transportRequestDto.getDate()) + " to " + tvDate.getText().toString().trim() + ", ";
        }
        if (etAmount.getText().toString().trim().length() > 0 && !etAmount.getText().toString().trim().equals(transportRequestDto.getExpenseAmount())) {
            isEdit = true;
            changeString += "Expense amount" + " : " + transportRequestDto.getExpenseAmount() + " to " + etAmount.getText().toString().trim() + ", ";
        }
        if (!etName.getText().toString().trim().equals(transportRequestDto.getClientName())) {
            isEdit = true;
            changeString += "Client name" + " : " + transportRequestDto.getClientName() + " to " + etName.getText().toString().trim() + ", ";
        }
        if (!etPurpose.getText().toString().trim().equals(transportRequestDto.getPurpose())) {
            isEdit = true;
            changeString += "Purpose" + " : " + transportRequestDto.getPurpose() + " to " + etPurpose.getText().toString().trim() + ", ";
        }
        if (!etSenderNote.getText().toString().trim().equals(transportRequestDto.getSenderNote())) {
            isEdit = true;
            changeString += "Sender note" + " : " + transportRequestDto.getSenderNote() + " to " + etSenderNote.getText().toString().trim() + ", ";
        }
        // With the default labels, changing from 1 to 3 records "Guest type : Existing Client to
        // Guest".
        if (clientTypeId != transportRequestDto.getClientType()) {
            isEdit = true;
            changeString += clientTypeLabel + " : " + getClientString(transportRequestDto.getClientType()) + " to " + getClientString(clientTypeId) + ", ";
        }
        if (taskStatus != transportRequestDto.getStatus()) {
            isEdit = true;
            changeString += "Status" + " : " + getStatusString(transportRequestDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }
        if (!etApproverNote.getText().toString().trim().equals(transportRequestDto.getApproverNotes())) {
            isEdit = true;
            changeString += "Approver notes" + " : " + transportRequestDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
        }
        if (!etReceiverNotes.getText().toString().trim().equals(transportRequestDto.getReceiverNotes())) {
            isEdit = true;
            changeString += "receiverNotes" + " : " + transportRequestDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }

        // Drop the trailing separator
        if (changeString.trim().length() > 0) {
            changeString = changeString.trim();
            // For example, "Purpose : a to b, " trims to "Purpose : a to b,", and dropping the
            // last character leaves "Purpose : a to b".
            changeLog = changeString.substring(0, changeString.length() - 1);
        }

    }

    /**
     * Sends nothing unless valid() passes. The JSON keys mirror those read by
     * getFormTransactionData. Any exception while building or sending resets submitFlag and shows
     * a toast, so the user can try again.
     */
    private void saveTaskService() {
        if (valid()) {
            try {
                String title = formTitle;
                JSONObject data = new JSONObject();
                // Only a record whose parentId is "0" sends keywordList. learnMessageId must parse
                // as a JSON array, otherwise an exception goes to the catch below.
                if (parentId.equals("0")) {
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        data.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), formId);
                    }
                }

                data.put("formTitle", this.formTitle);
                data.put(clientTypeKey, clientTypeId);
                data.put(clientNameKey, etName.getText().toString());
                data.put(guestKey, etGuest.getText().toString());
                data.put("purpose", etPurpose.getText().toString());
                data.put("senderNotes", etSenderNote.getText().toString().trim());
                data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                data.put("approverNotes", etApproverNote.getText().toString().trim());
                if (selectedCurrencyDto != null) {
                    data.put("expenseCurrencyId", selectedCurrencyDto.getCurrencyId());
                } else {
                    data.put("expenseCurrencyId", 0);
                }

                data.put("expenseAmount", etAmount.getText().toString().trim());
                // The displayed text is converted with getHelloEzeUTCDate. On load,
                // getHelloEzeDate turns the stored value back into display form.
                data.put(dateKey, CommonClass.getHelloEzeUTCDate(tvDate.getText().toString().trim()));
                data.put("status", taskStatus);
                data.put("approverCount", approverCount);
                data.put("receiverCount", receiverCount);
                data.put("changeLog", changeLog);
                data.put("groupId", groupId);
                data.put("parentId", parentId);
                data.put("accessUserType", userAccessType);

                HelloEzeMethod helloEzeMethod = new HelloEzeMethod(context);
                // After handing the data to submitForm, the code calls finish on
                // HelloEzeFormActivity.fa when it is non-null, then closes this screen.
                helloEzeMethod.submitForm(data, groupId, title, formId, messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                submitFlag = false;
                Toast.makeText(context, "Unable to submit the form", Toast.LENGTH_SHORT).show();
            }
        } else {
            submitFlag = false;
        }
    }

    /**
     * Only the guest field is required. Blank or whitespace input shows an error on that field and
     * blocks submission.
     */
    private boolean valid() {
        if (etGuest.getText().toString().trim().length() == 0) {
            etGuest.setError("Required !");
            return false;
        }
        return true;
    }

    /**
     * Returns the symbol of the last item with a matching id, or "" when none matches.
     */
    private String getCurrencyTitle(int currencyId) {
        String currencyTitle = "";
        for (CurrencyDto currencyDto : currencyList) {
            if (currencyDto.getCurrencyId() == currencyId) {
                currencyTitle = currencyDto.getCurrencySymbol();
            }
        }
        return currencyTitle;
    }

    /**
     * Checks the matching button in the status group, the receiver group or both, and sets the
     * read-only label. Codes 8 and 9 read "Approved" here. An unknown code, such as 0, changes
     * nothing.
     */
    private void setTaskStatus(int taskStatus) {
        switch (taskStatus) {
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
                rbReceiverApprove.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 4:
                rbReject.setChecked(true);
                tvAltStatus.setText("Rejected");
                break;
            case 8:
                rbUpdate.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 9:
                rbReceiverReject.setChecked(true);
                tvAltStatus.setText("Approved");
                break;

        }
    }

    /**
     * An unknown type, such as 0, leaves every button unchecked and clientTypeId unchanged.
     */
    private void setClientStatus(int clientType) {
        switch (clientType) {
            case 1:
                rbClientVisit.setChecked(true);
                break;
            case 2:
                rbPotential.setChecked(true);
                break;
            case 3:
                rbOthers.setChecked(true);
                break;
        }
    }

    /**
     * The date is the record's created date. For a code not listed, tvStatusMessage is visible but
     * keeps its layout text.
     */
    private void setUpStatusMessage(int taskStatus, String date) {
        switch (taskStatus) {
            case 1:
                showStatusMessage("Status is pending as on " + date);
                break;
            case 2:
                showStatusMessage("Status is on hold as on " + date);
                break;
            case 3:
                showStatusMessage("Status is approved as on " + date);
                break;
            case 4:
                showStatusMessage("Status is rejected as on " + date);
                break;
            case 8:
                showStatusMessage("Status is arranged as on " + date);
                break;
            case 9:
                showStatusMessage("Status is dropped as on " + date);
                break;

        }
    }

    private void showStatusMessage(String statusMessage) {
        tvStatusMessage.setText(statusMessage);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    /**
     * Uses otherClientLabel for type 3. Any other value returns "", which appears empty in the
     * change log.
     */
    private String getClientString(int clientType) {
        String clientTypeString = "";
        switch (clientType) {
            case 1:
                clientTypeString = "Existing Client";
                break;
            case 2:
                clientTypeString = "Potential Client";
                break;
            case 3:
                clientTypeString = otherClientLabel;
                break;
        }
        return clientTypeString;
    }

    /**
     * Labels used in the change log. Unlike setTaskStatus, codes 8 and 9 read "Arranged" and
     * "Dropped". Unknown codes return "".
     */
    private String getStatusString(int taskStatus) {
        String statusString = "";
        switch (taskStatus) {
            case 1:
                statusString = "Pending";
                break;
            case 2:
                statusString = "On-hold";
                break;
            case 3:
                statusString = "Approved";
                break;
            case 4:
                statusString = "Rejected";
                break;
            case 8:
                statusString = "Arranged";
                break;
            case 9:
                statusString = "Dropped";
                break;
        }
        return statusString;
    }
}
