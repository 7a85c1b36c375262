/*
 * Lists the users set up for announcements in one company, requesting them from the server ten per
 * page and appending each page as the list is scrolled to its end. A search, a successful delete
 * or a successful return from the add/edit screen clears the list and reloads from page 1 using
 * the search box text. Every network reply comes back through one Handler, which dispatches on
 * msg.arg1 to a parser for a member page, for the master lists of branches, departments, grades
 * and RM groups, or for a delete result. The serviceFlag field marks a member-list request in
 * flight so scroll events do not start a second one. The master lists are fetched on the first
 * open of the details screen and reused for every later open.
 */
package com.welvoria.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.admin.adapter.ConfigMemberListAdapter;
import com.welvoria.admin.dto.ConfigMessageMemberDto;
import com.welvoria.admin.listener.MessageConfigMemberInterface;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapMessagingMemberActivity extends HelloEzeFormModuleActivity implements MessageConfigMemberInterface {
    /**
     * Passed as the first argument of every NetworkHandler call made here.
     */
    private static final String TAG = MapMessagingMemberActivity.class.getSimpleName();
    private Context context = this;
    private String companyId;
    /**
     * serviceFlag is true while a member-list request is out; isNew tells the details screen
     * whether it is adding a user (menu item) or editing one (list tap).
     */
    private boolean serviceFlag,isNew;
    private int pageNo;
    /**
     * Total member count from the server for the current search; 0 until a page arrives, and
     * getMemberList treats 0 as a reason to load rather than a limit.
     */
    public int totalCount;
    /**
     * Item count the scroll listener last saw, compared with totalCount to decide whether another
     * page exists.
     */
    private int preLast;
    /**
     * Page size sent with every member-list request; getMemberList derives the page number by
     * dividing by 10, which matches this value.
     */
    private int limit = 10;
    /**
     * Search text of the result set being paged, set when a search starts it.
     */
    private String searchString = "";
    /**
     * First visible row from the last scroll event, restored by populateListView after it swaps in
     * a new adapter.
     */
    private int scrollSelectedPosition;
    private ArrayList<ConfigMessageMemberDto> memberList;
    private ConfigMemberListAdapter configMemberListAdapter;
    /**
     * masterMemberDto caches the master lists once fetched; selectedMemberDto is the tapped row;
     * deleteMemberDto is held until the delete reply arrives so that row can be removed from
     * memberList.
     */
    private ConfigMessageMemberDto selectedMemberDto,masterMemberDto,deleteMemberDto;
    /**
     * Request code for the details screen; onActivityResult only reloads when a result carries
     * this code.
     */
    private static final int INTENT_ADD = 1001;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.lv_list)
    ListView lvList;

    /**
     * Receives every network reply from NetworkHandler; arg1 names the request and its outcome,
     * and obj carries the JSON body on success. Each case dismisses the progress dialog first.
     * Only the member-list failure clears serviceFlag, because only member-list requests set it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_CONFIG_MESSAGE_MEMBER_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseMemberListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_CONFIG_MESSAGE_MEMBER_LIST_FAIL:
                    dismissProgressDialog();
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_CONFIG_MESSAGE_GROUP_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseMemberGroupListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_CONFIG_MESSAGE_GROUP_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.DELETE_CONFIG_MESSAGE_MEMBER_SUCCESS:
                    dismissProgressDialog();
                    parseDeleteMemberResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.DELETE_CONFIG_MESSAGE_MEMBER_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * arg2 carries the status code of a failed call; 401 logs the session out and closes this
     * screen, while any other failure code is dropped without a message.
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
        setContentView(R.layout.activity_map_messaging_member);
        ButterKnife.bind(this);
        etSearch.setHint("Find by Name, Branch, Dept., Grade, RM Group");
        initToolBar();
        getIntentValue();
        handleUiElement();
        getMemberList();
    }

    /**
     * Any failure here, such as a layout without R.id.toolbar, is caught and printed, leaving the
     * toolbar setup unfinished instead of crashing the screen.
     */
    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Announcement Users");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(upArrow);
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
     * companyId stays null if the extra is absent, and is sent as it stands with every request.
     */
    private void getIntentValue() {
        try {
            companyId = getIntent().getStringExtra("companyId");
            memberList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        // The search button and the keyboard's search action both go through refreshMemberList, so
        // a new search starts again from page 1.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                refreshMemberList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    refreshMemberList();
                    return true;
                }
                return false;
            }
        });

        // Only empties the box; searchString keeps the previous search, so later scroll pages
        // still use it until a new search runs.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etSearch.setText("");
            }
        });

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Latest values from onScroll, kept so the scroll-state callback can test whether the
            // last row is in view.
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                // Also saves the first visible row so populateListView can return to it after
                // reloading the adapter.
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem;
            }

            // Loads the next page once the list has come to rest at its end
            private void isScrollCompleted() {
                configMemberListAdapter.notifyDataSetChanged();
                // The last row is on screen when the rows from the first visible one to the end
                // equal the visible count: with 20 items, first visible 16 and 4 visible, 20 - 16
                // == 4. The test only passes once scrolling has stopped (SCROLL_STATE_IDLE), so a
                // fling does not fire several loads.
                if (((preLast - currentFirstVisibleItem) == currentVisibleItemCount) && this.currentScrollState == SCROLL_STATE_IDLE) {

                    // No request once the item count equals the server total; getMemberList
                    // repeats its own count and in-flight checks.
                    if (preLast != totalCount) {
                        getMemberList();
                    }
                }
            }
        });
    }


    /**
     * Fetches the page that follows the rows already in memberList. Nothing is sent when offline,
     * while a request is in flight, or once memberList holds totalCount rows.
     */
    private void getMemberList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (!serviceFlag && (memberList.size() < totalCount || totalCount == 0)) {
                    serviceFlag = true;
                    // The 1-based page number comes from the rows held: 0 rows gives page 1, 20
                    // rows gives page 3, and a partial 25 rows also gives page 3.
                    pageNo = memberList.size() / 10;
                    pageNo = pageNo + 1;
                    showProgressDialog("Loading...");
                    // Uses searchString, the text of the last search, not the box's current text,
                    // so appended pages belong to the same result set as the rows already shown.
                    NetworkHandler.getMessageConfigUserList(TAG, handler, token, companyId, searchString, pageNo, limit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseMemberListResponse(JSONObject jsonObject) {
        // The in-flight flag clears on every response, so a failed or empty one does not block
        // later requests.
        serviceFlag = false;
        try {
            // Rows are read only when status is true and data is present; the payload is then
            // decrypted into an object that holds count and userData.
            if (jsonObject != null && jsonObject.getBoolean("status")
                    && !jsonObject.isNull("data")) {
                jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                // count replaces totalCount on every page, so the paging limit follows the latest
                // total the server reports.
                totalCount = jsonObject.getInt("count");
                if (jsonObject.has("userData") && !jsonObject.isNull("userData")) {
                    JSONArray memberDataArray = jsonObject.getJSONArray("userData");
                    // Each row is appended to memberList. A missing key or wrong type throws, ends
                    // the loop and skips populateListView, while rows parsed before it stay in
                    // memberList.
                    for (int i = 0; i < memberDataArray.length(); i++) {
                        JSONObject memberJsonObject = memberDataArray.getJSONObject(i);
                        ConfigMessageMemberDto configMessageMemberDto = new ConfigMessageMemberDto();
                        configMessageMemberDto.setUserId(memberJsonObject.getString("HEUserId"));
                        configMessageMemberDto.setName(memberJsonObject.getString("name"));
                        configMessageMemberDto.setNormal(memberJsonObject.getInt("isNormal"));
                        configMessageMemberDto.setSavings(memberJsonObject.getInt("isTaxSaving"));
                        configMessageMemberDto.setSMS(memberJsonObject.getInt("isSMSEnabled"));

                        // Each of the four sub-lists (branches, departments, grades, RM groups)
                        // becomes an empty list when its key is absent or null, so the setters
                        // always receive a list.
                        ArrayList<ModuleDto> branchList = new ArrayList<>();
                        if (memberJsonObject.has("branches") && !memberJsonObject.isNull("branches")) {
                            JSONArray branchArray = memberJsonObject.getJSONArray("branches");
                            for (int b = 0; b < branchArray.length(); b++) {
                                JSONObject branchJsonObject = branchArray.getJSONObject(b);
                                ModuleDto moduleDto = new ModuleDto();
                                moduleDto.setModuleId(branchJsonObject.getInt("id"));
                                moduleDto.setModuleTitle(branchJsonObject.getString("title"));
                                branchList.add(moduleDto);
                            }
                        }
                        configMessageMemberDto.setBranchList(branchList);

                        ArrayList<ModuleDto> departmentList = new ArrayList<>();
                        if (memberJsonObject.has("departments") && !memberJsonObject.isNull("departments")) {
                            JSONArray departmentArray = memberJsonObject.getJSONArray("departments");
                            for (int b = 0; b < departmentArray.length(); b++) {
                                JSONObject depJsonObject = departmentArray.getJSONObject(b);
                                ModuleDto moduleDto = new ModuleDto();
                                moduleDto.setModuleId(depJsonObject.getInt("id"));
                                moduleDto.setModuleTitle(depJsonObject.getString("title"));
                                departmentList.add(moduleDto);
                            }
                        }
                        configMessageMemberDto.setDepartmentList(departmentList);

                        ArrayList<ModuleDto> gradeList = new ArrayList<>();
                        if (memberJsonObject.has("grades") && !memberJsonObject.isNull("grades")) {
                            JSONArray gradeArray = memberJsonObject.getJSONArray("grades");
                            for (int b = 0; b < gradeArray.length(); b++) {
                                JSONObject gradeJsonObject = gradeArray.getJSONObject(b);
                                ModuleDto moduleDto = new ModuleDto();
                                moduleDto.setModuleId(gradeJsonObject.getInt("id"));
                                moduleDto.setModuleTitle(gradeJsonObject.getString("title"));
                                gradeList.add(moduleDto);
                            }
                        }
                        configMessageMemberDto.setGradeList(gradeList);

                        ArrayList<ModuleDto> groupList = new ArrayList<>();
                        if (memberJsonObject.has("RMGroups") && !memberJsonObject.isNull("RMGroups")) {
                            JSONArray groupArray = memberJsonObject.getJSONArray("RMGroups");
                            for (int b = 0; b < groupArray.length(); b++) {
                                JSONObject groupJsonObject = groupArray.getJSONObject(b);
                                ModuleDto moduleDto = new ModuleDto();
                                moduleDto.setModuleId(groupJsonObject.getInt("id"));
                                moduleDto.setModuleTitle(groupJsonObject.getString("title"));
                                groupList.add(moduleDto);
                            }
                        }
                        configMessageMemberDto.setGroupList(groupList);

                        memberList.add(configMessageMemberDto);
                    }
                }
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over memberList after every page rather than adding to the old one,
     * then jumps back to the saved first-visible row so the user keeps their place. When
     * memberList is empty the existing adapter and click listener stay as they are.
     */
    private void populateListView() {
        if (memberList != null && !memberList.isEmpty()) {
            configMemberListAdapter = new ConfigMemberListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, memberList, this);
            lvList.setAdapter(configMemberListAdapter);
            lvList.setSelection(scrollSelectedPosition);
            configMemberListAdapter.notifyDataSetChanged();
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A list tap always opens the details screen in edit mode for the tapped row.
                    isNew=false;
                    selectedMemberDto = configMemberListAdapter.getItemAtPosition(position);
                    checkMasterMemberGroupList();
                }
            });
        }
    }

    /**
     * Opens the details screen once the master lists are at hand: at once when cached, otherwise
     * after getMasterMemberGroupList's reply, whose parser launches it.
     */
    private void checkMasterMemberGroupList() {
        try {
            if(masterMemberDto != null){
                launchConfigMessageMemberDetailsActivity();
            }else{
                getMasterMemberGroupList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The details screen receives the master lists, the chosen row, the isNew flag and companyId;
     * its RESULT_OK reply under INTENT_ADD triggers a reload in onActivityResult.
     */
    private void launchConfigMessageMemberDetailsActivity() {
        try {
            Intent intent = new Intent(context, AddConfigMessageMemberActivity.class);
            intent.putExtra("masterMemberDto",masterMemberDto);
            intent.putExtra("selectedMemberDto",selectedMemberDto);
            intent.putExtra("isNew",isNew);
            intent.putExtra("companyId", companyId);
            startActivityForResult(intent, INTENT_ADD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline nothing is sent, so the details screen does not open and masterMemberDto stays
     * null.
     */
    private void getMasterMemberGroupList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getConfigMessageGroupMasterList(TAG, handler, token, companyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills masterMemberDto from the same four arrays a member row has, read from the top level of
     * the decrypted payload, and launches the details screen; later opens find the cache set and
     * skip this request. A false status or missing data leaves the cache null and opens nothing.
     */
    private void parseMemberGroupListResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")
                    && !jsonObject.isNull("data")) {
                jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);

                masterMemberDto = new ConfigMessageMemberDto();

                ArrayList<ModuleDto> branchList = new ArrayList<>();
                if (jsonObject.has("branches") && !jsonObject.isNull("branches")) {
                    JSONArray branchArray = jsonObject.getJSONArray("branches");
                    for (int b = 0; b < branchArray.length(); b++) {
                        JSONObject branchJsonObject = branchArray.getJSONObject(b);
                        ModuleDto moduleDto = new ModuleDto();
                        moduleDto.setModuleId(branchJsonObject.getInt("id"));
                        moduleDto.setModuleTitle(branchJsonObject.getString("title"));
                        branchList.add(moduleDto);
                    }
                }
                masterMemberDto.setBranchList(branchList);

                ArrayList<ModuleDto> departmentList = new ArrayList<>();
                if (jsonObject.has("departments") && !jsonObject.isNull("departments")) {
                    JSONArray departmentArray = jsonObject.getJSONArray("departments");
                    for (int b = 0; b < departmentArray.length(); b++) {
                        JSONObject depJsonObject = departmentArray.getJSONObject(b);
                        ModuleDto moduleDto = new ModuleDto();
                        moduleDto.setModuleId(depJsonObject.getInt("id"));
                        moduleDto.setModuleTitle(depJsonObject.getString("title"));
                        departmentList.add(moduleDto);
                    }
                }
                masterMemberDto.setDepartmentList(departmentList);

                ArrayList<ModuleDto> gradeList = new ArrayList<>();
                if (jsonObject.has("grades") && !jsonObject.isNull("grades")) {
                    JSONArray gradeArray = jsonObject.getJSONArray("grades");
                    for (int b = 0; b < gradeArray.length(); b++) {
                        JSONObject gradeJsonObject = gradeArray.getJSONObject(b);
                        ModuleDto moduleDto = new ModuleDto();
                        moduleDto.setModuleId(gradeJsonObject.getInt("id"));
                        moduleDto.setModuleTitle(gradeJsonObject.getString("title"));
                        gradeList.add(moduleDto);
                    }
                }
                masterMemberDto.setGradeList(gradeList);

                ArrayList<ModuleDto> groupList = new ArrayList<>();
                if (jsonObject.has("RMGroups") && !jsonObject.isNull("RMGroups")) {
                    JSONArray groupArray = jsonObject.getJSONArray("RMGroups");
                    for (int b = 0; b < groupArray.length(); b++) {
                        JSONObject groupJsonObject = groupArray.getJSONObject(b);
                        ModuleDto moduleDto = new ModuleDto();
                        moduleDto.setModuleId(groupJsonObject.getInt("id"));
                        moduleDto.setModuleTitle(groupJsonObject.getString("title"));
                        groupList.add(moduleDto);
                    }
                }
                masterMemberDto.setGroupList(groupList);

                launchConfigMessageMemberDetailsActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the window token of the focused view; with nothing focused the keyboard is left as it
     * is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called through MessageConfigMemberInterface with a position in memberList. The row is kept
     * in deleteMemberDto so the reply handler knows what to remove; an out-of-range position is
     * caught and no request is sent.
     */
    @Override
    public void removeItem(int position) {
        try {
            deleteMemberDto= memberList.get(position);
            deleteMemberService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteMemberService() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.deleteConfigMessageMember(TAG, handler, token, deleteMemberDto.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a true status; a false one shows no message and leaves the list as it was.
     * remove matches the saved row with equals, and the refresh that follows clears and reloads
     * the whole list from page 1.
     */
    private void parseDeleteMemberResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                Toast.makeText(context, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                memberList.remove(deleteMemberDto);
                configMemberListAdapter.notifyDataSetChanged();
                // Reload so the page math matches the server's shortened list.
                refreshMemberList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu's new item opens the details screen in add mode, fetching the master lists
        // first if they are not cached.
        if (id == R.id.menu_new) {
            isNew=true;
            checkMasterMemberGroupList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_ADD) {
            // refreshMemberList does not check the flag; it sets it for its own request, and the
            // response clears it so scroll paging continues.
            serviceFlag = false;
            refreshMemberList();
        }
    }

    /**
     * Starts a fresh result set: empties memberList, notifies the adapter so the emptied list
     * shows at once, stores the trimmed search box text in searchString and requests page 1.
     * serviceFlag is set so scroll paging waits for this reply. When offline nothing changes,
     * including the rows already shown.
     */
    private void refreshMemberList() {
        try {
            if(EZEOneUtil.isConnectedToInternet(context)){
                memberList.clear();
                if (configMemberListAdapter != null) {
                    configMemberListAdapter.notifyDataSetChanged();
                }
                serviceFlag = true;
                searchString = etSearch.getText().toString().trim();
                pageNo = 1;
                showProgressDialog("Loading...");
                NetworkHandler.getMessageConfigUserList(TAG, handler, token, companyId, searchString, pageNo, limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
