/*
 * Loads the claim's master data in a fixed chain and then shows either a stored claim or a new
 * one. The expense master (default currency, its conversion rate and the currency list) comes
 * first, then the sender's travel requests, then getFormTransactionData. Expenses are added or
 * edited in AddExpenseActivity and come back with their list position; every change rebuilds the
 * expense list and recomputes the totals. readStoredForm turns the stored JSON into a
 * TravelClaimFormDto. checkForEdit compares the screen against that DTO to build the change log,
 * and saveTaskService writes the screen back to JSON and submits it.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.TravelExpenseListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.TravelClaimFormDto;
import com.welvoria.helloeze.dto.TravelRequestDto;
import com.welvoria.helloeze.listener.ExpenseInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Travel claim form (id 1007). The sender picks one of their travel requests and lists the
 * expenses of the trip (each added in AddExpenseActivity); the total, converted to the user's
 * currency, less the advance issued gives the payable amount. The approver sets the status and
 * the accounts receiver settles the claim (8) or not (9); either may send it back to the sender
 * with the resubmit switch, which returns it to pending.
 */
public class TravelClaimActivity extends ApprovalFormActivity implements ExpenseInterface {

    /**
     * Passed as the first argument of both NetworkHandler calls made here.
     */
    private static final String TAG = TravelClaimActivity.class.getSimpleName();
    private static final int FORM_ID = HelloEzeConstant.FORM_TRAVEL_CLAIM;
    /**
     * Request code that onActivityResult checks to tell results coming back from
     * AddExpenseActivity.
     */
    private static final int INTENT_ADD_EXPENSE = 1001;

    /**
     * Row holding the resubmit switch; disableOwnFields shows it only when the approver can edit,
     * and lnRResubmit only when the receiver can.
     */
    @Bind(R.id.ln_a_resubmit)
    LinearLayout lnAResubmit;
    @Bind(R.id.s_a_resubmit)
    Switch sAResubmit;
    @Bind(R.id.ln_r_resubmit)
    LinearLayout lnRResubmit;
    @Bind(R.id.s_r_resubmit)
    Switch sRResubmit;

    private Context context = this;
    /**
     * 1 while the last toggled resubmit switch is on, 0 otherwise. Both switches share one
     * listener, so the last change wins. On save, a value of 1 forces the status back to 1.
     */
    private int resubmit;
    /**
     * Becomes true only after the travel request list has been parsed, even if that list is empty;
     * valid() uses it to pick its message.
     */
    private boolean masterLoaded;
    /**
     * The stored claim as read by readStoredForm; checkForEdit measures every change against it.
     */
    private TravelClaimFormDto formDto;
    private ArrayList<TravelRequestDto> travelRequestList = new ArrayList<>();
    private TravelRequestDto selectedTravelRequest;
    private ArrayList<ExpenseDto> expenseList = new ArrayList<>();
    private ArrayList<CurrencyDto> currencyList = new ArrayList<>();
    /**
     * The default currency id, symbol and rate come from the expense master. Totals are divided by
     * conversionRate, so while it is 0 (master not loaded or offline) the total shows 0.
     */
    private int defaultCurrencyId;
    private String defaultCurrencySymbol = "";
    private float conversionRate, totalAmount, payableAmount;

    private LinearLayout lnTravelRequest, lnAddExpense;
    private Spinner spTravelRequest;
    private RecyclerView rvExpense;
    private TextView tvAltTravelRequest, tvTravelDetails, tvTotalAmount, tvAdvanceAmount, tvPayableAmount;

    /**
     * Sets the inherited formId at construction, so it is already in place before onCreate runs.
     */
    public TravelClaimActivity() {
        formId = FORM_ID;
    }

