/*
 * Shows the industries chosen during a walk-in interview form and lets the candidate enter
 * experience for each industry before finishing. The form state arrives as a serialized
 * WalkInSaveDto extra, and its selected industry list feeds a list adapter. The adapter reports
 * each edited value back through changeValue, so the shared list stays current. The back label and
 * the system back key write the list into the DTO and return it as the activity result. Finish
 * checks the summed experience and forwards the DTO to the success screen. A static reference to
 * the live instance lets the exit dialog close this and the other form screens together.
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
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.InterviewWalkInIndustryTypesEvaluationAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.WalkInSaveDto;
import com.welvoria.helloeze.listener.WalkInindustryEvaluationInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the adapter's listener interface so that experience edits arrive in changeValue.
 */
public class InterviewWalkInIndustryTypesActivity extends HelloEzeFormModuleActivity implements WalkInindustryEvaluationInterface {
    Context context = this;
    /**
     * selectedIndustryList is the list handed to the adapter, edited in place and written back
     * into the DTO.
     */
    private ArrayList<InterviewWalkInIndustryTypesDto> industryList, selectedIndustryList;
    String TAG = InterviewWalkInIndustryTypesActivity.class.getSimpleName();
    private int parentId = 0;
    private String changeLog = "";
    private String formTitle;
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    private InterviewWalkInIndustryTypesEvaluationAdapter walkInIndustryTypesEvaluationAdapter;
    /**
     * Holds the running instance so that the exit dialog can finish it. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static Activity fa;
    private String companyLogo;
    private WalkInSaveDto walkInSaveDto;


    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.ln_registering)
    LinearLayout lnRegistering;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_exit_walk_In)
    TextView tvExitWalkIn;
    @Bind(R.id.tv_back_page)
    TextView tvBackPage;
    @Bind(R.id.tv_next_page)
    TextView tvFinishPage;



    private String msg;
    private int approverCount;
    private int receiverCount;
    private String approverNotes;
    private String receiverNotes;
    private int userAccessType;
    private String heMasterId;
    private int taskStatus;

    private String learnMessageId;


    /**
     * Routes save results by arg1. Success closes the progress dialog and parses the JSONObject in
     * obj. Failure closes the dialog and checks for an expired session. Other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case Constant.MessageState.SAVE_WALK_IN_FORM_SUCCESS:
                    dismissProgressDialog();
                    parseWalkInResult((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_WALK_IN_FORM_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // An arg2 of 401 ends the session and closes this screen. Any other failure code only
            // dismisses the dialog.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_industry_types);
        ButterKnife.bind(this);
        fa = this;
        // Replaces the layout text of the next-page view, because this page leads to the success
        // screen rather than to another form page.
        tvFinishPage.setText("Finish");

        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        taskStatus = HelloEzeConstant.STATUS_PENDING;

        // getIntentValues must run first, because every later step reads walkInSaveDto. Without
        // it, each step fails inside its own try block and leaves its part of the screen unset.
        getIntentValues();
        initToolbar();
        handleUiElement();
        // Builds the adapter from the list taken from the intent. populateData may rebuild it just
        // below.
        populateIndustryList();
        setCompanyLogo();
        populateData();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that has
        // already replaced it is not lost.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * Rebinds the list when the DTO carries a non-empty selection. A null or empty selection
     * leaves the adapter from the first populateIndustryList call in place.
     */
    private void populateData() {
        try {
            if(walkInSaveDto.getSelectedIndustryList() != null && walkInSaveDto.getSelectedIndustryList().size() != 0) {
                selectedIndustryList = walkInSaveDto.getSelectedIndustryList();
                populateIndustryList();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    private void setCompanyLogo() {
        try {
            // A null logo name hides the whole logo row. Any non-null name is appended to the
            // storage path and loaded into ivLogo by Picasso.
            if (companyLogo != null) {


                String url = "https://storage.googleapis.com/example-bucket/" + companyLogo;
                Picasso.with(context).load(Uri.parse(url)).into(ivLogo);




            } else {
                lnLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initToolbar() {

        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // The toolbar arrow only finishes. It does not set the result that the back label and
            // the back key return.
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

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // If this extra is missing, the next call throws and the exception is caught, so the
            // logo name, title, list and job panel all stay unset.
            walkInSaveDto = (WalkInSaveDto) intent.getSerializableExtra("walkInSaveDto");
            companyLogo = walkInSaveDto.getCompanyLogo();
            formTitle = intent.getStringExtra("formTitle");
            selectedIndustryList = walkInSaveDto.getSelectedIndustryList();
            interviewWalkInJobsDto = walkInSaveDto.getInterviewWalkInJobsDto();
            // The job row is made visible only when the DTO carries a job. Its title may contain
            // HTML markup.
            if (interviewWalkInJobsDto != null) {
                lnRegistering.setVisibility(View.VISIBLE);
                Spanned jobText = Html.fromHtml(interviewWalkInJobsDto.getJobTitle());
                tvJobTitle.setText(jobText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {

            tvExitWalkIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openExitDialog();
                }
            });

            tvBackPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Behaves like the system back key: it stores the list and returns it to the
                    // previous screen.
                    savePresentData();
                }
            });

            tvFinishPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // validate shows its own toast on failure, so nothing more is done here.
                        // On success the list is written into the DTO before the DTO is passed on,
                        // and this screen stays open under the success screen.
                        if(validate()) {
                            Intent intent = new Intent(context, InterviewWalkInSuccessActivity.class);
                            walkInSaveDto.setSelectedIndustryList(selectedIndustryList);
                            intent.putExtra("walkInSaveDto",walkInSaveDto);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the experience entered across industries does not exceed the DTO's total
     * experience, and runs this check only when getFresherExperience is 1. For example, a total of
     * 5 with industries at 2.5 and 3 sums to 5.5, so a toast shows and the method returns false.
     * Industries at 2 and 3 sum to exactly 5 and pass. Any exception during the check is logged
     * and the method returns true.
     */
    private boolean validate() {

        try {

            if(walkInSaveDto.getFresherExperience() == 1) {
                Float totalexpericence=0f;
                for(int i=0;i<selectedIndustryList.size();i++) {
                    Float experience = selectedIndustryList.get(i).getExperience();
                    totalexpericence =totalexpericence+ experience;
                }

                if(walkInSaveDto.getExperience() < totalexpericence){
                    Toast.makeText(context, "Industry experience should not exceed Total Experience", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the list both as its own extra and inside the DTO, so the previous screen can read
     * either one. It then closes the screen with RESULT_OK.
     */
    private void savePresentData() {

        try {

            Intent intent = new Intent();
            intent.putExtra("selectedIndustryList", selectedIndustryList);
            walkInSaveDto.setSelectedIndustryList(selectedIndustryList);
            intent.putExtra("walkInSaveDto",walkInSaveDto);
            setResult(RESULT_OK, intent);
            finish();

        } catch( Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does not call super. savePresentData sets the result and finishes, so back returns the
     * current selection instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        try {
            savePresentData();
        } catch( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes finishes each form screen whose static instance is set, this one included. No only
     * dismisses the dialog.
     */
    private void openExitDialog() {
        try {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Are you sure to exit?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(InterviewWalkinFormActivity.fa != null) {
                        InterviewWalkinFormActivity.fa.finish();
                    }

                    if(InterviewWalkInDetailsPhaseActivity.fa != null) {
                        InterviewWalkInDetailsPhaseActivity.fa.finish();
                    }

                    if(InterviewWalkInSkillEvaluationActivity.fa != null) {
                        InterviewWalkInSkillEvaluationActivity.fa.finish();
                    }

                    if(InterviewWalkInIndustryTypesActivity.fa != null) {
                        InterviewWalkInIndustryTypesActivity.fa.finish();
                    }


                }
            });
            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog ad = dialog.create();
            ad.show();
        } catch( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects data.walkinMessage.walkinFormMessage in the response. If a key is missing, a
     * JSONException is thrown and caught, so no screen opens. Html.fromHtml followed by
     * String.valueOf turns the HTML message into plain text. That text is stored in msg and sent
     * to the success screen along with the company logo.
     */
    private void parseWalkInResult(JSONObject responseObj) {
        try {
            JSONObject dataJsonObject = responseObj.getJSONObject("data");
            JSONObject walkinMessageJson = dataJsonObject.getJSONObject("walkinMessage");
            String walkinFormMessage = walkinMessageJson.getString("walkinFormMessage");

            Spanned message= Html.fromHtml(walkinFormMessage);
            msg = String.valueOf(message);

            Intent intent = new Intent(context, InterviewWalkInSuccessActivity.class);
            intent.putExtra("message",msg);
            intent.putExtra("companyLogo",companyLogo);
            startActivity(intent);

        } catch( Exception e) {
            e.printStackTrace();
        }
    }


    private void populateIndustryList() {

        try {

            double totalExp = 0;
            // The adapter gets the DTO's total experience only when getFresherExperience is 1;
            // otherwise it gets 0.
            if(walkInSaveDto.getFresherExperience() == 1)
                totalExp=walkInSaveDto.getExperience();
            // Each call builds a new adapter with this activity as its listener, so edits come
            // back through changeValue.
            walkInIndustryTypesEvaluationAdapter = new InterviewWalkInIndustryTypesEvaluationAdapter(this, android.R.layout.simple_list_item_1,selectedIndustryList, totalExp,this);
            lvList.setAdapter(walkInIndustryTypesEvaluationAdapter);
            walkInIndustryTypesEvaluationAdapter.notifyDataSetChanged();

        }catch( Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the adapter with a row position and the new experience. The DTO at that position
     * is updated in place and the list is redrawn. A position outside the list throws, and the
     * exception is logged, leaving the list unchanged.
     */
    @Override
    public void changeValue(int position, Float experience) {
        try {
            InterviewWalkInIndustryTypesDto interviewWalkInIndustryTypesDto = selectedIndustryList.get(position);
            interviewWalkInIndustryTypesDto.setExperience(experience);
            selectedIndustryList.set(position,interviewWalkInIndustryTypesDto);
            walkInIndustryTypesEvaluationAdapter.notifyDataSetChanged();
        } catch( Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard using the focused view's window token. It does nothing when no view
     * has focus.
     */
    private void hideKeyBoard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch( Exception e) {
            e.printStackTrace();
        }
    }
}
