/*
 * Lets the user create a chat group, and sends the create request only after the exact name in the
 * field has passed a server availability check. Both requests go through NetworkHandler and answer
 * on the handler, whose arg1 picks the step that handles the reply. Editing the name clears the
 * validation. A successful creation stores the group locally as one the user administers and
 * closes the screen. A failed check or creation that replies with 401 logs the session out.
 */
package com.welvoria.messaging.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.Date;

import org.json.JSONObject;

/**
 * Creates a chat group (extra newGroup): a name checked for availability, a description and the
 * member-visibility, restricted-reply and auto-join flags. The created group is stored locally
 * and shows in the inbox; the screen of GroupEditActivity is reused.
 */
public class GroupCreationActivity extends AppCompatActivity {
    private String TAG = getClass().getSimpleName();
    private EditText etGroupName, etGroupDescription;
    private CheckBox cbShowMember, cbRestrictReply, cbAutoJoin;
    private ImageView ivAvailable;
    private ProgressBar groupProgress;
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    private MessageDbHelper messageDbHelper;
    private String token;
    /**
     * True only after an availability reply for checkedName came while the field still held
     * exactly that name. Any edit resets it, and the create button sends nothing while it is
     * false.
     */
    private boolean isValidate;
    /**
     * The name sent by the latest check. For example, the user checks "team1", then types "team12"
     * before the reply: the reply no longer matches the field, so "team12" stays unvalidated.
     */
    private String checkedName;

