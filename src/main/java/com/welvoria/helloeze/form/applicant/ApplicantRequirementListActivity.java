/*
 * Shows a paged, single-choice list of requirements fetched from a server and returns the chosen
 * one to the activity that started it. onCreate reads the search text and master id from the
 * intent, then getSearchList sends a page request through NetworkHandler; the reply comes back on
 * handler, which parses its rows into requirementList and rebuilds the adapter through
 * populateListView. Scrolling to the bottom while idle asks for the next page, and serviceFlag
 * keeps a second request from starting while one is pending. Tapping a row marks it selected,
 * clears the earlier choice and shows the OK menu item, which puts that row into the result intent
 * and finishes.
 */
package com.welvoria.helloeze.form.applicant;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.JobTypeDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.applicant.adapter.RequirementListAdapter;
import com.welvoria.helloeze.form.applicant.dto.RequirementListDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity passes itself to the adapter as its SingleSelectInterface, while row selection is
 * handled by the list's own item click listener.
 */
public class ApplicantRequirementListActivity extends HelloEzeFormModuleActivity implements SingleSelectInterface {

    /**
     * The row tapped last, which sendDataBack returns to the caller; it stays null until a row is
     * tapped.
     */
    RequirementListDto requirementListDto;
    private String heMasterId;
    /**
     * Total number of rows the server reports for this search, taken from data.count; it stays 0
     * until a successful reply carries data, and getSearchList treats 0 as "no count known yet".
     */
    public int totalCount;
    /**
     * Guard read by getSearchList; it is true from the moment a request is sent until the
     * handler's success or failure path runs.
     */
    private boolean serviceFlag;
    /**
     * 1-based page number sent as startPage, worked out from how many rows are already held.
     */
    private int pageNo;
    private static final String TAG = ApplicantRequirementListActivity.class.getSimpleName();
    private RequirementListAdapter requirementListAdapter;
    private ArrayList<RequirementListDto> requirementList;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_selected_requirement)
    TextView tvSelectedRequirement;
    private String searchText;
    /**
     * Row index the list jumps to after the adapter is rebuilt, taken from the last onScroll as
     * the first visible index plus the visible count.
     */
    private int scrollSelectedPosition;
    /**
     * totalItemCount from the last onScroll call, used to tell when the bottom row is on screen.
     */
    private int preLast;
    private MenuItem menuOk;
    private Context context = this;
    /**
     * Index of the row currently marked selected, or -1 while none is.
     */
    private int preSelectedIndex=-1;
    /**
     * Number of rows asked for per page.
     */
    private int limit=10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_requirement_list);
        // Binding must come before any step that touches lvList or tvSelectedRequirement.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        // Supplies searchText and heMasterId, which the first request in getSearchList sends.
        getIntentValues();
        getSearchList();
        handleUiElement();
        // The scroll listener calls notifyDataSetChanged on requirementListAdapter, which exists
        // only after populateListView has run at the end of getSearchList, so this call order
        // matters.
        handleUiElements();
    }

    private void handleUiElement() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: the tapped row is flagged, then the row at
                // preSelectedIndex is unflagged unless it is the same row, so tapping the selected
                // row again leaves it selected. For example, tapping row 2 and then row 5 leaves
                // only row 5 flagged, with preSelectedIndex at 5.
                requirementListDto=requirementList.get(position);
                requirementListDto.setSelected(true);
                // The OK item stays hidden until a row has been tapped.
                menuOk.setVisible(true);
                requirementList.set(position,requirementListDto);
                if (preSelectedIndex > -1 && preSelectedIndex != position) {
                    RequirementListDto preRequirementListDto = requirementList.get(preSelectedIndex);
                    preRequirementListDto.setSelected(false);
                    requirementList.set(preSelectedIndex,preRequirementListDto);
                }
                preSelectedIndex = position;
                // Passes the changed flags to the adapter so the affected rows redraw.
                requirementListAdapter.updateRecords(requirementList);
            }
        });
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Requirements"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving by the back arrow finishes without calling setResult, so the caller
                    // gets RESULT_CANCELED and no requirement.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initializeUiElements() {
        try {
            requirementList=new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent=getIntent();
            searchText=intent.getStringExtra("searchText");
            heMasterId=intent.getStringExtra("heMasterId");
            requirementList=new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSearchList() {
        try {
            // With no connection only a toast is shown, but the list is still rebuilt from the
            // rows already held.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (!serviceFlag) {
                    // totalCount == 0 lets the first request through before any count is known;
                    // after that, a page is requested only while fewer rows are held than the
                    // server reported.
                    if (requirementList.size() < totalCount || totalCount == 0) {
                        // Blocks overlapping requests. Any response or error from the server clears
                        // it again.
                        serviceFlag = true;
                        // Next page from the rows already held: with 20 rows, 20 / 10 gives 2, and
                        // adding 1 gives page 3.
                        pageNo = (requirementList.size() / 10);
                        pageNo = pageNo + 1;
                        JSONObject jsonObject = new JSONObject();//keywords, startPage, limit
                        jsonObject.put("keywords", searchText);
                        jsonObject.put("startPage", pageNo);
                        jsonObject.put("limit", limit);

                        showProgressDialog("Loading...");
                        // The reply arrives later on handler; token and preferenceHelper are
                        // inherited from the parent activity and also go with the request.
                        NetworkHandler.getRequirementListFromServer(TAG,handler,token,jsonObject,heMasterId,
                                preferenceHelper.GetIntFromSharedPrefs("isTallint"),preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                    }
                }
            } else {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
            // Runs at once, before any reply, so on the first call the list is set up with an
            // empty adapter that the reply's rebuild later replaces.
            populateListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built as a field while the activity is being created, so its messages run on the main thread
     * and it may touch views. msg.arg1 carries the outcome, msg.obj carries the JSON body on
     * success, and msg.arg2 is checked for 401 on failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_REQUIREMENT_LIST_FORM_SERVER_SUCCESS:
                    // The dialog is dismissed before parsing, so it closes even if parsing throws.
                    dismissProgressDialog();
                    parseRequirementListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_REQUIREMENT_LIST_FORM_SERVER_FAIL:
                    dismissProgressDialog();
                    // Every failure clears the request guard, so a later scroll can try again;
                    // only a 401 also ends the session.
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }

        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            serviceFlag = false;
            // 401: session token is no longer valid
            if (msg.arg2 == 401) {
                // Logs the user out and closes this screen, so no requirement is returned.
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRequirementListResponse(JSONObject responseObject) {

        try {
            // A null response or status false adds no rows, but still clears serviceFlag.
            serviceFlag = false;
            if (responseObject != null && responseObject.getBoolean("status")) {
                if (!responseObject.isNull("data")) {
                    JSONObject data = responseObject.getJSONObject("data");
                    // totalCount is replaced on each page; data without a count throws, and the
                    // outer catch ends parsing.
                    totalCount = data.getInt("count");
                    // Each page is appended to requirementList rather than replacing it, so rows
                    // from earlier pages stay in place.
                    if (data.has("requirementList") && !data.isNull("requirementList")) {
                        JSONArray requirementListJsonArray = data.getJSONArray("requirementList");
                        for (int i = 0; i < requirementListJsonArray.length(); i++) {
                            JSONObject objRequirementList = requirementListJsonArray.getJSONObject(i);
                            RequirementListDto requirementListDto = new RequirementListDto();
                            // requirementId, clientName, jobTitle, jobCode, jobDescription,
                            // expFrom, expTo, keywords, minSalary, maxSalary and notes are read
                            // with getInt or getString, which throw JSONException when a key is
                            // missing. The outer catch then stops the loop, keeping rows added so
                            // far but skipping both the label update and populateListView.
                            requirementListDto.setRequirementId(objRequirementList.getInt("requirementId"));
                            requirementListDto.setClientName(objRequirementList.getString("clientName"));
                            // An absent or null jobTitleId becomes 0.
                            if (objRequirementList.has("jobTitleId") && !objRequirementList.isNull("jobTitleId")) {
                                requirementListDto.setJobTitleId(objRequirementList.getInt("jobTitleId"));
                            } else {
                                requirementListDto.setJobTitleId(0);
                            }
                            requirementListDto.setJobTitle(objRequirementList.getString("jobTitle"));
                            requirementListDto.setJobCode(objRequirementList.getString("jobCode"));
                            JobTypeDto JobTypeDto = new JobTypeDto();
                            // An absent or null jobType gets an empty JobTypeDto, while a present
                            // but empty object sets no job type on the row. scale and duration
                            // below follow the same three cases.
                            if (objRequirementList.has("jobType") && !objRequirementList.isNull("jobType")) {
                                JSONObject objJobTypeDto = objRequirementList.getJSONObject("jobType");
                                if (objJobTypeDto.length() != 0) {
                                    JobTypeDto.setJobType(objJobTypeDto.getString("jobType"));
                                    JobTypeDto.setJobTypeId(objJobTypeDto.getInt("jobTypeId"));
                                    requirementListDto.setJobType(JobTypeDto);
                                }
                            } else {
                                requirementListDto.setJobType(JobTypeDto);
                            }
                            requirementListDto.setJobDescription(objRequirementList.getString("jobDescription"));
                            requirementListDto.setExpFrom(objRequirementList.getInt("expFrom"));
                            requirementListDto.setExpTo(objRequirementList.getInt("expTo"));
                            requirementListDto.setKeywords(objRequirementList.getString("keywords"));
                            requirementListDto.setMinSalary(objRequirementList.getInt("minSalary"));
                            requirementListDto.setMaxSalary(objRequirementList.getInt("maxSalary"));
                            requirementListDto.setNotes(objRequirementList.getString("notes"));
                            CurrencyUnitDto scaleUnitDto = new CurrencyUnitDto();
                            if (objRequirementList.has("scale") && !objRequirementList.isNull("scale")) {
                                JSONObject objScaleDto = objRequirementList.getJSONObject("scale");
                                if (objScaleDto.length() != 0) {
                                    scaleUnitDto.setScale(objScaleDto.getString("scale"));
                                    scaleUnitDto.setScaleId(objScaleDto.getInt("scaleId"));
                                    requirementListDto.setScale(scaleUnitDto);
                                }
                            } else {
                                requirementListDto.setScale(scaleUnitDto);
                            }
                            CurrencyMonthYearDto DurationDto = new CurrencyMonthYearDto();
                            if (objRequirementList.has("duration") && !objRequirementList.isNull("duration")) {
                                JSONObject objDurationDto = objRequirementList.getJSONObject("duration");
                                if (objDurationDto.length() != 0) {
                                    DurationDto.setDuration(objDurationDto.getString("duration"));
                                    DurationDto.setDurationId(objDurationDto.getInt("durationId"));
                                    requirementListDto.setDuration(DurationDto);
                                }
                            } else {
                                requirementListDto.setDuration(DurationDto);
                            }
                            // Absent or null skill, location and industry arrays give the row
                            // empty lists rather than null.
                            ArrayList<ManpowerRequestDto> primarySkillsList = new ArrayList<>();
                            if (objRequirementList.has("primarySkills") && !objRequirementList.isNull("primarySkills")) {
                                JSONArray primarySkillsJsonArray = objRequirementList.getJSONArray("primarySkills");
                                for (int k = 0; k < primarySkillsJsonArray.length(); k++) {
                                    JSONObject objPrimarySkillsList = primarySkillsJsonArray.getJSONObject(k);
                                    ManpowerRequestDto ManpowerRequestDto;
                                    ManpowerRequestDto = new ManpowerRequestDto();

                                    int skillId;
                                    String skillName;
                                    skillId = objPrimarySkillsList.getInt("skillId");
                                    skillName = objPrimarySkillsList.getString("skillName");
                                    ManpowerRequestDto.setSkillId(skillId);
                                    ManpowerRequestDto.setSkillName(skillName);

                                    primarySkillsList.add(ManpowerRequestDto);
                                }
                            }
                            requirementListDto.setPrimarySkills(primarySkillsList);
                            ArrayList<ManpowerLocationDto> locationList = new ArrayList<>();
                            if (objRequirementList.has("locationlist") && !objRequirementList.isNull("locationlist")) {
                                JSONArray locationsJsonArray = objRequirementList.getJSONArray("locationlist");
                                for (int k = 0; k < locationsJsonArray.length(); k++) {
                                    JSONObject objLocationList = locationsJsonArray.getJSONObject(k);
                                    int locationId;
                                    String locationName;
                                    locationId = objLocationList.getInt("locationId");
                                    locationName = objLocationList.getString("locationName");
                                    ManpowerLocationDto ManpowerLocationDto = new ManpowerLocationDto();
                                    ManpowerLocationDto.setLocationId(locationId);
                                    ManpowerLocationDto.setLocationName(locationName);
                                    locationList.add(ManpowerLocationDto);
                                }
                            }
                            requirementListDto.setLocationlist(locationList);
                            ArrayList<InterviewWalkInIndustryTypesDto> industryList = new ArrayList<>();
                            if (objRequirementList.has("industry") && !objRequirementList.isNull("industry")) {
                                JSONArray industryJsonArray = objRequirementList.getJSONArray("industry");
                                for (int k = 0; k < industryJsonArray.length(); k++) {
                                    JSONObject objIndustryList = industryJsonArray.getJSONObject(k);
                                    InterviewWalkInIndustryTypesDto industryDto = new InterviewWalkInIndustryTypesDto();
                                    industryDto.setId(objIndustryList.getInt("industryId"));
                                    // The server's industryTitle is stored as the DTO's industry
                                    // name.
                                    industryDto.setIndustryName(objIndustryList.getString("industryTitle"));
                                    industryList.add(industryDto);
                                }
                            }
                            requirementListDto.setIndustryList(industryList);
                            requirementList.add(requirementListDto);
                        }
                        // Shows the rows loaded so far, not totalCount: after two pages of 10 it
                        // reads 20 Requirements Found, even when the server reported more.
                        tvSelectedRequirement.setText(requirementList.size()+" Requirements Found");
                    }
                    // When data is null the list is still rebuilt, but a null response or a false
                    // status skips the rebuild entirely.
                    populateListView();
                } else {
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A new adapter is built on every call over the same requirementList instance. The
            // list then jumps to scrollSelectedPosition; after a page is appended, that index
            // points just below where the user was, for example 4 first visible plus 6 visible
            // gives row 10.
            requirementListAdapter = new RequirementListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, requirementList,this);
            lvList.setAdapter(requirementListAdapter);
            // Single-choice mode matches the one-row selection kept by the item click listener.
            lvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvList.setSelection(scrollSelectedPosition);
            requirementListAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElements() {
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Latest values from onScroll and onScrollStateChanged, kept so that isScrollCompleted
            // can combine them.
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                // Stored on the activity, though only this listener reads it.
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem + visibleItemCount;
            }

            private void isScrollCompleted() {
                // Runs on every change of scroll state, not only when the bottom is reached.
                requirementListAdapter.notifyDataSetChanged();
                /*** In this way I detect if there's been a scroll which has completed ***/
                /*** do the work for load more data! ***/
                if ((preLast - this.currentFirstVisibleItem) == this.currentVisibleItemCount
                        && this.currentScrollState == SCROLL_STATE_IDLE) {
                    // Reached only when the last row is on screen and scrolling has stopped: with
                    // 10 rows, first visible 4 and 6 visible, 10 - 4 equals 6. getSearchList still
                    // applies its own connection and in-flight checks.
                    if (requirementList.size() < totalCount) {
                        getSearchList();
                    }
                }
            }


        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the OK item.
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Captures menuOk for the item click listener, and hides it again each time the menu is
        // prepared.
        menuOk=menu.findItem(R.id.ok);
        menuOk.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ok) {
            sendDataBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendDataBack() {
        Intent intent=new Intent();
        // Puts the tapped row under the key requirementListDto with RESULT_OK; finishing right
        // after setResult delivers this intent to the activity that started this one for a result.
        intent.putExtra("requirementListDto",requirementListDto);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void selectItem(int position) {

    }
}
