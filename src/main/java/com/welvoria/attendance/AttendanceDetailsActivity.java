/*
 * Shows the attendance details for the date in the passed calendar entry: time logs, leave
 * requests and attendance requests for the user in heUserId, fetched from the server and rendered
 * into three lists. onCreate binds the views and reads the intent extras. It then hides the
 * attendance and leave buttons when their forms are absent from the local message database and
 * sends the request. The reply arrives through the handler, is decoded and parsed into three DTO
 * lists, and each list section is shown or hidden by whether it has entries. The buttons open the
 * attendance form, the leave form or a map of the time log coordinates, all keyed by the same
 * groupId.
 */
package com.welvoria.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.attendance.adapter.AttendanceRequestAdapter;
import com.welvoria.attendance.adapter.LeaveRequestAdapter;
import com.welvoria.attendance.adapter.TimeLogAdapter;
import com.welvoria.attendance.dto.AttendanceCalendarDto;
import com.welvoria.attendance.dto.AttendanceDto;
import com.welvoria.attendance.dto.LeaveDto;
import com.welvoria.attendance.dto.TimeLogDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.AttendanceFormActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceDetailsActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = AttendanceDetailsActivity.class.getSimpleName();

    /**
     * Holds this activity so anonymous listeners and helpers can use it as a Context.
     */
    private Context context = this;
    /**
     * Defaults to 0 when the intent lacks groupId; used by the network request and by every form
     * lookup.
     */
    private int groupId;
    private String heUserId, heMasterId;
    private MessageDbHelper messageDbHelper;
    private ArrayList<TimeLogDto> timeLogList;
    private ArrayList<LeaveDto> leaveList;
    private ArrayList<AttendanceDto> attendanceList;
    /**
     * Read from the intent. Its date drives both the details request and the attendance form, so a
     * missing extra makes those steps throw, and the exception is caught and printed.
     */
    private AttendanceCalendarDto attendanceCalendarDto;

    @Bind(R.id.ln_leave_request)
    LinearLayout lnLeaveRequest;
    @Bind(R.id.lv_leave_request)
    ListView lvLeaveRequest;
    @Bind(R.id.ln_attendance_request)
    LinearLayout lnAttendanceRequest;
    @Bind(R.id.lv_attendance_request)
    ListView lvAttendanceRequest;
    @Bind(R.id.ln_time_log)
    LinearLayout lnTimeLog;
    @Bind(R.id.lv_time_log)
    ListView lvTimeLog;
    @Bind(R.id.tv_attendance)
    TextView tvAttendance;
    @Bind(R.id.tv_leave)
    TextView tvLeave;
    @Bind(R.id.tv_map)
    TextView tvMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_details);
        ButterKnife.bind(this);
        initToolbar();
        // Intent values must be read before checkForm and the request, which both use groupId.
        // Binding above must come before checkForm, which touches tvLeave and tvAttendance.
        getIntentValue();
        checkForm();
        getAttendanceDetails();
        // Listeners are attached even to buttons that checkForm has hidden.
        handleUiElement();
    }

    private void initToolbar() {
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Time Sheet Details");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs where views may be touched. It branches on arg1, and any other state is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {

                // attendance details request succeeded
                case Constant.MessageState.GET_ATTENDANCE_DETAILS_SUCCESS:

                    dismissProgressDialog();
                    // msg.obj is cast to the JSON response here; a different type throws
                    // ClassCastException, which nothing in this method catches.
                    parseGetAttendanceDetails((JSONObject) msg.obj);
                    break;

                // attendance details request failed
                case Constant.MessageState.GET_ATTENDANCE_DETAILS_FAIL:

                    dismissProgressDialog();
                    // Only a 401 in arg2 triggers any action; other failures just close the dialog
                    // and leave the sections as the layout defines them.
                    handleInvalidToken(msg);
                    break;


            }
        }
    };

    private void handleInvalidToken(Message msg) {

        // A 401 in arg2 is treated as an invalid session: the user is logged out and this screen
        // is closed.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }


    private void getIntentValue() {
        try {
            groupId = getIntent().getIntExtra("groupId", 0);
            heUserId = getIntent().getStringExtra("heUserId");
            heMasterId = getIntent().getStringExtra("heMasterId");
            // Null if the extra is absent. The three fields above are already set by this point
            // even if this cast throws.
            attendanceCalendarDto = (AttendanceCalendarDto) getIntent().getSerializableExtra("attendanceCalendarDto");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAttendanceDetails() {
        try {
            // When offline, no request is sent and no message arrives, so no dialog appears and
            // the lists are never filled.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The reply is posted to handler, which dismisses the progress dialog on both the
                // success and the failure state.
                NetworkHandler.getAttendanceDetails(TAG, handler, token, groupId, attendanceCalendarDto.getDate(), heUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForm() {
        try {
            // Kept in a field, while the launch methods each open their own helper.
            messageDbHelper = new MessageDbHelper(context);

            // A null result means the group has no such form. Each button is visible only when its
            // form exists.
            HelloEzeFormDto leaveFormDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_LEAVE_BALANCE, groupId);
            HelloEzeFormDto attendanceFormDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_ATTENDANCE, groupId);

            if (leaveFormDto != null) {
                tvLeave.setVisibility(View.VISIBLE);
            } else {
                tvLeave.setVisibility(View.GONE);
            }
            if (attendanceFormDto != null) {
                tvAttendance.setVisibility(View.VISIBLE);
            } else {
                tvAttendance.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGetAttendanceDetails(JSONObject response) {
        try {
            // A false status or null data leaves all three lists and sections untouched.
            if (response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    // Fresh lists are made on each success, so a repeated response replaces the
                    // entries rather than appending to them.
                    timeLogList = new ArrayList<>();
                    leaveList = new ArrayList<>();
                    attendanceList = new ArrayList<>();

                    // The arrays below are read from the decoded result, not from response itself.
                    JSONObject jsonObjectData = WelvoRiaCommonClass.decryptDecompress(context, response);

                    // Each array key is required. A missing one throws JSONException, which is
                    // caught below, and because the populate calls come after all three loops, no
                    // section is updated at all.
                    JSONArray jsonArrayAttendance = jsonObjectData.getJSONArray("TITO");
                    for (int i = 0; i < jsonArrayAttendance.length(); i++) {
                        JSONObject jsonObject = jsonArrayAttendance.getJSONObject(i);
                        TimeLogDto attendanceDto = new TimeLogDto();
                        // TITOTime is converted from UTC to local time and stored as the in time;
                        // an absent or null value gives an empty string.
                        if (jsonObject.has("TITOTime") && !jsonObject.isNull("TITOTime")) {
                            attendanceDto.setInTime(CommonClass.getLocalTimeFromUTCDate(jsonObject.getString("TITOTime")));
                        } else {
                            attendanceDto.setInTime("");
                        }
                        if (jsonObject.has("outTime") && !jsonObject.isNull("outTime")) {
                            attendanceDto.setOutTime(CommonClass.getLocalTimeFromUTCDate(jsonObject.getString("outTime")));
                        } else {
                            attendanceDto.setOutTime("");
                        }
                        // totalHours has no fallback, so a missing key aborts the whole parse.
                        attendanceDto.setTotalHors(jsonObject.getString("totalHours"));

                        // Missing coordinates default to the string "0" rather than null, so every
                        // entry carries four values for the map screen.
                        if (jsonObject.has("latitude") && !jsonObject.isNull("latitude")) {
                            attendanceDto.setInLat(jsonObject.getString("latitude"));
                        } else {
                            attendanceDto.setInLat("0");
                        }
                        if (jsonObject.has("longitude") && !jsonObject.isNull("longitude")) {
                            attendanceDto.setInLong(jsonObject.getString("longitude"));
                        } else {
                            attendanceDto.setInLong("0");
                        }
                        if (jsonObject.has("outLatitude") && !jsonObject.isNull("outLatitude")) {
                            attendanceDto.setOutLat(jsonObject.getString("outLatitude"));
                        } else {
                            attendanceDto.setOutLat("0");
                        }
                        if (jsonObject.has("outLongitude") && !jsonObject.isNull("outLongitude")) {
                            attendanceDto.setOutLong(jsonObject.getString("outLongitude"));
                        } else {
                            attendanceDto.setOutLong("0");
                        }

                        timeLogList.add(attendanceDto);
                    }
                    JSONArray jsonArrayLeaves = jsonObjectData.getJSONArray("leaveRequest");
                    for (int i = 0; i < jsonArrayLeaves.length(); i++) {
                        JSONObject jsonObject = jsonArrayLeaves.getJSONObject(i);
                        LeaveDto dto = new LeaveDto();
                        dto.setLeaveType(jsonObject.getString("leavetype"));
                        dto.setJustification(jsonObject.getString("justification"));
                        dto.setLeaveDays(jsonObject.getString("leaveDays"));

                        leaveList.add(dto);
                    }
                    JSONArray jsonArrayAttendanceRequest = jsonObjectData.getJSONArray("attendanceRequest");
                    for (int i = 0; i < jsonArrayAttendanceRequest.length(); i++) {
                        JSONObject jsonObject = jsonArrayAttendanceRequest.getJSONObject(i);
                        AttendanceDto dto = new AttendanceDto();
                        // startTime is parsed with timeFormatForAttendance and re-formatted with
                        // formatTime. A ParseException aborts the parse the same way a missing key
                        // does.
                        dto.setStartTime(HelloEzeConstant.formatTime.format(HelloEzeConstant.timeFormatForAttendance.parse(jsonObject.getString("startTime"))));
                        dto.setJustification(jsonObject.getString("justification"));
                        dto.setEndTime(HelloEzeConstant.formatTime.format(HelloEzeConstant.timeFormatForAttendance.parse(jsonObject.getString("endTime"))));

                        attendanceList.add(dto);
                    }

                    // Runs only after all three arrays have parsed. Each call shows its section
                    // when its list has entries and hides it otherwise.
                    populateLeaveList();
                    populateAttendanceList();
                    populateTimeLogList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateLeaveList() {
        // The null check covers a call made before any successful response.
        if (leaveList != null && !leaveList.isEmpty()) {
            lnLeaveRequest.setVisibility(View.VISIBLE);
            // All three adapters share the same item layout.
            LeaveRequestAdapter leaveRequestAdapter = new LeaveRequestAdapter(context, R.layout.leave_balance_list_item_tmpl, leaveList);
            lvLeaveRequest.setAdapter(leaveRequestAdapter);
            HelloEzeMethod.setListViewHeightBasedOnChildren(lvLeaveRequest);
            leaveRequestAdapter.notifyDataSetChanged();
        } else {
            lnLeaveRequest.setVisibility(View.GONE);
        }
    }

    private void populateAttendanceList() {
        if (attendanceList != null && !attendanceList.isEmpty()) {
            lnAttendanceRequest.setVisibility(View.VISIBLE);
            AttendanceRequestAdapter attendanceRequestAdapter = new AttendanceRequestAdapter(context, R.layout.leave_balance_list_item_tmpl, attendanceList);
            lvAttendanceRequest.setAdapter(attendanceRequestAdapter);
            HelloEzeMethod.setListViewHeightBasedOnChildren(lvAttendanceRequest);
            attendanceRequestAdapter.notifyDataSetChanged();
        } else {
            lnAttendanceRequest.setVisibility(View.GONE);
        }
    }

    private void populateTimeLogList() {


        // These entries feed both this list and the map screen.
        if (timeLogList != null && !timeLogList.isEmpty()) {
            lnTimeLog.setVisibility(View.VISIBLE);
            TimeLogAdapter timeLogAdapter = new TimeLogAdapter(context, R.layout.leave_balance_list_item_tmpl, timeLogList);
            lvTimeLog.setAdapter(timeLogAdapter);
            HelloEzeMethod.setListViewHeightBasedOnChildren(lvTimeLog);
            timeLogAdapter.notifyDataSetChanged();
        } else {
            lnTimeLog.setVisibility(View.GONE);
        }
    }

    private void handleUiElement() {
        tvAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAttendanceActivity();

            }
        });
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchLeaveBalanceActivity();
            }
        });
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAttendanceMapActivity();
            }
        });
    }

    private void launchAttendanceMapActivity() {
        try {
            Intent intent = new Intent(context, AttendanceMapViewActivity.class);
            // Sent as a Serializable extra; before a successful parse it is null.
            intent.putExtra("timeLogList",timeLogList);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchAttendanceActivity() {
        try {
            MessageDto messageDto = new MessageDto();
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            // Looked up again at click time. If the form is missing, getFormId throws, the
            // exception is caught and nothing opens.
            HelloEzeFormDto attendanceFormDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_ATTENDANCE, groupId);
            messageDto.setFormId(attendanceFormDto.getFormId());
            Intent intent = new Intent(context, AttendanceFormActivity.class);
            intent.putExtra("groupId", groupId);
            // Passes the calendar date so the form relates to the day shown on this screen.
            intent.putExtra("intentAttendanceDate", attendanceCalendarDto.getDate());
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("messageDto", messageDto);
            intent.putExtra("helloEzeFormDto", attendanceFormDto);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchLeaveBalanceActivity() {
        try {
            MessageDto messageDto = new MessageDto();
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            HelloEzeFormDto formDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_LEAVE_BALANCE, groupId);
            // A missing leave form makes this throw, so nothing is launched.
            messageDto.setFormId(formDto.getFormId());
            // Unlike the attendance path, launching goes through launchFormActivity, with the same
            // groupId and form.
            HelloEzeConstant.launchFormActivity(context, groupId, "", messageDto, formDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
