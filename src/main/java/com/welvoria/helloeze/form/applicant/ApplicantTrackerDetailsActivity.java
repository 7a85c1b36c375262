/*
 * Shows one applicant's details for a requirement and lets the user move that applicant to another
 * stage and status. onCreate reads the applicant and the stage list from the launching intent,
 * fills the header, and requests the status history. The handler parses that response into the
 * history log, the current stage and status, and the reason list; when the "isTallint" preference
 * is 1, it chains a second request for feedback assessments. The stage and status pickers share
 * stagePosition and statusPosition. The submit menu item reads those positions to send an
 * encrypted update, and its response returns an isChanged result to the caller and closes the
 * screen.
 */
package com.welvoria.helloeze.form.applicant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.wefika.horizontalpicker.HorizontalPicker;
import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ApplicantHistoryDto;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.form.applicant.adapter.ApplicantStageHistoryAdapter;
import com.welvoria.helloeze.form.applicant.adapter.FeebackListAdapter;
import com.welvoria.helloeze.form.applicant.dto.FeebackAssessmentDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.ManpowerPaceScreeningMailerActivity;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStatusDto;
import com.welvoria.helloeze.form.sales.listener.SalesCompanyListener;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SalesCompanyListener because the feedback list adapter is given this activity and
 * calls edit with the position of a tapped row.
 */
