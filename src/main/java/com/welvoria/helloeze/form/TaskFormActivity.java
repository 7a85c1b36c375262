/*
 * Drives the task or meeting form on FormScreenActivity. onCreate binds the views, wires the
 * listeners and calls getFormData, which either shows a blank new form or fills the screen from
 * saved JSON in setUpUiElement. It also asks for the currency list, whose reply arrives through
 * handler. Picks made on other screens (members, location, file, expense) come back through
 * onActivityResult into memberList, latitude and longitude, attachmentList and expenseList.
 * saveTaskService validates, writes every field under the same keys setUpUiElement reads, and
 * hands the result to submitAndClose. The sender and receiver status groups both write the shared
 * taskStatus.
 */
package com.welvoria.helloeze.form;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.location.LocationFinder;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The task / meeting form (form 1000). The sender sets the type, title, description, start and
 * duration, the members it is assigned to, a reminder, the location, notes, attachments and
 * expenses, and can close or cancel it; a member (receiver) reports progress, a status and a
 * note. A task already made comes from extra formData or from its stored transaction; every step
 * is submitted as the form's transaction.
 */
public class TaskFormActivity extends FormScreenActivity {
    private static final String TAG = TaskFormActivity.class.getSimpleName();
    private static final int FORM_ID = HelloEzeConstant.FORM_TASK;
    /**
     * Request codes used to route results in onActivityResult.
     */
    private static final int INTENT_MEMBER = 1001, INTENT_LOCATION = 1002, INTENT_FILE = 1003, INTENT_EXPENSE = 1004;
    /** Task statuses: 1 open/pending, 2 closed (completed), 3 cancelled/dropped, 4 on hold. */
    private static final int STATUS_OPEN = 1, STATUS_CLOSED = 2, STATUS_CANCELLED = 3, STATUS_ON_HOLD = 4;
    private static final String[] REMINDER_TITLES = {"5 minutes", "15 minutes", "30 minutes", "1 hour", "1 day"};
    /**
     * Minutes sent as the reminder, matched to REMINDER_TITLES by index. Example: spinner position
     * 3, "1 hour", sends "60".
     */
    private static final String[] REMINDER_MINUTES = {"5", "15", "30", "60", "1440"};

    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rb_task)
    RadioButton rbTask;
    @Bind(R.id.rb_meeting)
    RadioButton rbMeeting;
    @Bind(R.id.tv_alt_type)
    TextView tvAltType;
    @Bind(R.id.ln_title)
    LinearLayout lnTitle;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_alt_title)
    TextView tvAltTitle;
    @Bind(R.id.tv_description_title)
    TextView tvDescriptionTitle;
    @Bind(R.id.ln_description)
    LinearLayout lnDescription;
    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.tv_alt_description)
    TextView tvAltDescription;
    @Bind(R.id.ln_start_date)
    LinearLayout lnStartDate;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.tv_alt_start_date)
    TextView tvAltStartDate;
    @Bind(R.id.et_hour)
    EditText etHour;
    @Bind(R.id.act_minute)
    AutoCompleteTextView actMinute;
    @Bind(R.id.ln_select_member)
    LinearLayout lnSelectMember;
    @Bind(R.id.tv_select_member)
    TextView tvSelectMember;
    @Bind(R.id.btn_select_member)
    Button btnSelectMember;
    @Bind(R.id.cb_reminder)
    CheckBox cbReminder;
    @Bind(R.id.ln_reminder)
    LinearLayout lnReminder;
    @Bind(R.id.sp_reminder)
    Spinner spReminder;
    @Bind(R.id.rg_sender_status)
    RadioGroup rgSenderStatus;
    @Bind(R.id.rb_open)
    RadioButton rbOpen;
    @Bind(R.id.rb_closed)
    RadioButton rbClosed;
    @Bind(R.id.rb_cancelled)
    RadioButton rbCancelled;
    @Bind(R.id.tv_sender_alt_status)
    TextView tvSenderAltStatus;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.tv_sender_note_title)
    TextView tvSenderNoteTitle;
    @Bind(R.id.ln_sender_notes)
    LinearLayout lnSenderNote;
    @Bind(R.id.et_sender_notes)
    EditText etSenderNote;
    @Bind(R.id.tv_alt_notes)
    TextView tvAltSenderNote;
    @Bind(R.id.ln_address)
    LinearLayout lnAddress;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.ln_attachment)
    LinearLayout lnAttachment;
    @Bind(R.id.ln_progress)
    LinearLayout lnProgress;
    @Bind(R.id.sb_progress)
    SeekBar sbProgress;
    @Bind(R.id.tv_progress_value)
    TextView tvProgressValue;
    @Bind(R.id.tv_alt_progress_value)
    TextView tvAltProgress;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rb_onhold)
    RadioButton rbOnHold;
    @Bind(R.id.rb_close)
    RadioButton rbClose;
    @Bind(R.id.rb_drop)
    RadioButton rbDrop;
    @Bind(R.id.tv_note_title)
    TextView tvNoteTitle;
    @Bind(R.id.ln_note)
    LinearLayout lnNote;
    @Bind(R.id.et_notes)
    EditText etNote;
    @Bind(R.id.tv_alt_note)
    TextView tvAltNote;
    @Bind(R.id.btn_add_expense)
    Button btnAddExpense;

    private Context context = this;
    /**
     * type is 0 for a task and 1 for a meeting; progress mirrors the seek bar.
     */
    private int type, progress;
    /**
     * Stay "" until a location is picked or loaded.
     */
    private String latitude = "", longitude = "";
    /**
     * Stays true for a new form; setUpUiElement sets it from the message's access type.
     */
    private boolean isSender = true;
    /**
     * Null until a date and time are picked or loaded; validate refuses to save while it is null.
     */
    private Calendar startDate;
    private ArrayList<MemberDto> memberList = new ArrayList<>();
    private ArrayList<ExpenseDto> expenseList = new ArrayList<>();
    /**
     * Filled from the currency reply and passed to AddExpenseActivity; it stays empty if the reply
     * has not arrived or the device was offline.
     */
    private ArrayList<CurrencyDto> currencyList = new ArrayList<>();

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages are told apart by arg1. A currency failure with arg2 401 ends the session;
            // any other failure is ignored.
            if (msg.arg1 == Constant.MessageState.GET_CURRENCY_LIST_SUCCESS) {
                parseCurrencyList((JSONObject) msg.obj);
            } else if (msg.arg1 == Constant.MessageState.GET_CURRENCY_LIST_FAIL && msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_form);
        ButterKnife.bind(this);
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        // Falls back to "Task" when no form dto was passed.
        formTitle = helloEzeFormDto != null ? helloEzeFormDto.getFormName() : "Task";
        formId = FORM_ID;
        getIntentValue();
        initToolbar();
        // The spinner gets its items before getFormData, so the setSelection call in
        // setUpUiElement has entries to select.
        spReminder.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, REMINDER_TITLES));
        // The listeners are wired before getFormData. That way the setChecked calls made while
        // loading or defaulting run them and set type and taskStatus; for example,
        // rbOpen.setChecked(true) on a new form sets taskStatus to 1.
        handleUiElement();
        getFormData();
        // Currencies are fetched only when online; otherwise currencyList stays empty.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            NetworkHandler.getCurrencyList(TAG, handler, token, groupId);
        }
    }

    private void handleUiElement() {
        handleFormHeader();
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the meeting button, including -1 when cleared, counts as a
                // task.
                type = checkedId == R.id.rb_meeting ? 1 : 0;
            }
        });
        // The sender group offers open, closed and cancelled only; there is no on-hold choice
        // here.
        rgSenderStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_open) {
                    taskStatus = STATUS_OPEN;
                } else if (checkedId == R.id.rb_closed) {
                    taskStatus = STATUS_CLOSED;
                } else if (checkedId == R.id.rb_cancelled) {
                    taskStatus = STATUS_CANCELLED;
                }
            }
        });
        // The receiver group writes the same taskStatus, so whichever group was changed last
        // decides what is saved.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pending) {
                    taskStatus = STATUS_OPEN;
                } else if (checkedId == R.id.rb_onhold) {
                    taskStatus = STATUS_ON_HOLD;
                } else if (checkedId == R.id.rb_close) {
                    taskStatus = STATUS_CLOSED;
                } else if (checkedId == R.id.rb_drop) {
                    taskStatus = STATUS_CANCELLED;
                }
            }
        });
        cbReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lnReminder.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                progress = value;
                // Runs for user moves and for setProgress alike, keeping the field and the label
                // in step.
                tvProgressValue.setText(value + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickStartDate();
            }
        });
        btnSelectMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectMemberActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("memberList", memberList);
                // Non-senders get the member screen with isOnlyView 1.
                intent.putExtra("isOnlyView", isSender ? 0 : 1);
                startActivityForResult(intent, INTENT_MEMBER);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocationFinder.class);
                // The current coordinates and address are passed so the finder starts from them.
                intent.putExtra("Lati", latitude);
                intent.putExtra("Longi", longitude);
                intent.putExtra("Address", tvLocation.getText().toString());
                startActivityForResult(intent, INTENT_LOCATION);
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any file type may be chosen.
                intent.setType("*/*");
                startActivityForResult(intent, INTENT_FILE);
            }
        });
        btnAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddExpenseActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("currencyList", currencyList);
                intent.putExtra("position", -1);
                startActivityForResult(intent, INTENT_EXPENSE);
            }
        });
    }

    private void pickStartDate() {
        // The picker works on a copy, so cancelling either dialog leaves startDate unchanged;
        // startDate is replaced only after a time is set.
        final Calendar calendar = startDate != null ? (Calendar) startDate.clone() : Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        startDate = calendar;
                        tvStartDate.setText(HelloEzeConstant.dateFormat3.format(calendar.getTime()));
                        tvStartDate.setError(null);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * A task already made is filled from its form data; a new one shows only the sender part.
     */
    private void getFormData() {
        // An extra formData wins; otherwise the form data stored for this message's local
        // transaction is used.
        String formData = getIntent().getStringExtra("formData");
        if (formData == null) {
            int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
            formData = messageDbHelper.getTransactionFormData(transactionId);
        }
        // Blank or whitespace-only data counts as a new form. A parse failure is logged and leaves
        // showUpdate as it was.
        if (formData != null && formData.trim().length() > 0) {
            try {
                setUpUiElement(new JSONObject(formData));
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The defaults go through the listeners, giving type 0 and taskStatus STATUS_OPEN.
            rbTask.setChecked(true);
            rbOpen.setChecked(true);
            lnReceiver.setVisibility(View.GONE);
            lnChangeLog.setVisibility(View.GONE);
            tvAltType.setVisibility(View.GONE);
            tvAltTitle.setVisibility(View.GONE);
            tvAltDescription.setVisibility(View.GONE);
            tvAltStartDate.setVisibility(View.GONE);
            tvSenderAltStatus.setVisibility(View.GONE);
            tvAltSenderNote.setVisibility(View.GONE);
            lnReminder.setVisibility(View.GONE);
            showUpdate = false;
        }
        // The error message shows only on a new form that has no receivers.
        tvErrorMessage.setVisibility(receiverCount == 0 && !showUpdate ? View.VISIBLE : View.GONE);
        tvStatusMessage.setVisibility(showUpdate ? View.VISIBLE : View.GONE);
        // Asks Android to rebuild the options menu now that showUpdate is settled.
        invalidateOptionsMenu();
    }

    private void setUpUiElement(JSONObject data) throws Exception {
        userAccessType = messageDto.getUserAccessType();
        // isSender decides whether the sender part is editable or shown as text.
        isSender = userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER;
        // parentId defaults to "0"; saveTaskService only attaches keywords when it is "0".
        parentId = data.optString("parentId", "0");
        type = data.optInt("type");
        // A missing status is read as open.
        taskStatus = data.optInt("status", STATUS_OPEN);
        progress = data.optInt("progress");
        latitude = data.optString("latitude", "");
        longitude = data.optString("longitude", "");
        String title = data.optString("title");
        String description = data.optString("description");
        String notes = data.optString("notes");
        String starts = data.optString("starts");
        // When starts is empty, startDate stays null, so validate will ask for a date.
        if (starts.length() > 0) {
            startDate = CommonClass.getCalendarObject(starts, HelloEzeConstant.serverDateFormat);
            tvStartDate.setText(HelloEzeConstant.dateFormat3.format(startDate.getTime()));
            tvAltStartDate.setText(tvStartDate.getText());
        }
        (type == 1 ? rbMeeting : rbTask).setChecked(true);
        tvAltType.setText(type == 1 ? "Meeting" : "Task");
        etTitle.setText(title);
        tvAltTitle.setText(title);
        etDescription.setText(description);
        tvAltDescription.setText(description);
        etHour.setText(data.optString("durationHour"));
        actMinute.setText(data.optString("durationMinute"));
        cbReminder.setChecked(data.optInt("isReminderEnabled") == 1);
        // The reminder is matched by its minutes string, for example "60" selects index 3. With no
        // match the spinner keeps position 0.
        for (int i = 0; i < REMINDER_MINUTES.length; i++) {
            if (REMINDER_MINUTES[i].equals(data.optString("reminder"))) {
                spReminder.setSelection(i);
            }
        }
        etSenderNote.setText(notes);
        tvAltSenderNote.setText(notes);
        tvLocation.setText(data.optString("address"));
        tvStatusMessage.setText(getStatusString(taskStatus));
        tvSenderAltStatus.setText(getStatusString(taskStatus));
        tvAltStatus.setText(getStatusString(taskStatus));
        // setStatus checks buttons in both groups, which runs both listeners, and then assigns
        // taskStatus last.
        setStatus(taskStatus);
        sbProgress.setProgress(progress);
        tvProgressValue.setText(progress + "%");
        tvAltProgress.setText(progress + "%");
        etNote.setText(data.optString("receiverNotes"));
        tvAltNote.setText(data.optString("receiverNotes"));

        memberList = new ArrayList<>();
        JSONArray memberArray = data.optJSONArray("memberList");
        // A missing array gives an empty list. getInt and getString throw on a missing key, which
        // aborts setup and is caught in getFormData.
        for (int i = 0; memberArray != null && i < memberArray.length(); i++) {
            JSONObject object = memberArray.getJSONObject(i);
            MemberDto memberDto = new MemberDto();
            memberDto.setMemberId(object.getInt("HEUserId"));
            memberDto.setJobTitle(object.optString("jobTitle"));
            memberDto.setName(object.getString("name"));
            memberList.add(memberDto);
        }
        showMembers();
        attachmentList = parseAttachmentList(data.optJSONArray("attachmentList"));
        showAttachments();
        expenseList = new ArrayList<>();
        JSONArray expenseArray = data.optJSONArray("expenseList");
        for (int i = 0; expenseArray != null && i < expenseArray.length(); i++) {
            JSONObject object = expenseArray.getJSONObject(i);
            ExpenseDto expenseDto = new ExpenseDto();
            expenseDto.setAmount(object.getString("amount"));
            expenseDto.setUtcDate(object.getString("expDate"));
            expenseDto.setTypeId(object.getInt("expTypeId"));
            expenseDto.setTypeTitle(object.getString("expTypeTitle"));
            expenseDto.setCurrencyId(object.getInt("currencyId"));
            expenseDto.setCurrencyTitle(object.getString("currencyTitle"));
            expenseDto.setParticular(object.getString("particulars"));
            expenseList.add(expenseDto);
        }

        // The sender edits the sender part; a member sees it as text and reports in the receiver
        // part.
        int edit = isSender ? View.VISIBLE : View.GONE;
        int text = isSender ? View.GONE : View.VISIBLE;
        rgType.setVisibility(edit);
        etTitle.setVisibility(edit);
        etDescription.setVisibility(edit);
        // Duration and the reminder checkbox are disabled rather than hidden for members.
        etHour.setEnabled(isSender);
        actMinute.setEnabled(isSender);
        tvStartDate.setVisibility(edit);
        cbReminder.setEnabled(isSender);
        rgSenderStatus.setVisibility(edit);
        etSenderNote.setVisibility(edit);
        btnAdd.setVisibility(edit);
        lnAdd.setVisibility(edit);
        btnAddExpense.setVisibility(edit);
        tvAltType.setVisibility(text);
        tvAltTitle.setVisibility(text);
        tvAltDescription.setVisibility(text);
        tvAltStartDate.setVisibility(text);
        tvSenderAltStatus.setVisibility(text);
        tvAltSenderNote.setVisibility(text);
        // The reminder row follows the loaded checkbox state.
        lnReminder.setVisibility(cbReminder.isChecked() ? View.VISIBLE : View.GONE);
        lnReceiver.setVisibility(View.VISIBLE);
        // Members edit progress, status and note; the sender sees them as text.
        lnProgress.setVisibility(isSender ? View.GONE : View.VISIBLE);
        lnStatus.setVisibility(isSender ? View.GONE : View.VISIBLE);
        etNote.setVisibility(isSender ? View.GONE : View.VISIBLE);
        tvAltProgress.setVisibility(isSender ? View.VISIBLE : View.GONE);
        tvAltStatus.setVisibility(isSender ? View.VISIBLE : View.GONE);
        tvAltNote.setVisibility(isSender ? View.VISIBLE : View.GONE);
        lnChangeLog.setVisibility(View.VISIBLE);
    }

    /**
     * Sets both radio groups to match the status, and each setChecked rewrites taskStatus through
     * a listener. The sender group has no on-hold, so it shows open for on-hold. Example, status
     * 4: rbOpen sets 1, rbOnHold sets 4, and the final assignment keeps 4.
     */
    private void setStatus(int status) {
        switch (status) {
            case STATUS_CLOSED:
                rbClosed.setChecked(true);
                rbClose.setChecked(true);
                break;
            case STATUS_CANCELLED:
                rbCancelled.setChecked(true);
                rbDrop.setChecked(true);
                break;
            case STATUS_ON_HOLD:
                rbOpen.setChecked(true);
                rbOnHold.setChecked(true);
                break;
            default:
                rbOpen.setChecked(true);
                rbPending.setChecked(true);
                break;
        }
        taskStatus = status;
    }

    @Override
    protected String getStatusString(int status) {
        switch (status) {
            case STATUS_CLOSED:
                return "Closed";
            case STATUS_CANCELLED:
                return "Cancelled";
            case STATUS_ON_HOLD:
                return "On-Hold";
            default:
                return "Open";
        }
    }

    private void showMembers() {
        // Joins the member names with ", "; an empty list gives empty text.
        StringBuilder names = new StringBuilder();
        for (MemberDto memberDto : memberList) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(memberDto.getName());
        }
        tvSelectMember.setText(names.toString());
    }

    private void showAttachments() {
        // The row is rebuilt from scratch, so this must run after any change to attachmentList.
        // Each name opens its file URL, and the scroller is hidden when there is nothing to show.
        lnMain.removeAllViews();
        for (final AttachmentDto attachmentDto : attachmentList) {
            TextView textView = new TextView(context);
            textView.setText(attachmentDto.getFileName());
            textView.setPadding(10, 10, 10, 10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonClass.openFile(context, attachmentDto.getFileUrl());
                }
            });
            lnMain.addView(textView);
        }
        hsvMain.setVisibility(attachmentList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void parseCurrencyList(JSONObject responseObj) {
        try {
            // The list is replaced only on a successful reply that has data; otherwise the
            // previous list is kept. decryptDecompress unwraps the payload before currencyList is
            // read.
            if (responseObj != null && responseObj.getBoolean("status") && !responseObj.isNull("data")) {
                currencyList = new ArrayList<>();
                JSONArray jsonArray = WelvoRiaCommonClass.decryptDecompress(context, responseObj).getJSONArray("currencyList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    CurrencyDto currencyDto = new CurrencyDto();
                    currencyDto.setCurrencySymbol(itemObject.optString("currencySymbol"));
                    currencyDto.setCurrencyId(itemObject.optInt("currencyId"));
                    currencyDto.setConversionRate(itemObject.optString("conversionRate"));
                    currencyDto.setDefaultCurrency(itemObject.optInt("defaultCurrency"));
                    currencyList.add(currencyDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case INTENT_MEMBER:
                // The returned list replaces the whole member selection.
                memberList = (ArrayList<MemberDto>) data.getSerializableExtra("memberList");
                showMembers();
                break;
            case INTENT_LOCATION:
                // A location result replaces both coordinates and the address.
                latitude = data.getStringExtra("Lat");
                longitude = data.getStringExtra("Longi");
                tvLocation.setText(data.getStringExtra("address"));
                break;
            case INTENT_FILE:
                // If no path can be resolved, nothing is uploaded.
                String path = WelvoRiaCommonClass.getPathFromUri(context, data.getData());
                if (path != null) {
                    uploadAttachment(new File(path));
                }
                break;
            case INTENT_EXPENSE:
                // The expense is appended to the list; only a toast confirms it on screen.
                expenseList.add((ExpenseDto) data.getSerializableExtra("expense"));
                Toast.makeText(context, "Expense added", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads an attachment to service_attachment; its a_url is listed with the task.
     */
    private void uploadAttachment(final File file) {
        // The progress dialog is dismissed on both the error path and the response path.
        showProgressDialog("Uploading...");
        MultipartServiceRequest request = new MultipartServiceRequest(EZEIDUrlManager.getAPIUrl() + "service_attachment",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        Toast.makeText(context, "Unable to upload", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a reply with status true and data.a_url adds the attachment; anything
                    // else, or a parse error, falls through to the failure toast.
                    if (json.getBoolean("status")) {
                        AttachmentDto attachmentDto = new AttachmentDto();
                        attachmentDto.setFileName(file.getName());
                        attachmentDto.setFileUrl(json.getJSONObject("data").getString("a_url"));
                        attachmentList.add(attachmentDto);
                        showAttachments();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Unable to upload", Toast.LENGTH_SHORT).show();
            }
        }, file, "");
        request.setShouldCache(false);
        // The timeout is 300000 ms with 3 retries, and a backoff multiplier of 1.0 keeps each
        // retry at the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Checks the title, then the start date, then the members, stopping at the first failure.
     */
    private boolean validate() {
        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setError(getResources().getString(R.string.required));
            return false;
        }
        if (startDate == null) {
            tvStartDate.setError(getResources().getString(R.string.required));
            Toast.makeText(context, "Please pick the start date", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (memberList == null || memberList.isEmpty()) {
            Toast.makeText(context, "Please select at least one member", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Save submits the task as it stands, without a change check.
     */
    @Override
    protected void checkForEdit() {
        isEdit = true;
    }

    @Override
    protected void saveTaskService() {
        // submitFlag is cleared whenever nothing is submitted.
        if (!validate()) {
            submitFlag = false;
            return;
        }
        try {
            JSONObject data = new JSONObject();
            // Keywords are attached, and also recorded locally, only for a top-level task
            // (parentId "0") with a non-empty learnMessageId, which is parsed as a JSON array.
            if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                data.put("keywordList", new JSONArray(learnMessageId));
                WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), FORM_ID);
            }
            data.put("formTitle", formTitle);
            data.put("type", type);
            data.put("taskType", HelloEzeConstant.TASK_TYPE_NORMAL);
            data.put("title", etTitle.getText().toString().trim());
            data.put("description", etDescription.getText().toString().trim());
            // validate has already made sure startDate is not null.
            data.put("starts", CommonClass.getServerDateFromDate(startDate));
            data.put("durationHour", etHour.getText().toString().trim());
            data.put("durationMinute", actMinute.getText().toString().trim());
            data.put("isReminderEnabled", cbReminder.isChecked() ? 1 : 0);
            // The minutes are taken by spinner position, or "" when the reminder is off.
            data.put("reminder", cbReminder.isChecked() ? REMINDER_MINUTES[spReminder.getSelectedItemPosition()] : "");
            data.put("notes", etSenderNote.getText().toString().trim());
            data.put("latitude", latitude);
            data.put("longitude", longitude);
            data.put("address", tvLocation.getText().toString().trim());
            // These keys match what setUpUiElement reads, so a saved task loads back the same way.
            JSONArray memberArray = new JSONArray();
            for (MemberDto memberDto : memberList) {
                JSONObject object = new JSONObject();
                object.put("HEUserId", memberDto.getMemberId());
                object.put("name", memberDto.getName());
                object.put("jobTitle", memberDto.getJobTitle());
                memberArray.put(object);
            }
            data.put("memberList", memberArray);
            data.put("attachmentList", getAttachmentArray(attachmentList));
            JSONArray expenseArray = new JSONArray();
            for (ExpenseDto expenseDto : expenseList) {
                JSONObject object = new JSONObject();
                object.put("amount", expenseDto.getAmount());
                object.put("expDate", expenseDto.getUtcDate());
                object.put("expTypeId", expenseDto.getTypeId());
                object.put("expTypeTitle", expenseDto.getTypeTitle());
                object.put("currencyId", expenseDto.getCurrencyId());
                object.put("currencyTitle", expenseDto.getCurrencyTitle());
                object.put("particulars", expenseDto.getParticular());
                expenseArray.put(object);
            }
            data.put("expenseList", expenseArray);
            data.put("progress", progress);
            data.put("receiverNotes", etNote.getText().toString().trim());
            // The status comes from whichever radio group last set taskStatus.
            data.put("status", taskStatus);
            data.put("receiverCount", receiverCount);
            data.put("changeLog", "");
            data.put("groupId", groupId);
            data.put("parentId", parentId);
            data.put("accessUserType", userAccessType);
            submitAndClose(data);
        } catch (Exception e) {
            e.printStackTrace();
            submitFlag = false;
        }
    }
}
