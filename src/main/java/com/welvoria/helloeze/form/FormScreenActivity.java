/*
 * Shared base for the form screens: it sets up the toolbar and header rows, decides which sections
 * and menu items show, and sends or closes the form. A subclass has to call initialiseFormHeader
 * before getIntentValue and handleFormHeader, because both use the header views it finds.
 * getIntentValue loads the message, group and approver and receiver counts. checkUserType then
 * uses those counts to hide sections and set buttonVisible, which onPrepareOptionsMenu reads to
 * choose between Submit and Save. Both menu actions go through the subclass's saveTaskService,
 * guarded by submitFlag. Building the request ends in putFormFlow and submitAndClose.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;

/**
* What the sender / approver / receiver form screens share: the toolbar, the values handed in, the
* old-form banner, help and change log rows, the approver and receiver sections and the Submit and
* Save menu. Each screen finds the header views, sets formId and supplies its status names, its
* change check and its submit.
*/
public abstract class FormScreenActivity extends AttachmentFormActivity {

    private Context context = this;
    protected int formId;
    protected String formTitle, learnMessageId, helpCode;
    protected MessageDto messageDto;
    protected MessageDbHelper messageDbHelper;
    protected int groupId, approverCount, receiverCount, userAccessType;
    /**
     * A new screen starts as pending until a status radio changes it through handleApproverStatus.
     */
    protected int taskStatus = HelloEzeConstant.STATUS_PENDING;
    /**
     * buttonVisible hides both menu items; showUpdate picks Save over Submit; submitFlag blocks a
     * second send; isEdit is set by the subclass's checkForEdit before Save decides.
     */
    protected boolean buttonVisible, showUpdate, submitFlag, isEdit;
    /**
     * Both go into every submission through putFormFlow; changeLog is rebuilt by setChangeLog.
     */
    protected String parentId = "0", changeLog = "";
    protected MenuItem menuSubmit, menuSave;
    protected LinearLayout lnOldForm, lnHelpForm, lnChangeLog, lnApprover, lnReceiver;
    protected ImageView ivClear;
    protected TextView tvHelpForm, tvErrorMessage, tvStatusMessage;

    protected abstract String getStatusString(int status);

    protected abstract void checkForEdit();

    protected abstract void saveTaskService();

    /**
    * Finds the old-form banner, the help and change log rows and the error and status lines.
    */
    protected void initialiseFormHeader() {
        lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        lnHelpForm = (LinearLayout) findViewById(R.id.ln_help_form);
        tvHelpForm = (TextView) findViewById(R.id.tv_help_form);
        lnChangeLog = (LinearLayout) findViewById(R.id.ln_change_log);
        tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
        tvStatusMessage = (TextView) findViewById(R.id.tv_status_message);
    }

