/*
 * Shows applicant resume search results in a horizontally scrolling list. onCreate binds rvList,
 * starts with an empty list, replaces it with the list passed in the intent, and then attaches an
 * ApplicantProfileViewAdapter. The adapter is attached only when that list is present. The three
 * steps must run in this order, because handleUiElement reads the list that getIntentValues sets.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.applicant.adapter.ApplicantProfileViewAdapter;
import com.welvoria.helloeze.form.applicant.dto.ApplicantResumeSearchDto;

import java.util.ArrayList;

public class ApplicantProfileViewActivity extends HelloEzeFormModuleActivity {
    private String TAG = ApplicantProfileViewActivity.class.getSimpleName();
    @Bind(R.id.recycler_view)
    RecyclerView rvList;
    private Context context = this;
    private ArrayList<ApplicantResumeSearchDto> resumeSearchList;
    private String heMasterId;
    private String requirementId;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_applicant_profile_view);
        ButterKnife.bind(this);
        initializeUiElements();
        getIntentValues();
        handleUiElement();
    }

    private void initializeUiElements() {
        try {
            resumeSearchList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // Replaces the empty list from initializeUiElements. A missing extra makes it null,
            // which handleUiElement checks for, and in that case rvList is left with no adapter.
            resumeSearchList = (ArrayList<ApplicantResumeSearchDto>) intent.getSerializableExtra("resumeSearchList");
            heMasterId = intent.getStringExtra("heMasterId");
            requirementId = intent.getStringExtra("requirementId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            if (resumeSearchList != null) {
                ApplicantProfileViewAdapter adapter = new ApplicantProfileViewAdapter(ApplicantProfileViewActivity.this, resumeSearchList);
                // Horizontal and not reversed, so items run left to right in list order.
                LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                rvList.setLayoutManager(llm);
                // Stops rvList from taking part in nested scrolling with a scrolling parent.
                rvList.setNestedScrollingEnabled(false);
                rvList.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
