/*
 * Shows a walk-in candidate's selected skills in a list where each row's experience, active flag
 * and proficiency level can be edited, and carries the shared WalkInSaveDto between the previous
 * and next form screens. onCreate reads the DTO from the launching intent, binds the views and
 * builds the list adapter. The adapter reports row edits through the four callback methods, which
 * change entries of selectedSkillList in place and then refresh the list. The Back button and
 * hardware back write the lists into the DTO and return it as a result. Next forwards the DTO to
 * the industry-types screen and takes the industry selection back in onActivityResult.
 */
package com.welvoria.helloeze.form;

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
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.dto.InterviewWalkInSkillDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.WalkInSaveDto;
import com.welvoria.helloeze.form.manpower.adapter.InterviewWalkInSkillEvaluationAdapter;
import com.welvoria.helloeze.listener.WalkInSkillEvaluationInterface;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the adapter callback interface, so edits made in a row land directly on this screen's
 * skill list.
 */
public class InterviewWalkInSkillEvaluationActivity extends HelloEzeFormModuleActivity implements WalkInSkillEvaluationInterface {
    /**
     * Request code used when opening the industry-types screen; onActivityResult reads a result
     * only when it carries this code.
     */
    private static final int RESTORE_DATA = 1003;
    /**
     * Starts empty in initializeUiElements, is replaced by the DTO's list in getIntentValues, and
     * is replaced again by the next screen's result.
     */
    ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList;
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
    TextView tvNextPage;
    Context context = this;
    String TAG = InterviewWalkInSkillEvaluationActivity.class.getSimpleName();
    private JSONObject requestObject;
    private WalkInSaveDto walkInSaveDto;
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    private ArrayList<InterviewWalkInSkillDto> skillList;
    /**
     * The adapter is built on this list, so the callbacks change its entries directly and the
     * refreshed rows show the new values.
     */
    private ArrayList<ManpowerRequestDto> selectedSkillList;
    private String companyLogo;
    private String formTitle;
    /**
     * Static handle to the current instance, so the exit dialog can finish this screen; onDestroy
     * clears it.
     */
    public static Activity fa;
    private InterviewWalkInSkillEvaluationAdapter interviewWalkInSkillEvaluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_skill_evaluation);
        ButterKnife.bind(this);
        // The views must be bound before getIntentValues, which writes to lnRegistering and
        // tvJobTitle. getIntentValues must in turn run before initToolbar, populateSkillList and
        // setCompanyLogo, which read formTitle, walkInSaveDto and companyLogo.
        fa = this;
        initializeUiElements();
        getIntentValues();
        initToolbar();
        handleUiElement();
        populateSkillList();
        setCompanyLogo();
        populateData();
    }

    private void initToolbar() {
        try {
            Toolbar jobMenuToolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title passed by the previous screen may carry HTML markup, which is rendered as
            // styled spans.
            Spanned spanned = Html.fromHtml(formTitle);
            jobMenuToolbar.setTitle(spanned);

            setSupportActionBar(jobMenuToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Drawable backIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_back);

            jobMenuToolbar.setNavigationIcon(backIcon);
            jobMenuToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the Back button, this finishes without setting a result, so the
                    // caller receives the default cancelled result and none of this screen's
                    // edits.
                    finish();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initializeUiElements() {
        try {
            // Gives the list a non-null empty value in case getIntentValues fails before replacing
            // it.
            selectedIndustryList = new ArrayList<>();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            walkInSaveDto = (WalkInSaveDto) intent.getSerializableExtra("walkInSaveDto");
            formTitle = intent.getStringExtra("formTitle");
            // If the "walkInSaveDto" extra is missing, these calls throw; the catch below absorbs
            // the error and leaves the fields unset.
            selectedSkillList = walkInSaveDto.getSelectedSkillList();
            selectedIndustryList = walkInSaveDto.getSelectedIndustryList();
            interviewWalkInJobsDto = walkInSaveDto.getInterviewWalkInJobsDto();
            companyLogo = walkInSaveDto.getCompanyLogo();
            // The registering row and job title are shown only when a job is attached; otherwise
            // lnRegistering keeps its visibility from the layout.
            if (interviewWalkInJobsDto != null) {
                lnRegistering.setVisibility(View.VISIBLE);
                Spanned jobTitle = Html.fromHtml(interviewWalkInJobsDto.getJobTitle());
                tvJobTitle.setText(jobTitle);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void setCompanyLogo() {
        try {
            if (companyLogo != null) {
                // The stored logo name is appended to a fixed storage base path, and Picasso loads
                // the image asynchronously into ivLogo. Without a logo, the whole logo row is
                // hidden instead.
                String url = "https://storage.googleapis.com/ezeone/" + companyLogo;
                Picasso.with(context).load(Uri.parse(url)).into(ivLogo);
            } else {
                lnLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void populateData() {
        try {
            // onCreate has already built the adapter once. This second build runs only for a
            // non-empty list, re-reading the list from the DTO and creating a fresh adapter.
            if (walkInSaveDto.getSelectedSkillList() != null && walkInSaveDto.getSelectedSkillList().size() != 0) {
                selectedSkillList = walkInSaveDto.getSelectedSkillList();
                populateSkillList();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleUiElement() {
        try {
            tvExitWalkIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExitDialog();
                }
            });
            tvBackPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savePresentData();
                }
            });
            tvNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Current edits are written into the DTO before it is packaged, so the
                        // next screen sees them. The DTO travels as a serialized extra, and only
                        // the industry list is read back from the result.
                        Intent intent = new Intent(context, InterviewWalkInIndustryTypesActivity.class);
                        walkInSaveDto.setSelectedSkillList(selectedSkillList);
                        intent.putExtra("walkInSaveDto", walkInSaveDto);
                        intent.putExtra("formTitle", formTitle);
                        startActivityForResult(intent, RESTORE_DATA);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void savePresentData() {
        try {
            // The lists are returned both as separate extras and inside the DTO, so the caller can
            // read whichever form it expects.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selectedSkillList", selectedSkillList);
            returnIntent.putExtra("selectedIndustryList", selectedIndustryList);
            walkInSaveDto.setSelectedSkillList(selectedSkillList);
            walkInSaveDto.setSelectedIndustryList(selectedIndustryList);
            returnIntent.putExtra("walkInSaveDto", walkInSaveDto);
            // RESULT_OK lets the caller's onActivityResult accept the data, and finish then closes
            // this screen.
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Hardware back goes through savePresentData, so backing out always returns the edits.
            // super.onBackPressed is not called; the finish inside savePresentData closes the
            // screen instead.
            savePresentData();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points at this instance, so destroying an
        // older instance does not wipe a handle that a newer instance has already set.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the industry list is read from the result. Storing it in the DTO means a later
            // Back returns it to the previous screen as well.
            if (requestCode == RESTORE_DATA) {
                selectedIndustryList = (ArrayList<InterviewWalkInIndustryTypesDto>) data.getSerializableExtra("selectedIndustryList");
                walkInSaveDto.setSelectedIndustryList(selectedIndustryList);
            }
        }
    }

    private void openExitDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Are you sure to exit?");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes finishes each walk-in form screen whose static handle is still
                            // set, closing the whole flow; a null handle means that screen is
                            // already gone. No only dismisses the dialog.
                            if (InterviewWalkinFormActivity.fa != null) {
                                InterviewWalkinFormActivity.fa.finish();
                            }
                            if (InterviewWalkInDetailsPhaseActivity.fa != null) {
                                InterviewWalkInDetailsPhaseActivity.fa.finish();
                            }
                            if (InterviewWalkInSkillEvaluationActivity.fa != null) {
                                InterviewWalkInSkillEvaluationActivity.fa.finish();
                            }
                        }
                    });
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.create().show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    private void populateSkillList() {
        try {
            // Experience stays 0.0 unless getFresherExperience is 1. For example, a flag of 1 with
            // an experience of 3.5 passes 3.5 to the adapter, while any other flag passes 0.0.
            double experience = 0.0;
            if (walkInSaveDto.getFresherExperience() == 1) {
                experience = walkInSaveDto.getExperience();
            }
            // Passing this activity as the callback target is what routes row events to
            // changeValue, enteredValue, changeStatus and changeDescription.
            interviewWalkInSkillEvaluationAdapter = new InterviewWalkInSkillEvaluationAdapter(InterviewWalkInSkillEvaluationActivity.this, android.R.layout.simple_list_item_1, selectedSkillList, experience, InterviewWalkInSkillEvaluationActivity.this);
            lvList.setAdapter(interviewWalkInSkillEvaluationAdapter);
            interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    @Override
    public void changeValue(int position, Float experience) {
        try {
            // Stores the new experience on the entry at position; an out-of-range position throws,
            // and the catch ignores it without refreshing.
            selectedSkillList.get(position).setExperience(experience);
            interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void enteredValue(int position, Float value) {
        try {
            // Sets the same experience field as changeValue, so a typed value and a slider change
            // end in the same state.
            selectedSkillList.get(position).setExperience(value);
            interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void changeStatus(int position) {
        try {
            ManpowerRequestDto manpowerRequestDto = selectedSkillList.get(position);
            // Toggles the active flag: 1 becomes 0, and any other value, such as 0 or 2, becomes
            // 1.
            if (manpowerRequestDto.getActive() == 1) {
                manpowerRequestDto.setActive(0);
                interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
            } else {
                manpowerRequestDto.setActive(1);
                interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void changeDescription(int position, int progress, SeekBar seekBar) {
        try {
            ManpowerRequestDto manpowerRequestDto = selectedSkillList.get(position);
            // Seek bar progress 0 to 4 maps to option ids 1 to 5 and colour index 0 to 4. For
            // example, progress 2 stores id 3, the name "Familiar" and colour 2. Progress outside
            // 0 to 4 leaves the entry unchanged and skips the refresh.
            switch (progress) {
                case 0:
                    manpowerRequestDto.setDescription("I am still learning this skill and waiting to begin my work");
                    manpowerRequestDto.setSelectedOptionId(1);
                    manpowerRequestDto.setSelectedOptionName("Learner");
                    manpowerRequestDto.setColor(0);
                    interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
                    break;

                case 1:
                    manpowerRequestDto.setDescription("I have academic exposure of this Skill and just started working");
                    manpowerRequestDto.setSelectedOptionId(2);
                    manpowerRequestDto.setSelectedOptionName("Beginner");
                    manpowerRequestDto.setColor(1);
                    interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
                    break;

                case 2:
                    manpowerRequestDto.setDescription("I have good exposure and familiar using this skill but not yet 100% independent");
                    manpowerRequestDto.setSelectedOptionId(3);
                    manpowerRequestDto.setSelectedOptionName("Familiar");
                    manpowerRequestDto.setColor(2);
                    interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
                    break;

                case 3:
                    manpowerRequestDto.setDescription("I am able to work on this skill 100% independently with no help from others");
                    manpowerRequestDto.setSelectedOptionId(4);
                    manpowerRequestDto.setSelectedOptionName("100% Independent");
                    manpowerRequestDto.setColor(3);
                    interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    manpowerRequestDto.setDescription("I have proven capability and can take up any challenge in this skill");
                    manpowerRequestDto.setSelectedOptionId(5);
                    manpowerRequestDto.setSelectedOptionName("Expert");
                    manpowerRequestDto.setColor(4);
                    interviewWalkInSkillEvaluationAdapter.notifyDataSetChanged();
                    break;

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void hideKeyBoard() {
        try {
            // Hides the soft keyboard for whichever view currently has focus; with no focused
            // view, nothing happens.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
