/*
 * Lets the user pick primary or secondary skills, with an int flag from the launching intent
 * choosing the mode (0 for primary, 1 for secondary). onCreate binds the views, reads any skills
 * already selected, requests the full skill list over the network, and draws the selected skills
 * as removable chips in a horizontal row. The server reply comes back through handler, is parsed
 * into skillList, and is shown in a ListView whose adapter calls back into selectItem, addItem and
 * removeItem. The selection is kept twice: as a list per mode and in selectedSkillMap keyed by
 * skill id, which the adapter also receives. The OK menu item returns the current mode's list as
 * the activity result and closes the screen.
 */
package com.welvoria.helloeze.form.manpower;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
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
import com.welvoria.helloeze.form.manpower.adapter.RequestKeySkillsAdapter;
import com.welvoria.helloeze.listener.RequestSkillsListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RequestSkillsListInterface so the list adapter can report taps and selection changes
 * back to this activity.
 */
public class ManpowerRequestKeySkillsActivity extends HelloEzeFormModuleActivity implements RequestSkillsListInterface {

    private static final String TAG = "ManpowerRequestKeySkillsActivity";

    /**
     * Captured at construction; it is the activity itself and is used for dialogs, system services
     * and network checks.
     */
    private Context context = this;
    private AlertDialog dialog;
    @Bind(R.id.btn_add_new_skill)
    Button btnAddNewSkill;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.lv_list)
    ListView lvList;
    private RequestKeySkillsAdapter requestKeySkillsAdapter;

    /**
     * Full list from the server; stays empty until parseKeySkillsData replaces it with a fresh
     * list.
     */
    private ArrayList<ManpowerRequestDto> skillList;
    private ArrayList<ManpowerRequestDto> skillSearchList;
    private ArrayList<ManpowerRequestDto> secondarySkillSearchList;
    /**
     * Selection for flag 0; the next list holds the selection for flag 1. Each starts empty and is
     * replaced by the intent extra when one is present.
     */
    private ArrayList<ManpowerRequestDto> selectedSkillList;
    private ArrayList<ManpowerRequestDto> selectedSecondarySkillList;
    private ArrayList<ManpowerRequestDto> intentSelectedSkillsList;

    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;

    private MenuItem menuOk;
    private MenuItem menuSelect;
    /**
     * Mode switch read in getIntentValue: 0 works on the primary lists, 1 on the secondary lists.
     * Most branches in this class do nothing for any other value.
     */
    int flag;
    private boolean isNewSkillAdded = false;
    /**
     * One map serves both modes, keyed by skill id, so two skills with the same id share one
     * entry.
     */
    private Map<Integer, ManpowerRequestDto> selectedSkillMap;
    private Map<Integer, ManpowerRequestDto> selectedSecondarySkillMap;

    /**
     * Receives the network result on the main thread; only the two message kinds below are
     * handled, and any other arg1 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // key skills response
                case Constant.MessageState.GET_KEY_SkILLS_DATA_SUCCESS: {
                    dismissProgressDialog();
                    // On success the reply body arrives in msg.obj as a JSONObject.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    parseKeySkillsData(jsonObject);
                }
                break;

                // server error
                case Constant.MessageState.GET_KEY_SkILLS_DATA_FAIL: {
                    dismissProgressDialog();
                    // On failure arg2 carries the HTTP status code, which handleInvalidToken
                    // inspects.
                    handleInvalidToken(msg);
                }
                break;
            }
        }
    };

    /**
     * Logs the user out and closes the screen only when the device is online and the status is
     * 401; any other failure only hides the progress dialog, leaving an empty list.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (msg.arg2 == 401) {
                    WelvoRiaCommonClass.logoutSession(context);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_request_key_skills);
        // Must run before getIntentValue, which sets text on btnAddNewSkill.
        ButterKnife.bind(this);
        initToolbar();
        // Creates the empty lists first, so getIntentValue can replace them and any extra that is
        // missing leaves an empty list instead of null.
        initializeElement();
        getIntentValue();
        // initToolbar titles the screen for primary skills; the secondary mode overwrites that
        // title here.
        if (flag == 1) {
            getSupportActionBar().setTitle(Html.fromHtml("Secondary Skills"));
        }
        handleUiElement();
        // Asynchronous: skillList stays empty until the handler fills it and redraws the list.
        getPrimarySkills();
        showSelectedSkills();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Primary Skills"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back arrow closes the screen without setting a result.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeElement() {
        try {
            selectedSkillList = new ArrayList<>();
            skillList = new ArrayList<>();
            skillSearchList = new ArrayList<>();
            secondarySkillSearchList = new ArrayList<>();
            selectedSecondarySkillList = new ArrayList<>();
            intentSelectedSkillsList = new ArrayList<>();
            // Only the shared map is created here; every put and remove in this class goes to
            // selectedSkillMap.
            selectedSkillMap = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            int activityFlag;
            Intent intent = getIntent();
            // Both activityFlag branches below read the same extras in the same way. With any
            // other activityFlag, flag stays 0 and both selection lists stay empty.
            activityFlag = intent.getIntExtra("activityFlag", 0);
            if (activityFlag == 1) {
                // Defaults to the current field value, which is 0, so a missing extra means
                // primary mode.
                flag = intent.getIntExtra("flag", flag);
                if (flag == 0) {
                    btnAddNewSkill.setText("Add New Primary Skill");
                    // The extra is cast unchecked to a list of ManpowerRequestDto; any other
                    // content would fail later, when the elements are read.
                    if (intent.hasExtra("selectedSkillList"))
                        selectedSkillList = (ArrayList<ManpowerRequestDto>) intent.getSerializableExtra("selectedSkillList");
                } else if (flag == 1) {
                    btnAddNewSkill.setText("Add New Secondary Skill");
                    if (intent.hasExtra("secondarySelectedSkillList"))
                        selectedSecondarySkillList = (ArrayList<ManpowerRequestDto>) intent.getSerializableExtra("secondarySelectedSkillList");
                }
            } else if (activityFlag == 0) {
                flag = intent.getIntExtra("flag", flag);
                if (flag == 0) {
                    btnAddNewSkill.setText("Add New Primary Skill");
                    if (intent.hasExtra("selectedSkillList"))
                        selectedSkillList = (ArrayList<ManpowerRequestDto>) intent.getSerializableExtra("selectedSkillList");
                } else if (flag == 1) {
                    btnAddNewSkill.setText("Add New Secondary Skill");
                    if (intent.hasExtra("secondarySelectedSkillList"))
                        selectedSecondarySkillList = (ArrayList<ManpowerRequestDto>) intent.getSerializableExtra("secondarySelectedSkillList");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text also fires onTextChanged; the explicit populateListView
                    // then rebuilds the adapter once more over the full list.
                    etSearch.setText("");
                    populateListView();
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each keystroke rebuilds the adapter over the whole skillList, then filters
                    // it with the untrimmed text. Filtering is skipped while no skills are loaded,
                    // and empty text leaves the full list.
                    populateListView();
                    if (etSearch.getText().toString().length() != 0) {
                        etSearch.getText().toString().trim();
                        if (!skillList.isEmpty())
                            requestKeySkillsAdapter.getFilter().filter(s.toString());
                    } else {
                        populateListView();
                    }
                }
            });

            lnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike typing, tapping the search row filters with the trimmed text.
                    String filterString = etSearch.getText().toString().trim();
                    requestKeySkillsAdapter.getFilter().filter(filterString);
                }
            });

            btnAddNewSkill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSkillDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPrimarySkills() {
        try {
            // With no connection no request is made and no dialog appears, so the list stays
            // empty. The same request is sent in both modes.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The reply is delivered later to handler; parseKeySkillsData runs from there.
                NetworkHandler.getManpowerPrimarySkills(TAG, handler, token, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseKeySkillsData(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // The reply is used only when status is true and data is present; otherwise the
                // current list stays on screen.
                if (jsonObject.getBoolean("status")) {
                    String message = jsonObject.getString("message");
                    if (jsonObject != null && !jsonObject.isNull("data")) {
                        // The payload is decrypted and decompressed into an object expected to
                        // hold a skillList array of objects with skillId and skillName.
                        JSONObject keySkillResponse = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                        JSONArray jsonArray = keySkillResponse.getJSONArray("skillList");
                        // skillList is replaced before the loop. If an entry lacks a key, the
                        // exception leaves this partial list in the field without calling
                        // populateListView.
                        skillList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            ManpowerRequestDto manpowerRequestDto = new ManpowerRequestDto();
                            manpowerRequestDto.setSkillId(json.getInt("skillId"));
                            manpowerRequestDto.setSkillName(json.getString("skillName"));
                            skillList.add(manpowerRequestDto);
                        }
                        populateListView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A new adapter is built on each call over the current skillList, and it receives
            // selectedSkillMap so it works on the same selection map this activity edits.
            requestKeySkillsAdapter = new RequestKeySkillsAdapter(context, android.R.layout.simple_list_item_1, skillList, ManpowerRequestKeySkillsActivity.this, intentSelectedSkillsList, selectedSkillMap);
            lvList.setAdapter(requestKeySkillsAdapter);
            requestKeySkillsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is kept in a field so the button listeners can dismiss it.
     */
    private void openSkillDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ManpowerRequestKeySkillsActivity.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.add_new_skill_tmpl, null);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            Button btnAdd = (Button) dialogView.findViewById(R.id.btn_add);
            final EditText etSkillName = (EditText) dialogView.findViewById(R.id.et_skill_name);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The check is made on the untrimmed text, so a name of only spaces passes
                        // and is stored as an empty string after trim.
                        if (!(etSkillName.getText().length() == 0)) {
                            if (flag == 0) {
                                ManpowerRequestDto skill = new ManpowerRequestDto();
                                // Skills added by hand get id 0, so in selectedSkillMap each new
                                // one replaces the previous id-0 entry.
                                skill.setSkillId(0);
                                skill.setSkillName(etSkillName.getText().toString().trim());
                                // Adding to the search list makes it non-empty, which
                                // getSkillsList requires before it does anything.
                                skillSearchList.add(skill);
                                selectedSkillList.add(skill);
                                dialog.dismiss();
                                // Set before getSkillsList so that call refreshes the OK item's
                                // visibility, then clears the flag.
                                isNewSkillAdded = true;
                                getSkillsList();
                            } else if (flag == 1) {
                                ManpowerRequestDto skill = new ManpowerRequestDto();
                                skill.setSkillId(0);
                                skill.setSkillName(etSkillName.getText().toString().trim());
                                secondarySkillSearchList.add(skill);
                                selectedSecondarySkillList.add(skill);
                                dialog.dismiss();
                                isNewSkillAdded = true;
                                getSkillsList();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialogBuilder.setView(dialogView);
            dialog = alertDialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSkillsList() {
        try {
            // Closes the soft keyboard left open by the dialog's text field.
            hideKeyBoard();
            if (flag == 0) {
                if (skillSearchList != null &&
                        !skillSearchList.isEmpty()) {
                    // Copies the whole selection into the map again; entries already present are
                    // overwritten with the same objects.
                    for (ManpowerRequestDto skillDto : selectedSkillList) {
                        selectedSkillMap.put(skillDto.getSkillId(), skillDto);
                    }
                    if (isNewSkillAdded) {
                        isNewSkillAdded = false;
                        handleProceedButtonVisibility();
                    }
                    populateHorizontalList(selectedSkillList);
                }
            } else if (flag == 1) {
                if (secondarySkillSearchList != null &&
                        !secondarySkillSearchList.isEmpty()) {
                    for (ManpowerRequestDto skillDto : selectedSecondarySkillList) {
                        // The secondary mode also writes into selectedSkillMap.
                        selectedSkillMap.put(skillDto.getSkillId(), skillDto);
                    }
                    if (isNewSkillAdded) {
                        isNewSkillAdded = false;
                        handleProceedButtonVisibility();
                    }
                    populateHorizontalList(selectedSecondarySkillList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyBoard() {
        try {
            View view = getCurrentFocus();
            // Does nothing when no view has focus, since there is no window token to hide the
            // keyboard from.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSelectedSkills() {
        if (flag == 0) {
            if ((selectedSkillList != null) && (!selectedSkillList.isEmpty())) {
                for (ManpowerRequestDto requestDto : selectedSkillList) {
                    // Loads the selection passed in by the intent into the map so the list can
                    // show those skills as selected.
                    selectedSkillMap.put(requestDto.getSkillId(), requestDto);
                }
                populateHorizontalList(selectedSkillList);
                // This usually runs before the network reply, so it builds the adapter over an
                // empty skillList; parseKeySkillsData rebuilds it later.
                populateListView();
            }
        } else if ((flag == 1) && (selectedSecondarySkillList.size() > 0)) {
            // The secondary branch has no null check, so it relies on selectedSecondarySkillList
            // being non-null.
            for (ManpowerRequestDto requestDto : selectedSecondarySkillList) {
                selectedSkillMap.put(requestDto.getSkillId(), requestDto);
            }
            populateHorizontalList(selectedSecondarySkillList);
            populateListView();
        }
    }

    /**
     * The parameter shadows the skillList field, so inside this method skillList means the
     * selection list passed in, not the server list.
     */
    private void populateHorizontalList(final ArrayList<ManpowerRequestDto> skillList) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // lnMain is detached from hsv before it is added back below; Android rejects adding a
            // view that already has a parent.
            hsv.removeAllViews();
            lnMain.removeAllViews();
            lnMain.setVisibility(View.VISIBLE);
            for (int i = 0; i < skillList.size(); i++) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.horizaontal_skill_tmpl_list_item, null);
                RelativeLayout lnSkill = (RelativeLayout) layout.findViewById(R.id.ln_skill);
                TextView tvSkillTitle = (TextView) layout.findViewById(R.id.tv_skill_title);
                LinearLayout lnCross = (LinearLayout) layout.findViewById(R.id.ln_cross);
                TextView tvCross = (TextView) layout.findViewById(R.id.tv_cross);
                // Each chip's close listener keeps its index at draw time. The list is redrawn
                // after each removal, so those indexes stay valid: with [A, B, C], closing B
                // removes index 1 and redraws A and C at 0 and 1.
                final int finalI = i;
                lnCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Removes the id from the shared map before the list entry is dropped;
                            // for hand-added skills the id is 0, which removes the map entry that
                            // all of them share.
                            setUpMainArrayList(skillList.get(finalI).getSkillId());
                            skillList.remove(finalI);
                            handleProceedButtonVisibility();
                            populateHorizontalList(skillList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                tvSkillTitle.setText(skillList.get(i).getSkillName());
                lnMain.addView(layout);
            }
            // The chip row is rebuilt from scratch on each call, so it always reflects the list
            // that was passed.
            hsv.addView(lnMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleProceedButtonVisibility() {
        try {
            // OK is shown only while the current mode's selection is non-empty.
            if (flag == 0) {
                if (!selectedSkillList.isEmpty() && selectedSkillList.size() != 0) {
                    menuOk.setVisible(true);
                } else {
                    menuOk.setVisible(false);
                }
            } else if (flag == 1) {
                if (!selectedSecondarySkillList.isEmpty() && selectedSecondarySkillList.size() != 0) {
                    menuOk.setVisible(true);
                } else {
                    menuOk.setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpMainArrayList(int skillId) {
        try {
            // The map is the selection state the adapter was given, so the adapter is refreshed
            // afterwards to redraw the rows.
            selectedSkillMap.remove(skillId);
            requestKeySkillsAdapter.notifyDataSetChanged();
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
        // menuOk and menuSelect both refer to the one OK item, which is captured here; before this
        // runs, both fields are null.
        menuOk = menu.findItem(R.id.ok);
        menuSelect = menuOk;
        if (flag == 0) {
            if (!selectedSkillList.isEmpty() && selectedSkillList.size() != 0) {
                menuOk.setVisible(true);
            } else {
                menuOk.setVisible(false);
            }
        } else if (flag == 1) {
            if (!selectedSecondarySkillList.isEmpty() && selectedSecondarySkillList.size() != 0) {
                menuOk.setVisible(true);
            } else {
                menuOk.setVisible(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the OK item is handled here; any other item, including Home, goes to the
        // superclass.
        switch (id) {
            case R.id.ok:
                setSkillsToTemplate();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setSkillsToTemplate() {
        try {
            if (flag == 0) {
                // An empty selection closes the screen without calling setResult, so the caller
                // gets the default cancelled result.
                if (selectedSkillList.size() != 0) {
                    Intent intent = new Intent();
                    // The primary result uses the same extra name the activity reads as input.
                    intent.putExtra("selectedSkillList", selectedSkillList);
                    setResult(Activity.RESULT_OK, intent);
                    super.onBackPressed();
                } else {
                    super.onBackPressed();
                }
            } else if (flag == 1) {
                if (selectedSecondarySkillList.size() != 0) {
                    Intent intent = new Intent();
                    // The secondary result is stored under selectedSecondarySkillList, while the
                    // input was read from secondarySelectedSkillList, so the caller must read this
                    // name.
                    intent.putExtra("selectedSecondarySkillList", selectedSecondarySkillList);
                    setResult(Activity.RESULT_OK, intent);
                    super.onBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void selectItem(int position) {
        try {
            if (flag == 0) {
                // position indexes the full skillList; the dto's selected value of 0 or 1 decides
                // whether the tap adds or removes the skill.
                ManpowerRequestDto requestDto = skillList.get(position);
                if (requestDto.getSelected() == 0) {
                    requestDto.setSelected(1);
                    selectedSkillList.add(requestDto);
                    menuSelect.setVisible(true);
                } else {
                    requestDto.setSelected(0);
                    // Removes the dto by equals first; setUpSelectedList then removes the first
                    // remaining entry with the same id, so a list holding two entries for one id
                    // loses both.
                    selectedSkillList.remove(requestDto);
                    if (selectedSkillList.size() == 0) {
                        menuSelect.setVisible(false);
                    }
                    // This toggle edits only the list and the dto's selected value; unlike addItem
                    // and removeItem, it does not update selectedSkillMap.
                    setUpSelectedList(requestDto.getSkillId(), selectedSkillList);
                }
                skillList.set(position, requestDto);
                requestKeySkillsAdapter.notifyDataSetChanged();
                // The chips are redrawn from the updated selection after each toggle.
                populateHorizontalList(selectedSkillList);
            } else if (flag == 1) {
                ManpowerRequestDto requestDto = skillList.get(position);
                if (requestDto.getSelected() == 0) {
                    requestDto.setSelected(1);
                    selectedSecondarySkillList.add(requestDto);
                    menuSelect.setVisible(true);
                } else {
                    requestDto.setSelected(0);
                    selectedSecondarySkillList.remove(requestDto);
                    if (selectedSecondarySkillList.size() == 0) {
                        menuSelect.setVisible(false);
                    }
                    setUpSelectedList(requestDto.getSkillId(), selectedSecondarySkillList);
                }
                skillList.set(position, requestDto);
                requestKeySkillsAdapter.notifyDataSetChanged();
                populateHorizontalList(selectedSecondarySkillList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpSelectedList(int skillListId, final ArrayList<ManpowerRequestDto> selectedList) {
        try {
            // Removes only the first entry whose id matches, then stops, and redraws the chips
            // even when nothing matched.
            for (int i = 0; i < selectedList.size(); i++) {
                ManpowerRequestDto requestDto = selectedList.get(i);
                if (requestDto.getSkillId() == skillListId) {
                    selectedList.remove(i);
                    break;
                }
            }
            populateHorizontalList(selectedList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addItem(ManpowerRequestDto requestDto) {
        try {
            if (flag == 0) {
                // The map entry and the list entry are both added, keeping the adapter's view of
                // the selection and the chips in step.
                selectedSkillMap.put(requestDto.getSkillId(), requestDto);
                selectedSkillList.add(requestDto);
                populateHorizontalList(selectedSkillList);
                handleProceedButtonVisibility();
            } else if (flag == 1) {
                selectedSkillMap.put(requestDto.getSkillId(), requestDto);
                selectedSecondarySkillList.add(requestDto);
                populateHorizontalList(selectedSecondarySkillList);
                handleProceedButtonVisibility();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(ManpowerRequestDto requestDto) {
        try {
            if (flag == 0) {
                // Removal goes by id: the map entry for that id and the first list entry with that
                // id are dropped, which may be another object than the one passed.
                selectedSkillMap.remove(requestDto.getSkillId());
                setUpSelectedList(requestDto.getSkillId(), selectedSkillList);
                populateHorizontalList(selectedSkillList);
                handleProceedButtonVisibility();
            } else if (flag == 1) {
                selectedSkillMap.remove(requestDto.getSkillId());
                setUpSelectedList(requestDto.getSkillId(), selectedSecondarySkillList);
                populateHorizontalList(selectedSecondarySkillList);
                handleProceedButtonVisibility();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
