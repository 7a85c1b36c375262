/*
 * onCreate reads the intent extras, shapes the form for the mailer type, registers a local
 * broadcast receiver and requests the mailer master data, whose templates and trackers fill the
 * spinners once the handler delivers the response. Preview and Send both go through
 * sendMailerRequest, which validates the form, builds one JSON body, encrypts it under "data" and
 * calls the NetworkHandler method that matches buttonId and the mode. Every network result comes
 * back on the handler keyed by msg.arg1 and is routed to the master, preview or send parser. The
 * sendFlag field blocks a second Send until a send response or failure has been handled.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.form.AttachmentFormActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.adapter.ApplicantListPopupAdapter;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.SubmissionMailerClientDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.TrackerTemplateDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screening (buttonId 1), submission (2) and interview (3) mailers for the applicants picked in
 * the applicant tracker: mail template, priority and mail type, cc and bcc addresses, for
 * submissions the tracker template, the client contacts and the original or client resume, and
 * attachments. Preview shows the mails the server composes in ManpowerSubmitScreeningMailerPreview;
 * Send sends them.
 */
public class ManpowerPaceScreeningMailerActivity extends AttachmentFormActivity {

    /**
     * Passed as the first argument of every NetworkHandler call.
     */
    private static final String TAG = ManpowerPaceScreeningMailerActivity.class.getSimpleName();
    /**
     * Request code for the client contact picker; onActivityResult reads the returned contacts
     * only when the code matches.
     */
    private static final int INTENT_CLIENT_CONTACT = 1001;

