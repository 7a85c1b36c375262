/*
 * Lets the user pick branches, departments, grades and groups for a message form, then returns the
 * picks with a member count fetched from the server. onCreate binds views, reads groupId and any
 * earlier selection from the intent, and installs click handlers. It then requests the four master
 * lists, which the handler parses into full and selected lists with one adapter per category.
 * Categories use type codes 1 branch, 2 department, 3 grade and 4 group, shared by selectItem and
 * the select-all helpers. A Select menu item, shown once anything is picked, posts the chosen ids,
 * and the count reply ends the activity with RESULT_OK.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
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
 * Implements the adapter callback interface, so each row tap comes back through selectItem with
 * the row position and the category code that adapter was built with.
 */
public class MessageFormMemberActivity extends HelloEzeFormModuleActivity implements MessageFormSelectContactInterface{
    /**
     * Passed as the first argument of both NetworkHandler requests.
     */
    private String TAG = MessageFormMemberActivity.class.getSimpleName();
    /**
     * Kept as a field so the anonymous listeners and helper methods can use the activity as a
     * Context.
     */
    private Context context = this;

    /**
     * Read from the intent, 0 when absent, and sent with both the member list and member count
     * requests.
     */
    private int groupId;
    /**
     * Earlier selection passed in by the caller. When present, its ids decide which items start
     * selected once the master lists arrive.
     */
    private ConfigMessageMemberDto configMessageMemberDto;

    /**
     * Branch section views; the department, group and grade sections below use the same seven-view
     * layout. ButterKnife.bind in onCreate fills every field, so none may be used before that
     * call.
     */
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


    /**
     * Each category has a full list parsed from the server and the subset the user has ticked. The
     * subset holds the same ModuleDto objects, so a flag set through one list is seen through the
     * other. Both lists stay null until the master data response is parsed.
     */
    private ArrayList<ModuleDto> branchList, selectedBranchList;
    private MessageFormSelectContactListAdapter branchListAdapter;
    private ArrayList<ModuleDto> departmentList, selectedDepartmentList;
    private MessageFormSelectContactListAdapter departmentListAdapter;
    private ArrayList<ModuleDto> groupList, selectedGroupList;
    private MessageFormSelectContactListAdapter groupListAdapter;
    private ArrayList<ModuleDto> gradeList, selectedGradeList;
    private MessageFormSelectContactListAdapter gradeListAdapter;
    /**
     * In each pair, the first flag records whether the section is expanded. The second mirrors
     * whether the select-all tick is showing, and handleSelectAll resynchronises it after single
     * taps.
     */
    private boolean isBranchFlag, branchSelectAll;
    private boolean isDepartmentFlag, departmentSelectAll;
    private boolean isGroupFlag, groupSelectAll;
    private boolean isGradeFlag, gradeSelectAll;
    /**
     * Looked up again on every onPrepareOptionsMenu call.
     */
    private MenuItem selectMenu;
    /**
     * Set while a member count request is outstanding, so repeated taps on Select send only one
     * request. It is cleared when that request fails, succeeds, or cannot start for lack of a
     * connection.
     */
    private boolean submitFlag;

