/*
 * Shows one meeting-room booking and submits it as a form. The booking is either a new one handed
 * over by the booking screen or a saved one rebuilt from the JSON stored for the message. onCreate
 * wires the views, then getIntentValue fills roomBookingDto, and setUpUiElement copies it into the
 * views. disableLayout then decides whether the viewer may edit or only read, and that choice
 * drives which menu item appears. Submit or Save runs validate and saveTaskService, which builds a
 * JSON body from the dto and the edited fields and passes it to HelloEzeMethod.submitForm. A
 * location lookup picks a default dialing code, and call buttons dial the booker or the contact
 * phone.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.RoomBookingDto;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingRoomBookedViewActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = "MeetingRoomBookedViewActivity";
    /**
     * Request code for the location permission. The call permission uses the literal 123, and
     * onRequestPermissionsResult tells the two apart by these codes.
     */
    private static final int REQUEST_CODE_LOCATION = 101;
    private Context context = this;
    private TextView tvName, tvBookedBy, tvStartTime, tvEndTime, tvNoteTitle, tvAltBookedFor, tvAltPhone, tvCountryCode,
            tvAltNote, tvStatusMessage, tvHelpForm;
    private EditText etBookedFor, etPhone, etNote;
    /**
     * phone holds the contact's ISD code joined to the number, and bookedByPhone holds the
     * creator's number; both are set only for a saved booking. selectedCountryCode keeps "+91"
     * unless the device's country matches an entry in the country list or the user picks one in
     * the dialog.
     */
    private String phone, bookedByPhone,selectedCountryCode="+91",selectedCountryName="";
    private ImageButton ibBookedBy, ibPhone;
    private RadioGroup rgStatus;
    private RadioButton rbBooked, rbReleased;
    private LinearLayout lnBookedFor, lnPhone, lnNote, lnStatus, lnChangeLog, lnHelpForm;
    private ListView lvCountry;
    private RoomBookingDto roomBookingDto;
    private ArrayList<CountryDto> countryList;
    private MenuItem menuSubmit, menuSave;
    /**
     * learnMessageId holds JSON array text that saveTaskService parses into keywordList; changeLog
     * is sent as is and is reset to "" by checkForEdit.
     */
    private String learnMessageId, changeLog = "";
    private MessageDto messageDto;
    /**
     * callVal records which call button was pressed (0 = booked by, 1 = phone) so that a granted
     * call permission can redial the same number.
     */
    private int groupId, transId, callVal;
    /**
     * taskStatus is the status value sent on submit and is kept in step with the radio group;
     * submittedToNextLevel is only read from stored JSON.
     */
    private int taskStatus, submittedToNextLevel;
    /**
     * buttonVisible true means read-only, and onPrepareOptionsMenu then hides both Submit and
     * Save. showUpdate marks a booking loaded from stored data, which shows Save instead of
     * Submit.
     */
    private boolean buttonVisible, isEdit, showUpdate, submitFlag;
    /**
     * parentId "0" marks a booking that has not been saved before; saveTaskService attaches
     * keywordList only in that case.
     */
    private String parentId = "0", helpCode, formTitle;
    private AlertDialog countrySelectDialog;
    private CountryAdapter countryAdapter;
    private MessageDbHelper messageDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_booked_view);

        // The form title is read before initToolbar because the toolbar title is built from it.
        HelloEzeFormDto helloEzeFormDto1 = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto1.getFormName();

        initToolbar();
        // Views must be found before handleUiElement attaches listeners to them.
        initialiseUiElement();
        handleUiElement();
        // 3 = booked
        taskStatus = 3;

        getIntentValue();
        // Runs last: getCountryList writes selectedCountryCode into tvCountryCode, which replaces
        // the ISD code that setUpUiElement put there.
        getLocationPermission();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar_edit_field = findViewById(R.id.toolbar);
            // Html.fromHtml renders any markup in the form name, so a title such as "Room &amp;
            // Desk" shows as "Room & Desk".
            toolbar_edit_field.setTitle(Html.fromHtml(formTitle));
            MeetingRoomBookedViewActivity.this.setSupportActionBar(toolbar_edit_field);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar_edit_field.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar_edit_field.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseUiElement() {
        try {
            tvName = findViewById(R.id.tv_name);
            tvBookedBy = findViewById(R.id.tv_booked_by);
            lnBookedFor = findViewById(R.id.ln_booked_for);
            etBookedFor = findViewById(R.id.et_booked_for);
            tvAltBookedFor = findViewById(R.id.tv_alt_booked_for);
            lnPhone = findViewById(R.id.ln_phone);
            tvCountryCode = findViewById(R.id.tv_country_code);
            etPhone = findViewById(R.id.et_phone);
            tvAltPhone = findViewById(R.id.tv_alt_phone);
            ibBookedBy = findViewById(R.id.ib_booked_by);
            ibPhone = findViewById(R.id.ib_phone);
            tvStartTime = findViewById(R.id.tv_start_time);
            tvEndTime = findViewById(R.id.tv_end_time);
            tvNoteTitle = findViewById(R.id.tv_note_title);
            lnNote = findViewById(R.id.ln_note);
            etNote = findViewById(R.id.et_note);
            tvAltNote = findViewById(R.id.tv_alt_note);
            lnStatus = findViewById(R.id.ln_status);
            rgStatus = findViewById(R.id.rg_status);
            rbBooked = findViewById(R.id.rb_booked);
            rbReleased = findViewById(R.id.rb_released);
            tvStatusMessage = findViewById(R.id.tv_status_message);
            lnChangeLog = findViewById(R.id.ln_change_log);
            lnHelpForm = findViewById(R.id.ln_help_form);
            tvHelpForm = findViewById(R.id.tv_help_form);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            messageDbHelper = new MessageDbHelper(context);

            // A roomBookingDto extra means a fresh booking from the booking screen. Without it the
            // booking is rebuilt from the form data stored locally for this message.
            if (intent.hasExtra("roomBookingDto")) {
                roomBookingDto = (RoomBookingDto) intent.getSerializableExtra("roomBookingDto");
                setUpUiElement();
            } else {
                getFormTransactionData();
            }

            // The help row appears only when both the help code and the help title are non-blank;
            // either one missing or whitespace hides it.
            if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0 &&
                    helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0) {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode = helloEzeFormDto.getHelpCode();
            } else {
                lnHelpForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFormTransactionData() {
        // The stored form JSON is reached in two steps: the local message id gives the local form
        // transaction id, and that id gives the JSON text.
        int localFormTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String s = messageDbHelper.getTransactionFormData(localFormTransactionId);
        // Null or blank data hides the change-log row and leaves roomBookingDto null, so
        // setUpUiElement is not called from here.
        if (s != null && s.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(s);

                roomBookingDto = new RoomBookingDto();

                // Every key below follows one rule: a missing or JSON-null value becomes "" for
                // strings and 0 for numbers. Dates pass through CommonClass.getDate before they
                // are shown. If any parse throws, the catch skips setUpUiElement and showUpdate,
                // and the dto keeps only the fields set so far.
                if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")) {
                    roomBookingDto.setCreatedDate(CommonClass.getDate(jsonObject.getString("createdDate")));
                } else {
                    roomBookingDto.setCreatedDate("");
                }

                if (jsonObject.has("transId") && !jsonObject.isNull("transId")) {
                    transId = jsonObject.getInt("transId");
                    roomBookingDto.setTransId(jsonObject.getInt("transId"));
                } else {
                    roomBookingDto.setTransId(0);
                }

                if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                    roomBookingDto.setStatus(jsonObject.getInt("status"));
                    taskStatus = jsonObject.getInt("status");
                } else {
                    roomBookingDto.setStatus(0);
                }

                if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                    roomBookingDto.setParentId(jsonObject.getString("parentId"));
                    parentId = jsonObject.getString("parentId");
                } else {
                    // With no parentId the booking counts as new ("0"), so saveTaskService will
                    // attach keywordList on the next submit.
                    roomBookingDto.setParentId("");
                    parentId = "0";
                }


                if (jsonObject.has("roomId") && !jsonObject.isNull("roomId")) {
                    roomBookingDto.setRoomId(jsonObject.getInt("roomId"));
                } else {
                    roomBookingDto.setRoomId(0);
                }

                if (jsonObject.has("roomName") && !jsonObject.isNull("roomName")) {
                    roomBookingDto.setTitle(jsonObject.getString("roomName"));
                } else {
                    roomBookingDto.setTitle("");
                }

                if (jsonObject.has("bookedBy") && !jsonObject.isNull("bookedBy")) {
                    roomBookingDto.setBookedBy(jsonObject.getString("bookedBy"));
                } else {
                    roomBookingDto.setBookedBy("");
                }

                if (jsonObject.has("bookedFor") && !jsonObject.isNull("bookedFor")) {
                    roomBookingDto.setBookedFor(jsonObject.getString("bookedFor"));
                } else {
                    roomBookingDto.setBookedFor("");
                }

                if (jsonObject.has("createdBy") && !jsonObject.isNull("createdBy")) {
                    roomBookingDto.setCreatedBy(jsonObject.getString("createdBy"));
                } else {
                    roomBookingDto.setCreatedBy("");
                }

                if (jsonObject.has("createdUserId") && !jsonObject.isNull("createdUserId")) {
                    roomBookingDto.setCreatedUserId(jsonObject.getString("createdUserId"));
                } else {
                    roomBookingDto.setCreatedUserId("");
                }

                if (jsonObject.has("endTime") && !jsonObject.isNull("endTime")) {
                    roomBookingDto.setEndTime(CommonClass.getDate(jsonObject.getString("endTime")));
                } else {
                    roomBookingDto.setEndTime("");
                }

                if (jsonObject.has("isdPhone") && !jsonObject.isNull("isdPhone")) {
                    roomBookingDto.setIsdPhone(jsonObject.getString("isdPhone"));
                } else {
                    roomBookingDto.setIsdPhone("");
                }

                if (jsonObject.has("notes") && !jsonObject.isNull("notes")) {
                    roomBookingDto.setNotes(jsonObject.getString("notes"));
                } else {
                    roomBookingDto.setNotes("");
                }

                if (jsonObject.has("phone") && !jsonObject.isNull("phone")) {
                    roomBookingDto.setPhone(jsonObject.getString("phone"));
                } else {
                    roomBookingDto.setPhone("");
                }

                if (jsonObject.has("startTime") && !jsonObject.isNull("startTime")) {
                    roomBookingDto.setStartTime(CommonClass.getDate(jsonObject.getString("startTime")));
                } else {
                    roomBookingDto.setStartTime("");
                }

                if (jsonObject.has("submittedToNextLevel") && !jsonObject.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = jsonObject.getInt("submittedToNextLevel");
                }

                setUpUiElement();
                // Set only after a successful rebuild, so onPrepareOptionsMenu offers Save instead
                // of Submit for a stored booking.
                showUpdate = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lnChangeLog.setVisibility(View.GONE);
        }
    }

    private void setUpUiElement() {
        try {
            // Runs first so the visibility of each row and the read-only flag are settled before
            // the texts are filled in.
            disableLayout();

            tvName.setText(roomBookingDto.getTitle());
            // Until a saved status overrides it, the booked-for field starts with the booker's
            // name, and the phone starts with the user's own ISD code and mobile from preferences.
            etBookedFor.setText(roomBookingDto.getBookedBy());


            tvCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
            etPhone.setText(preferenceHelper.GetValueFromSharedPrefs("USER_MOBILE"));

            // Status 0 means a new booking, so the defaults above stay and the radio group is set
            // to booked (3). Any other status shows the saved values in both the editable fields
            // and the read-only texts.
            if (roomBookingDto.getStatus() != 0) {
                etBookedFor.setText(roomBookingDto.getBookedFor());
                tvAltBookedFor.setText(roomBookingDto.getBookedFor());

                // The saved ISD code and phone replace the user's own only when a phone was
                // stored; a blank stored phone keeps the preference values in the fields.
                if (roomBookingDto.getPhone() != null && roomBookingDto.getPhone().trim().length() > 0) {
                    tvCountryCode.setText(roomBookingDto.getIsdPhone());
                    etPhone.setText(roomBookingDto.getPhone());

                }

                tvAltPhone.setText(roomBookingDto.getIsdPhone() + roomBookingDto.getPhone());

                etNote.setText(roomBookingDto.getNotes());
                tvAltNote.setText(roomBookingDto.getNotes());

                tvStatusMessage.setVisibility(View.VISIBLE);
                setTaskStatus(roomBookingDto.getStatus());
                setUpStatusMessage(roomBookingDto.getStatus(), roomBookingDto.getCreatedDate());
                bookedByPhone = roomBookingDto.getCreatedByPhone();
                phone = roomBookingDto.getIsdPhone() + roomBookingDto.getPhone();
            } else {
                setTaskStatus(3);
            }

            tvBookedBy.setText(roomBookingDto.getBookedBy());
            tvStartTime.setText(roomBookingDto.getStartTime());
            tvEndTime.setText(roomBookingDto.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-only mode applies only when the booking is saved (status not 0) and its creator differs
     * from the MasterID stored in preferences. In that mode the editable rows give way to plain
     * texts and the status group is hidden. The note title is hidden as well when there are no
     * notes.
     */
    private void disableLayout() {
        if (roomBookingDto.getStatus() != 0 && !roomBookingDto.getCreatedUserId().equals(new PreferenceHelper(context).GetValueFromSharedPrefs("MasterID"))) {
            lnBookedFor.setVisibility(View.GONE);
            tvAltBookedFor.setVisibility(View.VISIBLE);

            lnPhone.setVisibility(View.GONE);
            tvAltPhone.setVisibility(View.VISIBLE);

            if (roomBookingDto.getNotes().trim().length() > 0) {
                lnNote.setVisibility(View.GONE);
                tvAltNote.setVisibility(View.VISIBLE);
            } else {
                tvNoteTitle.setVisibility(View.GONE);
                lnNote.setVisibility(View.GONE);
            }

            lnStatus.setVisibility(View.GONE);
            buttonVisible = true;
        } else {
            // A new booking or one made by the current user hides both call buttons, because the
            // person being called is the user.
            if (roomBookingDto.getStatus() == 0 || roomBookingDto.getCreatedUserId().equals(new PreferenceHelper(context).GetValueFromSharedPrefs("MasterID"))) {
                ibBookedBy.setVisibility(View.INVISIBLE);
                ibPhone.setVisibility(View.INVISIBLE);
            }
            buttonVisible = false;
        }
        // Makes the menu be prepared again so onPrepareOptionsMenu reads the new buttonVisible
        // value.
        invalidateOptionsMenu();
    }

    private void handleUiElement() {
        // setTaskStatus checks a radio button programmatically, which also fires this listener, so
        // taskStatus follows both user taps and loaded data.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 3 = booked, 8 = released
                switch (checkedId) {
                    case R.id.rb_booked:
                        taskStatus = 3;
                        break;
                    case R.id.rb_released:
                        taskStatus = 8;
                        break;
                }
            }
        });

        ibBookedBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCall(bookedByPhone, 0);
            }
        });

        ibPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCall(phone, 1);
            }
        });

        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountrySelectDialog();
            }
        });

        lnHelpForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchFormHelpActivity();
            }
        });

        lnChangeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchFormChangeLogActivity();
            }
        });
    }

    /**
     * With CALL_PHONE granted it dials straight away through ACTION_CALL. Otherwise it only asks
     * for the permission, and onRequestPermissionsResult dials afterwards using callVal.
     */
    private void onCall(String phone, int i) {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        callVal = i;
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone));
            context.startActivity(callIntent);
        }
    }

    private void launchFormChangeLogActivity() {
        Intent changeLogIntent = new Intent(context, FormChangeLogActivity.class);
        // The change log is fetched by parentId and this form's id, so a new booking ("0") has no
        // history to show.
        changeLogIntent.putExtra("parentId", parentId);
        changeLogIntent.putExtra("formId", HelloEzeConstant.FORM_MEETING_ROOM_BOOKING);
        startActivity(changeLogIntent);
    }

    private void launchFormHelpActivity() {
        Intent informationFinderIntent = new Intent(context, InformationFinderActivity.class);
        informationFinderIntent.putExtra("groupId", groupId);
        informationFinderIntent.putExtra("helpCode", helpCode);
        context.startActivity(informationFinderIntent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuSubmit = menu.findItem(R.id.submit);
        menuSave = menu.findItem(R.id.save);
        if (!buttonVisible) {
            if (showUpdate) {
                menuSubmit.setVisible(false);
                menuSave.setVisible(true);
            } else {
                menuSubmit.setVisible(true);
                menuSave.setVisible(false);
            }
        } else {
            menuSubmit.setVisible(false);
            menuSave.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id) {
            case R.id.submit:
                // submitFlag blocks a second submission from repeated taps. saveTaskService()
                // clears it again when validation or the submission fails, so the user can correct
                // the fields and retry.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;

            case R.id.save:
                // checkForEdit clears changeLog and sets isEdit before the branch below reads it.
                checkForEdit();

                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    // HelloEzeFormActivity.fa is a static reference to the form-list screen,
                    // closed together with this one when it exists.
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkForEdit() {
        changeLog = "";
        isEdit = true;
    }

    private void saveTaskService() {
        // A failed validation only clears submitFlag, so the menu item works again after the user
        // fixes the field.
        if (validate()) {
            try {
                String formTitle = this.formTitle;

                JSONObject jsonObject = new JSONObject();

                // The learned keywords go with the submission only for a new booking, and they are
                // also recorded through WelvoRiaCommonClass under this form's id. An existing
                // booking (parentId not "0") is sent without them.
                if (parentId.equals("0")) {
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        jsonObject.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context,groupId,new JSONArray(learnMessageId),HelloEzeConstant.FORM_MEETING_ROOM_BOOKING);
                    }
                }

                jsonObject.put("formTitle",this.formTitle);
                jsonObject.put("changeLog", changeLog);

                jsonObject.put("groupId", groupId);
                jsonObject.put("status", taskStatus);
                jsonObject.put("parentId", parentId);

                // Room id, room name and bookedBy come from the dto and cannot be edited here.
                // bookedFor, phone, ISD code and notes come from the on-screen fields, so edits
                // made in them are what gets sent.
                jsonObject.put("roomId", roomBookingDto.getRoomId());
                jsonObject.put("roomName", roomBookingDto.getTitle());

                jsonObject.put("accessUserType", 0);
                jsonObject.put("bookedBy", roomBookingDto.getBookedBy());
                jsonObject.put("bookedFor", etBookedFor.getText().toString().trim());
                jsonObject.put("phone", etPhone.getText().toString());
                jsonObject.put("isdPhone", tvCountryCode.getText().toString().trim());

                // If getHelloEzeUTCDate throws, the catch below reports it. The form is not
                // submitted and the activity stays open.
                jsonObject.put("startTime", CommonClass.getHelloEzeUTCDate(roomBookingDto.getStartTime()));
                jsonObject.put("endTime", CommonClass.getHelloEzeUTCDate(roomBookingDto.getEndTime()));
                jsonObject.put("notes", etNote.getText().toString());

                // After the form is handed to submitForm, both screens that led here are closed
                // through their static references, and then this activity closes.
                new HelloEzeMethod(context).submitForm(jsonObject, groupId,formTitle, HelloEzeConstant.FORM_MEETING_ROOM_BOOKING, messageDto);

                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }

                if (MeetingRoomBookingActivity.fa != null) {
                    MeetingRoomBookingActivity.fa.finish();
                }

                finish();
            } catch (Exception e) {
                e.printStackTrace();
                submitFlag = false;
                Toast.makeText(context, "Unable to submit the form.", Toast.LENGTH_SHORT).show();
            }
        } else {
            submitFlag = false;
        }
    }

    /**
     * Checks stop at the first failure, so only one error shows at a time. For example, "98765"
     * passes the empty check but has length 5, which is under 10, so it gets "Invalid Phone No.".
     * The length counts only the number typed, without the ISD code.
     */
    private boolean validate() {
        if (etBookedFor.getText().toString().trim().length() == 0) {
            etBookedFor.setError("Required!");
            return false;
        }

        if (etPhone.getText().toString().trim().length() == 0) {
            etPhone.setError("Required!");
            return false;
        }

        if (etPhone.getText().toString().length() < 10) {
            etPhone.setError("Invalid Phone No.");
            return false;
        }

        return true;
    }

    private void setTaskStatus(int taskStatus) {
        // Only 3 and 8 map to radio buttons. Any other status leaves the group as it was.
        switch (taskStatus) {
            case 3:
                rbBooked.setChecked(true);
                break;

            case 8:
                rbReleased.setChecked(true);
                break;
        }
    }

    private void setUpStatusMessage(int taskStatus, String dateTime) {
        // The date shown is the booking's createdDate for both states. For example, status 8 with
        // "12 Mar 2019 10:00" gives "Released as on 12 Mar 2019 10:00". Other statuses leave the
        // message text unset.
        switch (taskStatus) {
            case 3:
                String approveMsg = "Booked on " + dateTime;
                showStatusMessage(approveMsg);
                break;

            case 8:
                String releaseMsg = "Released as on " + dateTime;
                showStatusMessage(releaseMsg);
                break;
        }
    }

    private void showStatusMessage(String msg) {
        tvStatusMessage.setText(msg);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    //-------------------- Location Permission
    private void getLocationPermission() {
        try {
            // Before Android M the permission is granted at install, so the location is read at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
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

    private void getLocation() {
        GPSTracker gpsTracker = new GPSTracker(context);
        // Without a location source GPSTracker shows its settings prompt, and the dialing code
        // stays "+91" unless the list lookup below changes it.
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            // A coordinate of exactly 0 is treated as no fix, and no geocoding is done for it.
            if(latitude != 0 && longitude != 0){
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }

        // The country list is loaded at most once here; populateCountrySelectListView loads it
        // later if this never ran.
        if (countryList == null) {
            getCountryList();
        }
    }

    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();

            // The geocoder's country name is compared case-insensitively with each entry, and the
            // first match sets the code. For example, "india" matches "India" and gives that
            // entry's code. With no name or no match the current selectedCountryCode stays.
            for (CountryDto countryDto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0) {
                    if (selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                        selectedCountryCode = countryDto.getCountryCode();
                        break;
                    }
                }
            }

            if(tvCountryCode != null){
                tvCountryCode.setText(selectedCountryCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // A denied location request is not asked again, and the country code keeps its value.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The grant is checked again against fine or coarse location before
                        // reading the position. On SDK levels below 23 nothing happens here, which
                        // is harmless because the request itself is only made from M upward.
                        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        } else {
                            getLocation();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 123) {
            // A granted call permission retries the same call through onCall, which now passes the
            // check and dials the number chosen by callVal.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (callVal == 0) {
                        onCall(bookedByPhone, callVal);
                    } else if (callVal == 1) {
                        onCall(phone, callVal);
                    }
                }
            }
        }
    }

    private String getAddressFromLatLng(double latitude, double longitude) {
        String countryName = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // At most one address is asked for. An empty result makes get(0) throw, and the catch
            // returns "", so no country is matched.
            List<Address> address = geocoder.getFromLocation(latitude, longitude, 1);
            countryName = address.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryName;
    }

    private void openCountrySelectDialog() {
        // Any dialog still showing is closed first so that only one country dialog is open at a
        // time. lvCountry is then pointed at the new dialog's list.
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }

        View v = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(v);

        EditText etSearchInput = v.findViewById(R.id.et_search_input);
        lvCountry = v.findViewById(R.id.lv_country);
        Button btnCancel = v.findViewById(R.id.btn_cancel);

        populateCountrySelectListView();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text filters the current adapter. Clearing the search builds a fresh
                // adapter over the full list, so the filter state does not carry over.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countrySelectDialog is assigned by create() below before the dialog is shown, so
                // it is set by the time Cancel can be tapped.
                countrySelectDialog.dismiss();
            }
        });

        countrySelectDialog = alertDialog.create();
        countrySelectDialog.show();
    }

    /**
     * countryList is loaded here if getLocation() has not loaded it. An empty list leaves the
     * ListView without an adapter.
     */
    private void populateCountrySelectListView() {
        if (countryList == null) {
            // getCountryList overwrites tvCountryCode with selectedCountryCode, so the code on
            // screen is saved and put back to keep the user's current choice.
            CharSequence currentCode = tvCountryCode.getText();
            getCountryList();
            tvCountryCode.setText(currentCode);
        }
        if (countryList != null && !countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter, not from countryList, so the position
                    // matches the filtered rows shown.
                    CountryDto dto = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(dto.getCountryCode());
                    // selectedCountryCode is read back from the label, trimmed, so it matches the
                    // ISD code that saveTaskService reads from tvCountryCode.
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }
                    hideKeyboard();
                }
            });
        }
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // When no view has focus there is no window token to use, and the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
