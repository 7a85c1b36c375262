/*
 * Lets the user pick one attendance contact and returns it to the calling screen. onCreate binds
 * views, sets up the toolbar, reads the master id from the intent, wires the search controls and
 * requests the user list over the network. The reply arrives on the handler, is parsed into
 * contactList and is shown through AttendanceContactListAdapter. Typing filters that adapter,
 * clearing the text rebuilds it over the full list, and tapping a row ends the activity with the
 * chosen contact. contactList is shared by the parser, the search watcher and the adapter.
 */
package com.welvoria.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.attendance.adapter.AttendanceContactListAdapter;
import com.welvoria.attendance.dto.AttendanceContactDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceSelectUserActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = AttendanceSelectUserActivity.class.getSimpleName();
    private   Context context = this;
    /**
     * Read from the launching intent and sent with the user-list request; it is null when the
     * extra is absent.
     */
    private  String heMasterId;
    /**
     * Filled by parseAttendanceMemberListResponse and passed to the adapter, which keeps this same
     * list as its unfiltered source.
     */
    private  ArrayList<AttendanceContactDto> contactList;
    /**
     * Replaced each time populateContactList shows a non-empty list and null until then; the text
     * watcher filters only when contactList is non-empty.
     */
    private  AttendanceContactListAdapter contactListAdapter;



    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.btnClear)
    Button btnClear;

    @Bind(R.id.ln_search_btn)
    LinearLayout lnSearch;

    @Bind(R.id.lv_contact)
    ExpandableHeightListView lvContact;

    @Bind(R.id.v_bottom_divider)
    View vBottomDivider;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_select_user);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        handleUiElement();
        getUserList();

    }
    private  void initToolbar(){
        try{
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Select User");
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
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void getIntentValue() {
        try {
            heMasterId = getIntent().getStringExtra("heMasterId");
            contactList = new ArrayList<AttendanceContactDto>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private  void handleUiElement(){
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        // Only the keyboard's search action is consumed, and it just closes the keyboard, because
        // filtering already runs as the text changes.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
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
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Whitespace-only text counts as empty. For example, "an" shows the clear button and
            // filters the adapter, while "  " rebuilds the full list through populateContactList,
            // dropping any filter, and hides the button. INVISIBLE rather than GONE keeps the
            // button's space in the layout.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etSearch.getText().toString().trim().length()>0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (!contactList.isEmpty()) {
                        contactListAdapter.getFilter().filter(s.toString());

                    }
                }else{
                    populateContactList();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }


        });

    }
    /**
     * When there is no connection, no request is sent and no dialog is shown, so the list stays
     * empty.
     */
    private  void getUserList(){
        try{
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Getting Contacts...");
                NetworkHandler.GetAttendanceUserList(TAG, handler, token,heMasterId);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Replies are told apart by msg.arg1; on success msg.obj carries the response JSON, and any
     * other code is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_ATTENDANCE_MEMBER_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseAttendanceMemberListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_ATTENDANCE_MEMBER_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * msg.arg2 holds the HTTP status; only 401 ends the session and closes the screen, and any
     * other failure leaves the empty screen open.
     */
    private void handleInvalidToken(Message msg) {
        int httpCode = msg.arg2;
        if (httpCode == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }
    private  void parseAttendanceMemberListResponse(JSONObject response){
        try{
            // The body is decrypted and read only when the response carries status true; otherwise
            // nothing is added.
            if (response.has("status") && response.getBoolean("status")) {
                response=WelvoRiaCommonClass.decryptDecompress(context,response);
                JSONArray jArray=response.getJSONArray("usersList");
                // Each entry is appended, so contactList grows with every successful reply rather
                // than being replaced.
                for (int j = 0; j < jArray.length(); j++) {
                    JSONObject jObj=jArray.getJSONObject(j);
                    AttendanceContactDto dto=new AttendanceContactDto();
                    dto.setHeMasterId(jObj.getString("HEUserId"));
                    dto.setName(jObj.getString("name"));
                    // A missing or JSON-null pictureUrl is stored as an empty string, which the
                    // adapter treats as having no picture.
                    if(jObj.has("pictureUrl") && !jObj.isNull("pictureUrl")){
                        dto.setPictureUrl(jObj.getString("pictureUrl"));
                    }else{
                        dto.setPictureUrl("");
                    }
                    contactList.add(dto);


                }
                populateContactList();
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Dismissing here as well closes the dialog even when parsing throws.
            dismissProgressDialog();
        }
    }
    /**
     * With no contacts, only the divider is hidden and the list keeps whatever adapter it had.
     * Otherwise a fresh adapter over contactList is attached and the list is expanded to full
     * height.
     */
    private void populateContactList() {
        if (contactList.isEmpty()) {
            vBottomDivider.setVisibility(View.GONE);

        }else {
            vBottomDivider.setVisibility(View.VISIBLE);
            contactListAdapter = new AttendanceContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, contactList);
            lvContact.setAdapter(contactListAdapter);
            lvContact.setExpanded(true);
            contactListAdapter.notifyDataSetChanged();
            lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Reads from the adapter's current list, so the position matches the filtered
                    // rows on screen rather than contactList.
                    AttendanceContactDto contactItem = contactListAdapter.getItemAtPosition(position);
                    handleSelectResponse(contactItem);

                }
            });
        }
    }
    /**
     * The chosen contact goes back under the "attendanceContactDto" extra with RESULT_OK, for the
     * caller's onActivityResult.
     */
    private void handleSelectResponse(AttendanceContactDto contactItem) {
        try{
            Intent intent = new Intent();
            intent.putExtra("attendanceContactDto", contactItem);
            setResult(RESULT_OK, intent);
            finish();//finishing activity

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Without a focused view there is no window token to close the keyboard from, so nothing
     * happens.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