    protected void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title is rendered from HTML, so markup in the form name shows as formatting
            // rather than as tags.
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
     * Must run after initialiseFormHeader, since it sets the visibility of lnOldForm, lnHelpForm
     * and tvHelpForm.
     */
    protected void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto != null ? messageDto.getLearnMessageId() : null;
            messageDbHelper = new MessageDbHelper(context);
            // If this extra is absent the cast gives null and the next line throws. The catch
            // below swallows it, so both counts stay 0, checkUserType later treats the user as
            // having no role, and the banner and help rows keep their layout visibility.
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            approverCount = helloEzeFormDto.getApproverCount();
            receiverCount = helloEzeFormDto.getReceiverCount();
            // A non-blank learnMessageId means this message belongs to an older form, so the
            // banner that leads back to it is shown.
            if (learnMessageId != null && learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            // The help row appears only when both the code and the title are non-blank; helpCode
            // stays null otherwise.
            if (helloEzeFormDto.getHelpCode() != null && helloEzeFormDto.getHelpCode().trim().length() > 0
                    && helloEzeFormDto.getHelpTitle() != null && helloEzeFormDto.getHelpTitle().trim().length() > 0) {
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
    * The old-form banner, its close button (the document request has none), the help row and the
    * change log row (the interview schedule has none).
    */
    protected void handleFormHeader() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form list is opened for the older message, and this screen closes so it does
                // not stay under it.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });
        if (ivClear != null) {
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lnOldForm.setVisibility(View.GONE);
                }
            });
        }
        lnHelpForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationFinderActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("helpCode", helpCode);
                startActivity(intent);
            }
        });
        // Screens without a change log row stop here, so any listener added below must also suit
        // only those screens.
        if (lnChangeLog == null) {
            return;
        }
        lnChangeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parentId and formId are read when the row is tapped, so values a subclass sets
                // after this method still reach the change log.
                Intent intent = new Intent(context, FormChangeLogActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("formId", formId);
                startActivity(intent);
            }
        });
    }

    /**
     * Editable shows only the input. Read-only shows the text view only for a non-blank value, so
     * a value of "  " hides both views.
     */
    protected void showField(boolean editable, View inputView, TextView altView, String value) {
        inputView.setVisibility(editable ? View.VISIBLE : View.GONE);
        altView.setVisibility(!editable && value != null && value.trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
    * The approver's status radios: pending 1, on hold 2, approved 3, rejected 4.
    */
    protected void handleApproverStatus(RadioGroup rgStatus) {
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves taskStatus unchanged.
                switch (checkedId) {
                    case R.id.rb_pending:
                        taskStatus = HelloEzeConstant.STATUS_PENDING;
                        break;
                    case R.id.rb_onhold:
                        taskStatus = HelloEzeConstant.STATUS_ON_HOLD;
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
    }

    /**
     * lnApprover and lnReceiver are not assigned in this class, so the subclass must find them
     * before calling.
     */
    protected void checkUserType() {
        // With neither role the user can only read: both sections go, the error line shows, and
        // buttonVisible hides every menu item. Sections are only hidden here, never made visible
        // again.
        if (approverCount == 0 && receiverCount == 0) {
            lnApprover.setVisibility(View.GONE);
            lnReceiver.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
            buttonVisible = true;
        } else {
            tvErrorMessage.setVisibility(View.GONE);
            if (approverCount == 0) {
                lnApprover.setVisibility(View.GONE);
            }
            if (receiverCount == 0) {
                lnReceiver.setVisibility(View.GONE);
            }
        }
        // This makes onPrepareOptionsMenu run again, so the menu follows the new buttonVisible.
        invalidateOptionsMenu();
    }

    protected void setUpStatusMessage(int status, String date) {
        String statusString = getStatusString(status);
        // An empty status name leaves the line untouched. "Approved" with date d gives "Status is
        // approved as on d".
        if (statusString.length() > 0) {
            tvStatusMessage.setText("Status is " + statusString.toLowerCase() + " as on " + date);
            tvStatusMessage.setBackgroundColor(getResources().getColor(R.color.txt_status));
        }
    }

    /**
    * The counts, change log, group, parent and role that every submission of the form flow carries.
    */
    protected void putFormFlow(JSONObject data) throws Exception {
        // JSONObject.put throws on a null key or a non-finite number; the exception goes to the
        // caller.
        data.put("approverCount", approverCount);
        data.put("receiverCount", receiverCount);
        data.put("changeLog", changeLog);
        data.put("groupId", groupId);
        data.put("parentId", parentId);
        data.put("accessUserType", userAccessType);
    }

    /**
    * Sends the form's transaction, then closes the form list and this screen.
    */
    protected void submitAndClose(JSONObject data) {
        new HelloEzeMethod(context).submitForm(data, groupId, formTitle, formId, messageDto);
        // fa is the form list screen held statically; closing it too returns the user past the
        // list.
        if (HelloEzeFormActivity.fa != null) {
            HelloEzeFormActivity.fa.finish();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuSubmit = menu.findItem(R.id.submit);
        menuSave = menu.findItem(R.id.save);
        // buttonVisible true hides both items; otherwise exactly one shows, Save when showUpdate
        // is set and Submit when it is not.
        menuSubmit.setVisible(!buttonVisible && !showUpdate);
        menuSave.setVisible(!buttonVisible && showUpdate);
        return super.onPrepareOptionsMenu(menu);
    }

    /** Keeps a "field : old to new, " list as changeLog, without its last comma; true when it holds a change. */
    protected boolean setChangeLog(String changeString) {
        changeString = changeString.trim();
        // The last character is dropped whatever it is. For example, "Name : A to B, " is trimmed
        // to "Name : A to B," and then becomes "Name : A to B".
        changeLog = changeString.length() > 0 ? changeString.substring(0, changeString.length() - 1) : "";
        return changeLog.length() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                // submitFlag is set before the call and never cleared in this class, so later taps
                // on Submit or Save do nothing here.
                if (!submitFlag) {
                    submitFlag = true;
                    saveTaskService();
                }
                return true;
            case R.id.save:
                // checkForEdit must set isEdit synchronously, because it is read right after.
                checkForEdit();
                if (isEdit) {
                    if (!submitFlag) {
                        submitFlag = true;
                        saveTaskService();
                    }
                } else {
                    // With nothing changed, Save closes the list and this screen without sending
                    // anything.
                    if (HelloEzeFormActivity.fa != null) {
                        HelloEzeFormActivity.fa.finish();
                    }
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
