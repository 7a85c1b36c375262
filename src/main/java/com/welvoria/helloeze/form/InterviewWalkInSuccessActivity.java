/*
 * Shows the last screen of a walk-in registration flow and submits the registration gathered on
 * earlier screens. onCreate reads a WalkInSaveDto from the intent, fills the completion message
 * and company logo, and then saveTaskService turns the DTO into the shared requestObject. That
 * object is either stored in the local message database for WalkInRegistrationService or sent at
 * once. When sent, a profile picture may be uploaded first and its URL written into requestObject,
 * and saveWalkInForm then posts it, with the result arriving through handler. Close, back and the
 * exit menu item finish the flow's other screens through their static fa references.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.WalkInSaveDto;
import com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.WalkInRegistrationService;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterviewWalkInSuccessActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.walk_in_close)
    TextView tvWalkInClose;
    @Bind(R.id.iv_walk_in_close)
    ImageView ivWalkInClose;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.ln_token)
    LinearLayout lnToken;
    @Bind(R.id.tv_token)
    TextView tvToken;
    @Bind(R.id.tv_success)
    TextView tvSuccess;
    /**
     * Static handle to the live instance so the close paths can finish this screen along with the
     * others; set in onCreate and cleared in onDestroy.
     */
    public static Activity fa;
    Context context = this;
    String TAG = InterviewWalkInSuccessActivity.class.getSimpleName();
    private int registrationType;
    private ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList;
    private String companyLogo;
    private WalkInSaveDto walkInSaveDto;
    private MessageDbHelper messageDbHelper;
    /**
     * Built by saveTaskService and read later by saveWalkInForm. The upload success callback
     * replaces its profilePicture value before saving, so it has to exist before any upload can
     * finish.
     */
    private JSONObject requestObject;
    /**
     * Fallback heParentId sent when the DTO's parent id is 0; nothing in this class changes it
     * from 0.
     */
    private int parentId = 0;
    /**
     * Server URL of the uploaded picture, set only by the upload success callback.
     */
    private String imageUrl;
    private MenuItem menuExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_success);
        // Binding has to come first because getIntentValues writes to tvSuccess and the later
        // steps use the other bound views.
        ButterKnife.bind(this);
        fa = this;
        initToolbar();
        // Order matters here. getIntentValues fills walkInSaveDto and companyLogo, which
        // setCompanyLogo and saveTaskService read. intializeUiElements creates messageDbHelper,
        // which saveTaskService uses when it stores the request locally.
        getIntentValues();
        intializeUiElements();
        handleUiElement();
        setCompanyLogo();
        saveTaskService();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // Html.fromHtml of blank spaces gives a blank title; any failure here, such as a
            // layout without a toolbar, is only printed and the screen carries on.
            toolbar.setTitle(Html.fromHtml("  "));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * get Intent values.
     */
    private void getIntentValues() {
        try {
            // A missing extra leaves walkInSaveDto null. The exception is caught here, and
            // saveTaskService later fails on the same null and shows the unable to request toast
            // with the close icon.
            walkInSaveDto = (WalkInSaveDto) getIntent().getSerializableExtra("walkInSaveDto");
            companyLogo = walkInSaveDto.getCompanyLogo();
            registrationType = walkInSaveDto.getRegistrationType();
            // The completion text is rendered from HTML; saveTaskService and parseWalkInResult
            // make tvSuccess visible once the request is stored or the save succeeds.
            tvSuccess.setText(Html.fromHtml(walkInSaveDto.getCompletionMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize Ui Elements.
     */
    private void intializeUiElements() {
        try {
            selectedIndustryList = new ArrayList<>();
            // saveTaskService needs this helper whenever the request is stored for the background
            // service.
            messageDbHelper = new MessageDbHelper(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCompanyLogo() {
        try {
            if (companyLogo != null) {
                // The stored logo name is appended to a fixed storage base URL; a null name hides
                // the whole logo row instead of leaving an empty image.
                String url = "https://storage.googleapis.com/ezeone/" + companyLogo;
                Picasso.with(context)
                        .load(Uri.parse(url))
                        .into(ivLogo);
            } else {
                lnLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * upload image.
     *
     * @param audioFile file
     */
    private void uploadImage(File audioFile) {
        try {
            // Whichever listener fires, success or error, dismisses this dialog.
            showProgressDialog("Uploading...");
            HashMap<String, String> headers = new HashMap<>();
            headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            // MultipartServiceRequest takes the error listener before the success listener; both
            // are built fresh for each upload.
            MultipartServiceRequest multipartServiceRequest = new MultipartServiceRequest(url,
                    imageUploadFail(), imageUploadSuccess(), audioFile, "");
            multipartServiceRequest.setShouldCache(false);
            // A 5000 ms first timeout with up to 3 retries. With multiplier 1.0, Volley doubles
            // the timeout on each retry, so the attempts wait 5000, 10000, 20000 and 40000 ms.
            multipartServiceRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            // Adding request to request queue
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartServiceRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload success callback. It continues the submission only when the JSON reply has
     * status true and a data object holding a_url: that URL replaces the local picture path in
     * requestObject, and saveWalkInForm posts the form. Any other reply, or a JSON parse error,
     * closes the dialog and leaves the form unsent.
     */
    private Response.Listener<String> imageUploadSuccess() {
        try {
            return new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null && jsonObject.getBoolean("status")) {
                            JSONObject info = jsonObject.getJSONObject("data");

                            // store uploaded picture url and save the form
                            if (info.has("a_url")) {
                                imageUrl = info.getString("a_url");
                                // Because of this overwrite, requestObject must already be built.
                                // The server then receives the uploaded URL instead of the device
                                // file path that was uploaded.
                                requestObject.put("profilePicture", imageUrl);
                                saveWalkInForm();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the upload error callback, which maps Volley error classes to a toast. The checks run
     * in order, so a timeout is reported before any server or network case. An upload failure
     * never reaches saveWalkInForm, so nothing is submitted.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. please try again later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect to server please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void handleUiElement() {
        try {
            // The close icon ends the whole walk-in flow, not just this screen.
            ivWalkInClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAllActiveWindows();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes each walk-in flow screen whose static fa is still set, ending with this one; a null
     * fa means that screen is already gone and is skipped. onBackPressed repeats the same
     * sequence.
     */
    private void closeAllActiveWindows() {
        try {
            if (DataPrivacyActivity.fa != null) {
                DataPrivacyActivity.fa.finish();
            }
            if (InterviewWalkinFormActivity.fa != null) {
                InterviewWalkinFormActivity.fa.finish();
            }
            if (InterviewWalkInDetailsPhaseActivity.fa != null) {
                InterviewWalkInDetailsPhaseActivity.fa.finish();
            }
            if (InterviewWalkInSkillEvaluationActivity.fa != null) {
                InterviewWalkInSkillEvaluationActivity.fa.finish();
            }
            if (InterviewWalkInIndustryTypesActivity.fa != null) {
                InterviewWalkInIndustryTypesActivity.fa.finish();
            }
            if (fa != null) {
                fa.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds requestObject from walkInSaveDto and decides how to submit it. Any exception while
     * building skips submission entirely and shows the unable to request toast with the close
     * icon. Examples are a DOB that formatDate cannot parse, a non-numeric UG year in the second
     * branch, or a missing vendor DTO for walk-in type 3.
     */
    private void saveTaskService() {
        try {
            requestObject = new JSONObject();

            requestObject.put("token", walkInSaveDto.getToken());
            // A parent id of 0 falls back to the parentId field. For example, a DTO value of 57 is
            // sent as 57, while 0 sends the field's value, which is also 0.
            if (walkInSaveDto.getParentId() != 0) {
                requestObject.put("heParentId", walkInSaveDto.getParentId());
            } else {
                requestObject.put("heParentId", parentId);
            }
            requestObject.put("heMasterId", walkInSaveDto.getHeMasterId());
            requestObject.put("groupId", walkInSaveDto.getGroupId());
            registrationType = walkInSaveDto.getRegistrationType();
            // Missing ID numbers are sent as empty strings, so both IDNumber keys are present in
            // every request.
            if (walkInSaveDto.getIDNo() != null) {
                requestObject.put("IDNumber", walkInSaveDto.getIDNo());
            } else {
                requestObject.put("IDNumber", "");
            }

            if (walkInSaveDto.getIDNoNew() != null) {
                requestObject.put("IDNumberNew", walkInSaveDto.getIDNoNew());
            } else {
                requestObject.put("IDNumberNew", "");
            }

            // The DOB string is parsed with HelloEzeConstant.formatDate and written back with
            // dateFormateForShow; a null DOB sends an empty string.
            if(walkInSaveDto.getDOB() != null) {
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("dd-MM", Locale.getDefault());
                String dateInString = walkInSaveDto.getDOB();
                Date date = HelloEzeConstant.formatDate.parse(dateInString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                requestObject.put("DOB", HelloEzeConstant.dateFormateForShow.format(calendar.getTime()));
            }else{
                requestObject.put("DOB", "");
            }

            // Without a selected job an empty walkInJobs object is still sent, so the key is
            // always present.
            if (walkInSaveDto.getInterviewWalkInJobsDto() != null) {
                JSONObject walkInJobsObject = new JSONObject();
                walkInJobsObject.put("walkInJobId", walkInSaveDto.getInterviewWalkInJobsDto().getWalkInJobId());
                walkInJobsObject.put("jobId", walkInSaveDto.getInterviewWalkInJobsDto().getJobId());
                walkInJobsObject.put("jobCode", walkInSaveDto.getInterviewWalkInJobsDto().getJobCode());
                requestObject.put("walkInJobs", walkInJobsObject);
            } else {
                JSONObject walkInJobsDto = new JSONObject();
                requestObject.put("walkInJobs", walkInJobsDto);
            }
            requestObject.put("fresherExperience", walkInSaveDto.getFresherExperience());
            requestObject.put("profilePicture", walkInSaveDto.getProfilePicture());
            requestObject.put("firstName", walkInSaveDto.getFirstName());
            requestObject.put("middleName", walkInSaveDto.getMiddleName());
            requestObject.put("lastName", walkInSaveDto.getLastName());

            requestObject.put("emailId", walkInSaveDto.getEmailId());
            requestObject.put("mobileISD", walkInSaveDto.getMobileISD());
            requestObject.put("mobileNumber", walkInSaveDto.getMobileNumber());
            requestObject.put("profilePictureChanged", walkInSaveDto.getProfilePictureChanged());

            requestObject.put("userType", walkInSaveDto.getUserType());

            JSONObject locationJsonObject = new JSONObject();
            locationJsonObject.put("locationId", walkInSaveDto.getLocationId());
            locationJsonObject.put("locationName", walkInSaveDto.getLocationName());
            requestObject.put("location", locationJsonObject);

            requestObject.put("walkInType", walkInSaveDto.getWalkInType());
            // Every walk-in type other than 1 sends a top-level userId of the string 0; type 1
            // carries its userId inside details instead.
            if (walkInSaveDto.getWalkInType() != 1) {
                requestObject.put("userId", "0");
            }
            // details holds the referrer: employee name and code for type 2, referral contact name
            // and userId for type 1, and vendor name and id for type 3. Any other type sends an
            // empty object.
            JSONObject detailsJsonObject = new JSONObject();
            if (walkInSaveDto.getWalkInType() == 2/*Emp*/) {
                detailsJsonObject.put("name", walkInSaveDto.getEmployeeName());
                detailsJsonObject.put("empCode", walkInSaveDto.getEmployeeCode());
            } else if (walkInSaveDto.getWalkInType() == 1/*Member*/) {
                detailsJsonObject.put("name", walkInSaveDto.getReferralContactName());
                detailsJsonObject.put("userId", walkInSaveDto.getUserId());
            } else if (walkInSaveDto.getWalkInType() == 3/*Vendor*/) {
                detailsJsonObject.put("name", walkInSaveDto.getInterviewWalkInVendorDto().getVendorName());
                detailsJsonObject.put("vendorId", walkInSaveDto.getInterviewWalkInVendorDto().getVendorId());
            }
            requestObject.put("details", detailsJsonObject);

            // Type 1 that is not a duplicate, type 2, or any duplicate sends education, experience,
            // skills and industry. Other registration types that are not duplicates send none of
            // these keys.
            if ((registrationType == 1) && (!walkInSaveDto.isDuplicate())) {
                /* add education details*/
                JSONObject ugEducationObject = new JSONObject();
                // In this branch the UG year of passing is sent exactly as the DTO returns it,
                // with no integer conversion.
                ugEducationObject.put("educationId", walkInSaveDto.getUgEducationId());
                ugEducationObject.put("educationName", walkInSaveDto.getUgEducationName());
                // Specialization keys are added only for a non-zero id, so a UG entry with id 0
                // has no specialization keys at all.
                if (walkInSaveDto.getUgSpecializationId() != 0) {
                    ugEducationObject.put("specializationId", walkInSaveDto.getUgSpecializationId());
                    ugEducationObject.put("specializationName", walkInSaveDto.getUgSpecializationName());
                }
                ugEducationObject.put("yearOfPassing", walkInSaveDto.getUgPoy());
                requestObject.put("ugEducation", ugEducationObject);

                JSONObject pgEducationObject = new JSONObject();
                // A PG education id of 0 leaves out the education and year keys. When the id is
                // set, a null or empty year is sent as 0.
                if (walkInSaveDto.getPgEducationId() != 0) {
                    pgEducationObject.put("educationId", walkInSaveDto.getPgEducationId());
                    pgEducationObject.put("educationName", walkInSaveDto.getPgEducationName());
                    if (walkInSaveDto.getPgPoy() != null && !walkInSaveDto.getPgPoy().equals(""))
                        pgEducationObject.put("yearOfPassing", walkInSaveDto.getPgPoy());
                    else
                        pgEducationObject.put("yearOfPassing", 0);
                }
                // Specialization is checked on its own, so a PG object can carry specialization
                // keys without an education id.
                if (walkInSaveDto.getPgSpecializationId() != 0) {
                    pgEducationObject.put("specializationId", walkInSaveDto.getPgSpecializationId());
                    pgEducationObject.put("specializationName", walkInSaveDto.getPgSpecializationName());
                }
                requestObject.put("pgEducation", pgEducationObject);

                // A fresherExperience of 1 sends the present job and salary details, with
                // currency, scale and period as id/title pairs. Any other value sends empty
                // strings and empty objects, so the same keys still exist.
                if (walkInSaveDto.getFresherExperience() == 1) {
                    requestObject.put("experience", walkInSaveDto.getExperience());
                    requestObject.put("presentEmployer", walkInSaveDto.getPresentEmployer());
                    requestObject.put("presentSalary", walkInSaveDto.getPresentSalary());
                    requestObject.put("noticePeriod", walkInSaveDto.getNoticePeriod());

                    JSONObject currencyObject = new JSONObject();
                    currencyObject.put("presentSalaryCurrId", walkInSaveDto.getPresentSalaryCurrId());
                    currencyObject.put("presentSalaryCurrTitle", walkInSaveDto.getPresentSalaryCurrTitle());
                    requestObject.put("currency", currencyObject);

                    JSONObject scaleObject = new JSONObject();
                    scaleObject.put("presentSalaryScaleId", walkInSaveDto.getPresentSalaryScaleId());
                    scaleObject.put("presentSalaryScaleTitle", walkInSaveDto.getPresentSalaryScaleTitle());
                    requestObject.put("scale", scaleObject);

                    JSONObject periodObject = new JSONObject();
                    periodObject.put("presentSalaryPeriodId", walkInSaveDto.getPresentSalaryPeriodId());
                    periodObject.put("presentSalaryPeriodTitle", walkInSaveDto.getPresentSalaryPeriodTitle());
                    requestObject.put("period", periodObject);

                } else {
                    requestObject.put("experience", "");
                    requestObject.put("presentEmployer", "");
                    requestObject.put("presentSalary", "");
                    requestObject.put("noticePeriod", "");

                    JSONObject currencyObject = new JSONObject();
                    requestObject.put("currency", currencyObject);

                    JSONObject scaleObject = new JSONObject();
                    requestObject.put("scale", scaleObject);

                    JSONObject periodObject = new JSONObject();
                    requestObject.put("period", periodObject);
                }
            } else if ((registrationType == 2) || walkInSaveDto.isDuplicate()) {
                /* add education details*/
                JSONObject ugEducationObject = new JSONObject();
                // The payload matches the first branch except for the UG year. A non-empty year is
                // converted with Integer.parseInt, so "2015" becomes 2015, and a null or empty
                // year becomes 0.
                ugEducationObject.put("educationId", walkInSaveDto.getUgEducationId());
                ugEducationObject.put("educationName", walkInSaveDto.getUgEducationName());
                if (walkInSaveDto.getUgSpecializationId() != 0) {
                    ugEducationObject.put("specializationId", walkInSaveDto.getUgSpecializationId());
                    ugEducationObject.put("specializationName", walkInSaveDto.getUgSpecializationName());
                }
                if (walkInSaveDto.getUgPoy() != null && !walkInSaveDto.getUgPoy().equals("")) {
                    // A non-numeric year throws NumberFormatException, which reaches the outer
                    // catch and cancels the whole request.
                    ugEducationObject.put("yearOfPassing", Integer.parseInt(walkInSaveDto.getUgPoy()));
                } else {
                    ugEducationObject.put("yearOfPassing", 0);
                }

                requestObject.put("ugEducation", ugEducationObject);

                JSONObject pgEducationObject = new JSONObject();
                if (walkInSaveDto.getPgEducationId() != 0) {
                    pgEducationObject.put("educationId", walkInSaveDto.getPgEducationId());
                    pgEducationObject.put("educationName", walkInSaveDto.getPgEducationName());
                    if (walkInSaveDto.getPgPoy() != null && !walkInSaveDto.getPgPoy().equals(""))
                        pgEducationObject.put("yearOfPassing", walkInSaveDto.getPgPoy());
                    else
                        pgEducationObject.put("yearOfPassing", 0);
                }
                if (walkInSaveDto.getPgSpecializationId() != 0) {
                    pgEducationObject.put("specializationId", walkInSaveDto.getPgSpecializationId());
                    pgEducationObject.put("specializationName", walkInSaveDto.getPgSpecializationName());
                }

                requestObject.put("pgEducation", pgEducationObject);

                if (walkInSaveDto.getFresherExperience() == 1) {
                    requestObject.put("experience", walkInSaveDto.getExperience());
                    requestObject.put("presentEmployer", walkInSaveDto.getPresentEmployer());
                    requestObject.put("presentSalary", walkInSaveDto.getPresentSalary());
                    requestObject.put("noticePeriod", walkInSaveDto.getNoticePeriod());

                    JSONObject currencyObject = new JSONObject();
                    currencyObject.put("presentSalaryCurrId", walkInSaveDto.getPresentSalaryCurrId());
                    currencyObject.put("presentSalaryCurrTitle", walkInSaveDto.getPresentSalaryCurrTitle());
                    requestObject.put("currency", currencyObject);

                    JSONObject scaleObject = new JSONObject();
                    scaleObject.put("presentSalaryScaleId", walkInSaveDto.getPresentSalaryScaleId());
                    scaleObject.put("presentSalaryScaleTitle", walkInSaveDto.getPresentSalaryScaleTitle());
                    requestObject.put("scale", scaleObject);

                    JSONObject periodObject = new JSONObject();
                    periodObject.put("presentSalaryPeriodId", walkInSaveDto.getPresentSalaryPeriodId());
                    periodObject.put("presentSalaryPeriodTitle", walkInSaveDto.getPresentSalaryPeriodTitle());
                    requestObject.put("period", periodObject);

                } else {
                    requestObject.put("experience", "");
                    requestObject.put("presentEmployer", "");
                    requestObject.put("presentSalary", "");
                    requestObject.put("noticePeriod", "");

                    JSONObject currencyObject = new JSONObject();
                    requestObject.put("currency", currencyObject);

                    JSONObject scaleObject = new JSONObject();
                    requestObject.put("scale", scaleObject);

                    JSONObject periodObject = new JSONObject();
                    requestObject.put("period", periodObject);
                }
            }
            // Skills and industry go with exactly the registrations that got education details
            // above. A null or empty list still sends an empty JSON array.
            if ((registrationType == 1) || (registrationType == 2) || walkInSaveDto.isDuplicate()) {
                /* add skill details */
                ArrayList<ManpowerRequestDto> skillList = walkInSaveDto.getSelectedSkillList();
                JSONArray skillArray = new JSONArray();
                if (skillList != null && !skillList.isEmpty()) {
                    for (int i = 0; i < skillList.size(); i++) {
                        JSONObject skillObject = new JSONObject();
                        ManpowerRequestDto skillDto = skillList.get(i);
                        skillObject.put("skillId", skillDto.getSkillId());
                        skillObject.put("skillTitle", skillDto.getSkillName());
                        skillObject.put("experience", skillDto.getExperience());
                        skillObject.put("expertise", skillDto.getColor());
                        skillObject.put("selectedOptionName", skillDto.getSelectedOptionName());
                        skillObject.put("selectedOptionDescription", skillDto.getDescription());
                        skillObject.put("isActive", skillDto.getActive());
                        skillArray.put(skillObject);
                    }
                }
                requestObject.put("skills", skillArray);

                /* add industry details */
                ArrayList<InterviewWalkInIndustryTypesDto> tempSelectedIndustryList = walkInSaveDto.getSelectedIndustryList();
                JSONArray industryArray = new JSONArray();
                if (tempSelectedIndustryList != null && !tempSelectedIndustryList.isEmpty()) {
                    for (int i = 0; i < tempSelectedIndustryList.size(); i++) {
                        JSONObject industryObject = new JSONObject();
                        InterviewWalkInIndustryTypesDto industryTypesDto = tempSelectedIndustryList.get(i);
                        industryObject.put("industryId", industryTypesDto.getId());
                        industryObject.put("industryTitle", industryTypesDto.getIndustryName());
                        industryObject.put("experience", industryTypesDto.getExperience());
                        industryArray.put(industryObject);
                    }
                }
                requestObject.put("industry", industryArray);
            }

            // Background sync applies when syncInBackground is non-zero and the user is not
            // public; it stores the request and starts the service without using the network here.
            // Otherwise, a live connection sends the request now, and no connection falls back to
            // the same store-and-service path.
            if ((walkInSaveDto.getSyncInBackground() != 0) && (walkInSaveDto.getUserType() != HelloEzeConstant.USER_TYPE_PUBLIC)) {
                // The request is saved in the local database as a JSON string and
                // WalkInRegistrationService is started; the success text shows without waiting for
                // any server reply.
                messageDbHelper.insertWalkInData(requestObject.toString());
                startWalkInSaveService();
                tvSuccess.setVisibility(View.VISIBLE);
            } else {
                // Without a connection the request is stored locally for the background service.
                if (EZEOneUtil.isConnectedToInternet(this)) {
                    // The picture is uploaded first only for a non-duplicate with a non-blank
                    // path. Duplicates and blank paths save directly, keeping whatever
                    // profilePicture value came from the DTO.
                    if (!walkInSaveDto.isDuplicate() && (walkInSaveDto.getProfilePicture() != null && walkInSaveDto.getProfilePicture().trim().length() > 0)) {
                        File audioFile = new File(walkInSaveDto.getProfilePicture());
                        uploadImage(audioFile);
                    } else {
                        saveWalkInForm();
                    }
                } else {
                    // Offline: the request is stored for the service as in background sync, and
                    // the close icon is shown here because this path makes no save call from this
                    // screen.
                    messageDbHelper.insertWalkInData(requestObject.toString());
                    startWalkInSaveService();
                    tvSuccess.setVisibility(View.VISIBLE);
                    ivWalkInClose.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "unable to request", Toast.LENGTH_SHORT).show();
            // Showing the close icon lets the user leave after the request could not be built or
            // sent.
            ivWalkInClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts requestObject through NetworkHandler with token; the outcome arrives later as a
     * message on handler, which dismisses the dialog shown here.
     */
    private void saveWalkInForm() {
        try {
            showProgressDialog("Loading...");
            NetworkHandler.saveWalkInForm(TAG, handler, token, requestObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWalkInSaveService() {
        try {
            Intent intent = new Intent(this, WalkInRegistrationService.class);
            intent.putExtra("homeFlag", false);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the UI thread. msg.arg1 carries the outcome, and on success msg.obj carries the server JSON.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SAVE_WALK_IN_FORM_SUCCESS: // success
                    dismissProgressDialog();
                    JSONObject object = (JSONObject) msg.obj;
                    parseWalkInResult(object);
                    break;
                case Constant.MessageState.SAVE_WALK_IN_FORM_FAIL: // failure
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts only on status 401 in msg.arg2, by ending the session and closing this screen; any
     * other failure code leaves the screen as it is.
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
     * Handles a save reply. A status of true shows the close icon and, when data holds a non-blank
     * token, shows it trimmed, so "  A12 " becomes "A12"; a null, missing or blank token hides the
     * token row. A false status changes nothing on screen, and a missing status or data key throws
     * and is only printed.
     */
    private void parseWalkInResult(JSONObject object) {
        try {
            if (object.getBoolean("status")) {
                ivWalkInClose.setVisibility(View.VISIBLE);
                if (object.getJSONObject("data") != null) {
                    JSONObject dataObject = object.getJSONObject("data");
                    if (dataObject.has("token") && !dataObject.isNull("token")) {
                        if (dataObject.getString("token").trim().length() > 0) {
                            lnToken.setVisibility(View.VISIBLE);
                            tvToken.setText(dataObject.getString("token").trim());
                        } else
                            lnToken.setVisibility(View.GONE);
                    } else {
                        lnToken.setVisibility(View.GONE);
                    }
                    tvSuccess.setVisibility(View.VISIBLE);
                }
                ivWalkInClose.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does not just leave this screen; it finishes every flow screen in the same sequence as
     * closeAllActiveWindows. super.onBackPressed is never called, so these finish calls are the
     * only exit.
     */
    @Override
    public void onBackPressed() {
        try {
            if (DataPrivacyActivity.fa != null) {
                DataPrivacyActivity.fa.finish();
            }
            if (InterviewWalkinFormActivity.fa != null) {
                InterviewWalkinFormActivity.fa.finish();
            }
            if (InterviewWalkInDetailsPhaseActivity.fa != null) {
                InterviewWalkInDetailsPhaseActivity.fa.finish();
            }
            if (InterviewWalkInSkillEvaluationActivity.fa != null) {
                InterviewWalkInSkillEvaluationActivity.fa.finish();
            }
            if (InterviewWalkInIndustryTypesActivity.fa != null) {
                InterviewWalkInIndustryTypesActivity.fa.finish();
            }
            if (fa != null) {
                fa.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exit) {
            // close the whole walk-in flow
            closeAllActiveWindows();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem exit = menu.findItem(R.id.exit);
        menuExit = exit;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // fa is cleared only if it still points to this instance, so a newer instance that has
        // already replaced fa keeps its reference.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
