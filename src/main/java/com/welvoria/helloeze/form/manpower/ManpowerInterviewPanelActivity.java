/*
 * Screen for building an interview panel. The user picks a member and an interview round from two
 * spinners and adds the pair to a list, then returns the ticked entries to the caller. The
 * intent's buttonId picks the mode. In mode 0, members and rounds are loaded over the network
 * through NetworkHandler, whose replies come back to the handler field and are parsed into
 * memberList and interviewList. In modes 1 and 2, branch contacts and rounds come straight from
 * the intent, and mode 2 can also open read-only. Added pairs go into userSelectedMembersList,
 * which InterviewPanelAdapter shows; rows toggled through selectItem build selectedMembers, which
 * the menu's select action puts into the result intent.
 */
package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewPanelDto;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.dto.InterviewRoundsDto;
import com.welvoria.helloeze.form.manpower.adapter.InterviewPanelAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.InterviewPanelInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements InterviewPanelInterface and passes itself to each InterviewPanelAdapter, whose
 * selectItem callback toggles rows of userSelectedMembersList.
 */
public class ManpowerInterviewPanelActivity extends HelloEzeFormModuleActivity implements InterviewPanelInterface {
    Context context = this;
    @Bind(R.id.lv_list)
    RecyclerView lvList;
    @Bind(R.id.ln_interview_panel)
    LinearLayout lnInterviewPanel;
    String TAG = ManpowerInterviewPanelActivity.class.getSimpleName();
    @Bind(R.id.sp_interview_members)
    Spinner spInterviewMembers;
    @Bind(R.id.sp_interview_rounds)
    Spinner spInterviewRounds;
    @Bind(R.id.btn_add_to_list)
    Button buttonAddToList;
    private String heMasterId;
    /**
     * buttonId selects the mode (0, 1 or 2), and most methods branch on it. isOnlyView and
     * purposeId are read from the intent only in mode 2, and requirementId and interviewStageId
     * only in mode 1; each stays 0 in the other modes.
     */
    private int heDepartmentId, purposeId, requirementId, interviewStageId, isOnlyView, buttonId;
    private ArrayAdapter<InterviewRoundsDto> roundsSpinnerAdapter;
    private ArrayAdapter<InterviewPanelMembersDto> MembersSpinnerAdapter;
    private ArrayList<InterviewRoundsDto> interviewRoundsList;
    private ArrayList<InterviewPanelDto> interviewList;
    /**
     * selectedMembers holds the rows ticked for return. intentSelectedInterviewPanelMembers is a
     * separate list holding a copy of the entries passed in mode 2, and the read-only list shows
     * it.
     */
    private ArrayList<InterviewPanelMembersDto> memberList, selectedMembers, intentSelectedInterviewPanelMembers;
    /**
     * These hold the latest spinner choices; the add button copies their fields into a new list
     * entry.
     */
    private InterviewPanelMembersDto selectedInterviewMembers, userSelectedInterviewMembers;
    private InterviewPanelDto selectedInterviewRounds;
    private InterviewRoundsDto selectedInterviewRoundManpowerRequest;
    private ManpowerContactDto selectedInterviewMembersManpowerRequest;
    private ArrayList<ManpowerContactDto> branchContactList;
    /**
     * Mode 0 replaces this list with the intent's list or with a fresh empty one, mode 2 takes the
     * intent's list as it is, and mode 1 keeps this initial empty list.
     */
    private ArrayList<InterviewPanelMembersDto> userSelectedMembersList = new ArrayList<>();
    private InterviewPanelAdapter interviewPanelAdapter;
    private MenuItem menuSelect;

