package com.welvoria.helloeze.form;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Request for a document from HR (form 1022). The sender picks the document type from the
 * company's HR document types and says what it is for; an approver sets the status with a note
 * and the receiver (HR) adds a note when the document is issued. A request already made is shown
 * from its stored transaction, and every step is submitted as the form's transaction.
 */
public class DocumentRequestHRFormActivity extends FormScreenActivity {
    private static final String TAG = DocumentRequestHRFormActivity.class.getSimpleName();
    private static final int FORM_ID = HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR;

    private Context context = this;
    private int documentTypeId;
    private String documentTypeTitle = "";
    private final ArrayList<ModuleDto> documentTypeList = new ArrayList<>();

    private Spinner spDocumentType;
    private EditText etSenderNote, etApproverNote, etReceiverNote;
    private RadioGroup rgStatus;
    private RadioButton rbPending, rbOnHold, rbApprove, rbReject;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_DOCUMENT_HR_REQUEST_FORM_SUCCESS:
                    dismissProgressDialog();
                    parseDocumentTypes((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_DOCUMENT_HR_REQUEST_FORM_FAIL:
                    dismissProgressDialog();
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        getFormTransactionData();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_request_hr_form);
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        formId = FORM_ID;
        initToolbar();
        initialiseFormHeader();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        getDocumentTypes();
    }

    private void initialiseUiElement() {
        spDocumentType = (Spinner) findViewById(R.id.sp_document_type);
        etSenderNote = (EditText) findViewById(R.id.et_sender_note);
        lnApprover = (LinearLayout) findViewById(R.id.ln_approver);
        rgStatus = (RadioGroup) findViewById(R.id.rg_status);
        rbPending = (RadioButton) findViewById(R.id.rb_pending);
        rbOnHold = (RadioButton) findViewById(R.id.rb_onhold);
        rbApprove = (RadioButton) findViewById(R.id.rb_approve);
        rbReject = (RadioButton) findViewById(R.id.rb_reject);
        etApproverNote = (EditText) findViewById(R.id.et_approver_notes);
        lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
        etReceiverNote = (EditText) findViewById(R.id.et_receiver_note);
    }

    private void handleUiElement() {
        handleFormHeader();
        handleApproverStatus(rgStatus);
    }

    private void getDocumentTypes() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getDocumentHR(TAG, handler, token, groupId);
        } else {
            getFormTransactionData();
        }
    }

    /**
     * The master reply carries {"documentTypeList": [{"documentTypeId", "title"}]} in its
     * encrypted data.
     */
    private void parseDocumentTypes(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONArray array = WelvoRiaCommonClass.decryptDecompress(context, response).getJSONArray("documentTypeList");
                documentTypeList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    documentTypeList.add(new ModuleDto(object.getInt("documentTypeId"), object.getString("title")));
                }
                spDocumentType.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, documentTypeList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getFormTransactionData();
    }

    /**
     * A request already made is read from its stored transaction; otherwise the sender part is
     * shown empty.
     */
    private void getFormTransactionData() {
        int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
        if (transactionFormData != null && transactionFormData.trim().length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(transactionFormData);
                lnChangeLog.setVisibility(View.VISIBLE);
                userAccessType = messageDto.getUserAccessType();
                parentId = jsonObject.optString("parentId", "0");
                taskStatus = jsonObject.optInt("status", 1);
                approverCount = jsonObject.optInt("approverCount", approverCount);
                receiverCount = jsonObject.optInt("receiverCount", receiverCount);
                documentTypeId = jsonObject.optInt("documentTypeId");
                documentTypeTitle = jsonObject.optString("documentTypeTitle");
                for (int i = 0; i < documentTypeList.size(); i++) {
                    if (documentTypeList.get(i).getModuleId() == documentTypeId) {
                        spDocumentType.setSelection(i);
                    }
                }
                spDocumentType.setEnabled(false);
                etSenderNote.setText(jsonObject.optString("senderNotes"));
                etSenderNote.setEnabled(false);
                etApproverNote.setText(jsonObject.optString("approverNotes"));
                etReceiverNote.setText(jsonObject.optString("receiverNotes"));
                setTaskStatus(taskStatus);
                tvStatusMessage.setVisibility(View.VISIBLE);
                tvStatusMessage.setText(documentTypeTitle);
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lnApprover.setVisibility(View.GONE);
            lnReceiver.setVisibility(View.GONE);
            lnChangeLog.setVisibility(View.GONE);
            showUpdate = false;
        }
        checkUserType();
    }

    private void setTaskStatus(int status) {
        switch (status) {
            case 2:
                rbOnHold.setChecked(true);
                break;
            case 3:
                rbApprove.setChecked(true);
                break;
            case 4:
                rbReject.setChecked(true);
                break;
            default:
                rbPending.setChecked(true);
                break;
        }
    }

    @Override
    protected String getStatusString(int status) {
        return HelloEzeConstant.getStatusTitle(FORM_ID, status);
    }

    /**
     * Save submits the notes and status as they stand, without a change check.
     */
    @Override
    protected void checkForEdit() {
        isEdit = true;
    }

    @Override
    protected void saveTaskService() {
        try {
            if (!showUpdate) {
                if (documentTypeList.isEmpty()) {
                    Toast.makeText(context, "No document type to request", Toast.LENGTH_SHORT).show();
                    submitFlag = false;
                    return;
                }
                ModuleDto selected = (ModuleDto) spDocumentType.getSelectedItem();
                documentTypeId = selected.getModuleId();
                documentTypeTitle = selected.getModuleTitle();
            }
            JSONObject data = new JSONObject();
            if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                data.put("keywordList", new JSONArray(learnMessageId));
                WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), FORM_ID);
            }
            data.put("formTitle", formTitle);
            data.put("documentTypeId", documentTypeId);
            data.put("documentTypeTitle", documentTypeTitle);
            data.put("senderNotes", etSenderNote.getText().toString().trim());
            data.put("approverNotes", etApproverNote.getText().toString().trim());
            data.put("receiverNotes", etReceiverNote.getText().toString().trim());
            data.put("status", taskStatus);
            putFormFlow(data);
            submitAndClose(data);
        } catch (Exception e) {
            e.printStackTrace();
            submitFlag = false;
        }
    }
}
