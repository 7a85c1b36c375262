/*
 * Builds and returns a list of group members. An initial list can arrive in the launching Intent.
 * A keyword search calls the server, and results that memberList does not already contain are
 * offered in a checkbox dialog; the ticked entries are appended to the list. memberList is the
 * state shared by the list view, the add dialog, the adapter's removeItem callback and the ok menu
 * item. Choosing ok puts the list in the result Intent and finishes, and when isOnlyView is 1 the
 * search panel and the ok item are hidden.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.MemberListAdapter;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.MemberInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MemberInterface so that MemberListAdapter can call removeItem back with a row
 * position.
 */
public class SelectMemberActivity extends HelloEzeFormModuleActivity implements MemberInterface{
    private final static String TAG = SelectMemberActivity.class.getSimpleName();

    private Context context = this;
    private EditText etSearch;
    private Button btnClear;
    private LinearLayout lnSearch,lnSearchPannel;
    private TextView tvNoList;
    private ListView lvItem;

    private MemberListAdapter memberListAdapter;
    /**
     * The working list that lvItem shows and that ok returns. It is never null after
     * getIntentValue, and the search de-duplication, the add dialog, removeItem and the menu all
     * read it.
     */
    private ArrayList<MemberDto> memberList;
    /**
     * Members ticked in the open add dialog, keyed by member id, so ticking and unticking the same
     * member keeps at most one entry. It is recreated for each dialog.
     */
    private Map<Integer, MemberDto> memberMap;
    private AlertDialog memberAddDialog;

    /**
     * Set on the first ok tap and never cleared, so the result is delivered once even if ok is
     * tapped again before the activity closes.
     */
    private boolean submitFlag;

