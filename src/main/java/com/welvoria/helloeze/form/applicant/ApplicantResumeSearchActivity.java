/*
 * Hosts a two-tab CV search screen in which two text labels act as tabs that swap the fragment
 * shown in one container. On creation it reads the requirement and master values from the
 * launching intent and wires the tab clicks, then opens the search tab; the intent values must be
 * read first because the first tab's fragment is built from them. Selecting a tab recolours both
 * labels and replaces the container with a new fragment that carries those values and the
 * inherited token. Going back returns RESULT_OK with an isChanged flag read from shared
 * preferences.
 */
package com.welvoria.helloeze.form.applicant;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.applicant.fragment.ApplicantSearchFragment;
import com.welvoria.helloeze.form.applicant.fragment.ApplicantSearchResultFragment;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.ManpowerPaceCvSearchActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSearchMasterDto;

public class ApplicantResumeSearchActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "ApplicantResumeSearchActivity";
    /**
     * Request code checked in onActivityResult; a result only counts when it arrives with this
     * code.
     */
    private static final int INTENT_APPLICANT_DETAILS = 1002;
    @Bind(R.id.ln_fragment)
    LinearLayout lnFragment;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_results)
    TextView tvResults;
    private Context context = this;
    private String heMasterId;
    private CvSearchMasterDto cvSearchMasterDto;
    /**
     * Starts as an empty string so the search fragment never receives a null title when the intent
     * has none.
     */
    private String requirementTitle = "";
    private int requirementId;
    /**
     * Written by onActivityResult and by onBackPressed; the value sent back to the caller is
     * always the one onBackPressed reads from preferences.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_resume_search);
        ButterKnife.bind(this);
        initToolbar();
        // Must run before setCurrentItem(1), since launchCvSearchActivity copies heMasterId,
        // cvSearchMasterDto, requirementId and requirementTitle into its bundle; called later, the
        // first fragment would get nulls and 0.
        getIntentValues();
        handleUiElement();
        setCurrentItem(1);
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("CV Search and Tag"));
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
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            cvSearchMasterDto = (CvSearchMasterDto) intent.getSerializableExtra("cvSearchMasterDto");
            // Defaults to 0 when the launching intent carries no requirementId.
            requirementId = intent.getIntExtra("requirementId", 0);
            if (intent.getStringExtra("requirementTitle") != null) {
                requirementTitle = intent.getStringExtra("requirementTitle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(1);
                }
            });
            tvResults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(2);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 1 highlights the search label and shows the search fragment; position 2 highlights
     * the results label and shows the results fragment. Any other value matches no case and
     * changes nothing. Each call builds a new fragment, so tapping the active tab again reloads
     * it.
     */
    public void setCurrentItem(int position) {
        try {
            switch (position) {
                case 1:
                    // The selected label gets the amber background and white text, and the other
                    // gets the boundary drawable and black text, so exactly one tab looks active.
                    tvSearch.setBackgroundResource(R.color.amber_900);
                    tvResults.setBackgroundResource(R.drawable.event_boundary);
                    tvSearch.setTextColor(getResources().getColor(R.color.white));
                    tvResults.setTextColor(getResources().getColor(R.color.black));
                    launchCvSearchActivity();
                    break;
                case 2:
                    tvSearch.setBackgroundResource(R.drawable.event_boundary);
                    tvResults.setBackgroundResource(R.color.amber_900);
                    tvSearch.setTextColor(getResources().getColor(R.color.black));
                    tvResults.setTextColor(getResources().getColor(R.color.white));
                    launchSearchResultsFragment();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchApplicantSearchFragment() {
        try {
            ApplicantSearchFragment applicantSearchFragment = new ApplicantSearchFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.ln_fragment, applicantSearchFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the full set of search inputs: the token inherited from the base activity, heMasterId,
     * the serialized search master object, requirementId and requirementTitle. replace removes
     * whatever fragment the container held, so only one tab's content is attached at a time.
     */
    private void launchCvSearchActivity() {
        try {
            ManpowerPaceCvSearchActivity manpowerPaceCvSearchActivity = new ManpowerPaceCvSearchActivity();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("heMasterId", heMasterId);
            bundle.putSerializable("cvSearchMasterDto", cvSearchMasterDto);
            bundle.putInt("requirementId", requirementId);
            bundle.putString("requirementTitle", requirementTitle);
            manpowerPaceCvSearchActivity.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.ln_fragment, manpowerPaceCvSearchActivity);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the token, heMasterId and requirementId, without the search master object or the
     * title.
     */
    private void launchSearchResultsFragment() {
        try {
            ApplicantSearchResultFragment applicantSearchResultFragment = new ApplicantSearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("heMasterId", heMasterId);
            bundle.putInt("requirementId", requirementId);
            applicantSearchResultFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.ln_fragment, applicantSearchResultFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other result code, or RESULT_OK with another request code, leave
        // isChanged unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_APPLICANT_DETAILS:
                    isChanged = intent.getBooleanExtra("isChanged", false);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Replaces whatever onActivityResult stored with the shared-preference value before it
            // is returned to the caller.
            isChanged = preferenceHelper.GetBoolFromSharedPrefs("isChanged");
            Intent intent = new Intent();
            intent.putExtra("isChanged", isChanged);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
