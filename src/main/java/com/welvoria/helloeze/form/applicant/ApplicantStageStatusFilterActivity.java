/*
 * Shows a filter screen where the user picks a scope (myself, my team or all), one stage from a
 * horizontal row, and any number of that stage's statuses, then hands the choices back to the
 * caller. onCreate reads the starting values from the launching Intent, checks the matching scope
 * button and flags the matching stage. Stage taps, check box changes and the scope group all
 * update the shared fields type, stageId, statusList, selectedStatusIds and selectedStatusList.
 * Apply packs those into a RESULT_OK Intent and finishes, while Reset only clears the choices on
 * screen.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.SegmentedGroup;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStatusDto;

import java.util.ArrayList;

public class ApplicantStageStatusFilterActivity extends HelloEzeFormModuleActivity {

    Context context = this;
    private String TAG = ApplicantStageStatusFilterActivity.class.getSimpleName();
    @Bind(R.id.hsv_main)
    HorizontalScrollView filterHsvMain;
    @Bind(R.id.ln_stage)
    LinearLayout lnStage;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    /**
     * Stages received from the caller. Each entry's selected flag (1 or 0) is the on-screen
     * selection state, and the selected stage's own status list becomes statusList.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    /**
     * Id of the chosen stage; 0 means no stage is chosen, which is both the default read from the
     * Intent and the value after Reset.
     */
    int stageId;

    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_apply)
    TextView btnApply;

    @Bind(R.id.rg_filter)
    SegmentedGroup rgFilter;
    @Bind(R.id.rb_my_self)
    RadioButton rbMyself;
    @Bind(R.id.rb_my_team)
    RadioButton rbMyTeam;
    @Bind(R.id.rb_all)
    RadioButton rbAll;

    /**
     * Statuses of the currently selected stage, shown as check boxes; a null or empty list hides
     * the status panel.
     */
    ArrayList<ManpowerRequestStatusDto> statusList;
    /**
     * Scope filter: 1 for myself, 2 for my team, 3 for all, matching the three radio buttons.
     */
    private int type = 1;
    /**
     * Ids of the checked statuses, kept in step with selectedStatusList. Both lists persist across
     * stage changes, so a status checked under one stage stays in the result after another stage
     * is tapped.
     */
    private ArrayList<Integer> selectedStatusIds;
    private ArrayList<ManpowerRequestStatusDto> selectedStatusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_stage_status_fliter);
        ButterKnife.bind(this);
        // Binding has to follow setContentView so the views exist. getIntentValues must run before
        // setUpUiElement because it supplies type, stageId and stageList. handleUiElement attaches
        // the scope listener only after the initial button has been checked.
        initToolbar();
        initializeUiElements();
        getIntentValues();
        setUpUiElement();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Applicant Filter"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving by the back arrow finishes without setting a result, so the caller
                    // gets no filter data.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            // These empty lists are placeholders: getIntentValues replaces stageList with the
            // Intent extra, which is null when the caller sends none.
            stageList = new ArrayList<>();
            statusList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getIntentValues() {
        try {
            Intent extras = getIntent();
            stageList = (ArrayList<ManpowerRequestStageDto>) extras.getSerializableExtra("stageList");
            // A missing type extra defaults to 1 (myself), and a missing stageId defaults to 0,
            // meaning no stage.
            type = extras.getIntExtra("type", 1);
            selectedStatusIds = (ArrayList<Integer>) extras.getSerializableExtra("selectedStatusIds");
            selectedStatusList = (ArrayList<ManpowerRequestStatusDto>) extras.getSerializableExtra("selectedStatusList");
            // Missing selection lists become empty ones, so the check box listener can add to them
            // directly.
            if (selectedStatusIds == null) {
                selectedStatusIds = new ArrayList<>();
            }
            if (selectedStatusList == null) {
                selectedStatusList = new ArrayList<>();
            }
            stageId = extras.getIntExtra("stageId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setUpUiElement() {
        try {
            // Type 0 and type 1 both check Myself. A value outside 0 to 3, such as 4, matches no
            // case and checks no button here.
            if (type != 0) {
                switch (type) {
                    case 1:
                        rbMyself.setChecked(true);
                        break;
                    case 2:
                        rbMyTeam.setChecked(true);
                        break;
                    case 3:
                        rbAll.setChecked(true);

                        break;
                }
            } else {
                rbMyself.setChecked(true);
            }

            if (stageList != null) {
                for (int x = 0; x < stageList.size(); x++) {
                    // With stageId 0 no stage is flagged and statusList is left as it was.
                    // Otherwise the stage whose id matches is flagged and its statuses become
                    // statusList. For example, stageId 7 with stages 5, 7 and 9 flags only the
                    // second. The row and status panel are rebuilt on each pass, so the last pass
                    // shows the final state.
                    if (stageId != 0) {
                        ManpowerRequestStageDto manpowerRequestStageDto = stageList.get(x);
                        if (manpowerRequestStageDto.getStageId() == stageId) {
                            manpowerRequestStageDto.setSelected(1);
                            statusList = manpowerRequestStageDto.getStatusList();
                        }
                    }
                    populateHorizontalView();
                    populateStatusList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetUiElement() {
        try {
            // Reset restores the widest scope and clears the stage and status choices in memory;
            // the caller sees them only if Apply is pressed afterwards. lnStatus is hidden rather
            // than rebuilt because no stage remains selected.
            type = 3;
            stageId = 0;
            selectedStatusIds = new ArrayList<>();
            selectedStatusList = new ArrayList<>();
            rbAll.setChecked(true);
            if (stageList != null) {
                for (int x = 0; x < stageList.size(); x++) {
                    stageList.get(x).setSelected(0);
                }
                populateHorizontalView();
                lnStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void populateHorizontalView() {
        try {
            LayoutInflater inflaterp = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row container is detached from the scroll view and emptied before rebuilding. A
            // view that still has a parent cannot be added again, and a HorizontalScrollView holds
            // a single child.
            filterHsvMain.removeAllViews();
            lnStage.removeAllViews();
            if (stageList != null && !stageList.isEmpty()) {
                for (int i = 0; i < stageList.size(); i++) {
                    View layout = inflaterp.inflate(R.layout.horizontal_stage_tmpl_list, null);
                    LinearLayout lnMainStage = (LinearLayout) layout.findViewById(R.id.ln_main_stage);
                    TextView tvStageTitle = (TextView) layout.findViewById(R.id.tv_stage_title);
                    tvStageTitle.setText(stageList.get(i).getStageTitle());
                    lnStage.addView(lnMainStage);
                    // The selected stage is drawn orange with white text; the others are gray with
                    // black text.
                    if (stageList.get(i).getSelected() == 1) {
                        tvStageTitle.setBackgroundColor(getResources().getColor(R.color.deep_orange_700));
                        tvStageTitle.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvStageTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                        tvStageTitle.setTextColor(getResources().getColor(R.color.black));
                    }
                    // finalI captures the loop index so each tap handler refers to its own stage.
                    final int finalI = i;
                    tvStageTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap records the stage id at once, then redraws the row and status
                            // panel through setStageList.
                            stageId = stageList.get(finalI).getStageId();
                            String stageTitle = stageList.get(finalI).getStageTitle();
                            setStageList(finalI);
                        }
                    });
                }
            }
            filterHsvMain.addView(lnStage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStageList(int finalI) {
        try {
            // statusList starts empty, so tapping an already selected stage keeps it flagged while
            // populateStatusList hides its panel. For example, with stage A selected, tapping A
            // hides the statuses, whereas tapping B unflags A, flags B and shows B's statuses.
            statusList = new ArrayList<ManpowerRequestStatusDto>();
            for (int x = 0; x < stageList.size(); x++) {
                // Matching is by id, so every stage sharing the tapped stage's id is treated the
                // same way.
                if (stageList.get(x).getStageId() == stageList.get(finalI).getStageId()) {
                    // Selects the tapped stage only if it was not already selected
                    if (stageList.get(x).getSelected() == 0) {
                        stageList.get(x).setSelected(1);
                        statusList = stageList.get(x).getStatusList();
                    }
                } else {
                    stageList.get(x).setSelected(0);
                }
            }
            populateHorizontalView();
            populateStatusList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateStatusList() {
        try {
            if (statusList != null && !statusList.isEmpty()) {
                lnStatus.setVisibility(View.VISIBLE);
                // Old check boxes are removed so that switching stages does not stack one list on
                // another.
                lnStatus.removeAllViews();
                LayoutInflater inflaterp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int x = 0; x < statusList.size(); x++) {
                    ManpowerRequestStatusDto statusDto = statusList.get(x);
                    LinearLayout layout = (LinearLayout) inflaterp.inflate(R.layout.vertical_check_box_list_tmpl, null);
                    final CheckBox cbSelect = (CheckBox) layout.findViewById(R.id.cb_select);
                    cbSelect.setText("" + statusDto.getStatusName());
                    lnStatus.addView(layout);
                    // A box starts checked when its status id appears in selectedStatusIds. This
                    // happens before the listener is attached, so restoring saved choices does not
                    // add them a second time.
                    if (selectedStatusIds != null) {
                        for (int a = 0; a < selectedStatusIds.size(); a++) {
                            if (selectedStatusIds.get(a) == statusList.get(x).getStatusId()) {
                                cbSelect.setChecked(true);
                            }
                        }
                    }
                    // The tag holds the row index so the listener can find its status in
                    // statusList.
                    cbSelect.setTag(x);
                    cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                            try {
                                int tag = (int) checkBox.getTag();
                                boolean isCheck = cbSelect.isChecked();
                                if (isCheck) {
                                    // Checking a box flags every status in statusList that shares
                                    // the tapped id and appends it to both selection lists. The
                                    // contains check skips an entry already present, so checking
                                    // it again adds no duplicate id.
                                    for (int x = 0; x < statusList.size(); x++) {
                                        if (statusList.get(x).getStatusId() == statusList.get(tag).getStatusId()) {
                                            ManpowerRequestStatusDto statusDto = statusList.get(x);
                                            statusDto.setSelected(1);
                                            if (!selectedStatusList.contains(statusDto)) {
                                                selectedStatusList.add(statusDto);
                                                selectedStatusIds.add(statusDto.getStatusId());
                                            }

                                        }
                                    }
                                } else {

                                    // Unchecking finds the matching entry in selectedStatusList,
                                    // clears its flag, removes it and rebuilds selectedStatusIds
                                    // from what remains. This keeps the two lists the same length
                                    // and order; for example, ids [3, 8, 5] with 8 unchecked
                                    // become [3, 5].
                                    for (int x = 0; x < selectedStatusList.size(); x++) {
                                        if (selectedStatusList.get(x).getStatusId() == statusList.get(tag).getStatusId()) {
                                            selectedStatusList.get(x).setSelected(0);
                                            selectedStatusList.remove(x);
                                            if (selectedStatusList.size() > 0) {
                                                selectedStatusIds.clear();
                                                for (int y = 0; y < selectedStatusList.size(); y++) {
                                                    selectedStatusIds.add(selectedStatusList.get(y).getStatusId());
                                                }
                                            } else {
                                                selectedStatusIds.clear();
                                                selectedStatusList.clear();
                                            }

                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            } else {
                lnStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Keeps type in step with the checked button, using the same 1, 2 and 3 codes
                    // that setUpUiElement reads.
                    switch (checkedId) {
                        case R.id.rb_my_self:
                            type = 1;
                            break;
                        case R.id.rb_my_team:
                            type = 2;
                            break;
                        case R.id.rb_all:
                            type = 3;
                            break;
                    }
                }
            });
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetUiElement();
                }
            });

            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveFilteringData();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveFilteringData() {
        try {
            // stageId is taken from the flagged stage. If no stage is flagged, the value already
            // held in stageId is sent unchanged, such as 0 after Reset.
            for (int x = 0; x < stageList.size(); x++) {
                if (stageList.get(x).getSelected() == 1) {
                    stageId = stageList.get(x).getStageId();
                }
            }
            Intent intent = new Intent();
            intent.putExtra("type", type);
            // The selection lists go back as Serializable extras under the same keys
            // getIntentValues reads, so the caller can pass them in again to restore this state.
            intent.putExtra("selectedStatusIds", selectedStatusIds);
            intent.putExtra("selectedStatusList", selectedStatusList);
            intent.putExtra("stageId", stageId);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