public class ApplicantTrackerDetailsActivity extends HelloEzeFormModuleActivity implements SalesCompanyListener {
    private static final String TAG = "ApplicantTrackerDetailsActivity";
    /**
     * The activity itself, kept as a Context for toasts, dialogs, Picasso loads and intents.
     */
    private Context context = this;
    /**
     * These widget fields are package-visible so the generated binder can assign them. They are
     * usable only after ButterKnife.bind in onCreate and are cleared again on unbind.
     */
    @Bind(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @Bind(R.id.tv_applicant_name)
    TextView tvApplicantName;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_client_details)
    TextView tvClientDetails;
    @Bind(R.id.tv_job_description)
    TextView tvJobDescription;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_current_stage)
    TextView tvCurrentStage;
    @Bind(R.id.tv_current_status)
    TextView tvCurrentStatus;
    @Bind(R.id.ln_assessment_list)
    LinearLayout lnAssessmentList;
    @Bind(R.id.lv_assessment_list)
    RecyclerView lvAssessmentList;
    @Bind(R.id.iv_stage_left)
    ImageView ivStageLeft;
    @Bind(R.id.hp_stage)
    HorizontalPicker hpStage;
    @Bind(R.id.iv_stage_right)
    ImageView ivStageRight;
    @Bind(R.id.iv_status_left)
    ImageView ivStatusLeft;
    @Bind(R.id.hp_status)
    HorizontalPicker hpStatus;
    @Bind(R.id.iv_status_right)
    ImageView ivStatusRight;
    @Bind(R.id.iv_phone_call)
    ImageView ivPhoneCall;
    @Bind(R.id.iv_mail)
    ImageView ivMail;
    @Bind(R.id.ln_reason_main)
    LinearLayout lnReasonMain;
    @Bind(R.id.ln_reason)
    LinearLayout lnReason;
    @Bind(R.id.sp_reason)
    Spinner spReason;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.lv_log)
    ExpandableHeightListView lvHistoryLog;
    @Bind(R.id.nsc_view)
    NestedScrollView nscView;

    /**
     * Identifier passed to every network request and forwarded to both launched activities.
     */
    private String heMasterId;
    /**
     * Falls back to 1 when the intent has no "requirementId" extra. Its only use is as an extra
     * for the mailer activity.
     */
    private int requirementId;
    /**
     * Copied from the applicant DTO. It identifies the applicant in the history, assessment and
     * save requests.
     */
    private int reqApplicantId;
    private ApplicantTrackerDto applicantTrackerDto;
    /**
     * Replaced by the intent's list in getIntentValues, and each stage carries its own status
     * list. stagePosition indexes this list, and statusPosition indexes the status list of the
     * stage at stagePosition.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    /**
     * Reassigned to the selected stage's statuses whenever the stage changes through an arrow or
     * the stage picker.
     */
    private ArrayList<ManpowerRequestStatusDto> statusList;
    private ArrayList<ApplicantHistoryDto> historyList;
    /**
     * Options for the reason spinner, filled from the history response. The reason id and name are
     * stored in the DTO's module id and module title.
     */
    private ArrayList<ModuleDto> reasonList;
    private ArrayList<FeebackAssessmentDto> feedbackAssessmentList;
    private FeebackListAdapter feedbackAssessmentListAdapter;
    /**
     * Current status and stage ids from the history response. They stay 0 when the response has no
     * currentScenario.
     */
    private int statusId;
    private int stageId;
    /**
     * Both positions start at 0 and stay there when the current ids are not found in the lists.
     */
    private int stagePosition;
    private int statusPosition;
    /**
     * Progress value of the selected status. A value of -100 is what shows the reason section.
     */
    private int progressValue;
    /**
     * Last reason picked in the spinner. It stays set after the status changes, which is why the
     * save checks the progress value again before sending it.
     */
    private ModuleDto selectedReasonDto;
    /**
     * Set by the mailer dialog buttons just before openMailerActivity reads them.
     */
    private int buttonId;
    private String toolbarTitle;
    /**
     * Holds only this screen's applicant, added at the end of handleUiElement. Its size and its
     * first entry are read later.
     */
    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    /**
     * Result flag returned to the caller; it becomes true only after a successful save.
     */
    private boolean isChanged;
    /**
     * Stage and status ids, filled from the picker positions when the update is built.
     */
    private int stage;
    private int status;
    /**
     * Menu items captured in onPrepareOptionsMenu so their title and visibility can be set.
     */
    private MenuItem menuSend;
    private MenuItem menuSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Binding must come before any view is touched, and the lists
        // must exist before the intent replaces stageList. getIntentValues must run before every
        // later step, because those steps read applicantTrackerDto, heMasterId or reqApplicantId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_tracker_details);
        ButterKnife.bind(this);

        initToolbar();
        initializeUiElements();
        getIntentValues();
        setUpUiElement();
        getApplicantStatusHistory();
        setProfilePicture();
        handleUiElement();

    }

    /**
     * Sets up the toolbar title and a back arrow. The arrow finishes the screen without setting a
     * result. Any exception is printed, and the screen carries on without the toolbar setup.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Applicant Details"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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
     * Creates empty lists so that parsing and the adapters can append without null checks.
     * stageList is replaced right afterwards by the intent's list.
     */
    private void initializeUiElements() {
        try {
            stageList = new ArrayList<>();
            statusList = new ArrayList<>();
            historyList = new ArrayList<>();
            feedbackAssessmentList = new ArrayList<>();
            reasonList = new ArrayList<>();
            selectedApplicantList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the "applicantTrackerDto" extra is missing, reading its applicant id throws into the
     * catch. reqApplicantId then stays 0 for the requests that follow.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            stageList = (ArrayList<ManpowerRequestStageDto>) intent.getSerializableExtra("stageList");
            applicantTrackerDto = (ApplicantTrackerDto) intent.getSerializableExtra("applicantTrackerDto");
            requirementId = intent.getIntExtra("requirementId", 1);
            reqApplicantId = applicantTrackerDto.getReqApplicantId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from the applicant DTO. An empty email or mobile shows "Not Specified" in
     * color_three. The mobile text joins the ISD code and the number with a space, so "44" and
     * "123" display as "44 123". A null field throws inside the try, which leaves the remaining
     * fields unset.
     */
    private void setUpUiElement() {
        try {
            tvApplicantName.setText(applicantTrackerDto.getApplicantName());
            tvJobTitle.setText(applicantTrackerDto.getJobTitle());
            if (!applicantTrackerDto.getEmailId().equalsIgnoreCase("")) {
                tvEmail.setText(applicantTrackerDto.getEmailId());
            } else {
                tvEmail.setText("Not Specified");
                tvEmail.setTextColor(getResources().getColor(R.color.color_three));
            }
            if (!applicantTrackerDto.getMobileNo().equalsIgnoreCase("")) {
                tvMobile.setText(applicantTrackerDto.getMobileISD() + " " + applicantTrackerDto.getMobileNo());
            } else {
                tvMobile.setText("Not Specified");
                tvMobile.setTextColor(getResources().getColor(R.color.color_three));
            }
            tvCurrentStage.setText(applicantTrackerDto.getStage().trim());
            tvCurrentStatus.setText(applicantTrackerDto.getStatus().trim());
            // The picture URL is appended to a fixed storage prefix, and the load runs only when
            // the URL is non-null. The profile drawable serves as both placeholder and error
            // image.
            if (applicantTrackerDto.getPictureUrl() != null) {
                String url = "https://storage.googleapis.com/ezeone/" + applicantTrackerDto.getPictureUrl();
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(ivProfilePic);
            }
            // The client details line shows the DTO's department title.
            tvClientDetails.setText(applicantTrackerDto.getHeDepartmentTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the history request only when a connection is available. The progress dialog opened
     * here is closed later, by the failure handler, by the history parse, or at the end of the
     * assessment chain. When offline, nothing is requested and none of the parsing steps run.
     */
    private void getApplicantStatusHistory() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getApplicantStatusHistory(TAG, handler, token, heMasterId, reqApplicantId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads up to three optional sections from the decrypted data: transaction history, current
     * scenario and reason list. In the history and reason entries, each missing or null key
     * defaults to 0 or an empty string, so a sparse entry still produces a DTO.
     */
    private void parseApplicantHistoryResponse(JSONObject object) {
        try {
            if (object != null && object.getBoolean("status")) {
                if (object.has("data") && !object.isNull("data")) {
                    JSONObject dataJsonObject = WelvoRiaCommonClass.decryptDecompress(context, object);
                    // Each history entry records the old and new status and stage ids and titles,
                    // with notes, display name and creation date. Entries are appended to
                    // historyList in the order the array gives.
                    if (dataJsonObject.has("transactionHistory") && !dataJsonObject.isNull("transactionHistory")) {
                        JSONArray transactionHistoryArray = dataJsonObject.getJSONArray("transactionHistory");
                        for (int j = 0; j < transactionHistoryArray.length(); j++) {
                            JSONObject transactionHistoryObject = transactionHistoryArray.getJSONObject(j);
                            ApplicantHistoryDto applicantHistoryDto = new ApplicantHistoryDto();
                            if (transactionHistoryObject.has("transactionFlag") && !transactionHistoryObject.isNull("transactionFlag")) {
                                applicantHistoryDto.setTransactionFlag(transactionHistoryObject.getInt("transactionFlag"));
                            } else {
                                applicantHistoryDto.setTransactionFlag(0);
                            }
                            if (transactionHistoryObject.has("transactionId") && !transactionHistoryObject.isNull("transactionId")) {
                                applicantHistoryDto.setTransactionId(transactionHistoryObject.getInt("transactionId"));
                            } else {
                                applicantHistoryDto.setTransactionId(0);
                            }
                            if (transactionHistoryObject.has("oldStatusId") && !transactionHistoryObject.isNull("oldStatusId")) {
                                applicantHistoryDto.setOldStatusId(transactionHistoryObject.getInt("oldStatusId"));
                            } else {
                                applicantHistoryDto.setOldStatusId(0);
                            }
                            if (transactionHistoryObject.has("oldStatusTitle") && !transactionHistoryObject.isNull("oldStatusTitle")) {
                                applicantHistoryDto.setOldStatusTitle(transactionHistoryObject.getString("oldStatusTitle"));
                            } else {
                                applicantHistoryDto.setOldStatusTitle("");
                            }
                            if (transactionHistoryObject.has("oldStageId") && !transactionHistoryObject.isNull("oldStageId")) {
                                applicantHistoryDto.setOldStageId(transactionHistoryObject.getInt("oldStageId"));
                            } else {
                                applicantHistoryDto.setOldStageId(0);
                            }
                            if (transactionHistoryObject.has("oldStageTitle") && !transactionHistoryObject.isNull("oldStageTitle")) {
                                applicantHistoryDto.setOldStageTitle(transactionHistoryObject.getString("oldStageTitle"));
                            } else {
                                applicantHistoryDto.setOldStageTitle("");
                            }
                            if (transactionHistoryObject.has("newStatusId") && !transactionHistoryObject.isNull("newStatusId")) {
                                applicantHistoryDto.setNewStatusId(transactionHistoryObject.getInt("newStatusId"));
                            } else {
                                applicantHistoryDto.setNewStatusId(0);
                            }
                            if (transactionHistoryObject.has("newStatusTitle") && !transactionHistoryObject.isNull("newStatusTitle")) {
                                applicantHistoryDto.setNewStatusTitle(transactionHistoryObject.getString("newStatusTitle"));
                            } else {
                                applicantHistoryDto.setNewStatusTitle("");
                            }
                            if (transactionHistoryObject.has("newStageId") && !transactionHistoryObject.isNull("newStageId")) {
                                applicantHistoryDto.setNewStageId(transactionHistoryObject.getInt("newStageId"));
                            } else {
                                applicantHistoryDto.setNewStageId(0);
                            }
                            if (transactionHistoryObject.has("newStageTitle") && !transactionHistoryObject.isNull("newStageTitle")) {
                                applicantHistoryDto.setNewStageTitle(transactionHistoryObject.getString("newStageTitle"));
                            } else {
                                applicantHistoryDto.setNewStageTitle("");
                            }
                            if (transactionHistoryObject.has("notes") && !transactionHistoryObject.isNull("notes")) {
                                applicantHistoryDto.setNotes(transactionHistoryObject.getString("notes"));
                            } else {
                                applicantHistoryDto.setNotes("");
                            }
                            if (transactionHistoryObject.has("displayName") && !transactionHistoryObject.isNull("displayName")) {
                                applicantHistoryDto.setDisplayName(transactionHistoryObject.getString("displayName"));
                            } else {
                                applicantHistoryDto.setDisplayName("");
                            }
                            if (transactionHistoryObject.has("createdDate") && !transactionHistoryObject.isNull("createdDate")) {
                                applicantHistoryDto.setCreatedDate(transactionHistoryObject.getString("createdDate"));
                            } else {
                                applicantHistoryDto.setCreatedDate("");
                            }
                            historyList.add(applicantHistoryDto);
                        }
                    }
                    // stageId and statusId are read without defaults. A currentScenario object
                    // lacking either key throws into the catch, which skips the reason list and
                    // every UI step below.
                    if (dataJsonObject.has("currentScenario") && !dataJsonObject.isNull("currentScenario")) {
                        JSONObject currentScenarioObject = dataJsonObject.getJSONObject("currentScenario");
                        stageId = currentScenarioObject.getInt("stageId");
                        statusId = currentScenarioObject.getInt("statusId");
                    }
                    if (dataJsonObject.has("reasonList") && !dataJsonObject.isNull("reasonList")) {
                        JSONArray reasonArray = dataJsonObject.getJSONArray("reasonList");
                        for (int i = 0; i < reasonArray.length(); i++) {
                            JSONObject reasonJsonObject = reasonArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            if (reasonJsonObject.has("reasonId") && !reasonJsonObject.isNull("reasonId")) {
                                moduleDto.setModuleId(reasonJsonObject.getInt("reasonId"));
                            } else {
                                moduleDto.setModuleId(0);
                            }
                            if (reasonJsonObject.has("reasonName") && !reasonJsonObject.isNull("reasonName")) {
                                moduleDto.setModuleTitle(reasonJsonObject.getString("reasonName"));
                            } else {
                                moduleDto.setModuleTitle("");
                            }
                            reasonList.add(moduleDto);
                        }
                    }
                }
            }
            // These steps run even when the status flag is false or data is absent, so the screen
            // still appears with default positions. With isTallint equal to 1, the dialog stays
            // open for the assessment request; otherwise it is closed here.
            if (preferenceHelper.GetIntFromSharedPrefs("isTallint") == 1) {
                getFeedbackAssessmentList();
            } else {
                dismissProgressDialog();
            }
            nscView.setVisibility(View.VISIBLE);
            // Must follow the parse, because it matches the stageId and statusId just read.
            // populateListView then shows whatever historyList holds, possibly nothing.
            setUpCurrentStageStatus();
            populateListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second request in the load chain. When offline, it closes the dialog that the history parse
     * left open.
     */
    private void getFeedbackAssessmentList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                NetworkHandler.getFeedbackAssessmentList(TAG, handler, token, heMasterId, reqApplicantId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            } else {
                dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the assessment list from "interviewData". Every field is kept as a string except
     * EnableRRSkillsIntFeedback, which is a boolean. Missing keys become an empty string or false.
     */
    private void parseFeedbackAssessmentList(JSONObject object) {
        try {
            if (object != null && object.getBoolean("status")) {
                if (object.has("data") && !object.isNull("data")) {
                    JSONObject dataJsonObject = WelvoRiaCommonClass.decryptDecompress(context, object);
                    if (dataJsonObject.has("interviewData") && !dataJsonObject.isNull("interviewData")) {
                        JSONArray assessmentArray = dataJsonObject.getJSONArray("interviewData");
                        for (int i = 0; i < assessmentArray.length(); i++) {
                            JSONObject assessmentObject = assessmentArray.getJSONObject(i);
                            FeebackAssessmentDto assessmentDto = new FeebackAssessmentDto();
                            if (assessmentObject.has("CandidateName") && !assessmentObject.isNull("CandidateName")) {
                                assessmentDto.setCandidateName(assessmentObject.getString("CandidateName"));
                            } else {
                                assessmentDto.setCandidateName("");
                            }
                            if (assessmentObject.has("EnableRRSkillsIntFeedback") && !assessmentObject.isNull("EnableRRSkillsIntFeedback")) {
                                assessmentDto.setEnableRRSkillsIntFeedback(assessmentObject.getBoolean("EnableRRSkillsIntFeedback"));
                            } else {
                                assessmentDto.setEnableRRSkillsIntFeedback(false);
                            }
                            if (assessmentObject.has("InterviewDate") && !assessmentObject.isNull("InterviewDate")) {
                                assessmentDto.setInterviewDate(assessmentObject.getString("InterviewDate"));
                            } else {
                                assessmentDto.setInterviewDate("");
                            }
                            if (assessmentObject.has("InterviewPanel") && !assessmentObject.isNull("InterviewPanel")) {
                                assessmentDto.setInterviewPanel(assessmentObject.getString("InterviewPanel"));
                            } else {
                                assessmentDto.setInterviewPanel("");
                            }
                            if (assessmentObject.has("InterviewRound") && !assessmentObject.isNull("InterviewRound")) {
                                assessmentDto.setInterviewRound(assessmentObject.getString("InterviewRound"));
                            } else {
                                assessmentDto.setInterviewRound("");
                            }
                            if (assessmentObject.has("InterviewStatus") && !assessmentObject.isNull("InterviewStatus")) {
                                assessmentDto.setInterviewStatus(assessmentObject.getString("InterviewStatus"));
                            } else {
                                assessmentDto.setInterviewStatus("");
                            }
                            if (assessmentObject.has("InvAssessmentTmpl") && !assessmentObject.isNull("InvAssessmentTmpl")) {
                                assessmentDto.setInvAssessmentTmpl(assessmentObject.getString("InvAssessmentTmpl"));
                            } else {
                                assessmentDto.setInvAssessmentTmpl("");
                            }
                            if (assessmentObject.has("InvAssessmentTmplId") && !assessmentObject.isNull("InvAssessmentTmplId")) {
                                assessmentDto.setInvAssessmentTmplId(assessmentObject.getString("InvAssessmentTmplId"));
                            } else {
                                assessmentDto.setInvAssessmentTmplId("");
                            }
                            if (assessmentObject.has("IsCompleted") && !assessmentObject.isNull("IsCompleted")) {
                                assessmentDto.setIsCompleted(assessmentObject.getString("IsCompleted"));
                            } else {
                                assessmentDto.setIsCompleted("");
                            }
                            if (assessmentObject.has("RID") && !assessmentObject.isNull("RID")) {
                                assessmentDto.setRID(assessmentObject.getString("RID"));
                            } else {
                                assessmentDto.setRID("");
                            }
                            if (assessmentObject.has("StageID") && !assessmentObject.isNull("StageID")) {
                                assessmentDto.setStageID(assessmentObject.getString("StageID"));
                            } else {
                                assessmentDto.setStageID("");
                            }
                            if (assessmentObject.has("StageLevel") && !assessmentObject.isNull("StageLevel")) {
                                assessmentDto.setStageLevel(assessmentObject.getString("StageLevel"));
                            } else {
                                assessmentDto.setStageLevel("");
                            }
                            if (assessmentObject.has("Status") && !assessmentObject.isNull("Status")) {
                                assessmentDto.setStatus(assessmentObject.getString("Status"));
                            } else {
                                assessmentDto.setStatus("");
                            }
                            if (assessmentObject.has("StatusLevel") && !assessmentObject.isNull("StatusLevel")) {
                                assessmentDto.setStatusLevel(assessmentObject.getString("StatusLevel"));
                            } else {
                                assessmentDto.setStatusLevel("");
                            }
                            if (assessmentObject.has("TimeZone") && !assessmentObject.isNull("TimeZone")) {
                                assessmentDto.setTimeZone(assessmentObject.getString("TimeZone"));
                            } else {
                                assessmentDto.setTimeZone("");
                            }
                            feedbackAssessmentList.add(assessmentDto);
                        }
                    }
                }
            }
            // Called whatever the response held, so an empty or failed response hides the
            // assessment section.
            populateAssessmentListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the assessment container only when the list has entries. The adapter receives this
     * activity as its listener, so row taps reach edit.
     */
    @SuppressLint("NewApi")
    private void populateAssessmentListView() {
        try {
            if (feedbackAssessmentList != null && !feedbackAssessmentList.isEmpty()) {
                lnAssessmentList.setVisibility(View.VISIBLE);
                feedbackAssessmentListAdapter = new FeebackListAdapter(context, feedbackAssessmentList, ApplicantTrackerDetailsActivity.this);
                lvAssessmentList.setAdapter(feedbackAssessmentListAdapter);
                // Nested scrolling is turned off so the list scrolls together with the surrounding
                // NestedScrollView.
                lvAssessmentList.setNestedScrollingEnabled(false);
                feedbackAssessmentListAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvAssessmentList.setLayoutManager(layoutManager);
            } else {
                lnAssessmentList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the stage picker with all stage titles, then fills the status picker from the selected
     * stage. For example, stage ids 5, 7, 9 with stageId 7 give stagePosition 1. If that stage's
     * third status matches statusId, statusPosition becomes 2, and its progress value decides the
     * reason section.
     */
    private void setUpCurrentStageStatus() {
        try {
            String[] values = new String[stageList.size()];
            for (int i = 0; i < stageList.size(); i++) {
                values[i] = stageList.get(i).getStageTitle();
                // The current stage is matched only when selectedApplicantList holds exactly one
                // entry. That entry is added at the end of handleUiElement during onCreate.
                // Without it, stagePosition stays 0.
                if (selectedApplicantList.size() == 1) {
                    if (stageList.get(i).getStageId() == stageId) {
                        stagePosition = i;
                    }
                }
            }
            hpStage.setValues(values);
            hpStage.setSideItems(0);
            hpStage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            hpStage.setSelectedItem(stagePosition);
            // An empty stageList throws here into the catch. A stage with no statuses leaves the
            // status picker unfilled.
            if (stageList.get(stagePosition).getStatusList().size() != 0) {
                String[] values1 = new String[stageList.get(stagePosition).getStatusList().size()];
                for (int i = 0; i < stageList.get(stagePosition).getStatusList().size(); i++) {
                    values1[i] = stageList.get(stagePosition).getStatusList().get(i).getStatusName();
                    // When no status id matches, statusPosition keeps its earlier value and
                    // makeFieldVisible is not called from here.
                    if (stageList.get(stagePosition).getStatusList().get(i).getStatusId() == statusId) {
                        statusPosition = i;
                        progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                        makeFieldVisible(progressValue);
                    }
                }
                hpStatus.setValues(values1);
                hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                hpStatus.setSideItems(0);
                hpStatus.setSelectedItem(statusPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows historyList through ApplicantStageHistoryAdapter with the platform's
     * simple_list_item_1 resource, then expands the list.
     */
    private void populateListView() {
        try {
            ApplicantStageHistoryAdapter customAdapter = new ApplicantStageHistoryAdapter(ApplicantTrackerDetailsActivity.this, android.R.layout.simple_list_item_1, historyList);
            lvHistoryLog.setAdapter(customAdapter);
            lvHistoryLog.setExpanded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the reason section with a spinner over reasonList. ArrayAdapter renders each DTO
     * through its toString. With no reasons, the section is hidden even when the caller has just
     * made it visible.
     */
    private void populateReasonSpinner() {
        if (reasonList != null && !reasonList.isEmpty()) {
            lnReasonMain.setVisibility(View.VISIBLE);
            ArrayAdapter<ModuleDto> dataAdapter = new ArrayAdapter<ModuleDto>(ApplicantTrackerDetailsActivity.this, android.R.layout.simple_spinner_item, reasonList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spReason.setAdapter(dataAdapter);
        } else {
            lnReasonMain.setVisibility(View.GONE);
        }
    }

    /**
     * The stage arrows and picker rebuild the status picker for the new stage and reset it to the
     * first status, whose progress value then decides whether the reason section shows.
     */
    private void handleUiElement() {
        try {
            // Left stage arrow: a guard stops it at index 0. From stagePosition 2 it moves to 1,
            // rebuilds the status picker for that stage and resets the status to the first entry.
            ivStageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (stagePosition > 0) {
                            stagePosition = stagePosition - 1;
                            hpStage.setSelectedItem(stagePosition);
                            statusList = stageList.get(stagePosition).getStatusList();
                            String[] values = new String[statusList.size()];
                            for (int i = 0; i < statusList.size(); i++) {
                                values[i] = statusList.get(i).getStatusName();
                            }
                            hpStatus.setValues(values);
                            hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            statusPosition = 0;
                            hpStatus.setSelectedItem(statusPosition);
                            // An empty status list leaves the reason section as it was, since
                            // there is no first status to read.
                            if (!statusList.isEmpty()) {
                                makeFieldVisible(statusList.get(statusPosition).getProgressValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Selecting a stage in the picker does the same rebuild as the arrows, and it also
            // stores the picked index as stagePosition.
            hpStage.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {
                    try {
                        statusList = stageList.get(index).getStatusList();
                        String[] values = new String[statusList.size()];
                        for (int i = 0; i < statusList.size(); i++) {
                            values[i] = statusList.get(i).getStatusName();
                        }
                        hpStatus.setValues(values);
                        hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        hpStatus.setSelectedItem(0);
                        statusPosition = 0;
                        stagePosition = index;
                        if (!statusList.isEmpty()) {
                            makeFieldVisible(statusList.get(0).getProgressValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            ivStageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Right stage arrow: with three stages, a click at index 2 is ignored,
                        // because the index must stay below size minus one.
                        if (stagePosition < stageList.size() - 1) {
                            stagePosition = stagePosition + 1;
                            hpStage.setSelectedItem(stagePosition);
                            statusList = stageList.get(stagePosition).getStatusList();
                            String[] values = new String[statusList.size()];
                            for (int i = 0; i < statusList.size(); i++) {
                                values[i] = statusList.get(i).getStatusName();
                            }
                            hpStatus.setValues(values);
                            hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            statusPosition = 0;
                            hpStatus.setSelectedItem(statusPosition);
                            if (!statusList.isEmpty()) {
                                makeFieldVisible(statusList.get(statusPosition).getProgressValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Left status arrow: does nothing at index 0. It reads the progress value from the
            // current stage in stageList rather than from the statusList field.
            ivStatusLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (statusPosition > 0) {
                            statusPosition = statusPosition - 1;
                            hpStatus.setSelectedItem(statusPosition);
                            progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                            makeFieldVisible(progressValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            hpStatus.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {
                    try {
                        // statusList is refreshed from the current stage before the picked index
                        // is stored and its progress value applied.
                        statusList = stageList.get(stagePosition).getStatusList();
                        statusPosition = index;
                        progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                        makeFieldVisible(progressValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ivStatusRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // statusList is only filled after a stage change, so use the current stage's list
                        if (statusPosition < stageList.get(stagePosition).getStatusList().size() - 1) {
                            statusPosition = statusPosition + 1;
                            hpStatus.setSelectedItem(statusPosition);
                            progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                            makeFieldVisible(progressValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Records the chosen reason for the save. onNothingSelected leaves the previous choice
            // in place.
            spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedReasonDto = reasonList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the dialer with the mobile number only, without the ISD code. ACTION_DIAL fills in
        // the number but does not place the call. A null or empty number shows a toast instead.
        ivPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneNumber = applicantTrackerDto.getMobileNo();
                if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
                    try {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.fromParts("tel", phoneNumber, null));
                        context.startActivity(dialIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Phone Number is not Specified ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMailerPopUp();
            }
        });

        // Added last in onCreate's sequence. setUpCurrentStageStatus checks that this list has
        // exactly one entry, and openMailerActivity reads its first entry.
        selectedApplicantList.add(applicantTrackerDto);
    }

    /**
     * A progress value of -100 shows the reason section and rebuilds its spinner; any other value
     * hides it. If reasonList is empty, populateReasonSpinner hides the section again, so -100
     * with no reasons shows nothing.
     */
    private void makeFieldVisible(int progressValue) {
        try {
            if (progressValue == -100) {
                lnReasonMain.setVisibility(View.VISIBLE);
                populateReasonSpinner();
            } else {
                lnReasonMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the picture into the same view as setUpUiElement, using manpower_profile as
     * placeholder and error image. Because it runs later in onCreate, this request replaces the
     * earlier one that Picasso had for ivProfilePic.
     */
    private void setProfilePicture() {
        String url = "https://storage.googleapis.com/ezeone/" + applicantTrackerDto.getPictureUrl();
        Picasso.with(context).load(Uri.parse(url)).
                placeholder(R.drawable.manpower_profile)
                .error(R.drawable.manpower_profile)
                .into(ivProfilePic);
    }

    /**
     * Shows a dialog with three mailer buttons. Each button sets buttonId (1 screening, 2
     * submission, 3 interview) and the matching title, then opens the mailer and dismisses the
     * dialog. The close icon only dismisses.
     */
    private void openMailerPopUp() {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(context);
        View layoutView = getLayoutInflater().inflate(R.layout.mailer_popup_dialog, null);
        dialogBuilder.setView(layoutView);
        ImageView ImageViewCancel = (ImageView) layoutView.findViewById(R.id.iv_close);
        Button ImageViewscreeningmailer = (Button) layoutView.findViewById(R.id.tv_screening_mailer);
        Button ImageViewsubmitionmailer = (Button) layoutView.findViewById(R.id.tv_submission_mailer);
        Button ImageViewintrviewmailer = (Button) layoutView.findViewById(R.id.tv_interview_mailer);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        ImageViewscreeningmailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonId = 1;
                toolbarTitle = "Screening Mailer";
                openMailerActivity();
                alertDialog.dismiss();
            }
        });
        ImageViewsubmitionmailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonId = 2;
                toolbarTitle = "Submission Mailer";
                openMailerActivity();
                alertDialog.dismiss();
            }
        });
        ImageViewintrviewmailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonId = 3;
                toolbarTitle = "Interview Mailer";
                openMailerActivity();
                alertDialog.dismiss();
            }
        });

        ImageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Passes the mailer type, identifiers and the one-applicant list to the mailer activity. The
     * client list is taken from that applicant's selected clients.
     */
    private void openMailerActivity() {
        Intent intent = new Intent(context, ManpowerPaceScreeningMailerActivity.class);
        intent.putExtra("buttonId", buttonId);
        intent.putExtra("heMasterId", heMasterId);
        intent.putExtra("requirementId", requirementId);
        intent.putExtra("selectedApplicantList", selectedApplicantList);
        intent.putExtra("clientList", selectedApplicantList.get(0).getSelectedClientList());
        intent.putExtra("toolbarTitle", toolbarTitle);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    /**
     * Shows only the submit item, retitled "Update-->", and hides the save item. Both items are
     * kept in fields.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuSubmit = menu.findItem(R.id.submit);
        menuSend = menu.findItem(R.id.save);
        menuSubmit.setTitle("Update-->");
        menuSubmit.setVisible(true);
        menuSend.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the submit item is handled here; every other item, such as home, goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.submit) {
            saveStageChangeDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the update as isTallint, HCUserId, a one-element reqApplicants array, the stage and
     * status ids, an optional reason, and the trimmed comment as notes. When offline, nothing is
     * sent and no feedback is shown.
     */
    private void saveStageChangeDetails() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                JSONObject jsonObject = new JSONObject();
                JSONArray reqApplicantsArray = new JSONArray();

                JSONObject reqApplIjsonObject = new JSONObject();
                reqApplIjsonObject.put("reqApplicantId", reqApplicantId);
                reqApplicantsArray.put(reqApplIjsonObject);

                jsonObject.put("isTallint", preferenceHelper.GetIntFromSharedPrefs("isTallint"));
                jsonObject.put("HCUserId", preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                jsonObject.put("reqApplicants", reqApplicantsArray);
                // The ids come from the picker positions. For example, stagePosition 1 and
                // statusPosition 2 send the id of the second stage and the id of that stage's
                // third status.
                stage = stageList.get(stagePosition).getStageId();
                status = stageList.get(stagePosition).getStatusList().get(statusPosition).getStatusId();
                jsonObject.put("stage", stage);
                jsonObject.put("status", status);

                // Sent only when a reason has been picked and the current status's progress value
                // is -100.
                if (selectedReasonDto != null && stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue() == -100) {
                    JSONObject reasonObject = new JSONObject();
                    reasonObject.put("reasonId", selectedReasonDto.getModuleId());
                    reasonObject.put("reasonName", selectedReasonDto.getModuleTitle());
                    jsonObject.put("reason", reasonObject);
                }
                jsonObject.put("notes", etComment.getText().toString().trim());

                // The JSON is encrypted and compressed and sent as the single "data" field, the
                // same wrapping the parsed responses arrive in.
                String encryptedData = WelvoRiaCommonClass.encryptCompress(context, jsonObject);
                JSONObject object = new JSONObject();
                object.put("data", encryptedData);

                NetworkHandler.saveApplicantChangeStatusDetails(TAG, handler, token, heMasterId, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            Toast.makeText(context, "Unable to update, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server message and sets isChanged only when the status flag is true. sendDataBack
     * runs in both cases, so the screen closes even after a rejected update.
     */
    private void parseApplicantChangeStatusResponse(JSONObject object) {
        try {
            if (object != null && object.getBoolean("status")) {
                Toast.makeText(context, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                isChanged = true;
            }
            sendDataBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports RESULT_OK; the caller learns from the "isChanged" extra whether anything was
     * saved.
     */
    private void sendDataBack() {
        Intent intent = new Intent();
        intent.putExtra("isChanged", isChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * msg.arg1 selects the outcome and msg.obj carries the JSON response. A history success does
     * not close the dialog here, because the parse decides whether the assessment request
     * continues the load. Unlisted values are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.arg1;
            switch (what) {
                case Constant.MessageState.SAVE_APPLICANT_STATUS_SUCCESS:
                    dismissProgressDialog();
                    JSONObject object = (JSONObject) msg.obj;
                    parseApplicantChangeStatusResponse(object);
                    break;

                case Constant.MessageState.SAVE_APPLICANT_STATUS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.GET_APPLICANT_HISTORY_SUCCESS:
                    JSONObject object1 = (JSONObject) msg.obj;
                    parseApplicantHistoryResponse(object1);
                    break;

                case Constant.MessageState.GET_APPLICANT_HISTORY_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.ASSESSMENT_LIST_SUCCESS:
                    dismissProgressDialog();
                    JSONObject applicantListResponse1 = (JSONObject) msg.obj;
                    parseFeedbackAssessmentList(applicantListResponse1);
                    break;

                case Constant.MessageState.ASSESSMENT_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };


    /**
     * A 401 code in msg.arg2 ends the session and closes the screen. Any other failure leaves the
     * screen open with only the dialog closed by the caller.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos indexes feedbackAssessmentList, the same list the adapter displays. An index out of
     * range is caught and nothing opens.
     */
    @Override
    public void edit(int pos) {
        try {
            launchAssessmentDetailsActivity(feedbackAssessmentList.get(pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the assessment details for one row, passing its template id and RID as strings along
     * with heMasterId and reqApplicantId.
     */
    private void launchAssessmentDetailsActivity(FeebackAssessmentDto feebackAssessmentDto) {
        try {
            Intent intent = new Intent(context, ApplicantFeedbackAssessmentDetailsActivity.class);
            intent.putExtra("InvAssessmentTmplId", feebackAssessmentDto.getInvAssessmentTmplId());
            intent.putExtra("RID", feebackAssessmentDto.getRID());
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("reqApplicantId", reqApplicantId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
