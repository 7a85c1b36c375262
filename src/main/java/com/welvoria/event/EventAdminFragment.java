package com.welvoria.event;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.event.adapter.EventMemberListAdapter;
import com.welvoria.event.dto.EventMemberDto;
import com.welvoria.event.dto.EventMemberNoteDto;
import com.welvoria.event.listener.EventMemberInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Admin tab of an event (the event of pref welvoRiaId): its members, filtered by name and role;
 * an admin changes a member's roles and status, sends a message to the ticked members (or to
 * all), and asks the members for their feedback.
 */
public class EventAdminFragment extends Fragment implements EventMemberInterface {
    private static final String TAG = EventAdminFragment.class.getSimpleName();

    private String token, eventId;
    private EditText etSearch;
    private CheckBox cbUser, cbModerator, cbSpeaker, cbAdmin, cbSelectAll;
    private ListView lvMembers;
    private TextView tvNoResult, tvFeedback;
    private ProgressDialog progressDialog;
    private final ArrayList<EventMemberDto> memberList = new ArrayList<>();
    private final Map<String, EventMemberDto> selectedMap = new HashMap<>();
    private int feedbackStatus;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            dismissProgressDialog();
            switch (msg.arg1) {
                case Constant.MessageState.GET_EVENT_USERS_SUCCESS:
                    parseMemberList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.CHANGE_EVENT_MEMBER_STATUS_SUCCESS:
                case Constant.MessageState.SAVE_EVENT_ADMIN_FEEDBACK_SUCCESS:
                    parseChange((JSONObject) msg.obj, msg.arg1 == Constant.MessageState.CHANGE_EVENT_MEMBER_STATUS_SUCCESS);
                    break;
                case Constant.MessageState.GET_EVENT_ADMIN_FEEDBACK_SUCCESS:
                    parseFeedback((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_EVENT_USERS_FAIL:
                case Constant.MessageState.CHANGE_EVENT_MEMBER_STATUS_FAIL:
                case Constant.MessageState.GET_EVENT_ADMIN_FEEDBACK_FAIL:
                case Constant.MessageState.SAVE_EVENT_ADMIN_FEEDBACK_FAIL:
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(getActivity());
                    } else if (msg.arg1 != Constant.MessageState.GET_EVENT_ADMIN_FEEDBACK_FAIL) {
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
        View rootView = inflater.inflate(R.layout.fragment_event_admin, container, false);
        etSearch = (EditText) rootView.findViewById(R.id.et_search);
        cbUser = (CheckBox) rootView.findViewById(R.id.cb_user);
        cbModerator = (CheckBox) rootView.findViewById(R.id.cb_moderator);
        cbSpeaker = (CheckBox) rootView.findViewById(R.id.cb_speaker);
        cbAdmin = (CheckBox) rootView.findViewById(R.id.cb_admin);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        lvMembers = (ListView) rootView.findViewById(R.id.lv_members);
        tvNoResult = (TextView) rootView.findViewById(R.id.tv_no_result);
        tvFeedback = (TextView) rootView.findViewById(R.id.tv_feedback);
        ((Button) rootView.findViewById(R.id.btn_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMemberList();
            }
        });
        ((Button) rootView.findViewById(R.id.btn_message)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchEventMessageActivity();
            }
        });
        ((Button) rootView.findViewById(R.id.btn_feedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFeedback();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PreferenceHelper preferenceHelper = new PreferenceHelper(getActivity());
        token = preferenceHelper.GetValueFromSharedPrefs("Token");
        eventId = preferenceHelper.GetValueFromSharedPrefs("welvoRiaId");
        getMemberList();
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            NetworkHandler.getEventFeedback(TAG, handler, token, eventId);
        }
    }

