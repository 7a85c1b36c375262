/*
 * Lets a user pick and book appointment slots for one doctor at one hospital, one day at a time.
 * The doctor and hospital come from the launching intent. Every date change goes through setDate,
 * which fetches that day's slots, and server replies return on the handler, which dispatches to
 * the parse methods by message code. Tapped free slots collect in selectedTimeSlotList; the
 * toolbar submit opens a booking form for the first one and, after each successful booking, for
 * the next, until none remain and the day reloads. A special-appointment dialog books a free date
 * and time instead, a booked slot can be cancelled, and a country-code picker fills the ISD field,
 * which may be preset from the device location.
 */
package com.welvoria.hospital;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.hospital.adapter.HospitalTimeSlotGridAdapter;
import com.welvoria.hospital.dto.DoctorDto;
import com.welvoria.hospital.dto.HospitalDto;
import com.welvoria.hospital.dto.HospitalTimeSlotDto;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker listeners so that this one activity receives date and time results for
 * the day header and for the special appointment. isDateTitle tells onDateSet which of the two is
 * being set.
 */
public class HospitalTimeSlotActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Passed as the request tag to every NetworkHandler call made here.
     */
    private static final String TAG = HospitalTimeSlotActivity.class.getSimpleName();

    private Context context = this;

    /**
     * These fields are package-visible rather than private because the generated binder assigns
     * them directly. They stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_previous)
    ImageView ivPrevious;

    @Bind(R.id.tv_date)
    TextView tvDateTitle;

    @Bind(R.id.iv_next)
    ImageView ivNext;

    @Bind(R.id.gd_main)
    GridView gdMain;

    @Bind(R.id.tv_description)
    TextView tvDescription;

    @Bind(R.id.tv_clear)
    TextView tvClear;

    @Bind(R.id.tv_special_appointment)
    TextView tvSpecialAppointment;

    /**
     * Day whose slots are shown. It starts as the creation time, may move to an existing
     * appointment day in getIntentValue, and keeps its time of day through later day changes,
     * which matters for the previous-day check.
     */
    private Calendar currentDate = Calendar.getInstance();

    private DoctorDto doctorDto;
    private HospitalDto hospitalDto;

    /**
     * True when the date picker was opened from the day header, false when it was opened from the
     * special-appointment dialog. onDateSet reads it to decide which calendar to change.
     */
    private boolean isDateTitle;

    /**
     * Day-only format for the header: two-digit day, two-digit month and four-digit year, joined
     * by dashes.
     */
    public static final SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Rebuilt on every slot load. The grid click listener, setSlotSelect and resetSlot all act on
     * the current instance.
     */
    private HospitalTimeSlotGridAdapter adapter;

    /**
     * Date and time chosen in the special-appointment dialog. setDate resets it to now on every
     * day change, and the picker callbacks edit it in place.
     */
    private Calendar appointmentDate;
    /**
     * Shows the special appointment time in 12-hour form with an AM/PM marker.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Server-format day string of the last slot request. It is kept so that parsed slots can build
     * their dateTime keys from it.
     */
    private String date;

    /**
     * Slots of the shown day, in server order. A grid position indexes this list directly.
     */
    private ArrayList<HospitalTimeSlotDto> timeSlotList;
    /**
     * Slots picked for booking. The list survives day changes and reloads and is matched by each
     * slot's dateTime string, not by object identity. It is emptied by the clear link, by a
     * dialog's cancel button, or by the single-selection reset.
     */
    private ArrayList<HospitalTimeSlotDto> selectedTimeSlotList;

    /**
     * Holds whichever cancel, special or booking dialog was opened last. The booking and status
     * replies dismiss it through this field.
     */
    private AlertDialog appointmentDialog;

    /**
     * Kept so that opening the picker again first dismisses one still showing, and so that a list
     * tap can close it.
     */
    private AlertDialog countrySelectDialog;
    private CountryAdapter countryAdapter;

    /**
     * List view in the currently open country dialog. It must be assigned before
     * populateCountrySelectListView runs.
     */
    private ListView lvCountry;

    /**
     * Loaded lazily. Null means not yet loaded, which several callers test before calling
     * getCountryList.
     */
    private ArrayList<CountryDto> countryList;

    /**
     * ISD code written into the dialogs' code field. It is overwritten by a location match in
     * getCountryList, by a pick from the country list, or by the stored profile value for
     * non-internal hospitals.
     */
    private String selectedCountryCode = "+91";
    /**
     * Points at the code field of whichever booking dialog was opened last, so the country list
     * tap writes into that dialog.
     */
    private TextView tvCountryCode;
    private TextView tvDateTime;

    /**
     * Selects the request source in takeAppointmentService and the follow-up step in
     * parseBookAppointmentSuccess. It is true after the special dialog's submit and false after
     * the toolbar submit.
     */
    private boolean specialFlag;

    /**
     * Country name found by reverse geocoding. While it is empty, getCountryList leaves the code
     * unchanged.
     */
    private String selectedCountryName = "";
    /**
     * Ties the location permission request to its case in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_LOCATION = 101;


    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, the UI
     * thread. arg1 carries the message state, obj the response JSON, and arg2 a status code that
     * handleInvalidToken compares with 401.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each reply first dismisses the progress dialog shown before its request. A failure
            // acts further only when its status is 401; otherwise nothing more happens.
            switch (msg.arg1) {
                case Constant.MessageState.GET_PSP_DOCTOR_APPOINTMENT_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseAppointmentSlotListSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_PSP_DOCTOR_APPOINTMENT_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.BOOK_PSP_APPOINTMENT_SUCCESS:
                    dismissProgressDialog();
                    parseBookAppointmentSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.BOOK_PSP_APPOINTMENT_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.CHANGE_HOSPITAL_VISITOR_STATUS_SUCCESS:
                    dismissProgressDialog();
                    parseChangeVisitorStatusSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.CHANGE_HOSPITAL_VISITOR_STATUS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A 401 status ends the stored session and closes this screen. Any other code leaves the
     * screen unchanged.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Order matters: views must be bound before getIntentValue touches them, and getIntentValue
     * ends by triggering the first slot load through setDate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_time_slot);
        ButterKnife.bind(this);

        initToolbar();

        getIntentValue();

        handleUiElement();

    }

    /**
     * A failure while setting up the toolbar is only logged, which leaves the screen without back
     * navigation.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Select a Time Slot");
            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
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
     * Reads the doctor and hospital, decides whether the special button shows, and sets the first
     * day; an isBooked value of 1 jumps to the doctor's stored appointment day. A missing or
     * unparsable value throws inside the try and skips the remaining steps, including the first
     * slot load.
     */
    private void getIntentValue() {
        try {
            doctorDto = ((DoctorDto) getIntent().getSerializableExtra("doctorDto"));
            hospitalDto = ((HospitalDto) getIntent().getSerializableExtra("hospitalDto"));

            int isBooked = getIntent().getIntExtra("isBooked", 0);

            // The special-appointment button shows only for booking types 1 and 2 together with a
            // doctor whose isAdmin is 1.
            if ((hospitalDto.getBookingType() == 1) || (hospitalDto.getBookingType() == 2)) {
                if (doctorDto.getIsAdmin() == 1) {
                    tvSpecialAppointment.setVisibility(View.VISIBLE);
                } else {
                    tvSpecialAppointment.setVisibility(View.GONE);
                }
            } else {
                tvSpecialAppointment.setVisibility(View.GONE);
            }

            tvTitle.setText(doctorDto.getDoctorName());
            // Created before setDate triggers the first load, because the slot parser reads this
            // list.
            selectedTimeSlotList = new ArrayList<>();
            if (isBooked == 1) {
                if (doctorDto.getAppointment() != null && doctorDto.getAppointment().trim().length() > 0) {
                    // The stored appointment is parsed with the server date format. A null or
                    // blank value keeps today.
                    currentDate.setTime(HelloEzeConstant.serverDateFormat.parse(doctorDto.getAppointment()));
                }
            }
            setDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats currentDate into the server day format, stores it in date, and requests that day's
     * slots; the reply arrives on the handler. Offline, only a toast is shown and the grid keeps
     * its old contents.
     */
    private void getTimeSlot() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                date = HelloEzeConstant.dateFormateForShow.format(currentDate.getTime());
                NetworkHandler.getAppointmentSlotList(TAG, handler, token, doctorDto.getResourceId(), date);
            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds timeSlotList from the decrypted reply, then redraws the grid and the menu. A false
     * status, null data or null reply leaves the current list untouched.
     */
    private void parseAppointmentSlotListSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {

                // The payload is decrypted and decompressed first, and the slots array is read
                // from the result.
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);

                // A fresh list is made even when slots is missing, so a day without slots hides
                // the grid.
                timeSlotList = new ArrayList<>();

                if (data.has("slots") && !data.isNull("slots")) {
                    JSONArray dataArray = data.getJSONArray("slots");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);

                        HospitalTimeSlotDto dto = new HospitalTimeSlotDto();

                        // getString throws when sessionDate is absent, which aborts the parse
                        // before the grid is redrawn.
                        dto.setCurrentDate(object.getString("sessionDate"));

                        if (object.has("startTime") && !object.isNull("startTime") && object.getString("startTime").trim().length() > 0) {
                            // Keeps three forms of the time: the raw server time for booking and
                            // cancel requests, a display form for the grid, and a dateTime key
                            // made of the request day plus the raw time, used to match selections.
                            dto.setServerStartTime(object.getString("startTime"));
                            dto.setStartTime(HelloEzeConstant.formatTime.format(HelloEzeConstant.timeFormatForAttendance.parse(object.getString("startTime"))));
                            dto.setDateTime(date + " " + object.getString("startTime"));
                        } else {
                            dto.setStartTime("");
                            dto.setDateTime("");
                            dto.setServerStartTime("");
                        }

                        if (object.has("endTime") && !object.isNull("endTime") && object.getString("endTime").trim().length() > 0) {
                            dto.setEndTime(HelloEzeConstant.formatTime.format(HelloEzeConstant.timeFormatForAttendance.parse(object.getString("endTime"))));
                        } else {
                            dto.setEndTime("");
                        }
                        // The server status stands unless the slot is already in the selection,
                        // which is checked next.
                        dto.setStatus(object.getInt("status"));

                        // Marks a slot picked earlier as selected (4) again when its day loads
                        // again. For example, picking 10:00 on one day, moving to the next day and
                        // coming back shows 10:00 still selected.
                        for (int j = 0; j < selectedTimeSlotList.size(); j++) {
                            if (selectedTimeSlotList.get(j).getDateTime().equals(dto.getDateTime())) {
                                dto.setStatus(4);
                                break;
                            }
                        }

                        timeSlotList.add(dto);
                    }
                }

                // invalidateOptionsMenu re-runs onPrepareOptionsMenu, so submit shows only while
                // something is selected.
                populateGridView();
                invalidateOptionsMenu();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over timeSlotList and wires taps. An empty or null list hides the grid
     * and leaves the previous adapter and listener in place.
     */
    private void populateGridView() {
        try {
            if (timeSlotList != null && !timeSlotList.isEmpty()) {
                adapter = new HospitalTimeSlotGridAdapter(context, timeSlotList);
                adapter.notifyDataSetChanged();
                gdMain.setVisibility(View.VISIBLE);
                gdMain.setAdapter(adapter);

                // A tap changes the slot and the selection together through setSlotSelect, then
                // refreshes the summary text and the submit action.
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HospitalTimeSlotDto dto = adapter.getItemAtPosition(position);
                        // status 1 = free, 4 = selected here, 3 = booked (opens the cancel dialog)
                        if (dto.getStatus() == 1) {

                            // Outside internal hospitals only one slot may be selected, so earlier
                            // picks are dropped before the new one is added. Hospitals whose
                            // isInternal is 1 collect several.
                            if (hospitalDto.getIsInternal() != 1){
                                resetSlot();
                            }
                            setSlotSelect(dto, position, 4);
                        } else if (dto.getStatus() == 4) {
                            setSlotSelect(dto, position, 1);
                        } else if (dto.getStatus() == 3) {
                            openCancelAppointmentDialog(dto);
                        }
                        // Runs on every tap, including taps on slots whose status none of the
                        // branches handle.
                        setDescription();

                        invalidateOptionsMenu();
                    }
                });
            } else {
                gdMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the booked slot's day and time with cancel and close actions. Close reloads the day's
     * slots. Cancel sends a status change and leaves the dialog open until the success reply
     * dismisses it.
     */
    private void openCancelAppointmentDialog(final HospitalTimeSlotDto dto) {
        try {
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.hospital_cancel_appointment_dialog_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogLayout);

            TextView tvDetails = (TextView) dialogLayout.findViewById(R.id.tv_details);
            ImageView ivClose = (ImageView) dialogLayout.findViewById(R.id.iv_close);
            Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);

            // Converts the slot's server day string to display form. A parse failure aborts before
            // the dialog is shown.
            tvDetails.setText("Your appointment with " + doctorDto.getDoctorName() + " is at " + HelloEzeConstant.formatDate.format(HelloEzeConstant.dateFormateForShow.parse(dto.getCurrentDate())) + " " + dto.getStartTime());

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAppointmentService(dto);
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appointmentDialog.dismiss();
                    getTimeSlot();
                }
            });

            appointmentDialog = builder.create();
            appointmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the slot's server day, raw start time and doctor resource with status 3, encrypted, as
     * a visitor status change; the reply returns on the handler. Offline, only a toast is shown.
     */
    private void cancelAppointmentService(HospitalTimeSlotDto dto) {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appointmentDate", dto.getCurrentDate());
                jsonObject.put("startTime", dto.getServerStartTime());
                jsonObject.put("resourceId", doctorDto.getResourceId());
                jsonObject.put("status", 3);

                JSONObject encryptedObject = CommonClass.getEncryptedObject(context, jsonObject);

                showProgressDialog("Please wait...");

                NetworkHandler.changeHospitalVisitorStatus(TAG, handler, token, encryptedObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success it shows the server message, closes the open dialog and reloads the day so the
     * slot's new status appears. A false status does nothing, so the dialog stays open.
     */
    private void parseChangeVisitorStatusSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (appointmentDialog != null && appointmentDialog.isShowing()) {
                    appointmentDialog.dismiss();
                }
                getTimeSlot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDescription() {
        try {
            if (selectedTimeSlotList != null && !selectedTimeSlotList.isEmpty()) {
                tvDescription.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.VISIBLE);

                String message = "You have Selected " + selectedTimeSlotList.size() + "Appointments @";

                for (HospitalTimeSlotDto dto : selectedTimeSlotList) {
                    message = message + dto.getStartTime() + ", ";
                }

                String msg = message.trim();

                message = msg.substring(0, msg.length() - 1);
                tvDescription.setText(message.trim());
            } else {
                tvDescription.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 4 adds the slot to the selection. Status 1 removes the first entry with the same
     * dateTime key. In both cases the slot takes the new status and the grid is redrawn.
     */
    private void setSlotSelect(final HospitalTimeSlotDto dto, int position, int slotStatus) {
        try {
            if (slotStatus == 4) {
                selectedTimeSlotList.add(dto);
            } else if (slotStatus == 1) {
                for (int i = 0; i < selectedTimeSlotList.size(); i++) {
                    if (selectedTimeSlotList.get(i).getDateTime().equals(dto.getDateTime())) {
                        selectedTimeSlotList.remove(i);
                        break;
                    }
                }
            }
            dto.setStatus(slotStatus);
            timeSlotList.set(position, dto);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole selection, then returns every slot marked 4 on the shown day to 1.
     * Selected slots on other days only leave the list; their grid marks reset when that day
     * reloads.
     */
    private void resetSlot() {
        try {
            selectedTimeSlotList.clear();
            for (int i = 0; i < timeSlotList.size(); i++) {
                HospitalTimeSlotDto slotDto = timeSlotList.get(i);
                if (slotDto.getStatus() == 4) {
                    slotDto.setStatus(1);
                    timeSlotList.set(i, slotDto);
                    adapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the date arrows, the clear link, the special-appointment button and the header date
     * picker. Every date change passes through setDate, which reloads the slots.
     */
    private void handleUiElement() {
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back only while currentDate is later than now, so earlier days are never
                // shown. Because currentDate keeps the time of day it was created with, for
                // example 09:00 seen at 09:05, a shown tomorrow can step back once to today but no
                // further.
                if (currentDate.after(Calendar.getInstance())) {
                    currentDate.add(Calendar.DATE, -1);
                    setDate();
                }
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward steps have no upper limit.
                currentDate.add(Calendar.DATE, 1);
                setDate();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary and the link are hidden here because resetSlot does not touch them.
                resetSlot();
                tvDescription.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });

        tvSpecialAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpecialAppointmentDialog();
            }
        });

        tvDateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the picker result as being for the header before the dialog opens.
                isDateTitle = true;
                showDatePickerDialog(currentDate);
            }
        });
    }

    /**
     * Books a free date and time for a named visitor instead of a grid slot. The date comes from
     * appointmentDate through the date-then-time picker chain and is sent with specialFlag set and
     * no slot.
     */
    private void openSpecialAppointmentDialog() {
        try {
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.hospital_special_appointment_dialog_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogLayout);

            // tvDateTime and tvCountryCode are fields so that the picker and country callbacks can
            // update this dialog after it is shown.
            tvDateTime = (TextView) dialogLayout.findViewById(R.id.tv_date_time);
            final EditText etName = (EditText) dialogLayout.findViewById(R.id.et_name);
            tvCountryCode = (TextView) dialogLayout.findViewById(R.id.tv_isd);
            final EditText etMobile = (EditText) dialogLayout.findViewById(R.id.et_mobile);
            Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);
            Button btnSubmit = (Button) dialogLayout.findViewById(R.id.btn_submit);

            updateDateTime();

            // Starts with the last chosen or location-matched code.
            tvCountryCode.setText(selectedCountryCode);

            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCountrySelectDialog();
                }
            });

            tvDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDateTitle = false;
                    // Opens the date picker on appointmentDate. onDateSet then continues to the
                    // time picker.
                    showDatePickerDialog(appointmentDate);
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks in order the name, the code, and a mobile number of at least four
                    // characters after trimming; only the first failing check is reported. The
                    // values passed on are the raw texts, not the trimmed ones.
                    if (etName.getText().toString().trim().length() > 0) {
                        if (tvCountryCode.getText().toString().trim().length() > 0) {
                            if (etMobile.getText().toString().trim().length() > 0) {
                                if (etMobile.getText().toString().trim().length() >= 4) {
                                    // Set before the call because takeAppointmentService reads it
                                    // to take the date from appointmentDate instead of the null
                                    // slot.
                                    specialFlag = true;
                                    takeAppointmentService(tvCountryCode.getText().toString(), etMobile.getText().toString(), etName.getText().toString(), null);
                                } else {
                                    etMobile.setError("Wrong Entry");
                                }
                            } else {
                                etMobile.setError("Required");
                            }
                        } else {
                            Toast.makeText(context, "Please Select Country Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etName.setError("Required");
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also drops every pending grid selection and reloads the day.
                    appointmentDialog.dismiss();
                    selectedTimeSlotList.clear();
                    setDescription();
                    getTimeSlot();
                }
            });

            appointmentDialog = builder.create();
            appointmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both tvDateTime and appointmentDate to be set. It runs when the special dialog opens
     * and after each time pick.
     */
    private void updateDateTime() {
        try {
            String msg = dateFormat.format(appointmentDate.getTime());
            tvDateTime.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The minimum date is today, so past days cannot be picked for the header or for the special
     * appointment. The month passes straight through from the Calendar field.
     */
    private void showDatePickerDialog(Calendar calendar) {
        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            datePickerDialog.setMinDate(Calendar.getInstance());
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by isDateTitle. A header date reloads the slots through setDate. A
     * special-appointment date keeps its time and continues to the time picker.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {

            if (isDateTitle) {
                // set(year, month, day) keeps the time of day already stored in currentDate.
                currentDate.set(year, monthOfYear, dayOfMonth);
                setDate();
            } else {
                appointmentDate.set(year, monthOfYear, dayOfMonth);
                showTimePickerDialog(appointmentDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens in 24-hour mode at appointmentDate's current hour and minute, without seconds.
     * onTimeSet receives the result.
     */
    private void showTimePickerDialog(Calendar calendar) {
        try {
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            timePickerDialog.enableSeconds(false);
            timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only hour and minute. The date just set and the seconds stay as they are.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        try {
            appointmentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            appointmentDate.set(Calendar.MINUTE, minute);
            updateDateTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets appointmentDate to now, shows the new day in the header and reloads its slots. A
     * special date picked earlier is therefore replaced whenever the day changes.
     */
    private void setDate() {
        try {
            appointmentDate = Calendar.getInstance();
            // This local string feeds only the header. The field date is set in getTimeSlot with
            // the server format.
            String date = dateFormat1.format(currentDate.getTime());
            tvDateTitle.setText(date);
            getTimeSlot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu call. Save is always hidden, and submit appears only
     * while at least one slot is selected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem submit = menu.findItem(R.id.submit);
        MenuItem save = menu.findItem(R.id.save);

        save.setVisible(false);

        if (selectedTimeSlotList != null && !selectedTimeSlotList.isEmpty()) {
            submit.setVisible(true);
        } else {
            submit.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Starts the booking chain with specialFlag cleared, then asks for location. The form is
     * already open by then, so a code found by the location lookup reaches only dialogs opened
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit) {
            specialFlag = false;
            openTakeAppointmentDialog();
            getLocationPermission();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the booking form for the first selected slot. After each successful booking the slot
     * is removed and this method runs again for the next one, so slots are booked one at a time in
     * selection order. With an empty selection, get(0) throws and the error is only logged.
     */
    private void openTakeAppointmentDialog() {
        try {
            final HospitalTimeSlotDto dto = selectedTimeSlotList.get(0);
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.hospital_appointment_dialog_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogLayout);

            TextView tvDetails = (TextView) dialogLayout.findViewById(R.id.tv_date_time);
            final EditText etName = (EditText) dialogLayout.findViewById(R.id.et_name);
            tvCountryCode = (TextView) dialogLayout.findViewById(R.id.tv_isd);
            final EditText etMobile = (EditText) dialogLayout.findViewById(R.id.et_mobile);
            Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);
            Button btnSubmit = (Button) dialogLayout.findViewById(R.id.btn_submit);

            tvDetails.setText(HelloEzeConstant.formatDate.format(HelloEzeConstant.dateFormateForShow.parse(dto.getCurrentDate())) + " " + dto.getStartTime());

            // For non-internal hospitals the form is prefilled from stored profile values, and the
            // stored ISD replaces selectedCountryCode. Internal hospitals start with empty fields
            // and the current code.
            if (hospitalDto.getIsInternal() == 0) {
                etName.setText(preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
                tvCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
                etMobile.setText(preferenceHelper.GetValueFromSharedPrefs("USER_MOBILE"));
                selectedCountryCode = preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE");
            }

            // Applied after the prefill, so both paths end with selectedCountryCode in the field.
            tvCountryCode.setText(selectedCountryCode);

            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCountrySelectDialog();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etName.getText().toString().trim().length() > 0) {
                        if (tvCountryCode.getText().toString().trim().length() > 0) {
                            if (etMobile.getText().toString().trim().length() > 0) {
                                if (etMobile.getText().toString().trim().length() >= 4) {
                                    // Books this form's slot. specialFlag is still false from the
                                    // submit action.
                                    takeAppointmentService(tvCountryCode.getText().toString(), etMobile.getText().toString(), etName.getText().toString(), dto);
                                } else {
                                    etMobile.setError("Wrong Entry");
                                }
                            } else {
                                etMobile.setError("Required");
                            }
                        } else {
                            Toast.makeText(context, "Please Select Country Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etName.setError("Required");
                    }

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel abandons all remaining selected slots, not only the one shown, and
                    // reloads the day.
                    appointmentDialog.dismiss();
                    selectedTimeSlotList.clear();
                    setDescription();
                    getTimeSlot();
                }
            });

            appointmentDialog = builder.create();
            appointmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the booking request with doctor, hospital and visitor fields plus a day and a start
     * time that depend on specialFlag, encrypts it and sends it; the reply returns on the handler.
     * Offline, nothing happens and no message is shown.
     */
    private void takeAppointmentService(String isd, String mobile, String name, HospitalTimeSlotDto dto) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {

                JSONObject requestObject = new JSONObject();

                // specialFlag must match the caller. When it is true, dto may be null and is not
                // read.
                if (specialFlag) {
                    requestObject.put("appointmentDate", HelloEzeConstant.dateFormateForShow.format(appointmentDate.getTime()));
                    requestObject.put("startTime", "" + HelloEzeConstant.formatTime1.format(appointmentDate.getTime()));
                } else {
                    requestObject.put("appointmentDate", dto.getCurrentDate());
                    requestObject.put("startTime", "" + dto.getServerStartTime());
                }

                requestObject.put("resourceId", doctorDto.getResourceId());
                requestObject.put("HEMasterId", hospitalDto.getHeMasterId());
                requestObject.put("name", "" + name);
                requestObject.put("mobileISD", isd);
                requestObject.put("mobileNumber", mobile);

                JSONObject jsonObject = CommonClass.getEncryptedObject(context, requestObject);

                showProgressDialog("Please Wait...");
                NetworkHandler.bookAppointment(TAG, handler, jsonObject, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message for both success and failure. Only a true status closes the dialog
     * and continues.
     */
    private void parseBookAppointmentSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {

                    if (appointmentDialog != null && appointmentDialog.isShowing()) {
                        appointmentDialog.dismiss();
                    }

                    // A special booking simply reloads. A slot booking removes the head of the
                    // selection, the slot just booked, then either opens the next form or, when
                    // none remain, hides the summary and reloads. For example, with three slots
                    // selected, two more forms follow before the reload.
                    if (specialFlag) {
                        getTimeSlot();
                    } else {
                        selectedTimeSlotList.remove(0);
                        if (selectedTimeSlotList.isEmpty()) {
                            setDescription();
                            getTimeSlot();
                        } else {
                            openTakeAppointmentDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * From API level M on, fine location is requested at runtime when it is missing, and the
     * result continues in onRequestPermissionsResult. Otherwise getLocation runs directly.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the current position into selectedCountryName, then loads the country list
     * so the name can set selectedCountryCode. When location is not available, the tracker's
     * settings alert is shown instead.
     */
    private void getLocation() {
        GPSTracker tracker = new GPSTracker(context);
        if (tracker.canGetLocation()) {
            double latitude = tracker.getLatitude();
            double longitude = tracker.getLongitude();
            // Both coordinates must be non-zero; a zero in either is treated as no position.
            if (latitude != 0 && longitude != 0) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }

        } else {
            tracker.showSettingsAlert();
        }

        // The name becomes a code only if the list loads now. Once countryList exists, a later
        // name no longer changes the code.
        if (countryList == null) {
            getCountryList();
        }
    }

    /**
     * A granted request rechecks the permission before reading location, and the recheck also
     * accepts coarse location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // Any result other than a single grant keeps the current country and only builds
                // the country list.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                getLocation();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (countryList == null) getCountryList();
                }
                break;
        }
    }

    /**
     * Returns the country name of the first geocoder match. It returns an empty string when lookup
     * fails or finds nothing, since get(0) on an empty list throws and is caught, and it may
     * return null when the match has no country; getCountryList handles both.
     */
    private String getAddressFromLatLng(double lat, double lng) {
        String address = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);

            Address addressObject = addressList.get(0);
            address = addressObject.getCountryName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Loads the country list. When a location country name is known, it sets selectedCountryCode
     * from the first entry whose name matches, ignoring case; no match leaves the code unchanged.
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();

            for (CountryDto dto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0) {
                    if (selectedCountryName.equalsIgnoreCase(dto.getCountryName())) {
                        selectedCountryCode = dto.getCountryCode();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a searchable country list that writes into tvCountryCode. A picker still showing is
     * closed first, and the list is loaded if needed.
     */
    private void openCountrySelectDialog() {
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }

        if (countryList == null) {
            getCountryList();
        }

        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);

        final EditText etSearchInput = (EditText) dialogLayout.findViewById(R.id.et_search_input);
        lvCountry = (ListView) dialogLayout.findViewById(R.id.lv_country);
        Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);

        // lvCountry must be assigned before this call, which builds the adapter over the full
        // list.
        populateCountrySelectListView();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Non-blank input filters the current adapter. Blank input rebuilds the adapter
                // over the full list instead of clearing the filter.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(charSequence.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySelectDialog.dismiss();
            }
        });

        countrySelectDialog = builder.create();
        countrySelectDialog.show();
    }

    /**
     * Does nothing when the country list is empty, leaving the list view without an adapter.
     */
    private void populateCountrySelectListView() {
        if (!countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tapped row from the adapter rather than from countryList, since
                    // the shown list may be filtered.
                    CountryDto dto = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(dto.getCountryCode());
                    // Reads the code back from the field, trimmed, so both dialogs reuse it the
                    // next time they open.
                    selectedCountryCode = tvCountryCode.getText().toString().trim();

                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }
                    // Closes the keyboard that the search field may have left open.
                    hideKeyboard();
                }
            });
        }
    }

    /**
     * Acts only when some view has focus; otherwise nothing is hidden.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
