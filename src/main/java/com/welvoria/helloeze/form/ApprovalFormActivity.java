package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;

/**
* A form screen whose approver sets the status (1 pending, 2 on hold, 3 approved, 4 rejected) and
* whose receiver then marks it done (8) or not (9): the stationery request and the travel request
* and claim. Holds the approver and receiver sections, their radios and notes, and which section
* the user's role may edit. Each screen names its receiver's two radios and hides or shows its own
* fields in disableOwnFields.
*/
public abstract class ApprovalFormActivity extends FormScreenActivity {

    protected int submittedToNextLevel;
    protected LinearLayout lnSender, lnStatus, lnApproverNote, lnReceiverStatus, lnReceiverNote;
    protected RadioGroup rgStatus, rgReceiverStatus;
    protected RadioButton rbPending, rbOnHold, rbApprove, rbReject, rbDone, rbNotDone;
    protected EditText etApproverNote, etReceiverNotes;
    protected TextView tvAltStatus, tvAltApproverNote, tvAltReceiverStatus, tvAltReceiverNote;

    /**
    * The screen's sender fields, and those of its own in the approver and receiver sections.
    */
    protected abstract void disableOwnFields(boolean senderEdit, boolean approverEdit, boolean receiverEdit);

    /**
    * Reads the screen's own fields of a stored form into its dto and shows them.
    */
    protected abstract void readStoredForm(JSONObject jsonObject) throws Exception;

    /**
    * Shows the screen's own parts of a form not yet sent.
    */
    protected abstract void showNewForm();

    /**
    * Finds the approver and receiver sections; doneId and notDoneId are the receiver's radios.
    */
    protected void initialiseApproverReceiver(int doneId, int notDoneId) {
        lnApprover = (LinearLayout) findViewById(R.id.ln_approver);
        lnStatus = (LinearLayout) findViewById(R.id.ln_status);
        rgStatus = (RadioGroup) findViewById(R.id.rg_status);
        rbPending = (RadioButton) findViewById(R.id.rb_pending);
        rbOnHold = (RadioButton) findViewById(R.id.rb_onhold);
        rbApprove = (RadioButton) findViewById(R.id.rb_approve);
        rbReject = (RadioButton) findViewById(R.id.rb_reject);
        tvAltStatus = (TextView) findViewById(R.id.tv_alt_status);
        lnApproverNote = (LinearLayout) findViewById(R.id.ln_approver_note);
        etApproverNote = (EditText) findViewById(R.id.et_approver_notes);
        tvAltApproverNote = (TextView) findViewById(R.id.tv_alt_approver_note);
        lnReceiver = (LinearLayout) findViewById(R.id.ln_receiver);
        lnReceiverStatus = (LinearLayout) findViewById(R.id.ln_receiver_status);
        rgReceiverStatus = (RadioGroup) findViewById(R.id.rg_receiver_status);
        rbDone = (RadioButton) findViewById(doneId);
        rbNotDone = (RadioButton) findViewById(notDoneId);
        tvAltReceiverStatus = (TextView) findViewById(R.id.tv_alt_receiver_status);
        lnReceiverNote = (LinearLayout) findViewById(R.id.ln_receiver_note);
        etReceiverNotes = (EditText) findViewById(R.id.et_receiver_note);
        tvAltReceiverNote = (TextView) findViewById(R.id.tv_alt_receiver_note);
    }

    protected void handleStatusRadios() {
        handleApproverStatus(rgStatus);
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbDone.getId()) {
                    taskStatus = 8;
                } else if (checkedId == rbNotDone.getId()) {
                    taskStatus = 9;
                }
            }
        });
    }

    protected void setTaskStatus(int status) {
        switch (status) {
            case 1:
                rbPending.setChecked(true);
                tvAltStatus.setText("Pending");
                break;
            case 2:
                rbOnHold.setChecked(true);
                tvAltStatus.setText("On-Hold");
                break;
            case 3:
                rbApprove.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 4:
                rbReject.setChecked(true);
                tvAltStatus.setText("Rejected");
                break;
            case 8:
                rbApprove.setChecked(true);
                rbDone.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
            case 9:
                rbApprove.setChecked(true);
                rbNotDone.setChecked(true);
                tvAltStatus.setText("Approved");
                break;
        }
        taskStatus = status;
    }

    /**
    * Loads the message's stored form, its flow fields here and its own in readStoredForm; a
    * message without one is a new form with only the sender section.
    */
    protected void getFormTransactionData(MessageDto messageDto) {
        learnMessageId = messageDto.getLearnMessageId();
        int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
        if (transactionFormData != null && transactionFormData.trim().length() > 0) {
            try {
                lnChangeLog.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(transactionFormData);
                if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                    taskStatus = jsonObject.getInt("status");
                }
                parentId = jsonObject.isNull("parentId") ? "0" : jsonObject.getString("parentId");
                if (jsonObject.has("approverCount") && !jsonObject.isNull("approverCount")) {
                    approverCount = jsonObject.getInt("approverCount");
                }
                if (jsonObject.has("receiverCount") && !jsonObject.isNull("receiverCount")) {
                    receiverCount = jsonObject.getInt("receiverCount");
                }
                submittedToNextLevel = jsonObject.optInt("submittedToNextLevel");
                readStoredForm(jsonObject);
                showUpdate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lnSender.setVisibility(View.VISIBLE);
            lnApprover.setVisibility(View.GONE);
            lnReceiver.setVisibility(View.GONE);
            checkUserType();
            showUpdate = false;
            lnChangeLog.setVisibility(View.GONE);
            showNewForm();
        }
        invalidateOptionsMenu();
    }

    /**
    * The receiver's status as read-only text: done (8), not done (9) or neither yet.
    */
    protected void showReceiverStatus(int status, String done, String notDone, String notYet) {
        tvAltReceiverStatus.setText(status == 8 ? done : status == 9 ? notDone : notYet);
    }

    /**
    * Leaves editable the section of the current role: the sender while the form is pending and
    * not passed on, the approver until it is passed on, the receiver always. Everything else, and
    * every other role, is read-only with the menu hidden.
    */
    protected void disableLayout(String approverNotes, String receiverNotes) {
        boolean senderEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING && !buttonVisible && submittedToNextLevel == 0;
        boolean approverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0;
        boolean receiverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
        lnSender.setBackgroundColor(getResources().getColor(senderEdit ? R.color.white : R.color.reciever));
        lnApprover.setBackgroundColor(getResources().getColor(approverEdit ? R.color.white : R.color.reciever));
        lnReceiver.setBackgroundColor(getResources().getColor(receiverEdit ? R.color.white : R.color.reciever));
        isOnlyView = senderEdit ? 0 : 1;
        disableOwnFields(senderEdit, approverEdit, receiverEdit);

        lnStatus.setVisibility(approverEdit ? View.VISIBLE : View.GONE);
        tvAltStatus.setVisibility(approverEdit ? View.GONE : View.VISIBLE);
        showField(approverEdit, lnApproverNote, tvAltApproverNote, approverNotes);
        if (approverEdit && taskStatus >= 3) {
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
        }

        lnReceiverStatus.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvAltReceiverStatus.setVisibility(receiverEdit ? View.GONE : View.VISIBLE);
        showField(receiverEdit, lnReceiverNote, tvAltReceiverNote, receiverNotes);

        if (!senderEdit && !approverEdit && !receiverEdit) {
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }
}
