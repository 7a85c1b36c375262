/*
 * Screen that lets the user choose a form, a status of that form and an optional date range, then
 * passes those choices on as intent extras. Values arriving in the launching intent preselect the
 * spinner, the status radio button and the date range, so the same filter can be reopened and
 * edited. Choosing a form triggers a network request for its statuses; both form and status lists
 * arrive asynchronously through the shared handler, which dispatches on the message state. Date
 * and time pickers share the currentlyPicking flag to know which of the two calendars and labels
 * to update. On confirm the choices either go back to the caller as a result or start the
 * transaction list screen.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.customwidget.MultiLineRadioGroup;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BulkUpdateFilterActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @Bind(R.id.sp_form)
    Spinner spForm;
    @Bind(R.id.ln_form)
    LinearLayout lnForm;
    @Bind(R.id.ln_status_main)
    LinearLayout lnStatusMain;
    @Bind(R.id.multi_line_radio_group)
    MultiLineRadioGroup multiLineRadioGroup;
    @Bind(R.id.cb_date_range)
    CheckBox cbDateRange;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.ln_start_date)
    LinearLayout lnStartDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.ln_end_date)
    LinearLayout lnEndDate;
    @Bind(R.id.ln_date_range_main)
    LinearLayout lnDateRangeMain;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.ln_main)
    RelativeLayout lnMain;

    /**
     * Kept so anonymous listeners and helpers can use the activity as a Context without qualifying
     * this.
     */
    private Context context = this;
    /**
     * Passed to NetworkHandler as the request tag.
     */
    private String TAG = BulkUpdateFilterActivity.class.getSimpleName();

    /**
     * groupId and heMasterId are only read from the intent, sent with requests and forwarded
     * unchanged.
     */
    private int groupId;
    private String heMasterId;
    /**
     * formId and statusId hold the current selection; 0 means nothing chosen yet.
     */
    private int formId;
    private int statusId;
    private ArrayList<HelloEzeFormDto> formList;
    /**
     * Raw date strings from the intent, used only to decide whether a saved range should be
     * restored.
     */
    private String fromDate;
    private String toDate;

    private HelloEzeFormDto selectedFormDto;
    /**
     * Becomes true on the first touch of the spinner, so later selections are treated as user
     * choices that reset the status.
     */
    private boolean isFormClicked;

    private boolean isDateChecked;
    /**
     * Both calendars are always created in getIntentValues, either as now or parsed from the
     * intent, so the pickers can read them.
     */
    private Calendar startDate;
    private Calendar endDate;
    private ArrayList<ModuleDto> statusList;

    private boolean callBackIntent;

    /**
     * The failure message carries the HTTP status in arg2; a 401 ends the session and closes this
     * screen, any other code is ignored.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            if (responseCode == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before getIntentValues, because that method writes to
        // the date views and the checkbox.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_update_filter);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValues();
        initClassReference();
        // Listeners are attached last, so the checkbox and spinner changes made while restoring
        // intent values do not run them.
        handleUiElement();
    }

    private void initToolbar() {
        try {
            // initialise toolbar for the current screen
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Bulk Update Filter"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            multiLineRadioGroup.setMaxInRow(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            heMasterId = intent.getStringExtra("heMasterId");
            formId = intent.getIntExtra("formId", 0);
            statusId = intent.getIntExtra("statusId", 0);
            fromDate = intent.getStringExtra("fromDate");
            toDate = intent.getStringExtra("endDate");
            formList = (ArrayList<HelloEzeFormDto>) intent.getSerializableExtra("formList");
            callBackIntent = intent.getBooleanExtra("callBack", false);

            // Without a list passed in, the forms are fetched and the spinner is filled when the
            // response arrives.
            if (formList == null || formList.isEmpty())
                getFormList();
            else {
                // Finds the spinner index of the incoming formId, falling back to 0 when it is
                // absent; for example with forms having ids 5 and 9 and formId 9 the index is 1.
                int formPosition = 0;
                for (int i = 0; i < formList.size(); i++) {
                    if (formId == formList.get(i).getFormId()) {
                        formPosition = i;
                        break;
                    }
                }
                populateFormListSpinner(formPosition);
            }

            // A range is restored only when both strings are non-blank; otherwise both pickers
            // start at the current moment and the checkbox stays as laid out.
            if (fromDate == null || fromDate.trim().length() <= 0 || toDate == null || toDate.trim().length() <= 0) {
                startDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
            } else {
                // Parsed with the same format updateDateTime writes, so a range sent out by this
                // screen reads back unchanged.
                startDate = CommonClass.getCalendarObject(fromDate, HelloEzeConstant.dateFormat);
                endDate = CommonClass.getCalendarObject(toDate, HelloEzeConstant.dateFormat);

                updateDateTime(tvStartDate, startDate);
                updateDateTime(tvEndDate, endDate);
                // The change listener is not attached yet, so the flag and the visibility are set
                // here by hand.
                cbDateRange.setChecked(true);
                isDateChecked = true;
                lnDateRangeMain.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            spForm.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the spinner still handle the touch and open its
                    // dropdown.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isFormClicked = true;
                    }
                    return false;
                }
            });

            spForm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    formId = ((HelloEzeFormDto) parent.getItemAtPosition(position)).getFormId();

                    // A selection made after the user touched the spinner drops the old status so
                    // the first status of the new form gets picked; a selection made before that
                    // keeps the statusId from the intent.
                    if (isFormClicked) {
                        statusId = 0;
                    }
                    // Every selection, including the placeholder entry, requests the status list
                    // for the chosen form id.
                    getStatusByForm(formId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            cbDateRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isDateChecked = true;
                        lnDateRangeMain.setVisibility(View.VISIBLE);
                    } else {
                        isDateChecked = false;
                        // Clearing the labels makes validate skip the dates and sends empty date
                        // extras; the calendars keep their last values.
                        tvStartDate.setText("");
                        tvEndDate.setText("");
                        lnDateRangeMain.setVisibility(View.GONE);
                    }
                }
            });

            lnStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentlyPicking must be set before the dialog opens, because onDateSet and
                    // onTimeSet use it to choose the calendar.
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

            multiLineRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ViewGroup parent, RadioButton radioButton) {
                    // Radio button ids are the status ids assigned in addRadioButtons, so the id
                    // is the selected status.
                    statusId = radioButton.getId();
                }
            });

            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validate())
                        launchBulkUpdateTransactionActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order form, from date, to date; the first failure shows its message and
     * returns false. The date checks apply only while the range checkbox is ticked.
     */
    private boolean validate() {
        try {
            if (formId == 0) {
                showToast("Please select the Form");
                return false;
            } else if (isDateChecked && tvStartDate.getText().toString().trim().length() == 0) {
                showToast("Please select the From Date");
                return false;
            } else if (isDateChecked && tvEndDate.getText().toString().trim().length() == 0) {
                showToast("Please select the To Date");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void launchBulkUpdateTransactionActivity() {
        try {
            // With callBack set the caller opened this screen for a result, so the filter goes
            // back with setResult under the same keys getIntentValues reads.
            if (callBackIntent) {
                Intent intent = new Intent();
                intent.putExtra("groupId", groupId);
                intent.putExtra("heMasterId", heMasterId);
                intent.putExtra("formId", formId);
                intent.putExtra("statusId", statusId);
                intent.putExtra("fromDate", tvStartDate.getText().toString().trim());
                intent.putExtra("endDate", tvEndDate.getText().toString().trim());
                intent.putExtra("formList", formList);

                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the transaction screen is started, and REORDER_TO_FRONT brings an
                // existing instance of it to the front instead of stacking a new one.
                Intent intent = new Intent(context, BulkUpdateTransactionActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("heMasterId", heMasterId);
                intent.putExtra("formId", formId);
                intent.putExtra("statusId", statusId);
                intent.putExtra("fromDate", tvStartDate.getText().toString().trim());
                intent.putExtra("endDate", tvEndDate.getText().toString().trim());
                intent.putExtra("formList", formList);
                // The dates are sent as the label text, so an unticked range sends empty strings.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFormList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading....");
                // The reply arrives on handler as a form list success or failure message, and the
                // progress dialog is dismissed there.
                NetworkHandler.getFormListForFilter(TAG, handler, token, groupId);
            } else
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs status true and a non-null data field; the payload is decrypted and decompressed, then
     * forms are read from formTypeList. Any other response leaves the spinner unchanged.
     */
    private void parseFormListResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    JSONObject object = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    JSONArray jsonArray = object.getJSONArray("formTypeList");

                    formList = new ArrayList<>();

                    // A placeholder entry with no form id set is always put at index 0, ahead of
                    // the server's forms.
                    HelloEzeFormDto selectFormDto = new HelloEzeFormDto();
                    selectFormDto.setFormName("<-- Select Form -->");

                    formList.add(selectFormDto);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject myJsonObject = jsonArray.getJSONObject(i);
                        HelloEzeFormDto formDto = new HelloEzeFormDto();
                        formDto.setGroupId(groupId);
                        formDto.setFormId(myJsonObject.getInt("formTypeId"));
                        // capitalizeFully lowercases each word and uppercases its first letter, so
                        // LEAVE REQUEST is shown as Leave Request.
                        formDto.setFormName(WordUtils.capitalizeFully(myJsonObject.getString("formTitle")));
                        formList.add(formDto);
                    }

                    // Same lookup as in getIntentValues, so a preselected formId survives a fresh
                    // fetch of the list.
                    int formPosition = 0;
                    for (int i = 0; i < formList.size(); i++) {
                        if (formId == formList.get(i).getFormId()) {
                            formPosition = i;
                            break;
                        }
                    }

                    populateFormListSpinner(formPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing throws, so the dialog cannot stay open.
            dismissProgressDialog();
        }
    }

    private void getStatusByForm(int formId) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading....");
                // heMasterId is sent along with the form id; the reply comes back through handler
                // as a status success or failure message.
                NetworkHandler.getStatusListByFormId(TAG, handler, token, formId, heMasterId);
            } else
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseStatusListResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    JSONObject object = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    // The statuses are also read from an array named formTypeList; when it is
                    // absent or null the radio group is left as it was.
                    if (object.has("formTypeList") && !object.isNull("formTypeList")) {
                        JSONArray jsonArray = object.getJSONArray("formTypeList");

                        statusList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(json.getInt("statusId"));
                            moduleDto.setModuleTitle(json.getString("statusTitle"));
                            statusList.add(moduleDto);
                        }

                        // The current statusId is passed in so an earlier choice stays selected
                        // when the list is rebuilt.
                        addRadioButtons(statusList.size(), multiLineRadioGroup, statusId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateFormListSpinner(int formPosition) {
        // The main layout is shown even when the list is empty, so the screen never stays hidden
        // after a load.
        lnMain.setVisibility(View.VISIBLE);
        if (formList != null && !formList.isEmpty()) {
            ArrayAdapter<HelloEzeFormDto> groupListDtoArrayAdapter = new ArrayAdapter<HelloEzeFormDto>(this, android.R.layout.simple_spinner_item, formList);
            groupListDtoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spForm.setAdapter(groupListDtoArrayAdapter);
            // Selecting the position notifies the spinner's item listener, which is what fetches
            // the statuses for that form.
            spForm.setSelection(formPosition);
        }
    }

    /**
     * number must not exceed statusList.size(); the caller passes exactly that size.
     */
    public void addRadioButtons(int number, MultiLineRadioGroup radioGroup, int statusId) {
        if (statusList != null && !statusList.isEmpty()) {
            lnStatusMain.setVisibility(View.VISIBLE);

            // Clears the buttons of the previous form so switching forms does not pile up
            // statuses.
            radioGroup.removeAllButtons();

            for (int row = 0; row < number; row++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setId(statusList.get(row).getModuleId());
                radioButton.setText(statusList.get(row).getModuleTitle());

                radioGroup.addButtons(radioButton);

                // With no status chosen the first row becomes the default; otherwise the row whose
                // id matches is checked. For statuses 3 Open and 7 Closed, statusId 0 checks Open
                // and sets the field to 3, while statusId 7 checks Closed. If no id matches,
                // nothing is checked and the field keeps its old value.
                if (statusId == 0) {
                    if (row == 0) {
                        radioGroup.setDefaultButton(statusList.get(row).getModuleTitle());
                        this.statusId = statusList.get(row).getModuleId();
                    }
                } else {
                    if (statusId == statusList.get(row).getModuleId()) {
                        radioGroup.setDefaultButton(statusList.get(row).getModuleTitle());
                        this.statusId = statusList.get(row).getModuleId();
                    }
                }
            }
        } else
            lnStatusMain.setVisibility(View.GONE);
    }

    private final int START_DATE = 1;
    private final int END_DATE = 2;
    /**
     * Both dialogs report back through this activity, so this field is the only record of which
     * date is being edited.
     */
    private int currentlyPicking = START_DATE; // we set the currently picking to start date.
    private void showDatePickerDialog(Calendar dateCalendar) {
        // The dialog opens on the calendar's current day; months are zero-based as in Calendar.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Limiting the end picker to the start date keeps the chosen range from running backwards
        // by date.
        if (currentlyPicking == END_DATE) // if currently picking is END DATE, set the minimum date to the start date.
            datePickerDialog.setMinDate(startDate);

        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        switch (currentlyPicking) {
            case START_DATE:
                // Only the day is set here; the label is updated after the time picker returns, so
                // cancelling the time dialog leaves the new day in the calendar but the old text
                // on screen.
                startDate.set(year, monthOfYear, dayOfMonth);
                showTimePickerDialog(startDate);
                break;
            case END_DATE:
                endDate.set(year, monthOfYear, dayOfMonth);
                showTimePickerDialog(endDate);
            default:
                break;
        }
    }

    private void showTimePickerDialog(Calendar dateCalendar) {
        // The final argument selects 24-hour mode, and seconds are disabled, so second is ignored
        // in onTimeSet.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, dateCalendar.get(Calendar.HOUR_OF_DAY), dateCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        switch (currentlyPicking) {
            case START_DATE:
                // Only hour and minute are replaced; the day chosen in onDateSet is kept.
                startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                startDate.set(Calendar.MINUTE, minute);
                updateDateTime(tvStartDate, startDate);
                break;
            case END_DATE:
                endDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endDate.set(Calendar.MINUTE, minute);
                updateDateTime(tvEndDate, endDate);
                break;
            default:
                break;
        }
    }

    // update the date time in view.
    private void updateDateTime(TextView dateView, Calendar dateCalendar) {
        try {
            // Uses the same format that getIntentValues parses, keeping the label and the restored
            // range consistent.
            dateView.setText(HelloEzeConstant.dateFormat.format(dateCalendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message as a short Snackbar over the content view, with centred white text on the
     * primary colour.
     */
    private void showToast(String dialogMessage) {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), dialogMessage, Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(R.color.primary));
            TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the NetworkHandler replies for this screen; arg1 carries the message state and obj
     * carries the response JSON on success.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_FORMLIST_FILTER_SUCCESS:
                    // The dialog is dismissed before parsing so it closes even if the response is
                    // unusable.
                    dismissProgressDialog();
                    parseFormListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_FORMLIST_FILTER_FAIL:
                    dismissProgressDialog();
                    // Failures only check for an expired token; other errors leave the screen as
                    // it is.
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_STATUS_MASTER_BY_FORM_SUCCESS:
                    dismissProgressDialog();
                    parseStatusListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_STATUS_MASTER_BY_FORM_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
            // Returning false reports the message as not fully handled, which a Handler built with
            // a callback uses to also run its own handleMessage.
            return false;
        }
    });
}
