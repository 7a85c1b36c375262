/*
 * Lets the user pick contacts, loaded first from the local message database and optionally
 * replaced by server search results, and then either shares a record with them or moves on to
 * messaging them. Picks go into selectedContactMap, keyed by group id. That map drives the options
 * menu, the strip of removable chips and the list built for every menu action. The "share"
 * argument picks the action: share posts the selection through NetworkHandler, while next opens a
 * single chat or the compose screen. Network replies return through the Handler, which dispatches
 * on msg.arg1, and onActivityCreated must set up references, views and listeners before the first
 * contact list is shown.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.activities.GroupCreationActivity;
import com.welvoria.messaging.activities.MessageChatActivity;
import com.welvoria.messaging.activities.SendComposeMessageActivity;
import com.welvoria.messaging.adapter.EzeoneContactListAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.ComposeMessageInterface;
import com.welvoria.messaging.model.ComposeMessageContactDto;
import com.welvoria.messaging.model.GroupContactsDto;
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
import org.json.JSONObject;

/**
 * Implements ComposeMessageInterface so that each list adapter it builds can call addItem and
 * removeItem when a row is picked or dropped.
 */
public class ShareListFragment extends Fragment implements ComposeMessageInterface {
    /**
     * Request code for the compose screen; onActivityResult only acts when a result comes back
     * under this code.
     */
    private static final int INTENT_COMPOSE_MESSAGE = 1001;
    View root;
    private String TAG = ShareListFragment.class.getSimpleName();
    private EditText etSearch;
    private LinearLayout lnSearch;
    private Button btnClear;
    private TextView tvSearch;
    private ExpandableHeightListView lvContact;
    /**
     * Handed to every adapter that populateEzeoneContactList builds, and updated by addItem and
     * removeItem. The same map therefore follows the list across local and server views.
     */
    private Map<Integer, GroupContactsDto> contactMap;
    /**
     * Local contacts read from the database; in server mode, contacts picked from search results
     * are appended here so they remain when the search is cleared.
     */
    private ArrayList<GroupContactsDto> contactList;
    private PreferenceHelper preferenceHelper;
    /**
     * True only while server search results are on screen; addItem and removeItem read it to
     * decide whether to copy picks into contactList.
     */
    private boolean serverFlag;
    private String token;
    private ArrayList<GroupContactsDto> serverContactList;
    private EzeoneContactListAdapter contactListAdapter;
    /**
     * Selected contacts keyed by group id; picking the same group twice overwrites its entry
     * rather than adding a second one.
     */
    private Map<Integer, GroupContactsDto> selectedContactMap;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    private GroupContactsDto groupContactsDto;
    private MenuItem menuNext;
    private ArrayList<ComposeMessageContactDto> selectedContactList;
    private int type;
    private String heMasterId;
    /**
     * Starts empty, so until the arguments are read the menu behaves as in next mode; only "yes",
     * compared case-insensitively, switches to share mode.
     */
    private String fromShare = "";
    private int groupId;
    private int formId;
    private int transId;
    private int heParentId;
    private int messageId;
    public static Activity fa;
    private ProgressDialog pDialog;
    private MessageDbHelper messageDbHelper;
    private ArrayList<Uri> uriList;
    private Toolbar mToolbar;
    private boolean fromMainActivity;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rb_internal)
    RadioButton rbInternal;
    @Bind(R.id.rb_public)
    RadioButton rbPublic;
    @SuppressWarnings("deprecation")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                // No dialog dismissal here, because parseGroupSuggestionList dismisses it in its
                // finally block.
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.ASSOCIATION_INVITE_FRIEND_SUCCESS:
                    dismissProgressDialog();
                    parseInviteFriendResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.ASSOCIATION_INVITE_FRIEND_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SEND_LSC_SUCCESS:
                    Toast.makeText(getActivity(), "Shared successfully", Toast.LENGTH_SHORT).show();
                    // After a successful share the fragment is rebuilt, so the visible list and
                    // chip strip return to their starting state.
                    refresh ();
                    break;
                case Constant.MessageState.SEND_LSC_FAIL:
                    handleInvalidToken(msg);
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing extra here.
            return false;
        }
    });

    /**
     * Detaching and reattaching in one transaction tears down the view and recreates it from
     * onCreateView. The null check skips this once the fragment has no manager, and any failure is
     * only logged.
     */
    private void refresh(){
        try {
            if (getFragmentManager() != null) {
                getFragmentManager()
                        .beginTransaction()
                        .detach(ShareListFragment.this)
                        .attach(ShareListFragment.this)
                        .commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only a 401 status with a live activity ends the session and closes the host; other failure
     * codes leave the screen as it is.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root are not applied. The
        // @Bind fields are then filled through the view binder, and setHasOptionsMenu is what
        // makes onCreateOptionsMenu run.
        root = inflater.inflate(R.layout.fragment_share_list, null);
        ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: the maps and database helper must exist, and the views must be
        // found, before the listeners are attached and the contacts are loaded.
        initialiseClassReference();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // Checked after the radio listener is attached, so the change goes through
        // onCheckedChanged and userType starts at 0.
        rbInternal.setChecked(true);
        getContactList();
    }

    /**
     * With no arguments, getArguments returns null and the resulting exception is only logged. In
     * that case fromShare keeps "" and the numeric fields keep 0; a key that is present but has no
     * value likewise falls back to the defaults given here.
     */
    private void getIntentValue() {
        try {
            Bundle b = getArguments();
            fromShare = b.getString("share");
            heMasterId = b.getString("heMasterId");
            groupId = b.getInt("groupId", 0);
            formId = b.getInt("formId", 0);
            transId = b.getInt("transId", 0);
            heParentId = b.getInt("heParentId", 0);
            messageId = b.getInt("messageId", 0);
            type = b.getInt("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The token is read once and reused by postShare and groupSearchService.
     */
    private void initialiseClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            messageDbHelper = new MessageDbHelper(getActivity());
            contactMap = new HashMap<Integer, GroupContactsDto>();
            selectedContactMap = new HashMap<Integer, GroupContactsDto>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initialiseUiElement() {
        try {
            lnSearch = (LinearLayout) root.findViewById(R.id.ln_search_btn);
            etSearch = (EditText) root.findViewById(R.id.et_search);
            btnClear = (Button) root.findViewById(R.id.btnClear);
            tvSearch = (TextView) root.findViewById(R.id.tv_search);
            lvContact = (ExpandableHeightListView) root.findViewById(R.id.lv_contact);
            vBottomDivider = root.findViewById(R.id.v_bottom_divider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh contactMap is made on each load, and serverFlag is cleared because the local list is
     * what gets shown.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_compose_message, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reruns whenever addItem or removeItem invalidates the menu. Attachment and invite are always
     * hidden; share mode shows only share, and next mode shows next only while something is
     * selected.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuAttachment = menu.findItem(R.id.action_attachment);
        MenuItem menuInvite = menu.findItem(R.id.action_invite);

        MenuItem menuShare = menu.findItem(R.id.action_share);
        menuNext = menu.findItem(R.id.action_next);
        menuAttachment.setVisible(false);
        menuInvite.setVisible(false);

        if (fromShare.equalsIgnoreCase("yes")) {
            menuShare.setVisible(true);
            menuNext.setVisible(false);
        } else {
            menuShare.setVisible(false);
            menuNext.setVisible(true);
            // For example, an empty selection hides next and one pick shows it.
            if (selectedContactMap.size() == 0)
                menuNext.setVisible(false);
            else
                menuNext.setVisible(true);
        }
    }

    /**
     * Every action first rebuilds selectedContactList from the current selection. Next opens a
     * chat directly only for exactly one pick with no uriList; any other count goes to the compose
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                setComposeMessageContactDto();
                if (selectedContactMap.size() == 1 && uriList == null)
                    launchMessageChatActivity();
                else
                    launchSendComposeMessageActivity();
                break;
            case R.id.action_invite:
                setComposeMessageContactDto();
                sendInviteService();
                return true;
            case R.id.action_share:
                setComposeMessageContactDto();
                postShare();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * When there is no connection, nothing is sent and nothing is shown. The body carries the
     * context read from the arguments, with type fixed to the share constant rather than the type
     * argument. It also carries one {groupId} object per selected contact. For example, groups 5
     * and 9 give share [{"groupId":5},{"groupId":9}], in the map's iteration order rather than
     * pick order. The reply arrives as SEND_LSC_SUCCESS or SEND_LSC_FAIL.
     */
    private void postShare() {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heMasterId", heMasterId);
                jsonObject.put("groupId", groupId);
                jsonObject.put("formId", formId);
                jsonObject.put("transId", transId);
                jsonObject.put("heParentId", heParentId);
                jsonObject.put("messageId", messageId);
                jsonObject.put("type", HelloEzeConstant.TRANSACTION_SHARE_TYPE);
                JSONArray shareArray = new JSONArray();
                for (int i = 0; i < selectedContactList.size(); i++) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("groupId", selectedContactList.get(i).getGroupId());
                    shareArray.put(jsonObj);
                }
                jsonObject.put("share", shareArray);
                NetworkHandler.submitLSC("", handler, token, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts each selected group into a compose entry, using the group name for both contact
     * name and ezeoneId. The loop leaves the groupContactsDto field on the last entry visited,
     * which is the one launchMessageChatActivity sends when exactly one contact is selected.
     */
    private void setComposeMessageContactDto() {
        selectedContactList = new ArrayList<ComposeMessageContactDto>();
        for (int position : selectedContactMap.keySet()) {
            groupContactsDto = selectedContactMap.get(position);
            ComposeMessageContactDto composeMessageContactDto = new ComposeMessageContactDto();
            composeMessageContactDto.setContactName(groupContactsDto.getGroupName());
            composeMessageContactDto.setGroupId(groupContactsDto.getGroupId());
            composeMessageContactDto.setThumbnailUrl(groupContactsDto.getThumbnailLink());
            composeMessageContactDto.setGroupType(groupContactsDto.getGroupType());
            composeMessageContactDto.setEzeoneId(groupContactsDto.getGroupName());
            selectedContactList.add(composeMessageContactDto);
        }
    }

    /**
     * Builds one invite entry per selected contact, with the contact name used as both first and
     * last name. A progress dialog is shown before the request, and the handler's invite success
     * and fail cases dismiss it. The token is read again from preferences rather than taken from
     * the cached field.
     */
    private void sendInviteService() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                JSONObject jsonObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (ComposeMessageContactDto composeMessageContactDto : selectedContactList){
                    JSONObject jsonInner = new JSONObject();
                    jsonInner.put("mobile", composeMessageContactDto.getRequestPhoneNo());
                    jsonInner.put("isdMobile", composeMessageContactDto.getCountryCode());
                    jsonInner.put("firstName", composeMessageContactDto.getContactName());
                    jsonInner.put("lastName", composeMessageContactDto.getContactName());
                    jsonInner.put("ezeoneId", composeMessageContactDto.getEzeoneId());
                    jsonArray.put(jsonInner);
                }
                jsonObj.put("contactList", jsonArray);
                showProgressDialog("Sending.....");
                NetworkHandler.inviteAssociationFriends(TAG, handler, new PreferenceHelper(getActivity()).GetValueFromSharedPrefs("Token"), jsonObj);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message; a missing "message" or "status" key throws and is only logged.
     */
    private void parseInviteFriendResponse(JSONObject jsonObj) {
        try {
            Toast.makeText(getActivity(), jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
            jsonObj.getBoolean("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing the host after starting the chat keeps the back button from returning to this
     * picker.
     */
    private void launchMessageChatActivity() {
        Intent intent = new Intent(getActivity(), MessageChatActivity.class);
        intent.putExtra("groupContactDto", groupContactsDto);
        intent.putExtra("fromInbox", 1);
        intent.putExtra("forwordMessageId", 0);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Started for a result so that a successful send comes back through onActivityResult under
     * INTENT_COMPOSE_MESSAGE.
     */
    private void launchSendComposeMessageActivity() {
        try {
            Intent intent = new Intent(getActivity(), SendComposeMessageActivity.class);
            intent.putExtra("contactList", selectedContactList);
            intent.putExtra("uriList", uriList);
            intent.putExtra("type", type);
            startActivityForResult(intent, INTENT_COMPOSE_MESSAGE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        // userType follows the radio choice, 0 for internal and 1 for public, and is sent with
        // each server search.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

        // The search row, the server prompt text and the keyboard's search key all hide the
        // keyboard and run the same performSearch checks.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the search action is consumed; returning false for any other action leaves
                // it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                    result = true;
                }
                return result;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which restores the local list.
                etSearch.setText("");
            }
        });

        // Non-blank text shows the server search prompt and the clear button and filters the
        // current adapter. Blank text leaves server mode and rebuilds the list from contactList.
        // For example, typing "ab" filters rows locally, and deleting back to "" brings the full
        // local list back.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSearch.getText().toString().trim().length() > 0) {
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText("Search for '" + s + "' on Server");
                    btnClear.setVisibility(View.VISIBLE);

                    if (!contactList.isEmpty()) {
                        // Filtering applies to whichever adapter was built last, which may be
                        // holding server results.
                        contactListAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    tvSearch.setVisibility(View.GONE);
                    serverFlag = false;
                    populateEzeoneContactList(contactList);
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The checks run in this order: blank text, then the user's own EZEID compared
     * case-insensitively against the untrimmed text, and only then the request. For example, "   "
     * hits the blank check.
     */
    private void performSearch() {
        if (etSearch.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), "Search field cannot be left blank", Toast.LENGTH_SHORT).show();
        } else if (etSearch.getText().toString().equalsIgnoreCase(preferenceHelper.GetValueFromSharedPrefs("EZEID"))) {
            Toast.makeText(getActivity(), "You can not connect to yourself.", Toast.LENGTH_SHORT).show();
        } else {
            groupSearchService();
        }
    }

    /**
     * When there is no connection, no dialog appears and no request is sent. The query is trimmed
     * before sending.
     */
    private void groupSearchService() {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Getting Contacts...");
            NetworkHandler.getSuggestedGroupList(TAG, handler, etSearch.getText().toString().trim(), token, userType);
        }
    }

    /**
     * A reply without "status" is ignored, though the finally block still dismisses the dialog.
     * Any other reply shows its message, and only a true status has its payload decrypted and
     * decompressed before contactSuggestionList is read. A missing required key on any entry
     * throws and abandons the whole list.
     */
    private void parseGroupSuggestionList(JSONObject jsonObject) {
        try {
            if (!jsonObject.has("status")) return;
            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getBoolean("status")) {
                jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                JSONArray arrayPhoneBook = jsonObject.getJSONArray("contactSuggestionList");
                serverContactList = new ArrayList<GroupContactsDto>();
                for (int i = 0; i < arrayPhoneBook.length(); i++) {
                    JSONObject jsonObj = arrayPhoneBook.getJSONObject(i);
                    GroupContactsDto groupContactsDto = new GroupContactsDto();
                    groupContactsDto.setGroupId(jsonObj.getInt("groupId"));
                    groupContactsDto.setAdminEzeId(jsonObj.getString("adminEzeId"));
                    groupContactsDto.setAdminId(jsonObj.getInt("adminId"));
                    groupContactsDto.setGroupName(jsonObj.getString("groupName"));
                    groupContactsDto.setGroupStatus(jsonObj.getInt("groupStatus"));
                    groupContactsDto.setGroupRelationStatus(jsonObj.getInt("groupRelationStatus"));
                    groupContactsDto.setGroupType(jsonObj.getInt("groupType"));
                    groupContactsDto.setIsAdmin(jsonObj.getInt("isAdmin"));
                    // A null or empty luDate is skipped; any other value is converted to
                    // milliseconds.
                    if (!jsonObj.isNull("luDate")) {
                        if (!jsonObj.getString("luDate").equals(""))
                            groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(jsonObj.getString("luDate")));
                    }
                    groupContactsDto.setAreMembersVisible(jsonObj.getInt("areMembersVisible"));
                    groupContactsDto.setIsReplyRestricted(jsonObj.getInt("isReplyRestricted"));
                    groupContactsDto.setIsAutoJoin(jsonObj.getInt("autoJoin"));
                    groupContactsDto.setIsRequester(jsonObj.getInt("isRequester"));
                    groupContactsDto.setUnreadCount(jsonObj.getInt("unreadCount"));
                    if (jsonObj.has("aboutGroup"))
                        groupContactsDto.setAboutGroup(jsonObj.getString("aboutGroup"));
                    groupContactsDto.setMemberCount(jsonObj.getInt("memberCount"));
                    groupContactsDto.setLuUser(jsonObj.getInt("luUser"));
                    if (jsonObj.has("thumbnailImage")) {
                        groupContactsDto.setThumbnailLink(jsonObj.getString("thumbnailImage"));
                    } else {
                        groupContactsDto.setThumbnailLink("");
                    }
                    groupContactsDto.setUserType(jsonObj.getInt("userType"));

                    if (jsonObj.has("employeeTimeTracking")) {
                        groupContactsDto.setTimeTracking(jsonObj.getInt("employeeTimeTracking"));
                    } else {
                        groupContactsDto.setTimeTracking(0);
                    }

                    if(jsonObj.has("employeeLocationTracking")){
                        groupContactsDto.setLocationTracking(jsonObj.getInt("employeeLocationTracking"));
                    }else{
                        groupContactsDto.setLocationTracking(0);
                    }


                    // Only individual and group entries are kept; other group types are dropped.
                    if (groupContactsDto.getGroupType() == MessageConstant.TYPE_INDIVIDUAL || groupContactsDto.getGroupType() == MessageConstant.TYPE_GROUP)
                        serverContactList.add(groupContactsDto);
                }
                // An empty filtered result leaves the current list on screen and serverFlag
                // unchanged.
                if (!serverContactList.isEmpty()) {
                    serverFlag = true;
                    populateEzeoneContactList(serverContactList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    private void launchNewGroupActivity() {
        Intent intent = new Intent(getActivity(), GroupCreationActivity.class);
        intent.putExtra("newGroup", true);
        startActivity(intent);
    }

    /**
     * An empty list only hides the divider and keeps the previous adapter in place. A non-empty
     * list gets a new adapter that shares contactMap and calls back into this fragment.
     */
    private void populateEzeoneContactList(ArrayList<GroupContactsDto> phoneBook) {
        if (phoneBook.isEmpty()) {
            vBottomDivider.setVisibility(View.GONE);
        } else {
            vBottomDivider.setVisibility(View.VISIBLE);
            contactListAdapter = new EzeoneContactListAdapter(getActivity(), R.layout.ezeone_contact_list_item_tmpl, phoneBook, 1, this, contactMap);
            lvContact.setAdapter(contactListAdapter);
            lvContact.setExpanded(true);
            contactListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call, so the user waits until a handler case
     * dismisses it. Only the latest dialog is kept in pDialog.
     */
    public void showProgressDialog(String message) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Called by the adapter when a row is picked. In server mode the pick is also appended to
     * contactList so it survives a return to the local list. Both maps store it under its group
     * id, and the menu is refreshed so next can appear.
     */
    @Override
    public void addItem(GroupContactsDto groupContactsDto, int adapterPosition) {
        if (serverFlag) {
            contactList.add(groupContactsDto);
        }
        contactMap.put(groupContactsDto.getGroupId(), groupContactsDto);
        selectedContactMap.put(groupContactsDto.getGroupId(), groupContactsDto);
        getActivity().invalidateOptionsMenu();
        populateHorizontalView();
    }

    /**
     * Both maps are keyed by group id, and entries are removed here under adapterPosition. The
     * chip click in populateHorizontalView passes the group-id key its chip was tagged with.
     */
    @Override
    public void removeItem(GroupContactsDto groupContactsDto, int adapterPosition, int viewHolderPosition) {
        // Only a contact from the current server result is taken back out of contactList.
        if (serverFlag && serverContactList.contains(groupContactsDto)) {
            contactList.remove(groupContactsDto);
        }
        contactMap.remove(adapterPosition);
        contactListAdapter.notifyDataSetChanged();
        selectedContactMap.remove(adapterPosition);
        getActivity().invalidateOptionsMenu();
        populateHorizontalView();
    }

    /**
     * Rebuilds the chip strip from scratch on every change, with one chip per selected contact. A
     * chip shows the thumbnail through Picasso when its link is non-blank, and the initial
     * otherwise. An empty selection hides the strip.
     */
    private void populateHorizontalView() {
        try {
            if (selectedContactMap.size() > 0) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvMain.setVisibility(View.VISIBLE);
                // lnMain is detached from hsvMain here because the addView below would fail if
                // lnMain still had a parent.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int position : selectedContactMap.keySet()) {
                    GroupContactsDto groupContactsDto = selectedContactMap.get(position);
                    LinearLayout lnSelectedContact = (LinearLayout) vi.inflate(R.layout.horizontal_contact_tmpl_list_item, null);
                    RelativeLayout rlCircle = (RelativeLayout) lnSelectedContact.findViewById(R.id.rl_circle);

                    ImageView ivProfilePic = (CircleImageView) lnSelectedContact.findViewById(R.id.iv_picture);
                    TextView tvInitial = (TextView) lnSelectedContact.findViewById(R.id.tv_contact_title);
                    TextView tvName = (TextView) lnSelectedContact.findViewById(R.id.tv_name);

                    if (groupContactsDto.getGroupName() != null && !groupContactsDto.getGroupName().equals("")) {
                        String groupName = groupContactsDto.getGroupName();
                        // A name starting with "@" shows its second character as the initial, for
                        // example "@john" gives "J"; otherwise the first, for example "Bob" gives
                        // "B". A lone "@" takes the first.
                        if (groupName.startsWith("@") && groupName.length() > 1) {
                            tvInitial.setText(groupName.substring(1, 2).toUpperCase());
                        } else {
                            tvInitial.setText(groupName.substring(0, 1).toUpperCase());
                        }
                    }
                    tvName.setText(groupContactsDto.getGroupName());
                    if (groupContactsDto.getThumbnailLink() != null && groupContactsDto.getThumbnailLink().trim().length() > 0) {
                        Uri builtUri = Uri.parse(groupContactsDto.getThumbnailLink());
                        try {
                            Picasso.with(getActivity()).load(builtUri).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivProfilePic);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvInitial.setVisibility(View.GONE);
                        ivProfilePic.setVisibility(View.VISIBLE);
                    } else {
                        tvInitial.setVisibility(View.VISIBLE);
                        ivProfilePic.setVisibility(View.GONE);
                    }
                    // The tag holds the map key, which is the group id, so a tap removes exactly
                    // that contact.
                    lnSelectedContact.setTag(position);
                    lnSelectedContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The key is read back from the tag of the tapped view.
                            int position = (int) view.getTag();
                            GroupContactsDto groupContactsDto = selectedContactMap.get(position);
                            removeItem(groupContactsDto, position, 0);
                        }
                    });
                    lnMain.addView(lnSelectedContact);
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
     * Shows the selection count in the title; for example, three picks give "Select Contact(3)".
     */
    private void setToolbar() {
        if (selectedContactMap.isEmpty()) {
            mToolbar.setTitle("Select Contact");
        } else {
            mToolbar.setTitle("Select Contact" + "(" + selectedContactMap.size() + ")");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the compose request is handled; cancels and other request codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_COMPOSE_MESSAGE:
                    try {
                        handleSuccessResponse();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Sets RESULT_OK on the host activity without finishing it, so the result is delivered only
     * when the host closes.
     */
    private void handleSuccessResponse() {
        try {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shown only while the list being displayed is non-empty.
     */
    private View vBottomDivider;
    /**
     * 0 for internal and 1 for public, as set by the radio listener and sent with server searches.
     */
    private int userType;
}
