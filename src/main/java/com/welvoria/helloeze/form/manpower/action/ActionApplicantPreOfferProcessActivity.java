/*
 * Fills in and submits an offer form for the first applicant in the list the activity is started
 * with. onCreate finds the views, reads the intent extras and fills the spinners from the offer
 * master lists, wires the two date fields, and then asks the server for any earlier offer. That
 * order matters because the extras fill views found earlier, and a loaded offer is matched against
 * spinner items that are already set. Server replies arrive on handler, which fills the form,
 * closes the activity after a successful save, or logs out on a 401. Submit runs validate and then
 * saveOffer, and submitFlag blocks a second submit until a reply or a failure clears it.
 */
package com.welvoria.helloeze.form.manpower.action;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.GradeDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.OfferDetailsDto;
import com.welvoria.helloeze.form.manpower.action.dto.OfferAttachmentDto;
import com.welvoria.helloeze.form.manpower.action.dto.OfferMasterDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Makes the offer to the first applicant picked in the applicant tracker: gross and billable CTC
 * (currency, scale, duration), grade, expected joining, offer expiry, notice period, employee
 * code and the offer letter template. An offer made before is loaded from
 * v1.1/WM/cv/offerManager and the offer is saved there; the tracker then moves on to the next
 * applicant.
 */
public class ActionApplicantPreOfferProcessActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Passed as the first argument to both NetworkHandler requests.
     */
    private static final String TAG = ActionApplicantPreOfferProcessActivity.class.getSimpleName();
    /**
     * Values for currentlyPicking, which tells the shared onDateSet callback which date field to
     * fill.
     */
    private static final int JOINING_DATE = 0, EXPIRY_DATE = 1;

    private Context context = this;
    private TextView tvApplicantName, tvExpectedJoining, tvOfferExpiry;
    private Spinner spCurrency, spGrossScale, spGrossDuration, spBillableScale, spBillableDuration, spGrade, spOfferAttachment;
    private EditText etGrossCtc, etBillableCtc, etNoticePeriod, etEmployeeCode;
    private String heMasterId;
    /**
     * Ids default to 0 when an intent extra is missing; currentlyPicking starts at 0, which is
     * JOINING_DATE.
     */
    private int requirementId, groupId, heDepartmentId, stageId, statusId, currentlyPicking;
    /**
     * True while a save is pending. It is cleared on a save reply, on either failure message, when
     * offline and when building the request throws.
     */
    private boolean submitFlag;
    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    private ApplicantTrackerDto applicantDto;
    private OfferMasterDto offerMasterDto;
    /**
     * Starts empty, so offerManagerId stays 0 and is sent as 0 when no earlier offer was loaded.
     */
    private OfferDetailsDto offerDetailsDto = new OfferDetailsDto();
    /**
     * Null until the user picks a date, so the picker opens on today; an offer loaded from the
     * server only sets the text views, not these.
     */
    private Calendar expectedJoining, offerExpiry;

    /**
     * Created during field initialisation on the UI thread, so replies are handled there; msg.arg1
     * picks the case and msg.obj carries the JSON reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_OFFER_API_SUCCESS:
                    dismissProgressDialog();
                    parseOfferResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_APPLICANT_PRE_OFFER_SUCCESS:
                    dismissProgressDialog();
                    parseSaveResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_OFFER_API_FAIL:
                case Constant.MessageState.SAVE_APPLICANT_PRE_OFFER_FAIL:
                    dismissProgressDialog();
                    // Cleared for both failures so the user can submit again after a failed save.
                    submitFlag = false;
                    // A 401 in arg2 ends the session and closes the form; any other failure code
                    // only dismisses the dialog.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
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
        setContentView(R.layout.activity_action_applicant_pre_offer_process);
        initToolbar();
        initialiseUiElement();
        // Must follow initialiseUiElement because it writes to tvApplicantName and the spinners;
        // getOffer must come after it because it needs applicantDto.
        getIntentExtras();
        handleUiElement();
        getOffer();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Offer"));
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
        tvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        tvExpectedJoining = (TextView) findViewById(R.id.tv_expected_joining);
        tvOfferExpiry = (TextView) findViewById(R.id.tv_offer_expiry);
        spCurrency = (Spinner) findViewById(R.id.sp_currency);
        spGrossScale = (Spinner) findViewById(R.id.sp_gross_scale);
        spGrossDuration = (Spinner) findViewById(R.id.sp_gross_duration);
        spBillableScale = (Spinner) findViewById(R.id.sp_billable_scale);
        spBillableDuration = (Spinner) findViewById(R.id.sp_billable_duration);
        spGrade = (Spinner) findViewById(R.id.sp_grade);
        spOfferAttachment = (Spinner) findViewById(R.id.sp_offer_attachment);
        etGrossCtc = (EditText) findViewById(R.id.et_gross_ctc);
        etBillableCtc = (EditText) findViewById(R.id.et_billable_ctc);
        etNoticePeriod = (EditText) findViewById(R.id.et_notice_period);
        etEmployeeCode = (EditText) findViewById(R.id.et_employee_code);
    }

    private void getIntentExtras() {
        // A null or empty applicant list makes get(0) throw, and the exception is caught here.
        // applicantDto then stays null, so getOffer sends nothing and validate refuses to submit,
        // while offerMasterDto has already been read and the spinners are still filled.
        try {
            Intent intent = getIntent();
            selectedApplicantList = (ArrayList<ApplicantTrackerDto>) intent.getSerializableExtra("selectedApplicantList");
            heMasterId = intent.getStringExtra("heMasterId");
            heDepartmentId = intent.getIntExtra("heDepartmentId", 0);
            requirementId = intent.getIntExtra("requirementId", 0);
            groupId = intent.getIntExtra("groupId", 0);
            stageId = intent.getIntExtra("stageId", 0);
            statusId = intent.getIntExtra("statusId", 0);
            offerMasterDto = (OfferMasterDto) intent.getSerializableExtra("offerMasterDto");
            // Only the first selected applicant is used, even when several are passed.
            applicantDto = selectedApplicantList.get(0);
            tvApplicantName.setText(applicantDto.getApplicantName() + " (" + applicantDto.getJobTitle() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without the master lists the spinners stay empty, getSelectedItem returns null, and
        // saveOffer sends 0 and "" for those fields.
        if (offerMasterDto != null) {
            setSpinner(spCurrency, offerMasterDto.getCurrencyList());
            setSpinner(spGrossScale, offerMasterDto.getCurrencyUnitList());
            // Gross and billable spinners get separate adapters over the same list.
            setSpinner(spBillableScale, offerMasterDto.getCurrencyUnitList());
            setSpinner(spGrossDuration, offerMasterDto.getCurrencyMonthYearList());
            setSpinner(spBillableDuration, offerMasterDto.getCurrencyMonthYearList());
            setSpinner(spGrade, offerMasterDto.getGradeDto());
            setSpinner(spOfferAttachment, offerMasterDto.getOfferAttachmentList());
        }
    }

    /**
     * ArrayAdapter shows each item's toString(), which is also the text selectByText compares. A
     * null list leaves the spinner without an adapter.
     */
    private <T> void setSpinner(Spinner spinner, ArrayList<T> list) {
        if (list != null) {
            ArrayAdapter<T> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    private void handleUiElement() {
        tvExpectedJoining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens so onDateSet knows which field the chosen date
                // belongs to.
                currentlyPicking = JOINING_DATE;
                showDatePicker(expectedJoining);
            }
        });
        tvOfferExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyPicking = EXPIRY_DATE;
                showDatePicker(offerExpiry);
            }
        });
    }

    private void showDatePicker(Calendar date) {
        // Reopens on the date picked earlier for this field, or on today.
        Calendar calendar = date != null ? date : Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Days before today cannot be chosen for either date.
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // set() changes only the year, month and day, so the current time of day is kept.
        // monthOfYear goes straight to Calendar.set, which takes a zero-based month.
        Calendar date = Calendar.getInstance();
        date.set(year, monthOfYear, dayOfMonth);
        // Any value other than JOINING_DATE fills the offer expiry.
        if (currentlyPicking == JOINING_DATE) {
            expectedJoining = date;
            // This shown text is what saveOffer sends, so the format here is also the request
            // format.
            tvExpectedJoining.setText(HelloEzeConstant.dateFormateForShow.format(date.getTime()));
        } else {
            offerExpiry = date;
            tvOfferExpiry.setText(HelloEzeConstant.dateFormateForShow.format(date.getTime()));
        }
    }

    private void getOffer() {
        // Offline, or with no applicant, no request is made and the form stays blank.
        if (applicantDto != null && EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            // The reply comes back through handler as GET_OFFER_API_SUCCESS or GET_OFFER_API_FAIL.
            NetworkHandler.getOfferResponse(TAG, handler, token, heMasterId, applicantDto.getReqApplicantId(),
                    preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
        }
    }

    /**
     * An offer made before comes back as {"offerManagerId", "grossCTCAmount", "grossScale",
     * "grossDuration", "grossCTCCurrencySymbol", "billableCTCAmount", "billableScaleId",
     * "billableScale", "billableDuration", "gradeId", "gradeName", "expectedJoining",
     * "offerExpiry", "noticePeriod", "employeeCode", "attachmentName"}; the form is filled from it.
     */
    private void parseOfferResponse(JSONObject response) {
        try {
            // The form is filled only when status is true and data is present; the payload is then
            // decrypted before reading.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                // org.json opt getters return 0 or "" for missing keys, so a partial reply still
                // fills the form.
                offerDetailsDto.setOfferManagerId(data.optInt("offerManagerId"));
                offerDetailsDto.setGrossCTCAmount(data.optInt("grossCTCAmount"));
                offerDetailsDto.setGrossScale(data.optString("grossScale"));
                offerDetailsDto.setGrossDuration(data.optString("grossDuration"));
                offerDetailsDto.setGrossCTCCurrencySymbol(data.optString("grossCTCCurrencySymbol"));
                offerDetailsDto.setBillableCTCAmount(data.optInt("billableCTCAmount"));
                offerDetailsDto.setBillableScaleId(data.optInt("billableScaleId"));
                offerDetailsDto.setBillableScale(data.optString("billableScale"));
                offerDetailsDto.setBillableDuration(data.optString("billableDuration"));
                offerDetailsDto.setGradeId(data.optInt("gradeId"));
                offerDetailsDto.setGradeName(data.optString("gradeName"));
                offerDetailsDto.setExpectedJoining(data.optString("expectedJoining"));
                offerDetailsDto.setOfferExpiry(data.optString("offerExpiry"));
                offerDetailsDto.setNoticePeriod(data.optInt("noticePeriod"));
                // Read as an int; a non-numeric code gives 0 and is then shown as blank.
                offerDetailsDto.setEmployeeCode(data.optInt("employeeCode"));
                offerDetailsDto.setAttachmentName(data.optString("attachmentName"));
                setUpOffer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpOffer() {
        // A zero is shown as an empty field, so an unset amount such as grossCTCAmount 0 leaves
        // the box blank for the user.
        etGrossCtc.setText(offerDetailsDto.getGrossCTCAmount() > 0 ? String.valueOf(offerDetailsDto.getGrossCTCAmount()) : "");
        etBillableCtc.setText(offerDetailsDto.getBillableCTCAmount() > 0 ? String.valueOf(offerDetailsDto.getBillableCTCAmount()) : "");
        etNoticePeriod.setText(offerDetailsDto.getNoticePeriod() > 0 ? String.valueOf(offerDetailsDto.getNoticePeriod()) : "");
        etEmployeeCode.setText(offerDetailsDto.getEmployeeCode() > 0 ? String.valueOf(offerDetailsDto.getEmployeeCode()) : "");
        // The dates are shown exactly as the server sent them, and saving sends this text back
        // unchanged unless the user picks a new date.
        tvExpectedJoining.setText(offerDetailsDto.getExpectedJoining());
        tvOfferExpiry.setText(offerDetailsDto.getOfferExpiry());
        // The spinners only have items when the master lists came in the intent; without them
        // there is nothing to match.
        if (offerMasterDto == null) {
            return;
        }
        // Matching uses the shown names, not the ids in the reply.
        selectByText(spCurrency, offerDetailsDto.getGrossCTCCurrencySymbol());
        selectByText(spGrossScale, offerDetailsDto.getGrossScale());
        selectByText(spGrossDuration, offerDetailsDto.getGrossDuration());
        selectByText(spBillableScale, offerDetailsDto.getBillableScale());
        selectByText(spBillableDuration, offerDetailsDto.getBillableDuration());
        selectByText(spGrade, offerDetailsDto.getGradeName());
        selectByText(spOfferAttachment, offerDetailsDto.getAttachmentName());
    }

    /**
     * Compares each item's toString() ignoring case. With no match the spinner keeps its current
     * selection, the first item by default, and with several matches the last one wins; a spinner
     * with no adapter is skipped.
     */
    private void selectByText(Spinner spinner, String text) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).equalsIgnoreCase(text)) {
                spinner.setSelection(i);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The shared menu has both items; this form only submits.
        menu.findItem(R.id.submit).setVisible(true);
        menu.findItem(R.id.save).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit) {
            // While a save is pending, a repeated tap does nothing.
            if (!submitFlag && validate()) {
                submitFlag = true;
                saveOffer();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure. Gross CTC is required, billable CTC is
     * optional but must be a whole number, and the joining date is required. Expiry, notice period
     * and employee code are not checked, and getNumber turns bad values into 0.
     */
    private boolean validate() {
        if (applicantDto == null) {
            return false;
        }
        if (etGrossCtc.getText().toString().trim().length() == 0) {
            etGrossCtc.setError(getResources().getString(R.string.required));
            return false;
        }
        if (!isWholeNumber(etGrossCtc)) {
            etGrossCtc.setError("Please enter a whole number");
            return false;
        }
        if (!isWholeNumber(etBillableCtc)) {
            etBillableCtc.setError("Please enter a whole number");
            return false;
        }
        if (tvExpectedJoining.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Please select the expected joining date", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Empty counts as valid. "2500000" passes, while "12.5" fails, and so does "3000000000"
     * because it is above Integer.MAX_VALUE, 2147483647.
     */
    private boolean isWholeNumber(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.length() == 0) {
            return true;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Empty or non-numeric text gives 0, which is what is sent for notice period and employee code
     * when left blank.
     */
    private int getNumber(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void saveOffer() {
        try {
            // Offline, nothing is sent and no message is shown; only the flag is reset so submit
            // works again.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heMasterId", heMasterId);
                jsonObject.put("isTallint", preferenceHelper.GetIntFromSharedPrefs("isTallint"));
                jsonObject.put("HCUserId", preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                // The id from a loaded offer, or 0 when none was loaded.
                jsonObject.put("offerManagerId", offerDetailsDto.getOfferManagerId());
                jsonObject.put("reqAppId", applicantDto.getReqApplicantId());
                jsonObject.put("requirementId", requirementId);
                jsonObject.put("heDepartmentId", heDepartmentId);
                jsonObject.put("groupId", groupId);
                jsonObject.put("stageId", stageId);
                jsonObject.put("statusId", statusId);
                // Each getSelectedItem() is null for an empty spinner, and the null checks below
                // then send 0 for the id and "" for the name.
                CurrencyDto currencyDto = (CurrencyDto) spCurrency.getSelectedItem();
                CurrencyUnitDto grossScale = (CurrencyUnitDto) spGrossScale.getSelectedItem();
                CurrencyMonthYearDto grossDuration = (CurrencyMonthYearDto) spGrossDuration.getSelectedItem();
                CurrencyUnitDto billableScale = (CurrencyUnitDto) spBillableScale.getSelectedItem();
                CurrencyMonthYearDto billableDuration = (CurrencyMonthYearDto) spBillableDuration.getSelectedItem();
                GradeDto gradeDto = (GradeDto) spGrade.getSelectedItem();
                OfferAttachmentDto attachmentDto = (OfferAttachmentDto) spOfferAttachment.getSelectedItem();
                jsonObject.put("grossCTCAmount", getNumber(etGrossCtc));
                // The one currency spinner supplies both the gross currency id and its symbol; no
                // currency is sent for the billable amount.
                jsonObject.put("grossCTCCurrencyId", currencyDto != null ? currencyDto.getCurrencyId() : 0);
                jsonObject.put("grossCTCCurrencySymbol", currencyDto != null ? currencyDto.getCurrencySymbol() : "");
                jsonObject.put("grossScaleId", grossScale != null ? grossScale.getScaleId() : 0);
                jsonObject.put("grossScale", grossScale != null ? grossScale.getScale() : "");
                jsonObject.put("grossDurationId", grossDuration != null ? grossDuration.getDurationId() : 0);
                jsonObject.put("grossDuration", grossDuration != null ? grossDuration.getDuration() : "");
                jsonObject.put("billableCTCAmount", getNumber(etBillableCtc));
                jsonObject.put("billableScaleId", billableScale != null ? billableScale.getScaleId() : 0);
                jsonObject.put("billableScale", billableScale != null ? billableScale.getScale() : "");
                jsonObject.put("billableDurationId", billableDuration != null ? billableDuration.getDurationId() : 0);
                jsonObject.put("billableDuration", billableDuration != null ? billableDuration.getDuration() : "");
                jsonObject.put("gradeId", gradeDto != null ? gradeDto.getGradeId() : 0);
                jsonObject.put("gradeName", gradeDto != null ? gradeDto.getGradeName() : "");
                jsonObject.put("attachmentId", attachmentDto != null ? attachmentDto.getAttachmentId() : 0);
                jsonObject.put("attachmentName", attachmentDto != null ? attachmentDto.getAttachmentName() : "");
                jsonObject.put("expectedJoining", tvExpectedJoining.getText().toString().trim());
                jsonObject.put("offerExpiry", tvOfferExpiry.getText().toString().trim());
                jsonObject.put("noticePeriod", getNumber(etNoticePeriod));
                jsonObject.put("employeeCode", getNumber(etEmployeeCode));
                // The whole payload goes encrypted and compressed under the single "data" key.
                JSONObject request = new JSONObject();
                request.put("data", WelvoRiaCommonClass.encryptCompress(context, jsonObject));
                // Dismissed by handler on either the save success or the save failure message.
                showProgressDialog("Saving...");
                NetworkHandler.savePreOffer(TAG, handler, token, request);
            } else {
                submitFlag = false;
            }
        } catch (Exception e) {
            // A failure while building the request, for example from JSONObject.put, lets the user
            // submit again.
            submitFlag = false;
            e.printStackTrace();
        }
    }

    private void parseSaveResponse(JSONObject response) {
        try {
            // Cleared first, so a reply with status false lets the user correct the form and
            // resubmit.
            submitFlag = false;
            if (response != null) {
                // The server message is shown on success and on failure alike.
                Toast.makeText(context, "" + response.optString("message"), Toast.LENGTH_SHORT).show();
                if (response.getBoolean("status")) {
                    // Returns RESULT_OK with an empty Intent to the activity that started this
                    // one.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
