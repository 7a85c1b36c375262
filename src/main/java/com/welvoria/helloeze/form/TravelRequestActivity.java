/*
 * Runs a travel request form on top of ApprovalFormActivity. onCreate wires the views and
 * listeners, then starts a chained network load (travel master, then currencies) whose replies
 * reach the handler, which finally calls getFormTransactionData. A stored form is read in
 * readStoredForm into a TravelRequestFormDto. Its values fill the widgets in setUpUiElement and
 * later serve as the baseline that checkForEdit compares against. Legs live in travelList: they
 * are added or replaced from AddTravelActivity results, redrawn by populateTravelList and edited
 * by the travel desk through changeItem. saveTaskService validates, puts every field and leg into
 * one JSON object and passes it to submitAndClose.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.adapter.ReceiverTravelListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ItemMasterDto;
import com.welvoria.helloeze.dto.TravelDto;
import com.welvoria.helloeze.dto.TravelRequestFormDto;
import com.welvoria.helloeze.listener.TravelInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.NonScrollListView;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Travel request form (id 1006). The sender gives fresh or extension, the travel dates, a
 * justification, the itinerary (each leg added in AddTravelActivity with the travel modes and
 * locations of the travel master), an advance if needed, attachments. The approver sets the
 * status; the travel desk (receiver) enters the reservation info of each leg, a message, the
 * advance issued, and marks the travel arranged (8) or dropped (9).
 */
public class TravelRequestActivity extends ApprovalFormActivity implements TravelInterface, DatePickerDialog.OnDateSetListener {

    private static final String TAG = TravelRequestActivity.class.getSimpleName();
    private static final int FORM_ID = HelloEzeConstant.FORM_TRAVEL_REQUEST;
    /**
     * Request code for AddTravelActivity; onActivityResult only handles results that carry this
     * code.
     */
    private static final int INTENT_ADD_TRAVEL = 1001;
    /**
     * Values of currentlyPicking, which tell the shared onDateSet callback which Calendar to
     * change.
     */
    private static final int START_DATE = 0, END_DATE = 1;

    private Context context = this;
    /**
     * Starts as fresh; the radio group listener keeps it in step, and it is sent as "travelType"
     * on save.
     */
    private int travelType = HelloEzeConstant.TRAVEL_TYPE_FRESH;
    /**
     * Checkbox states held as 0 or 1, the form the saved JSON uses for these flags. Only the
     * checkbox listeners write them, so a setChecked in setUpUiElement reaches them whenever the
     * state actually changes.
     */
    private int advanceAmountRequired, isAdvanceAmountIssued, markAttendance;
    /**
     * START_DATE or END_DATE, set just before the picker opens.
     */
    private int currentlyPicking;
    private TravelRequestFormDto formDto;
    private Calendar startDate, endDate;
    private ArrayList<TravelDto> travelList = new ArrayList<>();
    /**
     * Reservation text of each leg as loaded from the stored form, in leg order;
     * reservationInfoChanged compares the current text against these strings.
     */
    private ArrayList<String> storedReservationInfoList = new ArrayList<>();
    private ArrayList<ItemMasterDto> travelModeList = new ArrayList<>();
    private ArrayList<ItemMasterDto> locationList = new ArrayList<>();
    private ArrayList<CurrencyDto> currencyList = new ArrayList<>();
    /**
     * Latest spinner selections. They stay null until a spinner reports a selection, and in that
     * case saveTaskService sends currency id 0.
     */
    private CurrencyDto requiredCurrency, issuedCurrency;
    /**
     * Rebuilt on every populateTravelList call, always over the same travelList.
     */
    private ReceiverTravelListAdapter receiverTravelListAdapter;

    private LinearLayout lnStartDate, lnEndDate, lnJustification, lnAddTravel, lnTravelList, lnAdvance;
    private LinearLayout lnTravelDeskMessage, lnIssuedAdvance;
    private RadioGroup rgTravelType;
    private RadioButton rbFresh, rbExtension;
    private CheckBox cbAdvance, cbMarkAttendance, cbAdvanceIssued;
    private Spinner spCurrency, spIssuedCurrency;
    private EditText etJustification, etAmount, etTravelDeskMessage, etIssuedAmount;
    private TextView tvStartDate, tvEndDate, tvAltTravelType, tvAltJustification, tvAltAdvance;
    private TextView tvAltTravelDeskMessage, tvAltIssuedAdvance;
    private NonScrollListView lvReceiverTravel;
    private LinearLayout lnAdd;

    /**
     * Sets the inherited formId at construction, before any lifecycle method runs, so code in the
     * base class already sees this form's id.
     */
    public TravelRequestActivity() {
        formId = FORM_ID;
    }

