/*
 * Lets the user pick groups or individual contacts to invite to the meeting whose number arrives
 * in the "meetingNo" intent extra, then posts that selection to the server. Locally stored
 * contacts are listed first. Typing filters that list, and an explicit search replaces it with
 * server suggestions that come back through the shared handler. The adapter reports picks through
 * addItem and removeItem, which keep contactMap, selectedContactMap and contactList in step and
 * redraw the strip of chosen contacts. Each selection change also toggles the invite menu item,
 * and tapping it sends the chosen group ids and closes the screen once the server reports success.
 */
package com.welvoria.twiliovideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.adapter.EzeoneContactListAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.ComposeMessageInterface;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwilioVideoInviteActivity extends HelloEzeFormModuleActivity implements ComposeMessageInterface {

    private static final String TAG = TwilioVideoInviteActivity.class.getSimpleName();

    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;

    @Bind(R.id.ln_main)
    LinearLayout lnMain;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.ln_search_btn)
    LinearLayout lnSearch;

    @Bind(R.id.btnClear)
    Button btnClear;

    @Bind(R.id.v_bottom_divider)
    View vBottomDivider;

    @Bind(R.id.lv_contact)
    ExpandableHeightListView lvContact;

    @Bind(R.id.tv_search)
    TextView tvSearch;

    @Bind(R.id.tv_new)
    TextView tvNew;

    /**
     * Set when the instance is constructed, so it is the activity itself; it is used for toasts,
     * helpers, intents and image loading.
     */
    private Context context = TwilioVideoInviteActivity.this;
    private MessageDbHelper messageDbHelper;
    /**
     * Maps group id to contact for picks and is handed to every adapter built in
     * populateEzeoneContactList. getContactList replaces it with an empty map each time it runs.
     */
    private Map<Integer, GroupContactsDto> contactMap;
    private EzeoneContactListAdapter contactListAdapter;
    /**
     * Contacts read from the local database. In server mode addItem appends picks here, so they
     * stay listed after the search is cleared.
     */
    private ArrayList<GroupContactsDto> contactList;
    /**
     * Latest server suggestions, limited to invitable group types; it stays null until the first
     * successful search.
     */
    private ArrayList<GroupContactsDto> serverContactList;
    /**
     * True while the list shows server suggestions rather than local contacts; addItem and
     * removeItem check it to decide whether contactList must change too.
     */
    private boolean serverFlag;
    private String meetingNo;
    /**
     * Read by onPrepareOptionsMenu to show or hide the invite item, and set by checkContactList.
     */
    private boolean selectContactFlag;
    /**
     * Maps group id to contact for the current selection. Its keys become the memberList sent by
     * serviceForInvite, and its values become the chips in the horizontal strip.
     */
    private Map<Integer, GroupContactsDto> selectedContactMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twilio_video_invite);

        // Views must be bound before handleUiElement attaches listeners to them.
        ButterKnife.bind(this);

        initToolBar();

        // Creates messageDbHelper and the maps that getContactList and the listeners rely on, so
        // it must run before both.
        initialiseClassReference();

        handleUiElement();

        getContactList();
    }


    private void initToolBar() {

        // Any failure here is only logged, so the screen still opens, possibly without the back
        // navigation.
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Invite Participant"));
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

    private void initialiseClassReference() {

        try {

            // Null when the launching intent has no meetingNo; the value is passed on unchanged to
            // PublicUserActivity and to the invite request.
            meetingNo = getIntent().getStringExtra("meetingNo");

            messageDbHelper = new MessageDbHelper(context);

            if (contactMap == null)
                contactMap = new HashMap<Integer, GroupContactsDto>();

            if (selectedContactMap == null)
                selectedContactMap = new HashMap<Integer, GroupContactsDto>();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the local contacts and discards earlier picks held in contactMap, while
     * selectedContactMap keeps its entries.
     */
    private void getContactList() {


        try {
            contactMap = new HashMap<Integer, GroupContactsDto>();
            contactList = messageDbHelper.getIndividualGroupContacts();
            serverFlag = false;
            populateEzeoneContactList(contactList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The search button, the search hint text and the keyboard's search action all hide the
     * keyboard before calling performSearch; typing alone only filters the list locally.
     */
    private void handleUiElement() {

        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                performSearch();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                performSearch();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Returning true consumes the search action; any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text is trimmed, so spaces alone count as empty and bring back the local
                // list.
                if (etSearch.getText().toString().trim().length() > 0) {
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText("Search for '" + s + "' on Server");
                    btnClear.setVisibility(View.VISIBLE);
                    // contactListAdapter is created only for a non-empty list, so filtering is
                    // skipped when there are no local contacts.
                    if (!contactList.isEmpty())
                        contactListAdapter.getFilter().filter((s.toString()));
                } else {
                    tvSearch.setVisibility(View.GONE);
                    // Clearing the field always returns to local mode and rebuilds the adapter
                    // from contactList, including any server picks that addItem appended.
                    serverFlag = false;
                    populateEzeoneContactList(contactList);
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchPublicUserActivity();
            }
        });
    }


    private void launchPublicUserActivity() {

        try {

            // Passes the same meetingNo on so the next screen works on this meeting.
            Intent intent = new Intent(context, PublicUserActivity.class);
            intent.putExtra("meetingNo", meetingNo);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in this order: text that is blank after trimming shows a toast; text equal to the
     * user's own EZEID (case-insensitive, untrimmed) shows another; anything else goes to the
     * server. For example, "  " is rejected as blank, while "abc " is sent as "abc".
     */
    private void performSearch() {

        if (etSearch.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Search field cannot be left blank", Toast.LENGTH_SHORT).show();
        } else if (etSearch.getText().toString().equalsIgnoreCase(preferenceHelper.GetValueFromSharedPrefs("EZEID"))) {
            Toast.makeText(context, "You can not connect to yourself.", Toast.LENGTH_SHORT).show();
        } else {
            groupSearchService();
        }
    }

    private void groupSearchService() {

        // Without a connection nothing happens: no dialog, no request and no message.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Getting Contacts...");
            // The result is handled later by handler, and both suggestion cases there end with the
            // progress dialog opened above dismissed.
            NetworkHandler.GetSuggestedGroupList(TAG, handler, etSearch.getText().toString().trim(), token);
        }
    }

    /**
     * Any response with a status shows its message, but only a true status leads to decrypting the
     * payload and reading contactSuggestionList. A missing required key throws and abandons the
     * whole list. The finally block dismisses the progress dialog on every path.
     */
    private void parseGroupSuggestionList(JSONObject jsonObject) {

        try {

            if (jsonObject.has("status")) {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    JSONArray contactSuggestionList = jsonObject.getJSONArray("contactSuggestionList");
                    serverContactList = new ArrayList<GroupContactsDto>();
                    for (int i = 0; i < contactSuggestionList.length(); i++) {

                        JSONObject groupObject = contactSuggestionList.getJSONObject(i);
                        GroupContactsDto groupContacts = new GroupContactsDto();

                        groupContacts.setGroupId(groupObject.getInt("groupId"));
                        groupContacts.setAdminEzeId(groupObject.getString("adminEzeId"));
                        groupContacts.setAdminId(groupObject.getInt("adminId"));
                        groupContacts.setGroupName(groupObject.getString("groupName"));
                        groupContacts.setGroupStatus(groupObject.getInt("groupStatus"));
                        groupContacts.setGroupRelationStatus(groupObject.getInt("groupRelationStatus"));
                        groupContacts.setGroupType(groupObject.getInt("groupType"));
                        groupContacts.setIsAdmin(groupObject.getInt("isAdmin"));

                        // An absent, null or empty luDate leaves the DTO's default last-update
                        // value.
                        if (!groupObject.isNull("luDate") && !groupObject.getString("luDate").equals("")) {
                            groupContacts.setLuDate(CommonClass.getResponseDateInMilisecond(groupObject.getString("luDate")));
                        }

                        groupContacts.setAreMembersVisible(groupObject.getInt("areMembersVisible"));
                        groupContacts.setIsReplyRestricted(groupObject.getInt("isReplyRestricted"));
                        groupContacts.setIsAutoJoin(groupObject.getInt("autoJoin"));
                        groupContacts.setIsRequester(groupObject.getInt("isRequester"));

                        groupContacts.setUnreadCount(groupObject.getInt("unreadCount"));

                        if (groupObject.has("aboutGroup")) {
                            groupContacts.setAboutGroup(groupObject.getString("aboutGroup"));
                        }

                        groupContacts.setMemberCount(groupObject.getInt("memberCount"));
                        groupContacts.setLuUser(groupObject.getInt("luUser"));

                        // Optional fields get fallbacks: a missing thumbnail becomes an empty
                        // link, so the chip shows an initial, and missing tracking flags become 0.
                        if (groupObject.has("thumbnailImage")) {
                            groupContacts.setThumbnailLink(groupObject.getString("thumbnailImage"));
                        } else {
                            groupContacts.setThumbnailLink("");
                        }

                        groupContacts.setUserType(groupObject.getInt("userType"));

                        if (groupObject.has("employeeTimeTracking")) {
                            groupContacts.setTimeTracking(groupObject.getInt("employeeTimeTracking"));
                        } else {
                            groupContacts.setTimeTracking(0);
                        }

                        if (groupObject.has("employeeLocationTracking")) {
                            groupContacts.setLocationTracking(groupObject.getInt("employeeLocationTracking"));
                        } else {
                            groupContacts.setLocationTracking(0);
                        }

                        // Only group types 1 and 0 are offered as invitees
                        if (groupContacts.getGroupType() == MessageConstant.TYPE_INDIVIDUAL || groupContacts.getGroupType() == MessageConstant.TYPE_GROUP)
                            serverContactList.add(groupContacts);
                    }

                    // When no usable entry comes back, the list keeps what it showed and
                    // serverFlag is left unchanged.
                    if (!serverContactList.isEmpty()) {
                        serverFlag = true;
                        populateEzeoneContactList(serverContactList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    /**
     * The parameter shadows the field, so the caller decides whether local or server contacts are
     * shown. An empty list only hides the divider and leaves the previous adapter and rows in
     * place. Otherwise a new adapter is built over the list and the shared contactMap, with this
     * activity as the listener for picks.
     */
    private void populateEzeoneContactList(ArrayList<GroupContactsDto> contactList) {

        if (contactList.isEmpty()) {
            vBottomDivider.setVisibility(View.GONE);
        } else {
            vBottomDivider.setVisibility(View.VISIBLE);
            contactListAdapter = new EzeoneContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, contactList, 1, TwilioVideoInviteActivity.this, contactMap);
            lvContact.setAdapter(contactListAdapter);
            lvContact.setExpanded(true);
            contactListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Both maps are keyed by group id, so picking the same group again keeps one entry. In server
     * mode the pick is also added to contactList, so it stays visible once the search is cleared.
     */
    @Override
    public void addItem(GroupContactsDto contacts, int attendanceStatus) {

        if (serverFlag)
            contactList.add(contacts);

        contactMap.put(contacts.getGroupId(), contacts);
        selectedContactMap.put(contacts.getGroupId(), contacts);

        checkContactList();

        populateHorizontalView();
    }

    /**
     * userId is the group id key used by both maps. In server mode the contact is also removed
     * from contactList when it belongs to the current server results. contactListAdapter must
     * already exist, because notifyDataSetChanged is called on it without a check.
     */
    @Override
    public void removeItem(GroupContactsDto contacts, int userId, int shortCode) {

        if (serverFlag && serverContactList.contains(contacts))
            contactList.remove(contacts);

        contactMap.remove(userId);
        contactListAdapter.notifyDataSetChanged();
        selectedContactMap.remove(userId);
        checkContactList();

        populateHorizontalView();
    }


    /**
     * invalidateOptionsMenu makes the system run onPrepareOptionsMenu again, and that method reads
     * the flag set here.
     */
    public void checkContactList() {

        try {
            if (selectedContactMap == null || selectedContactMap.isEmpty()) {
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
     * Rebuilds every chip from scratch on each selection change instead of adding or removing a
     * single one.
     */
    private void populateHorizontalView() {

        try {

            if (selectedContactMap.size() > 0) {

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvMain.setVisibility(View.VISIBLE);
                // lnMain has to be detached from hsvMain before it is added again below, because
                // Android refuses to add a view that still has a parent.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();

                // Chips follow the HashMap's iteration order, not the order in which contacts were
                // picked.
                for (int userId : selectedContactMap.keySet()) {


                    final GroupContactsDto groupContactsDto = selectedContactMap.get(userId);

                    LinearLayout recChild = (LinearLayout) li.inflate(R.layout.horizontal_contact_tmpl_list_item, null);

                    RelativeLayout rlCircle = (RelativeLayout) recChild.findViewById(R.id.rl_circle);
                    CircleImageView ivPicture = (CircleImageView) recChild.findViewById(R.id.iv_picture);
                    TextView tvContactTitle = (TextView) recChild.findViewById(R.id.tv_contact_title);
                    TextView tvName = (TextView) recChild.findViewById(R.id.tv_name);

                    // A null or empty name leaves the title text from the template.
                    if (groupContactsDto.getGroupName() != null && !groupContactsDto.getGroupName().equals("")) {
                        if (groupContactsDto.getGroupName().startsWith("@") && groupContactsDto.getGroupName().length() > 1) {
                            // For names starting with '@', the second character becomes the initial,
                            // e.g. "@team" gives "T".
                            tvContactTitle.setText(groupContactsDto.getGroupName().substring(1, 2).toUpperCase());
                        } else {
                            // Any other name uses its first letter, so "bob" gives "B"; a lone "@"
                            // also ends up here and shows "@".
                            tvContactTitle.setText(groupContactsDto.getGroupName().substring(0, 1).toUpperCase());
                        }
                    }
                    tvName.setText(groupContactsDto.getGroupName());

                    // A non-blank thumbnail hides the initial and loads the image, showing noimage
                    // while loading and on error; otherwise the initial is shown instead of the
                    // picture.
                    if (groupContactsDto.getThumbnailLink() != null && groupContactsDto.getThumbnailLink().trim().length() > 0) {
                        Uri uri = Uri.parse(groupContactsDto.getThumbnailLink());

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

                    // The tag holds the group id, so the click handler can look the contact up
                    // when the chip is tapped.
                    recChild.setTag(userId);

                    recChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int userId = (int) v.getTag();
                            GroupContactsDto contacts = selectedContactMap.get(userId);
                            // Tapping a chip deselects it through the same path the adapter uses.
                            removeItem(contacts, userId, 0);

                        }
                    });
                    lnMain.addView(recChild);
                }

                hsvMain.addView(lnMain);

            } else {
                hsvMain.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the soft keyboard using the focused view's window token; HIDE_NOT_ALWAYS leaves it
     * open if it was shown with the forced flag.
     */
    private void hideKeyboard() {
        // Only when some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reacts only when arg2 is 401, logging out the session and closing this screen; other
     * failures only lead to the dialog being dismissed.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Dispatches network results by arg1 and reads the JSON from obj. The handler is created with
     * the activity on the main thread, so these callbacks run on the UI thread and may update
     * views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.CREATE_ZOOM_MEETING_SUCCESS:
                    parseCreateMeetingSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.CREATE_ZOOM_MEETING_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback, which does
            // nothing by default.
            return false;
        }
    });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_invite, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The invite item stays hidden until at least one contact is selected.
        MenuItem itemMenuContinue = menu.findItem(R.id.action_invite);
        if (selectContactFlag) {
            itemMenuContinue.setVisible(true);
        } else {
            itemMenuContinue.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_invite:
                serviceForInvite();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one encrypted request with meetingId and memberList. For picks 12 and 40, memberList
     * is [{"groupId":12},{"groupId":40}] in map order. Without a connection nothing is sent and no
     * message appears. The reply is handled by handler under the create-meeting cases.
     */
    public void serviceForInvite() {

        try {

            if (EZEOneUtil.isConnectedToInternet(context)) {

                try {
                    JSONObject postParams = new JSONObject();
                    postParams.put("meetingId", meetingNo);
                    JSONArray memberList = new JSONArray();

                    for (int userId : selectedContactMap.keySet()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("groupId", userId);
                        memberList.put(jsonObject);
                    }
                    postParams.put("memberList", memberList);
                    postParams = CommonClass.getEncryptedObject(context, postParams);
                    NetworkHandler.createZoomMeeting(TAG, handler, token, postParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server message is always shown, and the screen closes only when status is true; a
     * missing key only logs the exception.
     */
    private void parseCreateMeetingSuccess(JSONObject jsonObject) {


        if (jsonObject != null) {
            try {

                Toast.makeText(context, jsonObject.getString("message") + "", Toast.LENGTH_SHORT).show();

                if (jsonObject.getBoolean("status")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
