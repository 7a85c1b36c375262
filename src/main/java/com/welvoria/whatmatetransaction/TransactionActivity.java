/*
 * Shows one group's transaction feed and lets the user act on it. The network, attendance and row
 * actions go to a TransactionFeed built in onCreate, and the feed answers through the Screen
 * methods. onCreate binds the views, reads the group from the intent, and sets up the toolbar, the
 * visible parts and the listeners before it asks for the attendance status. onResume and onPause
 * start and stop the feed's broadcast listening and sync. loadMessages rebuilds the list from the
 * local store on every call. The feed calls it after a sync, an archive or a broadcast, and this
 * screen calls it after the filter or the message limit changes. The fields messageLimit and
 * filter carry that state from one reload to the next.
 */
package com.welvoria.whatmatetransaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.welvoria.R;
import com.welvoria.attendance.AttendanceCalendarActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;

import java.util.ArrayList;

/**
 * The transaction feed of a group as a screen of its own (extra groupContactDto), opened from a
 * company profile: the group's form transactions (like, comment, archive, open), the form button,
 * typed or spoken words that open the form list with those keywords, the attendance in/out header
 * and a filter of the feed by submitted / for-approval / in-process.
 */
public class TransactionActivity extends HelloEzeFormModuleActivity implements TransactionFeed.Screen {
    /** Filters of the feed. */
    private static final int FILTER_ALL = 0, FILTER_SUBMITTED = 1, FILTER_APPROVAL = 2, FILTER_PROCESS = 3;

