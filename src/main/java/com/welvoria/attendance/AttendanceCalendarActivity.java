/*
 * Shows one month of attendance as a 42-cell, Monday-first grid. Each load, from onCreate or the
 * previous and next buttons, first rebuilds placeholder cells from calendar and shows them. If the
 * device is online it then requests that month's attendance, sending the string for the month's
 * first day. The handler receives the reply, copies each server entry onto the cell with the same
 * date string, and rebuilds the adapter. Tapping a cell opens the detail screen with that cell's
 * data and the group id.
 */
package com.welvoria.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.attendance.adapter.GridAdapter;
import com.welvoria.attendance.dto.AttendanceCalendarDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceCalendarActivity extends HelloEzeFormModuleActivity {
	private static final String TAG = "AttendanceCalendarActivity";
	private Context context = this;
	@Bind(R.id.previous_month)
	ImageView previousButton;
	@Bind(R.id.next_month)
	ImageView nextButton;
	@Bind(R.id.display_current_date)
	TextView currentDate;
	@Bind(R.id.calendar_grid)
	GridView calendarGridView;
	@Bind(R.id.tv_date)
	TextView tvDate;
	/**
	 * Six weeks of seven days, enough rows for any month wherever its first day falls.
	 */
	private static final int MAX_CALENDAR_COLUMN = 42;
	private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
	private Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
	private GridAdapter mAdapter;
	private String firstDay;
	private String startDate;
	private String endDate;
	/**
	 * Month and day are not zero-padded; server dates only match grid cells when their strings use
	 * this same unpadded form.
	 */
	private SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
	private int groupId;
	private int month;
	private int year;
	private ArrayList<AttendanceCalendarDto> attendanceList;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on arg1; both outcomes close the progress dialog that getAttendance
			// opened.
			switch (msg.arg1) {
			case Constant.MessageState.GET_ATTENDANCE_LIST_SUCCESS:
				dismissProgressDialog();
				parseGetAttendance((JSONObject) msg.obj);
				break;

			case Constant.MessageState.GET_ATTENDANCE_LIST_FAIL:
				dismissProgressDialog();
				handleInvalidToken(msg);
				break;

			default:
				break;
			}
		}
	};

	private void handleInvalidToken(Message msg){
		// Only a 401 status in arg2 ends the session and closes the screen; other failures leave
		// the placeholder grid on show.
		if (msg.arg2 == 401 ){
			WelvoRiaCommonClass.logoutSession(context);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_calendar);
		ButterKnife.bind(this);
		initToolbar();
		// Defaults to 0 when the launching intent has no group id.
		groupId = getIntent().getIntExtra("groupId", 0);
		handleUiElement();
		getAttendance();
	}

	private void handleUiElement() {
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Calendar.add rolls the year too, so going back from January shows December of
				// the previous year.
				calendar.add(Calendar.MONTH, -1);
				getAttendance();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				calendar.add(Calendar.MONTH, 1);
				getAttendance();
			}
		});

		calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes attendanceList through the adapter, so it covers leading
				// and trailing days outside the month as well.
				AttendanceCalendarDto attendanceCalendarDto = mAdapter.getItemAtPosition(position);
				launchAttendanceCalendarDetailsActivity(attendanceCalendarDto);
			}
		});
	}

	private void initToolbar() {
		try {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle("Attendance Calendar");
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
			toolbar.setNavigationIcon(drawable);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getAttendance() {
		setUpCalendar();
		// When offline, the placeholder grid from setUpCalendar stays on show and no request is
		// sent.
		if (EZEOneUtil.isConnectedToInternet(context)) {
			showProgressDialog("Loading...");
			NetworkHandler.getAttendanceList(TAG, handler, token, groupId, firstDay);
		}
	}

	private void parseGetAttendance(JSONObject jsonObject) {
		try {
			// Parsing goes ahead only when status is true and data is present; any JSON or
			// decryption exception is printed and the grid keeps its placeholders.
			if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
				JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
				JSONArray attendanceArray = data.getJSONArray("attendanceList");
				for(int i=0; i<attendanceArray.length();i++){
					JSONObject attendanceObj = attendanceArray.getJSONObject(i);
					// Every server entry is checked against all 42 cells; if two entries share a
					// date, the later one wins.
					for(int j=0; j<attendanceList.size();j++){
						if(attendanceList.get(j).getDate().equals(attendanceObj.getString("date"))){
							AttendanceCalendarDto attendanceCalendarDto = attendanceList.get(j);
							attendanceCalendarDto.setDay(attendanceObj.getInt("day"));
							attendanceCalendarDto.setMessage(attendanceObj.getString("attendance"));
							attendanceCalendarDto.setDate(attendanceObj.getString("date"));
							attendanceList.set(j, attendanceCalendarDto);
						}
					}
				}
				// Rebuilds the adapter so the merged day and attendance values appear.
				populateGrid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setUpCalendar(){
		attendanceList = new ArrayList<>();
		// Set date to first day of the month
		Calendar cal = (Calendar) calendar.clone();
		cal.set(Calendar.DATE, 1);
		firstDay = formatDate.format(cal.getTime());

		// Get starting position on calendar
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; for a month starting on Wednesday
		// (4) this gives 2, so the grid starts two days earlier, on Monday. A month starting on
		// Monday gives 0, which becomes 7, so its first row is the whole previous week.
		day = day - 2; // Monday = 0
		if (day < 1)
			day += 7;

		// Set starting point
		cal.add(Calendar.DATE, -day);

		// Loop through list of possible locations and add days
		while (attendanceList.size() < MAX_CALENDAR_COLUMN) {
			AttendanceCalendarDto attendanceCalendarDto = new AttendanceCalendarDto();
			attendanceCalendarDto.setAttendanceDate(cal.getTime());
			attendanceCalendarDto.setDate(formatDate.format(cal.getTime()));
			attendanceList.add(attendanceCalendarDto);
			// The first and 42nd cells give the date range shown in tvDate.
			if(attendanceList.size() == 1){
				startDate = HelloEzeConstant.formatOnlyDate.format(cal.getTime());
			}
			if(attendanceList.size() == 42){
				endDate = HelloEzeConstant.formatOnlyDate.format(cal.getTime());
			}
			cal.add(Calendar.DATE, 1);

		}
		// The title comes from calendar rather than from the moved clone, so it names the month
		// being shown.
		String monthName = formatter.format(calendar.getTime());
		currentDate.setText(monthName);
		tvDate.setText("Showing attendance from "+startDate+" to "+endDate);
		// Shows the placeholder grid right away, before any network reply arrives.
		populateGrid();
	}

	private void populateGrid(){
		// A new adapter is made on every call instead of notifying the old one.
		mAdapter = new GridAdapter(context, attendanceList, calendar);
		calendarGridView.setAdapter(mAdapter);
	}

	private void launchAttendanceCalendarDetailsActivity(AttendanceCalendarDto attendanceCalendarDto){
		Intent intent = new Intent(this, AttendanceDetailsActivity.class);
		// Passes the tapped cell's data and the same group id on to the detail screen.
		intent.putExtra("attendanceCalendarDto", attendanceCalendarDto);
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}
}
