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
 * Transport request form (id 1036): client type, date and time, client name, guests, purpose and
 * expense, with approver status and the receiver's arranged or dropped outcome. The VIP request
 * form shares its data class.
 */
public class TransportRequestActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = TransportRequestActivity.class.getSimpleName();
    private EditText etName, etPurpose, etGuest, etAmount, etSenderNote, etApproverNote, etReceiverNotes;
    private CurrencyDto selectedCurrencyDto;
    private TextView tvErrorMessage, tvStatusMessage, tvNameTitle, tvPurposeTitle, tvSenderTitle, tvApproverTitle, tvReceiverTitle, tvHelpForm;
    private TextView tvAltName, tvAltPurpose, tvAltDate, tvAltGuest, tvAltReceiverStatus, tvAltSenderNote, tvAltApproverNote, tvAltReceiverNote, tvAltStatus, tvAltExpense;
    private Spinner spCurrency;
    private RadioGroup rgClient, rgStatus, rgReceiverStatus;
    private RadioButton rbClientVisit, rbPotential, rbOthers, rbPending, rbOnHold, rbApprove, rbReject, rbUpdate, rbReceiverApprove, rbReceiverReject;
    private LinearLayout lnDate, lnGuest, lnPurpose, lnSenderNote, lnApproverNote, lnReceiverNote, lnName, lnSender, lnExpense, lnOldForm, lnChangeLog, lnHelpForm;
    private LinearLayout lnApprover, lnReceiver, lnStatus, lnReceiverStatus;
    private Context context = this;
    private PreferenceHelper preferenceHelper;
    private int taskStatus, submittedToNextLevel, approverCount, receiverCount, clientTypeId;
    private ArrayList<CurrencyDto> currencyList;
    private TextView tvDate;
    private String token, learnMessageId, helpCode;
    private MessageDto messageDto;
    private int groupId, userAccessType;
    private TransportRequestDto transportRequestDto;
    private MessageDbHelper messageDbHelper;
    private MenuItem menuSubmit, menuSave;
    private boolean buttonVisible, isEdit, showUpdate;
    private Calendar date;
    private String formTitle;
    private String parentId = "0";
    private static final int INTENT_ATTACHMENT = 1002;
    private ImageView ivClear;
    private boolean submitFlag;
    private String changeLog = "";

    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 401:
                    dismissProgressDialog();
                    parseCurrencyListResponse((JSONObject) msg.obj);
                    break;
                case 402:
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
        setContentView(R.layout.activity_transport_request);
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        initialiseUiElement();
        initializeViews();
        initClassReference();
        getIntentValue();
        handleUiElement();
        getCurrencyList();

        setTaskStatus(1);
        setClientStatus(1);
        userAccessType = 0;

    }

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
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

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

    private void initializeViews() {
        date = Calendar.getInstance();
        updateDateTime(tvDate, date);
    }

    private void updateDateTime(TextView textView, Calendar calendar) {
        try {
            String str = HelloEzeConstant.dateFormat.format(calendar.getTime());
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

    private void getCurrencyList() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getExpenseList(TAG, handler, token, groupId);
        }
    }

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
            ArrayAdapter<CurrencyDto> currencyArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, currencyList);
            currencyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrency.setAdapter(currencyArrayAdapter);
        }
    }

    private void getFormTransactionData(MessageDto messageDto) {

        learnMessageId = messageDto.getLearnMessageId();
        int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
        if (transactionFormData != null && transactionFormData.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = new JSONObject(transactionFormData);
                transportRequestDto = new TransportRequestDto();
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
                if (jsonObject.has("clientType") && !jsonObject.isNull("clientType")) {
                    transportRequestDto.setClientType(jsonObject.getInt("clientType"));
                } else {
                    transportRequestDto.setClientType(0);
                }
                if (jsonObject.has("date") && !jsonObject.isNull("date")) {
                    transportRequestDto.setDate(jsonObject.getString("date"));
                } else {
                    transportRequestDto.setDate("");
                }
                if (jsonObject.has("clientName") && !jsonObject.isNull("clientName")) {
                    transportRequestDto.setClientName(jsonObject.getString("clientName"));
                } else {
                    transportRequestDto.setClientName("");
                }
                if (jsonObject.has("guestInfo") && !jsonObject.isNull("guestInfo")) {
                    transportRequestDto.setGuestInfo(jsonObject.getString("guestInfo"));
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
                    transportRequestDto.setExpenseAmount(String.format("%.2f", Float.parseFloat(jsonObject.getString("expenseAmount"))));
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
                    taskStatus = jsonObject.getInt("status");
                } else {
                    transportRequestDto.setStatus(0);
                }
                if (jsonObject.has("approverCount") && !jsonObject.isNull("approverCount")) {
                    approverCount = jsonObject.getInt("approverCount");
                }
                if (jsonObject.has("receiverCount") && !jsonObject.isNull("receiverCount")) {
                    receiverCount = jsonObject.getInt("receiverCount");
                }
                if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                    transportRequestDto.setParentId(jsonObject.getString("parentId"));
                    parentId = jsonObject.getString("parentId");
                } else {
                    transportRequestDto.setParentId("");
                    parentId = "0";
                }
                if (jsonObject.has("submittedToNextLevel") && !jsonObject.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = jsonObject.getInt("submittedToNextLevel");
                }

                setUpUiElement(transportRequestDto);
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnApprover.setVisibility(View.GONE);
        lnReceiver.setVisibility(View.GONE);
    }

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
        for (int i = 0; i < currencyList.size(); i++) {
            if (currencyList.get(i).getCurrencyId() == transportRequestDto.getExpenseCurrencyId()) {
                spCurrency.setSelection(i);
            }
        }
        etAmount.setText("" + transportRequestDto.getExpenseAmount());
        tvAltExpense.setText(getCurrencyTitle(transportRequestDto.getExpenseCurrencyId()) + " " + transportRequestDto.getExpenseAmount());
        setTaskStatus(transportRequestDto.getStatus());
        etApproverNote.setText(transportRequestDto.getApproverNotes());
        tvAltApproverNote.setText(transportRequestDto.getApproverNotes());

        if (transportRequestDto.getStatus() == 8) {
            tvAltReceiverStatus.setText("Arranged");
        } else if (transportRequestDto.getStatus() == 9) {
            tvAltReceiverStatus.setText("Dropped");
        } else {
            tvAltReceiverStatus.setText("Not arranged");
        }
        etReceiverNotes.setText(transportRequestDto.getReceiverNotes());
        tvAltReceiverNote.setText(transportRequestDto.getReceiverNotes());

        try {
            String dateStr = CommonClass.getHelloEzeDate(transportRequestDto.getDate());
            Calendar reminderTime = Calendar.getInstance();
            reminderTime.setTime(new Date(dateStr));
            date = (Calendar) reminderTime.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setUpStatusMessage(transportRequestDto.getStatus(), transportRequestDto.getCreatedDate());

        disableLayout();

    }

    private void disableLayout() {
        if (userAccessType == 0 && taskStatus == 1
                && !buttonVisible && submittedToNextLevel == 0) {
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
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

            if (!transportRequestDto.getExpenseAmount().equals("0.00") && transportRequestDto.getExpenseAmount().length() > 0) {
                tvAltExpense.setVisibility(View.VISIBLE);
                spCurrency.setVisibility(View.GONE);
                etAmount.setVisibility(View.GONE);
            } else {
                lnExpense.setVisibility(View.GONE);
            }

        } else if (userAccessType == 1 && submittedToNextLevel == 0) {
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
            if (taskStatus >= 3) {
                rbPending.setEnabled(false);
                rbOnHold.setEnabled(false);
                rbReject.setEnabled(false);
                rbApprove.setEnabled(false);
            }
        } else if (userAccessType == 2) {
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

    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                if (!b) {
                    float amount;
                    String string = etAmount.getText().toString();
                    if (TextUtils.isEmpty(string)) {
                        string = "0.00";
                    } else {
                        amount = Float.parseFloat(string);
                        string = String.format("%.2f", amount);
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
                selectedCurrencyDto = currencyList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(date);
            }
        });

        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pending:
                        taskStatus = 1;
                        break;
                    case R.id.rb_onhold:
                        taskStatus = 2;
                        break;
                    case R.id.rb_approve:
                        taskStatus = 3;
                        break;
                    case R.id.rb_reject:
                        taskStatus = 4;
                        break;
                }
            }
        });

        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_approve:
                        taskStatus = 3;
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

    private void launchFormChangeLogActivity() {
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_TRANSPORT_REQUEST);
        startActivity(intent);

    }

    private void launchFormHelpActivity() {
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    private void showDatePickerDialog(Calendar calendar) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        date.set(year, monthOfYear, dayOfMonth);
        showTimePickerDialog(date);
    }

    private void showTimePickerDialog(Calendar calendar) {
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
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            case R.id.save:
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkForEdit() {
        changeLog = "";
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
        if (clientTypeId != transportRequestDto.getClientType()) {
            isEdit = true;
            changeString += "Client type" + " : " + getClientString(transportRequestDto.getClientType()) + " to " + getClientString(clientTypeId) + ", ";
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

        if (changeString.trim().length() > 0) {
            changeString = changeString.trim();
            changeLog = changeString.substring(0, changeString.length() - 1);
        }

    }

    private void saveTaskService() {
        if (valid()) {
            try {
                String title = formTitle;
                JSONObject data = new JSONObject();
                if (parentId.equals("0")) {
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        data.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_TRANSPORT_REQUEST);
                    }
                }

                data.put("formTitle", this.formTitle);
                data.put("clientType", clientTypeId);
                data.put("clientName", etName.getText().toString());
                data.put("guestInfo", etGuest.getText().toString());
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
                data.put("date", CommonClass.getHelloEzeUTCDate(tvDate.getText().toString().trim()));
                data.put("status", taskStatus);
                data.put("approverCount", approverCount);
                data.put("receiverCount", receiverCount);
                data.put("changeLog", changeLog);
                data.put("groupId", groupId);
                data.put("parentId", parentId);
                data.put("accessUserType", userAccessType);

                HelloEzeMethod helloEzeMethod = new HelloEzeMethod(context);
                helloEzeMethod.submitForm(data, groupId, title, HelloEzeConstant.FORM_TRANSPORT_REQUEST, messageDto);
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

    private boolean valid() {
        if (etGuest.getText().toString().trim().length() == 0) {
            etGuest.setError("Required !");
            return false;
        }
        return true;
    }

    private String getCurrencyTitle(int currencyId) {
        String currencyTitle = "";
        for (CurrencyDto currencyDto : currencyList) {
            if (currencyDto.getCurrencyId() == currencyId) {
                currencyTitle = currencyDto.getCurrencySymbol();
            }
        }
        return currencyTitle;
    }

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
                clientTypeString = "Other";
                break;
        }
        return clientTypeString;
    }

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
                statusString = "Rejected";
                break;
        }
        return statusString;
    }
}
