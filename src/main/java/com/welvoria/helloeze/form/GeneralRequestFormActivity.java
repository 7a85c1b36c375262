/*
 * Shows and submits a general request form in the three roles sender, approver and receiver. It
 * loads request types and the user's default currency from the network, then fills the form from
 * stored form data if there is any. onCreate reads the intent extras, wires the listeners and asks
 * for the master list. The Handler receives the reply and runs parseGeneralRequestFormResponse.
 * That method fills both spinners and then calls getFormTransactionData, which either parses saved
 * JSON into a GeneralRequestFormDto and lays out the screen by role and status, or leaves a blank
 * sender form. taskStatus, buttonVisible and showUpdate are shared by the radio listeners, the
 * layout code and the options menu. submitForm builds a JSON object from that state and hands it
 * to HelloEzeMethod.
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
import android.view.Menu;
import android.view.MenuItem;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.GeneralRequestFormDto;
import com.welvoria.helloeze.dto.GeneralTypeDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralRequestFormActivity extends HelloEzeFormModuleActivity {
    /**
     * Used as the request tag passed to NetworkHandler when the master list is fetched.
     */
    private static final String TAG = GeneralRequestFormActivity.class.getSimpleName();
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.ln_type)
    LinearLayout lnType;
    @Bind(R.id.sp_type)
    Spinner spType;
    @Bind(R.id.tv_alt_type)
    TextView tvAltType;
    @Bind(R.id.ln_budget_main)
    LinearLayout lnBudgetMain;
    @Bind(R.id.ln_budget)
    LinearLayout lnBudget;
    @Bind(R.id.tv_budget_title)
    TextView tvBudgetTitle;
    @Bind(R.id.tv_alt_budget)
    TextView tvAltBudget;
    @Bind(R.id.tv_currency)
    TextView tvCurrency;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.sp_unit)
    Spinner spUnit;
    @Bind(R.id.ln_justification)
    LinearLayout lnJustification;
    @Bind(R.id.tv_justification_title)
    TextView tvJustificationTitle;
    @Bind(R.id.et_justification)
    EditText etJustification;
    @Bind(R.id.tv_alt_justification)
    TextView tvAltJustification;
    @Bind(R.id.ln_approver)
    LinearLayout lnApprover;
    @Bind(R.id.rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rb_onhold)
    RadioButton rbOnHold;
    @Bind(R.id.rb_approve)
    RadioButton rbApprove;
    @Bind(R.id.rb_reject)
    RadioButton rbReject;
    /**
     * Declared as TextView rather than EditText, yet it is still read with getText in submitForm
     * and enabled or disabled by role in disableLayout.
     */
    @Bind(R.id.et_approver_notes)
    TextView etApproverNote;
    @Bind(R.id.ln_receiver)
    LinearLayout lnReceiver;
    @Bind(R.id.et_receiver_notes)
    EditText etReceiverNotes;
    @Bind(R.id.ln_receiver_status)
    LinearLayout lnReceiverStatus;
    @Bind(R.id.rg_receiver_status)
    RadioGroup rgReceiverStatus;
    @Bind(R.id.rb_receiver_approve)
    RadioButton rbReceiverApprove;
    @Bind(R.id.rb_update)
    RadioButton rbUpdate;
    @Bind(R.id.rb_receiver_reject)
    RadioButton rbReceiverReject;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;
    @Bind(R.id.ln_approver_note)
    LinearLayout lnApproverNote;
    @Bind(R.id.tv_alt_approver_note)
    TextView tvAltApproverNote;
    @Bind(R.id.tv_alt_update)
    TextView tvAltUpdate;
    @Bind(R.id.ln_receiver_note)
    LinearLayout lnReceiverNote;
    @Bind(R.id.tv_alt_receiver_note)
    TextView tvAltReceiverNote;
    @Bind(R.id.tv_status_message)
    TextView tvStatusMessage;
    @Bind(R.id.tv_error_message)
    TextView tvErrorMessage;
    @Bind(R.id.ln_change_log)
    LinearLayout lnChangeLog;
    @Bind(R.id.ln_help_form)
    LinearLayout lnHelpForm;
    @Bind(R.id.tv_help_form)
    TextView tvHelpForm;
    @Bind(R.id.tv_approver_title)
    TextView tvApproverTitle;
    @Bind(R.id.tv_receiver_title)
    TextView tvReceiverTitle;
    /**
     * Set during construction to the activity itself and used wherever a Context is needed,
     * including inside the anonymous listeners.
     */
    private Context context = this;
    private int groupId;
    private MessageDto messageDto;
    /**
     * "0" stands for a form with no earlier chain. It is replaced only when stored form data
     * carries a parentId, and submitForm adds the keyword list only while it is still "0".
     */
    private String learnMessageId, parentId = "0";
    /**
     * submitFlag blocks a second submit while one is in progress and is cleared only when
     * validation fails. isEdit is set when Save is tapped.
     */
    private boolean submitFlag, isEdit;
    Handler handler;
    private ArrayList<GeneralTypeDto> generalTypeList;
    private GeneralTypeDto selectedType;
    private CurrencyDto currencyDto;
    private GeneralRequestFormDto generalRequestFormDto;
    /**
     * taskStatus is written mostly by the two radio-group listeners, so checking a radio button in
     * code also changes it. Besides the HelloEzeConstant statuses it can hold 8 or 9 from the
     * receiver group.
     */
    private int taskStatus, approverCount, receiverCount, userAccessType;
    /**
     * buttonVisible true hides both menu actions. Otherwise showUpdate picks Save for a form that
     * already has data and Submit for a new one.
     */
    private boolean buttonVisible, showUpdate;
    private int isOnlyView;
    private MenuItem menuSubmit, menuSave;
    private MessageDbHelper messageDbHelper;
    /**
     * formData starts empty so the blank check in getFormTransactionData falls through to the
     * local database when the intent has no formData extra.
     */
    private String helpCode, formData = "", formTitle;
    /**
     * Any non-zero value read from the form data keeps both the sender and the approver out of
     * their editable branches in disableLayout.
     */
    private int submittedToNextLevel;
    private ArrayList<ModuleDto> unitList;
    private ModuleDto selectedUnit;
    /**
     * Sent unchanged as the changeLog field of each submission. Nothing in this class assigns it.
     */
    private String changeLog = "";

    /**
     * The Handler is created in the constructor, so it already exists when onCreate starts the
     * request. Its no-argument form ties it to the looper of the constructing thread, and that is
     * where replies are handled.
     */
    public GeneralRequestFormActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The outcome comes in arg1. Any value other than the two master-list states is
                // ignored without closing the progress dialog.
                switch (msg.arg1) {
                    case Constant.MessageState.GET_GENERAL_REQUEST_MASTER_SUCCESS:
                        dismissProgressDialog();
                        // msg.obj must be the response JSONObject. A wrong type throws a
                        // ClassCastException here, outside the try in the parse method.
                        parseGeneralRequestFormResponse((JSONObject) msg.obj);
                        break;
                    case Constant.MessageState.GET_GENERAL_REQUEST_MASTER_FAIL:
                        dismissProgressDialog();
                        handleInvalidToken(msg);
                        break;
                }
            }
        };
    }

    private void handleInvalidToken(Message msg) {
        // The failure code travels in arg2. Only 401 ends the session and closes the screen; any
        // other failure just leaves the form without types or units.
        int errorCode = msg.arg2;
        if (errorCode == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every field's
        // view in it.
        setContentView(R.layout.activity_general_request_form);
        ButterKnife.bind(this);
        // The intent must carry helloEzeFormDto. Its form name is read before initToolbar because
        // the toolbar title comes from formTitle.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        initToolbar();
        getIntentValue();
        // Listeners are attached before setTaskStatus on purpose. Checking the pending radio
        // button then fires the status listener, and that listener is what sets the taskStatus
        // field. userAccessType starts as sender until stored form data says otherwise.
        handleUiElement();
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        // Called last and asynchronous. Spinners, currency and any saved data are filled only when
        // the Handler gets the reply.
        getGeneralRequestMasterData();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The form name is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        // Everything here shares one try block. A missing messageDto or helloEzeFormDto stops at
        // that point and leaves the later fields, including messageDbHelper, at their defaults.
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            if (intent.hasExtra("formData")) {
                formData = intent.getStringExtra("formData");
            }
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();
            messageDbHelper = new MessageDbHelper(context);

            // A non-blank learnMessageId shows the old-form banner. invisibleHeader is then
            // applied to that banner.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            // Help is offered only when both the help code and the help title are non-blank.
            // helpCode stays null otherwise.
            if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0 && helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0) {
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

    private void getGeneralRequestMasterData() {
        try {
            // With no connection nothing is requested and no dialog is shown, so the spinners stay
            // empty.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getGeneralRequestMasterList(TAG, handler, token, groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGeneralRequestFormResponse(JSONObject response) {
        try {
            String tagName = "data";
            // The payload is used only when status is true and data is present and non-null. It is
            // decrypted and decompressed before any field is read.
            if (response != null && response.getBoolean("status") && !response.isNull(tagName)) {
                JSONObject dataObj = WelvoRiaCommonClass.decryptDecompress(context, response);
                // getJSONObject, getJSONArray, getInt and getString throw if their key is missing.
                // One absent field in any request type aborts the whole parse, so
                // getFormTransactionData is never reached.
                JSONObject currencyObj = dataObj.getJSONObject("defaultUserCurrency");
                currencyDto = new CurrencyDto();
                currencyDto.setCurrencySymbol(currencyObj.optString("currencySymbol"));
                currencyDto.setCurrencyId(currencyObj.optInt("currencyId"));
                currencyDto.setConversionRate(currencyObj.optString("conversionRate"));
                generalTypeList = new ArrayList<>();
                JSONArray arrayType = dataObj.getJSONArray("generalRequestTypes");
                for (int i = 0; i < arrayType.length(); i++) {
                    JSONObject jsonObject = arrayType.getJSONObject(i);
                    GeneralTypeDto generalTypeDto = new GeneralTypeDto();
                    generalTypeDto.setType(jsonObject.getInt("generalRequestType"));
                    generalTypeDto.setTitle(jsonObject.getString("title"));
                    generalTypeDto.setBudgetLabel(jsonObject.getString("budgetLabel"));
                    generalTypeDto.setIsBudget(jsonObject.getInt("isBudget"));
                    generalTypeList.add(generalTypeDto);
                }
                unitList = new ArrayList<>();
                // Unit ids 0 to 3 are matched against the stored budgetFrequency. Position and id
                // are equal here, which is why a default frequency of 3 selects the fourth entry.
                unitList.add(new ModuleDto(0, "One Time"));
                unitList.add(new ModuleDto(1, "Day"));
                unitList.add(new ModuleDto(2, "Month "));
                unitList.add(new ModuleDto(3, "Year"));
                // The spinners are filled before getFormTransactionData so that setUpUiElement can
                // select entries by index in them.
                populateTypeSpinner();
                populateUnitSpinner();
                handleResponseForUi();
                // Loading the saved form replaces currencyDto with one built from the form data.
                // tvCurrency keeps the symbol set just above.
                getFormTransactionData(messageDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponseForUi() {
        try {
            // Shows the symbol of the user's default currency beside the amount field.
            tvCurrency.setText(currencyDto.getCurrencySymbol());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateTypeSpinner() {
        try {
            if (generalTypeList != null && !generalTypeList.isEmpty()) {
                // Spinner adapter
                ArrayAdapter<GeneralTypeDto> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, generalTypeList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spType.setAdapter(dataAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUnitSpinner() {
        try {
            if (unitList != null && !unitList.isEmpty()) {
                // Spinner adapter
                ArrayAdapter<ModuleDto> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spUnit.setAdapter(dataAdapter);
                // Index 2 is the third unit, id 2, and is the preselection for a new form. Saved
                // data can change it in setUpUiElement.
                spUnit.setSelection(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFormTransactionData(MessageDto messageDto) {
        int parentTransId = 0;

        learnMessageId = messageDto.getLearnMessageId();
        if (formData == null || formData.trim().length() == 0) {
            // When the intent gave no formData, the stored transaction for this message's local id
            // is looked up and its JSON is used instead.
            parentTransId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
            formData = messageDbHelper.getTransactionFormData(parentTransId);
        }
        if (formData != null && formData.trim().length() > 0) {
            try {
                // Non-empty form data means an existing request. The change-log row is then shown
                // and every field is read with its own default, so missing keys never stop
                // parsing.
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject formDataObj = new JSONObject(formData);
                generalRequestFormDto = new GeneralRequestFormDto();
                currencyDto = new CurrencyDto();
                if (formDataObj.has("createdDate") && !formDataObj.isNull("createdDate")) {
                    generalRequestFormDto.setCreatedDate(CommonClass.getDate(formDataObj.getString("createdDate")));
                } else {
                    generalRequestFormDto.setCreatedDate("");
                }
                if (formDataObj.has("transId") && !formDataObj.isNull("transId")) {
                    formDataObj.getInt("transId");
                    generalRequestFormDto.setTransId(formDataObj.getInt("transId"));
                } else {
                    generalRequestFormDto.setTransId(0);
                }
                if (formDataObj.has("generalRequestType") && !formDataObj.isNull("generalRequestType")) {
                    generalRequestFormDto.setGeneralRequestType(formDataObj.getInt("generalRequestType"));
                } else {
                    generalRequestFormDto.setGeneralRequestType(0);
                }
                if (formDataObj.has("generalRequestTypeTitle") && !formDataObj.isNull("generalRequestTypeTitle")) {
                    generalRequestFormDto.setGeneralRequestTypeTitle(formDataObj.getString("generalRequestTypeTitle"));
                } else {
                    generalRequestFormDto.setGeneralRequestTypeTitle("");
                }
                if (formDataObj.has("budgetCurrencyId") && !formDataObj.isNull("budgetCurrencyId")) {
                    currencyDto.setCurrencyId(formDataObj.getInt("budgetCurrencyId"));
                } else {
                    currencyDto.setCurrencyId(0);
                }
                if (formDataObj.has("budgetCurrencyTitle") && !formDataObj.isNull("budgetCurrencyTitle")) {
                    currencyDto.setCurrencySymbol(formDataObj.getString("budgetCurrencyTitle"));
                } else {
                    currencyDto.setCurrencySymbol("");
                }
                if (formDataObj.has("budgetAmount") && !formDataObj.isNull("budgetAmount")) {
                    // The amount is reformatted to two decimals with a US locale, so "1500"
                    // becomes "1500.00" and "7.5" becomes "7.50". Text that is not a number throws
                    // here and skips the rest of the setup.
                    generalRequestFormDto.setBudgetAmount(String.format(Locale.US, "%.2f", Float.parseFloat(formDataObj.getString("budgetAmount"))));
                } else {
                    generalRequestFormDto.setBudgetAmount("");
                }
                if (formDataObj.has("isBudget") && !formDataObj.isNull("isBudget")) {
                    generalRequestFormDto.setIsBudget(formDataObj.getInt("isBudget"));
                } else {
                    generalRequestFormDto.setIsBudget(0);
                }
                if (formDataObj.has("budgetLabel") && !formDataObj.isNull("budgetLabel")) {
                    generalRequestFormDto.setBudgetLabel(formDataObj.getString("budgetLabel"));
                } else {
                    generalRequestFormDto.setBudgetLabel("");
                }
                if (formDataObj.has("budgetFrequency") && !formDataObj.isNull("budgetFrequency")) {
                    generalRequestFormDto.setBudgetFrequency(formDataObj.getInt("budgetFrequency"));
                } else {
                    // An absent frequency defaults to 3, which setUpUiElement matches to the
                    // fourth unit.
                    generalRequestFormDto.setBudgetFrequency(3);
                }
                if (formDataObj.has("budgetFrequencyTitle") && !formDataObj.isNull("budgetFrequencyTitle")) {
                    generalRequestFormDto.setBudgetFrequencyTitle(formDataObj.getString("budgetFrequencyTitle"));
                } else {
                    generalRequestFormDto.setBudgetFrequencyTitle("");
                }
                if (formDataObj.has("justification") && !formDataObj.isNull("justification")) {
                    generalRequestFormDto.setJustification(formDataObj.getString("justification"));
                } else {
                    generalRequestFormDto.setJustification("");
                }
                if (formDataObj.has("approverNotes") && !formDataObj.isNull("approverNotes")) {
                    generalRequestFormDto.setApproverNotes(formDataObj.getString("approverNotes"));
                } else {
                    generalRequestFormDto.setApproverNotes("");
                }
                if (formDataObj.has("receiverNotes") && !formDataObj.isNull("receiverNotes")) {
                    generalRequestFormDto.setReceiverNotes(formDataObj.getString("receiverNotes"));
                } else {
                    generalRequestFormDto.setReceiverNotes("");
                }
                if (formDataObj.has("status") && !formDataObj.isNull("status")) {
                    generalRequestFormDto.setStatus(formDataObj.getInt("status"));
                    // taskStatus takes the saved status directly here. setTaskStatus later checks
                    // the matching radio button, and the listeners may set it again.
                    taskStatus = formDataObj.getInt("status");
                } else {
                    generalRequestFormDto.setStatus(0);
                }
                if (formDataObj.has("approverCount") && !formDataObj.isNull("approverCount")) {
                    // Counts from the saved form override the ones from the intent, so
                    // checkUserType works with the values recorded on the request.
                    approverCount = formDataObj.getInt("approverCount");
                }
                if (formDataObj.has("receiverCount") && !formDataObj.isNull("receiverCount")) {
                    receiverCount = formDataObj.getInt("receiverCount");
                }
                if (formDataObj.has("parentId") && !formDataObj.isNull("parentId")) {
                    generalRequestFormDto.setParentId(formDataObj.getString("parentId"));
                    parentId = formDataObj.getString("parentId");
                } else {
                    generalRequestFormDto.setParentId("");
                    parentId = "0";
                }
                if (formDataObj.has("submittedToNextLevel") && !formDataObj.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = formDataObj.getInt("submittedToNextLevel");
                }
                // The UI is laid out only after every field is parsed. showUpdate is set only when
                // that finishes without an exception, so a parse failure leaves the Submit action
                // in place.
                setUpUiElement();
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A new form shows only the sender section. checkUserType then hides sections for zero
            // approvers or receivers, or hides the menu when both counts are zero.
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
        }
        // Makes onPrepareOptionsMenu run again so the menu matches the new showUpdate and
        // buttonVisible.
        invalidateOptionsMenu();
    }

    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnApprover.setVisibility(View.GONE);
        lnReceiver.setVisibility(View.GONE);
    }

    private void setUpUiElement() {
        try {
            // The role comes from the message. checkUserType has to run before disableLayout
            // because it sets buttonVisible, which the sender branch reads.
            userAccessType = messageDto.getUserAccessType();
            checkUserType();
            if (generalTypeList != null && !generalTypeList.isEmpty()) {
                for (int i = 0; i < generalTypeList.size(); i++) {
                    // The first type whose id matches the saved type is selected. With no match,
                    // selectedType stays as the type spinner's listener leaves it.
                    if (generalTypeList.get(i).getType() == generalRequestFormDto.getGeneralRequestType()) {
                        selectedType = generalTypeList.get(i);
                        spType.setSelection(i);
                        break;
                    }
                }
            }
            if (unitList != null && !unitList.isEmpty()) {
                // There is no break, so the last matching unit wins. With unique ids this is the
                // only match.
                for (int i = 0; i < unitList.size(); i++) {
                    if (unitList.get(i).getModuleId() == generalRequestFormDto.getBudgetFrequency()) {
                        selectedUnit = unitList.get(i);
                        spUnit.setSelection(i);
                    }
                }
            }
            etAmount.setText(generalRequestFormDto.getBudgetAmount());
            tvAltType.setText(generalRequestFormDto.getGeneralRequestTypeTitle());
            // Read-only budget line built as symbol, space, amount, slash and frequency title. For
            // example, symbol S, "1500.00" and "Day" give "S 1500.00/Day".
            tvAltBudget.setText(currencyDto.getCurrencySymbol() + " " + generalRequestFormDto.getBudgetAmount() + "/" + generalRequestFormDto.getBudgetFrequencyTitle());
            etJustification.setText(generalRequestFormDto.getJustification());
            tvAltJustification.setText(generalRequestFormDto.getJustification());
            // Checking the status radio button fires the group listeners, which keep taskStatus in
            // step with the saved status.
            setTaskStatus(generalRequestFormDto.getStatus());
            etApproverNote.setText(generalRequestFormDto.getApproverNotes());
            tvAltApproverNote.setText(generalRequestFormDto.getApproverNotes());
            etReceiverNotes.setText(generalRequestFormDto.getReceiverNotes());
            tvAltReceiverNote.setText(generalRequestFormDto.getReceiverNotes());
            setUpStatusMessage(generalRequestFormDto.getStatus(), generalRequestFormDto.getCreatedDate());
            tvStatusMessage.setVisibility(View.VISIBLE);
            // Runs last, after every text is filled, so it only decides what is visible and
            // editable.
            disableLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Access type 0 = sender, 1 = approver, 2 = receiver; status 1 = pending, 3 = approved
    private void disableLayout() {
        // The branches are tried in order and the first match wins. A sender gets the editable
        // layout only for a pending request that has menu actions and was not passed to the next
        // level; any other sender falls through to the last branch. isOnlyView is 0 only in this
        // branch.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible && submittedToNextLevel == 0) {
            isOnlyView = 0;
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnBudgetMain.setVisibility(View.VISIBLE);
            lnType.setVisibility(View.VISIBLE);
            tvAltType.setVisibility(View.GONE);
            // For a type without a budget, this branch leaves lnBudget as the type spinner's
            // listener set it.
            if (generalRequestFormDto.getIsBudget() == 1) {
                lnBudget.setVisibility(View.VISIBLE);
                tvAltBudget.setVisibility(View.GONE);
            }
            lnJustification.setVisibility(View.VISIBLE);
            tvAltJustification.setVisibility(View.GONE);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (generalRequestFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
            etApproverNote.setEnabled(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (generalRequestFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {
            isOnlyView = 1;
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.white));

            lnStatus.setVisibility(View.VISIBLE);
            tvAltStatus.setVisibility(View.GONE);
            lnApproverNote.setVisibility(View.VISIBLE);
            tvAltApproverNote.setVisibility(View.GONE);
            rbPending.setEnabled(true);
            rbOnHold.setEnabled(true);
            rbApprove.setEnabled(true);
            rbReject.setEnabled(true);
            etApproverNote.setEnabled(true);

            lnType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
            if (generalRequestFormDto.getIsBudget() == 1) {
                lnBudgetMain.setVisibility(View.VISIBLE);
                lnBudget.setVisibility(View.GONE);
                tvAltBudget.setVisibility(View.VISIBLE);
            } else {
                lnBudgetMain.setVisibility(View.GONE);
            }
            lnJustification.setVisibility(View.GONE);
            if (generalRequestFormDto.getJustification().trim().length() > 0) {
                tvJustificationTitle.setVisibility(View.VISIBLE);
                tvAltJustification.setVisibility(View.VISIBLE);
            } else {
                tvJustificationTitle.setVisibility(View.GONE);
                tvAltJustification.setVisibility(View.GONE);
            }
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (generalRequestFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);
            // Statuses of 3 and above lock all four approver radio buttons, while the approver
            // note stays editable.
            if (taskStatus >= 3) {
                rbPending.setEnabled(false);
                rbOnHold.setEnabled(false);
                rbReject.setEnabled(false);
                rbApprove.setEnabled(false);
            }
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
            isOnlyView = 1;
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));

            lnReceiverStatus.setVisibility(View.VISIBLE);
            tvAltUpdate.setVisibility(View.GONE);
            lnReceiverNote.setVisibility(View.VISIBLE);
            tvAltReceiverNote.setVisibility(View.GONE);
            etReceiverNotes.setEnabled(true);

            lnType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
            if (generalRequestFormDto.getIsBudget() == 1) {
                lnBudgetMain.setVisibility(View.VISIBLE);
                lnBudget.setVisibility(View.GONE);
                tvAltBudget.setVisibility(View.VISIBLE);
            } else {
                lnBudgetMain.setVisibility(View.GONE);
            }
            lnJustification.setVisibility(View.GONE);
            if (generalRequestFormDto.getJustification().trim().length() > 0) {
                tvJustificationTitle.setVisibility(View.VISIBLE);
                tvAltJustification.setVisibility(View.VISIBLE);
            } else {
                tvJustificationTitle.setVisibility(View.GONE);
                tvAltJustification.setVisibility(View.GONE);
            }
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (generalRequestFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
            etApproverNote.setEnabled(false);
        } else {
            isOnlyView = 1;
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));

            lnType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
            if (generalRequestFormDto.getIsBudget() == 1) {
                lnBudgetMain.setVisibility(View.VISIBLE);
                lnBudget.setVisibility(View.GONE);
                tvAltBudget.setVisibility(View.VISIBLE);
            } else {
                lnBudgetMain.setVisibility(View.GONE);
            }
            lnJustification.setVisibility(View.GONE);
            if (generalRequestFormDto.getJustification().trim().length() > 0) {
                tvJustificationTitle.setVisibility(View.VISIBLE);
                tvAltJustification.setVisibility(View.VISIBLE);
            } else {
                tvJustificationTitle.setVisibility(View.GONE);
                tvAltJustification.setVisibility(View.GONE);
            }

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (generalRequestFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
            etApproverNote.setEnabled(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (generalRequestFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }

    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of earlier forms for this group and message, then closes this
                // screen.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked approver button to a status. Unknown ids leave taskStatus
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
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    case R.id.rb_update:
                        // rbApprove is checked first, and that can fire the approver listener,
                        // which sets the approve status. The assignment on the next line runs
                        // after it, so 8 is what remains. The reject case works the same way and
                        // leaves 9.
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

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires once when the spinner first lays out its adapter, so a new form gets
                // the first type as selectedType without the user touching it. Budgeted types show
                // the budget box with the type's own label.
                selectedType = (GeneralTypeDto) parent.getItemAtPosition(position);
                if (selectedType.getIsBudget() == 1) {
                    lnBudget.setVisibility(View.VISIBLE);
                    tvBudgetTitle.setText(selectedType.getBudgetLabel());
                } else {
                    lnBudget.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps selectedUnit in step with the spinner. submitForm reads its id and title
                // for budgeted types.
                selectedUnit = (ModuleDto) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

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

    private void launchFormChangeLogActivity() {
        try {
            Intent myIntent = new Intent(context, FormChangeLogActivity.class);
            // parentId is "0" for a request without an earlier chain, so the change-log screen
            // receives that value as is.
            myIntent.putExtra("parentId", parentId);
            myIntent.putExtra("formId", HelloEzeConstant.FORM_GENERAL_REQUEST);
            startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchFormHelpActivity() {
        try {
            Intent intent = new Intent(context, InformationFinderActivity.class);
            intent.putExtra("groupId", groupId);
            // helpCode is set only when the intent carried both a help code and a help title. The
            // help row is hidden otherwise, so this click is not reachable without them.
            intent.putExtra("helpCode", helpCode);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The items are looked up again on every refresh. buttonVisible true hides both; otherwise
        // showUpdate shows Save for a loaded form and Submit for a new one.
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
        // Handle item selection
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.submit) {
            // submitFlag stops a double tap from sending twice. It is cleared again only when
            // validation fails, because a successful submit closes the screen.
            if (!submitFlag) {
                submitFlag = true;
                submitForm();
            }
            return true;
        } else if (itemId_ == R.id.save) {
            // Save sends the form through the same submitForm path as Submit, with the same
            // double-tap guard.
            isEdit = true;

            if (isEdit) {
                if (!submitFlag) {
                    submitFlag = true;
                    submitForm();
                }
            } else {
                if (HelloEzeFormActivity.fa != null)
                    HelloEzeFormActivity.fa.finish();
                finish();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void submitForm() {
        try {
            // Nothing is built or sent unless validate passes.
            if (validate()) {
                String tagName = formTitle;
                JSONObject dataObj = new JSONObject();
                // The keyword list is attached only to the first form of a chain, when parentId is
                // still "0". learnMessageId must hold JSON array text, otherwise the JSONArray
                // constructor throws and nothing is sent.
                if (parentId.equals("0") && (learnMessageId != null && learnMessageId.length() > 0)) {
                    dataObj.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_GENERAL_REQUEST);
                }
                dataObj.put("formTitle", formTitle);
                // The type comes from the spinner choice first, then from the loaded form, and
                // finally falls back to 0 and "".
                if (selectedType != null) {
                    dataObj.put("generalRequestType", selectedType.getType());
                    dataObj.put("generalRequestTypeTitle", selectedType.getTitle());
                } else if (generalRequestFormDto != null) {
                    dataObj.put("generalRequestType", generalRequestFormDto.getGeneralRequestType());
                    dataObj.put("generalRequestTypeTitle", generalRequestFormDto.getGeneralRequestTypeTitle());
                } else {
                    dataObj.put("generalRequestType", 0);
                    dataObj.put("generalRequestTypeTitle", "");
                }
                if (selectedType != null) {
                    // Budget fields are sent only for a budgeted type chosen in the spinner.
                    // selectedUnit must already be set by the unit spinner or by setUpUiElement.
                    if (selectedType.getIsBudget() == 1) {
                        dataObj.put("budgetCurrencyId", currencyDto.getCurrencyId());
                        dataObj.put("budgetCurrencyTitle", currencyDto.getCurrencySymbol());
                        dataObj.put("budgetAmount", etAmount.getText().toString().trim());
                        dataObj.put("budgetFrequency", selectedUnit.getModuleId());
                        dataObj.put("budgetFrequencyTitle", selectedUnit.getModuleTitle());
                    }
                    dataObj.put("isBudget", selectedType.getIsBudget());
                    dataObj.put("budgetLabel", selectedType.getBudgetLabel());
                } else if (generalRequestFormDto != null) {
                    dataObj.put("isBudget", generalRequestFormDto.getIsBudget());
                    dataObj.put("budgetLabel", generalRequestFormDto.getBudgetLabel());
                } else {
                    dataObj.put("isBudget", 0);
                    dataObj.put("budgetLabel", "");
                }

                dataObj.put("justification", etJustification.getText().toString().trim());
                dataObj.put("approverCount", approverCount);
                dataObj.put("receiverCount", receiverCount);
                dataObj.put("changeLog", changeLog);
                dataObj.put("groupId", groupId);
                // taskStatus is whatever the radio listeners last set, so the sender's default
                // pending status is sent unless a role changed it.
                dataObj.put("status", taskStatus);
                dataObj.put("approverNotes", etApproverNote.getText().toString().trim());
                dataObj.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                dataObj.put("parentId", parentId);
                dataObj.put("accessUserType", userAccessType);
                // After handing the data to HelloEzeMethod, the form picker and list screens are
                // closed through their static references, if they are set, and then this screen.
                new HelloEzeMethod(context).submitForm(dataObj, groupId, tagName, HelloEzeConstant.FORM_GENERAL_REQUEST, messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                if (GeneralRequestListForm.fa != null) {
                    GeneralRequestListForm.fa.finish();
                }
                finish();
            } else {
                submitFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // With no type selected, or a type without a budget, the form always passes.
        if (selectedType != null && selectedType.getIsBudget() == 1) {
            // An empty amount, one that is not a number, or one that parses to zero such as
            // "0.00", is refused. Only budgeted types are checked.
            try {
                if (etAmount.getText().toString().trim().length() == 0 || Float.parseFloat(etAmount.getText().toString()) == 0) {
                    etAmount.setError("Required");
                    return false;
                }
            } catch (NumberFormatException e) {
                etAmount.setError("Required");
                return false;
            }
        }
        return true;
    }

    private void setTaskStatus(int statusId) {
        // Checking a button here fires the radio-group listeners, so this also updates taskStatus.
        // For example, status 3 checks both approve buttons and shows "Approved". Ids not listed
        // leave the buttons and the text unchanged.
        switch (statusId) {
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
                tvAltStatus.setText("Processed");
                break;
            case 9:
                rbReceiverReject.setChecked(true);
                tvAltStatus.setText("Rejected");
                break;
            default:
                break;
        }
    }

    private void checkUserType() {
        // With no approvers and no receivers, both sections are hidden, the error message is shown
        // and buttonVisible hides the menu. With only one count at zero, just that section is
        // hidden. When both counts are non-zero, nothing changes and buttonVisible keeps its
        // value.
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

    private void setUpStatusMessage(int statusId, String createdDate) {
        // Builds the banner from the status and the created date. For example, status 2 gives
        // "Status is on hold as on " followed by the date, and with no stored date the text ends
        // after "on ". Unknown statuses leave the banner as it was.
        switch (statusId) {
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
            case 8:
                showStatusMessage("Status is processed as on " + createdDate);
                break;
            case 9:
                showStatusMessage("Status is rejected as on " + createdDate);
                break;
            default:
                break;
        }
    }

    private void showStatusMessage(String message) {
        tvStatusMessage.setText(message);
        // Every status message gets the same background, whatever the status.
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }
}