    /**
     * Only an arg2 of 401 ends the session and closes the screen; for any other failure the screen
     * stays as it was.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Receives NetworkHandler replies keyed by arg1. Built with the no-argument constructor, it
     * runs on the looper of the thread that creates the activity, so the parse methods can update
     * the spinners directly. Every handled case dismisses the progress dialog first, and unknown
     * arg1 values are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_SUCCESS:
                    dismissProgressDialog();
                    // msg.obj carries the JSON reply; each parse method checks it for null before
                    // reading it.
                    parseManpowerContactListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseMasterDataResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_MAN_POWER_PANEL_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseManpowerPanelMemberResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MAN_POWER_PANEL_LIST_FAIL:
                    // Token check followed by the contact list parsing
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    dismissProgressDialog();
                    parseManpowerContactListResponse((JSONObject) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_interview_panel);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initToolbar();
        // The lists must exist before getIntentValues copies intent entries into them.
        // getIntentValues in turn sets buttonId and isOnlyView, which handleUiElement,
        // disableLayout and the populate methods all branch on.
        initializeElements();
        getIntentValues();
        handleUiElement();
        disableLayout(isOnlyView);
        // Runs last so it sees the lists that getIntentValues filled.
        showSelectedInterviewPanel();
    }

    /**
     * Any exception here, such as a missing toolbar view, is printed and the rest of the toolbar
     * setup is skipped.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Interview Panel"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes without calling setResult, so no selection is handed back.
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeElements() {
        try {
            interviewList = new ArrayList<>();
            memberList = new ArrayList<>();
            selectedMembers = new ArrayList<>();
            intentSelectedInterviewPanelMembers = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * buttonId defaults to 0 when the extra is absent, so an intent without it takes the
     * network-loading path.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            heDepartmentId = intent.getIntExtra("heDepartmentId", 0);
            buttonId = intent.getIntExtra("buttonId", 0);
            // Mode 2: members and rounds come from the intent, optionally with earlier selections.
            // Those selections are both kept as the editable list and copied for the read-only
            // view.
            if (buttonId == 2) {
                purposeId = intent.getIntExtra("purposeId", 0);
                isOnlyView = intent.getIntExtra("isOnlyView", 0);
                // These casts check only that each extra is an ArrayList. Any other type throws
                // ClassCastException, which the catch below prints, and the remaining extras are
                // then left unread.
                branchContactList = (ArrayList<ManpowerContactDto>) intent.getSerializableExtra("interviewPanelMembers");
                interviewRoundsList = (ArrayList<InterviewRoundsDto>) intent.getSerializableExtra("roundsList");
                userSelectedMembersList = (ArrayList<InterviewPanelMembersDto>) intent.getSerializableExtra("selectedInterviewPanelMembersList");
                populateMembersSpinner();
                populateInterviewRoundSpinner();
                if (userSelectedMembersList != null) {
                    intentSelectedInterviewPanelMembers.addAll(userSelectedMembersList);
                }
            } else if (buttonId == 0) {
                userSelectedMembersList = (ArrayList<InterviewPanelMembersDto>) intent.getSerializableExtra("selectedInterviewPanelList");
                if (userSelectedMembersList != null && userSelectedMembersList.size() != 0) {
                    selectedMembers.addAll(userSelectedMembersList);
                    populateListView();
                } else {
                    userSelectedMembersList = new ArrayList<>();
                }
                getContactList(null);
                getManPowerMasterData();
            } else if (buttonId == 1) {
                interviewRoundsList = (ArrayList<InterviewRoundsDto>) intent.getSerializableExtra("interviewRoundList");
                requirementId = intent.getIntExtra("requirementId", 0);
                interviewStageId = intent.getIntExtra("interviewStageId", 0);
                branchContactList = (ArrayList<ManpowerContactDto>) intent.getSerializableExtra("interviewPanelMembers");
                populateMembersSpinner();
                populateInterviewRoundSpinner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when offline, so the rounds spinner stays empty and no message is shown; the
     * handler's GET_MAN_POWER_MASTER_DATA cases parse the reply.
     */
    private void getManPowerMasterData() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // In mode 0, the only mode that calls this method, purposeId is still 0, because
                // only mode 2 reads it from the intent.
                NetworkHandler.getManPowerMasterData(TAG, handler, token, heMasterId, purposeId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs status true and a non-null data field. The payload goes through
     * WelvoRiaCommonClass.decryptDecompress before interviewRoundList is read, unlike the contact
     * and panel replies, which are read as plain JSON. Each entry is appended to interviewList, so
     * a second reply adds to the earlier entries. A missing key throws JSONException, which ends
     * the loop and skips the spinner rebuild.
     */
    private void parseMasterDataResponse(JSONObject data) {
        try {
            if (data != null) {
                boolean status = data.getBoolean("status");
                if (status) {
                    if (!data.isNull("data")) {
                        JSONObject jData = WelvoRiaCommonClass.decryptDecompress(context, data);
                        JSONArray jInterviewPanel = jData.getJSONArray("interviewRoundList");
                        for (int i = 0; i < jInterviewPanel.length(); i++) {
                            JSONObject jObj = jInterviewPanel.getJSONObject(i);
                            InterviewPanelDto panelDto = new InterviewPanelDto();
                            panelDto.setInterviewRoundId(jObj.getInt("interviewRoundId"));
                            panelDto.setInterviewRound(jObj.getString("interviewRound"));
                            interviewList.add(panelDto);
                        }
                        populateInterviewRoundSpinner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 requests contacts for heDepartmentId with the filter object jo, and mode 1 requests
     * panel members for requirementId and interviewStageId; any other mode requests nothing. No
     * progress dialog is shown here, although the handler dismisses one when the reply arrives.
     */
    public void getContactList(JSONObject jo) {
        try {
            if (EZEOneUtil.isConnectedToInternet(this)) {
                if (buttonId == 1) {
                    NetworkHandler.getManpowerPanelMemberList(TAG, handler, token, heMasterId, requirementId, interviewStageId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));

                } else if (buttonId == 0) {
                    NetworkHandler.getManpowerContactList(TAG, handler, token, heMasterId, heDepartmentId, jo, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads contactList from data without decryption. Each contactId and FirstName becomes an
     * entry appended to memberList, which backs the members spinner in mode 0. A missing key
     * throws JSONException, so entries read before it stay in memberList but the spinner is not
     * rebuilt.
     */
    private void parseManpowerContactListResponse(JSONObject data) {
        try {
            if (data != null) {
                boolean status = data.getBoolean("status");
                if (status) {
                    data.getString("message");
                    JSONObject jData = data.getJSONObject("data");
                    JSONArray jDepartment = jData.getJSONArray("contactList");
                    for (int i = 0; i < jDepartment.length(); i++) {
                        JSONObject jObj = jDepartment.getJSONObject(i);
                        InterviewPanelMembersDto interviewPanelMembersDto = new InterviewPanelMembersDto();
                        interviewPanelMembersDto.setContactId(jObj.getInt("contactId"));
                        interviewPanelMembersDto.setFirstName(jObj.getString("FirstName"));
                        memberList.add(interviewPanelMembersDto);
                    }
                    populateMembersSpinner();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps panelMemberId and name onto the same contactId and firstName fields that contacts use,
     * so both kinds of reply share memberList. The rebuild afterwards shows memberList only when
     * buttonId is 0.
     */
    private void parseManpowerPanelMemberResponse(JSONObject data) {
        try {
            if (data != null) {
                boolean status = data.getBoolean("status");
                if (status) {
                    data.getString("message");
                    if (!data.isNull("data")) {
                        JSONObject jData = data.getJSONObject("data");
                        JSONArray jPanel = jData.getJSONArray("interviewPanel");
                        for (int i = 0; i < jPanel.length(); i++) {
                            JSONObject jObj = jPanel.getJSONObject(i);
                            InterviewPanelMembersDto interviewPanelMembersDto = new InterviewPanelMembersDto();
                            interviewPanelMembersDto.setContactId(jObj.getInt("panelMemberId"));
                            interviewPanelMembersDto.setFirstName(jObj.getString("name"));
                            memberList.add(interviewPanelMembersDto);
                        }
                        populateMembersSpinner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listener branches on buttonId because the spinners hold different item types in each
     * mode, and casting an item to the wrong type would throw ClassCastException.
     */
    private void handleUiElement() {
        try {
            spInterviewMembers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                    // In modes 1 and 2 the members spinner holds ManpowerContactDto items from
                    // branchContactList; in mode 0 it holds InterviewPanelMembersDto items from
                    // memberList.
                    if (buttonId == 2 || buttonId == 1) {
                        selectedInterviewMembersManpowerRequest = (ManpowerContactDto) parent.getItemAtPosition(position);

                    } else {
                        selectedInterviewMembers = (InterviewPanelMembersDto) parent.getItemAtPosition(position);
                    }
                }
            });
            spInterviewRounds.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                    // Mode 0 rounds are InterviewPanelDto items from the master data; other modes
                    // use InterviewRoundsDto items from the intent.
                    if (buttonId == 0) {
                        selectedInterviewRounds = (InterviewPanelDto) parent.getItemAtPosition(position);
                    } else {
                        selectedInterviewRoundManpowerRequest = (InterviewRoundsDto) parent.getItemAtPosition(position);
                    }
                }
            });

            buttonAddToList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new entry is built on every click, so list entries never share an
                        // instance with spinner items. If the selection field for the current mode
                        // is still null, the getter call throws, the catch prints it and nothing
                        // is added.
                        userSelectedInterviewMembers = new InterviewPanelMembersDto();
                        if (buttonId != 2 && buttonId != 1) {
                            userSelectedInterviewMembers.setContactId(selectedInterviewMembers.getContactId());
                            userSelectedInterviewMembers.setFirstName(selectedInterviewMembers.getFirstName());
                        } else {
                            userSelectedInterviewMembers.setContactId(selectedInterviewMembersManpowerRequest.getContactId());
                            userSelectedInterviewMembers.setFirstName(selectedInterviewMembersManpowerRequest.getFirstName());
                        }
                        if (buttonId != 1 && buttonId != 2) {
                            userSelectedInterviewMembers.setInterviewRound(selectedInterviewRounds.getInterviewRound());
                            userSelectedInterviewMembers.setInterviewRoundId(selectedInterviewRounds.getInterviewRoundId());
                        } else {
                            // Modes 1 and 2 use the round's stage name and stage id as the entry's
                            // round name and round id.
                            userSelectedInterviewMembers.setInterviewRound(selectedInterviewRoundManpowerRequest.getStageName());
                            userSelectedInterviewMembers.setInterviewRoundId(selectedInterviewRoundManpowerRequest.getStageId());
                        }
                        // An entry is a duplicate only when both contactId and interviewRoundId
                        // match. For example, with contact 7 in round 2 already listed, contact 7
                        // in round 3 is added, but contact 7 in round 2 again shows the toast and
                        // leaves the list unchanged.
                        if (!userSelectedMembersList.isEmpty()) {
                            boolean alreadyAdded = false;
                            for (int i = 0; i < userSelectedMembersList.size(); i++) {
                                InterviewPanelMembersDto interviewPanelDto = userSelectedMembersList.get(i);
                                if ((interviewPanelDto.getContactId() == userSelectedInterviewMembers.getContactId()) && (interviewPanelDto.getInterviewRoundId() == (userSelectedInterviewMembers.getInterviewRoundId()))) {
                                    Toast.makeText(context, "Selected member and round is already added", Toast.LENGTH_SHORT).show();
                                    alreadyAdded = true;
                                    break;
                                }
                            }
                            if (!alreadyAdded) {
                                userSelectedMembersList.add(userSelectedInterviewMembers);
                                // populateListView rebuilds the adapter over the whole list
                                // instead of notifying a single insert.
                                populateListView();
                            }
                        } else {
                            userSelectedMembersList.add(userSelectedInterviewMembers);
                            populateListView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Rebuilt here, after the listener is attached, when the rounds came from the intent
            // in modes 1 and 2.
            if (interviewRoundsList != null && !interviewRoundsList.isEmpty()) {
                populateInterviewRoundSpinner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An isOnlyView of 1 hides the picker row and shows the entries passed in; any other value
     * leaves the row visible.
     */
    private void disableLayout(int isOnlyView) {
        try {
            if (isOnlyView == 1) {
                lnInterviewPanel.setVisibility(View.GONE);
                readOnlyInterviewPanel();
            } else {
                lnInterviewPanel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers mode 2, where getIntentValues does not fill selectedMembers: entries passed in all
     * start out selected for return, and the list is drawn. In mode 0 a passed selection is
     * already in selectedMembers, so this does nothing.
     */
    private void showSelectedInterviewPanel() {
        if (selectedMembers.isEmpty() && (userSelectedMembersList != null) && (!userSelectedMembersList.isEmpty())) {
            selectedMembers.addAll(userSelectedMembersList);
            populateListView();
        }
    }

    /**
     * Builds a new adapter over the current list on every call instead of updating the old one;
     * for a buttonId outside 0 to 2 the spinner is left unchanged.
     */
    private void populateInterviewRoundSpinner() {
        try {
            if (buttonId == 0) {
                ArrayAdapter<InterviewPanelDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, interviewList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spInterviewRounds.setAdapter(adapter);
            } else if ((buttonId == 1) || (buttonId == 2)) {
                roundsSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, interviewRoundsList);
                roundsSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spInterviewRounds.setAdapter(roundsSpinnerAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any buttonId other than 0 shows branchContactList from the intent.
     */
    private void populateMembersSpinner() {
        try {
            if (buttonId == 0) {
                MembersSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, memberList);
                MembersSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spInterviewMembers.setAdapter(MembersSpinnerAdapter);
            } else {
                ArrayAdapter<ManpowerContactDto> memberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, branchContactList);
                memberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spInterviewMembers.setAdapter(memberAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In edit mode the adapter wraps userSelectedMembersList itself, so entries from the add
     * button appear after each rebuild; in read-only mode it defers to readOnlyInterviewPanel.
     */
    private void populateListView() {
        try {
            if (isOnlyView == 0) {
                interviewPanelAdapter = new InterviewPanelAdapter(this, userSelectedMembersList, null, this);
                lvList.setLayoutManager(new LinearLayoutManager(context));
                lvList.setAdapter(interviewPanelAdapter);
                // Takes the list out of nested scrolling with its parent views.
                lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // This vertical manager replaces the one set above and is the one the list keeps.
                lvList.setLayoutManager(layoutManager);
                interviewPanelAdapter.notifyDataSetChanged();

            } else {
                readOnlyInterviewPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows intentSelectedInterviewPanelMembers, the copy taken in mode 2, rather than the
     * editable list; does nothing unless isOnlyView is 1.
     */
    private void readOnlyInterviewPanel() {
        try {
            if (isOnlyView == 1) {
                interviewPanelAdapter = new InterviewPanelAdapter(this, intentSelectedInterviewPanelMembers, null, this);
                lvList.setLayoutManager(new LinearLayoutManager(context));
                lvList.setAdapter(interviewPanelAdapter);
                interviewPanelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the 0/1 selected flag of the row at position in userSelectedMembersList and keeps
     * selectedMembers in step with it. Ticking a row adds it and shows the select action;
     * unticking removes it and hides the action once none remain. This relies on menuSelect having
     * been set by onPrepareOptionsMenu.
     */
    @Override
    public void selectItem(int position) {
        try {
            InterviewPanelMembersDto selectedPanelMember = userSelectedMembersList.get(position);
            if (selectedPanelMember.getSelected() == 0) {
                selectedPanelMember.setSelected(1);
                selectedMembers.add(selectedPanelMember);
                menuSelect.setVisible(true);
            } else {
                selectedPanelMember.setSelected(0);
                // The instance removed here is the same object that was added when the row was
                // ticked, because both come from userSelectedMembersList.
                selectedMembers.remove(selectedPanelMember);
                if (selectedMembers.size() == 0) {
                    menuSelect.setVisible(false);
                }
            }
            interviewPanelAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the item so selectItem can change its visibility later; it is visible only while
        // selectedMembers has entries.
        menuSelect = menu.findItem(R.id.select);
        if (!selectedMembers.isEmpty()) {
            menuSelect.setVisible(true);
        } else {
            menuSelect.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select) {
            setInterviewPanelToTemplate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns selectedMembers under the selectedMembers extra with RESULT_OK, then closes through
     * the parent class's back handling. With nothing selected it closes without setting a result
     * here.
     */
    private void setInterviewPanelToTemplate() {
        try {
            if (selectedMembers.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("selectedMembers", selectedMembers);
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