    /**
     * Routes replies by arg1. A failed check and a failed creation share one branch, so it both
     * dismisses the dialog and hides the spinner, whichever of the two was showing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GROUP_IS_AVAILABLE:
                    parseGroupAvailablityResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SUCCESS_GROUP_CREATION:
                    dismissProgressDialog();
                    parseCreateGroupResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GROUP_IS_NOT_AVAILABLE:
                case Constant.MessageState.FAIL_GROUP_CREATION:
                    dismissProgressDialog();
                    groupProgress.setVisibility(View.INVISIBLE);
                    // arg2 carries the HTTP status of the failed reply; 401 ends the session and
                    // leaves this screen.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(GroupCreationActivity.this);
                        finish();
                    } else {
                        // msg.obj is shown as text here, so the string concatenation also turns a
                        // null into visible text instead of throwing.
                        showToast("" + msg.obj);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group_edit);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
        preferenceHelper = new PreferenceHelper(this);
        messageDbHelper = new MessageDbHelper(getApplicationContext());
        // Read once. The same token goes into every availability and creation request of this
        // screen.
        token = preferenceHelper.GetValueFromSharedPrefs("Token");

        Toolbar toolbar = (Toolbar) findViewById(R.id.edit_toolbar_msg_group);
        toolbar.setTitle("New Group");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etGroupName = (EditText) findViewById(R.id.et_search_group_name);
        etGroupDescription = (EditText) findViewById(R.id.et_group_description);
        ivAvailable = (ImageView) findViewById(R.id.iv_available);
        cbShowMember = (CheckBox) findViewById(R.id.cb_show_member);
        cbRestrictReply = (CheckBox) findViewById(R.id.cb_restrict_reply);
        cbAutoJoin = (CheckBox) findViewById(R.id.cb_auto_join);
        groupProgress = (ProgressBar) findViewById(R.id.group_progress);
        Button btnCheck = (Button) findViewById(R.id.btn_find_ezeid);
        Button btnCreate = (Button) findViewById(R.id.btn_update_group);
        // The layout is shared with the group edit screen, so the title and button label are set
        // here.
        btnCreate.setText("Create Group");
        ivAvailable.setVisibility(View.INVISIBLE);
        groupProgress.setVisibility(View.INVISIBLE);

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGroupName();
            }
        });
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank name is caught here; spaces inside the name were already rejected
                // by checkGroupName, which must have validated it.
                if (etGroupName.getText().toString().trim().length() == 0) {
                    etGroupName.setError("Enter Group Name");
                } else if (!isValidate) {
                    showToast("Validate the group");
                } else {
                    createGroup();
                }
            }
        });
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, even one that restores the checked text, requires a new check.
                isValidate = false;
                ivAvailable.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void checkGroupName() {
        String name = etGroupName.getText().toString();
        if (name.isEmpty()) {
            etGroupName.setError("Enter Group Name");
        } else if (name.contains(" ")) {
            etGroupName.setError("Group name should not have whitespaces");
        } else if (EZEOneUtil.isConnectedToInternet(this)) {
            groupProgress.setVisibility(View.VISIBLE);
            checkedName = name;
            NetworkHandler.checkAvailablityOfGroup(TAG, handler, name, token);
        }
    }

    private void parseGroupAvailablityResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status")) {
                // isAvailable 0 means taken; any other value counts as free.
                if (jsonObject.getJSONObject("data").getInt("isAvailable") == 0) {
                    etGroupName.setError("Group Name Exists");
                } else if (etGroupName.getText().toString().equals(checkedName)) {
                    isValidate = true;
                    etGroupName.setError(null);
                    ivAvailable.setVisibility(View.VISIBLE);
                }
            } else {
                etGroupName.setError(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome, including a malformed reply that throws, so the spinner never
            // stays on.
            groupProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void createGroup() {
        try {
            // Returns before the dialog is built, so dismissProgressDialog later finds nothing to
            // dismiss.
            if (!EZEOneUtil.isConnectedToInternet(this)) {
                return;
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Saving");
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("groupId", "0");
            jsonObject.put("groupName", etGroupName.getText().toString());
            jsonObject.put("aboutGroup", etGroupDescription.getText().toString());
            // Each checkbox is sent as the string "1" when checked and "0" when not.
            jsonObject.put("showMembers", cbShowMember.isChecked() ? "1" : "0");
            jsonObject.put("restrictedReply", cbRestrictReply.isChecked() ? "1" : "0");
            jsonObject.put("autoJoin", cbAutoJoin.isChecked() ? "1" : "0");
            // The payload is encrypted as a whole; the token is also passed to the call on its
            // own.
            NetworkHandler.createNewGroup(TAG, handler, CommonClass.getEncryptedObject(this, jsonObject), token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply's data is the new group; it is stored as a group of which the user is admin.
     */
    private void parseCreateGroupResponse(JSONObject jsonObject) {
        try {
            // The server's message is shown for success and failure alike; on failure the screen
            // stays open for another try.
            showToast(jsonObject.getString("message"));
            if (jsonObject.getBoolean("status")) {
                JSONObject object = jsonObject.getJSONObject("data");
                GroupContactsDto dto = new GroupContactsDto();
                dto.setGroupId(object.getInt("groupId"));
                dto.setGroupName(object.getString("groupName"));
                dto.setAboutGroup(object.getString("aboutGroup"));
                dto.setGroupType(object.getInt("groupType"));
                // The creator is stored as admin, accepted and the only member, since the reply
                // carries none of these.
                dto.setIsAdmin(1);
                dto.setGroupRelationStatus(MessageConstant.STATUS_ACCEPTED);
                dto.setAreMembersVisible(object.getInt("areMembersVisible"));
                dto.setIsReplyRestricted(object.getInt("isReplyRestricted"));
                dto.setIsAutoJoin(object.getInt("autoJoin"));
                dto.setMemberCount(1);
                dto.setThumbnailLink("");
                // The current time in milliseconds since the epoch, used as the row's last-update
                // time.
                dto.setLuDate(new Date().getTime());
                // Skips the insert when a row with this group id is already stored, so the group
                // is never stored twice.
                if (!messageDbHelper.checkGroupId(dto.getGroupId())) {
                    messageDbHelper.insertSingleGroupOrContact(dto);
                }
                // Only a successful creation closes the screen.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        // progressDialog is null until createGroup shows one, for example when only a name check
        // has failed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showToast(String message) {
        // The Snackbar attaches to the content view, so it works from any step of this screen.
        Snackbar snack = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View view = snack.getView();
        view.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        TextView tv = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.white));
        snack.show();
    }
}
