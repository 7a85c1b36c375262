/*
 * Shows the pre-offer list of applicants passed in by the screen that started it. onCreate binds
 * views, sets up a toolbar whose back icon finishes the activity, reads the intent extras, and
 * then fills lvList. The applicant list arrives as a serializable extra in selectedApplicantList.
 * populateListView wraps that list in a PreOfferApplicantListAdapter and then sizes the list
 * through HelloEzeMethod. Each step catches and prints its own exceptions.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.form.applicant.adapter.PreOfferApplicantListAdapter;

import java.util.ArrayList;

public class ApplicantPreOfferProcessActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = ApplicantPreOfferProcessActivity.class.getSimpleName();
    @Bind(R.id.lv_item)
    ListView lvList;
    private ArrayList<String> applicantList;
    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    private Context context = this;
    private PreOfferApplicantListAdapter preOfferApplicantListAdapter;
    private String heMasterId;
    private int heDepartmentId;
    private int groupId;
    private int requirementId;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_applicant_pre_offer_process);
        ButterKnife.bind(this);
        initToolbar();
        // Must run before getApplicantList, because populateListView reads selectedApplicantList,
        // which is only set here.
        getIntentValues();
        getApplicantList();
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // If the extra is absent, getSerializableExtra returns null, and the adapter is then
            // built with a null list.
            selectedApplicantList = (ArrayList<ApplicantTrackerDto>) intent.getSerializableExtra("selectedApplicantList");
            // Integer extras fall back to 0 when absent, while heMasterId stays null if its extra
            // is missing.
            requirementId = intent.getIntExtra("requirementId",0);
            heMasterId = intent.getStringExtra("heMasterId");
            heDepartmentId = intent.getIntExtra("heDepartmentId",0);
            groupId = intent.getIntExtra("groupId",0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getApplicantList() {
        try {
            populateListView();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            preOfferApplicantListAdapter = new PreOfferApplicantListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, selectedApplicantList);
            lvList.setAdapter(preOfferApplicantListAdapter);
            preOfferApplicantListAdapter.notifyDataSetChanged();
            // Called after setAdapter, so it works on the adapter just attached to lvList.
            HelloEzeMethod.setListViewHeightBasedOnChildren(lvList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Pre-Offer"));
            setSupportActionBar(toolbar);
            final Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(upArrow);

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
}
