/*
 * Runs the walk-in home screen. It reads the form and identifiers from the launching Intent,
 * requests banner and form configuration from the network, and builds a WalkInHomeDto from the
 * response. The result arrives on the handler field, which passes the JSON to parseBannersList;
 * that method fills the banner and job lists, shows or hides the three action buttons and starts
 * the auto-scrolling banner pager. Taps on the home area, the start image, the job-seeker button
 * or a banner all lead to launchNextActivity, which picks the next screen from how many jobs were
 * parsed. The visitor buttons open check-in and check-out screens, and exit or back asks for
 * confirmation before finishing.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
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
import com.welvoria.helloeze.dto.WalkInBannerDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.form.manpower.adapter.ViewPagerAdapterForWalkIn;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity;
import com.welvoria.helloeze.form.walkinvisitor.WalkInVisitorCheckInActivity;
import com.welvoria.helloeze.form.walkinvisitor.WalkInVisitorCheckOutActivity;
import com.welvoria.helloeze.listener.InterviewWalkInHomeInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements InterviewWalkInHomeInterface so it can pass itself to the banner adapter and receive
 * banner taps through selectItem.
 */
public class InterviewWalkInHomeActivity extends HelloEzeFormModuleActivity implements InterviewWalkInHomeInterface{

