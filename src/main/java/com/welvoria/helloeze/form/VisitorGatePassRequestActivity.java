/*
 * Runs a visitor gate-pass form that a sender fills in and that approvers and receivers later
 * reopen to set status and notes. onCreate binds views and listeners. getFormTransactionData then
 * looks for JSON stored locally for the message. When found, it fills a GatePassRequestFormDto,
 * shows it, and shapes each section by the user's access type. When not found, it opens a blank
 * sender form and uses location to preset the ISD code. Guest lookup, photo upload and the
 * role-specific radio groups all write shared fields such as imageUrl, taskStatus, purpose and
 * selectedCountryCode, which saveTaskService reads into the payload.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ezeonelib.widgets.CircleImageView;
import com.google.api.client.util.IOUtils;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.GatePassRequestFormDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.walkinvisitor.dto.WalkInVisitorTrackerDto;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for both picker dialogs. A chosen date arrives in onDateSet, which opens
 * the time picker. The chosen time arrives in onTimeSet, which writes it into startDate and
 * refreshes the expected-time text.
 */
public class VisitorGatePassRequestActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Tag passed with the guest-list call and with the upload request queued in uploadImage, so
     * requests made from this screen share one name in the request queue.
     */
    private static final String TAG = "VisitorGatePassRequestActivity";
    /**
     * Held as a field so the anonymous listeners and callbacks below can reach the activity
     * without qualifying this.
     */
    private Context context = this;
    /**
     * Request code for the camera intent. onActivityResult handles only this code and
     * SELECT_IMAGE, so the two must stay distinct.
     */
    private final static int ACTION_TAKE_PHOTO_S = 2;
    private final static int SELECT_IMAGE = 3;
    /**
     * Path of the image to upload. getOutputMediaFile sets it before the camera starts, and the
     * gallery branch of onActivityResult overwrites it with the picked file's path.
     */
    private String selectedImagePath = "";
    /**
     * Group the form belongs to, read from the intent with 0 as default. It goes into the guest
     * search, the help launch, the form list and the submit payload.
     */
    private int groupId;
    private String formTitle;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * File URI the camera writes to; it is set again each time Take Photo is chosen.
     */
    private Uri fileUri;
    /**
     * Target file in handleSmallCameraPhoto, which writes the recompressed JPEG back over the
     * captured file before uploading it.
     */
    private File uploadImgFile = null;
    private String mimeType = "";
    private Uri mImageCaptureUri;
    private LinearLayout lnOldForm;
    private ImageView ivClear;
    private LinearLayout lnSender;
    /**
     * Values loaded from the stored transaction, or null for a blank form. disableLayout and
     * checkForEdit read it as the baseline for what was stored.
     */
    private GatePassRequestFormDto gatePassRequestFormDto;
    private LinearLayout lnReceiver;
    /**
     * Keyword list id taken from the message. When non-blank it shows the banner linking back to
     * the form list, and saveTaskService parses it as JSON array text.
     */
    private String learnMessageId;
    /**
     * Relative picture path, not a full address; setProfilePicture and the guest picker prefix it
     * with a fixed media base. It is replaced by the stored pictureUrl, by a picked guest's
     * picture or by a successful upload.
     */
    private String imageUrl;
    private EditText etFirstName;
    private EditText etMiddleName;
    private EditText etLastName;
    private EditText etPhone;
    private EditText etEmail;
    private RadioGroup rgPurpose;
    private RadioButton rbOfficial;
    private RadioButton rbPersonal;
    /**
     * Calendar behind the expected time. initializeViews resets it to now, setUpUiElement replaces
     * it with the stored time when that parses, and the pickers edit it in place.
     */
    private Calendar startDate;
    /**
     * Only value currentlyPicking takes in this class, so the guards in onDateSet and onTimeSet
     * always pass.
     */
    private final int START_DATE = 1;
    private TextView tvExpectedTime;
    private EditText etAsset;
    private EditText etSenderNote;
    private EditText etReceiverNote;
    private TextView tvErrorMessage;
    /**
     * Number of approvers set up for the form. It comes first from the intent's form description
     * and is overridden by the stored JSON when that has it. checkUserType hides the approver
     * section when it is 0, and the value goes back in the payload.
     */
    private int approverCount;
    /**
     * Same as approverCount, for receivers. It hides the receiver section when 0.
     */
    private int receiverCount;
    private MessageDto messageDto;
    private WalkInVisitorTrackerDto visitorTrackerDto;
    /**
     * When true, onPrepareOptionsMenu hides both Submit and Save. checkUserType sets it when the
     * form has neither approvers nor receivers, and disableLayout sets it in its read-only branch.
     */
    private boolean buttonVisible;
    private CircleImageView civPicture;
    /**
     * Status code sent as status. setTaskStatus and getStatusString know codes 1 to 4 and 7 to 9.
     * The receiver radio group assigns 7, 8 and 9 directly, and the approver group assigns
     * HelloEzeConstant codes.
     */
    private int taskStatus;
    private LinearLayout lnGuestName;
    private TextView tvAltGuestName;
    private LinearLayout lnPhone;
    private TextView tvAltPhone;
    private LinearLayout lnEmail;
    private TextView tvAltEmail;
    private TextView tvAltPurpose;
    private LinearLayout lnExpectedTime;
    private TextView tvAltExpectedTime;
    private LinearLayout lnAsset;
    private TextView tvAltAsset;
    private LinearLayout lnSenderNote;
    private TextView tvAltSenderNote;
    private LinearLayout lnReceiverNote;
    private TextView tvAltReceiverNote;
    private LinearLayout lnApprover;
    private EditText etAprroverNote;
    private LinearLayout lnApproverNote;
    private TextView tvAltApproverNote;
    private RadioGroup rgStatus;
    private RadioButton rbRejected;
    private RadioButton rbOnHold;
    private RadioButton rbPending;
    private RadioButton rbApproved;
    private MessageDbHelper messageDbHelper;
    /**
     * Purpose code: 0 for Official and 1 for Personal. It is set by the rgPurpose listener and
     * sent as purposeOfGuest.
     */
    private int purpose;
    private ImageButton btnReset;
    private TextView tvApproverTitle;
    private TextView tvReceiverTitle;
    private TextView tvSenderTitle;
    private TextView tvAssetTitle;
    private TextView tvAltStatus;
    private LinearLayout lnStatus;
    private CircleImageView civAltPicture;
    /**
     * True once stored data has been shown. onPrepareOptionsMenu then offers Save, which runs
     * checkForEdit, instead of Submit.
     */
    private boolean showUpdate;
    private LinearLayout lnReceiverStatus;
    private RadioGroup rgReceiverStatus;
    private RadioButton rbReceiverApprove;
    private RadioButton rbIn;
    private RadioButton rbOut;
    private RadioButton rbNoShow;
    private EditText etCompany;
    private LinearLayout lnCompany;
    private TextView tvAltCompany;
    private TextView tvAltGuest;
    private EditText etSearch;
    private Button btnClear;
    private AlertDialog memberAddDialog;
    private LinearLayout lnSearch;
    private LinearLayout lnSearchPannel;
    private TextView tvCountryCode;
    /**
     * Role of the current user, which picks the branch in disableLayout. It starts as sender and
     * is replaced by the message's access type when stored data loads.
     */
    private int userAccessType;
    private boolean submitFlag;
    /**
     * Result of the last checkForEdit; Save sends the form only when it is true.
     */
    private boolean isEdit;
    /**
     * Which date field the pickers are editing; it is set before the date dialog opens.
     */
    private int currentlyPicking = START_DATE;
    private MenuItem menuSubmit;
    private MenuItem menuSave;
    /**
     * Parent transaction id, where "0" means none was stored. saveTaskService attaches the keyword
     * list only while it is "0", and the change-log screen receives it.
     */
    private String parentId = "0";
    /**
     * Text built by checkForEdit and sent as changeLog. The Submit item does not call
     * checkForEdit, so a new form sends the empty initial value.
     */
    private String changeLog = "";
    private Bitmap bmp;
    private LinearLayout lnChangeLog;
    /**
     * Read from the stored JSON, and 0 when absent. disableLayout gives senders and approvers
     * their editable layouts only while it is 0; any other value puts them in the read-only
     * branch.
     */
    private int submittedToNextLevel;
    private ListView lvCountry;
    private AlertDialog countrySelectDialog;
    /**
     * ISD code sent as isd. It starts with a fixed default and is changed by stored data, a picked
     * guest, the location lookup or the country dialog.
     */
    private String selectedCountryCode = "+91";
    private TextView tvStatusMessage;
    private LinearLayout lnHelpForm;
    private TextView tvHelpForm;
    private String helpCode;
    /**
     * Country name from reverse geocoding. It is matched against countryList to preselect the ISD
     * code.
     */
    private String selectedCountryName = "";
    /**
     * Loaded by getLocation only when still null. The country dialog shows no entries until it is
     * filled.
     */
    private ArrayList<CountryDto> countryList;
    private CountryAdapter countryAdapter;

    /**
     * Permission request codes matched in onRequestPermissionsResult. The storage code has no
     * branch there, so a storage grant ends without opening the photo chooser.
     */
    private static final int REQUEST_CODE_LOCATION = 101;
    private static final int REQUEST_CAMERA = 124;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 125;

    /**
     * Receives guest-list replies posted by NetworkHandler. It is built with the no-argument
     * constructor while the activity is constructed, so it runs on the main thread and its cases
     * can update views directly. arg1 carries the outcome, arg2 the HTTP status and obj the JSON
     * reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Other arg1 values are ignored. Both handled cases first close the progress dialog
            // opened by getGuestListService.
            switch (message.arg1) {
                case Constant.MessageState.GET_GUEST_LIST_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(message);
                }
                break;

                case Constant.MessageState.GET_GUEST_LIST_SUCCESS: {
                    dismissProgressDialog();
                    parseGuestListResponse((JSONObject) message.obj);
                }
                break;
            }
        }
    };

    /**
     * Only an HTTP 401 ends the session and closes the screen. Any other failure leaves the form
     * as it was, with no message shown.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_gate_pass_request);
        // The intent must carry helloEzeFormDto. Without it this line throws outside any try
        // block, before the screen is set up.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        // Order matters: the toolbar needs formTitle, getIntentValue toggles views that
        // initialiseUiElement finds, and the listeners are attached before the radio buttons are
        // checked below.
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        initializeViews();
        // Checking the pending and official buttons here also fires the radio-group listeners
        // attached in handleUiElement, which keep taskStatus and purpose in step. Stored data may
        // replace both in the next call.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        setPurposeStatus(0);
        // Sender is the default role for a blank form; setUpUiElement replaces it when a stored
        // transaction exists.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        // Requires messageDto from the intent. getIntentValue swallows a missing one, but this
        // call reads it directly and would throw.
        getFormTransactionData(messageDto);
    }

    /**
     * Sets the title from formTitle, parsed as HTML, and makes the back arrow close the screen.
     * Failures are only printed.
     */
    private void initToolbar() {
        try {
            android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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

    /**
     * Finds every view once, and the rest of the class assumes these fields are set. tvAltGuest
     * holds the receiver-status text, and rbOut is the button whose id the receiver listener maps
     * to status 8.
     */
    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            lnSender = (LinearLayout) findViewById(R.id.ln_sender);
            civPicture = (CircleImageView) findViewById(R.id.civ_picture);
            etFirstName = (EditText) findViewById(R.id.et_first_name);
            etMiddleName = (EditText) findViewById(R.id.et_middle_name);
            etLastName = (EditText) findViewById(R.id.et_last_name);
            etPhone = (EditText) findViewById(R.id.et_phone);
            etEmail = (EditText) findViewById(R.id.et_email);
            etAsset = (EditText) findViewById(R.id.et_asset);
            etSenderNote = (EditText) findViewById(R.id.et_sender_note);
            rgPurpose = (RadioGroup) findViewById(R.id.rg_purpose);
            rbOfficial = (RadioButton) findViewById(R.id.rb_official);
            rbPersonal = (RadioButton) findViewById(R.id.rb_personal);
            tvExpectedTime = (TextView) findViewById(R.id.tv_expected_time);
            lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
            etReceiverNote = (EditText) findViewById(R.id.et_receiver_note);
            tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
            tvStatusMessage = (TextView) findViewById(R.id.tv_status_message);
            civAltPicture = (CircleImageView) findViewById(R.id.civ_alt_picture);
            lnGuestName = (LinearLayout) findViewById(R.id.ln_guest_name);
            tvAltGuestName = (TextView) findViewById(R.id.tv_alt_guest_name);
            lnPhone = (LinearLayout) findViewById(R.id.ln_phone);
            tvAltPhone = (TextView) findViewById(R.id.tv_alt_phone);
            lnEmail = (LinearLayout) findViewById(R.id.ln_email);
            tvAltEmail = (TextView) findViewById(R.id.tv_alt_email);
            tvAltPurpose = (TextView) findViewById(R.id.tv_alt_purpose);
            lnExpectedTime = (LinearLayout) findViewById(R.id.ln_expected_time);
            tvAltExpectedTime = (TextView) findViewById(R.id.tv_alt_expected_time);
            lnAsset = (LinearLayout) findViewById(R.id.ln_asset);
            tvAltAsset = (TextView) findViewById(R.id.tv_alt_asset);
            lnSenderNote = (LinearLayout) findViewById(R.id.ln_sender_note);
            tvAltSenderNote = (TextView) findViewById(R.id.tv_alt_sender_note);
            tvAltGuest = (TextView) findViewById(R.id.tv_alt_receiver_status);
            lnReceiverNote = (LinearLayout) findViewById(R.id.ln_receiver_note);
            tvAltReceiverNote = (TextView) findViewById(R.id.tv_alt_receiver_note);
            lnApprover = (LinearLayout) findViewById(R.id.ln_approver);
            etAprroverNote = (EditText) findViewById(R.id.et_approver_note);
            rbRejected = (RadioButton) findViewById(R.id.rb_reject);
            rbOnHold = (RadioButton) findViewById(R.id.rb_onhold);
            rbPending = (RadioButton) findViewById(R.id.rb_pending);
            rbApproved = (RadioButton) findViewById(R.id.rb_approve);
            rgStatus = (RadioGroup) findViewById(R.id.rg_status);
            lnStatus = (LinearLayout) findViewById(R.id.ln_status);
            tvAltStatus = (TextView) findViewById(R.id.tv_alt_status);
            lnApproverNote = (LinearLayout) findViewById(R.id.ln_approver_note);
            tvAltApproverNote = (TextView) findViewById(R.id.tv_alt_approver_note);

            tvAssetTitle = (TextView) findViewById(R.id.tv_asset_title);
            tvSenderTitle = (TextView) findViewById(R.id.tv_sender_title);
            tvApproverTitle = (TextView) findViewById(R.id.tv_approver_title);
            tvReceiverTitle = (TextView) findViewById(R.id.tv_receiver_title);

            lnReceiverStatus = (LinearLayout) findViewById(R.id.ln_receiver_status);
            rgReceiverStatus = (RadioGroup) findViewById(R.id.rg_receiver_status);
            rbReceiverApprove = (RadioButton) findViewById(R.id.rb_receiver_approve);
            rbIn = (RadioButton) findViewById(R.id.rb_in);
            rbOut = (RadioButton) findViewById(R.id.rb_update);
            rbNoShow = (RadioButton) findViewById(R.id.rb_receiver_reject);

            lnCompany = (LinearLayout) findViewById(R.id.ln_company);
            etCompany = (EditText) findViewById(R.id.et_company);
            tvAltCompany = (TextView) findViewById(R.id.tv_alt_company);

            etSearch = (EditText) findViewById(R.id.et_search);
            btnClear = (Button) findViewById(R.id.btn_clear);
            lnSearch = (LinearLayout) findViewById(R.id.ln_search);
            lnSearchPannel = (LinearLayout) findViewById(R.id.ln_search_pannel);
            tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
            btnReset = (ImageButton) findViewById(R.id.btn_reset);

            // The same field searches guests by mobile number. It gets a number keypad without its
            // other input flags being replaced.
            etSearch.setHint("Search guest by Mobile #");
            etSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);

            lnChangeLog = (LinearLayout) findViewById(R.id.ln_change_log);
            lnHelpForm = (LinearLayout) findViewById(R.id.ln_help_form);
            tvHelpForm = (TextView) findViewById(R.id.tv_help_form);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads messageDto, groupId, visitorTrackerDto and the form description, and creates
     * messageDbHelper, which getFormTransactionData needs. An exception skips the remaining reads
     * and is only printed.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            visitorTrackerDto = (WalkInVisitorTrackerDto) intent.getSerializableExtra("visitorTrackerDto");
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();

            messageDbHelper = new MessageDbHelper(context);

            // A non-blank keyword list id shows the banner that reopens the form list for that id.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

            // Help is offered only when both the help code and the help title are non-blank.
            // Otherwise helpCode stays null.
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

    /**
     * Resets the expected time to the current moment. It runs at start and from the reset button,
     * which touches no other field.
     */
    private void initializeViews() {
        startDate = Calendar.getInstance();
        updateDate(tvExpectedTime, startDate);
    }

    /**
     * Looks up the transaction linked to the message's local id and reads its stored JSON. A
     * non-empty result is parsed into gatePassRequestFormDto and shown. Each missing or null form
     * key becomes "" or 0, so later trim and equals calls never see null. An empty result sets up
     * a blank sender form.
     */
    private void getFormTransactionData(MessageDto messageDto) {
        // Refreshes learnMessageId from the message passed in.
        learnMessageId = messageDto.getLearnMessageId();

        int formTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String formTransData = messageDbHelper.getTransactionFormData(formTransactionId);
        if (formTransData != null && formTransData.trim().length() > 0) {
            try {
                // The change-log link appears only for stored forms; the blank-form branch hides
                // it.
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(formTransData);
                gatePassRequestFormDto = new GatePassRequestFormDto();
                if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")) {
                    gatePassRequestFormDto.setCreatedDate(CommonClass.getDate(jsonObject.getString("createdDate")));
                } else {
                    gatePassRequestFormDto.setCreatedDate("");
                }
                if (jsonObject.has("transId") && !jsonObject.isNull("transId")) {
                    jsonObject.getInt("transId");
                    gatePassRequestFormDto.setTransId(jsonObject.getInt("transId"));
                } else {
                    gatePassRequestFormDto.setTransId(0);
                }
                if (jsonObject.has("pictureUrl") && !jsonObject.isNull("pictureUrl")) {
                    gatePassRequestFormDto.setPictureUrl(jsonObject.getString("pictureUrl"));
                    imageUrl = jsonObject.getString("pictureUrl");
                } else {
                    gatePassRequestFormDto.setPictureUrl("");
                    imageUrl = "";
                }
                if (jsonObject.has("firstName") && !jsonObject.isNull("firstName")) {
                    gatePassRequestFormDto.setFirstName(jsonObject.getString("firstName"));
                } else {
                    gatePassRequestFormDto.setFirstName("");
                }
                if (jsonObject.has("middleName") && !jsonObject.isNull("middleName")) {
                    gatePassRequestFormDto.setMiddleName(jsonObject.getString("middleName"));
                } else {
                    gatePassRequestFormDto.setMiddleName("");
                }
                if (jsonObject.has("lastName") && !jsonObject.isNull("lastName")) {
                    gatePassRequestFormDto.setLastName(jsonObject.getString("lastName"));
                } else {
                    gatePassRequestFormDto.setLastName("");
                }
                if (jsonObject.has("companyName") && !jsonObject.isNull("companyName")) {
                    gatePassRequestFormDto.setCompanyName(jsonObject.getString("companyName"));
                } else {
                    gatePassRequestFormDto.setCompanyName("");
                }
                // A stored ISD code also becomes the code that will be submitted.
                if (jsonObject.has("isd") && !jsonObject.isNull("isd")) {
                    gatePassRequestFormDto.setIsdCode(jsonObject.getString("isd"));
                    selectedCountryCode = jsonObject.getString("isd");
                } else {
                    gatePassRequestFormDto.setIsdCode("");
                }
                if (jsonObject.has("phone") && !jsonObject.isNull("phone")) {
                    gatePassRequestFormDto.setPhone(jsonObject.getString("phone"));
                } else {
                    gatePassRequestFormDto.setPhone("");
                }
                if (jsonObject.has("emailId") && !jsonObject.isNull("emailId")) {
                    gatePassRequestFormDto.setEmailId(jsonObject.getString("emailId"));
                } else {
                    gatePassRequestFormDto.setEmailId("");
                }
                if (jsonObject.has("purposeOfGuest") && !jsonObject.isNull("purposeOfGuest")) {
                    gatePassRequestFormDto.setPurposeOfGuest(jsonObject.getInt("purposeOfGuest"));
                } else {
                    gatePassRequestFormDto.setPurposeOfGuest(0);
                }
                if (jsonObject.has("checkInTime") && !jsonObject.isNull("checkInTime")) {
                    gatePassRequestFormDto.setExpectedTime(jsonObject.getString("checkInTime"));
                } else {
                    gatePassRequestFormDto.setExpectedTime("");
                }
                if (jsonObject.has("assetDetails") && !jsonObject.isNull("assetDetails")) {
                    gatePassRequestFormDto.setAssetDetails(jsonObject.getString("assetDetails"));
                } else {
                    gatePassRequestFormDto.setAssetDetails("");
                }
                if (jsonObject.has("senderNotes") && !jsonObject.isNull("senderNotes")) {
                    gatePassRequestFormDto.setSenderNotes(jsonObject.getString("senderNotes"));
                } else {
                    gatePassRequestFormDto.setSenderNotes("");
                }
                // A stored status also becomes the working taskStatus. When it is absent,
                // taskStatus keeps the value set during onCreate.
                if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                    gatePassRequestFormDto.setStatus(jsonObject.getInt("status"));
                    taskStatus = jsonObject.getInt("status");
                } else {
                    gatePassRequestFormDto.setStatus(0);
                }
                if (jsonObject.has("approverNotes") && !jsonObject.isNull("approverNotes")) {
                    gatePassRequestFormDto.setApproverNotes(jsonObject.getString("approverNotes"));
                } else {
                    gatePassRequestFormDto.setApproverNotes("");
                }
                if (jsonObject.has("receiverNotes") && !jsonObject.isNull("receiverNotes")) {
                    gatePassRequestFormDto.setReceiverNotes(jsonObject.getString("receiverNotes"));
                } else {
                    gatePassRequestFormDto.setReceiverNotes("");
                }
                // A missing parentId is stored as "" in the DTO but as "0" in the field, so
                // saveTaskService treats the form as having no parent.
                if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                    gatePassRequestFormDto.setParentId(jsonObject.getString("parentId"));
                    parentId = jsonObject.getString("parentId");
                } else {
                    gatePassRequestFormDto.setParentId("");
                    parentId = "0";
                }

                // The approver and receiver counts from the stored JSON override those from the
                // intent, but only when present.
                if (jsonObject.has("approverCount") && !jsonObject.isNull("approverCount")) {
                    approverCount = jsonObject.getInt("approverCount");
                }
                if (jsonObject.has("receiverCount") && !jsonObject.isNull("receiverCount")) {
                    receiverCount = jsonObject.getInt("receiverCount");
                }

                if (jsonObject.has("submittedToNextLevel") && !jsonObject.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = jsonObject.getInt("submittedToNextLevel");
                }

                // showUpdate is set after setUpUiElement, and invalidateOptionsMenu below rebuilds
                // the menu with the final flags.
                setUpUiElement(gatePassRequestFormDto);
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Blank form: show only the sender section, then let checkUserType hide sections or
            // the menu for missing roles.
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);

            // Location is requested only for a blank form. It presets the ISD code and loads the
            // country list.
            getLocationPermission();
        }
        // Makes onPrepareOptionsMenu run again, so the Submit or Save choice reflects showUpdate
        // and buttonVisible as they stand now.
        invalidateOptionsMenu();
    }

    /**
     * Shows the sender section and hides the approver and receiver sections; checkUserType may
     * hide more afterwards.
     */
    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnApprover.setVisibility(View.GONE);
        lnReceiver.setVisibility(View.GONE);
    }

    /**
     * Shows stored values and shapes the layout. userAccessType must be set before disableLayout,
     * which picks its branch from it. checkUserType runs first, so when disableLayout's read-only
     * branch hides the menu, that setting is the one that lasts. Each value goes into both the
     * editable field and its read-only twin, so whichever one is left visible is filled.
     */
    private void setUpUiElement(GatePassRequestFormDto gatePassRequestFormDto) {
        try {
            userAccessType = messageDto.getUserAccessType();
            checkUserType();
            setTaskStatus(gatePassRequestFormDto.getStatus());
            disableLayout();
            tvStatusMessage.setVisibility(View.VISIBLE);
            imageUrl = gatePassRequestFormDto.getPictureUrl();
            setProfilePicture();
            etFirstName.setText(gatePassRequestFormDto.getFirstName());
            etMiddleName.setText(gatePassRequestFormDto.getMiddleName());
            etLastName.setText(gatePassRequestFormDto.getLastName());
            // Joined with single spaces, so an empty middle name leaves two spaces between the
            // first and last names.
            String guestName = gatePassRequestFormDto.getFirstName() + " " + gatePassRequestFormDto.getMiddleName()
                    + " " + gatePassRequestFormDto.getLastName();
            tvAltGuestName.setText(guestName);

            etCompany.setText(gatePassRequestFormDto.getCompanyName());
            tvAltCompany.setText(gatePassRequestFormDto.getCompanyName());

            // The shown code changes only for a non-blank stored ISD; selectedCountryCode was
            // already set during parsing.
            if (gatePassRequestFormDto.getIsdCode().trim().length() > 0) {
                tvCountryCode.setText(gatePassRequestFormDto.getIsdCode());
            }
            etPhone.setText(gatePassRequestFormDto.getPhone());
            // The read-only phone is the code, a hyphen and the number. ISD "+1" with phone
            // "5550100" gives "+1-5550100".
            tvAltPhone.setText(gatePassRequestFormDto.getIsdCode() + "-" + gatePassRequestFormDto.getPhone());
            etEmail.setText(gatePassRequestFormDto.getEmailId());
            tvAltEmail.setText(gatePassRequestFormDto.getEmailId());
            // Checking the radio button fires the rgPurpose listener, which updates purpose, so
            // the text on the next line matches the stored purpose. Codes other than 0 and 1
            // change neither.
            setPurposeStatus(gatePassRequestFormDto.getPurposeOfGuest());
            tvAltPurpose.setText(getPurposeString(purpose));
            tvExpectedTime.setText(CommonClass.getHelloEzeDate(gatePassRequestFormDto.getExpectedTime()));
            tvAltExpectedTime.setText(CommonClass.getHelloEzeDate(gatePassRequestFormDto.getExpectedTime()));

            try {
                // Parses the display string again so the pickers open on the stored time. If
                // parsing fails, startDate keeps the current time set in onCreate.
                String expectedDate = CommonClass.getHelloEzeDate(gatePassRequestFormDto.getExpectedTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(expectedDate));
                startDate = (Calendar) calendar.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            etAsset.setText(gatePassRequestFormDto.getAssetDetails());
            tvAltAsset.setText(gatePassRequestFormDto.getAssetDetails());
            etSenderNote.setText(gatePassRequestFormDto.getSenderNotes());
            tvAltSenderNote.setText(gatePassRequestFormDto.getSenderNotes());
            etAprroverNote.setText(gatePassRequestFormDto.getApproverNotes());
            tvAltApproverNote.setText(gatePassRequestFormDto.getApproverNotes());
            etReceiverNote.setText(gatePassRequestFormDto.getReceiverNotes());
            tvAltReceiverNote.setText(gatePassRequestFormDto.getReceiverNotes());
            // The status line reports the created date, not the expected time.
            String submittedDate = gatePassRequestFormDto.getCreatedDate();
            setUpStatusMessage(gatePassRequestFormDto.getStatus(), submittedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of four layouts. A sender or approver gets an editable layout only while
     * submittedToNextLevel is 0, and a receiver gets the receiver layout whatever that value is.
     * Every other case is read-only with the menu hidden. Notes from other roles show as text with
     * their title only when non-blank. gatePassRequestFormDto must be non-null.
     */
    private void disableLayout() {
        // Sender: the guest fields are editable, and the approver and receiver parts are shown as
        // read-only text.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && submittedToNextLevel == 0) {
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));

            civPicture.setVisibility(View.VISIBLE);
            civAltPicture.setVisibility(View.GONE);

            lnGuestName.setVisibility(View.VISIBLE);
            tvAltGuestName.setVisibility(View.GONE);

            lnPhone.setVisibility(View.VISIBLE);
            tvAltPhone.setVisibility(View.GONE);

            lnEmail.setVisibility(View.VISIBLE);
            tvAltEmail.setVisibility(View.GONE);

            rgPurpose.setVisibility(View.VISIBLE);
            tvAltPurpose.setVisibility(View.GONE);

            lnAsset .setVisibility(View.VISIBLE);
            tvAltAsset .setVisibility(View.GONE);

            lnSenderNote.setVisibility(View.VISIBLE);
            tvAltSenderNote.setVisibility(View.GONE);

            etPhone.setEnabled(true);
            etEmail.setEnabled(true);
            rbOfficial.setEnabled(true);
            rbPersonal.setEnabled(true);
            tvExpectedTime.setEnabled(true);
            etAsset.setEnabled(true);
            etSenderNote.setEnabled(true);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);

            lnApproverNote.setVisibility(View.GONE);

            // Approver notes, with their title, appear only when something was written.
            if (gatePassRequestFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }

            // The approver status buttons are disabled, and the approver note is made unreachable
            // by touch, focus and long press, so the sender cannot change either.
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbRejected.setEnabled(false);
            rbApproved.setEnabled(false);
            etAprroverNote.setFocusable(false);
            etAprroverNote.setClickable(false);
            etAprroverNote.setFocusableInTouchMode(false);
            etAprroverNote.setLongClickable(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);

            lnReceiverNote.setVisibility(View.GONE);

            if (gatePassRequestFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNote.setEnabled(false);
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);

            lnReceiverNote.setVisibility(View.GONE);

            if (gatePassRequestFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNote.setEnabled(false);

            // Status 3 and above (approved, rejected and the receiver's 7 to 9) locks the
            // approver's status choice; pending and on-hold can still be changed.
            if (taskStatus >= 3) {
                rbPending.setEnabled(false);
                rbOnHold.setEnabled(false);
                rbRejected.setEnabled(false);
                rbApproved.setEnabled(false);
            }
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));

            lnReceiverStatus.setVisibility(View.VISIBLE);
            tvAltGuest.setVisibility(View.GONE);

            lnReceiverNote.setVisibility(View.VISIBLE);
            tvAltReceiverNote.setVisibility(View.GONE);
            etReceiverNote.setEnabled(true);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);

            lnApproverNote.setVisibility(View.GONE);

            if (gatePassRequestFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }

            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbRejected.setEnabled(false);
            rbApproved.setEnabled(false);
            etAprroverNote.setFocusable(false);
            etAprroverNote.setClickable(false);
            etAprroverNote.setFocusableInTouchMode(false);
            etAprroverNote.setLongClickable(false);
        } else {

            // Any other role, or a sender or approver once submittedToNextLevel is non-zero: every
            // section is shown as read-only text.
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));

            civPicture.setVisibility(View.GONE);
            civAltPicture.setVisibility(View.VISIBLE);

            lnGuestName.setVisibility(View.GONE);
            tvAltGuestName.setVisibility(View.VISIBLE);

            lnPhone.setVisibility(View.GONE);
            tvAltPhone.setVisibility(View.VISIBLE);

            lnEmail.setVisibility(View.GONE);
            tvAltEmail.setVisibility(View.VISIBLE);

            rgPurpose.setVisibility(View.GONE);
            tvAltPurpose.setVisibility(View.VISIBLE);

            lnExpectedTime.setVisibility(View.GONE);
            tvAltExpectedTime.setVisibility(View.VISIBLE);

            lnCompany.setVisibility(View.GONE);
            tvAltCompany.setVisibility(View.VISIBLE);

            lnAsset .setVisibility(View.GONE);
            // An empty asset or sender note hides both its text and its title instead of showing a
            // blank row.
            if (gatePassRequestFormDto.getAssetDetails().trim().length() > 0) {
                tvAssetTitle.setVisibility(View.VISIBLE);
                tvAltAsset.setVisibility(View.VISIBLE);
            } else {
                tvAssetTitle.setVisibility(View.GONE);
                tvAltAsset.setVisibility(View.GONE);
            }

            lnSenderNote.setVisibility(View.GONE);
            if (gatePassRequestFormDto.getSenderNotes().trim().length() > 0) {
                tvSenderTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvSenderTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }

            etPhone.setEnabled(false);
            etEmail.setEnabled(false);
            rbOfficial.setEnabled(false);
            rbPersonal.setEnabled(false);
            tvExpectedTime.setEnabled(false);
            etAsset.setEnabled(false);
            etSenderNote.setEnabled(false);

            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);

            lnApproverNote.setVisibility(View.GONE);

            if (gatePassRequestFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }

            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbRejected.setEnabled(false);
            rbApproved.setEnabled(false);
            etAprroverNote.setFocusable(false);
            etAprroverNote.setClickable(false);
            etAprroverNote.setFocusableInTouchMode(false);
            etAprroverNote.setLongClickable(false);

            lnReceiverStatus.setVisibility(View.GONE);
            tvAltGuest.setVisibility(View.VISIBLE);

            lnReceiverNote.setVisibility(View.GONE);

            if (gatePassRequestFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }

            etReceiverNote.setEnabled(false);

            // Hides both Submit and Save; invalidateOptionsMenu makes the change take effect.
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * Adjusts the screen for missing roles. Both counts 0: hide the approver and receiver
     * sections, show the error text and hide the menu. One count 0: hide that section and allow
     * the menu. Both non-zero: nothing changes, so buttonVisible keeps its earlier value.
     */
    private void checkUserType() {
        if (approverCount == 0 && receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            lnApprover.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
            buttonVisible = true;
            invalidateOptionsMenu();
        } else if (approverCount == 0) {
            lnApprover.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible = false;
            invalidateOptionsMenu();
        } else if (receiverCount == 0) {
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.GONE);
            buttonVisible = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Checks the radio button and sets the read-only texts for a status code. Status 3 checks both
     * the approver's and the receiver's approve buttons. Codes 7, 8 and 9 are receiver outcomes,
     * shown as Approved plus In, Out or Forced Check-OUT. Other codes change nothing.
     */
    private void setTaskStatus(int status) {
        switch (status) {
            case 1: {
                rbPending.setChecked(true);
                tvAltStatus.setText("Pending");
            }
            break;

            case 2: {
                rbOnHold.setChecked(true);
                tvAltStatus.setText("On-Hold");
            }
            break;

            case 3: {
                rbApproved.setChecked(true);
                rbReceiverApprove.setChecked(true);
                tvAltStatus.setText("Approved");
            }
            break;

            case 4: {
                rbRejected.setChecked(true);
                tvAltStatus.setText("Rejected");
            }
            break;

            case 7: {
                // Checking rbIn fires the receiver listener, which also checks the approver's
                // approve button and sets taskStatus to 7.
                rbIn.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("In");
            }

            break;

            case 8: {
                rbOut.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("Out");
            }
            break;

            case 9: {
                rbNoShow.setChecked(true);
                tvAltStatus.setText("Approved");
                tvAltGuest.setText("Forced Check-OUT");
            }
            break;
        }
    }

    /**
     * Attaches all listeners. It runs before onCreate checks any radio button, which lets those
     * checks update taskStatus and purpose through the listeners.
     */
    private void handleUiElement() {
        // Opens the form list for this keyword id and closes this screen.
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        // Only hides the banner; learnMessageId is kept and still used on submit.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnOldForm.setVisibility(View.GONE);
            }
        });
        // Hides the keyboard before the network call. The keyboard's search action does the same,
        // and other editor actions return false so default handling applies.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                getGuestListService();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    getGuestListService();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        // Each of these touch listeners makes its field focusable again and returns false, so the
        // touch still places the cursor and opens the keyboard. A field disabled by disableLayout
        // does not reach its touch listener, so this does not unlock it.
        etFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        etMiddleName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        etLastName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        etEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        etAsset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        etSenderNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        etReceiverNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        // On Android 6 and later, storage permission is requested first and camera permission
        // second, each on its own tap. The chooser opens only when both are held. The camera
        // result reopens the chooser through onRequestPermissionsResult, but a storage grant does
        // not, so the user taps again. Older versions open the chooser directly.
        civPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(VisitorGatePassRequestActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(VisitorGatePassRequestActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else {
                        if (ActivityCompat.checkSelfPermission(VisitorGatePassRequestActivity.this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(VisitorGatePassRequestActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CAMERA);
                        } else {
                            attachment();
                        }
                    }
                } else {
                    attachment();
                }
            }
        });

        // Maps the two purpose buttons to 0 and 1; purpose feeds checkForEdit and the payload.
        rgPurpose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_official: {
                        purpose = 0;
                    }
                    break;

                    case R.id.rb_personal: {
                        purpose = 1;
                    }
                    break;
                }
            }
        });

        // Opens the date picker on startDate; the time picker follows once a date is chosen.
        tvExpectedTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking = START_DATE;
                showDatePickerDialog(startDate);
            }
        });

        // Approver choices map to HelloEzeConstant status codes stored in taskStatus, which is
        // sent as status.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_pending: {
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
                    }
                    break;

                    case R.id.rb_onhold: {
                        taskStatus = HelloEzeConstant.STATUS_ON_HOLD;
                    }
                    break;

                    case R.id.rb_approve: {
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                    }
                    break;

                    case R.id.rb_reject: {
                        taskStatus = HelloEzeConstant.STATUS_REJECT_DROP;
                    }
                    break;
                }
            }
        });

        // Receiver outcomes first check the approver's approve button and only then set
        // taskStatus. Checking that button fires the rgStatus listener, which sets the approve
        // code. Assigning 7, 8 or 9 afterwards makes the receiver's outcome win; in the reverse
        // order taskStatus would be left at the approve code.
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_in: {
                        rbApproved.setChecked(true);
                        taskStatus = 7;
                    }
                    break;

                    case R.id.rb_update: {
                        rbApproved.setChecked(true);
                        taskStatus = 8;
                    }
                    break;

                    case R.id.rb_receiver_reject: {
                        rbApproved.setChecked(true);
                        taskStatus = 9;
                    }
                    break;

                    // The receiver's approve button sets the same code as the approver's approve
                    // button.
                    case R.id.rb_receiver_approve: {
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                    }
                    break;
                }
            }
        });

        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCountrySelectDialog();
            }
        });

        // Resets only the expected time to now; all other fields are kept.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeViews();
            }
        });

        lnHelpForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Opens the change history for this transaction's parent id and the gate-pass form id.
     */
    private void launchFormChangeLogActivity() {
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST);
        startActivity(intent);
    }

    /**
     * Opens help for helpCode within this group. The help row that calls this is visible only when
     * getIntentValue set helpCode.
     */
    private void launchFormHelpActivity() {
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    /**
     * Searches guests by the trimmed search text. With no connection nothing happens and no
     * message is shown. The reply arrives in handler, which closes the progress dialog opened
     * here.
     */
    private void getGuestListService() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            String searchKeyword = etSearch.getText().toString().trim();
            showProgressDialog("Loading....");
            NetworkHandler.getGuestList(TAG, handler, token, groupId, searchKeyword);
        }
    }

    /**
     * Reads the guest list from a reply whose status is true; the data goes through
     * decryptDecompress before visitorList is read. Each guest needs name and phone, or getString
     * throws and the whole parse stops. The other keys default to "". The single name goes into
     * the first-name field. A status of false is ignored without a message.
     */
    private void parseGuestListResponse(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    if (!response.isNull("data")) {

                        ArrayList<GatePassRequestFormDto> guestList = new ArrayList<>();

                        JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, response);

                        JSONArray dataArray = jsonObject.getJSONArray("visitorList");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject guest = dataArray.getJSONObject(i);
                            GatePassRequestFormDto gatePassRequestFormDto = new GatePassRequestFormDto();
                            gatePassRequestFormDto.setFirstName(guest.getString("name"));
                            gatePassRequestFormDto.setPhone(guest.getString("phone"));

                            if (guest.has("emailId") && !guest.isNull("emailId")) {
                                gatePassRequestFormDto.setEmailId(guest.getString("emailId"));
                            } else {
                                gatePassRequestFormDto.setEmailId("");
                            }

                            if (guest.has("assetDetails") && !guest.isNull("assetDetails")) {
                                gatePassRequestFormDto.setAssetDetails(guest.getString("assetDetails"));
                            } else {
                                gatePassRequestFormDto.setAssetDetails("");
                            }

                            if (guest.has("pictureUrl") && !guest.isNull("pictureUrl")) {
                                gatePassRequestFormDto.setPictureUrl(guest.getString("pictureUrl"));
                            } else {
                                gatePassRequestFormDto.setPictureUrl("");
                            }

                            if (guest.has("companyName") && !guest.isNull("companyName")) {
                                gatePassRequestFormDto.setCompanyName(guest.getString("companyName"));
                            } else {
                                gatePassRequestFormDto.setCompanyName("");
                            }

                            if (guest.has("isd") && !guest.isNull("isd")) {
                                gatePassRequestFormDto.setIsdCode(guest.getString("isd"));
                            } else {
                                gatePassRequestFormDto.setIsdCode("");
                            }

                            if (guest.has("source") && !guest.isNull("source")) {
                                gatePassRequestFormDto.setSource(guest.getString("source"));
                            } else {
                                gatePassRequestFormDto.setSource("");
                            }

                            guestList.add(gatePassRequestFormDto);
                        }
                        // One guest fills the form at once, and several open a picker. With none,
                        // both the form and the search text are left as they were.
                        if (!guestList.isEmpty()) {
                            etSearch.setText("");
                            if (guestList.size() == 1) {
                                populateVisitorUi(guestList.get(0));
                            } else {
                                showMemberAddDialog(guestList);
                            }
                        }

                    } else {
                        // When status is true but data is null, the server's message is shown.
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a guest list that the back button cannot close. A row tap fills the form from that
     * guest, and Cancel closes the list. Each row stores its index as a tag, so the shared click
     * code can find its guest. A dialog already showing is dismissed first.
     */
    private void showMemberAddDialog(final ArrayList<GatePassRequestFormDto> guestList) {
        if (memberAddDialog != null) {
            if (memberAddDialog.isShowing()) {
                memberAddDialog.dismiss();
            }
        }
        final View promptsView = LayoutInflater.from(context).inflate(
                R.layout.member_select_dialog_tmpl_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);
        LinearLayout lnMember = (LinearLayout) promptsView.findViewById(R.id.ln_member);
        TextView tvTitle = (TextView) promptsView.findViewById(R.id.tv_title);
        TextView btnAdd = (TextView) promptsView.findViewById(R.id.btn_add);
        TextView btnCancel = (TextView) promptsView.findViewById(R.id.btn_cancel);

        btnAdd.setVisibility(View.GONE);
        tvTitle.setText("Select a Contact");

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lnMember.removeAllViews();
        for (int i = 0; i < guestList.size(); i++) {
            LinearLayout layout = (LinearLayout) layoutInflater
                    .inflate(R.layout.visitor_tmpl_list_item, null);
            LinearLayout lnMain = (LinearLayout) layout.findViewById(R.id.ln_main);
            CircleImageView civTemplate = (CircleImageView) layout.findViewById(R.id.iv_picture);
            TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
            TextView tvPhone = (TextView) layout.findViewById(R.id.tv_phone);
            TextView tvSource = (TextView) layout.findViewById(R.id.tv_source);

            // Pictures load only for guests with a path, prefixed with the fixed media base. Other
            // rows keep the row layout's image.
            if (guestList.get(i).getPictureUrl().trim().length() > 0) {
                String url = "https://storage.example/media/" + guestList.get(i).getPictureUrl();
                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(civTemplate);
            }

            tvName.setText(guestList.get(i).getFirstName());
            tvPhone.setText(guestList.get(i).getIsdCode() + "-" + guestList.get(i).getPhone());
            tvSource.setText(guestList.get(i).getSource());

            lnMain.setTag(i);
            lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    populateVisitorUi(guestList.get(position));
                    memberAddDialog.dismiss();
                }
            });

            lnMember.addView(layout);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberAddDialog.dismiss();
            }
        });

        // create alert dialog
        memberAddDialog = alertDialogBuilder.create();

        // show it
        memberAddDialog.show();
    }

    /**
     * Copies a found guest into the form. The picture and ISD code change only when the guest has
     * them; the other fields are overwritten even when the guest's value is empty.
     */
    private void populateVisitorUi(GatePassRequestFormDto gatePassRequestFormDto) {
        try {
            if (gatePassRequestFormDto.getPictureUrl().trim().length() > 0) {
                imageUrl = gatePassRequestFormDto.getPictureUrl();
                setProfilePicture();
            }
            etFirstName.setText(gatePassRequestFormDto.getFirstName());
            etMiddleName.setText(gatePassRequestFormDto.getMiddleName());
            etLastName.setText(gatePassRequestFormDto.getLastName());
            etCompany.setText(gatePassRequestFormDto.getCompanyName());
            etEmail.setText(gatePassRequestFormDto.getEmailId());
            etAsset.setText(gatePassRequestFormDto.getAssetDetails());
            if (gatePassRequestFormDto.getIsdCode().trim().length() > 0) {
                tvCountryCode.setText(gatePassRequestFormDto.getIsdCode());
                // Also updates the code that will be submitted, not just the label.
                selectedCountryCode = gatePassRequestFormDto.getIsdCode();
            }
            etPhone.setText(gatePassRequestFormDto.getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the matching purpose button. Values other than 0 and 1 leave the buttons as they are.
     */
    private void setPurposeStatus(int purposeOfGuest) {
        switch (purposeOfGuest) {
            case 0: {
                rbOfficial.setChecked(true);
            }
            break;

            case 1: {
                rbPersonal.setChecked(true);
            }
            break;
        }
    }

    /**
     * Builds the status line from the code and the date passed in, which setUpUiElement takes from
     * createdDate. For example, code 2 with date D gives "Status is on hold as on D". Codes
     * without a case leave the line unchanged.
     */
    private void setUpStatusMessage(int taskStatus, String expectedTime) {
        switch (taskStatus) {
            case 1: {
                showStatusMessage("Status is pending as on " + expectedTime);
            }
            break;

            case 2: {
                showStatusMessage("Status is on hold as on " + expectedTime);
            }
            break;

            case 3: {
                showStatusMessage("Status is approved as on " + expectedTime);
            }
            break;

            case 4: {
                showStatusMessage("Status is rejected as on " + expectedTime);
            }
            break;

            case 7: {
                showStatusMessage("Status is IN as on " + expectedTime);
            }
            break;

            case 8: {
                showStatusMessage("Status is OUT as on " + expectedTime);
            }
            break;

            case 9: {
                showStatusMessage("Status is Forced Check-OUT as on " + expectedTime);
            }
            break;
        }
    }


    /**
     * Sets both the text and the status background colour of the status line.
     */
    private void showStatusMessage(String message) {
        tvStatusMessage.setText(message);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }

    /**
     * Opens the date picker on the calendar's year, month and day. The month passes unchanged
     * between Calendar and the picker, here and in onDateSet.
     */
    private void showDatePickerDialog(Calendar calendar) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(VisitorGatePassRequestActivity.this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Stores the picked date in startDate, keeping its time, then asks for the time. The shown
     * text changes only after the time is set.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (currentlyPicking == START_DATE) {
            startDate.set(year, monthOfYear, dayOfMonth);
            showTimePickerDialog(startDate);
        }
    }

    /**
     * Opens a 24-hour picker without seconds, on the calendar's current hour and minute.
     */
    private void showTimePickerDialog(Calendar calendar) {
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(VisitorGatePassRequestActivity.this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    /**
     * Formats with HelloEzeConstant.dateFormat and rebuilds the AM/PM marker. The first 18
     * characters are kept, and "PM" is appended when character 18 is p or P, "AM" otherwise. The
     * formatted string must have at least 19 characters. A shorter one throws, the error is
     * printed and the text is left unchanged.
     */
    private void updateDate(TextView tvDate, Calendar calendar) {
        try {
            String formattedDate = HelloEzeConstant.dateFormat.format(calendar.getTime());
            if (formattedDate.substring(18, 19).equalsIgnoreCase("p"))
                tvDate.setText(formattedDate.substring(0, 18) + "PM");
            else tvDate.setText(formattedDate.substring(0, 18) + "AM");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes hour and minute into startDate. The seconds argument is ignored, and the calendar's
     * seconds stay as they were.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        if (currentlyPicking == START_DATE) {
            startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startDate.set(Calendar.MINUTE, minute);
            updateDate(tvExpectedTime, startDate);
        }
    }

    /**
     * Chooses the visible action. If buttonVisible is true, both items are hidden. Otherwise Save
     * shows when showUpdate is true and Submit when it is false.
     */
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        // Returning true shows the menu; item visibility is set afterwards in
        // onPrepareOptionsMenu.
        return true;
    }

    /**
     * submitFlag stops a double tap from submitting twice. Once set, it is only cleared when
     * validation or building the form fails, since a successful submit finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Submit goes straight to validation and sending; no change comparison is made.
            case R.id.submit: {
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
            }
            return true;

            case R.id.save: {
                // Save sends only when checkForEdit found a difference. With no difference it
                // closes this screen, and HelloEzeFormActivity.fa when set, without sending.
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    // HelloEzeFormActivity.fa is a static reference to that activity. When set, it
                    // is finished too, so both screens close together.
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds changeLog from scratch by comparing every editable field with the values loaded
     * from the stored transaction. Each change adds "Label : old to new, ", or "Label : new, "
     * when the old value was blank. isEdit is set only by this check. Company name and ISD
     * code are not compared. gatePassRequestFormDto and imageUrl must be non-null, which only
     * holds after getFormTransactionData has loaded stored data. That is why only the Save path,
     * which appears only in that case, calls this.
     */
    private void checkForEdit() {
        // Cleared at the start of each call, so repeated Save taps do not pile up entries.
        changeLog = "";
        isEdit = false;

        // The date is compared with CommonClass.getHelloEzeOnlyDate of the stored time. Unlike the
        // fields below, it is always logged as "old to new", even when the stored value was blank.
        if (!tvExpectedTime.getText().toString().trim().equals(CommonClass.getHelloEzeOnlyDate(gatePassRequestFormDto.getExpectedTime()))) {
            isEdit = true;
            changeLog = changeLog + "Date : " + CommonClass.getHelloEzeOnlyDate(gatePassRequestFormDto.getExpectedTime()) + " to " +
                    tvExpectedTime.getText().toString().trim() + ", ";
        }

        // The trimmed field text is compared with the stored value, so spaces the user adds around
        // a value do not count as a change.
        if (!etFirstName.getText().toString().trim().equals(gatePassRequestFormDto.getFirstName())) {
            isEdit = true;
            if (gatePassRequestFormDto.getFirstName().trim().length() > 0) {
                changeLog = changeLog + "First Name : " + gatePassRequestFormDto.getFirstName() + " to " +
                        etFirstName.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "First Name : " + etFirstName.getText().toString().trim() + ", ";
            }
        }

        if (!etMiddleName.getText().toString().trim().equals(gatePassRequestFormDto.getMiddleName())) {
            isEdit = true;
            if (gatePassRequestFormDto.getMiddleName().trim().length() > 0) {
                changeLog = changeLog + "Middle Name : " + gatePassRequestFormDto.getMiddleName() + " to " +
                        etMiddleName.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "Middle Name : " + etMiddleName.getText().toString().trim() + ", ";
            }
        }

        if (!etLastName.getText().toString().trim().equals(gatePassRequestFormDto.getLastName())) {
            isEdit = true;
            if (gatePassRequestFormDto.getLastName().trim().length() > 0) {
                changeLog = changeLog + "Last Name : " + gatePassRequestFormDto.getLastName() + " to " +
                        etLastName.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "Last Name : " + etLastName.getText().toString().trim() + ", ";
            }
        }

        // Compares the current picture path with the stored one, so a new upload or a picked
        // guest's picture registers here.
        if (!imageUrl.equals(gatePassRequestFormDto.getPictureUrl())) {
            isEdit = true;
            if (gatePassRequestFormDto.getPictureUrl().trim().length() > 0) {
                changeLog = changeLog + "Photo : " + gatePassRequestFormDto.getPictureUrl() + " to " +
                        imageUrl + ", ";
            } else {
                changeLog = changeLog + "Photo : " + imageUrl + ", ";
            }
        }

        if (!etPhone.getText().toString().trim().equals(gatePassRequestFormDto.getPhone())) {
            isEdit = true;
            if (gatePassRequestFormDto.getPhone().trim().length() > 0) {
                changeLog = changeLog + "Phone : " + gatePassRequestFormDto.getPhone() + " to " +
                        etPhone.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "Phone : " + etPhone.getText().toString().trim() + ", ";
            }
        }

        if (!etEmail .getText().toString().trim().equals(gatePassRequestFormDto.getEmailId())) {
            isEdit = true;
            if (gatePassRequestFormDto.getEmailId().trim().length() > 0) {
                changeLog = changeLog + "EmailId : " + gatePassRequestFormDto.getEmailId() + " to " +
                        etEmail.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "EmailId : " + etEmail.getText().toString().trim() + ", ";
            }
        }

        // Purpose is compared as a code but logged by name: a change from 0 to 1 is written
        // "Official to Personal".
        if (purpose != gatePassRequestFormDto.getPurposeOfGuest()) {
            isEdit = true;
            changeLog = changeLog + "purpose of being away from workplace : " + getPurposeString(gatePassRequestFormDto.getPurposeOfGuest()) +
                    " to " + getPurposeString(purpose) + ", ";
        }

        if (!etSenderNote.getText().toString().trim().equals(gatePassRequestFormDto.getSenderNotes())) {
            isEdit = true;
            if (gatePassRequestFormDto.getSenderNotes().trim().length() > 0) {
                changeLog = changeLog + "SenderNotes : " + gatePassRequestFormDto.getSenderNotes() + " to " +
                        etSenderNote.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "SenderNotes : " + etSenderNote.getText().toString().trim() + ", ";
            }
        }

        if (!etAsset.getText().toString().trim().equals(gatePassRequestFormDto.getAssetDetails())) {
            isEdit = true;
            if (gatePassRequestFormDto.getAssetDetails().trim().length() > 0) {
                changeLog = changeLog + "Asset Detail : " + gatePassRequestFormDto.getAssetDetails() + " to " +
                        etAsset.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "Asset Detail : " + etAsset.getText().toString().trim() + ", ";
            }
        }

        if (!etReceiverNote.getText().toString().trim().equals(gatePassRequestFormDto.getReceiverNotes())) {
            isEdit = true;
            if (gatePassRequestFormDto.getReceiverNotes().trim().length() > 0) {
                changeLog = changeLog + "ReceiverNotes : " + gatePassRequestFormDto.getReceiverNotes() + " to " +
                        etReceiverNote.getText().toString().trim() + ", ";
            } else {
                changeLog = changeLog + "ReceiverNotes : " + etReceiverNote.getText().toString().trim() + ", ";
            }
        }

        // Status is logged by name through getStatusString; a code it does not know gives an empty
        // name.
        if (taskStatus != gatePassRequestFormDto.getStatus()) {
            isEdit = true;
            changeLog = changeLog + "Status : " + getStatusString(gatePassRequestFormDto.getStatus()) + " to " +
                    getStatusString(taskStatus) + ", ";
        }

        // Strips the trailing ", ": trim removes the space and substring drops the comma. With one
        // change, "Phone : 123 to 456, " becomes "Phone : 123 to 456".
        if (changeLog.trim().length() > 0) {
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length()-1);
        }


    }

    /**
     * Validates, then builds the JSON payload from the fields and passes it to
     * HelloEzeMethod.submitForm before closing this screen and the form list. On a validation
     * failure or any exception, submitFlag is cleared so the action can be tried again; an
     * exception also shows a toast.
     */
    private void saveTaskService() {
        if (validate()) {
            JSONArray jsonArrayList;
            try {
                String subject = formTitle;
                JSONObject jsonObject = new JSONObject();

                // Only a form with no parent carries the keyword list, which is also recorded
                // through addLearnMessageToList. learnMessageId must be JSON array text; anything
                // else throws here, and the submit stops with a toast.
                if(parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0){
                    jsonArrayList = new JSONArray(learnMessageId);
                    jsonObject.put("keywordList", jsonArrayList);
                    WelvoRiaCommonClass.addLearnMessageToList(context,
                            groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST);
                }

                jsonObject.put("formTitle", formTitle);
                jsonObject.put("firstName", etFirstName.getText().toString().trim());
                jsonObject.put("middleName", etMiddleName.getText().toString().trim());
                jsonObject.put("lastName", etLastName.getText().toString().trim());
                jsonObject.put("phone", etPhone.getText().toString().trim());
                jsonObject.put("emailId", etEmail.getText().toString().trim());
                jsonObject.put("assetDetails", etAsset.getText().toString().trim());
                jsonObject.put("senderNotes", etSenderNote.getText().toString().trim());
                jsonObject.put("receiverNotes", etReceiverNote.getText().toString().trim());
                jsonObject.put("purposeOfGuest", purpose);
                // The time is converted to UTC from the displayed text, so the payload follows
                // what the text field shows, not startDate.
                jsonObject.put("checkInTime", CommonClass.getHelloEzeUTCDate(tvExpectedTime.getText().toString().trim()));
                jsonObject.put("changeLog", changeLog);
                jsonObject.put("groupId", groupId);
                jsonObject.put("parentId", parentId);
                jsonObject.put("pictureUrl", imageUrl);
                // Role, counts and the approver note are sent on every submit, including when this
                // user could not edit the note.
                jsonObject.put("accessUserType", userAccessType);
                jsonObject.put("receiverCount", receiverCount);
                jsonObject.put("approverCount", approverCount);
                jsonObject.put("companyName", etCompany.getText().toString().trim());
                jsonObject.put("status", taskStatus);
                jsonObject.put("approverNotes", etAprroverNote.getText().toString().trim());
                jsonObject.put("isd", selectedCountryCode);
                HelloEzeMethod helloEzeMethod = new HelloEzeMethod(context);
                helloEzeMethod.submitForm(jsonObject, groupId, subject, HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST, messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                submitFlag = false;
                Toast.makeText(context, "Unable to submit the form", Toast.LENGTH_SHORT).show();
            }
        } else {
            submitFlag = false;
        }
    }

    /**
     * Checks fields in order and stops at the first failure, marking only that field. First and
     * last name must be non-blank, the phone text must have at least 4 characters before trimming,
     * and a non-blank email must pass emailValidation. A phone of "123" fails; an empty email
     * passes.
     */
    private boolean validate() {
        if (etFirstName.getText().toString().trim().length() == 0) {
            etFirstName.setError(getResources().getString(R.string.required));
            return false;
        } else if (etLastName.getText().toString().trim().length() == 0) {
            etLastName.setError(getResources().getString(R.string.required));
            return false;
        } else if (etPhone.getText().toString().length() < 4) {
            etPhone.setError("Invalid Phone No.");
            return false;
        } else if (etEmail.getText().toString().trim().length() > 0 && !emailValidation(etEmail.getText().toString())) {
            etEmail.setError("Invalid Email");
            return false;
        }
        return true;
    }

    public static boolean emailValidation(String email) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}",
                Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches();
    }

    /**
     * Offers camera or gallery. The camera choice checks permission again, because the
     * REQUEST_CAMERA result opens this dialog whether or not permission was granted. When it is
     * missing, a toast shows instead of the camera.
     */
    private void attachment() {
        CharSequence[] options = new CharSequence[]{"Take Photo", "Select from Gallery"};
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Choose your selection");
            dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // The camera saves the full picture into this file; getOutputMediaFile
                        // also records its path in selectedImagePath for onActivityResult.
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, ACTION_TAKE_PHOTO_S);
                    }
                    if (item == 1) {

                        // Gallery pick of any image type; onActivityResult resolves the returned
                        // URI to a file path.
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent,
                                SELECT_IMAGE);
                    }
                }
            });

            AlertDialog alert = dialogBuilder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a file URI for a name under HelloEzeConstant.getStoragePath(), returning null if that
     * fails.
     */
    private Uri getImageUri(String fileName) {
        Uri imageUri = null;
        try {
            File imageFile = new File(HelloEzeConstant.getStoragePath(), fileName);
            imageUri = Uri.fromFile(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Returns null when no file could be made, because Uri.fromFile then throws and the error is
     * only printed.
     */
    public Uri getOutputMediaFileUri(int type) {
        Uri uri = null;
        try {
            uri = Uri.fromFile(getOutputMediaFile(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Creates a folder under the shared Pictures directory if needed, and names the file IMG_ plus
     * a timestamp to the second plus .jpg. It returns null when the folder cannot be created or
     * for any type other than MEDIA_TYPE_IMAGE. Two files made within the same second get the same
     * name.
     */
    private File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Android File Upload");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            selectedImagePath = mediaFile.getAbsolutePath();
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row. It
     * returns null when the query gives no cursor.
     */
    public String getAbsolutePath(Uri imageUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    /**
     * Any result other than RESULT_OK is ignored. Both branches compress the image with
     * CommonUtils.compressImage and upload the returned file. The gallery path comes from the
     * result URI; the camera branch does not read the result intent and uses selectedImagePath,
     * set before launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_IMAGE) {
            try {
                selectedImagePath = getAbsolutePath(imageReturnedIntent.getData());
                if (selectedImagePath != null) {

                    File f = new File(selectedImagePath);

                    String filePath = CommonUtils.compressImage(selectedImagePath);

                    uploadImage(new File(filePath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (requestCode == ACTION_TAKE_PHOTO_S) {
                    if (selectedImagePath != null) {

                        File f = new File(selectedImagePath);

                        String filePath = CommonUtils.compressImage(selectedImagePath);

                        uploadImage(new File(filePath));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues a multipart upload and shows a progress dialog, which the success or error listener
     * closes. Caching is off. The retry policy starts at 5000 ms and allows 3 retries; Volley adds
     * the current timeout times the multiplier on each retry, so with 1.0 the four attempts wait
     * 5, 10, 20 and 40 seconds.
     */
    private void uploadImage(File file) {
        try {
            showProgressDialog("Uploading...");
            Map<String, String> header = new HashMap<>();
            header.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);

            // The upload address is the API base from the URL manager plus service_attachment.
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(
                    url,
                    imageUploadFail(),
                    imageUploadSuccess(),
                    file,
                    "");
            multipartRequest.setShouldCache(false);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog first. On status true it takes data.a_url as the new imageUrl and
     * reloads both pictures; without a_url nothing changes. A false status or unreadable reply
     * shows a toast and keeps the old picture.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (response != null) {
                        if (jsonObject.getBoolean("status")) {
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject.has("a_url")) {
                                imageUrl = jsonObject.getString("a_url");
                                setProfilePicture();
                            }
                        } else {
                            Toast.makeText(context, "unable to request ",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "unable to request ",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "unable to request ",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Loads imageUrl, prefixed with the fixed media base, into both the editable and the read-only
     * picture, with the profile drawable as placeholder and on error. Whichever one disableLayout
     * shows is therefore current.
     */
    private void setProfilePicture() {
        String url = "https://storage.example/media/" + imageUrl;
        Picasso.with(context).load(Uri.parse(url))
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(civPicture);

        Picasso.with(context).load(Uri.parse(url))
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(civAltPicture);
    }

    /**
     * Closes the progress dialog, then maps Volley errors to toasts: timeout first, then server or
     * auth failure, then network or no-connection, then anything else. imageUrl is not touched, so
     * the previous picture stays.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context,
                            "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError
                        || error instanceof AuthFailureError) {
                    Toast.makeText(context,
                            "Unable to connect server. Please try later",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError
                        || error instanceof NoConnectionError) {
                    Toast.makeText(context,
                            "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,
                            "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Downscales the captured file, writes it back as JPEG at quality 70, previews it, then
     * uploads it. The decoder rounds inSampleSize 3 down to 2, so a 4000 by 3000 capture decodes
     * at 2000 by 1500. An exception inside the try is printed and stops the upload.
     */
    private void handleSmallCameraPhoto() throws IOException {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
        try {

            uploadImgFile = new File(fileUri.getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            bmp = BitmapFactory.decodeFile(fileUri.getPath(), options);
            ByteArrayOutputStream bytesOutStrea = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, bytesOutStrea);
            ByteArrayInputStream bytesInStream = new ByteArrayInputStream(
                    bytesOutStrea.toByteArray());
            OutputStream output = new FileOutputStream(uploadImgFile);
            IOUtils.copy(bytesInStream, output);
            output.close();
            // The bitmap is recycled once its bytes have been written, freeing its memory before
            // the upload starts.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            civPicture.setImageURI(fileUri);
            uploadImage(uploadImgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard for whichever view has focus; with no focused view it does nothing.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * On Android 6 and later, asks for fine location when it is not held, and the answer returns
     * through onRequestPermissionsResult. Otherwise it goes straight to getLocation.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_LOCATION);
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
     * Reads the current fix and reverse-geocodes it to a country name; a latitude or longitude of
     * exactly 0 counts as no fix. Without location a settings prompt appears. The country list is
     * then loaded if still null, so the ISD label is set even when no country was found.
     */
    private void getLocation() {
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
        if (countryList == null) {
            getCountryList();
        }
    }

    /**
     * Picks the first country whose name equals selectedCountryName, ignoring case, and uses its
     * code. With no name or no match, the current selectedCountryCode stays. Either way the label
     * is set to that code.
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();

            for (CountryDto countryDto : countryList) {
                if (null != selectedCountryName && selectedCountryName.trim().length() > 0
                        && selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                    selectedCountryCode = countryDto.getCountryCode();
                    break;
                }
            }

            if (tvCountryCode != null) {
                tvCountryCode.setText(selectedCountryCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A location grant starts the lookup. A refusal asks again only while the system still allows
     * asking. A camera result opens the photo options.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Re-checks the grant, accepting fine or coarse location, before the lookup.
                    // The check needs Android 6 or later, which is also the only case in which
                    // getLocationPermission makes the request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            (ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED
                                    || ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED)) {

                        getLocation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                getLocationPermission();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            attachment();
        }
    }

    /**
     * Returns the country of the first address for the point, or "" when the lookup fails or finds
     * nothing, since get(0) on an empty list throws and is caught. A null country name is returned
     * as is, and getCountryList checks for null.
     */
    private String getAddressFromLatLng(double latitude, double longitude) {
        String finalAddress = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Address address = addresses.get(0);
            finalAddress = address.getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalAddress;
    }

    /**
     * Shows a searchable country list. Its search field is a local view that hides the
     * guest-search field of the same name, and lvCountry is rebound to the new dialog each time.
     * When countryList was never loaded, the list gets no adapter and stays empty.
     */
    private void openCountrySelectDialog() {
        if (countrySelectDialog != null) {
            if (countrySelectDialog.isShowing()) {
                countrySelectDialog.dismiss();
            }
        }
        final View promptsView = LayoutInflater.from(context).inflate(
                R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final EditText etSearch = (EditText) promptsView.findViewById(R.id.et_search_input);
        lvCountry = (ListView) promptsView.findViewById(R.id.lv_country);
        Button btnCancel = (Button) promptsView.findViewById(R.id.btn_cancel);

        populateCountrySelectListView();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int i, int i2, int i3) {
                // Non-blank text filters the current adapter; clearing the text builds a fresh
                // adapter over the whole list.
                if (etSearch.getText().toString().trim().length() > 0) {
                    if (countryList != null && !countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(cs.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countrySelectDialog.dismiss();
            }
        });

        // create alert dialog
        countrySelectDialog = alertDialogBuilder.create();

        // show it
        countrySelectDialog.show();
    }

    /**
     * Builds a new adapter over countryList. A tap reads the country from the adapter by position,
     * so it works on a filtered list. It sets the label and selectedCountryCode, closes the dialog
     * and hides the keyboard.
     */
    private void populateCountrySelectListView() {
        if (countryList != null && !countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context,
                    R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    CountryDto countryDto = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(countryDto.getCountryCode());
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    if (countrySelectDialog != null) {
                        if (countrySelectDialog.isShowing()) {
                            countrySelectDialog.dismiss();
                        }
                    }
                    hideKeyboard();
                }
            });
        }
    }

    /**
     * Label for a purpose code; codes other than 0 and 1 give "".
     */
    private String getPurposeString(int purposeOfGuest) {
        String purpose = "";
        switch (purposeOfGuest) {
            case 0: {
                purpose = "Official";
            }
            break;

            case 1: {
                purpose = "Personal";
            }
            break;
        }
        return purpose;
    }

    /**
     * Label for a status code, used in the change log. Codes other than 1 to 4 and 7 to 9 give "",
     * so a change from such a code reads "Status :  to Approved".
     */
    private String getStatusString(int status) {
        String taskStatus = "";
        switch (status) {
            case 1: {
                taskStatus = "Pending";
            }
            break;

            case 2: {
                taskStatus = "On-hold";
            }
            break;

            case 3: {
                taskStatus = "Approved";
            }
            break;

            case 4: {
                taskStatus = "Rejected";
            }
            break;

            case 7: {
                taskStatus = "IN";
            }
            break;

            case 8: {
                taskStatus = "OUT";
            }
            break;

            case 9: {
                taskStatus = "Forced Check-OUT";
            }
            break;
        }
        return taskStatus;
    }

}
