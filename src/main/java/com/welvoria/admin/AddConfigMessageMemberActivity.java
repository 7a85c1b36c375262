/*
 * Lets an admin choose one user and set which branches, departments, grades and groups that user
 * covers, along with three 0/1 flags, and then saves that choice to the server. In new mode the
 * admin searches first: getUserList sends the keyword, the handler passes the reply to
 * parseSearchUserSuccessResponse, and tapping a result runs populateUiElement. In edit mode the
 * member arrives in the intent and populateUiElement runs at once. populateUiElement copies the
 * four option lists from masterMemberDto, marks the member's items and builds adapters that report
 * taps back through selectItem. The selected lists and flags decide whether the save item appears,
 * and saveMemberTask posts them; a successful reply closes the screen with RESULT_OK.
 */
package com.welvoria.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ConfigMessageSearchMemberAdapter;
import com.welvoria.admin.dto.ConfigMessageMemberDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.MessageFormSelectContactListAdapter;
import com.welvoria.helloeze.listener.MessageFormSelectContactInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MessageFormSelectContactInterface so that each of the four list adapters, built with
 * this activity as its listener, reports taps to selectItem along with its type number (1 branch,
 * 2 department, 3 grade, 4 group).
 */
public class AddConfigMessageMemberActivity extends HelloEzeFormModuleActivity implements MessageFormSelectContactInterface {

    private static final String TAG = AddConfigMessageMemberActivity.class.getSimpleName();
    /**
     * Refers to the activity itself, so the anonymous listeners below can pass a Context where
     * this would mean the listener.
     */
    private Context context = this;

