/*
 * Binds the page's views, then builds a TransactionFeed for the group given in the arguments and
 * passes itself as that feed's Screen, implementing the callbacks loadMessages,
 * setUpAttendanceHeader, showArchiveCount and isShown. Control runs through onActivityCreated,
 * which draws the page and wires every listener once. After that, loadMessages redraws the list
 * whenever the form sync broadcast, the filter, the older-messages link or the feed calls it. The
 * redraws share three pieces of state: the message limit, the active filter, and the last loaded
 * message and form lists. With no group argument, nothing is wired and the feed is never created.
 */
package com.welvoria.home.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.attendance.AttendanceCalendarActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.BulkUpdateFilterActivity;
import com.welvoria.helloeze.form.newdesigns.MyInfoActivity;
import com.welvoria.helloeze.form.newdesigns.TransactionArchiveListActivity;
import com.welvoria.messaging.adapter.ChatFormGridViewAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.FormSyncService;
import com.welvoria.whatmatetransaction.TransactionFeed;

import java.util.ArrayList;

/**
 * Home page 2: the transaction feed of a company group (argument groupContactDto). It lists the
 * group's form transactions (like, comment and archive them, open them), offers the group's forms
 * (form button, form menu, or typed/spoken words that open the form list with those keywords),
 * an attendance in/out header, "my info", a dashboard of submitted / for-approval / in-process
 * counts that filters the feed, the archive and the bulk update.
 */
public class TransactionFragment extends Fragment implements TransactionFeed.Screen {
    /** Dashboard filters of the feed. */
    private static final int FILTER_ALL = 0, FILTER_SUBMITTED = 1, FILTER_APPROVAL = 2, FILTER_PROCESS = 3;

