/*
 * Shows and submits a leave request form whose layout and editable parts depend on the role of the
 * current user. onCreate looks up the views, reads the leave balance and form settings from the
 * intent, wires the listeners, and then fills the form from saved JSON when some exists; with no
 * saved JSON it leaves a blank sender form. The access type, taskStatus and the flags
 * buttonVisible, isSubmit and showUpdate are shared by the layout, listener and menu code, and
 * onPrepareOptionsMenu reads them to choose between Submit, Save or no action. On submit or save
 * the field values are packed into a JSONObject and passed to HelloEzeMethod.submitForm. The
 * screens that led here are then closed.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.LeaveBalanceDto;
import com.welvoria.helloeze.dto.LeaveLetterFormDto;
import com.welvoria.helloeze.form.newdesigns.MyInfoActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.DecimalDigitsInputFilter;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for both pickers: picking a date in onDateSet opens the time picker,
 * and only onTimeSet writes the final label.
 */
public class LeaveLetterActivity extends HelloEzeFormModuleActivity implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = "LeaveLetterActivity";
    /**
     * Holds the activity itself so the anonymous listeners and helpers can pass a Context without
     * qualifying this.
     */
    private Context context = this;
    /**
     * Present only when the form was opened from a message; setUpUiElement reads the user access
     * type from it, so saved form data is expected to come with a messageDto.
     */
    private MessageDto messageDto;

    private TextView tvLeaveType, tvAvailable, tvLimit, tvLeaveDate, tvSenderName, tvStatusMessage,
            tvErrorMessage, tvAltDate, tvAltDay, tvAltSenderNote, tvAltInstruction,
            tvApproverTitle, tvReceiverTitle, tvJustificationTitle, tvInstructionTitle,
            tvAltUpdate, tvAltStatus, tvAltApproverNote, tvAltReceiverNote, tvHelpForm;
    private EditText etLeaveDay, etSenderNote, etInstruction, etReceiverNote, etAprroverNote;
    private LinearLayout lnSender, lnApprover, lnReceiver, lnDay, lnStatus, lnHelpForm,
            lnIncrease, lnDecrease, lnDate, lnSenderNote, lnInstruction, lnReceiverStatus,
            lnApproverNote, lnReceiverNote, lnChangeLog, lnOldForm;
    private RadioGroup rgStatus, rgReceiverStatus;
    private RadioButton rbOnHold, rbUpdate, rbRejected, rbPending, rbApproved, rbReceiverReject,
            rbReceiverApprove;

    /**
     * startDate is the leave start the user picks and the value submitted; minDate and maxDate
     * come from the intent and bound the date picker only when present.
     */
    private Calendar startDate, minDate, maxDate;
    private MenuItem menuSubmit, menuSave;
    private MessageDbHelper messageDbHelper;
    /**
     * Balance and negative leaves are first read from the intent and may be replaced by the saved
     * form; leaveLimit comes only from the intent and caps the allowed days when it is non-zero.
     */
    private float leaveBalance, minMultiplier, negativeLeaves, leaveLimit;
    /**
     * submitFlag blocks a second submission while one is in progress; isSubmit marks leave days
     * above the limit; buttonVisible, when true, hides both menu actions; showUpdate selects Save
     * over Submit; isEdit is set by checkForEdit.
     */
    private boolean submitFlag, showUpdate, buttonVisible, isSubmit, isEdit;
    /**
     * taskStatus is the status that will be submitted; the radio group listeners and setTaskStatus
     * rewrite it as buttons get checked.
     */
    private int taskStatus, backdatePeriod, userAccessType, receiverCount, approverCount,
            leaveTypeId, groupId, submittedToNextLevel, calculationType;
    /**
     * parentId stays "0" for a new form and takes the saved value when an existing form is loaded;
     * changeLog is only filled by checkForEdit, so a new submission sends it empty.
     */
    private String leaveType, changeLog = "", learnMessageId, parentId = "0", senderName = "", formTitle, formData = "";
    private String helpCode;
    private LeaveLetterFormDto leaveLetterFormDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_letter);
        // Read first because initToolbar needs the title; this line is outside any try block, so
        // the helloEzeFormDto extra must be present.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        // Views must be looked up before getIntentValue, which already writes balance text into
        // them.
        initialiseUiElement();
        getIntentValue();
        // Runs after getIntentValue because its default day count depends on the leave balance
        // read from the intent.
        handleUiElement();
        // Sets a default start date of now and a pending status; getFormTransactionData may
        // replace both when saved data exists.
        initializeViews();
        // Starts every form as the sender; setUpUiElement swaps in the access type from messageDto
        // when a saved form is shown.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        getFormTransactionData(messageDto);
    }

    private void initToolbar() {
        try {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            // The form name is passed through Html.fromHtml, so markup in the name is rendered
            // rather than shown as text.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,
                    R.drawable.ic_action_back));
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

    /**
     * This method is used to collect all the UI element ids
     */
    private void initialiseUiElement() {
        // Every id lookup sits in one try block, so an exception here only prints a trace and
        // leaves the later fields null.
        try {
            lnOldForm = findViewById(R.id.ln_old_form);
            etLeaveDay = findViewById(R.id.et_leave);
            tvLeaveType = findViewById(R.id.tv_leave_type);
            tvAvailable = findViewById(R.id.tv_available);
            tvLimit = findViewById(R.id.tv_limit);
            rbRejected = findViewById(R.id.rb_reject);
            rbOnHold = findViewById(R.id.rb_onhold);
            rbPending = findViewById(R.id.rb_pending);
            rbApproved = findViewById(R.id.rb_approve);
            rgStatus = findViewById(R.id.rg_status);
            lnReceiver = findViewById(R.id.ln_receiver);
            lnApprover = findViewById(R.id.ln_approver);
            lnSender = findViewById(R.id.ln_sender);
            etReceiverNote = findViewById(R.id.et_receiver_note);
            etAprroverNote = findViewById(R.id.et_approver_note);
            etSenderNote = findViewById(R.id.et_sender_note);
            tvLeaveDate = findViewById(R.id.tv_leave_date);
            tvInstructionTitle = findViewById(R.id.tv_instruction_title);
            lnIncrease = findViewById(R.id.ln_increase);
            lnDecrease = findViewById(R.id.ln_decrease);
            tvStatusMessage = findViewById(R.id.tv_status_message);
            tvErrorMessage = findViewById(R.id.tv_error_message);
            lnDate = findViewById(R.id.ln_date);
            tvAltDate = findViewById(R.id.tv_alt_date);
            lnDay = findViewById(R.id.ln_day);
            tvAltDay = findViewById(R.id.tv_alt_day);
            lnSenderNote = findViewById(R.id.ln_sender_note);
            tvAltSenderNote = findViewById(R.id.tv_alt_sender_note);
            etInstruction = findViewById(R.id.et_instruction);
            lnInstruction = findViewById(R.id.ln_instruction);
            tvAltInstruction = findViewById(R.id.tv_alt_instruction);
            lnStatus = findViewById(R.id.ln_status);
            tvAltStatus = findViewById(R.id.tv_alt_status);
            lnApproverNote = findViewById(R.id.ln_approver_note);
            tvAltApproverNote = findViewById(R.id.tv_alt_approver_note);
            tvAltUpdate = findViewById(R.id.tv_alt_update);
            lnReceiverNote = findViewById(R.id.ln_receiver_note);
            tvAltReceiverNote = findViewById(R.id.tv_alt_receiver_note);
            tvJustificationTitle = findViewById(R.id.tv_sender_title);
            tvApproverTitle = findViewById(R.id.tv_approver_title);
            tvReceiverTitle = findViewById(R.id.tv_receiver_title);
            lnReceiverStatus = findViewById(R.id.ln_receiver_status);
            rgReceiverStatus = findViewById(R.id.rg_receiver_status);
            rbReceiverApprove = findViewById(R.id.rb_receiver_approve);
            rbUpdate = findViewById(R.id.rb_update);
            rbReceiverReject = findViewById(R.id.rb_receiver_reject);
            lnChangeLog = findViewById(R.id.ln_change_log);
            lnHelpForm = findViewById(R.id.ln_help_form);
            tvHelpForm = findViewById(R.id.tv_help_form);
            tvSenderName = findViewById(R.id.tv_sender_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method getIntentValue data from intent object that is passed to this class
     */
    private void getIntentValue() {
        // Each optional extra is read only when present, so fields without an extra keep their
        // defaults.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("messageDto")) {
                messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
                learnMessageId = messageDto.getLearnMessageId();
            }
            if (intent.hasExtra("formData")) {
                formData = intent.getStringExtra("formData");
            }
            if (intent.hasExtra("minDate")) {
                minDate = (Calendar) intent.getSerializableExtra("minDate");
            }
            if (intent.hasExtra("maxDate")) {
                maxDate = (Calendar) intent.getSerializableExtra("maxDate");
            }
            groupId = intent.getIntExtra("groupId", 0);
            if (intent.hasExtra("leaveBalanceDto")) {
                LeaveBalanceDto leaveBalanceDto = (LeaveBalanceDto) intent.getSerializableExtra("leaveBalanceDto");
                leaveType = leaveBalanceDto.getLeaveType();
                // The balance numbers arrive as strings and are parsed to float; a value that does
                // not parse throws, and the catch at the end then skips the rest of this method,
                // including the database helper.
                leaveBalance = Float.parseFloat(leaveBalanceDto.getAvailableLeave());
                negativeLeaves = Float.parseFloat(leaveBalanceDto.getNegativeLeave());
                leaveLimit = Float.parseFloat(leaveBalanceDto.getLeaveLimit());
                leaveTypeId = leaveBalanceDto.getLeaveTypeId();
                backdatePeriod = leaveBalanceDto.getBackdatePeriod();
                calculationType = leaveBalanceDto.getCalculationType();
                minMultiplier = Float.parseFloat(leaveBalanceDto.getMinMultiplier());
                // A calculation type of 1 shows "NA" for both figures instead of numbers.
                if (calculationType == 1) {
                    tvAvailable.setText("NA");
                    tvLimit.setText("NA");
                } else {
                    tvAvailable.setText("" + leaveBalance);
                    // The limit is balance plus permitted negative leaves, capped by leaveLimit
                    // when that is non-zero and smaller; for example balance 5 and negative 2 give
                    // 7, and a leaveLimit of 3 lowers it to 3.
                    float limit = leaveBalance + negativeLeaves;
                    if (leaveLimit != 0 && leaveLimit < (leaveBalance + negativeLeaves)) {
                        limit = leaveLimit;
                    }
                    tvLimit.setText("" + limit);
                }
            }
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();
            tvLeaveType.setText(leaveType);
            // The help row is shown only when both the help code and the help title are non-blank;
            // helpCode is stored here for launchFormHelpActivity.
            if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0
                    && helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0
            ) {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode = helloEzeFormDto.getHelpCode();
            } else {
                lnHelpForm.setVisibility(View.GONE);
            }
            // Created last in this method; getFormTransactionData uses it when formData has to be
            // loaded from the local database.
            messageDbHelper = new MessageDbHelper(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get form transaction data from local database using messageDto
     */
    private void getFormTransactionData(MessageDto messageDto) {
        try {
            // Form data from the intent takes precedence; the local database is read only when a
            // message is present and no formData extra was given.
            if (messageDto != null && (formData == null || formData.trim().length() == 0)) {
                int localFormTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
                formData = messageDbHelper.getTransactionFormData(localFormTransactionId);
            }
            // Non-blank data means an existing form is being viewed or edited; otherwise a new
            // sender form is set up in the else branch.
            if (formData != null && formData.trim().length() > 0) {
                try {
                    lnChangeLog.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(formData);
                    // Each missing or null key falls back to an empty string or 0, so the later
                    // trim and equals calls in disableLayout and checkForEdit do not meet null
                    // text.
                    leaveLetterFormDto = new LeaveLetterFormDto();
                    if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate"))
                        leaveLetterFormDto.setCreatedDate(CommonClass.getDate(jsonObject.getString("createdDate")));
                    else leaveLetterFormDto.setCreatedDate("");
                    if (jsonObject.has("transId") && !jsonObject.isNull("transId")) {
                        jsonObject.getInt("transId");
                        leaveLetterFormDto.setTransId(jsonObject.getInt("transId"));
                    } else {
                        leaveLetterFormDto.setTransId(0);
                    }
                    if (jsonObject.has("backdatePeriod") && !jsonObject.isNull("backdatePeriod")) {
                        leaveLetterFormDto.setBackdatePeriod(jsonObject.getInt("backdatePeriod"));
                        // Values the JSON carries also overwrite the activity fields taken from
                        // the intent, so the submitted payload matches the stored form rather than
                        // the launch arguments.
                        backdatePeriod = jsonObject.getInt("backdatePeriod");
                    } else {
                        leaveLetterFormDto.setBackdatePeriod(0);
                    }
                    if (jsonObject.has("leaveStartDate") && !jsonObject.isNull("leaveStartDate"))
                        leaveLetterFormDto.setLeaveStartDate(jsonObject.getString("leaveStartDate"));
                    else leaveLetterFormDto.setLeaveStartDate("");
                    // Unlike the other keys, this one has no default when missing.
                    if (jsonObject.has("isHRRecordsUpdated") && !jsonObject.isNull("isHRRecordsUpdated")) {
                        leaveLetterFormDto.setRecordsUpdate(jsonObject.getInt("isHRRecordsUpdated"));
                    }
                    if (jsonObject.has("leaveType") && !jsonObject.isNull("leaveType")) {
                        leaveLetterFormDto.setLeaveTypeId(jsonObject.getInt("leaveType"));
                        leaveTypeId = jsonObject.getInt("leaveType");
                    } else leaveLetterFormDto.setLeaveTypeId(0);
                    if (jsonObject.has("leaveDays") && !jsonObject.isNull("leaveDays"))
                        leaveLetterFormDto.setLeaveDays(jsonObject.getString("leaveDays"));
                    else leaveLetterFormDto.setLeaveDays("");
                    if (jsonObject.has("justification") && !jsonObject.isNull("justification"))
                        leaveLetterFormDto.setJustification(jsonObject.getString("justification"));
                    else leaveLetterFormDto.setJustification("");
                    if (jsonObject.has("senderInstructions") && !jsonObject.isNull("senderInstructions"))
                        leaveLetterFormDto.setInstruction(jsonObject.getString("senderInstructions"));
                    else leaveLetterFormDto.setInstruction("");
                    if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                        leaveLetterFormDto.setStatus(jsonObject.getInt("status"));
                        // taskStatus now holds the stored status; setUpUiElement then rechecks
                        // radio buttons, which can rewrite it through the group listeners.
                        taskStatus = jsonObject.getInt("status");
                    } else leaveLetterFormDto.setStatus(0);
                    if (jsonObject.has("approverNotes") && !jsonObject.isNull("approverNotes"))
                        leaveLetterFormDto.setApproverNotes(jsonObject.getString("approverNotes"));
                    else leaveLetterFormDto.setApproverNotes("");
                    if (jsonObject.has("receiverNotes") && !jsonObject.isNull("receiverNotes"))
                        leaveLetterFormDto.setReceiverNotes(jsonObject.getString("receiverNotes"));
                    else leaveLetterFormDto.setReceiverNotes("");
                    if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                        leaveLetterFormDto.setParentId(jsonObject.getString("parentId"));
                        // Without a stored parentId the field falls back to "0", which
                        // saveTaskService treats as a top-level form.
                        parentId = jsonObject.getString("parentId");
                    } else {
                        leaveLetterFormDto.setParentId("");
                        parentId = "0";
                    }
                    if (jsonObject.has("approverCount") && !jsonObject.isNull("approverCount"))
                        approverCount = jsonObject.getInt("approverCount");
                    if (jsonObject.has("receiverCount") && !jsonObject.isNull("receiverCount"))
                        receiverCount = jsonObject.getInt("receiverCount");
                    if (jsonObject.has("openingLeaves") && !jsonObject.isNull("openingLeaves"))
                        leaveBalance = Float.parseFloat(jsonObject.getString("openingLeaves"));
                    if (jsonObject.has("negativeLeaves") && !jsonObject.isNull("negativeLeaves"))
                        negativeLeaves = Float.parseFloat(jsonObject.getString("negativeLeaves"));
                    if (jsonObject.has("leaveTypeTitle") && !jsonObject.isNull("leaveTypeTitle"))
                        leaveType = jsonObject.getString("leaveTypeTitle");
                    if (jsonObject.has("senderName") && !jsonObject.isNull("senderName"))
                        senderName = jsonObject.getString("senderName");
                    if (jsonObject.has("submittedToNextLevel") && !jsonObject.isNull("submittedToNextLevel"))
                        submittedToNextLevel = jsonObject.getInt("submittedToNextLevel");
                    // Fills the views before showUpdate is set; the invalidateOptionsMenu call
                    // below then redraws the menu with Save in place of Submit.
                    setUpUiElement(leaveLetterFormDto);
                    showUpdate = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // New form: only the sender section is shown, and checkUserType may hide the menu
                // when the form has no approvers and no receivers.
                disableLayoutForSender();
                checkUserType();
                showUpdate = false;
                lnChangeLog.setVisibility(View.GONE);
            }
            // Forces onPrepareOptionsMenu to run again with the updated flags.
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the approver and receiver sections so a new form shows only the sender inputs.
     */
    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnReceiver.setVisibility(View.GONE);
        lnApprover.setVisibility(View.GONE);
    }

    /**
     * This method is used to set value to UI element using leaveLetterFormDto
     */
    private void setUpUiElement(LeaveLetterFormDto leaveLetterFormDto) {
        try {
            tvLeaveType.setText(leaveType);
            // Repeats the balance display from getIntentValue, because the saved form may have
            // replaced the balance and negative leaves.
            if (calculationType == 1) {
                tvAvailable.setText("NA");
                tvLimit.setText("NA");
            } else {
                tvAvailable.setText("" + leaveBalance);
                float limit = leaveBalance + negativeLeaves;
                if (leaveLimit != 0 && leaveLimit < (leaveBalance + negativeLeaves)) {
                    limit = leaveLimit;
                }
                tvLimit.setText("" + limit);
            }
            // Requires messageDto; without it this throws, and the catch skips the rest of the
            // view setup.
            userAccessType = messageDto.getUserAccessType();
            // Order matters: checkUserType may set buttonVisible, which the sender branch of
            // disableLayout reads, and setTaskStatus updates taskStatus before disableLayout
            // compares it.
            checkUserType();
            setTaskStatus(leaveLetterFormDto.getStatus());
            disableLayout();
            if (senderName.trim().length() > 0) {
                tvSenderName.setText(senderName);
                tvSenderName.setVisibility(View.VISIBLE);
            } else tvSenderName.setVisibility(View.GONE);
            tvStatusMessage.setVisibility(View.VISIBLE);
            // The stored date string is turned into the Calendar that the picker and the
            // submission use, and both the editable label and the read-only label show it.
            startDate = CommonClass.getDateFromServer(leaveLetterFormDto.getLeaveStartDate());
            updateDateTime(tvLeaveDate, startDate);
            updateDateTime(tvAltDate, startDate);
            etLeaveDay.setText(leaveLetterFormDto.getLeaveDays());
            tvAltDay.setText(leaveLetterFormDto.getLeaveDays());
            etSenderNote.setText(leaveLetterFormDto.getJustification());
            tvAltSenderNote.setText(leaveLetterFormDto.getJustification());
            etInstruction.setText(leaveLetterFormDto.getInstruction());
            tvAltInstruction.setText(leaveLetterFormDto.getInstruction());
            etAprroverNote.setText(leaveLetterFormDto.getApproverNotes());
            tvAltApproverNote.setText(leaveLetterFormDto.getApproverNotes());
            // Statuses 8 and 9 are the receiver outcomes; any other status shows that the HR
            // records were not updated.
            if (leaveLetterFormDto.getStatus() == 8)
                tvAltUpdate.setText("HR Records Updated");
            else if (leaveLetterFormDto.getStatus() == 9)
                tvAltUpdate.setText("Rejected");
            else tvAltUpdate.setText("HR Records not Updated");
            etReceiverNote.setText(leaveLetterFormDto.getReceiverNotes());
            tvAltReceiverNote.setText(leaveLetterFormDto.getReceiverNotes());
            // Uses the stored status rather than taskStatus, so the banner reflects the saved
            // state even after radio buttons have changed taskStatus.
            setUpStatusMessage(leaveLetterFormDto.getStatus(), leaveLetterFormDto.getCreatedDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to disable the layouts depends upon the users
     */
    private void disableLayout() {
        // The branch is chosen from the access type, status, buttonVisible and
        // submittedToNextLevel; a sender whose form is no longer pending or has moved to the next
        // level matches none of the first three tests and falls into the read-only else branch.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible && submittedToNextLevel == 0) {//Sender
            //Approver
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            // A note section is shown read-only only when it has text; with empty notes its title
            // and text are both hidden.
            if (leaveLetterFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbRejected.setEnabled(false);
            rbApproved.setEnabled(false);
            // Turning off focus, clicks and long clicks makes the note read-only while it stays
            // visible.
            etAprroverNote.setFocusable(false);
            etAprroverNote.setClickable(false);
            etAprroverNote.setFocusableInTouchMode(false);
            etAprroverNote.setLongClickable(false);
            //Receiver
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNote.setFocusable(false);
            etReceiverNote.setClickable(false);
            etReceiverNote.setLongClickable(false);
            etReceiverNote.setFocusableInTouchMode(false);
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {//Approver
            //Sender
            lnApprover.setBackgroundColor(getResources().getColor(R.color.white));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnDate.setVisibility(View.GONE);
            tvAltDate.setVisibility(View.VISIBLE);
            tvAltDate.setVisibility(View.VISIBLE);
            lnDay.setVisibility(View.GONE);
            tvAltDay.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getJustification().trim().length() > 0) {
                tvJustificationTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvJustificationTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            lnInstruction.setVisibility(View.GONE);
            if (leaveLetterFormDto.getInstruction().trim().length() > 0) {
                tvInstructionTitle.setVisibility(View.VISIBLE);
                tvAltInstruction.setVisibility(View.VISIBLE);
            } else {
                tvInstructionTitle.setVisibility(View.GONE);
                tvAltInstruction.setVisibility(View.GONE);
            }
            etSenderNote.setFocusable(false);
            etSenderNote.setClickable(false);
            etSenderNote.setFocusableInTouchMode(false);
            etSenderNote.setLongClickable(false);
            etLeaveDay.setEnabled(false);
            lnIncrease.setEnabled(false);
            lnDecrease.setEnabled(false);
            tvLeaveDate.setEnabled(false);
            //Receiver
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNote.setFocusable(false);
            etReceiverNote.setClickable(false);
            etReceiverNote.setLongClickable(false);
            etReceiverNote.setFocusableInTouchMode(false);
            // Status buttons remain usable only while taskStatus is below 3, which depends on the
            // value left by setTaskStatus and the radio listeners.
            if (taskStatus >= 3) {
                rbPending.setEnabled(false);
                rbOnHold.setEnabled(false);
                rbRejected.setEnabled(false);
                rbApproved.setEnabled(false);
            }
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
            // Receiver view: sender and approver parts are read-only; the receiver status group
            // and note stay editable, and the plain update label is hidden because the receiver
            // radio buttons show it.
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));//Receiver
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnDate.setVisibility(View.GONE);
            tvAltDate.setVisibility(View.VISIBLE);
            tvAltUpdate.setVisibility(View.GONE);
            lnDay.setVisibility(View.GONE);
            tvAltDay.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getJustification().trim().length() > 0) {
                tvJustificationTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvJustificationTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            lnInstruction.setVisibility(View.GONE);
            if (leaveLetterFormDto.getInstruction().trim().length() > 0) {
                tvInstructionTitle.setVisibility(View.VISIBLE);
                tvAltInstruction.setVisibility(View.VISIBLE);
            } else {
                tvInstructionTitle.setVisibility(View.GONE);
                tvAltInstruction.setVisibility(View.GONE);
            }
            etSenderNote.setFocusable(false);
            etSenderNote.setClickable(false);
            etSenderNote.setFocusableInTouchMode(false);
            etSenderNote.setLongClickable(false);
            etLeaveDay.setEnabled(false);
            lnIncrease.setEnabled(false);
            lnDecrease.setEnabled(false);
            tvLeaveDate.setEnabled(false);
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbRejected.setEnabled(false);
            rbApproved.setEnabled(false);
            etAprroverNote.setFocusable(false);
            etAprroverNote.setClickable(false);
            etAprroverNote.setFocusableInTouchMode(false);
            etAprroverNote.setLongClickable(false);
        } else {
            // Any other access type gets a fully read-only form with no highlighted section.
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));//Viewer
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnDate.setVisibility(View.GONE);
            tvAltDate.setVisibility(View.VISIBLE);
            tvAltDate.setVisibility(View.VISIBLE);
            lnDay.setVisibility(View.GONE);
            tvAltDay.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getJustification().trim().length() > 0) {
                tvJustificationTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvJustificationTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            lnInstruction.setVisibility(View.GONE);
            if (leaveLetterFormDto.getInstruction().trim().length() > 0) {
                tvInstructionTitle.setVisibility(View.VISIBLE);
                tvAltInstruction.setVisibility(View.VISIBLE);
            } else {
                tvInstructionTitle.setVisibility(View.GONE);
                tvAltInstruction.setVisibility(View.GONE);
            }
            etSenderNote.setFocusable(false);
            etSenderNote.setClickable(false);
            etSenderNote.setFocusableInTouchMode(false);
            etSenderNote.setLongClickable(false);
            etLeaveDay.setEnabled(false);
            lnIncrease.setEnabled(false);
            lnDecrease.setEnabled(false);
            tvLeaveDate.setEnabled(false);
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbRejected.setEnabled(false);
            rbApproved.setEnabled(false);
            etAprroverNote.setFocusable(false);
            etAprroverNote.setClickable(false);
            etAprroverNote.setFocusableInTouchMode(false);
            etAprroverNote.setLongClickable(false);
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (leaveLetterFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNote.setFocusable(false);
            etReceiverNote.setClickable(false);
            etReceiverNote.setLongClickable(false);
            etReceiverNote.setFocusableInTouchMode(false);
            // Hides both menu actions, since nothing in this branch can be edited.
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * This method is used to check the userType
     */
    private void checkUserType() {
        // With no approver and no receiver the form has nobody to go to, so both sections are
        // hidden, the error message appears and the menu actions are hidden.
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
     * This method is used to handle UI element
     */
    private void handleUiElement() {
        // The date label opens the picker seeded with the current startDate; disableLayout
        // disables the label for users who may not change the date.
        tvLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(startDate);
            }
        });
        // The default request is half a day when exactly 0.5 days are available and one day
        // otherwise.
        if (leaveBalance == .5) {
            etLeaveDay.setText("0.5");
        } else {
            etLeaveDay.setText("1");
        }
        // Input goes through the shared DecimalDigitsInputFilter built with (3, 3).
        etLeaveDay.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 3)});
        etLeaveDay.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // The limit is checked only while a sender edits a pending form; with balance 2,
            // negative 0 and no leaveLimit, entering 3 sets the error and isSubmit, and the menu
            // refresh then hides Submit and Save until the value is at or below 2.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING) {
                    // A blank field is skipped, so clearing the text leaves the last isSubmit
                    // value and error in place.
                    if (etLeaveDay.getText().toString().trim().length() > 0) {
                        float limit = leaveBalance + negativeLeaves;
                        if (leaveLimit != 0 && leaveLimit < (leaveBalance + negativeLeaves)) {
                            limit = leaveLimit;
                        }
                        if (Float.parseFloat(etLeaveDay.getText().toString().trim()) > limit) {
                            etLeaveDay.setError("Should not exceed Allowed Limit");
                            isSubmit = true;
                        } else {
                            etLeaveDay.setError(null);
                            isSubmit = false;
                        }
                        invalidateOptionsMenu();
                    }
                }
            }
        });
        lnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String value = etLeaveDay.getText().toString();
                // A blank field is first set to 0 so that the parse below has a number to read.
                if (!isValid(value)) {
                    etLeaveDay.setText(String.valueOf(0));
                }
                float m = Float.parseFloat(etLeaveDay.getText().toString());
                float limit = leaveBalance + negativeLeaves;
                if (leaveLimit != 0 && leaveLimit < (leaveBalance + negativeLeaves)) {
                    limit = leaveLimit;
                }
                // Steps up by half a day only while the current value is below the limit; for
                // example 1.5 with a limit of 2 becomes "2.0", and 2.0 stays.
                if (m < limit) etLeaveDay.setText(String.valueOf((float) (m + .5)));
            }
        });

        lnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String value = etLeaveDay.getText().toString();
                // A blank field becomes 0.5, the smallest value the buttons allow.
                if (!isValid(value)) {
                    etLeaveDay.setText(String.valueOf(0.5));
                }
                double m = Float.parseFloat(etLeaveDay.getText().toString());
                // Steps down only above 0.5, so 1.0 becomes "0.5" and 0.5 stays; the minus button
                // cannot reach zero.
                if (m > 0.5) {
                    etLeaveDay.setText(String.valueOf((float) (m - .5)));
                }
            }
        });
        // Maps the approver's radio choice to taskStatus; ids outside the cases leave it
        // unchanged.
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
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;

                    // Checking rbApproved first runs the approver listener, which sets taskStatus
                    // to STATUS_APPROVE_CLOSE; the assignment after it must come second so that
                    // the receiver outcome 8 is the final value.
                    case R.id.rb_update:
                        rbApproved.setChecked(true);
                        taskStatus = 8;
                        break;
                    case R.id.rb_receiver_reject:
                        // Same order as above: the approver button is checked first and taskStatus
                        // is then overwritten with 9.
                        rbApproved.setChecked(true);
                        taskStatus = 9;
                        break;
                }
            }

        });
        // Touching a note gives it focus back; returning false lets the EditText still handle the
        // touch itself.
        etSenderNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });
        etInstruction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });
        etAprroverNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });
        etReceiverNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });
        lnHelpForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFormHelpActivity();
            }
        });
        // The change log row is only visible for stored forms, and it uses the parentId read from
        // the saved data.
        lnChangeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFormChangeLogActivity();
            }
        });
    }


    /**
     * This method is used to launch FormChangeLogActivity
     */
    private void launchFormChangeLogActivity() {
        // Passes parentId and the leave form id so the change log screen can find this form's
        // history.
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_LEAVE_LETTER);
        startActivity(intent);
    }

    /**
     * This method is used to launch InformationFinderActivity with the form help code
     */
    private void launchFormHelpActivity() {
        // helpCode was set in getIntentValue only when the help row was made visible, so this
        // click path has a code to send.
        Intent i = new Intent(context, InformationFinderActivity.class);
        i.putExtra("groupId", groupId);
        i.putExtra("helpCode", helpCode);
        context.startActivity(i);
    }

    /**
     * This method is used to initialise the views of class
     */
    private void initializeViews() {
        try {
            // Defaults the start to the current date and time; setUpUiElement replaces this
            // Calendar for stored forms.
            startDate = Calendar.getInstance();
            updateDateTime(tvLeaveDate, startDate);
            // Checking a radio button here also runs the group listeners from handleUiElement,
            // which is why they are registered before this call.
            setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to showDatePickerDialog
     */
    private void showDatePickerDialog(Calendar calendar) {
        try {
            // Today's date shifted back by backdatePeriod days; for example a period of 3 gives
            // three days before now.
            Calendar backdateCalendar = Calendar.getInstance();
            backdateCalendar.add(Calendar.DAY_OF_YEAR, -1 * backdatePeriod);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            // Bounds are applied only when the intent supplied them; without them the picker has
            // no limits.
            if (minDate != null && minDate.toString().trim().length() > 0) {
                datePickerDialog.setMinDate(minDate);
            }
            if (maxDate != null && maxDate.toString().trim().length() > 0) {
                datePickerDialog.setMaxDate(maxDate);
            }

            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        try {
            // Writes the picked day into startDate straight away, keeping the time of day; the
            // label is refreshed only after a time is chosen in onTimeSet.
            startDate.set(year, month, day);
            showTimePickerDialog(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to showTimePickerDialog
     */
    private void showTimePickerDialog(Calendar calendar) {
        // The time picker opens with startDate's hour and minute in 24-hour mode and without
        // seconds.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    /**
     * This method is used to change date in the targeted textView
     */
    private void updateDateTime(TextView textView, Calendar calendar) {
        try {
            // Uses the shared HelloEzeConstant.dateFormat; checkForEdit compares this text with
            // CommonClass.getLocalDateFromServerDate, so both must produce the same text or a
            // stored form counts as edited.
            textView.setText(HelloEzeConstant.dateFormat.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        try {
            // Seconds are not set here, so startDate keeps the seconds it already had.
            startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startDate.set(Calendar.MINUTE, minute);
            updateDateTime(tvLeaveDate, startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any string of non-zero length counts as valid; the plus and minus handlers use it only to
     * replace a blank field.
     */
    private boolean isValid(String value) {
        return value != "" && value.length() > 0;
    }

    /**
     * This method is used to setUp status message
     */
    private void setUpStatusMessage(int taskStatus, String createdDate) {
        // Builds the banner text from the stored status and creation date; a status outside these
        // cases leaves the banner unchanged.
        switch (taskStatus) {
            case 3:
                showStatusMessage("Status is Approved as on " + createdDate);
                break;
            case 4:
                showStatusMessage("Status is Rejected as on " + createdDate);
                break;
            case 1:
                showStatusMessage("Status is pending as on " + createdDate);
                break;
            case 2:
                showStatusMessage("Status is on hold as on " + createdDate);
                break;
            case 8:
                showStatusMessage("Status is processed as on " + createdDate);
                break;
            case 9:
                showStatusMessage("Status is rejected as on " + createdDate);
                break;
        }
    }

    /**
     * This method is used to set status message
     */
    private void showStatusMessage(String statusMsg) {
        tvStatusMessage.setText(statusMsg);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    /**
     * This method is used to set task status
     */
    private void setTaskStatus(int taskStatus) {
        // Shows the status both as checked radio buttons and as the read-only text; statuses 8 and
        // 9 check the receiver buttons, and the read-only text for both reads "Approved".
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
                rbApproved.setChecked(true);
                // Both groups are checked for status 3; each check can fire its group listener,
                // and both listeners set STATUS_APPROVE_CLOSE for these buttons.
                rbReceiverApprove.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 4:
                rbRejected.setChecked(true);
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // isSubmit is tested first and hides both actions while the day count is over the limit;
        // after that, buttonVisible hides both, and otherwise showUpdate chooses Save for a stored
        // form and Submit for a new one.
        menuSubmit = menu.findItem(R.id.submit);
        menuSave = menu.findItem(R.id.save);
        if (!isSubmit) {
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
        } else {
            menuSubmit.setVisible(false);
            menuSave.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.submit:
                // submitFlag stops a second tap from sending the form twice; saveTaskService
                // clears it only when validation fails.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            case R.id.save:
                // Save sends the form only if a field differs from the stored form; with no change
                // it just closes this screen and the form list screen.
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null) HelloEzeFormActivity.fa.finish();
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to check for Edit
     */
    private void checkForEdit() {
        // Rebuilt from scratch on each Save so the log holds only differences from the stored
        // form; each change adds "Field : old to new, ".
        changeLog = "";
        isEdit = false;
        if (!etSenderNote.getText().toString().trim().equals(leaveLetterFormDto.getJustification().trim())) {
            isEdit = true;
            changeLog += "Justification : " + leaveLetterFormDto.getJustification() + " to " + etSenderNote.getText().toString().trim() + ", ";
        }
        if (!etInstruction.getText().toString().trim().equals(leaveLetterFormDto.getInstruction().trim())) {
            isEdit = true;
            changeLog += "Sender Instructions : " + leaveLetterFormDto.getInstruction() + " to " + etInstruction.getText().toString().trim() + ", ";
        }
        if (!etReceiverNote.getText().toString().trim().equals(leaveLetterFormDto.getReceiverNotes().trim())) {
            isEdit = true;
            changeLog += "Receiver Notes : " + leaveLetterFormDto.getReceiverNotes() + " to " + etReceiverNote.getText().toString().trim() + ", ";
        }
        if (!etAprroverNote.getText().toString().trim().equals(leaveLetterFormDto.getApproverNotes().trim())) {
            isEdit = true;
            changeLog += "Approver Notes : " + leaveLetterFormDto.getApproverNotes() + " to " + etAprroverNote.getText().toString().trim() + ", ";
        }
        if (!etLeaveDay.getText().toString().trim().equals(leaveLetterFormDto.getLeaveDays().trim())) {
            isEdit = true;
            changeLog += "Leave Days : " + leaveLetterFormDto.getLeaveDays() + " to " + etLeaveDay.getText().toString().trim() + ", ";
        }
        // The stored server date is converted to local display text before it is compared with the
        // label.
        if (!tvLeaveDate.getText().toString().trim().equals(CommonClass.getLocalDateFromServerDate(leaveLetterFormDto.getLeaveStartDate()))) {
            isEdit = true;
            changeLog += "Leave Date : " + CommonClass.getLocalDateFromServerDate(leaveLetterFormDto.getLeaveStartDate()) + " to " + tvLeaveDate.getText().toString().trim() + ", ";
        }
        // taskStatus may have been changed by the radio listeners, so any change of radio choice
        // is logged with readable names from getStatusString.
        if (taskStatus != leaveLetterFormDto.getStatus()) {
            isEdit = true;
            changeLog += "Status : " + getStatusString(leaveLetterFormDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }
        // Drops the trailing comma; for example "Leave Days : 1 to 2, " is trimmed to "Leave Days
        // : 1 to 2," and then cut to "Leave Days : 1 to 2".
        if (changeLog.trim().length() > 0) {
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length() - 1);
        }
    }

    /**
     * This method is used to save/submit the form data
     */
    private void saveTaskService() {
        if (validate()) {
            try {
                JSONObject paramsMap = new JSONObject();
                // Learned keywords go only with a top-level form (parentId "0"); learnMessageId
                // must hold JSON array text, otherwise the JSONException is caught below and
                // nothing is submitted.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    paramsMap.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_LEAVE_LETTER);
                }
                paramsMap.put("formTitle", formTitle);
                // Sends the picked startDate converted to the server date format, not the label
                // text.
                paramsMap.put("leaveStartDate", CommonClass.getServerDateFromDate(startDate));
                paramsMap.put("leaveType", leaveTypeId);
                paramsMap.put("leaveDays", etLeaveDay.getText().toString());
                paramsMap.put("justification", etSenderNote.getText().toString().trim());
                paramsMap.put("senderInstructions", etInstruction.getText().toString().trim());
                paramsMap.put("backdatePeriod", backdatePeriod);
                paramsMap.put("changeLog", changeLog);
                paramsMap.put("groupId", groupId);
                paramsMap.put("status", taskStatus);
                paramsMap.put("approverNotes", etAprroverNote.getText().toString().trim());
                paramsMap.put("receiverNotes", etReceiverNote.getText().toString().trim());
                paramsMap.put("parentId", parentId);
                paramsMap.put("accessUserType", userAccessType);
                paramsMap.put("openingLeaves", leaveBalance);
                // Sends the permitted negative leaves, read from the intent or from the stored
                // form.
                paramsMap.put("negativeLeaves", negativeLeaves);
                paramsMap.put("leaveTypeTitle", leaveType);
                paramsMap.put("receiverCount", receiverCount);
                paramsMap.put("approverCount", approverCount);
                // Submission is passed on to HelloEzeMethod together with the group, the form
                // title and id, and the message that opened the form, if any.
                new HelloEzeMethod(context).submitForm(paramsMap, groupId, formTitle, HelloEzeConstant.FORM_LEAVE_LETTER, messageDto);
                // Finishes the earlier screens through their static fa references when they are
                // still set, then closes this one.
                if (HelloEzeFormActivity.fa != null)
                    HelloEzeFormActivity.fa.finish();
                if (LeaveBalanceFormActivity.fa != null)
                    LeaveBalanceFormActivity.fa.finish();
                if (MyInfoActivity.fa != null) MyInfoActivity.fa.finish();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed validation clears the guard so the user can fix the input and tap again.
            submitFlag = false;
        }
    }

    /**
     * This method is used to validate the inputs of EditText views
     */
    private boolean validate() {
        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time.
        if (etLeaveDay.getText().toString().trim().length() == 0) {
            etLeaveDay.setError(getResources().getString(R.string.required));
            return false;
        } else if (Float.parseFloat(etLeaveDay.getText().toString().trim()) <= 0) {
            etLeaveDay.setError("Should be more than 0");
            return false;
        } else if (etSenderNote.getText().toString().length() == 0) {
            etSenderNote.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    /**
     * Converts status codes into the words used in the change log; any other code gives an empty
     * string.
     */
    private String getStatusString(int status) {
        String str = "";
        switch (status) {
            case 1:
                str = "Pending";
                break;

            case 4:
                str = "Rejected";
                break;

            case 2:
                str = "On-hold";
                break;

            case 3:
                str = "Approved";
                break;

            case 9:
                str = "Rejected";
                break;

            case 8:
                str = "Processed";
                break;
        }
        return str;
    }
}