    private void getMemberList() {
        if (!EZEOneUtil.isConnectedToInternet(getActivity())) {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("Loading...");
        NetworkHandler.getEventUserListWithFilter(TAG, handler, token, eventId,
                android.net.Uri.encode(etSearch.getText().toString().trim()),
                cbUser.isChecked() ? 1 : 0, cbModerator.isChecked() ? 1 : 0, cbSpeaker.isChecked() ? 1 : 0,
                cbAdmin.isChecked() ? 1 : 0, "");
    }

    /**
     * data (encrypted) holds memberList: userId, userMasterId, name, status, the four role flags
     * and the admins' noteList.
     */
    private void parseMemberList(JSONObject jsonObject) {
        try {
            memberList.clear();
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                JSONArray array = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject).getJSONArray("memberList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    EventMemberDto dto = new EventMemberDto();
                    dto.setUserId(object.getString("userId"));
                    dto.setUserMasterId(object.optString("userMasterId"));
                    dto.setName(object.getString("name"));
                    dto.setStatus(object.optInt("status"));
                    dto.setIsAdmin(object.optInt("isAdmin"));
                    dto.setIsUser(object.optInt("isUser"));
                    dto.setIsSpeaker(object.optInt("isSpeaker"));
                    dto.setIsModerator(object.optInt("isModerator"));
                    ArrayList<EventMemberNoteDto> noteList = new ArrayList<>();
                    JSONArray notes = object.optJSONArray("noteList");
                    for (int j = 0; notes != null && j < notes.length(); j++) {
                        EventMemberNoteDto noteDto = new EventMemberNoteDto();
                        noteDto.setNote(notes.getJSONObject(j).getString("note"));
                        noteDto.setCreatedDate(notes.getJSONObject(j).optString("createdDate"));
                        noteList.add(noteDto);
                    }
                    dto.setNoteList(noteList);
                    memberList.add(dto);
                }
            }
            lvMembers.setAdapter(new EventMemberListAdapter(getActivity(), R.layout.event_member_list_item_tmpl, memberList, this, selectedMap));
            tvNoResult.setVisibility(memberList.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeStatus(EventMemberDto dto, boolean status) {
        if (status) {
            selectedMap.put(dto.getUserId(), dto);
        } else {
            selectedMap.remove(dto.getUserId());
        }
    }

    /**
     * Lets the admin change the member's roles and whether the member is active, and shows the
     * notes kept on the member.
     */
    @Override
    public void editMember(int position) {
        final EventMemberDto dto = memberList.get(position);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final CheckBox user = roleBox(layout, "User", dto.getIsUser());
        final CheckBox moderator = roleBox(layout, "Moderator", dto.getIsModerator());
        final CheckBox speaker = roleBox(layout, "Speaker", dto.getIsSpeaker());
        final CheckBox admin = roleBox(layout, "Admin", dto.getIsAdmin());
        final CheckBox active = roleBox(layout, "Active", dto.getStatus());
        if (dto.getNoteList() != null) {
            for (EventMemberNoteDto noteDto : dto.getNoteList()) {
                TextView tvNote = new TextView(getActivity());
                tvNote.setText(CommonClass.getEventDate(noteDto.getCreatedDate()) + ": " + noteDto.getNote());
                layout.addView(tvNote);
            }
        }
        new AlertDialog.Builder(getActivity()).setTitle(dto.getName()).setView(layout)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("eventId", eventId);
                            object.put("userId", dto.getUserId());
                            object.put("isUser", user.isChecked() ? 1 : 0);
                            object.put("isModerator", moderator.isChecked() ? 1 : 0);
                            object.put("isSpeaker", speaker.isChecked() ? 1 : 0);
                            object.put("isAdmin", admin.isChecked() ? 1 : 0);
                            object.put("status", active.isChecked() ? 1 : 0);
                            showProgressDialog("Saving...");
                            NetworkHandler.changeEventMemberStatus(TAG, handler, token, object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    private CheckBox roleBox(LinearLayout layout, String title, int checked) {
        CheckBox checkBox = new CheckBox(getActivity());
        checkBox.setText(title);
        checkBox.setChecked(checked == 1);
        layout.addView(checkBox);
        return checkBox;
    }

    private void launchEventMessageActivity() {
        Intent intent = new Intent(getActivity(), EventMessageActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("isSelectAll", cbSelectAll.isChecked() ? 1 : 0);
        intent.putExtra("memberList", new ArrayList<>(selectedMap.values()));
        startActivity(intent);
    }

    /**
     * data (encrypted) says whether the members were already asked for feedback (isNotified).
     */
    private void parseFeedback(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                feedbackStatus = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject).optInt("isNotified");
                tvFeedback.setText(feedbackStatus == 1 ? "Members were asked for feedback" : "Members were not asked for feedback yet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyFeedback() {
        try {
            JSONObject object = new JSONObject();
            object.put("eventId", eventId);
            object.put("isNotified", 1);
            showProgressDialog("Sending...");
            NetworkHandler.saveOrNotifyFeedback(TAG, handler, token, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseChange(JSONObject jsonObject, boolean memberChanged) {
        try {
            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getBoolean("status")) {
                if (memberChanged) {
                    getMemberList();
                } else {
                    feedbackStatus = 1;
                    tvFeedback.setText("Members were asked for feedback");
                }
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
}
