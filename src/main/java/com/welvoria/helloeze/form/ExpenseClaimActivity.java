/*
 * Drives an expense-claim form that a sender fills in and that approvers and receivers then act
 * on. On start it reads the message and form details from the launching intent and asks the
 * network layer for currency data. Once that reply arrives, it loads any saved form for the
 * message from the local database, then shows the sender, approver and receiver sections as
 * editable or read-only according to the user's access type and the task status. Expense rows come
 * back from child screens through activity results and adapter callbacks, and each change
 * recomputes the total in the default currency. Saving or submitting builds a JSON payload that
 * HelloEzeMethod submits, after which this screen and the form picker close.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.ExpenseListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseClaimDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.listener.ExpenseInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpenseClaimActivity extends HelloEzeFormModuleActivity implements ExpenseInterface {
    private static final String TAG = "ExpenseClaimActivity";
    private Context context = this;

    private String formTitle;
    private RadioGroup rgStatus, rgReceiverStatus;
    private LinearLayout lnOldForm, lnSender, lnApprover, lnReceiver, lnExpense, lnChangeLog, lnHelpForm;
    private ImageView ivClear;
    private Button btnAddExpense, btnVault;
    private EditText etPurpose, etReceiverNotes;
    private ListView lvList;
    private TextView tvTotalCurrency, tvTotalAmount, etApproverNote, tvErrorMessage, tvStatusMessage;
    private TextView tvAltPurpose, tvAltStatus, tvAltApproverNote, tvAltUpdate, tvAltReceiverNote;
    private TextView tvReceiverTitle, tvApproverTitle, tvHelpForm;
    private LinearLayout lnPurpose, lnStatus, lnApproverNote, lnReceiverStatus, lnReceiverNote;
    private RadioButton rbPending, rbOnHold, rbApprove, rbReject, rbUpdate, rbReceiverApprove, rbReceiverReject;
    /**
     * When true, onPrepareOptionsMenu hides both Save and Submit. checkUserType and the fully
     * read-only branch of disableLayout set it to true.
     */
    private boolean buttonVisible;
    /**
     * 0 while the sender may still edit rows, 1 for every read-only view. It is passed to the list
     * adapter and to the add-expense and attachment screens.
     */
    private int isOnlyView;

    private String learnMessageId, helpCode;
    private MessageDto messageDto;
    private MessageDbHelper messageDbHelper;
    private ArrayList<CurrencyDto> currencyList;
    private String defaultCurrencySymbol;
    /**
     * Conversion rate of the user's default currency. populateTotal divides the summed base amount
     * by it.
     */
    private float conversionRate;
    private int defaultCurrencyId;
    private ExpenseListAdapter expenseListAdapter;
    /**
     * expenseList holds the claim's rows. addedExpenseList holds extra rows returned by the
     * add-expense screen when a row is edited.
     */
    private ArrayList<ExpenseDto> expenseList, addedExpenseList;
    private ExpenseClaimDto expenseClaimDto;
    private int groupId;
    /**
     * Built by checkForEdit and sent with a save so the server can record what changed.
     */
    private String changeLog = "";
    /**
     * taskStatus follows the radio buttons and the saved form. userAccessType decides which
     * section disableLayout makes editable.
     */
    private int taskStatus, userAccessType;
    /**
     * True once a saved form has loaded. It shows Save instead of Submit.
     */
    private boolean showUpdate;
    /**
     * "0" marks a claim with no saved parent. Only then are learn-message keywords attached on
     * submit.
     */
    private String parentId = "0";
    /**
     * Request codes that onActivityResult uses to tell a single added or edited expense apart from
     * a batch picked from the vault.
     */
    private static final int INTENT_ADD_EXPENSE = 1001, INTENT_ADD_VAULT_EXPENSE = 1002;
    private int approverCount, receiverCount;
    private MenuItem menuSave, menuSubmit;
    /**
     * submitFlag blocks a second submit while one is in progress. It is cleared only when
     * validation fails, because a successful submit finishes the activity.
     */
    private boolean isEdit, submitFlag;

    /**
     * Receives the reply to the expense-list request from getCurrencyList, using msg.arg1 for the
     * outcome and msg.obj for the JSON body.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EXPENSE_LIST_SUCCESS: {
                    dismissProgressDialog();
                    parseExpenseMasterListResponse((JSONObject) msg.obj);
                    break;
                }
                case Constant.MessageState.GET_EXPENSE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * A failure reply with HTTP 401 in arg2 ends the session and closes the screen. Other failures
     * only dismiss the progress dialog.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_claim);

        // The form DTO extra must be present. A null value here throws before any view is set up.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto"))
                .getFormName();

        // Views must be bound before getIntentValue touches lnOldForm and lnHelpForm. The radio
        // listeners must be attached before setTaskStatus checks rbPending, so that the listener
        // sets taskStatus to pending.
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);

        // New forms start as sender. setUpUiElement replaces this with the message's access type
        // when a saved form is found.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        expenseList = new ArrayList<>();
        // Runs last because the request needs groupId from getIntentValue. The saved form is only
        // loaded after this reply arrives.
        getCurrencyList();
    }

    /**
     * Any failure while setting up the toolbar is printed and ignored, so the screen can still
     * open without a working toolbar.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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

    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            lnSender = (LinearLayout) findViewById(R.id.ln_sender);
            btnAddExpense = (Button) findViewById(R.id.btn_add_expense);
            btnVault = (Button) findViewById(R.id.btn_vault);
            etPurpose = (EditText) findViewById(R.id.et_purpose);
            lnExpense = (LinearLayout) findViewById(R.id.ln_expense);
            lvList = (ListView) findViewById(R.id.lv_list);
            tvTotalCurrency = (TextView) findViewById(R.id.tv_total_currency);
            tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
            lnApprover = (LinearLayout) findViewById(R.id.ln_approver);
            rgStatus = (RadioGroup) findViewById(R.id.rg_status);
            rbPending = (RadioButton) findViewById(R.id.rb_pending);
            rbOnHold = (RadioButton) findViewById(R.id.rb_onhold);
            rbApprove = (RadioButton) findViewById(R.id.rb_approve);
            rbReject = (RadioButton) findViewById(R.id.rb_reject);
            etApproverNote = (TextView) findViewById(R.id.et_approver_notes);
            lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
            etReceiverNotes = (EditText) findViewById(R.id.et_receiver_notes);
            tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
            tvStatusMessage = (TextView) findViewById(R.id.tv_status_message);
            lnPurpose = (LinearLayout) findViewById(R.id.ln_purpose);
            tvAltPurpose = (TextView) findViewById(R.id.tv_alt_purpose);
            lnStatus = (LinearLayout) findViewById(R.id.ln_status);
            tvAltStatus = (TextView) findViewById(R.id.tv_alt_status);
            lnApproverNote = (LinearLayout) findViewById(R.id.ln_approver_note);
            tvAltApproverNote = (TextView) findViewById(R.id.tv_alt_approver_note);
            tvAltUpdate = (TextView) findViewById(R.id.tv_alt_update);
            lnReceiverNote = (LinearLayout) findViewById(R.id.ln_receiver_note);
            tvAltReceiverNote = (TextView) findViewById(R.id.tv_alt_receiver_note);
            tvApproverTitle = (TextView) findViewById(R.id.tv_approver_title);
            tvReceiverTitle = (TextView) findViewById(R.id.tv_receiver_title);
            lnReceiverStatus = (LinearLayout) findViewById(R.id.ln_receiver_status);
            rgReceiverStatus = (RadioGroup) findViewById(R.id.rg_receiver_status);
            rbReceiverApprove = (RadioButton) findViewById(R.id.rb_receiver_approve);
            rbUpdate = (RadioButton) findViewById(R.id.rb_update);
            rbReceiverReject = (RadioButton) findViewById(R.id.rb_receiver_reject);
            lnChangeLog = (LinearLayout) findViewById(R.id.ln_change_log);
            lnHelpForm = (LinearLayout) findViewById(R.id.ln_help_form);
            tvHelpForm = (TextView) findViewById(R.id.tv_help_form);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the message, group and approver/receiver counts from the launching intent. A missing
     * messageDto throws inside the try, and everything after that point is skipped.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);

            learnMessageId = messageDto.getLearnMessageId();

            HelloEzeFormDto formDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = formDto.getApproverCount();
            receiverCount = formDto.getReceiverCount();

            messageDbHelper = new MessageDbHelper(context);
            // The old-form banner shows only when the message carries a non-blank learn message
            // id.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

            // The help row needs both a non-blank help code and a non-blank title. Otherwise it
            // stays hidden and helpCode stays null.
            if (formDto.getHelpCode() != null && formDto.getHelpCode().trim().length() > 0 &&
                    formDto.getHelpTitle() != null && formDto.getHelpTitle().trim().length() > 0) {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(formDto.getHelpTitle());
                helpCode = formDto.getHelpCode();
            } else {
                lnHelpForm.setVisibility(View.GONE);
            }

            addedExpenseList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no internet connection no request is made, so neither the currency data nor the saved
     * form is loaded.
     */
    private void getCurrencyList() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getExpenseList(TAG, handler, token, groupId);
        }
    }

    /**
     * Work continues only when the reply has status true and a non-null data field. The data is
     * decrypted and decompressed before the default currency and the currency list are read from
     * it.
     */
    private void parseExpenseMasterListResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);

                JSONObject defaultCurrency = data.getJSONObject("defaultUserCurrency");
                defaultCurrencyId = defaultCurrency.getInt("currencyId");
                defaultCurrencySymbol = defaultCurrency.getString("currencySymbol");
                // The rate arrives as a string. A value that cannot be parsed throws, and the
                // catch below skips loading the form.
                conversionRate = Float.parseFloat(defaultCurrency.getString("conversionRate"));

                currencyList = new ArrayList<>();
                JSONArray jsonArray = data.getJSONArray("currencyList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CurrencyDto currencyDto = new CurrencyDto();
                    currencyDto.setCurrencyId(object.getInt("currencyId"));
                    currencyDto.setCurrencySymbol(object.getString("currencySymbol"));
                    currencyDto.setConversionRate(object.getString("conversionRate"));
                    currencyList.add(currencyDto);
                }

                // Loading the saved form waits for the currency data, so currencyList and
                // conversionRate are ready before any rows are shown or totals computed.
                getFormTransactionData(messageDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a status code to the radio button to check and the read-only label. Checking a button
     * fires that group's listener, which may change taskStatus again. Codes outside 1, 2, 3, 4, 8
     * and 9 change nothing.
     */
    private void setTaskStatus(int status) {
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
     * If the local database holds JSON for this message's form transaction, the saved claim is
     * rebuilt and shown. Otherwise the screen stays a blank sender form.
     */
    private void getFormTransactionData(MessageDto messageDto) {
        learnMessageId = messageDto.getLearnMessageId();
        int formTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String formData = messageDbHelper.getTransactionFormData(formTransactionId);

        if (formData != null && formData.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);

                // Optional keys fall back to defaults when absent or null, but "title" and every
                // field of an expense row are required. A missing one throws, and the catch skips
                // setUpUiElement, leaving showUpdate false.
                JSONObject object = new JSONObject(formData);
                expenseClaimDto = new ExpenseClaimDto();
                if (!object.has("createdDate") || object.isNull("createdDate")) {
                    expenseClaimDto.setCreatedDate("");
                } else {
                    expenseClaimDto.setCreatedDate(CommonClass.getDate(object.getString("createdDate")));
                }
                if (!object.has("transId") || object.isNull("transId")) {
                    expenseClaimDto.setTransId(0);
                } else {
                    expenseClaimDto.setTransId(object.getInt("transId"));
                    int transId = object.getInt("transId");
                }
                expenseClaimDto.setPurpose(object.getString("title"));
                if (!object.has("status") || object.isNull("status")) {
                    expenseClaimDto.setStatus(0);
                } else {
                    expenseClaimDto.setStatus(object.getInt("status"));
                    taskStatus = object.getInt("status");
                }
                if (!object.has("parentId") || object.isNull("parentId")) {
                    expenseClaimDto.setParentId("");
                    parentId = "0";
                } else {
                    expenseClaimDto.setParentId(object.getString("parentId"));
                    parentId = object.getString("parentId");
                }
                if (!object.has("approverNotes") || object.isNull("approverNotes")) {
                    expenseClaimDto.setApproverNotes("");
                } else {
                    expenseClaimDto.setApproverNotes(object.getString("approverNotes"));
                }
                if (!object.has("amountSettled") || object.isNull("amountSettled")) {
                    expenseClaimDto.setRecordsUpdate(0);
                } else {
                    expenseClaimDto.setRecordsUpdate(object.getInt("amountSettled"));
                }
                if (!object.has("receiverNotes") || object.isNull("receiverNotes")) {
                    expenseClaimDto.setReceiverNotes("");
                } else {
                    expenseClaimDto.setReceiverNotes(object.getString("receiverNotes"));
                }
                // A saved currency id replaces the server default id. The symbol and conversion
                // rate used for the total still come from the server default.
                if (object.has("currencyId") && !object.isNull("currencyId")) {
                    defaultCurrencyId = object.getInt("currencyId");
                }
                if (!object.has("receiverNotes") || object.isNull("receiverNotes")) {
                    expenseClaimDto.setReceiverNotes("");
                } else {
                    expenseClaimDto.setReceiverNotes(object.getString("receiverNotes"));
                }
                // Counts stored with the form replace the ones from the intent, so the saved form
                // decides which sections checkUserType hides.
                if (object.has("approverCount") && !object.isNull("approverCount")) {
                    approverCount = object.getInt("approverCount");
                }
                if (object.has("receiverCount") && !object.isNull("receiverCount")) {
                    receiverCount = object.getInt("receiverCount");
                }

                expenseList = new ArrayList<>();
                if (object.has("expenseList") && !object.isNull("expenseList")) {
                    JSONArray array = object.getJSONArray("expenseList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject expObject = array.getJSONObject(i);

                        ExpenseDto expenseDto = new ExpenseDto();
                        expenseDto.setDate(CommonClass.getCalendarObject(expObject.getString("expDate"), HelloEzeConstant.serverDateFormat));
                        expenseDto.setUtcDate(expObject.getString("expDate"));
                        expenseDto.setTypeId(expObject.getInt("expTypeId"));
                        expenseDto.setParticular(expObject.getString("particulars"));
                        expenseDto.setCurrencyId(expObject.getInt("currencyId"));
                        expenseDto.setCurrencyTitle(expObject.getString("currencyTitle"));
                        expenseDto.setConversionRate(expObject.getString("conversionRate"));
                        expenseDto.setAmount(expObject.getString("amount"));
                        expenseDto.setTypeTitle(expObject.getString("expTypeTitle"));
                        expenseDto.setItemId(expObject.getString("itemId"));

                        // Rows with no attachment list get an empty list rather than null, and
                        // saveExpenseClaimService sends that as an empty array.
                        ArrayList<AttachmentDto> attachmentArray = new ArrayList<>();
                        if (expObject.has("attachmentList") && !expObject.isNull("attachmentList")) {
                            JSONArray attachmentList = expObject.getJSONArray("attachmentList");
                            for (int j = 0; j < attachmentList.length(); j++) {
                                JSONObject attachmentObj = attachmentList.getJSONObject(j);
                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(attachmentObj.getString("CDNPath"));
                                attachmentDto.setFileName(attachmentObj.getString("fileName"));
                                attachmentArray.add(attachmentDto);
                            }
                        }
                        expenseDto.setAttachmentList(attachmentArray);
                        expenseList.add(expenseDto);
                    }
                }
                expenseClaimDto.setExpenseList(expenseList);

                setUpUiElement(expenseClaimDto);
                // Set only after the UI has been filled, so Save appears only for a form that
                // parsed fully.
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // New form: only the sender section shows. checkUserType then checks whether any
            // approver or receiver exists.
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
        }
        // Always refreshes the menu, because buttonVisible and showUpdate may have changed on
        // either path.
        invalidateOptionsMenu();
    }

    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnReceiver.setVisibility(View.GONE);
        lnApprover.setVisibility(View.GONE);
    }

    /**
     * Order matters here. checkUserType sets buttonVisible, which disableLayout reads.
     * disableLayout sets isOnlyView before setUpExpenseList builds the adapter with it.
     */
    private void setUpUiElement(ExpenseClaimDto expenseClaimDto) {
        try {
            userAccessType = messageDto.getUserAccessType();
            checkUserType();

            // The saved status checks the matching radio button. For codes 8 and 9 the receiver
            // group's listener also checks rbApprove.
            setTaskStatus(expenseClaimDto.getStatus());

            disableLayout();

            setUpExpenseList();

            etPurpose.setText(expenseClaimDto.getPurpose());
            tvAltPurpose.setText(expenseClaimDto.getPurpose());
            etApproverNote.setText(expenseClaimDto.getApproverNotes());
            tvAltApproverNote.setText(expenseClaimDto.getApproverNotes());

            // Code 8 reads as settled and 9 as rejected. Any other code reads as not settled.
            if (expenseClaimDto.getStatus() == 8) {
                tvAltUpdate.setText("Expense Claim settled");
            } else if (expenseClaimDto.getStatus() == 9) {
                tvAltUpdate.setText("Rejected");
            } else {
                tvAltUpdate.setText("Expense Claim not settled");
            }

            etReceiverNotes.setText(expenseClaimDto.getReceiverNotes());
            tvAltReceiverNote.setText(expenseClaimDto.getReceiverNotes());

            setUpStatusMessage(expenseClaimDto.getStatus(), expenseClaimDto.getCreatedDate());
            // Shown even when setUpStatusMessage matched no code, in which case the view keeps its
            // existing text.
            tvStatusMessage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        // Opens the list of earlier forms for this learn message and closes this screen.
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        // Hides the old-form banner for this visit only. The banner comes back the next time the
        // screen opens.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });

        etPurpose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Makes the purpose field focusable on first touch. Returning false lets the
                // EditText go on to handle the touch as usual.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });

        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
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

        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    // rbApprove is checked before taskStatus is assigned, because checking it runs
                    // the status-group listener, which sets taskStatus to approve. The later
                    // assignment of 8 or 9 then wins.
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

        btnAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null expense and position -1 mean a new row. onActivityResult appends the row
                // when it sees -1.
                launchExpenseAddActivity(null, -1);
            }
        });

        btnVault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPickVaultActivity();
            }
        });

        lnHelpForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * The change-log screen loads history by parentId. A new claim sends "0".
     */
    private void launchFormChangeLogActivity() {
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_EXPENCE_CLAIM);
        startActivity(intent);
    }

    private void launchFormHelpActivity() {
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    /**
     * The vault screen returns the picked rows under "itemList". They are handled in the
     * INTENT_ADD_VAULT_EXPENSE case.
     */
    private void launchPickVaultActivity() {
        Intent intent = new Intent(ExpenseClaimActivity.this, PickVaultActivity.class);
        intent.putExtra("groupId", groupId);
        startActivityForResult(intent, INTENT_ADD_VAULT_EXPENSE);
    }

    /**
     * Builds "Status is … as on <date>" from the saved status and creation date. For example, code
     * 4 with a date of "12 Mar" gives "Status is rejected as on 12 Mar". Unknown codes leave the
     * message untouched.
     */
    private void setUpStatusMessage(int taskStatus, String createdDate) {
        switch (taskStatus) {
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
        }
    }

    private void showStatusMessage(String statusMessage) {
        tvStatusMessage.setText(statusMessage);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    /**
     * The active section gets a white background and editable controls, and the others get the
     * receiver colour with read-only text. expenseClaimDto must already be set, because the note
     * checks read from it.
     */
    private void disableLayout() {
        // The sender may edit only while the claim is pending and the menu is not hidden. A sender
        // viewing a claim that has moved on falls through to the read-only branch at the end.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible) {
            isOnlyView = 0;

            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));

            lnPurpose.setVisibility(View.VISIBLE);
            tvAltPurpose.setVisibility(View.GONE);
            btnAddExpense.setVisibility(View.VISIBLE);
            btnVault.setVisibility(View.VISIBLE);
            etPurpose.setEnabled(true);
            btnAddExpense.setEnabled(true);
            btnVault.setEnabled(true);
            lvList.setEnabled(true);
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            // The approver title and note appear only when the saved note has text, so an empty
            // note leaves no blank heading.
            if (expenseClaimDto.getApproverNotes().trim().length() > 0) {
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
            if (expenseClaimDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER) {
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

            lnPurpose.setVisibility(View.GONE);
            tvAltPurpose.setVisibility(View.VISIBLE);
            btnAddExpense.setVisibility(View.GONE);
            btnVault.setVisibility(View.GONE);
            etPurpose.setEnabled(false);
            btnAddExpense.setEnabled(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (expenseClaimDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);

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

            lnPurpose.setVisibility(View.GONE);
            tvAltPurpose.setVisibility(View.VISIBLE);
            btnAddExpense.setVisibility(View.GONE);
            btnVault.setVisibility(View.GONE);
            etPurpose.setEnabled(false);
            btnAddExpense.setEnabled(false);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (expenseClaimDto.getApproverNotes().trim().length() > 0) {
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

            lnPurpose.setVisibility(View.GONE);
            tvAltPurpose.setVisibility(View.VISIBLE);
            btnAddExpense.setVisibility(View.GONE);
            btnVault.setVisibility(View.GONE);
            etPurpose.setEnabled(false);
            btnAddExpense.setEnabled(false);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (expenseClaimDto.getApproverNotes().trim().length() > 0) {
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
            if (expenseClaimDto.getReceiverNotes().trim().length() > 0) {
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

    /**
     * With no approvers and no receivers, both sections are hidden, an error shows and the menu is
     * hidden. With exactly one count at zero, only that section is hidden and the menu is shown.
     * When both counts are non-zero, nothing here changes.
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

    // Form submit option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    /**
     * Save shows for a loaded form and Submit for a new one. Both are hidden when buttonVisible is
     * true.
     */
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.save:
                // Rebuilds changeLog from the differences between the screen and the loaded claim
                // before the save request is built.
                checkForEdit();
                isEdit = true;
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveExpenseClaimService();
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
            case R.id.submit:
                // The flag lets only the first tap submit, which stops duplicate submissions from
                // repeated taps.
                if (!submitFlag) {
                    submitFlag = true;
                    saveExpenseClaimService();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each changed field adds "Label : old to new, ". For example, a purpose changed from "Trip"
     * to "Trip 2" and a status changed from 1 to 3 give "Title : Trip to Trip 2, Status : Pending
     * to Approved". trim drops the final space, and substring then drops the trailing comma.
     */
    private void checkForEdit() {
        changeLog = "";
        if (!etPurpose.getText().toString().trim().equals(expenseClaimDto.getPurpose())) {
            isEdit = true;
            changeLog = changeLog + "Title : " + expenseClaimDto.getPurpose() + " to " + etPurpose.getText().toString().trim() + ", ";
        }
        if (taskStatus != expenseClaimDto.getStatus()) {
            isEdit = true;
            changeLog = changeLog + "Status : " + getStatusString(expenseClaimDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }
        if (!etApproverNote.getText().toString().trim().equals(expenseClaimDto.getApproverNotes())) {
            isEdit = true;
            if (expenseClaimDto.getApproverNotes().trim().length() > 0) {
                changeLog = changeLog + "Approver note : " + expenseClaimDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "Approver note : " + " to " + etApproverNote.getText().toString().trim() + ", ";
            }

        }
        if (!etReceiverNotes.getText().toString().trim().equals(expenseClaimDto.getReceiverNotes())) {
            isEdit = true;
            if (expenseClaimDto.getReceiverNotes().trim().length() > 0) {
                changeLog = changeLog + "Receiver note : " + expenseClaimDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "Receiver note : " + etReceiverNotes.getText().toString().trim() + ", ";
            }

        }
        // Runs only when something changed, so an unchanged form sends an empty change log.
        if (changeLog.trim().length() > 0) {
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length() - 1);
        }
    }

    /**
     * Builds the payload from the current screen values and the rows in expenseList, submits it,
     * and closes this screen and the form picker. Failing validation clears submitFlag so the user
     * can try again.
     */
    private void saveExpenseClaimService() {
        if (validate()) {
            try {
                String formTitle = this.formTitle;
                JSONObject jsonObject = new JSONObject();
                // Keywords go only with a claim that has no parent. learnMessageId is parsed as
                // JSON array text, and a parse failure throws into the catch below, so nothing is
                // submitted.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    jsonObject.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_EXPENCE_CLAIM);
                }
                jsonObject.put("formTitle", this.formTitle);

                jsonObject.put("title", etPurpose.getText().toString().trim());
                jsonObject.put("currencyId", defaultCurrencyId);
                // The amount sent is the displayed total, already converted to the default
                // currency with two decimals.
                jsonObject.put("amount", tvTotalAmount.getText().toString());
                jsonObject.put("approverCount", approverCount);
                jsonObject.put("receiverCount", receiverCount);
                jsonObject.put("changeLog", changeLog);

                jsonObject.put("groupId", groupId);
                jsonObject.put("status", taskStatus);
                jsonObject.put("approverNotes", etApproverNote.getText().toString().trim());
                jsonObject.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                jsonObject.put("parentId", parentId);

                jsonObject.put("accessUserType", userAccessType);

                JSONArray array = new JSONArray();
                for (ExpenseDto expExpenseDto: expenseList) {
                    JSONObject expObj = new JSONObject();
                    expObj.put("expDate", expExpenseDto.getUtcDate());
                    expObj.put("expTypeId", expExpenseDto.getTypeId());
                    expObj.put("particulars", expExpenseDto.getParticular());
                    expObj.put("expTypeTitle", expExpenseDto.getTypeTitle());
                    expObj.put("currencyId", expExpenseDto.getCurrencyId());
                    expObj.put("currencyTitle", expExpenseDto.getCurrencyTitle());
                    expObj.put("conversionRate", expExpenseDto.getConversionRate());
                    expObj.put("amount", expExpenseDto.getAmount());
                    expObj.put("itemId", expExpenseDto.getItemId());

                    // Attachments are written with the same keys that getFormTransactionData
                    // reads, so a saved claim loads back the same way.
                    if (expExpenseDto.getAttachmentList() != null && !expExpenseDto.getAttachmentList().isEmpty()) {
                        JSONArray attachmentList = new JSONArray();
                        for (AttachmentDto attachment: expExpenseDto.getAttachmentList()) {
                            JSONObject attJsonObj = new JSONObject();
                            attJsonObj.put("fileName", attachment.getFileName());
                            attJsonObj.put("CDNPath", attachment.getFileUrl());
                            attachmentList.put(attJsonObj);
                        }
                        expObj.put("attachmentList", attachmentList);
                    } else {
                        expObj.put("attachmentList", new JSONArray());
                    }
                    array.put(expObj);
                }
                jsonObject.put("expenseList", array);

                new HelloEzeMethod(context).submitForm(jsonObject, groupId, formTitle, HelloEzeConstant.FORM_EXPENCE_CLAIM, messageDto);

                // fa is the form picker activity held statically. Finishing it as well returns the
                // user past the picker.
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            submitFlag = false;
        }
    }

    /**
     * Checks the purpose first and the expense rows second, reporting only the first problem
     * found. A blank purpose sets an error on the field, and an empty list shows a toast.
     */
    private boolean validate() {
        if (etPurpose.getText().toString().trim().length() == 0) {
            etPurpose.setError("Required!");
            return false;
        } else if (expenseList == null || expenseList.isEmpty()) {
            Toast.makeText(context, "Please add expense(s)", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored, so the list stays unchanged when the user backs out of a
        // child screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_ADD_EXPENSE: {
                    ExpenseDto data = (ExpenseDto) intent.getSerializableExtra("expense");
                    int position = intent.getIntExtra("position", -1);
                    // The extra replaces addedExpenseList only when present. Otherwise the list
                    // from an earlier result, or the empty list made in getIntentValue, is used at
                    // the line below.
                    if (intent.hasExtra("addedExpenseList")) {
                        addedExpenseList = (ArrayList<ExpenseDto>) intent.getSerializableExtra("addedExpenseList");
                    }
                    // Position -1 appends a new row and goes through setUpExpenseList so the
                    // section becomes visible. Otherwise the edited row replaces the one at its
                    // position, the added rows are appended, and the list is redrawn directly.
                    if (position == -1) {
                        expenseList.add(data);
                        setUpExpenseList();
                    } else {
                        expenseList.set(position, data);
                        expenseList.addAll(addedExpenseList);
                        populateExpenseListView();
                    }

                    break;
                }

                case INTENT_ADD_VAULT_EXPENSE: {
                    int duplicateCount = 0;
                    boolean duplicate;

                    ArrayList<ExpenseDto> vaultItemList = (ArrayList<ExpenseDto>) intent.getSerializableExtra("itemList");
                    // Each new vault item is compared by itemId against the list as it grows. A
                    // repeat inside the same batch is therefore also skipped and counted. Typed
                    // entries have no itemId.
                    for (ExpenseDto data: vaultItemList) {
                        duplicate = false;
                        for (ExpenseDto expenseDto: expenseList) {
                            if (data.getItemId().equals(expenseDto.getItemId())) {
                                duplicate = true;
                                duplicateCount++;
                                break;
                            }
                        }
                        if (!duplicate) {
                            expenseList.add(data);
                        }
                    }
                    // For example, if the list holds an item with itemId A and the vault returns A
                    // and B, then A is skipped, B is added, and the toast reads "1 duplicate items
                    // skipped.".
                    if (duplicateCount > 0) {
                        Toast.makeText(context, duplicateCount + " duplicate items skipped.", Toast.LENGTH_SHORT).show();
                    }
                    setUpExpenseList();
                    break;
                }
            }
        }
    }

    /**
     * An empty list hides the expense section without redrawing, so the total text keeps its last
     * value. validate still blocks a submit with no rows.
     */
    private void setUpExpenseList() {
        if (!expenseList.isEmpty()) {
            lnExpense.setVisibility(View.VISIBLE);

            populateExpenseListView();
        } else {
            lnExpense.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is built on each call so it gets the current isOnlyView. The list height is
     * then set from its rows, and the total is recomputed.
     */
    private void populateExpenseListView() {
        try {
            expenseListAdapter = new ExpenseListAdapter(context, R.layout.expense_list_item_tmpl, expenseList, this, isOnlyView);
            lvList.setAdapter(expenseListAdapter);
            expenseListAdapter.notifyDataSetChanged();

            HelloEzeMethod.setListViewHeightBasedOnChildren(lvList);
            populateTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row's amount times its own rate gives a common base. The sum is divided by the default
     * currency's rate. For example, 10 at rate 2 plus 5 at rate 1 gives 25, and with a default
     * rate of 5 that shows as 5.00.
     */
    private void populateTotal() {
        try {
            float totalAmount = 0;
            for (ExpenseDto expenseDto: expenseList) {
                totalAmount += Float.parseFloat(expenseDto.getAmount()) * Float.parseFloat(expenseDto.getConversionRate());
            }
            tvTotalCurrency.setText(defaultCurrencySymbol);

            // A zero default rate shows 0.00 instead of dividing. A row whose amount or rate does
            // not parse throws into the catch and leaves the previous total on screen.
            if (this.conversionRate != 0) {
                float conversionAmount = totalAmount / this.conversionRate;
                // Locale.US keeps a dot as the decimal separator, so the string sent as "amount"
                // on submit has the same format on every device.
                tvTotalAmount.setText("" + String.format(Locale.US, "%.2f", conversionAmount));
            } else {
                tvTotalAmount.setText("0.00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The currency list is passed so the add screen can offer it. isOnlyView tells that screen
     * whether the row may be edited.
     */
    private void launchExpenseAddActivity(ExpenseDto expenseDto, int position) {
        Intent intent = new Intent(this, AddExpenseActivity.class);
        intent.putExtra("currencyList", currencyList);
        intent.putExtra("groupId", groupId);
        intent.putExtra("expenseDto", expenseDto);
        intent.putExtra("position", position);
        intent.putExtra("isOnlyView", isOnlyView);
        startActivityForResult(intent, INTENT_ADD_EXPENSE);
    }

    /**
     * Adapter callback. The row's position goes to the add screen and comes back in the result so
     * the edit replaces the same row.
     */
    @Override
    public void editItem(int position) {
        ExpenseDto expenseDto = expenseList.get(position);
        launchExpenseAddActivity(expenseDto, position);
    }

    /**
     * Removes the row and redraws, which also hides the section and skips the total when the last
     * row is removed.
     */
    @Override
    public void removeItem(int position) {
        expenseList.remove(position);
        setUpExpenseList();
    }

    @Override
    public void selectItem(int position) {

    }

    /**
     * Opens the tapped row's attachments, read-only when isOnlyView is 1.
     */
    @Override
    public void openAttachment(int position) {
        ExpenseDto expenseDto = expenseList.get(position);
        Intent intent = new Intent(context, AttachmentActivity.class);
        intent.putExtra("attachmentList", expenseDto.getAttachmentList());
        intent.putExtra("isOnlyView", isOnlyView);
        startActivity(intent);
    }

    /**
     * Sets the list's height to the sum of each row's measured height plus the dividers between
     * rows. For example, 3 rows of 100 px with a 2 px divider give 304. Returns without change
     * when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Labels used in the change log. Codes 4 and 9 both read "Rejected", and any unknown code
     * gives an empty string.
     */
    private String getStatusString(int status) {
        String statusString = "";
        switch (status) {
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
                statusString = "Processed";
                break;
            case 9:
                statusString = "Rejected";
                break;
        }

        return statusString;
    }
}
