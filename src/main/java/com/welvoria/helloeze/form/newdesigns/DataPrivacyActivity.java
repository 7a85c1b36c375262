/*
 * Shows a consent screen in a walk-in interview flow, with agree and disagree buttons. It renders
 * an HTML terms message taken from the incoming WalkInHomeDto in a WebView and may show a company
 * logo. onCreate reads the intent extras, which also loads the HTML, before the logo step and the
 * listeners, so the logo step sees the logo name read from the intent. Agree passes the same
 * extras on to InterviewWalkinFormActivity. Disagree asks for confirmation and, on yes, closes
 * this screen and the earlier job-list and job-details screens through their static references.
 * Each step catches and prints its own exceptions, so later steps still run.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.form.InterviewWalkInJobDetailsPageActivity;
import com.welvoria.helloeze.form.InterviewWalkInJobsLIstActivity;
import com.welvoria.helloeze.form.InterviewWalkinFormActivity;

import java.util.ArrayList;

public class DataPrivacyActivity extends HelloEzeFormModuleActivity {
   Context context = this;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.btn_disagree)
    Button btnDisAgree;
    @Bind(R.id.btn_agree)
    Button btnAgree;
    private String data;
    private WalkInHomeDto walkInHomeDto;
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    /**
     * Static handle to the live instance. onCreate sets it, and onDestroy clears it only while it
     * still points to this instance.
     */
    public static Activity fa;
    private ArrayList<InterviewWalkInJobsDto> walkInJobsList;
    private String heMasterId;
    private int groupId;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;
    private String companyLogo;
    private String TAG = DataPrivacyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_privacy);
        ButterKnife.bind(this);
        fa = this;
        initToolbar();
        initializeUiElements();
        // This must run before setCompanyLogo because it fills companyLogo. If it throws before
        // that assignment, companyLogo stays null and the logo row is hidden.
        getIntentValues();
        setCompanyLogo();
        handleUiElement();

    }


    private void setCompanyLogo() {
        try {
            // A null logo name hides the whole logo container. Otherwise Picasso loads the image
            // into ivLogo from a fixed storage prefix plus the name.
            if (companyLogo != null) {
                String logoUri = "https://storage.googleapis.com/ezeone/" + companyLogo;
                Picasso.with(context).load(Uri.parse(logoUri)).into(ivLogo);

            } else {
                lnLogo.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initializeUiElements() {
        try {
            walkInJobsList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void handleUiElement() {
        try {
            btnDisAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openExitDialog();
                }   });

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next form receives the same four extras this screen was started with.
                    // groupId is 0 when the incoming intent lacked it.
                    Intent goNext = new Intent(context,InterviewWalkinFormActivity.class);
                    goNext.putExtra("interviewWalkInJobsDto", interviewWalkInJobsDto);
                    goNext.putExtra("heMasterId", heMasterId);
                    goNext.putExtra("groupId", groupId);
                    goNext.putExtra("walkInHomeDto", walkInHomeDto);
                    startActivity(goNext);
                }

            });



        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void getIntentValues() {
        try {
            // JavaScript is enabled before any content loads, so scripts inside the terms HTML run
            // when openWeb renders it.
            webView.getSettings().setJavaScriptEnabled(true);
            Intent intent = getIntent();
            walkInHomeDto = (WalkInHomeDto) intent.getSerializableExtra("walkInHomeDto");
            interviewWalkInJobsDto = (InterviewWalkInJobsDto) intent.getSerializableExtra("interviewWalkInJobsDto");
            // A missing walkInHomeDto extra makes this call throw. That skips every later
            // assignment and openWeb, and the catch below only prints the exception.
            data=walkInHomeDto.getAcceptTnCMsgFormat();
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId", 0);
            companyLogo=walkInHomeDto.getCompanyLogo();
            openWeb();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void openWeb() {
        try {
            // The HTML string is rendered directly as UTF-8 with an empty base URL and history
            // URL, rather than a page being loaded from a URL.
            webView.loadDataWithBaseURL("",data, "text/html", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void initToolbar() {
        try {

            Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
            mToolBar.setTitle(Html.fromHtml("Walk-IN"));
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mToolBar.setNavigationIcon(drawable);

            // The back arrow only finishes this screen, unlike the disagree path, which also
            // closes the earlier screens.
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void openExitDialog() {
        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);

            builder.setTitle("Are you sure to Quit ?");

            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                            // Each earlier screen is finished only if its static reference is set,
                            // so this works whether or not those screens are still open.
                            if(InterviewWalkInJobDetailsPageActivity.fa!=null){
                                InterviewWalkInJobDetailsPageActivity.fa.finish();
                            }
                            if(InterviewWalkInJobsLIstActivity.fa!=null){
                                InterviewWalkInJobsLIstActivity.fa.finish();
                            }
                            finish();
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            // Nothing to do; the dialog just closes.
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();



        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance, destroyed later, from clearing a newer
        // instance's reference.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
