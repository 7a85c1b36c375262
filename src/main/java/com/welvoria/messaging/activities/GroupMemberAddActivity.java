/*
 * Lets the user pick contacts to add to an existing group and sends the picks to the server.
 * onCreate reads the group from the intent extras and shows the individual contacts from the
 * message database, minus ids already active or pending in the group. Typing filters that list,
 * and a search sends the query to the server; the reply arrives on the handler and can replace the
 * list with server results. Picks from either list go into contactMap, keyed by group id, which
 * drives the strip of selected chips, the visibility of the add menu item and the member list that
 * is posted. serverFlag records which list is showing, so addItem and removeItem know whether to
 * carry server picks into contactList.
 */
package com.welvoria.messaging.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.adapter.EzeoneContactListAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.ComposeMessageInterface;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberAddActivity extends AppCompatActivity implements ComposeMessageInterface {

    /**
     * Passed as the request tag to every NetworkHandler call made here.
     */
    private String TAG = GroupMemberAddActivity.class.getSimpleName();
    private Context context = this;
    private Toolbar mToolbar;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    private String token;
    private EzeoneContactListAdapter contactListAdapter;

    private LinearLayout lnSearch;
    private EditText etSearch;
    private Button btnClear;
    private TextView tvSearch;
    private ExpandableHeightListView lvContact;
    private View vBottomDivider;
    /**
     * Selected contacts keyed by group id and passed to each new adapter. Because it is a HashMap,
     * the chip order and the memberList order follow hash order, not the order of picking.
     */
    private Map<Integer, GroupContactsDto> contactMap;
    /**
     * Local contacts that are not yet in the group, plus any server picks that addItem appended
     * during a search.
     */
    private ArrayList<GroupContactsDto> contactList;
    /**
     * Rebuilt from scratch on each successful search response.
     */
    private ArrayList<GroupContactsDto> serverContactList;
    private ProgressDialog pDialog;
    /**
     * True only while server results are displayed; it is reset to false whenever the local list
     * is shown again.
     */
    private boolean serverFlag;
    /**
     * Mirrors whether contactMap is non-empty and is read by onPrepareOptionsMenu.
     */
    private boolean selectContactFlag;
    /**
     * Group id kept as text; parseInviteFriendResponse turns it back into a number with
     * Integer.parseInt.
     */
    private String groupId;
    /**
     * Ids of the group's active and pending members, used to drop them from both the local list
     * and the server results.
     */
    private ArrayList<Integer> groupMemberIdList;
    /**
     * Ids that addItem appended to contactList from server results, so removeItem deletes only
     * those and never a contact that was already listed locally.
     */
    private ArrayList<Integer> serverAddedIdList = new ArrayList<>();

    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rb_internal)
    RadioButton rbInternal;
    @Bind(R.id.rb_public)
    RadioButton rbPublic;
    /**
     * 0 for the internal button and 1 for the public button; it is sent with each search.
     */
    private int userType;
    private GroupContactsDto groupContactsDto;

    /**
     * Network results are dispatched on msg.arg1, and msg.arg2 is then checked by
     * handleInvalidToken on the two not-available and failure paths.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    // parseGroupSuggestionList dismisses the progress dialog itself, in its
                    // finally block.
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GROUP_MEMBERS_ADDED_SUCCESS:
                    dismissProgressDialog();
                    parseInviteFriendResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GROUP_MEMBERS_ADDED_FAILURE:
                    // The server's message is shown, and the finally block dismisses the dialog
                    // even when the message key is missing.
                    try {
                        JSONObject object = (JSONObject) msg.obj;
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgressDialog();
                    }
                    handleInvalidToken(msg);
                    break;
            }

        }
    };

    /**
     * Only an arg2 of 401 logs the session out and closes this screen; any other value leaves the
     * screen open.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_add);
        ButterKnife.bind(this);
        try {
            // setStatusBarColor exists only from API 21, so older devices keep the default status
            // bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters here: the database helper and the group must exist before getContactList
        // runs, and the views must be found before handleUiElement attaches listeners to them.
        initialiseClassReference();
        initToolBar();
        initialiseUiElement();
        handleUiElement();
        // Checked after the listener is registered, so the listener runs and sets userType to 0.
        rbInternal.setChecked(true);
        getContactList();
    }

    private void initialiseClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            // Read once and reused for searches and for the add request.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            messageDbHelper = new MessageDbHelper(context);
            Bundle bu = getIntent().getExtras();
            if (bu != null) {
                // groupId is the group's id as text; for example, 42 becomes "42".
                groupContactsDto = (GroupContactsDto) bu.getSerializable("groupContactDto");
                groupId = groupContactsDto.getGroupId() + "";
            }
            contactMap = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initToolBar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.msg_inbox_toolbar);
            mToolbar.setTitle(Html.fromHtml("Add Members"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            final Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(upArrow);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseUiElement() {
        try {
            lnSearch = (LinearLayout) findViewById(R.id.ln_search_btn);
            etSearch = (EditText) findViewById(R.id.et_search);
            btnClear = (Button) findViewById(R.id.btnClear);
            tvSearch = (TextView) findViewById(R.id.tv_search);
            lvContact = (ExpandableHeightListView) findViewById(R.id.lv_contact);
            vBottomDivider = findViewById(R.id.v_bottom_divider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds contactList and discards any selection by replacing contactMap. For example, local
     * contacts 5, 7 and 9 with member id 7 produce a list of 5 and 9.
     */
    private void getContactList() {
        contactMap = new HashMap<>();
        final ArrayList<GroupContactsDto> list = messageDbHelper.getIndividualContacts();

        contactList = new ArrayList<>();
        ArrayList<GroupMemberDto> groupMemberList = messageDbHelper.getActivePendingGroupMemberList(groupContactsDto.getGroupId());
        groupMemberIdList = new ArrayList<>();
        for (GroupMemberDto dto : groupMemberList) {
            groupMemberIdList.add(dto.getUserGroupId());
        }
        for (GroupContactsDto item : list) {
            // A contact's group id is matched against the members' user group ids.
            if (!groupMemberIdList.contains(item.getGroupId())) {
                contactList.add(item);
            }
        }
        serverFlag = false;
        populateEzeoneContactList(contactList);
    }

    private void handleUiElement() {
        // The search row, the server prompt text and the keyboard's search action all hide the
        // keyboard and then run the same search.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                performSearch();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                performSearch();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                    // Returning true consumes the search action, and any other action falls
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with empty text, which shows the local
                // list again.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With non-empty text, the "on Server" prompt appears and the adapter currently
                // set is filtered. The filter is skipped when contactList is empty, because
                // populateEzeoneContactList creates no adapter for an empty list.
                if (etSearch.getText().toString().trim().length() > 0) {
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText("Search for '" + s + "' on Server");
                    btnClear.setVisibility(View.VISIBLE);
                    if (!contactList.isEmpty()) {
                        contactListAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    // Returning to the local list keeps any server picks that addItem appended to
                    // contactList.
                    tvSearch.setVisibility(View.GONE);
                    serverFlag = false;
                    populateEzeoneContactList(contactList);
                    btnClear.setVisibility(View.INVISIBLE);

                }
            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves userType unchanged.
                switch (checkedId) {
                    case R.id.rb_internal:
                        userType = 0;
                        break;
                    case R.id.rb_public:
                        userType = 1;
                        break;
                }
            }
        });
    }

    /**
     * Rejects a blank query, and rejects a query equal to the user's own EZEID, compared without
     * regard to case on the untrimmed text.
     */
    private void performSearch() {
        if (etSearch.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Search field cannot be left blank", Toast.LENGTH_SHORT).show();
        } else {
            String ezeId = preferenceHelper.GetValueFromSharedPrefs("EZEID");
            if (etSearch.getText().toString().equalsIgnoreCase(ezeId)) {
                Toast.makeText(context, "You can not connect to yourself.", Toast.LENGTH_SHORT).show();
            } else {
                groupSearchService();
            }
        }
    }

    private void groupSearchService() {
        // When offline, nothing happens: no dialog and no message.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Getting Contacts...");
            // The trimmed query is sent, and the reply comes back to the handler as
            // SUGGESTIONS_AVAILABLE or SUGGESTIONS_NOT_AVAILABLE.
            NetworkHandler.getSuggestedGroupList(TAG, handler, etSearch.getText().toString().trim(), token, userType);
        }
    }

    private void parseGroupSuggestionList(JSONObject response) {
        try {
            // A response without a status key only dismisses the dialog. When the key is present,
            // the message is shown whether the status is true or false.
            if (response.has("status")) {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                if (response.getBoolean("status")) {
                    // The payload goes through decryptDecompress, and the list is read from
                    // "contactSuggestionList".
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                    JSONArray list = data.getJSONArray("contactSuggestionList");
                    serverContactList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        GroupContactsDto item = new GroupContactsDto();
                        item.setGroupId(object.getInt("groupId"));
                        item.setAdminEzeId(object.getString("adminEzeId"));
                        item.setAdminId(object.getInt("adminId"));
                        item.setGroupName(object.getString("groupName"));
                        item.setGroupStatus(object.getInt("groupStatus"));
                        item.setGroupRelationStatus(object.getInt("groupRelationStatus"));
                        item.setGroupType(object.getInt("groupType"));
                        item.setIsAdmin(object.getInt("isAdmin"));
                        // luDate is set only when it is present, non-null and non-empty, and it is
                        // converted to milliseconds.
                        if (!object.isNull("luDate") && !object.getString("luDate").equals("")) {
                            item.setLuDate(CommonClass.getResponseDateInMilisecond(object.getString("luDate")));
                        }
                        item.setAreMembersVisible(object.getInt("areMembersVisible"));
                        item.setIsReplyRestricted(object.getInt("isReplyRestricted"));
                        item.setIsAutoJoin(object.getInt("autoJoin"));
                        item.setIsRequester(object.getInt("isRequester"));
                        item.setUnreadCount(object.getInt("unreadCount"));
                        // Only aboutGroup, thumbnailImage and the two tracking keys are optional,
                        // defaulting to unset, "" and 0. A missing required key throws, is caught
                        // below, and leaves the displayed list unchanged.
                        if (object.has("aboutGroup")) {
                            item.setAboutGroup(object.getString("aboutGroup"));
                        }
                        item.setMemberCount(object.getInt("memberCount"));
                        item.setLuUser(object.getInt("luUser"));
                        if (object.has("thumbnailImage")) {
                            item.setThumbnailLink(object.getString("thumbnailImage"));
                        } else {
                            item.setThumbnailLink("");
                        }
                        item.setUserType(object.getInt("userType"));
                        if (object.has("employeeTimeTracking")) {
                            item.setTimeTracking(object.getInt("employeeTimeTracking"));
                        } else {
                            item.setTimeTracking(0);
                        }
                        if (object.has("employeeLocationTracking")) {
                            item.setLocationTracking(object.getInt("employeeLocationTracking"));
                        } else {
                            item.setLocationTracking(0);
                        }
                        // If the group type is 1 then only add object.
                        if (item.getGroupType() == MessageConstant.TYPE_INDIVIDUAL && !groupMemberIdList.contains(item.getGroupId())) {
                            serverContactList.add(item);
                        }
                    }

                    // When no entry passes the type and member checks, the previous list stays on
                    // screen and serverFlag is unchanged.
                    if (!serverContactList.isEmpty()) {
                        serverFlag = true;
                        populateEzeoneContactList(serverContactList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing succeeds or throws, so the dialog never stays up after a reply.
            dismissProgressDialog();
        }
    }

    /**
     * Each non-empty list gets a new adapter, built with contactMap so its rows can show the
     * current picks. An empty list only hides the divider.
     */
    private void populateEzeoneContactList(ArrayList<GroupContactsDto> list) {
        if (list.isEmpty()) {
            vBottomDivider.setVisibility(View.GONE);
        } else {
            vBottomDivider.setVisibility(View.VISIBLE);
            // this is passed as the ComposeMessageInterface argument.
            contactListAdapter = new EzeoneContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, list, 1, this, contactMap);
            lvContact.setAdapter(contactListAdapter);
            lvContact.setExpanded(true);
            contactListAdapter.notifyDataSetChanged();
        }
    }

    private void hideKeyboard() {
        // Does nothing when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Each call creates a new dialog and replaces the reference; it is not cancelable, so the user
     * waits for the reply.
     */
    public void showProgressDialog(String message) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }

    /**
     * Checks for null and for a dialog that is no longer showing, so repeated calls do nothing.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void addItem(GroupContactsDto groupContactDto, int viewType) {
        // When server results are shown, the pick is also added to contactList, unless already
        // listed there, so it is still listed after the search is cleared. The map is keyed by
        // group id, so picking the same id twice keeps one entry.
        if (serverFlag && indexOfContact(groupContactDto.getGroupId()) < 0) {
            contactList.add(groupContactDto);
            serverAddedIdList.add(groupContactDto.getGroupId());
        }
        contactMap.put(groupContactDto.getGroupId(), groupContactDto);
        checkContactList();
        populateHorizontalView();
    }

    @Override
    public void removeItem(GroupContactsDto groupContactDto, int groupId, int viewType) {
        // The cast picks remove(Object) over remove(int index). For example, picking server id 12
        // adds 12 to both lists, and tapping its chip removes it from both.
        if (serverFlag && serverAddedIdList.remove((Integer) groupId)) {
            int index = indexOfContact(groupId);
            if (index >= 0) {
                contactList.remove(index);
            }
        }
        contactMap.remove(groupId);
        // addItem does not notify the adapter, but removal must, so that the row shows as
        // unselected.
        contactListAdapter.notifyDataSetChanged();
        checkContactList();
        populateHorizontalView();
    }

    /**
     * Linear scan by group id that returns -1 when the id is absent.
     */
    private int indexOfContact(int groupId) {
        for (int i = 0; i < contactList.size(); i++) {
            if (contactList.get(i).getGroupId() == groupId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * invalidateOptionsMenu leads to onPrepareOptionsMenu, which shows or hides the add item based
     * on this flag.
     */
    public void checkContactList() {
        try {
            if (contactMap == null || contactMap.isEmpty()) {
                selectContactFlag = false;
            } else {
                selectContactFlag = true;
            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every chip from contactMap on each call, and an empty map hides the strip.
     */
    private void populateHorizontalView() {
        try {
            if (contactMap.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvMain.setVisibility(View.VISIBLE);
                // lnMain is detached and then added back at the end, because a view can have only
                // one parent.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int contactKey : contactMap.keySet()) {
                    GroupContactsDto item = contactMap.get(contactKey);
                    LinearLayout lnContact = (LinearLayout) inflater.inflate(R.layout.horizontal_contact_tmpl_list_item, null);
                    RelativeLayout rlCircle = (RelativeLayout) lnContact.findViewById(R.id.rl_circle);
                    CircleImageView ivPicture = (CircleImageView) lnContact.findViewById(R.id.iv_picture);
                    TextView tvContactTitle = (TextView) lnContact.findViewById(R.id.tv_contact_title);
                    TextView tvName = (TextView) lnContact.findViewById(R.id.tv_name);
                    // Without braces, only the initial-letter branch depends on this check; tvName
                    // is always set. For example, "@ann" gives "A", "@" gives "@", and a null or
                    // empty name leaves the letter unset.
                    if (item.getGroupName() != null && !item.getGroupName().equals(""))
                        if(item.getGroupName().startsWith("@") && item.getGroupName().length() > 1){
                            tvContactTitle.setText(item.getGroupName().substring(1, 2).toUpperCase());
                        }else{
                            tvContactTitle.setText(item.getGroupName().substring(0, 1).toUpperCase());
                        }
                    tvName.setText(item.getGroupName());
                    // A thumbnail is shown through Picasso, with noimage as both placeholder and
                    // error image; without one, the initial letter is shown instead.
                    if (item.getThumbnailLink() != null && item.getThumbnailLink().trim().length() > 0) {
                        Uri uri = Uri.parse(item.getThumbnailLink());
                        try {
                            Picasso.with(context).load(uri).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivPicture);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvContactTitle.setVisibility(View.GONE);
                        ivPicture.setVisibility(View.VISIBLE);
                    } else {
                        tvContactTitle.setVisibility(View.VISIBLE);
                        ivPicture.setVisibility(View.GONE);
                    }
                    // The tag holds the group id key, so a tap on a chip looks the contact up and
                    // removes it through removeItem.
                    lnContact.setTag(contactKey);
                    lnContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int groupId = (int) v.getTag();
                            GroupContactsDto item = contactMap.get(groupId);
                            removeItem(item, groupId, 0);
                        }
                    });
                    lnMain.addView(lnContact);

                }
                hsvMain.addView(lnMain);
            } else {
                hsvMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The add item is visible only while at least one contact is picked.
        MenuItem item = menu.findItem(R.id.add);
        if (selectContactFlag) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add) {
            sendInviteService();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds token, groupId as text, and memberList with one {groupId} object per picked key, then
     * encrypts the request before sending it. For example, picks 5 and 9 give
     * [{"groupId":5},{"groupId":9}] in HashMap order. When offline, nothing is sent.
     */
    private void sendInviteService() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject request = new JSONObject();
                request.put("token", token);
                request.put("groupId", groupId + "");
                JSONArray array = new JSONArray();
                // This loop variable shadows the groupId field; the request's "groupId" above uses
                // the field.
                for (int groupId : contactMap.keySet()) {
                    GroupContactsDto item = contactMap.get(groupId);
                    JSONObject object1 = new JSONObject();
                    object1.put("groupId", item.getGroupId());
                    array.put(object1);
                }
                request.put("memberList", array);
                JSONObject data = CommonClass.getEncryptedObject(context, request);
                showProgressDialog("Please Wait...");
                NetworkHandler.addGroupMember(TAG, handler, data, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true status shows the message and closes the screen, and a false status shows the message
     * and stays. A response without a status, or one that throws, only dismisses the dialog.
     */
    private void parseInviteFriendResponse(JSONObject response) {
        try {
            if (response.has("status")) {
                if (response.getBoolean("status")) {
                    JSONObject object = response.getJSONObject("data");
                    GroupMemberDto groupMemberDto = new GroupMemberDto();
                    groupMemberDto.setGroupId(Integer.parseInt(groupId));
                    groupMemberDto.setUserGroupId(object.getInt("userGroupId"));
                    groupMemberDto.setGroupName(object.getString("groupName"));
                    groupMemberDto.setFullName(object.getString("fullName"));
                    groupMemberDto.setGroupStatus(object.getInt("groupStatus"));
                    groupMemberDto.setGroupRelationStatus(object.getInt("groupRelationStatus"));
                    if (!object.isNull("luDate")) {
                        groupMemberDto.setLuDate(CommonClass.getResponseDateInMilisecond(object.getString("luDate")));
                    }
                    groupMemberDto.setIsRequester(object.getInt("isRequester"));
                    Toast.makeText(getApplicationContext(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }
}
