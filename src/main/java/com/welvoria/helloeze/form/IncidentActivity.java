/*
 * Loads the helpdesk form records saved for the group passed in the intent from the local message
 * database. It parses each record's JSON form data into a SalesLeadsDto and sorts the records into
 * open, closed and combined lists. A radio group picks which list is shown, and each switch
 * rebuilds the adapter, copies the shown list into salesLeadsList and retitles the toolbar with
 * its count. Tapping a row comes back through the SalesInterface callback openForm, and the menu's
 * new item starts a blank form; both paths pass the group id, the message and the helpdesk form
 * details to HelpdeskFormActivity. onCreate must bind the views, then read the intent, then load
 * the lists, and only then check the open button.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.IncidentAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.SalesLeadsDto;
import com.welvoria.helloeze.listener.SalesInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists stored incident records for one group, filtered as open, closed or all. It opens a record,
 * or a new one, in HelpdeskFormActivity.
 */
public class IncidentActivity extends HelloEzeFormModuleActivity implements SalesInterface {
    private static final String TAG = "IncidentActivity";
    /**
     * Points at the live instance. onDestroy clears it only if it still refers to this one, so an
     * older instance being torn down leaves a newer instance's reference in place.
     */
    public static Activity fa;
    private Context context = this;
    private MessageDto messageDto;
    private String formTitle;
    private int groupId;
    private LinearLayout lnOldForm;
    private String learnMessageId;
    private ListView lvList;
    private TextView tvNoItem;
    /**
     * Copy of the list currently on screen. openForm indexes into it by adapter position, and
     * initToolbar reads its size for the title.
     */
    private ArrayList<SalesLeadsDto> salesLeadsList;
    /**
     * Filled once by getIncidentList. Every parsed record goes into the all list and into exactly
     * one of the open or closed lists, and the same dto object is shared between them.
     */
    private ArrayList<SalesLeadsDto> salesLeadsListOpen, salesLeadsListClose, salesLeadsListAll;
    private RadioGroup rgFilter;
    private ImageView ivFilter;
    private int filterValue = 1;
    private RadioButton rbOpen, rbClose, rbAll;
    private ImageView ivClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident);

        HelloEzeFormDto formDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = formDto.getFormName();
        fa = this;
        // Views are bound first because getIntentValue changes the old-form banner's visibility
        // and handleUiElement attaches listeners to those views.
        initialiseUiElement();
        getIntentValue();
        handleUiElement();

        // Needs groupId, which getIntentValue has just read. The lists must exist before the
        // filter listener tries to show one.
        getIncidentList();
        // Checking the open button fires the group listener set in handleUiElement, which fills
        // the list and sets the toolbar, so this step comes last.
        rbOpen.setChecked(true);
    }

    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form list for the linked message and finishes this screen, so pressing
                // back does not return here.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; learnMessageId keeps its value.
                lnOldForm.setVisibility(View.GONE);
            }
        });

        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case shows a list first and then retitles the toolbar, because initToolbar
                // counts salesLeadsList, which populateListView has just replaced. An id outside
                // these three cases changes neither the list nor the title.
                switch (checkedId) {
                    case R.id.rb_open:
                        populateListView(salesLeadsListOpen);
                        initToolbar();
                        break;

                    case R.id.rb_close:
                        populateListView(salesLeadsListClose);
                        initToolbar();
                        break;

                    case R.id.rb_all:
                        populateListView(salesLeadsListAll);
                        initToolbar();
                        break;
                }
            }
        });
    }

    private void getIncidentList() {
        MessageDbHelper dbHelper = new MessageDbHelper(this);
        salesLeadsListOpen = new ArrayList<SalesLeadsDto>();
        salesLeadsListClose = new ArrayList<SalesLeadsDto>();
        salesLeadsListAll = new ArrayList<SalesLeadsDto>();
        // Records for this group that were saved under the helpdesk form type.
        ArrayList<FormTransactionDto> logs = dbHelper.getSalesLeadsList(groupId, HelloEzeConstant.FORM_HELPDESK);
        // Reset for each record: an entry without a status is treated as 0
        int status = 0;
        for (int i = 0; i < logs.size(); i++) {
            String formData = logs.get(i).getFormData();
            // Blank or missing form data skips the record entirely, so it appears in no list.
            if (formData != null && formData.trim().length() > 0) {
                // A JSON parse error, or any other exception in this block, drops only this
                // record, and the loop goes on with the next one.
                try {
                    SalesLeadsDto dto = new SalesLeadsDto();
                    JSONObject jsonObject = new JSONObject(formData);
                    dto.setLocalTransactionId(logs.get(i).getLocalTransactionId());
                    if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate"))
                        dto.setCreatedDateTime(CommonClass.getDate(jsonObject.getString("createdDate")));
                    else
                        dto.setCreatedDateTime("");

                    // A missing client id defaults to "0", unlike the text fields, which default
                    // to the empty string.
                    if (jsonObject.has("clientId") && !jsonObject.isNull("clientId"))
                        dto.setSalesId(jsonObject.getString("clientId"));
                    else
                        dto.setSalesId("0");

                    if (jsonObject.has("clientName") && !jsonObject.isNull("clientName"))
                        dto.setClientName(jsonObject.getString("clientName"));
                    else
                        dto.setClientName("");

                    if (jsonObject.has("clientCompany") && !jsonObject.isNull("clientCompany"))
                        dto.setCompany(jsonObject.getString("clientCompany"));
                    else
                        dto.setCompany("");

                    if (jsonObject.has("description") && !jsonObject.isNull("description"))
                        dto.setRequirement(jsonObject.getString("description"));
                    else
                        dto.setRequirement("");

                    if (jsonObject.has("categoryTitle") && !jsonObject.isNull("categoryTitle"))
                        dto.setCategory(jsonObject.getString("categoryTitle"));
                    else
                        dto.setCategory("");

                    if (jsonObject.has("stageTitle") && !jsonObject.isNull("stageTitle"))
                        dto.setStage(jsonObject.getString("stageTitle"));
                    else
                        dto.setStage("");

                    if (jsonObject.has("statusTitle") && !jsonObject.isNull("statusTitle"))
                        dto.setStatus(jsonObject.getString("statusTitle"));
                    else
                        dto.setStatus("");

                    // The colour alternates on the index in logs, not on the position in the shown
                    // list. If record 0 is open, record 1 is closed and record 2 is open, the open
                    // list shows records 0 and 2 next to each other with the same colour.
                    if ((i % 2) == 0)
                        dto.setColorCode("#B6E9FF");
                    else
                        dto.setColorCode("#FFE4D1");

                    // getInt accepts a number or a numeric string. Any other value throws, and the
                    // catch below drops the record.
                    if (jsonObject.has("status") && !jsonObject.isNull("status"))
                        status = jsonObject.getInt("status");
                    else
                        status = 0;

                    // Statuses 4, 8 and 9 count as closed. Every other value, including the
                    // default 0, counts as open.
                    if (status == 4 || status == 8 || status == 9) {
                        salesLeadsListClose.add(dto);
                    } else {
                        salesLeadsListOpen.add(dto);
                    }
                    salesLeadsListAll.add(dto);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With three records shown, the title is the form name followed by " (3)". An empty
            // list shows the bare form name.
            if (salesLeadsList != null && salesLeadsList.size() > 0)
                toolbar.setTitle(formTitle + " (" + salesLeadsList.size() + ")");
            else
                toolbar.setTitle(formTitle);
            // Runs again on every filter change, so the action bar and the back arrow are set up
            // anew each time. The arrow only finishes this screen.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If binding fails, the exception is only printed, and any views not yet bound stay null.
     */
    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            tvNoItem = (TextView) findViewById(R.id.tv_no_item);
            lvList = (ListView) findViewById(R.id.lv_list);
            rgFilter = (RadioGroup) findViewById(R.id.rg_filter);
            rbOpen = (RadioButton) findViewById(R.id.rb_open);
            rbClose = (RadioButton) findViewById(R.id.rb_close);
            rbAll = (RadioButton) findViewById(R.id.rb_all);
            ivFilter = (ImageView) findViewById(R.id.iv_filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            // groupId is read before the message, so it stays set even if messageDto is absent and
            // the next line throws. It falls back to 0 when the extra is missing.
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            // A non-blank learn message id shows the old-form banner that leads to the form list.
            // A blank id hides the banner.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateListView(final ArrayList<SalesLeadsDto> aryList) {
        if (aryList != null && !aryList.isEmpty()) {
            // The copy keeps the same order the adapter shows, so openForm's positions match the
            // rows this call displayed.
            salesLeadsList = new ArrayList<>(aryList);
            lvList.setVisibility(View.VISIBLE);
            tvNoItem.setVisibility(View.GONE);
            IncidentAdapter customListAdapter = new IncidentAdapter(context,
                    R.layout.leave_balance_list_item_tmpl, aryList, this);
            lvList.setAdapter(customListAdapter);
            customListAdapter.notifyDataSetChanged();
        } else {
            // Empty or null input still replaces salesLeadsList, so the title drops its count and
            // no row from the previous list can be opened.
            salesLeadsList = new ArrayList<>();
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }

    @Override
    public void openForm(int position) {
        try {
            // The position comes from the adapter through SalesInterface. An index outside
            // salesLeadsList throws, and the exception is only printed.
            launchSalesEnquiryActivity(salesLeadsList.get(position), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_new) {
            // A new form passes no dto and gets a fresh MessageDto.
            launchSalesEnquiryActivity(null, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchSalesEnquiryActivity(SalesLeadsDto dto, boolean isNewForm) {
        if (isNewForm) {
            messageDto = new MessageDto();
        } else {
            // Load the stored message for this local transaction id
            messageDto = new MessageDbHelper(context).getMessage(dto.getLocalTransactionId());
        }
        Intent intent = new Intent(context, HelpdeskFormActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("messageDto", messageDto);
        intent.putExtra("salesLeadsDto", dto);
        // The form details are looked up again for the helpdesk type and this group, rather than
        // reusing the form dto this screen received.
        intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_HELPDESK, groupId));
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