    @Bind(R.id.sc_main)
    ScrollView scMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.ln_search_layout)
    LinearLayout lnSearchLaout;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ln_branch)
    LinearLayout lnBranch;
    @Bind(R.id.iv_branch_down)
    ImageView ivBranchDown;
    @Bind(R.id.iv_branch_up)
    ImageView ivBranchUp;
    @Bind(R.id.ln_branch_list)
    LinearLayout lnBranchList;
    @Bind(R.id.ln_branch_select_all)
    LinearLayout lnBranchSelectAll;
    @Bind(R.id.iv_branch_tick)
    ImageView ivBranchTick;
    @Bind(R.id.lv_branch)
    ExpandableHeightListView lvBranch;
    @Bind(R.id.ln_department)
    LinearLayout lnDepartment;
    @Bind(R.id.iv_department_down)
    ImageView ivDepartmentDown;
    @Bind(R.id.iv_department_up)
    ImageView ivDepartmentUp;
    @Bind(R.id.ln_department_list)
    LinearLayout lnDepartmentList;
    @Bind(R.id.ln_department_select_all)
    LinearLayout lnDepartmentSelectAll;
    @Bind(R.id.iv_department_tick)
    ImageView ivDepartmentTick;
    @Bind(R.id.lv_department)
    ExpandableHeightListView lvDepartment;
    @Bind(R.id.ln_group)
    LinearLayout lnGroup;
    @Bind(R.id.iv_group_down)
    ImageView ivGroupDown;
    @Bind(R.id.iv_group_up)
    ImageView ivGroupUp;
    @Bind(R.id.ln_group_list)
    LinearLayout lnGroupList;
    @Bind(R.id.ln_group_select_all)
    LinearLayout lnGroupSelectAll;
    @Bind(R.id.iv_group_tick)
    ImageView ivGroupTick;
    @Bind(R.id.lv_group)
    ExpandableHeightListView lvGroup;
    @Bind(R.id.ln_grade)
    LinearLayout lnGrade;
    @Bind(R.id.iv_grade_down)
    ImageView ivGradeDown;
    @Bind(R.id.iv_grade_up)
    ImageView ivGradeUp;
    @Bind(R.id.ln_grade_list)
    LinearLayout lnGradeList;
    @Bind(R.id.ln_grade_select_all)
    LinearLayout lnGradeSelectAll;
    @Bind(R.id.iv_grade_tick)
    ImageView ivGradeTick;
    @Bind(R.id.lv_grade)
    ExpandableHeightListView lvGrade;
    @Bind(R.id.cb_normal)
    CheckBox cbNormal;
    @Bind(R.id.cb_savings)
    CheckBox cbSavings;
    @Bind(R.id.cb_sms)
    CheckBox cbSms;

    /**
     * isNew chooses between search mode and edit mode. Each is*Flag records whether its section is
     * expanded, and only that section's header click flips it.
     */
    private boolean isNew, isBranchFlag, isDepartmentFlag, isGradeFlag, isGroupFlag;
    /**
     * Full option lists for the four categories, copied from masterMemberDto in populateUiElement;
     * each item's isSelected value (0 or 1) is what the adapters show as ticked.
     */
    private ArrayList<ModuleDto> branchList, departmentList, gradeList, groupList;
    private MessageFormSelectContactListAdapter branchListAdapter, departmentListAdapter, gradeListAdapter, groupListAdapter;
    /**
     * The subsets the user has chosen. Their entries are the same ModuleDto objects as in the full
     * lists, and selectItem, selectAll and deselectAll keep them in step with isSelected.
     * saveMemberTask sends them, and the save item needs at least one of them to be non-empty.
     */
    private ArrayList<ModuleDto> selectedBranchList, selectedDepartmentList, selectedGradeList, selectedGroupList;
    /**
     * Select-all state for each section, mirrored by its tick icon; the row click listeners toggle
     * it, and handleSelectAll recomputes it after every single tap.
     */
    private boolean branchSelectAll, departmentSelectAll, gradeSelectAll, groupSelectAll;
    private String companyId;
    /**
     * selectedMemberDto is the member being configured, taken from the intent or from a tapped
     * search result; masterMemberDto supplies every option the four lists can show.
     */
    private ConfigMessageMemberDto selectedMemberDto, masterMemberDto;
    /**
     * 0/1 values kept in step with the three checkboxes and sent as isNormal, isTaxSaving and
     * isSMSEnabled.
     */
    private int normal, savings, sms;


    /**
     * Receives network results on the main thread: arg1 carries the result state, obj carries the
     * JSON reply, and on failure arg2 carries the status code. Each case dismisses the progress
     * dialog first, so the dialog closes whether the call succeeds or fails.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // search user list succeeded
                case Constant.MessageState.GET_CONFIG_MESSAGE_SEARCH_USER_SUCCESS:
                    dismissProgressDialog();
                    parseSearchUserSuccessResponse((JSONObject) msg.obj);
                    break;

                // search user list failed
                case Constant.MessageState.GET_CONFIG_MESSAGE_SEARCH_USER_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // save member succeeded
                case Constant.MessageState.SAVE_CONFIG_MESSAGE_SEARCH_USER_SUCCESS:
                    dismissProgressDialog();
                    parseSuccessResponse((JSONObject) msg.obj);
                    break;

                // save member failed
                case Constant.MessageState.SAVE_CONFIG_MESSAGE_SEARCH_USER_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * A 401 logs the session out and closes this screen; any other failure code leaves the screen
     * as it is and shows no message.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Looked up again in every onPrepareOptionsMenu call, which is where its visibility is
     * decided.
     */
    private MenuItem saveMenu;
    private ConfigMessageSearchMemberAdapter configMessageSearchMemberAdapter;
    /**
     * Rebuilt on each successful search and cleared once a result is picked.
     */
    private ArrayList<ConfigMessageMemberDto> memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_config_message_member);
        ButterKnife.bind(this);
        etSearch.setHint("Find Name, Emp. Code or Mobile No.");
        // Order matters here. Binding must come before handleUIElement, because the listeners
        // attach to bound views. handleUIElement must come before getIntentValue, so that the
        // setChecked calls in edit mode trigger the checkbox listeners that set normal, savings
        // and sms; otherwise those flags would stay 0 and the save item would stay hidden.
        initToolBar();
        handleUIElement();
        getIntentValue();
    }

    /**
     * The back arrow closes the screen without setting a result. Any exception here is printed,
     * and the screen carries on without the toolbar setup.
     */
    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("User Settings");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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

    /**
     * isNew defaults to true when the extra is missing. companyId is later sent as HEMasterId. An
     * exception here is printed and leaves the screen partly set up.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            companyId = getIntent().getStringExtra("companyId");
            masterMemberDto = (ConfigMessageMemberDto) intent.getSerializableExtra("masterMemberDto");
            selectedMemberDto = (ConfigMessageMemberDto) intent.getSerializableExtra("selectedMemberDto");
            isNew = intent.getBooleanExtra("isNew", true);
            // New mode shows only the search layout and starts with empty selected lists, so
            // onPrepareOptionsMenu and the select-all logic find lists rather than null before any
            // member is picked.
            if (isNew) {
                scMain.setVisibility(View.GONE);
                lnMain.setVisibility(View.VISIBLE);
                lnSearchLaout.setVisibility(View.VISIBLE);
                selectedBranchList = new ArrayList<>();
                selectedDepartmentList = new ArrayList<>();
                selectedGradeList = new ArrayList<>();
                selectedGroupList = new ArrayList<>();
            } else {
                scMain.setVisibility(View.VISIBLE);
                lnMain.setVisibility(View.GONE);
                lnSearchLaout.setVisibility(View.GONE);
                // A checkbox is set only when its value is 1, since unchecked is the starting
                // state. Changing it fires the listener, which sets normal to 1.
                if (selectedMemberDto.getNormal() == 1) {
                    cbNormal.setChecked(true);
                }
                if (selectedMemberDto.getSavings() == 1) {
                    cbSavings.setChecked(true);
                }
                if (selectedMemberDto.getSMS() == 1) {
                    cbSms.setChecked(true);
                }
                populateUiElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateBranchList() {
        try {
            // A section with a null or empty list gets no adapter, and its header click never
            // shows its panel.
            if (branchList != null && !branchList.isEmpty()) {
                // The trailing 1 is the type number this adapter passes back to selectItem; 2, 3
                // and 4 below mark the other sections.
                branchListAdapter = new MessageFormSelectContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, branchList, this, 1);
                lvBranch.setAdapter(branchListAdapter);
                lvBranch.setExpanded(true);
                branchListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateDepartmentList() {
        try {
            if (departmentList != null && !departmentList.isEmpty()) {
                departmentListAdapter = new MessageFormSelectContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, departmentList, this, 2);
                lvDepartment.setAdapter(departmentListAdapter);
                lvDepartment.setExpanded(true);
                departmentListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGradeList() {
        try {
            if (gradeList != null && !gradeList.isEmpty()) {
                gradeListAdapter = new MessageFormSelectContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, gradeList, this, 3);
                lvGrade.setAdapter(gradeListAdapter);
                lvGrade.setExpanded(true);
                gradeListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGroupList() {
        try {
            if (groupList != null && !groupList.isEmpty()) {
                groupListAdapter = new MessageFormSelectContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, groupList, this, 4);
                lvGroup.setAdapter(groupListAdapter);
                lvGroup.setExpanded(true);
                groupListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUIElement() {
        // A search can start from this button or from the keyboard's search action; both hide the
        // keyboard first so the results are visible.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                getUserList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves every other editor
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    getUserList();
                    return true;
                }
                return false;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text; the current result list stays on screen.
                etSearch.setText("");
            }
        });
        // The four header listeners share one pattern. On expand, the up arrow shows and the list
        // panel opens only if the list has items. The flag turns true even when there is nothing
        // to show, so the next tap always collapses.
        lnBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBranchFlag) {
                    ivBranchUp.setVisibility(View.VISIBLE);
                    ivBranchDown.setVisibility(View.GONE);
                    if (branchList != null && !branchList.isEmpty()) {
                        lnBranchList.setVisibility(View.VISIBLE);
                    }
                    isBranchFlag = true;
                } else {
                    ivBranchUp.setVisibility(View.GONE);
                    ivBranchDown.setVisibility(View.VISIBLE);
                    lnBranchList.setVisibility(View.GONE);
                    isBranchFlag = false;
                }
            }
        });
        lnDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDepartmentFlag) {
                    ivDepartmentUp.setVisibility(View.VISIBLE);
                    ivDepartmentDown.setVisibility(View.GONE);
                    if (departmentList != null && !departmentList.isEmpty()) {
                        lnDepartmentList.setVisibility(View.VISIBLE);
                    }
                    isDepartmentFlag = true;
                } else {
                    ivDepartmentUp.setVisibility(View.GONE);
                    ivDepartmentDown.setVisibility(View.VISIBLE);
                    lnDepartmentList.setVisibility(View.GONE);
                    isDepartmentFlag = false;
                }
            }
        });
        lnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGroupFlag) {
                    ivGroupUp.setVisibility(View.VISIBLE);
                    ivGroupDown.setVisibility(View.GONE);
                    if (groupList != null && !groupList.isEmpty()) {
                        lnGroupList.setVisibility(View.VISIBLE);
                    }
                    isGroupFlag = true;
                } else {
                    ivGroupUp.setVisibility(View.GONE);
                    ivGroupDown.setVisibility(View.VISIBLE);
                    lnGroupList.setVisibility(View.GONE);
                    isGroupFlag = false;
                }
            }
        });
        lnGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGradeFlag) {
                    ivGradeUp.setVisibility(View.VISIBLE);
                    ivGradeDown.setVisibility(View.GONE);
                    if (gradeList != null && !gradeList.isEmpty()) {
                        lnGradeList.setVisibility(View.VISIBLE);
                    }
                    isGradeFlag = true;
                } else {
                    ivGradeUp.setVisibility(View.GONE);
                    ivGradeDown.setVisibility(View.VISIBLE);
                    lnGradeList.setVisibility(View.GONE);
                    isGradeFlag = false;
                }
            }
        });
        // The four select-all listeners share one pattern: they set the flag and the tick icon
        // first, then mark or unmark every item in the matching category.
        lnBranchSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!branchSelectAll) {
                    branchSelectAll = true;
                    ivBranchTick.setVisibility(View.VISIBLE);
                    selectAll(1);
                } else {
                    branchSelectAll = false;
                    ivBranchTick.setVisibility(View.GONE);
                    deselectAll(1);
                }
            }
        });
        lnDepartmentSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!departmentSelectAll) {
                    departmentSelectAll = true;
                    ivDepartmentTick.setVisibility(View.VISIBLE);
                    selectAll(2);
                } else {
                    departmentSelectAll = false;
                    ivDepartmentTick.setVisibility(View.GONE);
                    deselectAll(2);
                }
            }
        });
        lnGradeSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gradeSelectAll) {
                    gradeSelectAll = true;
                    ivGradeTick.setVisibility(View.VISIBLE);
                    selectAll(3);
                } else {
                    gradeSelectAll = false;
                    ivGradeTick.setVisibility(View.GONE);
                    deselectAll(3);
                }
            }
        });
        lnGroupSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!groupSelectAll) {
                    groupSelectAll = true;
                    ivGroupTick.setVisibility(View.VISIBLE);
                    selectAll(4);
                } else {
                    groupSelectAll = false;
                    ivGroupTick.setVisibility(View.GONE);
                    deselectAll(4);
                }
            }
        });
        // The three checkbox listeners map checked to 1 and unchecked to 0, then call
        // invalidateOptionsMenu so onPrepareOptionsMenu decides again whether the save item
        // appears.
        cbNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbNormal.isChecked()) {
                    normal = 1;
                } else {
                    normal = 0;
                }
                invalidateOptionsMenu();
            }
        });
        cbSavings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbSavings.isChecked()) {
                    savings = 1;
                } else {
                    savings = 0;
                }
                invalidateOptionsMenu();
            }
        });
        cbSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbSms.isChecked()) {
                    sms = 1;
                } else {
                    sms = 0;
                }
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * A request is sent only when the device is online and the trimmed keyword is not empty; a
     * keyword of "  " gets a toast instead. The reply reaches the handler as
     * GET_CONFIG_MESSAGE_SEARCH_USER_SUCCESS or _FAIL.
     */
    private void getUserList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                String keyword = etSearch.getText().toString().trim();
                if (keyword.length() > 0) {
                    showProgressDialog("Loading...");
                    NetworkHandler.getMessageConfigSearchUserList(TAG, handler, token, companyId, keyword);
                } else {
                    Toast.makeText(context, "Enter search keyword", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when status is true and data is not null; otherwise nothing changes. The whole
     * reply goes through decryptDecompress, and the result holds userData, an array of users. Each
     * user becomes one ConfigMessageMemberDto with four lists of id/title items. A missing
     * HEUserId, name or deptTitle throws, and the catch skips populateListView, so that search
     * shows nothing new.
     */
    private void parseSearchUserSuccessResponse(JSONObject messageObject) {
        try {
            if (messageObject != null && messageObject.getBoolean("status")) {
                if (!messageObject.isNull("data")) {
                    // Switches to the results view before parsing, so a parse failure still leaves
                    // the results layout showing.
                    scMain.setVisibility(View.GONE);
                    lnMain.setVisibility(View.VISIBLE);
                    JSONObject jObject = WelvoRiaCommonClass.decryptDecompress(context, messageObject);
                    memberList = new ArrayList<>();
                    if (jObject.has("userData") && !jObject.isNull("userData")) {
                        JSONArray userArray = jObject.getJSONArray("userData");
                        for (int i = 0; i < userArray.length(); i++) {
                            JSONObject object = userArray.getJSONObject(i);
                            ConfigMessageMemberDto dto = new ConfigMessageMemberDto();
                            dto.setUserId(object.getString("HEUserId"));
                            dto.setName(object.getString("name"));
                            dto.setDepartment(object.getString("deptTitle"));

                            // A missing or null category array gives an empty list rather than
                            // null, so the matching loops in populateUiElement can always iterate
                            // a picked member's lists.
                            ArrayList<ModuleDto> temp = new ArrayList<>();
                            if (object.has("branches") && !object.isNull("branches")) {
                                JSONArray array = object.getJSONArray("branches");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.getJSONObject(j);
                                    ModuleDto moduleDto = new ModuleDto();
                                    moduleDto.setModuleId(obj.getInt("id"));
                                    moduleDto.setModuleTitle(obj.getString("title"));
                                    temp.add(moduleDto);
                                }
                            }
                            dto.setBranchList(temp);
                            // A fresh list for each category keeps the four DTO lists from sharing
                            // one ArrayList.
                            temp = new ArrayList<>();
                            if (object.has("departments") && !object.isNull("departments")) {
                                JSONArray array = object.getJSONArray("departments");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.getJSONObject(j);
                                    ModuleDto moduleDto = new ModuleDto();
                                    moduleDto.setModuleId(obj.getInt("id"));
                                    moduleDto.setModuleTitle(obj.getString("title"));
                                    temp.add(moduleDto);
                                }
                            }
                            dto.setDepartmentList(temp);
                            temp = new ArrayList<>();
                            if (object.has("grades") && !object.isNull("grades")) {
                                JSONArray array = object.getJSONArray("grades");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.getJSONObject(j);
                                    ModuleDto moduleDto = new ModuleDto();
                                    moduleDto.setModuleId(obj.getInt("id"));
                                    moduleDto.setModuleTitle(obj.getString("title"));
                                    temp.add(moduleDto);
                                }
                            }
                            dto.setGradeList(temp);
                            temp = new ArrayList<>();
                            if (object.has("RMGroups") && !object.isNull("RMGroups")) {
                                JSONArray array = object.getJSONArray("RMGroups");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.getJSONObject(j);
                                    ModuleDto moduleDto = new ModuleDto();
                                    moduleDto.setModuleId(obj.getInt("id"));
                                    moduleDto.setModuleTitle(obj.getString("title"));
                                    temp.add(moduleDto);
                                }
                            }
                            dto.setGroupList(temp);

                            memberList.add(dto);
                        }
                    }
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty or null result the list keeps its previous adapter and listener. Tapping a row
     * makes that member selectedMemberDto, switches to the settings form, fills it through
     * populateUiElement, and then clears memberList, the list given to the adapter.
     */
    private void populateListView() {
        if (memberList != null && !memberList.isEmpty()) {
            configMessageSearchMemberAdapter = new ConfigMessageSearchMemberAdapter(context, R.layout.ezeone_contact_list_item_tmpl, memberList);
            lvList.setAdapter(configMessageSearchMemberAdapter);
            configMessageSearchMemberAdapter.notifyDataSetChanged();
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedMemberDto = configMessageSearchMemberAdapter.getItemAtPosition(position);
                    scMain.setVisibility(View.VISIBLE);
                    lnMain.setVisibility(View.GONE);
                    configMessageSearchMemberAdapter.notifyDataSetChanged();
                    populateUiElement();
                    memberList.clear();
                }
            });
        }
    }


    /**
     * If no view has focus there is no window token to use, and the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * position picks the category (1 to 4). The selected list is rebuilt from scratch so that
     * items already chosen are not added twice: with 2 of 5 branches ticked, the result holds 5
     * entries, not 7. If that category's list or adapter is null, the exception is printed and
     * invalidateOptionsMenu is skipped.
     */
    private void selectAll(int position) {
        try {
            ModuleDto dto;
            if (position == 1) {
                selectedBranchList = new ArrayList<>();
                for (int i = 0; i < branchList.size(); i++) {
                    dto = branchList.get(i);
                    dto.setIsSelected(1);
                    branchList.set(i, dto);
                    selectedBranchList.add(dto);
                }
                branchListAdapter.notifyDataSetChanged();
            } else if (position == 2) {
                selectedDepartmentList = new ArrayList<>();
                for (int i = 0; i < departmentList.size(); i++) {
                    dto = departmentList.get(i);
                    dto.setIsSelected(1);
                    departmentList.set(i, dto);
                    selectedDepartmentList.add(dto);
                }
                departmentListAdapter.notifyDataSetChanged();
            } else if (position == 3) {
                selectedGradeList = new ArrayList<>();
                for (int i = 0; i < gradeList.size(); i++) {
                    dto = gradeList.get(i);
                    dto.setIsSelected(1);
                    gradeList.set(i, dto);
                    selectedGradeList.add(dto);
                }
                gradeListAdapter.notifyDataSetChanged();
            } else if (position == 4) {
                selectedGroupList = new ArrayList<>();
                for (int i = 0; i < groupList.size(); i++) {
                    dto = groupList.get(i);
                    dto.setIsSelected(1);
                    groupList.set(i, dto);
                    selectedGroupList.add(dto);
                }
                groupListAdapter.notifyDataSetChanged();
            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears isSelected on every item and removes each one from the selected list with
     * List.remove(Object); the selected list object is kept, not replaced.
     */
    private void deselectAll(int position) {
        try {
            ModuleDto dto;
            if (position == 1) {
                for (int i = 0; i < branchList.size(); i++) {
                    dto = branchList.get(i);
                    dto.setIsSelected(0);
                    branchList.set(i, dto);
                    selectedBranchList.remove(dto);
                }
                branchListAdapter.notifyDataSetChanged();
            } else if (position == 2) {
                for (int i = 0; i < departmentList.size(); i++) {
                    dto = departmentList.get(i);
                    dto.setIsSelected(0);
                    departmentList.set(i, dto);
                    selectedDepartmentList.remove(dto);
                }
                departmentListAdapter.notifyDataSetChanged();
            } else if (position == 3) {
                for (int i = 0; i < gradeList.size(); i++) {
                    dto = gradeList.get(i);
                    dto.setIsSelected(0);
                    gradeList.set(i, dto);
                    selectedGradeList.remove(dto);
                }
                gradeListAdapter.notifyDataSetChanged();
            } else if (position == 4) {
                for (int i = 0; i < groupList.size(); i++) {
                    dto = groupList.get(i);
                    dto.setIsSelected(0);
                    groupList.set(i, dto);
                    selectedGroupList.remove(dto);
                }
                groupListAdapter.notifyDataSetChanged();
            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by an adapter when a row is tapped. type names the list and position indexes into it.
     * Each tap flips that item between selected and not, keeps the selected list in step, and lets
     * handleSelectAll refresh the tick. Example: with 3 branches and 2 already chosen, tapping the
     * third makes selectedBranchList hold 3 items, so branchSelectAll becomes true and the tick
     * shows.
     */
    @Override
    public void selectItem(int position, int type) {
        try {
            ModuleDto dto;
            if (type == 1) {
                dto = branchList.get(position);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedBranchList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedBranchList.remove(dto);
                }
                branchList.set(position, dto);
                branchListAdapter.notifyDataSetChanged();
                handleSelectAll(1);
            } else if (type == 2) {
                dto = departmentList.get(position);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedDepartmentList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedDepartmentList.remove(dto);
                }
                departmentList.set(position, dto);
                departmentListAdapter.notifyDataSetChanged();
                handleSelectAll(2);
            } else if (type == 3) {
                dto = gradeList.get(position);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedGradeList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedGradeList.remove(dto);
                }
                gradeList.set(position, dto);
                gradeListAdapter.notifyDataSetChanged();
                handleSelectAll(3);
            } else if (type == 4) {
                dto = groupList.get(position);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedGroupList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedGroupList.remove(dto);
                }
                groupList.set(position, dto);
                groupListAdapter.notifyDataSetChanged();
                handleSelectAll(4);
            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares counts only, not contents. The tick shows when the selected list is as long as the
     * full list, which holds as long as the selected list contains each item at most once.
     */
    private void handleSelectAll(int position) {
        try {
            if (position == 1) {
                if (selectedBranchList.size() == branchList.size()) {
                    branchSelectAll = true;
                    ivBranchTick.setVisibility(View.VISIBLE);
                } else {
                    branchSelectAll = false;
                    ivBranchTick.setVisibility(View.GONE);
                }
            } else if (position == 2) {
                if (selectedDepartmentList.size() == departmentList.size()) {
                    departmentSelectAll = true;
                    ivDepartmentTick.setVisibility(View.VISIBLE);
                } else {
                    departmentSelectAll = false;
                    ivDepartmentTick.setVisibility(View.GONE);
                }
            } else if (position == 3) {
                if (selectedGradeList.size() == gradeList.size()) {
                    gradeSelectAll = true;
                    ivGradeTick.setVisibility(View.VISIBLE);
                } else {
                    gradeSelectAll = false;
                    ivGradeTick.setVisibility(View.GONE);
                }
            } else if (position == 4) {
                if (selectedGroupList.size() == groupList.size()) {
                    groupSelectAll = true;
                    ivGroupTick.setVisibility(View.VISIBLE);
                } else {
                    groupSelectAll = false;
                    ivGroupTick.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * The save item appears only when normal or savings is 1 and at least one category has a
     * selection; sms alone is not enough. Example: sms=1 with one branch hides it, while savings=1
     * with one grade shows it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        saveMenu = menu.findItem(R.id.menu_save);
        if ((normal == 1 || savings == 1) &&
                ((selectedBranchList != null && !selectedBranchList.isEmpty()) || (selectedDepartmentList != null && !selectedDepartmentList.isEmpty()) || (selectedGradeList != null && !selectedGradeList.isEmpty()) || (selectedGroupList != null && !selectedGroupList.isEmpty()))) {
            saveMenu.setVisible(true);
        } else {
            saveMenu.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            saveMemberTask();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the save payload: master id, user id, the three flags, and the four selected lists as
     * arrays of {id, title}. It needs selectedMemberDto and all four selected lists to be
     * non-null; otherwise the exception is printed and nothing is sent. When offline, only a toast
     * is shown.
     */
    private void saveMemberTask() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject object = new JSONObject();
                object.put("HEMasterId", companyId);
                object.put("HEUserId", selectedMemberDto.getUserId());
                object.put("isNormal", normal);
                object.put("isTaxSaving", savings);
                object.put("isSMSEnabled", sms);

                JSONArray branchArray = new JSONArray();
                for (ModuleDto dto : selectedBranchList) {
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("id", dto.getModuleId());
                    moduleObject.put("title", dto.getModuleTitle());
                    branchArray.put(moduleObject);
                }
                object.put("branches", branchArray);

                JSONArray departmentArray = new JSONArray();
                for (ModuleDto dto : selectedDepartmentList) {
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("id", dto.getModuleId());
                    moduleObject.put("title", dto.getModuleTitle());
                    departmentArray.put(moduleObject);
                }
                object.put("departments", departmentArray);

                JSONArray gradeArray = new JSONArray();
                for (ModuleDto dto : selectedGradeList) {
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("id", dto.getModuleId());
                    moduleObject.put("title", dto.getModuleTitle());
                    gradeArray.put(moduleObject);
                }
                object.put("grades", gradeArray);

                JSONArray groupArray = new JSONArray();
                for (ModuleDto dto : selectedGroupList) {
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("id", dto.getModuleId());
                    moduleObject.put("title", dto.getModuleTitle());
                    groupArray.put(moduleObject);
                }
                object.put("RMGroups", groupArray);
                // The progress dialog appears only after the payload is built and encrypted, so an
                // exception earlier leaves no dialog open. The reply reaches the handler as
                // SAVE_CONFIG_MESSAGE_SEARCH_USER_SUCCESS or _FAIL.
                JSONObject jsonObject = CommonClass.getEncryptedObject(context, object);
                showProgressDialog("Please wait...");
                NetworkHandler.saveConfigurationMember(TAG, handler, token, jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * When status is false or the reply is null, nothing happens and the screen stays open for
     * another try.
     */
    private void parseSuccessResponse(JSONObject message) {
        try {
            if (message != null && message.getBoolean("status")) {
                Toast.makeText(context, "" + message.getString("message"), Toast.LENGTH_SHORT).show();
                // Tells the starting activity that the save succeeded; the intent carries no data.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the four selected lists, then takes the options from masterMemberDto. new ArrayList
     * copies the list but not its items, so setIsSelected below changes the same ModuleDto objects
     * that the master getters returned. Does nothing when selectedMemberDto is null.
     */
    private void populateUiElement() {
        try {
            if (selectedMemberDto != null) {
                selectedBranchList = new ArrayList<>();
                selectedDepartmentList = new ArrayList<>();
                selectedGradeList = new ArrayList<>();
                selectedGroupList = new ArrayList<>();
                tvName.setText(selectedMemberDto.getName());

                // When masterMemberDto is null, the lists keep their earlier values, and the loops
                // below throw if those values are still null.
                if (masterMemberDto != null) {
                    branchList = new ArrayList<>(masterMemberDto.getBranchList());
                    departmentList = new ArrayList<>(masterMemberDto.getDepartmentList());
                    gradeList = new ArrayList<>(masterMemberDto.getGradeList());
                    groupList = new ArrayList<>(masterMemberDto.getGroupList());
                }
                // In new mode, a member picked earlier may have left items marked selected, so
                // every item is unmarked first. The selected lists were just replaced, so only the
                // isSelected reset has any effect here.
                if (isNew) {
                    deselectAll(1);
                    deselectAll(2);
                    deselectAll(3);
                    deselectAll(4);
                }

                // Marks each master item whose moduleId matches one of the member's items, then
                // stops at the first match. Example: master branches 10, 11 and 12 with a member
                // holding 11 give one selected branch, and handleSelectAll then hides the branch
                // tick.
                for (int i = 0; i < branchList.size(); i++) {
                    for (ModuleDto mDto : selectedMemberDto.getBranchList()) {
                        if (branchList.get(i).getModuleId() == mDto.getModuleId()) {
                            ModuleDto dto = branchList.get(i);
                            dto.setIsSelected(1);
                            branchList.set(i, dto);
                            selectedBranchList.add(dto);
                            break;
                        }
                    }
                }

                for (int i = 0; i < departmentList.size(); i++) {
                    for (ModuleDto mDto : selectedMemberDto.getDepartmentList()) {
                        if (departmentList.get(i).getModuleId() == mDto.getModuleId()) {
                            ModuleDto dto = departmentList.get(i);
                            dto.setIsSelected(1);
                            departmentList.set(i, dto);
                            selectedDepartmentList.add(dto);
                            break;
                        }
                    }
                }

                for (int i = 0; i < gradeList.size(); i++) {
                    for (ModuleDto mDto : selectedMemberDto.getGradeList()) {
                        if (gradeList.get(i).getModuleId() == mDto.getModuleId()) {
                            ModuleDto dto = gradeList.get(i);
                            dto.setIsSelected(1);
                            gradeList.set(i, dto);
                            selectedGradeList.add(dto);
                            break;
                        }
                    }
                }

                for (int i = 0; i < groupList.size(); i++) {
                    for (ModuleDto mDto : selectedMemberDto.getGroupList()) {
                        if (groupList.get(i).getModuleId() == mDto.getModuleId()) {
                            ModuleDto dto = groupList.get(i);
                            dto.setIsSelected(1);
                            groupList.set(i, dto);
                            selectedGroupList.add(dto);
                            break;
                        }
                    }
                }
                // Runs after all four loops, so the menu and the ticks are judged on the filled
                // selected lists. The adapters are built last, so they show the final isSelected
                // values.
                invalidateOptionsMenu();
                handleSelectAll(1);
                handleSelectAll(2);
                handleSelectAll(3);
                handleSelectAll(4);
                populateBranchList();
                populateDepartmentList();
                populateGradeList();
                populateGroupList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