    /**
     * Chains the loads, dispatching on msg.arg1. Either failure dismisses the progress dialog. An
     * arg2 of 401 logs the session out and closes the screen; any other failure still goes on to
     * the form data, which then opens without the missing master data.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EXPENSE_LIST_SUCCESS:
                    parseExpenseMasterResponse((JSONObject) msg.obj);
                    // The travel requests are fetched only after the expense master is parsed, so
                    // the currencies and the default rate are set before any totals are computed.
                    NetworkHandler.getTravelRequestList(TAG, handler, token, groupId);
                    break;
                case Constant.MessageState.GET_TRAVEL_REQUEST_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseTravelRequestResponse((JSONObject) msg.obj);
                    // Runs after the spinner adapter is set, so setUpUiElement can find the stored
                    // request in travelRequestList.
                    getFormTransactionData(messageDto);
                    break;
                case Constant.MessageState.GET_EXPENSE_LIST_FAIL:
                case Constant.MessageState.GET_TRAVEL_REQUEST_LIST_FAIL:
                    dismissProgressDialog();
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
                    } else {
                        getFormTransactionData(messageDto);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_claim);
        ButterKnife.bind(this);
        // The form name taken from the launching intent's HelloEzeFormDto becomes the title used
        // by this form.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // Defaults for a new claim: pending status and sender access. setUpUiElement replaces both
        // when a stored form is shown.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        // Called last, after the views are bound and the listeners attached, because the handler's
        // callbacks write into the spinner and the totals.
        getMasterData();
    }

    private void initialiseUiElement() {
        initialiseFormHeader();
        lnSender = (LinearLayout) findViewById(R.id.ln_sender);
        lnTravelRequest = (LinearLayout) findViewById(R.id.ln_travel_request);
        spTravelRequest = (Spinner) findViewById(R.id.sp_travel_request);
        tvAltTravelRequest = (TextView) findViewById(R.id.tv_alt_travel_request);
        tvTravelDetails = (TextView) findViewById(R.id.tv_travel_details);
        lnAddExpense = (LinearLayout) findViewById(R.id.ln_add_expense);
        rvExpense = (RecyclerView) findViewById(R.id.rv_expense);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        tvAdvanceAmount = (TextView) findViewById(R.id.tv_advance_amount);
        tvPayableAmount = (TextView) findViewById(R.id.tv_payable_amount);
        // Passes the settled and not-settled radio ids to the shared approver and receiver setup;
        // these map to statuses 8 and 9.
        initialiseApproverReceiver(R.id.rb_settled, R.id.rb_not_settled);
        rvExpense.setLayoutManager(new LinearLayoutManager(context));
        rvExpense.setNestedScrollingEnabled(false);
    }

    private void handleUiElement() {
        handleFormHeader();
        // Selecting a request updates its details and recomputes the totals, because the advance
        // to subtract belongs to the selected request.
        spTravelRequest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTravelRequest = (TravelRequestDto) parent.getItemAtPosition(position);
                showTravelRequest();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lnAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null expense with position -1 marks a new expense; onActivityResult appends it
                // instead of replacing one.
                launchExpenseAddActivity(null, -1);
            }
        });
        handleStatusRadios();
        // One listener serves both switches, so either role's switch sets the same resubmit flag.
        CompoundButton.OnCheckedChangeListener resubmitListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resubmit = isChecked ? 1 : 0;
            }
        };
        sAResubmit.setOnCheckedChangeListener(resubmitListener);
        sRResubmit.setOnCheckedChangeListener(resubmitListener);
    }

    private void getMasterData() {
        // Offline, the master data is skipped: the currency list stays empty and conversionRate
        // stays 0.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getExpenseList(TAG, handler, token, groupId);
        } else {
            getFormTransactionData(messageDto);
        }
    }

    /**
     * Parses only when status is true and data is present, unpacking the data with
     * WelvoRiaCommonClass.decryptDecompress. Exceptions are caught, so a failure part way keeps
     * whatever fields were already set; the default currency is set before the list is read.
     */
    private void parseExpenseMasterResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONObject defaultCurrency = data.getJSONObject("defaultUserCurrency");
                defaultCurrencyId = defaultCurrency.getInt("currencyId");
                defaultCurrencySymbol = defaultCurrency.getString("currencySymbol");
                // The rate arrives as a string. A value that does not parse throws, and the
                // currency list is then left unbuilt.
                conversionRate = Float.parseFloat(defaultCurrency.getString("conversionRate"));
                currencyList = new ArrayList<>();
                JSONArray currencyArray = data.getJSONArray("currencyList");
                for (int i = 0; i < currencyArray.length(); i++) {
                    JSONObject currencyObject = currencyArray.getJSONObject(i);
                    CurrencyDto currencyDto = new CurrencyDto();
                    currencyDto.setCurrencyId(currencyObject.getInt("currencyId"));
                    currencyDto.setCurrencySymbol(currencyObject.getString("currencySymbol"));
                    currencyDto.setConversionRate(currencyObject.getString("conversionRate"));
                    // Flags the user's currency in the list. For example, with a default currency
                    // id of 3, only the entry with currencyId 3 gets 1.
                    currencyDto.setDefaultCurrency(currencyDto.getCurrencyId() == defaultCurrencyId ? 1 : 0);
                    currencyList.add(currencyDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is {"travelRequestList": [{"travelRequestId", "item", "travelPurpose",
     * "startDate", "endDate", "issuedAdvanceAmount", "issuedAdvanceCurrencyId",
     * "issuedAdvanceCurrencyTitle"}]}: the sender's travel requests that can be claimed.
     */
    private void parseTravelRequestResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray requestArray = data.getJSONArray("travelRequestList");
                // The old list is replaced only after the array has been read, so a malformed
                // response keeps the previous list.
                travelRequestList = new ArrayList<>();
                for (int i = 0; i < requestArray.length(); i++) {
                    travelRequestList.add(parseTravelRequest(requestArray.getJSONObject(i)));
                }
                // The spinner shows each TravelRequestDto through its toString, as ArrayAdapter
                // does.
                ArrayAdapter<TravelRequestDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, travelRequestList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTravelRequest.setAdapter(adapter);
                masterLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request from either a server list entry or a stored travelRequestData snapshot. The
     * opt getters give 0 or an empty string for missing keys, except the advance amount, which
     * defaults to "0".
     */
    private TravelRequestDto parseTravelRequest(JSONObject requestObject) {
        TravelRequestDto dto = new TravelRequestDto();
        dto.setTravelRequestId(requestObject.optInt("travelRequestId"));
        dto.setItem(requestObject.optString("item"));
        dto.setTravelPurpose(requestObject.optString("travelPurpose"));
        dto.setStartDate(requestObject.optString("startDate"));
        dto.setEndDate(requestObject.optString("endDate"));
        dto.setIssuedAdvanceAmount(requestObject.optString("issuedAdvanceAmount", "0"));
        dto.setIssuedAdvanceCurrencyId(requestObject.optInt("issuedAdvanceCurrencyId"));
        dto.setIssuedAdvanceCurrencyTitle(requestObject.optString("issuedAdvanceCurrencyTitle"));
        return dto;
    }

    /**
     * Writes the same keys that parseTravelRequest reads, so a saved snapshot can be parsed back
     * when the request no longer appears in the list.
     */
    private JSONObject getTravelRequestObject(TravelRequestDto dto) throws Exception {
        JSONObject requestObject = new JSONObject();
        requestObject.put("travelRequestId", dto.getTravelRequestId());
        requestObject.put("item", dto.getItem());
        requestObject.put("travelPurpose", dto.getTravelPurpose());
        requestObject.put("startDate", dto.getStartDate());
        requestObject.put("endDate", dto.getEndDate());
        requestObject.put("issuedAdvanceAmount", dto.getIssuedAdvanceAmount());
        requestObject.put("issuedAdvanceCurrencyId", dto.getIssuedAdvanceCurrencyId());
        requestObject.put("issuedAdvanceCurrencyTitle", dto.getIssuedAdvanceCurrencyTitle());
        return requestObject;
    }

    /**
     * With no request selected, the details are hidden and the totals are left as they were.
     * tvAltTravelRequest carries the item name for the read-only view, which disableOwnFields
     * shows when the sender cannot edit.
     */
    private void showTravelRequest() {
        if (selectedTravelRequest == null) {
            tvTravelDetails.setVisibility(View.GONE);
            return;
        }
        tvTravelDetails.setVisibility(View.VISIBLE);
        tvAltTravelRequest.setText(selectedTravelRequest.getItem());
        tvTravelDetails.setText(selectedTravelRequest.getTravelPurpose() + "\n"
                + CommonClass.getHelloEzeOnlyDate(selectedTravelRequest.getStartDate()) + " - "
                + CommonClass.getHelloEzeOnlyDate(selectedTravelRequest.getEndDate()));
        populateTotal();
    }

    /**
     * The editor receives the currency list for picking an expense currency, plus the view-only
     * flag. Position -1 means a new expense; otherwise it is the index to replace.
     */
    private void launchExpenseAddActivity(ExpenseDto expenseDto, int position) {
        Intent intent = new Intent(context, AddExpenseActivity.class);
        intent.putExtra("currencyList", currencyList);
        intent.putExtra("groupId", groupId);
        intent.putExtra("expenseDto", expenseDto);
        intent.putExtra("position", position);
        intent.putExtra("isOnlyView", isOnlyView);
        startActivityForResult(intent, INTENT_ADD_EXPENSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. An edited expense replaces the entry at its returned
        // position; a new one is appended.
        if (requestCode == INTENT_ADD_EXPENSE && resultCode == RESULT_OK) {
            ExpenseDto expenseDto = (ExpenseDto) data.getSerializableExtra("expense");
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                expenseList.add(expenseDto);
            } else {
                expenseList.set(position, expenseDto);
            }
            populateExpenseList();
        }
    }

    /**
     * Selecting, editing and opening an attachment all open the same editor on the existing
     * expense at its position.
     */
    @Override
    public void selectItem(int position) {
        launchExpenseAddActivity(expenseList.get(position), position);
    }

    @Override
    public void removeItem(int position) {
        // The list is rebuilt after removal, so positions held by the adapter match expenseList
        // again.
        expenseList.remove(position);
        populateExpenseList();
    }

    @Override
    public void editItem(int position) {
        launchExpenseAddActivity(expenseList.get(position), position);
    }

    @Override
    public void openAttachment(int position) {
        launchExpenseAddActivity(expenseList.get(position), position);
    }

    /**
     * A new adapter is made on every change, then the totals are recomputed from the updated list.
     */
    private void populateExpenseList() {
        rvExpense.setAdapter(new TravelExpenseListAdapter(context, expenseList, this, isOnlyView, 0));
        populateTotal();
    }

    /**
     * Sums the expenses converted by their own rates into the user's currency and takes off the
     * advance issued against the travel request, converted by the rate of its currency.
     */
    private void populateTotal() {
        // Example: expenses of 100 at rate 1.0 and 50 at rate 2.0, with a default rate of 2.0,
        // give a sum of 200 and a total of 100. An advance of 30 in a currency with rate 4.0
        // becomes 30 × 4 / 2 = 60, so 40 is payable.
        try {
            float sum = 0;
            for (ExpenseDto expenseDto : expenseList) {
                sum += Float.parseFloat(expenseDto.getAmount()) * Float.parseFloat(expenseDto.getConversionRate());
            }
            // A zero default rate gives a total of 0 rather than a division by zero.
            totalAmount = conversionRate != 0 ? sum / conversionRate : 0;
            float advance = 0;
            if (selectedTravelRequest != null && selectedTravelRequest.getIssuedAdvanceAmount() != null
                    && selectedTravelRequest.getIssuedAdvanceAmount().trim().length() > 0) {
                advance = Float.parseFloat(selectedTravelRequest.getIssuedAdvanceAmount());
                // If the advance's currency is missing from currencyList, or the default rate is
                // 0, the advance is used unconverted.
                for (CurrencyDto currencyDto : currencyList) {
                    if (currencyDto.getCurrencyId() == selectedTravelRequest.getIssuedAdvanceCurrencyId() && conversionRate != 0) {
                        advance = advance * Float.parseFloat(currencyDto.getConversionRate()) / conversionRate;
                    }
                }
            }
            // A parse failure above jumps to the catch. If it happens after totalAmount is set,
            // payableAmount and the three texts keep their old values.
            payableAmount = totalAmount - advance;
            // The screen uses the device locale's number format; saveTaskService formats with
            // Locale.US instead.
            tvTotalAmount.setText(defaultCurrencySymbol + " " + String.format("%.2f", totalAmount));
            tvAdvanceAmount.setText(defaultCurrencySymbol + " " + String.format("%.2f", advance));
            tvPayableAmount.setText(defaultCurrencySymbol + " " + String.format("%.2f", payableAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void readStoredForm(JSONObject jsonObject) throws Exception {
        formDto = new TravelClaimFormDto();
        // A JSON null createdDate or note becomes an empty string, so the trimmed text comparisons
        // in checkForEdit match an untouched form.
        formDto.setCreatedDate(jsonObject.isNull("createdDate") ? "" : CommonClass.getDate(jsonObject.optString("createdDate")));
        formDto.setTransId(jsonObject.optInt("transId"));
        formDto.setStatus(jsonObject.optInt("status"));
        formDto.setTravelRequestId(jsonObject.optInt("travelRequestId"));
        formDto.setTravelRequestData(jsonObject.optString("travelRequestData"));
        formDto.setTotalAmount(jsonObject.optString("totalAmount"));
        formDto.setTotalCurrencyId(jsonObject.optInt("totalCurrencyId"));
        formDto.setTotalPayableAmount(jsonObject.optString("totalPayableAmount"));
        formDto.setPayableCurrencyId(jsonObject.optInt("payableCurrencyId"));
        formDto.setIssuedAdvanceAmount(jsonObject.optString("issuedAdvanceAmount"));
        formDto.setIssuedAdvanceCurrencyId(jsonObject.optInt("issuedAdvanceCurrencyId"));
        // The stored amountSettled flag is kept as recordsUpdate.
        formDto.setRecordsUpdate(jsonObject.optInt("amountSettled"));
        formDto.setApproverNotes(jsonObject.isNull("approverNotes") ? "" : jsonObject.optString("approverNotes"));
        formDto.setReceiverNotes(jsonObject.isNull("receiverNotes") ? "" : jsonObject.optString("receiverNotes"));
        ArrayList<ExpenseDto> storedExpenses = new ArrayList<>();
        JSONArray expenseArray = jsonObject.optJSONArray("expenseList");
        // A missing expense array gives an empty list. Required expense keys use get getters, so a
        // missing one throws out of this method and setUpUiElement is never reached.
        for (int i = 0; expenseArray != null && i < expenseArray.length(); i++) {
            JSONObject expObject = expenseArray.getJSONObject(i);
            ExpenseDto expenseDto = new ExpenseDto();
            // The raw server date is kept as utcDate as well as being parsed, and that raw value
            // is what saveTaskService sends back.
            expenseDto.setDate(CommonClass.getCalendarObject(expObject.getString("expDate"), HelloEzeConstant.serverDateFormat));
            expenseDto.setUtcDate(expObject.getString("expDate"));
            expenseDto.setTypeId(expObject.getInt("expTypeId"));
            expenseDto.setTypeTitle(expObject.getString("expTypeTitle"));
            expenseDto.setParticular(expObject.optString("particulars"));
            expenseDto.setCurrencyId(expObject.getInt("currencyId"));
            expenseDto.setCurrencyTitle(expObject.getString("currencyTitle"));
            expenseDto.setConversionRate(expObject.getString("conversionRate"));
            expenseDto.setAmount(expObject.getString("amount"));
            // An expense with no status defaults to 1.
            expenseDto.setStatus(expObject.optInt("status", 1));
            expenseDto.setAttachmentList(parseAttachmentList(expObject.optJSONArray("attachmentList")));
            storedExpenses.add(expenseDto);
        }
        formDto.setExpenseList(storedExpenses);
        setUpUiElement();
    }

    @Override
    protected void showNewForm() {
        // A new claim shows an empty expense list and totals of zero.
        populateExpenseList();
    }

    private void setUpUiElement() {
        // checkUserType runs before the stored access type is read and before disableLayout
        // applies the edit rules.
        checkUserType();
        userAccessType = messageDto.getUserAccessType();
        tvStatusMessage.setVisibility(View.VISIBLE);
        selectedTravelRequest = null;
        // The loop does not stop at a match, so if ids repeat, the last matching request is the
        // one selected.
        for (int i = 0; i < travelRequestList.size(); i++) {
            if (travelRequestList.get(i).getTravelRequestId() == formDto.getTravelRequestId()) {
                spTravelRequest.setSelection(i);
                selectedTravelRequest = travelRequestList.get(i);
            }
        }
        // Falls back to the saved snapshot when the stored request is not in the loaded list, for
        // example after an offline open.
        if (selectedTravelRequest == null && formDto.getTravelRequestData() != null && formDto.getTravelRequestData().trim().length() > 0) {
            try {
                selectedTravelRequest = parseTravelRequest(new JSONObject(formDto.getTravelRequestData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Copies the list so adding or removing expenses leaves formDto's own list intact for
        // checkForEdit.
        expenseList = new ArrayList<>(formDto.getExpenseList());
        setTaskStatus(formDto.getStatus());
        etApproverNote.setText(formDto.getApproverNotes());
        tvAltApproverNote.setText(formDto.getApproverNotes());
        showReceiverStatus(formDto.getStatus(), "Travel claim settled", "Travel claim not settled", "Not settled yet");
        etReceiverNotes.setText(formDto.getReceiverNotes());
        tvAltReceiverNote.setText(formDto.getReceiverNotes());
        setUpStatusMessage(formDto.getStatus(), formDto.getCreatedDate());
        disableLayout(formDto.getApproverNotes(), formDto.getReceiverNotes());
        // Both calls recompute the totals; the second one uses the restored expenses.
        showTravelRequest();
        populateExpenseList();
    }

    @Override
    protected void disableOwnFields(boolean senderEdit, boolean approverEdit, boolean receiverEdit) {
        // The sender edits the request picker and the expense button; the other roles see the
        // plain request text instead.
        lnTravelRequest.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        tvAltTravelRequest.setVisibility(senderEdit ? View.GONE : View.VISIBLE);
        lnAddExpense.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        lnAResubmit.setVisibility(approverEdit ? View.VISIBLE : View.GONE);
        lnRResubmit.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getStatusString(int status) {
        // Statuses 5 to 7 and any unknown value give an empty string.
        switch (status) {
            case 1:
                return "Pending";
            case 2:
                return "On-hold";
            case 3:
                return "Approved";
            case 4:
                return "Rejected";
            case 8:
                return "Settled";
            case 9:
                return "Not settled";
        }
        return "";
    }

    @Override
    protected void checkForEdit() {
        // Builds a comma-separated log such as "Expenses : 2 to 3, Status : Pending to Approved,
        // ". Whether the text is non-empty decides isEdit through setChangeLog.
        String changeString = "";
        // A change of request is logged only when one is selected.
        if (selectedTravelRequest != null && selectedTravelRequest.getTravelRequestId() != formDto.getTravelRequestId()) {
            changeString += "Travel request changed, ";
        }
        // Compares the lists element by element with ExpenseDto equals, so any edited field counts
        // as well as a change in count.
        if (!expenseList.equals(formDto.getExpenseList())) {
            changeString += "Expenses : " + formDto.getExpenseList().size() + " to " + expenseList.size() + ", ";
        }
        if (taskStatus != formDto.getStatus()) {
            changeString += "Status : " + getStatusString(formDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }
        if (resubmit == 1) {
            changeString += "Sent back for resubmission, ";
        }
        if (!etApproverNote.getText().toString().trim().equals(formDto.getApproverNotes())) {
            changeString += "Approver notes : " + formDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
        }
        if (!etReceiverNotes.getText().toString().trim().equals(formDto.getReceiverNotes())) {
            changeString += "Receiver notes : " + formDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        isEdit = setChangeLog(changeString);
    }

    @Override
    protected void saveTaskService() {
        // submitFlag is cleared on both failure paths.
        if (valid()) {
            try {
                JSONObject data = new JSONObject();
                // Keywords are sent only for a top-level message (parentId "0") that has
                // learnMessageId data, which is parsed as a JSON array.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    data.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), FORM_ID);
                }
                data.put("formTitle", formTitle);
                data.put("travelRequestId", selectedTravelRequest.getTravelRequestId());
                // Stores a snapshot of the request so a later view can show it even if the request
                // has left the list.
                data.put("travelRequestData", getTravelRequestObject(selectedTravelRequest).toString());
                // Locale.US keeps the decimal point as "." whatever the device locale.
                data.put("totalAmount", String.format(Locale.US, "%.2f", totalAmount));
                data.put("totalCurrencyId", defaultCurrencyId);
                data.put("totalPayableAmount", String.format(Locale.US, "%.2f", payableAmount));
                data.put("payableCurrencyId", defaultCurrencyId);
                data.put("issuedAdvanceAmount", selectedTravelRequest.getIssuedAdvanceAmount());
                data.put("issuedAdvanceCurrencyId", selectedTravelRequest.getIssuedAdvanceCurrencyId());
                JSONArray expenseArray = new JSONArray();
                for (ExpenseDto expenseDto : expenseList) {
                    JSONObject expObj = new JSONObject();
                    expObj.put("expDate", expenseDto.getUtcDate());
                    expObj.put("expTypeId", expenseDto.getTypeId());
                    expObj.put("expTypeTitle", expenseDto.getTypeTitle());
                    expObj.put("particulars", expenseDto.getParticular());
                    expObj.put("currencyId", expenseDto.getCurrencyId());
                    expObj.put("currencyTitle", expenseDto.getCurrencyTitle());
                    expObj.put("conversionRate", expenseDto.getConversionRate());
                    expObj.put("amount", expenseDto.getAmount());
                    expObj.put("status", expenseDto.getStatus());
                    expObj.put("attachmentList", getAttachmentArray(expenseDto.getAttachmentList()));
                    expenseArray.put(expObj);
                }
                data.put("expenseList", expenseArray);
                // amountSettled is 1 only for status 8, Settled.
                data.put("amountSettled", taskStatus == 8 ? 1 : 0);
                data.put("approverNotes", etApproverNote.getText().toString().trim());
                data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                data.put("resubmit", resubmit);
                // Resubmission overrides the chosen status. For example, an approver who picks
                // Rejected (4) and turns the switch on sends status 1 with resubmit 1.
                data.put("status", resubmit == 1 ? 1 : taskStatus);
                putFormFlow(data);
                submitAndClose(data);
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
     * A claim needs its travel request and at least one expense.
     */
    private boolean valid() {
        // The message tells "none loaded" apart from "none chosen" by masterLoaded.
        if (selectedTravelRequest == null) {
            Toast.makeText(context, masterLoaded ? "Please select the travel request" : "No travel request to claim", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (expenseList.isEmpty()) {
            Toast.makeText(context, "Please add the expenses", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
