/*
 * Shows the user's locally stored contacts, lets the user filter them as they type or search the
 * server, and gathers the chosen contacts into a selection shared with the hosting
 * VideoMeetingActivity. onActivityCreated loads the contacts from MessageDbHelper and shows them
 * through EzeoneContactListAdapter. A search sends the query through NetworkHandler, and the reply
 * returns on handler, where it is parsed into serverContactList and replaces the shown list. The
 * fragment passes itself to the adapter as a ComposeMessageInterface, and its addItem and
 * removeItem keep contactMap and the activity's selectedContactMap in step, then rebuild the
 * horizontal strip of selected chips. serverFlag records whether the list currently shows server
 * results. Every activity access casts to VideoMeetingActivity, so that activity must be the host.
 */
package com.welvoria.messaging.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.activities.VideoMeetingActivity;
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

public class VideoContactFragment extends Fragment implements ComposeMessageInterface {

    /**
     * Passed to NetworkHandler as the tag of each suggestion request.
     */
    private static final String TAG = "VideoContactFragment";
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.ln_search_btn)
    LinearLayout lnSearch;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.lv_contact)
    ExpandableHeightListView lvContact;
    @Bind(R.id.v_bottom_divider)
    View vBottomDivider;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    /**
     * Temporary holder reused for each parsed server entry; it keeps the last entry after parsing
     * ends.
     */
    private GroupContactsDto groupContactsDto;
    private PreferenceHelper preferenceHelper;
    private MessageDbHelper messageDbHelper;
    private ProgressDialog pDialog;
    private String token;
    /**
     * Selected contacts keyed by group id. Each adapter instance receives this same map, so a
     * selection survives a switch between the local list and the server list.
     */
    private Map<Integer, GroupContactsDto> contactMap;
    /**
     * Contacts loaded from the database. addItem appends server contacts picked while serverFlag
     * is true, so a picked server contact stays visible after the search is cleared.
     */
    private ArrayList<GroupContactsDto> contactList;
    private MenuItem menuNext;
    private EzeoneContactListAdapter contactListAdapter;
    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment. Replies posted here therefore update views on that thread. Returning false also
     * lets Handler's own handleMessage run, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dispatches on arg1. Any other state is ignored and leaves the progress dialog open.
            switch (msg.arg1) {
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
            return false;
        }
    });

    public VideoContactFragment() {
    }

    /**
     * arg2 carries the reply status. Only 401, the HTTP unauthorized status, ends the session and
     * closes the activity. The null check covers a reply that arrives after the fragment has been
     * detached.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }
    private ArrayList<ComposeMessageContactDto> selectedContactList;
    /**
     * Result of the latest server search. removeItem checks membership in it before it touches
     * contactList.
     */
    private ArrayList<GroupContactsDto> serverContactList;
    /**
     * True only while the list shows server results. It is set in parseGroupSuggestionList and
     * cleared when the local list is reloaded or the search text is emptied.
     */
    private boolean serverFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_contact, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initialiseClassReference must run first, because getContactList needs messageDbHelper. The
     * listeners set up in handleUiElement use contactList only when they fire, and by then
     * getContactList has set it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialiseClassReference();
        handleUiElement();
        getContactList();
    }

    /**
     * Each call gives the activity a new, empty selectedContactMap, which drops any earlier
     * selection. Exceptions here are printed and not rethrown.
     */
    private void initialiseClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            messageDbHelper = new MessageDbHelper(getActivity());
            contactMap = new HashMap<Integer, GroupContactsDto>();
            ((VideoMeetingActivity) getActivity()).selectedContactMap = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from a fresh contactMap, so the new adapter begins with nothing selected. The list
     * shows local contacts, so serverFlag is cleared.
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
     * Three triggers start a server search: tapping lnSearch, tapping the tvSearch prompt, or the
     * keyboard's search action. Each one hides the keyboard before it searches.
     */
    private void handleUiElement() {

        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoContactFragment.this.hideKeyboard();
                performSearch();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoContactFragment.this.hideKeyboard();
                performSearch();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, to consume it. Every other editor
                // action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    VideoContactFragment.this.hideKeyboard();
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text runs onTextChanged's blank branch, which restores the local
                // list.
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The blank check uses the trimmed text, but the prompt and the filter use the raw
                // text. Typing " ab" shows "Search for ' ab' on Server". The filter is skipped for
                // an empty contactList, because populateEzeoneContactList creates no adapter for
                // an empty list.
                if (etSearch.getText().toString().trim().length() > 0) {
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText("Search for '" + charSequence + "' on Server");
                    btnClear.setVisibility(View.VISIBLE);
                    if (!contactList.isEmpty()) {
                        contactListAdapter.getFilter().filter(charSequence.toString());
                    }
                } else {
                    // Blank or whitespace-only text removes any server results and any filter by
                    // rebuilding the adapter from contactList. INVISIBLE keeps the clear button's
                    // space in the layout, while GONE would give it up.
                    tvSearch.setVisibility(View.GONE);
                    serverFlag = false;
                    populateEzeoneContactList(contactList);
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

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
     * Without a connection the method does nothing: no dialog and no message. The dialog opened
     * here is closed either by parseGroupSuggestionList's finally block or by the
     * SUGGESTIONS_NOT_AVAILABLE branch.
     */
    private void groupSearchService() {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Getting Contacts...");
            NetworkHandler.GetSuggestedGroupList(TAG, handler, etSearch.getText().toString().trim(), token);
        }
    }

    /**
     * The server's message is shown whenever "status" is present, whatever its value. Only a true
     * status leads to the payload being decrypted, decompressed and read from
     * "contactSuggestionList". Any JSON error stops the whole parse, and entries read before it
     * are not shown. The finally block closes the dialog in every case.
     */
    private void parseGroupSuggestionList(JSONObject jsonObject) {
        try {
            if (jsonObject.has("status")) {
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                    JSONArray result = jsonObject.getJSONArray("contactSuggestionList");
                    serverContactList = new ArrayList<>();
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject resultJsonObject = result.getJSONObject(i);
                        groupContactsDto = new GroupContactsDto();
                        groupContactsDto.setGroupId(resultJsonObject.getInt("groupId"));
                        groupContactsDto.setAdminEzeId(resultJsonObject.getString("adminEzeId"));
                        groupContactsDto.setAdminId(resultJsonObject.getInt("adminId"));
                        groupContactsDto.setGroupName(resultJsonObject.getString("groupName"));
                        groupContactsDto.setGroupStatus(resultJsonObject.getInt("groupStatus"));
                        groupContactsDto.setGroupRelationStatus(resultJsonObject.getInt("groupRelationStatus"));
                        groupContactsDto.setGroupType(resultJsonObject.getInt("groupType"));
                        groupContactsDto.setIsAdmin(resultJsonObject.getInt("isAdmin"));
                        // A null or empty luDate is skipped, which leaves the DTO's default in
                        // place.
                        if (!resultJsonObject.isNull("luDate") && !resultJsonObject.getString("luDate").equals(""))
                            groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(resultJsonObject.getString("luDate")));
                        groupContactsDto.setAreMembersVisible(resultJsonObject.getInt("areMembersVisible"));
                        groupContactsDto.setIsReplyRestricted(resultJsonObject.getInt("isReplyRestricted"));
                        groupContactsDto.setIsAutoJoin(resultJsonObject.getInt("autoJoin"));
                        groupContactsDto.setIsRequester(resultJsonObject.getInt("isRequester"));
                        groupContactsDto.setUnreadCount(resultJsonObject.getInt("unreadCount"));
                        if (resultJsonObject.has("aboutGroup"))
                            groupContactsDto.setAboutGroup(resultJsonObject.getString("aboutGroup"));
                        groupContactsDto.setMemberCount(resultJsonObject.getInt("memberCount"));
                        groupContactsDto.setLuUser(resultJsonObject.getInt("luUser"));
                        // A missing thumbnail becomes an empty string, which
                        // populateHorizontalView treats as no image and answers by showing the
                        // initial.
                        if (resultJsonObject.has("thumbnailImage"))
                            groupContactsDto.setThumbnailLink(resultJsonObject.getString("thumbnailImage"));
                        else groupContactsDto.setThumbnailLink("");
                        groupContactsDto.setUserType(resultJsonObject.getInt("userType"));
                        // The two tracking flags default to 0 when absent.
                        if (resultJsonObject.has("employeeTimeTracking"))
                            groupContactsDto.setTimeTracking(resultJsonObject.getInt("employeeTimeTracking"));
                        else groupContactsDto.setTimeTracking(0);
                        if (resultJsonObject.has("employeeLocationTracking"))
                            groupContactsDto.setLocationTracking( resultJsonObject.getInt("employeeLocationTracking"));
                        else groupContactsDto.setLocationTracking(0);
                        // Only individual and group entries are kept. Other group types are
                        // dropped.
                        if (groupContactsDto.getGroupType() == MessageConstant.TYPE_INDIVIDUAL || groupContactsDto.getGroupType() == MessageConstant.TYPE_GROUP)
                            serverContactList.add(groupContactsDto);
                    }
                    // An empty result leaves the current list on screen and serverFlag unchanged.
                    if (!serverContactList.isEmpty()) {
                        serverFlag = true;
                        populateEzeoneContactList(serverContactList);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    /**
     * An empty list only hides the divider, so the previous adapter and its rows stay on the list
     * view. A non-empty list gets a new adapter that shares contactMap, so rows can reflect the
     * current selection.
     */
    private void populateEzeoneContactList(ArrayList<GroupContactsDto> list) {
        if (list.isEmpty()) {
            vBottomDivider.setVisibility(View.GONE);
        } else {
            vBottomDivider.setVisibility(View.VISIBLE);
            contactListAdapter = new EzeoneContactListAdapter(getActivity(), R.layout.ezeone_contact_list_item_tmpl, list, 1, this, contactMap);
            lvContact.setAdapter(contactListAdapter);
            lvContact.setExpanded(true);
            contactListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both maps are keyed by group id, so adding an id that is already present replaces the stored
     * DTO. The activity is notified through checkContactList before the strip is rebuilt.
     */
    @Override
    public void addItem(GroupContactsDto dto, int viewType) {
        if (serverFlag) {
            contactList.add(dto);
        }
        contactMap.put(dto.getGroupId(), dto);
        ((VideoMeetingActivity) getActivity()).selectedContactMap.put(dto.getGroupId(), dto);
        ((VideoMeetingActivity) getActivity()).checkContactList();
        populateHorizontalView();
    }

    /**
     * A contact leaves contactList only when it came from the current server results. Removing an
     * id that is absent from the maps does nothing. notifyDataSetChanged redraws the rows against
     * the updated contactMap.
     */
    @Override
    public void removeItem(GroupContactsDto dto, int id, int viewType) {
        if (serverFlag && serverContactList.contains(dto)) {
            contactList.remove(dto);
        }
        contactMap.remove(id);
        contactListAdapter.notifyDataSetChanged();
        ((VideoMeetingActivity) getActivity()).selectedContactMap.remove(id);
        ((VideoMeetingActivity) getActivity()).checkContactList();
        populateHorizontalView();
    }

    /**
     * Rebuilds the whole strip from the activity's map each time. That map is a HashMap, so chips
     * follow hash order, not the order of selection.
     */
    private void populateHorizontalView() {
        try {
            if (((VideoMeetingActivity) getActivity()).selectedContactMap.size() > 0) {
                LayoutInflater layoutInfalter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout contactListItem;
                hsvMain.setVisibility(View.VISIBLE);
                // Detaching lnMain from the scroll view here lets it be re-added below. A
                // HorizontalScrollView takes only one child, and a view that still has a parent
                // cannot be added again.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int key : ((VideoMeetingActivity) getActivity()).selectedContactMap.keySet()) {
                    GroupContactsDto contactData = ((VideoMeetingActivity) getActivity()).selectedContactMap.get(key);
                    // Inflated without a parent, so the template root's layout parameters are not
                    // applied.
                    contactListItem = (LinearLayout) layoutInfalter.inflate(R.layout.horizontal_contact_tmpl_list_item, null);
                    RelativeLayout rl = (RelativeLayout) contactListItem.findViewById(R.id.rl_circle);
                    CircleImageView ivPic = (CircleImageView) contactListItem.findViewById(R.id.iv_picture);
                    TextView tvTitle = (TextView) contactListItem.findViewById(R.id.tv_contact_title);
                    TextView tvName = (TextView) contactListItem.findViewById(R.id.tv_name);
                    // When the name starts with "@", the initial is the second character. For "@team"
                    // that gives "T".
                    if (contactData.getGroupName() != null && !contactData.getGroupName().equals(""))
                        if (contactData.getGroupName().startsWith("@") && contactData.getGroupName().length() > 1)
                            tvTitle.setText(contactData.getGroupName().substring(1, 2).toUpperCase());
                        else
                            tvTitle.setText(contactData.getGroupName().substring(0, 1).toUpperCase());
                    // The full name is shown even when no initial was set for it.
                    tvName.setText(contactData.getGroupName());

                    // A non-blank link shows the picture in place of the initial. Picasso loads it
                    // in the background and shows the noimage drawable while loading and on
                    // failure.
                    if (null != contactData.getThumbnailLink() && contactData.getThumbnailLink().trim().length() > 0) {
                        Uri uri = Uri.parse(contactData.getThumbnailLink());
                        try {
                            Picasso.with(getActivity())// Context
                                    .load(uri) // URI/File
                                    .placeholder(R.drawable.noimage).error(R.drawable.noimage)
                                    .into(ivPic); // An ImageView object to show the loaded image
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvTitle.setVisibility(View.GONE);
                        ivPic.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        ivPic.setVisibility(View.GONE);
                    }
                    // The tag holds the group id. A tap reads the id back, looks up the current
                    // DTO and removes it with viewType 0, and that removal rebuilds the strip.
                    contactListItem.setTag(key);
                    contactListItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int key = (int) v.getTag();
                            GroupContactsDto contactData = ((VideoMeetingActivity) getActivity()).selectedContactMap.get(key);
                            removeItem(contactData, key, 0);
                        }
                    });
                    lnMain.addView(contactListItem);
                }
                // Puts lnMain back as the scroll view's only child.
                hsvMain.addView(lnMain);
            } else {
                // An empty selection only hides the strip. The old chips stay in lnMain until the
                // next rebuild.
                hsvMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden only when some view has focus. HIDE_NOT_ALWAYS leaves a keyboard open
     * that the user opened explicitly.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call creates a new dialog and overwrites pDialog, so dismissProgressDialog can close
     * only the newest one. The dialog cannot be cancelled, so it stays up until a reply arrives.
     */
    public void showProgressDialog(String message) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }

    /**
     * Does nothing when no dialog exists or the dialog has already been closed.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
