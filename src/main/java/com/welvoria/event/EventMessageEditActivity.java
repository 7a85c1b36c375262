/*
 * Edits an existing event message: it shows the text, recipient count, alert level, member-type
 * flags and member-status filter, lets the user change them, and posts the result to the server.
 * onCreate binds the views, reads the event id and EventMessageDto from the intent, attaches
 * listeners and then fills the widgets. Because the listeners are attached first, filling the
 * widgets also sets the state those listeners keep. The add button builds the JSON request in
 * serviceForNewMessage and passes it with the handler to NetworkHandler.saveEventMessage. The
 * handler's replies either close the screen on a true status or log out on a 401.
 */
package com.welvoria.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.dto.EventMessageDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventMessageEditActivity extends HelloEzeFormModuleActivity {

    private Context context = this;

    private static final String TAG = EventMessageEditActivity.class.getSimpleName();
    private String eventId;
    /**
     * Each is 1 while its status checkbox is checked and 0 otherwise. They are written only by the
     * checkbox listeners and read only when the request's status string is built.
     */
    private int isRegistered, isVerified, isCheckedIn, isCheckedOut, isDropped;
    /**
     * Comes from the intent and is the object the member-type checkboxes write into directly. Its
     * flags are what get posted, so it must be non-null before the listeners or populateUiElement
     * run.
     */
    private EventMessageDto messageDto;
    /**
     * Alert level sent as alarmType, from 0 to 3 in radio-button order. It stays 0 if no radio
     * button is ever checked.
     */
    private int messageType;

    @Bind(R.id.tv_members)
    TextView tvMembers;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.ln_member_type)
    LinearLayout lnMemberType;
    @Bind(R.id.cb_participant)
    CheckBox cbParticipant;
    @Bind(R.id.cb_moderator)
    CheckBox cbModerator;
    @Bind(R.id.cb_speaker)
    CheckBox cbSpeaker;
    @Bind(R.id.cb_admin)
    CheckBox cbAdmin;
    @Bind(R.id.ln_member_status)
    LinearLayout lnMemberStatus;
    @Bind(R.id.cb_registered)
    CheckBox cbRegistered;
    @Bind(R.id.cb_verified)
    CheckBox cbVerified;
    @Bind(R.id.cb_in)
    CheckBox cbIn;
    @Bind(R.id.cb_out)
    CheckBox cbOut;
    @Bind(R.id.cb_dropped)
    CheckBox cbDropped;
    @Bind(R.id.rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.rb_silent)
    RadioButton rbSilent;
    @Bind(R.id.rb_normal)
    RadioButton rbNormal;
    @Bind(R.id.rb_alert)
    RadioButton rbAlert;
    @Bind(R.id.rb_sos)
    RadioButton rbSos;
    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * Receives the results of saveEventMessage. It is created on the main thread, so its callbacks
     * can touch views and finish the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects the outcome. Any value other than the two handled cases is ignored, and
            // the progress dialog stays up.
            switch (msg.arg1) {

                // message saved
                case Constant.MessageState.SAVE_EVENT_MESSAGE_SUCCESS:
                    dismissProgressDialog();
                    parseSaveMessage((JSONObject) msg.obj);
                    break;

                // token rejected
                case Constant.MessageState.SAVE_EVENT_MESSAGE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only an HTTP 401 ends the session and closes the screen. Other failure codes only
        // dismiss the dialog, and the user stays on the form.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_message_edit);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Order matters. getIntentValue must run before populateUiElement, which reads messageDto.
        // handleUiElement must run before populateUiElement so that each setChecked call fires a
        // listener: this sets isRegistered and the other status fields and messageType from the
        // stored message.
        initToolbar();
        getIntentValue();
        handleUiElement();
        populateUiElement();
    }


    private void initToolbar() {
        // Any failure while setting up the toolbar is only logged, so the screen still opens
        // without it.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Message"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable backIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(backIcon);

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

    private void getIntentValue() {

        try {
            // Both extras are read inside one try. A failed read leaves the field null and is only
            // logged, and populateUiElement then fails early inside its own catch.
            eventId = getIntent().getStringExtra("eventId");
            messageDto = (EventMessageDto) getIntent().getSerializableExtra("messageDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            String userCount;
            // A select-all value of 1 shows "All" in place of a count, for example "Selected
            // Users: 5 User(s)" when it is 0 and the count is 5.
            if (messageDto.getSelectAll() == 1) {
                userCount = "Selected Users: All";
            } else {
                userCount = "Selected Users: " + messageDto.getUserCount() + " User(s)";
            }
            tvMembers.setText(userCount);
            etComment.setText(messageDto.getMessage());

            // Values 0 to 3 check one radio button. Through the group listener, this also sets
            // messageType to the same number. Any other value checks none, and messageType stays
            // 0.
            if (messageDto.getAlertType() == 0) {
                rbSilent.setChecked(true);
            } else if (messageDto.getAlertType() == 1) {
                rbNormal.setChecked(true);
            } else if (messageDto.getAlertType() == 2) {
                rbAlert.setChecked(true);
            } else if (messageDto.getAlertType() == 3) {
                rbSos.setChecked(true);
            }

            // Only values of 1 check a box. Boxes stay unchecked otherwise, so the dto keeps its
            // own value because no listener fires.
            if (messageDto.getIsParticipant() == 1)
                cbParticipant.setChecked(true);

            if (messageDto.getIsModerator() == 1)
                cbModerator.setChecked(true);

            if (messageDto.getIsSpeaker() == 1)
                cbSpeaker.setChecked(true);

            if (messageDto.getIsAdmin() == 1)
                cbAdmin.setChecked(true);


            // An empty status string means no filter, so all five status boxes are checked and
            // each status field becomes 1.
            if (messageDto.getStatus().length() == 0) {
                cbRegistered.setChecked(true);
                cbVerified.setChecked(true);
                cbIn.setChecked(true);
                cbOut.setChecked(true);
                cbDropped.setChecked(true);
            } else {
                // The status is a comma list of codes 0 to 4, one per checkbox in layout order.
                // For example, "0,2" checks Registered and In. Unknown codes are skipped.
                List<String> status = Arrays.asList(messageDto.getStatus().split(","));
                for (String s : status) {
                    if (s.equals("0")) {
                        cbRegistered.setChecked(true);
                    } else if (s.equals("1")) {
                        cbVerified.setChecked(true);
                    } else if (s.equals("2")) {
                        cbIn.setChecked(true);
                    } else if (s.equals("3")) {
                        cbOut.setChecked(true);
                    } else if (s.equals("4")) {
                        cbDropped.setChecked(true);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleUiElement() {
        try {

            // Maps the checked radio id to the alert level: silent 0, normal 1, alert 2, sos 3.
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_silent:
                            messageType = 0;
                            break;
                        case R.id.rb_normal:
                            messageType = 1;
                            break;
                        case R.id.rb_alert:
                            messageType = 2;
                            break;
                        case R.id.rb_sos:
                            messageType = 3;
                            break;
                    }
                }
            });

            // The member-type boxes write 1 or 0 straight into messageDto, which
            // serviceForNewMessage later reads for the request.
            cbParticipant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        messageDto.setIsParticipant(1);
                    } else {
                        messageDto.setIsParticipant(0);
                    }
                }
            });

            cbModerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        messageDto.setIsModerator(1);
                    } else {
                        messageDto.setIsModerator(0);
                    }
                }
            });

            cbSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        messageDto.setIsSpeaker(1);
                    } else {
                        messageDto.setIsSpeaker(0);
                    }
                }
            });

            cbAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        messageDto.setIsAdmin(1);
                    } else {
                        messageDto.setIsAdmin(0);
                    }
                }
            });

            // The status boxes keep their flags in activity fields rather than the dto.
            // serviceForNewMessage rebuilds the status string from these fields.
            cbRegistered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isRegistered = 1;
                    } else {
                        isRegistered = 0;
                    }
                }
            });

            cbVerified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isVerified = 1;
                    } else {
                        isVerified = 0;
                    }
                }
            });

            cbIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isCheckedIn = 1;
                    } else {
                        isCheckedIn = 0;
                    }
                }
            });

            cbOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isCheckedOut = 1;
                    } else {
                        isCheckedOut = 0;
                    }
                }
            });

            cbDropped.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isDropped = 1;
                    } else {
                        isDropped = 0;
                    }
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A comment made only of whitespace counts as empty and shows an error on the
                    // field instead of sending.
                    if (etComment.getText().toString().trim().length() > 0) {
                        serviceForNewMessage();
                    } else {
                        etComment.setError("Required!");
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing but show a toast when there is no connection. Otherwise it builds the request,
     * shows the progress dialog and starts the save, and the handler takes over from there.
     */
    private void serviceForNewMessage() {

        if (EZEOneUtil.isConnectedToInternet(context)) {

            try {

                String s = "";
                JSONObject postObj = new JSONObject();
                postObj.put("eventId", eventId);
                postObj.put("message", etComment.getText().toString().trim());


                JSONArray arr = new JSONArray();

                // messageId identifies the message being edited. The type flags come from
                // messageDto as the checkboxes last left them, with the participant flag sent as
                // isUser.
                postObj.put("messageId", messageDto.getMessageId());
                postObj.put("isSelectAll", messageDto.getSelectAll());
                postObj.put("isSpeaker", messageDto.getIsSpeaker());
                postObj.put("isUser", messageDto.getIsParticipant());
                postObj.put("isModerator", messageDto.getIsModerator());
                postObj.put("isEventAdmin", messageDto.getIsAdmin());

                // Appends one code per checked status in fixed order 0 to 4, each followed by a
                // comma.
                if (isRegistered == 1) {
                    s = s + 0 + ",";
                }

                if (isVerified == 1) {
                    s = s + 1 + ",";
                }

                if (isCheckedIn == 1) {
                    s = s + 2 + ",";
                }

                if (isCheckedOut == 1) {
                    s = s + 3 + ",";
                }

                if (isDropped == 1) {
                    s = s + 4 + ",";
                }

                // drop the trailing comma
                if (s.trim().length() > 0) {
                    // With Registered and In checked, s is "0,2,", and cutting the last character
                    // gives "0,2". With nothing checked, s stays empty and an empty status is
                    // sent.
                    String str = s.trim();
                    str = str.substring(0, str.length() - 1);
                    s = str;
                }

                postObj.put("status", s);

                // messageType holds the last radio choice, including one set while the screen was
                // being filled.
                postObj.put("alarmType", messageType);

                // The request is replaced by the object getEncryptedObject returns, and that
                // replacement is what gets sent.
                postObj = CommonClass.getEncryptedObject(context, postObj);
                // The dialog shown here is dismissed by both handler cases.
                showProgressDialog("Please wait...");

                // token is not declared in this class and is inherited from the base activity. The
                // reply comes back asynchronously through handler.
                NetworkHandler.saveEventMessage(TAG, handler, token, postObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * A null response is ignored. Otherwise the server's message is always shown as a toast.
     */
    private void parseSaveMessage(JSONObject jsonObject) {

        if (jsonObject != null) {
            try {
                String responseMessage = jsonObject.getString("message");
                Toast.makeText(context, responseMessage, Toast.LENGTH_SHORT).show();
                // The screen closes only when the server's status is true. A false status leaves
                // the form open for another try, and a missing key is only logged.
                if (jsonObject.getBoolean("status")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
