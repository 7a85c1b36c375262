/*
 * Shows the forms available to a message group as tappable tiles, either in one flat grid or split
 * into seven titled sections, and lets the user filter them by typing. Forms are read first from
 * the local database. When nothing is left after getPrepareFormList, the list is fetched from the
 * server, decrypted, stored in place of the cached rows, and then read back through the same path.
 * A tap either hands the chosen form back to the calling activity with a result, or opens it, in
 * some cases after sending the group's learn-message keywords to the server. Network replies come
 * back through one Handler. checkItem shows or hides a section depending on whether its adapter
 * still reports items.
 */
package com.welvoria.helloeze;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.adapter.FormGridViewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.listener.FormInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides the progress-dialog methods of HelloEzeFormModuleActivity and implements
 * FormInterface. Each grid adapter is given this activity and a section number, and those numbers
 * match the cases handled in checkItem.
 */
public class HelloEzeFormActivity extends HelloEzeFormModuleActivity implements FormInterface {

    private static final String TAG = "HelloEzeFormActivity";
    /**
     * The activity itself, used as the Context for adapters, dialogs, helpers and the connectivity
     * check; it is assigned at construction, before onCreate runs.
     */
    private Context context = this;
    private Toolbar toolbar;
    /**
     * Static reference to the most recently created instance. onDestroy clears it only while it
     * still points to the instance being destroyed, so destroying an older instance never clears a
     * newer one.
     */
    public static Activity fa;
    private MessageDbHelper messageDbHelper;
    private GridView gdList;
    /**
     * The forms on screen. getFormList replaces it with prepared database rows, and
     * parseFormListResponse replaces it for a while with the server results.
     */
    private ArrayList<HelloEzeFormDto> formList;
    private FormGridViewAdapter listAdapter;
    private ProgressDialog pDialog;
    private ScrollView scGroup;
    private PreferenceHelper preferenceHelper;
    /**
     * Authentication token, read from shared preferences once in initClassReference and passed to
     * both network calls made here.
     */
    private String token;
    /**
     * Last sync time for this group's form list as stored in the database; when none is stored,
     * the request carries an empty string instead.
     */
    private String lastSyncDate = null;
    /**
     * serviceFlag turns true when a form-list request starts and false in onPause. dialogFlag asks
     * getFormListService to show the loading dialog and is reset as soon as it does.
     */
    private boolean serviceFlag, dialogFlag;
    /**
     * isOnlyView 1 means a tap returns the chosen form to the caller instead of opening it.
     * isGroupHide 1 selects the single flat grid instead of the seven sections.
     */
    private int groupId, isOnlyView, isGroupHide;
    private String heMasterId, learnMessageId;
    private EditText etSearch;
    private Button btnClear;
    private LinearLayout lnFieldForce, lnPeople, lnAdmin, lnMessaging, lnCustomer, lnSalesForce, lnVendor;
    private NonScrollableGridView gridFieldForce, gridPeople, gridAdmin, gridMessaging,
            gridCustomer, gridSalesForce, gridVendor;
    private TextView tvNewForm;
    /**
     * Read from the intent only outside announcement mode; it sets the visibility of the new-form
     * label and decides whether opening certain forms first sends a learn message.
     */
    private boolean flag;
    /**
     * The helpdesk query form remembered by getPrepareFormList, which appends it only after
     * dropping at least one of the five related query forms.
     */
    private HelloEzeFormDto queryFormDto;

