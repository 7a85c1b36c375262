/*
 * Shows manpower requests fetched one page at a time from a web service, narrowed by a status
 * radio group and an optional search query. getManpowerList sends the request, the handler gets
 * the reply, parseManpowerRequestStatus appends its rows to manpowerStatusList, and
 * populateListView rebuilds the adapter over the whole list. Scrolling to the end, changing the
 * status, searching and clearing all go back through getManpowerList, guarded by serviceFlag and
 * totalCount. resetPagination, or the radio listener, clears the list first, so those paths start
 * again at page 1. Tapping a request or one of its stages opens ApplicantTrackerActivity, and a
 * changed result reloads from page 1.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.ManpowerStatusAdapter;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ManpowerStatusDto;
import com.welvoria.helloeze.form.applicant.ApplicantTrackerActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.ManpowerRequirementTrackerInterface;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStatusDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerRequestStatusActivity extends HelloEzeFormModuleActivity implements SingleSelectInterface, ManpowerRequirementTrackerInterface {
    /**
     * Tags each network request, so cancelPendingRequests(TAG) in getManpowerList drops only this
     * screen's requests.
     */
    private static final String TAG = ManpowerRequestStatusActivity.class.getSimpleName();

    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.ln_change_log)
    LinearLayout lnChangeLog;
    @Bind(R.id.ln_help_form)
    LinearLayout lnHelpForm;
    @Bind(R.id.tv_help_form)
    TextView tvHelpForm;
    @Bind(R.id.rg_filter)
    RadioGroup rgFilter;
    @Bind(R.id.rb_planned)
    RadioButton rbPlanned;
    @Bind(R.id.rb_open)
    RadioButton rbOpen;
    @Bind(R.id.rb_close)
    RadioButton rbClosed;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.tv_count_data)
    TextView tvCountData;
    /**
     * Static reference to the live instance. onCreate sets it and onDestroy clears it.
     */
    public static Activity fa;
    private Context context = this;
    private String heMasterId;
    private String helpCode;
    private String formTitle;
    private String learnMessageId;
    private String changeLog = "";
    private String searchQuery = "";
    private MessageDto messageDto;
    private MessageDbHelper messageDbHelper;
    private int receiverCount;
    private int approverCount;
    /**
     * Filter code sent to the service: 1 planned, 3 open, 4 closed, 0 all, as setStatus and the
     * radio listener map it. The default is 1.
     */
    private int status = 1;
    private int pageNo;
    /**
     * Rows asked for per page. getManpowerList computes the page number with a literal 10, so that
     * number matches this limit only while both are 10.
     */
    private int limit = 10;
    /**
     * Set while a request is in flight, so scrolling cannot start a second request for the same
     * page. A new status or search clears it, and its request cancels the one in flight.
     */
    private boolean serviceFlag;
    private ManpowerStatusAdapter manpowerStatusAdapter;
    /**
     * requirementCount from the latest successful reply. 0 means no count is known yet, and then
     * the fetch guard lets page 1 through.
     */
    public int totalCount;
    /**
     * totalItemCount from the latest onScroll call, compared with totalCount to decide whether
     * more pages exist.
     */
    private int preLast;
    private int groupId;
    /**
     * Position just past the last visible row, for example first visible 5 with 6 visible gives
     * 11. populateListView restores it after swapping in a new adapter, so the list does not jump
     * back to the top.
     */
    private int scrollSelectedPosition;
    private ArrayList<ManpowerStatusDto> manpowerStatusList;
    private static final int UPDATE_TAG_APPLICANT = 1004;
    /**
     * Rebuilt for every parsed row, so after a reply it holds the stage list of the last row
     * parsed. A reply with no rows leaves it as it was. It is the list handed to the adapter.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    /**
     * 0 when a whole request is tapped, otherwise the id of the tapped stage. It is read when the
     * tracker is launched.
     */
    private int stageId;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects the outcome. On success obj carries the reply JSONObject and parsing
            // clears serviceFlag. On failure the flag is cleared here so a later scroll or filter
            // change can retry, and arg2 carries the HTTP status.
            switch (msg.arg1) {
                case Constant.MessageState.GET_MAN_POWER_REQUEST_STATUS_SUCCESS:
                    dismissProgressDialog();
                    parseManpowerRequestStatus((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MAN_POWER_REQUEST_STATUS_FAIL:
                    dismissProgressDialog();
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * The order matters. Views must be bound before any step touches them. The list must exist
     * before getManpowerList reads its size. getIntentValues must set heMasterId and status before
     * the first fetch. handleUiElement attaches the radio listener last, so the setChecked call in
     * setStatus fires no listener and sends no second request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_request_status);
        ButterKnife.bind(this);
        // This read has no try around it, so an intent without helloEzeFormDto throws here.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        fa = ManpowerRequestStatusActivity.this;
        initToolbar();
        initializeElements();
        getIntentValues();
        handleUiElements();
        getManpowerList(status);
        handleUiElement();
    }

    private void initializeElements() {
        try {
            manpowerStatusList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Intent Values from Calling Activity
     */
    private void getIntentValues() {

        try {
            Intent intent = getIntent();
            // The status is overridden only when the caller passes one. setStatus checks the
            // matching button, and a value outside 0, 1, 3 and 4 is still kept as status with no
            // button checked.
            if (intent.hasExtra("status")) {
                status = intent.getIntExtra("status", 1);
                setStatus(status);
            }
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);

            // With no messageDto this throws, and the catch skips every step below: heMasterId
            // stays null and both panels stay as the layout sets them.
            learnMessageId = messageDto.getLearnMessageId();
            heMasterId = intent.getStringExtra("heMasterId");
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            receiverCount = helloEzeFormDto.getReceiverCount();
            approverCount = helloEzeFormDto.getApproverCount();
            messageDbHelper = new MessageDbHelper(context);

            // The old form link is shown only for a non-blank learnMessageId. Its click handler
            // passes that id on.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

            // The help panel needs both a non-blank help code and a non-blank title. Otherwise it
            // is hidden and helpCode stays null.
            if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0 && helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0) {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode = helloEzeFormDto.getHelpCode();
            } else {
                lnHelpForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Manpower Status List From Webservice
     */
    private void getManpowerList(int status) {
        // Without a connection nothing is sent and no message arrives, so the progress dialog
        // never opens and serviceFlag keeps its value.
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {

                // A request is sent only when none is in flight, or a new status or search has
                // cleared the flag, and more rows remain. totalCount 0 covers the first load and
                // any load after resetPagination.
                if (!serviceFlag && (manpowerStatusList.size() < totalCount || totalCount == 0)) {
                    serviceFlag = true;
                    // The next page comes from the rows already held, using integer division: 20
                    // rows gives 20 / 10 = 2, so page 3; 25 rows also gives page 3; an empty list
                    // gives page 1.
                    pageNo = manpowerStatusList.size() / 10;
                    pageNo += 1;
                    // Closed in the handler on both success and failure.
                    showProgressDialog("Loading...");
                    // A request still in flight for an earlier status or search is cancelled, so
                    // its rows do not reach the list after this one.
                    EZEOneManagerApplication.getInstance().cancelPendingRequests(TAG);
                    // Sends the status, search query, page and limit together with the stored
                    // token and two shared preference values. The reply comes back through the
                    // handler with TAG.
                    NetworkHandler.getManpowerRequeststatus(TAG, handler, token, heMasterId, status, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"), pageNo, limit, searchQuery);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse Manpower Status List Response and store in to arraylist
     *
     * @param jsonObject
     */
    private void parseManpowerRequestStatus(JSONObject jsonObject) {

        try {
            // Clearing the in-flight flag on any reply allows the next page to be requested.
            serviceFlag = false;
            // A missing reply or a false status flag changes nothing else: the list keeps its rows
            // and is not redrawn. A missing status key throws, and the catch ends parsing.
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // requirementCount is required, because getInt throws when it is absent. A
                    // null data object skips the redraw entirely.
                    totalCount = dataObject.getInt("requirementCount");

                    // With no requirementView the list is still redrawn, so an empty first page
                    // shows the no-item text.
                    if (dataObject.has("requirementView") && !dataObject.isNull("requirementView")) {
                        JSONArray requirmentView = dataObject.getJSONArray("requirementView");

                        if (requirmentView.length() != 0) {
                            for (int i = 0; i < requirmentView.length(); i++) {

                                JSONObject jsonObject1 = requirmentView.getJSONObject(i);
                                ManpowerStatusDto manpowerStatusDto = new ManpowerStatusDto();
                                // parentId and transId are required. If either is missing, the
                                // throw stops the whole page: rows already appended stay in the
                                // list, but populateListView is not reached.
                                manpowerStatusDto.setParentId(jsonObject1.getInt("parentId"));
                                manpowerStatusDto.setTransId(jsonObject1.getInt("transId"));

                                if (jsonObject1.has("heDepartmentId") && !jsonObject1.isNull("heDepartmentId")) {
                                    manpowerStatusDto.setHeDepartmentId(jsonObject1.getInt("heDepartmentId"));
                                } else {
                                    // A missing department is stored as 0. The optional fields
                                    // below are simply not set when absent or null, so they keep
                                    // the DTO's defaults.
                                    manpowerStatusDto.setHeDepartmentId(0);
                                }
                                if (jsonObject1.has("positions") && !jsonObject1.isNull("positions")) {
                                    manpowerStatusDto.setPositions(jsonObject1.getInt("positions"));
                                }
                                if (jsonObject1.has("positionsFilled") && !jsonObject1.isNull("positionsFilled")) {
                                    manpowerStatusDto.setPositionsFilled(jsonObject1.getInt("positionsFilled"));
                                }
                                if (jsonObject1.has("departmentTitle") && !jsonObject1.isNull("departmentTitle")) {
                                    manpowerStatusDto.setDepartmentTitle(jsonObject1.getString("departmentTitle"));
                                }
                                if (jsonObject1.has("jobCode") && !jsonObject1.isNull("jobCode")) {
                                    manpowerStatusDto.setJobCode(jsonObject1.getString("jobCode"));
                                }
                                if (jsonObject1.has("jobtitleId") && !jsonObject1.isNull("jobtitleId")) {
                                    manpowerStatusDto.setJobtitleId(jsonObject1.getInt("jobtitleId"));
                                }
                                if (jsonObject1.has("title") && !jsonObject1.isNull("title")) {
                                    manpowerStatusDto.setJobTitle(jsonObject1.getString("title"));
                                }
                                if (jsonObject1.has("jobtypeid") && !jsonObject1.isNull("jobtypeid")) {
                                    manpowerStatusDto.setJobtypeid(jsonObject1.getInt("jobtypeid"));
                                }
                                if (jsonObject1.has("jobType") && !jsonObject1.isNull("jobType")) {
                                    manpowerStatusDto.setJobType(jsonObject1.getString("jobType"));
                                }
                                if (jsonObject1.has("jobDescription") && !jsonObject1.isNull("jobDescription")) {
                                    manpowerStatusDto.setJobDescription(jsonObject1.getString("jobDescription"));
                                }
                                if (jsonObject1.has("keywords") && !jsonObject1.isNull("keywords")) {
                                    manpowerStatusDto.setKeywords(jsonObject1.getString("keywords"));
                                }
                                if (jsonObject1.has("creatorName") && !jsonObject1.isNull("creatorName")) {
                                    manpowerStatusDto.setCreatorName(jsonObject1.getString("creatorName"));
                                }
                                if (jsonObject1.has("createdDate") && !jsonObject1.isNull("createdDate")) {
                                    manpowerStatusDto.setCreatedDate(jsonObject1.getString("createdDate"));
                                }

                                // Per-row stage summary, read by selectItem(group, child). A
                                // stage's id is copied only when it is present and non-zero, so a
                                // stage without one keeps the DTO default.
                                ArrayList<ManpowerRequestStageDto> stageDetailList = new ArrayList<>();

                                if (jsonObject1.has("stageDetail") && !jsonObject1.isNull("stageDetail")) {
                                    JSONArray stageDetail = jsonObject1.getJSONArray("stageDetail");

                                    for (int j = 0; j < stageDetail.length(); j++) {
                                        JSONObject stageObj = stageDetail.getJSONObject(j);
                                        ManpowerRequestStageDto manpowerRequestStageDto = new ManpowerRequestStageDto();
                                        if (stageObj.has("stageId") && !stageObj.isNull("stageId") && stageObj.getInt("stageId") != 0) {
                                            manpowerRequestStageDto.setStageId(stageObj.getInt("stageId"));
                                        }
                                        if (stageObj.has("title") && !stageObj.isNull("title")) {
                                            manpowerRequestStageDto.setStageTitle(stageObj.getString("title"));
                                        }
                                        if (stageObj.has("applicant") && !stageObj.isNull("applicant")) {
                                            manpowerRequestStageDto.setApplicantCount(stageObj.getInt("applicant"));
                                        }
                                        if (stageObj.has("colorCode") && !stageObj.isNull("colorCode")) {
                                            manpowerRequestStageDto.setColorCode(stageObj.getString("colorCode"));
                                        }
                                        stageDetailList.add(manpowerRequestStageDto);
                                    }
                                }
                                manpowerStatusDto.setStageList(stageDetailList);

                                // Stage Array List
                                stageList = new ArrayList<>();
                                // Full stage definitions for this row. Each entry needs stageId
                                // and stageTypeId, and each of its statuses needs statusId and
                                // statusName, or parsing of the page stops.
                                if (jsonObject1.has("stageList") && !jsonObject1.isNull("stageList")) {
                                    JSONArray stageArray = jsonObject1.getJSONArray("stageList");

                                    for (int j = 0; j < stageArray.length(); j++) {
                                        JSONObject stageObj = stageArray.getJSONObject(j);
                                        ManpowerRequestStageDto manpowerRequestStageDto = new ManpowerRequestStageDto();
                                        manpowerRequestStageDto.setStageId(stageObj.getInt("stageId"));
                                        if (stageObj.has("stageTitle") && !stageObj.isNull("stageTitle")) {
                                            manpowerRequestStageDto.setStageTitle(stageObj.getString("stageTitle"));
                                        }
                                        manpowerRequestStageDto.setStageTypeId(stageObj.getInt("stageTypeId"));

                                        ArrayList<ManpowerRequestStatusDto> statusList = new ArrayList<>();
                                        if (stageObj.has("status") && !stageObj.isNull("status")) {

                                            JSONArray statusArray = stageObj.getJSONArray("status");

                                            for (int k = 0; k < statusArray.length(); k++) {

                                                JSONObject statusObj = statusArray.getJSONObject(k);
                                                ManpowerRequestStatusDto manpowerRequestStatusDto = new ManpowerRequestStatusDto();
                                                manpowerRequestStatusDto.setStatusId(statusObj.getInt("statusId"));
                                                manpowerRequestStatusDto.setStatusName(statusObj.getString("statusName"));
                                                // A missing progressValue counts as 0.
                                                if (statusObj.has("progressValue") && !statusObj.isNull("progressValue")) {
                                                    manpowerRequestStatusDto.setProgressValue(statusObj.getInt("progressValue"));
                                                } else {
                                                    manpowerRequestStatusDto.setProgressValue(0);
                                                }

                                                statusList.add(manpowerRequestStatusDto);
                                            }
                                        }
                                        manpowerRequestStageDto.setStatusList(statusList);
                                        stageList.add(manpowerRequestStageDto);
                                    }
                                }
                                manpowerStatusDto.setReqStageList(stageList);

                                // Rows are appended, not replaced, so successive pages build up in
                                // one list until the status, the search or a result clears it.
                                manpowerStatusList.add(manpowerStatusDto);
                            }
                        }
                        populateListView();
                    } else {
                        populateListView();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populate Manpower Status List to Listview
     */
    private void populateListView() {

        try {
            // The adapter is rebuilt over the whole list on every reply, and setSelection puts the
            // view back at scrollSelectedPosition. The count label shows the server total, not the
            // number of rows loaded, for example 35 while only 20 are shown.
            if (manpowerStatusList != null && !manpowerStatusList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                tvCountData.setVisibility(View.VISIBLE);
                tvCountData.setText("Total Count: " + totalCount);
                // The activity fills both listener arguments, and the stageList given is the last
                // parsed row's.
                manpowerStatusAdapter = new ManpowerStatusAdapter(context, R.layout.leave_balance_list_item_tmpl, manpowerStatusList, stageList, this, this);
                lvList.setAdapter(manpowerStatusAdapter);
                lvList.setSelection(scrollSelectedPosition);
                manpowerStatusAdapter.notifyDataSetChanged();
            } else {
                lvList.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
                tvCountData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch Applicant Tracker Activity
     *
     * @param manpowerStatusDto
     */
    private void launchApplicantTrackerActivity(ManpowerStatusDto manpowerStatusDto) {
        // The DTO's adapter reference is cleared before the DTO goes into the intent as a
        // serialized extra. This is the same object held in manpowerStatusList, so the list entry
        // loses that reference too.
        try {
            Intent intent = new Intent(this, ApplicantTrackerActivity.class);
            manpowerStatusDto.setManpowerRequestStatusRecyclerviewAdapter(null);
            intent.putExtra("manpowerStatusDto", manpowerStatusDto);
            intent.putExtra("heMasterId", heMasterId);
            // selectItem sets stageId just before this call. Its value tells the tracker whether a
            // single stage was chosen.
            intent.putExtra("stageId", stageId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("stageList", manpowerStatusDto.getReqStageList());
            startActivityForResult(intent, UPDATE_TAG_APPLICANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK for this request must come with an
        // intent. Only isChanged true triggers a reload from page 1 with the same status and
        // search.
        if (resultCode == RESULT_OK && requestCode == UPDATE_TAG_APPLICANT) {
            boolean isChanged = data.getBooleanExtra("isChanged", false);
            if (isChanged) {
                resetPagination();
                getManpowerList(status);
            }
        }
    }

    /**
     * Reset Manpower Status List Variables
     */
    private void resetPagination() {
        // scrollSelectedPosition 0 makes the next redraw start at the top. Hiding the count stops
        // a stale total from showing while page 1 loads.
        try {
            pageNo = 0;
            scrollSelectedPosition = 0;
            // totalCount 0 and a cleared in-flight flag let the guard in getManpowerList pass for
            // page 1. The search query and status are kept.
            totalCount = 0;
            serviceFlag = false;
            manpowerStatusList.clear();
            tvCountData.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize Toolbar
     */
    private void initToolbar() {
        // initToolbar runs before initializeElements, so the list is still null at this point and
        // the title is the plain form name without a count.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (manpowerStatusList != null && manpowerStatusList.size() > 0) {
                toolbar.setTitle(formTitle + " (" + manpowerStatusList.size() + ")");
            } else {
                toolbar.setTitle(formTitle);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow only finishes this screen. No result is set.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Status Default Selected
     *
     * @param value
     */
    private void setStatus(int value) {
        // Only 1, 3, 4 and 0 are handled. Another value checks no button and leaves status
        // unchanged.
        try {
            switch (value) {
                case 1:
                    rbPlanned.setChecked(true);
                    status = 1;
                    break;
                case 3:
                    rbOpen.setChecked(true);
                    status = 3;
                    break;
                case 4:
                    rbClosed.setChecked(true);
                    status = 4;
                    break;
                case 0:
                    rbAll.setChecked(true);
                    status = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle all UI Elements
     */
    private void handleUiElement() {
        try {

            lnOldForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFormListActivity(groupId, learnMessageId);
                }
            });

            rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Clearing the list and the in-flight flag makes the next request fetch page 1
                    // for the new status. The search query is kept.
                    manpowerStatusList.clear();
                    serviceFlag = false;
                    scrollSelectedPosition = 0;
                    switch (i) {

                        case R.id.rb_planned:
                            status = 1;
                            getManpowerList(status);
                            break;
                        case R.id.rb_open:
                            status = 3;
                            getManpowerList(status);
                            break;
                        case R.id.rb_close:
                            status = 4;
                            getManpowerList(status);
                            break;
                        case R.id.rb_all:
                            status = 0;
                            getManpowerList(status);
                            break;
                    }
                }
            });

            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action with non-blank text runs a search.
                    // Otherwise false is returned, so the default editor handling applies.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && etSearch.getText().toString().trim().length() > 0) {
                        searchQuery = etSearch.getText().toString().trim();
                        hideKeyboard();
                        resetPagination();
                        getManpowerList(status);
                        return true;
                    }
                    return false;
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text fires onTextChanged, which shows the button. It is hidden
                    // on the next line, after that callback has already run, so it ends up
                    // invisible.
                    etSearch.setText("");
                    searchQuery = "";
                    btnClear.setVisibility(View.INVISIBLE);
                    resetPagination();
                    getManpowerList(status);
                }
            });

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any text change shows the clear button, including deleting the last
                    // character.
                    btnClear.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide Keyboard
     */
    private void hideKeyboard() {
        // Nothing happens when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Handle invalid token response
     *
     * @param msg
     */
    private void handleInvalidToken(Message msg) {
        try {
            int statusCode = msg.arg2;
            // Only a 401 ends the session and closes the screen. Any other failure leaves the
            // screen open.
            if (statusCode == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load the next page when the list is scrolled to its end
     */
    private void handleUiElements() {
        // Runs a fetch when scrolling settles with the last row fully in view and rows remain. For
        // example, 20 rows with the first visible at 14 and 6 visible gives 20 - 14 = 6, so the
        // end is reached; 20 != 35, so page 3 is requested. getManpowerList's own guard still
        // blocks a second request while one is in flight.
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
                // These two fields are shared with the activity: preLast feeds the end test and
                // scrollSelectedPosition feeds populateListView.
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem + visibleItemCount;
            }

            private void isScrollCompleted() {

                // This runs on every scroll-state change, so it needs manpowerStatusAdapter to
                // have been created by a reply with rows.
                manpowerStatusAdapter.notifyDataSetChanged();
                if ((preLast - currentFirstVisibleItem) == this.currentVisibleItemCount
                        && this.currentScrollState == SCROLL_STATE_IDLE && preLast != totalCount) {
                    getManpowerList(status);
                }
            }
        });
    }

    @Override
    public void selectItem(int position) {
        try {
            ManpowerStatusDto manpowerStatusDto = manpowerStatusList.get(position);
            stageId = 0;
            launchApplicantTrackerActivity(manpowerStatusDto);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int groupPosition, int childPosition) {
        try {
            ManpowerStatusDto manpowerStatusDto = manpowerStatusList.get(groupPosition);
            // The stage id comes from the row's stageDetail summary, so a stage without a non-zero
            // id there passes the DTO's default.
            stageId = manpowerStatusList.get(groupPosition).getStageList().get(childPosition).getStageId();
            launchApplicantTrackerActivity(manpowerStatusDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points to this instance, so a newer instance
        // that has already set it keeps its reference.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
