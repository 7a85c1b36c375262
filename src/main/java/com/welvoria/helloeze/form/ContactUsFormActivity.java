/*
 * Shows a contact form tied to a group message and submits it as JSON. For a new entry the form is
 * blank and prefilled from preferences; otherwise it is filled from a stored transaction for
 * editing or read-only viewing. onCreate reads the intent extras and wires the listeners, then
 * getFormTransactionData picks the mode. Stored JSON becomes a ContactUsFormDto, which
 * setUpUiElement, checkUserType and disableLayout turn into visibility and editability; with no
 * stored data the sender path runs instead. The shared flags buttonVisible and showUpdate decide
 * in onPrepareOptionsMenu whether Submit, Save or neither appears. A location lookup picks a
 * default ISD code from the country list, and the same list backs a searchable country picker.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.ContactUsFormDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUsFormActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = ContactUsFormActivity.class.getSimpleName();
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.ln_name)
    LinearLayout lnName;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.et_last_name)
    EditText etLastName;
    @Bind(R.id.tv_alt_name)
    TextView tvAltName;
    @Bind(R.id.ln_phone)
    LinearLayout lnPhone;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_alt_phone)
    TextView tvAltPhone;
    @Bind(R.id.tv_email_title)
    TextView tvEmailTitle;
    @Bind(R.id.ln_email)
    LinearLayout lnEmail;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.tv_alt_email)
    TextView tvAltEmail;
    @Bind(R.id.tv_requirement_title)
    TextView tvRequirementTitle;
    @Bind(R.id.ln_requirement)
    LinearLayout lnRequirement;
    @Bind(R.id.et_requirement)
    EditText etRequirement;
    @Bind(R.id.tv_alt_requirement)
    TextView tvAltRequirement;
    @Bind(R.id.ln_receiver)
    LinearLayout lnReceiver;
    @Bind(R.id.ln_receiver_status)
    LinearLayout lnReceiverStatus;
    @Bind(R.id.tv_alt_update)
    TextView tvAltReceiverStatus;
    @Bind(R.id.rg_receiver_status)
    RadioGroup rgReceiverStatus;
    @Bind(R.id.rb_receiver_approve)
    RadioButton rbReceiverApprove;
    @Bind(R.id.rb_update)
    RadioButton rbUpdate;
    @Bind(R.id.rb_receiver_reject)
    RadioButton rbReceiverReject;
    @Bind(R.id.tv_receiver_title)
    TextView tvReceiverNoteTitle;
    @Bind(R.id.ln_receiver_note)
    LinearLayout lnReceiverNote;
    @Bind(R.id.et_receiver_note)
    TextView etReceiverNotes;
    @Bind(R.id.tv_alt_receiver_note)
    TextView tvAltReceiverNote;
    @Bind(R.id.ln_change_log)
    LinearLayout lnChangeLog;
    @Bind(R.id.ln_help_form)
    LinearLayout lnHelpForm;
    @Bind(R.id.tv_help_form)
    TextView tvHelpForm;
    @Bind(R.id.tv_status_message)
    TextView tvStatusMessage;
    @Bind(R.id.tv_error_message)
    TextView tvErrorMessage;
    /**
     * Points at the activity itself and is used for views, dialogs, intents and the database
     * helper.
     */
    private Context context = this;
    /**
     * approverCount and receiverCount come from the form descriptor extra, and the stored JSON can
     * replace receiverCount. checkUserType reads both counts. taskStatus holds one of the status
     * codes 3, 8 or 9 and is sent as "status" on submit.
     */
    private int approverCount, receiverCount, groupId,taskStatus;
    private int isOnlyView, userAccessType;
    /**
     * When buttonVisible is true, onPrepareOptionsMenu hides both menu items. showUpdate becomes
     * true only after a stored form loads, and it picks Save over Submit. submitFlag stops a
     * second submit and is cleared only when validation fails. isSender is set only on the
     * new-form path, and it steers getCountryList.
     */
    private boolean isSender, isEdit, submitFlag, buttonVisible, showUpdate;
    /**
     * parentId stays "0" for a new form and takes the stored parentId otherwise; "0" is what makes
     * saveTaskService attach the keyword list. selectedCountryCode starts at "+91" and is later
     * replaced by a preference, a stored value, a location match or a picker choice. checkForEdit
     * compares selectedCountryCode, not the shown text, with the stored ISD code.
     */
    private String helpCode, formTitle, changeLog = "", parentId = "0", selectedCountryCode = "+91", selectedCountryName = "";
    private MessageDto messageDto;
    private MessageDbHelper messageDbHelper;
    private ContactUsFormDto contactUsFormDto;
    private String learnMessageId;
    private PreferenceHelper preferenceHelper;

    private CountryAdapter countryAdapter;
    private AlertDialog countrySelectDialog;
    private ListView lvCountry;
    private ArrayList<CountryDto> countryList;

    /**
     * onRequestPermissionsResult matches this code to recognise the answer to the location
     * permission prompt.
     */
    private static final int REQUEST_CODE_LOCATION = 101;

    /**
     * Both items are looked up again on every onPrepareOptionsMenu call, so the visibility rules
     * always act on the current menu.
     */
    private MenuItem menuSubmit, menuSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_form);
        ButterKnife.bind(this);
        // formTitle must be set before initToolbar runs, because the toolbar shows it as HTML.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        // The order matters. initToolbar needs formTitle. getIntentValue must set messageDto and
        // messageDbHelper before getFormTransactionData uses them. handleUiElement must register
        // the radio group listener before setTaskStatus checks a button.
        initToolbar();// To initialize toolbar
        getIntentValue();// To get intent value
        handleUiElement();// To handle ui event

        // This is the default before any stored data is read. When a stored form exists,
        // setUpUiElement replaces it with the message's own access type.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        // The radio group listener is already in place, so checking the first button here also
        // sets taskStatus to 3, the starting status of a new form.
        setTaskStatus(3);
        getFormTransactionData(messageDto);
    }


    /**
     * app tool bar view
     */
    private void initToolbar() {
        // The back arrow calls finish() directly, so leaving through the toolbar closes only this
        // activity.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * To get intent value
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // The extras are read in order, and an exception at any step is caught, which skips
            // every step after it. messageDto must therefore be present for the database and
            // preference helpers below to be created.
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            receiverCount = helloEzeFormDto.getReceiverCount();
            approverCount = helloEzeFormDto.getApproverCount();
            messageDbHelper = new MessageDbHelper(context);
            preferenceHelper = new PreferenceHelper(this);
            // A non-blank learnMessageId shows the banner that leads to the list of earlier forms.
            // A blank or null value hides it.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

            // The help row appears only when both the help code and the help title are non-blank.
            // Otherwise helpCode stays unset; only the help row's click handler reads it.
            if (helloEzeFormDto.getHelpCode() == null || helloEzeFormDto.getHelpCode().trim().length() <= 0 || helloEzeFormDto.getHelpTitle() == null || helloEzeFormDto.getHelpTitle().trim().length() <= 0) {
                lnHelpForm.setVisibility(View.GONE);
            } else {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode = helloEzeFormDto.getHelpCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To get form transaction data
     *
     * @param messageDto this is instance of {@link MessageDto}
     */
    private void getFormTransactionData(MessageDto messageDto) {
        // Location work runs first. When permission is already held, getLocation and
        // getCountryList run at once, while contactUsFormDto is still null and isSender is still
        // false. In that case getCountryList writes the location-derived or default code into
        // tvCountryCode, and the code set later by setUpUiElement or populateDefault replaces it.
        // When permission must be asked for, the answer arrives later through
        // onRequestPermissionsResult.
        getLocationPermission();
        learnMessageId = messageDto.getLearnMessageId();
        // The stored form JSON is found in two lookups: the message's local id gives a form
        // transaction id, and that id gives the saved JSON text.
        int formTransId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String formMessageData = messageDbHelper.getTransactionFormData(formTransId);
        // Non-blank JSON opens an existing form for editing or viewing. Empty or null data means a
        // new form.
        if (formMessageData != null && formMessageData.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(formMessageData);
                contactUsFormDto = new ContactUsFormDto();
                // Each key below is read only when it is present and not JSON null. Otherwise the
                // DTO gets an empty string or 0, so none of its text values is left unset by this
                // parse.
                if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")) {
                    contactUsFormDto.setCreatedDate(CommonClass.getDate(jsonObject.getString("createdDate")));
                } else contactUsFormDto.setCreatedDate("");

                if (jsonObject.has("transId") && !jsonObject.isNull("transId")) {
                    int transId = jsonObject.getInt("transId");
                    contactUsFormDto.setTransId(jsonObject.getInt("transId"));
                } else {
                    contactUsFormDto.setTransId(0);
                }

                // A missing parentId leaves "" in the DTO, but the parentId field falls back to
                // "0", the value saveTaskService treats as a top-level form.
                if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                    contactUsFormDto.setParentId(jsonObject.getString("parentId"));
                    parentId = jsonObject.getString("parentId");
                } else {
                    contactUsFormDto.setParentId("");
                    parentId = "0";
                }

                // taskStatus changes only when the JSON has a status. Otherwise it keeps the 3 set
                // in onCreate, while the DTO records 0.
                if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                    contactUsFormDto.setStatus(jsonObject.getInt("status"));
                    taskStatus = jsonObject.getInt("status");
                } else {
                    contactUsFormDto.setStatus(0);
                }

                // The stored count replaces the one from the intent only when the key is present.
                if (jsonObject.has("receiverCount") && !jsonObject.isNull("receiverCount")) {
                    receiverCount = jsonObject.getInt("receiverCount");
                }

                if (jsonObject.has("requirement") && !jsonObject.isNull("requirement")) {
                    contactUsFormDto.setSenderNotes(jsonObject.getString("requirement"));
                } else {
                    contactUsFormDto.setSenderNotes("");
                }

                if (jsonObject.has("receiverNotes") && !jsonObject.isNull("receiverNotes")) {
                    contactUsFormDto.setReceiverNotes(jsonObject.getString("receiverNotes"));
                } else {
                    contactUsFormDto.setReceiverNotes("");
                }

                if (jsonObject.has("firstName") && !jsonObject.isNull("firstName")) {
                    contactUsFormDto.setFirstName(jsonObject.getString("firstName"));
                } else {
                    contactUsFormDto.setFirstName("");
                }

                if (jsonObject.has("lastName") && !jsonObject.isNull("lastName")) {
                    contactUsFormDto.setLastName(jsonObject.getString("lastName"));
                } else {
                    contactUsFormDto.setLastName("");
                }

                if (jsonObject.has("isdMobile") && !jsonObject.isNull("isdMobile")) {
                    contactUsFormDto.setIsdMobile(jsonObject.getString("isdMobile"));
                } else {
                    contactUsFormDto.setIsdMobile("");
                }

                if (jsonObject.has("mobile") && !jsonObject.isNull("mobile")) {
                    contactUsFormDto.setPhone(jsonObject.getString("mobile"));
                } else {
                    contactUsFormDto.setPhone("");
                }

                if (jsonObject.has("emailId") && !jsonObject.isNull("emailId")) {
                    contactUsFormDto.setEmailId(jsonObject.getString("emailId"));
                } else {
                    contactUsFormDto.setEmailId("");
                }
                // showUpdate becomes true only after every read above succeeds. A parse exception
                // therefore skips it, and Save is never offered.
                setUpUiElement(contactUsFormDto);
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On the new-form path, isSender marks this case for getCountryList and the receiver
            // panel is hidden. checkUserType may also set buttonVisible, and the fields are then
            // prefilled from preferences.
            isSender = true;
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            populateDefault();
            lnChangeLog.setVisibility(View.GONE);
        }
        // Rebuilds the menu so onPrepareOptionsMenu sees the final showUpdate and buttonVisible
        // values.
        invalidateOptionsMenu();
    }

    /**
     * To populate default value
     */
    private void populateDefault() {
        try {
            // Each field is read from shared preferences under a fixed key. selectedCountryCode
            // takes the same ISD_MOBILE value, so it matches the code on screen.
            etFirstName.setText(preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
            tvCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
            etPhone.setText(preferenceHelper.GetValueFromSharedPrefs("USER_MOBILE"));
            etEmail.setText(preferenceHelper.GetValueFromSharedPrefs("EMAIL"));
            selectedCountryCode = preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  To show sender layout and hide receiver layout
     */
    private void disableLayoutForSender() {
        try {
            // Only the two panels change visibility here; the individual fields keep their layout
            // state.
            lnSender.setVisibility(View.VISIBLE);
            lnReceiver.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To set form receiver status
     *
     * @param status this is instance of {@link Integer}
     */
    private void setTaskStatus(int status) {
        // Checking a radio button also fires the group listener, so taskStatus follows. For
        // example, status 8 checks rbUpdate, the listener sets taskStatus to 8, and the read-only
        // label reads Processed. Any other value, such as 0 from missing data, changes nothing.
        switch (status) {
            case 3:
                rbReceiverApprove.setChecked(true);
                tvAltReceiverStatus.setText("Received");
                break;
            case 8:
                rbUpdate.setChecked(true);
                tvAltReceiverStatus.setText("Processed");
                break;
            case 9:
                rbReceiverReject.setChecked(true);
                tvAltReceiverStatus.setText("Dropped");
                break;
        }
    }

    /**
     * To setup ui element
     */
    private void setUpUiElement(ContactUsFormDto contactUsFormDto) {
        try {
            // The message's access type replaces the sender default from onCreate before
            // checkUserType and disableLayout read it.
            userAccessType = messageDto.getUserAccessType();
            // checkUserType runs before disableLayout because it may set buttonVisible, and
            // disableLayout's first branch needs buttonVisible to be false.
            checkUserType();
            disableLayout();
            tvStatusMessage.setVisibility(View.VISIBLE);
            setTaskStatus(contactUsFormDto.getStatus());

            etFirstName.setText(contactUsFormDto.getFirstName());
            etLastName.setText(contactUsFormDto.getLastName());
            // Read-only copies are filled alongside the inputs, so whichever one disableLayout
            // leaves visible shows the stored value. The phone copy joins code and number; for
            // example "+91" and "98765" give "+9198765".
            tvAltName.setText(contactUsFormDto.getFirstName() + " " + contactUsFormDto.getLastName());
            tvCountryCode.setText(contactUsFormDto.getIsdMobile());
            selectedCountryCode = contactUsFormDto.getIsdMobile();
            etPhone.setText(contactUsFormDto.getPhone());
            tvAltPhone.setText(contactUsFormDto.getIsdMobile() + contactUsFormDto.getPhone());
            etEmail.setText(contactUsFormDto.getEmailId());
            tvAltEmail.setText(contactUsFormDto.getEmailId());
            etRequirement.setText(contactUsFormDto.getSenderNotes());
            tvAltRequirement.setText(contactUsFormDto.getSenderNotes());

            etReceiverNotes.setText(contactUsFormDto.getReceiverNotes());
            tvAltReceiverNote.setText(contactUsFormDto.getReceiverNotes());
            // createdDate, already converted by CommonClass.getDate, becomes the date shown in the
            // status line.
            setUpStatusMessage(contactUsFormDto.getStatus(), contactUsFormDto.getCreatedDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To set layout as per user access type and task status
     */
    private void disableLayout() {
        // disableLayout has three cases, and this is the first. A sender whose form is still at
        // status 3, with the menu not hidden, keeps editable sender fields on white. The
        // receiver's status and note inputs are hidden, and the receiver note appears read-only
        // only when it is non-blank. disableLayout reads contactUsFormDto, so it must run only
        // after a stored form is parsed.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == 3 && !buttonVisible) {
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            isOnlyView = 0;
            lnReceiverStatus.setVisibility(View.GONE);
            lnReceiverNote.setVisibility(View.GONE);
            if (contactUsFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverNoteTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverNoteTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }

        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER || userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER) {
            // Receiver or approver: the sender's name, phone, email and requirement switch to
            // read-only text, and the receiver panel stays editable on white. The email and
            // requirement rows disappear entirely when they are blank.
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            isOnlyView = 1;
            lnName.setVisibility(View.GONE);
            tvAltName.setVisibility(View.VISIBLE);

            lnPhone.setVisibility(View.GONE);
            tvAltPhone.setVisibility(View.VISIBLE);

            lnEmail.setVisibility(View.GONE);
            if (contactUsFormDto.getEmailId().trim().length() > 0) {
                tvEmailTitle.setVisibility(View.VISIBLE);
                tvAltEmail.setVisibility(View.VISIBLE);
            } else {
                tvEmailTitle.setVisibility(View.GONE);
                tvAltEmail.setVisibility(View.GONE);
            }

            lnRequirement.setVisibility(View.GONE);
            if (contactUsFormDto.getSenderNotes().trim().length() > 0) {
                tvRequirementTitle.setVisibility(View.VISIBLE);
                tvAltRequirement.setVisibility(View.VISIBLE);
            } else {
                tvRequirementTitle.setVisibility(View.GONE);
                tvAltRequirement.setVisibility(View.GONE);
            }
        } else {
            // Any other case falls here, such as a sender after the status moved to 8 or 9, or a
            // sender whose buttonVisible is already true. Every field becomes read-only text, and
            // the receiver status shows as a label.
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            isOnlyView = 1;
            lnName.setVisibility(View.GONE);
            tvAltName.setVisibility(View.VISIBLE);

            lnPhone.setVisibility(View.GONE);
            tvAltPhone.setVisibility(View.VISIBLE);

            lnEmail.setVisibility(View.GONE);
            if (contactUsFormDto.getEmailId().trim().length() > 0) {
                tvEmailTitle.setVisibility(View.VISIBLE);
                tvAltEmail.setVisibility(View.VISIBLE);
            } else {
                tvEmailTitle.setVisibility(View.GONE);
                tvAltEmail.setVisibility(View.GONE);
            }

            lnRequirement.setVisibility(View.GONE);
            if (contactUsFormDto.getSenderNotes().trim().length() > 0) {
                tvRequirementTitle.setVisibility(View.VISIBLE);
                tvAltRequirement.setVisibility(View.VISIBLE);
            } else {
                tvRequirementTitle.setVisibility(View.GONE);
                tvAltRequirement.setVisibility(View.GONE);
            }

            tvAltReceiverStatus.setVisibility(View.VISIBLE);
            lnReceiverStatus.setVisibility(View.GONE);
            lnReceiverNote.setVisibility(View.GONE);
            if (contactUsFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverNoteTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverNoteTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);
            // Setting buttonVisible hides both Submit and Save, and the menu is rebuilt at once.
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * To verify  user type
     */
    private void checkUserType() {
        // With no approvers and no receivers, the receiver panel is hidden, the error text appears
        // and both menu items are hidden. With approvers but no receivers, only the receiver panel
        // is hidden and the menu stays. When receiverCount is above 0, nothing changes here.
        if (approverCount == 0 && receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
            buttonVisible = true;
            invalidateOptionsMenu();
        } else if (receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * To handle ui event
     */
    private void handleUiElement() {
        // openFormListActivity is inherited. This screen then finishes, so the form list replaces
        // it.
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });

        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCountrySelectDialog();
            }
        });

        // The three buttons map to the status codes 3, 8 and 9 used by setTaskStatus,
        // getStatusString and the submitted "status" value. Both user taps and setChecked calls
        // land here.
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_receiver_approve:
                        taskStatus = 3;
                        break;
                    case R.id.rb_update:
                        taskStatus = 8;
                        break;
                    case R.id.rb_receiver_reject:
                        taskStatus = 9;
                        break;
                }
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
            public void onClick(View v) {
                launchFormChangeLogActivity();
            }
        });
    }

    /**
     * Opens the change history for this form chain, keyed by parentId and the contact-us form id.
     * For a new form, parentId is "0".
     */
    private void launchFormChangeLogActivity(){
        Intent intent = new Intent(context,FormChangeLogActivity.class);
        intent.putExtra("parentId",parentId);
        intent.putExtra("formId",HelloEzeConstant.FORM_CONTACT_US);
        startActivity(intent);
    }

    /**
     * Method used to launch information finder screen
     */
    private void launchFormHelpActivity() {
        // helpCode is set only when the help row was made visible, and this is launched only from
        // that row's click handler.
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    /**
     * For getting menu
     *
     * @param menu this is instance of {@link Menu}
     * @return <code>boolean</code>
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }


    /**
     * To set visibility of menu items
     *
     * @param menu this is instance of {@link Menu}
     * @return <code>boolean</code>
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The items are looked up on each call because every invalidateOptionsMenu rebuilds the
        // menu. When buttonVisible is true, both items are hidden. Otherwise showUpdate shows Save
        // for a stored form and Submit for a new one.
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

    /**
     * This method is used for performing click operation on menu item
     *
     * @param item this is instance of {@link MenuItem}
     * @return <code>boolean</code>
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.submit:
                // submitFlag turns repeated taps into a single submission. saveTaskService clears
                // it again only when validation fails.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            case R.id.save:
                // checkForEdit recomputes isEdit and changeLog from the current fields. With no
                // changes, nothing is sent: finish() is called on HelloEzeFormActivity.fa when it
                // is non-null, and on this screen.
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null)
                        HelloEzeFormActivity.fa.finish();
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * To submit form data
     */
    private void saveTaskService() {
        // A failed validation keeps the screen open, with an error set on the first bad field.
        if (validate()) {
            try {
                String message = formTitle;
                JSONObject messageObject = new JSONObject();
                // The keyword list is attached only for a top-level form, where parentId is "0".
                // learnMessageId must then hold JSON array text, because it is parsed into a
                // JSONArray both for the message and for
                // WelvoRiaCommonClass.addLearnMessageToList.
                if (parentId.equals("0")) {
                    if (learnMessageId != null && learnMessageId.length() > 0) {
                        messageObject.put("keywordList", new JSONArray(learnMessageId));
                        WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_CONTACT_US);
                    }
                }
                messageObject.put("formTitle", formTitle);
                messageObject.put("changeLog", changeLog);
                messageObject.put("groupId", groupId);
                messageObject.put("parentId", parentId);
                messageObject.put("accessUserType", userAccessType);
                messageObject.put("approverCount", approverCount);
                messageObject.put("receiverCount", receiverCount);
                messageObject.put("status", taskStatus);

                messageObject.put("firstName", etFirstName.getText().toString().trim());
                messageObject.put("lastName", etLastName.getText().toString().trim());
                messageObject.put("mobile", etPhone.getText().toString().trim());
                messageObject.put("emailId", etEmail.getText().toString().trim());
                // The ISD code is taken from the text on screen, so the stored value or the picker
                // choice shown there is what gets sent.
                messageObject.put("isdMobile", tvCountryCode.getText().toString());
                messageObject.put("requirement", etRequirement.getText().toString());
                messageObject.put("receiverNotes", etReceiverNotes.getText().toString().trim());

                // submitForm receives the JSON, the group id, the title as message text, the form
                // id and the original message.
                HelloEzeMethod helloEzeMethod = new HelloEzeMethod(context);
                helloEzeMethod.submitForm(messageObject, groupId, message, HelloEzeConstant.FORM_CONTACT_US, messageDto);
                if (HelloEzeFormActivity.fa != null)
                    HelloEzeFormActivity.fa.finish();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reopening the gate lets the user correct the field and tap again.
            submitFlag = false;
        }
    }

    /**
     * To validate all fields
     */
    private boolean validate() {
        // The checks run in order and stop at the first failure: first name, then phone present,
        // then phone length, then email. The length test uses the untrimmed text, so a phone of
        // "123" fails with "Invalid Phone No." while "1234" passes. Email is optional and is
        // checked only when it is non-blank.
        if (etFirstName.getText().toString().trim().length() == 0) {
            etFirstName.setError(getResources().getString(R.string.required));
            return false;
        } else if (etPhone.getText().toString().trim().length() == 0) {
            etPhone.setError(getResources().getString(R.string.required));
            return false;
        } else if (etPhone.getText().toString().length() < 4) {
            etPhone.setError("Invalid Phone No.");
            return false;
        } else if (etEmail.getText().toString().trim().length() > 0 && !emailValidation(etEmail.getText().toString())) {
            etEmail.setError("Invalid Email");
            return false;
        } else {
            return true;
        }
    }

    /**
     * To check for edited fields and build the change log
     */
    private void checkForEdit() {
        // Rebuilds the change log from scratch on every call. Each changed field adds "Label : old
        // to new, ". This needs contactUsFormDto, which exists whenever the Save item is visible.
        changeLog = "";
        isEdit = false;
        if (!etFirstName.getText().toString().trim().equals(contactUsFormDto.getFirstName())) {
            isEdit = true;
            changeLog += "First Name : " + contactUsFormDto.getFirstName() + " to " + etFirstName.getText().toString().trim() + ", ";
        }
        if (!etLastName.getText().toString().trim().equals(contactUsFormDto.getLastName())) {
            isEdit = true;
            changeLog += "Last Name : " + contactUsFormDto.getLastName() + " to " + etLastName.getText().toString().trim() + ", ";
        }

        // The ISD comparison uses selectedCountryCode, not the text of tvCountryCode.
        if (!selectedCountryCode.equals(contactUsFormDto.getIsdMobile())) {
            isEdit = true;
            changeLog += "ISD Code : " + contactUsFormDto.getIsdMobile() + " to " + selectedCountryCode + ", ";
        }

        if (!etPhone.getText().toString().trim().equals(contactUsFormDto.getPhone())) {
            isEdit = true;
            changeLog += "Phone No. : " + contactUsFormDto.getPhone() + " to " + etPhone.getText().toString().trim() + ", ";
        }

        if (!etEmail.getText().toString().trim().equals(contactUsFormDto.getEmailId())) {
            isEdit = true;
            changeLog += "Email : " + contactUsFormDto.getEmailId() + " to " + etEmail.getText().toString().trim() + ", ";
        }

        if (!etRequirement.getText().toString().trim().equals(contactUsFormDto.getSenderNotes())) {
            isEdit = true;
            changeLog += "Sender Notes : " + contactUsFormDto.getSenderNotes() + " to " + etRequirement.getText().toString().trim() + ", ";
        }

        if (!etReceiverNotes.getText().toString().trim().equals(contactUsFormDto.getReceiverNotes())) {
            isEdit = true;
            changeLog += "Receiver Notes : " + contactUsFormDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }

        // Status labels come from getStatusString, so a change from 3 to 8 is logged as "Status :
        // Received to Processed".
        if (taskStatus != contactUsFormDto.getStatus()) {
            isEdit = true;
            changeLog += "Status : " + getStatusString(contactUsFormDto.getStatus()) + " to " + getStatusString(taskStatus) + ", ";
        }

        // trim() removes the final space and substring drops the final comma. For example, "First
        // Name : Ann to Anna, Status : Received to Processed, " becomes "First Name : Ann to Anna,
        // Status : Received to Processed".
        if (changeLog.trim().length() > 0) {
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length() - 1);
        }
    }


    /**
     * To setup message as per status of form transaction
     *
     * @param status      this is instance of {@link Integer}
     * @param receiveTime this is instance of {@link String}
     */
    private void setUpStatusMessage(int status, String receiveTime) {
        // Only statuses 3, 8 and 9 produce a message. Any other value leaves tvStatusMessage
        // unchanged, though setUpUiElement has already made it visible.
        switch (status) {
            case 3:
                showStatusMessage("Status is received as on " + receiveTime);
                break;
            case 8:
                showStatusMessage("Status is processed as on " + receiveTime);
                break;
            case 9:
                showStatusMessage("Status is dropped as on " + receiveTime);
                break;
        }
    }

    /**
     * To show message as per  form status
     *
     * @param status this is instance of {@link String}
     */
    private void showStatusMessage(String status) {
        // The text and the highlight colour are always set together.
        tvStatusMessage.setText(status);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    /**
     * This method is used for getting permission for location
     */
    private void getLocationPermission() {
        try {
            // Below Android 6.0, permissions are granted at install time, so the location is read
            // directly. From 6.0 on, a missing fine location grant shows the system prompt, and
            // the work continues in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int locationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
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


    /**
     * To get current location, resolve its country and load the country list
     */
    private void getLocation() {
        // A fix in which either coordinate is exactly 0 is treated as no location, and
        // selectedCountryName keeps its previous value. When no location can be read, the
        // tracker's settings prompt is shown instead. In every case, the country list is built
        // only on the first call.
        GPSTracker gpsTracker = new GPSTracker(context);
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            if (latitude != 0 && longitude != 0) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }
        if (countryList == null)
            getCountryList();
    }

    /**
     * This method is used for performing permission result
     *
     * @param requestCode  this is instance of {@link Integer}
     * @param permissions  this is instance of {@link String}
     * @param grantResults this is instance of {@link Integer[]}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a single granted result counts as a grant. The code then checks again for either
        // fine or coarse permission before reading the location.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int locationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                        int locationPermission2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (locationPermission == PackageManager.PERMISSION_GRANTED || locationPermission2 == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A denial keeps the current country and only builds the country list.
                if (countryList == null) getCountryList();
            }
        }
    }


    /**
     * This method is used for getting the country name for lat and long
     *
     * @param lat this is instance of {@link Double}
     * @param lng this is instance of {@link Double}
     * @return <code>String</code>
     */
    private String getAddressFromLatLng(double lat, double lng) {
        // Returns the country name of the first geocoder match, and "" when the lookup throws. An
        // empty result list also throws at get(0) and so yields "". Only one result is requested.
        String address = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            Address obj = addresses.get(0);
            address  = obj.getCountryName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * To get country list
     */
    private void getCountryList() {
        try {
            // The first country whose name equals selectedCountryName, ignoring case, sets
            // selectedCountryCode; for example, a geocoded "india" matches a list entry "India". A
            // blank name matches nothing, and the code stays as it was.
            countryList = CommonClass.getCountryList();

            for (CountryDto countryDto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0 && selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                    selectedCountryCode = countryDto.getCountryCode();
                    break;
                }
            }
            // A sender keeps on screen the code prefilled from preferences, and a stored form
            // keeps its shown code.
            if (contactUsFormDto != null) selectedCountryCode = tvCountryCode.getText().toString();
            else if (!isSender) tvCountryCode.setText(selectedCountryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To show country select dialog
     */
    private void openCountrySelectDialog() {
        // A picker that is still showing is dismissed, so only one is open at a time; the field
        // then points at the new one.
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final EditText etSearchInput = (EditText) view.findViewById(R.id.et_search_input);
        // lvCountry is reassigned to the new dialog's list before populateCountrySelectListView
        // fills it, so the adapter always goes to the list on screen.
        lvCountry = (ListView) view.findViewById(R.id.lv_country);
        Button btnCan = (Button) view.findViewById(R.id.btn_cancel);

        populateCountrySelectListView();// To populate country data

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text filters the current adapter. Clearing the search builds a fresh
                // adapter over the full list instead.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countrySelectDialog.dismiss();
            }
        });

        // countrySelectDialog is assigned before any tap can reach the cancel or item handlers
        // that dismiss it.
        countrySelectDialog = builder.create();
        countrySelectDialog.show();
    }


    /**
     * To populate country data on list view
     */
    private void populateCountrySelectListView() {
        // Builds the country list on first use if the location lookup never did. An empty list
        // leaves the ListView with no adapter and no click handler.
        if (countryList == null) getCountryList();
        if (!countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);

            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The chosen item is read from the adapter, not from countryList. Its code is
                    // shown and copied into selectedCountryCode, then the dialog closes and the
                    // keyboard is hidden.
                    CountryDto countryDto = countryAdapter.getItemAtPosition(i);
                    tvCountryCode.setText(countryDto.getCountryCode());
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    if (countrySelectDialog != null && countrySelectDialog.isShowing())
                        countrySelectDialog.dismiss();
                    hideKeyboard();
                }
            });
        }
    }

    /**
     * To hide keyboard from screen
     */
    private void hideKeyboard() {
        // With no focused view there is no window token, so nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * To validate email id
     *
     * @param emailId is instance of {@link String}
     * @return is instance of {@link Boolean}
     */

    public static boolean emailValidation(String emailId) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(emailId);
        return matcher.matches();
    }


    /**
     * To get the label of a form status
     *
     * @param status is instance of {@link Integer}
     * @return is instance of {@link String}
     */
    private String getStatusString(int status) {
        // Maps the same codes as setTaskStatus to their labels. Any other code, such as 0, gives
        // "".
        String statusString = "";
        switch (status) {
            case 3:
                statusString = "Received";
                break;
            case 8:
                statusString = "Processed";
                break;
            case 9:
                statusString = "Dropped";
                break;
        }
        return statusString;
    }
}
