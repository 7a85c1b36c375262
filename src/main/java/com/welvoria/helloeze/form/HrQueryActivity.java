/*
 * Lets a user raise or answer a categorised query whose type is one of five form ids: picked by
 * radio when opened from the helpdesk entry, fixed otherwise. onCreate sets the type and fetches
 * the query master for heMasterId. The handler parses it into queryMap (type to categories to
 * sub-categories). Whether the load succeeds, fails or is skipped offline, getFormTransactionData
 * then reads any stored form from the local message database. A stored form drives setUpUiElement
 * and disableLayout, which pick an edit, answer or read-only layout from userAccessType,
 * taskStatus and buttonVisible. saveTaskService builds the JSON and submits it under queryType.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ITHelpdeskFormDto;
import com.welvoria.helloeze.dto.QueryCategoryDto;
import com.welvoria.helloeze.dto.QuerySubCategoryDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Query form for HR, accounts, admin, front office and IT helpdesk (form ids 1023 to 1027). The
 * helpdesk entry (9999) lets the sender pick the type; the other ids fix it. The query and
 * sub-query spinners come from the query master of the company; the chosen type decides the form
 * id the query is submitted under. A stored query opens read-only for the sender and with status
 * and notes for the receiver, as in FinanceQueryActivity.
 */
public class HrQueryActivity extends FormScreenActivity {

