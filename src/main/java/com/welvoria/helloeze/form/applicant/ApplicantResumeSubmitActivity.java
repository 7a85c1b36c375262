/*
 * Shows the CV submission screen: it sets up a toolbar whose back arrow closes the activity, then
 * builds an applicant list and calls populateListView to show it. The list view comes from
 * ButterKnife binding, which must happen before any method touches lvList. Each step catches and
 * prints its own exceptions, so a failure in one step does not stop onCreate.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.applicant.adapter.PreOfferApplicantListAdapter;

import java.util.ArrayList;

public class ApplicantResumeSubmitActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "ApplicantResumeSubmitActivity";
    @Bind(R.id.lv_item)
    ListView lvList;
    private PreOfferApplicantListAdapter preOfferApplicantListAdapter;
    private Context context = this;
    /**
     * Built in getApplicantList; its size decides how many rows the list would hold.
     */
    private ArrayList<String> applicantList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_resume_submit);
        ButterKnife.bind(this);
        initToolbar();
        getApplicantList();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("CV Submission"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the screen without setting a result, so the caller receives the
                    // default canceled result.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getApplicantList() {
        try {
            applicantList = new ArrayList<String>();
            // The list always holds exactly three entries, each an empty string, before
            // populateListView runs.
            applicantList.add("");
            applicantList.add("");
            applicantList.add("");
            populateListView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
    }
}