    @Bind(R.id.ln_older_msg)
    LinearLayout lnOlderMessage;
    @Bind(R.id.lv_inbox_msg)
    ListView lvInboxMessage;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.btn_form)
    FloatingActionButton btnForm;
    @Bind(R.id.btn_menu_form)
    FloatingActionButton btnMenuForm;
    @Bind(R.id.ln_record_view)
    LinearLayout lnRecordView;
    @Bind(R.id.record_view)
    View recordView;
    @Bind(R.id.ln_text_view)
    LinearLayout lnTextView;
    @Bind(R.id.btn_compose_message)
    FloatingActionButton btnComposeMessage;
    @Bind(R.id.btn_speaker)
    FloatingActionButton btnSpeaker;
    @Bind(R.id.cv_attendance_header)
    CardView cvAttendanceHeader;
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
    @Bind(R.id.ln_filter)
    LinearLayout lnFilter;
    @Bind(R.id.rl_my_info)
    RelativeLayout rlMyInfo;
    @Bind(R.id.iv_my_info)
    ImageView ivMyInfo;
    @Bind(R.id.ln_footer)
    LinearLayout lnChatBot;
    @Bind(R.id.btn_arrow_down)
    ImageView btnArrowDown;
    @Bind(R.id.btn_arrow_top)
    ImageView btnArrowTop;
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.rl_dashboard)
    RelativeLayout rlDashboard;
    @Bind(R.id.ln_dashboard)
    LinearLayout lnDashboard;
    @Bind(R.id.tv_dashboard_count)
    TextView tvDashboardCount;
    @Bind(R.id.ln_submitted)
    LinearLayout btnSubmitted;
    @Bind(R.id.ln_approval)
    LinearLayout btnApproval;
    @Bind(R.id.ln_process)
    LinearLayout btnProcess;
    @Bind(R.id.iv_dashboard_close)
    ImageView ivDashboardClosed;
    @Bind(R.id.iv_dashboard)
    ImageView ivDashboard;
    @Bind(R.id.tv_submitted_count)
    TextView tvSubmittedCount;
    @Bind(R.id.tv_approval_count)
    TextView tvApprovalCount;
    @Bind(R.id.tv_process_count)
    TextView tvProcessCount;
    @Bind(R.id.rl_archive)
    RelativeLayout rlArchive;
    @Bind(R.id.tv_archive_count)
    TextView tvArchiveCount;
    @Bind(R.id.rl_bulk_update)
    RelativeLayout rlBulkUpdate;

    /**
     * Null when the argument is missing; onResume returns early on that same null.
     */
    private GroupContactsDto groupContactsDto;
    private MessageDbHelper messageDbHelper;
    /**
     * Created only when a group is present, which is why onPause checks it for null.
     */
    private TransactionFeed feed;
    /**
     * The user's id in this group, read once from the feed. loadMessages counts a message as
     * submitted when its sender id equals this value.
     */
    private int userGroupId;
    /**
     * Number of rows asked from the store. It starts at MESSAGE_LIMIT, grows by that much on each
     * older-messages tap, and this class never lowers it.
     */
    private int messageLimit = MessageConstant.MESSAGE_LIMIT;
    /**
     * One of the FILTER_ constants; the same values are the item indexes of the filter dialog.
     */
    private int filter = FILTER_ALL;
    /**
     * True only while setUpAttendanceHeader moves the switch itself, so the switch listener does
     * not send an attendance change that the user never made.
     */
    private boolean isLogin;
    /**
     * Both lists are replaced on every loadMessages call; the arrow button and the form menu read
     * whatever was loaded last.
     */
    private ArrayList<MessageDto> messageList = new ArrayList<>();
    private ArrayList<HelloEzeFormDto> formList = new ArrayList<>();

    /** FormSyncService announces the group's stored forms: redraw the feed with them. */
    private BroadcastReceiver formSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only after the feed exists, so the redraw always has a feed to build its
            // adapter.
            loadMessages();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transaction, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key matches the extra sent to the archive screen; getArguments() must be non-null
        // here.
        groupContactsDto = (GroupContactsDto) getArguments().getSerializable("groupContactDto");
        messageDbHelper = new MessageDbHelper(getActivity());
        // Returning before the feed is built leaves every button without a listener.
        if (groupContactsDto == null) {
            return;
        }
        feed = new TransactionFeed(getActivity(), groupContactsDto, messageDbHelper, this);
        userGroupId = feed.getUserGroupId();
        setUpScreen();
        handleUiElement();
        // setUpScreen has already drawn the stored attendance status, so the header shows a value
        // before the feed calls setUpAttendanceHeader again.
        feed.getAttendanceStatus();
        // The rows and the form grid read the group's forms from the store: fetch them once, redraw when stored.
        if (messageDbHelper.getLastSyncDateForFormList(groupContactsDto.getGroupId()) == null) {
            // The receiver is registered before the service starts, so a broadcast sent quickly by
            // the service is not missed. This happens only when the store has no sync date for the
            // group's forms.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(formSyncReceiver, new IntentFilter("silentNotification"));
            Intent intent = new Intent(getActivity(), FormSyncService.class);
            intent.putExtra("groupId", groupContactsDto.getGroupId());
            getActivity().startService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (groupContactsDto == null) {
            return;
        }
        feed.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feed != null) {
            feed.pause();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(formSyncReceiver);
        super.onDestroy();
    }

    @Override
    public boolean isShown() {
        // The fragment counts as shown only while it is attached to an activity.
        return getActivity() != null;
    }

    @Override
    public void showArchiveCount(int archiveCount) {
        tvArchiveCount.setText(String.valueOf(archiveCount));
    }

    /**
     * Shows the parts of the page the group's settings allow.
     */
    private void setUpScreen() {
        lnRecordView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        // Attendance is shown on 1, while each of the other flags hides its view on 1. Any other
        // value gives the opposite state.
        cvAttendanceHeader.setVisibility(groupContactsDto.getAttendance() == 1 ? View.VISIBLE : View.GONE);
        lnChatBot.setVisibility(groupContactsDto.getIsChatBotHide() == 1 ? View.GONE : View.VISIBLE);
        btnForm.setVisibility(groupContactsDto.getIsFormGroupHide() == 1 ? View.GONE : View.VISIBLE);
        btnMenuForm.setVisibility(groupContactsDto.getIsFormGroupHide() == 1 ? View.GONE : View.VISIBLE);
        rlDashboard.setVisibility(groupContactsDto.getIsHideDashboard() == 1 ? View.GONE : View.VISIBLE);
        lnDashboard.setVisibility(View.GONE);
        rlArchive.setVisibility(groupContactsDto.getIsHideArchive() == 1 ? View.GONE : View.VISIBLE);
        // Uses the stored count when the store knows the group, and the count carried in the group
        // DTO otherwise. For example, for a group not yet stored with an archived count of 4, the
        // badge shows 4.
        int archiveCount = messageDbHelper.checkGroupId(groupContactsDto.getGroupId())
                ? messageDbHelper.getArchiveCount(groupContactsDto.getGroupId()) : groupContactsDto.getArchivedCount();
        tvArchiveCount.setText(String.valueOf(archiveCount));
        // A null, empty or whitespace-only banner hides the background image instead of loading
        // it.
        if (groupContactsDto.getHomePageBanner() != null && groupContactsDto.getHomePageBanner().trim().length() > 0) {
            ivBackground.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Uri.parse(groupContactsDto.getHomePageBanner())).into(ivBackground);
        } else {
            ivBackground.setVisibility(View.GONE);
        }
        setUpAttendanceHeader(messageDbHelper.getAttendanceStatus(groupContactsDto.getGroupId()));
    }

    @Override
    public void setUpAttendanceHeader(int status) {
        // Raising the guard before setChecked keeps the change listener from calling
        // markAttendance for this programmatic change.
        isLogin = true;
        // Only status 1 turns the switch on and shows "in"; every other value shows "out".
        sLogin.setChecked(status == 1);
        tvLogin.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tvLogout.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        isLogin = false;
    }

    private void handleUiElement() {
        btnForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full form list with an empty keyword.
                feed.openFormList("", false);
            }
        });
        btnMenuForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormMenu();
            }
        });
        btnComposeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.sendChatBotMessage(etMessage);
            }
        });
        btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Any failure to launch speech recognition, for example when no recognizer is
                // installed, only shows a toast; the result otherwise comes back through
                // onActivityResult.
                try {
                    startActivityForResult(intent, TransactionFeed.REQUEST_SPEECH);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Speech input is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lnOlderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, after two taps the store is asked for three times MESSAGE_LIMIT
                // rows.
                messageLimit += MessageConstant.MESSAGE_LIMIT;
                loadMessages();
                // loadMessages always leaves the list on its last row, so this call after it is
                // what moves the list to the oldest row.
                lvInboxMessage.setSelection(0);
            }
        });
        btnArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last row can be the form grid row, which is counted in messageList.
                lvInboxMessage.setSelection(messageList.size() - 1);
            }
        });
        btnArrowTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvInboxMessage.setSelection(0);
            }
        });
        lnAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttendanceCalendarActivity.class);
                intent.putExtra("groupId", groupContactsDto.getGroupId());
                startActivity(intent);
            }
        });
        sLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a switch change made by the user marks attendance: 1 for on, 0 for off.
                if (!isLogin) {
                    feed.markAttendance(isChecked ? 1 : 0);
                }
            }
        });
        View.OnClickListener myInfo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                intent.putExtra("groupId", groupContactsDto.getGroupId());
                intent.putExtra("heMasterId", groupContactsDto.getHeMasterId());
                startActivity(intent);
            }
        };
        // The row and its icon share one listener, so either opens my info with the same extras.
        rlMyInfo.setOnClickListener(myInfo);
        ivMyInfo.setOnClickListener(myInfo);
        ivDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnDashboard.setVisibility(View.VISIBLE);
            }
        });
        ivDashboardClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnDashboard.setVisibility(View.GONE);
                // Closing the dashboard also drops any active filter, so the full feed is shown
                // again.
                setFilter(FILTER_ALL);
            }
        });
        btnSubmitted.setOnClickListener(filterClick(FILTER_SUBMITTED));
        btnApproval.setOnClickListener(filterClick(FILTER_APPROVAL));
        btnProcess.setOnClickListener(filterClick(FILTER_PROCESS));
        lnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle("Show")
                        .setItems(new String[]{"All", "Submitted", "For approval", "In process"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog items are listed in the order of the FILTER_ values 0
                                // to 3, so which maps to a filter directly; reordering the array
                                // would apply the wrong filter.
                                setFilter(which);
                            }
                        }).show();
            }
        });
        rlArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TransactionArchiveListActivity.class);
                // The whole group DTO is passed, under the same key this fragment reads from its
                // arguments.
                intent.putExtra("groupContactDto", groupContactsDto);
                startActivity(intent);
            }
        });
        rlBulkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BulkUpdateFilterActivity.class);
                intent.putExtra("groupId", groupContactsDto.getGroupId());
                intent.putExtra("heMasterId", groupContactsDto.getHeMasterId());
                startActivity(intent);
            }
        });
    }

    private View.OnClickListener filterClick(final int value) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the active filter again clears it. For example, a second tap on
                // Submitted while Submitted is active goes back to All, while a tap on Approval
                // switches straight to Approval.
                setFilter(filter == value ? FILTER_ALL : value);
            }
        };
    }

    private void setFilter(int value) {
        // The filter is set before the reload because loadMessages reads the field.
        filter = value;
        loadMessages();
    }

    /**
     * The group's transactions from the store, oldest first, narrowed by the dashboard filter; the
     * dashboard counts are those of the whole feed. A group that shows its forms on the home page
     * gets the form grid as the last row.
     */
    @Override
    public void loadMessages() {
        // The limit applies to stored rows before the type filter below, so fewer than
        // messageLimit rows may end up shown.
        ArrayList<MessageDto> all = messageDbHelper.getMessages(groupContactsDto.getGroupId(), messageLimit);
        // The forms are reloaded on every redraw, so the grid row and the form menu follow the
        // store.
        formList = messageDbHelper.getFormList(groupContactsDto.getGroupId(), 0);
        messageList = new ArrayList<>();
        int submitted = 0, approval = 0, process = 0;
        for (MessageDto dto : all) {
            // Only transactions and HelloEze messages are shown or counted; every other message
            // type is dropped.
            if (dto.getMessageType() != MessageConstant.HELLOEZE_TRANSACTION
                    && dto.getMessageType() != MessageConstant.HELLOEZE_MESSAGE) {
                continue;
            }
            // The three buckets never overlap, because a message the user sent is never counted as
            // approval or process. For example, 2 own, 1 approver and 1 receiver message count as
            // 2, 1 and 1.
            boolean isSubmitted = dto.getSenderId() == userGroupId;
            boolean isApproval = !isSubmitted && dto.getUserAccessType() == HelloEzeConstant.ACCESS_TYPE_APPROVER;
            boolean isProcess = !isSubmitted && dto.getUserAccessType() == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
            submitted += isSubmitted ? 1 : 0;
            approval += isApproval ? 1 : 0;
            process += isProcess ? 1 : 0;
            // A message from others with any other access type still shows under All, but it is
            // counted in no bucket.
            if (filter == FILTER_ALL || (filter == FILTER_SUBMITTED && isSubmitted)
                    || (filter == FILTER_APPROVAL && isApproval) || (filter == FILTER_PROCESS && isProcess)) {
                messageList.add(dto);
            }
        }
        tvSubmittedCount.setText(String.valueOf(submitted));
        tvApprovalCount.setText(String.valueOf(approval));
        tvProcessCount.setText(String.valueOf(process));
        // The total is the sum of the three buckets, so it can be lower than the number of rows
        // shown under All.
        tvDashboardCount.setText(String.valueOf(submitted + approval + process));
        // The grid row is added only under All, only when the group asks for forms on the home
        // page, and only when forms exist. It carries no transaction data, just the group id and
        // the largest possible date.
        if (groupContactsDto.getShowFormsOnHomePage() == 1 && !formList.isEmpty() && filter == FILTER_ALL) {
            MessageDto formGrid = new MessageDto();
            formGrid.setMessageType(1000);
            formGrid.setGroupId(groupContactsDto.getGroupId());
            formGrid.setCreatedDate(Long.MAX_VALUE);
            messageList.add(formGrid);
        }
        // The link shows when the store returned at least messageLimit rows, counting rows later
        // dropped by type, so more may exist.
        lnOlderMessage.setVisibility(all.size() >= messageLimit ? View.VISIBLE : View.GONE);
        // A new adapter is built on every redraw from the current lists, and the list then jumps
        // to its last row.
        lvInboxMessage.setAdapter(feed.newAdapter(messageList, formList));
        lvInboxMessage.setSelection(messageList.size() - 1);
    }

    /**
     * The group's forms in a grid; a pick opens that form.
     */
    private void showFormMenu() {
        // Until loadMessages has run, formList is the empty list set at construction, so the
        // button falls back to the full form list.
        if (formList.isEmpty()) {
            feed.openFormList("", false);
            return;
        }
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        final ChatFormGridViewAdapter adapter = new ChatFormGridViewAdapter(getActivity(), R.layout.form_grid_item_tmpl_layout, formList);
        gridView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(gridView).create();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                HelloEzeFormDto helloEzeFormDto = adapter.getItemAtPosition(position);
                MessageDto messageDto = new MessageDto();
                // The form is launched from a blank message that carries only an empty
                // learn-message id and the picked form's id.
                messageDto.setLearnMessageId("");
                messageDto.setFormId(helloEzeFormDto.getFormId());
                HelloEzeConstant.launchFormActivity(getActivity(), groupContactsDto.getGroupId(),
                        groupContactsDto.getHeMasterId(), messageDto, helloEzeFormDto);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the feed, including speech results asked for with
        // REQUEST_SPEECH, along with the message box so the feed can fill it.
        feed.onActivityResult(requestCode, resultCode, data, etMessage);
    }
}
