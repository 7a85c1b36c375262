/*
 * Lets the user pick skills for a walk-in interview form and hands the chosen list back to the
 * calling screen as the activity result. Intent extras supply the skills already selected and, for
 * walk-in access, a cached catalogue. When no catalogue is cached, it is requested from the server
 * and the reply reaches parseWalkInSkillList through the handler. The catalogue feeds the list
 * adapter, while selectedSkillList drives a row of removable chips and selectedSkillMap, keyed by
 * skill id, is shared with the adapter; each selection change redraws the chips and updates the
 * proceed controls.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.form.manpower.adapter.WalkInSkillAdapter;
import com.welvoria.helloeze.listener.WalkInSkillInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewWalkInSkillsListActivity extends HelloEzeFormModuleActivity implements WalkInSkillInterface {
    Context context = this;
    /**
     * Also passed as the tag of the skill list network request.
     */
    String TAG = InterviewWalkInSkillsListActivity.class.getSimpleName();

    @Bind(R.id.hsv)
    HorizontalScrollView hsv;

    @Bind(R.id.ln_main)
    LinearLayout lnMain;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.ln_search)
    LinearLayout lnSearch;

    @Bind(R.id.btn_clear)
    Button btnClear;

    @Bind(R.id.btn_add_skill)
    TextView btnAddSkill;

    @Bind(R.id.btn_proceed)
    TextView btnProceed;

    @Bind(R.id.lv_list)
    ListView lvLIst;

    /**
     * Sent with the skill list request.
     */
    private String heMasterId;
    private WalkInHomeDto walkInHomeDto;
    private ArrayList<ManpowerRequestDto> skillSearchList;
    private ArrayList<ManpowerRequestDto> selectedSkillList;
    /**
     * Maps skill id to its selected entry; this same map instance is handed to the adapter, so
     * changes made here reach the list after notifyDataSetChanged.
     */
    private Map<Integer, ManpowerRequestDto> selectedSkillMap;
    private WalkInSkillAdapter walkInSkillAdapter;
    /**
     * Kept as a field so the cancel and add buttons inside the dialog's own layout can dismiss it.
     */
    private AlertDialog dialog;
    private boolean accessWalkIn;
    /**
     * type and Keyword are sent unchanged with every skill list request; the keyword stays empty.
     */
    private int type = 1;
    private String Keyword = "";
    /**
     * Assigned in onPrepareOptionsMenu and null until that runs.
     */
    private MenuItem menuOk;
    /**
     * Set after a custom skill is added, so the following getSkillsList refresh also updates
     * proceed visibility, and cleared there.
     */
    private boolean isNewSkillAdded = false;

    /**
     * Receives the network replies: arg1 selects success or failure, obj carries the reply JSON
     * and arg2 the status code on failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_WALK_IN_SKILLS_LIST_SUCCESS:
                    // The progress dialog opened before the request is closed on both outcomes.
                    dismissProgressDialog();
                    parseWalkInSkillList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_WALK_IN_SKILLS_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // A 401 status ends the session and closes this screen; any other failure leaves the
            // screen open with an empty list.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_skills);
        // Order matters: views must be bound before initializeValues sets the hint, the map must
        // exist before getIntentValues fills it, and heMasterId plus any cached catalogue must be
        // read before getSkillsList decides whether to call the network.
        ButterKnife.bind(this);
        initToolbar();
        initializeValues();
        getIntentValues();
        getSkillsList();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Skills");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going back this way sets no result, so the caller gets RESULT_CANCELED and
                    // the selection is not passed back.
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeValues() {
        try {
            skillSearchList = new ArrayList<>();
            selectedSkillList = new ArrayList<>();
            selectedSkillMap = new HashMap<>();
            etSearch.setHint("Find Skill by Name");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            accessWalkIn = intent.getBooleanExtra("accessWalkIn", false);
            if (accessWalkIn) {
                walkInHomeDto = (WalkInHomeDto) intent.getSerializableExtra("walkInHomeDto");
            }
            // The selection from the extras replaces the empty list, and each entry is indexed by
            // skillId; if two entries share an id, the later one wins in the map.
            selectedSkillList = (ArrayList<ManpowerRequestDto>) intent.getSerializableExtra("selectedSkillList");
            for (ManpowerRequestDto dto : selectedSkillList) {
                selectedSkillMap.put(dto.getSkillId(), dto);
            }
            // A non-empty cached catalogue is reused, which lets getSkillsList skip the network
            // call.
            if (walkInHomeDto != null
                    && walkInHomeDto.getSkillSearchList() != null
                    && !walkInHomeDto.getSkillSearchList().isEmpty()) {
                skillSearchList = walkInHomeDto.getSkillSearchList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws from the catalogue already held or, when it is null or empty, requests it from the
     * server. It runs once at start and again after a custom skill is added.
     */
    private void getSkillsList() {
        try {
            hideKeyBoard();
            if (skillSearchList != null
                    && !skillSearchList.isEmpty()) {
                // Re-indexing keeps the map in step with entries appended to selectedSkillList,
                // such as a just-added custom skill.
                for (ManpowerRequestDto dto : selectedSkillList) {
                    selectedSkillMap.put(dto.getSkillId(), dto);
                }
                if (isNewSkillAdded) {
                    isNewSkillAdded = false;
                    handleProceedButtonVisibility();
                }
                populateSkillSearchList();
                populateHorizontalList();
            } else {
                // Without a connection nothing is requested and no message is shown.
                if (EZEOneUtil.isConnectedToInternet(this)) {
                    showProgressDialog("Loading");
                    NetworkHandler.getWalkInSkillList(TAG, handler, heMasterId, token, Keyword, type);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void parseWalkInSkillList(JSONObject jsonObject) {
        try {
            // Only a reply with status true and non-null data is parsed; anything else leaves the
            // earlier catalogue in place.
            if (jsonObject != null && jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                // The payload is decoded before its searchResult array is read. An item such as
                // skillId 12 with skillTitle "Welding" becomes a dto with id 12 and name Welding.
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                skillSearchList = new ArrayList<>();
                JSONArray searchResult = data.getJSONArray("searchResult");
                for (int i = 0; i < searchResult.length(); i++) {
                    JSONObject jsonObject1 = searchResult.getJSONObject(i);
                    ManpowerRequestDto dto = new ManpowerRequestDto();
                    dto.setSkillId(jsonObject1.getInt("skillId"));
                    dto.setSkillName(jsonObject1.getString("skillTitle"));
                    skillSearchList.add(dto);
                }
                // Indexes the current selection so the adapter can mark catalogue rows that are
                // already chosen.
                for (ManpowerRequestDto dto : selectedSkillList) {
                    selectedSkillMap.put(dto.getSkillId(), dto);
                }
                populateSkillSearchList();
                populateHorizontalList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateSkillSearchList() {
        try {
            // A new adapter over the full catalogue is built on each call; this is also how the
            // search filter is reset once the search text is cleared.
            walkInSkillAdapter = new WalkInSkillAdapter(InterviewWalkInSkillsListActivity.this,
                    android.R.layout.simple_list_item_1,
                    skillSearchList, InterviewWalkInSkillsListActivity.this, selectedSkillMap);
            lvLIst.setAdapter(walkInSkillAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateHorizontalList() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // lnMain is a child of hsv and is re-added below, so it must be detached first or
            // addView would fail because the view still has a parent.
            hsv.removeAllViews();
            lnMain.removeAllViews();
            lnMain.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedSkillList.size(); i++) {
                RelativeLayout tmplView = (RelativeLayout) inflater.inflate(R.layout.horizaontal_skill_tmpl_list_item, null);
                RelativeLayout lnSkill = (RelativeLayout) tmplView.findViewById(R.id.ln_skill);
                TextView tvSkillTitle = (TextView) tmplView.findViewById(R.id.tv_skill_title);
                LinearLayout lnCross = (LinearLayout) tmplView.findViewById(R.id.ln_cross);
                TextView tvCross = (TextView) tmplView.findViewById(R.id.tv_cross);
                // Each chip's cross button captures its index. Example: with selection [A id 5, B
                // id 9], tapping the second cross drops id 9 from the map, removes index 1 and
                // redraws with only A. Because the chips are rebuilt after every removal, the
                // captured indexes always match the list again.
                final int finalI = i;
                lnCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            setUpMainArrayList(selectedSkillList.get(finalI).getSkillId());
                            selectedSkillList.remove(finalI);
                            handleProceedButtonVisibility();
                            populateHorizontalList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                tvSkillTitle.setText(selectedSkillList.get(i).getSkillName());
                lnMain.addView(tmplView);
            }
            hsv.addView(lnMain);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the id from the shared map and notifying the adapter makes that row stop showing as
     * selected.
     */
    private void setUpMainArrayList(int skillId) {
        try {
            selectedSkillMap.remove(skillId);
            walkInSkillAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void handleUiElement() {
        try {
            btnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSkillTOWalkIn();
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // Each keystroke filters the current adapter by the typed text; the null check
                    // covers typing before the catalogue has arrived.
                    if (walkInSkillAdapter != null) {
                        walkInSkillAdapter.getFilter().filter(cs.toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                    // An emptied box rebuilds the adapter, which restores the unfiltered
                    // catalogue.
                    if (etSearch.getText().length() == 0) {
                        populateSkillSearchList();
                    }

                }

            });
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearch.setText("");
                    populateSkillSearchList();
                }
            });
            btnAddSkill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add dialog opens only once a catalogue exists, since the custom skill is
                    // appended to it.
                    if (skillSearchList != null
                            && !skillSearchList.isEmpty()) {
                        openskillDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openskillDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptsView = li.inflate(R.layout.add_new_skill_tmpl, null);

            Button btnCancel = (Button) promptsView.findViewById(R.id.btn_cancel);
            Button btnAdd = (Button) promptsView.findViewById(R.id.btn_add);
            EditText etSkillName = (EditText) promptsView.findViewById(R.id.et_skill_name);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Empty input is ignored and the name is trimmed. A custom skill gets id 0
                        // and goes into both the catalogue and the selection; getSkillsList then
                        // redraws from the now non-empty catalogue without a request.
                        if (etSkillName.getText().length() != 0) {
                            ManpowerRequestDto manpowerRequestDto = new ManpowerRequestDto();
                            manpowerRequestDto.setSkillId(0);
                            manpowerRequestDto.setSkillName(etSkillName.getText().toString().trim());
                            skillSearchList.add(manpowerRequestDto);
                            selectedSkillList.add(manpowerRequestDto);
                            dialog.dismiss();
                            isNewSkillAdded = true;
                                getSkillsList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // set the add skill layout to the dialog builder
            alertDialogBuilder.setView(promptsView);

            // create alert dialog
            dialog = alertDialogBuilder.create();

            // show it
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the 0 or 1 selected flag of the catalogue entry at position. Selecting appends it to
     * selectedSkillList, while deselecting removes the first selected entry with the same skill
     * id. Both paths refresh the adapter, the proceed controls and the chips.
     */
    @Override
    public void selectItem(int position) {
        try {
            ManpowerRequestDto manpowerRequestDto = skillSearchList.get(position);
            if (manpowerRequestDto.getSelected() == 0) {
                manpowerRequestDto.setSelected(1);
                skillSearchList.set(position, manpowerRequestDto);
                walkInSkillAdapter.notifyDataSetChanged();
                selectedSkillList.add(manpowerRequestDto);
                handleProceedButtonVisibility();
                populateHorizontalList();
            } else {
                manpowerRequestDto.setSelected(0);
                skillSearchList.set(position, manpowerRequestDto);
                walkInSkillAdapter.notifyDataSetChanged();
                setUpSelectedList(manpowerRequestDto.getSkillId());
                handleProceedButtonVisibility();
                populateHorizontalList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addItem(ManpowerRequestDto item) {
        try {
            selectedSkillMap.put(item.getSkillId(), item);
            selectedSkillList.add(item);
            populateHorizontalList();
            handleProceedButtonVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleProceedButtonVisibility() {
        try {
            // The proceed button and the OK menu item are shown only while at least one skill is
            // selected.
            if (selectedSkillList.isEmpty() || selectedSkillList.size() == 0) {
                btnProceed.setVisibility(View.GONE);
                menuOk.setVisible(false);
            } else {
                btnProceed.setVisibility(View.VISIBLE);
                menuOk.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(ManpowerRequestDto item) {
        try {
            selectedSkillMap.remove(item.getSkillId());
            setUpSelectedList(item.getSkillId());
            populateHorizontalList();
            handleProceedButtonVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry whose id matches, then redraws the chips; with no match the
     * list is unchanged. Example: [A 5, B 9, C 5] with id 5 becomes [B 9, C 5].
     */
    private void setUpSelectedList(int skillId) {
        try {
            for (int i = 0; i < selectedSkillList.size(); i++) {
                if (selectedSkillList.get(i).getSkillId() == skillId) {
                    selectedSkillList.remove(i);
                    break;
                }
            }
            populateHorizontalList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_proceed, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown; it captures the OK item and applies the same visibility
        // rule as handleProceedButtonVisibility.
        menuOk = menu.findItem(R.id.ok);
        if (selectedSkillList.isEmpty() || selectedSkillList.size() == 0) {
            btnProceed.setVisibility(View.GONE);
            menuOk.setVisible(false);
        } else {
            btnProceed.setVisibility(View.VISIBLE);
            menuOk.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The OK item returns the selection just as the proceed button does; every item still goes
        // on to the superclass.
        if (item.getItemId() == R.id.ok) {
            saveSkillTOWalkIn();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveSkillTOWalkIn() {
        try {
            Intent intent = new Intent();
            // The selection is returned under the same "selectedSkillList" key that
            // getIntentValues reads, so the caller can pass it back on the next visit.
            intent.putExtra("selectedSkillList", selectedSkillList);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void hideKeyBoard() {
        try {
            View view = this.getCurrentFocus();
            // The keyboard is hidden only when a view has focus, because the window token comes
            // from that view.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
