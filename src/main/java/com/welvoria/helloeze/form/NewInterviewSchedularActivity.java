/*
 * Runs one interview-schedule form from loading to submitting. onCreate binds the views, reads the
 * intent and asks the server for master lists. The handler parses those lists into the spinners
 * and into the skill, question-group and option-view masters, then calls getFormTransactionData.
 * That method shows either a stored schedule, read-only apart from the approver or receiver
 * controls, or a new form that a scheduled applicant may prefill. Child screens return skills,
 * questions and panel members through onActivityResult, adapter callbacks edit the skill and
 * question lists in place, and saveTaskService builds the JSON body that goes to putFormFlow and
 * submitAndClose.
 */
package com.welvoria.helloeze.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.ApplicantInterviewScheduledListDto;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.GroupTypeDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.dto.InterviewQuestionDto;
import com.welvoria.helloeze.dto.InterviewQuestionOptionsDto;
import com.welvoria.helloeze.dto.ItemMasterDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.OptionViewDto;
import com.welvoria.helloeze.dto.SkillAssessmentMasterOptionDto;
import com.welvoria.helloeze.form.manpower.ManpowerInterviewPanelActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;
import com.welvoria.helloeze.form.manpower.adapter.InterviewQuestIonAnswerAdapter;
import com.welvoria.helloeze.form.manpower.adapter.InterviewSchedularSkillAssessmentAdapter;
import com.welvoria.helloeze.listener.AssessmentBarListener;
import com.welvoria.helloeze.listener.AssessmentQuestionOptionInterface;
import com.welvoria.helloeze.listener.WalkInSkillEvaluationInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Interview schedule form for a direct applicant (id 1014). The sender enters the applicant (name,
 * mobile, email, photo and CV when they come from the calendar), the job title, department,
 * round, reporting date and time, location, grade, interview panel, notes, the skills to assess
 * with their ratings, interview questions and attachments. The approver sets scheduled,
 * qualified or disqualified; the receiver marks the applicant selected (8) or rejected (9).
 * Rows of InterviewSchedularSkillAssessmentAdapter listen to rating changes through bindListener.
 */
