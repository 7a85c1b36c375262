/*
 * Lets the user look up an EZEOne ID, see that person's name, and prepare an invitation to a
 * group. The group id comes from a serialized GroupContactsDto in the launching intent. The Find
 * button sends the typed ID, prefixed with "@", through NetworkHandler, and the result comes back
 * on the handler. The handler routes by msg.arg1 to parseUserInfo or addMembersResponse, which
 * fill memberId and invitingName and show or hide the user info panel. Each handled case closes
 * the shared progress dialog, and failure cases log the session out and close the screen when
 * msg.arg2 is 401.
 */
package com.welvoria.messaging.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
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
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.GroupMemberDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupMemberActivity extends AppCompatActivity {

    /**
     * Passed as the request tag to NetworkHandler calls.
     */
    private String TAG = AddGroupMemberActivity.class.getSimpleName();
    /**
     * Always this activity; it is cast to Activity for the connectivity checks.
     */
    private Context context = this;
    private MessageDbHelper messageDbHelper;
    private GroupContactsDto groupContactsDto;
    private ProgressDialog progressDialog;
    private EditText etSearchMember;
    /**
     * Numeric group id held as text; it stays null when the intent carried no extras.
     */
    private String groupId;

    private Button btnFind, btnInvitation;
    private String invitingName;
    /**
     * Set only by validateGroupMember, so inviteGroupMember uses the "@"-prefixed ID from the last
     * Find, or null if Find never ran, not the current field text.
     */
    private String userName;
    /**
     * Taken from "masterid" in the lookup reply; 0 is treated as an ID that does not exist.
     */
    private int memberId;
    private LinearLayout lnUserInfo;
    private PreferenceHelper preferenceHelper;
    private TextView tvSearchEzeId;

    /**
     * Created with the no-argument constructor while the activity is built, so it uses the main
     * thread's looper and its callbacks may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // arg1 carries the result state; arg2 is checked against 401 by handleInvalidToken.
            switch (msg.arg1) {

                case Constant.MessageState.GROUP_MEMBER_VALIDATED:
                    parseUserInfo((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GROUP_MEMBERS_ADDED_SUCCESS:
                    addMembersResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GROUP_MEMBERS_ADDED_FAILURE:
                    // The failure payload is read for "message" and shown as a Snackbar. The
                    // finally block closes the dialog even when that key is missing, and the 401
                    // check still runs afterwards.
                    try {
                        JSONObject json = (JSONObject) msg.obj;
                        showToast(json.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissEzeidDialog();
                    }
                    handleInvalidToken(msg);
                    break;

                // No message is shown here; only the dialog is closed and the token is checked.
                case Constant.MessageState.GROUP_MEMBER_NOT_VALIDATED:
                    dismissEzeidDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }

    };

    /**
     * Reacts only to arg2 == 401; any other value leaves the activity open.
     */
    private void handleInvalidToken(Message msg) {
        // 401: session token rejected by the server
        if (msg.arg2 == 401) {
            // Clears the session before closing, so the user is not left on a screen whose
            // requests will keep failing.
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_member);
        // Status bar tinting is applied only on Lollipop and newer. Any exception is printed and
        // swallowed so that onCreate still finishes setup.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters. initClassReferences creates preferenceHelper and progressDialog, and
        // initUiComponents finds the views, before handleUiComponent attaches listeners that use
        // both.
        initToolBar();
        initClassReferences();
        initUiComponents();
        handleUiComponent();
    }

    private void initToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar_msg_invite_mem);
        toolbar.setTitle(Html.fromHtml("INVITE MEMBERS"));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initClassReferences() {
        Bundle bn = getIntent().getExtras();

        if (bn != null) {

            // Reads the extra stored under the "groupContactDto" key.
            groupContactsDto = (GroupContactsDto) bn.getSerializable("groupContactDto");
            // The id is turned into text here and parsed back with Integer.parseInt in
            // addMembersResponse.
            groupId = "" + groupContactsDto.getGroupId();

        }
        preferenceHelper = new PreferenceHelper(this);
        messageDbHelper = new MessageDbHelper(getApplicationContext());
        progressDialog = new ProgressDialog(this);


    }

    private void initUiComponents() {
        etSearchMember = findViewById(R.id.et_search_member);
        btnFind = findViewById(R.id.btn_find);
        lnUserInfo = findViewById(R.id.ln_user_info);
        tvSearchEzeId = findViewById(R.id.tv_search_ezeId);
        btnInvitation = findViewById(R.id.btn_invitation);

    }

    private void handleUiComponent() {

        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the trimmed text, so input made only of spaces shows the field error
                // instead of searching.
                if (etSearchMember.getText().toString().trim().length() > 0) {

                    validateGroupMember();
                } else {

                    etSearchMember.setError("Enter EZEOne ID");

                }
            }
        });

        btnInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etSearchMember.getText().toString().trim().length() > 0) {

                    inviteGroupMember();
                } else {

                    etSearchMember.setError("Enter EZEOne ID");

                }
            }
        });


    }


    /**
     * Shows a non-cancelable "Searching" dialog and sends the lookup. Nothing happens at all when
     * offline, not even the dialog.
     */
    private void validateGroupMember() {
        if (EZEOneUtil.isConnectedToInternet((Activity) context)) {
            progressDialog.setMessage("Searching");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The untrimmed text is sent. For example, "john" becomes "@john", while "@john" is
            // kept as typed.
            if (!etSearchMember.getText().toString().isEmpty()) {
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                userName = etSearchMember.getText().toString();
                if (!userName.startsWith("@")) {
                    userName = "@" + userName;
                }
                // The reply arrives on the handler as GROUP_MEMBER_VALIDATED or
                // GROUP_MEMBER_NOT_VALIDATED.
                NetworkHandler.ValidateGroupMember(TAG, handler, groupId + "", token, userName);

            } else {

                etSearchMember.setError("Enter EZEOne ID");
            }
        }

    }


    /**
     * When online, shows a non-cancelable "Sending Invite" dialog and collects token, group id and
     * the last searched ID into params. It then hides the user info panel.
     */
    private void inviteGroupMember() {
        if (EZEOneUtil.isConnectedToInternet((Activity) context)) {
            progressDialog.setMessage("Sending Invite");
            progressDialog.setCancelable(false);
            progressDialog.show();
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");

            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("groupId", groupId + "");
            params.put("ezeoneId", userName);
            lnUserInfo.setVisibility(View.GONE);

        }
    }

    /**
     * Decodes the lookup reply. A true top-level "status" leads to data.status. "-1" shows the
     * name and masterid. "-2" reports that the ID does not exist. For any other value, userstatus
     * 2, 3 or 4 shows the name, and every other userstatus reports that the person is already a
     * member. For example, data {"status":"0","userstatus":1} gives the "already belongs" toast
     * and hides the panel. A reply without "status" changes nothing on screen.
     */
    private void parseUserInfo(JSONObject json) {
        try {

            if (json.has("status")) {

                if (json.getBoolean("status")) {

                    JSONObject jobj = json.getJSONObject("data");
                    // data.status is compared as a string, so the values must be "-1" or "-2"
                    // exactly.
                    if (jobj.getString("status").equals("-1")) {
                        invitingName = jobj.getString("name");
                        tvSearchEzeId.setText(jobj.getString("name"));
                        memberId = jobj.getInt("masterid");
                        if (memberId == 0) {
                            Toast.makeText(getApplicationContext(), "The EZEOne ID doesn't exist", Toast.LENGTH_SHORT).show();
                            lnUserInfo.setVisibility(View.INVISIBLE);
                        } else {

                            lnUserInfo.setVisibility(View.VISIBLE);
                        }
                    } else if (jobj.getString("status").equals("-2")) {
                        Toast.makeText(getApplicationContext(), "This EZEOne ID doesn't exist", Toast.LENGTH_SHORT).show();

                        lnUserInfo.setVisibility(View.INVISIBLE);

                    } else {

                        // A missing or non-integer userstatus is caught here, so no toast appears
                        // and the panel keeps its previous visibility.
                        try {
                            if (jobj.getInt("userstatus") == 3) {
                                invitingName = jobj.getString("name");
                                tvSearchEzeId.setText(jobj.getString("name"));
                                memberId = jobj.getInt("masterid");
                                if (memberId == 0) {
                                    Toast.makeText(getApplicationContext(), "The EZEOne ID doesn't exist", Toast.LENGTH_SHORT).show();
                                    lnUserInfo.setVisibility(View.INVISIBLE);
                                } else {

                                    lnUserInfo.setVisibility(View.VISIBLE);
                                }

                            } else if (jobj.getInt("userstatus") == 4) {
                                invitingName = jobj.getString("name");
                                tvSearchEzeId.setText(jobj.getString("name"));
                                memberId = jobj.getInt("masterid");
                                if (memberId == 0) {
                                    Toast.makeText(getApplicationContext(), "The EZEOne ID doesn't exist", Toast.LENGTH_SHORT).show();
                                    lnUserInfo.setVisibility(View.INVISIBLE);
                                } else {

                                    lnUserInfo.setVisibility(View.VISIBLE);
                                }

                            } else if (jobj.getInt("userstatus") == 2) {
                                invitingName = jobj.getString("name");
                                tvSearchEzeId.setText(jobj.getString("name"));
                                memberId = jobj.getInt("masterid");
                                if (memberId == 0) {
                                    Toast.makeText(getApplicationContext(), "The EZEOne ID doesn't exist", Toast.LENGTH_SHORT).show();
                                    lnUserInfo.setVisibility(View.INVISIBLE);
                                } else {

                                    lnUserInfo.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Reached for any userstatus other than 2, 3 and 4.
                                Toast.makeText(getApplicationContext(), "The member already belongs to this group", Toast.LENGTH_SHORT).show();
                                lnUserInfo.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "" + json.getString("message"), Toast.LENGTH_SHORT).show();

                    lnUserInfo.setVisibility(View.INVISIBLE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs on every path, including exceptions, so the "Searching" dialog never stays open
            // after a reply.
            dismissEzeidDialog();

        }

    }

    /**
     * Shows the server message before checking status, so a success shows it twice. On success,
     * builds a GroupMemberDto from data, clears the search field and passes the DTO to
     * handleResponse. A missing key or a non-numeric groupId throws before the field is cleared,
     * and the exception is only printed.
     */
    private void addMembersResponse(JSONObject json) {
        try {

            if (json.has("status")) {

                Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();


                if (json.getBoolean("status")) {
                    JSONObject jobj = json.getJSONObject("data");
                    GroupMemberDto groupMemberDto = new GroupMemberDto();
                    // groupId must hold digits here; a null groupId becomes the text "null" and
                    // makes parseInt throw.
                    groupMemberDto.setGroupId(Integer.parseInt(groupId));
                    groupMemberDto.setUserGroupId(jobj.getInt("userGroupId"));
                    groupMemberDto.setGroupName(jobj.getString("groupName"));
                    groupMemberDto.setFullName(jobj.getString("fullName"));
                    groupMemberDto.setGroupStatus(jobj.getInt("groupStatus"));
                    groupMemberDto.setGroupRelationStatus(jobj.getInt("groupRelationStatus"));
                    // isNull is true for both an absent key and a JSON null, and either leaves
                    // luDate at its default.
                    if (!jobj.isNull("luDate")) {
                        groupMemberDto.setLuDate(jobj.getLong("luDate"));
                    }
                    groupMemberDto.setIsRequester(jobj.getInt("isRequester"));
                    Toast.makeText(getApplicationContext(), "" + json.getString("message"), Toast.LENGTH_SHORT).show();

                    etSearchMember.setText("");

                    handleResponse(groupMemberDto);

                } else {
                    Toast.makeText(getApplicationContext(), "" + json.getString("message"), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            dismissEzeidDialog();

        }

    }

    private void handleResponse(final GroupMemberDto groupMemberDto) {
    }

    /**
     * The null and isShowing checks let every handler case call this, even when no dialog is open.
     */
    private void dismissEzeidDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_group_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The save action only closes the screen.
        if (id == R.id.action_save_group) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows msg as a short Snackbar on the content view, with centered white text on the
     * primary_dark background. Any exception while building or styling it is printed and
     * swallowed, and then no message appears.
     */
    private void showToast(String msg) {

        try {

            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();

            sbView.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.white));
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
