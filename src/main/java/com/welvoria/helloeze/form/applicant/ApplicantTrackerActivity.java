/*
 * Shows a paged, searchable and selectable list of applicants for one requirement, and launches
 * follow-up screens such as status change, mailers, interview scheduling, pre-offer, on-boarding
 * and resume search for the applicants the user picked. getApplicantList posts a filter built from
 * the intent and the stage/status choice to NetworkHandler; the handler passes the JSON reply to
 * parseApplicantList, which appends rows, refreshes the master data later screens need, and
 * rebuilds the adapter in populateListView. Scrolling to the last row asks for the next page,
 * while any filter change calls resetPagination before loading again from page one. Selection
 * lives jointly in selectedApplicantList, selectApplicantListMap, each row's selected flag and
 * count, and is kept in step by the adapter callbacks and the select-all box. Results from
 * launched screens return through onActivityResult, which decides whether and how to reload.
 */
package com.welvoria.helloeze.form.applicant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.ManpowerStatusDto;
import com.welvoria.helloeze.form.applicant.adapter.ApplicantListAdapter;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.ManpowerPaceScreeningMailerActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSearchMasterDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSourceDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.GradeDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.ManpowerFunctionalAreasDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.NationalityDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.SubmissionMailerClientDto;
import com.welvoria.helloeze.form.manpower.action.ActionApplicantPreOfferProcessActivity;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStatusDto;
import com.welvoria.helloeze.form.manpower.action.dto.OfferAttachmentDto;
import com.welvoria.helloeze.form.manpower.action.dto.OfferMasterDto;
import com.welvoria.helloeze.form.newdesigns.OnBoardingActivity;
import com.welvoria.helloeze.listener.ApplicantTrackerInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicantTrackerActivity extends HelloEzeFormModuleActivity implements ActionSheet.ActionSheetListener,ApplicantTrackerInterface {

    private static final String TAG = "ApplicantTrackerActivity";

    @Bind(R.id.ln_filter)
    LinearLayout lnFilter;

    @Bind(R.id.rg_filter)
    RadioGroup rgFilter;

    @Bind(R.id.rb_screening)
    RadioButton rbScreening;

    @Bind(R.id.rb_interview)
    RadioButton rbInterview;

    @Bind(R.id.rb_on_boarding)
    RadioButton rbOnBoarding;

    @Bind(R.id.rb_all)
    RadioButton rbAll;

    @Bind(R.id.lv_list)
    ListView lvList;

    @Bind(R.id.btn_action)
    Button btnAction;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.btn_clear)
    Button btnClear;

    @Bind(R.id.cb_select_all)
    CheckBox cbSelectAll;

    @Bind(R.id.tv_selected_count)
    TextView tvSelectedCount;

    /**
     * Rows loaded so far across all pages, in arrival order; the adapter is built over this same
     * list, and its size drives both the next page number and the decision whether more pages
     * remain.
     */
    private ArrayList<ApplicantTrackerDto> applicantList;
    private ApplicantListAdapter applicantListAdapter;

    /**
     * Shortcut to the activity itself, passed wherever a Context is needed for intents, dialogs,
     * toasts and the connectivity check.
     */
    private Context context = this;
    private String heMasterId;
    private int heDepartmentId;
    private int jobTitleId;
    private String requirementTitle;
    private int mainRequirementId;
    private int stageId;
    /**
     * Value sent as "type" in every list request; 3 unless the intent or the filter screen
     * supplies another, and handed to the filter screen so it opens with the current choice.
     */
    private int type = 3;
    private ArrayList<Integer> selectedStatusIds;
    private ArrayList<ManpowerRequestStatusDto> selectedStatusList;
    private ManpowerStatusDto manpowerStatusDto;
    /**
     * Row count the server reports for the current filter; 0 means no page has been received since
     * the last reset, which getApplicantList treats as permission to fetch page one.
     */
    public int totalCount;
    private int scrollSelectedPosition;
    /**
     * True while a page request is pending. getApplicantList sends nothing more until the
     * response or an HTTP error for that request clears it.
     */
    private boolean serviceFlag;
    private AlertDialog filterDialog;

    private int pageNo;
    /**
     * Number of applicants currently selected, shown by setUpTotalSelected and checked by
     * onOtherButtonClick before any action that needs a selection.
     */
    private int count = 0;
    /**
     * Rows asked for per page; getUpdatedApplicantList multiplies it by pageNo to reload every
     * page seen so far in one request.
     */
    private int limit = 10;
    /**
     * Total item count the list view last reported while scrolling, compared in isScrollCompleted
     * to tell whether the last row is on screen.
     */
    private int preLast;
    private int buttonId;
    private int requirementId;
    private int groupId;
    /**
     * Set from results of the change-status, details and resume-search screens and handed back to
     * this activity's own caller in onBackPressed.
     */
    private boolean isChanged;
    /**
     * True only between a finger lifting off the select-all box and the next programmatic change;
     * the select-all listener acts only while it is set, which keeps calls to setChecked from
     * selecting or clearing every row.
     */
    private boolean onTouchFlag;
    /**
     * Selected applicants keyed by name and passed to each new adapter; two selected applicants
     * with the same name share a single entry here even though both sit in selectedApplicantList.
     */
    private Map<String, ApplicantTrackerDto> selectApplicantListMap;
    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    private String learnMessageId;
    private String[] elementArray;
    private CvSearchMasterDto cvSearchMasterDto;
    private ArrayList<ManpowerRequestStageDto> stageList;
    private ArrayList<ManpowerRequestDto> skillList;
    private ArrayList<JobTitleDto> rolesList;
    private ArrayList<InterviewWalkInIndustryTypesDto> industryList;
    private ArrayList<ManpowerFunctionalAreasDto> functionalAreasList;
    private ArrayList<CvSourceDto> cvSourceList;
    private ArrayList<NationalityDto> nationalityList;
    private String toolbarTitle;
    private ApplicantTrackerDto applicantTrackerDto;
    private ArrayList<SubmissionMailerClientDto> clientList;
    private ArrayList<ManpowerRequestStageDto> offerStageList;
    private ArrayList<ModuleDto> reasonList;
    private int contactId;
    private OfferMasterDto offerMasterDto;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    private ArrayList<OfferAttachmentDto> offerAttachmentList;
    private ArrayList<GradeDto> gradeList;
    private int statusId;
    /**
     * Request codes for startActivityForResult, each matched in onActivityResult to choose how the
     * list is refreshed when that screen returns.
     */
    private static final int REQUEST_FILTER_DATA = 1001;
    private static final int UPDATE_APPLICANT_STAGE_DATA = 1002;
    private static final int UPDATED_OFFER_MADE_LIST = 1003;
    private static final int UPDATE_TAG_APPLICANT = 1004;


    // Handler to handle Async Http Service Calls
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // arg1 carries the outcome code for the list request; only success and failure of that
            // request are handled and any other code is ignored.
            switch (message.arg1) {
                case Constant.MessageState.GET_MAN_POWER_STATUS_APPLICANT_LIST_SUCCESS:
                    dismissProgressDialog();
                    // serviceFlag is left set here and cleared by parseApplicantList itself, so no
                    // further page can be requested until this reply has been read.
                    parseApplicantList((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_MAN_POWER_STATUS_APPLICANT_LIST_FAIL:
                    dismissProgressDialog();
                    // Clearing the flag on failure lets the next scroll or filter change retry;
                    // without it every later getApplicantList call would be skipped.
                    serviceFlag = false;
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initializeUiElements creates empty lists, including
        // selectedStatusIds, before getIntentExtras may replace them, so status ids passed in the
        // intent survive; reversing the two would wipe them. The scroll listener is attached
        // before the first request, and the remaining listeners after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_tracker);

        ButterKnife.bind(this);

        initToolbar();
        initializeUiElements();
        getIntentExtras();
        handleUiElements();
        getApplicantList();
        handleUiElement();
    }

    /**
     * Only an HTTP 401 in arg2 ends the session and closes this screen; any other failure code
     * leaves the screen open with whatever rows it already shows.
     */
    private void handleInvalidToken(Message message) {
        try {
            if (message.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Applicant Tracker"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * manpowerStatusDto is read without a null check, so if that extra is missing the exception is
     * caught here and the department, job title, requirement title and parent id fields keep their
     * defaults, as do the extras read after it.
     */
    private void getIntentExtras() {
        try {
            Intent intent = getIntent();
            manpowerStatusDto = (ManpowerStatusDto) intent.getSerializableExtra("manpowerStatusDto");
            heMasterId = intent.getStringExtra("heMasterId");
            heDepartmentId = manpowerStatusDto.getHeDepartmentId();
            jobTitleId = manpowerStatusDto.getJobtitleId();
            requirementTitle = manpowerStatusDto.getJobTitle();
            mainRequirementId = manpowerStatusDto.getParentId();
            // selectedStatusIds is replaced only when the extra exists; otherwise the empty list
            // from initializeUiElements is kept, and an empty status filter is what the request
            // then sends.
            if(intent.hasExtra("statusId")) {
                selectedStatusIds = intent.getIntegerArrayListExtra("statusId");
            }
            if(intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0);
            }
            // stageId falls back to 1 when the caller sends no stage, whereas groupId falls back
            // to 0.
            stageId = intent.getIntExtra("stageId",1);
            groupId = intent.getIntExtra("groupId", 0);
            // This stage list is used for the filter screen until a reply containing master_stages
            // replaces it.
            stageList = (ArrayList<ManpowerRequestStageDto>) intent.getSerializableExtra("stageList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initializeUiElements() {
        try {
            applicantList = new ArrayList<>();

            // Labels for the action sheet shown by openElement; a label's position in this array
            // is the index onOtherButtonClick receives, so reordering entries here without
            // changing the switch there would run the wrong action.
            elementArray = new String[9];
            elementArray[0]="Search Applicants";
            elementArray[1]="Change Status";
            elementArray[2]="Screening Mailer";
            elementArray[3]="Submission Mailer";
            elementArray[4]="Interview Mailer";
            elementArray[5]="Interview Scheduler";
            elementArray[6]="Pre-Offer Process";
            elementArray[7]="On-Boarding";
            elementArray[8]="Induction Plan";

            applicantList = new ArrayList<>();
            selectedApplicantList = new ArrayList<>();
            offerStageList =new ArrayList<>();
            clientList =new ArrayList<>();
            selectedStatusIds = new ArrayList<>();
            selectedStatusList = new ArrayList<>();
            offerMasterDto =new OfferMasterDto();
            currencyList = new ArrayList<>();
            currencyUnitList = new ArrayList<>();
            currencyMonthYearList = new ArrayList<>();
            offerAttachmentList = new ArrayList<>();
            gradeList = new ArrayList<>();

            // These collections start empty so the launch methods have something to pass before
            // the first reply arrives; parseApplicantList later swaps most of them for freshly
            // parsed lists.
            selectApplicantListMap = new HashMap<>();
            cvSearchMasterDto = new CvSearchMasterDto();
            skillList = new ArrayList<>();
            rolesList = new ArrayList<>();
            industryList = new ArrayList<>();
            functionalAreasList = new ArrayList<>();
            cvSourceList = new ArrayList<>();
            nationalityList = new ArrayList<>();
            reasonList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchApplicantDetailsActivity() {
        try {
            Intent intent = new Intent(context, ApplicantTrackerDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getApplicantList() {
        try {
            // Sends a request only when online, no earlier page request is pending, and either
            // more rows remain or the total is still unknown; e.g. with 20 of 20 rows loaded
            // nothing is sent, while after resetPagination totalCount is 0 and page one is
            // requested.
            if(EZEOneUtil.isConnectedToInternet(context) && !serviceFlag) {
                if(applicantList.size() < totalCount || totalCount == 0) {
                    serviceFlag = true;
                    // The next page number comes from rows already held, e.g. 20 rows gives 20 /
                    // 10 = 2 and then page 3; integer division means a partly filled last page,
                    // say 25 rows, also gives page 3.
                    pageNo = applicantList.size() / 10;
                    pageNo = pageNo + 1;
                    showProgressDialog("Loading...");

                    JSONObject object = new JSONObject();
                    // Department, parent requirement and stage filters are each sent as a JSON
                    // array, holding the one id or left empty when that id is 0, so a zero never
                    // reaches the server as a filter value.
                    JSONArray itemArray = new JSONArray();
                    if(heDepartmentId != 0) {
                        itemArray.put(heDepartmentId);
                    }

                    JSONArray itemArray1 = new JSONArray();
                    if(manpowerStatusDto.getParentId() != 0) {
                        itemArray1.put(manpowerStatusDto.getParentId());
                    }

                    JSONArray itemArray2 = new JSONArray();
                    if(stageId != 0) {
                        itemArray2.put(stageId);
                    }
                    object.put("heDepartmentId", itemArray);
                    object.put("jobTitleId", itemArray1);
                    object.put("stageId", itemArray2);
                    object.put("statusId", selectedStatusIds);
                    object.put("type", type);
                    object.put("startPage", pageNo);
                    object.put("limit", limit);
                    Log.e("requestObject", "" + object);

                    NetworkHandler.getApplicantList(TAG, handler, token, heMasterId, object,
                            preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                            preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one page reply: appends its rows to applicantList, refreshes the master data the
     * launched screens need (stages, offer data, CV search data, reasons), and only then rebuilds
     * the list. Any missing required key throws a JSONException that is caught at the end, which
     * skips populateListView for that reply.
     */
    private void parseApplicantList(JSONObject jsonObject) {
        try {
            // Cleared before anything is checked, so a reply with status false or no data still
            // frees getApplicantList for the next attempt.
            serviceFlag = false;
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if(!jsonObject.isNull("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    Log.e("ApplicanTrack",data.toString());

                    // The server total is refreshed on every page and decides when scrolling stops
                    // fetching; e.g. a count of 42 lets fetching go on until 42 rows are held.
                    totalCount = data.getInt("count");
                    JSONArray arrayList = data.getJSONArray("applicantlist");
                    if (arrayList != null) {
                        // An empty page gives a fresh empty list and unchecks select-all; the
                        // adapter is rebuilt over the new list further down.
                        if (arrayList.length() == 0) {
                            applicantList = new ArrayList<>();
                            cbSelectAll.setChecked(false);
                        }

                        for (int i = 0; i < arrayList.length(); i++) {

                            JSONObject jsonObject1 = arrayList.getJSONObject(i);
                            ApplicantTrackerDto applicantDto = new ApplicantTrackerDto();

                            if(jsonObject1.has("requirementId") && !jsonObject1.isNull("requirementId")) {
                                applicantDto.setRequirementId(jsonObject1.getInt("requirementId"));
                                // This field is overwritten for each row, so after the loop it
                                // holds the requirement id of the last row that had one.
                                requirementId = jsonObject1.getInt("requirementId");
                            }

                            if(jsonObject1.has("reqApplicantId") && !jsonObject1.isNull("reqApplicantId")) {
                                applicantDto.setReqApplicantId(jsonObject1.getInt("reqApplicantId"));
                            }

                            if(jsonObject1.has("applicantId") && !jsonObject1.isNull("applicantId")) {
                                applicantDto.setApplicantId(jsonObject1.getInt("applicantId"));
                            }

                            if(jsonObject1.has("name") && !jsonObject1.isNull("name")) {
                                applicantDto.setApplicantName(jsonObject1.getString("name"));
                            }

                            if(jsonObject1.has("emailId") && !jsonObject1.isNull("emailId")) {
                                applicantDto.setEmailId(jsonObject1.getString("emailId"));
                            }

                            // Rows without a job title id get 0 explicitly, unlike the other
                            // optional fields, which are simply left unset.
                            if(jsonObject1.has("jobTitleId") && !jsonObject1.isNull("jobTitleId")) {
                                applicantDto.setJobTitleId(jsonObject1.getInt("jobTitleId"));
                            } else {
                                applicantDto.setJobTitleId(0);
                            }

                            if(jsonObject1.has("jobTitle") && !jsonObject1.isNull("jobTitle")) {
                                applicantDto.setJobTitle(jsonObject1.getString("jobTitle"));
                            }

                            if(jsonObject1.has("imageUrl") && !jsonObject1.isNull("imageUrl")) {
                                applicantDto.setPictureUrl(jsonObject1.getString("imageUrl"));
                            }

                            // The client id and name are stored in the department fields of the
                            // row.
                            if(jsonObject1.has("clientId") && !jsonObject1.isNull("clientId")) {
                                applicantDto.setHeDepartmentId(jsonObject1.getInt("clientId"));
                            }

                            if(jsonObject1.has("clientName") && !jsonObject1.isNull("clientName")) {
                                applicantDto.setHeDepartmentTitle(jsonObject1.getString("clientName"));
                            }

                            if(jsonObject1.has("status") && !jsonObject1.isNull("status")) {
                                applicantDto.setStatus(jsonObject1.getString("status"));
                            }

                            if(jsonObject1.has("statusId") && !jsonObject1.isNull("statusId")) {
                                applicantDto.setStatusId(jsonObject1.getInt("statusId"));
                            }

                            if(jsonObject1.has("stageId") && !jsonObject1.isNull("stageId")) {
                                applicantDto.setStageId(jsonObject1.getInt("stageId"));
                            }

                            if(jsonObject1.has("stage") && !jsonObject1.isNull("stage")) {
                                applicantDto.setStage(jsonObject1.getString("stage"));
                            }

                            if(jsonObject1.has("colorCode") && !jsonObject1.isNull("colorCode")) {
                                applicantDto.setColorCode(jsonObject1.getString("colorCode"));
                            }

                            if(jsonObject1.has("stageTypeId") && !jsonObject1.isNull("stageTypeId")) {
                                applicantDto.setStageTypeId(jsonObject1.getInt("stageTypeId"));
                            }

                            if(jsonObject1.has("statusTypeId") && !jsonObject1.isNull("statusTypeId")) {
                                applicantDto.setStatusTypeId(jsonObject1.getInt("statusTypeId"));
                            }

                            if(jsonObject1.has("mobileIsd") && !jsonObject1.isNull("mobileIsd")) {
                                applicantDto.setMobileISD(jsonObject1.getString("mobileIsd"));
                            }

                            if(jsonObject1.has("mobileNo") && !jsonObject1.isNull("mobileNo")) {
                                applicantDto.setMobileNo(jsonObject1.getString("mobileNo"));
                            }

                            if(jsonObject1.has("phoneNumber") && !jsonObject1.isNull("phoneNumber")) {
                                applicantDto.setPhoneNo(jsonObject1.getString("phoneNumber"));
                            }

                            // Each contact must have contactId, contactName and emailId or the
                            // whole parse stops; the row's own contactId ends up as the last
                            // contact's id, while the full list is kept as its selected clients
                            // for the mailer screen.
                            if(jsonObject1.has("clientContacts") && !jsonObject1.isNull("clientContacts")) {
                                JSONArray array = jsonObject1.getJSONArray("clientContacts");
                                ArrayList<SubmissionMailerClientDto> capabilityTagsList = new ArrayList<>();
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject object = array.getJSONObject(j);
                                    SubmissionMailerClientDto dto = new SubmissionMailerClientDto();
                                    dto.setContactId(object.getInt("contactId"));
                                    dto.setName(object.getString("contactName"));
                                    dto.setEmail(object.getString("emailId"));
                                    applicantDto.setContactId(object.getInt("contactId"));
                                    capabilityTagsList.add(dto);
                                }
                                applicantDto.setSelectedClientList(capabilityTagsList);
                            }

                            // Rows are appended, never merged, so pages accumulate in the order
                            // received and a row returned twice appears twice.
                            applicantList.add(applicantDto);
                        }

                        // Master data is read whatever the number of rows. It replaces stageList
                        // wholesale, including the list passed in the intent.
                        if (data.has("master_stages") && !data.isNull("master_stages")) {
                            stageList = new ArrayList<>();
                            JSONArray stageTitles = data.getJSONArray("master_stages");
                            for (int i = 0; i < stageTitles.length(); i++) {
                                JSONObject object = stageTitles.getJSONObject(i);
                                ManpowerRequestStageDto dto = new ManpowerRequestStageDto();
                                dto.setStageId(object.getInt("stageId"));
                                dto.setStageTitle(object.getString("stageTitle"));

                                ArrayList<ManpowerRequestStatusDto> dtoArrayList = new ArrayList<>();
                                if(object.has("status") && !object.isNull("status")) {
                                    JSONArray array = object.getJSONArray("status");
                                    for(int a = 0; a < array.length(); a++) {
                                        JSONObject jsonObject2 = array.getJSONObject(a);
                                        ManpowerRequestStatusDto subDto = new ManpowerRequestStatusDto();
                                        subDto.setStatusId(jsonObject2.getInt("statusId"));
                                        subDto.setStatusName(jsonObject2.getString("statusName"));
                                        dtoArrayList.add(subDto);
                                    }
                                }
                                dto.setStatusList(dtoArrayList);
                                stageList.add(dto);
                            }
                        }

                        // All five arrays below are read with getJSONArray, so this block needs
                        // currency, scale, duration, attachment and grade to all be present; if
                        // one is absent the parse ends in the catch below.
                        if(data.has("offerMasterData") && !data.isNull("offerMasterData")) {
                            JSONObject object = data.getJSONObject("offerMasterData");

                            currencyList = new ArrayList<>();
                            JSONArray array1 = object.getJSONArray("currency");
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject jsonObject6 = array1.getJSONObject(j);
                                CurrencyDto currencyDto = new CurrencyDto();
                                currencyDto.setCurrencyId(jsonObject6.getInt("currencyId"));
                                currencyDto.setCurrencySymbol(jsonObject6.getString("currencySymbol"));
                                currencyList.add(currencyDto);
                            }

                            currencyUnitList = new ArrayList<>();
                            JSONArray array2 = object.getJSONArray("scale");
                            for (int k = 0; k < array2.length(); k++) {
                                JSONObject jsonObject7 = array2.getJSONObject(k);
                                CurrencyUnitDto currencyUnitDto = new CurrencyUnitDto();
                                currencyUnitDto.setScaleId(jsonObject7.getInt("scaleId"));
                                currencyUnitDto.setScale(jsonObject7.getString("scale"));
                                currencyUnitList.add(currencyUnitDto);
                            }

                            currencyMonthYearList = new ArrayList<>();
                            JSONArray array3 = object.getJSONArray("duration");
                            for (int k = 0; k < array3.length(); k++) {
                                JSONObject jsonObject7 = array3.getJSONObject(k);
                                CurrencyMonthYearDto monthYearDto = new CurrencyMonthYearDto();
                                monthYearDto.setDuration(jsonObject7.getString("duration"));
                                monthYearDto.setDurationId(jsonObject7.getInt("durationId"));
                                currencyMonthYearList.add(monthYearDto);
                            }

                            offerAttachmentList = new ArrayList<>();
                            OfferAttachmentDto offerAttachmentDto = new OfferAttachmentDto();
                            offerAttachmentDto.setAttachmentId(0);
                            offerAttachmentDto.setAttachmentName("<--None-->");

                            // A fixed entry with id 0 and the label "<--None-->" is put at index
                            // 0, ahead of the server's attachments, giving the later screen a
                            // no-attachment choice.
                            offerAttachmentList.add(0, offerAttachmentDto);
                            JSONArray array4 = object.getJSONArray("attachment");
                            for (int k = 0; k < array4.length(); k++) {
                                JSONObject jsonObject8 = array4.getJSONObject(k);
                                OfferAttachmentDto attachmentDto = new OfferAttachmentDto();
                                attachmentDto.setAttachmentId(jsonObject8.getInt("attachmentId"));
                                attachmentDto.setAttachmentName(jsonObject8.getString("attachmentName"));
                                offerAttachmentList.add(attachmentDto);
                            }

                            gradeList = new ArrayList<>();
                            JSONArray array5 = object.getJSONArray("grade");
                            for (int l = 0; l < array5.length(); l++) {
                                JSONObject jsonObject9 = array5.getJSONObject(l);
                                GradeDto gradeDto = new GradeDto();
                                gradeDto.setGradeId(jsonObject9.getInt("gradeId"));
                                gradeDto.setGradeName(jsonObject9.getString("gradeName"));
                                gradeList.add(gradeDto);
                            }

                            // The offer data takes stageList as it stands now, which is this
                            // reply's master_stages when present or else the earlier list.
                            offerMasterDto.setStageList(stageList);
                            offerMasterDto.setCurrencyList(currencyList);
                            offerMasterDto.setCurrencyUnitList(currencyUnitList);
                            offerMasterDto.setCurrencyMonthYearList(currencyMonthYearList);
                            offerMasterDto.setOfferAttachmentList(offerAttachmentList);
                            offerMasterDto.setGradeDto(gradeList);
                        }

                        // Unlike the offer block, each list here is optional: a missing key leaves
                        // that list empty rather than failing the parse.
                        if (data.has("cvSearchMasterData") && !data.isNull("cvSearchMasterData")) {
                            JSONObject object1 = data.getJSONObject("cvSearchMasterData");

                            skillList = new ArrayList<>();
                            if (object1.has("skillList") && !object1.isNull("skillList")) {
                                JSONArray array1 = object1.getJSONArray("skillList");
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject jsonObject6 = array1.getJSONObject(j);
                                    ManpowerRequestDto dto = new ManpowerRequestDto();
                                    dto.setSkillId(jsonObject6.getInt("skillId"));
                                    dto.setSkillName(jsonObject6.getString("skillName"));
                                    skillList.add(dto);
                                }
                            }

                            rolesList = new ArrayList<>();
                            if (object1.has("roles") && !object1.isNull("roles")) {
                                JSONArray array2 = object1.getJSONArray("roles");
                                for (int k = 0; k < array2.length(); k++) {
                                    JSONObject jsonObject7 = array2.getJSONObject(k);
                                    JobTitleDto jobTitleDto = new JobTitleDto();
                                    jobTitleDto.setJobTitleId(jsonObject7.getInt("jobtitleId"));
                                    jobTitleDto.setJobTitle(jsonObject7.getString("title"));
                                    rolesList.add(jobTitleDto);
                                }
                            }

                            industryList = new ArrayList<>();
                            if (object1.has("industry") && !object1.isNull("industry")) {
                                JSONArray array3 = object1.getJSONArray("industry");
                                for (int k = 0; k < array3.length(); k++) {
                                    JSONObject jsonObject8 = array3.getJSONObject(k);
                                    InterviewWalkInIndustryTypesDto industryTypesDto = new InterviewWalkInIndustryTypesDto();
                                    industryTypesDto.setId(jsonObject8.getInt("industryId"));
                                    industryTypesDto.setIndustryName(jsonObject8.getString("title"));
                                    industryList.add(industryTypesDto);
                                }
                            }

                            functionalAreasList = new ArrayList<>();
                            if (object1.has("functionalAreas") && !object1.isNull("functionalAreas")) {
                                JSONArray array4 = object1.getJSONArray("functionalAreas");
                                for (int k = 0; k < array4.length(); k++) {
                                    JSONObject jsonObject9 = array4.getJSONObject(k);
                                    ManpowerFunctionalAreasDto areasDto = new ManpowerFunctionalAreasDto();
                                    areasDto.setFunctionalAreaId(jsonObject9.getInt("functionalAreaId"));
                                    areasDto.setFunctionalAreaName(jsonObject9.getString("functionalAreaName"));
                                    functionalAreasList.add(areasDto);
                                }
                            }

                            cvSourceList = new ArrayList<>();
                            if (object1.has("cvSource") && !object1.isNull("cvSource")) {
                                JSONArray array5 = object1.getJSONArray("cvSource");
                                for (int k = 0; k < array5.length(); k++) {
                                    JSONObject jsonObject10 = array5.getJSONObject(k);
                                    CvSourceDto cvSourceDto = new CvSourceDto();
                                    cvSourceDto.setSourceId(jsonObject10.getInt("sourceId"));
                                    cvSourceDto.setSourceName(jsonObject10.getString("sourceName"));
                                    cvSourceList.add(cvSourceDto);
                                }
                            }

                            nationalityList = new ArrayList<>();
                            if (object1.has("nationality") && !object1.isNull("nationality")) {
                                JSONArray array6 = object1.getJSONArray("nationality");
                                for (int k = 0; k < array6.length(); k++) {
                                    JSONObject jsonObject11 = array6.getJSONObject(k);
                                    NationalityDto dto = new NationalityDto();
                                    dto.setNationalityId(jsonObject11.getInt("nationalityId"));
                                    dto.setNationality(jsonObject11.getString("nationality"));
                                    nationalityList.add(dto);
                                }
                            }

                            // The currency lists come from the offerMasterData block of this reply
                            // or, when that block is absent, from an earlier reply or the empty
                            // lists created in initializeUiElements.
                            cvSearchMasterDto.setCurrencyList(currencyList);
                            cvSearchMasterDto.setCurrencyUnitList(currencyUnitList);
                            cvSearchMasterDto.setCurrencyMonthYearList(currencyMonthYearList);
                            cvSearchMasterDto.setSkillList(skillList);
                            cvSearchMasterDto.setRolesList(rolesList);
                            cvSearchMasterDto.setCvSourceList(cvSourceList);
                            cvSearchMasterDto.setIndustryList(industryList);
                            cvSearchMasterDto.setFuncationalAreasList(functionalAreasList);
                            cvSearchMasterDto.setNationalityList(nationalityList);
                        }


                        // A reason missing its id gets 0 and one missing its name gets an empty
                        // title, so the list never holds unset values.
                        if(data.has("reasonList") && !data.isNull("reasonList")) {
                            reasonList = new ArrayList<>();
                            JSONArray array = data.getJSONArray("reasonList");
                            for(int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ModuleDto dto = new ModuleDto();
                                if(object.has("reasonId") && !object.isNull("reasonId")) {
                                    dto.setModuleId(object.getInt("reasonId"));
                                } else {
                                    dto.setModuleId(0);
                                }
                                if(object.has("reasonName") && !object.isNull("reasonName")) {
                                    dto.setModuleTitle(object.getString("reasonName"));
                                } else {
                                    dto.setModuleTitle("");
                                }
                                reasonList.add(dto);
                            }
                        }
                        // Reached only when every section above parsed, so the list shows new rows
                        // only after master data is current as well.
                        populateListView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter on every call, with the full row list and the selection map, then
     * scrolls to scrollSelectedPosition so the user stays near where they were after a page is
     * appended or a row toggled.
     */
    private void populateListView() {
        try {
            applicantListAdapter = new ApplicantListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, applicantList, this, selectApplicantListMap);
            lvList.setAdapter(applicantListAdapter);
            lvList.setSelection(scrollSelectedPosition);
            applicantListAdapter.notifyDataSetChanged();
            setUpTotalSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows "Selected: count/totalCount", e.g. 3 picked out of a server total of 42 reads
     * "Selected: 3/42"; with totalCount 0, as after a reset, the label is hidden instead.
     */
    private void setUpTotalSelected() {
        try {
            if(totalCount > 0) {
                tvSelectedCount.setVisibility(View.VISIBLE);
                tvSelectedCount.setText("Selected: " + count + "/" + totalCount);
            } else {
                tvSelectedCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleUiElement() {
        try {

            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openElement();
                }
            });

            // Updates stageId and reloads the list from page 1. "All" maps to 0 because
            // getApplicantList leaves a zero stage out of the request.
            rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    switch (id) {
                        case R.id.rb_all:
                            stageId = 0;
                            break;
                        case R.id.rb_screening:
                            stageId = 5;
                            break;
                        case R.id.rb_interview:
                            stageId = 8;
                            break;
                        case R.id.rb_on_boarding:
                            stageId = 59;
                            break;
                    }
                    resetPagination();
                    getApplicantList();
                }
            });

            // Opens the filter screen with the current stage list, status choice, type and stage;
            // its answer is handled under REQUEST_FILTER_DATA in onActivityResult.
            lnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,ApplicantStageStatusFilterActivity.class);
                    intent.putExtra("stageList", stageList);
                    intent.putExtra("selectedStatusIds", selectedStatusIds);
                    intent.putExtra("selectedStatusList", selectedStatusList);
                    intent.putExtra("type", type);
                    intent.putExtra("stageId", stageId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent,REQUEST_FILTER_DATA);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the keyboard's search action is consumed, and it just hides the keyboard; the
        // filtering itself is done by the text watcher below as the user types.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean value=false;
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    hideKeyboard();
                    value=true;
                }
                return value;
            }
        });

        // Empties the search box and gives the list a new adapter over all loaded rows, dropping
        // any filter the old adapter held, then hides the clear button again.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                applicantListAdapter = new ApplicantListAdapter(context,R.layout.ezeone_contact_list_item_tmpl, applicantList, ApplicantTrackerActivity.this,selectApplicantListMap);
                lvList.setAdapter(applicantListAdapter);
                applicantListAdapter.notifyDataSetChanged();
                btnClear.setVisibility(View.INVISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any change shows the clear button; the adapter filter runs only when the trimmed
            // text is non-empty and rows exist, so a blank box leaves the current filter
            // unchanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnClear.setVisibility(View.VISIBLE);
                if(!(etSearch.getText().toString().trim().length() > 0)){
                }else if(!applicantList.isEmpty()) {
                    applicantListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returning false lets the box still toggle normally; the flag is raised on ACTION_UP,
        // which the box receives before it toggles, so the change listener can tell a real tap
        // from a setChecked call.
        cbSelectAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchFlag = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        onTouchFlag = true;
                        break;
                }
                return false;
            }
        });

        cbSelectAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Runs only after a tap and with rows loaded. Checking marks every loaded row
                // selected and rebuilds the selected list, so count equals the loaded row count,
                // e.g. 20 rows of 42 show "Selected: 20/42"; unchecking deselects every loaded row
                // and sets count to 0. Only loaded rows are touched, and selectApplicantListMap is
                // left as it was.
                if(onTouchFlag && !applicantList.isEmpty()) {
                    count=0;
                    selectedApplicantList = new ArrayList<>();
                    for(int s = 0;s<applicantList.size();s++){
                        if(cbSelectAll.isChecked()){
                            applicantList.get(s).setSelected(cbSelectAll.isChecked());
                            selectedApplicantList.add(applicantList.get(s));
                            count++;
                            setUpTotalSelected();
                        }else{
                            applicantList.get(s).setSelected(cbSelectAll.isChecked());
                            selectedApplicantList.remove(applicantList.get(s));
                            count=0;
                            setUpTotalSelected();
                        }
                        applicantListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Attaches the scroll listener that loads the next page once the user stops scrolling with the
     * last loaded row visible.
     */
    private void handleUiElements() {

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                preLast = totalItemCount;
                // Remembered so that populateListView can scroll back here after rebuilding the
                // adapter, e.g. first visible row 14 with 6 rows on screen stores 20.
                scrollSelectedPosition = firstVisibleItem + visibleItemCount;
            }

            // The last row is visible when total minus first visible equals the visible count,
            // e.g. 20 - 14 = 6; a fetch is started only then, once scrolling is idle, and while
            // fewer rows than totalCount are held.
            private void isScrollCompleted() {
                applicantListAdapter.notifyDataSetChanged();
                if ((preLast - currentFirstVisibleItem == currentVisibleItemCount) && (this.currentScrollState == SCROLL_STATE_IDLE)) {
                    if(applicantList.size() < totalCount) {
                        getApplicantList();
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        // Close the virtual keyboard
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a screen closed without confirming, change nothing
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER_DATA:
                    // The filter screen's choices replace the current ones, falling back to type 3
                    // and stage 0 (all stages) when absent, and the list is reloaded from page
                    // one.
                    type = data.getIntExtra("type", 3);
                    selectedStatusIds = (ArrayList<Integer>) data.getSerializableExtra("selectedStatusIds");
                    selectedStatusList = (ArrayList<ManpowerRequestStatusDto>) data.getSerializableExtra("selectedStatusList");
                    stageId = data.getIntExtra("stageId",0);
                    resetPagination();
                    getApplicantList();
                    break;
                case UPDATE_APPLICANT_STAGE_DATA:
                    // Stored so it is handed back in onBackPressed; when set, selection is cleared
                    // and all pages already loaded are fetched again in one request.
                    isChanged = data.getBooleanExtra("isChanged",false);
                    if(isChanged){
                        clearSelection();
                        getUpdatedApplicantList();
                    }
                    break;
                case UPDATED_OFFER_MADE_LIST:
                    // Offers the pre-offer process to the remaining selected applicants, then
                    // reloads the rows; selection is not cleared on this path, so the dialog still
                    // has the applicants it needs.
                    openDialogCandidateList();
                    getUpdatedApplicantList();
                    break;
                case UPDATE_TAG_APPLICANT:
                    // After a resume search that changed tags the list starts again from page one
                    // rather than refetching the loaded pages.
                    isChanged = data.getBooleanExtra("isChanged",false);
                    if(isChanged){
                        resetPagination();
                        getApplicantList();
                    }
                    break;
            }
        }
    }

    /**
     * Reloads every row seen so far in one request instead of page by page: it empties
     * applicantList and asks for page 1 with a limit of limit * pageNo, e.g. 3 pages of 10 becomes
     * one request for 30 rows. The reply goes through the same handler and parseApplicantList
     * appends into the emptied list. It neither checks nor sets serviceFlag.
     */
    private void getUpdatedApplicantList() {
        try {
            if(EZEOneUtil.isConnectedToInternet(context)) {
                applicantList.clear();
                showProgressDialog("Loading...");

                JSONObject object = new JSONObject();
                JSONArray itemArray = new JSONArray();
                if(heDepartmentId != 0) {
                    itemArray.put(heDepartmentId);
                }

                JSONArray itemArray1 = new JSONArray();
                if(manpowerStatusDto.getParentId() != 0) {
                    itemArray1.put(manpowerStatusDto.getParentId());
                }

                JSONArray itemArray2 = new JSONArray();
                if(stageId != 0) {
                    itemArray2.put(stageId);
                }

                int pageSize = limit * pageNo;

                object.put("heDepartmentId", itemArray);
                object.put("jobTitleId", itemArray1);
                object.put("stageId", itemArray2);
                object.put("statusId", selectedStatusIds);
                object.put("type",type);
                object.put("startPage", 1);
                object.put("limit", pageSize);

                NetworkHandler.getApplicantList(TAG, handler, token, heMasterId, object,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroing totalCount is what lets the next getApplicantList ask for page one again; rows,
     * scroll position and selection are cleared together so no count or selection from the old
     * filter carries over.
     */
    private void resetPagination() {
        try {
            pageNo = 0;
            scrollSelectedPosition = 0;
            totalCount = 0;
            applicantList.clear();
            clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onTouchFlag is lowered before the box is unchecked, so the select-all listener ignores this
     * programmatic change instead of looping over rows.
     */
    private void clearSelection() {
        count = 0;
        selectedApplicantList.clear();
        selectApplicantListMap.clear();
        onTouchFlag = false;
        cbSelectAll.setChecked(false);
    }

    /**
     * The first selected applicant is removed from the list; if others remain, the user is asked
     * whether to run the pre-offer process for them, and Ok reopens that screen with the shortened
     * list, whose result returns here again.
     */
    private void openDialogCandidateList() {
        selectedApplicantList.remove(0);
        if(selectedApplicantList.size()==0){
        }else{
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage("Do you want to made offer to "+selectedApplicantList.get(0).getApplicantName()+ " and others ?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    openActionPreOfferProcessActivity();
                }
            });
            builder.setNegativeButton("Exit", null);
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * The action sheet reports taps through onOtherButtonClick, with indexes following
     * elementArray's order.
     */
    private void openElement(){
        try {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("Cancel")
                    .setOtherButtonTitles(elementArray)
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Every action except resume search (index 0) needs at least one selected applicant and
        // otherwise only shows a message.
        switch(index) {
            case 0:
                openApplicantResumeSearchActivity();
                break;
            case 1:
                if(count>0) {
                    openApplicantChangeStatusActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 2:
                if(count>0) {
                    // The mailer screen receives buttonId 1, 2 or 3 and the matching title to tell
                    // screening, submission and interview mailers apart; both fields must be set
                    // before openApplicantMailerActivity reads them.
                    buttonId = 1;
                    toolbarTitle = "Screening Mailer";
                    // checkApplicantList only shows a message when the selected list is empty and
                    // does not stop the call that follows.
                    checkApplicantList();
                    openApplicantMailerActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 3:
                if(count>0) {
                    buttonId = 2;
                    toolbarTitle = "Submission Mailer";
                    checkApplicantList();
                    openApplicantMailerActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 4:
                if(count>0) {
                    buttonId = 3;
                    toolbarTitle = "Interview Mailer";
                    checkApplicantList();
                    openApplicantMailerActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 5:
                if(count>0) {
                    openApplicantInterviewSchedulerActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 6:
                if(count>0) {
                    checkApplicantList();
                    openActionPreOfferProcessActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 7:
                if(count>0) {
                    openApplicantOnBoardingActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
            case 8:
                if(count>0) {
                    openApplicantInductionPlanActivity();
                }else{
                    showToast("Please select atleast one applicant");
                }
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean b) {

    }

    /**
     * Shows a short Snackbar on the activity's content view with a white message on the primary
     * dark color; the second setGravity call overrides the first, so the text ends centered
     * horizontally.
     */
    public void showToast(String message) {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();
    }

    private void checkApplicantList() {
        if(selectedApplicantList.isEmpty()) {
            Toast.makeText(context, "Please select the applicants", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resume search screen gets the CV search master data from the latest reply; its result
     * comes back as UPDATE_TAG_APPLICANT.
     */
    private void openApplicantResumeSearchActivity() {
        try {
            Intent intent = new Intent(context, ApplicantResumeSearchActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("cvSearchMasterDto", cvSearchMasterDto);
            intent.putExtra("requirementId", mainRequirementId);
            intent.putExtra("requirementTitle", requirementTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, UPDATE_TAG_APPLICANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes stages, reasons and the current selection; the result returns as
     * UPDATE_APPLICANT_STAGE_DATA, which may clear the selection and reload.
     */
    private void openApplicantChangeStatusActivity() {
        try {
            Intent intent = new Intent(context, ApplicantChangeStatusActivity.class);
            intent.putExtra("stageList",stageList);
            intent.putExtra("reasonList",reasonList);
            intent.putExtra("selectedApplicantList",selectedApplicantList);
            intent.putExtra("heMasterId",heMasterId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent,UPDATE_APPLICANT_STAGE_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openApplicantMailerActivity() {
        try {
            Intent intent = new Intent(context, ManpowerPaceScreeningMailerActivity.class);
            intent.putExtra("buttonId",buttonId);
            intent.putExtra("selectedApplicantList", selectedApplicantList);
            intent.putExtra("heMasterId", heMasterId);
            // The client list is taken from the first selected applicant's contacts; with an empty
            // selection this lookup throws, the exception is caught below, and no screen opens.
            intent.putExtra("clientList", selectedApplicantList.get(0).getSelectedClientList());
            intent.putExtra("requirementId",mainRequirementId);
            intent.putExtra("toolbarTitle",toolbarTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openApplicantInterviewSchedulerActivity() {
        try {
            Intent intent = new Intent(context, ApplicantInterviewSchedulerActivity.class);
            intent.putExtra("activityCode", 3);
            intent.putExtra("selectedApplicantList", selectedApplicantList);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("heDepartmentId", heDepartmentId);
            intent.putExtra("requirementId",mainRequirementId);
            intent.putExtra("groupId",groupId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openApplicantInductionPlanActivity() {
    }

    /**
     * Hands over the selection plus the offer master data parsed from the list reply; the result
     * returns as UPDATED_OFFER_MADE_LIST, which drives openDialogCandidateList.
     */
    private void openActionPreOfferProcessActivity() {
        try {
            Intent intent = new Intent(context,ActionApplicantPreOfferProcessActivity.class);
            intent.putExtra("selectedApplicantList",selectedApplicantList);
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("heDepartmentId",heDepartmentId);
            intent.putExtra("requirementId",mainRequirementId);
            intent.putExtra("groupId",groupId);
            intent.putExtra("stageId",stageId);
            intent.putExtra("statusId",statusId);
            intent.putExtra("offerMasterDto", offerMasterDto);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, UPDATED_OFFER_MADE_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openApplicantPreOfferProcessActivity() {
        try {
            Intent intent = new Intent(context,ApplicantPreOfferProcessActivity.class);
            intent.putExtra("selectedApplicantList",selectedApplicantList);
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("heDepartmentId",heDepartmentId);
            intent.putExtra("requirementId",mainRequirementId);
            intent.putExtra("groupId",groupId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the on-boarding form for this master and group with access 0; the selected applicants
     * are not passed to it.
     */
    private void openApplicantOnBoardingActivity() {
        try {
            Intent intent = new Intent(context, OnBoardingActivity.class);
            intent.putExtra("access", 0);
            intent.putExtra("formTitle",HelloEzeConstant.getFormTitle(HelloEzeConstant.FORM_ONBOARDING));
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("groupId",groupId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the adapter when a row is opened; the row's position is stored so the list returns
     * to it after the next rebuild, and the details screen's result is handled like a status
     * change.
     */
    @Override
    public void handleClick(ApplicantTrackerDto applicantTrackerDto, int position) {
        try {
            scrollSelectedPosition = position;
            Intent intent = new Intent(context, ApplicantTrackerDetailsActivity.class);
            intent.putExtra("stageList",stageList);
            intent.putExtra("applicantTrackerDto", applicantTrackerDto);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("requirementId",mainRequirementId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent,UPDATE_APPLICANT_STAGE_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter when a row is selected. Adds the applicant to the map, keyed by name,
     * and to the list, then checks select-all once count equals the loaded row count, e.g. the
     * tenth pick among 10 loaded rows.
     */
    @Override
    public void addItem(ApplicantTrackerDto applicantTrackerDto) {
            try{
                selectApplicantListMap.put(applicantTrackerDto.getApplicantName(), applicantTrackerDto);
                selectedApplicantList.add(applicantTrackerDto);
                count++;
                if(applicantList.size()==count){
                    cbSelectAll.setChecked(true);
                }
                applicantListAdapter.notifyDataSetChanged();
                setUpTotalSelected();

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Called by the adapter when a row is deselected; onTouchFlag is lowered first so unchecking
     * select-all here does not deselect every row through its listener.
     */
    @Override
    public void removeItem(ApplicantTrackerDto applicantTrackerDto) {
        selectApplicantListMap.remove(applicantTrackerDto.getApplicantName());
        selectedApplicantList.remove(applicantTrackerDto);
        count--;
        onTouchFlag=false;
        cbSelectAll.setChecked(false);
        applicantListAdapter.notifyDataSetChanged();
        setUpTotalSelected();
    }

    private void setupSelectedList(String applicantName) {
        try{
            for(int i = 0;i<selectedApplicantList.size();i++){
                if(selectedApplicantList.get(i).getApplicantName().equalsIgnoreCase(applicantName)){
                    selectedApplicantList.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the row at position, keeping its flag, selectedApplicantList and count in step, and
     * rebuilds the adapter through populateListView, which scrolls back to scrollSelectedPosition.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void isChecked(int position) {
        try {
            ApplicantTrackerDto applicantTrackerDto = applicantList.get(position);
            if(applicantTrackerDto.getSelected() == false) {
                applicantTrackerDto.setSelected(true);
                selectedApplicantList.add(applicantTrackerDto);
                count++;
                populateListView();
                setUpTotalSelected();
            } else {
                applicantTrackerDto.setSelected(false);
                selectedApplicantList.remove(applicantTrackerDto);
                count--;
                populateListView();
                setUpTotalSelected();
            }
            applicantList.set(position,applicantTrackerDto);
            applicantListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Always reports RESULT_OK and hands isChanged back, so the calling screen can tell whether
     * statuses or tags changed while this screen was open.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent();
            intent.putExtra("isChanged", isChanged);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
