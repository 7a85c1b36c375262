/*
 * Shows a stored form message and, depending on the viewer's role, lets an approver set its status
 * and notes or lets a receiver acknowledge it. onCreate reads the intent, wires listeners, then
 * loads the form JSON from the "formData" extra or the local message database into a
 * MessageFormDto. setUpUiElement and disableLayout pick the layout from the message's access type.
 * The flags buttonVisible and showUpdate decide which menu item onPrepareOptionsMenu shows.
 * Submitting merges status, notes and ids into the parsed formObject, hands it to
 * HelloEzeMethod.submitForm, then closes this screen.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.MyMediaController;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.MessageFormAttachmentListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.MessageFormDto;
import com.welvoria.helloeze.listener.SendMessageInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity passes itself to MessageFormAttachmentListAdapter in populateListView.
 */
public class ProcessUpdateFormActivity extends HelloEzeFormModuleActivity implements SendMessageInterface {

    private static final String TAG = ProcessUpdateFormActivity.class.getSimpleName();
    /**
     * Set when the instance is constructed. Used for intents, the layout inflater, Picasso and the
     * database helper.
     */
    private Context context = ProcessUpdateFormActivity.this;

    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.ln_help_form)
    LinearLayout lnHelpForm;
    @Bind(R.id.tv_help_form)
    TextView tvHelpForm;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.tv_alt_title)
    TextView tvAltTitle;
    @Bind(R.id.tv_alt_message)
    TextView tvAltMessage;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.lv_object)
    ExpandableHeightListView lvObject;
    @Bind(R.id.ln_approver)
    LinearLayout lnApprover;
    @Bind(R.id.rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.tv_approver_title)
    TextView tvApproverTitle;
    @Bind(R.id.rb_approve)
    RadioButton rbApprove;
    @Bind(R.id.rb_reject)
    RadioButton rbReject;
    @Bind(R.id.et_approver_notes)
    EditText etApproverNote;
    @Bind(R.id.ln_approver_note)
    LinearLayout lnApproverNote;
    @Bind(R.id.tv_alt_approver_note)
    TextView tvAltApproverNote;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;
    @Bind(R.id.ln_change_log)
    LinearLayout lnChangeLog;
    @Bind(R.id.btn_acknowledgement)
    Button btnAcknowledgement;
    @Bind(R.id.ln_attachment)
    LinearLayout lnAttachment;

    /**
     * Comes from the intent. It supplies the learn message id, the local message id used for the
     * database lookup, and the access type that setUpUiElement applies.
     */
    private MessageDto messageDto;
    private int groupId;
    private MessageDbHelper messageDbHelper;
    /**
     * Starts as sender in onCreate and is replaced by the message's access type in setUpUiElement.
     * It selects the branch in disableLayout and goes to the adapter and into the submitted JSON
     * as "accessUserType".
     */
    private int userAccessType;
    private String learnMessageId;
    private int approverCount;
    private int receiverCount;
    /**
     * The parsed form JSON. saveTaskService adds keys to it and submits it. It stays null when no
     * form data is found, but in that case buttonVisible is true and both menu items are hidden.
     */
    private JSONObject formObject;
    private MessageFormDto messageFormDto;
    private ArrayList<AttachmentDto> attachmentList;
    private ArrayList<AttachmentDto> objectList;
    /**
     * Holds 1, 3 or 4 as setTaskStatus reads them. It is set from the JSON "status" key or from
     * the radio group, and is sent back as "status".
     */
    private int taskStatus;
    private String helpCode;
    private MenuItem menuSubmit, menuSave;
    /**
     * Blocks a second submit while one is in progress. It is cleared only when saveTaskService
     * fails.
     */
    private boolean submitFlag;
    private boolean isEdit;
    private MessageFormAttachmentListAdapter attachmentListAdapter;
    /**
     * "0" when the JSON has no parentId. Only then does saveTaskService attach the learn message
     * keywords.
     */
    private String parentId = "0";
    private String changeLog = "";
    /**
     * Every branch of disableLayout sets this to 1, which hides the remove control on each
     * attachment card.
     */
    private int isOnlyView =1;
    private String formTitle;
    /**
     * Stays 0 unless the JSON says otherwise. An approver gets the editable layout only while it
     * is 0.
     */
    private int submittedToNextLevel;
    /**
     * When true, both menu items are hidden. When false, showUpdate chooses between save and
     * submit.
     */
    private boolean buttonVisible;
    private boolean showUpdate;
    private String userGroupId;


    /**
     * Call order matters. formTitle must be read before initToolbar uses it. getIntentValues
     * creates messageDbHelper, which getFormTransactionData needs. handleUiElement attaches the
     * radio group listener before setTaskStatus checks a button. The helloEzeFormDto extra is
     * required, since reading it here is outside any try block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_update_form);
        ButterKnife.bind(this);


        //initializing the formTitle value from the intent's form dto
        formTitle = ((HelloEzeFormDto)getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();


        initToolbar();

        getIntentValues();

        handleUiElement();

        // Checks a default button before any data loads. Because the group listener is already
        // attached, checking a button also sets taskStatus through that listener.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);

        // Stays sender if no form data is found, since only setUpUiElement replaces it.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;

        getFormTransactionData(messageDto);

    }

    /**
     * Renders the form title as HTML in the toolbar. The back icon simply finishes the activity.
     * Any failure is printed and the default toolbar stays.
     */
    private void initToolbar() {
        try {
            Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            mActionBarToolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mActionBarToolbar.setNavigationIcon(d);

            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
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
     * Any exception here, such as a missing messageDto extra, skips the remaining steps. That
     * includes creating messageDbHelper, which getFormTransactionData uses next.
     */
    private void getIntentValues() {
        try {
            userGroupId = preferenceHelper.GetValueFromSharedPrefs("GroupID");
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            HelloEzeFormDto formDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = formDto.getApproverCount();
            receiverCount = formDto.getReceiverCount();
            messageDbHelper = new MessageDbHelper(context);

            // A learn message id of only spaces counts as empty because of the trim, so the
            // old-form banner stays hidden.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }


            // The help row appears only if both the help code and the help title are non-blank.
            // Otherwise helpCode stays null.
            if (formDto.getHelpCode() != null && formDto.getHelpCode().trim().length() > 0 &&
                    formDto.getHelpTitle() != null && formDto.getHelpTitle().trim().length() > 0) {
                lnHelpForm.setVisibility(View.VISIBLE);
                tvHelpForm.setText(formDto.getHelpTitle());
                helpCode = formDto.getHelpCode();
            } else {
                lnHelpForm.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the form JSON handed over in the intent, else the stored one for this message, going
     * from local message id to transaction id to JSON text. Missing or JSON-null keys fall back to "" for text and 0 for numbers. Any
     * parse error, including an attachment entry without "CDNPath" or "fileName", is printed and
     * skips setUpUiElement, leaving the screen at its defaults.
     */
    private void getFormTransactionData(MessageDto messageDto) {

        // Refreshes the field from the same dto that onCreate passes in, so it matches the message
        // being shown.
        learnMessageId = messageDto.getLearnMessageId();
        // The tracker hands over the form it fetched for a message not stored here.
        String formTransData = getIntent().getStringExtra("formData");
        if (formTransData == null) {
            int formTransId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
            formTransData = messageDbHelper.getTransactionFormData(formTransId);
        }
        // A missing or blank JSON string takes the else branch. Buttons are hidden and the
        // change-log row is removed.
        if (formTransData != null && formTransData.trim().length() > 0) {

            try {
                formObject = new JSONObject(formTransData);

                messageFormDto = new MessageFormDto();
                if (formObject.has("createdDate") && !formObject.isNull("createdDate")) {
                    String strDt = formObject.getString("createdDate");
                    String dt = CommonClass.getDate(strDt);
                    messageFormDto.setCreatedDate(dt);
                } else {
                    messageFormDto.setCreatedDate("");
                }
                if (formObject.has("transId") && !formObject.isNull("transId")) {
                    messageFormDto.setTransId(formObject.getInt("transId"));
                } else {
                    messageFormDto.setTransId(0);
                }
                if (formObject.has("message") && !formObject.isNull("message")) {
                    messageFormDto.setMessage(formObject.getString("message"));
                } else {
                    messageFormDto.setMessage("");
                }
                if (formObject.has("title") && !formObject.isNull("title")) {
                    messageFormDto.setTitle(formObject.getString("title"));
                } else {
                    messageFormDto.setTitle("");
                }
                // When the key is absent, the DTO gets 0 but taskStatus keeps whatever the radio
                // listener last set.
                if (formObject.has("status") && !formObject.isNull("status")) {
                    messageFormDto.setStatus(formObject.getInt("status"));
                    taskStatus = formObject.getInt("status");
                } else {
                    messageFormDto.setStatus(0);
                }
                if (formObject.has("approverNotes") && !formObject.isNull("approverNotes")) {
                    messageFormDto.setApproverNotes(formObject.getString("approverNotes"));
                } else {
                    messageFormDto.setApproverNotes("");
                }

                // Must be read before setUpUiElement, because disableLayout tests it to decide
                // whether an approver may edit.
                if (formObject.has("submittedToNextLevel") && !formObject.isNull("submittedToNextLevel")) {
                    submittedToNextLevel = formObject.getInt("submittedToNextLevel");
                }


                ArrayList<AttachmentDto> attachments = new ArrayList<AttachmentDto>();
                if (formObject.has("attachmentList") && !formObject.isNull("attachmentList")) {

                    JSONArray jsnArrAttachments = formObject.getJSONArray("attachmentList");

                    for (int i = 0; i < jsnArrAttachments.length(); i++) {
                        JSONObject jsnObjAttachmentList = jsnArrAttachments.getJSONObject(i);
                        AttachmentDto attachmentDto = new AttachmentDto();
                        attachmentDto.setFileUrl(jsnObjAttachmentList.getString("CDNPath"));
                        attachmentDto.setFileName(jsnObjAttachmentList.getString("fileName"));

                        attachments.add(attachmentDto);

                    }
                }
                messageFormDto.setAttachmentList(attachments);

                ArrayList<AttachmentDto> objects = new ArrayList<AttachmentDto>();
                if (formObject.has("embededImages") && !formObject.isNull("embededImages")) {
                    JSONArray jsnArrObjects = formObject.getJSONArray("embededImages");

                    for (int i = 0; i < jsnArrObjects.length(); i++) {
                        JSONObject jsnObjObjectList = jsnArrObjects.getJSONObject(i);
                        AttachmentDto attachmentDto = new AttachmentDto();
                        attachmentDto.setFileUrl(jsnObjObjectList.getString("CDNPath"));
                        attachmentDto.setFileName(jsnObjObjectList.getString("fileName"));

                        // Classifies by extension, ignoring case. For example, "a.pdf" gives 1,
                        // "clip.MP4" gives 2 with its own media controller, and "photo.jpg" or a
                        // name with no extension gives 0.
                        String type = FilenameUtils.getExtension(jsnObjObjectList.getString("fileName"));
                        if (type.equalsIgnoreCase("pdf")) {
                            attachmentDto.setIsFile(1);
                        } else if(type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("mp4") ||
                                type.equalsIgnoreCase("wmv") || type.equalsIgnoreCase("avi")
                                ||type.equalsIgnoreCase("flv")
                                || type.equalsIgnoreCase("mov")
                                || type.equalsIgnoreCase("3gp")) {
                            attachmentDto.setIsFile(2);
                            MyMediaController mediaController = new MyMediaController(context);
                            attachmentDto.setMediaController(mediaController);
                        } else {
                            attachmentDto.setIsFile(0);
                        }


                        objects.add(attachmentDto);

                    }
                }
                messageFormDto.setObjectList(objects);


                // With no parentId, the DTO gets "" while the field gets "0". saveTaskService
                // compares the field against "0".
                if (formObject.has("parentId") && !formObject.isNull("parentId")) {
                    messageFormDto.setParentId(formObject.getString("parentId"));
                    parentId  = formObject.getString("parentId");
                } else {
                    messageFormDto.setParentId("");
                    parentId = "0";
                }

                // Reached only when every key above parsed without error.
                setUpUiElement(messageFormDto);


            } catch (Exception e) {
                e.printStackTrace();
                // With parsing failed, hides both menu items so the incomplete formObject cannot
                // be submitted.
                buttonVisible = true;
            }
        } else {
            buttonVisible = true;
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
        }
        // Asks the system to call onPrepareOptionsMenu again so it sees the flags set above.
        invalidateOptionsMenu();
    }

    /**
     * Order matters. The access type and status are set first because disableLayout reads
     * userAccessType, taskStatus and submittedToNextLevel. Then the texts are filled and the two
     * attachment views are built.
     */
    private void setUpUiElement(MessageFormDto messageFormDto) {
        try {

            userAccessType = messageDto.getUserAccessType();
            int status = messageFormDto.getStatus();
            setTaskStatus(status);

            disableLayout();

            tvAltTitle.setText(messageFormDto.getTitle());
            tvAltMessage.setText(messageFormDto.getMessage());
            etApproverNote.setText(messageFormDto.getApproverNotes());


            if (messageFormDto.getAttachmentList() != null && !messageFormDto.getAttachmentList().isEmpty()) {
                // A copy that the card click handlers index by position, so it must stay in the
                // order the cards were added.
                attachmentList = new ArrayList<AttachmentDto>(messageFormDto.getAttachmentList());
                lnAttachment.setVisibility(View.VISIBLE);
                populateHorizontalView();
            } else {
                lnAttachment.setVisibility(View.GONE);
            }

            // The parser always sets a list here, possibly empty, so the copy does not see null.
            objectList = new ArrayList<AttachmentDto>(messageFormDto.getObjectList());
            populateListView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses one of three layouts. An approver with submittedToNextLevel of 0 can edit. Otherwise
     * the receiver test is tried. Everyone else falls through to view-only. Each branch sets
     * isOnlyView and buttonVisible, then refreshes the menu.
     */
    private void disableLayout() {
        try {
            if (userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0) {
                lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
                lnApprover.setBackgroundColor(getResources().getColor(R.color.white));
                isOnlyView = 1;


                btnAcknowledgement.setVisibility(View.GONE);
                lnAdd.setVisibility(View.GONE);
                lnApprover.setVisibility(View.VISIBLE);
                tvAltStatus.setVisibility(View.GONE);
                lnApproverNote.setVisibility(View.VISIBLE);
                tvAltApproverNote.setVisibility(View.GONE);

                rbPending.setEnabled(true);
                rbApprove.setEnabled(true);
                rbReject.setEnabled(true);
                etApproverNote.setEnabled(true);

                // For example, a status of 3 (approved) or 4 (rejected) locks all three radios,
                // but the notes field stays editable.
                if (taskStatus >= 3) {
                    rbPending.setEnabled(false);
                    rbReject.setEnabled(false);
                    rbApprove.setEnabled(false);
                }
                // With showUpdate false, as it is throughout this class, the menu shows submit and
                // hides save.
                buttonVisible = false;


            } else if (userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
                lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
                lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
                isOnlyView = 1;

                btnAcknowledgement.setVisibility(View.VISIBLE);
                lnApprover.setVisibility(View.GONE);
                lnAdd.setVisibility(View.GONE);
                lnStatus.setVisibility(View.GONE);
                tvAltStatus.setVisibility(View.GONE);
                lnApproverNote.setVisibility(View.GONE);
                // The parser stores "" rather than null for missing approver notes, so trim is
                // always called on a string.
                if (messageFormDto.getApproverNotes().trim().length() > 0) {
                    tvApproverTitle.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setText(messageFormDto.getApproverNotes());
                } else {
                    tvApproverTitle.setVisibility(View.GONE);
                    tvAltApproverNote.setVisibility(View.GONE);
                }
                rbPending.setEnabled(false);
                rbApprove.setEnabled(false);
                rbReject.setEnabled(false);
                etApproverNote.setEnabled(false);
                buttonVisible = true;

            } else {

                lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
                lnApprover.setBackgroundColor(getResources().getColor(R.color.reciever));
                isOnlyView = 1;


                btnAcknowledgement.setVisibility(View.GONE);
                lnApprover.setVisibility(View.GONE);
                lnStatus.setVisibility(View.GONE);
                tvAltStatus.setVisibility(View.GONE);
                lnApproverNote.setVisibility(View.GONE);
                if (messageFormDto.getApproverNotes().trim().length() > 0) {
                    tvApproverTitle.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setVisibility(View.VISIBLE);
                    tvAltApproverNote.setText(messageFormDto.getApproverNotes());
                } else {
                    tvApproverTitle.setVisibility(View.GONE);
                    tvAltApproverNote.setVisibility(View.GONE);
                }

                rbPending.setEnabled(false);
                rbApprove.setEnabled(false);
                rbReject.setEnabled(false);
                etApproverNote.setEnabled(false);
                buttonVisible = true;

            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only attaches listeners. Their effects depend on fields set later, such as messageFormDto
     * and parentId.
     */
    private void handleUiElement() {
        try {
            lnOldForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the form list for this learn message and closes this screen, so the
                    // user does not come back to it.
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

            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Maps each radio id to a status constant. Any other id, such as -1 when the
                    // group is cleared, leaves taskStatus as it was.
                    switch (checkedId) {
                        case R.id.rb_pending:
                            taskStatus = HelloEzeConstant.STATUS_PENDING;
                            break;
                        case R.id.rb_approve:
                            taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                            break;
                        case R.id.rb_reject:
                            taskStatus = HelloEzeConstant.STATUS_REJECT_DROP;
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

            btnAcknowledgement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchDocumentFeedbackActivity();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is visible only in disableLayout's receiver branch, which runs after
     * messageFormDto has been set.
     */
    private void launchDocumentFeedbackActivity() {
        try {
            Intent intent = new Intent(context, DocumentFeedbackActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("parentId", parentId);
            intent.putExtra("transId", messageFormDto.getTransId());
            intent.putExtra("processUpdate", "processUpdate");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchFormChangeLogActivity() {
        Intent intent = new Intent(context, FormChangeLogActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("formId", HelloEzeConstant.FORM_STATIONARY_REQUEST);
        startActivity(intent);
    }

    private void launchFormHelpActivity() {
        Intent intent = new Intent(context, InformationFinderActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("helpCode", helpCode);
        context.startActivity(intent);
    }

    /**
     * Only codes 1, 3 and 4 change the checked radio and the status text. Any other code, such as
     * 0 from missing JSON, leaves both as they were.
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
     * Clears both containers before adding cards, so a repeated call does not duplicate them.
     * lnMain is removed from hsvMain by the first clear and added back at the end.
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
                    final AttachmentDto attachmentDto = attachmentList.get(i);

                    LinearLayout listViewItem = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);

                    CardView cardItem = (CardView) listViewItem.findViewById(R.id.cv_main);

                    ImageView ivFile = (ImageView) listViewItem.findViewById(R.id.iv_file);
                    ImageView ivAttachment = (ImageView) listViewItem.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) listViewItem.findViewById(R.id.ln_remove);
                    if (isOnlyView == 1) {
                        lnRemove.setVisibility(View.GONE);
                    } else {
                        lnRemove.setVisibility(View.VISIBLE);
                    }

                    // Entries with a null name or a blank URL keep the template's default images,
                    // but their cards are still clickable.
                    if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        // The match uses case-sensitive substrings, so only all-lowercase or
                        // all-uppercase extensions count. For example, ".Png" shows the file icon.
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") || attachmentDto.getFileName().contains(".jpeg")
                                || attachmentDto.getFileName().contains(".JPEG") || attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            ivAttachment.setVisibility(View.VISIBLE);

                            String url = "https://storage.googleapis.com/sample-bucket/" +attachmentDto.getFileUrl() ;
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

                    // Stores the position as the tag. The listener reads it back at click time to
                    // look up attachmentList.
                    cardItem.setTag(i);
                    cardItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                int pos = (int) v.getTag();
                                AttachmentDto attachmentDto = attachmentList.get(pos);
                                redirectUrl(attachmentDto);
                        }
                    });
                    lnMain.addView(listViewItem);
                }
                hsvMain.addView(lnMain);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fileUrl is appended to a fixed storage prefix. The checks are substring matches on the whole
     * URL, the image one in any case as in the preview and the pdf one lowercase, tried in order:
     * image first, then pdf, then any other type through CommonClass.openFile.
     */
    private void redirectUrl(AttachmentDto attachmentDto) {
        try {
            String url = "https://storage.googleapis.com/sample-bucket/" + attachmentDto.getFileUrl();

            if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".png")) {

                openImage(attachmentDto);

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
     * Passes the full storage URL under "url" to SalaryLedgerViewActivity, which displays the
     * file.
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
     * Wraps the single attachment in a list under "attachmentList", so the image viewer opens with
     * only this item.
     */
    private void openImage(AttachmentDto attachmentDto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> attachmentDtos = new ArrayList<AttachmentDto>();
            attachmentDtos.add(attachmentDto);
            intent.putExtra("attachmentList", attachmentDtos);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter each time it is called and hides the list when there are no embedded
     * objects.
     */
    private void populateListView() {
        try {
            if (objectList != null && !objectList.isEmpty()) {
                lvObject.setVisibility(View.VISIBLE);
                attachmentListAdapter = new MessageFormAttachmentListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, objectList, ProcessUpdateFormActivity.this, userAccessType);
                lvObject.setAdapter(attachmentListAdapter);
                lvObject.setExpanded(true);
                attachmentListAdapter.notifyDataSetChanged();
            } else {
                lvObject.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(int position) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    /**
     * With buttonVisible true, both items are hidden. With it false, showUpdate true shows only
     * save and showUpdate false shows only submit.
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

    /**
     * Submit and save both reach saveTaskService behind submitFlag, so a second tap while a submit
     * is running does nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.submit:
                if (!submitFlag) {
                    submitFlag = true;

                    saveTaskService();
                }
                return true;

            case R.id.save:

                // isEdit is set just before it is tested, so save always takes the submit path.
                isEdit = true;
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

            default:

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches the learn message keywords only for a form whose parentId is "0". The learn message
     * id must be JSON array text, otherwise a JSONException takes the catch path. The current UI
     * values then overwrite any same-named keys in formObject before submitting. On success, this
     * screen and the static HelloEzeFormActivity.fa are both closed.
     */
    private void saveTaskService() {
        try {
            // The form title is what gets passed to submitForm as its URL argument.
            String learnUrl = formTitle;
            if (parentId.equals("0")) {
                if (learnMessageId != null && learnMessageId.length() > 0) {
                    formObject.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_STATIONARY_REQUEST);
                }
            }
            formObject.put("formTitle",formTitle);
            formObject.put("learnMessageId", learnMessageId);
            formObject.put("status", taskStatus);
            formObject.put("approverNotes",etApproverNote.getText().toString().trim());
            formObject.put("groupId",groupId);
            // Always "" in this class, since nothing else assigns changeLog.
            formObject.put("changeLog",changeLog);
            formObject.put("accessUserType",userAccessType);
            HelloEzeMethod helloEzeMethod = new HelloEzeMethod(context);
            helloEzeMethod.submitForm(formObject, groupId, learnUrl, HelloEzeConstant.FORM_PROCESS_UPDATE,messageDto);
            if (HelloEzeFormActivity.fa != null) {
                HelloEzeFormActivity.fa.finish();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the guard so the user can try submitting again after the error toast.
            submitFlag = false;
            Toast.makeText(context, "Unable to submit the form", Toast.LENGTH_SHORT).show();
        }
    }

}
