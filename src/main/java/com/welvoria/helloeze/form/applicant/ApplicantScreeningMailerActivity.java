/*
 * Shows the selected applicants for a screening mailer in a list. onCreate binds the views and
 * sets up the toolbar, creates empty lists, then replaces them with the lists passed in the intent
 * and hands the applicant list to the adapter. A main-thread handler receives the outcome of the
 * mailer master data request: on success it parses the response, and on failure it logs the user
 * out when the status is 401. Both outcomes close the progress dialog first.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.applicant.adapter.ApplicantScreeningMailerAdapter;
import com.welvoria.helpers.Constant;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApplicantScreeningMailerActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "ApplicantScreeningMailerActivity";
    @Bind(R.id.lv_item)
    ListView lvItem;
    private String heMasterId;
    private ArrayList<ManpowerRequestDto> stageList;
    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    private ApplicantScreeningMailerAdapter applicantScreeningMailerAdapter;
    private Context context = this;
    /**
     * Dispatches on msg.arg1; message codes other than the two mailer master cases are ignored,
     * and the dialog stays open for them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // mailer master data loaded
                case Constant.MessageState.GET_MAILER_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseMailerMasterData((JSONObject) msg.obj);
                    break;

                // mailer master data request failed
                case Constant.MessageState.GET_MAILER_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only an HTTP 401 in msg.arg2 ends the session; any other failure code just leaves the dialog
     * closed.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_screening_mailer);
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        // Runs after initializeUiElements, so an extra in the intent replaces the empty list
        // created there; an absent extra sets that field to null, because getSerializableExtra
        // returns null for a missing key.
        getIntentExtras();
        populateListView();
    }

    /**
     * Each failed check ends the method without effect: a null response, a false status, or a
     * missing or null data entry. getBoolean throws when status is missing or not a boolean, and
     * the catch prints that exception.
     */
    private void parseMailerMasterData(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    if (response.has("data") && !response.isNull("data")) {
                        response.getJSONObject("data");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        // The adapter receives the same list reference taken from the intent, so its rows are
        // exactly the applicants passed in by the caller.
        applicantScreeningMailerAdapter = new ApplicantScreeningMailerAdapter(context, R.layout.manpower_applicant_screening_mailer_list_item_tmpl, selectedApplicantList);
        lvItem.setAdapter(applicantScreeningMailerAdapter);
    }

    private void initializeUiElements() {
        try {
            stageList = new ArrayList<ManpowerRequestDto>();
            selectedApplicantList = new ArrayList<ApplicantTrackerDto>();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentExtras() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            stageList = (ArrayList<ManpowerRequestDto>) intent.getSerializableExtra("stageList");
            selectedApplicantList = (ArrayList<ApplicantTrackerDto>) intent.getSerializableExtra("selectedApplicantList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Screening Mailer"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow finishes the activity directly and sets no result for the
                    // caller.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
