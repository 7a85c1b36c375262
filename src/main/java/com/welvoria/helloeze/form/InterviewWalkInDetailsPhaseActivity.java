/*
 * Runs one step of a walk-in registration form: the candidate's skills, industries, and UG and PG
 * education, plus experience, notice period, employer and present salary when the saved answers
 * mark the candidate as experienced. onCreate reads a WalkInHomeDto with the lookup lists and a
 * WalkInSaveDto with the answers so far from the intent. It fills the spinners from the intent's
 * lists, or, when a required list is empty, from a network reply that arrives through the Handler
 * and parseWalkInMasterData; it then restores saved answers with populateData and applies server
 * defaults to the salary spinners. Spinner and text listeners copy each selection into fields such
 * as ugEducationId and scaleId. Next copies those fields into walkInSaveDto once validate passes
 * and hands the dto to the following screen, while the Back button and device back write the same
 * fields unvalidated and return the dto as the result.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.EducationSpecializationDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.dto.WalkInSaveDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.DecimalDigitsInputFilter;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewWalkInDetailsPhaseActivity extends HelloEzeFormModuleActivity {
    Context context = this;
    /**
     * Passed to NetworkHandler as the request tag.
     */
    String TAG = InterviewWalkInDetailsPhaseActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult switches on: the skill picker, the industry picker, and
     * the next step started by launchNextActivity.
     */
    private static final int INTENT_REQUEST_SKILL = 1001, INTENT_REQUEST_INDUSTRY = 1002,RESTORE_DATA = 1003;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.ln_registering)
    LinearLayout lnRegistering;
    @Bind(R.id.tv_skill)
    TextView tvSkill;
    @Bind(R.id.tv_industry_type)
    TextView tvIndustryTypes;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;
    @Bind(R.id.ln_experience_layout)
    LinearLayout lnExperienceLayout;
    @Bind(R.id.ln_experience_decrease)
    LinearLayout lnExperienceDecrease;
    @Bind(R.id.et_experience)
    EditText etExperience;
    @Bind(R.id.ln_experience_increase)
    LinearLayout lnExperienceIncrease;
    @Bind(R.id.ln_notice_decrease)
    LinearLayout lnNoticeDecrease;
    @Bind(R.id.et_notice)
    EditText etNotice;
    @Bind(R.id.ln_notice_increase)
    LinearLayout lnNoticeIncrease;
    @Bind(R.id.et_present_employer)
    EditText etPresentEmployer;
    @Bind(R.id.et_present_salary)
    EditText etPresentSalary;
    @Bind(R.id.ln_present_salary)
    LinearLayout lnPresentSalary;
    @Bind(R.id.sp_education_type)
    Spinner spEducation;
    @Bind(R.id.sp_specialization)
    Spinner spSpecialization;
    @Bind(R.id.ug_year_pass)
    EditText ugPoy;
    @Bind(R.id.ln_pg_specialization)
    LinearLayout lnPgSpecialization;
    @Bind(R.id.sp_pg_education)
    Spinner spPgEducation;
    @Bind(R.id.sp_pg_specialization)
    Spinner spPgSpecialization;
    @Bind(R.id.pg_year_pass)
    EditText pgPoy;
    @Bind(R.id.sp_currency_type)
    Spinner spCurrencyType;
    @Bind(R.id.sp_currency_unit)
    Spinner spCurrencyUnit;
    @Bind(R.id.sp_currency_month_year)
    Spinner spCurrencyMonthYear;
    @Bind(R.id.tv_exit_walk_In)
    TextView tvExitWalkIn;
    @Bind(R.id.tv_back_page)
    TextView tvBackPage;
    @Bind(R.id.tv_next_page)
    TextView tvNextPage;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * heMasterId and companyLogo come from walkInSaveDto in getIntentValues; currencySymbol, scale
     * and duration are the titles of the current salary spinner choices.
     */
    private String heMasterId, currencySymbol, scale, duration,companyLogo;
    /**
     * registrationType chooses the Next label (1 shows Finish) and the next screen (2 opens skill
     * evaluation). The education, specialization, currency, scale and duration ids mirror the
     * current spinner selections; 0 is the placeholder entry's id.
     */
    private int registrationType, ugEducationId, pgEducationId, ugSpecializationId, pgSpecializationId, currencyId,
            scaleId, durationId, ugYearOfPassing, pgYearOfPassing;
    String formTitle;
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    private ArrayList<ManpowerEducationDto> ugEducationList;
    private ArrayList<EducationSpecializationDto> ugSpecializationList;
    private String ugEducationName, ugSpecializationName, pgEducationName, pgSpecializationName;
    private JSONObject requestObject;
    private ArrayList<ManpowerEducationDto> pgEducationList;
    private ArrayList<EducationSpecializationDto> pgSpecializationList;
    private ArrayList<ManpowerRequestDto> selectedSkillList;
    private ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList;
    /**
     * Starts true. getIntentValues sets it false when the saved dto's fresher/experience value is
     * 1, which shows the experience section and makes its fields required and saved.
     */
    private boolean fresher = true;
    private WalkInSaveDto walkInSaveDto;
    private WalkInHomeDto walkInHomeDto;
    /**
     * Each flag stays true unless populateData restores a saved id into that spinner;
     * setDefaultsForCurrency then leaves that spinner alone.
     */
    private boolean defaultCurrency = true, defaultScale = true, defaultDuration = true;
    public static Activity fa;

    /**
     * The order of calls matters. InitializeUiElements creates the lists and input filters before
     * getIntentValues replaces the lists and reads formTitle, registrationType, heMasterId,
     * fresher and companyLogo, and the later calls depend on those values. On the network path,
     * handleUiElement attaches the listeners before the reply arrives, so the selections made in
     * parseWalkInMasterData reach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_details_phase);
        ButterKnife.bind(this);
        // fa holds the most recently created instance until it is destroyed. The exit dialog
        // finishes the activity through it.
        fa = this;
        InitializeUiElements();
        getIntentValues();
        initToolbar();
        setRegistrationType();
        getWalkInMasterData();
        handleUiElement();
        hideLayout();
        setCompanyLogo();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced fa, so the field is cleared only while it
        // still points at the instance being destroyed.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * With a logo name from the saved dto, the name is appended to a fixed storage base path and
     * Picasso loads the image into ivLogo asynchronously. With null, the whole logo row is hidden
     * instead.
     */
    private void setCompanyLogo() {
        try{
            if (companyLogo!=null){
                String setPath = "https://storage.googleapis.com/sample-bucket/" + companyLogo;
                Uri uri = Uri.parse(setPath);
                Picasso.with(context).load(uri).into(ivLogo);
            } else {
                lnLogo.setVisibility(View.GONE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the experience section only for non-freshers, the same case in which validate and both
     * save paths handle the experience fields.
     */
    private void hideLayout() {
        try{
            if (!fresher){
                lnExperienceLayout.setVisibility(View.VISIBLE);
            } else {
                lnExperienceLayout.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * formTitle may contain HTML, so it is rendered through Html.fromHtml. The navigation arrow
     * only finishes the activity and sets no result, unlike the Back button and device back, which
     * go through savePresentData.
     */
    private void initToolbar(){
        try{
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives each list field an empty list before getIntentValues may replace it. Also attaches the
     * decimal input filters to experience (2, 1) and present salary (9, 2), with the meaning that
     * filter class gives its two arguments.
     */
    private void InitializeUiElements() {
        try{
            currencyList = new ArrayList<>();
            currencyUnitList = new ArrayList<>();
            currencyMonthYearList = new ArrayList<>();
            ugEducationList = new ArrayList<>();
            ugSpecializationList = new ArrayList<>();
            selectedSkillList = new ArrayList<>();
            selectedIndustryList = new ArrayList<>();
            pgEducationList = new ArrayList<>();
            pgSpecializationList = new ArrayList<>();
            etExperience.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2,1)});
            etPresentSalary.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9,2)});
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both extras are read by key. If either is missing, the first getter on it throws, the
     * exception is printed and every later assignment in this block is skipped. The lookup lists
     * read here replace the empty ones, so getWalkInMasterData can skip the network request when
     * they are already filled.
     */
    private void getIntentValues() {
        try{
            Intent intent = getIntent();
            walkInHomeDto  = (WalkInHomeDto) intent.getSerializableExtra("walkInHomeDto");
            formTitle = walkInHomeDto.getFormTitle();
            ugEducationList = walkInHomeDto.getUgEducationList();
            pgEducationList = walkInHomeDto.getPgEducationList();
            currencyList = walkInHomeDto.getCurrencyList();
            currencyUnitList = walkInHomeDto.getCurrencyUnitList();
            currencyMonthYearList = walkInHomeDto.getCurrencyMonthYearList();
            walkInSaveDto = (WalkInSaveDto) intent.getSerializableExtra("walkInSaveDto");
            companyLogo = walkInSaveDto.getCompanyLogo();
            registrationType = walkInSaveDto.getRegistrationType();
            interviewWalkInJobsDto = walkInSaveDto.getInterviewWalkInJobsDto();
            heMasterId = walkInSaveDto.getHeMasterId();
            // Any value other than 1 leaves fresher at true.
            if(walkInSaveDto.getFresherExperience() == 1){
                fresher = false;
            }
            // The registering row is shown with its HTML job title only when a specific job is
            // set; otherwise the row keeps its layout visibility.
            if (interviewWalkInJobsDto != null){
                lnRegistering.setVisibility(View.VISIBLE);
                Spanned title = Html.fromHtml(interviewWalkInJobsDto.getJobTitle());
                tvJobTitle.setText(title);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restores each previously saved answer into its widget. A saved id of 0, a null string, or an
     * experience or notice of 0 counts as unanswered and leaves the widget as it is. Each id is
     * matched by scanning its list for the first entry with that id and selecting that index; with
     * no match the spinner stays unchanged. Must run after the spinner adapters are set and before
     * setDefaultsForCurrency, because it clears the flags that method checks.
     */
    private void populateData() {
        try{
            // Restored by id rather than by stored position, so the entry is still found if the
            // server returns the list in a different order.
            if (walkInSaveDto.getUgEducationId() != 0){
                for (int i=0;i<ugEducationList.size();i++){
                    if (ugEducationList.get(i).getEducationId() == walkInSaveDto.getUgEducationId()){
                        // Only the UG education is selected here. The spEducation listener then
                        // fills the UG specialization spinner and picks its saved value through
                        // populateSpecialization.
                        spEducation.setSelection(i);
                        break;
                    }
                }
            }
            if(walkInSaveDto.getPgEducationId() !=0){
                for(int i= 0; i< pgEducationList.size(); i++){
                    if(pgEducationList.get(i).getEducationId() == walkInSaveDto.getPgEducationId()){
                        spPgEducation.setSelection(i);
                        // The PG specialization list is filled right away for the matched
                        // education, and setPGSelectedSpecialization picks the saved
                        // specialization in it.
                        populatePGSpecialization(pgEducationList.get(i));
                        break;
                    }
                }
            }
            if (walkInSaveDto.getSelectedSkillList() != null){
                selectedSkillList = walkInSaveDto.getSelectedSkillList();
                setSkills();
            }
            if (walkInSaveDto.getSelectedIndustryList() != null){
                selectedIndustryList = walkInSaveDto.getSelectedIndustryList();
                setIndustry();
            }
            // Years come back as the strings saved from the text fields. On the network path the
            // year watchers are already attached and recheck the restored value.
            if(walkInSaveDto.getUgPoy() != null){
                ugPoy.setText(walkInSaveDto.getUgPoy());
            }
            if(walkInSaveDto.getPgPoy() != null){
                pgPoy.setText(walkInSaveDto.getPgPoy());
            }
            // Example: an experience of 2.5 is shown as "2.5", while 0 leaves the field empty,
            // which validate then rejects for a non-fresher.
            if(walkInSaveDto.getExperience() != 0){
                etExperience.setText(walkInSaveDto.getExperience()+"");
            }
            if(walkInSaveDto.getNoticePeriod() != 0){
                etNotice.setText(walkInSaveDto.getNoticePeriod()+"");
            }
            if(walkInSaveDto.getPresentEmployer() != null){
                etPresentEmployer.setText(walkInSaveDto.getPresentEmployer());
            }
            // Example: saved currency id 3, found at index 2, selects position 2 and sets
            // defaultCurrency to false, so setDefaultsForCurrency will not replace it. An id not
            // in the list keeps the default flag true.
            if(walkInSaveDto.getPresentSalaryCurrId() != 0){
                for(int i=0;i<currencyList.size(); i++){
                    if(currencyList.get(i).getCurrencyId() == walkInSaveDto.getPresentSalaryCurrId()){
                        defaultCurrency = false;
                        spCurrencyType.setSelection(i);
                        break;
                    }
                }
            }
            if(walkInSaveDto.getPresentSalary() != null){
                etPresentSalary.setText(walkInSaveDto.getPresentSalary());
            }
            if(walkInSaveDto.getPresentSalaryScaleId() != 0){
                for(int i=0;i<currencyUnitList.size(); i++){
                    if(currencyUnitList.get(i).getScaleId() == walkInSaveDto.getPresentSalaryScaleId()){
                        defaultScale = false;
                        spCurrencyUnit.setSelection(i);
                        break;
                    }
                }
            }
            if(walkInSaveDto.getPresentSalaryPeriodId() != 0){
                for(int i = 0; i< currencyMonthYearList.size(); i++){
                    if(currencyMonthYearList.get(i).getDurationId() == walkInSaveDto.getPresentSalaryPeriodId()){
                        defaultDuration = false;
                        spCurrencyMonthYear.setSelection(i);
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 1 labels the forward button Finish and any other type Next. The button's action is the
     * same in both cases; launchNextActivity chooses the screen.
     */
    private void setRegistrationType() {
        try{
            if (registrationType == 1){
                tvNextPage.setText("Finish");
            } else {
                tvNextPage.setText("Next");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the intent supplied every checked list, the spinners are filled locally in the same
     * order the network path uses: adapters first, then saved answers, then defaults. Otherwise a
     * request is sent only if the device is online; offline, nothing is loaded and the spinners
     * stay as they are.
     */
    private void getWalkInMasterData(){
        try{
            if (validateData()){
                populateUgEducationSpinner();
                populatePgEducationSpinner();
                populateCurrencySpinner();
                populateCurrencyUnitSpinner();
                populateCurrencyMonthYearSpinner();
                populateData();

                setDefaultsForCurrency();
            } else {
                if (EZEOneUtil.isConnectedToInternet(context)) {
                    showProgressDialog("Loading...");
                    // The reply arrives later through handler, and the progress dialog stays up
                    // until one of its two cases dismisses it.
                    NetworkHandler.getWalkInMasterData(TAG, handler, token,heMasterId);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the PG education, UG education, currency and currency unit lists are
     * all non-null and non-empty. The month/year list is not part of the check. The final return
     * true is reached only if one of the checks throws.
     */
    private boolean validateData() {
        try{
            if (pgEducationList != null && !pgEducationList.isEmpty()){
                if (ugEducationList != null && !ugEducationList.isEmpty()){
                    if (currencyList != null && !currencyList.isEmpty()){
                        if (currencyUnitList != null && !currencyUnitList.isEmpty()){
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Handles a successful reply. Only when status is true and data is present is the reply passed
     * to WelvoRiaCommonClass.decryptDecompress; the returned object is then read for the currency,
     * scale, duration, ugEducationList and pgEducationList arrays. Each list field is rebuilt from
     * scratch, and the spinners are then filled and the saved answers and defaults applied as in
     * getWalkInMasterData. A missing key or wrong type throws a JSONException, which is printed,
     * and any lists already rebuilt keep their new contents.
     */
    private void parseWalkInMasterData(JSONObject object) {
        try{
            if(object!=null){
                if (object.getBoolean("status")) {
                    if (!object.isNull("data")) {
                        JSONObject data_object = WelvoRiaCommonClass.decryptDecompress(context,  object);
                        currencyList = new ArrayList<>();
                        JSONArray currency = data_object.getJSONArray("currency");
                        for(int i=0;i<currency.length(); i++){
                            JSONObject object1 = currency.getJSONObject(i);
                            CurrencyDto currencyDto = new CurrencyDto();
                            currencyDto.setCurrencyId(object1.getInt("currencyId"));
                            currencyDto.setCurrencySymbol(object1.getString("currencySymbol"));
                            // defaults is 1 for the entry that setDefaultsForCurrency should
                            // select; the scale and duration arrays below use the same key.
                            currencyDto.setDefaultCurrency(object1.getInt("defaults"));
                            currencyList.add(currencyDto);
                        }
                        currencyUnitList = new ArrayList<>();
                        JSONArray scale = data_object.getJSONArray("scale");
                        for(int i=0;i<scale.length(); i++){
                            JSONObject object1 = scale.getJSONObject(i);
                            CurrencyUnitDto unitDto = new CurrencyUnitDto();
                            unitDto.setScaleId(object1.getInt("scaleId"));
                            unitDto.setScale(object1.getString("scale"));
                            unitDto.setDefaultScale(object1.getInt("defaults"));
                            currencyUnitList.add(unitDto);
                        }
                        currencyMonthYearList = new ArrayList<>();
                        JSONArray duration = data_object.getJSONArray("duration");
                        for(int i=0;i<duration.length(); i++){
                            JSONObject object1 = duration.getJSONObject(i);
                            CurrencyMonthYearDto yearDto = new CurrencyMonthYearDto();
                            yearDto.setDuration(object1.getString("duration"));
                            yearDto.setDurationId(object1.getInt("durationId"));
                            yearDto.setDefaultDuration(object1.getInt("defaults"));
                            currencyMonthYearList.add(yearDto);
                        }
                        ugEducationList = new ArrayList<>();
                        // This local array shadows the field of the same name, so the field is
                        // reached through this.ugEducationList; the PG block below does the same.
                        JSONArray ugEducationList = data_object.getJSONArray("ugEducationList");
                        // Index 0 of each education list is a "<--Select-->" entry with id 0.
                        // validate treats a ugEducationId of 0 as no choice. Because the entry is
                        // part of the list, positions found in populateData line up with the
                        // spinner's positions.
                        ManpowerEducationDto education = new ManpowerEducationDto();
                        education.setEducationId(0);
                        education.setEducationTitle("<--Select-->");
                        EducationSpecializationDto educationSpecializationDto = new EducationSpecializationDto();
                        educationSpecializationDto.setSpecialization("<--Select-->");
                        educationSpecializationDto.setSpecializationId(0);
                        // The placeholder's specialization list is whichever list the
                        // ugSpecializationList field holds at this point, with a "<--Select-->"
                        // entry of id 0 appended. The field is then pointed at a new list for each
                        // education parsed below.
                        ugSpecializationList.add(educationSpecializationDto);
                        education.setSpecializationList(ugSpecializationList);
                        this.ugEducationList.add(0, education);
                        for(int i=0;i<ugEducationList.length(); i++){
                            JSONObject object1 = ugEducationList.getJSONObject(i);
                            ManpowerEducationDto manpowerEducationDto = new ManpowerEducationDto();
                            manpowerEducationDto.setEducationId(object1.getInt("educationId"));
                            manpowerEducationDto.setEducationTitle(object1.getString("educationTitle"));
                            // A new list per education, so each education owns its own
                            // specializations; when the loop ends, the field holds the last
                            // education's list.
                            ugSpecializationList = new ArrayList<>();
                            JSONArray specialization = object1.getJSONArray("specialization");
                            for (int j=0; j<specialization.length();j++){
                                JSONObject obj = specialization.getJSONObject(j);
                                EducationSpecializationDto educationSpecializationDto1 = new EducationSpecializationDto();
                                educationSpecializationDto1.setSpecialization(obj.getString("title"));
                                educationSpecializationDto1.setSpecializationId(obj.getInt("id"));
                                ugSpecializationList.add(educationSpecializationDto1);
                            }
                            manpowerEducationDto.setSpecializationList(ugSpecializationList);
                            this.ugEducationList.add(manpowerEducationDto);
                        }
                        pgEducationList = new ArrayList<>();
                        JSONArray pgEducationList = data_object.getJSONArray("pgEducationList");
                        ManpowerEducationDto education1 = new ManpowerEducationDto();
                        education1.setEducationId(0);
                        education1.setEducationTitle("<--Select-->");
                        EducationSpecializationDto educationSpecializationDto2 = new EducationSpecializationDto();
                        educationSpecializationDto2.setSpecialization("<--Select-->");
                        educationSpecializationDto2.setSpecializationId(0);
                        pgSpecializationList.add(educationSpecializationDto2);
                        education1.setSpecializationList(pgSpecializationList);
                        this.pgEducationList.add(0,education1);
                        for(int i=0;i<pgEducationList.length(); i++){
                            JSONObject object1 = pgEducationList.getJSONObject(i);
                            ManpowerEducationDto manpowerEducationDto = new ManpowerEducationDto();
                            manpowerEducationDto.setEducationId(object1.getInt("educationId"));
                            manpowerEducationDto.setEducationTitle(object1.getString("educationTitle"));
                            pgSpecializationList = new ArrayList<>();
                            JSONArray specialization = object1.getJSONArray("specialization");
                            for (int j=0; j<specialization.length();j++){
                                JSONObject obj = specialization.getJSONObject(j);
                                EducationSpecializationDto educationSpecializationDto1 = new EducationSpecializationDto();
                                educationSpecializationDto1.setSpecialization(obj.getString("title"));
                                educationSpecializationDto1.setSpecializationId(obj.getInt("id"));
                                pgSpecializationList.add(educationSpecializationDto1);
                            }
                            manpowerEducationDto.setSpecializationList(pgSpecializationList);
                            this.pgEducationList.add(manpowerEducationDto);
                        }
                        populateUgEducationSpinner();
                        populatePgEducationSpinner();
                        populateCurrencySpinner();
                        populateCurrencyUnitSpinner();
                        populateCurrencyMonthYearSpinner();
                        populateData();
                        setDefaultsForCurrency();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Created on the thread that builds the activity, so replies posted to it are processed on
     * that thread. msg.arg1 picks the outcome: success parses msg.obj as the JSON reply, and
     * failure only dismisses the progress dialog and checks for an expired session. Other arg1
     * values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_WALK_IN_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseWalkInMasterData((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_WALK_IN_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * arg2 carries the response status. A 401 ends the session through
     * WelvoRiaCommonClass.logoutSession and closes this screen; any other failure leaves the
     * screen open with whatever the spinners already hold.
     */
    private void handleInvalidToken(Message msg) {
        try {

            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For each spinner whose flag is still true, selects every entry flagged 1 in turn, so the
     * last flagged entry wins. Example: default values 0, 1, 1 select position 1 and then position
     * 2, leaving position 2. With no flagged entry the spinner keeps its current selection.
     */
    private void setDefaultsForCurrency() {
        try {
            if (defaultCurrency){
                for (int i=0;i<currencyList.size();i++){
                    if (currencyList.get(i).getDefaultCurrency() == 1){
                        spCurrencyType.setSelection(i);
                    }
                }
            }
            if (defaultScale){
                for (int i = 0; i < currencyUnitList.size(); i++) {
                    if (currencyUnitList.get(i).getDefaultScale() == 1) {
                        spCurrencyUnit.setSelection(i);
                    }
                }
            }
            if (defaultDuration){
                for (int i = 0; i < currencyMonthYearList.size(); i++) {
                    if (currencyMonthYearList.get(i).getDefaultDuration() == 1) {
                        spCurrencyMonthYear.setSelection(i);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The ArrayAdapter shows each ManpowerEducationDto's toString in the spinner. It works on the
     * list passed in at this call, so a later reassignment of the field does not reach the spinner
     * until this method runs again.
     */
    private void populateUgEducationSpinner() {
        try{
            ArrayAdapter<ManpowerEducationDto> educationAdapter = new ArrayAdapter<ManpowerEducationDto>(this,
                    android.R.layout.simple_spinner_item, ugEducationList);
            educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spEducation.setAdapter(educationAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populatePgEducationSpinner() {
        try{
            ArrayAdapter<ManpowerEducationDto> educationAdapter = new ArrayAdapter<ManpowerEducationDto>(this,
                    android.R.layout.simple_spinner_item, pgEducationList);
            educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPgEducation.setAdapter(educationAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the UG specialization spinner from the chosen education's own list, then reselects
     * the saved specialization if there is one. Called by the spEducation listener each time an
     * education is chosen.
     */
    private void populateSpecialization(ManpowerEducationDto manpowerEducationDto) {
        try{
            ArrayAdapter<EducationSpecializationDto> specializationAdapter = new ArrayAdapter<EducationSpecializationDto>(this,
                    android.R.layout.simple_spinner_item, manpowerEducationDto.getSpecializationList());
            specializationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spSpecialization.setAdapter(specializationAdapter);
            setSelectedSpecialization();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Position j is looked up in the specialization list currently shown by the spinner, and the
     * first entry holding the saved UG specialization id is selected.
     */
    private void setSelectedSpecialization() {
        try{
            // The guard is the saved UG education id, not the specialization id. Without a saved
            // education, the spinner keeps the first entry the new adapter shows.
            if (walkInSaveDto.getUgEducationId() !=0){
                for (int j=0; j<spSpecialization.getCount(); j++){
                    if (((EducationSpecializationDto) spSpecialization.getItemAtPosition(j)).getSpecializationId() ==
                            walkInSaveDto.getUgSpecializationId()){
                        spSpecialization.setSelection(j);
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * PG counterpart of populateSpecialization, called from populateData and from the
     * spPgEducation listener.
     */
    private void populatePGSpecialization(ManpowerEducationDto manpowerEducationDto) {
        try{
            ArrayAdapter<EducationSpecializationDto> specializationAdapter = new ArrayAdapter<EducationSpecializationDto>(this,
                    android.R.layout.simple_spinner_item, manpowerEducationDto.getSpecializationList());
            specializationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPgSpecialization.setAdapter(specializationAdapter);
            setPGSelectedSpecialization();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same search as setSelectedSpecialization, against the saved PG specialization id and the PG
     * specialization spinner.
     */
    private void setPGSelectedSpecialization() {
        try{
            if (walkInSaveDto.getPgEducationId() != 0){
                for (int j=0; j<spPgSpecialization.getCount(); j++){
                    if (((EducationSpecializationDto) spPgSpecialization.getItemAtPosition(j)).getSpecializationId() ==
                            walkInSaveDto.getPgSpecializationId()){
                        spPgSpecialization.setSelection(j);
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateCurrencyUnitSpinner() {
        try{
            ArrayAdapter<CurrencyUnitDto> currencyUnitAdapter = new ArrayAdapter<CurrencyUnitDto>(this,
                    android.R.layout.simple_spinner_item, currencyUnitList);
            currencyUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrencyUnit.setAdapter(currencyUnitAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateCurrencyMonthYearSpinner() {
        try{
            ArrayAdapter<CurrencyMonthYearDto> currencyMonthYearAdapter = new ArrayAdapter<CurrencyMonthYearDto>(this,
                    android.R.layout.simple_spinner_item, currencyMonthYearList);
            currencyMonthYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrencyMonthYear.setAdapter(currencyMonthYearAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateCurrencySpinner() {
        try{
            ArrayAdapter<CurrencyDto> currencyAdapter = new ArrayAdapter<CurrencyDto>(this,
                    android.R.layout.simple_spinner_item, currencyList);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrencyType.setAdapter(currencyAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches every listener once. The selection listeners copy the chosen item's id and title
     * into fields, and Next and Back write these fields, not the spinners, into walkInSaveDto.
     */
    private void handleUiElement() {
        try{
            spEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The education list and the spinner share positions, so position i picks the
                    // same dto that getItemAtPosition returns below. A new choice rebuilds the
                    // specialization spinner, whose own listener then updates ugSpecializationId
                    // and ugSpecializationName.
                    populateSpecialization(ugEducationList.get(i));
                    ManpowerEducationDto manpowerEducationDto = (ManpowerEducationDto) adapterView.getItemAtPosition(i);
                    ugEducationId = manpowerEducationDto.getEducationId();
                    ugEducationName = manpowerEducationDto.getEducationTitle();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spSpecialization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    EducationSpecializationDto educationSpecializationDto =
                            (EducationSpecializationDto) adapterView.getItemAtPosition(i);
                    ugSpecializationId = educationSpecializationDto.getSpecializationId();
                    ugSpecializationName = educationSpecializationDto.getSpecialization();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ugPoy.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The check runs once four characters are present. With the current calendar
                    // year Y, min is Y - 70 and max is Y + 8; a value at or below min, or above
                    // max, shows a toast and clears the field. Example: 70 years back is cleared,
                    // 69 years back and 8 years ahead are kept, and 9 years ahead is cleared.
                    if(ugPoy.getText().toString().length() == 4){
                        int min  = Calendar.getInstance().get(Calendar.YEAR) - 70;
                        int max  = Calendar.getInstance().get(Calendar.YEAR) + 8;

                        if (Integer.parseInt(ugPoy.getText().toString()) <= min || Integer.parseInt(ugPoy.getText().toString()) > max){
                            Toast.makeText(context, "Year must be between 1948 and 2026", Toast.LENGTH_SHORT).show();
                            // Clearing the text fires this watcher again with length 0, which
                            // skips the check.
                            ugPoy.setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            pgPoy.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Same range check as the UG year, applied to the PG year.
                    if ((pgPoy.getText().toString().length() == 4)) {
                        int min  = Calendar.getInstance().get(Calendar.YEAR) - 70;
                        int max  = Calendar.getInstance().get(Calendar.YEAR) + 8;
                        if (Integer.parseInt(pgPoy.getText().toString()) <= min || Integer.parseInt(pgPoy.getText().toString()) > max){
                            Toast.makeText(context, "Year must be between 1948 and 2026", Toast.LENGTH_SHORT).show();
                            pgPoy.setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            spPgEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same as the UG education listener. populatePGSpecialization also runs from
                    // populateData, so the PG list may be built twice for a restored choice.
                    populatePGSpecialization(pgEducationList.get(i));
                    ManpowerEducationDto manpowerEducationDto = (ManpowerEducationDto) adapterView.getItemAtPosition(i);
                    pgEducationId = manpowerEducationDto.getEducationId();
                    pgEducationName = manpowerEducationDto.getEducationTitle();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spPgSpecialization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    EducationSpecializationDto educationSpecializationDto = (EducationSpecializationDto) adapterView.getItemAtPosition(i);
                    pgSpecializationId = educationSpecializationDto.getSpecializationId();
                    pgSpecializationName = educationSpecializationDto.getSpecialization();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // currencyId and currencySymbol are what Next and Back store as the present salary's
            // currency id and title.
            spCurrencyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    CurrencyDto currencyDto = (CurrencyDto) adapterView.getItemAtPosition(i);
                    currencyId = currencyDto.getCurrencyId();
                    currencySymbol = currencyDto.getCurrencySymbol();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            etPresentSalary.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any edit restores the normal border, undoing the red border that validate
                    // puts on the layout around an empty salary.
                    lnPresentSalary.setBackground(getResources().getDrawable(R.drawable.my_border));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // scaleId and scale become the salary scale id and title in the dto; the duration
            // listener below does the same for the salary period.
            spCurrencyUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    CurrencyUnitDto currencyUnitDto = (CurrencyUnitDto) adapterView.getItemAtPosition(i);
                    scaleId = currencyUnitDto.getScaleId();
                    scale = currencyUnitDto.getScale();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spCurrencyMonthYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    CurrencyMonthYearDto currencyMonthYearDto = (CurrencyMonthYearDto) adapterView.getItemAtPosition(i);
                    durationId = currencyMonthYearDto.getDurationId();
                    duration = currencyMonthYearDto.getDuration();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The current selection goes to the picker, and the picker's list comes back in
            // onActivityResult under INTENT_REQUEST_SKILL. Only this picker gets the accessWalkIn
            // extra.
            tvSkill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent skillIntent = new Intent(context, InterviewWalkInSkillsListActivity.class);
                    skillIntent.putExtra("heMasterId", heMasterId);
                    skillIntent.putExtra("selectedSkillList", selectedSkillList);
                    skillIntent.putExtra("walkInHomeDto", walkInHomeDto);
                    skillIntent.putExtra("accessWalkIn", true);
                    startActivityForResult(skillIntent, INTENT_REQUEST_SKILL);
                }
            });

            // Works like the skill picker; the result comes back under INTENT_REQUEST_INDUSTRY.
            tvIndustryTypes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent industryIntent = new Intent(context, InterviewWalkInIndustryListActivity.class);
                    industryIntent.putExtra("heMasterId", heMasterId);
                    industryIntent.putExtra("selectedIndustryList", selectedIndustryList);
                    industryIntent.putExtra("walkInHomeDto", walkInHomeDto);
                    startActivityForResult(industryIntent, INTENT_REQUEST_INDUSTRY);
                }
            });

            // Empty text becomes "1". Values above 1 drop by 1, and values at or below 1 are left
            // as they are. The result is written as a double, so "3" becomes "2.0" and "3.5"
            // becomes "2.5". Text that does not parse is left unchanged and the exception printed.
            lnExperienceDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(etExperience.getText().toString().length() == 0){
                        etExperience.setText("1");
                    } else {
                        try {
                            if(Double.parseDouble(etExperience.getText().toString()) > 1){
                                etExperience.setText((Double.parseDouble(etExperience.getText().toString()) - 1)+"");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Empty text becomes "1"; otherwise 1 is added with the same double formatting, so "2"
            // gives "3.0". No upper limit is applied here.
            lnExperienceIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(etExperience.getText().length() == 0){
                        etExperience.setText("1");
                    } else  {
                        try {
                            etExperience.setText((Double.parseDouble(etExperience.getText().toString()) + 1)+"");
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Whole numbers only. Text that does not parse as an int is left unchanged, and the
            // exception is printed.
            lnNoticeDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(etNotice.getText().toString().length() == 0){
                        etNotice.setText("1");
                    } else {
                        try {
                            if(Integer.parseInt(etNotice.getText().toString()) > 1){
                                etNotice.setText((Integer.parseInt(etNotice.getText().toString()) - 1)+"");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Empty text becomes "1"; otherwise 1 is added as a whole number, so "5" gives "6".
            lnNoticeIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(etNotice.getText().length() == 0){
                        etNotice.setText("1");
                    } else  {
                        try {
                            etNotice.setText((Integer.parseInt(etNotice.getText().toString()) + 1)+"");
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            tvExitWalkIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openExitDialog();
                }
            });

            // Same as device back: saves the unvalidated input and returns it to the caller.
            tvBackPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePresentData();
                }
            });

            // validate must pass before any field is written, so the parseDouble and parseInt
            // calls below receive non-empty text. For a fresher, walkInSaveDto keeps whatever
            // experience and salary values it already held.
            tvNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                try {
                        if (validate()) {
                            walkInSaveDto.setUgEducationId(ugEducationId);
                            walkInSaveDto.setUgEducationName(ugEducationName);
                            walkInSaveDto.setUgSpecializationId(ugSpecializationId);
                            walkInSaveDto.setUgSpecializationName(ugSpecializationName);
                            walkInSaveDto.setUgPoy(ugPoy.getText().toString());
                            walkInSaveDto.setPgEducationId(pgEducationId);
                            walkInSaveDto.setPgEducationName(pgEducationName);
                            walkInSaveDto.setPgSpecializationId(pgSpecializationId);
                            walkInSaveDto.setPgSpecializationName(pgSpecializationName);
                            walkInSaveDto.setPgPoy(pgPoy.getText().toString());
                            walkInSaveDto.setSelectedSkillList(selectedSkillList);
                            walkInSaveDto.setSelectedIndustryList(selectedIndustryList);
                            if (!fresher) {
                                walkInSaveDto.setExperience(Double.parseDouble(etExperience.getText().toString()));
                                walkInSaveDto.setPresentEmployer(etPresentEmployer.getText().toString());
                                walkInSaveDto.setNoticePeriod(Integer.parseInt(etNotice.getText().toString()));
                                walkInSaveDto.setPresentSalary(etPresentSalary.getText().toString());
                                walkInSaveDto.setPresentSalaryCurrId(currencyId);
                                walkInSaveDto.setPresentSalaryCurrTitle(currencySymbol);
                                walkInSaveDto.setPresentSalaryScaleId(scaleId);
                                walkInSaveDto.setPresentSalaryScaleTitle(scale);
                                walkInSaveDto.setPresentSalaryPeriodId(durationId);
                                walkInSaveDto.setPresentSalaryPeriodTitle(duration);
                            }
                            // walkInSaveDto is updated in place before launchNextActivity puts it
                            // into the intent, so the next screen sees these values.
                            launchNextActivity();

                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves everything the user entered, without validation, and returns it with RESULT_OK so the
     * calling screen can restore it. For a non-fresher, empty experience or notice text is saved as
     * 0, which the restore leaves empty again.
     */
    private void savePresentData() {
        try{
            Intent intent = new Intent();
            walkInSaveDto.setUgEducationId(ugEducationId);
            walkInSaveDto.setUgEducationName(ugEducationName);
            walkInSaveDto.setUgSpecializationId(ugSpecializationId);
            walkInSaveDto.setUgSpecializationName(ugSpecializationName);
            walkInSaveDto.setUgPoy(ugPoy.getText().toString());
            walkInSaveDto.setPgEducationId(pgEducationId);
            walkInSaveDto.setPgEducationName(pgEducationName);
            walkInSaveDto.setPgSpecializationId(pgSpecializationId);
            walkInSaveDto.setPgSpecializationName(pgSpecializationName);
            walkInSaveDto.setPgPoy(pgPoy.getText().toString());
            walkInSaveDto.setSelectedSkillList(selectedSkillList);
            walkInSaveDto.setSelectedIndustryList(selectedIndustryList);
            if (!fresher) {
                walkInSaveDto.setExperience(etExperience.getText().length() == 0 ? 0 : Double.parseDouble(etExperience.getText().toString()));
                walkInSaveDto.setPresentEmployer(etPresentEmployer.getText().toString());
                walkInSaveDto.setNoticePeriod(etNotice.getText().length() == 0 ? 0 : Integer.parseInt(etNotice.getText().toString()));
                walkInSaveDto.setPresentSalary(etPresentSalary.getText().toString());
                walkInSaveDto.setPresentSalaryCurrId(currencyId);
                walkInSaveDto.setPresentSalaryCurrTitle(currencySymbol);
                walkInSaveDto.setPresentSalaryScaleId(scaleId);
                walkInSaveDto.setPresentSalaryScaleTitle(scale);
                walkInSaveDto.setPresentSalaryPeriodId(durationId);
                walkInSaveDto.setPresentSalaryPeriodTitle(duration);
            }
            intent.putExtra("walkInSaveDto",walkInSaveDto);
            setResult(Activity.RESULT_OK,intent);
            finish();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back behaviour. savePresentData sets the result and finishes, so
     * leaving this way hands the current answers back.
     */
    @Override
    public void onBackPressed() {
        try{
            savePresentData();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Yes closes both the earlier form screen and this screen through their static fa references,
     * each only when it is set; No just dismisses the dialog. No result is set on either path.
     */
    private void openExitDialog() {
        try{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Are you sure to exit?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if(InterviewWalkinFormActivity.fa != null) {
                                InterviewWalkinFormActivity.fa.finish();
                            }
                            if(InterviewWalkInDetailsPhaseActivity.fa != null){
                                InterviewWalkInDetailsPhaseActivity.fa.finish();
                            }
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 2 opens skill evaluation and any other type opens the success screen. Both get the dto
     * and the title and are started for RESTORE_DATA, so the skill and industry lists they return
     * are redrawn here.
     */
    private void launchNextActivity() {
        try{
            // Starts as the success intent and is replaced only for type 2.
            Intent successIntent = new Intent(context,InterviewWalkInSuccessActivity.class);
            if (registrationType == 2){
                successIntent = new Intent(context,InterviewWalkInSkillEvaluationActivity.class);
            }
            successIntent.putExtra("walkInSaveDto", walkInSaveDto);
            successIntent.putExtra("formTitle", formTitle);
            startActivityForResult(successIntent, RESTORE_DATA);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK results are used; a cancelled picker or step leaves the current selections
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_REQUEST_SKILL:
                    try {
                        selectedSkillList = new ArrayList<>();
                        selectedSkillList = (ArrayList<ManpowerRequestDto>) data.getSerializableExtra("selectedSkillList");
                        // Clears the Required error and red border that validate may have put on
                        // this field.
                        tvSkill.setError(null);
                        tvSkill.setBackground(getResources().getDrawable(R.drawable.bondary));
                        setSkills();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case INTENT_REQUEST_INDUSTRY:
                    try {
                        selectedIndustryList = new ArrayList<>();
                        selectedIndustryList = (ArrayList<InterviewWalkInIndustryTypesDto>) data.getSerializableExtra("selectedIndustryList");
                        tvIndustryTypes.setError(null);
                        // Same reset for the industry field after a new selection comes back.
                        tvIndustryTypes.setBackground(getResources().getDrawable(R.drawable.bondary));
                        setIndustry();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Replaces both lists with the ones returned from the next step. The text views
                // are then redrawn by setSkills/setIndustry.
                case RESTORE_DATA:
                    try {
                        selectedSkillList = (ArrayList<ManpowerRequestDto>) data.getSerializableExtra("selectedSkillList");
                        selectedIndustryList = (ArrayList<InterviewWalkInIndustryTypesDto>)
                                data.getSerializableExtra("selectedIndustryList");
                        setSkills();
                        setIndustry();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the text from scratch as a comma-separated list of skill names, appending each name
     * to the view's own current text. Example: Java then SQL gives "Java, SQL"; an empty list
     * leaves the text empty.
     */
    private void setSkills() {
        try{
            tvSkill.setText("");
            if (selectedSkillList.size() != 0){
                for (int i=0; i<selectedSkillList.size(); i++){
                    if(tvSkill.getText().length() !=0){
                        tvSkill.setText(tvSkill.getText() + ", " + selectedSkillList.get(i).getSkillName());
                    } else {
                        tvSkill.setText("" + selectedSkillList.get(i).getSkillName());
                    }
                }
            } else {
                tvSkill.setText("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same joining as setSkills, using industry names.
     */
    private void setIndustry() {
        try{
            tvIndustryTypes.setText("");
            if (selectedIndustryList.size() != 0){
                for (int i=0; i<selectedIndustryList.size(); i++){
                    if(tvIndustryTypes.getText().length() !=0){
                        tvIndustryTypes.setText(tvIndustryTypes.getText() + ", " + selectedIndustryList.get(i).getIndustryName());
                    } else {
                        tvIndustryTypes.setText("" + selectedIndustryList.get(i).getIndustryName());
                    }
                }
            } else {
                tvIndustryTypes.setText("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which focuses that field and marks it
     * with a red border and an error, or shows a toast. Everyone must give at least one skill and
     * one industry, a UG education other than the placeholder, and a four-character UG year. The
     * PG year is optional but must also have four characters if given.
     */
    private boolean validate() {
        // A null list returned by a picker fails the same way as an empty one.
        if (selectedSkillList == null || selectedSkillList.size() == 0){
            tvSkill.requestFocus();
            tvSkill.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            tvSkill.setError("Required");
            return false;
        }
        if (selectedIndustryList == null || selectedIndustryList.size() == 0){
            tvIndustryTypes.requestFocus();
            tvIndustryTypes.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            tvIndustryTypes.setError("Required");
            return false;
        }
        // A toast is used here because the spinner shows no error text.
        if (ugEducationId == 0){
            Toast.makeText(context,"Select Education",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(ugPoy.getText().length() == 0){
            ugPoy.requestFocus();
            ugPoy.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            ugPoy.setError("Required");
            return false;
        }
        // Only the length is checked here; the range check happens in the year watcher while the
        // user types.
        if(ugPoy.getText().length() != 4){
            ugPoy.requestFocus();
            ugPoy.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
            ugPoy.setError("Invalid Year");
            return false;
        }
        if(pgPoy.getText().length() != 0) {
            if (pgPoy.getText().length() != 4) {
                pgPoy.requestFocus();
                pgPoy.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
                pgPoy.setError("Invalid Year");
                return false;
            }
        }
        // For non-freshers, empty experience or notice text, or a value of 0, is rejected as
        // "Required".
        if (!fresher){
            if (etExperience.getText().length() == 0 || Float.parseFloat(etExperience.getText().toString()) == 0){
                etExperience.requestFocus();
                etExperience.setError("Required");
                etExperience.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
                return false;
            }
            if(etPresentEmployer.getText().length() == 0){
                etPresentEmployer.requestFocus();
                etPresentEmployer.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
                etPresentEmployer.setError("Required");
                return false;
            }
            if(etNotice.getText().length() == 0 || Integer.parseInt(etNotice.getText().toString()) == 0){
                etNotice.requestFocus();
                etNotice.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
                etNotice.setError("Required");
                return false;
            }
            // The red border goes on the surrounding layout, and the salary watcher resets it on
            // the next edit.
            if (etPresentSalary.getText().toString().length() == 0 || etPresentSalary.equals("")){
                etPresentSalary.requestFocus();
                lnPresentSalary.setBackground(getResources().getDrawable(R.drawable.boundry_app_red));
                etPresentSalary.setError("Required");
                return false;
            }
        }
        return true;
    }
}