    // These Arraylist are required for NonScrollable Grid View
    ArrayList<HelloEzeFormDto> fieldForceList, peopleManagementList, officeAdminList, messagingList, customerSupportList,
    salesForceList, vendorList;
    /**
     * One adapter per section. Each is created by its populate method only when its list is
     * non-empty, so code that finds a non-empty list can use the matching adapter without a null
     * check.
     */
    private FormGridViewAdapter fieldForceAdapter, peopleAdapter, adminAdapter, messagingAdapter, customerAdapter,
            salesAdapter, vendorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_eze_form);
        fa = this;

        // Colours the status bar on Lollipop and later; a failure is only logged, so the screen
        // still opens with the default bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The order matters. Views must be found before getIntentValue changes their visibility,
        // and the database helper and lists must exist before the group is looked up. groupId and
        // isGroupHide must be known before getFormList chooses flat or grouped display.
        initToolbar();
        initialiseUiElement();
        initClassReference();
        getIntentValue();
        handleUiElement();
        getFormList();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("WelvoRia Form"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without calling setResult, so a caller waiting for a picked
                // form receives the platform's default cancelled result.
                finish();
            }
        });
    }

    private void initialiseUiElement() {
        // All lookups share one try block, so a failed cast stops the lookups after it and leaves
        // those fields null.
        try {
            etSearch = (EditText)findViewById(R.id.et_search);
            btnClear = (Button)findViewById(R.id.btnClear);
            tvNewForm = (TextView)findViewById(R.id.tv_new_form);
            scGroup = (ScrollView)findViewById(R.id.sc_group);
            gdList = (GridView)findViewById(R.id.gd_list);
            lnFieldForce = (LinearLayout)findViewById(R.id.ln_field_force);
            gridFieldForce = (NonScrollableGridView)findViewById(R.id.gd_field_force);
            lnPeople = (LinearLayout)findViewById(R.id.ln_people);
            gridPeople = (NonScrollableGridView)findViewById(R.id.gd_people);
            lnAdmin = (LinearLayout)findViewById(R.id.ln_admin);
            gridAdmin = (NonScrollableGridView)findViewById(R.id.gd_admin);
            lnMessaging = (LinearLayout)findViewById(R.id.ln_messaging);
            gridMessaging = (NonScrollableGridView)findViewById(R.id.gd_messaging);
            lnCustomer = (LinearLayout)findViewById(R.id.ln_customer);
            gridCustomer = (NonScrollableGridView)findViewById(R.id.gd_customer);
            lnSalesForce = (LinearLayout)findViewById(R.id.ln_salesforce);
            gridSalesForce = (NonScrollableGridView)findViewById(R.id.gd_salesforce);
            lnVendor = (LinearLayout)findViewById(R.id.ln_vendor);
            gridVendor = (NonScrollableGridView)findViewById(R.id.gd_vendor);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            messageDbHelper = new MessageDbHelper(getApplicationContext());
            preferenceHelper = new PreferenceHelper(context);
            // Read only once here, so a token written to preferences later is not seen by this
            // instance.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");

            // The lists start empty so the search listener and checkItem can call isEmpty on every
            // list even when createFormGroup never runs, as in flat mode.
            fieldForceList = new ArrayList<>();
            peopleManagementList = new ArrayList<>();
            officeAdminList = new ArrayList<>();
            messagingList = new ArrayList<>();
            customerSupportList = new ArrayList<>();
            salesForceList = new ArrayList<>();
            vendorList = new ArrayList<>();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the caller's extras and the group's stored display setting, then sets which container
     * and label are visible.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // A missing groupId falls back to 0, and that value is then used for the database
            // lookups and the network request.
            groupId = intent.getIntExtra("groupId", 0);
            heMasterId = intent.getStringExtra("heMasterId");
            // Only the presence of the announcement extra matters, not its value. In this mode
            // learnMessageId and flag keep their defaults of null and false, and the new-form
            // label keeps its layout visibility.
            if (intent.hasExtra("announcement")) {
                isOnlyView = 1;
            }
            else {
                isOnlyView = 0;
                learnMessageId = intent.getStringExtra("learnMessage");
                flag = intent.getBooleanExtra("flag", false);
                if (flag) {
                    tvNewForm.setVisibility(View.VISIBLE);
                }
                else {
                    tvNewForm.setVisibility(View.GONE);
                }
            }
            // If this lookup throws, the catch leaves isGroupHide at 0, so getFormList later takes
            // the grouped path even though neither container's visibility was set here.
            isGroupHide = messageDbHelper.getGroupDetails(groupId).getIsFormGroupHide();
            if (isGroupHide == 1) {
                scGroup.setVisibility(View.GONE);
                gdList.setVisibility(View.VISIBLE);
            }
            else {
                scGroup.setVisibility(View.VISIBLE);
                gdList.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Used both for the first load and for the redraw after a sync; it makes no network call while
     * the prepared cache still holds forms.
     */
    private void getFormList() {
        try {
            // Cached rows pass through getPrepareFormList first. A database that holds only forms
            // which preparation removes therefore counts as empty and triggers a server fetch.
            formList = getPrepareFormList(messageDbHelper.getFormList(groupId, 0));
            if (!formList.isEmpty()) {
                if (isGroupHide == 1) {
                    populateGridList();
                }
                else {
                    createFormGroup();
                }
            }
            else {
                // Asks getFormListService to show the loading dialog for this fetch; with no
                // connection, nothing is fetched and no dialog appears.
                dialogFlag = true;
                getFormListService();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drops form 1044 and replaces forms 1023-1027 with the single query form (9999)
    private ArrayList<HelloEzeFormDto> getPrepareFormList(ArrayList<HelloEzeFormDto> formList) {
        HelloEzeFormDto formDto;
        ArrayList<HelloEzeFormDto> tempFormList = new ArrayList<>();
        // Set when any of the five related query forms is seen, not when the helpdesk query form
        // itself is seen.
        boolean flag = false;
        try {
            // Worked example: ids in the order A, helpdesk query, HR query, B give [A, B, helpdesk
            // query]. The same input without the HR query gives [A, B], because the helpdesk query
            // form is added only at the end and only when the flag is set.
            for (int i = 0; i < formList.size(); i++) {
                formDto = formList.get(i);
                if (formDto.getFormId() == HelloEzeConstant.FORM_HELPDESK_QUERY) {
                    queryFormDto = formList.get(i);
                }
                else if (formDto.getFormId() == HelloEzeConstant.FORM_PROCESS_UPDATE) {
                    // This form is skipped and never shown in either display mode.
                    continue;
                }
                else if (formDto.getFormId() == HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT ||
                        formDto.getFormId() == HelloEzeConstant.FORM_ADMIN_QUERY ||
                        formDto.getFormId() == HelloEzeConstant.FORM_HR_QUERY ||
                        formDto.getFormId() == HelloEzeConstant.FORM_ACCOUNTS_QUERY ||
                        formDto.getFormId() == HelloEzeConstant.FORM_FRONT_OFFICE_QUERY) {
                    flag = true;
                }
                else {
                    tempFormList.add(formDto);
                }
            }
            // The query form is added once, after all the others, whatever its original position
            // was.
            if (flag && queryFormDto != null) {
                tempFormList.add(queryFormDto);
            }
        }
        catch (Exception e) {
            // On an exception, the forms collected up to that point are still returned.
            e.printStackTrace();
        }
        return tempFormList;
    }

    private void populateGridList() {
        try {
            // A null or empty list hides the flat grid instead of building an adapter.
            if (formList != null && !formList.isEmpty()) {
                gdList.setVisibility(View.VISIBLE);
                // Passes section number 1, the same as the field-force section. In flat mode
                // fieldForceList stays empty, so a checkItem call with 1 changes nothing.
                listAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        formList, HelloEzeFormActivity.this, 1);
                listAdapter.notifyDataSetChanged();
                gdList.setAdapter(listAdapter);
                gdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Looks the item up in the adapter, which is also what the search filter
                        // works on, rather than in formList.
                        HelloEzeFormDto formDto = listAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                gdList.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the prepared forms into the seven section lists, then builds or hides every section.
     */
    private void createFormGroup() {
        HelloEzeFormDto formDto;
        try {
            // New lists on every call stop a second run, such as the redraw after a sync, from
            // adding duplicate entries.
            fieldForceList = new ArrayList<>();
            peopleManagementList = new ArrayList<>();
            officeAdminList = new ArrayList<>();
            messagingList = new ArrayList<>();
            customerSupportList = new ArrayList<>();
            salesForceList = new ArrayList<>();
            vendorList = new ArrayList<>();
            for (int i = 0; i < formList.size(); i++) {
                formDto = formList.get(i);
                // Each form id goes into at most one section. Ids with no case here are left out
                // of the grouped view, though the flat grid would show them.
                switch (formDto.getFormId()) {
                    case HelloEzeConstant.FORM_ATTENDANCE:
                    case HelloEzeConstant.FORM_LEAVE_BALANCE:
                    case HelloEzeConstant.FORM_LEAVE_LETTER:
                    case HelloEzeConstant.FORM_TRAVEL_REQUEST:
                    case HelloEzeConstant.FORM_TRAVEL_CLAIM:
                        fieldForceList.add(formDto);
                        break;

                    case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                    case HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS:
                    case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                    case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS:
                    case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE:
                    case HelloEzeConstant.FORM_STATUS_UPDATE:
                    case HelloEzeConstant.FORM_PAY_LEDGER:
                    case HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR:
                    case HelloEzeConstant.FORM_INVESTMENT_DECLARATION:
                    case HelloEzeConstant.FORM_INTERVIEW_WALK_IN:
                    case HelloEzeConstant.FORM_VISITOR_TRACKER:
                    case HelloEzeConstant.FORM_REWARDS_RECOGNITION:
                    case HelloEzeConstant.FORM_ONBOARDING:
                    case HelloEzeConstant.FORM_ONBOARDING_TRACKER:
                    case HelloEzeConstant.FORM_PUBLIC_INTERVIEW_WALK_IN:
                        peopleManagementList.add(formDto);
                        break;

                    case HelloEzeConstant.FORM_TASK:
                    case HelloEzeConstant.FORM_MEETING:
                    case HelloEzeConstant.FORM_EXPENCE_CLAIM:
                    case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT:
                    case HelloEzeConstant.FORM_STATIONARY_REQUEST:
                    case HelloEzeConstant.FORM_PANTRY_REQUEST:
                    case HelloEzeConstant.FORM_ASSET_REQUEST:
                    case HelloEzeConstant.FORM_TRANSPORT_REQUEST:
                    case HelloEzeConstant.FORM_GENERAL_REQUEST:
                    case HelloEzeConstant.FORM_GENERAL_REQUEST_LIST:
                    case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING:
                    case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST:
                    case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST:
                    case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST:
                    case HelloEzeConstant.FORM_VIP_WELCOME_REQUEST:
                    case HelloEzeConstant.FORM_CONTACT_US:
                    case HelloEzeConstant.FORM_EMPLOYEE_ADVOCACY:
                    case HelloEzeConstant.FORM_EMPLOYEE_SENTIMENT:
                    case HelloEzeConstant.FORM_QUIZ:
                        officeAdminList.add(formDto);
                        break;

                    case HelloEzeConstant.FORM_SEND_MESSAGE:
                    case HelloEzeConstant.FORM_ANNOUNCEMENT_LIST:
                    case HelloEzeConstant.FORM_GREETINGS:
                    case HelloEzeConstant.FORM_INFORMATION_FINDER:
                    case HelloEzeConstant.FORM_HR_QUERY:
                    case HelloEzeConstant.FORM_ACCOUNTS_QUERY:
                    case HelloEzeConstant.FORM_ADMIN_QUERY:
                    case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY:
                    case HelloEzeConstant.FORM_HELPDESK_QUERY:
                    case HelloEzeConstant.FORM_PROCESS_UPDATE_TRACKER:
                        // This section also receives the helpdesk query form that
                        // getPrepareFormList appends.
                        messagingList.add(formDto);
                        break;

                    case HelloEzeConstant.FORM_HELPDESK:
                    case HelloEzeConstant.FORM_INCIDENT_LIST:
                        customerSupportList.add(formDto);
                        break;

                    case HelloEzeConstant.FORM_SALES_ENQUIRY:
                    case HelloEzeConstant.FORM_SALES_LIST:
                        salesForceList.add(formDto);
                        break;

                }
            }
            // All seven populate methods run, so each section is either shown with a fresh adapter
            // or hidden because its list is empty.
            populateFieldForceGrid();
            populatePeopleGrid();
            populateAdminGrid();
            populateMessagingGrid();
            populateCustomerGrid();
            populateSalesForceGrid();
            populateVendorGrid();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the list has items, shows the section and binds a new adapter numbered 1; otherwise
     * hides the whole section, title included. The other six populate methods follow the same
     * pattern with numbers 2 to 7.
     */
    private void populateFieldForceGrid() {
        try {
            if (!fieldForceList.isEmpty()) {
                lnFieldForce.setVisibility(View.VISIBLE);
                fieldForceAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        fieldForceList, HelloEzeFormActivity.this, 1);
                fieldForceAdapter.notifyDataSetChanged();
                gridFieldForce.setAdapter(fieldForceAdapter);
                gridFieldForce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = fieldForceAdapter.getItemAtPosition(position);
                        // In announcement mode the tap returns the form to the caller; otherwise
                        // it opens the form.
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnFieldForce.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populatePeopleGrid() {
        try {
            if (!peopleManagementList.isEmpty()) {
                lnPeople.setVisibility(View.VISIBLE);
                peopleAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        peopleManagementList, HelloEzeFormActivity.this, 2);
                peopleAdapter.notifyDataSetChanged();
                gridPeople.setAdapter(peopleAdapter);
                gridPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = peopleAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnPeople.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateAdminGrid() {
        try {
            if (!officeAdminList.isEmpty()) {
                lnAdmin.setVisibility(View.VISIBLE);
                adminAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        officeAdminList, HelloEzeFormActivity.this, 3);
                adminAdapter.notifyDataSetChanged();
                gridAdmin.setAdapter(adminAdapter);
                gridAdmin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = adminAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnAdmin.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateMessagingGrid() {
        try {
            if (!messagingList.isEmpty()) {
                lnMessaging.setVisibility(View.VISIBLE);
                messagingAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        messagingList, HelloEzeFormActivity.this, 4);
                messagingAdapter.notifyDataSetChanged();
                gridMessaging.setAdapter(messagingAdapter);
                gridMessaging.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = messagingAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnMessaging.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCustomerGrid() {
        try {
            if (!customerSupportList.isEmpty()) {
                lnCustomer.setVisibility(View.VISIBLE);
                customerAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        customerSupportList, HelloEzeFormActivity.this, 5);
                customerAdapter.notifyDataSetChanged();
                gridCustomer.setAdapter(customerAdapter);
                gridCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = customerAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnCustomer.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateSalesForceGrid() {
        try {
            if (!salesForceList.isEmpty()) {
                lnSalesForce.setVisibility(View.VISIBLE);
                salesAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        salesForceList, HelloEzeFormActivity.this, 6);
                salesAdapter.notifyDataSetChanged();
                gridSalesForce.setAdapter(salesAdapter);
                gridSalesForce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = salesAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnSalesForce.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateVendorGrid() {
        try {
            if (!vendorList.isEmpty()) {
                lnVendor.setVisibility(View.VISIBLE);
                vendorAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout,
                        vendorList, HelloEzeFormActivity.this, 7);
                vendorAdapter.notifyDataSetChanged();
                gridVendor.setAdapter(vendorAdapter);
                gridVendor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HelloEzeFormDto formDto = vendorAdapter.getItemAtPosition(position);
                        if (isOnlyView == 1) {
                            handleResponse(formDto);
                        }
                        else {
                            launchFormActivity(formDto);
                        }
                    }
                });
            }
            else {
                lnVendor.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the chosen form under the key helloEzeFormDto, sets RESULT_OK and closes the screen; it
     * is reached only when isOnlyView is 1.
     */
    private void handleResponse(HelloEzeFormDto formDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("helloEzeFormDto", formDto);
            setResult(RESULT_OK, intent);
            finish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchFormActivity(HelloEzeFormDto formDto) {
        try {
            // A learn message is sent only when the intent set flag and the form is one of the
            // fifteen listed ids; any other form opens without a network call.
            if (flag) {
                if (formDto.getFormId() == HelloEzeConstant.FORM_MEETING ||
                    formDto.getFormId() == HelloEzeConstant.FORM_LEAVE_BALANCE ||
                    formDto.getFormId() == HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS ||
                    formDto.getFormId() == HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL ||
                    formDto.getFormId() == HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS ||
                    formDto.getFormId() == HelloEzeConstant.FORM_STATUS_UPDATE ||
                    formDto.getFormId() == HelloEzeConstant.FORM_INTERVIEW_WALK_IN ||
                    formDto.getFormId() == HelloEzeConstant.FORM_PAY_LEDGER ||
                    formDto.getFormId() == HelloEzeConstant.FORM_INVESTMENT_DECLARATION ||
                    formDto.getFormId() == HelloEzeConstant.FORM_ANNOUNCEMENT_LIST ||
                    formDto.getFormId() == HelloEzeConstant.FORM_SALES_LIST ||
                    formDto.getFormId() == HelloEzeConstant.FORM_HELPDESK ||
                    formDto.getFormId() == HelloEzeConstant.FORM_MEETING_ROOM_BOOKING ||
                    formDto.getFormId() == HelloEzeConstant.FORM_INFORMATION_FINDER ||
                    formDto.getFormId() == HelloEzeConstant.FORM_GENERAL_REQUEST_LIST) {
                    sendLearnMessage(formDto.getFormId());
                }
            }

            // The form opens whether or not a learn message was sent. learnMessageId may be null
            // and is passed on as it is, and HelloEzeConstant.launchFormActivity chooses the
            // screen to open.
            MessageDto messageDto = new MessageDto();
            messageDto.setLearnMessageId(learnMessageId);
            messageDto.setFormId(formDto.getFormId());
            HelloEzeConstant.launchFormActivity(context, groupId, heMasterId, messageDto, formDto);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendLearnMessage(int formId) {
        try {
            // Builds a payload holding formId and groupId, plus keywordList only when
            // learnMessageId is non-empty.
            JSONObject keywordEncryptedObject, jsonObject = new JSONObject();
            jsonObject.put("formId", formId);
            if (learnMessageId != null && learnMessageId.length() > 0) {
                // learnMessageId must be JSON array text. If it does not parse, the exception
                // skips both the local list update and the send.
                jsonObject.put("keywordList", new JSONArray(learnMessageId));
                // Also records the keywords locally, using a second, separately parsed array.
                WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), formId);
            }
            jsonObject.put("groupId", groupId);
            // The payload is encrypted before it is sent with an empty tag through the shared
            // handler.
            keywordEncryptedObject = CommonClass.getEncryptedObject(context, jsonObject);
            NetworkHandler.sendLearnMessage("", handler, token, keywordEncryptedObject);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFormListService() {
        String lastSDateMilli;
        // Offline, the method does nothing: no dialog, no request, and serviceFlag is left as it
        // was.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            serviceFlag = true;
            // The stored sync time is converted before sending. When none is stored, or the
            // conversion returns null, an empty string is sent instead.
            lastSyncDate =  messageDbHelper.getLastSyncDateForFormList(groupId);
            lastSDateMilli = null;
            if(lastSyncDate != null){
                lastSDateMilli =  MessageConstant.getUtcDateFromMilisecond(lastSyncDate);
            }
            if(lastSDateMilli == null) {
                lastSDateMilli = "";
            }
            // The dialog appears only when getFormList asked for it, and dialogFlag is cleared
            // first so that a later call shows no second dialog.
            if (dialogFlag) {
                dialogFlag = false;
                showProgressDialog("Loading...");
            }
            NetworkHandler.GetFormList(TAG, handler, token, groupId, lastSDateMilli);
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and its
     * callbacks can update views. It switches on arg1, and on success msg.obj is read as the
     * JSONObject reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_FORM_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseFormListResponse((JSONObject) msg.obj);
                    break;

                // On failure the dialog closes and the screen keeps what it already showed; the
                // sync date is not updated.
                case Constant.MessageState.GET_FORM_LIST_FAIL:
                    dismissProgressDialog();
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Parses the form-list reply. When it yields any status-0 form, the group's cached forms are
     * replaced and the screen is redrawn through doLocalDatabaseChanges.
     */
    private void parseFormListResponse(JSONObject response) {
        if (response != null) {
            try {
                // A false status or null data skips parsing but still stamps the sync date below.
                // Any exception, including a missing required field, also skips the stamp.
                if (response.getBoolean("status")) {
                    if (!response.isNull("data")) {
                        formList = new ArrayList<>();
                        // The null check above runs on the raw reply, while formTypeList is read
                        // from the decrypted, decompressed object.
                        response = WelvoRiaCommonClass.decryptDecompress(context, response);
                        JSONArray json = response.getJSONArray("formTypeList");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = json.getJSONObject(i);
                            HelloEzeFormDto formDto = new HelloEzeFormDto();

                            formDto.setGroupId(groupId);
                            formDto.setFormId(jsonObject.getInt("formTypeId"));
                            formDto.setFormName(jsonObject.getString("formTitle"));
                            formDto.setStatus(jsonObject.getInt("status"));
                            formDto.setApproverCount(jsonObject.getInt("approverCount"));
                            formDto.setReceiverCount(jsonObject.getInt("receiverCount"));
                            formDto.setHelpTitle(jsonObject.getString("helpTitle"));
                            formDto.setHelpCode(jsonObject.getString("keywords"));
                            formDto.setSequenceNumber(jsonObject.getInt("sequenceNumber"));
                            // like, comment and share fall back to 0 when absent or null. Every
                            // other field uses getInt, getString or getJSONArray, which throw when
                            // the key is missing and end the whole parse.
                            if (jsonObject.has("like") && !jsonObject.isNull("like")) {
                                formDto.setLike(jsonObject.getInt("like"));
                            } else {
                                formDto.setLike(0);
                            }
                            if (jsonObject.has("comment") && !jsonObject.isNull("comment")) {
                                formDto.setComment(jsonObject.getInt("comment"));
                            } else {
                                formDto.setComment(0);
                            }
                            if (jsonObject.has("share") && !jsonObject.isNull("share")) {
                                formDto.setShare(jsonObject.getInt("share"));
                            } else {
                                formDto.setShare(0);
                            }
                            formDto.setArchiveEnabled(jsonObject.getInt("archiveEnabled"));
                            formDto.setCommentList(jsonObject.getJSONArray("commentList").toString());

                            // Only forms with status 0 are kept; for example, entries with
                            // statuses 0, 1, 0 keep two forms.
                            if (formDto.getStatus() == 0) {
                                formList.add(formDto);
                            }
                        }
                        // When no status-0 form arrives, the local cache is left as it was and
                        // nothing is redrawn.
                        if (!formList.isEmpty()) {
                            doLocalDatabaseChanges();
                        }
                    }
                }
                messageDbHelper.updateLastSyncDateForFormList(groupId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void doLocalDatabaseChanges() {
        // Deletes the group's existing rows, if there are any, and then inserts the new list, so
        // the cache is replaced rather than merged.
        if (!messageDbHelper.getAllFormId(groupId).isEmpty()) {
            messageDbHelper.deleteForm(groupId);
        }
        messageDbHelper.insertFormList(formList);
        // formList is emptied after the insert, and getFormList then reads the database again.
        // What appears after a sync therefore goes through getPrepareFormList and the chosen
        // display mode.
        formList.clear();
        getFormList();
    }

    @Override
    public void onPause() {
        super.onPause();
        serviceFlag = false;
    }

    @Override
    public void onDestroy() {
        if (fa == this)
            fa = null;
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(String message) {
        // Builds a new non-cancelable dialog on each call, using the message as its title.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or the current one is no longer showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Sets up the search box: typing filters the forms, the clear button empties the box, and the
     * search key hides the keyboard.
     */
    private void handleUiElement() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key only closes the keyboard and consumes the event, since filtering
                // already happens as the text changes.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with empty text, which restores the full
                // lists and hides this button.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty or only whitespace restores the full lists. Other text is
                // filtered as typed, without trimming: "  " resets, while " lea" filters with its
                // leading space.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (isGroupHide == 1) {
                        // listAdapter is assigned only when populateGridList ran with a non-empty
                        // formList, so it is checked directly.
                        if (listAdapter != null) {
                            listAdapter.getFilter().filter(s.toString());
                        }
                    }
                    else {
                        // Each non-empty section is made visible before filtering, so a section
                        // hidden by an earlier search can reappear; checkItem can hide it again if
                        // its adapter ends up with no items.
                        if (!fieldForceList.isEmpty()) {
                            lnFieldForce.setVisibility(View.VISIBLE);
                            fieldForceAdapter.getFilter().filter(s.toString());
                        }
                        if (!peopleManagementList.isEmpty()) {
                            lnPeople.setVisibility(View.VISIBLE);
                            peopleAdapter.getFilter().filter(s.toString());
                        }
                        if (!officeAdminList.isEmpty()) {
                            lnAdmin.setVisibility(View.VISIBLE);
                            adminAdapter.getFilter().filter(s.toString());
                        }
                        if (!messagingList.isEmpty()) {
                            lnMessaging.setVisibility(View.VISIBLE);
                            messagingAdapter.getFilter().filter(s.toString());
                        }
                        if (!customerSupportList.isEmpty()) {
                            lnCustomer.setVisibility(View.VISIBLE);
                            customerAdapter.getFilter().filter(s.toString());
                        }
                        if (!salesForceList.isEmpty()) {
                            lnSalesForce.setVisibility(View.VISIBLE);
                            salesAdapter.getFilter().filter(s.toString());
                        }
                        if (!vendorList.isEmpty()) {
                            lnVendor.setVisibility(View.VISIBLE);
                            vendorAdapter.getFilter().filter(s.toString());
                        }
                    }
                }
                else {
                    // Fresh adapters built from the unfiltered lists bring back every form.
                    // INVISIBLE keeps the clear button's space in the layout.
                    if (isGroupHide == 1) {
                        populateGridList();
                    }
                    else {
                        populateFieldForceGrid();
                        populatePeopleGrid();
                        populateAdminGrid();
                        populateMessagingGrid();
                        populateCustomerGrid();
                        populateSalesForceGrid();
                        populateVendorGrid();
                    }
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void checkItem(int formId) {
        switch (formId) {
            case 1:
                // Acts only when the section's list has items, which also guarantees that the
                // adapter exists. A section with an empty list stays hidden, as its populate
                // method left it.
                if (!fieldForceList.isEmpty()) {
                    if (fieldForceAdapter.getCount() == 0) {
                        lnFieldForce.setVisibility(View.GONE);
                    }
                    else {
                        lnFieldForce.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (!peopleManagementList.isEmpty()) {
                    if (peopleAdapter.getCount() == 0) {
                        lnPeople.setVisibility(View.GONE);
                    }
                    else {
                        lnPeople.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                if (!officeAdminList.isEmpty()) {
                    if (adminAdapter.getCount() == 0) {
                        lnAdmin.setVisibility(View.GONE);
                    }
                    else {
                        lnAdmin.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                if (!messagingList.isEmpty()) {
                    if (messagingAdapter.getCount() == 0) {
                        lnMessaging.setVisibility(View.GONE);
                    }
                    else {
                        lnMessaging.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5:
                if (!customerSupportList.isEmpty()) {
                    if (customerAdapter.getCount() == 0) {
                        lnCustomer.setVisibility(View.GONE);
                    }
                    else {
                        lnCustomer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 6:
                if (!salesForceList.isEmpty()) {
                    if (salesAdapter.getCount() == 0) {
                        lnSalesForce.setVisibility(View.GONE);
                    }
                    else {
                        lnSalesForce.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 7:
                if (!vendorList.isEmpty()) {
                    if (vendorAdapter.getCount() == 0) {
                        lnVendor.setVisibility(View.GONE);
                    }
                    else {
                        lnVendor.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

}
