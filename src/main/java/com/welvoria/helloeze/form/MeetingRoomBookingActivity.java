/*
 * Lets a user choose a time window and see the meeting rooms of a group within it. On creation it
 * reads the form, message and group from the launching Intent, finds and wires the views, and
 * requests the booking settings. When the handler receives them, parseBookingMaster stores the
 * default duration and the fixed-duration flag, and initializeViews builds the start and end
 * Calendars, fills the duration fields and requests rooms. The two Calendars, their text views and
 * masterMinute are shared state: the arrow buttons, the date and time dialogs and the duration
 * picks change them, and getRooms sends the displayed texts. Room results fill a grid whose items
 * open a booked-room view.
 */
package com.welvoria.helloeze.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.RoomBookingGriAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.RoomBookingDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker callbacks, so this instance receives the chosen date and then the chosen
 * time for whichever Calendar currentlyPicking names.
 */
public class MeetingRoomBookingActivity extends HelloEzeFormModuleActivity implements
        DatePickerDialog.OnDateSetListener,

        TimePickerDialog.OnTimeSetListener

{
    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so destroying an older instance never clears a newer
     * one's reference.
     */
    public static Activity fa;
    private static final String TAG = MeetingRoomBookingActivity.class.getSimpleName();
    private String formTitle;
    private Context context = this;
    private LinearLayout lnOldForm, lnList;
    private MessageDbHelper messageDbHelper;
    private ImageView ivClear;
    private TextView tvStartDate, tvEndDate, tvDurationTitle;
    private AutoCompleteTextView etDayDuration, etHourDuration, etMinuteDuration;
    private LinearLayout lnStartDate, lnStartDateIncrease, lnStartDateDecrease, lnEndDate, lnEndDateIncrease, lnEndDateDecrease, lnGo;
    /**
     * Both stay null until the booking settings arrive and initializeViews runs. Every click
     * handler that touches them returns early before then.
     */
    private Calendar startDate, endDate;
    private MessageDto messageDto;
    private int groupId;
    private String learnMessageId;
    private HelloEzeFormDto formDto;
    /**
     * Filled from the booking settings response. An isFixedDuration of 1 locks the duration fields
     * and makes time picks keep the other end at a fixed distance.
     */
    private int isFixedDuration, canUserViewBooking;
    /**
     * masterMinute is the duration in minutes used to derive endDate. day, hour and minute are its
     * breakdown, shown in the three duration fields and recombined by calculateDurationInMinute.
     */
    private int day, hour, minute, masterMinute;
    private ArrayList<Integer> dayList, hourList, minuteList;
    private final int START_DATE = 1;
    private final int END_DATE = 2;
    /**
     * Tells onDateSet and onTimeSet which Calendar to change, and tells the alignment step which
     * end was picked.
     */
    private int currentlyPicking = START_DATE;
    private GridView gdMain;
    private ArrayList<RoomBookingDto> roomBookingList;
    private TextView tvNoItem;


    // Handler for getting response from Network
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the main thread. msg.arg1 selects which request finished and how, msg.obj
        // carries the JSON response on success, and msg.arg2 carries the code that
        // handleInvalidToken checks on failure.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // booking master data received
                case Constant.MessageState.GET_ROOM_BOOKING_MASTER_SUCCESS: {

                    // Each branch closes the progress dialog first, because both getMasterData and
                    // getRooms show one before sending.
                    dismissProgressDialog();
                    parseBookingMaster((JSONObject) msg.obj);


                }
                break;
                // booking master data request failed
                case Constant.MessageState.GET_ROOM_BOOKING_MASTER_FAIL: {
                    dismissProgressDialog();
                    // A failure acts only on a 401; any other failure code leaves the screen as it
                    // was.
                    handleInvalidToken(msg);
                }
                break;
                // meeting rooms received
                case Constant.MessageState.GET_MEETING_ROOMS_SUCCESS: {

                    dismissProgressDialog();
                    parseMeetingRooms((JSONObject) msg.obj);

                }
                break;
                // meeting rooms request failed
                case Constant.MessageState.GET_MEETING_ROOMS_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(msg);

                }
                break;

            }//switch (msg.arg1){
        }//public void handleMessage(Message msg) {
    };

    /**
     * Ends the session and closes this screen when the code is 401, and ignores any other value.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            // Logout And Redirect to The Login Page
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_booking);

        // The form name from the Intent becomes the toolbar title, so it must be read before
        // initToolbar runs.
        HelloEzeFormDto formDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = formDto.getFormName();

        fa = this;
        /** Set the tool bar**/
        initToolbar();

        // The order matters. Views must be found before getIntentValue and the listeners use them,
        // and getMasterData runs last because its response writes into those views.
        initialiseUiElement();
        getIntentValue();
        setListForAutoComplete();
        handleUiElement();
        getMasterData();


    }//protected void onCreate(Bundle savedInstanceState) {


    private void initToolbar() {
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml lets markup in the form name render as styled text.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(upArrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow only closes this screen.
                    finish();

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initialiseUiElement() {
        // Any failure here is only printed, which leaves the later view fields null.
        try {

            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);

            ivClear = (ImageView) findViewById(R.id.iv_clear);
            lnStartDate = (LinearLayout) findViewById(R.id.ln_from_date);
            tvStartDate = (TextView) findViewById(R.id.tv_from_date);
            lnStartDateIncrease = (LinearLayout) findViewById(R.id.ln_from_date_increase);
            lnStartDateDecrease = (LinearLayout) findViewById(R.id.ln_from_date_decrease);

            lnEndDate = (LinearLayout) findViewById(R.id.ln_to_date);
            tvEndDate = (TextView) findViewById(R.id.tv_to_date);
            lnEndDateIncrease = (LinearLayout) findViewById(R.id.ln_to_date_increase);
            lnEndDateDecrease = (LinearLayout) findViewById(R.id.ln_to_date_decrease);

            etDayDuration = (AutoCompleteTextView) findViewById(R.id.et_day);
            etHourDuration = (AutoCompleteTextView) findViewById(R.id.et_hour);
            etMinuteDuration = (AutoCompleteTextView) findViewById(R.id.et_minute);

            lnGo = (LinearLayout) findViewById(R.id.ln_go);

            lnList = (LinearLayout) findViewById(R.id.ln_list);
            tvDurationTitle = (TextView) findViewById(R.id.tv_duration_title);

            gdMain = (GridView) findViewById(R.id.gd_main);
            tvNoItem = (TextView) findViewById(R.id.tv_no_item);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void getIntentValue() {
        try {
            Intent in = getIntent();
            messageDto = (MessageDto) in.getSerializableExtra("messageDto");
            groupId = in.getIntExtra("groupId", 0);
            // A missing messageDto throws here, and the catch then skips the rest of the method,
            // including creating messageDbHelper.
            learnMessageId = messageDto.getLearnMessageId();

            formDto = (HelloEzeFormDto) in.getSerializableExtra("helloEzeFormDto");

            messageDbHelper = new MessageDbHelper(context);

            // A non-blank learnMessageId shows the older-form section; a blank one hides it.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);

                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs once the booking settings arrive. Both Calendars start from now, so the first window
     * runs from now to now plus masterMinute.
     */
    private void initializeViews() {
        try {
            startDate = Calendar.getInstance();
            // endDate is a clone, so adding minutes to it never moves startDate.
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MINUTE, masterMinute);
            updateDateTime(tvStartDate, startDate);
            updateDateTime(tvEndDate, endDate);

            // duration

            int hMinute = masterMinute / 60;

            minute = masterMinute - (hMinute * 60);

            int remHour = hMinute;
            day = remHour / 24;
            hour = remHour - (day * 24);

            etDayDuration.setText("" + day);
            etHourDuration.setText("" + hour);
            etMinuteDuration.setText("" + minute);


            // With a fixed duration the user can only move the window, not change its length.
            if (isFixedDuration == 1) {
                etDayDuration.setEnabled(false);
                etHourDuration.setEnabled(false);
                etMinuteDuration.setEnabled(false);

            }

            tvDurationTitle.setText("Availability from " + tvStartDate.getText().toString() + " to " + tvEndDate.getText().toString());
            // The first room list is fetched right away for the default window.
            getRooms();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void getMasterData() {
        // Without a connection nothing is sent and no dialog is shown. The Calendars then stay
        // null and the date controls do nothing.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getRoomBookingMasterData(TAG, handler, token, groupId);
        }
    }


    private void parseBookingMaster(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // A false status or a null data field leaves every setting unset. The payload is
                // decrypted and decompressed before its keys are read, and a missing key throws,
                // which skips initializeViews.
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    if (!jsonObject.isNull("data")) {
                        JSONObject jDecryptData = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                        isFixedDuration = jDecryptData.getInt("isFixedDuration");
                        canUserViewBooking = jDecryptData.getInt("canUserViewBooking");
                        masterMinute = jDecryptData.getInt("duration");
                        initializeViews();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Wires every control. Each date control is guarded because the Calendars do not exist until
     * the settings load.
     */
    private void handleUiElement() {

        lnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate == null || endDate == null) return;
                currentlyPicking = START_DATE;
                showDatePickerDialog(startDate);
            }
        });

        lnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate == null || endDate == null) return;
                currentlyPicking = END_DATE;
                showDatePickerDialog(endDate);
            }
        });

        // Shifts the whole window later by one duration and keeps its length. With 30 minutes,
        // 10:00 to 10:30 becomes 10:30 to 11:00.
        lnStartDateIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate == null || endDate == null) return;
                startDate.add(Calendar.MINUTE, masterMinute);
                endDate.add(Calendar.MINUTE, masterMinute);
                updateDateTime(tvStartDate, startDate);
                updateDateTime(tvEndDate, endDate);
            }
        });

        lnStartDateDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate == null || endDate == null) return;
                // masterMinute - masterMinute * 2 equals -masterMinute. With 30, both ends move 30
                // minutes earlier.
                startDate.add(Calendar.MINUTE, (masterMinute - masterMinute * 2));
                endDate.add(Calendar.MINUTE, (masterMinute - masterMinute * 2));

                updateDateTime(tvStartDate, startDate);
                updateDateTime(tvEndDate, endDate);
            }
        });
        // The end-side arrows also move both ends, just like the start-side ones, so the window
        // length does not change here.
        lnEndDateIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate == null || endDate == null) return;
                startDate.add(Calendar.MINUTE, masterMinute);
                endDate.add(Calendar.MINUTE, masterMinute);
                updateDateTime(tvStartDate, startDate);
                updateDateTime(tvEndDate, endDate);
            }
        });

        lnEndDateDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate == null || endDate == null) return;
                endDate.add(Calendar.MINUTE, (masterMinute - masterMinute * 2));
                startDate.add(Calendar.MINUTE, (masterMinute - masterMinute * 2));

                updateDateTime(tvEndDate, endDate);
                updateDateTime(tvStartDate, startDate);
            }
        });


        etDayDuration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Opens the list of choices on any touch. Returning false still lets the field
                // handle the touch normally.
                etDayDuration.showDropDown();

                return false;
            }
        });

        etHourDuration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etHourDuration.showDropDown();

                return false;
            }
        });

        etMinuteDuration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etMinuteDuration.showDropDown();

                return false;
            }
        });


        etDayDuration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter holds Integers, so the selected item unboxes to int. The duration is
                // then rebuilt and endDate moved to match.
                day = (int) parent.getItemAtPosition(position);
                calculateDurationInMinute();

            }
        });

        etHourDuration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hour = (int) parent.getItemAtPosition(position);
                calculateDurationInMinute();

            }
        });

        etMinuteDuration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                minute = (int) parent.getItemAtPosition(position);
                calculateDurationInMinute();

            }
        });


        lnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rooms are fetched only on this tap; moving the dates alone sends nothing.
                getRooms();
            }
        });


    }


    private void calculateDurationInMinute() {
        try {
            // Recombines the three fields into minutes. For example, day 1, hour 2 and minute 10
            // give 1440 + 120 + 10 = 1570. startDate is kept and endDate moves to match.
            masterMinute = (day * 24 * 60) + (hour * 60) + minute;
            updateDate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void getRooms() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            // The request uses the displayed texts, not the Calendars, so each text view must be
            // refreshed whenever its Calendar changes.
            String selectedSDate = CommonClass.getHelloEzeUTCDate(tvStartDate.getText().toString().trim());
            String selectedEDate = CommonClass.getHelloEzeUTCDate(tvEndDate.getText().toString().trim());
            showProgressDialog("Loading...");
            NetworkHandler.getMeetingRooms(TAG, handler, token, groupId, selectedSDate, selectedEDate);
        }
    }

    private void parseMeetingRooms(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // Rebuilds roomBookingList from the decrypted meetingRoomList array. A missing key
                // throws, the catch stops the parse, and the grid is not refreshed.
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    if (!jsonObject.isNull("data")) {
                        JSONObject jDecryptData = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);

                        JSONArray jsonArray = jDecryptData.getJSONArray("meetingRoomList");

                        roomBookingList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);

                            RoomBookingDto roomBookingDto = new RoomBookingDto();
                            roomBookingDto.setRoomId(jObject.getInt("roomId"));
                            roomBookingDto.setTitle(jObject.getString("title"));
                            roomBookingDto.setPax(jObject.getInt("pax"));
                            roomBookingDto.setBookedFor(jObject.getString("bookedFor"));

                            // createdDate becomes empty when it is absent, null or blank;
                            // otherwise CommonClass.getDate converts it.
                            if (jObject.has("createdDate")) {
                                if (!jObject.isNull("createdDate") && jObject.getString("createdDate").trim().length() > 0) {
                                    roomBookingDto.setCreatedDate(CommonClass.getDate(jObject.getString("createdDate")));
                                } else roomBookingDto.setCreatedDate("");
                            } else roomBookingDto.setCreatedDate("");


                            roomBookingDto.setCreatedBy(jObject.getString("createdBy"));
                            roomBookingDto.setCreatedUserId(jObject.getString("createdUserId"));


                            roomBookingDto.setIsdPhone(jObject.getString("isdPhone"));

                            roomBookingDto.setNotes(jObject.getString("notes"));
                            roomBookingDto.setPhone(jObject.getString("phone"));

                            roomBookingDto.setStatus(jObject.getInt("status"));
                            roomBookingDto.setImage(jObject.getString("image"));

                            roomBookingDto.setCreatedByPhone(jObject.getString("bookedByPhone"));

                            // A nonzero status takes the server's start, end and booker. Status 0
                            // fills in the window on screen and the current user's stored name
                            // instead.
                            if (jObject.getInt("status") != 0) {
                                roomBookingDto.setStartTime(CommonClass.getDate(jObject.getString("startTime")));
                                roomBookingDto.setEndTime(CommonClass.getDate(jObject.getString("endTime")));
                                roomBookingDto.setBookedBy(jObject.getString("bookedBy"));
                            } else {
                                roomBookingDto.setStartTime(tvStartDate.getText().toString());
                                roomBookingDto.setEndTime(tvEndDate.getText().toString());
                                roomBookingDto.setBookedBy(new PreferenceHelper(context).GetValueFromSharedPrefs("USER_NAME"));
                            }


                            roomBookingList.add(roomBookingDto);
                        }
                        populateGridView();
                    }

                    // The list section and the title are updated even when data is null. In that
                    // case the title shows the current window above the grid from the previous
                    // response.
                    lnList.setVisibility(View.VISIBLE);
                    tvDurationTitle.setText("Availability from " + tvStartDate.getText().toString() + " to " + tvEndDate.getText().toString());
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    private void populateGridView() {
        // A null or empty list shows the no-item text in place of the grid.
        if (roomBookingList == null || roomBookingList.isEmpty()) {
            tvNoItem.setVisibility(View.VISIBLE);
            gdMain.setVisibility(View.GONE);
        }
        else {
            tvNoItem.setVisibility(View.GONE);
            gdMain.setVisibility(View.VISIBLE);

            try {
                // A new adapter is built on every refresh, so the grid shows the latest list.
                RoomBookingGriAdapter roomBookingGriAdapter = new RoomBookingGriAdapter(context,roomBookingList);
                roomBookingGriAdapter.notifyDataSetChanged();
                gdMain.setAdapter(roomBookingGriAdapter);

                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // The tapped position indexes roomBookingList as it stands at tap time.
                        // The extras carry the group, the message, the selected room and the form
                        // details looked up by group.
                        RoomBookingDto roomBookingDto = roomBookingList.get(position);
                        Intent in = new Intent(context, MeetingRoomBookedViewActivity.class);
                        in.putExtra("groupId", groupId);
                        in.putExtra("messageDto", messageDto);
                        // 2004: room booking form id
                        HelloEzeFormDto formDto = new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_MEETING_ROOM_BOOKING, groupId);
                        in.putExtra("helloEzeFormDto", formDto);
                        in.putExtra("roomBookingDto", roomBookingDto);
                        in.putExtra("helloEzeFormDto", formDto);
                        startActivity(in);
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void updateDate() {
        try {
            // Keeps startDate, rebuilds endDate as a clone plus masterMinute, then refreshes the
            // end text.
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MINUTE, masterMinute);
            updateDateTime(tvEndDate, endDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateDuration() {
        // Performs the same rebuild as updateDate, but only after a start pick.
        if (currentlyPicking == START_DATE) {
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MINUTE, masterMinute);
            updateDateTime(tvEndDate, endDate);
        }
    }


    private void showDatePickerDialog(Calendar date) {
        // Opens on the given Calendar's date; the choice arrives in onDateSet.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        switch (currentlyPicking) {
            case START_DATE:
                // set(year, month, day) keeps the existing hour and minute, and these then seed
                // the time picker.
                startDate.set(year, monthOfYear, dayOfMonth);
                showTimePickerDialog(startDate);
                break;
            case END_DATE:
                endDate.set(year, monthOfYear, dayOfMonth);
                showTimePickerDialog(endDate);
                break;
        }

    }

    private void showTimePickerDialog(Calendar date) {
        // Opens a 24-hour picker at the Calendar's current hour and minute; the choice arrives in
        // onTimeSet.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    private void updateDateTime(TextView tv, Calendar date) {

        try {
            // Formats with HelloEzeConstant.dateFormat, then reads the character at index 18.
            // Everything from there is replaced with PM when that character is p or P, and with AM
            // otherwise. Text shorter than 19 characters throws, is caught, and leaves tv
            // unchanged.
            String dateString = HelloEzeConstant.dateFormat.format(date.getTime());
            String amPmStatus = dateString.substring(18, 19);
            if (amPmStatus.equalsIgnoreCase("p")) {
                dateString = dateString.substring(0, 18) + "PM";
            } else {
                dateString = dateString.substring(0, 18) + "AM";
            }

            tv.setText(dateString);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        // The second argument is not used, because seconds are disabled in the picker.
        switch (currentlyPicking) {
            case START_DATE:
                startDate.set(Calendar.HOUR_OF_DAY, hour);
                startDate.set(Calendar.MINUTE, minute);
                updateDateTime(tvStartDate, startDate);
                break;
            case END_DATE:
                endDate.set(Calendar.HOUR_OF_DAY, hour);
                endDate.set(Calendar.MINUTE, minute);
                updateDateTime(tvEndDate, endDate);
                break;
        }

        // align start and end dates after picking
        if (isFixedDuration == 0) {

            // When the duration is not fixed, updateDuration moves end to start plus the duration
            // after a start pick, and keeps an end pick as chosen.
            updateDuration();
        } else {

            updateFixedDuration();
        }

    }

    /**
     * The other Calendar is rebuilt from the one just picked, shifted by the fixed duration. The
     * copy is a clone, so later adds on one never move the other.
     */
    private void updateFixedDuration() {

        switch (currentlyPicking) {
            case START_DATE:
                // After a start pick, end is set to start plus the fixed duration.
                endDate = (Calendar) startDate.clone();
                endDate.add(Calendar.MINUTE, masterMinute);
                updateDateTime(tvEndDate, endDate);
                break;
            case END_DATE:
                startDate = (Calendar) endDate.clone();
                startDate.add(Calendar.MINUTE, -masterMinute);
                updateDateTime(tvStartDate, startDate);
                break;

        }
    }

    private void hideKeyboard() {
        // Does nothing when no view holds focus, since there is then no window token to hide the
        // keyboard from.
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setListForAutoComplete() {
        try {
            // Fills the choices: days 0 to 99, hours 0 to 23 and minutes 0 to 59. Each list is
            // then bound to its field.
            dayList = new ArrayList<Integer>();

            for (int i = 0; i < 100; i++) {
                dayList.add(i);
            }


            hourList = new ArrayList<Integer>();
            for (int i = 0; i < 24; i++) {
                hourList.add(i);
            }

            minuteList = new ArrayList<Integer>();
            for (int i = 0; i < 60; i++) {
                minuteList.add(i);
            }

            populateDayList();
            populateHourList();
            populateMinuteList();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateDayList() {
        try {
            // Each row inflates common_row_tmpl and shows the Integer's text in tv_item.
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.common_row_tmpl, R.id.tv_item, dayList);
            etDayDuration.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateHourList() {
        try {
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.common_row_tmpl, R.id.tv_item, hourList);
            etHourDuration.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateMinuteList() {
        try {
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.common_row_tmpl, R.id.tv_item, minuteList);
            etMinuteDuration.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, then lets the base class finish
        // tearing down.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }


}
