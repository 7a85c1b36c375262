/*
 * Inflates a search screen, binds its views with ButterKnife, and once the host activity exists
 * wires two click handlers. Tapping the find row opens ApplicantRequirementListActivity, while the
 * search button asks the host activity to switch to its page at index 2. Views are bound in
 * onCreateView and listeners are attached later in onActivityCreated, so the bound fields are
 * filled before any handler touches them.
 */
package com.welvoria.helloeze.form.applicant.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.form.applicant.ApplicantRequirementListActivity;
import com.welvoria.helloeze.form.applicant.ApplicantResumeSearchActivity;

public class ApplicantSearchFragment extends Fragment {

    private static final String TAG = "ApplicantSearchFragment";

    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.ln_find) LinearLayout lnFind;
    @Bind(R.id.btn_search) Button btnSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_applicant_search, container, false);
        // Fills the @Bind fields from rootView, which must contain et_search, ln_find and
        // btn_search from the inflated layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so lnFind and btnSearch are already bound when listeners are
        // attached.
        handleUiElement();
    }

    private void handleUiElement() {
        lnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApplicantRequirementListActivity();
            }
        });

        // Requires the host to be an ApplicantResumeSearchActivity, because getActivity() is cast
        // to that type before setCurrentItem(2) is called.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ApplicantResumeSearchActivity)getActivity()).setCurrentItem(2);
            }
        });
    }

    private void launchApplicantRequirementListActivity() {
        // Any exception while building or starting the intent is printed and dropped, which leaves
        // the user on this screen.
        try {
            Intent myIntent = new Intent(getActivity(), ApplicantRequirementListActivity.class);
            getActivity().startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
