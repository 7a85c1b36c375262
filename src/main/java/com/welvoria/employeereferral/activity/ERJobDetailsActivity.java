/*
 * Shows one employee-referral job. onCreate reads the heMasterId and reqId extras, loads the
 * language, user and tallint settings from preferences, sets a left-to-right or right-to-left
 * layout, then asks NetworkHandler for the job details. Replies arrive at one shared Handler keyed
 * by message.arg1, which closes the progress dialog and then either fills the detail rows or shows
 * the no-data message. Tapping share requests a link for the same job, and that reply builds a
 * share message that includes jobTitle if the details reply has already set it. A 401 on either
 * failure ends the session and closes the screen.
 */
package com.welvoria.employeereferral.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.SubModuleActivity;
import com.welvoria.employeereferral.dto.ERJobListDto;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.utils.WelvoRiaConstant;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * preferenceHelper, token, showProgressDialog and dismissProgressDialog are used here but not
 * declared in this class, so they come from SubModuleActivity.
 */
public class ERJobDetailsActivity extends SubModuleActivity {

    /**
     * Holds this activity as the Context used for drawables and for the share call.
     */
    private Context context=this;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_jd_title)
    TextView tvJdTitle;
    @Bind(R.id.tv_job_desc)
    TextView tvJobDesc;
    @Bind(R.id.tv_job_details)
    TextView tvJobDetails;
    @Bind(R.id.tv_requirement_title)
    TextView tvRequirementTitle;
    @Bind(R.id.tv_requirement)
    TextView tvRequirement;
    @Bind(R.id.ln_requirement)
    LinearLayout lnRequirement;
    @Bind(R.id.tv_no_of_opening_title)
    TextView tvNoOfOpeningTitle;
    @Bind(R.id.tv_no_of_opening)
    TextView tvNoOfOpening;
    @Bind(R.id.ln_no_of_openings)
    LinearLayout lnNoOfOpenings;
    @Bind(R.id.tv_start_date_title)
    TextView tvStartDateTitle;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.ln_start_date)
    LinearLayout lnStartDate;
    @Bind(R.id.tv_end_date_title)
    TextView tvEndDateTitle;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.ln_end_date)
    LinearLayout lnEndDate;
    @Bind(R.id.tv_experience_title)
    TextView tvExperienceTitle;
    @Bind(R.id.tv_expereince)
    TextView tvExpereince;
    @Bind(R.id.ln_experience)
    LinearLayout lnExperience;
    @Bind(R.id.tv_salary_title)
    TextView tvSalaryTitle;
    @Bind(R.id.tv_salary)
    TextView tvSalary;
    @Bind(R.id.ln_salary)
    LinearLayout lnSalary;
    @Bind(R.id.tv_target_date_title)
    TextView tvTargetDateTitle;
    @Bind(R.id.tv_target_date)
    TextView tvTargetDate;
    @Bind(R.id.ln_target_date)
    LinearLayout lnTargetDate;
    @Bind(R.id.tv_skill_title)
    TextView tvSkillTitle;
    @Bind(R.id.tv_skills)
    TextView tvSkills;
    @Bind(R.id.ln_skill)
    LinearLayout lnSkill;
    @Bind(R.id.tv_education_title)
    TextView tvEducationTitle;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.ln_education)
    LinearLayout lnEducation;
    @Bind(R.id.tv_function_title)
    TextView tvFunctionTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ln_function)
    LinearLayout lnFunction;
    @Bind(R.id.ln_job_detail)
    LinearLayout lnJobDetail;
    @Bind(R.id.sc_main)
    CardView scMain;
    @Bind(R.id.nsc_view)
    ScrollView nscView;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.btn_share)
    Button btnShare;
    @Bind(R.id.ln_button)
    LinearLayout lnButton;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * languageId is sent only with the details request and HCUserId only with the share-link
     * request. isTallint goes with both.
     */
    private int languageId;
    private String HCUserId;
    private ProgressDialog progressDialog;
    private String formTitle,jobTitle;
    /**
     * heMasterId and reqId come from the launching Intent and identify the job in both requests.
     * getStringExtra leaves them null when the extras are absent.
     */
    private String heMasterId;
    private int isTallint;
    private String reqId;
    private Toolbar mToolbar;

    /**
     * The simple class name, passed to NetworkHandler as the request tag.
     */
    private static final String TAG = ERJobDetailsActivity.class.getSimpleName();
    static final int REQUEST_CODE_MY_PICK = 1;
    private String groupId;
    private ArrayList<ERJobListDto> jobList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erjob_details);
        ButterKnife.bind(this);
        // Order matters here. Views are bound before any is touched. getBundleValue creates
        // mToolbar, which settingUiElement uses. initClassReference loads languageId, isTallint
        // and HCUserId before settingUiElement and getJobDetails read them.
        getBundleValue();
        initClassReference();
        handleUiElement();
        settingUiElement();
        getJobDetails();
    }

    /**
     * Method initializes the toolbar
     */
    private void initToolbar() {
        try {

            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml lets the string resource carry markup into the title.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.job_details)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // At this point languageId still holds its default value, because initClassReference
            // has not run yet. settingUiElement later sets the icon again from the loaded value.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl :
                    R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation arrow simply closes this screen.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This Method Reads The Intent Extras And Initializes The Toolbar
     */

    private void getBundleValue() {
        try {

            Intent intent=getIntent();
            heMasterId=intent.getStringExtra("heMasterId");
            reqId=intent.getStringExtra("reqId");
            // The toolbar is set up here, so mToolbar exists from this point on.
            initToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is used to initialise class reference variable.
     */
    private void initClassReference() {
        try {

            isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            HCUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            languageId = preferenceHelper.GetIntFromSharedPrefs("languageId");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a direction from languageId. Arabic sets right-to-left on the toolbar and rlMain
     * with the mirrored back icon, and any other value sets left-to-right with the normal icon.
     * Both branches give every text view VIEW_START alignment, which follows the layout direction,
     * so text lines up on the right in right-to-left mode and on the left otherwise.
     */
    private void settingUiElement() {

        try {
            if (languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC) {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl));
                rlMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                tvJobTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvJdTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvJobDesc.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvJobDetails.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvRequirementTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvRequirement.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvNoOfOpening.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvNoOfOpeningTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvStartDateTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvStartDate.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEndDate.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEndDateTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvExperienceTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvExpereince.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSalaryTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSalary.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvTargetDateTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvTargetDate.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSkillTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSkills.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEducationTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEducation.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvFunctionTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvFunction.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            } else {

                // Setting left-to-right explicitly, rather than just skipping the Arabic branch,
                // keeps this layout left-to-right even on a device whose own locale is
                // right-to-left.
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
                rlMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                tvJobTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvJdTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvJobDesc.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvJobDetails.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvRequirementTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvRequirement.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvNoOfOpening.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvNoOfOpeningTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvStartDateTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvStartDate.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEndDate.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEndDateTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvExperienceTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvExpereince.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSalaryTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSalary.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvTargetDateTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvTargetDate.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSkillTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvSkills.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEducationTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvEducation.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvFunctionTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvFunction.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * This method is used to handle ui element state
     */
    private void handleUiElement() {

        try {

            // Share is the only button given a listener in this method. Each tap starts a new
            // share-link request.
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getShareLink();
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * common Handler to handle job details and job share link responses
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Dispatches on arg1 alone, and any other arg1 value does nothing, not even closing
            // the dialog. The handler is created with no Looper argument while the activity is
            // being constructed, so its messages run on the main thread and may touch views
            // directly.
            switch (message.arg1) {

                // message.obj is cast to JSONObject. parseJobDetailSuccess changes nothing if it
                // is null, so the earlier view state stays.
                case Constant.MessageState.GET_ER_JOB_DETAIL_SUCCESS: // job details success
                    dismissProgressDialog();
                    parseJobDetailSuccess((JSONObject) message.obj);
                    break;
                // A 401 in arg2 logs out. Any other failure closes the dialog and shows the
                // no-data message.
                case Constant.MessageState.GET_ER_JOB_DETAIL_FAIL: // job details failure
                    dismissProgressDialog();
                    tvNoData.setVisibility(View.VISIBLE);
                    rlMain.setVisibility(View.GONE);
                    // The views switch to the no-data message first. On a 401 the session is then
                    // ended and the screen finishes as well.
                    handleInvalidToken(message);
                    break;
                case Constant.MessageState.GET_ER_JOB_LINK_SUCCESS: // share link success
                    dismissProgressDialog();
                    parseJobLinkSuccess((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_ER_JOB_LINK_FAIL: // share link failure
                    // A failed share request only closes the dialog. Unlike the details failure,
                    // it leaves the shown details in place.
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };


    /**
     * Method logs out user if token expired and finish current activity
     */
    private void handleInvalidToken(Message message) {
        try {
            // logoutSession receives this activity, then finish closes it, so the screen does not
            // stay open after the session is ended.
            if (message.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This Method Used To Get And Manage Job Details
     */

    private void getJobDetails() {

        try {

            // With no connection only a toast is shown. No dialog opens and no request is sent, so
            // no handler message follows and nothing later changes the screen.
            if (EZEOneUtil.isConnectedToInternet(this)) {
                showProgressDialog("Loading...");
                // The dialog opened above is closed only in handler, by whichever of its cases
                // arrives.
                NetworkHandler.getERJobDetails(TAG, handler, token, heMasterId, isTallint, reqId, languageId);
            } else {
                Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This Method Used To Set Job Details
     */

    @SuppressLint("NewApi")
    private void parseJobDetailSuccess(JSONObject response) {
        // A null response skips every change, so the dialog is closed but rlMain and tvNoData keep
        // whatever visibility they had.
        if (response != null) {
            try {
                // isNull is true for a missing key as well as for a JSON null. getBoolean throws
                // if status is missing or not boolean-like, and the catch below turns that into
                // the no-data view.
                if (response.isNull("data") || !response.getBoolean("status")) {
                    tvNoData.setVisibility(View.VISIBLE);
                    rlMain.setVisibility(View.GONE);
                } else {
                    rlMain.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    JSONObject data = response.getJSONObject("data");
                    // The title needs both keys, for example "Developer" and "JC01" give
                    // "Developer - JC01". jobTitle is kept whenever the title is present, and
                    // parseJobLinkSuccess reads it later for the share text.
                    if (data.has("jobTitle") && !data.isNull("jobTitle")) {
                        jobTitle=data.getString("jobTitle");
                    }
                    if (data.has("jobTitle") && !data.isNull("jobTitle") && data.has("jobCode") && !data.isNull("jobCode")) {
                        tvJobTitle.setText(data.getString("jobTitle") + " - " + data.getString("jobCode"));
                    } else {
                        tvJobTitle.setText("");
                    }
                    // Html.fromHtml renders any HTML markup in the description as styled text
                    // instead of showing the tags.
                    if (data.has("jobDescription") && !data.isNull("jobDescription")) {
                        tvJobDesc.setText(Html.fromHtml(data.getString("jobDescription")));
                    } else {
                        tvJobDesc.setText("");
                    }
                    // Each optional field below follows the same rule. A present, non-null value
                    // shows its row and text; otherwise the row is hidden and its text cleared, so
                    // no row is left showing an empty value.
                    if (data.has("requirementId") && !data.isNull("requirementId")) {
                        lnRequirement.setVisibility(View.VISIBLE);
                        tvRequirement.setText(data.getString("requirementId"));
                    } else {
                        lnRequirement.setVisibility(View.GONE);
                        tvRequirement.setText("");
                    }
                    if (data.has("noOfOpenings") && !data.isNull("noOfOpenings")) {
                        lnNoOfOpenings.setVisibility(View.VISIBLE);
                        // getString also returns numbers as text, so a numeric 3 shows as 3.
                        tvNoOfOpening.setText(data.getString("noOfOpenings"));
                    } else {
                        lnNoOfOpenings.setVisibility(View.GONE);
                        tvNoOfOpening.setText("");
                    }
                    if (data.has("requirementStartDate") && !data.isNull("requirementStartDate")) {
                        // The server date is parsed with serverDateFormat2 and rewritten with
                        // dateFormateForApp. A value that does not match serverDateFormat2 throws,
                        // and the catch then hides all the details, not just this row.
                        String startDate = HelloEzeConstant.dateFormateForApp.format(HelloEzeConstant.serverDateFormat2.parse(data.getString("requirementStartDate")));
                        lnStartDate.setVisibility(View.VISIBLE);
                        tvStartDate.setText(startDate);
                    } else {
                        lnStartDate.setVisibility(View.GONE);
                        tvStartDate.setText("");
                    }
                    if (data.has("requirementEndDate") && !data.isNull("requirementEndDate")) {
                        String endDate = HelloEzeConstant.dateFormateForApp.format(HelloEzeConstant.serverDateFormat2.parse(data.getString("requirementEndDate")));
                        lnEndDate.setVisibility(View.VISIBLE);
                        tvEndDate.setText(endDate);
                    } else {
                        lnEndDate.setVisibility(View.GONE);
                        tvEndDate.setText("");
                    }
                    // Experience needs both bounds. For expFrom 2 and expTo 5 the text is 2 - 5,
                    // while a single bound hides the row.
                    if (data.has("expFrom") && !data.isNull("expFrom") && data.has("expTo") && !data.isNull("expTo")) {
                        lnExperience.setVisibility(View.VISIBLE);
                        tvExpereince.setText(data.getString("expFrom") + " - " + data.getString("expTo"));
                    } else {
                        lnExperience.setVisibility(View.GONE);
                        tvExpereince.setText("");
                    }
                    // Salary likewise needs both bounds, joined the same way, for example 30000 -
                    // 45000.
                    if (data.has("salaryFrom") && !data.isNull("salaryFrom") && data.has("salaryTo") && !data.isNull("salaryTo")) {
                        lnSalary.setVisibility(View.VISIBLE);
                        tvSalary.setText(data.getString("salaryFrom") + " - " + data.getString("salaryTo"));
                    } else {
                        lnSalary.setVisibility(View.GONE);
                        tvSalary.setText("");
                    }
                    if (data.has("targetDate") && !data.isNull("targetDate")) {
                        String targetDate = HelloEzeConstant.dateFormateForApp.format(HelloEzeConstant.serverDateFormat2.parse(data.getString("targetDate")));
                        lnTargetDate.setVisibility(View.VISIBLE);
                        tvTargetDate.setText(targetDate);
                    } else {
                        lnTargetDate.setVisibility(View.GONE);
                        tvTargetDate.setText("");
                    }
                    if (data.has("skills") && !data.isNull("skills")) {
                        lnSkill.setVisibility(View.VISIBLE);
                        tvSkills.setText(data.getString("skills"));
                    } else {
                        lnSkill.setVisibility(View.GONE);
                        tvSkills.setText("");
                    }
                    if (data.has("education") && !data.isNull("education")) {
                        lnEducation.setVisibility(View.VISIBLE);
                        tvEducation.setText(data.getString("education"));
                    } else {
                        lnEducation.setVisibility(View.GONE);
                        tvEducation.setText("");
                    }
                    if (data.has("functions") && !data.isNull("functions")) {
                        lnFunction.setVisibility(View.VISIBLE);
                        tvFunction.setText(data.getString("functions"));
                    } else {
                        lnFunction.setVisibility(View.GONE);
                        tvFunction.setText("");
                    }


                }
            } catch (Exception e) {
                // Any JSON or date error hides rlMain and shows the no-data message.
                tvNoData.setVisibility(View.VISIBLE);
                rlMain.setVisibility(View.GONE);
                // Rows filled before the exception keep their new text behind the hidden rlMain.
                e.printStackTrace();
            }
        }

    }

    /**
     * This Method Used to Request Job Share Link
     */
    private void getShareLink() {
        try {

            // Uses the same connectivity check as the details request. Offline, the toast appears
            // and no link is requested.
            if (EZEOneUtil.isConnectedToInternet(this)) {
                showProgressDialog("Loading...");
                // Sends the same heMasterId, isTallint and reqId as the details request, plus
                // HCUserId in place of languageId.
                NetworkHandler.getERJobShareLink(TAG, handler, token, heMasterId, isTallint, reqId,HCUserId);
            } else {
                Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This Method Used to Get Response Of Share Job Link
     */
    private void parseJobLinkSuccess(JSONObject response) {

        try {

            // All three conditions must hold, otherwise nothing is shared and no message is shown.
            // A missing status throws and is only printed.
            if (response != null && !response.isNull("data") && response.getBoolean("status")) {

                JSONObject data=response.getJSONObject("data");
                // A missing or null link also ends quietly, without calling Share.
                if (data.has("link") && !data.isNull("link")){

                    String link=data.getString("link");
                    // jobTitle is set only by a successful details reply. For Developer the
                    // sentence reads shared the Developer job oppurtunity, and before the details
                    // load it reads shared the job oppurtunity.
                    String body="Hello,"+"\n"+"Your friend have shared the " +(jobTitle != null ? jobTitle + " " : "")+"job oppurtunity."+"\n"+"To know more about the job click on the below url."+"\n"+link;
                    // The link goes into the message body and is also passed on its own as the
                    // last argument.
                    CommonUtils.Share(context, CommonUtils.getShareApplication(), body,link);

                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

}