    private static final String TAG = HrQueryActivity.class.getSimpleName();

    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rb_hr)
    RadioButton rbHr;
    @Bind(R.id.rb_admin)
    RadioButton rbAdmin;
    @Bind(R.id.rb_account)
    RadioButton rbAccount;
    @Bind(R.id.rb_office)
    RadioButton rbOffice;
    @Bind(R.id.rb_it)
    RadioButton rbIt;
    @Bind(R.id.ln_main_query)
    LinearLayout lnMainQuery;
    @Bind(R.id.ln_spinner_query)
    LinearLayout lnQuery;
    @Bind(R.id.sp_query)
    Spinner spQuery;
    @Bind(R.id.tv_alt_query)
    TextView tvAltQuery;
    @Bind(R.id.ln_sub_query)
    LinearLayout lnSubQuery;
    @Bind(R.id.ln_spinner_sub_query)
    LinearLayout lnSubSpinnerQuery;
    @Bind(R.id.sp_sub_query)
    Spinner spSubQuery;
    @Bind(R.id.tv_alt_sub_query)
    TextView tvAltSubQuery;
    @Bind(R.id.tv_alt_type)
    TextView tvAltType;
    @Bind(R.id.tv_query_title)
    TextView tvQueryTitle;
    @Bind(R.id.tv_sub_query_title)
    TextView tvSubQueryTitle;

    private Context context = this;
    /**
     * Read from the intent in onCreate, before getQueryMaster sends it with the master request.
     */
    private String heMasterId;
    private LinearLayout lnSender, lnSenderNote, lnReceiverStatus, lnReceiverNote;
    private RadioGroup rgReceiverStatus;
    private RadioButton rbReceiverApprove, rbUpdate, rbReceiverReject;
    private EditText etSenderNote, etReceiverNotes;
    private TextView tvAltSenderNote, tvAltReceiverNote, tvAltUpdate, tvSenderTitle, tvReceiverTitle;
    /**
     * Form id the query is submitted under. The rgType listener and setQueryType keep it in step
     * with the type radio.
     */
    private int queryType;
    /**
     * Set by disableLayout: true for approvers and receivers of a stored query, which lets
     * validate skip the sender note check.
     */
    private boolean isReceiver;
    private ITHelpdeskFormDto queryFormDto;
    /**
     * Values read from a stored form. storedQueryType falls back to the current queryType and the
     * ids fall back to 0. They let the spinners reselect the stored category and sub-category once
     * the master has loaded.
     */
    private int storedQueryType, storedQueryId, storedSubQueryId;
    /**
     * Keyed by each type's formId. It stays empty when the master is unavailable, which hides the
     * query spinners.
     */
    private HashMap<Integer, ArrayList<QueryCategoryDto>> queryMap = new HashMap<>();
    /**
     * Both are reset to null whenever the category spinner is rebuilt. If they are still null at
     * save time, saveTaskService may send the stored ids instead.
     */
    private QueryCategoryDto selectedQuery;
    private QuerySubCategoryDto selectedSubQuery;

    /**
     * Receives the query master result. Both handled cases dismiss the progress dialog opened in
     * getQueryMaster.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_QUERY_MASTER_SUCCESS:
                    dismissProgressDialog();
                    parseQueryMasterResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_QUERY_MASTER_FAIL:
                    dismissProgressDialog();
                    // A 401 ends the session and closes the screen. Any other failure still goes
                    // on to getFormTransactionData, so a stored form is shown without category
                    // spinners.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
                    } else {
                        getFormTransactionData(messageDto);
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
        setContentView(R.layout.activity_hr_query);
        ButterKnife.bind(this);
        // The form id from this extra decides whether the type can be picked or is fixed.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        formId = helloEzeFormDto.getFormId();
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        heMasterId = getIntent().getStringExtra("heMasterId");
        handleUiElement();
        // Defaults for a new query; a stored form replaces both in getFormTransactionData and
        // setUpUiElement.
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        // The helpdesk entry starts on HR; any other id preselects and locks its own type.
        setQueryType(formId == HelloEzeConstant.FORM_HELPDESK_QUERY ? HelloEzeConstant.FORM_HR_QUERY : formId);
        // Comes after setQueryType so that populateQuerySpinner, run when the master arrives,
        // reads the chosen queryType.
        getQueryMaster();
    }

    private void initialiseUiElement() {
        initialiseFormHeader();
        lnSender = (LinearLayout) findViewById(R.id.ln_sender);
        lnSenderNote = (LinearLayout) findViewById(R.id.ln_sender_note);
        etSenderNote = (EditText) findViewById(R.id.et_sender_note);
        tvSenderTitle = (TextView) findViewById(R.id.tv_sender_title);
        tvAltSenderNote = (TextView) findViewById(R.id.tv_alt_sender_note);
        lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
        lnReceiverStatus = (LinearLayout) findViewById(R.id.ln_receiver_status);
        rgReceiverStatus = (RadioGroup) findViewById(R.id.rg_receiver_status);
        rbReceiverApprove = (RadioButton) findViewById(R.id.rb_receiver_approve);
        rbUpdate = (RadioButton) findViewById(R.id.rb_update);
        rbReceiverReject = (RadioButton) findViewById(R.id.rb_receiver_reject);
        tvAltUpdate = (TextView) findViewById(R.id.tv_alt_update);
        lnReceiverNote = (LinearLayout) findViewById(R.id.ln_receiver_note);
        etReceiverNotes = (EditText) findViewById(R.id.et_receiver_note);
        tvReceiverTitle = (TextView) findViewById(R.id.tv_receiver_title);
        tvAltReceiverNote = (TextView) findViewById(R.id.tv_alt_receiver_note);
    }

    private void getQueryMaster() {
        // Offline, the master is skipped and queryMap stays empty, so only the stored titles in
        // the text views can show.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            // The response comes back to handler under the GET_QUERY_MASTER states.
            NetworkHandler.getQueryMasterData(TAG, handler, token, heMasterId);
        } else {
            getFormTransactionData(messageDto);
        }
    }

    /**
     * The master is {"queryTypeList": [{"formId", "categoryList": [{"moduleId", "moduleTitle",
     * "subCategoryList": [{"subCategoryId", "title"}]}]}]}, one entry per query type.
     */
    private void parseQueryMasterResponse(JSONObject response) {
        try {
            // A false status, null data or any parse error leaves queryMap holding whatever was
            // parsed so far. Control still falls through to populate the spinner and load the
            // form.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray typeArray = data.getJSONArray("queryTypeList");
                for (int i = 0; i < typeArray.length(); i++) {
                    JSONObject typeObject = typeArray.getJSONObject(i);
                    ArrayList<QueryCategoryDto> categoryList = new ArrayList<>();
                    JSONArray categoryArray = typeObject.optJSONArray("categoryList");
                    // A missing categoryList or subCategoryList yields an empty list instead of an
                    // exception.
                    for (int j = 0; categoryArray != null && j < categoryArray.length(); j++) {
                        JSONObject categoryObject = categoryArray.getJSONObject(j);
                        QueryCategoryDto categoryDto = new QueryCategoryDto();
                        categoryDto.setModuleId(categoryObject.getInt("moduleId"));
                        categoryDto.setModuleTitle(categoryObject.getString("moduleTitle"));
                        ArrayList<QuerySubCategoryDto> subCategoryList = new ArrayList<>();
                        JSONArray subArray = categoryObject.optJSONArray("subCategoryList");
                        for (int k = 0; subArray != null && k < subArray.length(); k++) {
                            JSONObject subObject = subArray.getJSONObject(k);
                            QuerySubCategoryDto subCategoryDto = new QuerySubCategoryDto();
                            subCategoryDto.setSubCategoryId(subObject.getInt("subCategoryId"));
                            subCategoryDto.setTitle(subObject.getString("title"));
                            subCategoryList.add(subCategoryDto);
                        }
                        categoryDto.setSubCategoryList(subCategoryList);
                        categoryList.add(categoryDto);
                    }
                    // A repeated formId replaces the earlier entry for that type.
                    queryMap.put(typeObject.getInt("formId"), categoryList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so the screen always goes on to the stored form or the
        // empty new form.
        populateQuerySpinner();
        getFormTransactionData(messageDto);
    }

    /**
     * Fills the query spinner with the categories of the chosen type; the layout for the query
     * hides when the type has none.
     */
    private void populateQuerySpinner() {
        // Setting a non-empty adapter makes the spinner report a selection afterwards, which fills
        // selectedQuery and the sub-query spinner through the spQuery listener.
        ArrayList<QueryCategoryDto> categoryList = queryMap.get(queryType);
        selectedQuery = null;
        selectedSubQuery = null;
        if (categoryList != null && !categoryList.isEmpty()) {
            lnMainQuery.setVisibility(View.VISIBLE);
            ArrayAdapter<QueryCategoryDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spQuery.setAdapter(adapter);
        } else {
            // With no categories for the type, both spinner rows are hidden and emptied.
            lnMainQuery.setVisibility(View.GONE);
            lnSubQuery.setVisibility(View.GONE);
            spQuery.setAdapter(null);
            spSubQuery.setAdapter(null);
        }
    }

    private void populateSubQuerySpinner() {
        // Rebuilt on every category selection, so a sub-category from an earlier category never
        // stays selected.
        selectedSubQuery = null;
        if (selectedQuery != null && selectedQuery.getSubCategoryList() != null && !selectedQuery.getSubCategoryList().isEmpty()) {
            lnSubQuery.setVisibility(View.VISIBLE);
            ArrayAdapter<QuerySubCategoryDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, selectedQuery.getSubCategoryList());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spSubQuery.setAdapter(adapter);
        } else {
            lnSubQuery.setVisibility(View.GONE);
            spSubQuery.setAdapter(null);
        }
    }

    private void handleUiElement() {
        handleFormHeader();
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWriteStoragePermission();
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts from the current type, so an unmatched id leaves it unchanged. Only a
                // real change rebuilds the spinners, which also clears the chosen category.
                int type = queryType;
                switch (checkedId) {
                    case R.id.rb_hr:
                        type = HelloEzeConstant.FORM_HR_QUERY;
                        break;
                    case R.id.rb_account:
                        type = HelloEzeConstant.FORM_ACCOUNTS_QUERY;
                        break;
                    case R.id.rb_admin:
                        type = HelloEzeConstant.FORM_ADMIN_QUERY;
                        break;
                    case R.id.rb_office:
                        type = HelloEzeConstant.FORM_FRONT_OFFICE_QUERY;
                        break;
                    case R.id.rb_it:
                        type = HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT;
                        break;
                }
                if (type != queryType) {
                    queryType = type;
                    tvAltType.setText(getTypeString(queryType));
                    populateQuerySpinner();
                }
            }
        });
        spQuery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuery = (QueryCategoryDto) parent.getItemAtPosition(position);
                tvAltQuery.setText(selectedQuery.getModuleTitle());
                populateSubQuerySpinner();
                // When the selected category is the stored one, the stored sub-category is
                // selected as well. This depends on populateSubQuerySpinner having just set the
                // adapter.
                if (selectedQuery.getModuleId() == storedQueryId && selectedQuery.getSubCategoryList() != null) {
                    for (int i = 0; i < selectedQuery.getSubCategoryList().size(); i++) {
                        if (selectedQuery.getSubCategoryList().get(i).getSubCategoryId() == storedSubQueryId) {
                            spSubQuery.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spSubQuery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSubQuery = (QuerySubCategoryDto) parent.getItemAtPosition(position);
                tvAltSubQuery.setText(selectedSubQuery.getTitle());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the receiver's radio to taskStatus. 8 and 9 are the values getStatusString
                // shows as Resolved and Rejected.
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
    }

    /**
     * Checks the radio of a type, which also sets queryType through the listener. A type other
     * than the helpdesk entry locks the choice.
     */
    private void setQueryType(int type) {
        // Checking a radio fires the rgType listener, which may rebuild the spinners. Afterwards
        // queryType is set directly, so it ends as the passed value even when the default HR radio
        // was checked.
        switch (type) {
            case HelloEzeConstant.FORM_ACCOUNTS_QUERY:
                rbAccount.setChecked(true);
                break;
            case HelloEzeConstant.FORM_ADMIN_QUERY:
                rbAdmin.setChecked(true);
                break;
            case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY:
                rbOffice.setChecked(true);
                break;
            case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT:
                rbIt.setChecked(true);
                break;
            default:
                rbHr.setChecked(true);
                break;
        }
        queryType = type;
        tvAltType.setText(getTypeString(type));
        // Tests formId, which setUpUiElement replaces with the stored type. A stored query
        // therefore shows its type as fixed text unless it was stored under the helpdesk entry id.
        if (formId != HelloEzeConstant.FORM_HELPDESK_QUERY) {
            rgType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
        } else {
            rgType.setVisibility(View.VISIBLE);
            tvAltType.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the radio labels so the fixed text matches the picker; an unmatched type gives empty
     * text.
     */
    private String getTypeString(int type) {
        switch (type) {
            case HelloEzeConstant.FORM_HR_QUERY:
                return rbHr.getText().toString();
            case HelloEzeConstant.FORM_ACCOUNTS_QUERY:
                return rbAccount.getText().toString();
            case HelloEzeConstant.FORM_ADMIN_QUERY:
                return rbAdmin.getText().toString();
            case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY:
                return rbOffice.getText().toString();
            case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT:
                return rbIt.getText().toString();
        }
        return "";
    }

    private void getFormTransactionData(MessageDto messageDto) {
        learnMessageId = messageDto.getLearnMessageId();
        // Looks up the stored form through the message's local id. A null or blank result opens
        // the screen as a new query.
        int localFormTransactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String formDataString = messageDbHelper.getTransactionFormData(localFormTransactionId);
        if (formDataString != null && formDataString.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject formObject = new JSONObject(formDataString);
                queryFormDto = new ITHelpdeskFormDto();
                queryFormDto.setCreatedDate(formObject.isNull("createdDate") ? "" : CommonClass.getDate(formObject.optString("createdDate")));
                queryFormDto.setTransId(formObject.optInt("transId"));
                queryFormDto.setSenderNotes(formObject.isNull("senderNotes") ? "" : formObject.optString("senderNotes"));
                queryFormDto.setReceiverNotes(formObject.isNull("receiverNotes") ? "" : formObject.optString("receiverNotes"));
                // A stored parent keeps its id. Without one, parentId becomes "0", which
                // saveTaskService treats as a form whose keywords must be sent.
                if (formObject.has("parentId") && !formObject.isNull("parentId")) {
                    queryFormDto.setParentId(formObject.getString("parentId"));
                    parentId = formObject.getString("parentId");
                } else {
                    queryFormDto.setParentId("");
                    parentId = "0";
                }
                if (formObject.has("status") && !formObject.isNull("status")) {
                    queryFormDto.setStatus(formObject.getInt("status"));
                    taskStatus = formObject.getInt("status");
                }
                if (formObject.has("receiverCount") && !formObject.isNull("receiverCount")) {
                    receiverCount = formObject.getInt("receiverCount");
                }
                // The stored type and ids must be set before setUpUiElement, which reselects the
                // type, category and sub-category from them.
                storedQueryType = formObject.optInt("queryType", queryType);
                storedQueryId = formObject.optInt("queryId");
                storedSubQueryId = formObject.optInt("subQueryId");
                // Attachments go into the dto; setUpUiElement later copies them into the editable
                // list.
                queryFormDto.setAttachmentList(parseAttachmentList(formObject.optJSONArray("attachmentList")));
                // Called after the dto and taskStatus are filled, since setUpUiElement and
                // disableLayout read both.
                setUpUiElement(queryFormDto, formObject.optString("queryTitle"), formObject.optString("subQueryTitle"));
                showUpdate = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // No stored form: the sender section shows, the receiver section hides, and the sender
            // may edit unless checkUserType sets buttonVisible.
            lnSender.setVisibility(View.VISIBLE);
            lnReceiver.setVisibility(View.GONE);
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
            checkIsOnlyView();
        }
        invalidateOptionsMenu();
    }

    private void setUpUiElement(ITHelpdeskFormDto dto, String queryTitle, String subQueryTitle) {
        // The message's access type replaces the sender default from onCreate; checkUserType and
        // disableLayout depend on it.
        userAccessType = messageDto.getUserAccessType();
        checkUserType();
        disableLayout();
        tvStatusMessage.setVisibility(View.VISIBLE);
        setTaskStatus(dto.getStatus());
        // formId becomes the stored type before setQueryType, which locks the type picker for the
        // stored query.
        formId = storedQueryType;
        setQueryType(storedQueryType);
        // Rebuilt explicitly because the rgType listener rebuilds only when the type changes. The
        // stored category is then found by moduleId, and its sub-category follows through the
        // spQuery listener.
        populateQuerySpinner();
        ArrayList<QueryCategoryDto> categoryList = queryMap.get(queryType);
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getModuleId() == storedQueryId) {
                    spQuery.setSelection(i);
                }
            }
        }
        // Stored titles are written directly so they show even when the master did not load. A
        // later spinner callback may replace them with the master titles.
        tvAltQuery.setText(queryTitle);
        tvAltSubQuery.setText(subQueryTitle);
        etSenderNote.setText(dto.getSenderNotes());
        tvAltSenderNote.setText(dto.getSenderNotes());
        checkIsOnlyView();
        // A separate list, so adding or removing attachments leaves the dto's list intact for
        // checkForEdit to compare against.
        attachmentList = new ArrayList<>(dto.getAttachmentList());
        populateHorizontalView();
        // Runs after setTaskStatus, so this text replaces the label it set.
        if (dto.getStatus() == 8) {
            tvAltUpdate.setText("Query resolved");
        } else if (dto.getStatus() == 9) {
            tvAltUpdate.setText("Rejected");
        } else {
            tvAltUpdate.setText("Query not resolved");
        }
        etReceiverNotes.setText(dto.getReceiverNotes());
        tvAltReceiverNote.setText(dto.getReceiverNotes());
        setUpStatusMessage(dto.getStatus(), dto.getCreatedDate());
    }

    /**
     * The sender edits a pending query; approvers and receivers answer it; everyone else reads.
     */
    private void disableLayout() {
        // Reads queryFormDto, which getFormTransactionData creates before reaching here.
        boolean hasSenderNote = queryFormDto.getSenderNotes().trim().length() > 0;
        boolean hasReceiverNote = queryFormDto.getReceiverNotes().trim().length() > 0;
        // Example: a sender with a pending query and buttonVisible false gets an editable sender
        // section and sees receiver notes only if some exist. A sender on a resolved query takes
        // the else branch with receiver false, which hides every input and sets buttonVisible.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible) {
            isReceiver = false;
            lnSender.setBackgroundColor(getResources().getColor(R.color.white));
            lnReceiver.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiverStatus.setVisibility(View.GONE);
            tvAltUpdate.setVisibility(View.VISIBLE);
            lnReceiverNote.setVisibility(View.GONE);
            tvReceiverTitle.setVisibility(hasReceiverNote ? View.VISIBLE : View.GONE);
            tvAltReceiverNote.setVisibility(hasReceiverNote ? View.VISIBLE : View.GONE);
        } else {
            boolean receiver = userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER || userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
            isReceiver = receiver;
            lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
            lnReceiver.setBackgroundColor(getResources().getColor(receiver ? R.color.white : R.color.reciever));
            rgType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
            lnQuery.setVisibility(View.GONE);
            tvAltQuery.setVisibility(View.VISIBLE);
            lnSubSpinnerQuery.setVisibility(View.GONE);
            tvAltSubQuery.setVisibility(View.VISIBLE);
            lnSenderNote.setVisibility(View.GONE);
            tvSenderTitle.setVisibility(hasSenderNote ? View.VISIBLE : View.GONE);
            tvAltSenderNote.setVisibility(hasSenderNote ? View.VISIBLE : View.GONE);
            lnReceiverStatus.setVisibility(receiver ? View.VISIBLE : View.GONE);
            tvAltUpdate.setVisibility(receiver ? View.GONE : View.VISIBLE);
            lnReceiverNote.setVisibility(receiver ? View.VISIBLE : View.GONE);
            tvReceiverTitle.setVisibility(receiver || hasReceiverNote ? View.VISIBLE : View.GONE);
            tvAltReceiverNote.setVisibility(!receiver && hasReceiverNote ? View.VISIBLE : View.GONE);
            // Users who can neither edit nor answer get buttonVisible true, which makes
            // checkIsOnlyView lock the form.
            if (!receiver) {
                buttonVisible = true;
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    protected void checkUserType() {
        // With no approvers and no receivers, the receiver section hides and the error message
        // shows. With receivers at 0 but approvers present, only the receiver section hides. Any
        // other counts leave the layout and buttonVisible unchanged.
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
        // Editable only for a sender on a pending query with buttonVisible false; isOnlyView
        // records 1 or 0, and the add row follows it.
        if (userAccessType != HelloEzeConstant.ACCESS_TYPE_SENDER || taskStatus != HelloEzeConstant.STATUS_PENDING || buttonVisible) {
            isOnlyView = 1;
            lnAdd.setVisibility(View.GONE);
        } else {
            isOnlyView = 0;
            lnAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A status other than 1, 8 or 9 leaves the radios and the text as they were.
     */
    private void setTaskStatus(int status) {
        switch (status) {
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

    @Override
    protected String getStatusString(int status) {
        switch (status) {
            case 1:
                return "Pending";
            case 8:
                return "Resolved";
            case 9:
                return "Rejected";
        }
        return "";
    }

    @Override
    protected void saveTaskService() {
        if (validate()) {
            try {
                JSONObject messageObject = new JSONObject();
                // Keywords go out only for a form whose parentId is "0". learnMessageId must parse
                // as a JSON array, or the exception skips the whole submission.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    messageObject.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), queryType);
                }
                messageObject.put("formTitle", formTitle);
                messageObject.put("queryType", queryType);
                // When no category was picked from the master, for example offline, a stored query
                // of the same type resends its stored ids and the titles shown in the text views.
                // Otherwise a missing choice goes out as 0 and empty text.
                boolean keepStored = selectedQuery == null && queryFormDto != null && queryType == storedQueryType;
                messageObject.put("queryId", selectedQuery != null ? selectedQuery.getModuleId() : keepStored ? storedQueryId : 0);
                messageObject.put("queryTitle", selectedQuery != null ? selectedQuery.getModuleTitle() : keepStored ? tvAltQuery.getText().toString() : "");
                messageObject.put("subQueryId", selectedSubQuery != null ? selectedSubQuery.getSubCategoryId() : keepStored ? storedSubQueryId : 0);
                messageObject.put("subQueryTitle", selectedSubQuery != null ? selectedSubQuery.getTitle() : keepStored ? tvAltSubQuery.getText().toString() : "");
                messageObject.put("senderNotes", etSenderNote.getText().toString().trim());
                messageObject.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                messageObject.put("status", taskStatus);
                putFormFlow(messageObject);
                messageObject.put("attachmentList", getAttachmentArray(attachmentList));
                // Submits under queryType rather than formId, then closes the activity held in
                // HelloEzeFormActivity.fa, if any, and this screen.
                new HelloEzeMethod(context).submitForm(messageObject, groupId, formTitle, queryType, messageDto);
                if (HelloEzeFormActivity.fa != null) {
                    HelloEzeFormActivity.fa.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            submitFlag = false;
        }
    }

    /**
     * The sender must write the query; receivers always pass.
     */
    private boolean validate() {
        // An empty or space-only sender note fails only for a non-receiver.
        if (!isReceiver && etSenderNote.getText().toString().trim().length() == 0) {
            etSenderNote.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    @Override
    protected void checkForEdit() {
        // Compares the fields with queryFormDto, so it needs a stored form. Example: sender note
        // changed from "a" to "b" plus a status change builds "Query : a to b, Status changed, ";
        // trim and the substring cut it to "Query : a to b, Status changed".
        changeLog = "";
        isEdit = false;
        if (!etSenderNote.getText().toString().trim().equals(queryFormDto.getSenderNotes())) {
            isEdit = true;
            changeLog = changeLog + "Query : " + queryFormDto.getSenderNotes() + " to " + etSenderNote.getText().toString().trim() + ", ";
        }
        if (!etReceiverNotes.getText().toString().trim().equals(queryFormDto.getReceiverNotes())) {
            isEdit = true;
            changeLog = changeLog + "Receiver notes : " + queryFormDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        if (taskStatus != queryFormDto.getStatus()) {
            isEdit = true;
            changeLog = changeLog + "Status changed, ";
        }
        // Relies on the list's equals, so the order of attachments and the attachment type's own
        // equality decide whether a change is seen.
        if (!attachmentList.equals(queryFormDto.getAttachmentList())) {
            isEdit = true;
            changeLog = changeLog + "AttachmentList : " + attachmentList.size() + " files, ";
        }
        if (changeLog.trim().length() > 0) {
            changeLog = changeLog.trim();
            changeLog = changeLog.substring(0, changeLog.length() - 1);
        }
    }
}