    @Bind(R.id.btn_preview)
    Button btnPreview;
    @Bind(R.id.cb_bcc)
    CheckBox cbBcc;
    @Bind(R.id.cb_cc)
    CheckBox cbCc;
    @Bind(R.id.et_bcc)
    EditText etBCC;
    @Bind(R.id.et_cc)
    EditText etCC;
    @Bind(R.id.hsv_bcc)
    HorizontalScrollView hsvBcc;
    @Bind(R.id.hsv_cc)
    HorizontalScrollView hsvCc;
    @Bind(R.id.layout)
    LinearLayout lnMainBcc;
    @Bind(R.id.linear)
    LinearLayout lnMainCC;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.ln_bcc)
    LinearLayout lnBcc;
    @Bind(R.id.ln_cc)
    LinearLayout lnCc;
    @Bind(R.id.ln_client_contact)
    LinearLayout lnClientContact;
    @Bind(R.id.ln_duplicate_resume)
    LinearLayout lnDuplicateResume;
    @Bind(R.id.ln_original_resume)
    LinearLayout lnOriginalResume;
    @Bind(R.id.ln_tacker_template)
    LinearLayout lnTrackerTemplate;
    @Bind(R.id.rb_client_resume)
    RadioButton rbDuplicateResume;
    @Bind(R.id.rb_original_resume)
    RadioButton rbOriginalResume;
    @Bind(R.id.spinner_priority)
    Spinner spinnerPriority;
    @Bind(R.id.spinner_template)
    Spinner spinnerTemplate;
    @Bind(R.id.spinner_tracker_template)
    Spinner spinnerTrackerTemplate;
    @Bind(R.id.spinner_type)
    Spinner spinnerType;
    @Bind(R.id.tv_applicant_popup)
    TextView tvApplicantPopup;
    @Bind(R.id.tv_applicant_selected)
    TextView tvApplicantSelected;
    @Bind(R.id.tv_attachment_title)
    TextView tvAttachmentTitle;
    @Bind(R.id.tv_client_contact)
    TextView tvClientContact;
    @Bind(R.id.tv_client_selected)
    TextView tvClientSelected;

    /**
     * The activity itself, kept so that anonymous listeners can use it where "this" would mean the
     * listener.
     */
    private Context context = this;
    /**
     * buttonId decides which sections show, which templates survive parsing, the mailerType sent
     * and which NetworkHandler call runs.
     */
    private int buttonId, requirementId;
    private String heMasterId, toolbarTitle;
    /**
     * True from the moment a send starts until its response or failure is handled;
     * onOptionsItemSelected ignores Send meanwhile.
     */
    private boolean sendFlag;
    /**
     * Never null after getIntentValues, which replaces a missing extra with an empty list.
     */
    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    private ArrayList<SubmissionMailerClientDto> clientList;
    /**
     * Starts empty, and each contact picker result replaces it rather than adding to it.
     */
    private ArrayList<SubmissionMailerClientDto> selectedClientList = new ArrayList<>();
    /**
     * Holds only the templates whose type matches buttonId, filled by parseMasterResponse.
     */
    private ArrayList<ModuleDto> templateList = new ArrayList<>();
    private ArrayList<TrackerTemplateDto> trackerTemplateList = new ArrayList<>();
    /**
     * Validated, distinct addresses; they are kept while the checkbox is unchecked but sent only
     * when it is checked.
     */
    private ArrayList<String> ccList = new ArrayList<>();
    private ArrayList<String> bccList = new ArrayList<>();

    /**
     * ApplicantListPopupAdapter reports the applicants left after one is taken off the mailer.
     */
    private BroadcastReceiver updatedListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to the current list size when the broadcast carries no "listSize" extra.
            tvApplicantSelected.setText(intent.getIntExtra("listSize", selectedApplicantList.size()) + " Applicants selected");
        }
    };

    /**
     * Receives network results: arg1 names the call and its outcome, obj carries the JSON
     * response, and arg2 is compared with 401 on failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_MAILER_MASTER_DATA_SUCCESS:
                    // Each branch first dismisses the progress dialog that the request opened.
                    dismissProgressDialog();
                    parseMasterResponse((JSONObject) msg.obj);
                    break;
                // The three preview successes share one parser because they are read with the same
                // preview layout.
                case Constant.MessageState.SAVE_SCREENING_MAILER_DETAILS_SUCCESS:
                case Constant.MessageState.SAVE_SUBMISSION_MAILER_SUCCESS:
                case Constant.MessageState.SAVE_INTERVIEW_MAILER_PREVIEW_SUCCESS:
                    dismissProgressDialog();
                    parsePreviewResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SEND_SCREENING_MAILER_SUCCESS:
                case Constant.MessageState.SEND_SUBMISSION_MAIL_SUCCESS:
                case Constant.MessageState.SEND_INTERVIEW_MAIL_SUCCESS:
                    dismissProgressDialog();
                    parseSendResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MAILER_MASTER_DATA_FAIL:
                case Constant.MessageState.SAVE_SCREENING_MAILER_DETAILS_FAIL:
                case Constant.MessageState.SEND_SCREENING_MAILER_FAIL:
                case Constant.MessageState.SAVE_SUBMISSION_MAILER_FAIL:
                case Constant.MessageState.SEND_SUBMISSION_MAIL_FAIL:
                case Constant.MessageState.SAVE_INTERVIEW_MAILER_PREVIEW_FAIL:
                case Constant.MessageState.SEND_INTERVIEW_MAIL_FAIL:
                    dismissProgressDialog();
                    // Clearing sendFlag lets the user press Send again after a failed request.
                    sendFlag = false;
                    // A 401 ends the session and closes the form; any other failure only shows a
                    // toast.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
                    } else {
                        Toast.makeText(context, "Unable to send the mailer. Please try later", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_pace_screening_mailer);
        // Binding must come first, because the init methods below use the bound view fields.
        ButterKnife.bind(this);
        // Intent values come before UI setup, since initializeUiElements reads buttonId and the
        // applicant list size.
        getIntentValues();
        initToolbar();
        initializeUiElements();
        handleUiElements();
        // Registered for "updatedList" broadcasts and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(updatedListReceiver, new IntentFilter("updatedList"));
        // The master is requested last, after the spinners exist; its result arrives on the
        // handler.
        getMailerMaster();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updatedListReceiver);
        super.onDestroy();
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // A missing buttonId falls back to the screening mailer, and a missing requirementId
            // falls back to 0.
            buttonId = intent.getIntExtra("buttonId", HelloEzeConstant.SCREENING_MAILER);
            heMasterId = intent.getStringExtra("heMasterId");
            requirementId = intent.getIntExtra("requirementId", 0);
            toolbarTitle = intent.getStringExtra("toolbarTitle");
            selectedApplicantList = (ArrayList<ApplicantTrackerDto>) intent.getSerializableExtra("selectedApplicantList");
            clientList = (ArrayList<SubmissionMailerClientDto>) intent.getSerializableExtra("clientList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null lists, whether from missing extras or from an exception above, become empty so
        // later size, isEmpty and loops never see null.
        if (selectedApplicantList == null) {
            selectedApplicantList = new ArrayList<>();
        }
        if (clientList == null) {
            clientList = new ArrayList<>();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title is parsed as HTML so markup in toolbarTitle renders; "Mailer" is used when
            // none was passed.
            toolbar.setTitle(Html.fromHtml(toolbarTitle != null ? toolbarTitle : "Mailer"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow closes the form without sending.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the submission mailer goes to client contacts with a tracker and a choice of resume.
     */
    private void initializeUiElements() {
        boolean submission = buttonId == HelloEzeConstant.SUBMISSION_MAILER;
        lnTrackerTemplate.setVisibility(submission ? View.VISIBLE : View.GONE);
        lnClientContact.setVisibility(submission ? View.VISIBLE : View.GONE);
        lnOriginalResume.setVisibility(submission ? View.VISIBLE : View.GONE);
        lnDuplicateResume.setVisibility(submission ? View.VISIBLE : View.GONE);
        // Original resume is the default, so isOriginalResume is sent as 1 unless the user
        // switches.
        rbOriginalResume.setChecked(true);
        // The cc and bcc entry rows stay hidden until their checkboxes are checked.
        lnCc.setVisibility(View.GONE);
        lnBcc.setVisibility(View.GONE);
        tvApplicantSelected.setText(selectedApplicantList.size() + " Applicants selected");
        // Always shows 0 here, since the selection starts empty.
        tvClientSelected.setText(selectedClientList.size() + " Contacts selected");
        ArrayList<ModuleDto> priorityList = new ArrayList<>();
        // These priority ids become the "priority" value in the request.
        priorityList.add(new ModuleDto(HelloEzeConstant.LOW_PRIORITY, "Low"));
        priorityList.add(new ModuleDto(HelloEzeConstant.NORMAL_PRIORITY, "Normal"));
        priorityList.add(new ModuleDto(HelloEzeConstant.HIGH_PRIORITY, "High"));
        setSpinner(spinnerPriority, priorityList);
        // Index 1 is Normal, the default priority.
        spinnerPriority.setSelection(1);
        ArrayList<ModuleDto> typeList = new ArrayList<>();
        // The chosen id is sent as "type"; for example, "One mail for all applicants" sends 2.
        typeList.add(new ModuleDto(1, "One mail per applicant"));
        typeList.add(new ModuleDto(2, "One mail for all applicants"));
        setSpinner(spinnerType, typeList);
    }

    private <T> void setSpinner(Spinner spinner, ArrayList<T> list) {
        // ArrayAdapter renders each row with the item's toString().
        ArrayAdapter<T> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void handleUiElements() {
        // Toggling only changes visibility; the typed addresses stay in their lists.
        cbCc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lnCc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        cbBcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lnBcc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        etCC.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action adds the address; other actions return false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addEmail(etCC, ccList, lnMainCC, hsvCc);
                    return true;
                }
                return false;
            }
        });
        etBCC.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addEmail(etBCC, bccList, lnMainBcc, hsvBcc);
                    return true;
                }
                return false;
            }
        });
        // Each click checks its own button and clears the other, which keeps exactly one resume
        // option checked.
        rbOriginalResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbOriginalResume.setChecked(true);
                rbDuplicateResume.setChecked(false);
            }
        });
        rbDuplicateResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbDuplicateResume.setChecked(true);
                rbOriginalResume.setChecked(false);
            }
        });
        tvClientContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives all clients and the current selection; its result is handled
                // in onActivityResult.
                Intent intent = new Intent(context, SubmissionMailerClientContactList.class);
                intent.putExtra("clientList", clientList);
                intent.putExtra("selectedClientList", selectedClientList);
                startActivityForResult(intent, INTENT_CLIENT_CONTACT);
            }
        });
        tvApplicantPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView = new ListView(context);
                // The popup adapter is given the same list object that sendMailerRequest sends
                // from.
                listView.setAdapter(new ApplicantListPopupAdapter(context, selectedApplicantList));
                new AlertDialog.Builder(context).setTitle("Applicants").setView(listView).setPositiveButton("Ok", null).show();
            }
        });
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview runs the same validation and request body as Send, but it calls the
                // preview endpoints and leaves sendFlag alone.
                sendMailerRequest(true);
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding an attachment starts with the inherited storage permission request.
                getWriteStoragePermission();
            }
        });
    }

    /**
     * Adds the typed address to the cc or bcc list and shows it as a chip that removes it on tap.
     */
    private void addEmail(EditText editText, final ArrayList<String> list, final LinearLayout chipLayout, final HorizontalScrollView scrollView) {
        String email = editText.getText().toString().trim();
        // The trimmed text must match Patterns.EMAIL_ADDRESS; empty or malformed text stays in the
        // field with an error shown.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editText.setError("Invalid email");
            return;
        }
        if (!list.contains(email)) {
            list.add(email);
        }
        editText.setText("");
        populateEmails(list, chipLayout, scrollView);
    }

    private void populateEmails(final ArrayList<String> list, final LinearLayout chipLayout, final HorizontalScrollView scrollView) {
        // Chips are rebuilt from scratch on each call, so they always mirror the list.
        chipLayout.removeAllViews();
        for (final String email : list) {
            TextView chip = (TextView) LayoutInflater.from(context).inflate(R.layout.mailer_email_chip_tmpl, chipLayout, false);
            chip.setText(email);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value; since addEmail never adds a duplicate, exactly that
                    // address goes.
                    list.remove(email);
                    populateEmails(list, chipLayout, scrollView);
                }
            });
            chipLayout.addView(chip);
        }
        // The scroll view hides once no address is left.
        scrollView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void getMailerMaster() {
        // When offline, nothing is requested and no dialog shows, so the template spinner stays
        // empty and validate later stops at the template check.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getMailerMasterData(TAG, handler, heMasterId, token, requirementId);
        }
    }

    /**
     * The master is {"templateList": [{"templateId", "title", "type"}], "trackerTemplateList":
     * [{"trackerId", "templateName", "generatedFileName"}]}; only the templates of this mailer's
     * type (1 screening, 2 submission, 3 interview) are offered.
     */
    private void parseMasterResponse(JSONObject response) {
        try {
            // Requires status true and non-null data before decrypting; anything else leaves the
            // spinners without adapters.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray templateArray = data.optJSONArray("templateList");
                for (int i = 0; templateArray != null && i < templateArray.length(); i++) {
                    JSONObject templateObject = templateArray.getJSONObject(i);
                    // A template without "type" defaults to buttonId and is kept. With buttonId 2,
                    // type 1 is dropped, while type 2 and a missing type are both kept.
                    if (templateObject.optInt("type", buttonId) == buttonId) {
                        // getInt and getString throw on a missing field, which ends parsing in the
                        // catch before either spinner gets its adapter.
                        templateList.add(new ModuleDto(templateObject.getInt("templateId"), templateObject.getString("title")));
                    }
                }
                JSONArray trackerArray = data.optJSONArray("trackerTemplateList");
                for (int i = 0; trackerArray != null && i < trackerArray.length(); i++) {
                    JSONObject trackerObject = trackerArray.getJSONObject(i);
                    TrackerTemplateDto trackerTemplateDto = new TrackerTemplateDto();
                    trackerTemplateDto.setTrackerId(trackerObject.getInt("trackerId"));
                    trackerTemplateDto.setTemplateName(trackerObject.getString("templateName"));
                    // generatedFileName is optional and becomes an empty string when absent.
                    trackerTemplateDto.setGeneratedFileName(trackerObject.optString("generatedFileName"));
                    trackerTemplateList.add(trackerTemplateDto);
                }
                // Adapters are attached only after both lists are fully filled.
                setSpinner(spinnerTemplate, templateList);
                setSpinner(spinnerTrackerTemplate, trackerTemplateList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // While a send is in flight the click is swallowed, but it still counts as handled.
            if (!sendFlag) {
                sendMailerRequest(false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validate() {
        // Checks run in order, and only the first failure is reported.
        if (selectedApplicantList.isEmpty()) {
            Toast.makeText(context, "Please Select Candidate", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The template selection is null when the master failed, was never loaded, or had no
        // template of this type.
        if (spinnerTemplate.getSelectedItem() == null) {
            Toast.makeText(context, "Please select the mail template", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Client contacts are required only for the submission mailer.
        if (buttonId == HelloEzeConstant.SUBMISSION_MAILER && selectedClientList.isEmpty()) {
            Toast.makeText(context, "Please select the client contacts", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds the mailer and asks the server for its preview, or sends it.
     */
    private void sendMailerRequest(boolean preview) {
        // Validation runs before the connectivity check, so form errors show even offline;
        // offline, the method returns without any message.
        if (!validate() || !EZEOneUtil.isConnectedToInternet(context)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("heMasterId", heMasterId);
            jsonObject.put("requirementId", requirementId);
            jsonObject.put("mailerType", buttonId);
            // validate has ensured a template is selected; every spinner item here is a ModuleDto.
            jsonObject.put("templateId", ((ModuleDto) spinnerTemplate.getSelectedItem()).getModuleId());
            jsonObject.put("priority", ((ModuleDto) spinnerPriority.getSelectedItem()).getModuleId());
            jsonObject.put("type", ((ModuleDto) spinnerType.getSelectedItem()).getModuleId());
            JSONArray applicantArray = new JSONArray();
            for (ApplicantTrackerDto applicantDto : selectedApplicantList) {
                JSONObject applicantObject = new JSONObject();
                // Each applicant contributes only these three fields.
                applicantObject.put("reqApplicantId", applicantDto.getReqApplicantId());
                applicantObject.put("applicantName", applicantDto.getApplicantName());
                applicantObject.put("emailId", applicantDto.getEmailId());
                applicantArray.put(applicantObject);
            }
            jsonObject.put("reqApplicants", applicantArray);
            // An unchecked box sends an empty array even if addresses remain in the list.
            jsonObject.put("cc", new JSONArray(cbCc.isChecked() ? ccList : new ArrayList<String>()));
            jsonObject.put("bcc", new JSONArray(cbBcc.isChecked() ? bccList : new ArrayList<String>()));
            if (buttonId == HelloEzeConstant.SUBMISSION_MAILER) {
                TrackerTemplateDto trackerTemplateDto = (TrackerTemplateDto) spinnerTrackerTemplate.getSelectedItem();
                // trackerId is 0 when no tracker template was loaded or selected.
                jsonObject.put("trackerId", trackerTemplateDto != null ? trackerTemplateDto.getTrackerId() : 0);
                // Sends 1 for the original resume and 0 for the client resume.
                jsonObject.put("isOriginalResume", rbOriginalResume.isChecked() ? 1 : 0);
                JSONArray clientArray = new JSONArray();
                for (SubmissionMailerClientDto clientDto : selectedClientList) {
                    JSONObject clientObject = new JSONObject();
                    clientObject.put("contactId", clientDto.getContactId());
                    clientObject.put("name", clientDto.getName());
                    clientObject.put("emailId", clientDto.getEmail());
                    clientArray.put(clientObject);
                }
                jsonObject.put("clientContacts", clientArray);
            }
            // Inherited attachments are converted by the inherited getAttachmentArray.
            jsonObject.put("attachmentList", getAttachmentArray(attachmentList));
            JSONObject request = new JSONObject();
            // The whole payload travels encrypted and compressed under a single "data" key.
            request.put("data", WelvoRiaCommonClass.encryptCompress(context, jsonObject));
            // Both values come from shared preferences, and only the submission and interview
            // calls take them.
            int isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            String hcUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            if (preview) {
                showProgressDialog("Loading...");
                if (buttonId == HelloEzeConstant.SUBMISSION_MAILER) {
                    NetworkHandler.submitSubmissionMailerDetails(TAG, handler, request, token, heMasterId, isTallint, hcUserId);
                } else if (buttonId == HelloEzeConstant.INTERVIEW_MAILER) {
                    NetworkHandler.submitInterviewMailerDetails(TAG, handler, request, token, heMasterId, isTallint, hcUserId);
                } else {
                    NetworkHandler.submitScreeningMailerDetails(TAG, handler, request, token, heMasterId);
                }
            } else {
                // The flag is set before the request, so repeated Send presses are ignored until
                // parseSendResponse or the failure branch clears it.
                sendFlag = true;
                showProgressDialog("Sending...");
                if (buttonId == HelloEzeConstant.SUBMISSION_MAILER) {
                    NetworkHandler.sendSubmissionMailData(TAG, handler, request, token, heMasterId, isTallint, hcUserId);
                } else if (buttonId == HelloEzeConstant.INTERVIEW_MAILER) {
                    NetworkHandler.sendInterviewMailData(TAG, handler, request, token, heMasterId, isTallint, hcUserId);
                } else {
                    NetworkHandler.sendScreeningMailerData(TAG, handler, request, token, heMasterId);
                }
            }
        } catch (Exception e) {
            // A failure while building the request clears the flag so that Send can be tried
            // again.
            sendFlag = false;
            e.printStackTrace();
        }
    }

    /**
     * The preview is {"previewList": [{"subject", "mailBody"}]}, one entry per mail.
     */
    private void parsePreviewResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                ArrayList<String> mailerPreviewList = new ArrayList<>();
                ArrayList<String> subjectPreviewList = new ArrayList<>();
                JSONArray previewArray = data.optJSONArray("previewList");
                // Subject i and body i belong to the same mail, and missing fields become empty
                // strings.
                for (int i = 0; previewArray != null && i < previewArray.length(); i++) {
                    JSONObject previewObject = previewArray.getJSONObject(i);
                    subjectPreviewList.add(previewObject.optString("subject"));
                    mailerPreviewList.add(previewObject.optString("mailBody"));
                }
                // Both lists go to the preview screen, which receives empty lists when no previews
                // came back.
                Intent intent = new Intent(context, ManpowerSubmitScreeningMailerPreview.class);
                intent.putExtra("mailerPreviewList", mailerPreviewList);
                intent.putExtra("subjectPreviewList", subjectPreviewList);
                startActivity(intent);
            } else if (response != null) {
                Toast.makeText(context, "" + response.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSendResponse(JSONObject response) {
        // The flag is cleared first, so even an unreadable response lets Send work again.
        sendFlag = false;
        try {
            if (response != null) {
                Toast.makeText(context, "" + response.optString("message"), Toast.LENGTH_SHORT).show();
                // The message shows either way, and only status true closes the form; a missing
                // status throws into the catch and the form stays open.
                if (response.getBoolean("status")) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The parent receives every result first.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_CLIENT_CONTACT) {
                // The returned selection replaces the old one; null becomes empty, and the counter
                // is updated.
                ArrayList<SubmissionMailerClientDto> clients = (ArrayList<SubmissionMailerClientDto>) imageReturnedIntent.getSerializableExtra("selectedClientList");
                selectedClientList = clients != null ? clients : new ArrayList<SubmissionMailerClientDto>();
                tvClientSelected.setText(selectedClientList.size() + " Contacts selected");
            }
        }
    }
}
