/*
 * Shows one month of attendance records for the user held in heUserId, and opens a detail screen
 * for a tapped day. The arrows move the shared calendar, redraw the heading and request that
 * month's data. The request goes out through NetworkHandler, and the reply comes back as a Message
 * on the handler, which parses the JSON into AttendanceCalendarDto objects and rebuilds the list.
 * The radio group and the user picker decide whose records are fetched by setting heUserId. The
 * calendar, heUserId and attendanceList are shared by all these paths.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.attendance.adapter.AttendanceListAdapter;
import com.welvoria.attendance.dto.AttendanceCalendarDto;
import com.welvoria.attendance.dto.AttendanceContactDto;
import com.welvoria.attendance.dto.TimeLogDto;
import com.welvoria.attendance.ui.AttendanceListener;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceListActivity extends HelloEzeFormModuleActivity implements AttendanceListener
{
    private static final String TAG = AttendanceListActivity.class.getSimpleName();
    private Context context = this;

    @Bind(R.id.rg_type)             RadioGroup rgType;
    @Bind(R.id.rb_myself)           RadioButton rbMyself;
    @Bind(R.id.rb_my_team)          RadioButton rbMyTeam;

    @Bind(R.id.ln_my_team)          LinearLayout lnMyTeam;
    @Bind(R.id.tv_select)           TextView tvSelect;
    @Bind(R.id.tv_member)           TextView tvMember;
    @Bind(R.id.iv_previous)         ImageView ivPrevious;
    @Bind(R.id.iv_next)             ImageView ivNext;
    @Bind(R.id.tv_date)             TextView tvDate;
    @Bind(R.id.lv_list)             ListView lvList;
    @Bind(R.id.tv_no_item)          TextView tvNoItem;

    private int groupId;
    private String heMasterId;
    /**
     * Sent with each request as the user whose records are wanted. The myself choice sets it back
     * to this starting "0", and a picked member's getHeMasterId value replaces it.
     */
    private String heUserId = "0";

    /**
     * Holds the month being shown. Only its month is moved by the arrows, and each heading and
     * request is derived from it.
     */
    private Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Heading format: the full month name followed by the four-digit year.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    /**
     * Request date format, with no zero padding on the month or the day.
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
    /**
     * Set by setUpCalendar just before each request, to the first day of the calendar's month.
     */
    private String firstDay;
    private ArrayList<AttendanceCalendarDto> attendanceList;
    private AttendanceListAdapter attendanceListAdapter;

    /**
     * Request code that ties the user picker's result back to onActivityResult.
     */
    private static final int INTENT_SELECT_USER = 1001;

    /**
     * Receives the outcome of getAttendanceList on the main thread and dispatches on arg1. Both
     * outcomes close the loading dialog that was opened before the request.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch(msg.arg1){
                case Constant.MessageState.GET_ATTENDANCE_LIST_SUCCESS:
                    dismissProgressDialog();
                    JSONObject response = (JSONObject)msg.obj;
                    parseAttendanceListResponse(response);
                    break;
                case Constant.MessageState.GET_ATTENDANCE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(android.os.Message msg){
        // Only a 401 in arg2 ends the session and closes the screen. Any other failure leaves the
        // current list as it was.
        if(msg.arg2 == 401){
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        // Must run before the helpers below, because they all use the bound view fields.
        ButterKnife.bind(this);

        initToolbar();
        getIntentValue();
        setHeading();
        handleUiElement();
        // This runs after handleUiElement has registered the group listener. When it changes the
        // checked button, the rb_myself branch runs and loads the current month.
        rbMyself.setChecked(true);
    }

    private void getIntentValue(){
        try{
            // A missing groupId falls back to 0. A missing heMasterId stays null and is passed on
            // as null to the picker and detail screens.
            groupId = getIntent().getIntExtra("groupId", 0);
            heMasterId = getIntent().getStringExtra("heMasterId");
        }catch(Exception e){e.printStackTrace();}
    }

    private void setHeading(){
        try{
            String s = formatter.format(calendar.getTime());
            tvDate.setText(s);

        }catch(Exception e){e.printStackTrace();}
    }

    private void initToolbar(){
        try{
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            myToolbar.setTitle("Time Sheet");
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            myToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    private void handleUiElement(){
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    // Choosing the team view only shows the member row and clears the list to the
                    // no-item state. Nothing is fetched until a member is picked. heUserId keeps
                    // its previous value until then, so the arrows in this state still request
                    // with it.
                    case R.id.rb_my_team:
                        lnMyTeam.setVisibility(View.VISIBLE);
                        attendanceList = new ArrayList<>();
                        populateListView();
                        break;
                    case R.id.rb_myself:
                        // Returns heUserId to its starting value and resets the member label
                        // before fetching, so the label and the request agree.
                        heUserId = "0";
                        lnMyTeam.setVisibility(View.GONE);
                        tvMember.setText("No User Selected.");
                        getAttendanceList();
                        break;
                }
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year over, so stepping back from January lands on
                // December of the year before. The next request then uses that month's first day.
                calendar.add(Calendar.MONTH, -1);
                setHeading();
                getAttendanceList();
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.MONTH, +1);
                setHeading();
                getAttendanceList();
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSelectUserActivity();
            }
        });
    }

    private void launchSelectUserActivity(){
        try{
            Intent i = new Intent(context, AttendanceSelectUserActivity.class);
            i.putExtra("heMasterId", heMasterId);
            startActivityForResult(i, INTENT_SELECT_USER);
        }catch (Exception e){e.printStackTrace();}
    }

    private void setUpCalendar(){
        try{
            // Works on a copy, so setting the day to 1 leaves the shared calendar's day unchanged.
            // Only the copy's first day is formatted.
            Calendar c = (Calendar) calendar.clone();
            c.set(Calendar.DAY_OF_MONTH, 1);
            firstDay = formatDate.format(c.getTime());
        }catch (Exception e){e.printStackTrace();}
    }

    private void getAttendanceList(){
        try{
            // Without a connection nothing happens: no dialog, no request, and the list keeps what
            // it shows.
            if(EZEOneUtil.isConnectedToInternet(context)) {
                setUpCalendar();
                showProgressDialog("Loading...");
                // firstDay and heUserId are read at this call. The reply arrives later on the
                // handler, so changes made after this call affect only the next request.
                NetworkHandler.getAttendanceListForUser(TAG, handler, this.token, this.groupId, firstDay, heUserId);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void parseAttendanceListResponse(JSONObject response){
        try{
            // A false status leaves both the stored list and the shown list unchanged. A true
            // status starts a fresh list. If data is null, that empty list makes populateListView
            // show the no-item text.
            if(response.getBoolean("status")){
                attendanceList = new ArrayList<>();
                if(!response.isNull("data")){
                    // The payload is decrypted and decompressed from the whole response before any
                    // field is read.
                    JSONObject jObj = WelvoRiaCommonClass.decryptDecompress(context, response);
                    if(jObj.has("attendanceList") && !jObj.isNull("attendanceList")){
                        JSONArray attendaceArray = jObj.getJSONArray("attendanceList");
                        for (int i=0; i<attendaceArray.length(); i++){
                            JSONObject attObj = attendaceArray.getJSONObject(i);
                            AttendanceCalendarDto dto = new AttendanceCalendarDto();
                            // day, attendance, date and totalHours are required. A missing one
                            // throws, the catch below ends the parse, and populateListView is not
                            // reached, so the screen keeps its old rows.
                            dto.setDay(attObj.getInt("day"));
                            dto.setMessage(attObj.getString("attendance"));
                            dto.setDate(attObj.getString("date"));
                            dto.setTotalHours(attObj.getString("totalHours"));

                            // dayType and dayTitle are optional and default to 0 and an empty
                            // string.
                            if(attObj.has("dayType") && !attObj.isNull("dayType"))
                                dto.setDayType(attObj.getInt("dayType"));
                            else
                                dto.setDayType(0);

                            if(attObj.has("dayTitle") && !attObj.isNull("dayTitle"))
                                dto.setDayTitle(attObj.getString("dayTitle"));
                            else
                                dto.setDayTitle("");

                            ArrayList<TimeLogDto> timeList = new ArrayList<>();
                            if(attObj.has("timeInOutList") && !attObj.isNull("timeInOutList")){
                                JSONArray timeArray = attObj.getJSONArray("timeInOutList");
                                for (int j=0; j<timeArray.length(); j++){
                                    JSONObject timeObj = timeArray.getJSONObject(j);
                                    TimeLogDto tlDto = new TimeLogDto();
                                    // The in time is read from TITOTime and the out time from
                                    // outTime, each converted from UTC to local time. An absent or
                                    // null value becomes four spaces, so the row gets blank text
                                    // instead of null.
                                    if(timeObj.has("TITOTime") && !timeObj.isNull("TITOTime"))
                                        tlDto.setInTime(CommonClass.getLocalTimeFromUTCDate(timeObj.getString("TITOTime")));
                                    else
                                        tlDto.setInTime("    ");
                                    if(timeObj.has("outTime") && !timeObj.isNull("outTime"))
                                        tlDto.setOutTime(CommonClass.getLocalTimeFromUTCDate(timeObj.getString("outTime")));
                                    else
                                        tlDto.setOutTime("    ");

                                    timeList.add(tlDto);
                                }
                            }
                            // Every day gets a time list, which is empty when timeInOutList is
                            // missing or null.
                            dto.setTimeList(timeList);
                            attendanceList.add(dto);
                        }
                    }
                }
                populateListView();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void populateListView(){
        try{
            // A null list (before any load) or an empty one shows the no-item text and hides the
            // list.
            if(attendanceList != null && !attendanceList.isEmpty()){
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);

                // A new adapter is built on every refresh over the current list. This activity is
                // passed as its AttendanceListener, so the adapter can call selectItem.
                attendanceListAdapter = new AttendanceListAdapter(context, R.layout.leave_balance_list_item_tmpl, attendanceList, AttendanceListActivity.this);
                lvList.setAdapter(attendanceListAdapter);
                attendanceListAdapter.notifyDataSetChanged();

                // This row tap and the adapter's selectItem callback both lead to the same detail
                // launch.
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AttendanceCalendarDto dto = attendanceListAdapter.getItemAtPosition(position);
                        launchAttendanceCalendarDetailsActivity(dto);
                    }
                });
            }else{
                tvNoItem.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void launchAttendanceCalendarDetailsActivity(AttendanceCalendarDto dto){
        try{
            Intent i = new Intent(context, AttendanceDetailsActivity.class);
            // The detail screen gets the tapped day and the same groupId, heUserId and heMasterId,
            // so it works on the same user as this list.
            i.putExtra("attendanceCalendarDto", dto);
            i.putExtra("groupId", groupId);
            i.putExtra("heUserId", heUserId);
            i.putExtra("heMasterId", heMasterId);
            startActivity(i);
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK is handled. A cancelled picker leaves heUserId and the member label as
        // they were.
        switch (resultCode){
            case RESULT_OK:
                switch(requestCode){
                    case INTENT_SELECT_USER:
                        // On RESULT_OK from the picker, the attendanceContactDto extra is read
                        // without a null check, and heUserId takes that contact's getHeMasterId
                        // value. The fetch starts before the label is set, and the reply is
                        // handled later on the handler.
                        AttendanceContactDto dto = (AttendanceContactDto) data.getSerializableExtra("attendanceContactDto");
                        heUserId = dto.getHeMasterId();
                        getAttendanceList();
                        tvMember.setText(dto.getName());
                        break;
                }
                break;
        }
    }

    @Override
    public void selectItem(int position)
    {
        try{
            // Called back by the adapter. position is used directly as an index into
            // attendanceList, and an out-of-range position is caught and ignored.
            launchAttendanceCalendarDetailsActivity(attendanceList.get(position));
        }catch(Exception e){e.printStackTrace();}
    }
}