    @Bind(R.id.btn_job_seeker)
    LinearLayout btnJobSeeker;
    @Bind(R.id.btn_vs_chk_in)
    LinearLayout btnChkIN;
    @Bind(R.id.btn_vs_chk_out)
    LinearLayout btnChkOut;
    @Bind(R.id.ln_registration)
    LinearLayout lnRegistration;
    @Bind(R.id.ln_chk_in)
    LinearLayout lnChkIN;
    @Bind(R.id.ln_chk_out)
    LinearLayout lnChkOut;
    @Bind(R.id.rl_home)
    RelativeLayout rlHome;
    @Bind(R.id.ln_home)
    LinearLayout lnHome;
    @Bind(R.id.iv_start)
    ImageView ivStart;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.ln_dots)
    LinearLayout lnDots;
    @Bind(R.id.iv_exit_walk_In)
    ImageView ivExit;

    /**
     * Holds the activity as a Context for use inside anonymous listeners, where "this" would refer
     * to the listener instead.
     */
    Context context = this;
    String TAG = InterviewWalkInHomeActivity.class.getSimpleName();
    private int position;
    private String heMasterId;
    private String formTitle;
    private int groupId;
    private int registrationType;
    private String companyLogo;
    /**
     * Filled by parseBannersList from the response's bannerList. The pager adapter and the
     * auto-scroll Runnable both use it, and the Runnable wraps at its size.
     */
    private ArrayList<WalkInBannerDto> bannersList;
    /**
     * Rebuilt for each parsed response and sent as an extra to the screens launched from here. It
     * stays null until the first response has been parsed.
     */
    private WalkInHomeDto walkInHomeDto;
    private int tokenGeneration;
    /**
     * Index of the next banner page the auto-scroll will show. It is advanced and wrapped only
     * inside the Runnable, which runs on the main thread.
     */
    int currentPage = 0;
    /**
     * Replaced with a new Timer when the pager is populated. onDestroy cancels whichever instance
     * the field holds at that moment.
     */
    Timer timer = new Timer();
    final long DELAY_MS = 5000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000;// time in milliseconds between successive task executions.
    private String logInMasterId;
    private MessageDto messageDto;
    private int userType;
    private boolean onResume;
    /**
     * Jobs parsed from walkInJobs. Its size decides which screen launchNextActivity opens.
     */
    private ArrayList<InterviewWalkInJobsDto> walkInJobsList;
    /**
     * One indicator image per adapter page, added to lnDots in page order.
     */
    private ImageView[] dots;
    private int dotsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_home);
        // Must run before the helpers below, because they all read the bound view fields, which
        // are null until this call.
        ButterKnife.bind(this);
        // The form name from this extra becomes formTitle, which parseBannersList later copies
        // into the WalkInHomeDto.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        setUpLayOut();
        initializeUiElements();
        handleUiElement();
        // Has to run before getBanners, because the request sends heMasterId, which this call sets
        // from the Intent.
        getIntentValues();
        // Starts the network request. Everything on the screen that depends on server data is set
        // later, when the response reaches the handler.
        getBanners();
    }

    /**
     * Sizes the three action tiles to a third of the screen width minus a margin so they fit side
     * by side. Any failure only prints the stack trace and keeps the widths from the layout.
     */
    private void setUpLayOut() {
        try{
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Example: a 1080-pixel-wide display gives 1080/3 - 30 = 330 pixels per tile. Integer
            // division drops any remainder before the subtraction.
            int imageWidth = (width/3)-30;
            // The layout pass this requests runs after onCreate returns, so it picks up the width
            // assigned on the next line.
            lnRegistration.requestLayout();
            lnRegistration.getLayoutParams().width = imageWidth;
            lnChkIN.requestLayout();
            lnChkIN.getLayoutParams().width = imageWidth;
            lnChkOut.requestLayout();
            lnChkOut.getLayoutParams().width = imageWidth;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setCompanyLogo() {
        try{
            if(companyLogo.length() != 0) {
                String url = "https://storage.googleapis.com/ezeone/" + companyLogo;
                Picasso.with(context).load(Uri.parse(url)).into(ivLogo);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
        } catch (Exception f){
            f.printStackTrace();
        }


    }

    private void initToolbar() {
        try{
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the two lists that parseBannersList appends to and that the adapter and launch logic
     * read. It runs in onCreate, before the request is sent, so the lists exist when the response
     * is parsed.
     */
    private void initializeUiElements() {
        try{
            bannersList = new ArrayList<>();
            walkInJobsList = new ArrayList<>();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the launch extras into fields. groupId and userType default to 0 when absent.
     * logInMasterId is read from preferenceHelper under the key MasterId, not from the Intent.
     */
    private void getIntentValues() {
        try{
            Intent intent = getIntent();
            HelloEzeFormDto formDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId", 0);
            logInMasterId = preferenceHelper.GetValueFromSharedPrefs("MasterId");
            userType = intent.getIntExtra("userType", 0);
        } catch (Exception f){
            f.printStackTrace();
        }
    }


    /**
     * Wires every tap on the screen. Three different views all lead to launchNextActivity, the
     * exit image reuses the back-press confirmation, and the two visitor buttons open their own
     * screens.
     */
    private void handleUiElement() {
        try{
            // The whole home area is clickable, so a tap anywhere on it starts the same job-seeker
            // path as the button and the start image.
            rlHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchNextActivity();
                }
            });
            ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchNextActivity();
                }
            });
            btnJobSeeker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchNextActivity();
                }
            });

            // Calls onBackPressed so the exit image shows the same Yes/No confirmation instead of
            // finishing at once.
            ivExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            btnChkIN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVisitorCheckInActivity();
                }
            });

            btnChkOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVisitorCheckOutActivity();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens visitor check-out with only the two identifiers. It reads nothing from the server
     * response, so it also works before the banners request completes.
     */
    private void openVisitorCheckOutActivity() {
        try{
            Intent intent = new Intent(context, WalkInVisitorCheckOutActivity.class);
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("groupId",groupId);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens visitor check-in with the referral contacts parsed from referedNameList. Before any
     * response is parsed, walkInHomeDto is null, so the getter throws and the catch leaves the
     * screen unchanged.
     */
    private void openVisitorCheckInActivity() {
        try{
            Intent intent = new Intent(context, WalkInVisitorCheckInActivity.class);
            // Receives the list parsed from referedNameList. parseBannersList sets this list on
            // every parse that finishes, even when it is empty.
            intent.putExtra("referralContactsList", walkInHomeDto.getReferralContactsList());
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Chooses the next screen from the number of parsed jobs. With exactly one job it opens that
     * job's form, or the privacy screen first when terms must be accepted. With several jobs it
     * opens a job list, and with zero jobs it keeps the default form screen with no job extra.
     * Every branch then receives the same identifiers, title, user type and WalkInHomeDto.
     */
    private void launchNextActivity() {
        try{
            // Default target, which stays in effect only when no jobs were parsed.
            Intent formIntent = new Intent(context, InterviewWalkinFormActivity.class);
            // Example: with one job, acceptTnCFlag 1 and a format text of 20 characters, the
            // privacy screen opens. With the flag 0, or a format text of 5 characters or fewer,
            // the form opens directly.
            if(walkInJobsList.size() == 1){
                // Only a format text of 6 or more characters counts, so a flag of 1 with a null or
                // very short text still goes straight to the form.
                if(walkInHomeDto.getAcceptTnCFlag() == 1 && walkInHomeDto.getAcceptTnCMsgFormat() != null
                        && walkInHomeDto.getAcceptTnCMsgFormat().length() > 5) {
                    formIntent = new Intent(context, DataPrivacyActivity.class);
                    formIntent.putExtra("interviewWalkInJobsDto", walkInJobsList.get(0));
                } else {
                    formIntent = new Intent(context, InterviewWalkinFormActivity.class);
                    formIntent.putExtra("interviewWalkInJobsDto", walkInJobsList.get(0));
                }
            } else if(walkInJobsList.size() > 1){
                formIntent = new Intent(context, InterviewWalkInJobsLIstActivity.class);
                formIntent.putExtra("walkInJobsList", walkInJobsList);
            }
            // These extras are added after the branching so they reach whichever activity was
            // chosen.
            formIntent.putExtra("heMasterId", heMasterId);
            formIntent.putExtra("groupId", groupId);
            formIntent.putExtra("walkInHomeDto", walkInHomeDto);
            formIntent.putExtra("formTitle", formTitle);
            formIntent.putExtra("userType", userType);
            startActivity(formIntent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the banners request only when a connection exists. Offline, no dialog is shown and
     * both lists stay empty, so the home taps open the form without a job.
     */
    private void getBanners() {
        try{
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The result comes back later as a Message on the handler field, with a success or
                // fail state in arg1. The progress dialog shown above is dismissed there in both
                // cases. The request also sends token from the base activity.
                NetworkHandler.getBannersForWalkIn(TAG, handler, token, heMasterId);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the session only when arg2 carries 401. Any other failure code leaves the user on this
     * screen with whatever was already loaded.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(InterviewWalkInHomeActivity.this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns one banners response into screen state and a fresh WalkInHomeDto. A null object does
     * nothing. Unless status is true and data is present, it only creates the DTO and sets empty
     * lists. Inside each list, entries read their keys with getInt or getString, which throw when
     * a key is missing. The single outer catch then skips every later step, including
     * populateViewPager and the list setters.
     */
    private void parseBannersList(JSONObject object) {
        if (object != null) {
            try{
                ArrayList<InterviewWalkInLocationDto> locationList = new ArrayList<InterviewWalkInLocationDto>();
                ArrayList<InterviewWalkInReferralContactsDto> referralContactsList = new ArrayList<InterviewWalkInReferralContactsDto>();
                ArrayList<ManpowerRequestDto> searchList = new ArrayList<ManpowerRequestDto>();
                ArrayList<InterviewWalkInIndustryTypesDto> industryList = new ArrayList<InterviewWalkInIndustryTypesDto>();
                ArrayList<CurrencyDto> currencyList = new ArrayList<CurrencyDto>();
                ArrayList<CurrencyUnitDto> scaleList = new ArrayList<CurrencyUnitDto>();
                ArrayList<CurrencyMonthYearDto> durationList = new ArrayList<CurrencyMonthYearDto>();
                ArrayList<ManpowerEducationDto> ugEducationList = new ArrayList<ManpowerEducationDto>();
                ArrayList<EducationSpecializationDto> specializationList = new ArrayList<EducationSpecializationDto>();
                ArrayList<ManpowerEducationDto> pgEducationList = new ArrayList<ManpowerEducationDto>();
                ArrayList<EducationSpecializationDto> pgSpecializationList = new ArrayList<EducationSpecializationDto>();
                ArrayList<InterviewWalkInVendorDto> vendorList = new ArrayList<>();

                // Creates a new DTO for each response, so values from an earlier response never
                // carry over. bannersList and walkInJobsList are appended to instead of being
                // recreated.
                walkInHomeDto = new WalkInHomeDto();
                // getBoolean throws when status is missing, and the outer catch then skips
                // everything, leaving the new DTO without lists.
                if(object.getBoolean("status")) {
                    if(object.has("data") && !object.isNull("data")) {
                        // Every configuration key below is read from the object that
                        // decryptDecompress returns, not from the raw response.
                        JSONObject decryptResponse = WelvoRiaCommonClass.decryptDecompress(context, object);
                        walkInHomeDto.setFormTitle(formTitle);
                        // An absent or null logo becomes an empty string, so the value stored in
                        // the DTO is never null.
                        if(decryptResponse.has("companyLogo") && !decryptResponse.isNull("companyLogo")) {
                            companyLogo = decryptResponse.getString("companyLogo");
                        } else {
                            companyLogo = "";
                        }
                        walkInHomeDto.setCompanyLogo(companyLogo);

                        // registrationType and tokenGeneration fall back to 0 when absent or null.
                        // Only registrationType is copied into the DTO.
                        if(decryptResponse.has("registrationType") && !decryptResponse.isNull("registrationType")) {
                            registrationType = decryptResponse.getInt("registrationType");
                        } else {
                            registrationType = 0;
                        }
                        walkInHomeDto.setRegistrationType(registrationType);

                        if(decryptResponse.has("tokenGeneration") && !decryptResponse.isNull("tokenGeneration")) {
                            tokenGeneration = decryptResponse.getInt("tokenGeneration");
                        } else {
                            tokenGeneration = 0;
                        }

                        // Banner items are appended to the field list created in
                        // initializeUiElements, which the pager adapter later receives.
                        if(decryptResponse.has("bannerList") && !decryptResponse.isNull("bannerList")){
                            JSONArray bannerArray = decryptResponse.getJSONArray("bannerList");
                            // This loop keeps the array order of the banners and only stores seqNo
                            // alongside each one.
                            for (int i = 0; i < bannerArray.length(); i++) {
                                JSONObject jsonObject = bannerArray.getJSONObject(i);
                                WalkInBannerDto banner = new WalkInBannerDto();
                                banner.setBannerId(jsonObject.getInt("bannerId"));
                                banner.setSequence(jsonObject.getInt("seqNo"));
                                banner.setBanner(jsonObject.getString("banner"));
                                bannersList.add(banner);
                            }
                        }

                        if(decryptResponse.has("locationList") && !decryptResponse.isNull("locationList")){
                            JSONArray locationArray = decryptResponse.getJSONArray("locationList");
                            for (int i = 0; i < locationArray.length(); i++) {
                                JSONObject jsonObject = locationArray.getJSONObject(i);
                                InterviewWalkInLocationDto location = new InterviewWalkInLocationDto();
                                location.setLocationId(jsonObject.getInt("locationId"));
                                location.setLocationName(jsonObject.getString("locationName"));
                                locationList.add(location);
                            }
                        }

                        if(decryptResponse.has("referedNameList") && !decryptResponse.isNull("referedNameList")) {
                            JSONArray referedArray = decryptResponse.getJSONArray("referedNameList");
                            for (int i = 0; i < referedArray.length(); i++) {
                                JSONObject jsonObject = referedArray.getJSONObject(i);
                                InterviewWalkInReferralContactsDto contact = new InterviewWalkInReferralContactsDto();
                                contact.setUserId(jsonObject.getString("userId"));
                                contact.setReferralContactName(jsonObject.getString("userName"));
                                contact.setDepartmentName(jsonObject.getString("departmentName"));
                                contact.setJobTitle(jsonObject.getString("jobTitle"));
                                referralContactsList.add(contact);
                            }
                        }

                        // Each job needs all seven keys. One missing key ends the rest of the
                        // parse through the outer catch.
                        if(decryptResponse.has("walkInJobs") && !decryptResponse.isNull("walkInJobs")){
                            JSONArray walkInJobs = decryptResponse.getJSONArray("walkInJobs");
                            for (int i = 0; i < walkInJobs.length(); i++) {
                                JSONObject jsonObject = walkInJobs.getJSONObject(i);
                                InterviewWalkInJobsDto jobsDto = new InterviewWalkInJobsDto();
                                jobsDto.setIsProfileMandatory(jsonObject.getInt("isProfileMandatory"));
                                // Html.fromHtml turns markup and entities into text, so a title
                                // sent as "Sales &amp; Marketing" is stored as "Sales &
                                // Marketing".
                                jobsDto.setJobTitle(String.valueOf(Html.fromHtml(jsonObject.getString("jobTitle"))));
                                jobsDto.setJobCode(jsonObject.getString("jobCode"));
                                jobsDto.setJobId(jsonObject.getString("jobId"));
                                jobsDto.setWalkInJobId(jsonObject.getString("walkInJobId"));
                                jobsDto.setJobSummary(jsonObject.getString("jobSummary"));
                                jobsDto.setJobDescription(jsonObject.getString("jobDescription"));
                                walkInJobsList.add(jobsDto);
                            }
                        }

                        if(decryptResponse.has("skillList") && !decryptResponse.isNull("skillList")){
                            JSONArray skillArray = decryptResponse.getJSONArray("skillList");
                            for (int i = 0; i < skillArray.length(); i++) {
                                JSONObject jsonObject = skillArray.getJSONObject(i);
                                ManpowerRequestDto skill = new ManpowerRequestDto();
                                skill.setSkillId(jsonObject.getInt("skillId"));
                                skill.setSkillName(jsonObject.getString("skillTitle"));
                                searchList.add(skill);
                            }
                        }

                        if(decryptResponse.has("industryList") && !decryptResponse.isNull("industryList")){
                            JSONArray industryArray = decryptResponse.getJSONArray("industryList");
                            for (int i = 0; i < industryArray.length(); i++) {
                                JSONObject jsonObject = industryArray.getJSONObject(i);
                                InterviewWalkInIndustryTypesDto industry = new InterviewWalkInIndustryTypesDto();
                                industry.setId(jsonObject.getInt("industryId"));
                                industry.setIndustryName(jsonObject.getString("industryTitle"));
                                industryList.add(industry);
                            }
                        }

                        if(decryptResponse.has("currency") && !decryptResponse.isNull("currency")){
                            JSONArray currencyArray = decryptResponse.getJSONArray("currency");
                            for (int i = 0; i < currencyArray.length(); i++) {
                                JSONObject jsonObject = currencyArray.getJSONObject(i);
                                CurrencyDto currency = new CurrencyDto();
                                currency.setCurrencyId(jsonObject.getInt("currencyId"));
                                currency.setCurrencySymbol(jsonObject.getString("currencySymbol"));
                                currency.setDefaultCurrency(jsonObject.getInt("defaults"));
                                currencyList.add(currency);
                            }
                        }

                        if(decryptResponse.has("scale") && !decryptResponse.isNull("scale")){
                            JSONArray scaleArray = decryptResponse.getJSONArray("scale");
                            for (int i = 0; i < scaleArray.length(); i++) {
                                JSONObject jsonObject = scaleArray.getJSONObject(i);
                                CurrencyUnitDto unit = new CurrencyUnitDto();
                                unit.setScaleId(jsonObject.getInt("scaleId"));
                                unit.setScale(jsonObject.getString("scale"));
                                unit.setDefaultScale(jsonObject.getInt("defaults"));
                                scaleList.add(unit);
                            }
                        }

                        if(decryptResponse.has("duration") && !decryptResponse.isNull("duration")){
                            JSONArray durationArray = decryptResponse.getJSONArray("duration");
                            for (int i = 0; i < durationArray.length(); i++) {
                                JSONObject jsonObject = durationArray.getJSONObject(i);
                                CurrencyMonthYearDto durationDto = new CurrencyMonthYearDto();
                                durationDto.setDuration(jsonObject.getString("duration"));
                                durationDto.setDurationId(jsonObject.getInt("durationId"));
                                durationDto.setDefaultDuration(jsonObject.getInt("defaults"));
                                durationList.add(durationDto);
                            }
                        }

                        // Builds the undergraduate choices with a placeholder first. Entry 0 has
                        // id 0 and title <--Select-->, and its own specialization list holds one
                        // matching placeholder, so a picker can start with nothing chosen.
                        if(decryptResponse.has("ugEducationList") && !decryptResponse.isNull("ugEducationList")){
                            JSONArray educationArray = decryptResponse.getJSONArray("ugEducationList");
                            ManpowerEducationDto emptyEducationDto = new ManpowerEducationDto();
                            emptyEducationDto.setEducationId(0);
                            emptyEducationDto.setEducationTitle("<--Select-->");
                            EducationSpecializationDto emptySpecializationDto = new EducationSpecializationDto();
                            emptySpecializationDto.setSpecialization("<--Select-->");
                            emptySpecializationDto.setSpecializationId(0);
                            specializationList.add(emptySpecializationDto);
                            emptyEducationDto.setSpecializationList(specializationList);
                            // Inserted at index 0 before the loop, so real entries follow it in
                            // response order. For example, two educations give a list of three.
                            ugEducationList.add(0, emptyEducationDto);
                            for (int i = 0; i < educationArray.length(); i++) {
                                JSONObject jsonObject = educationArray.getJSONObject(i);
                                ManpowerEducationDto education = new ManpowerEducationDto();
                                education.setEducationId(jsonObject.getInt("educationId"));
                                education.setEducationTitle(jsonObject.getString("educationTitle"));
                                // A fresh list for each education keeps the placeholder's one-item
                                // list untouched. Reusing it would add real specializations under
                                // the placeholder.
                                specializationList = new ArrayList<>();
                                // Each education must carry a specialization array, because
                                // getJSONArray throws when it is missing.
                                JSONArray specArray = jsonObject.getJSONArray("specialization");
                                for (int j = 0; j < specArray.length(); j++) {
                                    JSONObject jsonObject1 = specArray.getJSONObject(j);
                                    EducationSpecializationDto specialization = new EducationSpecializationDto();
                                    specialization.setSpecialization(jsonObject1.getString("title"));
                                    specialization.setSpecializationId(jsonObject1.getInt("id"));
                                    specializationList.add(specialization);
                                }
                                education.setSpecializationList(specializationList);
                                ugEducationList.add(education);
                            }
                        }

                        // Same shape as the undergraduate block, except the placeholder's list is
                        // pgSpecializationList while each real entry gets a new
                        // specializationList.
                        if(decryptResponse.has("pgEducationList") && !decryptResponse.isNull("pgEducationList")){
                            JSONArray educationArray = decryptResponse.getJSONArray("pgEducationList");
                            ManpowerEducationDto emptyEducationDto = new ManpowerEducationDto();
                            emptyEducationDto.setEducationId(0);
                            emptyEducationDto.setEducationTitle("<--Select-->");
                            EducationSpecializationDto emptySpecializationDto = new EducationSpecializationDto();
                            emptySpecializationDto.setSpecialization("<--Select-->");
                            emptySpecializationDto.setSpecializationId(0);
                            // Kept apart from specializationList, which the undergraduate loop may
                            // have reassigned, so the postgraduate placeholder holds only its own
                            // entry.
                            pgSpecializationList.add(emptySpecializationDto);
                            emptyEducationDto.setSpecializationList(pgSpecializationList);
                            pgEducationList.add(0, emptyEducationDto);
                            for (int i = 0; i < educationArray.length(); i++) {
                                JSONObject jsonObject = educationArray.getJSONObject(i);
                                ManpowerEducationDto education = new ManpowerEducationDto();
                                education.setEducationId(jsonObject.getInt("educationId"));
                                education.setEducationTitle(jsonObject.getString("educationTitle"));
                                specializationList = new ArrayList<>();
                                JSONArray specArray = jsonObject.getJSONArray("specialization");
                                for (int j = 0; j < specArray.length(); j++) {
                                    JSONObject jsonObject1 = specArray.getJSONObject(j);
                                    EducationSpecializationDto specialization = new EducationSpecializationDto();
                                    specialization.setSpecialization(jsonObject1.getString("title"));
                                    specialization.setSpecializationId(jsonObject1.getInt("id"));
                                    specializationList.add(specialization);
                                }
                                education.setSpecializationList(specializationList);
                                pgEducationList.add(education);
                            }
                        }

                        // Scalar settings from here on are optional. A missing or null key leaves
                        // that DTO property unset.
                        if(decryptResponse.has("isDOBRequired") && !decryptResponse.isNull("isDOBRequired")) {
                            int isDOBRequired = decryptResponse.getInt("isDOBRequired");
                            walkInHomeDto.setIsDOBRequired(isDOBRequired);
                        }
                        if(decryptResponse.has("DOBType") && !decryptResponse.isNull("DOBType")) {
                            String DOBType = decryptResponse.getString("DOBType");
                            walkInHomeDto.setDOBType(DOBType);
                        }
                        if(decryptResponse.has("acceptTnCFlag") && !decryptResponse.isNull("acceptTnCFlag")) {
                            int acceptTnCFlag = decryptResponse.getInt("acceptTnCFlag");
                            walkInHomeDto.setAcceptTnCFlag(acceptTnCFlag);
                        }
                        if(decryptResponse.has("acceptTnCMsgFormat") && !decryptResponse.isNull("acceptTnCMsgFormat")) {
                            String acceptTnCMsgFormat = decryptResponse.getString("acceptTnCMsgFormat");
                            walkInHomeDto.setAcceptTnCMsgFormat(acceptTnCMsgFormat);
                        }
                        if(decryptResponse.has("isProfileMandatory") && !decryptResponse.isNull("isProfileMandatory")) {
                            int isProfileMandatory = decryptResponse.getInt("isProfileMandatory");
                            walkInHomeDto.setIsProfileMandatory(isProfileMandatory);
                        }
                        if(decryptResponse.has("isIDRequired") && !decryptResponse.isNull("isIDRequired")) {
                            int isIDRequired = decryptResponse.getInt("isIDRequired");
                            walkInHomeDto.setIsIDRequired(isIDRequired);
                        }
                        if(decryptResponse.has("isIDNumberOrString") && !decryptResponse.isNull("isIDNumberOrString")) {
                            int isIDNumberOrString = decryptResponse.getInt("isIDNumberOrString");
                            walkInHomeDto.setIsIDNumberOrString(isIDNumberOrString);
                        }
                        if(decryptResponse.has("maxIDLength") && !decryptResponse.isNull("maxIDLength")) {
                            int maxIDLength = decryptResponse.getInt("maxIDLength");
                            walkInHomeDto.setMaxIDLength(maxIDLength);
                        }
                        if(decryptResponse.has("IDType") && !decryptResponse.isNull("IDType")) {
                            String IDType = decryptResponse.getString("IDType");
                            walkInHomeDto.setIDType(IDType);
                        }
                        if(decryptResponse.has("IDTypeNew") && !decryptResponse.isNull("IDTypeNew")) {
                            String IDTypeNew = decryptResponse.getString("IDTypeNew");
                            walkInHomeDto.setIDTypeNew(IDTypeNew);
                        }
                        if(decryptResponse.has("isIDRequiredNew") && !decryptResponse.isNull("isIDRequiredNew")) {
                            int isIDRequiredNew = decryptResponse.getInt("isIDRequiredNew");
                            walkInHomeDto.setIsIDRequiredNew(isIDRequiredNew);
                        }
                        if(decryptResponse.has("isIDNumberOrStringNew") && !decryptResponse.isNull("isIDNumberOrStringNew")) {
                            int isIDNumberOrStringNew = decryptResponse.getInt("isIDNumberOrStringNew");
                            walkInHomeDto.setIsIDNumberOrStringNew(isIDNumberOrStringNew);
                        }
                        if(decryptResponse.has("maxIDLengthNew") && !decryptResponse.isNull("maxIDLengthNew")) {
                            int maxIDLengthNew = decryptResponse.getInt("maxIDLengthNew");
                            walkInHomeDto.setMaxIDLengthNew(maxIDLengthNew);
                        }
                        if(decryptResponse.has("showJobCode") && !decryptResponse.isNull("showJobCode")) {
                            int showJobCode = decryptResponse.getInt("showJobCode");
                            walkInHomeDto.setShowJobCode(showJobCode);
                        }
                        if(decryptResponse.has("syncInBackground") && !decryptResponse.isNull("syncInBackground")) {
                            int syncInBackground = decryptResponse.getInt("syncInBackground");
                            walkInHomeDto.setSyncInBackground(syncInBackground);
                        }
                        if(decryptResponse.has("completionMessage") && !decryptResponse.isNull("completionMessage")){
                            String completionMessage = decryptResponse.getString("completionMessage");
                            walkInHomeDto.setCompletionMessage(completionMessage);
                        }
                        // Vendor ids are kept as strings, as sent. The vendors key further down is
                        // a separate integer setting.
                        if(decryptResponse.has("vendorDetails") && !decryptResponse.isNull("vendorDetails")){
                            JSONArray vendorDetails = decryptResponse.getJSONArray("vendorDetails");
                            for (int i = 0; i < vendorDetails.length(); i++) {
                                JSONObject jsonObject = vendorDetails.getJSONObject(i);
                                InterviewWalkInVendorDto vendorDto = new InterviewWalkInVendorDto();
                                vendorDto.setVendorId(jsonObject.getString("vendorId"));
                                vendorDto.setVendorName(jsonObject.getString("vendorName"));
                                vendorList.add(vendorDto);
                            }
                        }
                        if(decryptResponse.has("directWalkIn") && !decryptResponse.isNull("directWalkIn")){
                            int directWalkIn = decryptResponse.getInt("directWalkIn");
                            walkInHomeDto.setIsDirectWalkIn(directWalkIn);
                        }

                        // referredByEmployeeList, referredByName and vendors are read as integers
                        // here, unlike the array keys parsed earlier.
                        if(decryptResponse.has("referredByEmployeeList") && !decryptResponse.isNull("referredByEmployeeList")) {
                            int referredByEmployeeList = decryptResponse.getInt("referredByEmployeeList");
                            walkInHomeDto.setIsReferredByEmployeeList(referredByEmployeeList);
                        }

                        if(decryptResponse.has("referredByName") && !decryptResponse.isNull("referredByName")) {
                            int referredByName = decryptResponse.getInt("referredByName");
                            walkInHomeDto.setIsReferredByName(referredByName);
                        }
                        if(decryptResponse.has("vendors") && !decryptResponse.isNull("vendors")){
                            int vendors = decryptResponse.getInt("vendors");
                            walkInHomeDto.setIsVendors(vendors);
                        }

                        // The three visibility flags change a button only when the key is present:
                        // 1 shows it, any other number hides it, and an absent key keeps the
                        // layout's visibility. selectItem checks the job-seeker button's
                        // visibility, so isWalkIn also decides whether banner taps launch
                        // anything.
                        if(decryptResponse.has("isWalkIn") && !decryptResponse.isNull("isWalkIn")){
                            if (decryptResponse.getInt("isWalkIn")==1){
                                btnJobSeeker.setVisibility(View.VISIBLE);
                            }else {
                                btnJobSeeker.setVisibility(View.GONE);
                            }
                        }
                        if(decryptResponse.has("isVisitorCheckIn") && !decryptResponse.isNull("isVisitorCheckIn")){
                            if (decryptResponse.getInt("isVisitorCheckIn")==1){
                                btnChkIN.setVisibility(View.VISIBLE);
                            }else {
                                btnChkIN.setVisibility(View.GONE);
                            }
                        }
                        if(decryptResponse.has("isVisitorCheckOut") && !decryptResponse.isNull("isVisitorCheckOut")){
                            if (decryptResponse.getInt("isVisitorCheckOut")==1){
                                btnChkOut.setVisibility(View.VISIBLE);
                            }else {
                                btnChkOut.setVisibility(View.GONE);
                            }
                        }
                        // The pager is built only after bannersList is filled, and only on the
                        // success path. A response without status true and data leaves it without
                        // an adapter.
                        populateViewPager();
                    }
                }
                // These setters also run when status is false or data is missing, so the DTO then
                // carries empty lists instead of nulls.
                walkInHomeDto.setSkillSearchList(searchList);
                walkInHomeDto.setIndustrySearchList(industryList);
                walkInHomeDto.setLocationList(locationList);
                walkInHomeDto.setReferralContactsList(referralContactsList);
                walkInHomeDto.setUgEducationList(ugEducationList);
                walkInHomeDto.setPgEducationList(pgEducationList);
                walkInHomeDto.setCurrencyList(currencyList);
                walkInHomeDto.setCurrencyUnitList(scaleList);
                walkInHomeDto.setCurrencyMonthYearList(durationList);
                walkInHomeDto.setVendorList(vendorList);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * Attaches the banner adapter, starts auto-scrolling, and draws one indicator dot per page,
     * with the first dot marked active.
     */
    private void populateViewPager() {
        try{
            // The activity is passed twice: once as the context and once as the
            // InterviewWalkInHomeInterface that receives selectItem calls.
            ViewPagerAdapterForWalkIn viewPagerAdapter = new ViewPagerAdapterForWalkIn(InterviewWalkInHomeActivity.this, bannersList, InterviewWalkInHomeActivity.this);
            viewPager.setAdapter(viewPagerAdapter);
            //Auto start of viewpager
            final Handler handler = new Handler();
            // The Runnable runs through a Handler bound to the main thread, because this method is
            // reached from the main-thread handler callback. The Timer thread must post through
            // it, since views may only be changed on the main thread.
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps before advancing. With three banners, the pages shown are 0, 1, 2;
                    // then currentPage reaches 3, is reset, and page 0 shows again.
                    if (currentPage == bannersList.size()) {
                        currentPage = 0;
                    }
                    // The post-increment shows currentPage and then points it at the next page.
                    // Passing true animates the scroll.
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };
            timer = new Timer(); // This will create a new Thread
            // The first tick comes after DELAY_MS and then every PERIOD_MS. The 5 s tick sets page
            // 0, which is already on screen, so page 1 first appears at 8 s and page 2 at 11 s.
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);

            //Dots of view pager
            dotsCount = viewPagerAdapter.getCount();
            // Sized from the adapter's page count, which the dots loop and the index below rely
            // on.
            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // 8-pixel left and right margins space the dots. setMargins takes raw pixels, not
                // density-scaled units.
                params.setMargins(8, 0, 8, 0);
                lnDots.addView(dots[i], params);
            }

            // Page 0 starts active because the pager opens on its first item.
            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the banner timer so its thread no longer posts page changes to the views of a
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour with a Yes/No dialog. Only Yes finishes the activity; No
     * simply lets the dialog close.
     */
    @Override
    public void onBackPressed() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(InterviewWalkInHomeActivity.this);
            builder.setTitle("Are you sure to exit?");
            // Set up the buttons
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The dialog is shown without blocking, so this method returns at once and the
            // activity stays until Yes is pressed.
            builder.create().show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called by the banner adapter when a banner is chosen. The position is ignored, and a launch
     * happens only while the job-seeker button is visible, so banners do nothing when the response
     * hid that button.
     */
    @Override
    public void selectItem(int position) {
        try{
            if(btnJobSeeker.getVisibility() == View.VISIBLE)
            launchNextActivity();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Receives the banners result posted by NetworkHandler. It is created at field initialization,
     * so it exists before getBanners passes it. It is bound to the main thread, where the activity
     * is constructed, so parsing here may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 carries the result state. Unknown states are ignored without dismissing the
            // progress dialog.
            switch (msg.arg1) {

                // banners response received
                case Constant.MessageState.GET_WALK_IN_BANNERS_SUCCESS:
                    dismissProgressDialog();
                    JSONObject object = (JSONObject) msg.obj;
                    // msg.obj is cast to the response JSONObject. A null object makes
                    // parseBannersList do nothing.
                    parseBannersList(object);
                    break;
                // token rejected by the server
                case Constant.MessageState.GET_WALK_IN_BANNERS_FAIL:
                    dismissProgressDialog();
                    // Only a 401 in arg2 triggers further action inside handleInvalidToken. Every
                    // other failure just closes the dialog.
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };


}
