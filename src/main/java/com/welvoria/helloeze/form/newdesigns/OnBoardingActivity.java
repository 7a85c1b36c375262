/*
 * Builds the onboarding form at run time from the company's design, then submits it or saves
 * changes to an existing one. onCreate reads the intent, wires both status radio groups, loads any
 * existing form data and sets up the status part, then requests the design. handler passes the
 * reply to parseDesign, which sorts the controls and has buildForm add a label and an input view
 * for each. buildForm reads formData and showUpdate, so getFormData must finish first, as it does
 * in onCreate. On save, readForm walks controlList and controlViews to collect values, and
 * saveForm adds the status, notes and counts.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.dto.DataToLoad;
import com.welvoria.helloeze.form.newdesigns.dto.DesignControlModel;
import com.welvoria.helloeze.form.newdesigns.dto.DynamicFromDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The onboarding form (1046) of a new joiner. Its fields are not fixed: they come from the
 * company's form design (a list of controls: text, number, e-mail, multi-line text, date, check
 * box or drop-down, the drop-down options named by the design's dataToLoad lists). The sender
 * fills them; an approver sets the status with a note and the receiver (HR) marks it updated or
 * rejected with a note. An onboarding already made comes from extra formData or its stored
 * transaction.
 */
public class OnBoardingActivity extends HelloEzeFormModuleActivity {
    /**
     * Tag sent along with the design request.
     */
    private static final String TAG = OnBoardingActivity.class.getSimpleName();
    private static final int FORM_ID = HelloEzeConstant.FORM_ONBOARDING;
    /** Statuses: 1 pending, 2 on hold, 3 approved, 4 rejected by the approver; 5 updated and 6 rejected by the receiver. */
    private static final int STATUS_PENDING = 1, STATUS_ON_HOLD = 2, STATUS_APPROVED = 3, STATUS_REJECTED = 4,
            STATUS_UPDATED = 5, STATUS_RECEIVER_REJECTED = 6;

    /**
     * All these views are bound by ButterKnife.bind in onCreate. Reading any of them before that
     * call gives null.
     */
    @Bind(R.id.tv_approver_title)
    TextView tvApproverTitle;
    @Bind(R.id.ln_approver_note)
    LinearLayout lnApproverNote;
    @Bind(R.id.et_approver_note)
    EditText etApproverNote;
    @Bind(R.id.tv_alt_approver_note)
    TextView tvAltApproverNote;
    @Bind(R.id.ln_receiver)
    LinearLayout lnReceiver;
    @Bind(R.id.ln_receiver_status)
    LinearLayout lnReceiverStatus;
    @Bind(R.id.tv_alt_update)
    TextView tvAltReceiverStatus;
    @Bind(R.id.rg_receiver_status)
    RadioGroup rgReceiverStatus;
    /**
     * Bound to rb_receiver_pending. Its listener case maps it to STATUS_APPROVED (3), not to
     * pending.
     */
    @Bind(R.id.rb_receiver_pending)
    RadioButton rbReceiverApprove;
    @Bind(R.id.rb_update)
    RadioButton rbUpdate;
    @Bind(R.id.rb_receiver_reject)
    RadioButton rbReceiverReject;
    @Bind(R.id.tv_receiver_title)
    TextView tvReceiverNoteTitle;
    @Bind(R.id.ln_receiver_note)
    LinearLayout lnReceiverNote;
    @Bind(R.id.et_receiver_note)
    EditText etReceiverNotes;
    @Bind(R.id.tv_alt_receiver_note)
    TextView tvAltReceiverNote;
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
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;

