/*
 * Shows one walk-in job's title, code and HTML description, and starts the application when the
 * candidate selects the job. The job, the master id, the group id and the home DTO arrive as
 * intent extras and are passed on as they are to the next screen. That next screen is the data
 * privacy page when the home DTO asks for terms acceptance with a usable message. Otherwise it is
 * the walk-in form directly.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity;

public class InterviewWalkInJobDetailsPageActivity extends HelloEzeFormModuleActivity {
    Context context = this;
    private String TAG = InterviewWalkInJobDetailsPageActivity.class.getSimpleName();
    private int parentId = 0;
    private String changeLog = "";
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    /**
     * The running instance, made available to other screens. onDestroy clears it only while it
     * still points here.
     */
    public static Activity fa;
    private String heMasterId;
    private int groupId;
    private String companyLogo;
    private WalkInHomeDto walkInHomeDto;
    private int registrationType;




    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_job_code)
    TextView tvJobCode;
    @Bind(R.id.tv_job_summary)
    TextView tvJobSummary;
    @Bind(R.id.tv_job_description)
    WebView tvJobDescription;
    @Bind(R.id.tv_select_job)
    TextView tvSelectJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_job_details_page);
        ButterKnife.bind(this);
        fa = this;
        // Lays the description out on a wide viewport and zooms it out to fit the WebView's width.
        tvJobDescription.getSettings().setLoadWithOverviewMode(true);
        tvJobDescription.getSettings().setUseWideViewPort(true);
        initToolbar();
        initializeUiElements();
        // Intent values must be read before populateJobDetails and the click handler use the job
        // and home DTOs. A missing job extra makes populateJobDetails fail inside its try block
        // and leaves the texts empty.
        getIntentValues();
        populateJobDetails();
        handleUiElement();
    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    private void initToolbar() {

        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Job  Details"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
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

    private void initializeUiElements() {
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            interviewWalkInJobsDto = (InterviewWalkInJobsDto) intent.getSerializableExtra("interviewWalkInJobsDto");
            heMasterId = intent.getStringExtra("heMasterId");
            // Defaults to 0 when the extra is absent.
            groupId = intent.getIntExtra("groupId", 0);
            walkInHomeDto = (WalkInHomeDto) intent.getSerializableExtra("walkInHomeDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateJobDetails() {
        try {
            tvJobTitle.setText(Html.fromHtml(interviewWalkInJobsDto.getJobTitle()));
            // Shows the job code in parentheses, so a code of A12 appears as (A12).
            tvJobCode.setText("(" + Html.fromHtml(interviewWalkInJobsDto.getJobCode()) + ")");
            // JavaScript is turned off before the description HTML loads, so scripts in the
            // description do not run.
            tvJobDescription.getSettings().setJavaScriptEnabled(false);
            String jobDescription = interviewWalkInJobsDto.getJobDescription();
            // Loads the description as UTF-8 text/html with an empty base URL.
            tvJobDescription.loadDataWithBaseURL("",jobDescription, "text/html", "UTF-8", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {

            tvSelectJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent  intent = new Intent(context, InterviewWalkinFormActivity.class);
                    // The privacy page is chosen only when all three conditions hold: the flag is
                    // 1, the message format is non-null, and the format is longer than 5
                    // characters. For example, flag 1 with a format of exactly 5 characters still
                    // opens the form.
                    if(walkInHomeDto.getAcceptTnCFlag() == 1 && walkInHomeDto.getAcceptTnCMsgFormat() != null && walkInHomeDto.getAcceptTnCMsgFormat().length() > 5) {
                        intent = new Intent(context, DataPrivacyActivity.class);
                    }
                    // Both routes receive the same four extras.
                    intent.putExtra("interviewWalkInJobsDto",interviewWalkInJobsDto);
                    intent.putExtra("heMasterId",heMasterId);
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("walkInHomeDto",walkInHomeDto);
                    // This screen is not finished, so it stays open behind the next one.
                    startActivity(intent);

                }
            });

        } catch( Exception e) {
            e.printStackTrace();
        }
    }
}
