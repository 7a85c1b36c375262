/*
 * Drives the referral screen along one of two paths chosen in getFormTransactionData. With no
 * stored data for the opened message, the fields stay editable and saveTaskService builds the JSON
 * from them once validate passes. With stored data, setUpStoredForm fills every field from the
 * JSON, hides or disables the inputs, and shows the editable status and notes only to a receiver.
 * storedForm, taskStatus, selectedSkillList and expiryDate are shared by the listeners, the
 * loaders and the save path. onCreate binds the views with ButterKnife before
 * getFormTransactionData runs, because that method writes into them.
 */
package com.welvoria.helloeze.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CV referral form (id 1012): an employee refers a candidate with name, mobile and phone (with
 * country codes), email, Aadhaar and passport numbers with the passport's expiry, experience, key
 * skills, a profile summary and the CV as attachment. The recruiter (receiver) moves the referral
 * to in process (7), hired (8) or dropped (9) with notes. ReferalResumStatusActivity lists the
 * referrals from the "name", "lastName", "isdMobile", "mobile" and "status" of the stored form.
 */
public class ReferResumeActivity extends FormScreenActivity implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = ReferResumeActivity.class.getSimpleName();
    private static final int FORM_ID = HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL;
    /**
     * Request code for the key-skills picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int INTENT_SKILLS = 1001;
    /**
     * Tells openCountrySelectDialog which TextView gets the chosen code: MOBILE_CODE writes the
     * mobile code view, any other value writes the phone code view.
     */
    private static final int MOBILE_CODE = 1, PHONE_CODE = 2;

    @Bind(R.id.et_adhaar_no)
    EditText etAdhaar;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_experience)
    EditText etExperience;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.et_last_name)
    EditText etLastName;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_passport_no)
    EditText etPassport;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_profile_summery)
    EditText etProfileSummery;
    @Bind(R.id.et_receiver_note)
    EditText etReceiverNotes;
    @Bind(R.id.iv_pick_ecxpiry_date)
    ImageView ivPickExpiryDate;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.ln_email)
    LinearLayout lnEmail;
    @Bind(R.id.ln_expiry_date)
    LinearLayout lnExpiryDate;
    @Bind(R.id.ln_key_skills)
    LinearLayout lnKeySkills;
    @Bind(R.id.ln_mobile)
    LinearLayout lnMobile;
    @Bind(R.id.ln_name)
    LinearLayout lnName;
    @Bind(R.id.ln_phone)
    LinearLayout lnPhone;
    @Bind(R.id.ln_profile_summery)
    LinearLayout lnProfileSummery;
    @Bind(R.id.ln_receiver_note)
    LinearLayout lnReceiverNote;
    @Bind(R.id.ln_receiver_status)
    LinearLayout lnReceiverStatus;
    @Bind(R.id.rb_in_process)
    RadioButton rbInProcess;
    @Bind(R.id.rb_receiver_approve)
    RadioButton rbReceiverApprove;
    @Bind(R.id.rb_receiver_reject)
    RadioButton rbReceiverReject;
    @Bind(R.id.rb_update)
    RadioButton rbUpdate;
    @Bind(R.id.rg_receiver_status)
    RadioGroup rgReceiverStatus;
    @Bind(R.id.tv_alt_email)
    TextView tvAltEmail;
    @Bind(R.id.tv_alt_experience)
    TextView tvAltExperience;
    @Bind(R.id.tv_alt_key_skills)
    TextView tvAltKeySkills;
    @Bind(R.id.tv_alt_mobile)
    TextView tvAltMobile;
    @Bind(R.id.tv_alt_name)
    TextView tvAltName;
    @Bind(R.id.tv_alt_phone)
    TextView tvAltPhone;
    @Bind(R.id.tv_alt_profile_summery)
    TextView tvAltProfileSummery;
    @Bind(R.id.tv_alt_receiver_note)
    TextView tvAltReceiverNote;
    @Bind(R.id.tv_alt_update)
    TextView tvAltReceiverStatus;
    @Bind(R.id.tv_attach_requirement)
    TextView tvAttachRequirement;
    @Bind(R.id.tv_email_title)
    TextView tvEmailTitle;
    @Bind(R.id.tv_experience_title)
    TextView tvExperienceTitle;
    @Bind(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @Bind(R.id.tv_key_skills)
    TextView tvKeySkills;
    @Bind(R.id.tv_key_skills_title)
    TextView tvKeySkillsTitle;
    @Bind(R.id.tv_mobile_country_code)
    TextView tvMobileCountryCode;
    @Bind(R.id.tv_phone_country_code)
    TextView tvCountryCode;
    @Bind(R.id.tv_profile_summery_title)
    TextView tvProfileSummeryTitle;
    @Bind(R.id.tv_receiver_title)
    TextView tvReceiverNoteTitle;
    @Bind(R.id.tv_referred_by)
    TextView tvReferredBy;

    private Context context = this;
    /**
     * Null for a new referral and set only when stored transaction data parses; saveTaskService
     * branches on it, and checkForEdit reads it without a null check.
     */
    private JSONObject storedForm;
    /**
     * Replaced whole on every picker result and on each stored-form load, then rendered by
     * setSkills.
     */
    private ArrayList<ManpowerRequestDto> selectedSkillList = new ArrayList<>();
    private ArrayList<CountryDto> countryList = new ArrayList<>();
    /**
     * Kept in a field so the item-click and cancel listeners can dismiss it; each opening
     * overwrites it with a new dialog.
     */
    private AlertDialog countrySelectDialog;
    /**
     * Stays null until a date is picked; a stored form's expiry is only shown as text and never
     * parsed back into this field.
     */
    private Calendar expiryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_resume);
        ButterKnife.bind(this);
        // The launching intent must carry a HelloEzeFormDto under "helloEzeFormDto"; if it
        // doesn't, getFormName is called on null and this line throws.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        formId = FORM_ID;
        initToolbar();
        getIntentValue();
        handleUiElement();
        countryList = CommonClass.getCountryList();
        // Shows the current user as referrer; setUpStoredForm overwrites this with the stored
        // "referredBy".
        tvReferredBy.setText("Referred by " + preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
        // Sender is the default access type; for a stored form setUpStoredForm replaces it with
        // the message's own access type.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        getFormTransactionData();
    }

    private void handleUiElement() {
        handleFormHeader();
        tvMobileCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountrySelectDialog(MOBILE_CODE);
            }
        });
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountrySelectDialog(PHONE_CODE);
            }
        });
        // The icon and the date text share one listener, so both open the same picker.
        View.OnClickListener expiryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening the picker starts on the last chosen date, otherwise on today.
                Calendar calendar = expiryDate != null ? expiryDate : Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ReferResumeActivity.this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                // Today is the earliest selectable date, so a passport expiry in the past can't be
                // picked.
                datePickerDialog.setMinDate(Calendar.getInstance());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        };
        ivPickExpiryDate.setOnClickListener(expiryListener);
        tvExpiryDate.setOnClickListener(expiryListener);
        tvKeySkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                skillsIntent.putExtra("flag", 0);
                skillsIntent.putExtra("activityFlag", 1);
                // Passes the current selection so the picker starts from it; the result comes back
                // under the same key in onActivityResult.
                skillsIntent.putExtra("selectedSkillList", selectedSkillList);
                startActivityForResult(skillsIntent, INTENT_SKILLS);
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWriteStoragePermission();
            }
        });
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio button to taskStatus; setTaskStatus does the reverse. Any
                // other id leaves taskStatus unchanged.
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
                        break;
                    case R.id.rb_in_process:
                        taskStatus = HelloEzeConstant.STATUS_IN;
                        break;
                    case R.id.rb_update:
                        taskStatus = HelloEzeConstant.STATUS_OUT_RESOLVED;
                        break;
                    case R.id.rb_receiver_reject:
                        taskStatus = HelloEzeConstant.STATUS_NO_SHOW;
                        break;
                }
            }
        });
    }

    /**
     * Builds a new dialog and adapter on every call over the shared countryList.
     */
    private void openCountrySelectDialog(final int codeFor) {
        View view = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final EditText etSearchInput = (EditText) view.findViewById(R.id.et_search_input);
        ListView lvCountry = (ListView) view.findViewById(R.id.lv_country);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final CountryAdapter countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
        lvCountry.setAdapter(countryAdapter);
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item is looked up through the adapter, not countryList, because after
                // filtering the position refers to the adapter's shown rows.
                CountryDto dto = countryAdapter.getItemAtPosition(position);
                (codeFor == MOBILE_CODE ? tvMobileCountryCode : tvCountryCode).setText(dto.getCountryCode());
                countrySelectDialog.dismiss();
            }
        });
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters on every keystroke using the trimmed input, so surrounding spaces
                // don't affect matching.
                countryAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySelectDialog.dismiss();
            }
        });
        countrySelectDialog = builder.create();
        countrySelectDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // A fresh Calendar keeps the current time of day; only the date part reaches the formatted
        // text and the saved value.
        expiryDate = Calendar.getInstance();
        expiryDate.set(year, monthOfYear, dayOfMonth);
        tvExpiryDate.setText(HelloEzeConstant.formatDate.format(expiryDate.getTime()));
    }

    /**
     * Joins the skill names with ", ", so names Java and SQL give "Java, SQL"; an empty list
     * blanks both the editable and the read-only view.
     */
    private void setSkills() {
        StringBuilder skills = new StringBuilder();
        for (ManpowerRequestDto skillDto : selectedSkillList) {
            if (skills.length() > 0) {
                skills.append(", ");
            }
            skills.append(skillDto.getSkillName());
        }
        tvKeySkills.setText(skills.toString());
        tvAltKeySkills.setText(skills.toString());
    }

    /**
     * A message with stored data is a referral made before: it opens read-only for the referrer
     * and with the status and notes for the recruiter. Otherwise the form is new.
     */
    private void getFormTransactionData() {
        // Stays null when the screen wasn't opened from a message, which selects the new-form path
        // below.
        String transactionFormData = null;
        if (messageDto != null) {
            int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
            transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
        }
        // Blank or whitespace-only stored data is treated like no data, so the form opens as new.
        if (transactionFormData != null && transactionFormData.trim().length() > 0) {
            try {
                storedForm = new JSONObject(transactionFormData);
                lnChangeLog.setVisibility(View.VISIBLE);
                // Both a missing and a JSON-null parentId become "0".
                parentId = storedForm.isNull("parentId") ? "0" : storedForm.optString("parentId", "0");
                // Without a usable "receiverCount" key, the inherited receiverCount is kept as it
                // is.
                if (storedForm.has("receiverCount") && !storedForm.isNull("receiverCount")) {
                    receiverCount = storedForm.getInt("receiverCount");
                }
                setUpStoredForm();
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lnReceiver.setVisibility(View.GONE);
            lnChangeLog.setVisibility(View.GONE);
            checkUserType();
            showUpdate = false;
        }
        // Rebuilds the options menu so it reflects the showUpdate value just set.
        invalidateOptionsMenu();
    }

    private void setUpStoredForm() throws Exception {
        // Must run before checkUserType and the receiver checks at the end, which both read the
        // access type.
        userAccessType = messageDto.getUserAccessType();
        checkUserType();
        etFirstName.setText(storedForm.optString("name"));
        etLastName.setText(storedForm.optString("lastName"));
        tvAltName.setText(storedForm.optString("name") + " " + storedForm.optString("lastName"));
        tvMobileCountryCode.setText(storedForm.optString("isdMobile"));
        etMobile.setText(storedForm.optString("mobile"));
        tvAltMobile.setText(storedForm.optString("isdMobile") + " " + storedForm.optString("mobile"));
        tvCountryCode.setText(storedForm.optString("isdPhone"));
        etPhone.setText(storedForm.optString("phone"));
        // The phone line is left empty when there is no phone number, so a country code never
        // shows on its own.
        tvAltPhone.setText(storedForm.optString("phone").length() > 0 ? storedForm.optString("isdPhone") + " " + storedForm.optString("phone") : "");
        etEmail.setText(storedForm.optString("emailId"));
        tvAltEmail.setText(storedForm.optString("emailId"));
        etAdhaar.setText(storedForm.optString("aadhaarNo"));
        etPassport.setText(storedForm.optString("passportNo"));
        tvExpiryDate.setText(storedForm.optString("passportExpiryDate"));
        etExperience.setText(storedForm.optString("experience"));
        tvAltExperience.setText(storedForm.optString("experience"));
        etProfileSummery.setText(storedForm.optString("profileSummary"));
        tvAltProfileSummery.setText(storedForm.optString("profileSummary"));
        tvReferredBy.setText("Referred by " + storedForm.optString("referredBy"));
        // Rebuilds the skills from the "keySkills" array; a missing array leaves the list empty.
        selectedSkillList = new ArrayList<>();
        JSONArray skillArray = storedForm.optJSONArray("keySkills");
        for (int i = 0; skillArray != null && i < skillArray.length(); i++) {
            JSONObject skillObject = skillArray.getJSONObject(i);
            ManpowerRequestDto skillDto = new ManpowerRequestDto();
            skillDto.setSkillId(skillObject.optInt("skillId"));
            skillDto.setSkillName(skillObject.optString("skillName"));
            selectedSkillList.add(skillDto);
        }
        setSkills();
        attachmentList = parseAttachmentList(storedForm.optJSONArray("attachmentList"));
        // A missing status counts as STATUS_PENDING, which is shown as "Received".
        setTaskStatus(storedForm.optInt("status", HelloEzeConstant.STATUS_PENDING));
        // Maps a JSON null to an empty string; checkForEdit applies the same rule, so unchanged
        // notes compare equal.
        String receiverNotes = storedForm.isNull("receiverNotes") ? "" : storedForm.optString("receiverNotes");
        etReceiverNotes.setText(receiverNotes);
        tvAltReceiverNote.setText(receiverNotes);
        String createdDate = storedForm.isNull("createdDate") ? "" : CommonClass.getDate(storedForm.optString("createdDate"));
        tvStatusMessage.setVisibility(View.VISIBLE);
        // Reads the taskStatus that setTaskStatus has just set, so these two calls must stay in
        // this order.
        setUpStatusMessage(taskStatus, createdDate);

        // Sets the inherited view-only flag; the candidate's details can't be changed from here
        // on.
        isOnlyView = 1;
        // Each input group is swapped for its read-only text, which stays hidden if it is blank.
        showAlt(lnName, tvAltName);
        showAlt(lnMobile, tvAltMobile);
        showAlt(lnPhone, tvAltPhone);
        showAlt(lnEmail, tvAltEmail);
        showAlt(etExperience, tvAltExperience);
        showAlt(lnKeySkills, tvAltKeySkills);
        showAlt(lnProfileSummery, tvAltProfileSummery);
        // Aadhaar, passport and expiry stay visible but disabled, and the attachment button is
        // hidden.
        etAdhaar.setEnabled(false);
        etPassport.setEnabled(false);
        lnExpiryDate.setEnabled(false);
        tvExpiryDate.setEnabled(false);
        ivPickExpiryDate.setVisibility(View.GONE);
        lnAdd.setVisibility(View.GONE);
        populateHorizontalView();

        // A receiver gets the status radio group and an editable notes field on a white
        // background; anyone else sees the status as text and the notes only if there are some.
        boolean receiverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
        lnReceiver.setBackgroundColor(getResources().getColor(receiverEdit ? R.color.white : R.color.reciever));
        lnReceiverStatus.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvAltReceiverStatus.setVisibility(receiverEdit ? View.GONE : View.VISIBLE);
        lnReceiverNote.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvReceiverNoteTitle.setVisibility(receiverEdit || receiverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        tvAltReceiverNote.setVisibility(!receiverEdit && receiverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        // Sets buttonVisible for any access type other than receiver.
        if (!receiverEdit) {
            buttonVisible = true;
        }
    }

    /**
     * Example: tvAltEmail containing only spaces hides both the email input and its read-only
     * text.
     */
    private void showAlt(View inputView, TextView altView) {
        inputView.setVisibility(View.GONE);
        altView.setVisibility(altView.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void checkUserType() {
        // With zero receivers the receiver section is hidden, the error message is shown and
        // buttonVisible is set; with any other count only the error is hidden.
        if (receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
            buttonVisible = true;
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    /**
     * Checking a button also fires the group listener, which sets taskStatus first; the assignment
     * below then overrides it. An unknown stored status, for example, checks the approve button
     * (the listener sets STATUS_PENDING), but taskStatus ends up holding the stored value.
     */
    private void setTaskStatus(int status) {
        switch (status) {
            case HelloEzeConstant.STATUS_IN:
                rbInProcess.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_OUT_RESOLVED:
                rbUpdate.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_NO_SHOW:
                rbReceiverReject.setChecked(true);
                break;
            default:
                rbReceiverApprove.setChecked(true);
                break;
        }
        taskStatus = status;
        tvAltReceiverStatus.setText(getStatusString(status));
    }

    /**
     * The same names ReferalResumStatusActivity shows.
     */
    @Override
    protected String getStatusString(int status) {
        // IN, OUT_RESOLVED and NO_SHOW have their own labels; any other value, STATUS_PENDING
        // included, reads "Received".
        switch (status) {
            case HelloEzeConstant.STATUS_IN:
                return "In-Process";
            case HelloEzeConstant.STATUS_OUT_RESOLVED:
                return "Hired";
            case HelloEzeConstant.STATUS_NO_SHOW:
                return "Dropped";
            default:
                return "Received";
        }
    }

    @Override
    protected void checkForEdit() {
        // Only status and receiver notes are compared, since they are the only fields left
        // editable on a stored form. A stored In-Process moved to Hired adds "Status : In-Process
        // to Hired, ". An unchanged form passes an empty string, and isEdit takes whatever
        // setChangeLog returns.
        String changeString = "";
        int storedStatus = storedForm.optInt("status", HelloEzeConstant.STATUS_PENDING);
        if (taskStatus != storedStatus) {
            changeString += "Status : " + getStatusString(storedStatus) + " to " + getStatusString(taskStatus) + ", ";
        }
        String receiverNotes = storedForm.isNull("receiverNotes") ? "" : storedForm.optString("receiverNotes");
        if (!etReceiverNotes.getText().toString().trim().equals(receiverNotes)) {
            changeString += "Receiver notes : " + receiverNotes + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        isEdit = setChangeLog(changeString);
    }

    @Override
    protected void saveTaskService() {
        // A stored referral skips validate; a new one is submitted only if validate passes.
        if (storedForm != null || validate()) {
            try {
                // The string round-trip makes an independent copy, so the stored object is
                // untouched and all of its candidate fields carry over unchanged.
                JSONObject data = storedForm != null ? new JSONObject(storedForm.toString()) : new JSONObject();
                if (storedForm == null) {
                    // learnMessageId must hold JSON array text; the parsed array is saved in the
                    // form and also registered through WelvoRiaCommonClass for this form id.
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        data.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), FORM_ID);
                    }
                    data.put("name", etFirstName.getText().toString().trim());
                    data.put("lastName", etLastName.getText().toString().trim());
                    data.put("isdMobile", tvMobileCountryCode.getText().toString().trim());
                    data.put("mobile", etMobile.getText().toString().trim());
                    data.put("isdPhone", tvCountryCode.getText().toString().trim());
                    data.put("phone", etPhone.getText().toString().trim());
                    data.put("emailId", etEmail.getText().toString().trim());
                    data.put("aadhaarNo", etAdhaar.getText().toString().trim());
                    data.put("passportNo", etPassport.getText().toString().trim());
                    // Saved as an empty string when no expiry date was picked.
                    data.put("passportExpiryDate", expiryDate != null ? HelloEzeConstant.formatDate.format(expiryDate.getTime()) : "");
                    data.put("experience", etExperience.getText().toString().trim());
                    JSONArray skillArray = new JSONArray();
                    for (ManpowerRequestDto skillDto : selectedSkillList) {
                        JSONObject skillObject = new JSONObject();
                        skillObject.put("skillId", skillDto.getSkillId());
                        skillObject.put("skillName", skillDto.getSkillName());
                        skillArray.put(skillObject);
                    }
                    data.put("keySkills", skillArray);
                    data.put("profileSummary", etProfileSummery.getText().toString().trim());
                    data.put("referredBy", preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
                    data.put("attachmentList", getAttachmentArray(attachmentList));
                }
                // Runs for both new and stored referrals: every save overwrites the title, status
                // and receiver notes.
                data.put("formTitle", formTitle);
                data.put("status", taskStatus);
                data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                putFormFlow(data);
                submitAndClose(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Validation failed: submitFlag is cleared and nothing is sent.
            submitFlag = false;
        }
    }

    /**
     * A referral needs the candidate's first name, a mobile number with its country code and a
     * valid email.
     */
    private boolean validate() {
        // Checks stop at the first failure. First name, mobile country code and mobile are
        // required. Email is optional but must match the platform email pattern if given, so "a@b"
        // fails while an empty field passes.
        if (etFirstName.getText().toString().trim().length() == 0) {
            etFirstName.setError(getResources().getString(R.string.required));
            return false;
        }
        if (tvMobileCountryCode.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Please select the country code", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etMobile.getText().toString().trim().length() == 0) {
            etMobile.setError(getResources().getString(R.string.required));
            return false;
        }
        String email = etEmail.getText().toString().trim();
        if (email.length() > 0 && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError("Invalid email");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cancelled results and other request codes are ignored here after the superclass has
        // handled them.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_SKILLS) {
                selectedSkillList = (ArrayList<ManpowerRequestDto>) imageReturnedIntent.getSerializableExtra("selectedSkillList");
                // A result with no list falls back to an empty one, so setSkills clears the
                // displayed skills.
                if (selectedSkillList == null) {
                    selectedSkillList = new ArrayList<>();
                }
                setSkills();
            }
        }
    }
}
