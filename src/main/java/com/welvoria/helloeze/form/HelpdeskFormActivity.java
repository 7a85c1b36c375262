/*
 * Adds a support request's description, optional alternate contact and three-level priority to the
 * sales-client form, and loads the support masters for it. requestMasterData asks for the masters.
 * setUpUiElement fills the category and status spinners, calls fillStoredForm for a saved request,
 * and enables fields by role and closed state. fillFields and putFields mirror each other over the
 * keys description, altContact and priority. validateFields blocks submission until a description
 * is written.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.networkhandler.NetworkHandler;

import org.json.JSONObject;

/**
 * Support request (form 2001): a client's issue with its description, category and priority, an
 * optional other contact person, notes and attachments. The sender raises it; the support team
 * (receivers and approvers) move its status and answer with notes. A saved request also carries
 * its tasks (the latest is shown; more opens the task list) and offers new task, business
 * proposal and expenses. Sent through HelloEzeMethod.submitForm.
 */
public class HelpdeskFormActivity extends SalesClientFormActivity {
    private static final String TAG = HelpdeskFormActivity.class.getSimpleName();

    @Bind(R.id.cb_alt_contact)
    CheckBox cbAltContact;
    @Bind(R.id.tv_view_more)
    TextView tvViewMore;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;

    private EditText etDescription, etAltContact;
    private RadioGroup rgPriority;
    /**
     * 0 low, 1 normal, 2 high.
     */
    private int priority = HelloEzeConstant.NORMAL_PRIORITY;

    public HelpdeskFormActivity() {
        super(1, HelloEzeConstant.FORM_HELPDESK, R.layout.activity_helpdesk_form, "Helpdesk", "request");
    }

    @Override
    protected void initialiseUiElement() {
        super.initialiseUiElement();
        etDescription = (EditText) findViewById(R.id.et_description);
        etAltContact = (EditText) findViewById(R.id.et_alt_contact);
        rgPriority = (RadioGroup) findViewById(R.id.rg_priority);
    }

    @Override
    protected void requestMasterData() {
        // The result arrives on the inherited handler, using the token and groupId held by the
        // parent.
        NetworkHandler.getSupportMasterData(TAG, handler, token, groupId);
    }

    /**
     * Fills the spinners from the masters, then the stored request, and decides what is editable.
     */
    @Override
    protected void setUpUiElement() {
        populatePairSpinner(spCategory, categoryList);
        populatePairSpinner(spStatus, statusList);
        // Runs before the priority radio is checked, so a priority that fillFields read from a
        // stored request is the one shown; a new request keeps NORMAL_PRIORITY.
        if (isStored) {
            fillStoredForm();
        }
        // Any priority other than low or high selects rb_normal.
        rgPriority.check(priority == HelloEzeConstant.LOW_PRIORITY ? R.id.rb_low : priority == HelloEzeConstant.HIGH_PRIORITY ? R.id.rb_high : R.id.rb_normal);
        showClient();
        // Sets visibility from the checkbox state as it stands after filling, without depending on
        // the change listener having fired.
        etAltContact.setVisibility(cbAltContact.isChecked() ? View.VISIBLE : View.GONE);
        populateHorizontalView();

        // Example: a receiver opening a stored, open request gets senderEdits false and teamEdits
        // true. Only priority, status, the receiver note and the add row stay usable. Once
        // isClosed() is true, both flags are false and every input is locked.
        boolean senderEdits = !isStored || (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && !isClosed());
        boolean teamEdits = isStored && userAccessType != HelloEzeConstant.ACCESS_TYPE_SENDER && !isClosed();
        btnSelectClient.setVisibility(senderEdits ? View.VISIBLE : View.GONE);
        cbAltContact.setEnabled(senderEdits);
        etAltContact.setEnabled(senderEdits);
        etDescription.setEnabled(senderEdits);
        spCategory.setEnabled(senderEdits);
        for (int i = 0; i < rgPriority.getChildCount(); i++) {
            // Priority is the one field both the sender and the team may change.
            rgPriority.getChildAt(i).setEnabled(senderEdits || teamEdits);
        }
        etSenderNote.setEnabled(senderEdits);
        lnAdd.setVisibility(senderEdits || teamEdits ? View.VISIBLE : View.GONE);
        spStatus.setEnabled(teamEdits);
        etReceiverNote.setEnabled(teamEdits);
        findViewById(R.id.ln_team).setVisibility(isStored ? View.VISIBLE : View.GONE);
        btnAction.setVisibility(isStored ? View.VISIBLE : View.GONE);
        rlMain.setVisibility(isStored ? View.VISIBLE : View.GONE);
        // The task row shows only for a saved request that already has tasks.
        lnMeetingList.setVisibility(isStored && !taskIdList.isEmpty() ? View.VISIBLE : View.GONE);
        tvStatusMessage.setVisibility(isStored ? View.VISIBLE : View.GONE);
        if (isStored) {
            tvStatusMessage.setText(storedForm.optString("statusTitle", ""));
            // Tasks are fetched only for a saved request, since a new one has none.
            getTaskList();
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void fillFields(JSONObject form) {
        etDescription.setText(form.optString("description", ""));
        String altContact = form.optString("altContact", "");
        // An empty altContact leaves the box unchecked. putFields writes "" when the box is
        // unchecked, so the box state survives a save and reload.
        cbAltContact.setChecked(altContact.length() > 0);
        etAltContact.setText(altContact);
        priority = form.optInt("priority", HelloEzeConstant.NORMAL_PRIORITY);
    }

    @Override
    protected void handleUiElement() {
        super.handleUiElement();
        cbAltContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etAltContact.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        rgPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than low or high falls back to normal priority.
                priority = checkedId == R.id.rb_low ? HelloEzeConstant.LOW_PRIORITY : checkedId == R.id.rb_high ? HelloEzeConstant.HIGH_PRIORITY : HelloEzeConstant.NORMAL_PRIORITY;
            }
        });
    }

    @Override
    protected boolean validateFields() {
        // A description of only spaces counts as empty, because of the trim.
        if (etDescription.getText().toString().trim().length() == 0) {
            etDescription.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    @Override
    protected void putFields(JSONObject form) throws Exception {
        // The alternate contact is sent only while the box is checked; otherwise it is sent as
        // empty text.
        form.put("altContact", cbAltContact.isChecked() ? etAltContact.getText().toString().trim() : "");
        form.put("description", etDescription.getText().toString().trim());
        form.put("priority", priority);
    }
}