    /**
     * Order matters here. Views must be bound before the toolbar and click handlers use them, and
     * groupId must be read before getMasterData sends it. The lists arrive later through the
     * handler; until then the listeners see null lists and the Select item stays hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_form_member);

        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        handleUIElement();
        getMasterData();

    }

    /**
     * Sets the title and a back arrow that only finishes the activity, so no result is set and the
     * caller receives RESULT_CANCELED. Any failure here is logged and otherwise ignored.
     */
    private void initToolbar() {
        try {

            // set the tool bar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Select Members"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // set back icon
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

    private void getIntentValue(){
        try {
            Intent intent = getIntent();
            // An absent extra gives 0, which is then sent as the group id.
            groupId = intent.getIntExtra("groupId", 0);
            if (intent.hasExtra("configMessageMemberDto"))
                configMessageMemberDto = (ConfigMessageMemberDto) intent.getSerializableExtra("configMessageMemberDto");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without a connection nothing is requested and no dialog is shown, so the lists stay null and
     * there is nothing to select. The reply comes back through handler.
     */
    private void getMasterData(){
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getSelectMemberList(TAG, handler, token, groupId);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    // 583/584: member list request, 585/586: member count request
    Handler handler = new Handler() {
        // Runs on the thread that created the handler and dispatches on arg1. Every case dismisses
        // the progress dialog first.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_SELECT_MEMBER_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.GET_SELECT_MEMBER_LIST_SUCCESS:
                    dismissProgressDialog();
                    JSONObject object = (JSONObject) msg.obj;
                    parseSuccessResponse(object);
                    break;
                case Constant.MessageState.GET_MEMBER_COUNT_FAIL:
                    dismissProgressDialog();
                    submitFlag = false;
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_MEMBER_COUNT_SUCCESS:
                    dismissProgressDialog();
                    // Cleared before parsing, so a reply whose status is false still lets Select
                    // be pressed again.
                    submitFlag = false;
                    JSONObject objectResponse = (JSONObject) msg.obj;
                    parseMemberCountSuccessResponse(objectResponse);
                    break;

            }
        }
    };

    /**
     * Acts only when arg2 is 401: it ends the session and closes this screen. Any other failure
     * code is ignored after the dialog has closed.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Acts only when status is true and data is not null; the payload is decrypted through
     * WelvoRiaCommonClass before the four arrays are read. A missing array key, or an item without
     * id or title, throws. The exception is caught and logged, and the categories after that point
     * keep their earlier values, which are null on first load.
     */
    private void parseSuccessResponse(JSONObject object){
        try {
            if (object != null) {
                if (object.getBoolean("status")) {
                    if (!object.isNull("data")) {
                        JSONObject decryptedObject = WelvoRiaCommonClass.decryptDecompress(context, object);

                        // Both lists of each category are recreated on every response. Entries
                        // carry only the id and the title taken from the server.
                        selectedBranchList = new ArrayList<>();
                        branchList = new ArrayList<>();
                        JSONArray branchArray = decryptedObject.getJSONArray("branchList");
                        for (int i=0; i < branchArray.length(); i++){
                            JSONObject branchObject = branchArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(branchObject.getInt("id"));
                            moduleDto.setModuleTitle(branchObject.getString("title"));
                            branchList.add(moduleDto);
                        }

                        selectedDepartmentList = new ArrayList<>();
                        departmentList = new ArrayList<>();
                        JSONArray departmentArray = decryptedObject.getJSONArray("departmentList");
                        for (int i=0; i < departmentArray.length(); i++){
                            JSONObject departmentObject = departmentArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(departmentObject.getInt("id"));
                            moduleDto.setModuleTitle(departmentObject.getString("title"));
                            departmentList.add(moduleDto);
                        }

                        selectedGradeList = new ArrayList<>();
                        gradeList = new ArrayList<>();
                        JSONArray gradeArray = decryptedObject.getJSONArray("gradeList");
                        for (int i=0; i < gradeArray.length(); i++){
                            JSONObject gradeObject = gradeArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(gradeObject.getInt("id"));
                            moduleDto.setModuleTitle(gradeObject.getString("title"));
                            gradeList.add(moduleDto);
                        }

                        selectedGroupList = new ArrayList<>();
                        groupList = new ArrayList<>();
                        JSONArray groupArray = decryptedObject.getJSONArray("groupList");
                        for (int i=0; i < groupArray.length(); i++){
                            JSONObject groupObject = groupArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(groupObject.getInt("id"));
                            moduleDto.setModuleTitle(groupObject.getString("title"));
                            groupList.add(moduleDto);
                        }

                        // With an earlier selection, populateUiElement fills the flags and
                        // selected lists before it builds the adapters, so those adapters see the
                        // ticks. Without one, the adapters are built straight away and no item is
                        // marked here.
                        if (configMessageMemberDto != null) {
                            populateUiElement();
                        } else {
                            populateBranchList();
                            populateDepartmentList();
                            populateGradeList();
                            populateGroupList();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each loaded item, scans the earlier selection for the same id; on the first match it
     * flags the item and adds it to the selected list. The break stops a repeated id in the
     * earlier selection from adding the item twice, and ids no longer in the loaded list are
     * dropped. Example: loaded branch ids 3, 5 and 8 with earlier ids 5, 8 and 9 give a
     * selectedBranchList of 5 and 8. handleSelectAll(1) then compares 2 with 3 and hides the
     * branch tick.
     */
    private void populateUiElement() {
        try {
            for (int i=0; i < branchList.size(); i++) {
                for (ModuleDto module : configMessageMemberDto.getBranchList()) {
                    if (branchList.get(i).getModuleId() == module.getModuleId()) {
                        ModuleDto dto = branchList.get(i);
                        dto.setIsSelected(1);
                        branchList.set(i, dto);
                        selectedBranchList.add(dto);
                        break;
                    }
                }
            }

            for (int i=0; i < departmentList.size(); i++) {
                for (ModuleDto module : configMessageMemberDto.getDepartmentList()) {
                    if (departmentList.get(i).getModuleId() == module.getModuleId()) {
                        ModuleDto dto = departmentList.get(i);
                        dto.setIsSelected(1);
                        departmentList.set(i, dto);
                        selectedDepartmentList.add(dto);
                        break;
                    }
                }
            }

            for (int i=0; i < gradeList.size(); i++) {
                for (ModuleDto module : configMessageMemberDto.getGradeList()) {
                    if (gradeList.get(i).getModuleId() == module.getModuleId()) {
                        ModuleDto dto = gradeList.get(i);
                        dto.setIsSelected(1);
                        gradeList.set(i, dto);
                        selectedGradeList.add(dto);
                        break;
                    }
                }
            }

            for (int i=0; i < groupList.size(); i++) {
                for (ModuleDto module : configMessageMemberDto.getGroupList()) {
                    if (groupList.get(i).getModuleId() == module.getModuleId()) {
                        ModuleDto dto = groupList.get(i);
                        dto.setIsSelected(1);
                        groupList.set(i, dto);
                        selectedGroupList.add(dto);
                        break;
                    }
                }
            }


            // Recomputes the Select item's visibility now that the selected lists may be
            // non-empty, then sets each section's tick from its counts before the adapters are
            // built.
            invalidateOptionsMenu();
            handleSelectAll(1);
            handleSelectAll(2);
            handleSelectAll(3);
            handleSelectAll(4);

            populateBranchList();
            populateDepartmentList();
            populateGradeList();
            populateGroupList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands branchList to a new adapter with type 1, so taps on these rows reach selectItem as
     * branch taps. A null or empty list skips the step, leaving any previous adapter in place.
     */
    private void populateBranchList(){
        try {
            if (branchList != null && !branchList.isEmpty()) {
                branchListAdapter = new MessageFormSelectContactListAdapter(context,
                        R.layout.ezeone_contact_list_item_tmpl, branchList, this, 1);
                lvBranch.setAdapter(branchListAdapter);
                lvBranch.setExpanded(true);
                branchListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as populateBranchList, for departments with type 2.
     */
    private void populateDepartmentList(){
        try {
            if (departmentList != null && !departmentList.isEmpty()) {
                departmentListAdapter = new MessageFormSelectContactListAdapter(context,
                        R.layout.ezeone_contact_list_item_tmpl, departmentList, this, 2);
                lvDepartment.setAdapter(departmentListAdapter);
                lvDepartment.setExpanded(true);
                departmentListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as populateBranchList, for grades with type 3.
     */
    private void populateGradeList(){
        try {
            if (gradeList != null && !gradeList.isEmpty()) {
                gradeListAdapter = new MessageFormSelectContactListAdapter(context,
                        R.layout.ezeone_contact_list_item_tmpl, gradeList, this, 3);
                lvGrade.setAdapter(gradeListAdapter);
                lvGrade.setExpanded(true);
                gradeListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as populateBranchList, for groups with type 4; group uses code 4 even though its views
     * come before grade's in the layout fields.
     */
    private void populateGroupList(){
        try {
            if (groupList != null && !groupList.isEmpty()) {
                groupListAdapter = new MessageFormSelectContactListAdapter(context,
                        R.layout.ezeone_contact_list_item_tmpl, groupList, this, 4);
                lvGroup.setAdapter(groupListAdapter);
                lvGroup.setExpanded(true);
                groupListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs eight click handlers. A header click opens or closes its section, and a select-all
     * click ticks or clears every item in it. It runs before any data arrives, which is why the
     * header handlers check their list before showing the panel.
     */
    private void handleUIElement(){
        lnBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding swaps the arrows and shows the panel only if there are branches to
                // show. The flag flips regardless, so the next click collapses the section, and
                // collapsing always hides the panel.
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

        // The department, group and grade headers behave the same way, each with its own flag and
        // views.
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

        // Flips branchSelectAll and the tick first, then marks or clears every branch through
        // selectAll or deselectAll with code 1.
        lnBranchSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!branchSelectAll) {
                    branchSelectAll = true;
                    ivBranchTick.setVisibility(View.VISIBLE);
                    selectAll( 1);
                } else {
                    branchSelectAll = false;
                    ivBranchTick.setVisibility(View.GONE);
                    deselectAll(1);
                }
            }
        });

        // Same toggle for departments, code 2.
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

        // Same toggle for grades, code 3.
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

        // Same toggle for groups, code 4.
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
    }

    /**
     * Rebuilds the selected list from scratch instead of appending, so items already ticked are
     * not added twice. With 2 of 3 branches ticked, the list ends with 3 entries, not 5. Every
     * item's flag is set, the adapter redraws, and invalidateOptionsMenu shows Select. A code
     * outside 1 to 4 changes nothing but still refreshes the menu.
     */
    private void selectAll(int type) {
        try {
            if (type == 1) {
                selectedBranchList = new ArrayList<>();
                for (int i = 0; i < branchList.size(); i++) {
                    ModuleDto dto = branchList.get(i);
                    dto.setIsSelected(1);
                    branchList.set(i, dto);
                    selectedBranchList.add(dto);
                }
                branchListAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                selectedDepartmentList = new ArrayList<>();
                for (int i = 0; i < departmentList.size(); i++) {
                    ModuleDto dto = departmentList.get(i);
                    dto.setIsSelected(1);
                    departmentList.set(i, dto);
                    selectedDepartmentList.add(dto);
                }
                departmentListAdapter.notifyDataSetChanged();
            } else if (type == 3) {
                selectedGradeList = new ArrayList<>();
                for (int i = 0; i < gradeList.size(); i++) {
                    ModuleDto dto = gradeList.get(i);
                    dto.setIsSelected(1);
                    gradeList.set(i, dto);
                    selectedGradeList.add(dto);
                }
                gradeListAdapter.notifyDataSetChanged();
            } else if (type == 4) {
                selectedGroupList = new ArrayList<>();
                for (int i = 0; i < groupList.size(); i++) {
                    ModuleDto dto = groupList.get(i);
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
     * Clears every flag and removes each item from the selected list one by one. The selected list
     * only ever takes items from the full list, so it ends empty. The menu is then refreshed,
     * hiding Select if no other category has picks.
     */
    private void deselectAll(int type) {
        try {
            if (type == 1) {
                for (int i = 0; i < branchList.size(); i++) {
                    ModuleDto dto = branchList.get(i);
                    dto.setIsSelected(0);
                    branchList.set(i, dto);
                    selectedBranchList.remove(dto);
                }
                branchListAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                for (int i = 0; i < departmentList.size(); i++) {
                    ModuleDto dto = departmentList.get(i);
                    dto.setIsSelected(0);
                    departmentList.set(i, dto);
                    selectedDepartmentList.remove(dto);
                }
                departmentListAdapter.notifyDataSetChanged();
            } else if (type == 3) {
                for (int i = 0; i < gradeList.size(); i++) {
                    ModuleDto dto = gradeList.get(i);
                    dto.setIsSelected(0);
                    gradeList.set(i, dto);
                    selectedGradeList.remove(dto);
                }
                gradeListAdapter.notifyDataSetChanged();
            } else if (type == 4) {
                for (int i = 0; i < groupList.size(); i++) {
                    ModuleDto dto = groupList.get(i);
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
     * Inflates the menu that holds the Select item; onPrepareOptionsMenu decides whether it is
     * visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    /**
     * Runs again after each invalidateOptionsMenu call. Select shows when at least one of the four
     * selected lists is non-empty, and null lists count as empty, which covers the time before the
     * master data arrives.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        selectMenu = menu.findItem(R.id.select);
        if ((selectedBranchList != null && !selectedBranchList.isEmpty() || (selectedDepartmentList != null && !selectedDepartmentList.isEmpty()) ||  (selectedGradeList != null && !selectedGradeList.isEmpty()) || (selectedGroupList != null && !selectedGroupList.isEmpty()))) {
            selectMenu.setVisible(true);
        } else {
            selectMenu.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A tap on Select starts the count request only when none is outstanding, and the tap is
     * consumed either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.select:
                if (!submitFlag) {
                    submitFlag = true;
                    selectMemberTask();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends groupId plus one id array for each category that has picks; categories with no picks
     * are left out of the JSON. Example: groupId 12 with branches 5 and 8 ticked and nothing else
     * gives {"groupId":12,"branchList":[5,8]}. The object is encrypted through CommonClass before
     * posting, and the reply comes back through handler as one of the member count cases.
     */
    private void selectMemberTask() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupId", groupId);

                if (selectedBranchList != null && !selectedBranchList.isEmpty()) {
                    JSONArray jsonBranchArray = new JSONArray();
                    for (ModuleDto dto : selectedBranchList) {
                        jsonBranchArray.put(dto.getModuleId());
                    }
                    jsonObject.put("branchList", jsonBranchArray);
                }
                if (selectedDepartmentList != null && !selectedDepartmentList.isEmpty()) {
                    JSONArray jsonDepartmentArray = new JSONArray();
                    for (ModuleDto dto : selectedDepartmentList) {
                        jsonDepartmentArray.put(dto.getModuleId());
                    }
                    jsonObject.put("departmentList", jsonDepartmentArray);
                }
                if (selectedGradeList != null && !selectedGradeList.isEmpty()) {
                    JSONArray jsonGradeArray = new JSONArray();
                    for (ModuleDto dto : selectedGradeList) {
                        jsonGradeArray.put(dto.getModuleId());
                    }
                    jsonObject.put("gradeList", jsonGradeArray);
                }
                if (selectedGroupList != null && !selectedGroupList.isEmpty()) {
                    JSONArray jsonGroupArray = new JSONArray();
                    for (ModuleDto dto : selectedGroupList) {
                        jsonGroupArray.put(dto.getModuleId());
                    }
                    jsonObject.put("groupList", jsonGroupArray);
                }

                JSONObject encryptedJson = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressDialog("Loading...");
                NetworkHandler.getMessageFormMemberCount(TAG, handler, token, encryptedJson);
            } else {
                // Nothing is sent without a connection, so the flag is cleared here to let Select
                // be tried again.
                submitFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads memberCount straight from data, without the decryption step used for the master lists.
     * A false status or null data leaves the activity open with nothing changed.
     */
    private void parseMemberCountSuccessResponse(JSONObject object) {
        try {
            if (object != null) {
                if (object.getBoolean("status")) {
                    if (!object.isNull("data")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        int memberCount = jsonObject.getInt("memberCount");
                        handleResponse(memberCount);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the count and the four selected lists to the caller as the activity result, and
     * closes the screen with RESULT_OK.
     */
    private void handleResponse(int memberCount) {
        try {
            Intent intent = new Intent();
            intent.putExtra("memberCount", memberCount);
            intent.putExtra("branchList", selectedBranchList);
            intent.putExtra("departmentList", selectedDepartmentList);
            intent.putExtra("gradeList", selectedGradeList);
            intent.putExtra("groupList", selectedGroupList);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from a list adapter. pos indexes the full list of the category named by typeId,
     * which is the code that category's adapter was created with. The item's flag is flipped, and
     * the item is added to or removed from the selected list; remove finds the entry added when it
     * was ticked. handleSelectAll then recomputes the section tick, so ticking the last unticked
     * item turns select-all on and unticking any item turns it off.
     */
    @Override
    public void selectItem(int pos, int typeId) {
        try {
            if (typeId == 1) {
                ModuleDto dto = branchList.get(pos);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedBranchList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedBranchList.remove(dto);
                }
                branchList.set(pos, dto);
                branchListAdapter.notifyDataSetChanged();
                handleSelectAll(1);

            } else if (typeId == 2) {
                ModuleDto dto = departmentList.get(pos);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedDepartmentList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedDepartmentList.remove(dto);
                }
                departmentList.set(pos, dto);
                departmentListAdapter.notifyDataSetChanged();
                handleSelectAll(2);

            } else if (typeId == 3) {
                ModuleDto dto = gradeList.get(pos);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedGradeList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedGradeList.remove(dto);
                }
                gradeList.set(pos, dto);
                gradeListAdapter.notifyDataSetChanged();
                handleSelectAll(3);

            } else if (typeId == 4) {
                ModuleDto dto = groupList.get(pos);
                if (dto.getIsSelected() == 0) {
                    dto.setIsSelected(1);
                    selectedGroupList.add(dto);
                } else {
                    dto.setIsSelected(0);
                    selectedGroupList.remove(dto);
                }
                groupList.set(pos, dto);
                groupListAdapter.notifyDataSetChanged();
                handleSelectAll(4);

            }
            // Refreshes Select's visibility, because this tap may have emptied or filled the only
            // non-empty selected list.
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a section's tick exactly when its selected list is as long as its full list, and
     * stores the same state in that section's select-all flag. Example: 3 of 4 grades ticked gives
     * 3 against 4 and hides the tick; ticking the fourth gives 4 against 4 and shows it. With an
     * empty full list both counts are 0, and the tick shows.
     */
    private void handleSelectAll(int type){
        try {
            if (type == 1) {
                if (selectedBranchList.size() == branchList.size()) {
                    branchSelectAll = true;
                    ivBranchTick.setVisibility(View.VISIBLE);
                } else {
                    branchSelectAll = false;
                    ivBranchTick.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                if (selectedDepartmentList.size() == departmentList.size()) {
                    departmentSelectAll = true;
                    ivDepartmentTick.setVisibility(View.VISIBLE);
                } else {
                    departmentSelectAll = false;
                    ivDepartmentTick.setVisibility(View.GONE);
                }
            } else if (type == 3) {
                if (selectedGradeList.size() == gradeList.size()) {
                    gradeSelectAll = true;
                    ivGradeTick.setVisibility(View.VISIBLE);
                } else {
                    gradeSelectAll = false;
                    ivGradeTick.setVisibility(View.GONE);
                }
            }else if (type == 4) {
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
}
