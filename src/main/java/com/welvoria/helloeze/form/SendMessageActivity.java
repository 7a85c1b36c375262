/*
 * Lets a sender compose a group message or announcement, and lets an approver or later viewer
 * review the same form. onCreate reads the launching intent and wires the listeners, then
 * getFormTransactionData takes one of two paths. It either parses saved form JSON, from the intent
 * or the local database, into a MessageFormDto and fills the views, or it asks the server for the
 * group's announcement settings, whose reply arrives through the Handler. Recipients, attachments
 * and embedded objects come back through onActivityResult, and picked files are uploaded with a
 * multipart request whose returned paths join attachmentList or objectList. Submit validates and
 * hands a JSON payload to HelloEzeMethod.submitForm, while the draft button sends the same payload
 * encrypted, with no validation. Plain fields such as memberType, memberCount, alarmType,
 * announcementType and lockingType are shared state, written by the radio listeners and pickers
 * and read by saveService.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.app.Activity;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.welvoria.adapter.MyMediaController;
import com.welvoria.admin.dto.ConfigMessageMemberDto;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.AnnouncementAttachGridviewAdapter;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.adapter.MessageFormAttachmentListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.AnnouncementMasterDto;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.dto.MessageFormDto;
import com.welvoria.helloeze.listener.SendMessageInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker callbacks so the date and time pickers report back here, and
 * SendMessageInterface so the embedded-object list adapter can call removeItem on this screen.
 */
