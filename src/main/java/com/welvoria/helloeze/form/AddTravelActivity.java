/*
 * Shows a form for one travel itinerary entry, either editable or read-only, and returns the
 * filled TravelDto to the caller. onCreate binds the views, reads the extras (mode and location
 * lists, an optional existing TravelDto, the position and the view flag), sets default dates and
 * listeners, then fills the form from any existing entry. Listeners keep shared fields such as
 * travelType, the two calendars, the need flags and the picked mode and locations in step with the
 * widgets. handleSave reads those fields once validate passes. Attachments go through a permission
 * chain, a chooser dialog, compression for images and a multipart upload whose success adds to
 * attachmentList and redraws the strip.
 */
package com.welvoria.helloeze.form;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ezeonelib.widgets.dialog.FileChooserDialog;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.ItemMasterDto;
import com.welvoria.helloeze.dto.TravelDto;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements both picker callbacks itself. currentlyPicking tells onDateSet and onTimeSet which
 * calendar a given pick belongs to.
 */
public class AddTravelActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @Bind(R.id.ln_mode)
    LinearLayout lnMode;

    @Bind(R.id.sp_mode)
    Spinner spMode;

    @Bind(R.id.tv_alt_mode)
    TextView tvAltMode;

    @Bind(R.id.rg_type)
    RadioGroup rgType;

    @Bind(R.id.rb_return)
    RadioButton rbReturn;

    @Bind(R.id.rb_one_way)
    RadioButton rbOneway;

    @Bind(R.id.tv_alt_travel_type)
    TextView tvAltTravelType;

    @Bind(R.id.act_from)
    AutoCompleteTextView actFrom;

    @Bind(R.id.tv_alt_from)
    TextView tvAltFrom;

    @Bind(R.id.ln_travel_to)
    LinearLayout lnTravelTo;

    @Bind(R.id.act_to)
    AutoCompleteTextView actTo;

    @Bind(R.id.tv_alt_to)
    TextView tvAltTo;

    @Bind(R.id.ln_start_date)
    LinearLayout lnFromDate;

    @Bind(R.id.tv_alt_from_date)
    TextView tvAltFromDate;

    @Bind(R.id.tv_start_date)
    TextView tvFromDate;

    @Bind(R.id.tv_alt_to_date)
    TextView tvAltToDate;

    @Bind(R.id.ln_return)
    LinearLayout lnReturn;

    @Bind(R.id.ln_return_date)
    LinearLayout lnReturnDate;

    @Bind(R.id.tv_return_date)
    TextView tvReturnDate;

    @Bind(R.id.tv_need_type_title)
    TextView tvNeedTypeTitle;

    @Bind(R.id.ln_need_type)
    LinearLayout lnNeedType;

    @Bind(R.id.tv_alt_need_type)
    TextView tvAltNeedType;

    @Bind(R.id.cb_accommodation)
    CheckBox cbAccommodation;

    @Bind(R.id.cb_taxi)
    CheckBox cbTaxi;

    @Bind(R.id.cb_visa)
    CheckBox cbVisa;


    @Bind(R.id.tv_need_title)
    TextView tvNeedTitle;

    @Bind(R.id.ln_need)
    LinearLayout lnNeed;

    @Bind(R.id.et_need)
    EditText etNeed;

    @Bind(R.id.tv_alt_need)
    TextView tvAltNeed;

    @Bind(R.id.tv_info_title)
    TextView tvInfoTitle;

    @Bind(R.id.ln_info)
    LinearLayout lnInfo;

    @Bind(R.id.et_info)
    EditText etInfo;

    @Bind(R.id.tv_alt_info)
    TextView tvAltInfo;


    private static final String TAG = AddTravelActivity.class.getSimpleName();
    /**
     * Holds the activity itself and is passed wherever adapters, toasts, dialogs and intents need
     * a Context.
     */
    private Context context = this;

    /**
     * Start of travel. The pickers edit it in place, and setupUiElement replaces it with the
     * parsed start of an existing entry.
     */
    private Calendar startDate;

    /**
     * Markers for currentlyPicking. They are only compared with each other and never sent in the
     * dto.
     */
    private final int START_DATE = 1;
    private final int END_DATE = 2;

    /**
     * The date row click sets this before the date dialog opens, and both picker callbacks read it
     * again. That keeps the date and the time of one pick on the same calendar.
     */
    private int currentlyPicking = START_DATE;
    private int groupId;
    /**
     * Sent back unchanged in the result intent, and -1 when the caller passed none.
     */
    private int position;

    private ArrayList<ItemMasterDto> travelModeList;
    private ArrayList<ItemMasterDto> locationList;
    private ItemMasterDto selectedModeDto;
    private ItemMasterDto fromLocationDto;
    private ItemMasterDto toLocationDto;

    /**
     * Written only by the rgType listener, so it follows whichever radio button is checked,
     * including checks made from code.
     */
    private int travelType;
    private Calendar endDate;
    /**
     * These 0/1 flags are set only by the three checkbox listeners and are copied as they are into
     * the saved dto.
     */
    private int accommodation;
    private int taxi;
    private int visa;
    /**
     * Blocks a second save while one is running. It is cleared only when validation fails, since a
     * passing save finishes the activity.
     */
    private boolean submitFlag;


    private AlertDialog attachmentDialog;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They are distinct
     * from the permission request codes 121 to 123.
     */
    private int CAPTURE_ATTACHMENT = 10;
    private int SELECT_IMAGE = 11;
    /**
     * Path of the last chosen or captured file. For the camera, getImageUri sets it before launch,
     * because the capture result is read from this path rather than from the returned intent.
     */
    private String filePath;

    /**
     * Created empty in initialiseDate, replaced by a copy of an existing entry's list, grown by
     * each successful upload, shrunk by removeItem and handed whole to the saved dto.
     */
    private ArrayList<AttachmentDto> attachmentList;

    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;

    @Bind(R.id.ln_main)
    LinearLayout lnMain;

    @Bind(R.id.ln_add)
    LinearLayout lnAdd;

    /**
     * Permission request codes. onRequestPermissionsResult uses them to tell which step of the
     * chain to resume.
     */
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;

    private TravelDto travelDto;

    /**
     * 1 means read-only: inputs swap for text views, and the add control, the remove buttons and
     * the save item are hidden. It is -1 when the extra is absent, which behaves as editable.
     */
    private int isOnlyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_travel);
        // Must follow setContentView, because the binder looks the fields up in the layout just
        // inflated.
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        initialiseDate();
        // Listeners are attached before setTravelType. Checking rbReturn then fires the rgType
        // listener, which sets travelType to return and shows the return row.
        handleUiElement();
        setTravelType(HelloEzeConstant.TRAVEL_TYPE_RETURN);
        // Runs last so the entry's values overwrite the defaults set by initialiseDate and
        // setTravelType.
        if (travelDto != null) {
            setupUiElement(travelDto);
        }

    }


    private void initToolbar() {
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Itinerary"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // Leaving by the back arrow finishes without setResult, so the caller gets
            // RESULT_CANCELED and no dto.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists arrive as serialized ArrayLists. Adapters are attached only when a list has items, so
     * with an empty mode list the spinner has no adapter and no selection event.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            position = intent.getIntExtra("position", -1);
            isOnlyView = intent.getIntExtra("isOnlyView", -1);

            travelDto = (TravelDto) intent.getSerializableExtra("travelDto");
            travelModeList = (ArrayList<ItemMasterDto>) intent.getSerializableExtra("travelModeList");
            locationList = (ArrayList<ItemMasterDto>) intent.getSerializableExtra("locationList");
            if (travelModeList != null && !travelModeList.isEmpty()) {
                populateTravelModeSpinner();
            }
            if (locationList != null && !locationList.isEmpty()) {
                populateFromLocationAutoComplete();
                populateToLocationAutoComplete();
            }

            // In view mode the add-attachment control is hidden, so the permission chain cannot
            // start.
            if (isOnlyView == 1) {
                lnAdd.setVisibility(View.GONE);
            } else {
                lnAdd.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an existing entry into both the input widgets and their read-only text twins, so the
     * form is ready in either mode. Checking the checkboxes fires their listeners, which is how
     * accommodation, taxi and visa take the entry's values.
     */
    private void setupUiElement(TravelDto dto) {
        try {
            disableLayout();
            // Matches by item id, not by position. With no match the spinner keeps whatever it
            // already had selected.
            for (int i = 0; i < travelModeList.size(); i++) {
                if (travelModeList.get(i).getItemId() == dto.getTravelMode()) {
                    spMode.setSelection(i);
                }
            }

            tvAltMode.setText(dto.getTravelModeTitle());

            // Must run before the travelType test below. A one-way entry checks rbOneway, whose
            // listener switches travelType, while a return entry leaves the return value set in
            // onCreate.
            setTravelType(dto.getTravelType());

            actFrom.setText(dto.getFromLocation());
            tvAltFrom.setText(dto.getFromLocation());

            actTo.setText(dto.getToLocation());
            tvAltTo.setText(dto.getToLocation());

            // The server date strings are parsed by CommonClass. The return date is read only for
            // return trips, so a one-way entry keeps the default endDate.
            startDate = CommonClass.getDateFromServer(dto.getStartDateTime());
            updateDateTime(tvFromDate, startDate);
            updateDateTime(tvAltFromDate, startDate);

            if (travelType == HelloEzeConstant.TRAVEL_TYPE_RETURN) {
                endDate = CommonClass.getDateFromServer(dto.getReturnDateTime());
                updateDateTime(tvReturnDate, endDate);
                updateDateTime(tvAltToDate, endDate);
            }

            // Builds the read-only needs line from the set flags. With all three set it reads
            // "Accommodation Taxi VISA".
            String needType = "";
            if (dto.getAccommodation() == 1) {
                cbAccommodation.setChecked(true);
                needType = needType + "" + "Accommodation";
            }

            if (dto.getTaxi() == 1) {
                cbTaxi.setChecked(true);
                needType = needType + " " + "Taxi";
            }

            if (dto.getVisa() == 1) {
                cbVisa.setChecked(true);
                needType = needType + " " + "VISA";
            }

            tvAltNeedType.setText(needType);

            etNeed.setText(dto.getTravelNotes());
            tvAltNeed.setText(dto.getTravelNotes());

            etInfo.setText(dto.getReservationInfo());
            tvAltInfo.setText(dto.getReservationInfo());

            // A new list holds the entry's attachments, so uploads and removals here change this
            // list rather than the list object held by the incoming dto. The strip is drawn only
            // when the entry had a list.
            if (dto.getAttachmentList() == null) {
                attachmentList = new ArrayList<>();
            } else {
                attachmentList = new ArrayList<>(dto.getAttachmentList());
                populateHorizontalView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only in view mode and reads the activity's travelDto, which onCreate passes on only
     * when it is non-null. Each input group is hidden and its text twin shown. The needs, notes
     * and info sections are hidden entirely when they hold nothing.
     */
    private void disableLayout() {
        if (isOnlyView == 1) {
            lnMode.setVisibility(View.GONE);
            tvAltMode.setVisibility(View.VISIBLE);
            rgType.setVisibility(View.GONE);
            tvAltTravelType.setVisibility(View.VISIBLE);
            actFrom.setVisibility(View.GONE);
            tvAltFrom.setVisibility(View.VISIBLE);
            actTo.setVisibility(View.GONE);
            tvAltTo.setVisibility(View.VISIBLE);
            lnFromDate.setVisibility(View.GONE);
            tvAltFromDate.setVisibility(View.VISIBLE);
            lnReturnDate.setVisibility(View.GONE);
            tvAltToDate.setVisibility(View.VISIBLE);

            // When all three needs are 0 the whole section is hidden. Otherwise only the title and
            // the text line show, and the checkbox row stays hidden in both cases.
            if (travelDto.getAccommodation() == 0 && travelDto.getTaxi() == 0 && travelDto.getVisa() == 0) {
                tvNeedTypeTitle.setVisibility(View.GONE);
                tvAltNeedType.setVisibility(View.GONE);
                lnNeedType.setVisibility(View.GONE);
            } else {
                tvNeedTypeTitle.setVisibility(View.VISIBLE);
                tvAltNeedType.setVisibility(View.VISIBLE);
                lnNeedType.setVisibility(View.GONE);
            }

            lnNeed.setVisibility(View.GONE);
            // Notes that are blank or only whitespace count as empty and hide the section.
            if (travelDto.getTravelNotes() != null && travelDto.getTravelNotes().trim().length() > 0) {
                tvNeedTitle.setVisibility(View.VISIBLE);
                tvAltNeed.setVisibility(View.VISIBLE);
            }else{
                tvNeedTitle.setVisibility(View.GONE);
                tvAltNeed.setVisibility(View.GONE);
                lnNeed.setVisibility(View.GONE);
            }

            lnInfo.setVisibility(View.GONE);
            if (travelDto.getReservationInfo() != null && travelDto.getReservationInfo().trim().length() > 0) {
                tvInfoTitle.setVisibility(View.VISIBLE);
                tvAltInfo.setVisibility(View.VISIBLE);
            }else{
                tvInfoTitle.setVisibility(View.GONE);
                tvAltInfo.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The default return is one day after the start at the same time, so an untouched form passes
     * the date check in validate. For example, a start at 09:15 gives a return at 09:15 the next
     * day.
     */
    private void initialiseDate() {
        try {
            startDate = Calendar.getInstance();
            // Cloned so that editing one calendar in the pickers does not move the other.
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.DATE, 1);

            updateDateTime(tvFromDate, startDate);
            updateDateTime(tvReturnDate, endDate);
            attachmentList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateTravelModeSpinner() {
        try {
            // ArrayAdapter labels each ItemMasterDto by its toString, for both the closed spinner
            // and its dropdown.
            ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<ItemMasterDto>(this,
                    android.R.layout.simple_spinner_item, travelModeList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spMode.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateFromLocationAutoComplete() {
        try {
            // Each field gets its own adapter over the same locationList, so filtering while
            // typing in one field does not narrow the suggestions of the other.
            ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<ItemMasterDto>(context, R.layout.common_row_tmpl, R.id.tv_item, locationList);
            actFrom.setThreshold(1);//will start working from first character
            actFrom.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateToLocationAutoComplete() {
        try {
            ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<ItemMasterDto>(context, R.layout.common_row_tmpl, R.id.tv_item, locationList);
            actTo.setThreshold(1);//will start working from first character
            actTo.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires each widget to the shared fields that handleSave later reads. None of these listeners
     * checks input; validate does that at save time.
     */
    private void handleUiElement() {
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWriteStoragePermission();
            }
        });

        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its first selection once an adapter with items is attached.
                // So this is set without a user tap, and setSelection in setupUiElement updates it
                // too.
                selectedModeDto = (ItemMasterDto) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // INVISIBLE rather than GONE keeps the return row's space, so the layout below
                // does not shift when the type changes.
                switch (i) {
                    case R.id.rb_one_way:
                        travelType = HelloEzeConstant.TRAVEL_TYPE_ONEWAY;
                        tvAltTravelType.setText("One way");
                        lnReturn.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_return:
                        travelType = HelloEzeConstant.TRAVEL_TYPE_RETURN;
                        tvAltTravelType.setText("Return");
                        lnReturn.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        lnFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each date row records which calendar is being edited and opens the picker on
                // that calendar's current day.
                currentlyPicking = START_DATE;
                showDatePickerDialog(startDate);
            }
        });

        lnReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking = END_DATE;
                showDatePickerDialog(endDate);
            }
        });


        cbAccommodation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flags are stored as 1 or 0 because TravelDto carries them as numbers, and
                // setupUiElement compares them with 1 and 0.
                if (b) {
                    accommodation = 1;
                } else {
                    accommodation = 0;
                }
            }
        });

        cbTaxi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    taxi = 1;
                } else {
                    taxi = 0;
                }
            }
        });

        cbVisa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    visa = 1;
                } else {
                    visa = 0;
                }
            }
        });

        // Only a tap on a suggestion sets this. Typed text leaves the last pick in place, and
        // handleSave compares that pick against the field text.
        actFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fromLocationDto = (ItemMasterDto) adapterView.getItemAtPosition(i);
            }
        });

        actTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toLocationDto = (ItemMasterDto) adapterView.getItemAtPosition(i);
            }
        });

    }

    private void showDatePickerDialog(Calendar calendar) {
        // The month is passed zero-based, as Calendar stores it, and the picker returns it the
        // same way.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddTravelActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));

        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * i, i1 and i2 are the year, the zero-based month and the day. set keeps the calendar's hour
     * and minute until onTimeSet replaces them, and the time dialog opens straight after for the
     * same calendar.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {
        switch (currentlyPicking) {
            case START_DATE:
                startDate.set(i, i1, i2);
                showTimePickerDialog(startDate);
                break;

            case END_DATE:
                endDate.set(i, i1, i2);
                showTimePickerDialog(endDate);
                break;
        }
    }

    private void showTimePickerDialog(Calendar calendar) {
        // Opens in 24-hour mode with seconds turned off. onTimeSet therefore ignores its third
        // value, and any seconds already in the calendar stay.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(AddTravelActivity.this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);

        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    /**
     * Example: picking 14:30 while currentlyPicking is END_DATE sets endDate's hour to 14 and
     * minute to 30 and refreshes tvReturnDate. The read-only twins are not refreshed here; only
     * setupUiElement fills them.
     */
    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int i, int i1, int i2) {
        switch (currentlyPicking) {
            case START_DATE:
                startDate.set(Calendar.HOUR_OF_DAY, i);
                startDate.set(Calendar.MINUTE, i1);
                updateDateTime(tvFromDate, startDate);
                break;

            case END_DATE:
                endDate.set(Calendar.HOUR_OF_DAY, i);
                endDate.set(Calendar.MINUTE, i1);
                updateDateTime(tvReturnDate, endDate);
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_save);
        // The save item is hidden in view mode, so handleSave cannot run there.
        if (isOnlyView == 1) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                // Repeated taps while a save is running are ignored, and the tap is still reported
                // as handled.
                if (!submitFlag) {
                    submitFlag = true;
                    handleSave();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new TravelDto from the shared fields and the widget text rather than editing the
     * incoming one. Values of the incoming dto that are not copied here are not carried into the
     * result. A one-way trip sends an empty return date.
     */
    private void handleSave() {
        try {
            if(validate()){
                TravelDto travelDto = new TravelDto();
                travelDto.setTravelMode(selectedModeDto.getItemId());
                travelDto.setTravelModeTitle(selectedModeDto.getTitle());
                travelDto.setTravelType(travelType);
                travelDto.setStartDateTime(CommonClass.getServerDateFromDate(startDate));
                if (travelType == HelloEzeConstant.TRAVEL_TYPE_RETURN) {
                    travelDto.setReturnDateTime(CommonClass.getServerDateFromDate(endDate));
                } else
                    travelDto.setReturnDateTime("");

                travelDto.setAccommodation(accommodation);
                travelDto.setTaxi(taxi);
                travelDto.setVisa(visa);
                travelDto.setTravelNotes(etNeed.getText().toString());
                travelDto.setReservationInfo(etInfo.getText().toString());
                travelDto.setAttachmentList(attachmentList);

                // A suggestion picked from the dropdown is used while the field still shows its
                // title, and its id is
                // kept only when its title, compared ignoring case, is in locationList. Otherwise
                // the id is 0 and the trimmed free text is sent.
                boolean isFromLocExist = false;
                if (fromLocationDto != null && fromLocationDto.getTitle().trim().equalsIgnoreCase(actFrom.getText().toString().trim())) {
                    for (int i = 0; i < locationList.size(); i++) {
                        if (locationList.get(i).getTitle().equalsIgnoreCase(fromLocationDto.getTitle())) {
                            isFromLocExist = true;
                        }
                    }
                }

                if (isFromLocExist == true) {
                    travelDto.setFromLocationId(fromLocationDto.getItemId());
                    travelDto.setFromLocation(fromLocationDto.getTitle());
                } else {
                    travelDto.setFromLocationId(0);
                    travelDto.setFromLocation(actFrom.getText().toString().trim());
                }

                // Same rule as the from location. Example: pick the suggestion "Pune", then edit
                // the field to "Pune East"; the titles no longer match, so the id is 0 and "Pune
                // East" is sent.
                boolean isToLocExist = false;
                if (toLocationDto != null && toLocationDto.getTitle().trim().equalsIgnoreCase(actTo.getText().toString().trim())) {
                    for (int i = 0; i < locationList.size(); i++) {
                        if (locationList.get(i).getTitle().equalsIgnoreCase(toLocationDto.getTitle())) {
                            isToLocExist = true;
                        }
                    }
                }

                if (isToLocExist == true) {
                    travelDto.setToLocationId(toLocationDto.getItemId());
                    travelDto.setToLocation(toLocationDto.getTitle());
                } else {
                    travelDto.setToLocationId(0);
                    travelDto.setToLocation(actTo.getText().toString().trim());

                }

                // The caller receives the new dto and the position it passed in; no result is set
                // on any other path.
                Intent intent = new Intent();
                intent.putExtra("travelDto", travelDto);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();

            }else{
                submitFlag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order and stops at the first failure, so one problem is reported per tap. Equal
     * start and return times pass because after is strict, and the date check is skipped for
     * one-way trips.
     */
    private boolean validate() {
        boolean returnValue = false;
        try {
            if (actFrom.getText().toString().trim().length() == 0) {
                actFrom.setError("Required!");
            } else if (actTo.getText().toString().trim().length() == 0) {
                actTo.setError("Required!");
            }  else if (travelType == HelloEzeConstant.TRAVEL_TYPE_RETURN && startDate.after(endDate)) {
                Toast.makeText(context, "Return Date should be more than Start Date.", Toast.LENGTH_SHORT).show();
            }else{
                returnValue =  true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Values other than return and one-way check nothing and leave travelType as it was. Checking
     * a button that is already checked fires no change event.
     */
    private void setTravelType(int travelType) {
        switch (travelType) {
            case HelloEzeConstant.TRAVEL_TYPE_RETURN:
                rbReturn.setChecked(true);
                break;
            case HelloEzeConstant.TRAVEL_TYPE_ONEWAY:
                rbOneway.setChecked(true);
                break;
        }
    }

    private void updateDateTime(TextView tv, Calendar calendar) {
        try {
            // All dates go through the shared HelloEzeConstant.dateFormat, so the form and the
            // read-only lines use the same layout.
            String stringDate = HelloEzeConstant.dateFormat.format(calendar.getTime());
            tv.setText(stringDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent callingIntent) {
        super.onActivityResult(requestCode, resultCode, callingIntent);
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE) {
                try {
                    filePath = getAbsolutePath(callingIntent.getData());
                    if (filePath != null) {
                        File file = new File(filePath);
                        String path = CommonUtils.compressImage(filePath);
                        File actualFile = new File(path);
                        uploadAttachmentService( actualFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    if (filePath != null) {
                        File file = new File(filePath);
                        String path = CommonUtils.compressImage(filePath);
                        File actualFile = new File(path);
                        uploadAttachmentService(actualFile);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * First of three steps run in turn: write storage, camera, read storage, then the attachment
     * dialog. Below API 23 permissions are granted at install, so the chain runs straight through.
     * From 23 each missing permission pauses it until onRequestPermissionsResult resumes it at the
     * next step.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddTravelActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(AddTravelActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddTravelActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }
    }

    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddTravelActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showAttachmentDialog();
            }
        } else {
            showAttachmentDialog();
        }
    }


    /**
     * Grid positions map 0 to camera, 1 to gallery and 2 to the file chooser, so
     * FormAttachmentGridviewAdapter must list its items in that order. The dialog is kept in a
     * field so the click handler and onActivityResult can dismiss it.
     */
    private void showAttachmentDialog() {
        LayoutInflater inflater = LayoutInflater.from(AddTravelActivity.this);
        final View customViewDialog = inflater.inflate(R.layout.attachment_dialog_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(customViewDialog);

        GridView gridView = (GridView) customViewDialog.findViewById(R.id.gridview);
        FormAttachmentGridviewAdapter formAttachmentGridviewAdapter = new FormAttachmentGridviewAdapter(context);
        formAttachmentGridviewAdapter.notifyDataSetChanged();
        gridView.setAdapter(formAttachmentGridviewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                switch (position) {
                    case 0:
                        openCameraAction();
                        attachmentDialog.dismiss();
                        break;
                    case 1:
                        selectImageFromGallery();
                        attachmentDialog.dismiss();
                        break;

                    case 2:
                        showFileSystem();
                        attachmentDialog.dismiss();
                        break;

                }

            }
        });
        attachmentDialog = dialogBuilder.create();
        attachmentDialog.show();
    }

    private void openCameraAction() {
        // Checks the camera grant again because the permission chain reaches this point whether or
        // not the request was granted.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getImageUri also stores the target path in filePath, which the CAPTURE_ATTACHMENT branch
        // of onActivityResult reads back.
        Uri uriSavedImage = getImageUri("ezeone_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        startActivityForResult(intent, CAPTURE_ATTACHMENT);
    }

    private void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_IMAGE);
    }

    private void showFileSystem() {
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        FileChooserDialog fileChooserDialog = new FileChooserDialog(context);
        // Accepts names matching doc, docx, pdf, txt, xls, xlsx or rtf in all-lower or all-upper
        // case.
        fileChooserDialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        fileChooserDialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        fileChooserDialog.show();
        fileChooserDialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(final Dialog source, final File file) {
                try {
                    source.hide();
                    long fileSize = file.length();
                    // The limit is strict: a file of exactly 10,000,000 bytes is refused, while
                    // one of 9,999,999 bytes is uploaded.
                    if (fileSize < 10000000) {
                        try {
                            filePath = file.getAbsolutePath();
                            // Documents are uploaded as they are, without the compression applied
                            // to images.
                            uploadAttachmentService( file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFileSelected(Dialog source, File folder, String name) {
            }
        });

    }

    /**
     * Builds a file Uri under HelloEzeConstant.getStoragePath() and records its path. If building
     * it throws, the Uri is null and filePath keeps its earlier value.
     */
    private Uri getImageUri(String fileName) {
        Uri returnUri = null;
        try {
            File file = new File(HelloEzeConstant.getStoragePath(), fileName);

            returnUri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnUri;
    }

    /**
     * Reads the DATA column of the first row for the given content Uri. A null cursor gives null,
     * and onActivityResult then skips the upload.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null,
                null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    private void uploadAttachmentService(File fileName) {
        try {
            // The progress dialog is dismissed by whichever of the two listeners Volley calls for
            // this request.
            showProgressDialog("Uploading...");
            Map<String, String> stringMap = new HashMap<String, String>();
            stringMap.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(url,
                    imageUploadFail(), imageUploadSuccess(), fileName, "");
            multipartRequest.setShouldCache(false);
            // The first timeout is 300000 ms, which is five minutes, with up to 3 retries that
            // grow the timeout by the default backoff multiplier.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                    3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is tagged with TAG on the app-wide queue, so requests can be cancelled
            // by that tag.
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects JSON with a boolean "status" and a "data" object holding "a_url" and "a_fn". When
     * status is false or "a_url" is missing, nothing is added and no message is shown. Unparsable
     * text throws inside the try and is only logged.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject data;
                    JSONObject responseObj = new JSONObject(response);
                    if (response != null) {
                        if (responseObj.getBoolean("status")) {
                            data = responseObj.getJSONObject("data");
                            if (data.has("a_url")) {
                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(data.getString("a_url"));
                                attachmentDto.setFileName(data.getString("a_fn"));
                                attachmentList.add(attachmentDto);
                                populateHorizontalView();
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Rebuilds every card from attachmentList on each call instead of updating cards in place. An
     * empty list hides the strip.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // lnMain is removed from hsvMain first because it is added back below, and a
                // HorizontalScrollView can hold only one child.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int i = 0; i < attachmentList.size(); i++) {
                    AttachmentDto dto = attachmentList.get(i);
                    final LinearLayout layout = (LinearLayout) inflater
                            .inflate(R.layout.attachment_item_tmpl_layout, null);
                    CardView cardMain = (CardView) layout.findViewById(R.id.cv_main);
                    ImageView ivFile = (ImageView) layout.findViewById(R.id.iv_file);
                    ImageView ivAttachment = (ImageView) layout.findViewById(R.id.iv_attachment_image);
                    LinearLayout llRemove = (LinearLayout) layout.findViewById(R.id.ln_remove);

                    if (isOnlyView == 1) {
                        llRemove.setVisibility(View.GONE);
                    } else {
                        llRemove.setVisibility(View.VISIBLE);

                    }

                    if (dto.getFileName() != null && dto.getFileUrl() != null && dto.getFileUrl().trim().length() > 0) {

                        // A name containing .jpg, .jpeg or .png in lower or upper case is shown as
                        // a remote thumbnail. Any other name gets the generic file icon.
                        if (dto.getFileName().contains(".jpg") || dto.getFileName().contains(".JPG") ||
                                dto.getFileName().contains(".jpeg") || dto.getFileName().contains(".JPEG") ||
                                dto.getFileName().contains(".png") || dto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            ivAttachment.setVisibility(View.VISIBLE);
                            // The stored file URL is relative and is prefixed with a fixed storage
                            // base address. The same prefix is used in redirectUrl.
                            String url = "https://storage.googleapis.com/ezeone/" + dto.getFileUrl();
                            ivAttachment.setScaleType(ImageView.ScaleType.FIT_XY);
                            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivAttachment);
                        } else {
                            ivAttachment.setVisibility(View.GONE);
                            ivFile.setVisibility(View.VISIBLE);
                            ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivFile.setImageResource(R.drawable.attachment_file);
                        }

                        ivAttachment.setScaleType(ImageView.ScaleType.FIT_XY);

                    }
                    // Tags hold the card's current index. Because every removal redraws all cards,
                    // the tags stay aligned with attachmentList.
                    cardMain.setTag(i);
                    cardMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            AttachmentDto dto = attachmentList.get(position);
                            redirectUrl(dto);
                        }
                    });

                    llRemove.setTag(i);
                    llRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            removeItem(position);

                        }
                    });

                    lnMain.addView(layout);

                }
                hsvMain.addView(lnMain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image suffixes are matched in lower case, but .pdf only as written. For example, "plan.PNG"
     * opens in the image viewer, while "plan.PDF" goes to CommonClass.openFile.
     */
    private void redirectUrl(AttachmentDto dto) {
        try {
            String urlStr = "https://storage.googleapis.com/ezeone/" + dto.getFileUrl();
            if (urlStr.toLowerCase().contains(".jpg") || urlStr.toLowerCase().contains(".jpeg")
                    || urlStr.toLowerCase().contains(".png")) {
                openImage(dto);
            } else if (urlStr.toString().contains(".pdf")) {
                openPdfFile(urlStr);
            } else {
                CommonClass.openFile(context, urlStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPdfFile(String url) {
        try {
            // The PDF URL is handed to SalaryLedgerViewActivity under the "url" extra.
            Intent viewIntent = new Intent(context, SalaryLedgerViewActivity.class);
            viewIntent.putExtra("url", url);
            context.startActivity(viewIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openImage(AttachmentDto dto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            // ImageViewerActivity receives a one-item list under "attachmentList", so only the
            // tapped image is shown.
            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
            attachmentList.add(dto);
            intent.putExtra("attachmentList", attachmentList);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response.ErrorListener imageUploadFail() {

        // Dismisses the progress dialog, then picks a message by error type. Timeout is tested
        // first, then server or auth failures, then network or no-connection errors, and anything
        // else gets the generic text.
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context,
                            "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context,
                            "Unable to connect server. Please try later", Toast.LENGTH_SHORT)
                            .show();
                } else if (error instanceof NetworkError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable ",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            getReadStoragePermission();
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            showAttachmentDialog();
        }

    }

    /**
     * The position comes from a remove button's tag. The strip is then rebuilt so the remaining
     * cards get fresh indexes.
     */
    public void removeItem(int position) {
        try {
            attachmentList.remove(position);
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
            }
            populateHorizontalView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
