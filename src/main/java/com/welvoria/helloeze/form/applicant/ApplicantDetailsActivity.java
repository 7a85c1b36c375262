/*
 * Shows one applicant's résumé summary, passed in through the launching intent, and lets the user
 * phone, video-call, open the CV or tag the applicant to a requirement. onCreate binds the views,
 * reads the intent extras, pulls skills, education and locations out of the résumé object, fills
 * the widgets and wires the click listeners, then builds the toolbar title from the first name.
 * Opening the CV runs a write-then-read storage permission chain. Depending on the isTallint
 * preference, it then either decodes an embedded base64 CV to a local file or opens a remote path
 * in a viewer screen. Tagging goes through the network layer, and its answer arrives on the
 * handler, which closes the screen with an isChanged result.
 */
package com.welvoria.helloeze.form.applicant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.InterviewWalkInSkillDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.helloeze.form.applicant.dto.ApplicantResumeSearchDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicantDetailsActivity extends HelloEzeFormModuleActivity {
    /**
     * Passed as the first argument of the tagging network call.
     */
    private static final String TAG = ApplicantDetailsActivity.class
            .getSimpleName();

    @Bind(R.id.iv_profile_pic)
    ImageView ivProfilePic;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_keyskills)
    TextView tvKeySkills;
    @Bind(R.id.tv_experience)
    TextView tvExperience;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.iv_phone_call)
    ImageView ivPhoneCall;
    @Bind(R.id.iv_video_call)
    ImageView ivVideoCall;
    @Bind(R.id.btn_view_resume)
    Button btnViewResume;
    @Bind(R.id.btn_add)
    Button btnAdd;
    /**
     * Lets the anonymous listeners below reach the activity, since this inside them refers to the
     * listener.
     */
    private Context context = this;
    /**
     * Set only from the intent extra in getIntentValues. Almost every other method reads it
     * without a null check, so the screen relies on the caller passing resumeSearchDto.
     */
    private ApplicantResumeSearchDto resumeSearchDto;
    private ArrayList<InterviewWalkInSkillDto> skill;
    private ArrayList<ManpowerEducationDto> education;
    private ArrayList<ManpowerLocationDto> location;
    private String heMasterId;
    /**
     * Becomes true only after a successful tag. Both exit paths return it to the caller as the
     * isChanged extra.
     */
    private boolean isChanged;
    /**
     * 0 when the extra is absent, which the add button treats as no requirement chosen.
     */
    private int requirementId;
    /**
     * Stays empty for single-word or blank names, which makes the toolbar title just CV.
     */
    private String firstName="";
    /**
     * Built up by setUpUiElement as a comma list with a leading separator, which is cut off before
     * display.
     */
    private String keySkills="";
    // Storage permission request codes
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Receives the result of the tagging request. msg.arg1 holds the outcome state, msg.obj the
     * JSON body on success and msg.arg2 a status code on failure. Both cases hide the progress
     * dialog first, so it does not stay on screen after the request ends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // response of the CV tagging request
                case Constant.MessageState.APPLICANT_CV_TAGGING_SUCCESS:
                    dismissProgressDialog();
                    parseApplicantCvTaggingResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.APPLICANT_CV_TAGGING_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 ends the session and closes the screen. Any other failure code leaves the
     * user here with no message.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before setUpUiElement and handleUiElement touch
        // them. getIntentValues must run before initializeUIElements reads resumeSearchDto.
        // initToolbar comes last because its title uses the firstName set in initializeUIElements.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_details);
        ButterKnife.bind(this);
        getIntentValues();
        initializeUIElements();
        setUpUiElement();
        handleUiElement();
        initToolbar();
    }

    /**
     * Copies the three lists out of the résumé object, any of which may be null, and derives the
     * first name for the toolbar.
     */
    private void initializeUIElements() {
        skill=new ArrayList<>();
        education=new ArrayList<>();
        skill=resumeSearchDto.getKeySkills();
        location=resumeSearchDto.getLocation();
        education=resumeSearchDto.getEducation();
        firstName=fetchFirstName();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With firstName "A" the title reads "CV of A"; an empty firstName gives plain "CV".
            if(firstName.equalsIgnoreCase(""))
                toolbar.setTitle(Html.fromHtml("CV"));
            else toolbar.setTitle(Html.fromHtml("CV"+" of"+" "+firstName));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * An absent extra leaves resumeSearchDto and heMasterId null, and requirementId defaults to 0.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            resumeSearchDto = (ApplicantResumeSearchDto) intent.getSerializableExtra("resumeSearchDto");
            heMasterId = intent.getStringExtra("heMasterId");
            requirementId = intent.getIntExtra("requirementId",0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Fills every widget from resumeSearchDto and greys, with color_three, each field shown as Not
     * Specified. All steps share one try block, so an exception at any step leaves the widgets
     * after it unfilled. One example is a score that is not an integer.
     */
    private void setUpUiElement() {
        try {
            if(resumeSearchDto.getScore()!=null){
                // The score string drives both the bar and the label: "75" gives progress 75 and
                // the text 75%.
                progressBar.setProgress(Integer.parseInt(resumeSearchDto.getScore()));
                tvScore.setText(resumeSearchDto.getScore()+"%");
            }
            tvName.setText(resumeSearchDto.getName());


            if(!resumeSearchDto.getEmailId().equalsIgnoreCase(""))
                tvEmail.setText(resumeSearchDto.getEmailId());
            else {
                tvEmail.setText("Not Specified");
                tvEmail.setTextColor(getResources().getColor(R.color.color_three));
            }

            // Four cases on the number and the ISD prefix. When both are present they are joined,
            // so "+1" and "5550100" give "+15550100". A number alone is shown bare. A missing
            // number shows Not Specified whatever the prefix.
            if((!resumeSearchDto.getMobileNumber().equalsIgnoreCase(""))&&(!resumeSearchDto.getMobileISD().equalsIgnoreCase("")))
                tvMobile.setText(resumeSearchDto.getMobileISD()+resumeSearchDto.getMobileNumber());
            else if((resumeSearchDto.getMobileNumber().equalsIgnoreCase(""))&&(!resumeSearchDto.getMobileISD().equalsIgnoreCase("")))
            {
                tvMobile.setText("Not Specified");
                tvMobile.setTextColor(getResources().getColor(R.color.color_three));
            }
            else if((!resumeSearchDto.getMobileNumber().equalsIgnoreCase(""))&&(resumeSearchDto.getMobileISD().equalsIgnoreCase("")))
            {
                tvMobile.setText(resumeSearchDto.getMobileNumber());
            }
            else {
                tvMobile.setText("Not Specified");
                tvMobile.setTextColor(getResources().getColor(R.color.color_three));
            }

            // Null or empty skill names are skipped. Skills "Java" and "SQL" build ", Java, SQL".
            // If every name is empty, the string stays empty and falls back to Not Specified.
            if (skill != null && !skill.isEmpty()) {
                for (int i = 0; i < skill.size(); i++) {
                    if (skill.get(i).getSkillName() != null && !skill.get(i).getSkillName().isEmpty()) {
                        keySkills=keySkills+", "+skill.get(i).getSkillName();
                    }
                }
                if (keySkills.isEmpty()) {
                    keySkills = "Not Specified";
                }
            }
            else{
                keySkills = "Not Specified";
            }
            if(keySkills.equals("Not Specified")){
                tvKeySkills.setTextColor(getResources().getColor(R.color.color_three));
            }else{
                // Drops the ", " added before the first skill, turning ", Java, SQL" into "Java,
                // SQL".
                keySkills=keySkills.substring(2);
            }
            tvKeySkills.setText(keySkills);

            // Entries are appended to the view's existing text, as Title(Specialization) or just
            // Title, with " , " between entries but not after the last. For example, B.Sc with
            // Physics followed by M.Sc with no specialization gives "B.Sc(Physics) , M.Sc".
            if(education!=null&&education.size()!=0){
                for(int i=0;i<education.size();i++){

                        if(!education.get(i).getSpecializationTitle().equalsIgnoreCase(""))
                            tvEducation.append(education.get(i).getEducationTitle() + "(" + education.get(i).getSpecializationTitle() + ")");
                        else tvEducation.append(education.get(i).getEducationTitle());
                        if (i != education.size() - 1) {
                            tvEducation.append(" , ");
                        }

                    }
            }
            else {
                tvEducation.setText("Not Specified");
                tvEducation.setTextColor(getResources().getColor(R.color.color_three));
            }

            // Locations with an empty name are left out of the text.
            if(location!=null&&location.size()!=0){
                for(int i=0;i<location.size();i++){
                if(!location.get(i).getLocationName().equalsIgnoreCase("")) {
                    tvLocation.append(location.get(i).getLocationName());
                    if (i != location.size() - 1) {
                        tvLocation.append(" , ");
                    }
                }
                }
            }
            else {
                tvLocation.setText("Not Specified");
                tvLocation.setTextColor(getResources().getColor(R.color.color_three));
            }


            // The employer and job title are added only when both are present. Experience "3" with
            // employer E and title T gives "3 years working experience at E as T"; otherwise the
            // sentence stops after the experience.
            if((resumeSearchDto.getEmployer()==null||resumeSearchDto.getEmployer().equalsIgnoreCase(""))||(resumeSearchDto.getJobTitle()==null||resumeSearchDto.getJobTitle().equalsIgnoreCase("")))
                tvExperience.setText(resumeSearchDto.getExperience()+" years working experience ");
            else {
                tvExperience.setText(resumeSearchDto.getExperience()+" years working experience at "+resumeSearchDto.getEmployer()+" as "+resumeSearchDto.getJobTitle());
            }

            // The stored image path is relative and gets the storage bucket prefix. The
            // placeholder shows while loading and also stays on error, and with no path at all the
            // layout's own image remains.
            if(resumeSearchDto.getImageUrl()!=null&&resumeSearchDto.getImageUrl().length()!=0) {
                String url = "https://storage.googleapis.com/ezeone/" + resumeSearchDto.getImageUrl();
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.manpower_profile).error(R.drawable.manpower_profile).into(ivProfilePic);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Wires the four actions. Each listener reads state set earlier in onCreate, so this must run
     * after getIntentValues.
     */
    private void handleUiElement() {
        try {
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagApplicantsToRequirement();
                }
            });
            btnViewResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWriteStoragePermission();
                }
            });
            ivVideoCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WelvoRiaCommonClass.openTwilioVideoMainActivity(context, "", 0, heMasterId);
                }
            });
            ivPhoneCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bare number, without the ISD prefix, is used. ACTION_DIAL opens the
                    // dialer with it filled in, so no call permission is needed.
                    String mobileNumber = resumeSearchDto.getMobileNumber();
                    if (!mobileNumber.equalsIgnoreCase("")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.fromParts("tel", mobileNumber, null));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else {
                        Toast.makeText(context, "Phone Number is not Specified ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getWriteStoragePermission() {
        // First step of the CV chain. Below Android M, or with write access already granted, it
        // goes straight to the read check. Otherwise it asks, and the chain resumes in
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }
    }

    private void getReadStoragePermission() {
        // Second step. Once read access is held, isTallint equal to 1 means the CV is embedded
        // base64 and needs both a path and a file extension; if either is blank the user sees
        // Invalid file. Any other value treats cvPath as a remote path and hands it to
        // openPdfViewer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                if (preferenceHelper.GetIntFromSharedPrefs("isTallint") == 1) {
                    if ((resumeSearchDto.getCvPath() != null && resumeSearchDto.getCvPath().trim().length() > 0)
                            && (resumeSearchDto.getCvFileExt() != null && resumeSearchDto.getCvFileExt().trim().length() > 0)) {
                        decodeBase64AndOpenPdfViewer();
                    } else {
                        showToast("Invalid file");
                    }
                } else {
                    openPdfViewer();
                }
            }
        } else {
            // Before Android M no prompt is needed. Here a blank path or extension does nothing
            // and shows no message.
            if (preferenceHelper.GetIntFromSharedPrefs("isTallint") == 1) {
                if ((resumeSearchDto.getCvPath() != null && resumeSearchDto.getCvPath().trim().length() > 0)
                        && (resumeSearchDto.getCvFileExt() != null && resumeSearchDto.getCvFileExt().trim().length() > 0)) {
                    decodeBase64AndOpenPdfViewer();
                }
            } else {
                openPdfViewer();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the chain after the system dialog. The write answer moves on to the read check,
        // and the read answer opens the CV by the same isTallint rule, checking only that cvPath
        // is not blank.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                getReadStoragePermission();
            }
            break;

            case REQUEST_READ_EXTERNAL_STORAGE: {
                if (preferenceHelper.GetIntFromSharedPrefs("isTallint") == 1) {
                    if ((resumeSearchDto.getCvPath() != null && resumeSearchDto.getCvPath().trim().length() > 0)) {
                        decodeBase64AndOpenPdfViewer();
                    }
                } else {
                    openPdfViewer();
                }
            }

            break;
        }
    }

    /**
     * Writes the embedded CV into an EZEONE_DOCS folder under HelloEzeConstant.STORAGE, creating
     * the folder if needed, then hands the file to CommonClass.openFile.
     */
    private void decodeBase64AndOpenPdfViewer(){
        try{
            Environment.getExternalStorageDirectory().toString();
            File folder = new File(HelloEzeConstant.STORAGE, "EZEONE_DOCS");
            if(!folder.exists()){
                folder.mkdirs();
            }
            // The name uses a random number from 0 to 9999 and the stored extension, so 42 and
            // "pdf" give Attachments-42.pdf. An older file with the same name is deleted first.
            String filename= "Attachments" + "-" + new Random().nextInt(10000) + "." + resumeSearchDto.getCvFileExt().trim();
            File file = new File(folder, filename);
            if (file.exists()) {
                file.delete();
            }
            try {
                // the CV content is the base64 part after the last comma
                String[] fileName=resumeSearchDto.getCvPath().split(",");
                // A value with no comma splits into one element, so the whole string is decoded.
                String base64=fileName[fileName.length-1];
                FileOutputStream fos=new FileOutputStream(file);
                fos.write(Base64.decode(base64,Base64.DEFAULT));
                fos.flush();
                fos.close();
            } catch(Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            CommonClass.openFile(context,file);
        } catch(Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openPdfViewer() {
        try {
            // cvPath is taken as a path relative to the storage bucket, and the full URL is sent
            // as the url extra to SalaryLedgerViewActivity. A blank path shows Resume Not Attached
            // instead.
            if (resumeSearchDto.getCvPath() != null && resumeSearchDto.getCvPath().length() != 0) {
                String url = "https://storage.googleapis.com/ezeone/" + resumeSearchDto.getCvPath();
                Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                Toast.makeText(context, "Resume Not Attached", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Requires a connection and a non-zero requirementId. The payload looks like {"reqId": id,
     * "applicant": [{"applicantId": ...}]} with a single entry for this applicant, and the
     * isTallint and HCUserId preferences are sent alongside it. The progress dialog stays up until
     * the handler receives the success or fail message.
     */
    private void tagApplicantsToRequirement() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if(requirementId!=0) {
                    JSONObject payload = new JSONObject();
                    payload.put("reqId", requirementId);
                    if (resumeSearchDto != null) {
                        JSONArray cvTogagging = new JSONArray();
                        JSONObject objData = new JSONObject();
                        objData.put("applicantId", resumeSearchDto.getApplicantId());
                        cvTogagging.put(objData);
                        payload.put("applicant", cvTogagging);
                    }
                    showProgressDialog("Tagging Applicants");
                    NetworkHandler.applicantCvTaggingToRequirement(TAG, handler, token, heMasterId,
                            payload,preferenceHelper.GetIntFromSharedPrefs("isTallint") , preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                } else {
                    Toast.makeText(context, "Please Select Requirement to Tag", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * On status true it shows the server message, records isChanged both in shared preferences and
     * in the result intent, and closes the screen. A false status or a null response leaves the
     * screen open with nothing shown.
     */
    private void parseApplicantCvTaggingResponse(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    Toast.makeText(this, response.getString("message") + "", Toast.LENGTH_SHORT).show();
                    isChanged = true;
                    preferenceHelper.SaveBooleanValueToSharedPrefs("isChanged", isChanged);
                    Intent intent = new Intent();
                    intent.putExtra("isChanged", isChanged);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Takes the text before the first space, so "A B C" yields "A". A single-word or blank name
     * leaves the field as it was, empty at start. It writes the field as well as returning it.
     */
    private String fetchFirstName() {
        if (resumeSearchDto.getName() != null && resumeSearchDto.getName().trim().length() > 0) {
            String name = resumeSearchDto.getName();
            if (name.contains(" ")) {
                firstName = name.substring(0, name.indexOf(" "));
            }
        }
        return firstName;
    }

    @Override
    public void onBackPressed() {
        try{
            Intent intent=new Intent();
            intent.putExtra("isChanged", isChanged);
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Shows a Snackbar over the content view with a primary_dark background and centred white
     * text, used for the Invalid file message.
     */
    private void showToast(String textToShow){
        try{
            Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content), textToShow, Snackbar.LENGTH_SHORT);
            View view=snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            TextView snackTitle=(TextView)view.findViewById(R.id.snackbar_text);
            snackTitle.setGravity(Gravity.CENTER);
            snackTitle.setTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}