public class NewInterviewSchedularActivity extends FormScreenActivity implements WalkInSkillEvaluationInterface,
        AssessmentQuestionOptionInterface, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = NewInterviewSchedularActivity.class.getSimpleName();
    /**
     * Copied into the inherited formId in onCreate and passed with learned keywords when a new
     * schedule is saved.
     */
    private static final int FORM_ID = HelloEzeConstant.FORM_INTERVIEW_SCHEDULE;
    /**
     * Request codes for the skills, question and panel screens; onActivityResult tells their
     * results apart by these values.
     */
    private static final int INTENT_SKILLS = 1001;
    private static final int INTENT_QUESTION = 1002;
    private static final int INTENT_PANEL = 1003;

    /**
     * Static, so one reference is shared by every instance of this screen; onDestroy clears it so
     * it does not keep a row listener alive after the screen closes.
     */
    private static AssessmentBarListener assessmentBarListener;

    @Bind(R.id.et_approver_note)
    EditText etApproverNote;
    @Bind(R.id.et_email_Id)
    EditText etEmail;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.et_last_name)
    EditText etLastName;
    @Bind(R.id.et_mobile_no)
    EditText etMobile;
    @Bind(R.id.et_receiver_note)
    EditText etReceiverNotes;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.iv_jd_description)
    ImageView ivJdDescription;
    @Bind(R.id.iv_profile_pic)
    ImageView ivProfilePic;
    @Bind(R.id.iv_resume)
    ImageView ivResume;
    @Bind(R.id.iv_welvoria_video_call)
    ImageView ivWelvoriaVideoCall;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.ln_add_question)
    LinearLayout lnAddQuestion;
    @Bind(R.id.ln_add_skill)
    LinearLayout lnAddSkill;
    @Bind(R.id.ln_approver_note)
    LinearLayout lnApproverNote;
    @Bind(R.id.ln_list)
    LinearLayout lnlist;
    @Bind(R.id.ln_new_sender)
    LinearLayout lnNewSender;
    @Bind(R.id.ln_receiver_note)
    LinearLayout lnReceiverNote;
    @Bind(R.id.ln_receiver_status)
    LinearLayout lnReceiverStatus;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.lv_skill_list)
    ListView lvSkillList;
    @Bind(R.id.new_iv_new_profile_pic)
    ImageView ivNewProfilePc;
    @Bind(R.id.rb_approve)
    RadioButton rbApprove;
    @Bind(R.id.rb_onhold)
    RadioButton rbOnHold;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rb_receiver_pending)
    RadioButton rbReceiverApprove;
    @Bind(R.id.rb_receiver_reject)
    RadioButton rbReceiverReject;
    @Bind(R.id.rb_reject)
    RadioButton rbReject;
    @Bind(R.id.rb_update)
    RadioButton rbUpdate;
    @Bind(R.id.rg_receiver_status)
    RadioGroup rgReceiverStatus;
    @Bind(R.id.rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.rv_skill_ist)
    RecyclerView rvSkillList;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.sp_assessment)
    Spinner spAssessment;
    @Bind(R.id.sp_department)
    Spinner spDepartment;
    @Bind(R.id.sp_interview_round)
    Spinner spInterviewRound;
    @Bind(R.id.sp_job_title)
    Spinner spJobTitle;
    @Bind(R.id.tv_Reporting_date_time)
    TextView tvReportingDateTime;
    @Bind(R.id.tv_Reporting_time)
    TextView tvReportingTime;
    @Bind(R.id.tv_alt_approver_note)
    TextView tvAltApproverNote;
    @Bind(R.id.tv_alt_receiver_note)
    TextView tvAltReceiverNote;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;
    @Bind(R.id.tv_alt_update)
    TextView tvAltReceiverStatus;
    @Bind(R.id.tv_applicant_name)
    TextView tvApplicantName;
    @Bind(R.id.tv_approver_title)
    TextView tvApproverTitle;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_interview_panel)
    TextView tvInterviewPanel;
    @Bind(R.id.tv_interview_round)
    TextView tvInterViewRound;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_notes)
    TextView tvNotes;
    @Bind(R.id.tv_receiver_title)
    TextView tvReceiverNoteTitle;
    @Bind(R.id.tv_skill)
    TextView tvSkill;
    @Bind(R.id.tv_skills)
    TextView tvSkillTitle;

    /**
     * Screen-wide state: storedForm non-null means an existing schedule is shown, and the
     * selected* items stay null until their spinner reports a selection.
     */
    private Context context = this;
    private String heMasterId;
    /**
     * submittedToNextLevel must be 0 for an approver to edit; screenWidth is in pixels and is
     * handed to both list adapters.
     */
    private int submittedToNextLevel, screenWidth;
    /**
     * Also the baseline that checkForEdit compares against, so saveTaskService works on a copy and
     * leaves it untouched.
     */
    private JSONObject storedForm;
    private ApplicantInterviewScheduledListDto scheduledApplicant;
    /**
     * One Calendar holds both the reporting date and time: the date picker changes only year,
     * month and day, and the time picker changes only hour and minute.
     */
    private Calendar reportingDate;
    private ArrayList<ItemMasterDto> jobTitleList = new ArrayList<>();
    private ArrayList<ItemMasterDto> departmentList = new ArrayList<>();
    private ArrayList<ItemMasterDto> interviewRoundList = new ArrayList<>();
    private ArrayList<ItemMasterDto> assessmentList = new ArrayList<>();
    /**
     * Kept in server order because a rating bar's progress is used as an index into this list in
     * changeDescription.
     */
    private ArrayList<SkillAssessmentMasterOptionDto> skillOptionList = new ArrayList<>();
    private ArrayList<GroupTypeDto> groupTypeList = new ArrayList<>();
    private ArrayList<OptionViewDto> optionViewList = new ArrayList<>();
    private ArrayList<ManpowerRequestDto> selectedSkillList = new ArrayList<>();
    private ArrayList<InterviewQuestionDto> questionsList = new ArrayList<>();
    private ArrayList<InterviewPanelMembersDto> memberList = new ArrayList<>();
    private ItemMasterDto selectedJobTitle, selectedDepartment, selectedRound, selectedAssessment;
    /**
     * Start as empty strings so the length checks in showProfile and the resume click work without
     * null checks.
     */
    private String profilePicture = "", resumeAttachment = "";
    /**
     * Rebuilt by each populateSkillList call; the rating callbacks notify whichever instance is
     * current.
     */
    private InterviewSchedularSkillAssessmentAdapter skillAdapter;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The network call reports its outcome in arg1, the HTTP code in arg2 and the response
            // JSON in obj.
            switch (msg.arg1) {
                case Constant.MessageState.GET_INTERVIEW_SCHEDULAR_SUCCESS:
                    dismissProgressDialog();
                    // Masters are parsed before the transaction data loads because
                    // setUpScheduledApplicant looks up its ids in these lists.
                    parseMasterResponse((JSONObject) msg.obj);
                    getFormTransactionData();
                    break;
                case Constant.MessageState.GET_INTERVIEW_SCHEDULAR_FAIL:
                    dismissProgressDialog();
                    // A 401 ends the session and closes the screen; any other failure still opens
                    // the form, with empty spinners.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
                    } else {
                        getFormTransactionData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The skill rows of InterviewSchedularSkillAssessmentAdapter register here to hear which row's
     * rating changed; the latest registration wins.
     */
    public static void bindListener(AssessmentBarListener listener) {
        assessmentBarListener = listener;
    }

    @Override
    protected void onDestroy() {
        // Drop the static reference before the screen is destroyed so no row listener outlives it.
        assessmentBarListener = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_interview_schedular);
        ButterKnife.bind(this);
        // The error label is looked up by hand, so it sits outside the fields that ButterKnife
        // binds.
        tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
        // The form name comes from the serialized form DTO that the caller puts under
        // "helloEzeFormDto".
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width in pixels, passed to the adapters for sizing their rows.
        screenWidth = metrics.widthPixels;
        formId = FORM_ID;
        initToolbar();
        getIntentValue();
        // Click listeners only read reportingDate when tapped, so creating it on the next line is
        // early enough.
        handleUiElement();
        reportingDate = Calendar.getInstance();
        // Needs reportingDate, so it must run after the Calendar is created; the labels start at
        // the current date and time.
        updateReportingDate();
        // New forms start as pending; setUpStoredForm replaces this with the stored status.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        // Default role for a new form; setUpStoredForm overrides it from the message or the stored
        // JSON.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        rvSkillList.setLayoutManager(new LinearLayoutManager(context));
        // The question list sits inside a ScrollView, so its own scrolling is turned off and the
        // outer view scrolls.
        rvSkillList.setNestedScrollingEnabled(false);
        // Called last because the offline path goes straight to getFormTransactionData, which
        // needs everything set up above.
        getMasterData();
    }

    /**
     * The calendar hands over either the scheduled applicant or the details of a stored schedule
     * ("formData"); the form list hands over the message alone.
     */
    @Override
    protected void getIntentValue() {
        super.getIntentValue();
        try {
            Intent intent = getIntent();
            // Either extra may be absent; a null scheduledApplicant just means the new form is not
            // prefilled.
            heMasterId = intent.getStringExtra("heMasterId");
            scheduledApplicant = (ApplicantInterviewScheduledListDto) intent.getSerializableExtra("applicantInterviewScheduledList");
            if (intent.hasExtra("formData")) {
                // If formData is not valid JSON the exception below leaves storedForm null, and
                // the screen opens as a new form.
                storedForm = new JSONObject(intent.getStringExtra("formData"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        handleFormHeader();
        tvReportingDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewInterviewSchedularActivity.this,
                        reportingDate.get(Calendar.YEAR), reportingDate.get(Calendar.MONTH), reportingDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                // Today is the earliest date that can be picked, so a new schedule cannot be
                // placed in the past.
                datePickerDialog.setMinDate(Calendar.getInstance());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        tvReportingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(NewInterviewSchedularActivity.this,
                        reportingDate.get(Calendar.HOUR_OF_DAY), reportingDate.get(Calendar.MINUTE), false);
                timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
            }
        });
        // One factory serves all four spinners; the listener tells them apart by which view calls
        // it.
        spJobTitle.setOnItemSelectedListener(itemListener());
        spDepartment.setOnItemSelectedListener(itemListener());
        spInterviewRound.setOnItemSelectedListener(itemListener());
        spAssessment.setOnItemSelectedListener(itemListener());
        lnAddSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                skillsIntent.putExtra("flag", 0);
                skillsIntent.putExtra("activityFlag", 1);
                // The current selection goes along so the skills screen can show it; its reply
                // replaces selectedSkillList whole.
                skillsIntent.putExtra("selectedSkillList", selectedSkillList);
                startActivityForResult(skillsIntent, INTENT_SKILLS);
            }
        });
        lnAddQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent questionIntent = new Intent(context, AddQuestionActivity.class);
                // The question screen needs the group types and option views parsed from the
                // master.
                questionIntent.putExtra("groupTypeList", groupTypeList);
                questionIntent.putExtra("optionViewList", optionViewList);
                startActivityForResult(questionIntent, INTENT_QUESTION);
            }
        });
        tvInterviewPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-only forms keep the panel label but ignore taps.
                if (isOnlyView == 1) {
                    return;
                }
                Intent panelIntent = new Intent(context, ManpowerInterviewPanelActivity.class);
                panelIntent.putExtra("heMasterId", heMasterId);
                // With no department selected, 0 is sent as the department id.
                panelIntent.putExtra("heDepartmentId", selectedDepartment != null ? selectedDepartment.getItemId() : 0);
                panelIntent.putExtra("buttonId", 0);
                panelIntent.putExtra("selectedInterviewPanelList", memberList);
                startActivityForResult(panelIntent, INTENT_PANEL);
            }
        });
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialled number is the country code followed by the mobile. A country code
                // with no mobile does not dial.
                String number = tvCountryCode.getText().toString().trim() + etMobile.getText().toString().trim();
                if (etMobile.getText().toString().trim().length() > 0) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                }
            }
        });
        ivResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resumeAttachment.length() > 0) {
                    AttachmentDto attachmentDto = new AttachmentDto();
                    attachmentDto.setFileUrl(resumeAttachment);
                    // The stored path serves as both the file URL and the file name for
                    // openAttachment.
                    attachmentDto.setFileName(resumeAttachment);
                    openAttachment(attachmentDto);
                }
            }
        });
        ivJdDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A job description exists only for an applicant handed over by the calendar;
                // otherwise the tap does nothing.
                if (scheduledApplicant != null && scheduledApplicant.getJobDescription() != null) {
                    new AlertDialog.Builder(context)
                            .setTitle(tvJobTitle.getText())
                            .setMessage(Html.fromHtml(scheduledApplicant.getJobDescription()))
                            .setPositiveButton("Ok", null)
                            .show();
                }
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding an attachment starts with the storage permission request in the base
                // screen.
                getWriteStoragePermission();
            }
        });
        handleApproverStatus(rgStatus);
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Receiver choices map to statuses: the pending-labelled button gives
                // STATUS_APPROVE_CLOSE, update gives STATUS_OUT_RESOLVED and reject gives
                // STATUS_NO_SHOW.
                switch (checkedId) {
                    case R.id.rb_receiver_pending:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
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

    private AdapterView.OnItemSelectedListener itemListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner's adapter holds ItemMasterDto objects, so the cast matches the
                // lists built by setSpinner.
                ItemMasterDto item = (ItemMasterDto) parent.getItemAtPosition(position);
                // Compared by identity with the bound views. selectItem's setSelection calls also
                // arrive here, which is how a prefilled applicant's ids reach the selected*
                // fields.
                if (parent == spJobTitle) {
                    selectedJobTitle = item;
                    tvJobTitle.setText(item.getTitle());
                } else if (parent == spDepartment) {
                    selectedDepartment = item;
                    tvDepartment.setText(item.getTitle());
                } else if (parent == spInterviewRound) {
                    selectedRound = item;
                    tvInterViewRound.setText(item.getTitle());
                } else {
                    selectedAssessment = item;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change, so a time picked earlier is kept.
        reportingDate.set(year, monthOfYear, dayOfMonth);
        updateReportingDate();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Seconds from the picker are ignored; only hour and minute are set.
        reportingDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        reportingDate.set(Calendar.MINUTE, minute);
        updateReportingDate();
    }

    private void updateReportingDate() {
        // Both labels are formatted from the same Calendar, so date and time always describe one
        // moment.
        tvReportingDateTime.setText(HelloEzeConstant.formatDate.format(reportingDate.getTime()));
        tvReportingTime.setText(HelloEzeConstant.formatTime.format(reportingDate.getTime()));
    }

    private void getMasterData() {
        // Without a connection the masters are skipped and the form loads directly with empty
        // spinners.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getInterviewSchedularMaster(TAG, handler, token, groupId);
        } else {
            getFormTransactionData();
        }
    }

    /**
     * The master is {"jobTitleList": [{"jobTitleId", "jobTitle"}], "departmentList":
     * [{"heDepartmentId", "heDepartmentName"}], "interviewRoundList": [{"interviewRoundId",
     * "interviewRound"}], "assessmentList": [{"assessmentId", "assessmentTitle"}],
     * "skillOptionList": [{"optionId", "optionTitle", "description"}], "groupTypeList":
     * [{"groupTypeId", "groupTypeTitle"}], "optionViewList": [{"optionTypeId", "optionTypeTitle"}]}.
     */
    private void parseMasterResponse(JSONObject response) {
        try {
            // Only a response with status true and non-null data is used; its data is decrypted
            // and decompressed before reading.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                // Each list replaces the earlier one. A missing id or title key throws, so the
                // lists after it stay as they were and no spinner adapters are set.
                jobTitleList = parseItems(data.optJSONArray("jobTitleList"), "jobTitleId", "jobTitle");
                departmentList = parseItems(data.optJSONArray("departmentList"), "heDepartmentId", "heDepartmentName");
                interviewRoundList = parseItems(data.optJSONArray("interviewRoundList"), "interviewRoundId", "interviewRound");
                assessmentList = parseItems(data.optJSONArray("assessmentList"), "assessmentId", "assessmentTitle");
                JSONArray optionArray = data.optJSONArray("skillOptionList");
                for (int i = 0; optionArray != null && i < optionArray.length(); i++) {
                    JSONObject optionObject = optionArray.getJSONObject(i);
                    SkillAssessmentMasterOptionDto optionDto = new SkillAssessmentMasterOptionDto();
                    optionDto.setOptionId(optionObject.getInt("optionId"));
                    optionDto.setOptionTitle(optionObject.getString("optionTitle"));
                    // The description is optional and becomes an empty string when missing; id and
                    // title are required.
                    optionDto.setDescription(optionObject.optString("description"));
                    skillOptionList.add(optionDto);
                }
                JSONArray groupArray = data.optJSONArray("groupTypeList");
                for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
                    GroupTypeDto groupTypeDto = new GroupTypeDto();
                    groupTypeDto.setGroupTypeId(groupArray.getJSONObject(i).getInt("groupTypeId"));
                    groupTypeDto.setGroupTypeTitle(groupArray.getJSONObject(i).getString("groupTypeTitle"));
                    groupTypeList.add(groupTypeDto);
                }
                JSONArray viewArray = data.optJSONArray("optionViewList");
                for (int i = 0; viewArray != null && i < viewArray.length(); i++) {
                    OptionViewDto optionViewDto = new OptionViewDto();
                    optionViewDto.setOptionTypeId(viewArray.getJSONObject(i).getInt("optionTypeId"));
                    optionViewDto.setOptionTypeTitle(viewArray.getJSONObject(i).getString("optionTypeTitle"));
                    optionViewList.add(optionViewDto);
                }
                // Spinners get adapters only after every list has parsed, so a failure above
                // leaves all four without adapters.
                setSpinner(spJobTitle, jobTitleList);
                setSpinner(spDepartment, departmentList);
                setSpinner(spInterviewRound, interviewRoundList);
                setSpinner(spAssessment, assessmentList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<ItemMasterDto> parseItems(JSONArray array, String idKey, String titleKey) throws Exception {
        ArrayList<ItemMasterDto> list = new ArrayList<>();
        // A null array gives an empty list; a missing id or title key throws up to the caller.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ItemMasterDto item = new ItemMasterDto();
            item.setItemId(object.getInt(idKey));
            item.setTitle(object.getString(titleKey));
            list.add(item);
        }
        return list;
    }

    private void setSpinner(Spinner spinner, ArrayList<ItemMasterDto> list) {
        // The framework's simple item layouts show each entry as text.
        ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void selectItem(Spinner spinner, ArrayList<ItemMasterDto> list, int itemId) {
        // The loop does not stop at a match, so with duplicate ids the last one wins; for ids [5,
        // 7, 5] and itemId 5 it selects index 2. Without a match the selection stays unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemId() == itemId) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Stored data (from the message or from the calendar) opens the schedule read-only for the
     * sender and with the status for the approver and receiver; a scheduled applicant fills the
     * applicant and job of a new form.
     */
    private void getFormTransactionData() {
        try {
            // A form from the intent wins; otherwise the schedule is looked up in the local
            // message database through the message's transaction id.
            if (storedForm == null && messageDto != null) {
                int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
                String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
                // Missing or blank stored data is treated as a new form.
                if (transactionFormData != null && transactionFormData.trim().length() > 0) {
                    storedForm = new JSONObject(transactionFormData);
                }
            }
            if (storedForm != null) {
                setUpStoredForm();
                // showUpdate tells the options menu to offer the update action for an existing
                // schedule.
                showUpdate = true;
            } else {
                if (scheduledApplicant != null) {
                    setUpScheduledApplicant();
                }
                // A new form has no approver or receiver yet, so both sections are hidden.
                lnApprover.setVisibility(View.GONE);
                lnReceiver.setVisibility(View.GONE);
                checkUserType();
                showUpdate = false;
                // New forms still build the lists so the empty-skill hint and the "0 Interview
                // Panel" label appear.
                populateSkillList();
                populateQuestionList();
                populateMemberList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after either path, even after an exception, so the menu reflects showUpdate and
        // buttonVisible.
        invalidateOptionsMenu();
    }

    private void setUpScheduledApplicant() {
        String name = scheduledApplicant.getApplicantName() != null ? scheduledApplicant.getApplicantName().trim() : "";
        // The trimmed name is split at the first space: "A B C" becomes first name "A" and last
        // name "B C"; a name with no space goes entirely into the first name.
        int space = name.indexOf(' ');
        etFirstName.setText(space > 0 ? name.substring(0, space) : name);
        etLastName.setText(space > 0 ? name.substring(space + 1) : "");
        tvApplicantName.setText(name);
        tvCountryCode.setText(scheduledApplicant.getPhoneIsd());
        etMobile.setText(scheduledApplicant.getPhoneNumber());
        tvNotes.setText(scheduledApplicant.getNotes());
        profilePicture = scheduledApplicant.getImageUrl() != null ? scheduledApplicant.getImageUrl() : "";
        resumeAttachment = scheduledApplicant.getCVpath() != null ? scheduledApplicant.getCVpath() : "";
        // These lookups need the master lists, which is why the handler parses them before this
        // runs.
        selectItem(spJobTitle, jobTitleList, scheduledApplicant.getJobTitleId());
        selectItem(spDepartment, departmentList, scheduledApplicant.getHeDepartmentId());
        selectItem(spInterviewRound, interviewRoundList, scheduledApplicant.getInterviewRoundId());
        // Labels take the applicant's own titles, so they show text even when an id has no match
        // in the masters.
        tvJobTitle.setText(scheduledApplicant.getJobTitle());
        tvDepartment.setText(scheduledApplicant.getHeDepartmentTitle());
        tvInterViewRound.setText(scheduledApplicant.getInterviewRound());
        // The applicant's time replaces the default only when it parses in the server format.
        Calendar stored = CommonClass.getCalendarObject(scheduledApplicant.getReportingDateTime(), HelloEzeConstant.serverDateFormat);
        if (stored != null) {
            reportingDate = stored;
            updateReportingDate();
        }
        showProfile();
    }

    private void showProfile() {
        // The resume icon shows only when a CV path exists.
        ivResume.setVisibility(resumeAttachment.length() > 0 ? View.VISIBLE : View.GONE);
        if (profilePicture.length() > 0) {
            // The picture is fetched by path with a placeholder and error image; the default
            // picture view is hidden when a picture exists.
            Picasso.with(context).load(Uri.parse("https://storage.googleapis.com/ezeone/" + profilePicture))
                    .placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivProfilePic);
            ivNewProfilePc.setVisibility(View.GONE);
        } else {
            // Without a picture, the view that would load it is hidden.
            ivProfilePic.setVisibility(View.GONE);
        }
    }

    private void setUpStoredForm() throws Exception {
        // The role comes from the message when there is one, otherwise from the stored JSON's
        // accessUserType.
        userAccessType = messageDto != null ? messageDto.getUserAccessType() : storedForm.optInt("accessUserType");
        // A JSON null parent becomes "0", like a missing key.
        parentId = storedForm.isNull("parentId") ? "0" : storedForm.optString("parentId", "0");
        submittedToNextLevel = storedForm.optInt("submittedToNextLevel");
        // Counts change only when the stored form carries them; otherwise the base values stay.
        if (storedForm.has("approverCount") && !storedForm.isNull("approverCount")) {
            approverCount = storedForm.getInt("approverCount");
        }
        if (storedForm.has("receiverCount") && !storedForm.isNull("receiverCount")) {
            receiverCount = storedForm.getInt("receiverCount");
        }
        checkUserType();
        etFirstName.setText(storedForm.optString("firstName"));
        etLastName.setText(storedForm.optString("lastName"));
        // optString gives "" for a missing key, so a missing last name leaves a trailing space.
        tvApplicantName.setText(storedForm.optString("firstName") + " " + storedForm.optString("lastName"));
        tvCountryCode.setText(storedForm.optString("mobileISD"));
        etMobile.setText(storedForm.optString("mobileNumber"));
        etEmail.setText(storedForm.optString("emailId"));
        profilePicture = storedForm.optString("profilePicture");
        resumeAttachment = storedForm.optString("resumeAttachment");
        tvJobTitle.setText(storedForm.optString("jobTitle"));
        tvDepartment.setText(storedForm.optString("heDepartmentName"));
        tvInterViewRound.setText(storedForm.optString("interviewRound"));
        tvLocation.setText(storedForm.optString("location"));
        tvGrade.setText(storedForm.optString("grade"));
        tvNotes.setText(storedForm.optString("notes"));
        // The created date shows only when present; JSON null gives an empty label.
        tvDate.setText(storedForm.isNull("createdDate") ? "" : CommonClass.getDate(storedForm.optString("createdDate")));
        Calendar stored = CommonClass.getCalendarObject(storedForm.optString("reportingDateTime"), HelloEzeConstant.serverDateFormat);
        if (stored != null) {
            reportingDate = stored;
            updateReportingDate();
        }
        // The panel, skills and questions rebuild the in-memory lists that the adapters and
        // saveTaskService use.
        JSONArray memberArray = storedForm.optJSONArray("memberList");
        for (int i = 0; memberArray != null && i < memberArray.length(); i++) {
            JSONObject memberObject = memberArray.getJSONObject(i);
            InterviewPanelMembersDto memberDto = new InterviewPanelMembersDto();
            memberDto.setContactId(memberObject.optInt("contactId"));
            memberDto.setFirstName(memberObject.optString("firstName"));
            memberDto.setLastName(memberObject.optString("lastName"));
            memberList.add(memberDto);
        }
        JSONArray skillArray = storedForm.optJSONArray("selectedSkillList");
        for (int i = 0; skillArray != null && i < skillArray.length(); i++) {
            JSONObject skillObject = skillArray.getJSONObject(i);
            ManpowerRequestDto skillDto = new ManpowerRequestDto();
            skillDto.setSkillId(skillObject.optInt("skillId"));
            skillDto.setSkillName(skillObject.optString("skillName"));
            // A missing experience becomes 0.
            skillDto.setExperience((float) skillObject.optDouble("experience", 0));
            skillDto.setActive(skillObject.optInt("active"));
            skillDto.setSelectedOptionId(skillObject.optInt("selectedOptionId"));
            skillDto.setSelectedOptionName(skillObject.optString("selectedOptionName"));
            skillDto.setSelectedOptionDescription(skillObject.optString("description"));
            skillDto.setColor(skillObject.optInt("color"));
            selectedSkillList.add(skillDto);
        }
        JSONArray questionArray = storedForm.optJSONArray("questionsList");
        for (int i = 0; questionArray != null && i < questionArray.length(); i++) {
            questionsList.add(parseQuestion(questionArray.getJSONObject(i)));
        }
        // Stored attachments are added to the inherited list, which populateHorizontalView shows
        // below.
        attachmentList.addAll(parseAttachmentList(storedForm.optJSONArray("attachmentList")));
        // A stored form without a status opens as pending.
        setTaskStatus(storedForm.optInt("status", HelloEzeConstant.STATUS_PENDING));
        // isNull checks keep a JSON null from showing as the text "null".
        String approverNotes = storedForm.isNull("approverNotes") ? "" : storedForm.optString("approverNotes");
        String receiverNotes = storedForm.isNull("receiverNotes") ? "" : storedForm.optString("receiverNotes");
        etApproverNote.setText(approverNotes);
        tvAltApproverNote.setText(approverNotes);
        etReceiverNotes.setText(receiverNotes);
        tvAltReceiverNote.setText(receiverNotes);

        // An approver can edit only until the form has gone on to the next level; any receiver can
        // edit.
        boolean approverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0;
        boolean receiverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
        // isOnlyView = 1 blocks panel editing and makes the adapters below build in receiver mode.
        isOnlyView = 1;
        lnNewSender.setVisibility(View.GONE);
        tvApplicantName.setVisibility(View.VISIBLE);
        etEmail.setEnabled(false);
        spJobTitle.setVisibility(View.GONE);
        spDepartment.setVisibility(View.GONE);
        spInterviewRound.setVisibility(View.GONE);
        spAssessment.setVisibility(View.GONE);
        tvReportingDateTime.setEnabled(false);
        tvReportingTime.setEnabled(false);
        lnAddSkill.setVisibility(View.GONE);
        lnAddQuestion.setVisibility(View.GONE);
        lnAdd.setVisibility(View.GONE);
        showProfile();
        lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
        lnApprover.setBackgroundColor(getResources().getColor(approverEdit ? R.color.white : R.color.reciever));
        lnReceiver.setBackgroundColor(getResources().getColor(receiverEdit ? R.color.white : R.color.reciever));
        // Each role shows either its editable radio group and note field or the read-only text
        // versions, never both.
        lnStatus.setVisibility(approverEdit ? View.VISIBLE : View.GONE);
        tvAltStatus.setVisibility(approverEdit ? View.GONE : View.VISIBLE);
        lnApproverNote.setVisibility(approverEdit ? View.VISIBLE : View.GONE);
        // A note title shows while editing, or when a note exists to read.
        tvApproverTitle.setVisibility(approverEdit || approverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        tvAltApproverNote.setVisibility(!approverEdit && approverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        lnReceiverStatus.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvAltReceiverStatus.setVisibility(receiverEdit ? View.GONE : View.VISIBLE);
        lnReceiverNote.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvReceiverNoteTitle.setVisibility(receiverEdit || receiverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        tvAltReceiverNote.setVisibility(!receiverEdit && receiverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        // When this user can change nothing, buttonVisible is set for the base screen.
        if (!approverEdit && !receiverEdit) {
            buttonVisible = true;
        }
        // Built after the lists above are filled, so the adapters see the stored data.
        populateSkillList();
        populateQuestionList();
        populateMemberList();
        populateHorizontalView();
    }

    private InterviewQuestionDto parseQuestion(JSONObject questionObject) throws Exception {
        InterviewQuestionDto questionDto = new InterviewQuestionDto();
        questionDto.setQuestionId(questionObject.optInt("questionId"));
        questionDto.setQuestionTitle(questionObject.optString("questionTitle"));
        questionDto.setGroupTypeId(questionObject.optInt("groupTypeId"));
        questionDto.setGroupTypeName(questionObject.optString("groupTypeName"));
        questionDto.setOptionViewType(questionObject.optInt("optionViewType"));
        questionDto.setSelectedOptionId(questionObject.optInt("selectedOptionId"));
        questionDto.setSelectedOptionTitle(questionObject.optString("selectedOptionTitle"));
        // The saved choice is also wrapped as an option object so the answer adapter can show it.
        InterviewQuestionOptionsDto selectedOptionDto = new InterviewQuestionOptionsDto();
        selectedOptionDto.setOptionId(questionDto.getSelectedOptionId());
        selectedOptionDto.setOptionName(questionDto.getSelectedOptionTitle());
        questionDto.setInterviewQuestionOptionsDto(selectedOptionDto);
        questionDto.setFeedback(questionObject.optString("feedback"));
        // Option keys missing from the JSON default to 0 or "".
        ArrayList<InterviewQuestionOptionsDto> optionsList = new ArrayList<>();
        JSONArray optionArray = questionObject.optJSONArray("optionsList");
        for (int i = 0; optionArray != null && i < optionArray.length(); i++) {
            JSONObject optionObject = optionArray.getJSONObject(i);
            InterviewQuestionOptionsDto optionDto = new InterviewQuestionOptionsDto();
            optionDto.setOptionId(optionObject.optInt("optionId"));
            optionDto.setOptionName(optionObject.optString("optionName"));
            optionDto.setScore(optionObject.optInt("score"));
            optionsList.add(optionDto);
        }
        questionDto.setOptionsList(optionsList);
        return questionDto;
    }

    /**
     * Writes the same keys that parseQuestion reads, so a saved question opens back the same way.
     */
    private JSONObject getQuestionObject(InterviewQuestionDto questionDto) throws Exception {
        JSONObject questionObject = new JSONObject();
        questionObject.put("questionId", questionDto.getQuestionId());
        questionObject.put("questionTitle", questionDto.getQuestionTitle());
        questionObject.put("groupTypeId", questionDto.getGroupTypeId());
        questionObject.put("groupTypeName", questionDto.getGroupTypeName());
        questionObject.put("optionViewType", questionDto.getOptionViewType());
        questionObject.put("selectedOptionId", questionDto.getSelectedOptionId());
        questionObject.put("selectedOptionTitle", questionDto.getSelectedOptionTitle());
        questionObject.put("feedback", questionDto.getFeedback());
        JSONArray optionArray = new JSONArray();
        if (questionDto.getOptionsList() != null) {
            for (InterviewQuestionOptionsDto optionDto : questionDto.getOptionsList()) {
                // Entries with id 0 and no name carry nothing and are left out of the saved list.
                if (optionDto.getOptionId() == 0 && optionDto.getOptionName() == null) {
                    continue;
                }
                JSONObject optionObject = new JSONObject();
                optionObject.put("optionId", optionDto.getOptionId());
                optionObject.put("optionName", optionDto.getOptionName());
                optionObject.put("score", optionDto.getScore());
                optionArray.put(optionObject);
            }
        }
        questionObject.put("optionsList", optionArray);
        return questionObject;
    }

    private void populateSkillList() {
        // The "no skills" hint shows only when the list is empty.
        tvSkill.setVisibility(selectedSkillList.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is made because onActivityResult can replace selectedSkillList with a new
        // list. Read-only forms pass the receiver role and editable ones the sender role.
        skillAdapter = new InterviewSchedularSkillAssessmentAdapter(context, R.layout.interview_schedular_skill_tmpl, selectedSkillList, this,
                isOnlyView == 1 ? HelloEzeConstant.ACCESS_TYPE_RECEIVER : HelloEzeConstant.ACCESS_TYPE_SENDER, taskStatus, screenWidth, skillOptionList);
        lvSkillList.setAdapter(skillAdapter);
        // A ListView inside a ScrollView would show only one row, so its height is set to fit all
        // rows.
        HelloEzeMethod.setListViewHeightBasedOnChildren(lvSkillList);
    }

    private void populateQuestionList() {
        // A fresh adapter each call takes in questions added from the question screen; the role
        // follows isOnlyView as for skills.
        rvSkillList.setAdapter(new InterviewQuestIonAnswerAdapter(context, questionsList, this, 0,
                isOnlyView == 1 ? HelloEzeConstant.ACCESS_TYPE_RECEIVER : HelloEzeConstant.ACCESS_TYPE_SENDER, taskStatus, screenWidth));
    }

    private void populateMemberList() {
        ArrayList<String> names = new ArrayList<>();
        for (InterviewPanelMembersDto memberDto : memberList) {
            // A null last name leaves "first " with a trailing space instead of the text "null".
            names.add(memberDto.getFirstName() + " " + (memberDto.getLastName() != null ? memberDto.getLastName() : ""));
        }
        lnlist.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        lvList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        HelloEzeMethod.setListViewHeightBasedOnChildren(lvList);
        // The label counts panel members, for example "3 Interview Panel".
        tvInterviewPanel.setText(memberList.size() + " Interview Panel");
    }

    @Override
    public void changeValue(int position, Float experience) {
        // position indexes selectedSkillList as shown by the adapter.
        selectedSkillList.get(position).setExperience(experience);
        skillAdapter.notifyDataSetChanged();
    }

    @Override
    public void enteredValue(int position, Float experience) {
        // Typed values are stored the same way as slider changes.
        selectedSkillList.get(position).setExperience(experience);
        skillAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeStatus(int position) {
        ManpowerRequestDto skillDto = selectedSkillList.get(position);
        // Any value other than 1 becomes 1, and 1 becomes 0.
        skillDto.setActive(skillDto.getActive() == 1 ? 0 : 1);
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * A rating at progress p takes the p-th option of the skill master.
     */
    @Override
    public void changeDescription(int position, int progress, SeekBar seekBar) {
        // With 5 options, progress 2 picks option index 2 and stores 2 as the color; progress 5 or
        // more leaves the skill unchanged.
        if (progress < skillOptionList.size()) {
            SkillAssessmentMasterOptionDto optionDto = skillOptionList.get(progress);
            ManpowerRequestDto skillDto = selectedSkillList.get(position);
            skillDto.setSelectedOptionId(optionDto.getOptionId());
            skillDto.setSelectedOptionName(optionDto.getOptionTitle());
            skillDto.setSelectedOptionDescription(optionDto.getDescription());
            skillDto.setColor(progress);
        }
        // The listening row is told about every change, even one past the end of the options.
        if (assessmentBarListener != null) {
            assessmentBarListener.onChange(position);
        }
    }

    @Override
    public void changeOption(int position, int optionId, String answer, int index) {
        InterviewQuestionDto questionDto = questionsList.get(position);
        // The chosen option's id and text are stored; the index argument is not kept.
        questionDto.setSelectedOptionId(optionId);
        questionDto.setSelectedOptionTitle(answer);
    }

    @Override
    public void editAnswer(int position, int subPosition, String answer) {
        // The typed answer becomes the question's feedback, whatever the subPosition.
        questionsList.get(position).setFeedback(answer);
    }

    private void setTaskStatus(int status) {
        switch (status) {
            // Receiver statuses also check the approver's approve button, so both groups show the
            // path the form took; an unknown status checks nothing.
            case HelloEzeConstant.STATUS_PENDING:
                rbPending.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_ON_HOLD:
                rbOnHold.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_APPROVE_CLOSE:
                rbApprove.setChecked(true);
                rbReceiverApprove.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_REJECT_DROP:
                rbReject.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_OUT_RESOLVED:
                rbApprove.setChecked(true);
                rbUpdate.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_NO_SHOW:
                rbApprove.setChecked(true);
                rbReceiverReject.setChecked(true);
                break;
        }
        // Set after the radios are checked, so any value the group listeners wrote while checking
        // is replaced by the exact status.
        taskStatus = status;
        // The approver line shows every status from STATUS_OUT_RESOLVED up with
        // STATUS_APPROVE_CLOSE's label; the receiver line shows the status itself.
        tvAltStatus.setText(getStatusString(status >= HelloEzeConstant.STATUS_OUT_RESOLVED ? HelloEzeConstant.STATUS_APPROVE_CLOSE : status));
        tvAltReceiverStatus.setText(getStatusString(status));
    }

    /**
     * The names InterviewCalendarActivity shows.
     */
    @Override
    protected String getStatusString(int status) {
        switch (status) {
            case 1:
                return "Pending";
            case 2:
                return "Scheduled";
            case 3:
                return "Qualified";
            case 4:
                return "Disqualified";
            case 8:
                return "Selected";
            case 9:
                return "Rejected";
        }
        // Codes not listed give an empty label.
        return "";
    }

    @Override
    protected void checkForEdit() {
        String changeString = "";
        // The status, approver note and receiver note are each compared with the stored values to
        // build the change text.
        int storedStatus = storedForm.optInt("status", HelloEzeConstant.STATUS_PENDING);
        if (taskStatus != storedStatus) {
            // For example, pending to scheduled adds "Status : Pending to Scheduled, ".
            changeString += "Status : " + getStatusString(storedStatus) + " to " + getStatusString(taskStatus) + ", ";
        }
        String approverNotes = storedForm.isNull("approverNotes") ? "" : storedForm.optString("approverNotes");
        // Trimmed input is compared with the stored note, where JSON null counts as empty.
        if (!etApproverNote.getText().toString().trim().equals(approverNotes)) {
            changeString += "Approver notes : " + approverNotes + " to " + etApproverNote.getText().toString().trim() + ", ";
        }
        String receiverNotes = storedForm.isNull("receiverNotes") ? "" : storedForm.optString("receiverNotes");
        if (!etReceiverNotes.getText().toString().trim().equals(receiverNotes)) {
            changeString += "Receiver notes : " + receiverNotes + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        // setChangeLog decides from the text whether anything changed.
        isEdit = setChangeLog(changeString);
    }

    @Override
    protected void saveTaskService() {
        // Stored forms skip validation because their applicant fields are read-only.
        if (storedForm != null || validate()) {
            try {
                // The stored form is copied through its text so edits go to the copy and
                // storedForm stays the baseline for checkForEdit.
                JSONObject data = storedForm != null ? new JSONObject(storedForm.toString()) : new JSONObject();
                if (storedForm == null) {
                    // Learned keywords go only with a new form, and are recorded locally for this
                    // form id.
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        data.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), FORM_ID);
                    }
                    data.put("heMasterId", heMasterId);
                    data.put("applicantId", scheduledApplicant != null ? scheduledApplicant.getApplicantId() : 0);
                    data.put("firstName", etFirstName.getText().toString().trim());
                    data.put("lastName", etLastName.getText().toString().trim());
                    data.put("mobileISD", tvCountryCode.getText().toString().trim());
                    data.put("mobileNumber", etMobile.getText().toString().trim());
                    data.put("emailId", etEmail.getText().toString().trim());
                    data.put("profilePicture", profilePicture);
                    data.put("resumeAttachment", resumeAttachment);
                    // Without a spinner selection the id is 0 and the name falls back to the
                    // label's text.
                    data.put("jobTitleId", selectedJobTitle != null ? selectedJobTitle.getItemId() : 0);
                    data.put("jobTitle", selectedJobTitle != null ? selectedJobTitle.getTitle() : tvJobTitle.getText().toString());
                    data.put("heDepartmentId", selectedDepartment != null ? selectedDepartment.getItemId() : 0);
                    data.put("heDepartmentName", selectedDepartment != null ? selectedDepartment.getTitle() : tvDepartment.getText().toString());
                    data.put("interviewRoundId", selectedRound != null ? selectedRound.getItemId() : 0);
                    data.put("interviewRound", selectedRound != null ? selectedRound.getTitle() : tvInterViewRound.getText().toString());
                    data.put("assessmentId", selectedAssessment != null ? selectedAssessment.getItemId() : 0);
                    // Saved in the server date format, which setUpStoredForm and
                    // setUpScheduledApplicant parse back.
                    data.put("reportingDateTime", CommonClass.getServerDateFromDate(reportingDate));
                    data.put("location", tvLocation.getText().toString().trim());
                    data.put("grade", tvGrade.getText().toString().trim());
                    data.put("notes", tvNotes.getText().toString().trim());
                    JSONArray memberArray = new JSONArray();
                    for (InterviewPanelMembersDto memberDto : memberList) {
                        JSONObject memberObject = new JSONObject();
                        memberObject.put("contactId", memberDto.getContactId());
                        memberObject.put("firstName", memberDto.getFirstName());
                        memberObject.put("lastName", memberDto.getLastName());
                        memberArray.put(memberObject);
                    }
                    data.put("memberList", memberArray);
                    data.put("attachmentList", getAttachmentArray(attachmentList));
                }
                // Skills, questions, status and notes are written for both new and stored forms,
                // replacing the copied values.
                JSONArray skillArray = new JSONArray();
                for (ManpowerRequestDto skillDto : selectedSkillList) {
                    JSONObject skillObject = new JSONObject();
                    skillObject.put("skillId", skillDto.getSkillId());
                    skillObject.put("skillName", skillDto.getSkillName());
                    skillObject.put("experience", skillDto.getExperience());
                    skillObject.put("active", skillDto.getActive());
                    skillObject.put("selectedOptionId", skillDto.getSelectedOptionId());
                    skillObject.put("selectedOptionName", skillDto.getSelectedOptionName());
                    skillObject.put("description", skillDto.getSelectedOptionDescription());
                    skillObject.put("color", skillDto.getColor());
                    skillArray.put(skillObject);
                }
                data.put("selectedSkillList", skillArray);
                JSONArray questionArray = new JSONArray();
                for (InterviewQuestionDto questionDto : questionsList) {
                    questionArray.put(getQuestionObject(questionDto));
                }
                data.put("questionsList", questionArray);
                data.put("formTitle", formTitle);
                data.put("status", taskStatus);
                data.put("approverNotes", etApproverNote.getText().toString().trim());
                data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                // The base screen adds its flow fields before submitting.
                putFormFlow(data);
                submitAndClose(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed check resets the submit flag so the user can try again.
            submitFlag = false;
        }
    }

    /**
     * A schedule needs the applicant's first name and mobile, and the job title.
     */
    private boolean validate() {
        // Checks run in order and stop at the first failure, so only one error shows at a time.
        if (etFirstName.getText().toString().trim().length() == 0) {
            etFirstName.setError(getResources().getString(R.string.required));
            return false;
        }
        if (etMobile.getText().toString().trim().length() == 0) {
            etMobile.setError(getResources().getString(R.string.required));
            return false;
        }
        if (selectedJobTitle == null) {
            Toast.makeText(context, "Please select the job title", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The base screen sees every result first, including requests not handled here.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cancelled screens leave all lists as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_SKILLS) {
                ArrayList<ManpowerRequestDto> skills = (ArrayList<ManpowerRequestDto>) imageReturnedIntent.getSerializableExtra("selectedSkillList");
                // The skills screen returns the whole selection; a missing extra clears it.
                selectedSkillList = skills != null ? skills : new ArrayList<ManpowerRequestDto>();
                populateSkillList();
            } else if (requestCode == INTENT_QUESTION) {
                // Each return adds one question to the end of the list.
                questionsList.add((InterviewQuestionDto) imageReturnedIntent.getSerializableExtra("interviewQuestionDto"));
                populateQuestionList();
            } else if (requestCode == INTENT_PANEL) {
                ArrayList<InterviewPanelMembersDto> members = (ArrayList<InterviewPanelMembersDto>) imageReturnedIntent.getSerializableExtra("selectedMembers");
                // The panel screen returns the whole member list, which replaces the old one; a
                // missing extra clears it.
                memberList = members != null ? members : new ArrayList<InterviewPanelMembersDto>();
                populateMemberList();
            }
        }
    }
}