    /**
     * The activity itself, captured when the field is initialized.
     */
    private Context context = this;
    /**
     * heMasterId is passed with the design request and written into the submitted data.
     */
    private String formTitle, heMasterId;
    private int groupId;
    /**
     * Never null after getIntentValue, which substitutes an empty MessageDto when the extra is
     * absent.
     */
    private MessageDto messageDto;
    /**
     * The parsed existing form. It is null for a new onboarding, and then buildForm starts every
     * field empty or at its default.
     */
    private JSONObject formData;
    /**
     * Collects the status, notes, counts, access type and ids of an existing form. Counts are
     * first taken from the intent's form dto and may be replaced by values in formData.
     */
    private DynamicFromDto dynamicFromDto = new DynamicFromDto();
    /**
     * The status written on save. setUpStatusPart sets it first, and after that whichever radio
     * button is checked last in either group.
     */
    private int taskStatus = STATUS_PENDING;
    /**
     * showUpdate is true only once non-blank form data has been parsed. submitFlag blocks a second
     * save once one has passed validation.
     */
    private boolean showUpdate, submitFlag;
    private LinearLayout lnForm;
    private TextView tvErrorMessage;
    /**
     * Controls in ascending sequence order. buildForm and readForm both walk this list, so they
     * see the controls in the same order.
     */
    private final ArrayList<DesignControlModel> controlList = new ArrayList<>();
    /**
     * Maps each NGModelName to its input view. If a design has two controls with the same name,
     * only the later view is kept, and readForm reads that view for both.
     */
    private final Map<String, View> controlViews = new HashMap<>();
    /**
     * Holds the dataToLoad lists by name. readOptions uses it to pick the JSON keys for option
     * labels and values.
     */
    private final Map<String, DataToLoad> dataToLoadMap = new HashMap<>();

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closed before either outcome so no branch leaves the dialog on screen.
            dismissProgressDialog();
            if (msg.arg1 == Constant.MessageState.DESIGN_SUCCESS) {
                parseDesign((String) msg.obj);
            } else if (msg.arg1 == Constant.MessageState.DESIGN_FAILS) {
                // A 401 ends the session instead of showing the error.
                if (msg.arg2 == 401) {
                    WelvoRiaCommonClass.logoutSession(context);
                } else {
                    Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        // Must run before any use of the bound views, including the listeners set in
        // handleUiElement.
        ButterKnife.bind(this);
        lnForm = (LinearLayout) findViewById(R.id.ln_form);
        tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
        // Runs before the toolbar is set up, because the toolbar needs formTitle.
        getIntentValue();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml(formTitle));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Listeners are attached before getFormData, so the checks made in setUpStatusPart also
        // pass through them and set taskStatus.
        handleUiElement();
        getFormData();
        // Without a connection no design arrives and lnForm stays empty. A save then sends only
        // the fixed fields that saveForm adds.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.GetDesignTemplate(TAG, handler, token, heMasterId);
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getIntentValue() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);
        heMasterId = intent.getStringExtra("heMasterId");
        messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
        if (messageDto == null) {
            messageDto = new MessageDto();
        }
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
        // Title order: the formTitle extra first, then the form dto's name, then the constant
        // title for FORM_ID.
        if (intent.hasExtra("formTitle")) {
            formTitle = intent.getStringExtra("formTitle");
        } else if (helloEzeFormDto != null) {
            formTitle = helloEzeFormDto.getFormName();
        } else {
            formTitle = HelloEzeConstant.getFormTitle(FORM_ID);
        }
        // These counts are defaults. getFormData may replace them with the values stored in
        // formData.
        if (helloEzeFormDto != null) {
            dynamicFromDto.setApproverCount(helloEzeFormDto.getApproverCount());
            dynamicFromDto.setReceiverCount(helloEzeFormDto.getReceiverCount());
        }
    }

    private void handleUiElement() {
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Approver group: pending gives 1, on hold 2, approve 3 and reject 4.
                if (checkedId == R.id.rb_pending) {
                    taskStatus = STATUS_PENDING;
                } else if (checkedId == R.id.rb_onhold) {
                    taskStatus = STATUS_ON_HOLD;
                } else if (checkedId == R.id.rb_approve) {
                    taskStatus = STATUS_APPROVED;
                } else if (checkedId == R.id.rb_reject) {
                    taskStatus = STATUS_REJECTED;
                }
            }
        });
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Receiver group: the first button goes back to approved (3), update gives 5 and
                // reject gives 6. All three write the same taskStatus field as the approver group.
                if (checkedId == R.id.rb_receiver_pending) {
                    taskStatus = STATUS_APPROVED;
                } else if (checkedId == R.id.rb_update) {
                    taskStatus = STATUS_UPDATED;
                } else if (checkedId == R.id.rb_receiver_reject) {
                    taskStatus = STATUS_RECEIVER_REJECTED;
                }
            }
        });
    }

    /**
     * An onboarding already made: its form data comes with the intent or from the stored
     * transaction, and decides which parts this user may change.
     */
    private void getFormData() {
        try {
            // The formData extra takes precedence. The stored transaction is read only when the
            // extra is absent and the message has a local id other than 0.
            String data = getIntent().getStringExtra("formData");
            if (data == null && messageDto.getLocalMessageId() != 0) {
                MessageDbHelper messageDbHelper = new MessageDbHelper(context);
                data = messageDbHelper.getTransactionFormData(messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId()));
            }
            // Blank or missing data leaves showUpdate false, so the screen behaves as a new form.
            if (data != null && data.trim().length() > 0) {
                formData = new JSONObject(data);
                // The access type comes from the message, not from formData. setUpStatusPart
                // treats 1 as approver and 2 as receiver, and buildForm leaves fields editable for
                // 0.
                dynamicFromDto.setAccessUserType(messageDto.getUserAccessType());
                // Missing keys fall back: status to pending, ids to 0, notes to empty strings, and
                // counts to the values already taken from the intent.
                dynamicFromDto.setStatus(formData.optInt("status", STATUS_PENDING));
                dynamicFromDto.setParentId(formData.optInt("parentId"));
                dynamicFromDto.setTransId(formData.optInt("transId"));
                dynamicFromDto.setSenderNotes(formData.optString("senderNotes"));
                dynamicFromDto.setApproverNotes(formData.optString("approverNotes"));
                dynamicFromDto.setReceiverNotes(formData.optString("receiverNotes"));
                dynamicFromDto.setApproverCount(formData.optInt("approverCount", dynamicFromDto.getApproverCount()));
                dynamicFromDto.setReceiverCount(formData.optInt("receiverCount", dynamicFromDto.getReceiverCount()));
                dynamicFromDto.setChangeLog(formData.optString("changeLog"));
                showUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not data was found, so a new form also gets its radio buttons and views
        // set.
        setUpStatusPart();
    }

    private void setUpStatusPart() {
        // A new form always starts at pending (1).
        taskStatus = showUpdate ? dynamicFromDto.getStatus() : STATUS_PENDING;
        // Each setChecked fires its group's listener, so the order of checks matters. For updated
        // (5), rbApprove first sets taskStatus to 3, then rbUpdate sets it to 5, which leaves the
        // stored value. An unknown stored status takes the default branch, and its check sets
        // taskStatus to 1.
        switch (taskStatus) {
            case STATUS_ON_HOLD:
                rbOnHold.setChecked(true);
                break;
            case STATUS_APPROVED:
                rbApprove.setChecked(true);
                rbReceiverApprove.setChecked(true);
                break;
            case STATUS_REJECTED:
                rbReject.setChecked(true);
                break;
            case STATUS_UPDATED:
                rbApprove.setChecked(true);
                rbUpdate.setChecked(true);
                break;
            case STATUS_RECEIVER_REJECTED:
                rbApprove.setChecked(true);
                rbReceiverReject.setChecked(true);
                break;
            default:
                rbPending.setChecked(true);
                break;
        }
        // The titles read taskStatus after the listeners have run, so an unknown stored value
        // shows Pending.
        tvAltStatus.setText(getStatusTitle(taskStatus));
        tvAltReceiverStatus.setText(getStatusTitle(taskStatus));
        // Each note goes into both its edit field and its read-only twin. The visibility code
        // below shows only one of each pair.
        etApproverNote.setText(dynamicFromDto.getApproverNotes());
        tvAltApproverNote.setText(dynamicFromDto.getApproverNotes());
        etReceiverNotes.setText(dynamicFromDto.getReceiverNotes());
        tvAltReceiverNote.setText(dynamicFromDto.getReceiverNotes());

        // Only on an existing form does access type 1 show the approver inputs and 2 the receiver
        // inputs. Any other case shows the read-only texts in both sections.
        int access = dynamicFromDto.getAccessUserType();
        boolean approver = showUpdate && access == 1;
        boolean receiver = showUpdate && access == 2;
        // Each section appears only on an existing form with at least one approver, or at least
        // one receiver, respectively.
        lnApprover.setVisibility(showUpdate && dynamicFromDto.getApproverCount() > 0 ? View.VISIBLE : View.GONE);
        lnReceiver.setVisibility(showUpdate && dynamicFromDto.getReceiverCount() > 0 ? View.VISIBLE : View.GONE);
        rgStatus.setVisibility(approver ? View.VISIBLE : View.GONE);
        etApproverNote.setVisibility(approver ? View.VISIBLE : View.GONE);
        tvAltStatus.setVisibility(approver ? View.GONE : View.VISIBLE);
        tvAltApproverNote.setVisibility(approver ? View.GONE : View.VISIBLE);
        rgReceiverStatus.setVisibility(receiver ? View.VISIBLE : View.GONE);
        etReceiverNotes.setVisibility(receiver ? View.VISIBLE : View.GONE);
        tvAltReceiverStatus.setVisibility(receiver ? View.GONE : View.VISIBLE);
        tvAltReceiverNote.setVisibility(receiver ? View.GONE : View.VISIBLE);
        // A new form with no approver and no receiver shows the error message.
        tvErrorMessage.setVisibility(!showUpdate && dynamicFromDto.getApproverCount() == 0
                && dynamicFromDto.getReceiverCount() == 0 ? View.VISIBLE : View.GONE);
        // Rebuilds the menu so that onPrepareOptionsMenu shows submit or save according to
        // showUpdate.
        invalidateOptionsMenu();
    }

    /**
     * Both rejected statuses, 4 and 6, read Rejected. Any value outside 2 to 6 reads Pending.
     */
    private String getStatusTitle(int status) {
        switch (status) {
            case STATUS_ON_HOLD:
                return "On-Hold";
            case STATUS_APPROVED:
                return "Approved";
            case STATUS_REJECTED:
                return "Rejected";
            case STATUS_UPDATED:
                return "Updated";
            case STATUS_RECEIVER_REJECTED:
                return "Rejected";
            default:
                return "Pending";
        }
    }

    /**
     * The design is {"status", "data": {"controls": [...], "dataToLoad": [...]}}; a drop-down's
     * options are the JSON array in its data, shown by the displayName and stored by the
     * keyToAccess of the dataToLoad list it names.
     */
    private void parseDesign(String response) {
        // A false status or null data returns without touching the form. A missing controls array
        // throws and is only logged.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean("status") || jsonObject.isNull("data")) {
                return;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            ArrayList<DesignControlModel> controls = gson.fromJson(data.getJSONArray("controls").toString(),
                    new TypeToken<ArrayList<DesignControlModel>>() {}.getType());
            JSONArray dataToLoadArray = data.optJSONArray("dataToLoad");
            if (dataToLoadArray != null) {
                ArrayList<DataToLoad> dataToLoadList = gson.fromJson(dataToLoadArray.toString(),
                        new TypeToken<ArrayList<DataToLoad>>() {}.getType());
                for (DataToLoad dataToLoad : dataToLoadList) {
                    // A later list with the same name replaces an earlier one.
                    dataToLoadMap.put(dataToLoad.getDataToLoad(), dataToLoad);
                }
            }
            // A null sequence counts as 0. For example, sequences 3, null and 1 sort to null, 1,
            // 3. Collections.sort is stable, so controls with equal sequences keep their design
            // order.
            Collections.sort(controls, new Comparator<DesignControlModel>() {
                @Override
                public int compare(DesignControlModel a, DesignControlModel b) {
                    return Integer.compare(a.getSequence() == null ? 0 : a.getSequence(), b.getSequence() == null ? 0 : b.getSequence());
                }
            });
            controlList.clear();
            controlList.addAll(controls);
            buildForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildForm() throws Exception {
        // Clears the old views and map first, so calling buildForm again does not double the
        // fields.
        lnForm.removeAllViews();
        controlViews.clear();
        // Fields are editable on a new form, or on an existing one only for access type 0. A
        // control's own read-only flag disables it in every case.
        boolean editable = !showUpdate || dynamicFromDto.getAccessUserType() == 0;
        for (final DesignControlModel control : controlList) {
            TextView label = new TextView(context);
            label.setText(control.getDisplayName() + (Boolean.TRUE.equals(control.getMandatory()) ? " *" : ""));
            lnForm.addView(label);
            // The type name is matched by substring in a fixed order: check box, then drop-down or
            // select, then date, otherwise a text field. For example, a type named datetime
            // becomes a date picker, and an unknown type becomes a plain text field.
            String type = control.getControlTypeName() == null ? "" : control.getControlTypeName().toLowerCase(Locale.ENGLISH);
            // Existing values are looked up by NGModelName. A missing key gives an empty string.
            String value = formData != null ? formData.optString(control.getNGModelName(), "") : "";
            View view;
            if (type.contains("check")) {
                CheckBox checkBox = new CheckBox(context);
                // On an existing form a stored 1 checks the box. On a new form only a default
                // value of TRUE does.
                checkBox.setChecked(formData != null ? formData.optInt(control.getNGModelName()) == 1
                        : Boolean.TRUE.equals(control.getDefaultValue()));
                view = checkBox;
            } else if (type.contains("drop") || type.contains("select")) {
                Spinner spinner = new Spinner(context);
                ArrayList<String> labels = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();
                readOptions(control, labels, values);
                spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
                // The tag holds the option values in the same order as the spinner labels.
                // readForm reads the value at the selected position from it.
                spinner.setTag(values);
                // A stored value that is not among the options leaves the spinner at its first
                // item.
                if (values.contains(value)) {
                    spinner.setSelection(values.indexOf(value));
                }
                view = spinner;
            } else if (type.contains("date")) {
                final TextView tvDate = new TextView(context);
                tvDate.setHint(control.getPlaceholderText());
                tvDate.setText(value);
                tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date, not on the date already in the field.
                        Calendar calendar = Calendar.getInstance();
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                                // Calendar months count from 0, hence month + 1; month 0 is
                                // written as 01. The result is zero-padded year-month-day.
                                tvDate.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                                // Clears any required-field error that readForm put on this field.
                                tvDate.setError(null);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                view = tvDate;
            } else {
                EditText editText = new EditText(context);
                editText.setHint(control.getPlaceholderText());
                editText.setText(value);
                // Number fields accept decimals. These flags only choose the keyboard and do not
                // validate the text.
                if (type.contains("number")) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if (type.contains("mail")) {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                } else if (type.contains("area")) {
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
                }
                view = editText;
            }
            // readForm still reads disabled views, so their shown values are submitted.
            view.setEnabled(editable && !Boolean.TRUE.equals(control.getIsReadOnly()));
            lnForm.addView(view);
            // Keyed by NGModelName so that readForm can find the view for each control.
            controlViews.put(control.getNGModelName(), view);
        }
    }

    private void readOptions(DesignControlModel control, ArrayList<String> labels, ArrayList<String> values) throws Exception {
        // No option data leaves both lists empty, and readForm then sends an empty string for that
        // drop-down.
        if (control.getData() == null || control.getData().trim().length() == 0) {
            return;
        }
        DataToLoad dataToLoad = dataToLoadMap.get(control.getDataToLoadName());
        JSONArray options = new JSONArray(control.getData());
        for (int i = 0; i < options.length(); i++) {
            Object option = options.get(i);
            // Object options use the named list's displayName key for the label and keyToAccess
            // for the value. Plain values, or objects whose list name is not in dataToLoadMap, use
            // the same string for both.
            if (option instanceof JSONObject && dataToLoad != null) {
                labels.add(((JSONObject) option).optString(dataToLoad.getDisplayName()));
                values.add(((JSONObject) option).optString(dataToLoad.getKeyToAccess()));
            } else {
                labels.add(option.toString());
                values.add(option.toString());
            }
        }
    }

    /**
     * The value of each control, by its NGModelName; null when a mandatory one is empty.
     */
    @SuppressWarnings("unchecked")
    private JSONObject readForm() throws Exception {
        // Builds a fresh object on every call, so nothing from an earlier failed attempt carries
        // over.
        JSONObject data = new JSONObject();
        for (DesignControlModel control : controlList) {
            View view = controlViews.get(control.getNGModelName());
            Object value;
            if (view instanceof CheckBox) {
                // Check boxes give 1 or 0, never an empty string, so the mandatory test below
                // never stops on one.
                value = ((CheckBox) view).isChecked() ? 1 : 0;
            } else if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                ArrayList<String> values = (ArrayList<String>) spinner.getTag();
                // An empty option list gives an empty string instead of indexing into the list.
                value = values.isEmpty() ? "" : values.get(spinner.getSelectedItemPosition());
            } else {
                // Any other view is a TextView, either an EditText or the date text. The text is
                // trimmed, so a field holding only spaces counts as empty.
                value = ((TextView) view).getText().toString().trim();
            }
            // Stops at the first empty mandatory control in sequence order. The error is set on
            // that view only if it is a TextView, which a Spinner is not, and later controls are
            // not checked.
            if (Boolean.TRUE.equals(control.getMandatory()) && "".equals(value)) {
                if (view instanceof TextView) {
                    ((TextView) view).setError(control.getErrorMessage() != null ? control.getErrorMessage() : getResources().getString(R.string.required));
                }
                Toast.makeText(context, control.getDisplayName() + " is required", Toast.LENGTH_SHORT).show();
                return null;
            }
            // Stored under NGModelName, the same key that buildForm looks up in formData.
            data.put(control.getNGModelName(), value);
        }
        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // New forms show submit and existing ones show save. Both lead to saveForm.
        menu.findItem(R.id.submit).setVisible(!showUpdate);
        menu.findItem(R.id.save).setVisible(showUpdate);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit || item.getItemId() == R.id.save) {
            // Ignores taps once a save has passed validation.
            if (!submitFlag) {
                saveForm();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveForm() {
        try {
            JSONObject data = readForm();
            // A failed check returns before submitFlag is set, so the user can fix the field and
            // try again.
            if (data == null) {
                return;
            }
            submitFlag = true;
            data.put("formTitle", formTitle);
            data.put("heMasterId", heMasterId);
            // Sender notes are sent back unchanged. Approver and receiver notes are read from
            // their edit fields even when those fields are hidden.
            data.put("senderNotes", dynamicFromDto.getSenderNotes() == null ? "" : dynamicFromDto.getSenderNotes());
            data.put("approverNotes", etApproverNote.getText().toString().trim());
            data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
            // Whatever taskStatus holds: the loaded status, or the one set by the last radio
            // button checked.
            data.put("status", taskStatus);
            data.put("approverCount", dynamicFromDto.getApproverCount());
            data.put("receiverCount", dynamicFromDto.getReceiverCount());
            // changeLog is always sent empty, whatever formData held.
            data.put("changeLog", "");
            data.put("groupId", groupId);
            data.put("parentId", dynamicFromDto.getParentId());
            data.put("accessUserType", dynamicFromDto.getAccessUserType());
            // Hands the data, form id and message to the shared submit helper, then closes the
            // screen.
            new HelloEzeMethod(context).submitForm(data, groupId, formTitle, FORM_ID, messageDto);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // An error clears the flag so the save can be tried again.
            submitFlag = false;
        }
    }
}