    private String secretKey;
    private int groupId;
    /**
     * 1 means view-only: the search panel and the ok item are hidden. Any other value, including
     * the default 0, shows them.
     */
    private int isOnlyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member);
        initToolbar();
        initialiseUiElement();
        // Must follow initialiseUiElement, since it may fill the list and it sets the search
        // panel's visibility on the views found there.
        getIntentValue();
        handleUiElement();
    }

    private void initToolbar()
    {
        // Any exception is printed and swallowed, so a setup failure leaves the screen open with
        // whatever toolbar state was reached.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Members"));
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

    private void initialiseUiElement()
    {
        try {
            etSearch = (EditText)findViewById(R.id.et_search);
            btnClear = (Button)findViewById(R.id.btn_clear);
            lnSearch = (LinearLayout)findViewById(R.id.ln_search);

            lnSearchPannel = (LinearLayout)findViewById(R.id.ln_search_pannel);
            tvNoList = (TextView)findViewById(R.id.tv_no_list);
            lvItem = (ListView)findViewById(R.id.lv_item);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getIntentValue()
    {
        try {
            Intent intent = getIntent();
            secretKey = intent.getStringExtra("secretKey");
            isOnlyView = intent.getIntExtra("isOnlyView",0);
            groupId = intent.getIntExtra("groupId",0);
            // A missing extra gives null, which becomes an empty list, so later isEmpty, contains
            // and add calls need no null check.
            memberList = (ArrayList<MemberDto>)intent.getSerializableExtra("memberList");
            if (memberList == null)
            {
                memberList = new ArrayList<>();
            }else if(!memberList.isEmpty())
            {
                // Only a non-empty list is rendered here; an empty one keeps the layout's initial
                // visibility for the list and the empty text.
                populateListView();
            }
            if(isOnlyView == 1)
            {
                lnSearchPannel.setVisibility(View.GONE);
            }else {
                lnSearchPannel.setVisibility(View.VISIBLE);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void handleUiElement()
    {
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                getMemberListService();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    getMemberListService();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the search text; the member list is unchanged.
                etSearch.setText("");
            }
        });
    }

    private void getMemberListService()
    {
        // Without a connection no request is made and no progress dialog is shown.
        if(EZEOneUtil.isConnectedToInternet(context))
        {
            String keyword = etSearch.getText().toString().trim();
            showProgressDialog("Loading....");
            // token comes from the base activity. The reply is delivered to handler below, which
            // tells success from failure by msg.arg1.
            NetworkHandler.getMemberList(TAG,handler,token,groupId,keyword);
        }
    }

    /**
     * Created with the no-arg constructor while the activity is built, so replies run on the main
     * thread and may touch views. Messages with any other arg1 are ignored and leave the progress
     * dialog showing.
     */
    Handler handler = new Handler() {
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
            // A null response is dropped without a message, and a false status shows the server's
            // message. A non-null "data" field is decrypted and decompressed before "userList" is
            // read.
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    // Collects only the results that memberList.contains does not report as
                    // present; these become the dialog's choices.
                    ArrayList<MemberDto> arrayList = new ArrayList<>();
                    JSONObject jObject = WelvoRiaCommonClass.decryptDecompress(context,jsonObject);
                    JSONArray jsonArray = jObject.getJSONArray("userList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rootObject = jsonArray.getJSONObject(i);
                        MemberDto model = new MemberDto();
                        // getInt and getString throw when a key is missing, and the catch below
                        // then drops the whole response.
                        model.setMemberId(rootObject.getInt("HEUserId"));
                        model.setName(rootObject.getString("name"));
                        model.setJobTitle(rootObject.getString("jobTitle"));
                        if(memberList != null && !memberList.isEmpty()){
                            if(!memberList.contains(model)){
                                arrayList.add(model);
                            }
                        }else{
                            arrayList.add(model);
                        }
                    }
                    // When every result is already listed, no dialog appears and the search text
                    // stays.
                    if (!arrayList.isEmpty()) {
                        etSearch.setText("");
                        showMemberAddDialog(arrayList);
                    }
                } else {
                    // Status true with null data: getString throws if "message" is absent and the
                    // catch swallows it, whereas the false-status branch uses optString, which
                    // falls back to an empty string.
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

    private void showMemberAddDialog(ArrayList<MemberDto> arrayList)
    {
        // A fresh map for each dialog, so ticks from an earlier search do not carry into this one.
        memberMap = new HashMap<>();
        View view = LayoutInflater.from(context).inflate(R.layout.member_select_dialog_tmpl_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Back and outside taps do not close it; only Cancel, or Add with at least one tick, does.
        builder.setCancelable(false);
        LinearLayout lnMember = (LinearLayout) view.findViewById(R.id.ln_member);
        TextView btnAdd = (TextView) view.findViewById(R.id.btn_add);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lnMember.removeAllViews();
        for(final MemberDto model :arrayList) {
            LinearLayout lnMain = (LinearLayout) inflater.inflate(R.layout.member_tmpl_list_item, null);

            LinearLayout ln = (LinearLayout) lnMain.findViewById(R.id.ln_main);
            TextView tvTitle = (TextView) lnMain.findViewById(R.id.tv_title);
            final CheckBox cbSelect = (CheckBox) lnMain.findViewById(R.id.cb_select);

            // The member id is kept as the tag and read back as an int on click; the same id keys
            // memberMap.
            cbSelect.setTag(model.getMemberId());
            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles itself before onClick runs, so isChecked already shows
                    // the new state.
                    int memberId = (int) view.getTag();
                    if (cbSelect.isChecked()) {
                        memberMap.put(memberId, model);
                    } else {
                        memberMap.remove(memberId);
                    }
                }
            });

            ln.setTag(model.getMemberId());
            // A row tap flips the box in code. setChecked does not call the box's OnClickListener,
            // so the map is updated here as well.
            ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int memberId = (int) view.getTag();
                    if (cbSelect.isChecked()) {
                        cbSelect.setChecked(false);
                        memberMap.remove(memberId);
                    } else {
                        cbSelect.setChecked(true);
                        memberMap.put(memberId, model);
                    }
                }
            });
            String name = model.getName();
            // The job title is appended only when it is non-blank: name "Name" with title "Lead"
            // displays "Name, Lead", and a blank title shows the name alone.
            if(model.getJobTitle() != null && model.getJobTitle().trim().length() > 0){
                name = name+", "+model.getJobTitle();
            }
            tvTitle.setText(name);
            lnMember.addView(lnMain);
        }

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!memberMap.isEmpty())
                {
                    // Iterates a HashMap, so added members follow no tick order. The contains
                    // check keeps a member from being appended twice.
                    for (Integer memberId : memberMap.keySet()) {
                        if(!memberList.contains(memberMap.get(memberId)))
                            memberList.add(memberMap.get(memberId));
                    }
                    // Rebuilds the list, which also dismisses this dialog.
                    populateListView();
                }else
                {
                    // Nothing is ticked, so the dialog stays open.
                    Toast.makeText(context,"Select atleast one member",Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberAddDialog.dismiss();
            }
        });

        // Kept in a field so that Cancel and populateListView can dismiss it.
        memberAddDialog = builder.create();
        memberAddDialog.show();
    }

    private void populateListView()
    {
        // Called both after Add and from getIntentValue; in the latter case no dialog exists yet.
        if (memberAddDialog != null && memberAddDialog.isShowing())
        {
            memberAddDialog.dismiss();
        }
        if (!memberList.isEmpty()) {
            tvNoList.setVisibility(View.GONE);
            lvItem.setVisibility(View.VISIBLE);
            // A new adapter is built on each call over memberList, with this activity as its
            // MemberInterface and isOnlyView passed along.
            memberListAdapter = new MemberListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, memberList,this,isOnlyView);
            lvItem.setAdapter(memberListAdapter);
            memberListAdapter.notifyDataSetChanged();
        }else
        {
            tvNoList.setVisibility(View.VISIBLE);
            lvItem.setVisibility(View.GONE);
        }
        // Reruns onPrepareOptionsMenu so the ok item's visibility follows the list's size.
        invalidateOptionsMenu();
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

    /**
     * Callback from MemberListAdapter: position indexes memberList and must be in range, or remove
     * throws. When the last member goes, the empty text replaces the list.
     */
    @Override
    public void removeItem(int position) {
        memberList.remove(position);
        memberListAdapter.notifyDataSetChanged();
        if (memberList.isEmpty()) {
            tvNoList.setVisibility(View.VISIBLE);
            lvItem.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.ok);
        // Shown only when at least one member is listed and the screen is not view-only.
        if (memberList != null && !memberList.isEmpty() && isOnlyView != 1) {
            item.setVisible(true);
        }else
        {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ok) {
            // The flag is set before handleSave, so a second tap cannot send the result twice.
            if (!submitFlag) {
                submitFlag = true;
                handleSave();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleSave()
    {
        try {
            Intent intent = new Intent();
            // The ArrayList goes in as a Serializable extra under "memberList", the same form
            // getIntentValue reads it back in.
            intent.putExtra("memberList",memberList);
            setResult(RESULT_OK,intent);
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard only when some view has focus, using that view's window token.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
