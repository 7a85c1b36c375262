/*
 * Shows a requirements screen made of a search field above a list. onCreate sets the layout, binds
 * the views, sets a search hint, builds a toolbar whose back icon closes the screen, and then
 * fills the list. getMatchingRequirementList builds the data in memory and hands it to
 * populateListView, which wraps it in a MatchingRequirementAdapter and attaches it to lvList. Each
 * step catches and prints its own exceptions, so a failure leaves the screen partly set up instead
 * of crashing it.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.applicant.adapter.MatchingRequirementAdapter;

import java.util.ArrayList;

public class ApplicantMatchingRequirementActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = ApplicantMatchingRequirementActivity.class.getSimpleName();
    private ArrayList<String> requirementList;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_list)
    ListView lvList;
    private Context context = this;
    private MatchingRequirementAdapter matchingRequirementAdapter;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_applicant_matching_requirement);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout. etSearch is used on the next line, so binding also has to come before it.
        ButterKnife.bind(this);
        etSearch.setHint("Search by key words…");
        initToolbar();
        getMatchingRequirementList();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Requirements");
            setSupportActionBar(toolbar);
            final Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            // getSupportActionBar returns the toolbar's action bar only after setSupportActionBar
            // above has run. If it is null, the call throws into the catch and the back icon is
            // never set.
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

    private void getMatchingRequirementList() {
        try {
            // Each call builds a fresh list, replacing any earlier one, before handing it to
            // populateListView.
            requirementList = new ArrayList<>();

            requirementList.add("");
            requirementList.add("");
            requirementList.add("");
            requirementList.add("");

            populateListView();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // The adapter is given requirementList itself, so it must be filled before this runs.
            // getMatchingRequirementList ensures that by calling this method last.
            matchingRequirementAdapter = new MatchingRequirementAdapter(context, R.layout.leave_balance_list_item_tmpl, requirementList);
            lvList.setAdapter(matchingRequirementAdapter);
            matchingRequirementAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
