/*
 * Shows the walk-in jobs for a form, either as a tappable list or as a job-code entry box, and
 * passes the chosen job to the next screen. onCreate binds the views, reads the intent, and then
 * attaches the adapter. Employees arrive with the job list and home settings already in the
 * intent. For public users a network fetch is started, and its reply reaches the handler, which
 * parses it into a new WalkInHomeDto and appends jobs to the list the adapter shows. A matched job
 * code or a list selection starts the privacy, details or form screen with the same four extras.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.EducationSpecializationDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.dto.InterviewWalkInVendorDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.form.manpower.adapter.InterviewWalkInJobsListAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity;
import com.welvoria.helloeze.listener.WalkInJobLIstInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**********************************************************************************************
 *                                                                                            *
 *     This is the Activity which displays the list of Jobs available for Walk in drive       *
 *                                                                                            *
 **********************************************************************************************/
public class InterviewWalkInJobsLIstActivity extends HelloEzeFormModuleActivity implements WalkInJobLIstInterface {

    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.ln_job_code)
    LinearLayout lnJobCode;
    @Bind(R.id.et_job_code)
    EditText etJobCode;
    @Bind(R.id.ln_next)
    LinearLayout lnNext;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at that instance.
     */
    public static Activity fa;
    /**
     * Holds this activity as the Context for intents, connectivity checks, drawables and
     * decryption.
     */
    Context context = this;
    private String heMasterId;
    private int groupId;
    private int userType;
    /**
     * Starts as an empty list. For employees the intent's list replaces it before the adapter is
     * built. For public users, parsed jobs are appended to this same list object later, which is
     * why it is filled in place and never reassigned after the adapter is attached.
     */
    private ArrayList<InterviewWalkInJobsDto> walkInJobsList;
    private InterviewWalkInJobsListAdapter interviewWalkInJobsListAdapter;
    /**
     * Carries the form settings forwarded to the next screen. It comes from the intent for
     * employees and is rebuilt by parseBannersList for public users, so it stays null until one of
     * those runs.
     */
    private WalkInHomeDto walkInHomeDto;
    /**
     * The job matched by the last job-code check, or null when the code matched nothing.
     */
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    /**
     * Passed to the network call as its tag.
     */
    private String TAG = InterviewWalkInJobsLIstActivity.class.getSimpleName();
    private int parentId = 0;
    private String changeLog = "";
    /**
     * formTitle is read from the intent's HelloEzeFormDto and copied into the rebuilt
     * WalkInHomeDto. companyLogo keeps the logo value from the last parsed response.
     */
    private String companyLogo, formTitle;
    /**
     * Taken from the response, and 0 when the key is absent.
     */
    private int registrationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the four annotated views can be found.
        setContentView(R.layout.activity_interview_walk_in_job_list);
        ButterKnife.bind(this);
        // The order below matters. The list must exist before the intent may replace it, the
        // intent must be read before the adapter is built around the final list, and employee
        // setup in getIntentValues already touches the bound views.
        fa = this;
        initializeUiElements();
        getIntentValues();
        populateWalkInJobsList();
        handleUiElement();
    }

    /**
     * This method is used to initialize ui elements
     */
    private void initializeUiElements() {
        // Gives the adapter a non-null list for public users, whose jobs only arrive later from
        // the server.
        try {
            walkInJobsList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get values passed through intent
     */
    private void getIntentValues() {
        try {
            Intent walkInIntent = getIntent();
            // Missing extras fall back to 0 for groupId and userType. A userType that is neither
            // employee nor public leaves the list empty, with no toolbar set up and no fetch
            // started.
            heMasterId = walkInIntent.getStringExtra("heMasterId");
            groupId = walkInIntent.getIntExtra("groupId", 0);
            userType = walkInIntent.getIntExtra("userType", 0);
            if (userType == HelloEzeConstant.USER_TYPE_EMPLOYEE) {
                // Replaces the empty list from initializeUiElements with the caller's jobs.
                // populateWalkInJobsList runs afterwards, so the adapter is built around this
                // list.
                walkInJobsList = (ArrayList<InterviewWalkInJobsDto>) walkInIntent.getSerializableExtra("walkInJobsList");
                walkInHomeDto = (WalkInHomeDto) walkInIntent.getSerializableExtra("walkInHomeDto");
                // The user type is stored on the DTO so later screens receive it with the rest of
                // the settings.
                walkInHomeDto.setUserType(userType);
                setUpUiElement();
            } else if (userType == HelloEzeConstant.USER_TYPE_PUBLIC) {
                // For public users only the form title comes from the intent. All other settings
                // come from getWalkInMasterData.
                HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
                formTitle = helloEzeFormDto.getFormName();
                // The reply arrives later through the handler, after onCreate has attached the
                // adapter, so parseBannersList can refresh it.
                getWalkInMasterData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get walkin master data
     */
    private void getWalkInMasterData() {
        try {
            // Without a connection nothing is requested and no progress dialog is shown, so public
            // users see the screen with an empty list.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // token is not declared here, so it comes from the base activity. The result is
                // posted to handler with a success or fail state in arg1.
                NetworkHandler.getPublicWalkInMasterData(TAG, handler, token, heMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to decide which ui should be displayed if jobcode has to be entered
     * or the list of jobs has to be displayed
     */
    private void setUpUiElement() {
        try {
            // A showJobCode of 1 selects job-code mode: the list is hidden and the code box and
            // Next button are shown. Any other value shows the list instead.
            if (walkInHomeDto.getShowJobCode() == 1) {
                lvList.setVisibility(View.GONE);
                lnJobCode.setVisibility(View.VISIBLE);
                lnNext.setVisibility(View.VISIBLE);
                initToolbar("Job");
            } else {
                lvList.setVisibility(View.VISIBLE);
                lnJobCode.setVisibility(View.GONE);
                lnNext.setVisibility(View.GONE);
                initToolbar("Available Jobs");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to set up toolbar
     * @param title - header
     */
    private void initToolbar(String title) {
        try {
            // Runs each time setUpUiElement picks a mode, so the title reflects that mode.
            Toolbar homeToolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title goes through Html.fromHtml, so any markup in it is rendered rather than
            // shown as text.
            homeToolbar.setTitle(Html.fromHtml(title));
            setSupportActionBar(homeToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            homeToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            homeToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes this screen without passing a selection to any other
                    // screen.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to set adapter to listview
     */
    private void populateWalkInJobsList() {
        try{
            // The activity is passed as the WalkInJobLIstInterface, so the adapter's selections
            // come back to selectItem.
            interviewWalkInJobsListAdapter = new InterviewWalkInJobsListAdapter(InterviewWalkInJobsLIstActivity.this,
                    android.R.layout.simple_list_item_1, walkInJobsList, this);
            lvList.setAdapter(interviewWalkInJobsListAdapter);
            // Refreshes the list after attaching the adapter. For public users the list is still
            // empty here, and parseBannersList refreshes it again once jobs arrive.
            interviewWalkInJobsListAdapter.notifyDataSetChanged();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This method is used to handle ui elements actions
     */
    private void handleUiElement() {
        // The keyboard Done action and the Next button both run the same validation: trimmed text
        // must be non-empty before checkForJobCode runs, so a whitespace-only entry shows the
        // "Enter Job Code" error.
        etJobCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The keyboard is hidden before validation, so any error is shown on the
                        // field without the keyboard covering the screen.
                        hideKeyboard();
                        if(etJobCode.getText().toString().trim().length() > 0) {
                            checkForJobCode();
                        }
                        else{
                            etJobCode.setError("Enter Job Code");
                        }
                    // Returning true consumes the Done action. Other actions return false so the
                    // default editor handling still runs.
                    return true;
                }
                return false;
            }
        });
        lnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(etJobCode.getText().toString().trim().length() > 0) {
                    checkForJobCode();
                }
                else{
                    etJobCode.setError("Enter Job Code");
                }
            }
        });
    }

    /**
     * This method is used to check if the job code is valid
     */
    private void checkForJobCode() {
        try {
            // Cleared first so a match from an earlier check cannot be launched when this code
            // matches nothing.
            interviewWalkInJobsDto = null;
            for (int i = 0; i < walkInJobsList.size(); i++) {
                // Both sides are trimmed and compared ignoring case, and the first match wins. For
                // example, an entry of " ab12 " matches a job whose code is "AB12".
                if (walkInJobsList.get(i).getJobCode().trim()
                        .equalsIgnoreCase(etJobCode.getText().toString().trim())) {
                    interviewWalkInJobsDto = walkInJobsList.get(i);
                    break;
                }
            }
            if(interviewWalkInJobsDto != null){
                hideKeyboard();
                // Job-code mode always goes to the privacy screen. List selections in selectItem
                // only go there when the terms settings ask for it.
                launchDataPrivacyActivity();
            }
            else{
                etJobCode.setError("Invalid Job Code");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *This method is used to launch the policy acceptance activity
     */
    private void launchDataPrivacyActivity() {
        try {
            Intent dataPrivactIntent = new Intent(context, DataPrivacyActivity.class);
            // These are the same four extras that selectItem sends, so the privacy screen gets the
            // same data whichever way a job was chosen.
            dataPrivactIntent.putExtra("interviewWalkInJobsDto", interviewWalkInJobsDto);
            dataPrivactIntent.putExtra("heMasterId", heMasterId);
            dataPrivactIntent.putExtra("groupId", groupId);
            dataPrivactIntent.putExtra("walkInHomeDto", walkInHomeDto);
            startActivity(dataPrivactIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called when a walk in job is selected from the list
     *
     * @param walkinJobDto - selected walk in job details
     * @param showJobDetails - true to open the job details page
     */
    @Override
    public void selectItem(InterviewWalkInJobsDto walkinJobDto, boolean showJobDetails) {
        try {
            // The screen is chosen in steps. The walk-in form is the default. The details page is
            // used when showJobDetails is true. Otherwise the privacy screen is used when
            // acceptTnCFlag is 1 and the message text is longer than five characters. For example,
            // a flag of 1 with a four-character message still opens the form.
            Intent startScreeninglIntent = new Intent(context, InterviewWalkinFormActivity.class);
            if (showJobDetails) {
                startScreeninglIntent = new Intent(context, InterviewWalkInJobDetailsPageActivity.class);
            }else{
                if(walkInHomeDto.getAcceptTnCFlag() == 1 && walkInHomeDto.getAcceptTnCMsgFormat() != null
                        && walkInHomeDto.getAcceptTnCMsgFormat().length() > 5) {
                    startScreeninglIntent = new Intent(context, DataPrivacyActivity.class);
                }
            }
            // The job passed in by the adapter is sent, not the job-code field, which only
            // checkForJobCode sets.
            startScreeninglIntent.putExtra("interviewWalkInJobsDto", walkinJobDto);
            startScreeninglIntent.putExtra("heMasterId", heMasterId);
            startScreeninglIntent.putExtra("groupId", groupId);
            startScreeninglIntent.putExtra("walkInHomeDto", walkInHomeDto);
            startActivity(startScreeninglIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to hide keyboard
     */
    private void hideKeyboard() {
        try {
            // The focused view supplies the window token. With nothing focused, the keyboard is
            // left as it is.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler receives the walk in master data response
     */
    Handler handler = new Handler() {
        // Field initialisers run at construction, so this handler exists before onCreate can pass
        // it to getWalkInMasterData.
        @Override
        public void handleMessage(Message msg) {

            // The network result is identified by msg.arg1. Any other value is ignored.
            switch (msg.arg1) {
                case Constant.MessageState.GET_PUBLIC_WALK_IN_MASTER_SUCCESS:
                    dismissProgressDialog();
                    // On success msg.obj holds the JSON reply. The dialog is dismissed before
                    // parsing, so a parse failure does not leave it showing.
                    parseBannersList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_PUBLIC_WALK_IN_MASTER_FAIL:
                    dismissProgressDialog();
                    // A failure always dismisses the dialog. Only a 401 in arg2 goes further, as
                    // handleInvalidToken shows.
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This method is used to parse the walk in master data
     *
     * @param jsonResponse - the server response
     */
    private void parseBannersList(JSONObject jsonResponse) {
        // A null reply does nothing: the DTO, list and screen mode stay as they were.
        if (jsonResponse != null) {
            try {
                // Each target list starts empty and is attached to the DTO after the parsing
                // steps. When a key is missing, or the status is false, the DTO still gets empty
                // lists rather than nulls.
                ArrayList<InterviewWalkInLocationDto> locationList = new ArrayList<>();
                ArrayList<InterviewWalkInReferralContactsDto> referralContactsList = new ArrayList<>();
                ArrayList<ManpowerRequestDto> skillSearchList = new ArrayList<>();
                ArrayList<InterviewWalkInIndustryTypesDto> industryList = new ArrayList<>();
                ArrayList<CurrencyDto> currencyList = new ArrayList<>();
                ArrayList<CurrencyUnitDto> currencyUnitList = new ArrayList<>();
                ArrayList<CurrencyMonthYearDto> currencyMonthYearList = new ArrayList<>();
                ArrayList<ManpowerEducationDto> ugEducationList = new ArrayList<>();
                ArrayList<EducationSpecializationDto> ugSpecializationList = new ArrayList<>();
                ArrayList<ManpowerEducationDto> pgEducationList = new ArrayList<>();
                ArrayList<EducationSpecializationDto> pgSpecializationList = new ArrayList<>();
                ArrayList<InterviewWalkInVendorDto> vendorList = new ArrayList<>();
                // A fresh DTO replaces any previous one, so settings absent from the reply keep
                // the DTO's own defaults instead of earlier values.
                walkInHomeDto = new WalkInHomeDto();
                // getBoolean throws when "status" is missing, and the catch then skips every step
                // below, including the screen setup.
                boolean status = jsonResponse.getBoolean("status");
                if (status) {
                    String data = "data";
                    if (jsonResponse.has(data) && !jsonResponse.isNull(data)) {
                        // The payload is read through WelvoRiaCommonClass.decryptDecompress
                        // applied to the whole response, not from the raw "data" value.
                        JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonResponse);
                        // The title from the intent's form is kept, because the reply does not
                        // supply it.
                        walkInHomeDto.setFormTitle(formTitle);
                        // This local key name shadows the companyLogo field, so the field is
                        // written through this.companyLogo. A missing or null logo becomes an
                        // empty string.
                        String companyLogo = "companyLogo";
                        if (jsonObject.has(companyLogo) && !jsonObject.isNull(companyLogo)) {
                            this.companyLogo = jsonObject.getString(companyLogo);
                        } else {
                            this.companyLogo = "";
                        }
                        walkInHomeDto.setCompanyLogo(this.companyLogo);
                        String registrationTypeStr = "registrationType";
                        if (jsonObject.has(registrationTypeStr) && !jsonObject.isNull(registrationTypeStr)) {
                            registrationType = jsonObject.getInt(registrationTypeStr);
                        } else {
                            registrationType = 0;
                        }
                        walkInHomeDto.setRegistrationType(registrationType);
                        String locationListStr = "locationList";
                        if (jsonObject.has(locationListStr) && !jsonObject.isNull(locationListStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(locationListStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                InterviewWalkInLocationDto locationDto = new InterviewWalkInLocationDto();
                                // Inside the array loops, each entry key is read with getInt or
                                // getString, which throw when the key is missing. The catch then
                                // abandons the rest of the parse, including the screen setup and
                                // list refresh.
                                locationDto.setLocationId(object.getInt("locationId"));
                                locationDto.setLocationName(object.getString("locationName"));
                                locationList.add(locationDto);
                            }
                        }
                        String referedNameList = "referedNameList";
                        if (jsonObject.has(referedNameList) && !jsonObject.isNull(referedNameList)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(referedNameList);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                InterviewWalkInReferralContactsDto interviewWalkInReferralContactsDto = new
                                        InterviewWalkInReferralContactsDto();
                                interviewWalkInReferralContactsDto.setUserId(object.getString("userId"));
                                interviewWalkInReferralContactsDto.setReferralContactName(object.getString("userName"));
                                interviewWalkInReferralContactsDto.setDepartmentName(object.getString("departmentName"));
                                interviewWalkInReferralContactsDto.setJobTitle(object.getString("jobTitle"));
                                referralContactsList.add(interviewWalkInReferralContactsDto);
                            }
                        }
                        String jobsStr = "walkInJobs";
                        if (jsonObject.has(jobsStr) && !jsonObject.isNull(jobsStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(jobsStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                InterviewWalkInJobsDto jobsDto = new InterviewWalkInJobsDto();
                                jobsDto.setIsProfileMandatory(object.getInt("isProfileMandatory"));
                                // Html.fromHtml then String.valueOf turns the title into plain
                                // text, so entities and tags in the reply are not shown literally.
                                jobsDto.setJobTitle(String.valueOf(Html.fromHtml(object.getString("jobTitle"))));
                                jobsDto.setJobCode(object.getString("jobCode"));
                                jobsDto.setJobId(object.getString("jobId"));
                                jobsDto.setWalkInJobId(object.getString("walkInJobId"));
                                jobsDto.setJobSummary(object.getString("jobSummary"));
                                jobsDto.setJobDescription(object.getString("jobDescription"));
                                // Appending to the existing list lets the adapter built in
                                // onCreate show these jobs after the refresh below. A second reply
                                // would add its jobs after the first ones.
                                walkInJobsList.add(jobsDto);
                            }
                        }
                        String skillList = "skillList";
                        if (jsonObject.has(skillList) && !jsonObject.isNull(skillList)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(skillList);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ManpowerRequestDto manpowerRequestDto = new ManpowerRequestDto();
                                manpowerRequestDto.setSkillId(object.getInt("skillId"));
                                manpowerRequestDto.setSkillName(object.getString("skillTitle"));
                                skillSearchList.add(manpowerRequestDto);
                            }
                        }
                        String industryListStr = "industryList";
                        if (jsonObject.has(industryListStr) && !jsonObject.isNull(industryListStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(industryListStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                InterviewWalkInIndustryTypesDto interviewWalkInIndustryDto = new
                                        InterviewWalkInIndustryTypesDto();
                                interviewWalkInIndustryDto.setId(object.getInt("industryId"));
                                interviewWalkInIndustryDto.setIndustryName(object.getString("industryTitle"));
                                industryList.add(interviewWalkInIndustryDto);
                            }
                        }

                        String currencyStr = "currency";
                        if (jsonObject.has(currencyStr) && !jsonObject.isNull(currencyStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(currencyStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CurrencyDto currencyDto = new CurrencyDto();
                                currencyDto.setCurrencyId(object.getInt("currencyId"));
                                currencyDto.setCurrencySymbol(object.getString("currencySymbol"));
                                // The "defaults" value, also used by scale and duration, is stored
                                // as an int on each entry.
                                currencyDto.setDefaultCurrency(object.getInt("defaults"));
                                currencyList.add(currencyDto);
                            }
                        }
                        String scaleStr = "scale";
                        if (jsonObject.has(scaleStr) && !jsonObject.isNull(scaleStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(scaleStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CurrencyUnitDto currencyUnitDto = new CurrencyUnitDto();
                                currencyUnitDto.setScaleId(object.getInt("scaleId"));
                                currencyUnitDto.setScale(object.getString("scale"));
                                currencyUnitDto.setDefaultScale(object.getInt("defaults"));
                                currencyUnitList.add(currencyUnitDto);
                            }
                        }
                        String currencyMonthYearStr = "duration";
                        if (jsonObject.has(currencyMonthYearStr) && !jsonObject.isNull(currencyMonthYearStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(currencyMonthYearStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CurrencyMonthYearDto currencyMonthYearDto = new CurrencyMonthYearDto();
                                currencyMonthYearDto.setDuration(object.getString("duration"));
                                currencyMonthYearDto.setDurationId(object.getInt("durationId"));
                                currencyMonthYearDto.setDefaultDuration(object.getInt("defaults"));
                                currencyMonthYearList.add(currencyMonthYearDto);
                            }
                        }
                        String ugEducationStr = "ugEducationList";
                        if (jsonObject.has(ugEducationStr) && !jsonObject.isNull(ugEducationStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(ugEducationStr);
                            // A "<--Select-->" entry with id 0 is put first, with a specialization
                            // list that holds only its own "<--Select-->" entry. For example, a
                            // reply with two UG courses gives three entries, index 0 being the
                            // placeholder. The placeholder is added only when the key is present.
                            ManpowerEducationDto manpowerEducationDto = new ManpowerEducationDto();
                            manpowerEducationDto.setEducationId(0);
                            manpowerEducationDto.setEducationTitle("<--Select-->");
                            EducationSpecializationDto specializationDto = new EducationSpecializationDto();
                            specializationDto.setSpecialization("<--Select-->");
                            specializationDto.setSpecializationId(0);
                            ugSpecializationList.add(specializationDto);
                            manpowerEducationDto.setSpecializationList(ugSpecializationList);
                            ugEducationList.add(0, manpowerEducationDto);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ManpowerEducationDto educationDto = new ManpowerEducationDto();
                                educationDto.setEducationId(object.getInt("educationId"));
                                educationDto.setEducationTitle(object.getString("educationTitle"));
                                ArrayList<EducationSpecializationDto> specializationList = new ArrayList<>();
                                // Each course must carry a "specialization" array, read with
                                // getJSONArray, which throws when it is absent. Each course gets
                                // its own new specialization list.
                                JSONArray uGJsonArray = object.getJSONArray("specialization");
                                for (int j = 0; j < uGJsonArray.length(); j++) {
                                    JSONObject object1 = uGJsonArray.getJSONObject(j);
                                    EducationSpecializationDto specializationDto1 = new EducationSpecializationDto();
                                    specializationDto1.setSpecialization(object1.getString("title"));
                                    specializationDto1.setSpecializationId(object1.getInt("id"));
                                    specializationList.add(specializationDto1);
                                }
                                educationDto.setSpecializationList(specializationList);
                                ugEducationList.add(educationDto);
                            }
                        }
                        String pgEducationStr = "pgEducationList";
                        if (jsonObject.has(pgEducationStr) && !jsonObject.isNull(pgEducationStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(pgEducationStr);
                            // The same placeholder step as for UG, using the separate
                            // pgSpecializationList, so UG and PG placeholders never share a list.
                            ManpowerEducationDto manpowerEducationDto = new ManpowerEducationDto();
                            manpowerEducationDto.setEducationId(0);
                            manpowerEducationDto.setEducationTitle("<--Select-->");
                            EducationSpecializationDto specializationDto = new EducationSpecializationDto();
                            specializationDto.setSpecialization("<--Select-->");
                            specializationDto.setSpecializationId(0);
                            pgSpecializationList.add(specializationDto);
                            manpowerEducationDto.setSpecializationList(pgSpecializationList);
                            pgEducationList.add(0, manpowerEducationDto);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ManpowerEducationDto educationDto = new ManpowerEducationDto();
                                educationDto.setEducationId(object.getInt("educationId"));
                                educationDto.setEducationTitle(object.getString("educationTitle"));
                                ArrayList<EducationSpecializationDto> specializationList = new ArrayList<>();
                                JSONArray pGJsonArray = object.getJSONArray("specialization");
                                for (int j = 0; j < pGJsonArray.length(); j++) {
                                    JSONObject object1 = pGJsonArray.getJSONObject(j);
                                    EducationSpecializationDto specializationDto1 = new EducationSpecializationDto();
                                    specializationDto1.setSpecialization(object1.getString("title"));
                                    specializationDto1.setSpecializationId(object1.getInt("id"));
                                    specializationList.add(specializationDto1);
                                }
                                educationDto.setSpecializationList(specializationList);
                                pgEducationList.add(educationDto);
                            }
                        }
                        // The scalar settings below are copied only when present and non-null.
                        // Otherwise the new DTO keeps its own default for that setting.
                        String isDOBRequiredStr = "isDOBRequired";
                        if (jsonObject.has(isDOBRequiredStr) && !jsonObject.isNull(isDOBRequiredStr)) {
                            walkInHomeDto.setIsDOBRequired(jsonObject.getInt(isDOBRequiredStr));
                        }

                        String dobTypeStr = "DOBType";
                        if (jsonObject.has(dobTypeStr) && !jsonObject.isNull(dobTypeStr)) {
                            walkInHomeDto.setDOBType(jsonObject.getString(dobTypeStr));
                        }

                        String acceptTnCFlagStr = "acceptTnCFlag";
                        if (jsonObject.has(acceptTnCFlagStr) && !jsonObject.isNull(acceptTnCFlagStr)) {
                            walkInHomeDto.setAcceptTnCFlag(jsonObject.getInt(acceptTnCFlagStr));
                        }

                        // selectItem reads this together with acceptTnCFlag to decide whether a
                        // tapped job first goes to the privacy screen.
                        String acceptTnCMsgFormatStr = "acceptTnCMsgFormat";
                        if (jsonObject.has(acceptTnCMsgFormatStr) && !jsonObject.isNull(acceptTnCMsgFormatStr)) {
                            walkInHomeDto.setAcceptTnCMsgFormat(jsonObject.getString(acceptTnCMsgFormatStr));
                        }

                        String isProfileMandatoryStr = "isProfileMandatory";
                        if (jsonObject.has(isProfileMandatoryStr) && !jsonObject.isNull(isProfileMandatoryStr)) {
                            walkInHomeDto.setIsProfileMandatory(jsonObject.getInt(isProfileMandatoryStr));
                        }

                        String isIDRequired = "isIDRequired";
                        if (jsonObject.has(isIDRequired) && !jsonObject.isNull(isIDRequired)) {
                            walkInHomeDto.setIsIDRequired(jsonObject.getInt(isIDRequired));
                        }

                        String isIDNumberOrString = "isIDNumberOrString";
                        if (jsonObject.has(isIDNumberOrString) && !jsonObject.isNull(isIDNumberOrString)) {
                            walkInHomeDto.setIsIDNumberOrString(jsonObject.getInt(isIDNumberOrString));
                        }

                        String maxIDLength = "maxIDLength";
                        if (jsonObject.has(maxIDLength) && !jsonObject.isNull(maxIDLength)) {
                            walkInHomeDto.setMaxIDLength(jsonObject.getInt(maxIDLength));
                        }

                        String IDType = "IDType";
                        if (jsonObject.has(IDType) && !jsonObject.isNull(IDType)) {
                            walkInHomeDto.setIDType(jsonObject.getString(IDType));
                        }

                        String IDTypeNew = "IDTypeNew";
                        if (jsonObject.has(IDTypeNew) && !jsonObject.isNull(IDTypeNew)) {
                            walkInHomeDto.setIDTypeNew(jsonObject.getString(IDTypeNew));
                        }

                        String isIDRequiredNew = "isIDRequiredNew";
                        if (jsonObject.has(isIDRequiredNew) && !jsonObject.isNull(isIDRequiredNew)) {
                            walkInHomeDto.setIsIDRequiredNew(jsonObject.getInt(isIDRequiredNew));
                        }

                        String isIDNumberOrStringNew = "isIDNumberOrStringNew";
                        if (jsonObject.has(isIDNumberOrStringNew) && !jsonObject.isNull(isIDNumberOrStringNew)) {
                            walkInHomeDto.setIsIDNumberOrStringNew(jsonObject.getInt(isIDNumberOrStringNew));
                        }

                        String maxIDLengthNew = "maxIDLengthNew";
                        if (jsonObject.has(maxIDLengthNew) && !jsonObject.isNull(maxIDLengthNew)) {
                            walkInHomeDto.setMaxIDLengthNew(jsonObject.getInt(maxIDLengthNew));
                        }

                        // This decides the screen mode chosen by setUpUiElement below.
                        String showJobCode = "showJobCode";
                        if (jsonObject.has(showJobCode) && !jsonObject.isNull(showJobCode)) {
                            walkInHomeDto.setShowJobCode(jsonObject.getInt(showJobCode));
                        }

                        String syncInBackground = "syncInBackground";
                        if (jsonObject.has(syncInBackground) && !jsonObject.isNull(syncInBackground)) {
                            walkInHomeDto.setSyncInBackground(jsonObject.getInt(syncInBackground));
                        }

                        String completionMessage = "completionMessage";
                        if (jsonObject.has(completionMessage) && !jsonObject.isNull(completionMessage)) {
                            walkInHomeDto.setCompletionMessage(jsonObject.getString(completionMessage));
                        }

                        String vendorListStr = "vendorDetails";
                        if (jsonObject.has(vendorListStr) && !jsonObject.isNull(vendorListStr)) {
                            JSONArray jsonArray = jsonObject.getJSONArray(vendorListStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                InterviewWalkInVendorDto vendorDto = new InterviewWalkInVendorDto();
                                // Vendor ids are read as strings, unlike most ids in this reply.
                                vendorDto.setVendorId(object.getString("vendorId"));
                                vendorDto.setVendorName(object.getString("vendorName"));
                                vendorList.add(vendorDto);
                            }
                        }

                        String isdirectWalkInIDCodeStr = "directWalkIn";
                        if (jsonObject.has(isdirectWalkInIDCodeStr) && !jsonObject.isNull(isdirectWalkInIDCodeStr)) {
                            walkInHomeDto.setIsDirectWalkIn(jsonObject.getInt(isdirectWalkInIDCodeStr));
                        }

                        String isReferedStr = "referredByEmployeeList";
                        if (jsonObject.has(isReferedStr) && !jsonObject.isNull(isReferedStr)) {
                            walkInHomeDto.setIsReferredByEmployeeList(jsonObject.getInt(isReferedStr));
                        }

                        String isReferredByName = "referredByName";
                        if (jsonObject.has(isReferredByName) && !jsonObject.isNull(isReferredByName)) {
                            walkInHomeDto.setIsReferredByName(jsonObject.getInt(isReferredByName));
                        }

                        String vendors = "vendors";
                        if (jsonObject.has(vendors) && !jsonObject.isNull(vendors)) {
                            walkInHomeDto.setIsVendors(jsonObject.getInt(vendors));
                        }
                    }
                }
                // The lists are attached here, outside the status check, so a false status still
                // leaves the DTO with empty lists.
                walkInHomeDto.setSkillSearchList(skillSearchList);
                walkInHomeDto.setIndustrySearchList(industryList);
                walkInHomeDto.setLocationList(locationList);
                walkInHomeDto.setReferralContactsList(referralContactsList);
                walkInHomeDto.setUgEducationList(ugEducationList);
                walkInHomeDto.setPgEducationList(pgEducationList);
                walkInHomeDto.setCurrencyList(currencyList);
                walkInHomeDto.setCurrencyUnitList(currencyUnitList);
                walkInHomeDto.setCurrencyMonthYearList(currencyMonthYearList);
                walkInHomeDto.setVendorList(vendorList);
                // The user type comes from the intent, because the reply does not supply it.
                walkInHomeDto.setUserType(userType);
                // The screen mode is chosen only now, because it depends on showJobCode from the
                // reply. The list is refreshed after that so the appended jobs appear.
                setUpUiElement();
                interviewWalkInJobsListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method is used to handle invalid token
     *
     * @param msg - the response message
     */
    private void handleInvalidToken(Message msg) {
        try {
            //401 invalid token response
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(InterviewWalkInJobsLIstActivity.this);
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static handle is cleared only if it still refers to this instance, so destroying an
     * older instance does not wipe the reference to a newer one.
     */
    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
