package com.welvoria.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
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
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.BulkUpdateFilterActivity;
import com.welvoria.helloeze.form.newdesigns.CommentsList;
import com.welvoria.helloeze.form.newdesigns.MyInfoActivity;
import com.welvoria.helloeze.form.newdesigns.TransactionArchiveListActivity;
import com.welvoria.helloeze.listener.TransactionLikeInterface;
import com.welvoria.home.dto.TransactionFooterCountDto;
import com.welvoria.messaging.adapter.ChatFormGridViewAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.AttendanceSubmitTask;
import com.welvoria.messaging.listeners.EmployeeLocationGpsTracker;
import com.welvoria.messaging.listeners.EmployeeLocationTask;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.FormSyncService;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.whatmatetransaction.TransactionAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * Home page 2: the transaction feed of a company group (argument groupContactDto). It lists the
 * group's form transactions (like, comment and archive them, open them), offers the group's forms
 * (form button, form menu, or typed/spoken words that open the form list with those keywords),
 * an attendance in/out header, "my info", a dashboard of submitted / for-approval / in-process
 * counts that filters the feed, the archive and the bulk update.
 */
public class TransactionFragment extends Fragment implements TransactionLikeInterface {
    private static final String TAG = TransactionFragment.class.getSimpleName();
    private static final int REQUEST_SPEECH = 1001;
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

