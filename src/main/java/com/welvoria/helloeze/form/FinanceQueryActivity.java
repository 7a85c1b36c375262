/*
 * Shows a query form that a sender fills in and a receiver or approver answers, either blank or
 * rebuilt from form JSON stored for the message, and sends it through HelloEzeMethod.submitForm.
 * onCreate binds views, reads intent extras and wires listeners, then getFormTransactionData
 * chooses a new form (Submit) or a stored one (Save). disableLayout, checkUserType and
 * checkIsOnlyView then decide which parts can be edited. The buttonVisible and showUpdate fields
 * drive onPrepareOptionsMenu, so each change to them is followed by invalidateOptionsMenu.
 * Attachments pass through a permission chain, a picker dialog and a multipart upload into
 * attachmentList, which populateHorizontalView redraws as a strip.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ITHelpdeskFormDto;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceQueryActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = FinanceQueryActivity.class.getSimpleName();
    /**
     * The activity itself as a Context; the anonymous listeners below use it for toasts, dialogs
     * and intents.
     */
    private Context context=this;
    private String formTitle;
    private ImageView ivClear;
    private LinearLayout lnOldForm,lnIncident,lnReceiverNote,lnSenderNote,lnSender,lnReceiver;
    private RadioGroup rgPriority,rgReceiverStatus;
    private RadioButton rbLow, rbNormal, rbHigh,rbReceiverApprove,rbUpdate,rbReceiverReject;
    private EditText etIncident, etSenderNote, etReceiverNotes;
    private TextView tvErrorMessage, tvStatusMessage,tvAltIncident,tvAltPriority,tvAltSenderNote,tvAltReceiverNote,tvAltUpdate,tvSenderTitle,tvReceiverTitle;
    private MessageDto messageDto;
    /**
     * userAccessType starts as sender in onCreate and takes the message's own access type only
     * when stored form data exists. receiverCount and approverCount come from the form definition,
     * and the stored form JSON may overwrite receiverCount.
     */
    private int userAccessType,groupId,receiverCount,approverCount;
    private String learnMessageId;
    private PreferenceHelper preferenceHelper;
    /**
     * isOnlyView is 1 when the attachment add and remove controls are hidden and 0 otherwise, as
     * set by checkIsOnlyView. taskPriority is the priority sent on save.
     */
    private int isOnlyView,taskPriority;
    /**
     * isReceiver and isSender are set only by disableLayout; isReceiver true lets validate skip
     * the required incident text. isEdit is recomputed by each checkForEdit call.
     */
    private boolean isReceiver,isSender,isApprover,isEdit;
    @Bind(R.id.hsv_main)HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)LinearLayout lnMain;
    @Bind(R.id.ln_add)LinearLayout lnAdd;
    private MessageDbHelper messageDbHelper;
    /**
     * Updated from the stored JSON or the receiver status radios, and sent as "status" on save.
     */
    private int taskStatus=HelloEzeConstant.STATUS_PENDING;
    /**
     * Filled by checkForEdit; stays empty for a first submission.
     */
    private String changeLog = "";
    /**
     * "0" marks a form with no stored parent; only then does saveTaskService attach the keyword
     * list.
     */
    private String parentId = "0";
    /**
     * The current form's attachments, both loaded and newly uploaded; populateHorizontalView draws
     * it and removeItem shrinks it by index.
     */
    private ArrayList<AttachmentDto> attachmentList;
    /**
     * When true, onPrepareOptionsMenu hides both Save and Submit.
     */
    private boolean buttonVisible;
    /**
     * True once a stored form is loaded; it shows Save instead of Submit.
     */
    private boolean showUpdate;
    private MenuItem menuSubmit, menuSave;
    /**
     * Set on the first Save or Submit tap so repeated taps don't send twice; saveTaskService
     * clears it only when validation fails.
     */
    private boolean submitFlag;
    /**
     * Path of the file to upload. getImageUri sets it before the camera starts, and
     * onActivityResult reads it back for CAPTURE_ATTACHMENT.
     */
    private String filePath;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private int CAPTURE_ATTACHMENT = 10, SELECT_IMAGE = 11;
    private AlertDialog attachmentDialog;
    private LinearLayout lnReceiverStatus;
    private LinearLayout lnChangeLog;
    private ITHelpdeskFormDto itHelpdeskFormDto;
    /**
     * Permission request codes; onRequestPermissionsResult uses them to resume the write, camera,
     * read chain at the right step.
     */
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;
    private LinearLayout lnHelpForm;
    private TextView tvHelpForm;
    private String helpCode;
    private static final int INTENT_ATTACHMENT = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_query);
        ButterKnife.bind(this);
        // The helloEzeFormDto extra must be present: its form name becomes the title, and
        // getIntentValue reads the same extra again for counts and help data.
        HelloEzeFormDto helloEzeFormDto= (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle=helloEzeFormDto.getFormName();
        // initToolbar needs formTitle from above. initialiseUiElement must run before
        // getIntentValue and handleUiElement, which use the views it looks up.
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // Runs after handleUiElement, so if the check actually changes, the priority listener sets
        // taskPriority and the "Low" label.
        setPriorityStatus(HelloEzeConstant.LOW_PRIORITY);
        // A sender default; setUpUiElement swaps in the message's access type when stored form
        // data is found.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        // Must run last: it reads messageDbHelper from getIntentValue and may overwrite
        // userAccessType, taskStatus and taskPriority set just above.
        getFormTransactionData(messageDto);


    }