public class SendMessageActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, SendMessageInterface {
    /**
     * Used as the request tag for the announcement-type and draft calls and as the queue tag for
     * attachment uploads.
     */
    private static final String TAG = SendMessageActivity.class.getSimpleName();
    /**
     * Receives NetworkHandler replies. msg.arg1 carries the state code, and on failures
     * handleInvalidToken reads msg.arg2 as the HTTP status. It is built in the constructor, so it
     * exists before onCreate issues any request.
     */
    Handler handler;
    /**
     * Title input. It is hidden for the SMS alarm type and for read-only layouts, where tvAltTitle
     * shows the same text instead.
     */
    @Bind(R.id.et_title)
    EditText etTitle;
    /**
     * Shows objectList, the embedded images, documents and media, through
     * MessageFormAttachmentListAdapter.
     */
    @Bind(R.id.lv_object)
    ExpandableHeightListView lvObject;
    @Bind(R.id.ln_object)
    LinearLayout lnObject;
    @Bind(R.id.tv_add_object)
    TextView tvAddObject;
    /**
     * Message body. Its length filter is 4000 characters for alarm types 0 to 3 and 160 for SMS.
     */
    @Bind(R.id.et_message)
    TextInputEditText etMessage;
    @Bind(R.id.et_message_input_layout)
    TextInputLayout messageInput;
    /**
     * Attachment block. The alarm-type listener hides it for SMS and shows it again for the other
     * types.
     */
    @Bind(R.id.attachment)
    LinearLayout attachment;
    @Bind(R.id.rg_member_type)
    RadioGroup rgMemberType;
    @Bind(R.id.tv_member)
    TextView tvMember;
    @Bind(R.id.ln_member)
    LinearLayout lnMember;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    /**
     * Alarm-type radio group. Its listener maps the five buttons to alarmType values 0 to 4.
     */
    @Bind(R.id.rg_alarm_type)
    RadioGroup rgStatus;
    @Bind(R.id.rb_silent)
    RadioButton rdSilent;
    @Bind(R.id.rb_normal)
    RadioButton rdNormal;
    @Bind(R.id.rb_alert)
    RadioButton rdAlert;
    @Bind(R.id.rb_sos)
    RadioButton rdSos;
    @Bind(R.id.rb_sms)
    RadioButton rdSms;
    @Bind(R.id.ln_approver)
    LinearLayout lnApprover;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rb_approve)
    RadioButton rbApprove;
    @Bind(R.id.rb_reject)
    RadioButton rbReject;
    @Bind(R.id.et_approver_notes)
    EditText etApproverNote;
    @Bind(R.id.ln_help_form)
    LinearLayout lnHelpForm;
    @Bind(R.id.tv_help_form)
    TextView tvHelpForm;
    @Bind(R.id.btn_savings)
    Button btnSavings;
    @Bind(R.id.tv_select)
    TextView tvSelect;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.rg_announcement_type)
    RadioGroup rgAnnouncementType;
    @Bind(R.id.rb_normal_announcement)
    RadioButton rdNormalAnnouncement;
    @Bind(R.id.rb_savings_announcement)
    RadioButton rdSavingAnnouncement;
    @Bind(R.id.rg_locking)
    RadioGroup rgLocking;
    @Bind(R.id.rb_open)
    RadioButton rbOpen;
    @Bind(R.id.rb_locked)
    RadioButton rbLocked;
    @Bind(R.id.btn_draft)
    Button btnDraft;
    @Bind(R.id.ln_start_date)
    LinearLayout lnStartDate;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.ln_end_date)
    LinearLayout lnEndDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    /**
     * Approver status group. Its listener writes taskStatus, which is sent as "status" in the
     * payload.
     */
    @Bind(R.id.rg_approver_status)
    RadioGroup rgApproverStatus;
    @Bind(R.id.tv_attachment_title)
    TextView tvAttachmentTitle;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.tv_permission)
    TextView tvPermission;
    @Bind(R.id.ln_change_log)
    LinearLayout lnChangeLog;
    @Bind(R.id.rb_group)
    RadioButton rbGroup;
    @Bind(R.id.rb_member)
    RadioButton rbMember;
    /**
     * The tvAlt* labels are read-only copies of the editable fields. handleLayout shows either the
     * inputs or these labels, depending on access type.
     */
    @Bind(R.id.tv_alt_end_date)
    TextView tvAltEndDate;
    @Bind(R.id.tv_alt_approver_note)
    TextView tvAltApproverNote;
    @Bind(R.id.ln_approver_note)
    LinearLayout lnApproverNote;
    @Bind(R.id.tv_approver_title)
    TextView tvApproverTitle;
    @Bind(R.id.tv_alt_start_date)
    TextView tvAltStartDate;
    @Bind(R.id.tv_alt_locking_status)
    TextView tvAltLockingStatus;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;
    @Bind(R.id.tv_alt_message)
    TextView tvAltMessage;
    @Bind(R.id.tv_alt_title)
    TextView tvAltTitle;
    @Bind(R.id.ln_alert_type)
    LinearLayout lnAlertType;
    @Bind(R.id.ln_message)
    LinearLayout lnMessage;
    @Bind(R.id.ln_locking_status)
    LinearLayout lnLockingStatus;
    /**
     * Banner shown only when the message carries a non-blank learnMessageId. Tapping it opens the
     * form list and closes this screen.
     */
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    /******************
     * Private members
     ***********/
    private Calendar startDate, endDate, maxStartDate, maxEndDate;
    /**
     * Kept as a field so the anonymous listeners and Volley callbacks can reach the activity for
     * toasts, dialogs and intents.
     */
    private Context context = this;
    private MessageFormDto messageFormDto;
    private MessageDto messageDto;
    /**
     * Integer flags shared by the listeners and saveService. radioMemberType chooses which picker
     * tvSelect opens. memberType is sent as groupType. isAttachment picks the target list for
     * uploads: 1 for attachmentList, 0 for objectList. isOnlyView hides remove buttons on
     * attachment cards.
     */
    private int groupId, userAccessType, alarmType, isOnlyView, taskStatus, isAttachment, radioMemberType, memberCount, announcementType, lockingType, memberType, submittedToNextLevel;
    private boolean buttonVisible, isCopy, showUpdate;
    /**
     * parentId "0" marks a form with no parent record. With "0" the draft button is shown and
     * learnMessageId is sent as keywordList. changeLog starts empty and is filled by checkForEdit.
     */
    private String learnMessageId, formTitle, helpCode, changeLog = "", parentId = "0";
    private ArrayList<MemberDto> memberList;
    private HelloEzeFormDto helloEzeFormDto;
    private AlertDialog attachmentDialog;
    /**
     * attachmentList holds file attachments shown as horizontal cards, and objectList holds
     * embedded objects shown in lvObject. Both are sent in the payload, under "attachmentList" and
     * "embededImages".
     */
    private ArrayList<AttachmentDto> attachmentList, objectList;
    private MessageFormAttachmentListAdapter attachmentListAdapter;
    private MenuItem menuSave, menuSubmit;
    /**
     * submitFlag blocks a second save or submit while one is being prepared.
     */
    private boolean submitFlag, isEdit;
    /**
     * Static so other screens can finish this one, the same way this class finishes
     * HelloEzeFormActivity.fa and AnnouncementListActivity.fa. It holds only the most recently
     * created instance, and is cleared when that instance is destroyed.
     */
    public static Activity fa;
    /**
     * Request codes for startActivityForResult and for the permission requests. They must stay
     * distinct, because onActivityResult and onRequestPermissionsResult branch on them.
     */
    private static final int INTENT_SELECT_MEMBER = 1001, INTENT_SELECT_GROUP = 1002,
            INTENT_ATTACHMENT = 1003,
            CAPTURE_ATTACHMENT = 10, SELECT_IMAGE = 11, SELECT_FORM = 12, CAPTURE_VIDEO = 13, REQUEST_WRITE_EXTERNAL_STORAGE = 122, REQUEST_CAMERA = 121, REQUEST_READ_EXTERNAL_STORAGE = 123;
    private MessageDbHelper messageDbHelper;
    /**
     * Values for currentlyPicking, so onDateSet and onTimeSet know which Calendar the picker is
     * editing.
     */
    private final int START_DATE = 1, END_DATE = 2;
    /**
     * isFile tags the pending upload's kind as the code sets it: 1 for a PDF from the file
     * chooser, 2 for video, 0 for images.
     */
    private int currentlyPicking = START_DATE, isFile;
    /**
     * Path of the file being captured or picked. getImageUri sets it before the camera starts, and
     * onActivityResult reads it back when the capture returns.
     */
    private String filePath;
    /**
     * Group recipient filters. They are filled from saved form data or the group picker, and reset
     * to empty lists when individual members are chosen.
     */
    private ArrayList<ModuleDto> branchList, departmentList, gradeList, groupList;
    /**
     * Saved form JSON. When it is empty after the intent and the database lookup, the screen
     * treats the form as new.
     */
    private String formData = "";
    /**
     * Passed to the group picker so it can preselect the current filters. It is rebuilt on group
     * selection and set to null on member selection.
     */
    private ConfigMessageMemberDto configMessageMemberDto;
    /**
     * Cleared when the server enables neither announcement type, which hides Submit for senders
     * and the draft button.
     */
    private boolean permissionForSubmit = true;

    /**
     * The Handler is created in the constructor so that it exists before any request is sent from
     * onCreate.
     */
    public SendMessageActivity() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Each handled case dismisses the progress dialog first, because
                // showProgressDialog was called before the matching request.
                switch (msg.arg1) {
                    case Constant.MessageState.GET_ANNOUNCEMENT_TYPE_SUCCESS:
                        dismissProgressDialog();
                        parseResponse((JSONObject) msg.obj);
                        break;
                    case Constant.MessageState.GET_ANNOUNCEMENT_TYPE_FAIL:
                        dismissProgressDialog();
                        // A failed announcement-type load leaves the defaults from onCreate in
                        // place. Only a 401 leads to any further action.
                        handleInvalidToken(msg);
                        break;
                    case Constant.MessageState.SAVE_ANNOUNCEMENT_DRAFT_SUCCESS:
                        dismissProgressDialog();
                        parseSaveDraftResponse((JSONObject) msg.obj);
                        break;
                    case Constant.MessageState.SAVE_ANNOUNCEMENT_DRAFT_FAIL:
                        dismissProgressDialog();
                        handleInvalidToken(msg);
                        break;
                }
            }
        };
    }

    /**
     * Only status 401 acts: it ends the session through WelvoRiaCommonClass.logoutSession and
     * closes this screen. Other failures show nothing here.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * The order of steps matters. Views must be bound before anything touches them, and formTitle
     * must exist before initToolbar. getIntentValue must run before getFormTransactionData,
     * because it sets messageDto, formData, isCopy and messageDbHelper. Listeners are wired before
     * the radios are checked, so checking rbMember and rdSilent fires them and sets
     * radioMemberType 0, alarmType 0 and the 4000-character limit. Saved form data may then
     * override these values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        ButterKnife.bind(this);
        // Any exception is printed and the screen stays as far as setup got.
        try {
            // The form descriptor is optional. Without it, the title comes from HelloEzeConstant
            // for the send-message form.
            helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
            if (helloEzeFormDto != null) {
                formTitle = helloEzeFormDto.getFormName();
            } else {
                formTitle = HelloEzeConstant
                        .getFormTitle(HelloEzeConstant.FORM_SEND_MESSAGE);
            }
            // Publishes this instance so other screens can finish it. onDestroy clears it only
            // while it still points here.
            fa = this;
            initToolbar();
            getIntentValue();
            handleUiElement();
            userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
            setTaskStatus(HelloEzeConstant.STATUS_PENDING);
            rbMember.setChecked(true);
            rdSilent.setChecked(true);
            getFormTransactionData(messageDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title is parsed as HTML, so form names that contain markup render as styled
            // text.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * messageDto is expected in the intent, and learnMessageId is read from it directly. The
     * remaining extras are optional and keep their defaults when absent.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            if (intent.hasExtra("formData")) {
                formData = intent.getStringExtra("formData");
            }
            if (intent.hasExtra("isCopy")) {
                isCopy = intent.getBooleanExtra("isCopy", false);
            }
            // The database helper is created here because getFormTransactionData and
            // launchInvestmentDeclarationActivity read forms and transactions through it.
            messageDbHelper = new MessageDbHelper(context);
            objectList = new ArrayList<>();
            // Example: a learnMessageId of "" or "   " hides the banner, and any other text shows
            // it.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            if (helloEzeFormDto != null) {
                // The help link appears only when both the help code and the help title are
                // non-blank. helpCode stays null otherwise.
                if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0 && helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0) {
                    lnHelpForm.setVisibility(View.VISIBLE);
                    tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                    helpCode = helloEzeFormDto.getHelpCode();
                } else {
                    lnHelpForm.setVisibility(View.GONE);
                }
            }
            attachmentList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the form data, from the intent or the local database, and fills the form
     *
     * @param messageDto message the form belongs to
     */
    private void getFormTransactionData(MessageDto messageDto) {
        // Read again from the parameter, so a caller passing a different MessageDto drives both
        // the database lookup and the payload's learnMessageId.
        learnMessageId = messageDto.getLearnMessageId();
        // When the intent carried no formData, the saved JSON is looked up through the local
        // transaction id that belongs to the message's local id.
        if (formData == null || formData.trim().length() == 0) {
            int formTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
            formData = messageDbHelper.getTransactionFormData(formTransactionId);
        }
        // Non-blank JSON means an existing or copied form, so every field is restored from it.
        // Blank means a new form, handled in the else branch.
        if (formData != null && formData.trim().length() > 0) {
            try {
                // A copy hides the change log, because the copy starts a new record and its
                // parentId is reset to "0" further down.
                if (isCopy) {
                    lnChangeLog.setVisibility(View.GONE);
                } else {
                    lnChangeLog.setVisibility(View.VISIBLE);
                }
                JSONObject formObject = new JSONObject(formData);
                messageFormDto = new MessageFormDto();
                // Each scalar key falls back to a default (empty string or 0) when it is absent or
                // JSON null, so a partial record still fills the form.
                if (formObject.has("createdDate") && !formObject.isNull("createdDate")) {
                    messageFormDto.setCreatedDate(CommonClass.getDate(formObject.getString("createdDate")));
                } else {
                    messageFormDto.setCreatedDate("");
                }
                if (formObject.has("transId") && !formObject.isNull("transId")) {
                    messageFormDto.setTransId(formObject.getInt("transId"));
                } else {
                    messageFormDto.setTransId(0);
                }
                if (formObject.has("alarmType") && !formObject.isNull("alarmType")) {
                    messageFormDto.setAlarmType(formObject.getInt("alarmType"));
                } else {
                    messageFormDto.setAlarmType(0);
                }
                if (formObject.has("isSMSEnabled") && !formObject.isNull("isSMSEnabled")) {
                    messageFormDto.setIsSMSEnabled(formObject.getInt("isSMSEnabled"));
                } else {
                    messageFormDto.setIsSMSEnabled(0);
                }
                if (formObject.has("groupType") && !formObject.isNull("groupType")) {
                    messageFormDto.setGroupType(formObject.getInt("groupType"));

                } else {
                    messageFormDto.setGroupType(0);
                }
                if (formObject.has("message") && !formObject.isNull("message")) {
                    messageFormDto.setMessage(formObject.getString("message"));
                } else {
                    messageFormDto.setMessage("");
                }
                if (formObject.has("status") && !formObject.isNull("status")) {
                    messageFormDto.setStatus(formObject.getInt("status"));
                    // taskStatus changes only when the saved record has a status. Otherwise the
                    // value from onCreate stays.
                    taskStatus = formObject.getInt("status");
                } else {
                    messageFormDto.setStatus(0);
                }
                if (formObject.has("approverNotes") && !formObject.isNull("approverNotes")) {
                    messageFormDto.setApproverNotes(formObject.getString("approverNotes"));
                } else {
                    messageFormDto.setApproverNotes("");
                }
                if (formObject.has("title") && !formObject.isNull("title")) {
                    messageFormDto.setTitle(formObject.getString("title"));
                } else {
                    messageFormDto.setTitle("");
                }
                if (formObject.has("memberCount") && !formObject.isNull("memberCount")) {
                    messageFormDto.setMemberCount(formObject.getInt("memberCount"));
                } else {
                    messageFormDto.setMemberCount(0);
                }
                // announcementType, lockType and submittedToNextLevel go straight into fields and
                // keep their current values when the key is missing.
                if (formObject.has("announcementType") && !formObject.isNull("announcementType")) {
                    announcementType = formObject.getInt("announcementType");
                }
                if (formObject.has("lockType") && !formObject.isNull("lockType")) {
                    lockingType = formObject.getInt("lockType");
                }
                if (formObject.has("startDate") && !formObject.isNull("startDate")) {
                    messageFormDto.setStartDate(formObject.getString("startDate"));
                } else {
                    messageFormDto.setStartDate("");
                }
                if (formObject.has("endDate") && !formObject.isNull("endDate")) {
                    messageFormDto.setEndDate(formObject.getString("endDate"));
                } else {
                    messageFormDto.setEndDate("");
                }
                if (formObject.has("submittedToNextLevel") && !formObject.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = formObject.getInt("submittedToNextLevel");
                }
                ArrayList<MemberDto> memberList = new ArrayList<MemberDto>();
                // A copy skips the whole recipient block, so memberList stays empty and the filter
                // lists stay unset. The copy starts with no recipients until new ones are chosen.
                if (!isCopy) {
                    if (formObject.has("userList") && !formObject.isNull("userList")) {
                        JSONArray userListArray = formObject.getJSONArray("userList");
                        for (int i = 0; i < userListArray.length(); i++) {
                            JSONObject object = userListArray.getJSONObject(i);
                            MemberDto memberDto = new MemberDto();
                            // Each userList entry must carry HEUserId, name, jobTitle and
                            // pictureUrl. A missing key throws, which abandons the rest of the
                            // parse through the outer catch.
                            memberDto.setMemberId(object.getInt("HEUserId"));
                            memberDto.setName(object.getString("name"));
                            memberDto.setJobTitle(object.getString("jobTitle"));
                            memberDto.setPictureUrl(object.getString("pictureUrl"));
                            memberDto.setSelected(1);
                            memberList.add(memberDto);
                        }
                    }
                    ArrayList<ModuleDto> branchList = new ArrayList<ModuleDto>();
                    if (formObject.has("branchList") && !formObject.isNull("branchList")) {
                        JSONArray branchArray = formObject.getJSONArray("branchList");
                        for (int i = 0; i < branchArray.length(); i++) {
                            JSONObject branch = branchArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(branch.getInt("id"));
                            branchList.add(moduleDto);
                        }
                    }
                    messageFormDto.setBranchList(branchList);
                    ArrayList<ModuleDto> departmentList = new ArrayList<ModuleDto>();
                    if (formObject.has("departmentList") && !formObject.isNull("departmentList")) {
                        JSONArray departmentArray = formObject.getJSONArray("departmentList");
                        for (int i = 0; i < departmentArray.length(); i++) {
                            JSONObject department = departmentArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(department.getInt("id"));
                            departmentList.add(moduleDto);
                        }
                    }
                    messageFormDto.setDepartmentList(departmentList);
                    ArrayList<ModuleDto> gradeList = new ArrayList<ModuleDto>();
                    if (formObject.has("gradeList") && !formObject.isNull("gradeList")) {
                        JSONArray jsonArray = formObject.getJSONArray("gradeList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject gradeObject = jsonArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(gradeObject.getInt("id"));
                            gradeList.add(moduleDto);
                        }
                    }
                    messageFormDto.setGradeList(gradeList);
                    ArrayList<ModuleDto> groupList = new ArrayList<ModuleDto>();
                    if (formObject.has("groupList") && !formObject.isNull("groupList")) {
                        JSONArray jsonArray = formObject.getJSONArray("groupList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject groupObject = jsonArray.getJSONObject(i);
                            ModuleDto moduleDto = new ModuleDto();
                            moduleDto.setModuleId(groupObject.getInt("id"));
                            groupList.add(moduleDto);
                        }
                    }
                    messageFormDto.setGroupList(groupList);
                    // Rebuilds the picker preset from the saved filters, so reopening the group
                    // picker shows the earlier selection.
                    configMessageMemberDto = new ConfigMessageMemberDto();
                    configMessageMemberDto.setBranchList(messageFormDto.getBranchList());
                    configMessageMemberDto.setDepartmentList(messageFormDto.getDepartmentList());
                    configMessageMemberDto.setGradeList(messageFormDto.getGradeList());
                    configMessageMemberDto.setGroupList(messageFormDto.getGroupList());

                }
                messageFormDto.setMemberList(memberList);
                // Attachments are read even for copies, so a copy keeps the original's files.
                ArrayList<AttachmentDto> attachmentList = new ArrayList<AttachmentDto>();
                if (formObject.has("attachmentList") && !formObject.isNull("attachmentList")) {
                    JSONArray jsonArray = formObject.getJSONArray("attachmentList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject attachmentObject = jsonArray.getJSONObject(i);
                        AttachmentDto attachmentDto = new AttachmentDto();
                        attachmentDto.setFileUrl(attachmentObject.getString("CDNPath"));
                        attachmentDto.setFileName(attachmentObject.getString("fileName"));
                        attachmentList.add(attachmentDto);
                    }
                }
                messageFormDto.setAttachmentList(attachmentList);
                ArrayList<AttachmentDto> embededImages = new ArrayList<AttachmentDto>();
                // Embedded objects get a kind from their extension. "report.PDF" gives isFile 1;
                // "clip.mp4" or "song.mp3" gives 2 with a MyMediaController for playback;
                // "photo.jpg" or a name without an extension gives 0.
                if (formObject.has("embededImages") && !formObject.isNull("embededImages")) {
                    JSONArray jsonArray = formObject.getJSONArray("embededImages");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject embededObject = jsonArray.getJSONObject(i);
                        AttachmentDto attachmentDto = new AttachmentDto();
                        attachmentDto.setFileUrl(embededObject.getString("CDNPath"));
                        attachmentDto.setFileName(embededObject.getString("fileName"));
                        String extension = FilenameUtils.getExtension(embededObject.getString("fileName"));
                        if (extension.equalsIgnoreCase("pdf")) {
                            attachmentDto.setIsFile(1);
                        } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("3gp")) {
                            attachmentDto.setIsFile(2);
                            MyMediaController mediaController = new MyMediaController(context);
                            attachmentDto.setMediaController(mediaController);

                        } else {
                            attachmentDto.setIsFile(0);
                        }
                        embededImages.add(attachmentDto);
                    }
                }
                messageFormDto.setObjectList(embededImages);
                // A copy, or a record without parentId, gets parentId "0". That later shows the
                // draft button and sends keywordList.
                if (formObject.has("parentId") && !formObject.isNull("parentId") && !isCopy) {
                    messageFormDto.setParentId(formObject.getString("parentId"));
                    parentId = formObject.getString("parentId");
                } else {
                    messageFormDto.setParentId("");
                    parentId = "0";
                }
                // Runs after messageFormDto is fully built, because handleLayout reads its
                // approver notes.
                setUpUiElement(messageFormDto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
            btnDraft.setVisibility(View.VISIBLE);
            getAnnouncementType();
            lnApprover.setVisibility(View.GONE);
        }
        // Makes the menu re-run onPrepareOptionsMenu with the access type and permission just set.
        invalidateOptionsMenu();
    }

    /**
     * Offline, no request is made and no progress dialog is shown, so the announcement controls
     * keep their layout defaults.
     */
    private void getAnnouncementType() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getAnnouncementType(TAG, handler, token, groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handling Response
     *
     * @param response announcement type response
     */
    private void parseResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                    AnnouncementMasterDto announcementMasterDto = new AnnouncementMasterDto();
                    announcementMasterDto.setIsNormal(data.getInt("isNormal"));
                    announcementMasterDto.setIsTaxSaving(data.getInt("isTaxSaving"));
                    announcementMasterDto.setIsSMSEnabled(data.getInt("isSMSEnabled"));
                    if (data.has("fStartDate") && !data.isNull("fStartDate")) {
                        announcementMasterDto.setStartDate(data.getString("fStartDate"));
                    } else {
                        announcementMasterDto.setStartDate("");
                    }
                    if (data.has("fEndDate") && !data.isNull("fEndDate")) {
                        announcementMasterDto.setEndDate(data.getString("fEndDate"));
                    } else {
                        announcementMasterDto.setEndDate("");
                    }
                    handleFieldOfUiElement(announcementMasterDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Based On the response we are handling the ui attributes
     *
     * @param announcementMasterDto announcement settings of the group
     */
    private void handleFieldOfUiElement(AnnouncementMasterDto announcementMasterDto) {
        try {
            if (announcementMasterDto.getIsNormal() == 1 && announcementMasterDto.getIsTaxSaving() == 1) {
                rgAnnouncementType.setVisibility(View.VISIBLE);
                rdNormalAnnouncement.setChecked(true);
            } else if (announcementMasterDto.getIsNormal() == 1) {
                rgAnnouncementType.setVisibility(View.GONE);
                lnLockingStatus.setVisibility(View.GONE);
                announcementType = 1;
            } else if (announcementMasterDto.getIsTaxSaving() == 1) {
                rgAnnouncementType.setVisibility(View.GONE);
                lnLockingStatus.setVisibility(View.VISIBLE);
                announcementType = 2;
            } else {
                rgAnnouncementType.setVisibility(View.GONE);
                lnLockingStatus.setVisibility(View.GONE);
                permissionForSubmit = false;
                tvPermission.setVisibility(View.VISIBLE);
                btnDraft.setVisibility(View.GONE);
                // Re-runs onPrepareOptionsMenu so Submit disappears for senders now that
                // permissionForSubmit is false.
                invalidateOptionsMenu();
            }
            // For tax-saving groups, each server date both fills the chosen window and becomes the
            // picker bound. A start of "" leaves startDate null until the user picks one.
            if (announcementMasterDto.getIsTaxSaving() == 1) {

                if (announcementMasterDto.getStartDate().length() > 0) {
                    startDate = CommonClass.getDateFromServer(announcementMasterDto.getStartDate());
                    updateDateTime(tvStartDate, startDate);
                    updateDateTime(tvAltStartDate, startDate);
                    maxStartDate = CommonClass.getDateFromServer(announcementMasterDto.getStartDate());
                }
                if (announcementMasterDto.getEndDate().length() > 0) {
                    endDate = CommonClass.getDateFromServer(announcementMasterDto.getEndDate());
                    updateDateTime(tvEndDate, endDate);
                    updateDateTime(tvAltEndDate, endDate);
                    maxEndDate = CommonClass.getDateFromServer(announcementMasterDto.getEndDate());
                }
                // Open is the default lock for a new tax-saving announcement. Checking it fires
                // the locking listener, which sets lockingType 1.
                rbOpen.setChecked(true);
            }
            // The SMS option stays hidden unless the server enables it here or a saved form
            // already uses alarm type 4.
            if (announcementMasterDto.getIsSMSEnabled() == 1) {
                rdSms.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats with HelloEzeConstant.dateFormat. A null date throws inside the try, so the label
     * keeps its previous text.
     */
    private void updateDateTime(TextView textView, Calendar date) {
        try {
            textView.setText(HelloEzeConstant.dateFormat.format(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After getting response from form set up we update ui element on the basis
     * on its value
     */
    private void setUpUiElement(MessageFormDto messageFormDto) {
        // A copy keeps ACCESS_TYPE_SENDER from onCreate, so the copier can edit. Otherwise the
        // access type stored on the message decides the layout.
        try {
            if (!isCopy) {
                userAccessType = messageDto.getUserAccessType();
            }
            // Must run before the fields are filled, because it decides whether inputs or tvAlt*
            // labels are visible and sets isOnlyView for the attachment cards.
            handleLayout();
            setGroupType(messageFormDto.getGroupType());
            setAlarmType(messageFormDto.getAlarmType());
            etTitle.setText(messageFormDto.getTitle());
            tvAltTitle.setText(messageFormDto.getTitle());
            etMessage.setText(messageFormDto.getMessage());
            tvAltMessage.setText(messageFormDto.getMessage());
            // Group type 0 means individual recipients, so memberCount comes from the list size in
            // handleSelectMember. Other group types restore the four filter lists and take the
            // saved memberCount, because the picker reports only a count.
            if (messageFormDto.getGroupType() == 0) {
                memberList = new ArrayList<>(messageFormDto.getMemberList());
                handleSelectMember();
            } else {
                branchList = new ArrayList<ModuleDto>(messageFormDto.getBranchList());
                departmentList = new ArrayList<ModuleDto>(messageFormDto.getDepartmentList());
                gradeList = new ArrayList<ModuleDto>(messageFormDto.getGradeList());
                groupList = new ArrayList<ModuleDto>(messageFormDto.getGroupList());
                memberCount = messageFormDto.getMemberCount();
                handleGroupMember();
            }
            // A non-null list is copied into attachmentList. The title above the cards is shown
            // only when there is at least one attachment.
            if (messageFormDto.getAttachmentList() == null) {
                attachmentList = new ArrayList<AttachmentDto>();
            } else {
                attachmentList = new ArrayList<>(messageFormDto.getAttachmentList());
                if (attachmentList.isEmpty()) {
                    tvAttachmentTitle.setVisibility(View.GONE);
                } else {
                    tvAttachmentTitle.setVisibility(View.VISIBLE);
                }
                populateHorizontalView();
            }
            objectList = new ArrayList<>(messageFormDto.getObjectList());
            populateListView();
            // Announcement type 2 restores the lock state and the window. The saved dates are UTC
            // strings converted by CommonClass.getDateFromUtc.
            if (announcementType == 2) {
                setLockType(lockingType);
                lnLockingStatus.setVisibility(View.VISIBLE);
                startDate = CommonClass.getDateFromUtc(messageFormDto.getStartDate());
                updateDateTime(tvStartDate, startDate);
                updateDateTime(tvAltStartDate, startDate);
                endDate = CommonClass.getDateFromUtc(messageFormDto.getEndDate());
                updateDateTime(tvEndDate, endDate);
                updateDateTime(tvAltEndDate, endDate);
                // Non-senders get a button to the investment declaration form, but only when that
                // form exists locally for this group. The button text uses the form's name.
                HelloEzeFormDto helloEzeFormDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_INVESTMENT_DECLARATION, groupId);
                if (userAccessType != HelloEzeConstant.ACCESS_TYPE_SENDER && helloEzeFormDto != null) {
                    btnSavings.setVisibility(View.VISIBLE);
                    btnSavings.setText("View " + helloEzeFormDto.getFormName());
                } else {
                    btnSavings.setVisibility(View.GONE);
                }
            } else {
                lnLockingStatus.setVisibility(View.GONE);
            }
            // The draft button shows only for forms without a parent record, as in the new-form
            // path.
            if (parentId.equals("0")) {
                btnDraft.setVisibility(View.VISIBLE);
            } else {
                btnDraft.setVisibility(View.GONE);
            }
            etApproverNote.setText(messageFormDto.getApproverNotes());
            tvAltApproverNote.setText(messageFormDto.getApproverNotes());
            // Called last, so the approver radio and the status label match the saved status.
            setTaskStatus(messageFormDto.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three layouts. A sender whose form has not gone to the next level gets editable inputs and
     * isOnlyView 0. An approver at that stage gets the read-only labels plus the approval panel
     * and notes. Any other combination, including after submittedToNextLevel is set, gets the
     * read-only labels with notes but no approval panel.
     */
    private void handleLayout() {
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && submittedToNextLevel == 0) {

            isOnlyView = 0;
            showUpdate = true;
            lnAdd.setVisibility(View.VISIBLE);
            lnMember.setVisibility(View.VISIBLE);
            lnMessage.setVisibility(View.VISIBLE);
            tvAddObject.setVisibility(View.VISIBLE);
            lnAlertType.setVisibility(View.VISIBLE);
            lnStartDate.setVisibility(View.VISIBLE);
            lnEndDate.setVisibility(View.VISIBLE);
            etTitle.setVisibility(View.VISIBLE);
            tvAltLockingStatus.setVisibility(View.GONE);
            tvAltMessage.setVisibility(View.GONE);
            tvAltTitle.setVisibility(View.GONE);
            tvAltStartDate.setVisibility(View.GONE);
            tvAltEndDate.setVisibility(View.GONE);

            // In this flow the method runs from setUpUiElement after messageFormDto is built, so
            // the type chooser is hidden for saved forms.
            if (messageFormDto == null) {
                rgAnnouncementType.setVisibility(View.VISIBLE);
            } else {
                rgAnnouncementType.setVisibility(View.GONE);
            }

            lnApprover.setVisibility(View.GONE);
            lnStatus.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.VISIBLE);
            lnApproverNote.setVisibility(View.GONE);
            // A sender sees the approver's notes as read-only text, and only when they are
            // non-blank.
            if (messageFormDto.getApproverNotes().trim().length() > 0) {
                tvApproverTitle.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.VISIBLE);
            } else {
                tvApproverTitle.setVisibility(View.GONE);
                tvAltApproverNote.setVisibility(View.GONE);
            }
            buttonVisible = false;
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {
            lnApprover.setVisibility(View.VISIBLE);
            tvAltStatus.setVisibility(View.GONE);
            lnApproverNote.setVisibility(View.VISIBLE);
            tvAltApproverNote.setVisibility(View.GONE);
            isOnlyView = 1;
            showUpdate = false;
            lnAdd.setVisibility(View.GONE);
            lnMember.setVisibility(View.GONE);
            lnMessage.setVisibility(View.GONE);
            tvAddObject.setVisibility(View.GONE);
            lnAlertType.setVisibility(View.GONE);
            rgAnnouncementType.setVisibility(View.GONE);
            etTitle.setVisibility(View.GONE);
            rgLocking.setVisibility(View.GONE);
            lnStartDate.setVisibility(View.GONE);
            lnEndDate.setVisibility(View.GONE);
            tvAltStartDate.setVisibility(View.VISIBLE);
            tvAltEndDate.setVisibility(View.VISIBLE);
            tvAltLockingStatus.setVisibility(View.VISIBLE);
            tvAltMessage.setVisibility(View.VISIBLE);
            tvAltTitle.setVisibility(View.VISIBLE);
            buttonVisible = true;
        } else {
            lnApprover.setVisibility(View.GONE);
            tvAltStatus.setVisibility(View.GONE);
            lnApproverNote.setVisibility(View.VISIBLE);
            tvAltApproverNote.setVisibility(View.GONE);
            isOnlyView = 1;
            showUpdate = false;
            lnAdd.setVisibility(View.GONE);
            lnMember.setVisibility(View.GONE);
            lnMessage.setVisibility(View.GONE);
            tvAddObject.setVisibility(View.GONE);
            lnAlertType.setVisibility(View.GONE);
            rgAnnouncementType.setVisibility(View.GONE);
            etTitle.setVisibility(View.GONE);
            rgLocking.setVisibility(View.GONE);
            lnStartDate.setVisibility(View.GONE);
            lnEndDate.setVisibility(View.GONE);
            tvAltStartDate.setVisibility(View.VISIBLE);
            tvAltEndDate.setVisibility(View.VISIBLE);
            tvAltLockingStatus.setVisibility(View.VISIBLE);
            tvAltMessage.setVisibility(View.VISIBLE);
            tvAltTitle.setVisibility(View.VISIBLE);
            buttonVisible = true;
        }
        // The access type may have changed, so the menu is rebuilt to match.
        invalidateOptionsMenu();
    }

    /**
     * Registers the listeners once, from onCreate. Most of them only write the shared fields that
     * saveService later reads.
     */
    private void handleUiElement() {

        rgMemberType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_group:
                        radioMemberType = 1;
                        break;
                    case R.id.rb_member:
                        radioMemberType = 0;
                        break;
                }
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // radioMemberType 0 opens SelectMemberMessageFormActivity for individual members.
                // Otherwise MessageFormMemberActivity opens for branch, department, grade and
                // group filters.
                if (radioMemberType == 0) {
                    launchMessageFormMemberActivity();
                } else {
                    launchSelectGroupActivity();
                }
            }
        });

        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the list of forms for this learn message and closes this screen, so
                // Back does not return to the unsent form.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner. learnMessageId is kept and still goes into the payload.
                lnOldForm.setVisibility(View.GONE);
            }
        });

        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAttachment 1 leads to the file-attachment dialog, whose results go to
                // attachmentList. The permission chain has to finish before the dialog appears.
                isAttachment = 1;
                getWriteStoragePermission();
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

        // Types 0 to 3 restore the title, objects, attachments and the 4000-character limit. The
        // title comes back only for a sender whose form is still editable. SMS (4) hides title,
        // objects and attachments, turns on the counter and caps the message at 160 characters.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_silent:
                        alarmType = 0;
                        if ((userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && submittedToNextLevel == 0)) {
                            etTitle.setVisibility(View.VISIBLE);
                        }
                        lnObject.setVisibility(View.VISIBLE);
                        attachment.setVisibility(View.VISIBLE);
                        messageInput.setCounterEnabled(false);
                        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                        break;
                    case R.id.rb_normal:
                        alarmType = 1;
                        if ((userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && submittedToNextLevel == 0)) {
                            etTitle.setVisibility(View.VISIBLE);
                        }
                        lnObject.setVisibility(View.VISIBLE);
                        attachment.setVisibility(View.VISIBLE);
                        messageInput.setCounterEnabled(false);
                        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                        break;
                    case R.id.rb_alert:
                        alarmType = 2;
                        if ((userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && submittedToNextLevel == 0)) {
                            etTitle.setVisibility(View.VISIBLE);
                        }
                        lnObject.setVisibility(View.VISIBLE);
                        attachment.setVisibility(View.VISIBLE);
                        messageInput.setCounterEnabled(false);
                        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                        break;
                    case R.id.rb_sos:
                        alarmType = 3;
                        if ((userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && submittedToNextLevel == 0)) {
                            etTitle.setVisibility(View.VISIBLE);
                        }
                        lnObject.setVisibility(View.VISIBLE);
                        attachment.setVisibility(View.VISIBLE);
                        messageInput.setCounterEnabled(false);
                        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                        break;
                    case R.id.rb_sms:
                        etTitle.setVisibility(View.GONE);
                        lnObject.setVisibility(View.GONE);
                        attachment.setVisibility(View.GONE);
                        messageInput.setCounterEnabled(true);
                        messageInput.setCounterMaxLength(160);
                        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160)});
                        alarmType = 4;
                        break;
                }
            }
        });

        tvAddObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAttachment 0 leads to the announcement dialog, whose results go to objectList
                // and show in lvObject.
                isAttachment = 0;
                getWriteStoragePermission();
            }
        });

        // The chosen announcement type drives whether the locking controls show and whether
        // saveService sends lockType and the window.
        rgAnnouncementType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_normal_announcement:
                        announcementType = 1;
                        handleSavingUI();
                        break;
                    case R.id.rb_savings_announcement:
                        announcementType = 2;
                        handleSavingUI();
                        break;
                }
            }
        });

        // Locked maps to 2 and open maps to 1. These are the values setLockType reads back from
        // saved data.
        rgLocking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_locked:
                        lockingType = 2;
                        break;
                    case R.id.rb_open:
                        lockingType = 1;
                        break;
                }
            }
        });

        // Creates today's date and time when no start has been set, so the picker has a starting
        // point and onDateSet has a Calendar to change.
        lnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking = START_DATE;
                if (startDate == null) {
                    startDate = Calendar.getInstance();
                }
                showDatePickerDialog(startDate);
            }
        });

        // Same as the start date, for endDate. currentlyPicking tells the callbacks which Calendar
        // to write.
        lnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking = END_DATE;
                if (endDate == null) {
                    endDate = Calendar.getInstance();
                }
                showDatePickerDialog(endDate);
            }
        });
        btnSavings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchInvestmentDeclarationActivity();
            }
        });
        // Drafts skip validation and do not touch submitFlag, so repeated taps send repeated
        // drafts.
        btnDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTaskService(true);
            }
        });
        // The approver's choice goes into taskStatus, which saveService sends as "status".
        rgApproverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_pending:
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
                        break;
                    case R.id.rb_reject:
                        taskStatus = HelloEzeConstant.STATUS_REJECT_DROP;
                        break;
                    case R.id.rb_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                }
            }
        });
    }

    /**
     * Maps status codes 1, 3 and 4 to the radio and the label. Checking a radio also fires the
     * approver listener, which rewrites taskStatus. Any other code leaves both unchanged.
     */
    private void setTaskStatus(int status) {
        switch (status) {
            case 1:
                rbPending.setChecked(true);
                tvAltStatus.setText("Pending");
                break;
            case 3:
                rbApprove.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 4:
                rbReject.setChecked(true);
                tvAltStatus.setText("Rejected");
                break;
        }
    }

    /**
     * Opens the investment declaration form for this group as a new entry, with an empty
     * learnMessageId. If the form is not in the local database, the null lookup throws and nothing
     * opens.
     */
    private void launchInvestmentDeclarationActivity() {
        try {
            HelloEzeFormDto helloEzeFormDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_INVESTMENT_DECLARATION, groupId);
            MessageDto messageDto = new MessageDto();
            messageDto.setLearnMessageId("");
            messageDto.setFormId(helloEzeFormDto.getFormId());
            HelloEzeConstant.launchFormActivity(context, groupId, "", messageDto, helloEzeFormDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locking controls show only for announcement type 2.
     */
    private void handleSavingUI() {
        try {
            if (announcementType == 2) {
                lnLockingStatus.setVisibility(View.VISIBLE);
            } else {
                lnLockingStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both pickers are bounded by the group's window from the announcement type reply, when it
     * gave one, maxStartDate to maxEndDate, whichever field is being edited.
     */
    private void showDatePickerDialog(Calendar date) {
        try {
            // Calendar months are zero-based, and the picker returns the same base to onDateSet,
            // so values round-trip without an offset.
            DatePickerDialog dpd = DatePickerDialog.newInstance(SendMessageActivity.this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
            // Each bound applies on its own. With only a server start, there is a minimum but no
            // maximum.
            if (maxStartDate != null) {
                dpd.setMinDate(maxStartDate);
            }
            if (maxEndDate != null) {
                dpd.setMaxDate(maxEndDate);
            }
            dpd.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the date part of the Calendar chosen by currentlyPicking and then opens the time
     * picker, so one tap sets both date and time.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        switch (currentlyPicking) {
            case START_DATE:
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
        try {
            // Opens at the Calendar's current hour and minute, in 24-hour mode.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(SendMessageActivity.this, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
            timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            timePickerDialog.enableSeconds(false);
            timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds are ignored, since the picker has them turned off. Only the editable labels are
     * refreshed here, not the tvAlt* copies.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        switch (currentlyPicking) {
            case START_DATE:
                startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                startDate.set(Calendar.MINUTE, minute);
                updateDateTime(tvStartDate, startDate);
                break;
            case END_DATE:
                endDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endDate.set(Calendar.MINUTE, minute);
                updateDateTime(tvEndDate, endDate);
                break;
        }
    }

    /**
     * launching activity
     */
    private void launchSelectGroupActivity() {
        try {
            Intent intent = new Intent(context, MessageFormMemberActivity.class);
            intent.putExtra("groupId", groupId);
            if (configMessageMemberDto != null) {
                intent.putExtra("configMessageMemberDto", configMessageMemberDto);
            }
            startActivityForResult(intent, INTENT_SELECT_GROUP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current memberList, possibly null, so the picker can preselect. The result
     * returns under INTENT_SELECT_MEMBER.
     */
    private void launchMessageFormMemberActivity() {
        try {
            Intent intent = new Intent(context, SelectMemberMessageFormActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("memberList", memberList);
            startActivityForResult(intent, INTENT_SELECT_MEMBER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The change log is looked up by parentId and the send-message form id.
     */
    private void launchFormChangeLogActivity() {
        try {
            Intent intent = new Intent(context, FormChangeLogActivity.class);
            intent.putExtra("parentId", parentId);
            intent.putExtra("formId", HelloEzeConstant.FORM_SEND_MESSAGE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens help for this group using helpCode, which getIntentValue sets only when the help link
     * is shown.
     */
    private void launchFormHelpActivity() {
        try {
            Intent helpIntent = new Intent(context, InformationFinderActivity.class);
            helpIntent.putExtra("groupId", groupId);
            helpIntent.putExtra("helpCode", helpCode);
            context.startActivity(helpIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Senders get an editable view (isOnlyView 0). Every other access type gets a view-only one.
     * The list comes back under INTENT_ATTACHMENT.
     */
    private void launchAttachmentActivity() {
        try {
            Intent attachmentIntent = new Intent(context, AttachmentActivity.class);
            attachmentIntent.putExtra("attachmentList", attachmentList);
            if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER) {
                attachmentIntent.putExtra("isOnlyView", 0);
            } else {
                attachmentIntent.putExtra("isOnlyView", 1);
            }
            startActivityForResult(attachmentIntent, INTENT_ATTACHMENT);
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
     * Submit shows for approvers, and for senders unless permissionForSubmit was cleared. Other
     * access types get neither item. The save item is set invisible in both branches.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuSubmit = menu.findItem(R.id.submit);
        menuSave = menu.findItem(R.id.save);
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER || (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && permissionForSubmit)) {
            menuSubmit.setVisible(true);
            menuSave.setVisible(false);
        } else {
            menuSubmit.setVisible(false);
            menuSave.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // Builds changeLog from the message edit before saving. The submit branch does not
                // call this, so it sends whatever changeLog already holds.
                checkForEdit();
                isEdit = true;
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService(false);
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;

            case R.id.submit:
                // submitFlag blocks a second submit while one is running. A validate or build
                // failure resets it, and a successful submit finishes the screen.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService(false);
                }
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the message text is compared. Example: saved "Hi" and typed "Hello" give "Message : Hi
     * to Hello". Unchanged text leaves changeLog empty. This reads messageFormDto, so it needs a
     * form restored from saved data.
     */
    private void checkForEdit() {
        changeLog = "";
        if (!etMessage.getText().toString().trim().equals(messageFormDto.getMessage())) {
            changeLog = changeLog + "Message : " + messageFormDto.getMessage() + " to " + etMessage.getText().toString().trim();
        }
        isEdit = true;
    }

    /**
     * @param isDraft drafts are saved without validation
     */
    private void saveTaskService(boolean isDraft) {
        if (isDraft) {
            saveService(isDraft);
        } else {
            // A validation failure resets submitFlag so the user can fix the form and submit
            // again.
            if (validate()) {
                saveService(isDraft);
            } else {
                submitFlag = false;
            }
        }
    }

    /**
     * Save task service for form submission
     */
    private void saveService(boolean isDraft) {
        try {
            String formTitle = this.formTitle;
            JSONObject dataObject = new JSONObject();
            // keywordList is sent only for forms without a parent, and learnMessageId must hold
            // JSON array text. Text that does not parse throws, which lands in the catch: a toast
            // and a reset submitFlag.
            if (parentId.equals("0")) {
                if (this.learnMessageId != null && this.learnMessageId.length() > 0) {
                    dataObject.put("keywordList", new JSONArray(this.learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(this.learnMessageId), HelloEzeConstant.FORM_SEND_MESSAGE);
                }
            }
            dataObject.put("formTitle", this.formTitle);
            dataObject.put("learnMessageId", this.learnMessageId);
            dataObject.put("parentId", this.parentId);
            dataObject.put("message", etMessage.getText().toString().trim());
            dataObject.put("title", etTitle.getText().toString().trim());
            dataObject.put("announcementType", announcementType);
            // lockType and the window are added only for tax-saving announcements. The dates are
            // converted back to server UTC strings.
            if (announcementType == 2) {
                dataObject.put("lockType", lockingType);
                dataObject.put("startDate", CommonClass.getServerUtcDateFromDate(startDate));
                dataObject.put("endDate", CommonClass.getServerUtcDateFromDate(endDate));
            }
            dataObject.put("changeLog", changeLog);
            dataObject.put("groupId", groupId);
            dataObject.put("accessUserType", userAccessType);
            dataObject.put("alarmType", alarmType);
            // groupType comes from memberType, which onActivityResult and setGroupType set.
            // memberCount is either the member list size or the group picker's count.
            dataObject.put("groupType", memberType);
            dataObject.put("memberCount", memberCount);
            dataObject.put("status", taskStatus);
            dataObject.put("approverNotes", etApproverNote.getText().toString().trim());
            // userList is left out when no individual members are chosen. The four filter arrays
            // are always present, possibly empty.
            if (memberList != null && !memberList.isEmpty()) {
                JSONArray userList = new JSONArray();
                for (MemberDto memberDto : memberList) {
                    JSONObject jo = new JSONObject();
                    jo.put("HEUserId", memberDto.getMemberId());
                    jo.put("name", memberDto.getName());
                    jo.put("jobTitle", memberDto.getJobTitle());
                    jo.put("pictureUrl", memberDto.getPictureUrl());
                    userList.put(jo);
                }
                dataObject.put("userList", userList);
            }
            JSONArray branchList = new JSONArray();
            if (this.branchList != null && !this.branchList.isEmpty()) {
                for (ModuleDto moduleDto : this.branchList) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", moduleDto.getModuleId());
                    branchList.put(jo);
                }
            }
            dataObject.put("branchList", branchList);
            JSONArray departmentList = new JSONArray();
            if (this.departmentList != null && !this.departmentList.isEmpty()) {
                for (ModuleDto moduleDto : this.departmentList) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", moduleDto.getModuleId());
                    departmentList.put(jo);
                }
            }
            dataObject.put("departmentList", departmentList);
            JSONArray gradeList = new JSONArray();
            if (this.gradeList != null && !this.gradeList.isEmpty()) {
                for (ModuleDto moduleDto : this.gradeList) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", moduleDto.getModuleId());
                    gradeList.put(jo);
                }
            }
            dataObject.put("gradeList", gradeList);

            JSONArray groupList = new JSONArray();
            if (this.groupList != null && !this.groupList.isEmpty()) {
                for (ModuleDto moduleDto : this.groupList) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", moduleDto.getModuleId());
                    groupList.put(jo);
                }
            }
            dataObject.put("groupList", groupList);

            // Attachments and embedded objects use the same keys, fileName and CDNPath, that
            // getFormTransactionData reads back.
            JSONArray attachmentListArray = new JSONArray();
            if (attachmentList != null && !attachmentList.isEmpty()) {
                for (AttachmentDto attachmentDto : attachmentList) {
                    JSONObject jo = new JSONObject();
                    jo.put("fileName", attachmentDto.getFileName());
                    jo.put("CDNPath", attachmentDto.getFileUrl());
                    attachmentListArray.put(jo);
                }
            }
            dataObject.put("attachmentList", attachmentListArray);
            JSONArray objectArray = new JSONArray();
            if (objectList != null && !objectList.isEmpty()) {
                for (AttachmentDto attachmentDto : objectList) {
                    JSONObject jo = new JSONObject();
                    jo.put("fileName", attachmentDto.getFileName());
                    jo.put("CDNPath", attachmentDto.getFileUrl());
                    objectArray.put(jo);
                }
            }
            dataObject.put("embededImages", objectArray);
            // When offline, the draft is neither sent nor stored, and no message is shown.
            if (isDraft) {
                dataObject.put("isDraft", 1);
                if (EZEOneUtil.isConnectedToInternet(context)) {
                    JSONObject encryptedObject = CommonClass.getEncryptedObject(context, dataObject);
                    showProgressDialog("Loading...");
                    NetworkHandler.saveAnnouncementAsDraft(TAG, handler, token, encryptedObject);
                }

            } else {
                // The submit goes through HelloEzeMethod with this form's title and id. The
                // screens are then finished without waiting for a server reply.
                new HelloEzeMethod(context).submitForm(dataObject, groupId, formTitle, HelloEzeConstant.FORM_SEND_MESSAGE, messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                if (AnnouncementListActivity.fa != null) {
                    AnnouncementListActivity.fa.finish();
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            submitFlag = false;
            Toast.makeText(context, "Unable to submit the form", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server's "message" text. The empty-string prefix turns it into a plain string. A
     * reply without "message" throws and shows nothing.
     */
    private void parseSaveDraftResponse(JSONObject response) {
        try {
            if (response != null) {
                Toast.makeText(context, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: recipients first, then the title unless the alarm type is SMS. Example:
     * an SMS with 5 members and a blank title passes, while a normal message with a blank title
     * fails on the title.
     */
    private boolean validate() {
        if (memberCount == 0) {
            Toast.makeText(context, "Please select members or groups", Toast.LENGTH_SHORT).show();
            return false;
        } else if (alarmType == 4) {
            // SMS messages have no title
        } else if ((etTitle.getText().toString().trim().length() == 0)) {
            etTitle.setError("Required!");
            return false;
        }
        return true;
    }

    /**
     * A null or empty list sets memberCount to 0 and hides the label.
     */
    private void handleSelectMember() {
        try {
            if (memberList != null && !memberList.isEmpty()) {
                // Example: 3 selected members give memberCount 3 and the label "3 Members
                // selected."
                memberCount = memberList.size();
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText(memberCount + " Members selected.");
            } else {
                memberCount = 0;
                tvMember.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of a chain: write storage, then camera, then read storage, then the attachment
     * dialog. A missing permission is requested, and onRequestPermissionsResult continues the
     * chain. Below Android M, permissions come with installation, so the chain runs straight
     * through.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // The app's storage folder is created before any capture writes its temp file
                // there.
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }
    }

    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showAttachmentDialog();
            }
        } else {
            showAttachmentDialog();
        }
    }

    /**
     * isAttachment 1 shows the form-attachment grid: camera, gallery, PDF, form list. Otherwise
     * the announcement grid shows camera, gallery, PDF, video. Item positions must match the order
     * in each adapter.
     */
    private void showAttachmentDialog() {
        try {
            if (isAttachment == 1) {
                LayoutInflater inflateAttachment = LayoutInflater.from(this);
                View dialogLayout = inflateAttachment.inflate(R.layout.attachment_dialog_layout, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setView(dialogLayout);
                GridView gridView = (GridView) dialogLayout.findViewById(R.id.gridview);
                FormAttachmentGridviewAdapter gridAdapter = new FormAttachmentGridviewAdapter(context);
                gridAdapter.notifyDataSetChanged();
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        switch (position) {
                            case 0:
                                openCameraAction();
                                // attachmentDialog is assigned below, before the dialog is shown,
                                // so it is set by the time an item can be clicked.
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
                            case 3:
                                openFormList();
                                attachmentDialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                });
                attachmentDialog = dialogBuilder.create();
                attachmentDialog.show();
            } else {
                showAnnouncementAttachDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog layout as the form-attachment one. Position 3 starts video capture instead of
     * the form list.
     */
    private void showAnnouncementAttachDialog() {
        try {
            LayoutInflater inflateAttachment = LayoutInflater.from(this);
            View dialogLayout = inflateAttachment.inflate(R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(dialogLayout);
            GridView gridView = (GridView) dialogLayout.findViewById(R.id.gridview);
            AnnouncementAttachGridviewAdapter gridAdapter = new AnnouncementAttachGridviewAdapter(context);
            gridAdapter.notifyDataSetChanged();
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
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
                        case 3:
                            openVideoCamera();
                            attachmentDialog.dismiss();
                            break;
                        default:
                            break;
                    }

                }
            });
            attachmentDialog = dialogBuilder.create();
            attachmentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Video goes to a fixed temp file in app storage. getImageUri records its path in filePath, so
     * CAPTURE_VIDEO can find it.
     */
    private void openVideoCamera() {
        try {
            Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            Uri uri = getImageUri("video_temp.mp4");
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(videoCaptureIntent, CAPTURE_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the form list in announcement mode. The SELECT_FORM result only replaces
     * helloEzeFormDto.
     */
    private void openFormList() {
        try {
            Intent intent = new Intent(getApplication(),
                    HelloEzeFormActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("announcement", "announcement");
            startActivityForResult(intent, SELECT_FORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCameraAction() {
        // Checked again here because the permission chain continues even after a denial. Without
        // the camera permission, the capture is skipped with a toast.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to a fixed temp file, so each capture replaces the last. filePath
        // is set before the camera starts.
        Uri uri = getImageUri("ezeone_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAPTURE_ATTACHMENT);
    }

    private void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Embedded objects may be any image or video, through the content chooser. File
        // attachments use the image gallery only.
        if (isAttachment == 0) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, SELECT_IMAGE);
    }

    /**
     * Lists PDF files from external storage, matching a lowercase or uppercase extension. A chosen
     * file under 10,000,000 bytes is uploaded as isFile 1. Larger files get a toast.
     */
    private void showFileSystem() {
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        FileChooserDialog dialog = new FileChooserDialog(context);
        dialog.setFilter(".*pdf|.*PDF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        // show dialog
        dialog.show();
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog dialogs, File file) {
                try {
                    dialogs.hide();
                    if (file.length() < 10000000) {
                        try {
                            isFile = 1;
                            filePath = file.getAbsolutePath();
                            uploadAttachmentService(file);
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
     * Side effect: sets filePath to the target file, which the camera result handlers read back.
     * On failure the Uri stays null.
     */
    private Uri getImageUri(String fileName) {
        Uri uri = null;
        try {
            File file = new File(HelloEzeConstant.getStoragePath(), fileName);
            uri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Closes a dialog that may still be open before the result is handled.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        // Cancelled or failed results are ignored, so the earlier selections stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_SELECT_MEMBER:
                    // Individual members replace any group selection: the filter lists are
                    // emptied, the picker preset is dropped and memberType becomes 0.
                    memberList = (ArrayList<MemberDto>) intent.getSerializableExtra("memberList");
                    memberType = 0;
                    branchList = new ArrayList<>();
                    departmentList = new ArrayList<>();
                    gradeList = new ArrayList<>();
                    groupList = new ArrayList<>();
                    configMessageMemberDto = null;
                    handleSelectMember();
                    break;
                case INTENT_SELECT_GROUP:
                    // A group selection replaces individual members. The picker's filters are kept
                    // for reuse and memberType becomes 1.
                    memberCount = intent.getIntExtra("memberCount", 0);
                    memberList = new ArrayList<>();
                    branchList = (ArrayList<ModuleDto>) intent.getSerializableExtra("branchList");
                    departmentList = (ArrayList<ModuleDto>) intent.getSerializableExtra("departmentList");
                    gradeList = (ArrayList<ModuleDto>) intent.getSerializableExtra("gradeList");
                    groupList = (ArrayList<ModuleDto>) intent.getSerializableExtra("groupList");
                    memberType = 1;
                    configMessageMemberDto = new ConfigMessageMemberDto();
                    configMessageMemberDto.setBranchList(branchList);
                    configMessageMemberDto.setDepartmentList(departmentList);
                    configMessageMemberDto.setGradeList(gradeList);
                    configMessageMemberDto.setGroupList(groupList);
                    handleGroupMember();
                    break;
                case CAPTURE_ATTACHMENT:
                    isFile = 0;
                    if (filePath != null) {
                        File file = new File(filePath);
                        String extension = FilenameUtils.getExtension(file.getName());
                        // The captured photo is compressed into a new file by
                        // CommonUtils.compressImage, and that file is uploaded.
                        String destPath = CommonUtils.compressImage(filePath);
                        uploadAttachmentService(new File(destPath));
                    }
                    break;
                case SELECT_IMAGE:
                    isFile = 0;
                    filePath = getAbsolutePath(intent.getData());
                    if (filePath != null) {
                        File file = new File(filePath);
                        String extension = FilenameUtils.getExtension(file.getName());
                        // Picked video up to 100,000,000 bytes is uploaded uncompressed as isFile
                        // 2. Anything else is treated as an image and compressed first.
                        if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("3gp")) {
                            if (file.length() <= 100000000) {
                                isFile = 2;
                                uploadAttachmentService(file);
                            } else {
                                Toast.makeText(context, "File can not be more than 100MB", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String destPath = CommonUtils.compressImage(filePath);
                            uploadAttachmentService(new File(destPath));
                        }
                    }
                    break;
                case SELECT_FORM:
                    helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
                    break;
                case CAPTURE_VIDEO:
                    isFile = 0;
                    if (filePath != null) {
                        File file = new File(filePath);
                        String extension = FilenameUtils.getExtension(file.getName());
                        // The fixed name "video_temp.mp4" passes the mp4 check, so a capture of at
                        // most 100,000,000 bytes is uploaded as isFile 2.
                        if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("3gp")) {
                            if (file.length() <= 100000000) {
                                isFile = 2;
                                uploadAttachmentService(file);
                            } else {
                                Toast.makeText(context, "File can not be more than 100MB", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            }
        }
    }

    /**
     * The label uses memberCount as given by the group picker or the saved form. A count of 0
     * hides it.
     */
    private void handleGroupMember() {
        try {
            if (memberCount == 0) {
                tvMember.setVisibility(View.GONE);
            } else {
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText(memberCount + " Members selected.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a content URI to a file path through the DATA column of the first row. Returns null
     * when no path can be read.
     */
    public String getAbsolutePath(Uri uri) {
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /************************** UPLOAD attachment Service **********************************/
    private void uploadAttachmentService(File compressedFile) {
        try {
            showProgressDialog("Uploading...");
            Map<String, String> params = new HashMap<>();
            params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String uploadService = EZEIDUrlManager.getAPIUrl()
                    + "service_attachment";
            MultipartServiceRequest multiImageUploadRequest = new MultipartServiceRequest(uploadService,
                    imageUploadFail(), imageUploadSuccess(), compressedFile, "");
            multiImageUploadRequest.setShouldCache(false);
            // 5 * 60 * 1000 = 300,000 ms timeout, up to 3 retries, and a backoff multiplier of 1,
            // so each retry waits the same 300,000 ms.
            multiImageUploadRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 3, 1));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multiImageUploadRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply needs status true and a data object containing "a_url". The URL and "a_fn" become an
     * AttachmentDto. isAttachment is read when the reply arrives, so it picks the target list.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    if (response != null) {
                        if (jsonObject.getBoolean("status")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("a_url")) {
                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(data.getString("a_url"));
                                attachmentDto.setFileName(data.getString("a_fn"));
                                if (isAttachment == 1) {
                                    attachmentList.add(attachmentDto);
                                    populateHorizontalView();
                                } else {
                                    // Embedded objects keep the kind set when the file was chosen.
                                    // Video (2) gets a MediaController for inline playback.
                                    attachmentDto.setIsFile(isFile);
                                    if (isFile == 2) {
                                        MediaController mediaController = new MediaController(context);
                                        attachmentDto.setMediaController(mediaController);
                                    }
                                    objectList.add(attachmentDto);
                                    populateListView();

                                }
                            }
                        } else {
                            Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Builds a new adapter over objectList, with this activity as the SendMessageInterface for
     * removals. The list is expanded to its full height, and an empty list hides it.
     */
    private void populateListView() {
        try {
            if (objectList == null || objectList.isEmpty()) {
                lvObject.setVisibility(View.GONE);
            } else {
                lvObject.setVisibility(View.VISIBLE);
                attachmentListAdapter = new MessageFormAttachmentListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, objectList, this, userAccessType);
                lvObject.setAdapter(attachmentListAdapter);
                lvObject.setExpanded(true);
                attachmentListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns Volley error types into user messages, checked in order: timeout, then server or auth
     * failure, then network or no connection, then anything else.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context,"Connection timeout. Please try again",Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context,"Unable to connect server. Please try later",Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context,"Network is unreachable ",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Continues the chain whatever the grant result. A denied camera permission is caught later in
     * openCameraAction.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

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
     * Checking a radio also fires the member-type listener, so radioMemberType follows. Values
     * other than 0 and 1 leave memberType as it was.
     */
    private void setGroupType(int groupType) {
        switch (groupType) {
            case 1:
                rbGroup.setChecked(true);
                memberType = 1;
                break;
            case 0:
                rbMember.setChecked(true);
                memberType = 0;
                break;
        }
    }

    /**
     * Checking a radio fires the locking listener, which sets lockingType. The read-only label
     * gets the matching text.
     */
    private void setLockType(int lockType) {
        switch (lockType) {
            case 1:
                rbOpen.setChecked(true);
                tvAltLockingStatus.setText("Open");
                break;
            case 2:
                rbLocked.setChecked(true);
                tvAltLockingStatus.setText("Locked");
                break;
        }
    }

    /**
     * Checking a radio fires the alarm listener, which sets alarmType, visibility and the length
     * limit. SMS is made visible first, because it is hidden unless the server enabled it.
     */
    private void setAlarmType(int alarmType) {
        switch (alarmType) {
            case 0:
                rdSilent.setChecked(true);
                break;
            case 1:
                rdNormal.setChecked(true);
                break;
            case 2:
                rdAlert.setChecked(true);
                break;
            case 3:
                rdSos.setChecked(true);
                break;
            case 4:
                rdSms.setVisibility(View.VISIBLE);
                rdSms.setChecked(true);
                break;
        }
    }

    /**
     * Called by the object list adapter. It removes the item from objectList and redraws the list.
     */
    @Override
    public void removeItem(int position) {
        try {
            objectList.remove(position);
            attachmentListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the attachment cards from scratch. lnMain is emptied and detached from hsvMain
     * before it is added back, because a view can have only one parent. Each card's position is
     * stored as its tag.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int i = 0; i < attachmentList.size(); i++) {
                    AttachmentDto attachmentDto = attachmentList.get(i);
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);
                    CardView cvMain = (CardView) layout.findViewById(R.id.cv_main);
                    ImageView ivFile = (ImageView) layout.findViewById(R.id.iv_file);
                    ImageView ivAttachment = (ImageView) layout.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) layout.findViewById(R.id.ln_remove);

                    if (isOnlyView == 1) {
                        lnRemove.setVisibility(View.GONE);
                    } else {
                        lnRemove.setVisibility(View.VISIBLE);
                    }
                    if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        // Preview is chosen by file-name substring. "scan.JPG" or "a.png" loads
                        // the image through Picasso. "notes.docx" shows the generic file icon.
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") || attachmentDto.getFileName().contains(".jpeg") || attachmentDto.getFileName().contains(".JPEG") || attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            ivAttachment.setVisibility(View.VISIBLE);
                            // The image URL is the fixed storage prefix followed by the stored
                            // file path, the same form redirectUrl builds.
                            String url = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
                            ivAttachment.setScaleType(ImageView.ScaleType.FIT_XY);
                            Picasso.with(context).load(Uri.parse(url))
                                    .placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivAttachment);
                        } else {
                            ivAttachment.setVisibility(View.GONE);
                            ivFile.setVisibility(View.VISIBLE);
                            ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivFile.setImageResource(R.drawable.attachment_file);
                        }
                        ivAttachment.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag holds the index from the last rebuild, which still matches
                            // attachmentList because removals rebuild the cards.
                            int index = (int) view.getTag();
                            AttachmentDto dto = attachmentList.get(index);
                            redirectUrl(dto);
                        }
                    });
                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            removeAttachmentItem(index);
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

    private void redirectUrl(AttachmentDto dto) {
        try {
            String url = "https://storage.googleapis.com/ezeone/" + dto.getFileUrl();
            // Image extensions in any case, as in the preview, and a lowercase PDF extension route
            // to their viewers here. Anything else opens through CommonClass.openFile.
            if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".png")) {
                openImage(dto);
            } else if (url.toString().contains(".pdf")) {
                openPdfFile(url);
            } else {
                CommonClass.openFile(context, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PDFs open in SalaryLedgerViewActivity, with the full URL as the "url" extra.
     */
    private void openPdfFile(String url) {
        try {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ImageViewerActivity takes a list, so the single attachment is wrapped in a one-item list.
     */
    private void openImage(AttachmentDto attachmentDto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> list = new ArrayList<>();
            list.add(attachmentDto);
            intent.putExtra("attachmentList", list);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes by the tagged index and rebuilds the cards, which renumbers the remaining tags.
     * Example: removing index 0 from three cards retags the others 0 and 1.
     */
    public void removeAttachmentItem(int index) {
        try {
            attachmentList.remove(index);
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

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points to this instance, so a newer copy
        // of the screen stays reachable.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