    private GroupContactsDto groupContactsDto;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    private String token;
    private int userGroupId;
    private int messageLimit = MessageConstant.MESSAGE_LIMIT;
    private int filter = FILTER_ALL;
    private boolean isLogin;
    private ArrayList<MessageDto> messageList = new ArrayList<>();
    private ArrayList<HelloEzeFormDto> formList = new ArrayList<>();
    private TransactionAdapter transactionAdapter;
    private MessageDto likedMessage;
    private boolean likeAction;
    private MessageDto archivedMessage;
    private ProgressDialog progressDialog;
    private FeedReceiver receiver;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch (msg.arg1) {
                case 273:
                    parseSyncMessages((JSONObject) msg.obj);
                    break;
                case 757:
                    parseLike((JSONObject) msg.obj);
                    break;
                case 785:
                    dismissProgressDialog();
                    parseArchive((JSONObject) msg.obj);
                    break;
                case 769:
                    parseAttendanceStatus((JSONObject) msg.obj);
                    break;
                case 274:
                case 758:
                case 770:
                case 786:
                    dismissProgressDialog();
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(getActivity());
                    } else if (msg.arg1 == 758 || msg.arg1 == 786) {
                        Toast.makeText(getActivity(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transaction, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupContactsDto = (GroupContactsDto) getArguments().getSerializable("groupContactDto");
        messageDbHelper = new MessageDbHelper(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        token = preferenceHelper.GetValueFromSharedPrefs("Token");
        String groupID = preferenceHelper.GetValueFromSharedPrefs("GroupID");
        userGroupId = groupID != null && groupID.length() > 0 ? Integer.parseInt(groupID) : 0;
        if (groupContactsDto == null) {
            return;
        }
        setUpScreen();
        handleUiElement();
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            NetworkHandler.getAttendanceStatus(TAG, handler, token, groupContactsDto.getHeMasterId());
        }
        // The rows and the form grid read the group's forms from the store: fetch them once.
        if (messageDbHelper.getLastSyncDateForFormList(groupContactsDto.getGroupId()) == null) {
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
        receiver = new FeedReceiver();
        IntentFilter intentFilter = new IntentFilter("helloezemessagesent");
        intentFilter.addAction("refresh");
        intentFilter.addAction("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
        getActivity().registerReceiver(receiver, intentFilter);
        loadMessages();
        syncMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Shows the parts of the page the group's settings allow.
     */
    private void setUpScreen() {
        lnRecordView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        cvAttendanceHeader.setVisibility(groupContactsDto.getAttendance() == 1 ? View.VISIBLE : View.GONE);
        lnChatBot.setVisibility(groupContactsDto.getIsChatBotHide() == 1 ? View.GONE : View.VISIBLE);
        btnForm.setVisibility(groupContactsDto.getIsFormGroupHide() == 1 ? View.GONE : View.VISIBLE);
        btnMenuForm.setVisibility(groupContactsDto.getIsFormGroupHide() == 1 ? View.GONE : View.VISIBLE);
        rlDashboard.setVisibility(groupContactsDto.getIsHideDashboard() == 1 ? View.GONE : View.VISIBLE);
        lnDashboard.setVisibility(View.GONE);
        rlArchive.setVisibility(groupContactsDto.getIsHideArchive() == 1 ? View.GONE : View.VISIBLE);
        int archiveCount = messageDbHelper.checkGroupId(groupContactsDto.getGroupId())
                ? messageDbHelper.getArchiveCount(groupContactsDto.getGroupId()) : groupContactsDto.getArchivedCount();
        tvArchiveCount.setText(String.valueOf(archiveCount));
        if (groupContactsDto.getHomePageBanner() != null && groupContactsDto.getHomePageBanner().trim().length() > 0) {
            ivBackground.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Uri.parse(groupContactsDto.getHomePageBanner())).into(ivBackground);
        } else {
            ivBackground.setVisibility(View.GONE);
        }
        setUpAttendanceHeader(messageDbHelper.getAttendanceStatus(groupContactsDto.getGroupId()));
    }

    private void setUpAttendanceHeader(int status) {
        isLogin = true;
        sLogin.setChecked(status == 1);
        tvLogin.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tvLogout.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        isLogin = false;
    }

    private void handleUiElement() {
        btnForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFormList("", false);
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
                sendChatBotMessage();
            }
        });
        btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    startActivityForResult(intent, REQUEST_SPEECH);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Speech input is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lnOlderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageLimit += MessageConstant.MESSAGE_LIMIT;
                loadMessages();
                lvInboxMessage.setSelection(0);
            }
        });
        btnArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (!isLogin) {
                    markAttendance(isChecked ? 1 : 0);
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
                                setFilter(which);
                            }
                        }).show();
            }
        });
        rlArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TransactionArchiveListActivity.class);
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
                setFilter(filter == value ? FILTER_ALL : value);
            }
        };
    }

    private void setFilter(int value) {
        filter = value;
        loadMessages();
    }

    /**
     * The group's transactions from the store, oldest first, narrowed by the dashboard filter; the
     * dashboard counts are those of the whole feed. A group that shows its forms on the home page
     * gets the form grid as the last row.
     */
    private void loadMessages() {
        ArrayList<MessageDto> all = messageDbHelper.getMessages(groupContactsDto.getGroupId(), messageLimit);
        formList = messageDbHelper.getFormList(groupContactsDto.getGroupId(), 1);
        messageList = new ArrayList<>();
        int submitted = 0, approval = 0, process = 0;
        for (MessageDto dto : all) {
            if (dto.getMessageType() != MessageConstant.HELLOEZE_TRANSACTION
                    && dto.getMessageType() != MessageConstant.HELLOEZE_MESSAGE) {
                continue;
            }
            boolean isSubmitted = dto.getSenderId() == userGroupId;
            boolean isApproval = !isSubmitted && dto.getUserAccessType() == 1;
            boolean isProcess = !isSubmitted && dto.getUserAccessType() == 2;
            submitted += isSubmitted ? 1 : 0;
            approval += isApproval ? 1 : 0;
            process += isProcess ? 1 : 0;
            if (filter == FILTER_ALL || (filter == FILTER_SUBMITTED && isSubmitted)
                    || (filter == FILTER_APPROVAL && isApproval) || (filter == FILTER_PROCESS && isProcess)) {
                messageList.add(dto);
            }
        }
        tvSubmittedCount.setText(String.valueOf(submitted));
        tvApprovalCount.setText(String.valueOf(approval));
        tvProcessCount.setText(String.valueOf(process));
        tvDashboardCount.setText(String.valueOf(submitted + approval + process));
        if (groupContactsDto.getShowFormsOnHomePage() == 1 && !formList.isEmpty() && filter == FILTER_ALL) {
            MessageDto formGrid = new MessageDto();
            formGrid.setMessageType(1000);
            formGrid.setGroupId(groupContactsDto.getGroupId());
            formGrid.setCreatedDate(Long.MAX_VALUE);
            messageList.add(formGrid);
        }
        lnOlderMessage.setVisibility(all.size() >= messageLimit ? View.VISIBLE : View.GONE);
        transactionAdapter = new TransactionAdapter(getActivity(), R.layout.transaction_list_item_tmpl, messageList,
                groupContactsDto, formList, this);
        lvInboxMessage.setAdapter(transactionAdapter);
        lvInboxMessage.setSelection(messageList.size() - 1);
    }

    /**
     * Asks the server for the group's messages since the last pull (reply 273).
     */
    private void syncMessages() {
        if (!EZEOneUtil.isConnectedToInternet(getActivity())) {
            return;
        }
        String lastSync = messageDbHelper.getLastSyncDateForMessages(groupContactsDto.getGroupId());
        NetworkHandler.getSynchingMessages(TAG, handler, token, groupContactsDto.getGroupId(),
                lastSync == null ? "" : lastSync, CommonClass.getCurrentDateInUTC(), MessageConstant.MESSAGE_LIMIT, new JSONObject());
    }

    /**
     * data (encrypted) holds messageList in the form of the message sync; a transaction also
     * carries its like and comment counts.
     */
    private void parseSyncMessages(JSONObject jsonObject) {
        try {
            if (jsonObject == null || !jsonObject.getBoolean("status") || jsonObject.isNull("data")) {
                return;
            }
            JSONArray array = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject).getJSONArray("messageList");
            ArrayList<MessageDto> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MessageDto dto = new MessageDto();
                dto.setGroupId(groupContactsDto.getGroupId());
                dto.setMessageId(object.getInt("messageId"));
                dto.setMessageStatus(object.getInt("messageStatus"));
                dto.setPriority(object.getInt("priority"));
                dto.setSenderId(object.getInt("senderId"));
                dto.setSenderName(object.getString("senderName"));
                dto.setSentStatus(MessageConstant.MESSAGE_SENT);
                long createdDate = CommonClass.getResponseDateInMilisecond(object.getString("createdDate"));
                dto.setCreatedDate(createdDate);
                dto.setUpdatedDate(createdDate);
                dto.setMessageType(object.getInt("messageType"));
                dto.setMessage(object.getString("message"));
                dto.setMessageLink(object.optString("messageLink", ""));
                dto.setReadStatus(object.optInt("readStatus", 0));
                dto.setFormId(object.optInt("formId", 0));
                dto.setServerTransactionId(object.optString("transId", "0"));
                dto.setCurrentStatus(object.optInt("currentStatus", 0));
                dto.setCurrentTransId(object.optInt("currentTransId", 0));
                dto.setUserAccessType(object.optInt("accessUserType", 0));
                dto.setParentId(object.optInt("parentId", 0));
                JSONObject formData = object.optJSONObject("formData");
                if (formData != null) {
                    dto.setFormData(formData.toString());
                    dto.setFormStatus(formData.optInt("status", 1));
                }
                if (object.has("likeCount") || object.has("commentCount")) {
                    messageDbHelper.saveTransactionFooterCount(dto.getFormId(), groupContactsDto.getGroupId(), dto.getParentId(), object.optInt("likeCount"),
                            object.optInt("commentCount"), object.optInt("likeStatus"));
                }
                list.add(dto);
            }
            messageDbHelper.insertMessages(list);
            messageDbHelper.updateLastSyncDateForMessage(groupContactsDto.getGroupId());
            loadMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAttendanceStatus(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                int status = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject).optInt("attendanceStatus");
                messageDbHelper.updateAttendance(status, groupContactsDto.getGroupId());
                setUpAttendanceHeader(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a check-in (1) or check-out (0) at the last known position and sends it; a check-in
     * also starts the location tracking of the day, a check-out stops it.
     */
    private void markAttendance(int status) {
        try {
            Location location = getLastKnownLocation();
            if (location == null) {
                Toast.makeText(getActivity(), "Location not available", Toast.LENGTH_SHORT).show();
                setUpAttendanceHeader(status == 1 ? 0 : 1);
                return;
            }
            AttendanceDto attendanceDto = new AttendanceDto();
            attendanceDto.setGroupId(groupContactsDto.getGroupId());
            attendanceDto.setAttendanceStatus(status);
            attendanceDto.setLatitude(location.getLatitude() + "");
            attendanceDto.setLongitude(location.getLongitude() + "");
            attendanceDto.setTimeStamp(new Date().getTime() + "");
            messageDbHelper.insertAttendance(attendanceDto);
            messageDbHelper.updateAttendance(status, groupContactsDto.getGroupId());
            setUpAttendanceHeader(status);
            if (status == 1) {
                preferenceHelper.SaveValueToSharedPrefs("employeeLat", location.getLatitude() + "");
                preferenceHelper.SaveValueToSharedPrefs("employeeLong", location.getLongitude() + "");
                messageDbHelper.insertLocation(attendanceDto);
                getActivity().startService(new Intent(getActivity(), EmployeeLocationGpsTracker.class));
                getActivity().startService(new Intent(getActivity(), EmployeeLocationTask.class));
            } else {
                getActivity().stopService(new Intent(getActivity(), EmployeeLocationGpsTracker.class));
            }
            getActivity().startService(new Intent(getActivity(), AttendanceSubmitTask.class));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy())) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    private void openFormList(String learnMessage, boolean flag) {
        Intent intent = new Intent(getActivity(), HelloEzeFormActivity.class);
        intent.putExtra("groupId", groupContactsDto.getGroupId());
        intent.putExtra("heMasterId", groupContactsDto.getHeMasterId());
        intent.putExtra("learnMessage", learnMessage);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    /**
     * The group's forms in a grid; a pick opens that form.
     */
    private void showFormMenu() {
        if (formList.isEmpty()) {
            openFormList("", false);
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
                messageDto.setLearnMessageId("");
                messageDto.setFormId(helloEzeFormDto.getFormId());
                HelloEzeConstant.launchFormActivity(getActivity(), groupContactsDto.getGroupId(),
                        groupContactsDto.getHeMasterId(), messageDto, helloEzeFormDto);
            }
        });
        dialog.show();
    }

    /**
     * The typed words, without noise words, go with the form list so that the form picked for
     * them is learned.
     */
    private void sendChatBotMessage() {
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        JSONArray keywords = new JSONArray(WelvoRiaCommonClass.getSearchKeyWordList(text.toLowerCase()));
        etMessage.setText("");
        openFormList(keywords.length() > 0 ? keywords.toString() : "", keywords.length() > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && !matches.isEmpty()) {
                etMessage.setText(matches.get(0));
                sendChatBotMessage();
            }
        }
    }

    /**
     * index 1 likes (groupIndex 1) or unlikes (groupIndex 0) the transaction; index 0 only
     * reports that a row was opened, which the adapter already shows as read.
     */
    @Override
    public void applyLike(MessageDto messageDto, int index, int groupIndex, int childIndex, int type) {
        if (index != 1 || messageDto == null || !EZEOneUtil.isConnectedToInternet(getActivity())) {
            return;
        }
        try {
            likedMessage = messageDto;
            likeAction = groupIndex == 1;
            JSONObject paramDict = new JSONObject();
            paramDict.put("heMasterId", groupContactsDto.getHeMasterId());
            paramDict.put("groupId", groupContactsDto.getGroupId());
            paramDict.put("formId", messageDto.getFormId());
            paramDict.put("transId", Integer.parseInt(messageDto.getServerTransactionId()));
            paramDict.put("heParentId", messageDto.getParentId());
            paramDict.put("type", 1);
            NetworkHandler.submitLSC(TAG, handler, token, paramDict);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseLike(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status") && likedMessage != null) {
                TransactionFooterCountDto count = likedMessage.getTransactionFooterCountDto();
                int likeCount = Math.max(0, count.getLikeCount() + (likeAction ? 1 : -1));
                messageDbHelper.saveTransactionFooterCount(likedMessage.getFormId(), groupContactsDto.getGroupId(), likedMessage.getParentId(), likeCount,
                        count.getCommentCount(), likeAction ? 1 : 0);
                transactionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyComment(MessageDto messageDto, int index, int groupIndex, String comment) {
        Intent intent = new Intent(getActivity(), CommentsList.class);
        intent.putExtra("heMasterId", groupContactsDto.getHeMasterId());
        intent.putExtra("groupId", groupContactsDto.getGroupId());
        intent.putExtra("formId", messageDto.getFormId());
        intent.putExtra("transId", Integer.parseInt(messageDto.getServerTransactionId()));
        intent.putExtra("heParentId", messageDto.getParentId());
        intent.putExtra("type", 2);
        intent.putExtra("commentsList", comment);
        startActivity(intent);
    }

    @Override
    public void archiveTransaction(final MessageDto messageDto, int index) {
        new AlertDialog.Builder(getActivity()).setTitle("Are you sure to Archive?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            archivedMessage = messageDto;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("messageId", messageDto.getMessageId());
                            jsonObject.put("groupId", groupContactsDto.getGroupId());
                            jsonObject.put("maxMessageId", messageDto.getMessageId());
                            jsonObject.put("minMessageId", messageDto.getMessageId());
                            jsonObject.put("isArchive", 1);
                            showProgressDialog("Loading");
                            NetworkHandler.archiveTransaction(TAG, handler, token, jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("No", null).show();
    }

    private void parseArchive(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status") && archivedMessage != null) {
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(archivedMessage.getMessageId());
                messageDbHelper.deleteMessages(ids);
                int archiveCount = messageDbHelper.getArchiveCount(groupContactsDto.getGroupId()) + 1;
                messageDbHelper.setArchiveCount(archiveCount, groupContactsDto.getGroupId());
                tvArchiveCount.setText(String.valueOf(archiveCount));
                archivedMessage = null;
                loadMessages();
            }
            if (jsonObject.has("message")) {
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reloads the feed when a form is sent or a message arrives.
     */
    private class FeedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
        }
    }
}