/**
 * The title goes through Html.fromHtml, so markup in the form name shows formatted; the back arrow
 * only finishes the activity.
 */
private void initToolbar(){
    try {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml(formTitle));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }catch (Exception ex){
        ex.printStackTrace();
    }
}
    /**
     * Looks up the form views that ButterKnife does not bind. A failed lookup or cast stops at
     * that view and leaves the fields after it unset.
     */
    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            lnSender = (LinearLayout) findViewById(R.id.ln_sender);
            etIncident = (EditText) findViewById(R.id.et_incident);
            rgPriority = (RadioGroup) findViewById(R.id.rg_priority);
            rbLow = (RadioButton) findViewById(R.id.rb_low);
            rbNormal = (RadioButton) findViewById(R.id.rb_normal);
            rbHigh = (RadioButton) findViewById(R.id.rb_high);
            etSenderNote = (EditText) findViewById(R.id.et_sender_note);
            lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
            etReceiverNotes = (EditText) findViewById(R.id.et_receiver_note);
            tvStatusMessage = (TextView) findViewById(R.id.tv_status_message);
            tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);

            lnIncident = (LinearLayout) findViewById(R.id.ln_incident);
            tvAltIncident = (TextView) findViewById(R.id.tv_alt_incident);
            tvAltPriority = (TextView) findViewById(R.id.tv_alt_priority);
            lnSenderNote = (LinearLayout) findViewById(R.id.ln_sender_note);
            tvAltSenderNote = (TextView) findViewById(R.id.tv_alt_sender_note);
            tvAltUpdate = (TextView) findViewById(R.id.tv_alt_update);
            lnReceiverNote = (LinearLayout) findViewById(R.id.ln_receiver_note);
            tvAltReceiverNote = (TextView) findViewById(R.id.tv_alt_receiver_note);
            tvSenderTitle=(TextView)findViewById(R.id.tv_sender_title);
            tvReceiverTitle = (TextView)findViewById(R.id.tv_receiver_title);
            lnReceiverStatus = (LinearLayout)findViewById(R.id.ln_receiver_status);
            tvAltUpdate = (TextView) findViewById(R.id.tv_alt_update);
            rgReceiverStatus = (RadioGroup) findViewById(R.id.rg_receiver_status);
            rbReceiverApprove = (RadioButton) findViewById(R.id.rb_receiver_approve);
            rbUpdate = (RadioButton) findViewById(R.id.rb_update);
            rbReceiverReject = (RadioButton) findViewById(R.id.rb_receiver_reject);
            lnChangeLog=(LinearLayout)findViewById(R.id.ln_change_log);
            lnHelpForm=(LinearLayout)findViewById(R.id.ln_help_form);
            tvHelpForm=(TextView)findViewById(R.id.tv_help_form);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads messageDto, groupId (default 0) and the form definition from the intent, and creates
     * messageDbHelper. The old-form banner shows only when the message has a non-blank
     * learnMessageId. The help row shows only when both help code and help title are non-blank,
     * and helpCode is kept for launchFormHelpActivity.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto helloEzeFormDto= (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            receiverCount = helloEzeFormDto.getReceiverCount();
            approverCount = helloEzeFormDto.getApproverCount();
            messageDbHelper = new MessageDbHelper(context);
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            if(helloEzeFormDto.getHelpCode()!=null && helloEzeFormDto.getHelpCode().trim().length()>0
                    && helloEzeFormDto.getHelpTitle()!=null &&helloEzeFormDto.getHelpTitle().trim().length()>0){
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(helloEzeFormDto.getHelpTitle());
                helpCode=helloEzeFormDto.getHelpCode();
            }else {
                lnHelpForm.setVisibility(View.GONE);
            }
            // Starts empty so uploads on a new form have a list to add to; setUpUiElement replaces
            // it for stored forms.
            attachmentList = new ArrayList<>();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Finds stored form JSON in two steps: the local message id gives a local form transaction id,
     * which gives the JSON string. A non-blank string means a stored form: each key goes into
     * itHelpdeskFormDto, with a default when it is absent or null, setUpUiElement fills the views
     * and Save is offered. A null or blank string means a new form: only the sender section shows,
     * Submit is offered and the change-log link is hidden.
     */
    private void getFormTransactionData(MessageDto messageDto) {
        learnMessageId = messageDto.getLearnMessageId();
        int localFormTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String formDataString = messageDbHelper.getTransactionFormData(localFormTransactionId);

        if (formDataString != null && formDataString.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject formObject = new JSONObject(formDataString);
                itHelpdeskFormDto = new ITHelpdeskFormDto();

                if (formObject.has("createdDate") && !formObject.isNull("createdDate")) {
                    itHelpdeskFormDto.setCreatedDate(CommonClass.getDate(formObject.getString("createdDate")));
                } else {
                    itHelpdeskFormDto.setCreatedDate("");
                }
                if (formObject.has("transId") && !formObject.isNull("transId")) {
                    formObject.getInt("transId");
                    itHelpdeskFormDto.setTransId(formObject.getInt("transId"));
                } else {
                    itHelpdeskFormDto.setTransId(0);
                }
                if (formObject.has("requirement") && !formObject.isNull("requirement")) {
                    itHelpdeskFormDto.setRequirement(formObject.getString("requirement"));
                } else {
                    itHelpdeskFormDto.setRequirement("");
                }
                if (formObject.has("senderNotes") && !formObject.isNull("senderNotes")) {
                    itHelpdeskFormDto.setSenderNotes(formObject.getString("senderNotes"));
                } else {
                    itHelpdeskFormDto.setSenderNotes("");
                }
                if (formObject.has("receiverNotes") && !formObject.isNull("receiverNotes")) {
                    itHelpdeskFormDto.setReceiverNotes(formObject.getString("receiverNotes"));
                } else {
                    itHelpdeskFormDto.setReceiverNotes("");
                }
                if (formObject.has("issueResolved") && !formObject.isNull("issueResolved")) {
                    itHelpdeskFormDto.setIssueResolved(formObject.getInt("issueResolved"));
                } else {
                    itHelpdeskFormDto.setIssueResolved(0);
                }
                // parentId goes on the dto and into the field that save sends and the change log
                // uses. When absent, the field falls back to "0" while the dto gets an empty
                // string.
                if (formObject.has("parentId") && !formObject.isNull("parentId")) {
                    itHelpdeskFormDto.setParentId(formObject.getString("parentId"));
                    parentId = formObject.getString("parentId");
                } else {
                    itHelpdeskFormDto.setParentId("");
                    parentId = "0";
                }
                // When priority is absent the dto gets LOW_PRIORITY but taskPriority keeps what
                // onCreate's radio check set. Status likewise overwrites taskStatus only when
                // present.
                if (formObject.has("priority") && !formObject.isNull("priority")) {
                    itHelpdeskFormDto.setPriority(formObject.getInt("priority"));
                    taskPriority = formObject.getInt("priority");
                } else {
                    itHelpdeskFormDto.setPriority(HelloEzeConstant.LOW_PRIORITY);
                }

                if (formObject.has("status") && !formObject.isNull("status")) {
                    itHelpdeskFormDto.setStatus(formObject.getInt("status"));
                    taskStatus = formObject.getInt("status");
                } else {
                    itHelpdeskFormDto.setStatus(0);
                }
                // A stored receiverCount overrides the form definition's count before
                // checkUserType runs inside setUpUiElement.
                if (formObject.has("receiverCount") && !formObject.isNull("receiverCount")) {
                    receiverCount = formObject.getInt("receiverCount");
                }
                ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
                // Each attachment entry must carry CDNPath and fileName. A missing key throws,
                // sending the whole load to the catch below after lnChangeLog was already shown.
                if (formObject.has("attachmentList") && !formObject.isNull("attachmentList")) {
                    JSONArray attachmentArray = formObject.getJSONArray("attachmentList");
                    for (int i = 0; i < attachmentArray.length(); i++) {
                        JSONObject itemObject = attachmentArray.getJSONObject(i);
                        AttachmentDto attachmentDto = new AttachmentDto();
                        attachmentDto.setFileUrl(itemObject.getString("CDNPath"));
                        attachmentDto.setFileName(itemObject.getString("fileName"));
                        attachmentList.add(attachmentDto);
                    }
                }
                itHelpdeskFormDto.setAttachmentList(attachmentList);
                setUpUiElement(itHelpdeskFormDto);
                // Set only after setUpUiElement returns, so a parse failure above leaves
                // showUpdate false and Submit showing.
                showUpdate = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // New-form path. checkUserType may hide the receiver section and set buttonVisible,
            // and checkIsOnlyView runs after it so it sees that value.
            disableLayoutForSender();
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
            checkIsOnlyView();
        }
        // Re-runs onPrepareOptionsMenu so Save or Submit follows the showUpdate and buttonVisible
        // values just set.
        invalidateOptionsMenu();
    }
    private void disableLayoutForSender() {
        lnSender.setVisibility(View.VISIBLE);
        lnReceiver.setVisibility(View.GONE);
    }
    /**
     * Checks the receiver radio for a status code and sets the read-only label: 1 gives Pending, 8
     * Resolved, 9 Rejected; other codes change nothing. Checking a radio fires the
     * rgReceiverStatus listener, which writes that radio's code into taskStatus.
     */
    private void setTaskStatus(int taskStatus) {
        switch (taskStatus) {
            case 1:
                rbReceiverApprove.setChecked(true);
                tvAltUpdate.setText("Pending");
                break;
            case 8:
                rbUpdate.setChecked(true);
                tvAltUpdate.setText("Resolved");
                break;
            case 9:
                rbReceiverReject.setChecked(true);
                tvAltUpdate.setText("Rejected");
                break;
        }
    }
    /**
     * Fills the form from stored data. The order matters: userAccessType comes from the message
     * before checkUserType and disableLayout pick the layout, and checkIsOnlyView runs before
     * populateHorizontalView so the remove buttons follow isOnlyView. Any priority other than LOW
     * or NORMAL checks High.
     */
    private void setUpUiElement(ITHelpdeskFormDto itHelpdeskFormDto) {
        userAccessType = messageDto.getUserAccessType();
        checkUserType();
        disableLayout();
        tvStatusMessage.setVisibility(View.VISIBLE);
        setTaskStatus(itHelpdeskFormDto.getStatus());
        etIncident.setText(itHelpdeskFormDto.getRequirement());
        tvAltIncident.setText(itHelpdeskFormDto.getRequirement());
        if (itHelpdeskFormDto.getPriority() == HelloEzeConstant.LOW_PRIORITY) {
            rbLow.setChecked(true);
        } else if (itHelpdeskFormDto.getPriority() == HelloEzeConstant.NORMAL_PRIORITY) {
            rbNormal.setChecked(true);
        } else {
            rbHigh.setChecked(true);
        }
        checkIsOnlyView();
        // attachmentList becomes a copy, so uploads and removals leave the dto's list alone, and
        // checkForEdit compares against that list.
        if (itHelpdeskFormDto.getAttachmentList() == null) {
            attachmentList = new ArrayList<>();
        } else {
            List<AttachmentDto> attachmentDtoList = itHelpdeskFormDto.getAttachmentList();
            attachmentList = new ArrayList<>(attachmentDtoList);
            populateHorizontalView();
        }
        etSenderNote.setText(itHelpdeskFormDto.getSenderNotes());
        tvAltSenderNote.setText(itHelpdeskFormDto.getSenderNotes());
        // Replaces the label setTaskStatus just set: status 1 shows "Issue not resolved", 9
        // "Rejected", and any other code, 8 included, "Issue resolved".
        if (itHelpdeskFormDto.getStatus() == 1) {
            tvAltUpdate.setText("Issue not resolved");
        } else if(itHelpdeskFormDto.getStatus() == 9) {
            tvAltUpdate.setText("Rejected");
        } else {
            tvAltUpdate.setText("Issue resolved");
        }
        etReceiverNotes.setText(itHelpdeskFormDto.getReceiverNotes());
        tvAltReceiverNote.setText(itHelpdeskFormDto.getReceiverNotes());
        setUpStatusMessage(itHelpdeskFormDto.getStatus(), itHelpdeskFormDto.getCreatedDate());
    }
    /**
     * Installs all click and check listeners. It runs before the first radio checks in onCreate,
     * so those checks update taskPriority and taskStatus.
     */
    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFormListActivity(groupId, learnMessageId);
                FinanceQueryActivity.this.finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the permission chain: write storage, then camera, then read storage,
                // ending in showAttachmentDialog.
                getWriteStoragePermission();

            }
        });
        // Keeps taskPriority and the read-only priority label in step with the checked radio;
        // receivers see that label while rgPriority is hidden.
        rgPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_low:
                        taskPriority = HelloEzeConstant.LOW_PRIORITY;
                        tvAltPriority.setText("Low");
                        break;
                    case R.id.rb_normal:
                        taskPriority = HelloEzeConstant.NORMAL_PRIORITY;
                        tvAltPriority.setText("Normal");
                        break;
                    case R.id.rb_high:
                        taskPriority = HelloEzeConstant.HIGH_PRIORITY;
                        tvAltPriority.setText("High");
                        break;
                }
            }
        });
        // Maps the receiver's choice to the status sent on save: approve gives STATUS_PENDING,
        // update 8, reject 9.
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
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
     * Sends parentId with FORM_ACCOUNTS_QUERY to the change log screen. Its link is hidden for new
     * forms, whose parentId is "0".
     */
    private void launchFormChangeLogActivity(){
        Intent intent = new Intent(context,FormChangeLogActivity.class);
        intent.putExtra("parentId",parentId);
        intent.putExtra("formId",HelloEzeConstant.FORM_ACCOUNTS_QUERY);
        startActivity(intent);
    }
    /**
     * Uses helpCode, which is set only when the help row is shown.
     */
    private void launchFormHelpActivity() {
        Intent intent=new Intent(context,InformationFinderActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("helpCode",helpCode);
        context.startActivity(intent);
    }
    /**
     * Picks one of three layouts. The sender of a still-pending form, with the menu not hidden,
     * edits incident, priority and sender note and sees receiver notes as text. A receiver or
     * approver edits status and receiver notes and sees sender fields as text. Anyone else,
     * including the sender once the status leaves pending, gets everything read-only and no menu
     * items. It reads itHelpdeskFormDto, so it runs only after stored data is parsed.
     */
    private void disableLayout() {
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible) {
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            isReceiver = false;
            isSender = true;
            lnIncident.setVisibility(View.VISIBLE);
            tvAltIncident.setVisibility(View.GONE);
            rgPriority.setVisibility(View.VISIBLE);
            tvAltPriority.setVisibility(View.GONE);
            lnSenderNote.setVisibility(View.VISIBLE);
            tvAltSenderNote.setVisibility(View.GONE);
            etSenderNote.setEnabled(true);
            etIncident.setEnabled(true);
            rgPriority.setEnabled(true);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverStatus.setVisibility(View.GONE);
            lnReceiverNote.setVisibility(View.GONE);
            if (itHelpdeskFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }

            etReceiverNotes.setEnabled(false);
        } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER || userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER){
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.white));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            isReceiver = true;
            isSender = false;
            lnReceiverStatus.setVisibility(View.VISIBLE);
            tvAltUpdate.setVisibility(View.GONE);
            lnReceiverNote.setVisibility(View.VISIBLE);
            tvAltReceiverNote.setVisibility(View.GONE);
            etReceiverNotes.setEnabled(true);
            lnIncident.setVisibility(View.GONE);
            tvAltIncident.setVisibility(View.VISIBLE);
            rgPriority.setVisibility(View.GONE);
            tvAltPriority.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            if (itHelpdeskFormDto.getSenderNotes().trim().length() > 0) {
                tvSenderTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvSenderTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }
            etSenderNote.setEnabled(false);
            etIncident.setEnabled(false);
            rgPriority.setEnabled(false);
        } else {
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnIncident.setVisibility(View.GONE);
            tvAltIncident.setVisibility(View.VISIBLE);
            rgPriority.setVisibility(View.GONE);
            tvAltPriority.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            if (itHelpdeskFormDto.getSenderNotes().trim().length() > 0) {
                tvSenderTitle.setVisibility(View.VISIBLE);
                tvAltSenderNote.setVisibility(View.VISIBLE);
            } else {
                tvSenderTitle.setVisibility(View.GONE);
                tvAltSenderNote.setVisibility(View.GONE);
            }

            etSenderNote.setEnabled(false);
            etIncident.setEnabled(false);
            rgPriority.setEnabled(false);
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            if (itHelpdeskFormDto.getReceiverNotes().trim().length() > 0) {
                tvReceiverTitle.setVisibility(View.VISIBLE);
                tvAltReceiverNote.setVisibility(View.VISIBLE);
            } else {
                tvReceiverTitle.setVisibility(View.GONE);
                tvAltReceiverNote.setVisibility(View.GONE);
            }
            etReceiverNotes.setEnabled(false);
            // In the read-only case buttonVisible hides Save and Submit, and invalidateOptionsMenu
            // applies that at once.
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }
    /**
     * With neither receivers nor approvers, the receiver section is hidden, the error message
     * shown and the menu hidden. With approvers but no receivers, e.g. approverCount 2 and
     * receiverCount 0, the receiver section is still hidden but the menu stays. With any receivers
     * nothing changes, so buttonVisible keeps its earlier value.
     */
    private void checkUserType() {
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
    private void checkIsOnlyView() {
        try {
            // Java binds && before ||, so this reads (sender and not pending) or buttonVisible or
            // not sender. A sender on a pending form with the menu visible gets isOnlyView 0 and
            // the add button; a receiver always gets 1.
            if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus != HelloEzeConstant.STATUS_PENDING || buttonVisible || userAccessType != HelloEzeConstant.ACCESS_TYPE_SENDER) {
                isOnlyView = 1;
                lnAdd.setVisibility(View.GONE);
            } else {
                isOnlyView = 0;
                lnAdd.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
    }
    private void setPriorityStatus(int priority) {
        switch (priority) {
            case HelloEzeConstant.LOW_PRIORITY:
                rbLow.setChecked(true);
                break;
            case HelloEzeConstant.NORMAL_PRIORITY:
                rbLow.setChecked(true);
                break;
            case HelloEzeConstant.HIGH_PRIORITY:
                rbLow.setChecked(true);
                break;
        }
    }
    /**
     * Builds the banner from the code and date. Status 1 with date d gives "Status is pending as
     * on d", and a missing date leaves the text ending in "as on ". Codes other than 1, 8 and 9
     * leave the banner unchanged.
     */
    private void setUpStatusMessage(int taskStatus, String createdDate) {
        switch (taskStatus) {
            case 1:
                showStatusMessage("Status is pending" + " as on " + createdDate);
                break;
            case 8:
                showStatusMessage("Status is " + " resolved" + " as on " + createdDate);
                break;
            case 9:
                showStatusMessage("Status is" + " rejected" + " as on " + createdDate);
                break;
            default:
                break;
        }

    }
    private void showStatusMessage(String message) {
        tvStatusMessage.setText(message);
        tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // buttonVisible true hides both items. Otherwise showUpdate true (stored form) shows only
        // Save, and false (new form) shows only Submit. This runs again after each
        // invalidateOptionsMenu.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Save appears only for stored forms, so itHelpdeskFormDto is set when checkForEdit
            // reads it. With no change, Save closes this form, and HelloEzeFormActivity.fa when
            // present, without sending anything.
            case R.id.save:
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
            case R.id.submit:
                // Only the first tap gets through; saveTaskService clears submitFlag only when
                // validation fails.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);

    }
    /**
     * Builds the form JSON from the current views and fields and passes it to
     * HelloEzeMethod.submitForm with the group, the title as module, FORM_ACCOUNTS_QUERY and the
     * message. It then closes this activity and HelloEzeFormActivity.fa when present. Text fields
     * are trimmed. Attachments go out as objects with fileName and CDNPath, the keys
     * getFormTransactionData reads back, and are left out when the list is empty.
     */
    private void saveTaskService() {
        if (validate()) {
            try {
                String module = formTitle;
                JSONObject messageObject = new JSONObject();
                // Only a first submission (parentId "0") with a learn message id sends keywordList
                // and records it through WelvoRiaCommonClass. learnMessageId must be JSON array
                // text, or the parse throws into the catch and nothing is submitted.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    messageObject.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId),HelloEzeConstant.FORM_ACCOUNTS_QUERY);
                }
                messageObject.put("formTitle",formTitle);
                messageObject.put("senderNotes", etSenderNote.getText().toString().trim());
                messageObject.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                messageObject.put("requirement", etIncident.getText().toString().trim());
                messageObject.put("status", taskStatus);
                messageObject.put("priority", taskPriority);
                messageObject.put("changeLog", changeLog);
                messageObject.put("groupId", groupId);
                messageObject.put("parentId", parentId);
                messageObject.put("accessUserType",userAccessType);
                messageObject.put("approverCount",approverCount);
                messageObject.put("receiverCount",receiverCount);
                if (attachmentList != null && !attachmentList.isEmpty()) {
                    JSONArray fileArray = new JSONArray();
                    for (AttachmentDto itemDto : attachmentList) {
                        JSONObject fileObject = new JSONObject();
                        fileObject.put("fileName", itemDto.getFileName());
                        fileObject.put("CDNPath", itemDto.getFileUrl());
                        fileArray.put(fileObject);
                    }
                    messageObject.put("attachmentList", fileArray);
                }
                HelloEzeMethod method=new HelloEzeMethod(context);
                method.submitForm(messageObject,groupId,module,HelloEzeConstant.FORM_ACCOUNTS_QUERY,messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();;
            }
        } else {
            // Clearing the flag lets the user correct the field and tap again.
            submitFlag = false;
        }
    }

    /**
     * Only non-receivers must fill the incident field. An empty trimmed text puts an error on the
     * field and blocks saving; receivers pass whatever it holds.
     */
    private boolean validate() {
        if(!isReceiver) {
            if (etIncident.getText().toString().trim().length() == 0) {
                etIncident.setError(getResources().getString(R.string.required));
                return false;
            }else
                return true;
        }
        return true;
    }

    /**
     * Compares current values with the stored dto, sets isEdit on any difference and builds
     * changeLog as "label : old to new, " entries. The labels are used as they stand.
     */
    private void checkForEdit() {
        changeLog = "";
        isEdit = false;
        if (!etIncident.getText().toString().trim().equals(itHelpdeskFormDto.getRequirement())) {
            isEdit = true;
            changeLog = changeLog + "justification : " + itHelpdeskFormDto.getRequirement() + " to " + etIncident.getText().toString().trim() + ", ";
        }
        if (!etSenderNote.getText().toString().trim().equals(itHelpdeskFormDto.getSenderNotes())) {
            isEdit = true;
            changeLog = changeLog + "travelDeskMessage : " + itHelpdeskFormDto.getSenderNotes() + " to " + etSenderNote.getText().toString().trim() + ", ";
        }
        if (!etReceiverNotes.getText().toString().trim().equals(itHelpdeskFormDto.getReceiverNotes())) {
            isEdit = true;
            changeLog = changeLog + "approverNotes : " + itHelpdeskFormDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        // A size change logs the current total, not the difference: 1 stored and 3 now gives
        // "AttachmentList : 3 files added". With equal sizes, each stored attachment missing from
        // the list, by AttachmentDto equality, adds its own entry.
        if (attachmentList.size() != itHelpdeskFormDto.getAttachmentList().size()) {
            isEdit = true;
            changeLog = changeLog + "AttachmentList : " + attachmentList.size() + " files added, ";
        } else {
            for (AttachmentDto attachment : itHelpdeskFormDto.getAttachmentList()) {
                if (!attachmentList.contains(attachment)) {
                    isEdit = true;
                    changeLog = changeLog + "AttachmentList : " + attachmentList.size() + " files added, ";
                }
            }
        }
        if (taskPriority != itHelpdeskFormDto.getPriority()) {
            isEdit = true;
            changeLog = changeLog + "Priority : " + getPriorityString(itHelpdeskFormDto.getPriority()) + " to " + getPriorityString(taskPriority) + ", ";
        }
        // Status is logged as raw codes, e.g. "Status : 1 to 9".
        if (taskStatus != itHelpdeskFormDto.getStatus()) {
            isEdit = true;
            changeLog = changeLog + "Status : " + itHelpdeskFormDto.getStatus() + " to " + taskStatus + ", ";
        }
        // Drops the trailing ", ": trim removes the space and substring removes the comma, so
        // "Priority : Low to High, " becomes "Priority : Low to High".
        if (changeLog.trim().length() > 0) {
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length() - 1);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // The picker dialog is dismissed on any result so it doesn't remain over the form.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        if (resultCode == RESULT_OK) {
            // A gallery pick becomes a file path through MediaStore; a null path means nothing is
            // uploaded.
            if (requestCode == SELECT_IMAGE) {
                try {
                    Uri selectedImage = imageReturnedIntent.getData();
                    filePath = getAbsolutePath(selectedImage);
                    if (filePath != null) {
                        File imageFile = new File(filePath);
                        // The local filePath hides the field: this.filePath is the original, and
                        // the upload sends the file at the path compressImage returns.
                        String filePath = CommonUtils.compressImage(this.filePath);
                        imageFile = new File(filePath);
                        uploadAttachmentService(imageFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();;
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    // A camera capture returns no data; the path is the one getImageUri stored
                    // before the camera started.
                    if (filePath != null) {
                        File imageFile = new File(filePath);
                        String filePath = CommonUtils.compressImage(this.filePath);
                        imageFile = new File(filePath);
                        uploadAttachmentService(imageFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();;
                }
            }
        }
    }
    /**
     * First link of the chain. Below Build.VERSION_CODES.M, permissions come with the install, so
     * each step calls the next directly. From M on, a missing permission is requested and
     * onRequestPermissionsResult resumes with the next step. createDirectoryInStorage runs before
     * the camera step on every path.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(FinanceQueryActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FinanceQueryActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }

    }

    /**
     * Last link of the chain; it opens the attachment picker.
     */
    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FinanceQueryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showAttachmentDialog();
            }
        } else {
            showAttachmentDialog();
        }

    }

    /**
     * Shows the three-way picker: grid position 0 opens the camera, 1 the gallery and 2 the file
     * chooser, and each also dismisses the dialog. attachmentDialog is kept so onActivityResult
     * and showFileSystem can dismiss it.
     */
    private void showAttachmentDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.attachment_dialog_layout, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(layout);
        GridView gridview = (GridView) layout.findViewById(R.id.gridview);
        FormAttachmentGridviewAdapter adapter = new FormAttachmentGridviewAdapter(context);
        adapter.notifyDataSetChanged();
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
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
        attachmentDialog = alertDialog.create();
        attachmentDialog.show();
    }

    /**
     * Checks CAMERA again because the chain moves on even after a denial; without the grant no
     * intent is sent. The output URI uses one fixed file name in the storage path, so every
     * capture writes to the same file.
     */
    private void openCameraAction() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("ezeone_temp.jpg"));
        startActivityForResult(cameraIntent, CAPTURE_ATTACHMENT);
    }

    /**
     * Limits the picker to images; the result comes back under SELECT_IMAGE.
     */
    private void selectImageFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, SELECT_IMAGE);
    }

    /**
     * Opens a file chooser at the external storage root that lists only doc, docx, pdf, txt, xls,
     * xlsx and rtf files, in lower or upper case. The two-argument onFileSelected uploads the
     * chosen file when it is under 10,000,000 bytes, which the toast calls 10MB. Larger files only
     * get a toast, and the three-argument variant does nothing.
     */
    private void showFileSystem() {

        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        final FileChooserDialog dialog = new FileChooserDialog(context);
        dialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            public void onFileSelected(Dialog source, File file, String name) {

            }

            public void onFileSelected(Dialog source, File file) {
                try {
                    source.hide();
                    if (file.length() < 10000000) {
                        try {
                            filePath = file.getAbsolutePath();
                            uploadAttachmentService(file);
                        } catch (Exception e) {
                            e.printStackTrace();;
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();;
                }
            }
        });
    }

    /**
     * Builds a file URI in the storage path and, as a side effect, puts its absolute path in
     * filePath for the CAPTURE_ATTACHMENT result. If an exception is thrown it returns null and
     * filePath keeps its old value.
     */
    private Uri getImageUri(String filename) {
        File file = null;
        Uri imageUri = null;
        try {
            file = new File(HelloEzeConstant.getStoragePath(), filename);
            imageUri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();;
        }
        return imageUri;
    }

    /**
     * Turns a content URI into a file path by querying the MediaStore DATA column and reading the
     * first row; a null cursor gives null. managedQuery hands the cursor to this activity's
     * lifecycle.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * Sends one file as a multipart request to service_attachment under the API base URL. The
     * progress dialog shown first is dismissed by either callback. Each attempt gets 300000 ms
     * (300 s), with up to 3 retries and backoff multiplier 1.0 so the timeout doesn't grow. The
     * response isn't cached, and the request is tagged with TAG.
     */
    private void uploadAttachmentService(File file) {
        try {
            showProgressDialog("Uploading...");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            final String URL = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(URL, imageUploadFail(), imageUploadSuccess(), file, "");
            multipartRequest.setShouldCache(false);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }

    /**
     * Expects JSON with a boolean status and, when it is true, a data object. An attachment is
     * added only when data has a_url, using a_url as the file URL and a_fn as the name, and then
     * the strip is redrawn. A false status adds nothing and shows no message.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject responseObject = new JSONObject(response);
                    if (response != null) {
                        boolean status = responseObject.getBoolean("status");
                        if (status) {
                            JSONObject dataObject = responseObject.getJSONObject("data");
                            if (dataObject.has("a_url")) {
                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(dataObject.getString("a_url"));
                                attachmentDto.setFileName(dataObject.getString("a_fn"));
                                attachmentList.add(attachmentDto);
                                populateHorizontalView();
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();;
                }
            }
        };
    }
    /**
     * Rebuilds the whole strip from attachmentList each time: lnMain is emptied, one card is
     * inflated per attachment, and lnMain goes back into hsvMain. hsvMain is emptied first because
     * a HorizontalScrollView takes only one direct child. Each card and remove button is tagged
     * with its list index and read at click time, so every list change needs a rebuild to keep the
     * tags in step.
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
                    ImageView ivImage = (ImageView) layout.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) layout.findViewById(R.id.ln_remove);
                    // Remove buttons follow isOnlyView, so checkIsOnlyView must run before this.
                    if (isOnlyView == 1) {
                        lnRemove.setVisibility(View.GONE);
                    } else {
                        lnRemove.setVisibility(View.VISIBLE);
                    }
                    // An entry with no name or a blank URL keeps the template's default images.
                    if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        // A preview is chosen by a .jpg, .jpeg or .png substring in the name, all
                        // lower or all upper case; "scan.Png" gets the file icon. Previews load
                        // the file URL appended to a fixed storage prefix through Picasso, with
                        // noimage shown while loading and on error.
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") || attachmentDto.getFileName().contains(".jpeg")
                                || attachmentDto.getFileName().contains(".JPEG") || attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            ivImage.setVisibility(View.VISIBLE);
                            String fileUrl = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
                            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            Picasso.with(context).load(Uri.parse(fileUrl))
                                    .placeholder(R.drawable.noimage)
                                    .error(R.drawable.noimage)
                                    .into(ivImage);
                        } else {
                            ivImage.setVisibility(View.GONE);
                            ivFile.setVisibility(View.VISIBLE);
                            ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivFile.setImageResource(R.drawable.attachment_file);
                        }
                        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            AttachmentDto attachDto = attachmentList.get(position);
                            redirectUrl(attachDto);
                        }
                    });

                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            removeItem(position);
                        }
                    });

                    lnMain.addView(layout);
                }
                hsvMain.addView(lnMain);
            }
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }
    /**
     * Picks a viewer by the extension in the full URL. Images go to ImageViewerActivity, PDFs to
     * SalaryLedgerViewActivity, and everything else to CommonClass.openFile. Image extensions
     * match in any case, as in the preview.
     */
    private void redirectUrl(AttachmentDto attachDto) {
        try {
            String url = "https://storage.googleapis.com/ezeone/" + attachDto.getFileUrl();
            if (url.toLowerCase().contains(".jpg")
                    || url.toLowerCase().contains(".jpeg")
                    || url.toLowerCase().contains(".png")) {
                openImage(attachDto);
            } else if (url.toString().contains(".pdf")) {
                openPdfFile(url);
            } else {
                CommonClass.openFile(context, url);
            }
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }

    private void openPdfFile(String url) {
        try {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }

    /**
     * ImageViewerActivity receives a one-element list that holds only the tapped attachment.
     */
    private void openImage(AttachmentDto attachDto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> list = new ArrayList<>();
            list.add(attachDto);
            intent.putExtra("attachmentList", list);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();;
        }

    }

    /**
     * Dismisses the progress dialog and maps the Volley error type to a toast: timeout, server or
     * auth failure, network or no connection, then anything else. In Volley NoConnectionError
     * extends NetworkError, so both get the network message.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();

            }
        };
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Resumes the chain at the step after the request that returned. grantResults isn't
        // checked, so a denial still moves on, and openCameraAction's own check guards the camera.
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
     * Removes by the list index taken from a button tag, then populateHorizontalView redraws and
     * retags so the indices stay valid. An out-of-range index throws into the catch and leaves the
     * list unchanged.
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
/**
 * Turns a priority code into the label checkForEdit writes to changeLog; an unknown code gives an
 * empty string.
 */
private String getPriorityString(int priority){
    String priorityString="";
    switch (priority) {
        case HelloEzeConstant.LOW_PRIORITY:
            priorityString="Low";
            break;
        case HelloEzeConstant.NORMAL_PRIORITY:
            priorityString="Normal";
            break;
        case HelloEzeConstant.HIGH_PRIORITY:
            priorityString="High";
            break;
    }
    return priorityString;
}
}
