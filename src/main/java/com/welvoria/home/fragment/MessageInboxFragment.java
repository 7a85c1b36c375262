/*
 * Shows the messaging inbox: a list of groups and contacts read from the local message database,
 * kept current by a server sync and by broadcasts from the messaging service. onResume registers
 * the broadcast receiver and rebuilds the list from the database. The rebuild then asks the server
 * for changes since the stored sync date, and the reply is merged into the database before the
 * list is rebuilt again. Typing in the search box filters the list locally, while a search action
 * replaces it with server suggestions. Network replies all arrive on one Handler keyed by
 * msg.arg1, and long-click selection drives the options menu for deleting, hiding or clearing a
 * chat.
 */
package com.welvoria.home.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.activities.HiddenGroupContactActivity;
import com.welvoria.messaging.activities.MessageChatActivity;
import com.welvoria.messaging.activities.NewComposeActivity;
import com.welvoria.messaging.adapter.MessageInboxContactAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceTrackingDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageInboxFragment extends Fragment {

    @Bind(R.id.lv_contact) // for listview view of chat
    ListView lvContact;
    @Bind(R.id.search_input) // for edittext for filter
    EditText etSearchInput;
    @Bind(R.id.ln_search_btn)
    LinearLayout lnSearchBtn;
    @Bind(R.id.ln_message_main)
    LinearLayout lnMessageMain;
    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.tv_no_contacts)
    TextView tvNoContacts;
    @Bind(R.id.fab_compose)
    FloatingActionButton fabComposeMessage;
    @Bind(R.id.fab_video)
    ImageView fabVideo;
    @Bind(R.id.tv_hidden_chats)
    TextView tvHiddenChats;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rb_internal)
    RadioButton rbInternal;
    @Bind(R.id.rb_public)
    RadioButton rbPublic;

    private static final String TAG = MessageInboxFragment.class.getSimpleName();
    /**
     * Only the most recently shown dialog is kept here. showProgressDialog overwrites this
     * reference, and dismissProgressDialog closes just that one.
     */
    private ProgressDialog progressDialog;
    private MessageInboxContactAdapter adapter;
    private EZEOneReceiver receiver;
    /**
     * Rows backing the list view. setUnreadCount replaces it on each local reload,
     * parseGroupSuggestionList replaces it with search results, and populateListView appends two
     * blank rows to whatever it holds.
     */
    private ArrayList<GroupContactsDto> contactList;
    private String token;
    /**
     * serviceFlag becomes true once a sync request has been sent in the current resume cycle, and
     * it stops getContactsFromLocal from sending another; onPause clears it. dialogFlag asks the
     * next sync to show a progress dialog, and that sync consumes it.
     */
    private boolean serviceFlag, dialogFlag;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    /**
     * Read from the database just before each sync request. parseGroupContactsList treats null as
     * a first sync, which decides whether unread counts are taken from the reply and whether the
     * stored date is inserted or updated.
     */
    private String lastSyncDate = null;
    /**
     * Row picked by the last tap or long click. launchMessageChatActivity, serviceForDeleteOrHide
     * and onPrepareOptionsMenu all read it.
     */
    private GroupContactsDto selectedGroupContactDto;
    /**
     * Parsed from the GroupID preference and used as the user id when counting local unread
     * messages.
     */
    private int userId;
    private MenuItem createGroup, cancel;
    /**
     * groupState is 1 for delete and 2 for hide; the menu sets it before the confirm dialog, and
     * it is read again when the reply arrives. selectedGroupId is nonzero only while a row is
     * long-click selected. typingGroupId goes to the adapter on the next rebuild and is then reset
     * to 0. userType is 0 for the internal radio button and 1 for the public one, and it is sent
     * with searches.
     */
    private int groupState, selectedGroupId, typingGroupId, selectContactPosition, userType;
    private String secretKey;

    public MessageInboxFragment() {
        // Required empty public constructor
    }

    /**
     * Receives the messaging-service broadcast registered in onResume and passes the intent to
     * doRefresh.
     */
    public class EZEOneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            doRefresh(intent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_inbox, container, false);
        ButterKnife.bind(this, view);
        // Without this call, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // invoked.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getIntentValue();
        // Must run before handleUiElement, because the listeners it attaches use the database
        // helper, the preferences and the token set up here.
        initClassReference();
        designFloatingButton();
        handleUiElement();
        // Checked after the radio group listener is attached, so a change here sets userType to 0
        // through that listener before any search is sent.
        rbInternal.setChecked(true);
    }

    private void getIntentValue() {

    }

    private void designFloatingButton() {

        // Styling failures are only printed, so the screen still opens with the button's default
        // look.
        try {

            fabComposeMessage.setColorNormal(getResources().getColor(R.color.highlightColorOrangeLight));
            fabComposeMessage.setColorPressed(getResources().getColor(R.color.blue));

            fabComposeMessage.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_message).sizeDp(20).color(ContextCompat.getColor(getActivity(), R.color.white)));

            fabComposeMessage.setButtonSize(0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void initClassReference() {

        try {

            messageDbHelper = new MessageDbHelper(getActivity());
            preferenceHelper = new PreferenceHelper(getActivity());
            // Resets the flagKey preference to false each time the fragment's activity is created.
            preferenceHelper.SaveBooleanValueToSharedPrefs("flagKey", false);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            // A GroupID that is not a number throws here and is caught below. userId then stays 0,
            // and the secretKey read that follows is skipped, leaving secretKey null when search
            // results are decrypted.
            userId = Integer.parseInt(preferenceHelper.GetValueFromSharedPrefs("GroupID"));
            secretKey = preferenceHelper.GetValueFromSharedPrefs("secretKey");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Drops any typing indicator left over from before the pause.
        typingGroupId = 0;

        // A new receiver is registered on each resume and unregistered in onPause, so broadcasts
        // reach doRefresh only while the fragment is resumed.
        receiver = new EZEOneReceiver();
        IntentFilter intentFilter = new IntentFilter("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
        getActivity().registerReceiver(receiver, intentFilter);

        handleUiElement();

        // Emptying the box drops any filter or search results. The text watcher also reacts to
        // this change by reloading the local list.
        etSearchInput.setText("");
        // Rebuilds the list from the database. Because onPause cleared serviceFlag, this also
        // starts a new server sync when the device is online.
        getContactsFromLocal();
    }

    /**
     * Picks an action from the intent's integer type extra. 31 reloads the local list with no
     * typing indicator, and 100 marks the group in the groupId extra as typing and reloads. Every
     * other value, including a missing extra that reads as 0, starts a server sync whatever
     * serviceFlag holds.
     */
    private void doRefresh(Intent intent) {

        if (intent != null) {
            try {

                if (intent.hasExtra("type") && intent.getIntExtra("type", 0) == 31) {
                    typingGroupId = 0;
                    getContactsFromLocal();
                } else if (intent.getIntExtra("type", 0) == 100) {
                    int groupId = intent.getIntExtra("groupId", 0);
                    handleTypingNotification(groupId);
                } else {
                    typingGroupId = 0;
                    serviceForGetGroupsAndContacts();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The id stays in typingGroupId until the next populateListView hands it to the adapter and
     * resets it, so the indicator lasts for one rebuild. If the local list is empty, no rebuild
     * happens and the id is kept.
     */
    private void handleTypingNotification(int groupId) {

        typingGroupId = groupId;
        getContactsFromLocal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the next onResume syncs with the server again.
        serviceFlag = false;
        // Unsubscribe from new content event
        try {
            if (receiver != null) {
                // Pairs with the registration made in onResume.
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches every listener on the search box, clear button, floating buttons, hidden-chats link
     * and type radio group. It runs from both onActivityCreated and onResume.
     */
    private void handleUiElement() {

        lnSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        // The keyboard's search action does the same as the search button. Other editor actions
        // are not consumed, so the keyboard handles them.
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which reloads the local list and
                // hides this button.
                etSearchInput.setText("");
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text that is not blank filters the rows already shown through the adapter's
                // filter, with no server call; the filter is skipped while contactList is empty.
                // Blank text, including text of only spaces, reloads the local list and hides the
                // clear button.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (!contactList.isEmpty()) {
                        adapter.getFilter().filter(s.toString());
                    }
                } else {
                    getContactsFromLocal();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fabComposeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchComposeMessageActivity();
            }
        });
        fabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video screen with an empty meeting id, unlike the stored meeting id
                // that populateListView joins.
                WelvoRiaCommonClass.openTwilioVideoMainActivity(getActivity(), "", 0, "");
            }
        });

        // Opens the hidden chats whose count getContactsFromLocal shows on this link.
        tvHiddenChats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchHiddenGroupContactActivity();
            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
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

    private void launchHiddenGroupContactActivity() {

        try {
            Intent intent = new Intent(getActivity(), HiddenGroupContactActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a server search unless the box is empty or holds the user's own EZEID from preferences,
     * compared ignoring case. The empty check does not trim, so text of only spaces is sent to the
     * server.
     */
    private void performSearch() {
        if (etSearchInput.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Search field cannot be left blank", Toast.LENGTH_SHORT).show();
        } else if (etSearchInput.getText().toString().equalsIgnoreCase(preferenceHelper.GetValueFromSharedPrefs("EZEID"))) {
            Toast.makeText(getActivity(), "You can not connect to yourself.", Toast.LENGTH_SHORT).show();
        } else {
            groupSearchService();
        }
    }

    private void groupSearchService() {

        // When offline, nothing is sent and no dialog appears. The reply comes back through
        // handler to parseGroupSuggestionList.
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Getting Contacts...");
            NetworkHandler.getSuggestedGroupList(TAG, handler,
                    etSearchInput.getText().toString(), token, userType);
        }
    }

    /**
     * Receives every network reply, chosen by msg.arg1. For success states, the parser dismisses
     * the progress dialog in its finally block; failure states dismiss it here and check arg2.
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.arg1) {

                case Constant.MessageState.SUGGESTIONS_AVAILABLE:

                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.GROUPS_CONTACTS_LIST_AVAILABLE:

                    parseGroupContactsList((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GROUPS_CONTACTS_LIST_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.DELETE_OR_HIDE_SUCCESS:
                    onDeleteOrHide((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.DELETE_OR_HIDE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.DELETE_REQUEST_SUCCESS:

                    onMessagesDelete((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.DELETE_REQUEST_FAILURE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    private void handleInvalidToken(Message msg) {

        try {
            // A 401 in msg.arg2 ends the session and closes the host activity, and any other value
            // is ignored. The null check skips this once the fragment is detached.
            if (msg.arg2 == 401 && getActivity() != null) {
                WelvoRiaCommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply's data field is Base64 text that is decrypted with secretKey, decompressed, and
     * parsed as JSON holding contactSuggestionList. Each entry becomes a GroupContactsDto in a new
     * contactList, so the list shows search results in place of local chats until the search box
     * is emptied.
     */
    private void parseGroupSuggestionList(JSONObject response) {

        try {

            // A missing or false status leaves contactList and the list view as they were, and the
            // finally block still closes the dialog.
            if (response.has("status") && response.getBoolean("status")) {

                byte[] messageByte =  Base64.decode(response.getString("data"), 0);
                String decryptionString = WelvoRiaCommonClass.decryptMsgString(messageByte, secretKey);
                decryptionString = WelvoRiaCommonClass.decompress(decryptionString);

                JSONObject jsonObject = new JSONObject(decryptionString);

                JSONArray listArray = jsonObject.getJSONArray("contactSuggestionList");

                contactList = new ArrayList<>();

                for (int i = 0; i < listArray.length(); i++) {

                    JSONObject object = listArray.getJSONObject(i);
                    GroupContactsDto dto = new GroupContactsDto();
                    dto.setHeMasterId(object.getString("heMasterId"));
                    dto.setGroupId(object.getInt("groupId"));
                    dto.setAdminEzeId(object.getString("adminEzeId"));
                    dto.setAdminId(object.getInt("adminId"));
                    dto.setGroupName(object.getString("groupName"));
                    dto.setGroupStatus(object.getInt("groupStatus"));
                    dto.setGroupRelationStatus(object.getInt("groupRelationStatus"));
                    dto.setGroupType(object.getInt("groupType"));
                    dto.setIsAdmin(object.getInt("isAdmin"));
                    // Unlike the sync parser, this one treats luDate and aboutGroup as optional
                    // and always takes unreadCount from the entry. An empty or null luDate leaves
                    // the date unset.
                    if (!object.isNull("luDate") && !object.getString("luDate").equals("")) {
                        dto.setLuDate(CommonClass.getResponseDateInMilisecond(object.getString("luDate")));
                    }
                    dto.setAreMembersVisible(object.getInt("areMembersVisible"));
                    dto.setIsReplyRestricted(object.getInt("isReplyRestricted"));
                    dto.setIsAutoJoin(object.getInt("autoJoin"));
                    dto.setIsRequester(object.getInt("isRequester"));
                    dto.setUnreadCount(object.getInt("unreadCount"));
                    if (object.has("aboutGroup")) {
                        dto.setAboutGroup(object.getString("aboutGroup"));
                    }
                    dto.setMemberCount(object.getInt("memberCount"));
                    dto.setLuUser(object.getInt("luUser"));

                    // From here on, each optional key falls back to 0 or an empty string when it
                    // is absent. The keys checked with isNull also fall back when their value is
                    // JSON null.
                    if (object.has("thumbnailImage")) {
                        dto.setThumbnailLink(object.getString("thumbnailImage"));
                    } else {
                        dto.setThumbnailLink("");
                    }
                    dto.setUserType(object.getInt("userType"));
                    if (object.has("employeeTimeTracking")) {
                        dto.setTimeTracking(object.getInt("employeeTimeTracking"));
                    } else {
                        dto.setTimeTracking(0);
                    }

                    if (object.has("employeeLocationTracking")) {
                        dto.setLocationTracking(object.getInt("employeeLocationTracking"));
                    } else {
                        dto.setLocationTracking(0);
                    }

                    if (object.has("toleranceTime") && !object.isNull("toleranceTime")) {
                        dto.setToleranceTime(object.getInt("toleranceTime"));
                    } else {
                        dto.setToleranceTime(0);
                    }

                    if (object.has("proximity") && !object.isNull("proximity")) {
                        dto.setProximity(object.getInt("proximity"));
                    } else {
                        dto.setProximity(0);
                    }

                    if (object.has("latitude") && !object.isNull("latitude")) {
                        dto.setLatitude(object.getString("latitude"));
                    } else {
                        dto.setLatitude("");
                    }

                    if (object.has("longitude") && !object.isNull("longitude")) {
                        dto.setLongitude(object.getString("longitude"));
                    } else {
                        dto.setLongitude("");
                    }

                    if (object.has("locationTrackingProximity") && !object.isNull("locationTrackingProximity")) {
                        dto.setLocationTrackingProximity(object.getInt("locationTrackingProximity"));
                    } else {
                        dto.setLocationTrackingProximity(0);
                    }

                    if (object.has("groupUserId") && !object.isNull("groupUserId")) {
                        dto.setGroupUserId(object.getString("groupUserId"));
                    } else {
                        dto.setGroupUserId("");
                    }

                    if (object.has("groupState") && !object.isNull("groupState")) {
                        dto.setGroupState(object.getInt("groupState"));
                    } else {
                        dto.setGroupState(0);
                    }
                    if (object.has("attendance") && !object.isNull("attendance")) {
                        dto.setAttendance(object.getInt("attendance"));
                    } else {
                        dto.setAttendance(0);
                    }
                    if (object.has("isTopScroll") && !object.isNull("isTopScroll")) {
                        dto.setIsTopScroll(object.getInt("isTopScroll"));
                    } else {
                        dto.setIsTopScroll(0);
                    }
                    if (object.has("isChatBotHide") && !object.isNull("isChatBotHide")) {
                        dto.setIsChatBotHide(object.getInt("isChatBotHide"));
                    } else {
                        dto.setIsChatBotHide(0);
                    }
                    if (object.has("isFormGroupHide") && !object.isNull("isFormGroupHide")) {
                        dto.setIsFormGroupHide(object.getInt("isFormGroupHide"));
                    } else {
                        dto.setIsFormGroupHide(0);
                    }
                    if (object.has("enableHomePageScroll") && !object.isNull("enableHomePageScroll")) {
                        dto.setEnableHomePageScroll(object.getInt("enableHomePageScroll"));
                    } else {
                        dto.setEnableHomePageScroll(0);
                    }
                    if (object.has("showFormsOnHomePage") && !object.isNull("showFormsOnHomePage")) {
                        dto.setShowFormsOnHomePage(object.getInt("showFormsOnHomePage"));
                    } else {
                        dto.setShowFormsOnHomePage(0);
                    }
                    if (object.has("homePageBanner") && !object.isNull("homePageBanner")) {
                        dto.setHomePageBanner(object.getString("homePageBanner"));
                    } else {
                        dto.setHomePageBanner("");
                    }
                    if (object.has("hideDashboard") && !object.isNull("hideDashboard")) {
                        dto.setIsHideDashboard(object.getInt("hideDashboard"));
                    } else {
                        dto.setIsHideDashboard(0);
                    }
                    if (object.has("archiveCount") && !object.isNull("archiveCount")) {
                        dto.setArchivedCount(object.getInt("archiveCount"));
                    } else {
                        dto.setArchivedCount(0);
                    }

                    if (object.has("isHideArchive") && !object.isNull("isHideArchive")) {
                        dto.setIsHideArchive(object.getInt("isHideArchive"));
                    } else {
                        dto.setIsHideArchive(0);
                    }
                    // Each template entry must hold all five keys read from it, or the whole parse
                    // fails. The group id comes from the parent entry, not from the template.
                    if (object.has("trackTemplateDetails") && !object.isNull("trackTemplateDetails")) {
                        ArrayList<AttendanceTrackingDto> templateList = new ArrayList<>();
                        JSONArray trakingTemplateDetails = object.getJSONArray("trackTemplateDetails");
                        for (int j = 0; j < trakingTemplateDetails.length(); j++) {
                            AttendanceTrackingDto attendanceTrackingDto = new AttendanceTrackingDto();
                            JSONObject jsonObject1 = trakingTemplateDetails.getJSONObject(j);
                            attendanceTrackingDto.setGroupId(object.getInt("groupId"));
                            attendanceTrackingDto.setLatitude(jsonObject1.getString("latitude"));
                            attendanceTrackingDto.setLongitude(jsonObject1.getString("longitude"));
                            attendanceTrackingDto.setProximity(jsonObject1.getInt("proximity"));
                            attendanceTrackingDto.setAttendanceEnable(jsonObject1.getInt("isAttendanceEnabled"));
                            attendanceTrackingDto.setLocationTrackingType(jsonObject1.getInt("locationTrackingType"));
                            templateList.add(attendanceTrackingDto);
                        }
                        dto.setAttendanceTrackingList(templateList);
                    }
                    contactList.add(dto);
                }
                // With no suggestions, the list view, its adapter and the no-contacts text are
                // left untouched, even though contactList is now empty.
                if (!contactList.isEmpty()) {

                    tvNoContacts.setVisibility(View.GONE);
                    populateListView();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Closes the dialog shown by groupSearchService on success, on a false status and on
            // any parse error.
            dismissProgressDialog();
        }
    }

    /**
     * Shows the hidden-chats link with its count, rebuilds contactList from the database with
     * unread counts, and then decides on a sync. A non-empty list is shown, and a sync starts if
     * none was sent in this resume cycle. An empty list starts a sync with a progress dialog, or
     * shows the no-contacts text once a sync has been sent. For example, the reload that
     * doLocalDatabaseChanges triggers finds serviceFlag already true, so no second request
     * follows.
     */
    private void getContactsFromLocal() {

        ArrayList<GroupContactsDto> hiddenContacts = messageDbHelper.getHiddenGroupsAndContacts();
        if (hiddenContacts != null && hiddenContacts.size() > 0) {
            tvHiddenChats.setVisibility(View.VISIBLE);
            // For example, three hidden rows give the text Hidden Chats (3).
            tvHiddenChats.setText("Hidden Chats (" + hiddenContacts.size() + ")");
        } else {
            tvHiddenChats.setVisibility(View.GONE);
        }

        ArrayList<GroupContactsDto> contacts = messageDbHelper.getIndividualGroupContacts();

        setUnreadCount(contacts);

        if (!contactList.isEmpty()) {
            tvNoContacts.setVisibility(View.GONE);
            populateListView();

            if (!serviceFlag) {
                serviceForGetGroupsAndContacts();
            }
        } else {

            if (!serviceFlag) {
                dialogFlag = true;
                serviceForGetGroupsAndContacts();
            } else {
                tvNoContacts.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the groups and contacts changed since the stored sync date, sent as a UTC string,
     * or as an empty string when no date is stored. serviceFlag is set before sending so that
     * reloads triggered by the reply do not request again. When offline, nothing is sent and
     * serviceFlag stays false.
     */
    private void serviceForGetGroupsAndContacts() {

        if (EZEOneUtil.isConnectedToInternet(getActivity())) {

            serviceFlag = true;
            String updatedAt = null;
            lastSyncDate = messageDbHelper.getLastSyncDate();
            if (lastSyncDate != null) {
                updatedAt = MessageConstant.getUtcDateFromMilisecond(lastSyncDate);
            }
            if (updatedAt == null) updatedAt = "";

            // Only a sync requested with an empty local list shows a dialog. The flag is cleared
            // here so later syncs run silently.
            if (dialogFlag) {
                dialogFlag = false;
                showProgressDialog("Synchronizing...");
            }

            NetworkHandler.getSynchingGroupsAndContacts(TAG, handler, token, updatedAt);
        }

    }

    /**
     * Decrypts the reply through WelvoRiaCommonClass.decryptDecompress and turns each contactList
     * entry into a GroupContactsDto, then merges the batch into the database and stores the sync
     * date. Here luDate and aboutGroup are required, and the optional keys fall back to 0 or an
     * empty string as in the suggestion parser.
     */
    private void parseGroupContactsList(JSONObject response) {

        try {

            // A null reply or a false status skips the merge and keeps the old sync date.
            if (response != null && response.getBoolean("status")) {

                JSONObject decryptResponse = WelvoRiaCommonClass.decryptDecompress(getActivity(), response);

                ArrayList<GroupContactsDto> receivedContacts = new ArrayList<>();
                JSONArray contactArray = decryptResponse.getJSONArray("contactList");
                for (int i = 0; i < contactArray.length(); i++) {

                    JSONObject object = contactArray.getJSONObject(i);
                    GroupContactsDto dto = new GroupContactsDto();
                    dto.setHeMasterId(object.getString("heMasterId"));
                    dto.setGroupId(object.getInt("groupId"));
                    dto.setAdminEzeId(object.getString("adminEzeId"));
                    dto.setAdminId(object.getInt("adminId"));
                    dto.setGroupName(object.getString("groupName"));
                    dto.setGroupStatus(object.getInt("groupStatus"));
                    dto.setGroupRelationStatus(object.getInt("groupRelationStatus"));
                    dto.setGroupType(object.getInt("groupType"));
                    dto.setIsAdmin(object.getInt("isAdmin"));
                    dto.setLuDate(CommonClass.getResponseDateInMilisecond(object.getString("luDate")));
                    dto.setAreMembersVisible(object.getInt("areMembersVisible"));
                    dto.setIsReplyRestricted(object.getInt("isReplyRestricted"));
                    dto.setIsAutoJoin(object.getInt("autoJoin"));
                    dto.setIsRequester(object.getInt("isRequester"));
                    // unreadCount is read from the reply only on the first sync, when no sync date
                    // was stored; later batches leave it at the object's default.
                    if (lastSyncDate == null) {
                        dto.setUnreadCount(object.getInt("unreadCount"));
                    }
                    dto.setAboutGroup(object.getString("aboutGroup"));
                    dto.setMemberCount(object.getInt("memberCount"));
                    dto.setLuUser(object.getInt("luUser"));
                    if (object.has("thumbnailImage")) {
                        dto.setThumbnailLink(object.getString("thumbnailImage"));
                    } else {
                        dto.setThumbnailLink("");
                    }

                    dto.setUserType(object.getInt("userType"));

                    if (object.has("employeeTimeTracking")) {
                        dto.setTimeTracking(object.getInt("employeeTimeTracking"));
                    } else {
                        dto.setTimeTracking(0);
                    }

                    if (object.has("employeeLocationTracking")) {
                        dto.setLocationTracking(object.getInt("employeeLocationTracking"));
                    } else {
                        dto.setLocationTracking(0);
                    }

                    if (object.has("toleranceTime") && !object.isNull("toleranceTime")) {
                        dto.setToleranceTime(object.getInt("toleranceTime"));
                    } else {
                        dto.setToleranceTime(0);
                    }

                    if (object.has("proximity") && !object.isNull("proximity")) {
                        dto.setProximity(object.getInt("proximity"));
                    } else {
                        dto.setProximity(0);
                    }

                    if (object.has("latitude") && !object.isNull("latitude")) {
                        dto.setLatitude(object.getString("latitude"));
                    } else {
                        dto.setLatitude("");
                    }

                    if (object.has("longitude") && !object.isNull("longitude")) {
                        dto.setLongitude(object.getString("longitude"));
                    } else {
                        dto.setLongitude("");
                    }

                    if (object.has("locationTrackingProximity") && !object.isNull("locationTrackingProximity")) {
                        dto.setLocationTrackingProximity(object.getInt("locationTrackingProximity"));
                    } else {
                        dto.setLocationTrackingProximity(0);
                    }

                    if (object.has("groupUserId") && !object.isNull("groupUserId")) {
                        dto.setGroupUserId(object.getString("groupUserId"));
                    } else {
                        dto.setGroupUserId("");
                    }

                    if (object.has("groupState") && !object.isNull("groupState")) {
                        dto.setGroupState(object.getInt("groupState"));
                    } else {
                        dto.setGroupState(0);
                    }
                    if (object.has("attendance") && !object.isNull("attendance")) {
                        dto.setAttendance(object.getInt("attendance"));
                    } else {
                        dto.setAttendance(0);
                    }
                    if (object.has("isTopScroll") && !object.isNull("isTopScroll")) {
                        dto.setIsTopScroll(object.getInt("isTopScroll"));
                    } else {
                        dto.setIsTopScroll(0);
                    }
                    if (object.has("isChatBotHide") && !object.isNull("isChatBotHide")) {
                        dto.setIsChatBotHide(object.getInt("isChatBotHide"));
                    } else {
                        dto.setIsChatBotHide(0);
                    }
                    if (object.has("isFormGroupHide") && !object.isNull("isFormGroupHide")) {
                        dto.setIsFormGroupHide(object.getInt("isFormGroupHide"));
                    } else {
                        dto.setIsFormGroupHide(0);
                    }
                    if (object.has("enableHomePageScroll") && !object.isNull("enableHomePageScroll")) {
                        dto.setEnableHomePageScroll(object.getInt("enableHomePageScroll"));
                    } else {
                        dto.setEnableHomePageScroll(0);
                    }
                    if (object.has("showFormsOnHomePage") && !object.isNull("showFormsOnHomePage")) {
                        dto.setShowFormsOnHomePage(object.getInt("showFormsOnHomePage"));
                    } else {
                        dto.setShowFormsOnHomePage(0);
                    }
                    if (object.has("homePageBanner") && !object.isNull("homePageBanner")) {
                        dto.setHomePageBanner(object.getString("homePageBanner"));
                    } else {
                        dto.setHomePageBanner("");
                    }
                    if (object.has("hideDashboard") && !object.isNull("hideDashboard")) {
                        dto.setIsHideDashboard(object.getInt("hideDashboard"));
                    } else {
                        dto.setIsHideDashboard(0);
                    }
                    if (object.has("archiveCount") && !object.isNull("archiveCount")) {
                        dto.setArchivedCount(object.getInt("archiveCount"));
                    } else {
                        dto.setArchivedCount(0);
                    }
                    if (object.has("isHideArchive") && !object.isNull("isHideArchive")) {
                        dto.setIsHideArchive(object.getInt("isHideArchive"));
                    } else {
                        dto.setIsHideArchive(0);
                    }

                    if (object.has("trackTemplateDetails") && !object.isNull("trackTemplateDetails")) {
                        ArrayList<AttendanceTrackingDto> templateList = new ArrayList<>();
                        JSONArray trakingTemplateDetails = object.getJSONArray("trackTemplateDetails");
                        for (int j = 0; j < trakingTemplateDetails.length(); j++) {
                            AttendanceTrackingDto attendanceTrackingDto = new AttendanceTrackingDto();
                            JSONObject jsonObject = trakingTemplateDetails.getJSONObject(j);
                            attendanceTrackingDto.setGroupId(object.getInt("groupId"));
                            attendanceTrackingDto.setLatitude(jsonObject.getString("latitude"));
                            attendanceTrackingDto.setLongitude(jsonObject.getString("longitude"));
                            attendanceTrackingDto.setProximity(jsonObject.getInt("proximity"));
                            attendanceTrackingDto.setAttendanceEnable(jsonObject.getInt("isAttendanceEnabled"));
                            attendanceTrackingDto.setLocationTrackingType(jsonObject.getInt("locationTrackingType"));
                            templateList.add(attendanceTrackingDto);
                        }
                        dto.setAttendanceTrackingList(templateList);
                    }
                    receivedContacts.add(dto);
                }

                // An empty batch changes no rows and does not reload the list.
                if (!receivedContacts.isEmpty()) {
                    doLocalDatabaseChanges(receivedContacts);
                }
                // The sync date is stored even when the server returns no rows, so the next
                // request asks only for later changes. A missing required key in any row, or a
                // failed write of the contacts, throws before this point. The whole batch is then
                // dropped and the old sync date kept.
                if (lastSyncDate == null) {
                    messageDbHelper.insertLastSyncDateForContact();
                } else {
                    messageDbHelper.updateLastSyncDateForContact();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            // Closes the dialog from serviceForGetGroupsAndContacts, if one was shown, whatever
            // the outcome.
            dismissProgressDialog();
        }
    }

    /**
     * Merges a sync batch into the database by group id. With no stored groups, every row is
     * inserted; otherwise known ids are updated and new ones inserted. When a known group's stored
     * userType differs from the received one, that group's stored messages are deleted first.
     * Example: with stored ids 5 and 7, and received 5 (userType changed from 0 to 1) and 9, the
     * messages of 5 are deleted, 5 is updated and 9 is inserted.
     */
    private void doLocalDatabaseChanges(ArrayList<GroupContactsDto> list) {

        ArrayList<Integer> existingIdList = messageDbHelper.getAllgroupsAndContactsGroupId();
        if (existingIdList.isEmpty()) {
            messageDbHelper.insertContacts(list);
        } else {
            ArrayList<GroupContactsDto> insertList = new ArrayList<>();
            ArrayList<GroupContactsDto> updateList = new ArrayList<>();

            for (GroupContactsDto groupContactsDto : list) {
                if (existingIdList.contains(groupContactsDto.getGroupId())) {
                    updateList.add(groupContactsDto);
                    GroupContactsDto currentGroupDetails = messageDbHelper.getGroupDetails(groupContactsDto.getGroupId());
                    if (currentGroupDetails.getUserType() != groupContactsDto.getUserType()) {
                        messageDbHelper.deleteMessagesForGroup(currentGroupDetails.getGroupId());
                    }
                } else {
                    insertList.add(groupContactsDto);
                }
            }

            if (!insertList.isEmpty()) {
                messageDbHelper.insertContacts(insertList);
            }
            if (!updateList.isEmpty()) {
                messageDbHelper.updateContacts(updateList);
            }
        }

        // serviceFlag is already true here, so the reload shows the merged rows without starting
        // another sync.
        contactList.clear();
        getContactsFromLocal();
    }

    /**
     * Replaces contactList with the given groups. Each row's unread count is the server unread
     * count stored for the group plus the local unread messages for userId, so 3 plus 2 shows 5.
     * The list is then sorted with the newest update date first, and equal dates keep their
     * database order because Collections.sort is stable. An exception leaves contactList holding
     * only the rows added so far.
     */
    private void setUnreadCount(ArrayList<GroupContactsDto> groups) {

        try {
            contactList = new ArrayList<>();
            int unread, serverUnread;
            for (GroupContactsDto groupDto : groups) {
                serverUnread = messageDbHelper.getServerUnreadMessageCount(groupDto.getGroupId());
                unread = messageDbHelper.getUnreadMessageCount(userId, groupDto.getGroupId());
                groupDto.setUnreadCount(serverUnread + unread);
                contactList.add(groupDto);
            }

            if (!contactList.isEmpty()) {
                Collections.sort(contactList, new Comparator<GroupContactsDto>() {
                    @Override
                    public int compare(GroupContactsDto o1, GroupContactsDto o2) {
                        if (o1.getUpdateDate() > o2.getUpdateDate()) {
                            return -1;
                        } else if (o1.getUpdateDate() < o2.getUpdateDate()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends two blank rows with group id 0 to contactList and builds a new adapter over it,
     * passing typingGroupId, which is then reset. Both click handlers ignore rows with group id 0,
     * so these rows never open a chat or become selected. Each call needs a freshly built
     * contactList, or the blank rows pile up; setUnreadCount and parseGroupSuggestionList both
     * supply one.
     */
    private void populateListView() {

        try {

            GroupContactsDto groupContactsDto = new GroupContactsDto();
            groupContactsDto.setGroupId(0);

            GroupContactsDto groupContactsDto2 = new GroupContactsDto();
            groupContactsDto2.setGroupId(0);

            contactList.add(groupContactsDto);
            contactList.add(groupContactsDto2);

            adapter = new MessageInboxContactAdapter(getActivity(), R.layout.contact_list_item_tmpl, contactList, typingGroupId);
            lvContact.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Scrolls to the position of the last row opened from this list, so coming back from a
            // chat keeps the user's place.
            lvContact.setSelection(selectContactPosition);
            typingGroupId = 0;

            lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                    // When no row is selected, a tap on a real row opens its chat and remembers
                    // its position. While a row is long-click selected, a tap on any real row
                    // clears every selection and refreshes the menu, and no chat opens.
                    if (adapter.getItemAtPosition(position).getGroupId() != 0) {
                        if (selectedGroupId == 0) {
                            selectContactPosition = position;
                            selectedGroupContactDto = adapter.getItemAtPosition(position);
                            launchMessageChatActivity();
                        } else {
                            GroupContactsDto groupContactsDto;
                            for (int i = 0; i < contactList.size(); i++) {
                                groupContactsDto = contactList.get(i);
                                groupContactsDto.setSelected(0);
                                contactList.set(i, groupContactsDto);
                            }
                            selectedGroupId = 0;
                            adapter.notifyDataSetChanged();
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                }
            });

            lvContact.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // Long click toggles a single selection: the first marks the row and stores
                    // its group id, and the next clears every row. Blank rows and TYPE_HELLOEZE
                    // groups cannot be selected. Returning true consumes the event, so the tap
                    // handler does not also run.
                    if (adapter.getItemAtPosition(position).getGroupId() != 0 && adapter.getItemAtPosition(position).getGroupType() != MessageConstant.TYPE_HELLOEZE) {
                        GroupContactsDto groupContactsDto;
                        if (selectedGroupId == 0) {
                            selectedGroupContactDto = adapter.getItemAtPosition(position);
                            selectedGroupId = selectedGroupContactDto.getGroupId();

                            selectedGroupContactDto.setSelected(1);
                            // The lookup depends on GroupContactsDto equality. When the row is not
                            // found, contactList is left as is.
                            int listIndex = contactList.indexOf(selectedGroupContactDto);
                            if (listIndex >= 0) {
                                contactList.set(listIndex, selectedGroupContactDto);
                            }
                        } else {
                            for (int i = 0; i < contactList.size(); i++) {
                                groupContactsDto = contactList.get(i);
                                groupContactsDto.setSelected(0);
                                contactList.set(i, groupContactsDto);
                            }
                            selectedGroupId = 0;
                        }
                        adapter.notifyDataSetChanged();
                        // Rebuilds the menu so onPrepareOptionsMenu shows the actions for the new
                        // selection state.
                        getActivity().invalidateOptionsMenu();
                    }

                    return true;
                }
            });

            // A non-blank fcmMeetingId stored in preferences is joined once and then emptied.
            String fcmMeetingId = preferenceHelper.GetValueFromSharedPrefs("fcmMeetingId");
            if(fcmMeetingId != null && fcmMeetingId.trim().length() > 0) {
                preferenceHelper.SaveValueToSharedPrefs("fcmMeetingId", "");
                WelvoRiaCommonClass.openTwilioVideoMainActivity(getActivity(), fcmMeetingId, 0, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the row's userType in preferences, then opens the chat with the row plus fromInbox 1
     * and forwordMessageId 0 as extras.
     */
    private void launchMessageChatActivity() {
        try {
            preferenceHelper.SaveIntValueToSharedPrefs("userType", selectedGroupContactDto.getUserType());
            Intent intent = new Intent(getActivity(), MessageChatActivity.class);
            intent.putExtra("groupContactDto", selectedGroupContactDto);
            intent.putExtra("fromInbox", 1);
            intent.putExtra("forwordMessageId", 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchComposeMessageActivity() {

        try {

            Intent intent = new Intent(getActivity(), NewComposeActivity.class);
            startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * For showing Progress Dialogue.
     *
     * @param message
     */

    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        // Back presses and outside taps do not close the dialog, so it stays up until a reply path
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * For removing Progress Dialogue.
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was shown or when it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the inbox options menu.
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.message_inbox_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Chooses the visible actions from the selection. No selection shows no group or contact
     * action, and a TYPE_INDIVIDUAL row shows hide chat and delete contact. Any other group type
     * shows hide group and delete group. It reads selectedGroupContactDto whenever selectedGroupId
     * is nonzero, so the two must always be set together.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem hideGroup = menu.findItem(R.id.action_hide_group);
        MenuItem showGroup = menu.findItem(R.id.action_show_group);
        MenuItem clearChat = menu.findItem(R.id.action_clear_chat);
        MenuItem deleteGroup = menu.findItem(R.id.action_delete_group);
        MenuItem hideChat = menu.findItem(R.id.action_hide_chat);
        MenuItem showChat = menu.findItem(R.id.action_show_chat);
        MenuItem deleteContact = menu.findItem(R.id.action_delete_contact);

        if (selectedGroupId == 0) {

            hideGroup.setVisible(false);
            clearChat.setVisible(false);
            deleteGroup.setVisible(false);
            showGroup.setVisible(false);

            hideChat.setVisible(false);
            deleteContact.setVisible(false);
            showChat.setVisible(false);

        } else if (selectedGroupContactDto.getGroupType() == MessageConstant.TYPE_INDIVIDUAL) {

            hideGroup.setVisible(false);
            deleteGroup.setVisible(false);
            showGroup.setVisible(false);

            hideChat.setVisible(true);
            deleteContact.setVisible(true);
            showChat.setVisible(false);
        } else {

            hideGroup.setVisible(true);
            deleteGroup.setVisible(true);
            showGroup.setVisible(false);

            hideChat.setVisible(false);
            deleteContact.setVisible(false);
            showChat.setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hide actions set groupState to 2 and delete actions set it to 1 before the confirm
        // dialog opens. The value is read again when the request is built and when the reply
        // arrives.
        int id = item.getItemId();
        if (id == R.id.action_hide_group) {
            groupState = 2;
            showDeleteGroupDialog("Are you sure to hide group?");
            return true;
        }

        if (id == R.id.action_show_group) {
            return true;
        }

        if (id == R.id.action_clear_chat) {
            showClearChatDialog();
            return true;
        }

        if (id == R.id.action_delete_group) {
            groupState = 1;
            showDeleteGroupDialog("Are you sure to delete group?");
            return true;
        }

        if (id == R.id.action_hide_chat) {
            groupState = 2;
            showDeleteGroupDialog("Are you sure to hide contact?");
            return true;
        }

        if (id == R.id.action_show_chat) {

            return true;
        }

        if (id == R.id.action_delete_contact) {
            groupState = 1;
            showDeleteGroupDialog("Are you sure to delete contact?");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ok sends the delete or hide request for the selected row, and Cancel only closes the dialog.
     */
    private void showDeleteGroupDialog(String message) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serviceForDeleteOrHide();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Sends the selected row's groupUserId and groupId with groupState, passed through
     * CommonClass.getEncryptedObject before sending. When offline, nothing is sent and no dialog
     * appears.
     */
    private void serviceForDeleteOrHide() {

        try {

            if (EZEOneUtil.isConnectedToInternet(getActivity())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupUserId", selectedGroupContactDto.getGroupUserId());
                jsonObject.put("groupId", selectedGroupContactDto.getGroupId());
                jsonObject.put("groupState", groupState);

                jsonObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);

                showProgressDialog("Please wait...");
                NetworkHandler.deleteOrHideContact(TAG, handler, jsonObject, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a true status, this uses the groupUserId from the reply: it deletes the row locally when
     * groupState is 1, or marks it hidden with state 2 otherwise. It then clears the selection,
     * refreshes the menu and reloads the list. The server's message is shown whenever the reply
     * has a status, true or false.
     */
    private void onDeleteOrHide(JSONObject response) {

        try {

            if (response.has("status")) {

                if (response.getBoolean("status")) {

                    JSONObject object = response.getJSONObject("data");
                    String groupUserId = object.getString("groupUserId");
                    if (groupState == 1) {
                        messageDbHelper.deleteGroupOrContact(groupUserId);
                    } else {
                        messageDbHelper.hideOrUnhideContact(groupUserId, 2);
                    }
                    selectedGroupId = 0;
                    getActivity().invalidateOptionsMenu();
                    getContactsFromLocal();
                }

                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    /**
     * Ok clears the selected group's chat through serviceForClearChat, and Cancel only closes the
     * dialog.
     */
    private void showClearChatDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Are you sure to clear chat?");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serviceForClearChat();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The body is an empty JSON object; the group is identified only by selectedGroupId.
     */
    private void serviceForClearChat() {

        try {

            if (EZEOneUtil.isConnectedToInternet(getActivity())) {

                JSONObject jsonObject = new JSONObject();

                showProgressDialog("Please wait...");
                NetworkHandler.deleteAllMessages(TAG, handler, jsonObject, token, selectedGroupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a true status, this deletes the local messages for the groupId string in the reply,
     * clears the selection and reloads the list so the unread counts refresh. The server's message
     * is shown whenever the reply has a status.
     */
    private void onMessagesDelete(JSONObject response) {

        try {
            if (response.has("status")) {

                if (response.getBoolean("status")) {

                    JSONObject object = response.getJSONObject("data");
                    String groupId = object.getString("groupId");
                    messageDbHelper.deleteAllMessage(groupId);
                    selectedGroupId = 0;
                    getActivity().invalidateOptionsMenu();
                    getContactsFromLocal();
                }

                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    private void openGoogleCalendar() {

        try {
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(2018, 1, 19);
            Calendar endTime = Calendar.getInstance();
            endTime.set(2018, 1, 21);
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                    .putExtra(CalendarContract.Events.TITLE, "Yoga")
                    .putExtra(CalendarContract.Events.DESCRIPTION, "Group class")
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, "The gym")
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    .putExtra(Intent.EXTRA_EMAIL, "attendee@example.com");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
