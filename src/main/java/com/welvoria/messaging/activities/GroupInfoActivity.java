/*
 * Shows one chat group's details and its members, and lets the group admin add members, edit,
 * delete the group or hand admin rights to another user. Members are read from the local message
 * database first and shown at once; a network fetch then brings only changes since the stored sync
 * date, merges them into the database and redraws from it. Network replies arrive on the shared
 * handler, keyed by arg1, and each parse method closes the shared progress dialog when it
 * finishes. The serviceFlag and dialogFlag fields decide when a fetch is started and whether it
 * shows a spinner.
 */
package com.welvoria.messaging.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.adapter.GroupMemberAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.GroupMemberDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is shared across callbacks, so the order of network replies and lifecycle events
 * decides which lists and dialogs are current.
 */
public class GroupInfoActivity extends AppCompatActivity {

    private String TAG = GroupInfoActivity.class.getSimpleName();

    private Toolbar toolbar;
    /**
     * Pending and approval sections are shown only to the admin; the main block is hidden when the
     * user may not see members.
     */
    private LinearLayout lnGroupInfoMain, lnPending, lnActive, lnApproval;
    private TextView tvGroupName, tvGroupDescription, tvNoMember;
    private ExpandableHeightListView lvPending, lvActive, lvApproval;
    /**
     * Holds the last list read from the database or parsed from the server; it is replaced, not
     * appended to, on each load.
     */
    private ArrayList<GroupMemberDto> memberList;
    private MessageDbHelper messageDbHelper;
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    /**
     * Set only when the local member list is empty, so the blocking spinner shows on a first load
     * and not on later refreshes.
     */
    private boolean dialogFlag;
    /**
     * True once a member fetch has been started; getGroupMembers checks it so that redrawing after
     * a merge does not start another fetch. It is cleared in onPause and when a message broadcast
     * arrives.
     */
    private boolean serviceFlag;
    private GroupContactsDto groupContactDto;
    /**
     * Copied from the passed group in getBundleValue; 1 means the current user is the admin and
     * unlocks the menu and the hidden member sections.
     */
    private int groupAdmin;
    /**
     * searchEzeId is set only by a successful user search and is what the change-admin request
     * sends.
     */
    private String token, searchEzeId;
    private String lastSyncDate = null;
    private ArrayList<GroupMemberDto> pendingList, activeList, approvalList;
    /**
     * Keeps the current change-admin dialog so a new one can replace it and a successful change
     * can close it.
     */
    private AlertDialog alertDialog;
    /**
     * Filled by the search button, with a leading "@" added when the user leaves it out.
     */
    private String searchName = "";
    private EZEOneReceiver receiver;
    /**
     * Built with no Looper argument while the activity is being created, so it runs on the main
     * thread and the parse methods may touch views. arg1 picks the reply type and obj carries the
     * JSON body on success. Every failure code closes the spinner and passes the message on to
     * handleInvalidToken.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            JSONObject response;
            switch (inputMessage.arg1) {
                case Constant.MessageState.MEMBERS_AVAILABLE: // group member list
                    response = (JSONObject) inputMessage.obj;
                    parseGroupMembersList(response);
                    break;
                case Constant.MessageState.MEMBERS_UNAVAILABLE:
                    dismissEzeidDialog();
                    handleInvalidToken(inputMessage);
                    break;
                case Constant.MessageState.USER_DETAILS_AVAILABLE: // EzeoneId validation
                    response = (JSONObject) inputMessage.obj;
                    parseUserInfo(response);
                    break;
                case Constant.MessageState.USER_DETAILS_UNAVAILABLE:
                    dismissEzeidDialog();
                    handleInvalidToken(inputMessage);
                    break;
                case Constant.MessageState.DELETE_GROUP_SUCCESSFUL: // group deleted
                    response = (JSONObject) inputMessage.obj;
                    parseGroupDeleteResponse(response);
                    break;
                case Constant.MessageState.DELETE_GROUP_FAILURE:
                    dismissEzeidDialog();
                    handleInvalidToken(inputMessage);
                    break;
                case Constant.MessageState.GROUP_ADMIN_CHANGED: // admin changed
                    response = (JSONObject) inputMessage.obj;
                    parseAdminChangedResult(response);
                    break;
                case Constant.MessageState.GROUP_ADMIN_NOT_CHANGED:
                    dismissEzeidDialog();
                    handleInvalidToken(inputMessage);
                    break;
            }
        }

        ;
    };

    /**
     * @param inputMessage : for invalid token
     */
    private void handleInvalidToken(Message inputMessage) {
        // Only an HTTP 401 in arg2 ends the session and closes the screen; any other failure just
        // closes the spinner and leaves the screen as it is.
        if (inputMessage.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(GroupInfoActivity.this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up here, but members are loaded in onResume. That way they are
        // redrawn each time the screen returns, for example after the add-member or edit screens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);

        // The status bar colour applies only on Lollipop and later; any failure here is logged so
        // the rest of setup still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getBundleValue must run before anything that reads groupContactDto, and
        // initClassReference must run before onResume uses the database helper and token.
        initToolBar();
        getBundleValue();
        initClassReference();
        initUiComponents();
    }

    /**
     * method for setting up toolbar
     */
    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_group_detail);
        toolbar.setTitle(Html.fromHtml("Group Info"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /*
     * back button pressed for toolbar
     * */
    @Override
    public void onBackPressed() {
        // Before closing, the member count stored on the group row is recounted from the member
        // table, so lists elsewhere show the total after any merges done here.
        super.onBackPressed();
        int memberCount = messageDbHelper.getGroupMemberCount(groupContactDto.getGroupId());
        messageDbHelper.updateMemberCountInGroup(groupContactDto.getGroupId(), memberCount);
        finish();
    }

    /**
     * method for getting object fro previous activity
     */
    private void getBundleValue() {
        // The starting intent must carry a serialized GroupContactsDto under "groupContactDto";
        // without it the screen fails here.
        Bundle bundle = getIntent().getExtras();
        groupContactDto = (GroupContactsDto) bundle.getSerializable("groupContactDto");
        groupAdmin = groupContactDto.getIsAdmin();
    }

    /**
     * method for init class reference
     */
    private void initClassReference() {
        preferenceHelper = new PreferenceHelper(GroupInfoActivity.this);
        messageDbHelper = new MessageDbHelper(getApplicationContext());
        progressDialog = new ProgressDialog(GroupInfoActivity.this);
        // The session token is read once and used for every request this screen makes.
        token = preferenceHelper.GetValueFromSharedPrefs("Token");
    }

    /**
     * mthod for init ui components
     */
    private void initUiComponents() {
        // Lookup failures are only logged, so a missing view shows up later as a null reference.
        try {
            lnGroupInfoMain = (LinearLayout) findViewById(R.id.ln_group_info_main);
            tvGroupName = (TextView) findViewById(R.id.tv_group_name);
            tvGroupDescription = (TextView) findViewById(R.id.tv_group_description);
            lnPending = (LinearLayout) findViewById(R.id.ln_pending);
            lvPending = (ExpandableHeightListView) findViewById(R.id.lv_pending);
            lnActive = (LinearLayout) findViewById(R.id.ln_active);
            lvActive = (ExpandableHeightListView) findViewById(R.id.lv_active);
            lnApproval = (LinearLayout) findViewById(R.id.ln_approval);
            lvApproval = (ExpandableHeightListView) findViewById(R.id.lv_approval);
            tvNoMember = (TextView) findViewById(R.id.tv_no_member);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method for set up page layout
     */
    private void handlePageLayout() {
        tvGroupName.setText(groupContactDto.getGroupName());
        // The description is hidden when empty, null, or the literal text "null" sent by the
        // server.
        if (groupContactDto.getAboutGroup() != null && !groupContactDto.getAboutGroup().equals("") &&
                !groupContactDto.getAboutGroup().equals("null")) {
            tvGroupDescription.setVisibility(View.VISIBLE);
            tvGroupDescription.setText(groupContactDto.getAboutGroup());
        } else {
            tvGroupDescription.setVisibility(View.GONE);
        }
        // The admin always sees members. Others see them only when the group's members-visible
        // flag is 1; otherwise the whole member block is hidden and nothing is fetched.
        if (groupAdmin == 1 || groupContactDto.getAreMembersVisible() == 1) {
            getGroupMembers();
        } else {
            lnGroupInfoMain.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and removed in onPause, so member refreshes
        // from incoming messages happen only while the screen is in front.
        receiver = new EZEOneReceiver();
        IntentFilter filter = new IntentFilter("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
        registerReceiver(receiver, filter);
        handlePageLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag lets the next resume start a fresh fetch even if the last one never
        // answered.
        serviceFlag = false;
        try {
            // Unregistering is wrapped because it throws when the receiver is not registered.
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method for getting group members
     */
    private void getGroupMembersService() {
        // Offline, nothing is requested and the screen keeps the database contents; no spinner is
        // shown in that case.
        if (EZEOneUtil.isConnectedToInternet(GroupInfoActivity.this)) {
            serviceFlag = true;
            // The stored sync time is converted to a UTC date and sent as the lower bound. When
            // none is stored or the conversion gives null, an empty string is sent.
            lastSyncDate = messageDbHelper.getLastSyncDateForMemberList(groupContactDto.getGroupId());
            String modifiedDate = null;
            if (lastSyncDate != null) {
                modifiedDate = MessageConstant.getUtcDateFromMilisecond(lastSyncDate);
            }
            if (modifiedDate == null) {
                modifiedDate = "";
            }
            // The flag is reset as it is used, so only the first fetch that finds an empty
            // database blocks the UI.
            if (dialogFlag) {
                dialogFlag = false;
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            NetworkHandler.GetGroupMemberList(TAG, handler, token, groupContactDto.getGroupId(), modifiedDate);
        }
    }

    /**
     * method for parsing group list
     *
     * @param response for group members list
     */
    private void parseGroupMembersList(JSONObject response) {
        try {
            if (response != null) {
                try {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        // Each call starts a fresh list. The local group id is set from the open
                        // group, while the server's "groupId" per row goes into userGroupId, which
                        // is the key used when merging.
                        memberList = new ArrayList<>();
                        JSONObject dataObject = response.getJSONObject("data");
                        JSONArray groupMemberList = dataObject.getJSONArray("groupMemberList");
                        GroupMemberDto dto;

                        for (int i = 0; i < groupMemberList.length(); i++) {

                            JSONObject objGroupList = groupMemberList.getJSONObject(i);
                            dto = new GroupMemberDto();
                            dto.setGroupId(groupContactDto.getGroupId());
                            dto.setUserGroupId(objGroupList.getInt("groupId"));
                            dto.setFullName(objGroupList.getString("fullName"));
                            dto.setGroupName(objGroupList.getString("groupName"));
                            dto.setGroupRelationStatus(objGroupList.getInt("groupRelationStatus"));
                            dto.setIsRequester(objGroupList.getInt("isRequester"));
                            memberList.add(dto);
                        }
                        // An empty reply changes nothing locally and leaves the current lists on
                        // screen.
                        if (!memberList.isEmpty()) {
                            doLocalDatabaseChanges(memberList);
                        }
                    }
                    // The sync time is stamped after any reply that parses without an exception,
                    // even when status is false. A parse error skips it, so the next fetch asks
                    // again from the older date.
                    messageDbHelper.updateLastSyncDateForMemberList(groupContactDto.getGroupId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // The spinner is closed in finally so a null or broken reply does not leave the screen
            // blocked.
            dismissEzeidDialog();
        }
    }

    /**
     * method for updating local database
     *
     * @param groupMemberList
     */
    private void doLocalDatabaseChanges(ArrayList<GroupMemberDto> groupMemberList) {
        // Rows are matched on userGroupId against the ids stored for this group. For example, with
        // stored ids 5 and 7 and a reply with 5 and 9, member 5 is updated and 9 is inserted; 7 is
        // left as it is.
        ArrayList<Integer> groupMemberId = messageDbHelper.getAllgroupMemberId(groupContactDto.getGroupId());
        // With nothing stored yet, the whole reply is inserted without any checks.
        if (groupMemberId.isEmpty()) {
            messageDbHelper.insertMemberList(groupMemberList);
        } else {
            ArrayList<GroupMemberDto> newGroupMemberList = new ArrayList<>();
            ArrayList<GroupMemberDto> existingMemberList = new ArrayList<>();
            for (GroupMemberDto dto : groupMemberList) {
                if (groupMemberId.contains(dto.getUserGroupId())) {
                    existingMemberList.add(dto);
                } else {
                    newGroupMemberList.add(dto);
                }
            }
            if (!newGroupMemberList.isEmpty()) {
                messageDbHelper.insertMemberList(newGroupMemberList);
            }
            if (!existingMemberList.isEmpty()) {
                messageDbHelper.updateMemberList(existingMemberList);
            }
        }
        // The lists are redrawn from the database rather than from the reply, so stored members
        // the reply left out still show. serviceFlag is still true here, so the reload does not
        // start another fetch when the database has rows.
        memberList.clear();
        getGroupMembers();
    }

    /**
     * method for getting memberList
     */
    private void getGroupMembers() {
        // The database is the source for display. A non-empty result is drawn at once and
        // refreshed in the background once per fetch cycle; an empty result asks for a fetch with
        // the spinner.
        memberList = messageDbHelper.getAllGroupMemberList(groupContactDto.getGroupId());
        if (!memberList.isEmpty()) {
            setUpListView();
            if (!serviceFlag) {
                getGroupMembersService();
            }
        } else {
            dialogFlag = true;
            getGroupMembersService();
        }
    }

    /**
     * method for populating list view
     */
    private void setUpListView() {
        // Each member goes into one of three lists by relation status and the requester flag.
        // Accepted members are active. Pending ones not flagged as requester need approval, and
        // pending ones flagged as requester are pending. Any other status is not shown.
        pendingList = new ArrayList<>();
        activeList = new ArrayList<>();
        approvalList = new ArrayList<>();

        for (GroupMemberDto dto : memberList) {
            if (dto.getGroupRelationStatus() == MessageConstant.STATUS_ACCEPTED) {
                activeList.add(dto);
            } else if (dto.getGroupRelationStatus() == MessageConstant.STATUS_PENDING && dto.getIsRequester() != MessageConstant.IS_REQUESTER) {
                approvalList.add(dto);
            } else if (dto.getGroupRelationStatus() == MessageConstant.STATUS_PENDING && dto.getIsRequester() == MessageConstant.IS_REQUESTER) {
                pendingList.add(dto);
            }
        }
        // All three adapters are rebuilt on each redraw, so the views always match the latest
        // database read.
        populateActiveListView(activeList);
        populatePendingListView(pendingList);
        populateApprovalListView(approvalList);

        // Pending and approval sections are shown only to the admin, and only when they have rows;
        // the active section's visibility is not changed here.
        if (groupContactDto.getIsAdmin() == 1) {
            if (!pendingList.isEmpty()) {
                lnPending.setVisibility(View.VISIBLE);
            } else {
                lnPending.setVisibility(View.GONE);
            }
            if (!approvalList.isEmpty()) {
                lnApproval.setVisibility(View.VISIBLE);
            } else {
                lnApproval.setVisibility(View.GONE);
            }
        } else {
            lnPending.setVisibility(View.GONE);
            lnApproval.setVisibility(View.GONE);
        }
    }

    /**
     * method for setting up pending list view
     *
     * @param pendingList
     */
    private void populatePendingListView(ArrayList<GroupMemberDto> pendingList) {
        // Each adapter gets the admin flag and the admin's id so rows can differ by role; the same
        // pattern is used for the other two lists.
        GroupMemberAdapter adapter = new GroupMemberAdapter(this, R.layout.group_member_item_tmpl,
                pendingList, groupAdmin, groupContactDto.getAdminId());
        lvPending.setAdapter(adapter);
        // setExpanded(true) is set on each of the three lists in the same way after its adapter is
        // attached.
        lvPending.setExpanded(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * method for set up approval listview
     *
     * @param approvalList
     */
    private void populateApprovalListView(ArrayList<GroupMemberDto> approvalList) {
        GroupMemberAdapter adapter = new GroupMemberAdapter(this, R.layout.group_member_item_tmpl,
                approvalList, groupAdmin, groupContactDto.getAdminId());
        lvApproval.setAdapter(adapter);
        lvApproval.setExpanded(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * method for set up active list view
     *
     * @param activeList
     */
    private void populateActiveListView(ArrayList<GroupMemberDto> activeList) {
        GroupMemberAdapter adapter = new GroupMemberAdapter(this, R.layout.group_member_item_tmpl,
                activeList, groupAdmin, groupContactDto.getAdminId());
        lvActive.setAdapter(adapter);
        lvActive.setExpanded(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the admin gets the menu. Returning true in both cases still creates the options
        // menu, which is empty for others.
        if (groupAdmin == 1) {
            getMenuInflater().inflate(R.menu.group_info_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_add_member) {
            launchAddGroupMemberActivity();
            return true;
        }
        if (id == R.id.action_edit_group) {
            launchEditGroupActivity();
            return true;
        }
        if (id == R.id.action_change_admin) {
            // Opened with no name, so the search result area stays hidden until a search succeeds.
            showChangeGroupAdminDialog(null);
            return true;
        }
        if (id == R.id.action_delete_group) {
            showDeleteGroupDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * method for add member in group
     */
    private void launchAddGroupMemberActivity() {
        Intent intent = new Intent(this, GroupMemberAddActivity.class);
        // The same group object is passed on so the next screen works on this group; changes made
        // there show up here through onResume.
        intent.putExtra("groupContactDto", groupContactDto);
        startActivity(intent);
    }

    /**
     * method for launching edit group screen
     */
    private void launchEditGroupActivity() {
        Intent intent = new Intent(GroupInfoActivity.this, GroupEditActivity.class);
        intent.putExtra("groupContactDto", groupContactDto);
        startActivity(intent);
    }

    /**
     * @param adminName method for showing dialog of changing admin for a group
     */
    private void showChangeGroupAdminDialog(String adminName) {
        View view = LayoutInflater.from(GroupInfoActivity.this).inflate(R.layout.layout_change_group_admin, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GroupInfoActivity.this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle("Change Group Admin");
        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        Button btnSearch = (Button) view.findViewById(R.id.btn_search);
        final LinearLayout lnSearchResult = (LinearLayout) view.findViewById(R.id.ln_search_result);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        Button btnMakeAdmin = (Button) view.findViewById(R.id.btn_make_admin);
        alertDialogBuilder.setCancelable(true);
        // The result row with the make-admin button is shown only when a found name is passed in.
        if (adminName != null && !adminName.equals(""))
            lnSearchResult.setVisibility(View.VISIBLE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchName = etSearch.getText().toString();
                // The request always gets an "@"-prefixed id. For example, "sam" becomes "@sam"
                // while "@sam" is kept as it is; a blank entry only shows a message.
                if (searchName.trim().length() > 0) {
                    lnSearchResult.setVisibility(View.GONE);
                    if (!searchName.contains("@"))
                        searchName = "@" + searchName;
                    serviceForValidEzeone();
                } else {
                    showToast("Enter Ezeoneid for search");
                }
            }
        });

        tvName.setText(adminName);

        btnMakeAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever searchEzeId the last successful search stored.
                serviceForChangeGroupAdmin();
            }
        });
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * method for EzeoneId validation
     */
    private void serviceForValidEzeone() {
        // The search reply comes back as USER_DETAILS_AVAILABLE and is handled by parseUserInfo.
        if (EZEOneUtil.isConnectedToInternet(GroupInfoActivity.this)) {
            progressDialog.setMessage("Searching");
            progressDialog.setCancelable(false);
            progressDialog.show();
            NetworkHandler.GetUserInfo(TAG, handler, searchName, token);
        }
    }

    /**
     * @param response : server response for valid ezeone
     */
    private void parseUserInfo(JSONObject response) {
        try {
            // Only the first element of "data" is read. A "status" of "-2" there means the id is
            // unknown. Otherwise its EZEID is kept for the admin change and the dialog is reopened
            // with its name.
            if (response.has("status") && response.getBoolean("status")) {
                JSONArray data = response.getJSONArray("data");
                if (data.length() > 0) {
                    JSONObject obj = data.getJSONObject(0);
                    if (obj.getString("status").equals("-2")) {
                        showToast("That EZEOne ID doesn't exist");
                    } else {
                        searchEzeId = obj.getString("EZEID");
                        showChangeGroupAdminDialog(obj.getString("name"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissEzeidDialog();
        }
    }

    /**
     * method for change admin in group
     */
    private void serviceForChangeGroupAdmin() {
        try {
            // groupId is sent as a string; the body is encrypted through CommonClass before
            // sending, and the token goes both inside it and as a separate argument.
            if (EZEOneUtil.isConnectedToInternet(GroupInfoActivity.this)) {
                progressDialog.setMessage("Change admin..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                JSONObject object = new JSONObject();
                object.put("token", token);
                object.put("groupId", groupContactDto.getGroupId() + "");
                object.put("ezeoneId", searchEzeId);
                JSONObject encryptedObject = CommonClass.getEncryptedObject(GroupInfoActivity.this, object);
                NetworkHandler.changeAdmin(TAG, handler, encryptedObject, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param response for admin changed response
     */
    private void parseAdminChangedResult(JSONObject response) {
        try {
            // On success the local group row is updated, and both the chat screen and this one are
            // closed, since the user is no longer admin. A false status only closes the spinner.
            if (response.has("status") && response.getBoolean("status")) {
                messageDbHelper.updateGroupAdmin(groupContactDto.getGroupId());
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                launchGroupInboxActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissEzeidDialog();
        }

    }

    /**
     * method for showing dialog
     */
    private void showDeleteGroupDialog() {
        // This local builder shares its name with the alertDialog field but does not change it, so
        // the change-admin dialog reference stays as it was.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GroupInfoActivity.this);
        alertDialog.setTitle("Exit Group");
        alertDialog.setMessage("Are you sure to delete this group?");

        // The request is sent before the dialog closes; its reply comes back through the handler
        // as DELETE_GROUP_SUCCESSFUL or DELETE_GROUP_FAILURE.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                serviceForDeleteGroup();
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * method for deleting group on the server
     */
    private void serviceForDeleteGroup() {
        // As with the other actions, nothing happens offline, not even a message.
        if (EZEOneUtil.isConnectedToInternet(GroupInfoActivity.this)) {
            progressDialog.setMessage("Leaving group");
            progressDialog.setCancelable(false);
            progressDialog.show();
            NetworkHandler.deleteGroup(TAG, handler, groupContactDto.getGroupId(), token);
        }
    }

    /**
     * @param response for server response
     */
    private void parseGroupDeleteResponse(JSONObject response) {
        try {
            // On success the server message is shown, and the local row is removed by the group's
            // user id rather than by its group id. Both screens are then closed, so the user lands
            // back on whatever screen lies below them.
            if (response.has("status") && response.getBoolean("status")) {
                Toast.makeText(GroupInfoActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                messageDbHelper.deleteGroupOrContact(groupContactDto.getGroupUserId());
                launchGroupInboxActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissEzeidDialog();
        }
    }

    /**
     * method for closing the chat screen and this screen
     */
    private void launchGroupInboxActivity() {
        // fa is a static handle to the open chat screen; it is finished only when set, then this
        // screen closes too.
        if (MessageChatActivity.fa != null)
            MessageChatActivity.fa.finish();
        finish();
    }

    /**
     * method for dismissing dialog
     */
    private void dismissEzeidDialog() {
        // Guarded and wrapped because every parse path calls this, including when no spinner is
        // showing or the window is already gone.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        // Despite the name it shows a Snackbar on the content root, with centred white text on the
        // primary-dark background.
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Inner so it can reach the activity's state. Each matching broadcast clears serviceFlag and
     * reloads, which redraws from the database and always starts a new member fetch when online.
     */
    public class EZEOneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            serviceFlag = false;
            getGroupMembers();
        }

    }
}
