/*
 * Shows the current group's employee CV referral records in a list that can be filtered to open,
 * closed or all entries. getSalesLeads reads the stored form transactions through MessageDbHelper,
 * parses each JSON payload into a ReferResumeDto and sorts it into three lists by status. The
 * radio group then hands one of those lists to populateListView and rebuilds the toolbar so its
 * title shows that list's size. openForm, the SalesInterface callback given to the adapter, opens
 * the chosen record in ReferResumeActivity. The menu's new item, shown only when form details were
 * found, opens the same activity with an empty message.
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.ReferResumeStatusAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ReferResumeDto;
import com.welvoria.helloeze.listener.SalesInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReferalResumStatusActivity extends HelloEzeFormModuleActivity implements SalesInterface {

    private final static String TAG = ReferalResumStatusActivity.class.getSimpleName();

    private String formTitle;

    private LinearLayout lnOldForm;
    private ImageView ivClear;

    private TextView tvNoItem;

    private ListView lvList;

    private RadioGroup rgFilter;

    private RadioButton rbOpen;
    private RadioButton rbClose;
    private RadioButton rbAll;

    private Context context = this;
    private int groupId;
    private MessageDto messageDto;
    private String learnMessageId;

    public static Activity fa;

    /**
     * Three views of the same parsed records: every record goes into the all list and also into
     * exactly one of the open or closed lists, so each record object is shared by two lists.
     */
    private ArrayList<ReferResumeDto> referResumeListAll;
    private ArrayList<ReferResumeDto> referResumeListClose;
    private ArrayList<ReferResumeDto> referResumeListOpen;

    /**
     * Copy of the list now on screen; openForm indexes into it and initToolbar counts it.
     */
    private ArrayList<ReferResumeDto> referResumeList;
    /**
     * Form details loaded from the database in getIntentValue; when null the new-item menu entry
     * is hidden.
     */
    private HelloEzeFormDto formDto;
    private int filterValue = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_referal_resum_status);

        // This local only supplies the title and shadows the formDto field, which is filled from
        // the database instead.
        HelloEzeFormDto formDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = formDto.getFormName();

        // A static reference that each onCreate overwrites with the newest instance. It is cleared
        // in onDestroy when it still points to this instance.
        fa = this;

        // Views are looked up first because getIntentValue toggles lnOldForm, and groupId must be
        // read before getSalesLeads queries by it.
        initialiseUiElement();

        getIntentValue();
        handleUiElement();

        getSalesLeads();
        // Runs after the lists are built and the listener is set, so the group listener can show
        // the open list and put its count in the toolbar.
        rbOpen.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    private void handleUiElement() {

        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the form list for this group and learn message, then closes this screen so
                // it does not stay behind it.
                openFormListActivity(groupId, learnMessageId);
                finish();

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner on this screen; nothing is stored.
                lnOldForm.setVisibility(View.GONE);
            }
        });

        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Each case both swaps the list and rebuilds the toolbar, since the title carries
                // the size of the list on screen.
                switch (checkedId) {

                    case R.id.rb_open:
                        populateListView(referResumeListOpen);
                        initToolbar();
                        break;
                    case R.id.rb_close:
                        populateListView(referResumeListClose);
                        initToolbar();
                        break;
                    case R.id.rb_all:
                        populateListView(referResumeListAll);
                        initToolbar();
                        break;
                }

            }
        });
    }

    private void getSalesLeads() {
        referResumeListOpen = new ArrayList<>();
        referResumeListClose = new ArrayList<>();
        referResumeListAll = new ArrayList<>();

        MessageDbHelper messageDbHelper = new MessageDbHelper(this);
        ArrayList<FormTransactionDto> list = messageDbHelper.getSalesLeadsList(groupId, HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL);
        // Index i counts every stored row, including rows with empty data that are skipped, and it
        // also drives the alternating row colour.
        for (int i = 0; i < list.size(); i++) {
            String data = list.get(i).getFormData();
            // Blank or null payloads are skipped. A payload that fails to parse, or a field of the
            // wrong type, throws inside the try, so that row is left out of all three lists while
            // the loop goes on with the next one.
            if (data != null && data.trim().length() > 0) {
                try {
                    ReferResumeDto dto = new ReferResumeDto();
                    JSONObject jsonObject = new JSONObject(data);
                    int status = 0;
                    dto.setLocalTransId(list.get(i).getLocalTransactionId());
                    // Every optional key is checked for both absence and JSON null; either case
                    // falls back to an empty string, to 0, or to "0" for parentId.
                    if (jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")) {
                        String date = CommonClass.getDate(jsonObject.getString("createdDate"));
                        dto.setCreatedDate(date);
                    } else {
                        dto.setCreatedDate("");
                    }

                    if (jsonObject.has("transId") && !jsonObject.isNull("transId")) {
                        dto.setTransId(jsonObject.getInt("transId"));
                    } else {
                        dto.setTransId(0);
                    }

                    if (jsonObject.has("parentId") && !jsonObject.isNull("parentId")) {
                        dto.setParentId(jsonObject.getString("parentId"));
                    } else {
                        dto.setParentId("0");
                    }
                    if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                        dto.setStatus(jsonObject.getInt("status"));
                    } else {
                        dto.setStatus(0);
                    }

                    if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                        dto.setFirstName(jsonObject.getString("name"));
                    } else {
                        dto.setFirstName("");
                    }

                    if (jsonObject.has("lastName") && !jsonObject.isNull("lastName")) {
                        dto.setLastName(jsonObject.getString("lastName"));
                    } else {
                        dto.setLastName("");
                    }

                    if (jsonObject.has("isdMobile") && !jsonObject.isNull("isdMobile")) {
                        dto.setIsdMobile(jsonObject.getString("isdMobile"));
                    } else {
                        dto.setIsdMobile("");
                    }

                    if (jsonObject.has("mobile") && !jsonObject.isNull("mobile")) {
                        dto.setPhone(jsonObject.getString("mobile"));
                    } else {
                        dto.setPhone("");
                    }

                    // alternate row colours
                    if (i % 2 == 0) {
                        dto.setColorCode("#B6E9FF");
                    } else {
                        dto.setColorCode("#FFE4D1");
                    }

                    // status stays 0 when the key is missing or null, which gives the title
                    // Received and puts the row in the open list.
                    if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                        status = jsonObject.getInt("status");
                    }

                    dto.setStatusTitle(getStatusTitle(status));

                    // Statuses 4, 8 and 9 count as closed. For example status 7 goes to open with
                    // the title In-Process, while status 4 goes to closed with the default title
                    // Received.
                    if (status == 4 || status == 8 || status == 9) {
                        referResumeListClose.add(dto);
                    } else {
                        referResumeListOpen.add(dto);
                    }

                    // Added whatever its status, so the all list keeps the database order.
                    referResumeListAll.add(dto);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        }

    }


    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            // A count only appears when the list has items, e.g. three rows give formTitle
            // followed by " (3)"; an empty or unset list shows the bare form name.
            if (referResumeList != null && referResumeList.size() > 0) {
                toolbar.setTitle(formTitle + " (" + referResumeList.size() + ")");
            } else {
                toolbar.setTitle(formTitle);
            }

            // The toolbar is set as the action bar again on every filter change, together with its
            // back icon and a listener that closes the screen.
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
            ThrowableExtension.printStackTrace(e);
        }
    }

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
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getIntentValue() {

        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            // groupId defaults to 0 when the extra is missing.
            groupId = intent.getIntExtra("groupId", 0);

            // If the messageDto extra or its learn message id is null, the exception is caught
            // below and the later steps are skipped, so the banner keeps its layout visibility and
            // formDto stays null.
            learnMessageId = messageDto.getLearnMessageId();

            // A non-blank learn message id shows the banner that leads back to the earlier form
            // list.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            // Looked up by the referral form type and the group; onPrepareOptionsMenu reads the
            // result.
            formDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL, groupId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void populateListView(ArrayList<ReferResumeDto> list) {
        // Both null and empty lists show the no-item text and reset referResumeList to an empty
        // list, so openForm then finds no row and the toolbar shows no count.
        if (list == null || list.isEmpty()) {
            referResumeList = new ArrayList<>();
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);

        } else {

            // A new adapter is built from the chosen list on every filter change, while this copy
            // keeps the positions that openForm relies on.
            referResumeList = new ArrayList<>(list);

            lvList.setVisibility(View.VISIBLE);
            tvNoItem.setVisibility(View.GONE);
            final ReferResumeStatusAdapter adapter = new ReferResumeStatusAdapter(context, R.layout.leave_balance_list_item_tmpl, list, this);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

    }


    @Override
    public void openForm(int position) {
        try {
            // position is an index into the list now shown; an index out of range throws and is
            // only logged.
            ReferResumeDto referResumeDto = referResumeList.get(position);
            launchSalesEnquiryActivity(referResumeDto, false);


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility is decided each time the menu is prepared, from whether getIntentValue found
        // form details.
        MenuItem reset = menu.findItem(R.id.menu_new);

        if (formDto == null) {
            reset.setVisible(false);
        } else {
            reset.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_new:

                // A null record with isNew true opens ReferResumeActivity for a new entry.
                launchSalesEnquiryActivity(null, true);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void launchSalesEnquiryActivity(ReferResumeDto referResumeDto, boolean isNew) {
        if (isNew) {
            // Both branches replace the messageDto field, so after this call it no longer holds
            // the one read from the intent.
            messageDto = new MessageDto();
        } else {
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            // Loads the stored message for the record by its local transaction id.
            messageDto = messageDbHelper.getMessage(referResumeDto.getLocalTransId());
        }

        Intent i = new Intent(context, ReferResumeActivity.class);
        i.putExtra("groupId", groupId);
        i.putExtra("messageDto", messageDto);
        // referResumeDto is null for a new entry.
        i.putExtra("referResumeDto", referResumeDto);
        i.putExtra("helloEzeFormDto", formDto);
        context.startActivity(i);
    }


    /**
     * Maps a numeric status to its label: 7 In-Process, 8 Hired, 9 Dropped, and any other value,
     * including 0 and 4, Received.
     */
    private String getStatusTitle(int statusValue) {
        String title = "";
        switch (statusValue) {

            case 7:
                title = "In-Process";
                break;
            case 8:
                title = "Hired";
                break;
            case 9:
                title = "Dropped";
                break;
            default:
                title = "Received";
                break;

        }

        return title;
    }

}
