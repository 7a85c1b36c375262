/*
 * Lets the user edit an existing message group's name, description and three on/off settings, then
 * saves them to the server and to the local message database. onCreate looks up the group's stored
 * record by the id passed in the launching intent and fills the form from it. A changed name must
 * pass a server availability check before the update is sent; isValidate, validateName and
 * checkedName track that check. Both network calls report back through the shared handler, which
 * routes each result by msg.arg1 and ends the session on a 401. A successful update rewrites the
 * local group row from the server's reply and closes the screen.
 */
package com.welvoria.messaging.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class GroupEditActivity extends AppCompatActivity {
    /**
     * Full group record reloaded from MessageDbHelper in getBundleValue. Every form field and the
     * unchanged-name test read from it, so it must be set before populateUiElemnt runs.
     */
    private GroupContactsDto groupContactDto;
    private EditText etGroupDescription, etSearchGroupName;
    private LinearLayout lnGroupDescription;
    private Button btnFindEzeId, btnUpdateGroup;
    private CheckBox cbShowMember, cbRestrictReply, cbAutoJoin;
    private Toolbar mToolbar;
    private Bundle bundle;
    private String TAG = getClass().getSimpleName();
    /**
     * Starts true so an unedited name can be saved. The text watcher recomputes it on every edit,
     * and a matching "available" reply sets it back to true.
     */
    private boolean isValidate = true;
    private ProgressBar groupProgress;
    private ImageView ivAvailable;
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    /**
     * token is read once at creation and used for the availability check. validateName is the last
     * name the server reported free, reset to "" after a taken reply. checkedName is the text sent
     * in the latest check, so a late reply can be matched against the current input.
     */
    private String token, validateName, checkedName;
    private MessageDbHelper messageDbHelper;
    private View rootView;
    private RelativeLayout rlRootAddGroup;
    private int groupId;

    /**
     * Receives results from both NetworkHandler calls. msg.arg1 picks the outcome, msg.obj carries
     * the JSON reply, and msg.arg2 holds the status code the failure branches test. Returning
     * false lets the Handler's own handleMessage run as well, and a plain Handler does nothing
     * there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GROUP_IS_AVAILABLE:
                    parseGroupAvailablityResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GROUP_IS_NOT_AVAILABLE:
                    // A failed check never reaches parseGroupAvailablityResponse, whose finally
                    // block normally hides the spinner, so it is hidden here instead.
                    groupProgress.setVisibility(View.INVISIBLE);
                    dismissEzeidDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GROUP_UPDATE_SUCCESS:
                    parseGroupUpdateResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GROUP_UPDATE_FAIL:
                    dismissEzeidDialog();
                    handleInvalidToken(msg);
                    break;
            }

            return false;
        }
    });

    private void handleInvalidToken(Message msg) {
        // Only a 401 status ends the session and closes the screen. Any other failure just leaves
        // the form as it was, with the dialog already dismissed.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(GroupEditActivity.this);
            GroupEditActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group_edit);
        try {
            // setStatusBarColor exists only from API 21, so older devices keep the theme's status
            // bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolBar();
        // The order matters. initClassReferences creates messageDbHelper, which getBundleValue
        // needs. getBundleValue and initUiComponents must both finish before populateUiElemnt
        // reads groupContactDto and writes to the views.
        initClassReferences();
        getBundleValue();
        initUiComponents();
        populateUiElemnt();
        handleUiComponent();
    }

    private void getBundleValue() {
        try {
            // Only the group id is taken from the serialized extra. The rest of the record comes
            // from the local database, so the form shows the stored values rather than whatever
            // the caller passed.
            GroupContactsDto groupContactsDto = (GroupContactsDto) getIntent().getExtras().getSerializable("groupContactDto");
            groupContactDto = messageDbHelper.getGroupDetails(groupContactsDto.getGroupId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.edit_toolbar_msg_group);
            mToolbar.setTitle(Html.fromHtml("Edit Group"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(GroupEditActivity.this, R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(upArrow);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupEditActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initClassReferences() {
        try {
            preferenceHelper = new PreferenceHelper(this);
            messageDbHelper = new MessageDbHelper(getApplicationContext());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUiComponents() {
        try {
            etSearchGroupName = (EditText) findViewById(R.id.et_search_group_name);
            ivAvailable = (ImageView) findViewById(R.id.iv_available);
            btnFindEzeId = (Button) findViewById(R.id.btn_find_ezeid);
            lnGroupDescription = (LinearLayout) findViewById(R.id.ln_group_description);
            etGroupDescription = (EditText) findViewById(R.id.et_group_description);
            cbShowMember = (CheckBox) findViewById(R.id.cb_show_member);
            cbRestrictReply = (CheckBox) findViewById(R.id.cb_restrict_reply);
            cbAutoJoin = (CheckBox) findViewById(R.id.cb_auto_join);
            btnUpdateGroup = (Button) findViewById(R.id.btn_update_group);
            groupProgress = (ProgressBar) findViewById(R.id.group_progress);
            rlRootAddGroup = (RelativeLayout) findViewById(R.id.rl_root_add_group);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElemnt() {
        etSearchGroupName.setText(groupContactDto.getGroupName());
        etGroupDescription.setText(groupContactDto.getAboutGroup());
        // The stored flags are ints, and only 1 counts as checked. Example: getIsAutoJoin() of 0,
        // or any other value, leaves cbAutoJoin unchecked.
        if (groupContactDto.getAreMembersVisible() == 1) {
            cbShowMember.setChecked(true);
        } else {
            cbShowMember.setChecked(false);
        }
        if (groupContactDto.getIsReplyRestricted() == 1) {
            cbRestrictReply.setChecked(true);
        } else {
            cbRestrictReply.setChecked(false);
        }

        if (groupContactDto.getIsAutoJoin() == 1) {
            cbAutoJoin.setChecked(true);
        } else {
            cbAutoJoin.setChecked(false);
        }
    }

    private void handleUiComponent() {
        btnFindEzeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEzeId();
            }
        });

        btnUpdateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank test trims, but the name sent later is the untrimmed text. Example: an
                // all-space name fails here and shows the error instead of sending.
                if (etSearchGroupName.getText().toString().trim().length() > 0) {
                    // Keeping the stored name skips validation entirely. A different name needs
                    // isValidate. Example: stored "Chess", typed "Chess2": the check answers
                    // available, so validateName becomes "Chess2" and the save goes through.
                    // Editing on to "Chess23" makes isValidate false again and shows the prompt.
                    if (etSearchGroupName.getText().toString().equals(groupContactDto.getGroupName())) {
                        updateGroup();
                    } else if (isValidate) {
                        updateGroup();
                    } else {
                        showToast("Validate the group");
                    }
                } else {
                    etSearchGroupName.setError("Enter Group Name");
                }
            }
        });
        etSearchGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True when the name equals the stored one, or equals the non-blank validateName
                // left by an earlier availability check. Every edit also hides the availability tick, so the
                // tick only shows for text that has not changed since the last check.
                isValidate = (etSearchGroupName.getText().toString().equals(groupContactDto.getGroupName()) || (validateName != null && validateName.trim().length() > 0 && etSearchGroupName.getText().toString().equals(validateName)));
                ivAvailable.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /* Group Name availability check  */
    private void checkEzeId() {
        try {
            // An empty name is caught first; a name with a space is rejected without any request.
            // When there is no connection nothing happens: no spinner and no message.
            if (!etSearchGroupName.getText().toString().isEmpty()) {
                if (etSearchGroupName.getText().toString().contains(" ")) {
                    etSearchGroupName.setError("Group name should not have whitespaces");
                } else {
                    if (EZEOneUtil.isConnectedToInternet(this)) {
                        groupProgress.setVisibility(View.VISIBLE);
                        // The text is recorded before the request so the reply can be ignored if
                        // the user has typed something else by the time it arrives.
                        checkedName = etSearchGroupName.getText().toString();
                        NetworkHandler.checkAvailablityOfGroup(TAG, handler, etSearchGroupName.getText().toString(), token);
                    }

                }

            } else {
                etSearchGroupName.setError("Enter Group Name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateGroup() {
        try {
            if (EZEOneUtil.isConnectedToInternet(this)) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("");
                progressDialog.setMessage("Saving");
                progressDialog.show();

                // Reads the token from preferences again rather than using the field read in
                // initClassReferences; this local shadows that field.
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", token);
                // The group id and the three checkbox flags all go out as strings, with "1" for
                // checked and "0" for unchecked.
                jsonObject.put("groupId", "" + this.groupContactDto.getGroupId());
                jsonObject.put("groupName", etSearchGroupName.getText().toString());
                jsonObject.put("aboutGroup", etGroupDescription.getText().toString());
                if (cbShowMember.isChecked()) {
                    jsonObject.put("showMembers", "1");
                } else {
                    jsonObject.put("showMembers", "0");
                }
                if (cbRestrictReply.isChecked()) {
                    jsonObject.put("restrictedReply", "1");
                } else {
                    jsonObject.put("restrictedReply", "0");
                }
                if (cbAutoJoin.isChecked()) {
                    jsonObject.put("autoJoin", "1");
                } else {
                    jsonObject.put("autoJoin", "0");
                }

                // The whole payload, token included, is passed through
                // CommonClass.getEncryptedObject, and the token is also passed to updateGroup as a
                // separate argument. The progress dialog shown above stays up until the handler's
                // success or fail branch dismisses it.
                JSONObject finalOutput = CommonClass.getEncryptedObject(this, jsonObject);

                NetworkHandler.updateGroup(TAG, handler, finalOutput, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseGroupAvailablityResponse(JSONObject jsonObject) {
        try {

            boolean status = jsonObject.getBoolean("status");
            if (status) {
                JSONObject object = jsonObject.getJSONObject("data");
                int isAvailable = object.getInt("isAvailable");
                // isAvailable of 0 means the name is taken. Clearing validateName means the next
                // edit can only become valid again by returning to the stored name. Any other
                // value marks the name valid, but only if the text still equals checkedName.
                if (isAvailable == 0) {
                    etSearchGroupName.setError("Group Name Exists");
                    validateName = "";
                } else if (etSearchGroupName.getText().toString().equals(checkedName)) {
                    isValidate = true;
                    etSearchGroupName.setError(null);
                    validateName = etSearchGroupName.getText().toString();
                    ivAvailable.setVisibility(View.VISIBLE);
                }

            } else {
                // When status is false, the server's message is shown as the field error, and
                // validation state is left unchanged.
                etSearchGroupName.setError("" + jsonObject.getString("message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome, including a reply missing "data" or "isAvailable", so the
            // spinner never stays visible after a reply.
            groupProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void parseGroupUpdateResponse(JSONObject jsonObject) {
        try {
            // The server message is shown whether or not the update succeeded. On failure the
            // screen stays open so the user can retry.
            showToast("" + jsonObject.getString("message"));
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                JSONObject object = jsonObject.getJSONObject("data");
                // The local row is rebuilt from the server's returned data, not from the form, so
                // the database holds what the server accepted. The auto-join flag is read from the
                // "autoJoin" key. The last-update time is the device clock in milliseconds, and
                // IS_REQUESTER is always set.
                GroupContactsDto groupContactsDto = new GroupContactsDto();
                groupContactsDto.setGroupId(object.getInt("groupId"));
                groupContactsDto.setAboutGroup(object.getString("aboutGroup"));
                groupContactsDto.setGroupName(object.getString("groupName"));
                groupContactsDto.setLuDate(new Date().getTime());
                groupContactsDto.setAreMembersVisible(object.getInt("areMembersVisible"));
                groupContactsDto.setIsReplyRestricted(object.getInt("isReplyRestricted"));
                groupContactsDto.setIsAutoJoin(object.getInt("autoJoin"));
                groupContactsDto.setIsRequester(MessageConstant.IS_REQUESTER);
                messageDbHelper.updateGroup(groupContactsDto);

                // Closes the screen only after the database write. If any field is missing from
                // "data", the catch skips both the write and the finish.
                finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The saving dialog is dismissed on every outcome, including a malformed reply.
            dismissEzeidDialog();
        }
    }

    private void launchMessageInboxActivity() {
        Intent intent = new Intent(getApplicationContext(), MessageInboxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void dismissEzeidDialog() {
        // Both checks are needed: progressDialog is null until the first save, and the fail branch
        // may call this when no dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showToast(String message) {
        try {
            // Shows a short Snackbar on the activity's content view, with the primary_dark
            // background and centred white text. A styling failure is caught and only logged, so
            // it cannot break the calling parser.
            Snackbar snack = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View view = snack.getView();
            view.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            TextView tv = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.white));
            snack.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
