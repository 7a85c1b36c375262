/*
 * Composes and sends a message to members of one event. The event id, role and status filter
 * flags, select-all flag and member list come from the launching Intent and are mirrored onto
 * checkboxes. Listeners then keep the int flags in step with the boxes, and a radio group picks
 * the alarm type. The add button checks that text was entered, builds a JSON body with user ids,
 * role flags, joined status codes and alarm type, encrypts it with CommonClass and posts it
 * through NetworkHandler. The handler receives the result, shows the server's message and closes
 * the screen, or ends the session on a 401.
 */
package com.welvoria.event;

import android.content.Context;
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
import com.welvoria.event.dto.EventMemberDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMessageActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = "NewMessageActivity";
    /**
     * The same object as this, kept for use inside listeners where a Context is needed.
     */
    private Context      context           = this;
    private String       eventId;
    /**
     * This and the role and status flags below hold 0 or 1. They start from Intent extras and
     * afterwards follow their checkboxes.
     */
    private int          isParticipate;
    private int          isModerator;
    private int          isSpeaker;
    private int          isAdmin;
    private int          isRegistered;
    private int          isVerified;
    private int          isCheckedIn;
    private int          isCheckedOut;
    private int          isDropped;
    private ArrayList<EventMemberDto> memberList;
    /**
     * 1 when all members were selected. It only changes the label and the isSelectAll value sent
     * with the request.
     */
    private int          isSelectAll;
    /**
     * Sent as alarmType and set by the radio group: 0 silent, 1 normal, 2 alert, 3 sos.
     */
    private int          messageType;
    @Bind(R.id.tv_members)
    TextView   tvMembers;
    @Bind(R.id.et_comment)
    EditText   etComment;
    @Bind(R.id.ln_member_type)
    LinearLayout lnMemberType;
    @Bind(R.id.cb_participant)
    CheckBox     cbParticipant;
    @Bind(R.id.cb_moderator)
    CheckBox     cbModerator;
    @Bind(R.id.cb_speaker)
    CheckBox     cbSpeaker;
    @Bind(R.id.cb_admin)
    CheckBox cbAdmin;
    @Bind(R.id.ln_member_status)
    LinearLayout lnMemberStatus;
    @Bind(R.id.cb_registered)
    CheckBox     cbRegistered;
    @Bind(R.id.cb_verified)
    CheckBox     cbVerified;
    @Bind(R.id.cb_in)
    CheckBox     cbIn;
    @Bind(R.id.cb_out)
    CheckBox     cbOut;
    @Bind(R.id.cb_dropped)
    CheckBox     cbDropped;
    @Bind(R.id.rg_status)
    RadioGroup   rgStatus;
    @Bind(R.id.rb_silent)
    RadioButton  rdSilent;
    @Bind(R.id.btn_add)
    TextView     btnAdd;
    /**
     * Handler to process the network responses
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles the two outcomes of the save call. The dialog is closed before anything else
            // in both cases, so it does not outlive the request.
            switch (msg.arg1) {

                case Constant.MessageState.SAVE_EVENT_MESSAGE_SUCCESS:
                    dismissProgressDialog();
                    parseSaveMessage((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_EVENT_MESSAGE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only a 401 ends the session and closes the screen. Any other failure leaves the typed
        // message in place so it can be sent again.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_new_message);
        // Views must be bound before any step below touches them. Listeners are attached before
        // the defaults are applied, so the setChecked calls go through them and leave the flags
        // and messageType matching the widgets.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initToolbar();
        // The Intent values must be read before populateUiElement, which copies them into the
        // widgets.
        getIntentValue();
        handleUiElement();
        rdSilent.setChecked(true);
        populateUiElement();


    }

    /**
     * Initialize the Toolbar and their onClick Events
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Message"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // The back arrow only closes the screen; nothing is sent.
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
            // A missing role or status extra defaults to 0, which means unchecked.
            eventId = getIntent().getStringExtra("eventId");
            isParticipate = getIntent().getIntExtra("isParticipate", 0);
            isModerator = getIntent().getIntExtra("isModerator", 0);
            isSpeaker = getIntent().getIntExtra("isSpeaker", 0);
            isAdmin = getIntent().getIntExtra("isAdmin", 0);
            isRegistered = getIntent().getIntExtra("isRegistered", 0);
            isVerified = getIntent().getIntExtra("isVerified", 0);
            isCheckedIn = getIntent().getIntExtra("isCheckedIn", 0);
            isCheckedOut = getIntent().getIntExtra("isCheckedOut", 0);
            isDropped = getIntent().getIntExtra("isDropped", 0);
            isSelectAll = getIntent().getIntExtra("isSelectAll", 0);
            // A missing extra leaves memberList null. An extra of another type makes the cast
            // throw, the catch swallows it, and memberList stays null.
            memberList = (ArrayList<EventMemberDto>) getIntent()
                    .getSerializableExtra("memberList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An unknown id leaves messageType unchanged.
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

            // Each box listener writes 1 when checked and 0 when unchecked into its matching flag.
            // serviceForNewMessage reads these flags at send time.
            cbParticipant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isParticipate = 1;
                    } else {
                        isParticipate = 0;
                    }
                }
            });

            cbModerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isModerator = 1;
                    } else {
                        isModerator = 0;
                    }
                }
            });
            cbSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSpeaker = 1;
                    } else {
                        isSpeaker = 0;
                    }
                }
            });
            cbAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isAdmin = 1;
                    } else {
                        isAdmin = 0;
                    }
                }
            });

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
                public void onClick(View view) {
                    // The text is trimmed, so input made only of spaces counts as empty and shows
                    // the Required! error; the trimmed text is what gets sent.
                    if (etComment.getText().toString().trim().length() > 0) {
                        serviceForNewMessage(etComment.getText().toString().trim());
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
     * Builds the request body from the current flags and member list, encrypts it and sends it;
     * the result comes back through the handler.
     */
    private void serviceForNewMessage(String msg) {
        // When offline, only a toast is shown and nothing is sent.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject parentObject = new JSONObject();
                parentObject.put("eventId", eventId);
                parentObject.put("message", msg);

                JSONArray jsonArray = new JSONArray();
                parentObject.put("messageId", 0);
                parentObject.put("isSelectAll", isSelectAll);
                // userCount is the list size even when isSelectAll is 1. The users array holds
                // each member's getUserMasterId in list order, so two members give a two-entry
                // array. If memberList is null, this throws, the catch swallows it, and no dialog
                // or request follows.
                parentObject.put("userCount", memberList.size());
                for (EventMemberDto eventMemberDto : memberList) {
                    jsonArray.put(eventMemberDto.getUserMasterId());
                }
                parentObject.put("users", jsonArray);
                parentObject.put("isSpeaker", isSpeaker);
                // The participant flag is sent under the key isUser, and the admin flag under
                // isEventAdmin.
                parentObject.put("isUser", isParticipate);
                parentObject.put("isModerator", isModerator);
                parentObject.put("isEventAdmin", isAdmin);
                String statusId = "";
                // Builds a comma-separated status list in box order, then strips the trailing
                // comma. For example, registered plus checked out gives "0,3," and then "0,3".
                // With no status box checked, status is sent as an empty string.
                if (isRegistered == 1) {
                    statusId = statusId + 0 + ",";
                }
                if (isVerified == 1) {
                    statusId = statusId + "1,";
                }
                if (isCheckedIn == 1) {
                    statusId = statusId + "2,";
                }
                if (isCheckedOut == 1) {
                    statusId = statusId + "3,";
                }
                if (isDropped == 1) {
                    statusId = statusId + "4,";
                }
                if (statusId.trim().length() > 0) {
                    statusId = statusId.trim();
                    statusId = statusId.substring(0, statusId.length() - 1);
                }
                parentObject.put("status", statusId);
                parentObject.put("alarmType", messageType);
                // CommonClass encrypts the whole request object, and only the encrypted object is
                // passed on together with the token.
                JSONObject encryptedObject =
                        CommonClass.getEncryptedObject(NewMessageActivity.this, parentObject);
                // The dialog opens only after the body has been built, so a failure above never
                // leaves it showing.
                showProgressDialog("Please wait...");
                NetworkHandler.saveEventMessage(TAG, handler, token, encryptedObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(NewMessageActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT)
                    .show();

        }
    }

    private void parseSaveMessage(JSONObject response) {
        if (response != null) {
            try {
                // The server's message text is shown and the screen closes for any response,
                // whatever its status. If message is missing, getString throws and the screen
                // stays open.
                Toast.makeText(NewMessageActivity.this, response.getString("message"),
                        Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateUiElement() {
        try {
            String selectedUser= "";
            // For example, three members without select-all give the label "Selected Users: 3
            // User(s)".
            if (isSelectAll == 1) {
                selectedUser = "Selected Users: All";
            } else {
                selectedUser = "Selected Users: " + memberList.size() + " User(s)";

            }
            tvMembers.setText(selectedUser);
            // Checking a box here fires its listener, which sets the same flag to 1 again; a flag
            // of 0 leaves its box as it is.
            if (isParticipate == 1) {
                cbParticipant.setChecked(true);
            }

            if (isModerator == 1) {
                cbModerator.setChecked(true);
            }

            if (isSpeaker == 1) {
                cbSpeaker.setChecked(true);
            }

            if (isAdmin == 1) {
                cbAdmin.setChecked(true);
            }

            if (isRegistered == 1) {
                cbRegistered.setChecked(true);
            }
            if (isVerified == 1) {
                cbVerified.setChecked(true);
            }
            if (isCheckedIn == 1) {
                cbIn.setChecked(true);
            }

            if (isCheckedOut == 1) {
                cbOut.setChecked(true);
            }

            if (isDropped == 1) {
                cbDropped.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