    @Bind(R.id.ln_older_msg)
    LinearLayout lnOlderMessage;
    @Bind(R.id.lv_inbox_msg)
    ListView lvInboxMessage;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.btn_form)
    FloatingActionButton btnForm;
    @Bind(R.id.btn_compose_message)
    FloatingActionButton btnComposeMessage;
    @Bind(R.id.btn_speaker)
    FloatingActionButton btnSpeaker;
    @Bind(R.id.ln_attendance_header)
    LinearLayout lnAttendanceHeader;
    @Bind(R.id.ln_header)
    LinearLayout lnHeader;
    @Bind(R.id.tv_in)
    TextView tvLogin;
    @Bind(R.id.tv_out)
    TextView tvLogout;
    @Bind(R.id.ln_login)
    LinearLayout lnLogin;
    @Bind(R.id.s_login)
    Switch sLogin;
    @Bind(R.id.ln_attendance)
    LinearLayout lnAttendance;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;

    private Context context = this;
    private GroupContactsDto groupContactsDto;
    private MessageDbHelper messageDbHelper;
    private TransactionFeed feed;
    /**
     * Read once in onCreate and compared with each message's sender, to tell the user's own
     * submissions apart.
     */
    private int userGroupId;
    /**
     * Grows by MESSAGE_LIMIT on each tap of the older-messages row and is never reduced while the
     * screen lives.
     */
    private int messageLimit = MessageConstant.MESSAGE_LIMIT;
    private int filter = FILTER_ALL;
    /**
     * True only while setUpAttendanceHeader moves the switch, so the switch listener does not send
     * an attendance mark for a change made by code.
     */
    private boolean isLogin;
    private ArrayList<MessageDto> messageList = new ArrayList<>();
    private ArrayList<HelloEzeFormDto> formList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        // The intent must carry the group; the toolbar, setUpScreen and every reload read it.
        groupContactsDto = (GroupContactsDto) getIntent().getSerializableExtra("groupContactDto");
        messageDbHelper = new MessageDbHelper(context);
        // The feed is built before anything that uses it; userGroupId comes from the stored
        // preferences through it.
        feed = new TransactionFeed(this, groupContactsDto, messageDbHelper, this);
        userGroupId = feed.getUserGroupId();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(groupContactsDto.getGroupName());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setUpScreen();
        handleUiElement();
        // The header first shows the stored status; the server's reply updates it later through
        // setUpAttendanceHeader.
        feed.getAttendanceStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the stored feed, registers for broadcasts and pulls new messages, in that order,
        // inside the feed.
        feed.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the feed's receiver so broadcasts no longer reload a paused screen.
        feed.pause();
    }

    @Override
    public boolean isShown() {
        // Always true here, so the feed handles every reply it receives for this screen.
        return true;
    }

    /** This screen shows no archive count. */
    @Override
    public void showArchiveCount(int archiveCount) {
    }

    /**
     * Shows the parts of the page the group's settings allow.
     */
    private void setUpScreen() {
        // The attendance header shows only when the group's attendance flag is 1; an
        // isFormGroupHide of 1 hides the form button.
        lnAttendanceHeader.setVisibility(groupContactsDto.getAttendance() == 1 ? View.VISIBLE : View.GONE);
        btnForm.setVisibility(groupContactsDto.getIsFormGroupHide() == 1 ? View.GONE : View.VISIBLE);
        // Uses the status kept in the local store, so the header is right before any network
        // reply.
        setUpAttendanceHeader(messageDbHelper.getAttendanceStatus(groupContactsDto.getGroupId()));
    }

    @Override
    public void setUpAttendanceHeader(int status) {
        isLogin = true;
        // A status of 1 checks the switch and shows the "in" label; any other value unchecks it
        // and shows "out".
        sLogin.setChecked(status == 1);
        tvLogin.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tvLogout.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        isLogin = false;
    }

    private void handleUiElement() {
        btnForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No words and a false flag open the plain form list.
                feed.openFormList("", false);
            }
        });
        btnComposeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads and clears the text field; an empty field does nothing.
                feed.sendChatBotMessage(etMessage);
            }
        });
        btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    // Without a speech app the start throws, and a toast is shown instead; a
                    // result comes back through onActivityResult with REQUEST_SPEECH.
                    startActivityForResult(intent, TransactionFeed.REQUEST_SPEECH);
                } catch (Exception e) {
                    Toast.makeText(context, "Speech input is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lnOlderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a limit of 20, for example, each tap asks the store for 20 more: 20, then
                // 40, then 60.
                messageLimit += MessageConstant.MESSAGE_LIMIT;
                loadMessages();
                // Must come after loadMessages, which scrolls to the last row; this jumps back to
                // the top, where the older rows just loaded sit.
                lvInboxMessage.setSelection(0);
            }
        });
        lnAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendanceCalendarActivity.class);
                intent.putExtra("groupId", groupContactsDto.getGroupId());
                startActivity(intent);
            }
        });
        sLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isLogin) {
                    // A user's toggle sends 1 for checked and 0 for unchecked. When no position is
                    // known, the feed flips the switch back through setUpAttendanceHeader, which
                    // the isLogin guard keeps from sending again.
                    feed.markAttendance(isChecked ? 1 : 0);
                }
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle("Show")
                        .setItems(new String[]{"All", "Submitted", "For approval", "In process"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setFilter(which);
                            }
                        }).show();
            }
        });
    }

    private void setFilter(int value) {
        filter = value;
        loadMessages();
    }

    /**
     * The group's transactions from the store, oldest first, narrowed by the filter. A group that shows its forms on the home page
     * gets the form grid as the last row.
     */
    @Override
    public void loadMessages() {
        // At most messageLimit messages, so the check on the older-messages row below can tell
        // whether more may exist.
        ArrayList<MessageDto> all = messageDbHelper.getMessages(groupContactsDto.getGroupId(), messageLimit);
        formList = messageDbHelper.getFormList(groupContactsDto.getGroupId(), 0);
        messageList = new ArrayList<>();
        for (MessageDto dto : all) {
            // Only transactions and messages of the form module are kept; every other message type
            // is skipped under every filter.
            if (dto.getMessageType() != MessageConstant.HELLOEZE_TRANSACTION
                    && dto.getMessageType() != MessageConstant.HELLOEZE_MESSAGE) {
                continue;
            }
            // The user's own message is Submitted. Anyone else's counts as For approval when the
            // user's access type is approver, or In process when it is receiver. A message with
            // another access type appears only under All.
            boolean isSubmitted = dto.getSenderId() == userGroupId;
            boolean isApproval = !isSubmitted && dto.getUserAccessType() == HelloEzeConstant.ACCESS_TYPE_APPROVER;
            boolean isProcess = !isSubmitted && dto.getUserAccessType() == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
            if (filter == FILTER_ALL || (filter == FILTER_SUBMITTED && isSubmitted)
                    || (filter == FILTER_APPROVAL && isApproval) || (filter == FILTER_PROCESS && isProcess)) {
                messageList.add(dto);
            }
        }
        // The form grid row is added only under All, only when the group's setting is 1, and only
        // when the group has forms.
        if (groupContactsDto.getShowFormsOnHomePage() == 1 && !formList.isEmpty() && filter == FILTER_ALL) {
            MessageDto formGrid = new MessageDto();
            formGrid.setMessageType(1000);
            formGrid.setGroupId(groupContactsDto.getGroupId());
            formGrid.setCreatedDate(Long.MAX_VALUE);
            // Added after the filtered rows, so it ends the list.
            messageList.add(formGrid);
        }
        // When the store returns as many rows as the limit, for example 20 of 20, older ones may
        // exist and the row shows; 19 of 20 hides it.
        lnOlderMessage.setVisibility(all.size() >= messageLimit ? View.VISIBLE : View.GONE);
        // A new adapter on every load; the feed keeps it, so like and comment replies redraw the
        // rows now on screen.
        lvInboxMessage.setAdapter(feed.newAdapter(messageList, formList));
        // Scrolls to the last row, the newest.
        lvInboxMessage.setSelection(messageList.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the spoken words and sent comments, started from this screen, reach
        // the feed.
        feed.onActivityResult(requestCode, resultCode, data, etMessage);
    }
}
