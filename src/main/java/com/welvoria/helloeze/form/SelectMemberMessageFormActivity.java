/*
 * Lets the user pick group members for a message form and returns the picks. A search sends the
 * typed keyword to the server, and the results are shown together with the members already chosen,
 * which selectedMemberList keeps across searches. Row taps that the adapter reports through
 * selectItem toggle a member's selected flag and its place in selectedMemberList. The select menu
 * item returns that list in the result Intent. ButterKnife binds the views in onCreate before any
 * other setup.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.MessageFormSearchMemberListAdapter;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.MessageFormSelectContactInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MessageFormSelectContactInterface so the list adapter can report row taps through
 * selectItem.
 */
public class SelectMemberMessageFormActivity extends HelloEzeFormModuleActivity implements MessageFormSelectContactInterface{

    private String TAG = SelectMemberMessageFormActivity.class.getSimpleName();
    /**
     * These fields are package-visible rather than private because the ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.ln_search_btn)
    LinearLayout lnSearch;
    @Bind(R.id.lv_contact)
    ListView lvContact;

    private Context context = this;

    private MessageFormSearchMemberListAdapter memberListAdapter;
    /**
     * The rows shown: the latest search results with the selected members merged in. It stays null
     * until the first search or an incoming selection.
     */
    private ArrayList<MemberDto> memberList;
    /**
     * The selected members, kept across new searches and returned on select. It is never null
     * after getIntentValue.
     */
    private ArrayList<MemberDto> selectedMemberList;
    private MenuItem selectMenu;

    private int groupId;
    private boolean submitFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member_message_form);
        // Must come before getIntentValue and handleUIElement, which use the bound views.
        ButterKnife.bind(this);

        initToolbar();
        getIntentValue();
        handleUIElement();
    }

    private void initToolbar()
    {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Select Members"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getIntentValue()
    {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId",0);
            selectedMemberList = (ArrayList<MemberDto>)intent.getSerializableExtra("memberList");
            // With incoming selections, memberList starts empty and populateMemberList fills it
            // with just those members, so they are shown before any search.
            if(selectedMemberList != null && !selectedMemberList.isEmpty()) {
                memberList = new ArrayList<>();
                populateMemberList();
            }else
            {
                selectedMemberList = new ArrayList<>();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void handleUIElement()
    {
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                performSearch();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    hideKeyboard();
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the search text; the shown rows and the selections stay.
                etSearch.setText("");
            }
        });
    }

    private void performSearch()
    {
        try
        {
            String ezeID = etSearch.getText().toString();
            // Compares the raw, untrimmed text with the stored EZEID, ignoring case. A match
            // blocks the request and shows a toast.
            if(ezeID.equalsIgnoreCase(preferenceHelper.GetValueFromSharedPrefs("EZEID")))
            {
                Toast.makeText(context,"You can not connect to yourself.",Toast.LENGTH_SHORT).show();
            }else
            {
                contactSearchService();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void contactSearchService()
    {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                String keyword = etSearch.getText().toString().trim();
                showProgressDialog("Loading....");
                // Sends the trimmed keyword; the reply arrives at handler below, which tells
                // success from failure by msg.arg1.
                NetworkHandler.getMemberList(TAG,handler,token,groupId,keyword);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is built, so replies run on the main thread. Any other arg1 is
     * ignored and leaves the progress dialog showing.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                // member list response
                case Constant.MessageState.GET_MEMBER_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseMemberListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MEMBER_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void parseMemberListResponse(JSONObject jsonObject)
    {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    // Each successful response replaces memberList, while selectedMemberList is
                    // kept and merged back in by populateMemberList.
                    memberList = new ArrayList<>();
                    JSONObject jObject = WelvoRiaCommonClass.decryptDecompress(context,jsonObject);
                    JSONArray jsonArray = jObject.getJSONArray("userList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rootObject = jsonArray.getJSONObject(i);
                        MemberDto model = new MemberDto();
                        model.setMemberId(rootObject.getInt("HEUserId"));
                        model.setName(rootObject.getString("name"));
                        model.setJobTitle(rootObject.getString("jobTitle"));
                        // All four keys are required. A missing one throws, and the catch prints
                        // it without refreshing the list view.
                        model.setPictureUrl(rootObject.getString("pictureUrl"));
                        memberList.add(model);
                    }
                    populateMemberList();
                } else {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } else if (jsonObject != null) {
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void populateMemberList()
    {
        try {
            // Removes entries equal to selected members and then appends the selected ones, so
            // each appears once, at the end. For example, results [A, B, C] with selection [B]
            // become [A, C, B].
            memberList.removeAll(selectedMemberList);
            memberList.addAll(selectedMemberList);
            populateList();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void populateList()
    {
        try {
            // A null list leaves the previous adapter on screen.
            if (memberList != null) {
                // A new adapter over memberList, with this activity as the tap listener.
                memberListAdapter = new MessageFormSearchMemberListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, memberList, this);
                lvContact.setAdapter(memberListAdapter);
                memberListAdapter.notifyDataSetChanged();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for GET_MEMBER_LIST_FAIL. Any arg2 other than 401 leaves the screen as it is, with
     * no message.
     */
    private void handleInvalidToken(Message msg)
    {
        // 401: the session is no longer valid
        if(msg.arg2 == 401)
        {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called by the adapter with a row position into memberList. A selected value of 0 means
     * unselected: the tap flips the flag, adds the member to or removes it from
     * selectedMemberList, then refreshes the rows and the menu.
     */
    @Override
    public void selectItem(int position, int templateId) {
        try {
            MemberDto memberDto = memberList.get(position);
            if (memberDto.getSelected() == 0) {
                memberDto.setSelected(1);
                selectedMemberList.add(memberDto);
            } else {
                memberDto.setSelected(0);
                selectedMemberList.remove(memberDto);
            }
            memberList.set(position, memberDto);
            memberListAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        } catch (Exception e)
        {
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
        // The select item shows only while at least one member is selected.
        selectMenu = menu.findItem(R.id.select);
        if (selectedMemberList != null && !selectedMemberList.isEmpty()) {
            selectMenu.setVisible(true);
        } else {
            selectMenu.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.select) {
            // Set before handleResponse, so repeated taps return the result once; it is never
            // reset.
            if (!submitFlag) {
                submitFlag = true;
                handleResponse();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleResponse()
    {
        try {
            Intent intent = new Intent();
            // Returns only the selected members, not the search results, under the same extra name
            // that getIntentValue reads.
            intent.putExtra("memberList", selectedMemberList);
            setResult(RESULT_OK, intent);
            finish();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