    /**
     * NetworkHandler replies arrive here and are told apart by msg.arg1. The handler is created
     * with the activity, so it runs on the thread that built the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // First step of the chain: keep the mode and location lists, then request the
                // currencies while the progress dialog stays up.
                case Constant.MessageState.GET_TRAVEL_REQUEST_MASTER_SUCCESS:
                    parseTravelMasterResponse((JSONObject) msg.obj);
                    NetworkHandler.getTravelRequestCurrency(TAG, handler, token, groupId);
                    break;
                // This state carries the currency reply, the second step. The dialog opened in
                // getTravelMaster is closed only here or on failure. Currencies are parsed before
                // getFormTransactionData, so the spinners already have adapters when stored values
                // are applied.
                case Constant.MessageState.GET_TRAVEL_REQUEST_FORM_SUCCESS:
                    dismissProgressDialog();
                    parseCurrencyResponse((JSONObject) msg.obj);
                    getFormTransactionData(messageDto);
                    break;
                // Either request failing ends the chain. A failed master request skips the
                // currency request, so currencyList stays empty and the spinners get no adapter.
                case Constant.MessageState.GET_TRAVEL_REQUEST_MASTER_FAIL:
                case Constant.MessageState.GET_TRAVEL_REQUEST_FORM_FAIL:
                    dismissProgressDialog();
                    // A 401 status in arg2 logs the session out and closes the form instead of
                    // opening it.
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

    /**
     * Order matters here. Views are looked up before listeners attach to them, the calendars exist
     * before updateDates reads them, and the network chain starts last. Checking rbFresh fires the
     * travel type listener, which sets travelType and its read-only label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_request);
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // Both calendars start at the current moment; set() in onDateSet later changes only the
        // date fields and keeps this time of day.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        updateDates();
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        rbFresh.setChecked(true);
        // A new form defaults to sender access; for a stored form, setUpUiElement replaces this
        // with the value from messageDto.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        getTravelMaster();
    }

    /**
     * Binds every view field and must run before handleUiElement, which attaches listeners to
     * these fields.
     */
    private void initialiseUiElement() {
        initialiseFormHeader();
        lnSender = (LinearLayout) findViewById(R.id.ln_sender);
        rgTravelType = (RadioGroup) findViewById(R.id.rg_travel_type);
        rbFresh = (RadioButton) findViewById(R.id.rb_fresh);
        rbExtension = (RadioButton) findViewById(R.id.rb_extension);
        tvAltTravelType = (TextView) findViewById(R.id.tv_alt_travel_type);
        lnStartDate = (LinearLayout) findViewById(R.id.ln_start_date);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        lnEndDate = (LinearLayout) findViewById(R.id.ln_end_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        lnJustification = (LinearLayout) findViewById(R.id.ln_justification);
        etJustification = (EditText) findViewById(R.id.et_justification);
        tvAltJustification = (TextView) findViewById(R.id.tv_alt_justification);
        lnAddTravel = (LinearLayout) findViewById(R.id.ln_add_travel);
        lnTravelList = (LinearLayout) findViewById(R.id.ln_travel_list);
        cbAdvance = (CheckBox) findViewById(R.id.cb_advance);
        lnAdvance = (LinearLayout) findViewById(R.id.ln_advance);
        spCurrency = (Spinner) findViewById(R.id.sp_currency);
        etAmount = (EditText) findViewById(R.id.et_amount);
        tvAltAdvance = (TextView) findViewById(R.id.tv_alt_advance);
        cbMarkAttendance = (CheckBox) findViewById(R.id.cb_mark_attendance);
        lnAdd = (LinearLayout) findViewById(R.id.ln_add);
        // The arranged and dropped radio ids are handed to the base class as this form's two
        // receiver outcomes.
        initialiseApproverReceiver(R.id.rb_arranged, R.id.rb_dropped);
        lvReceiverTravel = (NonScrollListView) findViewById(R.id.lv_receiver_travel);
        lnTravelDeskMessage = (LinearLayout) findViewById(R.id.ln_travel_desk_message);
        etTravelDeskMessage = (EditText) findViewById(R.id.et_travel_desk_message);
        tvAltTravelDeskMessage = (TextView) findViewById(R.id.tv_alt_travel_desk_message);
        cbAdvanceIssued = (CheckBox) findViewById(R.id.cb_advance_issued);
        lnIssuedAdvance = (LinearLayout) findViewById(R.id.ln_issued_advance);
        spIssuedCurrency = (Spinner) findViewById(R.id.sp_issued_currency);
        etIssuedAmount = (EditText) findViewById(R.id.et_issued_amount);
        tvAltIssuedAdvance = (TextView) findViewById(R.id.tv_alt_issued_advance);
    }

    /**
     * Attaches listeners that keep the state fields in step with the widgets; handleStatusRadios
     * is called after the form's own listeners.
     */
    private void handleUiElement() {
        handleFormHeader();
        rgTravelType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the extension button counts as fresh, including -1, which
                // RadioGroup passes when the check is cleared.
                travelType = checkedId == R.id.rb_extension ? HelloEzeConstant.TRAVEL_TYPE_EXTENSION : HelloEzeConstant.TRAVEL_TYPE_FRESH;
                tvAltTravelType.setText(getTravelTypeString(travelType));
            }
        });
        lnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentlyPicking must be set before the dialog opens because both pickers share
                // one onDateSet.
                currentlyPicking = START_DATE;
                showDatePickerDialog(startDate);
            }
        });
        lnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyPicking = END_DATE;
                showDatePickerDialog(endDate);
            }
        });
        lnAddTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null leg with position -1 marks a new leg, and onActivityResult appends when
                // it gets -1 back; 0 opens the leg screen editable.
                launchAddTravelActivity(null, -1, 0);
            }
        });
        cbAdvance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                advanceAmountRequired = isChecked ? 1 : 0;
                // Even when checked, the amount row stays hidden on a view-only form; the
                // read-only text tvAltAdvance is handled in disableOwnFields.
                lnAdvance.setVisibility(isChecked && isOnlyView != 1 ? View.VISIBLE : View.GONE);
            }
        });
        cbMarkAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                markAttendance = isChecked ? 1 : 0;
            }
        });
        cbAdvanceIssued.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAdvanceAmountIssued = isChecked ? 1 : 0;
                // Unlike the required advance, the issued row shows whenever the box is checked,
                // whatever isOnlyView holds.
                lnIssuedAdvance.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter items are CurrencyDto objects, so the selected item can be cast
                // directly.
                requiredCurrency = (CurrencyDto) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spIssuedCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                issuedCurrency = (CurrencyDto) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button first asks for storage write permission; what follows happens
                // inside getWriteStoragePermission.
                getWriteStoragePermission();
            }
        });
        handleStatusRadios();
    }

    /**
     * Any type other than extension, including unknown values, reads as "Fresh"; the text serves
     * both the label and the change log.
     */
    private String getTravelTypeString(int type) {
        return type == HelloEzeConstant.TRAVEL_TYPE_EXTENSION ? "Extension" : "Fresh";
    }

    /**
     * Opens the picker on the date held in the given calendar; the chosen date comes back through
     * onDateSet, not through this method.
     */
    private void showDatePickerDialog(Calendar calendar) {
        // Calendar.MONTH is zero-based, which matches what the picker takes here and returns as
        // monthOfYear.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // A start set after the current end drags the end along: if the start is set to the 12th
        // while the end is the 10th, the end becomes a copy of the start, the 12th. An end set
        // before the start is accepted here, and valid() rejects it on submit.
        if (currentlyPicking == START_DATE) {
            startDate.set(year, monthOfYear, dayOfMonth);
            if (endDate.before(startDate)) {
                // clone gives the end its own Calendar; assigning startDate itself would make
                // later start changes move the end too.
                endDate = (Calendar) startDate.clone();
            }
        } else {
            endDate.set(year, monthOfYear, dayOfMonth);
        }
        updateDates();
    }

    /**
     * Writes both labels from the calendars; it has to be called after every change to either
     * calendar.
     */
    private void updateDates() {
        tvStartDate.setText(HelloEzeConstant.formatDate.format(startDate.getTime()));
        tvEndDate.setText(HelloEzeConstant.formatDate.format(endDate.getTime()));
    }

    /**
     * Offline, the chain is skipped and the form opens at once with empty master and currency
     * lists.
     */
    private void getTravelMaster() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getTravelRequestMaster(TAG, handler, token, groupId);
        } else {
            getFormTransactionData(messageDto);
        }
    }

    /**
     * The travel master is {"travelModeList": [{"itemId", "title"}], "locationList": [{"itemId",
     * "title"}]}; both lists are handed to AddTravelActivity.
     */
    private void parseTravelMasterResponse(JSONObject response) {
        try {
            // Only a true status with non-null data is parsed, and the payload is decrypted and
            // decompressed into JSON before it is read.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                // A missing key gives a null array and so an empty list. An exception while
                // parsing the locations leaves the new travel modes in place and the old locations
                // unchanged.
                travelModeList = parseItemList(data.optJSONArray("travelModeList"));
                locationList = parseItemList(data.optJSONArray("locationList"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry needs both "itemId" and "title": getInt and getString throw on a missing key, and
     * the caller's catch then drops the whole list.
     */
    private ArrayList<ItemMasterDto> parseItemList(JSONArray array) throws Exception {
        ArrayList<ItemMasterDto> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject itemObject = array.getJSONObject(i);
            ItemMasterDto itemMasterDto = new ItemMasterDto();
            itemMasterDto.setItemId(itemObject.getInt("itemId"));
            itemMasterDto.setTitle(itemObject.getString("title"));
            list.add(itemMasterDto);
        }
        return list;
    }

    private void parseCurrencyResponse(JSONObject response) {
        try {
            // Same guard and decrypt step as for the master, but here "currencyList" is required,
            // since getJSONArray throws when it is absent.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray currencyArray = data.getJSONArray("currencyList");
                // Replaced rather than appended, so a repeated reply does not double the entries.
                currencyList = new ArrayList<>();
                for (int i = 0; i < currencyArray.length(); i++) {
                    JSONObject currencyObject = currencyArray.getJSONObject(i);
                    CurrencyDto currencyDto = new CurrencyDto();
                    currencyDto.setCurrencyId(currencyObject.getInt("currencyId"));
                    currencyDto.setCurrencySymbol(currencyObject.getString("currencySymbol"));
                    currencyDto.setConversionRate(currencyObject.optString("conversionRate"));
                    currencyList.add(currencyDto);
                }
                // Both spinners use currencyList as backing data but get separate adapters;
                // ArrayAdapter shows each CurrencyDto through its toString.
                ArrayAdapter<CurrencyDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCurrency.setAdapter(adapter);
                ArrayAdapter<CurrencyDto> issuedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyList);
                issuedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spIssuedCurrency.setAdapter(issuedAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is -1 for a new leg, or else the leg's index, and comes back in the result;
     * onlyView 1 opens the leg read-only. Both master lists go along so the leg screen can offer
     * the same mode and location choices.
     */
    private void launchAddTravelActivity(TravelDto travelDto, int position, int onlyView) {
        Intent intent = new Intent(context, AddTravelActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("position", position);
        intent.putExtra("isOnlyView", onlyView);
        intent.putExtra("travelDto", travelDto);
        intent.putExtra("travelModeList", travelModeList);
        intent.putExtra("locationList", locationList);
        startActivityForResult(intent, INTENT_ADD_TRAVEL);
    }

    /**
     * TravelInterface callback: it writes the text into the TravelDto at that index and does not
     * redraw any rows.
     */
    @Override
    public void changeItem(int position, String value) {
        travelList.get(position).setReservationInfo(value);
    }

    /**
     * Rows are rebuilt after removal so that each row's captured position matches the shorter list
     * again.
     */
    @Override
    public void removeItem(int position) {
        travelList.remove(position);
        populateTravelList();
    }

    /**
     * Opens the leg with the form's own isOnlyView, so a read-only form also shows the leg
     * read-only.
     */
    @Override
    public void editItem(int position) {
        launchAddTravelActivity(travelList.get(position), position, isOnlyView);
    }

    /**
     * attachmentKey is not used; the whole leg opens read-only.
     */
    @Override
    public void openAttachment(int position, int attachmentKey) {
        launchAddTravelActivity(travelList.get(position), position, 1);
    }

    /**
     * Example: mode "Train" from "X" to "Y" gives "Train, X - Y, " followed by the formatted
     * start; a return leg then adds " - " and the formatted return.
     */
    private String getTravelString(TravelDto dto) {
        String travelInfo = dto.getTravelModeTitle() + ", " + dto.getFromLocation() + " - " + dto.getToLocation() + ", "
                + CommonClass.getHelloEzeDate(dto.getStartDateTime());
        if (dto.getTravelType() == HelloEzeConstant.TRAVEL_TYPE_RETURN) {
            travelInfo = travelInfo + " - " + CommonClass.getHelloEzeDate(dto.getReturnDateTime());
        }
        return travelInfo;
    }

    /**
     * Lists the legs: rows that open and remove a leg for the sender, the editable reservation
     * rows of ReceiverTravelListAdapter for the travel desk.
     */
    private void populateTravelList() {
        // Clearing all views first makes each call a full redraw; rows are inflated without being
        // attached, then added in list order.
        lnTravelList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < travelList.size(); i++) {
            // Copied into a final local so the click listeners keep this row's index rather than
            // the loop variable.
            final int position = i;
            View row = inflater.inflate(R.layout.travel_item_row_tmpl, lnTravelList, false);
            TextView tvTitle = (TextView) row.findViewById(R.id.tv_title);
            TextView tvInfo = (TextView) row.findViewById(R.id.tv_info);
            ImageView ivRemove = (ImageView) row.findViewById(R.id.iv_remove);
            TravelDto dto = travelList.get(i);
            tvTitle.setText(getTravelString(dto));
            // Null, empty or whitespace-only reservation text hides the info line.
            if (dto.getReservationInfo() != null && dto.getReservationInfo().trim().length() > 0) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(dto.getReservationInfo());
            } else {
                tvInfo.setVisibility(View.GONE);
            }
            // The remove icon is offered only when the form is not view-only.
            ivRemove.setVisibility(isOnlyView == 1 ? View.GONE : View.VISIBLE);
            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editItem(position);
                }
            });
            lnTravelList.addView(row);
        }
        // A new adapter is built on each redraw over the same travelList, so the receiver list
        // shows the current legs; disableOwnFields decides which of the two lists is visible.
        receiverTravelListAdapter = new ReceiverTravelListAdapter(context, R.layout.reciever_travel_list_item_tmpl, travelList, this);
        lvReceiverTravel.setAdapter(receiverTravelListAdapter);
    }

    @Override
    protected void readStoredForm(JSONObject jsonObject) throws Exception {
        // Fields that may be JSON null become "", so checkForEdit's comparisons with trimmed input
        // match when nothing was changed.
        formDto = new TravelRequestFormDto();
        formDto.setCreatedDate(jsonObject.isNull("createdDate") ? "" : CommonClass.getDate(jsonObject.optString("createdDate")));
        formDto.setTransId(jsonObject.optInt("transId"));
        formDto.setStatus(jsonObject.optInt("status"));
        formDto.setTravelType(jsonObject.optInt("travelType"));
        formDto.setStarts(jsonObject.optString("starts"));
        formDto.setEnds(jsonObject.optString("ends"));
        formDto.setJustification(jsonObject.isNull("justification") ? "" : jsonObject.optString("justification"));
        formDto.setAdvanceAmountRequired(jsonObject.optInt("advanceAmountRequired"));
        formDto.setRequiredAdvanceCurrencyId(jsonObject.optInt("requiredAdvanceCurrencyId"));
        formDto.setRequiredAdvanceAmount(jsonObject.optString("requiredAdvanceAmount"));
        formDto.setMarkAttendence(jsonObject.optInt("markAttendence"));
        formDto.setTravelDeskMessage(jsonObject.isNull("travelDeskMessage") ? "" : jsonObject.optString("travelDeskMessage"));
        formDto.setIsAdvanceAmountIssued(jsonObject.optInt("isAdvanceAmountIssued"));
        formDto.setIssuedAdvanceCurrencyId(jsonObject.optInt("issuedAdvanceCurrencyId"));
        formDto.setIssuedAdvanceAmount(jsonObject.optString("issuedAdvanceAmount"));
        formDto.setApproverNotes(jsonObject.isNull("approverNotes") ? "" : jsonObject.optString("approverNotes"));
        formDto.setReceiverNotes(jsonObject.isNull("receiverNotes") ? "" : jsonObject.optString("receiverNotes"));
        ArrayList<TravelDto> storedTravelList = new ArrayList<>();
        // Rebuilt alongside the legs; each leg's reservation text is kept here as a separate
        // String as well as in its TravelDto.
        storedReservationInfoList = new ArrayList<>();
        JSONArray travelArray = jsonObject.optJSONArray("travelList");
        for (int i = 0; travelArray != null && i < travelArray.length(); i++) {
            JSONObject travelObject = travelArray.getJSONObject(i);
            TravelDto travelDto = new TravelDto();
            travelDto.setTravelMode(travelObject.optInt("travelMode"));
            travelDto.setTravelModeTitle(travelObject.optString("travelModeTitle"));
            travelDto.setTravelType(travelObject.optInt("travelType"));
            travelDto.setFromLocation(travelObject.optString("fromLocation"));
            travelDto.setFromLocationId(travelObject.optInt("fromLocationId"));
            travelDto.setToLocation(travelObject.optString("toLocation"));
            travelDto.setToLocationId(travelObject.optInt("toLocationId"));
            travelDto.setStartDateTime(travelObject.optString("startDateTime"));
            travelDto.setReturnDateTime(travelObject.optString("returnDateTime"));
            travelDto.setAccommodation(travelObject.optInt("accommodation"));
            travelDto.setTaxi(travelObject.optInt("taxi"));
            travelDto.setVisa(travelObject.optInt("visa"));
            travelDto.setTravelNotes(travelObject.optString("travelNotes"));
            travelDto.setReservationInfo(travelObject.optString("reservationInfo"));
            storedReservationInfoList.add(travelObject.optString("reservationInfo"));
            travelDto.setAttachmentList(parseAttachmentList(travelObject.optJSONArray("attachmentList")));
            storedTravelList.add(travelDto);
        }
        formDto.setTravelList(storedTravelList);
        formDto.setAttachmentList(parseAttachmentList(jsonObject.optJSONArray("attachmentList")));
        // The widgets are filled only once formDto is complete.
        setUpUiElement();
    }

    /**
     * A new form hides the advance row and draws an empty itinerary, which also sets up the
     * receiver adapter over the empty list.
     */
    @Override
    protected void showNewForm() {
        lnAdvance.setVisibility(View.GONE);
        populateTravelList();
    }

    private void setUpUiElement() {
        // checkUserType runs first. Then the access type comes from messageDto and replaces the
        // sender default set in onCreate.
        checkUserType();
        userAccessType = messageDto.getUserAccessType();
        tvStatusMessage.setVisibility(View.VISIBLE);
        // setChecked fires the radio listener, so travelType and its label follow the stored type.
        if (formDto.getTravelType() == HelloEzeConstant.TRAVEL_TYPE_EXTENSION) {
            rbExtension.setChecked(true);
        } else {
            rbFresh.setChecked(true);
        }
        // A null parse result leaves the calendar as it is, so that date shows the moment set in
        // onCreate instead of staying blank.
        Calendar storedStart = CommonClass.getCalendarObject(formDto.getStarts(), HelloEzeConstant.serverDateFormat);
        Calendar storedEnd = CommonClass.getCalendarObject(formDto.getEnds(), HelloEzeConstant.serverDateFormat);
        if (storedStart != null) {
            startDate = storedStart;
        }
        if (storedEnd != null) {
            endDate = storedEnd;
        }
        updateDates();
        etJustification.setText(formDto.getJustification());
        tvAltJustification.setText(formDto.getJustification());
        // The new list holds the same TravelDto objects as formDto's list, so reservation edits
        // made through changeItem show in both. For that reason reservationInfoChanged compares
        // against storedReservationInfoList instead.
        travelList = new ArrayList<>(formDto.getTravelList());
        // Through its listener this sets advanceAmountRequired and the visibility of lnAdvance
        // whenever the state changes.
        cbAdvance.setChecked(formDto.getAdvanceAmountRequired() == 1);
        etAmount.setText(formDto.getRequiredAdvanceAmount());
        // One pass matches both stored currency ids. When no currency has a stored id (for example
        // 0, saved when no advance was asked for), that spinner keeps its selection and its
        // read-only text stays unset.
        for (int i = 0; i < currencyList.size(); i++) {
            if (currencyList.get(i).getCurrencyId() == formDto.getRequiredAdvanceCurrencyId()) {
                spCurrency.setSelection(i);
                tvAltAdvance.setText(currencyList.get(i).getCurrencySymbol() + " " + formDto.getRequiredAdvanceAmount());
            }
            if (currencyList.get(i).getCurrencyId() == formDto.getIssuedAdvanceCurrencyId()) {
                spIssuedCurrency.setSelection(i);
                tvAltIssuedAdvance.setText(currencyList.get(i).getCurrencySymbol() + " " + formDto.getIssuedAdvanceAmount());
            }
        }
        cbMarkAttendance.setChecked(formDto.getMarkAttendence() == 1);
        attachmentList = new ArrayList<>(formDto.getAttachmentList());
        setTaskStatus(formDto.getStatus());
        etApproverNote.setText(formDto.getApproverNotes());
        tvAltApproverNote.setText(formDto.getApproverNotes());
        etTravelDeskMessage.setText(formDto.getTravelDeskMessage());
        tvAltTravelDeskMessage.setText(formDto.getTravelDeskMessage());
        cbAdvanceIssued.setChecked(formDto.getIsAdvanceAmountIssued() == 1);
        etIssuedAmount.setText(formDto.getIssuedAdvanceAmount());
        // Passes this form's wording for the arranged, dropped and remaining receiver outcomes.
        showReceiverStatus(formDto.getStatus(), "Arranged", "Dropped", "Not arranged");
        etReceiverNotes.setText(formDto.getReceiverNotes());
        tvAltReceiverNote.setText(formDto.getReceiverNotes());
        setUpStatusMessage(formDto.getStatus(), formDto.getCreatedDate());
        disableLayout(formDto.getApproverNotes(), formDto.getReceiverNotes());
        // The legs are drawn last, once travelList and the access type are final.
        populateTravelList();
        populateHorizontalView();
    }

    /**
     * Each sender field switches between its editable widget and its read-only twin on senderEdit,
     * and the receiver fields follow receiverEdit; approverEdit is not read here.
     */
    @Override
    protected void disableOwnFields(boolean senderEdit, boolean approverEdit, boolean receiverEdit) {
        rgTravelType.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        tvAltTravelType.setVisibility(senderEdit ? View.GONE : View.VISIBLE);
        lnStartDate.setEnabled(senderEdit);
        lnEndDate.setEnabled(senderEdit);
        showField(senderEdit, lnJustification, tvAltJustification, formDto.getJustification());
        lnAddTravel.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        // During receiver edit, the plain rows give way to lvReceiverTravel, whose rows take
        // reservation text.
        lnTravelList.setVisibility(receiverEdit ? View.GONE : View.VISIBLE);
        cbAdvance.setEnabled(senderEdit);
        // The advance rows depend on the stored flag, not on the checkbox: a read-only form with
        // no advance shows neither the row nor the text.
        lnAdvance.setVisibility(senderEdit && formDto.getAdvanceAmountRequired() == 1 ? View.VISIBLE : View.GONE);
        tvAltAdvance.setVisibility(!senderEdit && formDto.getAdvanceAmountRequired() == 1 ? View.VISIBLE : View.GONE);
        cbMarkAttendance.setEnabled(senderEdit);
        lnAdd.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        lvReceiverTravel.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        showField(receiverEdit, lnTravelDeskMessage, tvAltTravelDeskMessage, formDto.getTravelDeskMessage());
        cbAdvanceIssued.setEnabled(receiverEdit);
        lnIssuedAdvance.setVisibility(receiverEdit && formDto.getIsAdvanceAmountIssued() == 1 ? View.VISIBLE : View.GONE);
        tvAltIssuedAdvance.setVisibility(!receiverEdit && formDto.getIsAdvanceAmountIssued() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Any status not listed, such as 5, gives an empty string.
     */
    @Override
    protected String getStatusString(int status) {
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
                return "Arranged";
            case 9:
                return "Dropped";
        }
        return "";
    }

    /**
     * Builds a comma-separated change log by comparing each current value with formDto, and
     * setChangeLog's result decides isEdit. Example: switching from fresh to extension adds
     * "Travel type : Fresh to Extension, ".
     */
    @Override
    protected void checkForEdit() {
        String changeString = "";
        if (travelType != formDto.getTravelType()) {
            changeString += "Travel type : " + getTravelTypeString(formDto.getTravelType()) + " to " + getTravelTypeString(travelType) + ", ";
        }
        // Dates are compared as server-format strings, so a change only counts if it shows in that
        // format.
        if (!CommonClass.getServerDateFromDate(startDate).equals(formDto.getStarts())) {
            changeString += "Start date : " + formDto.getStarts() + " to " + CommonClass.getServerDateFromDate(startDate) + ", ";
        }
        if (!CommonClass.getServerDateFromDate(endDate).equals(formDto.getEnds())) {
            changeString += "End date : " + formDto.getEnds() + " to " + CommonClass.getServerDateFromDate(endDate) + ", ";
        }
        if (!etJustification.getText().toString().trim().equals(formDto.getJustification())) {
            changeString += "Justification : " + formDto.getJustification() + " to " + etJustification.getText().toString().trim() + ", ";
        }
        // List equality goes element by element; since travelList starts with formDto's own
        // objects, this catches legs that were added, removed or replaced, while reservation edits
        // are checked further down.
        if (!travelList.equals(formDto.getTravelList())) {
            changeString += "Itinerary changed, ";
        }
        // The amount text is compared even when the advance box is unchecked.
        if (advanceAmountRequired != formDto.getAdvanceAmountRequired() || !etAmount.getText().toString().trim().equals(formDto.getRequiredAdvanceAmount())) {
            changeString += "Advance : " + formDto.getRequiredAdvanceAmount() + " to " + etAmount.getText().toString().trim() + ", ";
        }
        if (taskStatus != formDto.getStatus()) {
            changeString += "Status : " + getStatusString(formDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }
        if (!etApproverNote.getText().toString().trim().equals(formDto.getApproverNotes())) {
            changeString += "Approver notes : " + formDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
        }
        if (!etTravelDeskMessage.getText().toString().trim().equals(formDto.getTravelDeskMessage())) {
            changeString += "Travel desk message : " + formDto.getTravelDeskMessage() + " to " + etTravelDeskMessage.getText().toString().trim() + ", ";
        }
        if (isAdvanceAmountIssued != formDto.getIsAdvanceAmountIssued() || !etIssuedAmount.getText().toString().trim().equals(formDto.getIssuedAdvanceAmount())) {
            changeString += "Advance issued : " + formDto.getIssuedAdvanceAmount() + " to " + etIssuedAmount.getText().toString().trim() + ", ";
        }
        if (!etReceiverNotes.getText().toString().trim().equals(formDto.getReceiverNotes())) {
            changeString += "Receiver notes : " + formDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        // Only a receiver session checks the reservation text.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER && reservationInfoChanged()) {
            changeString += "Reservation info updated, ";
        }
        // Only the new count is reported, for example "Attachments : 3 files, ".
        if (!attachmentList.equals(formDto.getAttachmentList())) {
            changeString += "Attachments : " + attachmentList.size() + " files, ";
        }
        isEdit = setChangeLog(changeString);
    }

    /**
     * True when the leg count differs from the stored count, or when any leg's text (null read as
     * "") differs from the text loaded at the same index.
     */
    private boolean reservationInfoChanged() {
        if (travelList.size() != storedReservationInfoList.size()) {
            return true;
        }
        for (int i = 0; i < travelList.size(); i++) {
            String info = travelList.get(i).getReservationInfo();
            if (!(info == null ? "" : info).equals(storedReservationInfoList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is sent unless valid() passes. submitFlag is cleared on the invalid path and on a
     * JSON failure, and stays set only when submitAndClose is reached.
     */
    @Override
    protected void saveTaskService() {
        if (valid()) {
            try {
                JSONObject data = new JSONObject();
                // Keywords are added only when parentId is "0" and learnMessageId is non-empty.
                // new JSONArray parses that text, so text that is not a JSON array lands in the
                // catch below.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    data.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), FORM_ID);
                }
                data.put("formTitle", formTitle);
                data.put("travelType", travelType);
                data.put("starts", CommonClass.getServerDateFromDate(startDate));
                data.put("ends", CommonClass.getServerDateFromDate(endDate));
                data.put("justification", etJustification.getText().toString().trim());
                JSONArray travelArray = new JSONArray();
                // Each leg is written under the same keys that readStoredForm reads, so a saved
                // form reads back field for field.
                for (TravelDto travelDto : travelList) {
                    JSONObject travelObject = new JSONObject();
                    travelObject.put("travelMode", travelDto.getTravelMode());
                    travelObject.put("travelModeTitle", travelDto.getTravelModeTitle());
                    travelObject.put("travelType", travelDto.getTravelType());
                    travelObject.put("fromLocation", travelDto.getFromLocation());
                    travelObject.put("fromLocationId", travelDto.getFromLocationId());
                    travelObject.put("toLocation", travelDto.getToLocation());
                    travelObject.put("toLocationId", travelDto.getToLocationId());
                    travelObject.put("startDateTime", travelDto.getStartDateTime());
                    travelObject.put("returnDateTime", travelDto.getReturnDateTime());
                    travelObject.put("accommodation", travelDto.getAccommodation());
                    travelObject.put("taxi", travelDto.getTaxi());
                    travelObject.put("visa", travelDto.getVisa());
                    travelObject.put("travelNotes", travelDto.getTravelNotes());
                    travelObject.put("reservationInfo", travelDto.getReservationInfo());
                    travelObject.put("attachmentList", getAttachmentArray(travelDto.getAttachmentList()));
                    travelArray.put(travelObject);
                }
                data.put("travelList", travelArray);
                data.put("advanceAmountRequired", advanceAmountRequired);
                // With no advance, or no currency selected, the id sent is 0, and with no advance
                // the amount is "" whatever the field holds. Example: the box unchecked with "500"
                // typed sends 0 and "".
                data.put("requiredAdvanceCurrencyId", advanceAmountRequired == 1 && requiredCurrency != null ? requiredCurrency.getCurrencyId() : 0);
                data.put("requiredAdvanceAmount", advanceAmountRequired == 1 ? etAmount.getText().toString().trim() : "");
                data.put("markAttendence", markAttendance);
                data.put("travelDeskMessage", etTravelDeskMessage.getText().toString().trim());
                data.put("isAdvanceAmountIssued", isAdvanceAmountIssued);
                // The issued advance follows the same rule, keyed on isAdvanceAmountIssued and
                // issuedCurrency.
                data.put("issuedAdvanceCurrencyId", isAdvanceAmountIssued == 1 && issuedCurrency != null ? issuedCurrency.getCurrencyId() : 0);
                data.put("issuedAdvanceAmount", isAdvanceAmountIssued == 1 ? etIssuedAmount.getText().toString().trim() : "");
                data.put("approverNotes", etApproverNote.getText().toString().trim());
                data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                data.put("attachmentList", getAttachmentArray(attachmentList));
                data.put("status", taskStatus);
                // putFormFlow writes further fields into data, so it must run before
                // submitAndClose.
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
     * A request needs a justification, at least one leg, an end not before its start and, when an
     * advance is asked for, its amount.
     */
    private boolean valid() {
        // Checks stop at the first failure, which alone shows an error, in this order:
        // justification, itinerary, dates, advance amount.
        if (etJustification.getText().toString().trim().length() == 0) {
            etJustification.setError(getResources().getString(R.string.required));
            return false;
        }
        if (travelList.isEmpty()) {
            Toast.makeText(context, "Please add the itinerary", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Calendar.before compares full instants, time of day included, not just the calendar
        // dates.
        if (endDate.before(startDate)) {
            Toast.makeText(context, "End date must not be before the start date", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the amount's presence is checked here, not its content.
        if (advanceAmountRequired == 1 && etAmount.getText().toString().trim().length() == 0) {
            etAmount.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    /**
     * Only RESULT_OK replies to INTENT_ADD_TRAVEL change the itinerary; a cancelled leg screen
     * leaves it untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_ADD_TRAVEL) {
                TravelDto travelDto = (TravelDto) imageReturnedIntent.getSerializableExtra("travelDto");
                int position = imageReturnedIntent.getIntExtra("position", -1);
                // -1 is the position sent for a new leg, so the leg is appended; any other value
                // replaces the leg at that index.
                if (position == -1) {
                    travelList.add(travelDto);
                } else {
                    travelList.set(position, travelDto);
                }
                // Redraws so that both the rows and the receiver adapter show the change.
                populateTravelList();
            }
        }
    }
}
